/*
 * Runs a wallet withdrawal screen. On creation it asks the server for the balance, the real name
 * and the bound card. Every reply comes back through one handler, which updates the views, shows
 * toasts or starts the next request. The submit click checks the card id, the balance and the
 * typed amount before sending the withdrawal, and a success reply closes the screen. Screens
 * started for a result either hand back a picked card or cause the wallet data to reload.
 */
package com.brilero.punkhoo.my.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.Contact;
import com.brilero.punkhoo.bean.GetHxInfoHttp;
import com.brilero.punkhoo.bean.RongCloudUserInfo;
import com.brilero.punkhoo.bean.ShowBrandCommit;
import com.brilero.punkhoo.rongclub.RongCloubUtils;
import com.brilero.punkhoo.sobot.SobosMessage;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * Besides the views, the fields hold state written by the wallet reply and by returned cards, and
 * read by the click checks.
 */
public class WithdrawalActivity extends BaseActivity implements View.OnClickListener {
	//提交提现
	private ImageView title_left;
	private TextView title_right,title_name,commit_btn,all_commit_money,bank_name,bank_number;;
	private Context mContext;
    private AppContext mAppContext;
    private AppHandler handler;
    // 银行卡
    private RelativeLayout card_info_rela,card_info_rela2;
    private EditText edittext_value;
	private ShowBrandCommit mShowBrandCommit;
	/**
	 * An empty value means no card is bound or picked yet, and the submit click tests for exactly
	 * this.
	 */
	private String brankId = "";
	/**
	 * The balance text from the server; the submit check compares it with the typed amount through
	 * Integer.parseInt.
	 */
	private String showMoney;
	private String showUserName;

	/**
	 * Written when the contact-info reply arrives and read later when the code 190 message
	 * arrives, so the two steps share this field.
	 */
	private String IM_Id = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdrawal);
		mContext = WithdrawalActivity.this;
	    mAppContext = (AppContext) getApplicationContext();
	    // initView and initHandler run before initData because the wallet request posts to the
	    // handler, and its reply writes into the views looked up here.
	    initView();
	    initHandler();
	    initData();
	}
	private void initData() {
			// The dialog is dismissed at the start of each handled message, whatever its code.
			showDialog();
			ApiClientNew.getSobmitWallet(mAppContext, handler);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// The page-end and pause calls here pair with the page-start and resume calls in onResume
		// for both analytics libraries.
		TCAgent.onPageEnd(getApplicationContext(), "申请提现");
		MobclickAgent.onPageEnd("申请提现");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onPageStart(getApplicationContext(), "申请提现");
		MobclickAgent.onPageStart("申请提现"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}
	
	private void initView() {
		title_left=(ImageView) findViewById(R.id.title_left);
		title_right = (TextView) findViewById(R.id.title_right);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("钱包提现");
		title_right.setText("联系客服");
		title_name.setTextColor(getResources().getColor(R.color.tv_checked));  
		title_right.setTextColor(getResources().getColor(R.color.tv_666666));  
		commit_btn=(TextView) findViewById(R.id.commit_btn);
		all_commit_money=(TextView) findViewById(R.id.all_commit_money);
		edittext_value=(EditText) findViewById(R.id.edittext_value);
		card_info_rela=(RelativeLayout) findViewById(R.id.card_info_rela);
		card_info_rela2=(RelativeLayout) findViewById(R.id.card_info_rela2);
		bank_name=(TextView) findViewById(R.id.bank_name);
		bank_number=(TextView) findViewById(R.id.bank_number);
		
		title_left.setOnClickListener(this);
		all_commit_money.setOnClickListener(this);
		title_right.setOnClickListener(this);
		commit_btn.setOnClickListener(this);
		card_info_rela.setOnClickListener(this);
		card_info_rela2.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;
		case R.id.title_right:
			showDialog();
			ApiClientNew.getOtherHxInfo(mAppContext, "1", handler);
			break;
		case R.id.commit_btn:
			// The checks run in a fixed order: card, balance, empty input, non-positive amount,
			// then amount above balance. With a balance of "50", typing 80 shows the limit
			// message, while typing 30 sends the request with type 2, the trimmed text and the
			// card id.
			if (brankId.equals("")) {
				ToastUtils.show(mContext, "请先添加收款账户");
			}else {
				if (showMoney == null || showMoney.equals("0")) {
					ToastUtils.show(mContext, "可提现金额为0元");
				}else {
					if (edittext_value.getText().toString().trim().equals("")) {
						ToastUtils.show(mContext, "请填写提现金额");
					}else {
						// parseInt is given the untrimmed text, while the empty check above used
						// the trimmed text.
						if (Integer.parseInt(edittext_value.getText().toString())<=0) {
							ToastUtils.show(mContext, "提现金额不能为0元");
						}else {	
							if (Integer.parseInt(edittext_value.getText().toString())>Integer.parseInt(showMoney)) {
								ToastUtils.show(mContext, "可提现金额为"+showMoney+"元");
							}else {
								showDialog();
								ApiClientNew.WithDraw(mAppContext, handler,2,edittext_value.getText().toString().trim(),brankId);
							}
						}
					}				
				}
			}

			break;
		case R.id.all_commit_money:
			if (showMoney == null || showMoney.equals("0")) {
				ToastUtils.show(mContext, "可提现金额为0元");
			}else {
				// Fills in the whole balance and puts the cursor after its last character.
				edittext_value.setText(showMoney);
				edittext_value.setSelection(showMoney.length());
			}
			
			break;
		case R.id.card_info_rela:
			Intent addCardIntent = new Intent(mContext, AddAccountActivity.class);
			addCardIntent.putExtra("type" ,"commit");
			addCardIntent.putExtra("showUserName" ,showUserName);
			// Request code 2000 makes onActivityResult reload the wallet data instead of reading a
			// returned card.
			startActivityForResult(addCardIntent,2000);
			break;
		case R.id.card_info_rela2:
			Intent listCardIntent = new Intent(mContext, PaymentListActivity.class);
			listCardIntent.putExtra("showUserName" ,showUserName);
			// Request code 1000 makes onActivityResult read the picked card from the extra
			// "card_indo".
			startActivityForResult(listCardIntent,1000);
			break;
		default:
			break;
		}
		
	}
	private void initHandler() {
		handler = new AppHandler(this, this) {
			@Override
			public void dispatchMessage(Message msg) {
				dismissDialog();
				switch (msg.what) {
				case 170:
					if (msg.obj instanceof ShowBrandCommit) {
						mShowBrandCommit = (ShowBrandCommit) msg.obj;
						// The hint is built as a span with dip set to true, so the whole hint text
						// shows at 14 dp whatever size the field's own text uses.
						if (mShowBrandCommit.getList() != null) {
							showMoney = mShowBrandCommit.getList().getUser_money();
							showUserName = mShowBrandCommit.getList().getRealname();
							String str1 = "可提现金额"+mShowBrandCommit.getList().getUser_money()+"元";
							SpannableString ss = new SpannableString(str1);//定义hint的值
							AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14,true);
							ss.setSpan(ass, 0, ss.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							Spanned edhit = new SpannedString(ss);
							edittext_value.setHint(edhit);
						}
						// When a card number is present, the card panel replaces the add-card
						// panel and brankId takes the bind id. If the list, the card or the number
						// is null, the add-card panel shows and brankId keeps its old value.
						if (mShowBrandCommit.getList() != null && mShowBrandCommit.getList().getCard_list() != null) {
							if (mShowBrandCommit.getList().getCard_list().getCardnum() != null) {
								bank_name.setText(mShowBrandCommit.getList().getCard_list().getBank());
								bank_number.setText(LogUtils.getBankNumber(mShowBrandCommit.getList().getCard_list().getCardnum()));
								brankId = mShowBrandCommit.getList().getCard_list().getBindid();
								card_info_rela.setVisibility(View.GONE);
								card_info_rela2.setVisibility(View.VISIBLE);
							}else {
								card_info_rela.setVisibility(View.VISIBLE);
								card_info_rela2.setVisibility(View.GONE);
							}
						}else {
							card_info_rela.setVisibility(View.VISIBLE);
							card_info_rela2.setVisibility(View.GONE);
						}
					}
					break;
				case 269549569:
					if (msg.obj != null) {
						String obj = (String) msg.obj;
						if (!TextUtils.isEmpty(obj)) {
							ToastUtils.show(mContext, obj);
						} else {
							ToastUtils.show(mContext, "数据获取失败，请稍后重试");
						}                                                                                    
					} else {
						ToastUtils.show(mContext, "数据获取失败，请稍后重试");     
					}
					break;
				// Shows the server text, or a default success text when there is none, and then
				// closes the screen in every case. The 269484033 branch below shows a failure text
				// and keeps the screen open.
				case 269484032:
					if (msg.obj != null) {
						String obj = (String) msg.obj;
						if (!TextUtils.isEmpty(obj)) {
							ToastUtils.show(mContext, obj);
						} else {
							ToastUtils.show(mContext, "提现申请成功");    
						}                                                                                    
					} else {
						ToastUtils.show(mContext, "提现申请成功");     
					}
					finish();
					break;
				case 269484033:
					if (msg.obj != null) {
						String obj = (String) msg.obj;
						if (!TextUtils.isEmpty(obj)) {
							ToastUtils.show(mContext, obj);
						} else {
							ToastUtils.show(mContext, "提现申请失败，请重试");    
						}                                                                                    
					} else {
						ToastUtils.show(mContext, "提现申请失败，请重试");     
					}
					break;
				case 129:
					if (msg.obj instanceof GetHxInfoHttp) {
						GetHxInfoHttp mGetHxInfoHttp=(GetHxInfoHttp) msg.obj;
						if (mGetHxInfoHttp!=null) {
							// When this flag is true, the returned user id is kept in IM_Id, a
							// stored boolean is cleared and a token is requested. Otherwise the
							// current user and the returned customer name are passed to
							// SobosMessage.sendMessage.
							if (mGetHxInfoHttp.getList().isOnSellerAgreement()) {
								showDialog();
								IM_Id=mGetHxInfoHttp.getList().getUserid();
								SharedPreferenceUtil.saveBoolean(mContext, "rongcloudtps", false);
								ApiClientNew.getRongcloudToken(mAppContext, handler);
							}else {
								mUser = mConfig.getUser();
								SobosMessage.sendMessage(mContext, "", mGetHxInfoHttp.getList().getCustomer_name(), mUser);
							}
						}
					}
					break;
				case 190:
					dismissDialog();
					// Asks for the user info of IM_Id; the code 1029 reply then sends a message
					// from mUser to the user named in that reply.
					ApiClientNew.getRongCloudDFUserInfo(mAppContext, IM_Id, handler);
					break;
				case 191:
					dismissDialog();
					break;
				case 1029:
					if (msg.obj instanceof RongCloudUserInfo) {
						RongCloudUserInfo mRongCloudUserInfo=(RongCloudUserInfo)msg.obj;
						RongCloubUtils.sendRongCloudMessage(mContext, mUser.getId(), mUser.getUsername(), mUser.getHeaderpic(), mRongCloudUserInfo.getList().getUserid(), mRongCloudUserInfo.getList().getUser_name(), mRongCloudUserInfo.getList().getUser_head());
					}
					break;
				case 1030:
					ToastUtils.show(mContext, "获取对方信息失败，请稍后重试");
					break;
				default:
					break;
				}
				// After the switch, the base handler still receives every message.
				super.dispatchMessage(msg);
			}
		};
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1000:
				if (data!=null) {
					// The picked card arrives as a Contact under the key "card_indo". It
					// overwrites brankId and swaps the panels the same way the wallet reply does.
					Contact mContact=(Contact)data.getExtras().get("card_indo");
					if (mContact!=null) {
						bank_name.setText(mContact.getBank());
						bank_number.setText(LogUtils.getBankNumber(mContact.getCardnum()));
						card_info_rela.setVisibility(View.GONE);
						card_info_rela2.setVisibility(View.VISIBLE);
						brankId=mContact.getBindid();
					}
				}
				break;
			case 2000:
				// Reloads the wallet data whatever the result code, so the code 170 reply redraws
				// the balance, the hint and the card panels.
				ApiClientNew.getSobmitWallet(mAppContext, handler);
				break;
			default:
				break;
			}

	}
}
