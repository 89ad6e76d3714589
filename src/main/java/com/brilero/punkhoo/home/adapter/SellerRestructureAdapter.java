/*
 * Binds a list of Seller objects to rows showing name, fan count, goods count, head image and a
 * follow label. Tapping the label checks the login preference and the user's phone number, then
 * posts a follow request through ApiClientNew with a handler made for that row's seller. When such
 * a handler receives message 120, it flips the seller's focus text based on the reply string,
 * redraws the list and shows the reply as a toast. The list is kept by reference, not copied.
 */
package com.brilero.punkhoo.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.BindingPhoneActivity;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.bean.Seller;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.uverify.AuthArouseUtil;
import com.brilero.punkhoo.view.CircularImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SellerRestructureAdapter extends BaseAdapter {
    private Context context;
    private Activity activity;
    private List<Seller> list;
    public ImageLoader mImageLoader;
    private AppContext mAppContext;

    /**
     * Position of the row whose follow request was sent last. A reply delivered to the shared
     * handler updates this row; each row's request gets its own handler bound to that row's seller.
     */
    public int i;
    /**
     * Built once in the constructor from followHandler(null), so replies it receives have no bound
     * seller and fall back to the row at i.
     */
    public AppHandler handler;
    public AppConfig mConfig;
    public PhUser mUser;

    public SellerRestructureAdapter(Activity activity, Context context, List<Seller> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;
        mImageLoader = ImageLoader.getInstance();
        mAppContext = (AppContext) context.getApplicationContext();
        mConfig = AppConfig.getAppConfig(mAppContext);
        // The user is read once here; the phone-number check in getView uses this same object.
        mUser = mConfig.getUser();
        initHandler();
    }

    private void initHandler() {
        handler = followHandler(null);
    }

    /**
     * Returns a handler that, on message 120, toggles the focus text of target, or of list.get(i)
     * when target is null. super.dispatchMessage runs first, so AppHandler's own handling comes
     * before this switch.
     */
    private AppHandler followHandler(final Seller target) {
        return new AppHandler(activity,context) {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                switch (msg.what) {
                    case 120:
                        String reStr = (String) msg.obj;
                        // A reply containing "取消" anywhere sets the label to "关注"; any other reply
                        // sets "取消关注". For example, a reply of "取消" gives index 0, so the label
                        // becomes "关注".
                        int index = reStr.indexOf("取消");
                        Seller s = target != null ? target : list.get(i);
                        if (index != -1) {
                            s.setFocus("关注");
                        } else {
                            s.setFocus("取消关注");
                        }
                        // getView reads getFocus on each bind, so redrawing is what makes the new
                        // label appear.
                        notifyDataSetChanged();
                        ToastUtils.show(context,reStr);
                        break;
                }
            }
        };
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Seller getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup group) {
        ViewHolder mHolder;
        // A view is inflated, and its child views cached in a ViewHolder tag, only when there is
        // no recycled convertView.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_seller, null);
            mHolder = new ViewHolder();
            mHolder.mViewName = (TextView) convertView.findViewById(R.id.textView_seller_name);
            mHolder.mViewFans = (TextView) convertView.findViewById(R.id.textView_fans);
            mHolder.mViewBaby = (TextView) convertView.findViewById(R.id.textView_baby);
            mHolder.mViewCare = (TextView) convertView.findViewById(R.id.textView_call);
            mHolder.mImageHeadPic = (CircularImage) convertView.findViewById(R.id.seller_headpic);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        final Seller seller = getItem(position);
        mHolder.mViewName.setText(seller.getU_name());
        mHolder.mViewFans.setText("粉丝   "+ seller.getFuns());
        mHolder.mViewBaby.setText("宝贝   " + seller.getGoodsnums());
        mHolder.mViewCare.setText(seller.getFocus());
        mImageLoader.displayImage(seller.getU_head(),mHolder.mImageHeadPic,mAppContext.getOptions(1));

        // A new listener is set on every bind, so a recycled view acts on the seller now at this
        // position rather than the one it showed before.
        mHolder.mViewCare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Three outcomes: not logged in goes to AuthArouseUtil; logged in with no phone
                // number opens BindingPhoneActivity with tabIndex 7; otherwise the follow request
                // is sent.
                if(Helper.getConfigBooleanPreference(context, "isLogin", false)){
                    if (mUser.getPhoneNumber() == null || TextUtils.isEmpty(mUser.getPhoneNumber())) {
                        ToastUtils.show(context, "您还没有绑定手机号，请先绑定手机号");
                        Intent intent = new Intent(context, BindingPhoneActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("tabIndex", 7);
                        intent.putExtras(mBundle);
                        context.startActivity(intent);

                    }else {
                        // The handler is bound to this seller, so its reply updates this seller
                        // even if other rows are tapped before it arrives; i is still recorded for
                        // the shared handler.
                        ApiClientNew.postMyBuyInfoIsAttention((AppContext) context.getApplicationContext(),
                                seller.getId(), followHandler(seller));
                        i = position;
                    }
                }else{
                    AuthArouseUtil.uverifyUtil(activity, 1001,-1, 4, -1, "",1);
                }

            }
        });

        return convertView;
    }

    private static class ViewHolder {
        public TextView mViewName;
        public TextView mViewFans;
        public TextView mViewBaby;
        public TextView mViewCare;
        public CircularImage mImageHeadPic;
    }
}
