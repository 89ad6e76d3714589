/*
 * Drives the screen where a seller lists an item for sale or edits an item already listed. It
 * collects category, brand, condition, audience, vintage, postage, shipping-time and size fields,
 * a description, a price and at least four pictures held in the shared Bimp lists. Picker screens
 * are started for a result and report back through resultCode, which onActivityResult maps onto id
 * fields and labels. Submitting runs login, phone and form checks and a price confirmation, then
 * uploads local pictures to Qiniu on a worker thread and joins every picture URL into mykey.
 * Network replies and the upload outcome all arrive at the AppHandler from initHandler, which
 * sends the form through initData; onCreate must call initHandler, then Init, then GetIntent.
 */
package com.brilero.punkhoo.my.restructure.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.AppRequestParams;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.BindingPhoneActivity;
import com.brilero.punkhoo.activity.MyIdentificationChooseActivity;
import com.brilero.punkhoo.adapter.GridAdapter;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.EditBean;
import com.brilero.punkhoo.bean.LieBie;
import com.brilero.punkhoo.bean.LieBieResult;
import com.brilero.punkhoo.bean.MainItemInfo;
import com.brilero.punkhoo.dialog.DialogDoubleLineOneBtn;
import com.brilero.punkhoo.dialog.DialogDoubleLineOneBtnIsCanCancel;
import com.brilero.punkhoo.dialog.PonhuDialog;
import com.brilero.punkhoo.home.identification.activity.PhotoLeiBieRestructureActivity;
import com.brilero.punkhoo.my.MySetActivity;
import com.brilero.punkhoo.photo.Bimp;
import com.brilero.punkhoo.photo.PhotoActivity;
import com.brilero.punkhoo.photo.PhotoBabyActivity;
import com.brilero.punkhoo.photo.PhotoImageActivity;
import com.brilero.punkhoo.photo.TestPicActivity;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.utils.YSPictureUtils;
import com.brilero.punkhoo.uverify.AuthArouseUtil;
import com.brilero.punkhoo.view.CustomScrollView;
import com.brilero.punkhoo.view.DragGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Implements OnClickListener so that the single onClick switch below serves every row, button and
 * icon that Init registers.
 */
public class PublishedRestructureActivity extends BaseActivity implements OnClickListener {
	private LinearLayout all_v;
	// 拍照
	private static final int TAKE_PICTURE = 0x000000;
	private GridAdapter adapter;//
	private RelativeLayout photo_layout_leibie, photo_layout_isfugu,photo_layout_isbaoyou,
			photo_layout_shiyong, photo_layout_canshu,
			photo_layout_sendtime;
	private RelativeLayout layout;
	private RelativeLayout photo_layout_pinpai, photo_layout_chengse;
	private TextView tv_pinpai_info,tv_isbaoyou_info, tv_leibie_info;
	private TextView tv_isfugu_info;
	private TextView chengse_context;
	private TextView tv_shiyong_info;
	private TextView tv_canshu_info;
	private TextView tv_sendtime_info;
	private TextView tv_chengse_info;
	private TextView photo_submit, tv_xieyi;
	private DragGridView noScrollgridview;
	private ImageView photo_img_liuceng;
	private ImageView img_photo_back;
	private ImageView shuoming;
	private EditText photo_desc, photo_baby_money, photo_baby_buy_tuoguanfei,
			photo_baby_buy, photo_bag_size;
	/**
	 * Set from the "isFrom" extra. 2 loads an existing item and submits a change; 1 and 3 submit a
	 * new item; only 1 offers to save a draft on leaving.
	 */
	private int tabIndex;
	private TextView tv_checked;
	private ImageView imageView_checked;
	private CustomScrollView my_scrollView;
	/**
	 * Ids chosen on the picker screens. submitInfo requires each of them except goodsid, and a
	 * null oneId also blocks the brand and parameter rows in onClick.
	 */
	private String oneId = null, twoId = null, scate_name = null,
			pinPaiId = null, renqun = null, color = null, goodsid = null,bagsize=null,wanzhou=null,isfugu=null,isbaoyou=null;
	/**
	 * Preset to "1", so a submit that never opens the shipping-time picker still sends that value
	 * as sendtime.
	 */
	private String sendtimeid="1";
	/**
	 * Comma-joined picture URLs in grid order, built by sendToQiNiu and sent as goods_images.
	 */
	private String mykey = null;
	/**
	 * Request parameters filled by submitInfo, the upload step and initData; only Init creates
	 * them and clearAllInfo nulls them.
	 */
	private AppRequestParams paramster =null;
	private String token = null;
	/**
	 * isOk lets handler message 200 act once per upload run; qiNiuSend records whether every
	 * upload of that run succeeded and so decides between sending the form and showing a failure
	 * toast.
	 */
	private boolean isOk = false;
	private boolean qiNiuSend = false;
	/**
	 * True once an upload run meets a picture path without an http prefix, which makes the run
	 * wait for upload callbacks instead of messaging from the loop.
	 */
	private boolean IsLocal = false;
	private TextView edittext_sum;
	private LieBieResult lieBieResult;
	private UploadManager uploadManager;
	/**
	 * Upload token delivered by handler message 119 after getQiNiuToken; until that message
	 * arrives the field is null.
	 */
	private String qiniuToken = null;
	private boolean isInfo=false;//判断是否有保存信息
	private boolean isCanShu=true;//宝贝参数
	private boolean isSelected=true;//协议是否选中
	private AppHandler handler;
	private MainItemInfo identifyInfo;
	private boolean isSale=false;//是否是可交易（拍卖）
	private String trans_type="3";//3普通一口价商品 4/5交易
	private EditText photo_wanzhou,photo_chicun;
	private String chicun=null;
	private ImageLoader imageLoader;
	/**
	 * 1 until the brand notice in onActivityResult is accepted, then 2, after which the notice is
	 * no longer shown for this activity instance.
	 */
	private  int chanel=1;
	/**
	 * Clears leftover pictures from the shared Bimp lists, then reads the entry mode; in edit mode
	 * it ticks the agreement, shows the progress dialog and requests the saved item, whose fields
	 * come back as handler message 117.
	 */
	private void GetIntent(){
		if(Bimp.bmp != null && Bimp.bmp.size() > 0){
			Bimp.clearBim();
		}
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			tabIndex=bundle.getInt("isFrom");
		}
		//修改发布商品
    	if(tabIndex==2){
    		imageView_checked.setImageResource(R.drawable.common_icon_selected_write);
    		isSelected=true;
    		goodsid=bundle.getString("goodsid");
    		showDialog();
        	ApiClientNew.postOrderEdit((AppContext) getApplicationContext(), goodsid, handler);
    	}
	}
	/**
	 * Fills category, brand, title and the picture grid from a MainItemInfo, replacing whatever
	 * pictures Bimp.drr held.
	 */
	private void initUI(MainItemInfo info) {
		tv_leibie_info.setVisibility(View.VISIBLE);
		tv_leibie_info.setText(info.getScate_name());
		oneId=info.getFirst_category_id();
		bagSizeIsVisible();
		twoId=info.getSecond_category_id();
		tv_pinpai_info.setVisibility(View.VISIBLE);
		tv_pinpai_info.setText(info.getBrand_name());
		pinPaiId=info.getBrand_id();
		photo_desc.setText(info.getGoods_name());
		Bimp.clearBim();
		Bimp.drr.addAll(info.getPiclist());
		adapter.update();
	}

	/**
	 * Adds any extra parameter selections and calls the API for the current mode: new items
	 * (tabIndex 1 or 3) go to postPhotoSubmit, edits (2) go to postOrderChange, and the reply
	 * reaches the handler.
	 */
	private void initData() {
		if (tabIndex == 1) {
			// Each LieBie becomes a parameter named by its title with its id as value, next to the
			// attachment; the list is then emptied in place, so a later submit sends none of these
			// until the parameter screen returns a new LieBieResult.
			if (lieBieResult != null) {
				paramster.put("attachment", lieBieResult.getAttachment());
				Log.e("attachment", lieBieResult.getAttachment());
				ArrayList<LieBie> arrayList = lieBieResult.getLieBieList();
				for (int i = 0; i < arrayList.size(); i++) {
					paramster.put(arrayList.get(i).getTitle(), arrayList.get(i)
							.getLeibie_id());
				}
				arrayList.clear();
				lieBieResult.setLieBieList(arrayList);
			}
			ApiClient.postPhotoSubmit((AppContext) getApplicationContext(),
					paramster, handler);
		} else if(tabIndex == 2) {
			// The handler already put goods_images before calling here; removing then putting
			// leaves the current mykey, and goodsid names the item being edited.
			paramster.remove("goods_images");
			paramster.put("goods_images", mykey);
			paramster.add("goodsid", goodsid);

			if (lieBieResult != null) {
				paramster.put("attachment", lieBieResult.getAttachment());
				ArrayList<LieBie> arrayList = lieBieResult.getLieBieList();
				for (int i = 0; i < arrayList.size(); i++) {
					paramster.put(arrayList.get(i).getTitle(), arrayList.get(i)
							.getLeibie_id());
				}
				arrayList.clear();
				lieBieResult.setLieBieList(arrayList);
			}
			ApiClientNew.postOrderChange((AppContext) getApplicationContext(),
					paramster, handler);
		} else if(tabIndex == 3) {
			if (lieBieResult != null) {
				paramster.put("attachment", lieBieResult.getAttachment());
				Log.e("attachment", lieBieResult.getAttachment());
				ArrayList<LieBie> arrayList = lieBieResult.getLieBieList();
				for (int i = 0; i < arrayList.size(); i++) {
					paramster.put(arrayList.get(i).getTitle(), arrayList.get(i)
							.getLeibie_id());
				}
				arrayList.clear();
				lieBieResult.setLieBieList(arrayList);
			}
			ApiClient.postPhotoSubmit((AppContext) getApplicationContext(),
					paramster, handler);
		}

	}

	/**
	 * Builds the AppHandler that every API call and the upload thread report to; the switch reacts
	 * to each known code, and super.dispatchMessage then runs for every message, handled or not.
	 */
	@SuppressLint("HandlerLeak")
	private void initHandler() {
		// 刷新显示图片的HANDLER
		handler = new AppHandler(this, PublishedRestructureActivity.this) {
			@Override
			public void dispatchMessage(Message msg) {
				switch (msg.what) {
				// Code 1 redraws the picture grid; Init hands this handler to the GridAdapter.
				case 1:
					adapter.notifyDataSetChanged();
					break;
				case 269553936:	// 上传失败
					dismissDialog();
					Log.e("submitfail", "submitfail");
					Toast.makeText(PublishedRestructureActivity.this, "上传失败", Toast.LENGTH_LONG).show();
					break;
				case 131:
					dismissDialog();
					break;
				// Code 132 closes the progress dialog and starts the AuthArouseUtil flow with
				// request code 1001, the same code goToLogin passes.
				case 132:
					dismissDialog();
					AuthArouseUtil.uverifyUtil(PublishedRestructureActivity.this,
							1001, -1, 10,
							10, "", -1);
					break;
				case 1030:		// 验证未通过
					dismissDialog();
					// Shows the text carried in msg.obj, with one button that opens the
					// identification screen and one that only closes the dialog.
					new AlertDialog.Builder(PublishedRestructureActivity.this)
							.setMessage((String) msg.obj)
							.setPositiveButton("去认证", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(PublishedRestructureActivity.this,
											MyIdentificationChooseActivity.class);
									startActivity(intent);
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
					break;
				case 117:		// 请求成功，调用修改接口获取详细信息
					dismissDialog();
					if (msg.obj instanceof EditBean) {
						EditBean bean = (EditBean) msg.obj;
						setEditInfo(bean);
					}
					break;
				// A finished new listing: the saved draft and the whole form are cleared, then a
				// type 3 dialog is shown whose buttons both close the activity.
				case 103:
					dismissDialog();
					Helper.saveConfigStringPreference(PublishedRestructureActivity.this,"releaseinfo",null);//清空我保存的上次的记录
					clearAllInfo();
					showDialogBuyOne(3,"发布成功","请等待审核。重要信息须知：用户下单后，因鉴定未通过，商品没货但未及时下架导致退款的，按卖家上传商品价格扣除1%手续费。", "确定", "");
					break;
				case 118:	// 修改商品成功
					dismissDialog();
					// msg.obj carries the text shown in the toast before the activity closes.
					String endTime = (String) msg.obj;
					clearAllInfo();
					Toast.makeText(PublishedRestructureActivity.this, endTime,
							Toast.LENGTH_LONG).show();
					PublishedRestructureActivity.this.finish();
					break;
					case 119:// 获得七牛token
						qiniuToken = (String) msg.obj;
						break;
					case 200:// 获得七牛返回成功标志
						// Both branches reset isOk, so a further 200 does nothing until the next
						// upload run sets it again; qiNiuSend is false when any upload of the run
						// failed.
						if (isOk) {
							if (qiNiuSend) {
								// goods_images must be in paramster before initData reads it and
								// sends the request.
								paramster.put("goods_images", mykey);
								initData();
								isOk = false;
							} else {
								dismissDialog();
								isOk = false;
								ToastUtils.show(PublishedRestructureActivity.this,
										"图片上传失败！ 请检查网络！");
							}
						}
							break;
				default:
					break;
				}
				super.dispatchMessage(msg);
			}
		};
	}
	/**
	 * Shows a two-line dialog. The positive button closes the activity unless type is 33, the fee
	 * explanation opened from the info icon; type 4 gets no negative button, and for every other
	 * type the negative button also closes the activity.
	 */
	public void showDialogBuyOne(final int type, String title,String content, String positive, String negative) {
		DialogDoubleLineOneBtn.Builder builder = new DialogDoubleLineOneBtn.Builder(mContext);
		builder.setTitle(title,content);
		builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
					if(type != 33){
						finish();
					}
			}
		});
		if(type == 4){
			builder.setNegativeButton(null,null);
		}else{
			// Types 2 and 3, type 1 and all remaining types install the same closing listener.
			if(type == 2 || type == 3){
				builder.setNegativeButton(negative,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
			}else if(type == 1){
				builder.setNegativeButton(negative,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
			}else {
				builder.setNegativeButton(negative,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
			}
		}
		DialogDoubleLineOneBtn dialog=builder.create();
		dialog.show();
	}

	/**
	 * 清除所有信息
	 */
    private void clearAllInfo() {
    	// Resets labels, text fields, ids and upload flags after a successful submit; sendtimeid,
    	// isbaoyou, wanzhou and trans_type keep their values.
    	tv_leibie_info.setText(null);
    	tv_pinpai_info.setText(null);
    	tv_chengse_info.setText(null);
    	tv_shiyong_info.setText(null);
    	tv_isfugu_info.setText(null);
    	chengse_context.setText(null);
		photo_desc.setText(null);
		photo_baby_money.setText(null);
		photo_baby_buy.setText(null);
		photo_bag_size.setText(null);
		oneId = null;
		twoId = null;
		scate_name = null;
		pinPaiId = null;
		renqun = null;
		color = null;
		goodsid = null;
		bagsize=null;
		isfugu=null;
		mykey = null;
		// Only Init assigns paramster, so after this the instance has no parameter set until Init
		// runs again.
		paramster = null;
		isOk = false;
		qiNiuSend = false;
		IsLocal = false;
		isInfo=false;
		// Empties the shared picture lists, then redraws the grid from them.
		Bimp.clearBim();
		adapter.update();
	}

	/**
	 * Fills the form from the EditBean of an item being edited. Both category ids are set before
	 * bagSizeIsVisible runs, and the wanzhou and chicun fields are made visible afterwards when
	 * the bean has values, so saved sizes show even where that rule would hide them.
	 */
	private void setEditInfo(EditBean bean){
		// Any trans_type other than "3", "4" or "5" keeps the current trans_type and isSale.
		if("3".equals(bean.getTrans_type())){
			trans_type="3";
			isSale=false;
		}else if("4".equals(bean.getTrans_type()) || "5".equals(bean.getTrans_type())){//4/5交易
			trans_type=bean.getTrans_type();
			isSale=true;
		}
		// Only vintage ids "1" and "2", and postage values "0" and "1", fill the label and id; any
		// other value leaves that row empty, and submitInfo will then ask for it.
		if("1".equals(bean.getIsfuguid())){
			tv_isfugu_info.setVisibility(View.VISIBLE);
			tv_isfugu_info.setText(bean.getIsfugu_name());
			isfugu=bean.getIsfuguid();
		}else if("2".equals(bean.getIsfuguid())){
			tv_isfugu_info.setVisibility(View.VISIBLE);
			tv_isfugu_info.setText(bean.getIsfugu_name());
			isfugu=bean.getIsfuguid();
		}

		if("0".equals(bean.getBaoyou())){
			tv_isbaoyou_info.setVisibility(View.VISIBLE);
			tv_isbaoyou_info.setText(bean.getBaoyou_name());
			isbaoyou=bean.getBaoyou();
		}else if("1".equals(bean.getBaoyou())){
			tv_isbaoyou_info.setVisibility(View.VISIBLE);
			tv_isbaoyou_info.setText(bean.getBaoyou_name());
			isbaoyou=bean.getBaoyou();
		}
		tv_leibie_info.setVisibility(View.VISIBLE) ;
		if (bean.getScate_name() != null && !bean.getScate_name().equals(""))
		{
			tv_leibie_info.setText(bean.getScate_name());

		}
		oneId=bean.getFirst_category_id();
		twoId=bean.getSecond_category_id();
		bagSizeIsVisible();
		if(bean.getBagorwatchsize()!=null&& bean.getBagorwatchsize().length()>0){
			photo_bag_size.setText(bean.getBagorwatchsize());
		}
		if(bean.getWanzhou() != null && bean.getWanzhou().length() >0){
			photo_wanzhou.setVisibility(View.VISIBLE);
			photo_wanzhou.setText(bean.getWanzhou());
		}
		if(bean.getChicun() != null && bean.getChicun().length() >0){
			photo_chicun.setVisibility(View.VISIBLE);
			photo_chicun.setText(bean.getChicun());
		}
		twoId=bean.getSecond_category_id();
		tv_pinpai_info.setVisibility(View.VISIBLE);
		if(bean.getBrand_name()!=null&& !bean.getBrand_name().equals(""))
		{
			tv_pinpai_info.setText(bean.getBrand_name());
		}
		pinPaiId=bean.getBrand_id();
		tv_shiyong_info.setVisibility(View.VISIBLE);
		if(bean.getRenqun_name()!=null&& !bean.getRenqun_name().equals(""))
		{
			tv_shiyong_info.setText(bean.getRenqun_name());
		}
		renqun=bean.getRenqun();
		tv_chengse_info.setVisibility(View.VISIBLE);
		if(bean.getColour_name()!=null&& !bean.getColour_name().equals("")){
			tv_chengse_info.setText(bean.getColour_name());
		}
		color=bean.getColour();
		tv_sendtime_info.setText(bean.getSendtime());
		sendtimeid=bean.getSendtimeid();
		photo_desc.setText(bean.getGoods_name());
		int ends=photo_desc.getText().toString().length();
		edittext_sum.setText(ends+"/200");
		photo_baby_money.setText(bean.getPh_price());
		// Derives price minus service fee the same way as the price watcher in Init. At 100000 or
		// more the fee is maxFee, so 120000 with 5000 gives 115000; below that the rate is applied
		// and floored, so 1999 at 5% takes 99 and shows 1900. With the defaults both rules give
		// 95000 at 100000.
		int a=Integer.parseInt(bean.getPh_price());
		if(a>=100000){
			int m;
			if(!maxFee.equals("")) {
				m = (Integer.parseInt(maxFee));
			}else{
				m = (5000);
			}
			int p = a-m;
			photo_baby_buy_tuoguanfei.setText(p + "");
		}else{//不大于十万  比率直接算
			double baifenbi = 0.05D;
			try {
				// When rale does not parse as a percentage the 5% fallback stays.
				baifenbi = baifenbiToInt();
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			int b = (int)Math.floor(a*baifenbi);//当前收取手续费  我方利润部分
			int c = a-b;
			photo_baby_buy_tuoguanfei.setText(c+"");
		}
		photo_baby_buy.setText(bean.getOriginal_price());
		// Replaces the pictures with the saved ones; entries that start with http are passed
		// through by sendToQiNiu without a new upload.
		Bimp.clearBim();
		Bimp.drr.addAll(bean.getPicArr());
		adapter.update();
	}
	/**
	 * Requests the upload token, creates the parameter set, binds every view and listener and
	 * attaches the grid adapter. It needs handler from initHandler, since getQiNiuToken and
	 * GridAdapter both receive it.
	 */
	public  void  Init(){
		getQiNiuToken();
		imageLoader=ImageLoader.getInstance();
		isOk = false;
		paramster=new AppRequestParams(mAppContext,1);
		my_scrollView = (CustomScrollView) findViewById(R.id.my_scrollView);
		noScrollgridview = (DragGridView) findViewById(R.id.noScrollgridview);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		all_v= (LinearLayout) findViewById(R.id.all_v);
		shuoming= (ImageView) findViewById(R.id.shuoming);
		img_photo_back = (ImageView) findViewById(R.id.img_photo_back);
		photo_layout_leibie = (RelativeLayout) findViewById(R.id.photo_layout_leibie);
		photo_layout_pinpai = (RelativeLayout) findViewById(R.id.photo_layout_pinpai);
		photo_layout_chengse = (RelativeLayout) findViewById(R.id.photo_layout_chengse);
		photo_layout_shiyong = (RelativeLayout) findViewById(R.id.photo_layout_shiyong);
		photo_layout_canshu = (RelativeLayout) findViewById(R.id.photo_layout_canshu);
		photo_layout_sendtime = (RelativeLayout) findViewById(R.id.photo_layout_sendtime);
		layout = (RelativeLayout) findViewById(R.id.layout);
		photo_layout_isfugu = (RelativeLayout) findViewById(R.id.photo_layout_isfugu);
		edittext_sum = (TextView) findViewById(R.id.edittext_sum);
		tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
		photo_desc = (EditText) findViewById(R.id.photo_desc);
		photo_baby_buy_tuoguanfei = (EditText) findViewById(R.id.photo_baby_buy_tuoguanfei);
		photo_baby_money = (EditText) findViewById(R.id.photo_baby_money);
		photo_baby_buy = (EditText) findViewById(R.id.photo_baby_buy);
		photo_bag_size = (EditText) findViewById(R.id.photo_bag_size);
		tv_leibie_info = (TextView) findViewById(R.id.tv_leibie_info);
		tv_checked=(TextView) findViewById(R.id.tv_checked);
		tv_isfugu_info = (TextView) findViewById(R.id.tv_isfugu_info);
		tv_pinpai_info = (TextView) findViewById(R.id.tv_pinpai_info);
		tv_chengse_info = (TextView) findViewById(R.id.tv_chengse_info);
		chengse_context = (TextView) findViewById(R.id.tv_chengse_context);
		// The condition detail text stays hidden until a condition is picked (case 2 in
		// onActivityResult).
		chengse_context.setVisibility(View.GONE);
		tv_shiyong_info = (TextView) findViewById(R.id.tv_shiyong_info);
		tv_canshu_info = (TextView) findViewById(R.id.tv_canshu_info);
		tv_sendtime_info = (TextView) findViewById(R.id.tv_sendtime_info);
		photo_img_liuceng = (ImageView) findViewById(R.id.photo_img_liuceng);
		imageView_checked=(ImageView) findViewById(R.id.imageView_checked);
		photo_submit = (TextView) findViewById(R.id.photo_submit);
		photo_layout_isbaoyou = (RelativeLayout) findViewById(R.id.photo_layout_isbaoyou);
		tv_isbaoyou_info= (TextView) findViewById(R.id.tv_isbaoyou_info);
		shuoming.setOnClickListener(this);
		photo_layout_isbaoyou.setOnClickListener(this);
		photo_layout_leibie.setOnClickListener(this);
		imageView_checked.setOnClickListener(this);
		photo_submit.setOnClickListener(this);
		photo_layout_pinpai.setOnClickListener(this);
		photo_layout_chengse.setOnClickListener(this);
		photo_layout_shiyong.setOnClickListener(this);
		photo_layout_canshu.setOnClickListener(this);
		photo_layout_isfugu.setOnClickListener(this);
		photo_layout_sendtime.setOnClickListener(this);
		photo_chicun= (EditText) findViewById(R.id.photo_chicun);
		img_photo_back.setOnClickListener(this);
		tv_xieyi.setOnClickListener(this);
		tv_checked.setOnClickListener(this);
		photo_img_liuceng.setOnClickListener(this);
		adapter = new GridAdapter(this,handler,1);
		noScrollgridview.setAdapter(adapter);
		photo_wanzhou = (EditText) findViewById(R.id.photo_wanzhou);
		// Keeps the n/200 counter beside the description in step with its length; submitInfo
		// separately rejects descriptions of fewer than four characters.
		photo_desc.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				int textLength = s.toString().length();
				edittext_sum.setText(textLength+"/200");
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Recomputes price minus fee on each price edit with the same two rules as setEditInfo,
		// and clears that field when the price is emptied.
		photo_baby_money.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(!s.toString().equals("")){
					int a=Integer.parseInt(s.toString());
					if(a>=100000){
						int m =5000;
						if(!maxFee.equals("")) {
							m = (Integer.parseInt(maxFee));
						}else{
							m = (5000);
						}
						int p = a-m;
						photo_baby_buy_tuoguanfei.setText(p + "");
					}else{
						double baifenbi = 0.05D;
						try {
							baifenbi = baifenbiToInt();
						} catch (ParseException e1) {
							e1.printStackTrace();
						}
						int b = (int)Math.floor(a*baifenbi);//当前收取手续费  我方利润部分
						int c = a-b;
						photo_baby_buy_tuoguanfei.setText(c+"");
					}
				}else{
					photo_baby_buy_tuoguanfei.setText("");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Position bmp.size() is the cell right after the last picture: with nine pictures it
		// opens the photo how-to popup instead of the add-picture sheet. Position bmp.size()+1
		// also opens the how-to, and a lower position previews that picture in PhotoActivity.
		noScrollgridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
				InputMethodManager imm =(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if(position==Bimp.bmp.size()){
					if(Bimp.bmp.size()==9){
						// 隐藏输入法
						imm.hideSoftInputFromWindow(noScrollgridview.getWindowToken(), 0);
						new PopupHowCamera(PublishedRestructureActivity.this, layout);
					}else{
						// 隐藏输入法
						imm.hideSoftInputFromWindow(noScrollgridview.getWindowToken(), 0);
						new PopupWindows(PublishedRestructureActivity.this, noScrollgridview);
					}
				}else if(position==Bimp.bmp.size()+1){
					// 隐藏输入法
					imm.hideSoftInputFromWindow(noScrollgridview.getWindowToken(), 0);
					new PopupHowCamera(PublishedRestructureActivity.this, layout);
				}else {
					Intent intent = new Intent(PublishedRestructureActivity.this,PhotoActivity.class);
					intent.putExtra("ID", position);
					startActivity(intent);
				}
			}
		});
	}
	/**
	 * The token comes back as handler message 119 and is stored in qiniuToken.
	 */
	private void getQiNiuToken() {
		ApiClient.postQiNiuToken((AppContext) getApplicationContext(),1, handler);
	}

	public String getString(String s) {
		if (null == s) {
			return "";
		}
		String str = null;
		for (int i = s.length() - 1; i > 0; i--) {
			s.charAt(i);
		}
		return str;
	}
	/**
	 * File of the latest camera shot; onSaveInstanceState saves it and onCreate restores it, so
	 * onActivityResult still finds it if the activity was recreated while the camera app ran.
	 */
	private String path = "";
	/**
	 * Starts the camera writing to a new timestamp-named JPEG in a folder on external storage;
	 * when that storage is not mounted it only shows a toast.
	 */
	public void photo() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){

			Intent openCameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			File realPath = new File(LogUtils.getPhoneCardPath()+"/示例图片/"); // 获取根目录

			if (!realPath.exists()){
				// mkdir creates only the last directory level, so the path from
				// LogUtils.getPhoneCardPath() must already exist.
				realPath.mkdir();
			}
			File file = (new File(realPath, getCurrentTime() + ".jpg"));

			path = file.getPath();
			Uri imageUri;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				//通过FileProvider创建一个content类型的Uri
				imageUri = FileProvider.getUriForFile(mContext, "com.brilero.punkhoo.fileProvider", file);
				openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			} else {
				imageUri = Uri.fromFile(file);
			}
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);

			startActivityForResult(openCameraIntent, TAKE_PICTURE);
		}else{
			ToastUtils.show(this, "请插入内存卡！");
		}

	}

	/**
	 * 获取系统当前的时间
	 * 即是以系统的时间 作为文件名
	 */
	@SuppressLint("SimpleDateFormat")
	public  String getCurrentTime (){

		// Fourteen digits from year down to seconds, used as the photo file name.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");

		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间

		String str = formatter.format(curDate);

		return str;

	}


	/**
	 * First adds a finished camera shot, then switches on resultCode, not requestCode: the picker
	 * screens, all started with request 110, return a code naming the field they filled.
	 * Activity.RESULT_OK is -1 and matches no case, while RESULT_CANCELED is 0 and lands in case
	 * 0, which does nothing when data is null.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == TAKE_PICTURE && Bimp.drr.size() < 9) {
			if(resultCode==Activity.RESULT_OK) {
				try {
					// The shot at path goes through YSPictureUtils and the returned path is added
					// to Bimp.drr; on IOException nothing is added and the user is asked to shoot
					// again.
					String filePath = YSPictureUtils.samsungPhoneSetting(path).getPath();
					if (filePath != null && !filePath.equals("")) {
						Bimp.drr.add(filePath);
					}
				} catch (IOException e) {
					e.printStackTrace();
					ToastUtils.show(mContext, "图片处理失败，请重新拍照");
				}
			}
		}
		switch (resultCode) {
		// Category result: both ids are stored, the "photobaby" preference is cleared and the size
		// fields are reapplied for the new category.
		case 0:
			if (data != null) {
				tv_leibie_info.setVisibility(View.VISIBLE) ;
				if (data.getExtras() != null) {
					if(data.getExtras().getString("photo_result_info") != null){
						tv_leibie_info.setText(data.getExtras().getString("photo_result_info"));
						oneId=data.getExtras().getString("photo_result_leibie_oneId");
						twoId=data.getExtras().getString("photo_result_leibie_twoId");
						int one=Integer.parseInt(oneId);
						Helper.saveConfigStringPreference(this,"photobaby",null);
					bagSizeIsVisible();
				}
			}

			}
			break;
		// Brand result. The notice that follows applies only to categories "3" and "2" with the
		// listed brand ids, and only while chanel is still 1.
		case 1:
			if (data != null) {
				tv_pinpai_info.setVisibility(View.VISIBLE);
				tv_pinpai_info.setText(data.getExtras().getString(
						"photo_result_info"));
				pinPaiId = data.getExtras().getString("photo_result_id");
				LogUtils.d("qqqqqqqqq",pinPaiId);

			}
			//限制品牌 新增提示框

			if(oneId.equals("3")) {
				if (pinPaiId != null && "46".equals(pinPaiId) && chanel == 1) {
					PonhuDialog.Builder builder = new PonhuDialog.Builder(mContext);
					builder.setTitle("通知");
					builder.setMessage("因市面套码现象严重，为保证鉴定的准确度，维护用户的切身利益，针对品牌卡地亚、宝格丽、梵克雅宝首饰类，香奈儿箱包类，在平台交易单次增加100元鉴定费用。望各位用户知悉。");
					builder.setPositiveButton("已知晓并同意", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							chanel = 2;
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
				if (pinPaiId != null && "73".equals(pinPaiId) && chanel == 1) {
					PonhuDialog.Builder builder = new PonhuDialog.Builder(mContext);
					builder.setTitle("通知");
					builder.setMessage("因市面套码现象严重，为保证鉴定的准确度，维护用户的切身利益，针对品牌卡地亚、宝格丽、梵克雅宝首饰类，香奈儿箱包类，在平台交易单次增加100元鉴定费用。望各位用户知悉。");
					builder.setPositiveButton("已知晓并同意", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							chanel = 2;
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
				if (pinPaiId != null && "56".equals(pinPaiId) && chanel == 1) {
					PonhuDialog.Builder builder = new PonhuDialog.Builder(mContext);
					builder.setTitle("通知");
					builder.setMessage("因市面套码现象严重，为保证鉴定的准确度，维护用户的切身利益，针对品牌卡地亚、宝格丽、梵克雅宝首饰类，香奈儿箱包类，在平台交易单次增加100元鉴定费用。望各位用户知悉。");
					builder.setPositiveButton("已知晓并同意", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							chanel = 2;
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			}
			if(oneId.equals("2")) {
				if (pinPaiId != null && "75".equals(pinPaiId) && chanel == 1) {
					PonhuDialog.Builder builder = new PonhuDialog.Builder(mContext);
					builder.setTitle("通知");
					builder.setMessage("因市面套码现象严重，为保证鉴定的准确度，维护用户的切身利益，针对品牌卡地亚、宝格丽、梵克雅宝首饰类，香奈儿箱包类，在平台交易单次增加100元鉴定费用。望各位用户知悉。");
					builder.setPositiveButton("已知晓并同意", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							chanel = 2;
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			}
			break;
		// Condition result also shows the extra text returned as photo_result_context.
		case 2:
			if (data != null) {
				tv_chengse_info.setVisibility(View.VISIBLE);
				tv_chengse_info.setText(data.getExtras().getString(
						"photo_result_info"));
				color = data.getExtras().getString("photo_result_id");
				chengse_context.setVisibility(View.VISIBLE);
				chengse_context.setText(data.getExtras().getString("photo_result_context"));
			}
			break;
		case 3:
			if (data != null) {
				tv_shiyong_info.setVisibility(View.VISIBLE);
				tv_shiyong_info.setText(data.getExtras().getString(
						"photo_result_info"));
				renqun = data.getExtras().getString("photo_result_id");
			}
			break;
		// The parameter screen returns a whole LieBieResult, which initData later turns into
		// request parameters.
		case 4:
			if (data != null) {
				lieBieResult = (LieBieResult) data.getExtras().get(
						"photo_result_info");
			}
			break;
			case 5:
				if (data != null) {
					tv_isfugu_info.setVisibility(View.VISIBLE);
					tv_isfugu_info.setText(data.getExtras().getString(
							"photo_result_info"));
					isfugu = data.getExtras().getString("photo_result_id");
				}
				break;
			case 9:
				if (data != null) {
					tv_sendtime_info.setVisibility(View.VISIBLE);
					tv_sendtime_info.setText(data.getExtras().getString(
							"photo_result_info"));
					sendtimeid = data.getExtras().getString("photo_result_id");
				}
				break;
			case 6:
				if (data != null) {
					tv_isbaoyou_info.setVisibility(View.VISIBLE);
					tv_isbaoyou_info.setText(data.getExtras().getString(
							"photo_result_info"));
					isbaoyou = data.getExtras().getString("photo_result_id");
				}
				break;
			case 10://拍照立优 返回
				finish();
				break;
		default:
			break;
		}
	}

	/**
	 * 根据大类是否显示尺寸
	 */
	private void bagSizeIsVisible() {
		// Picks the size inputs from oneId and twoId: "1" shows the bag-size field as diameter
		// plus wanzhou, "2" shows it as bag size, "4"/"32" shows only photo_chicun, "3"/"20" and
		// "4"/"34" show the bag-size field with its last hint, and anything else hides all three.
		// submitInfo reads these visibilities to decide which size is required.
		if("1".equals(oneId)){//表
			photo_bag_size.setVisibility(View.VISIBLE);
			photo_bag_size.setHint("表径(必填)");
			photo_wanzhou.setVisibility(View.VISIBLE);
			photo_chicun.setVisibility(View.GONE);
		}else if("2".equals(oneId)){//包
			photo_bag_size.setVisibility(View.VISIBLE);
			photo_bag_size.setHint("包包尺寸(必填)");
			photo_wanzhou.setVisibility(View.GONE);
			photo_chicun.setVisibility(View.GONE);
		}else if("4".equals(oneId) && "32".equals(twoId)){
			photo_chicun.setVisibility(View.VISIBLE);
			photo_bag_size.setVisibility(View.GONE);
			photo_wanzhou.setVisibility(View.GONE);
		}else if("3".equals(oneId) && "20".equals(twoId)){//手镯特殊处理
			photo_bag_size.setVisibility(View.VISIBLE);
			photo_wanzhou.setVisibility(View.GONE);
			photo_chicun.setVisibility(View.GONE);
		}else if("4".equals(oneId) && "34".equals(twoId)){//围巾
			photo_bag_size.setVisibility(View.VISIBLE);
			photo_wanzhou.setVisibility(View.GONE);
			photo_chicun.setVisibility(View.GONE);
		}else{
			photo_bag_size.setVisibility(View.GONE);
			photo_wanzhou.setVisibility(View.GONE);
			photo_chicun.setVisibility(View.GONE);
		}
	}

	/**
	 * Does not call super; isSaveReleaseINfo decides whether and when the activity finishes.
	 */
	@Override
	public void onBackPressed() {
		isSaveReleaseINfo();
	}

	/**
	 * Routes every click. The photo_id values 0, 2, 3, 5, 6 and 9 given to JumpToLeiBie match the
	 * resultCode cases handled in onActivityResult.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.shuoming:
				// rale and maxFee here are the values loaded in onCreate, or their defaults.
				showDialogBuyOne(33, "服务费说明","平台收取商品成交价（即宝贝售价）"+rale+"的服务费，单件商品服务费最高"+maxFee+"元封顶。", "确定", "");
				break;
			case R.id.img_photo_back:
				isSaveReleaseINfo();
				break;
			case R.id.photo_layout_leibie:
				JumpToLeiBie(0, PhotoLeiBieRestructureActivity.class);
				break;
			case R.id.photo_layout_pinpai:
				if (oneId != null) {
					jumpMySet(11,MySetActivity.class);
				} else {
					Toast.makeText(getApplicationContext(), "请先选择类别！", Toast.LENGTH_LONG)
							.show();
				}
				break;
			case R.id.photo_layout_chengse:
				JumpToLeiBie(2, PhotoLeiBieRestructureActivity.class);
				break;
			case R.id.photo_layout_shiyong:
				JumpToLeiBie(3, PhotoLeiBieRestructureActivity.class);
			    break;
			case R.id.photo_layout_canshu:
				Intent intent;
				// In edit mode the parameter screen also receives goodsid; otherwise the category
				// id itself is passed as photo_id.
				if(goodsid!=null){//宝贝参数
					intent = new Intent(this, PhotoBabyActivity.class);
					Bundle bundle=new Bundle();
					bundle.putInt("photo_id", Integer.parseInt(oneId));
					bundle.putString("goodsid",goodsid);
					bundle.putSerializable("lieBieResult", lieBieResult);
					intent.putExtras(bundle);
					startActivityForResult(intent, 110);
				}else{
					if (oneId != null){
							JumpToLeiBie(Integer.parseInt(oneId), PhotoBabyActivity.class);
					}else {
						Toast.makeText(getApplicationContext(), "请先选择类别！", Toast.LENGTH_LONG).show();
					}
				}
				break;
		case R.id.photo_submit:
			// Submitting needs the isLogin preference and a bound phone number; without them the
			// login flow or phone binding (with tabIndex 6) is opened instead.
			if(Helper.getConfigBooleanPreference(mContext,"isLogin",false)){
				mConfig = AppConfig.getAppConfig(mAppContext);
				mUser = mConfig.getUser();
				if(mUser.getPhoneNumber()==null || TextUtils.isEmpty(mUser.getPhoneNumber())){
					ToastUtils.show(mContext,"您还没有绑定手机号，请先绑定手机号");
					intent=new Intent(mContext,BindingPhoneActivity.class);
					Bundle b = new Bundle();
					b.putInt("tabIndex",6);
					intent.putExtras(b);
					startActivity(intent);
				}else{
					submitInfo();
				}
			}else{
				goToLogin();
			}
			break;
		case R.id.photo_layout_sendtime:
			JumpToLeiBie(9, PhotoLeiBieRestructureActivity.class);
			break;
		case R.id.photo_layout_isfugu:
			JumpToLeiBie(5, PhotoLeiBieRestructureActivity.class);
			break;
		case R.id.imageView_checked:
			isSelectXieYi();
			break;
		case R.id.tv_checked:
			isSelectXieYi();
			break;
		case R.id.tv_xieyi:
			JumpImg(1);
			break;
		case R.id.photo_img_liuceng:
			JumpImg(0);
			break;
		case R.id.photo_layout_isbaoyou:
			JumpToLeiBie(6, PhotoLeiBieRestructureActivity.class);
			break;
		default:
			break;
		}
	}
	/**
	 * Flips the agreement tick and its icon; while it is off, submitInfo only shows a warning.
	 */
	private void isSelectXieYi() {
		if(isSelected){
			imageView_checked.setImageResource(R.drawable.common_icon_unselected);
			isSelected=false;
		}else{
			imageView_checked.setImageResource(R.drawable.common_icon_selected_write);
			isSelected=true;
		}

	}

	/**
	 * Toggles between fixed price "3" and trade "4", except in edit mode, where the type from the
	 * server is kept.
	 */
	private void isSelectSale() {
		if(tabIndex != 2){
			if(isSale){
				isSale=false;
				trans_type="3";
			}else{
				isSale=true;
				trans_type="4";
			}
		}
	}
	/**
	 * Only a new listing (tabIndex 1) offers to save a draft: each filled field goes into an
	 * EditBean and sets isInfo. In tabIndex 1 with nothing filled the screen just closes; in other
	 * modes the pictures are cleared first.
	 */
	private void isSaveReleaseINfo() {
		if(tabIndex == 1){
			EditBean bean=new EditBean();
			String desc = photo_desc.getText().toString();
			String buyingprice = photo_baby_money.getText().toString();
			String buy_price = photo_baby_buy.getText().toString();
			scate_name = tv_leibie_info.getText().toString();
			bagsize=photo_bag_size.getText().toString();
			wanzhou=photo_wanzhou.getText().toString();
			String photo_chengse_info = tv_chengse_info.getText()
					.toString();
			String photo_shiyong_info = tv_shiyong_info.getText()
					.toString();
			String photo_pinpai_info = tv_pinpai_info.getText().toString();
			String photo_isfugu_info = tv_isfugu_info.getText().toString();
			String photo_sendtime_info = tv_sendtime_info.getText().toString();
			String photo_isbaoyou_info = tv_isbaoyou_info.getText().toString();
			bean.setTabIndex(tabIndex);
			bean.setTrans_type(trans_type);
			// Since sendtimeid starts as "1", this check already sets isInfo, so the save prompt
			// appears unless a picker result left sendtimeid empty.
			if(sendtimeid!=null && sendtimeid.length() >0){
				isInfo=true;
				bean.setSendtime(photo_sendtime_info);
				bean.setSendtimeid(sendtimeid);
			}
			if(desc!=null && desc.length() >0){
				isInfo=true;
				bean.setGoods_name(desc);
			}
			if(buyingprice!=null && buyingprice.length() >0){
				isInfo=true;
				bean.setPh_price(buyingprice);
			}
			if(buy_price!=null && buy_price.length() >0){
				isInfo=true;
				bean.setOriginal_price(buy_price);
			}
			// The category is stored only as the set of oneId, twoId and label, and twoId decides
			// whether it is stored.
			if(twoId!=null && twoId.length() >0){
				isInfo=true;
				bean.setFirst_category_id(oneId);
				bean.setSecond_category_id(twoId);
				bean.setScate_name(scate_name);
			}
			if(bagsize!=null && bagsize.length() >0){
				isInfo=true;
				bean.setBagorwatchsize(bagsize);
			}
			if(wanzhou !=null && wanzhou.length() >0){
				isInfo=true;
				bean.setWanzhou(wanzhou);
			}
			if(goodsid != null && goodsid.length() >0){
				isInfo=true;
				bean.setGoodsid(goodsid);
			}
			if(color!=null && color.length() >0){
				isInfo=true;
				bean.setColour(color);
				bean.setColour_name(photo_chengse_info);
			}
			if(pinPaiId!=null && pinPaiId.length()>0){
				isInfo=true;
				bean.setBrand_id(pinPaiId);
				bean.setBrand_name(photo_pinpai_info);
			}

			if(isfugu!=null && isfugu.length()>0){
				isInfo=true;
				bean.setIsfuguid(isfugu);
				bean.setIsfugu_name(photo_isfugu_info);
			}
			if(renqun!=null && renqun.length() >0){
				isInfo=true;
				bean.setRenqun(renqun);
				bean.setRenqun_name(photo_shiyong_info);
			}
			if(isbaoyou!=null && isbaoyou.length() >0){
				isInfo=true;
				bean.setBaoyou(isbaoyou);
				bean.setBaoyou_name(photo_isbaoyou_info);
			}
			if (Bimp.drr.size()>0) {
				isInfo=true;
				bean.setPicArr(Bimp.drr);
			}
			if(isInfo){
				// The button in the negative slot, labelled 确定, saves the bean as "releaseinfo";
				// the one in the positive slot, labelled 取消, erases any saved draft. Both clear
				// the pictures and close.
				new AlertDialog.Builder(this)
						.setMessage(getResources().getString(R.string.issavereleaseinfo))
						.setNegativeButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										try {
											Helper.saveConfigStringPreference(PublishedRestructureActivity.this, "releaseinfo", bean);
											Bimp.clearBim();
											finish();
										} catch (IOException e) {
											e.printStackTrace();
										}

									}
								}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
										int which) {
						try {
							Helper.saveConfigStringPreference(PublishedRestructureActivity.this,"releaseinfo",null);
							Bimp.clearBim();
							finish();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}).create().show();
			}else{
				finish();
			}
		}else{
			Bimp.clearBim();
			finish();
		}
	}

	/**
	 * Checks the agreement, then the form in a fixed order, and toasts the first missing item;
	 * only a complete form is written to paramster and reaches the price confirmation, which
	 * starts the upload.
	 */
	private void submitInfo() {
		// The token is fetched once and reused by later submits.
		if (token == null) {
			token = ApiClient.getToken(((AppContext) getApplicationContext()));
		}
		String desc = photo_desc.getText().toString();
		String buyingprice = photo_baby_money.getText().toString();
		String buy_price = photo_baby_buy.getText().toString();
		bagsize = photo_bag_size.getText().toString();

		if (isSelected) {
			if (desc == null || desc.length() <= 0) {
				Toast.makeText(this, "请添加商品描述", Toast.LENGTH_LONG).show();
			}else if (desc.length() <=3) {
				Toast.makeText(this, "描述不能少于4字且不多于200字", Toast.LENGTH_LONG).show();
			}else if (Bimp.bmp.size()<=3) {
			Toast.makeText(this, "上传图片不得少于4张", Toast.LENGTH_LONG).show();
		}  else if (buyingprice == null || buyingprice.length() <= 0) {
			Toast.makeText(this, "请添加想卖价格", Toast.LENGTH_LONG).show();
		} else if (color == null || color.length() <= 0) {
			Toast.makeText(this, "请选择成色", Toast.LENGTH_LONG).show();
		} else if (renqun == null || renqun.length() <= 0) {
			Toast.makeText(this, "请选择适用人群",Toast.LENGTH_LONG).show();
			} else if (!isCanShu) {
				Toast.makeText(this, "请选择宝贝参数", Toast.LENGTH_LONG).show();
			} else if (isfugu == null || isfugu.length() <= 0) {
				Toast.makeText(this, "请选择是否复古", Toast.LENGTH_LONG).show();
			} else if (isbaoyou == null || isbaoyou.length() <= 0) {
				Toast.makeText(this, "请选择是否包邮", Toast.LENGTH_LONG).show();
			}else if (twoId == null || twoId.length() <= 0) {
				Toast.makeText(this, "请选择类别",Toast.LENGTH_LONG).show();
			} else if (pinPaiId == null || pinPaiId.length() <= 0) {
				Toast.makeText(this, "请选择品牌",Toast.LENGTH_LONG).show();
			}else {
			// These parameters are written before the size check below; when that check fails they
			// stay in paramster and are overwritten on the next try.
			paramster.put("token", token);
			paramster.put("desc", desc);
			paramster.put("isfugu", isfugu);
			paramster.put("postage", isbaoyou);
			paramster.put("price", buyingprice);
			paramster.put("colourid", color);
			paramster.put("fitgroup", renqun);
			paramster.put("trans_type",trans_type);
			if (buy_price != null && buy_price.length() > 0) {
				paramster.put("buy_price", buy_price);
			}
			paramster.put("fcateid", oneId);
			paramster.put("scateid", twoId);
			paramster.put("brandid", pinPaiId);
			paramster.put("sendtime", sendtimeid);

			if(photo_wanzhou.isShown()){
				String wan = photo_wanzhou.getText().toString();
				if(wan != null && !"".equals(wan)){
					paramster.put("wanzhou",wan);
				}
			}
				String  chima=null;
				String title=null;
			// Key and prompt follow bagSizeIsVisible: oneId "1" sends watchsize, while "2",
			// "3"/"20" and "4"/"34" send bagsize; a missing size only shows the prompt.
			if(photo_bag_size.isShown()){
				if("1".equals(oneId)){
					chima="watchsize";
					title="请添加表径";
				}else if("2".equals(oneId)){
					chima="bagsize";
					title="请添加包包尺寸";
				}else if("3".equals(oneId) && "20".equals(twoId)){
					chima="bagsize";
					title="请添加手镯尺寸";
				}else if("4".equals(oneId) && "34".equals(twoId)){
					chima="bagsize";
					title="请添加围巾尺寸";
				}
				if(bagsize != null && bagsize.length() >0){
					paramster.put(chima,bagsize);
					showPricePop();
				}else{
					Toast.makeText(this, title, Toast.LENGTH_LONG).show();
				}
			}else{
				// With the bag-size field hidden, a shown photo_chicun (category "4"/"32") must be
				// filled and is sent as bagsize; with neither shown no size is needed.
				if (photo_chicun.isShown()){
					chicun=photo_chicun.getText().toString();
					if(chicun != null && !"".equals(chicun)) {
						paramster.put("bagsize", chicun);
						showPricePop();
					}else{
						ToastUtils.show(mAppContext,"请填写尺寸");
					}
				}else{
					showPricePop();
				}
			}
		}
		} else {
			ToastUtils.show(getApplicationContext(), "你还没同意示例奢侈品售卖协议");
		}
		
	}
	/**
	 * PNG is lossless, so the quality argument 100 has no effect and the bytes hold the full
	 * bitmap.
	 */
	public byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}
	/**
	 * On a worker thread, walks the pictures in order, keeps URLs that start with http and uploads
	 * every other picture under a new random key. It builds mykey as the comma-joined list in
	 * picture order, and the outcome reaches the handler as message 200.
	 */
	private void sendToQiNiu() { // 上传图片至七牛
		new Thread(new Runnable( // 线程启动
				) {
			public void run() {
				if (uploadManager == null)
					uploadManager = new UploadManager();
				IsLocal = false;
				// pending starts at 1 for the loop itself: each started upload adds one, each
				// callback and the end of the loop remove one, so early callbacks cannot reach
				// zero while uploads are still being started.
				final AtomicInteger pending = new AtomicInteger(1);
				final AtomicBoolean failed = new AtomicBoolean(false);
				for (int i = 0; i < Bimp.bmp.size(); i++) {
					String path = Bimp.drr.get(i);
					// A remote picture keeps its URL: a remote first picture and a local second
					// give mykey "remote-url,prefix+key".
					if(path.startsWith("http")){
						if (i == Bimp.bmp.size() && i > 0) {
							mykey = mykey + path;
						} else {
							if (i == 0) {
								mykey =path;
							} else {
								mykey = mykey + "," + path;
							}
						}
						// When every picture is remote, the last one sends 200 directly with
						// qiNiuSend true, since no upload callback will follow.
						if (i + 1 == Bimp.bmp.size()) {
							isOk = true;
							if (!IsLocal) {
								Message msg = new Message();
								msg.what =200;
								qiNiuSend = true;
								handler.sendMessage(msg);
							}
						}
					}else{
						// IsLocal is reset at the start of each upload run, so once one local
						// image is seen it stays set for the rest of that run.
						IsLocal = true;
						// 图片逐张取出
						Bitmap b = Bimp.bmp.get(i);
						// The same key is given to the upload and appended to the fixed prefix in
						// mykey, so each entry ends with its upload key.
						String keys = getRandomFileName();
						String send_Bitmap = "https://img.cdn.example/"
								+ keys;
						if (i == Bimp.bmp.size() && i > 0) {
							mykey = mykey + send_Bitmap;
						} else {
							if (i == 0) {
								mykey = send_Bitmap;
							} else {
								mykey = mykey + "," + send_Bitmap;
							}
						}

						// isOk is set once the loop has ended and every upload callback has
						// arrived.
						pending.incrementAndGet();
						// Sends the bitmap as PNG bytes with the token from message 119; the
						// callbacks may run while the loop continues, so they share only the
						// atomic counter and flag.
						uploadManager.put(Bitmap2Bytes(b), keys,
								qiniuToken, new UpCompletionHandler() {
									@Override
									public void complete(String key, ResponseInfo info, JSONObject response) {
										if (!info.isOK()) {
											failed.set(true);
										}
										onUploadDone(pending, failed);
									}
								}, null);
					}

				}
				// Removes the loop's own count; it runs only when uploads were started, because
				// the all-remote path has already sent its message.
				if (IsLocal) {
					onUploadDone(pending, failed);
				}

			}
		}

		).start();

	}

	/**
	 * The call that brings pending to zero is the only one that records the result and posts 200;
	 * a failed upload makes qiNiuSend false, and the handler then shows a failure toast instead of
	 * submitting.
	 */
	private void onUploadDone(AtomicInteger pending, AtomicBoolean failed) {
		if (pending.decrementAndGet() == 0) {
			qiNiuSend = !failed.get();
			isOk = true;
			Message msg = new Message();
			msg.what = 200;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Opens a picker with photo_id naming the field and the current LieBieResult; request code 110
	 * is not checked on return, since resultCode selects the field.
	 */
	private void JumpToLeiBie(int position,Class<?> aClass) {
		Intent intent = new Intent(this, aClass);
		Bundle bundle = new Bundle();
		bundle.putInt("photo_id", position);
		bundle.putSerializable("lieBieResult", lieBieResult);
		intent.putExtras(bundle);
		startActivityForResult(intent, 110);
	}

	/**
	 * Opens a screen with fromactivity set to the given code and request code 110, without a
	 * LieBieResult.
	 */
	private void jumpMySet(int position,Class<?> aClass) {
		Intent intent = new Intent(this, aClass);
		Bundle bundle = new Bundle();
	bundle.putInt("fromactivity",position);
		intent.putExtras(bundle);
		startActivityForResult(intent, 110);
	}

	/**
	 * Shows an image screen; tv_xieyi passes img_id 1 and photo_img_liuceng passes 0.
	 */
	private void JumpImg(int id) {
		Intent intent = new Intent(PublishedRestructureActivity.this, PhotoImageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("img_id", id);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * The key is an eight-digit yyyyMMdd date followed by a number from 10000 to 99999.
	 * nextDouble() is below 1, so the product stays under 90000 and the cast floors it. A random
	 * UUID without dashes follows, so two uploads do not draw the same key.
	 */
	public static String getRandomFileName() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		Date date = new Date();
		String str = simpleDateFormat.format(date);
		Random random = new Random();
		int rannum = (int) (random.nextDouble() * (99999 - 10000 + 1)) + 10000;
		return str + rannum + UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * Dismisses only a visible, resumed fragment; dismissAllowingStateLoss avoids the
	 * IllegalStateException a plain dismiss raises after state has been saved.
	 */
	@Override
	public void dismissDialog(DialogFragment fragment) {
		if (fragment != null && !fragment.isHidden() && fragment.isResumed()) {
			fragment.dismissAllowingStateLoss();
		}
	}

	/**
	 * Full-screen sheet for adding a picture by camera or album. Each button acts only when
	 * isPerissions returns true; when permissions are missing they are requested, and another tap
	 * is needed once they are granted.
	 */
	@SuppressLint("HandlerLeak")
	public class PopupWindows extends PopupWindow {
		@SuppressWarnings("deprecation")
		public PopupWindows(Context mContext,View parent) {
			try {
				View view = View.inflate(mContext, R.layout.item_popupwindows,null);
				view.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.fade_ins));
				LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
				ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.push_bottom_in_2));
				setWidth(LayoutParams.FILL_PARENT);
				setHeight(LayoutParams.FILL_PARENT);
				// A background drawable is set so that outside touches and back can dismiss the
				// popup on older platform versions.
				setBackgroundDrawable(new BitmapDrawable());
				setFocusable(true);
				setOutsideTouchable(true);
				setContentView(view);
				showAtLocation(parent, Gravity.BOTTOM, 0, 0);
				update();
				Button item_popupwindows_Photo = (Button) view.findViewById(R.id.item_popupwindows_Photo);
				Button item_popupwindows_Camera = (Button) view.findViewById(R.id.item_popupwindows_camera);
				Button item_popupwindows_cancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
				item_popupwindows_Camera.setOnClickListener(new OnClickListener() {
						@TargetApi(Build.VERSION_CODES.M)
						public void onClick(View v) {
							if (isPerissions()) {
								photo();
								dismiss();
							}
						}
					});

				item_popupwindows_Photo.setOnClickListener(new OnClickListener() {
					@TargetApi(Build.VERSION_CODES.LOLLIPOP)
					@Override
					public void onClick(View v) {
						if (isPerissions()) {
					Intent intent=new Intent(PublishedRestructureActivity.this,TestPicActivity.class);
							startActivity(intent);

							dismiss();
						}
					}

				});
				item_popupwindows_cancel.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							dismiss();
						}
				});

			} catch (Exception e) {
			}
		}
	}
	/**
	 * 显示拍照步骤
	 */
	@SuppressLint("HandlerLeak")
	public class PopupHowCamera extends PopupWindow {
		/**
		 * Shows the photo how-to layout full screen; only its close icon or an outside touch
		 * dismisses it.
		 */
		@SuppressWarnings("deprecation")
		public PopupHowCamera(Context mContext,View parent) {
			try {
				View view = View.inflate(mContext, R.layout.item_popuphowcamera,null);
				view.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.fade_ins));
				setWidth(LayoutParams.FILL_PARENT);
				setHeight(LayoutParams.FILL_PARENT);
				setBackgroundDrawable(new BitmapDrawable());
				setFocusable(true);
				setOutsideTouchable(true);
				setContentView(view);
				showAtLocation(parent, Gravity.BOTTOM, 0, 0);
				update();
				ImageView img_howphotodelte= (ImageView) view.findViewById(R.id.img_howphotodelte);
				img_howphotodelte.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Restores the camera file path, then builds the handler before Init and Init before
	 * GetIntent, because each later step uses what the earlier one creates.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			path = savedInstanceState.getString("imagePath", "");
		}
		setContentView(R.layout.activity_selectimg);
		initHandler();
		// Stored rate and cap under "pushgoodpushrate" and "pushgoodmaxfee" replace the "5%" and
		// "5000" defaults only when non-empty.
		if (!SharedPreferenceUtil.getString(mContext, "pushgoodpushrate").equals("")){
			rale = SharedPreferenceUtil.getString(mContext, "pushgoodpushrate");
		}
		if (!SharedPreferenceUtil.getString(mContext, "pushgoodmaxfee").equals("")){
			maxFee = SharedPreferenceUtil.getString(mContext, "pushgoodmaxfee");
		}
		Init();
		GetIntent();
		// The "time" value in publish.txt stays 0 until the first-run fee notice is confirmed, so
		// the notice shows on each entry until then.
		sp = getSharedPreferences("publish.txt", Context.MODE_PRIVATE);
		boolean first = (sp.getInt("time", 0) == 0);  //是否第一次进入
		if(first){//第一次进来为true
			PonhuDialog.Builder builder=new PonhuDialog.Builder(mContext);
			builder.setTitle("友情提示");
			builder.setMessage("卖家上传商品交易成功后，平台收取商品成交价（即宝贝售价）"+rale+"的服务费，单件商品服务费最高"+maxFee+"元封顶。\n鉴定未通过，或商品缺货未下架被用户拍下导致退款的，按卖家上传商品价格扣1%手续费。");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							SharedPreferences.Editor editor = sp.edit(); //打开编辑模式
							editor.putInt("time",1);  //时间存储为1
							editor.commit();  //提交
							dialog.dismiss();
							}
			});
			builder.create().show();
		}
	}
	/**
	 * On Android 6 and later, collects the camera and storage permissions not yet granted and
	 * requests them with code 1, returning false; below 6 the list stays empty and the method
	 * returns true.
	 */
	private boolean isPerissions() {

		//6.0才用动态权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			mPermissionList.clear();
			for (int i = 0; i < permissions.length; i++) {
				if (ContextCompat.checkSelfPermission(mContext, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
					mPermissionList.add(permissions[i]);
				}
			}
		}
		if (mPermissionList.isEmpty()) {
			return true;
		} else {
			ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
			//请求权限方法
			return false;
		}
	}
	/**
	 * 需要进行检测的权限数组
	 */
	String[] permissions = {
			Manifest.permission.CAMERA,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE

	};
	/**
	 * Rebuilt on each isPerissions call from the permissions array above.
	 */
	List<String> mPermissionList = new ArrayList<>();
	boolean mShowRequestPermission = true;//用户是否禁止权限
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A denial that can still show a rationale ends the loop at once. The settings dialog is
		// built once, for the first permission refused for good.
		if (requestCode == 1) {
			boolean hinted = false; // the settings hint shows once, for the first permission refused for good
			for (int i = 0; i < grantResults.length; i++) {
				if(grantResults[i] != PackageManager.PERMISSION_GRANTED){
					if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
						return;
					} else {
						//只要有一个权限禁止，弹出提示框，引导去设置
						if(!hinted) {
							hinted = true;
							DialogDoubleLineOneBtnIsCanCancel.Builder builder = new DialogDoubleLineOneBtnIsCanCancel.Builder(mContext);
							builder.setTitle("暂无权限访问您的相机、相册", "请前往 “设置” - “权限” - “相机”、“相册” 选项中，允许示例奢侈品访问您的相机、相册");
							builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							builder.setNegativeButton("去设置", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									//引导用户到设置中去进行设置
									Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
									intent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
									startActivity(intent);
									dialog.dismiss();
								}
							});
							builder.create().show();
						}
						mShowRequestPermission = false;
					}
				}
			}
			delayEntryPage();

		}
	}
	private void delayEntryPage() {
	}

	private void judgePermission() {
		ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);//请求权限方法
	}
	private SharedPreferences sp;

	@Override
	protected void onStart() {
		super.onStart();
	}
	/**
	 * Redraws the grid from Bimp when the user returns from another screen, such as the album or
	 * preview, which may have changed the shared lists.
	 */
	@Override
	protected void onRestart() {
		adapter.update();
		super.onRestart();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the camera file path across recreation; onCreate reads it back under the same key.
		outState.putString("imagePath", path);
	}

	/**
	 * @param urlpath
	 * @return Bitmap
	 * @Description 根据网址获取网络图片
	 */
	public Bitmap returnBitMap(String urlpath) {
		// Blocking download that must run off the main thread, where Android raises
		// NetworkOnMainThreadException; returns null when an IOException occurs or the data does
		// not decode.
		URL url = null;
		Bitmap bitmap = null;
		try {
			url = new URL(urlpath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream in = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Shows the entered price in a full-screen confirm popup. Cancelling only closes it and keeps
	 * the filled paramster; confirming shows progress and starts sendToQiNiu.
	 */
	private void showPricePop() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.pop_push_good_priceokno, null);
		view.setBackgroundColor(Color.parseColor("#10FFFFFF")); //设置背景透明
		PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//创建一个PopupWindow
		window.setFocusable(true);
		window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		//显示在界面的位置
		window.showAtLocation(all_v, Gravity.CENTER, 0, 0);
		//设置按钮点击事件
		TextView push_btn_cannel = (TextView) view.findViewById(R.id.push_btn_cannel);
		TextView push_btn_sure = (TextView) view.findViewById(R.id.push_btn_sure);
		TextView contenttextvalue = (TextView) view.findViewById(R.id.content_textvalue);
		TextView price_value = (TextView) view.findViewById(R.id.price_value);
		price_value.setTypeface(Typeface.createFromAsset(PublishedRestructureActivity.this.getAssets(), "fonts/dinalternatebold.ttf"));
		price_value.setText(photo_baby_money.getText().toString());
		push_btn_cannel.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				window.dismiss();
			}});
		push_btn_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v){
				window.dismiss();
				showDialog(getString(R.string.photo_submit));
				sendToQiNiu();
			}
		});
	}

	/**
	 * 跳转登录界面.
	 */
	private void goToLogin() {
		// Shows the token-failure text, then starts the AuthArouseUtil login flow with request
		// code 1001.
		String errmsg = mContext.getResources().getString(R.string.accesstoken_fail);
		ToastUtils.show(mContext, errmsg);
		AuthArouseUtil.uverifyUtil((Activity) PublishedRestructureActivity.this,1001,-1,-1,-1,"",2);
	}
	//将百分比 转化为小数数点
	private double  baifenbiToInt() throws  ParseException {
		// Percent parsing divides by 100, so "5%" yields 0.05; a rale that is not a percentage
		// raises ParseException, which callers catch and answer with 5%.
		return (Double) NumberFormat.getPercentInstance().parse(rale);
	}

	/**
	 * Defaults for the service-fee rate and cap. onCreate replaces them from preferences, and they
	 * feed the fee dialogs and the price-minus-fee field.
	 */
	private String rale = "5%";
	private  String maxFee = "5000";

}
