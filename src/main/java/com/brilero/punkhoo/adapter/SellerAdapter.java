/*
 * Lists sellers, one row each with name, fan count, goods count, head image and a follow button
 * that shows the seller's focus text. Tapping the button first checks the stored login flag, then
 * the user's phone number, and only then posts a follow request through ApiClient with a per-click
 * handler. That handler writes the clicked position into the shared field i and passes the reply
 * to the adapter-wide handler, which changes that seller's focus text, redraws the list and shows
 * a toast. Without login a verification flow starts; without a phone number the phone-binding
 * screen opens.
 */
package com.brilero.punkhoo.adapter;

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
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.bean.Seller;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.uverify.AuthArouseUtil;
import com.brilero.punkhoo.view.CircularImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SellerAdapter extends BaseAdapter {

    private Context context;
    private Activity activity;
    private List<Seller> list;
    public ImageLoader mImageLoader;
    private AppContext mAppContext;
    public AppConfig mConfig;
    /**
     * Read from AppConfig once in the constructor; every button tap checks the phone number on
     * this instance.
     */
    public PhUser mUser;
    /**
     * Shared reply handler; it picks the seller to update from i, so i must hold a valid list
     * index before each message reaches it.
     */
    public AppHandler handler;
    // position of the seller whose follow state is being changed
    public int i;

    /**
     * The application context must be an AppContext, since it is cast for image options and
     * config; the shared handler is built here before any row can be tapped.
     */
    public SellerAdapter(Activity activity, Context context, List<Seller> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;
        this.mImageLoader = ImageLoader.getInstance();
        this.mAppContext = (AppContext) context.getApplicationContext();
        this.mConfig = AppConfig.getAppConfig(mAppContext);
        mUser = mConfig.getUser();
        initHandler();
    }

    /**
     * Message 120 sets the seller's focus text to 取消关注 and toasts follow success; 121 sets it back
     * to 关注 and toasts unfollow success; any other code gets only AppHandler's own handling.
     */
    private void initHandler() {

        handler = new AppHandler(activity, context) {

            @Override
            public void dispatchMessage(Message msg) {
                // The base AppHandler dispatch runs first for every message, before the
                // follow-state cases.
                super.dispatchMessage(msg);
                switch (msg.what) {
                    case 120: {
                        Seller seller = list.get(SellerAdapter.this.i);
                        seller.setFocus("取消关注");
                        // Redraws all rows so the button text picks up the changed focus value.
                        notifyDataSetChanged();
                        ToastUtils.show(context, "关注成功");
                    }
                    break;
                    case 121: {
                        Seller seller = list.get(SellerAdapter.this.i);
                        seller.setFocus("关注");
                        notifyDataSetChanged();
                        ToastUtils.show(context, "取消关注成功");
                    }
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
    public Seller getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A recycled row keeps its ViewHolder in the tag, so findViewById runs only when a row is
        // first inflated.
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_seller, null);

            holder = new ViewHolder();
            holder.mViewName = (TextView) view.findViewById(R.id.textView_seller_name);
            holder.mViewFans = (TextView) view.findViewById(R.id.textView_fans);
            holder.mViewBaby = (TextView) view.findViewById(R.id.textView_baby);
            holder.mViewCare = (TextView) view.findViewById(R.id.textView_call);
            holder.mImageHeadPic = (CircularImage) view.findViewById(R.id.seller_headpic);
            view.setTag(holder);
        } else {
            holder = (SellerAdapter.ViewHolder) view.getTag();
        }

        final Seller seller = getItem(i);
        holder.mViewName.setText(seller.getU_name());
        holder.mViewFans.setText("粉丝   " + seller.getFuns());
        holder.mViewBaby.setText("宝贝   " + seller.getGoodsnums());
        holder.mViewCare.setText(seller.getFocus());
        mImageLoader.displayImage(seller.getU_head(), holder.mImageHeadPic, mAppContext.getOptions(1));
        // The listener is replaced on every bind, so a recycled row always acts on the seller at
        // its current position.
        holder.mViewCare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login state is read from the stored preference on each tap and defaults to false
                // when absent.
                if (Helper.getConfigBooleanPreference(context, "isLogin", false)) {
                    if (mUser.getPhoneNumber() != null && !TextUtils.isEmpty(mUser.getPhoneNumber())) {
                        AppContext appContext = (AppContext) context.getApplicationContext();
                        // Each request gets its own reply handler, which stores this clicked
                        // position just before passing the reply on, so the matching row updates.
                        ApiClient.postMyBuyInfoIsAttention(appContext, seller.getId(), new AppHandler(activity, context) {
                            @Override
                            public void dispatchMessage(Message msg) {
                                SellerAdapter.this.i = i;
                                handler.dispatchMessage(msg);
                            }
                        });
                    } else {
                        ToastUtils.show(context, "您还没有绑定手机号，请先绑定手机号");
                        // The phone-binding screen gets tabIndex 7 in its extras, passed through
                        // unchanged.
                        Intent mIntent = new Intent(context, BindingPhoneActivity.class);
                        Bundle b = new Bundle();
                        b.putInt("tabIndex", 7);
                        mIntent.putExtras(b);
                        context.startActivity(mIntent);
                    }

                } else {
                    // Not logged in: calls AuthArouseUtil with fixed arguments and sends no follow
                    // request.
                    AuthArouseUtil.uverifyUtil(activity, 1001, -1, 4, -1, "", 1);
                }
            }
        });
        return view;
    }


    /**
     * Holds the five row views found at inflation.
     */
    private static class ViewHolder {
        public TextView mViewName, mViewFans, mViewBaby, mViewCare;
        public CircularImage mImageHeadPic;
    }
}
