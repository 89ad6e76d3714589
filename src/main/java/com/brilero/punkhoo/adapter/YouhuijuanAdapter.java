/*
 * Binds a list of coupon beans to rows of R.layout.item_youhuijuan. Each row's background comes
 * from the list-wide type given to the constructor, and which text fields show comes from the
 * coupon's own type code. Each row has a collapsible explanation list that its sysm_btn toggles. A
 * click on the main block routes coupon codes "7", "6", "1" and "5" to different screens, but only
 * when the list-wide type is 1. The user record is read once from AppConfig at construction and
 * reused by the jump helpers.
 */
package com.brilero.punkhoo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.BindingPhoneActivity;
import com.brilero.punkhoo.activity.GoodsForCouponActivity;
import com.brilero.punkhoo.activity.MainNewImageTabActivity;
import com.brilero.punkhoo.activity.MaterialEvaluationActivity;
import com.brilero.punkhoo.bean.MyYHQListBean;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.uverify.AuthArouseUtil;
import com.brilero.punkhoo.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表
 * 
 */
public class YouhuijuanAdapter extends BaseAdapter{
	//上下文
	private Context context;
	/**
	 * Kept apart from context because the one-tap login call in JumpToSWJD needs an Activity, not
	 * just a Context.
	 */
	private Activity activity;
	//数据源
	private List<MyYHQListBean.ListBean> list;
	private AppContext mAppContext;
	private AppConfig mConfig;
	private PhUser mUser;
	/**
	 * List-wide mode: 1 picks the active backgrounds and enables the click routes, 2 and 3 pick
	 * other backgrounds and make block clicks do nothing, and any other value keeps the layout's
	 * default background.
	 */
	private	int type;
	public YouhuijuanAdapter(Activity activity ,Context context,List<MyYHQListBean.ListBean> list,int type){
		this.context = context;
		this.activity=activity;
		this.list = list;
		this.type=type;
		// The application context must be an AppContext, or the cast throws ClassCastException and
		// the adapter cannot be built.
		mAppContext = (AppContext) context.getApplicationContext();
		mConfig = AppConfig.getAppConfig(mAppContext);
		mUser = mConfig.getUser();
	};
	
	@Override
	public int getCount() {
		// The list given to the constructor must not be null, since its size is read directly.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Every call inflates a new row with a new holder, and convertView is never read, so no
		// visibility or text set for an earlier row carries over into this one.
		final ViewHolder holder = new ViewHolder();
		final View view = LayoutInflater.from(context).inflate(R.layout.item_youhuijuan,null);
		//获取内部控件
		holder.money = (TextView) view.findViewById(R.id.money);//优惠券的钱
		holder.desc = (TextView)view.findViewById(R.id.desc);//满减优惠券的
		holder.use = (TextView)view.findViewById(R.id.fanwei);//优惠券名字
		holder.remark=(TextView)view.findViewById(R.id.remark);//优惠券的备注
		holder.remark2 = (TextView)view.findViewById(R.id.remark2);//备注2
		holder.sysm_icon=(ImageView)view.findViewById(R.id.sysm_icon);//使用说明按钮
		holder.sysm_desc=(ListViewForScrollView)view.findViewById(R.id.sysm_desc);//使用说明
		holder.sysm_btn=(RelativeLayout)view.findViewById(R.id.sysm_btn);//使用说明按钮
		holder.day= (TextView) view.findViewById(R.id.day);//剩余时间
		holder.item_top_view =(TextView)view.findViewById(R.id.item_top_view);//上分割线
		holder.tiyanquan_text=(TextView)view.findViewById(R.id.tiyanquan_text);//鉴定券 描述
		holder.ll = (LinearLayout)view.findViewById(R.id.ll);//上面的layout
		holder.price_all=(LinearLayout)view.findViewById(R.id.price_all);
		view.setTag(holder);
		//给view设置数据
		final  MyYHQListBean.ListBean coupon = list.get(position);
		//当前条目的size
		int size= AndroidScreenProperty.getAndroiodScreenWidth(context)-30;
		// The block width is the screen width less 30, so a 1080-pixel screen gives 1050;
		// LogUtils.setImageMatchScreenWidth derives the matching height from that same width.
		LinearLayout.LayoutParams mrLayoutParams=(LinearLayout.LayoutParams)holder.ll.getLayoutParams();
		mrLayoutParams.height=LogUtils.setImageMatchScreenWidth(360,1113,
				AndroidScreenProperty.getAndroiodScreenWidth(context)-30,4);
		mrLayoutParams.width=size;
		holder.ll.setLayoutParams(mrLayoutParams);
		// Only the first row shows the top divider, so the divider appears once above the whole
		// list.
		if(position ==0){
			holder.item_top_view.setVisibility(View.VISIBLE);
		}else{
			holder.item_top_view.setVisibility(View.GONE);
		}
		//使用说明描述 适配器
		if(coupon.getExplain()!=null){
			// An empty explanation list is handled the same way as a null one below: an empty
			// CouponDescAdapter is set, and both the toggle button and the list are hidden.
			if (coupon.getExplain().size()==0){
				holder.sysm_icon.setBackgroundResource(R.drawable.open_down_icon);
				ArrayList<String> list =new ArrayList<String>();
				holder.sysm_desc.setAdapter(new CouponDescAdapter(context, list));//优惠券描述适配器
				holder.sysm_btn.setVisibility(View.GONE);
				holder.sysm_desc.setVisibility(View.GONE);
			}else{
				// With entries, the button shows but the list starts collapsed under the down
				// arrow; the sysm_btn listener below expands it.
				holder.sysm_icon.setBackgroundResource(R.drawable.open_down_icon);
				holder.sysm_btn.setVisibility(View.VISIBLE);
				holder.sysm_desc.setVisibility(View.GONE);
				holder.sysm_desc.setAdapter(new CouponDescAdapter(context, coupon.getExplain()));//优惠券描述适配器	
			}
		}else {
			holder.sysm_icon.setBackgroundResource(R.drawable.open_down_icon);
			ArrayList<String> list =new ArrayList<String>();
			holder.sysm_desc.setAdapter(new CouponDescAdapter(context, list));//优惠券描述适配器
			holder.sysm_btn.setVisibility(View.GONE);
			holder.sysm_desc.setVisibility(View.GONE);
		}
		//判断当前Type
		if(type==1){
			// Under type 1, code "7" gets its own background and every other code gets the plain
			// active one.
			if(coupon.getType().equals("7")){
				holder.ll.setBackgroundResource(R.drawable.me_coupon_ty);
			}else{
				holder.ll.setBackgroundResource(R.drawable.me_coupon);
			}
		}else if(type==2){
			holder.ll.setBackgroundResource(R.drawable.me_coupon_used);
		}else if(type==3){
			holder.ll.setBackgroundResource(R.drawable.me_time_coupon_used);
		}
		// Each code from "1" to "7" sets the amount and chooses which of desc, remark, remark2,
		// price_all and tiyanquan_text show. An unknown code leaves money unset and hides all but
		// remark2. getType() must not be null, because equals is called on it here and in each
		// branch.
		if(coupon.getType().equals("1")){//维修保养
			holder.money.setText(coupon.getWn_money());
			holder.desc.setVisibility(View.GONE);
			holder.remark.setVisibility(View.GONE);
			holder.remark2.setVisibility(View.VISIBLE);
			holder.price_all.setVisibility(View.VISIBLE);
			holder.tiyanquan_text.setVisibility(View.GONE);
			
		}else if(coupon.getType().equals("2")){//鉴定
			holder.money.setText(coupon.getWn_money());
			holder.desc.setVisibility(View.GONE);
			// When remark is null for codes "2", "3" or "5", remark and remark2 keep whatever
			// visibility the inflated layout gives them.
			if(coupon.getRemark()!=null){
				holder.remark2.setVisibility(View.GONE);
				holder.remark.setVisibility(View.VISIBLE);
				holder.remark.setText(coupon.getRemark());	
			}
			holder.price_all.setVisibility(View.VISIBLE);
			holder.tiyanquan_text.setVisibility(View.GONE);
		}else if(coupon.getType().equals("3")){//商品
			holder.money.setText(coupon.getWn_money());
			holder.desc.setVisibility(View.GONE);
			if(coupon.getRemark()!=null){
				holder.remark.setVisibility(View.VISIBLE);
				holder.remark2.setVisibility(View.GONE);
				holder.remark.setText(coupon.getRemark());
			}
			holder.price_all.setVisibility(View.VISIBLE);
			holder.tiyanquan_text.setVisibility(View.GONE);
		}else if(coupon.getType().equals("4")){//未定
			holder.money.setText(coupon.getWn_money());
			holder.desc.setVisibility(View.GONE);
			holder.remark.setVisibility(View.GONE);
			holder.remark2.setVisibility(View.VISIBLE);
			holder.price_all.setVisibility(View.VISIBLE);
			holder.tiyanquan_text.setVisibility(View.GONE);
		}else if(coupon.getType().equals("5")){//定向满减
			holder.money.setText(coupon.getWn_money());
			holder.desc.setVisibility(View.VISIBLE);
			if(coupon.getRemark()!=null){
				holder.remark2.setVisibility(View.GONE);
				holder.remark.setVisibility(View.VISIBLE);
				holder.remark.setText(coupon.getRemark());
			}			
			// desc is shown and filled with man_money only for code "5".
			holder.desc.setText(coupon.getMan_money());
			holder.price_all.setVisibility(View.VISIBLE);
			holder.tiyanquan_text.setVisibility(View.GONE);
		}else if(coupon.getType().equals("6")){//商务鉴定
			holder.money.setText(coupon.getWn_money());
			holder.desc.setVisibility(View.GONE);
			holder.remark.setVisibility(View.GONE);
			holder.remark2.setVisibility(View.VISIBLE);
			holder.tiyanquan_text.setVisibility(View.GONE);
			holder.price_all.setVisibility(View.VISIBLE);
		}else if(coupon.getType().equals("7")){//商务专属体验鉴定券
			holder.money.setText(coupon.getWn_money());
			holder.desc.setVisibility(View.GONE);
			holder.remark.setVisibility(View.GONE);
			holder.remark2.setVisibility(View.VISIBLE);
			holder.tiyanquan_text.setVisibility(View.VISIBLE);
			// Code "7" hides the price block and shows the tiyanquan_text line in its place.
			holder.price_all.setVisibility(View.GONE);
		}else{
			holder.tiyanquan_text.setVisibility(View.GONE);
			holder.desc.setVisibility(View.GONE);
			holder.remark.setVisibility(View.GONE);
			holder.remark2.setVisibility(View.VISIBLE);
			holder.price_all.setVisibility(View.GONE);
		}
		holder.use.setText(coupon.getName());//优惠券名称
		// Start and end are joined by a hyphen, so values "A" and "B" display as "A-B".
		holder.day.setText(coupon.getStime()+"-"+coupon.getEtime());//优惠券有效期
		holder.sysm_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The toggle reads the list's current visibility through LogUtils.isVisible and
				// swaps the arrow icon to match the new state.
				if(LogUtils.isVisible(holder.sysm_desc)){
					holder.sysm_icon.setBackgroundResource(R.drawable.open_down_icon);
					holder.sysm_desc.setVisibility(View.GONE);
				}else{
					holder.sysm_icon.setBackgroundResource(R.drawable.open_up_icon);				
					holder.sysm_desc.setVisibility(View.VISIBLE);					
				}
			}
		});
		// Codes other than "7", "6", "1" and "5" do nothing on click, and so does every click when
		// the list-wide type is 2 or 3.
		holder.ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (type==1){
					if(coupon.getType().equals("7")){//商务专属体验鉴定券
						// Opens MainNewImageTabActivity with a title, an h5url page address and a
						// tabIndex in the bundle, the same keys jumptoWXBY uses.
						Intent intent=new Intent(context, MainNewImageTabActivity.class);
						Bundle bd=new Bundle();
						bd.putString("title", "权威鉴定");
						bd.putString("h5url", "http://wap.shop.example/webapp/appraiser.html#/appraiser/community?channelid=1");
						bd.putInt("tabIndex", 26);
						intent.putExtras(bd);
						context.startActivity(intent);
					}else if(coupon.getType().equals("6")){//商务鉴定
						JumpToSWJD();
					}else if(coupon.getType().equals("1")){//维修保养
						jumptoWXBY();
					}else if(coupon.getType().equals("5")){//定向满减券，跳转到指定商品
						// The coupon's prid is passed under the couponId key so the next screen
						// can list the goods for that coupon.
						Intent i=new Intent(context, GoodsForCouponActivity.class);
						i.putExtra("couponId",coupon.getPrid());
						context.startActivity(i);
					}

				}


			}
		});
		return view;
	}

	/**
	 * A null id or token falls back to an empty string, so with no token the page address still
	 * ends in "&token=". mUser must not be null here, because it was fetched once in the
	 * constructor.
	 */
	private void jumptoWXBY() {
		String mUid = "";
		String mToken = "";
		if (mUser.getId() != null) {
			mUid = mUser.getId();
		}
		if (mUser.getToken() != null) {
			mToken = mUser.getToken();
		}
		Intent intent=new Intent(context, MainNewImageTabActivity.class);
		Bundle bd=new Bundle();
		bd.putString("title", "维修保养");
		bd.putString("h5url", "https://m.shop.example/Conserve/yanghu?os=3" + "&token=" + mToken);
		bd.putInt("tabIndex", 17);
		intent.putExtras(bd);
		context.startActivity(intent);
	}

	@SuppressLint("WrongConstant")
	private void JumpToSWJD() {
		// Login state comes from a stored boolean preference that defaults to false when it has
		// never been set.
		boolean isLogin = Helper.getConfigBooleanPreference(context, "isLogin", false);
		if(isLogin){//登录状态
			// A user who is logged in with a non-empty phone number goes straight to
			// MaterialEvaluationActivity; otherwise a toast is shown and BindingPhoneActivity
			// opens with tabIndex 2.
			if(mUser.getPhoneNumber()!=null&&!TextUtils.isEmpty(mUser.getPhoneNumber())){
				Intent mIntent=new Intent(context, MaterialEvaluationActivity.class);
				context.startActivity(mIntent);
			}else{
				ToastUtils.show(context,"您还没有绑定手机号，请先绑定手机号");
				Intent mIntent=new Intent(context, BindingPhoneActivity.class);
				Bundle bd=new Bundle();
				bd.putInt("tabIndex", 2);
				mIntent.putExtras(bd);
				context.startActivity(mIntent);
			}
		}else{//未登录状态
			// A user who is not logged in is handed to AuthArouseUtil.uverifyUtil with the stored
			// activity; the numeric and string arguments are passed through as they are.
			AuthArouseUtil.uverifyUtil(activity, 1001, -1, -1, -1, "",1);
		}
	}
	
	@SuppressLint("NewApi")
	private void jumpToNextActivity(Class<?> classname,int type){
		Intent intent = new Intent(context, classname);
		Bundle bundle = new Bundle();
		bundle.putInt("type",type);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	/**
	 * Holds the looked-up views of one row so the click listeners can reach them; it is also
	 * stored as the row's tag.
	 */
	class ViewHolder{
		TextView money,desc,use,remark,remark2,day,item_top_view,tiyanquan_text;
		private LinearLayout ll;
		private LinearLayout price_all;
		private RelativeLayout sysm_btn;
		private ImageView sysm_icon;//使用说明 图标
		private ListViewForScrollView sysm_desc;//使用说明
	}
}
