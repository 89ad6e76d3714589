/*
 * Drives the landing screen for recycling, consignment or image appraisal. onCreate reads isFrom
 * and jdType from the launching extras, picks the title and labels for one mode, and requests the
 * category list through ApiClientNew.RecyclePinLei. The handler stores the returned list in
 * message, binds it to the grid and, when isFrom is 6, fills the VIP panel from vip_info. Tapping
 * a category forwards its child list in the reused incoming bundle. onResume and onPause report
 * matching page names to two analytics services, and the loadJumptoMain preference decides whether
 * leaving returns to MainActivity.
 */
package com.brilero.punkhoo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.RecycleViewPager;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.CycleBean;
import com.brilero.punkhoo.home.activity.SelectModelActivity;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.view.GridViewForScrollView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecycleActivity extends BaseActivity {
	private TextView textView_title;
	private GridViewForScrollView hs_gd;
	/**
	 * Starts as an empty list rather than null, so onResume's size check works before the first
	 * response arrives; the handler replaces the reference with the server list.
	 */
	private List<CycleBean.MessageBean> message = new ArrayList<>();
	private ImageView image;
	private LinearLayout back_linear,jianding_linear;
	/**
	 * The launching intent's extras. They are reused and changed as the extras of every category
	 * tap, so keys from the incoming intent travel on to the next screen.
	 */
	private Bundle bundle;
	private int isFrom;
	private AppContext mAppContext;
	private AppHandler handler;
	private TextView xuzhi_text,shouyi_look,huiyuanka_jiazhi,huiyuanka_price,huiyuanka_yuanyi,huiyuanka_bottom_value,zuodengshouqian;

	private Context mContext;
	/**
	 * Stays empty unless the launcher sent a non-empty jdType; "2" together with isFrom 6 selects
	 * the appraisal mode throughout this class.
	 */
	private String flagName="";

	private RelativeLayout vip_all;


	/**
	 * Latest parsed response; initVIPContext reads it, so it must be set before that method runs.
	 */
	private CycleBean mCycleBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recycle1);
		mContext = this;
		mAppContext = (AppContext) getApplicationContext();
		// The handler is built before the first request below so the response has a receiver.
		initHandler();
		bundle = this.getIntent().getExtras();
		isFrom = bundle.getInt("isFrom");
		if (bundle.getString("jdType")!=null&&!TextUtils.isEmpty(bundle.getString("jdType"))){
			flagName = bundle.getString("jdType");
		}
		zuodengshouqian=(TextView)findViewById(R.id.zuodengshouqian);
		vip_all=(RelativeLayout)findViewById(R.id.vip_all);
		huiyuanka_jiazhi=(TextView)findViewById(R.id.huiyuanka_jiazhi);
		huiyuanka_price=(TextView)findViewById(R.id.huiyuanka_price);
		huiyuanka_yuanyi=(TextView)findViewById(R.id.huiyuanka_yuanyi);
		huiyuanka_bottom_value=(TextView)findViewById(R.id.huiyuanka_bottom_value);
		shouyi_look=(TextView)findViewById(R.id.shouyi_look);
		ImageView imag_huishou=(ImageView)findViewById(R.id.imag_huishou);
		Glide.with(getApplicationContext()).load("https://res.shop.example/new/recovery_step.png").into(imag_huishou);
		hs_gd = (GridViewForScrollView) findViewById(R.id.hs_gridview);
		image = (ImageView) findViewById(R.id.recycle_imageView_back);
		back_linear=(LinearLayout)findViewById(R.id.back_linear);
		jianding_linear=(LinearLayout)findViewById(R.id.jianding_linear);

		textView_title=(TextView)findViewById(R.id.textView_title);
		xuzhi_text=(TextView)findViewById(R.id.xuzhi_text);
		// Mode table: isFrom 6 with jdType "2" is appraisal and swaps the back bar for the
		// appraisal bar, isFrom 6 otherwise is platform recycle, 7 is consignment, and any other
		// value falls back to the recycle title and notice.
		if (isFrom==6){
			if (flagName.equals("2")){
				textView_title.setText("图片鉴定");
				back_linear.setVisibility(View.GONE);
				jianding_linear.setVisibility(View.VISIBLE);
				xuzhi_text.setText("鉴定须知");
			}else {
				textView_title.setText("平台回收");
				zuodengshouqian.setText("即刻收钱");
			}

		} else if (isFrom==7){
			textView_title.setText("全网寄售");
			zuodengshouqian.setText("坐等收钱");
			xuzhi_text.setText("寄售须知");
		}else {
			textView_title.setText("平台回收");
			xuzhi_text.setText("回收须知");
		}
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A stored "ok" means leaving should open MainActivity at position 5. The flag is
				// reset to "no" first so it takes effect only once; onBackPressed repeats the same
				// logic.
				if (SharedPreferenceUtil.getString(mContext,"loadJumptoMain").equals("ok")){
					SharedPreferenceUtil.saveString(mContext,"loadJumptoMain","no");

					Intent intent = new Intent(mContext, MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("position", 5);
					startActivity(intent);
					finish();
				}else {
					finish();
				}
			}
		});

		// First load of the categories; onResume requests again when isFrom is 6 or when the list
		// is still empty.
		ApiClientNew.RecyclePinLei(mAppContext,handler);
		hs_gd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = null;
				String  firstCateId = null;
				// Appraisal mode sends every tap to CategroyActivity. Otherwise the first two
				// tiles open SelectModelActivity with their own id as first_cate_id, and later
				// tiles open CategroyActivity with a null first_cate_id; for example, tapping
				// position 1 passes message.get(1).getId().
				if (flagName.equals("2")){
					intent = new Intent(RecycleActivity.this, CategroyActivity.class);
				}else {
					switch (position){
						case 0:
							intent = new Intent(RecycleActivity.this, SelectModelActivity.class);
							firstCateId = message.get(position).getId();
							break;
						case 1:
							intent = new Intent(RecycleActivity.this, SelectModelActivity.class);
							firstCateId = message.get(position).getId();
							break;
						default:
							intent = new Intent(RecycleActivity.this, CategroyActivity.class);
							break;

					}
				}



				// The tapped item's children go under "hsid". Because the same bundle is reused,
				// first_cate_id is written on every tap, so a null from a later tile replaces an
				// id left by an earlier one.
				List<CycleBean.MessageBean.ChilidsBean> lbean = message.get(position).getChilids();
				bundle.putSerializable("hsid", (Serializable) lbean);
				bundle.putInt("isFrom", isFrom);
				bundle.putString("first_cate_id",firstCateId);
				if (flagName.equals("2")){
					bundle.putString("jdType","2");
				}
				intent.putExtras(bundle);

					startActivity(intent);
			}
		});
	}

	private void initHandler(){
		handler = new AppHandler(this,mAppContext){

			@Override
			public void dispatchMessage(Message msg) {
				// Only the category-list message is handled here; every message still reaches
				// super.dispatchMessage at the end.
				switch (msg.what) {
				// category list loaded
				case 269484032:
					if (msg.obj instanceof CycleBean) {
						mCycleBean=((CycleBean) msg.obj);
						// A new adapter is bound for each response, so repeated requests from
						// onResume rebuild the grid.
						message = mCycleBean.getMessage();
						RecycleViewPager hAdapter = new RecycleViewPager(message, RecycleActivity.this);
						hs_gd.setAdapter(hAdapter);
						// The VIP panel is filled only when isFrom is 6, which includes appraisal
						// mode; a null vip_info leaves the panel untouched.
						if (isFrom==6){
							if (mCycleBean.getVip_info()!=null){
								if (mCycleBean.getVip_info().getIs_vip()!=null){
									// Non-VIP branch: fills the panel and shows the price, but
									// does not change vip_all's visibility, which keeps its layout
									// or earlier state.
									if (!mCycleBean.getVip_info().getIs_vip().equals("1")){
										initVIPContext();
										if (mCycleBean.getVip_info().getPrice()!=null){
											shouyi_look.setText(mCycleBean.getVip_info().getPrice());
										}
										vip_all.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												Intent intent1 = new Intent(mContext, MainNewImageTabActivity.class);
												Bundle bundle = new Bundle();
												bundle.putString("title","查看权益");
												bundle.putString("h5url","http://wap.shop.example/webapp/custom.html#/custom/inviolable?os=3");
												bundle.putInt("tabIndex",26);
												intent1.putExtras(bundle);
												mContext.startActivity(intent1);
											}
										});

									}else {
										// VIP branch: the panel is made visible, and the label
										// reads 已开通 only when a price is present.
										vip_all.setVisibility(View.VISIBLE);
										initVIPContext();
										if (mCycleBean.getVip_info().getPrice()!=null){
											shouyi_look.setText("已开通");
										}
										vip_all.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												Intent intent1 = new Intent(mContext, MainNewImageTabActivity.class);
												Bundle bundle = new Bundle();
												bundle.putString("title","查看权益");
												bundle.putString("h5url","http://wap.shop.example/webapp/custom.html#/custom/inviolable?os=3");
												bundle.putInt("tabIndex",26);
												intent1.putExtras(bundle);
												mContext.startActivity(intent1);
											}
										});
									}

								}else {
									// With no is_vip value, the panel appears only when a price
									// exists.
									if (mCycleBean.getVip_info().getPrice()!=null){
										vip_all.setVisibility(View.VISIBLE);
										initVIPContext();
										shouyi_look.setText(mCycleBean.getVip_info().getPrice());
										vip_all.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												Intent intent1 = new Intent(mContext, MainNewImageTabActivity.class);
												Bundle bundle = new Bundle();
												bundle.putString("title","查看权益");
												bundle.putString("h5url","http://wap.shop.example/webapp/custom.html#/custom/inviolable?os=3");
												bundle.putInt("tabIndex",26);
												intent1.putExtras(bundle);
												mContext.startActivity(intent1);
											}
										});
									}

								}


							}

						}


					}
					break;
				}
				super.dispatchMessage(msg);
			}

		};
	}

	@Override
	public void onResume() {
		super.onResume();

		// The page names here must match those in onPause for each mode, because the analytics
		// calls pair start and end by name. isFrom 6 also reloads the categories on every resume.
		if (isFrom==6){
			if (flagName.equals("2")){
				TCAgent.onPageStart(this.getApplicationContext(), "图片鉴定");
				MobclickAgent.onPageStart("图片鉴定");
				MobclickAgent.onResume(this);
			}else {
				TCAgent.onPageStart(this.getApplicationContext(), "平台回收");
				MobclickAgent.onPageStart("平台回收");
				MobclickAgent.onResume(this);
			}

			ApiClientNew.RecyclePinLei(mAppContext,handler);
		}else if (isFrom==7){
			TCAgent.onPageStart(this.getApplicationContext(), "胖虎寄售");
			MobclickAgent.onPageStart("胖虎寄售");
			MobclickAgent.onResume(this);
		}

		else {
			TCAgent.onPageStart(this.getApplicationContext(), "平台回收");
			MobclickAgent.onPageStart("平台回收");
			MobclickAgent.onResume(this);
		}
		// Other modes reload only while the list is still empty, for example after a failed or
		// pending first request.
		if (message.size()==0){
			ApiClientNew.RecyclePinLei(mAppContext,handler);
		}
	}
	
	
	
	@Override
	public void onPause() {
		super.onPause();
		if (isFrom==6){
			if (flagName.equals("2")){
				TCAgent.onPageEnd(this.getApplicationContext(), "图片鉴定");
				MobclickAgent.onPageEnd("图片鉴定");
				MobclickAgent.onPause(this);
			}else {
				TCAgent.onPageEnd(this.getApplicationContext(), "平台回收");
				MobclickAgent.onPageEnd("平台回收");
				MobclickAgent.onPause(this);
			}

		}else if (isFrom==7){
			TCAgent.onPageEnd(this.getApplicationContext(), "胖虎寄售");
			MobclickAgent.onPageEnd("胖虎寄售");
			MobclickAgent.onPause(this);
		} else {
			TCAgent.onPageEnd(this.getApplicationContext(), "平台回收");
			MobclickAgent.onPageEnd("平台回收");
			MobclickAgent.onPause(this);
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the return-to-main flag so it does not carry over into the next time this screen
		// opens.
		SharedPreferenceUtil.saveString(mContext,"loadJumptoMain","no");
	}

	@Override
	public void onBackPressed() {

		if (SharedPreferenceUtil.getString(mContext,"loadJumptoMain").equals("ok")){
			SharedPreferenceUtil.saveString(mContext,"loadJumptoMain","no");

			Intent intent = new Intent(mContext, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("position", 5);
			startActivity(intent);
			finish();
		}else {
			finish();
		}

	}

	/**
	 * Fills the bottom text and the total-value row from vip_info, skipping each field the server
	 * left null; callers set mCycleBean first.
	 */
	private void initVIPContext(){
		if (mCycleBean.getVip_info()!=null){
			if (mCycleBean.getVip_info().getText()!=null){
				huiyuanka_bottom_value.setText(mCycleBean.getVip_info().getText());
			}

			if (mCycleBean.getVip_info().getRecovery_value()!=null){
				huiyuanka_jiazhi.setText("总价值");
				huiyuanka_price.setText(mCycleBean.getVip_info().getRecovery_value());
				huiyuanka_yuanyi.setText("元");
			}
		}
	}

}
