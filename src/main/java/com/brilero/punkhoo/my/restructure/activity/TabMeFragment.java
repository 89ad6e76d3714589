/*
 * Draws the Me tab's header from the stored user, refines it with the profile and unread count
 * fetched from the server, and routes each entry tap to its screen. Answers arrive through one
 * AppHandler and are dropped for the header once the view is gone, which onDestroyView marks by
 * nulling mNickname. A receiver registered in onCreateView and unregistered in onDestroyView
 * triggers the redraw and reload from elsewhere in the app. Showing the tab again through
 * onHiddenChanged also redraws and reloads, while onResume only redraws.
 */
package com.brilero.punkhoo.my.restructure.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.MsgHomeActivity;
import com.brilero.punkhoo.activity.MyCuringNewActivity;
import com.brilero.punkhoo.activity.MyOrderActivity;
import com.brilero.punkhoo.activity.YouHuiJuanActivityResturcture;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseFragment;
import com.brilero.punkhoo.bean.MyOtherInfoBeanNew;
import com.brilero.punkhoo.identification.MyNewAppraisementActivity;
import com.brilero.punkhoo.my.MyFastBuyActivity;
import com.brilero.punkhoo.my.MySetActivity;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.uverify.AuthArouseUtil;

/**
 * 我（首页底部第五个标签）：登录用户的头像、昵称、手机号，订单入口和各项服务入口；未登录时显示登录入口。
 * <p>
 * Every entry needs a login; when logged out a tap opens the login gate with the same arguments
 * MainActivity uses for this tab, so after the login MainActivity comes back to it. The header is
 * redrawn from the stored user whenever the tab is shown and on the "action.mainUserInfo"
 * broadcast, which also reloads the profile and the unread message count from the server;
 * "action.meUnReadSum" reloads only the count. Screens are opened with "position" 4, which tells
 * them that backing out returns here.
 */
public class TabMeFragment extends BaseFragment implements View.OnClickListener {

    /** Answer codes of ApiClientNew.postMyOtherInfo and getUnReadNumber. */
    private static final int MSG_OTHER_INFO = 135;
    /**
     * The handler expects this answer to carry an Integer count in msg.obj.
     */
    private static final int MSG_UNREAD = 20006;

    private ImageView mAvatar;
    private TextView mNickname;
    private TextView mPhone;
    private TextView mLogin;
    /**
     * Unread badge, shown only for a positive count while logged in.
     */
    private TextView mMsgCount;

    private AppHandler handler;
    /**
     * Makes unregistering happen only once, and only after a registration.
     */
    private boolean receiverRegistered;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public TabMeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_me, container, false);
        mAvatar = (ImageView) view.findViewById(R.id.tab_me_avatar);
        mNickname = (TextView) view.findViewById(R.id.tab_me_nickname);
        mPhone = (TextView) view.findViewById(R.id.tab_me_phone);
        mLogin = (TextView) view.findViewById(R.id.tab_me_login);
        mMsgCount = (TextView) view.findViewById(R.id.tab_me_msg_count);

        // Each id must exist in fragment_tab_me, since the shared listener is set without a null
        // check; onClick tells the views apart by id.
        int[] clickable = {R.id.tab_me_user, R.id.tab_me_msg, R.id.tab_me_set, R.id.tab_me_all_orders,
                R.id.tab_me_order_waitpay, R.id.tab_me_order_waitdeliver, R.id.tab_me_order_waitappraisal,
                R.id.tab_me_order_waitreceive, R.id.tab_me_wallet, R.id.tab_me_released, R.id.tab_me_appraisal,
                R.id.tab_me_recycle, R.id.tab_me_curing, R.id.tab_me_coupon, R.id.tab_me_msg_center,
                R.id.tab_me_setting, R.id.tab_me_red_packet};
        for (int id : clickable) {
            view.findViewById(id).setOnClickListener(this);
        }

        // The handler is built before loadData, whose requests answer through it.
        initHandler();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.mainUserInfo");
        filter.addAction("action.meUnReadSum");
        // Registered on mContext and undone in onDestroyView, so the receiver is live only while
        // this fragment has a view.
        mContext.registerReceiver(mRefreshBroadcastReceiver, filter);
        receiverRegistered = true;

        // The stored user is shown at once; the server profile may then overwrite the name, phone
        // and avatar.
        showUser();
        loadData();
        return view;
    }

    private void initHandler() {
        handler = new AppHandler(getActivity(), mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                switch (msg.what) {
                    case MSG_OTHER_INFO:
                        // mNickname is null after onDestroyView, so a late profile answer for a
                        // destroyed view is dropped.
                        if (msg.obj instanceof MyOtherInfoBeanNew
                                && ((MyOtherInfoBeanNew) msg.obj).getList() != null
                                && mNickname != null) {
                            showProfile(((MyOtherInfoBeanNew) msg.obj).getList());
                        }
                        break;
                    case MSG_UNREAD:
                        // Any answer that is not an Integer is ignored.
                        if (msg.obj instanceof Integer && mMsgCount != null) {
                            showUnread((Integer) msg.obj);
                        }
                        break;
                    default:
                        break;
                }
                super.dispatchMessage(msg);
            }
        };
    }

    private boolean isLogin() {
        // Login state comes from the config preference "isLogin", which counts as false when it
        // was never set.
        return Helper.getConfigBooleanPreference(mContext, "isLogin", false);
    }

    /**
     * Header from the stored user, or the log-in prompt.
     */
    private void showUser() {
        // Receivers and lifecycle methods can call this without a view; a null mNickname means
        // there is nothing to draw.
        if (mNickname == null) {
            return;
        }
        // The user is re-read each time, so changes saved elsewhere appear.
        mUser = mConfig.getUser();
        if (isLogin()) {
            mLogin.setVisibility(View.GONE);
            mNickname.setVisibility(View.VISIBLE);
            mPhone.setVisibility(View.VISIBLE);
            String name = mUser.getUsername();
            // With no username the masked phone stands in as the name, so both lines show, for
            // example, 138****5678.
            mNickname.setText(TextUtils.isEmpty(name) ? maskPhone(mUser.getPhoneNumber()) : name);
            mPhone.setText(maskPhone(mUser.getPhoneNumber()));
            if (!TextUtils.isEmpty(mUser.getHeaderpic())) {
                mImageLoader.displayImage(mUser.getHeaderpic(), mAvatar, mAppContext.getOptions(R.drawable.ph_image));
            } else {
                // A blank avatar URL falls back to the placeholder drawable.
                mAvatar.setImageResource(R.drawable.ph_image);
            }
        } else {
            mLogin.setVisibility(View.VISIBLE);
            mNickname.setVisibility(View.GONE);
            mPhone.setVisibility(View.GONE);
            // Logging out also hides the badge, so a count from an earlier session is not left
            // showing.
            mMsgCount.setVisibility(View.GONE);
            mAvatar.setImageResource(R.drawable.ph_image);
        }
    }

    private void showProfile(MyOtherInfoBeanNew.ListBean info) {
        // A profile answer that arrives after a logout is ignored.
        if (!isLogin()) {
            return;
        }
        // Each field replaces the stored value only when the server sent a non-empty one.
        if (!TextUtils.isEmpty(info.getNickname())) {
            mNickname.setText(info.getNickname());
        }
        if (!TextUtils.isEmpty(info.getPhone())) {
            mPhone.setText(maskPhone(info.getPhone()));
        }
        if (!TextUtils.isEmpty(info.getHeadurl())) {
            mImageLoader.displayImage(info.getHeadurl(), mAvatar, mAppContext.getOptions(R.drawable.ph_image));
        }
    }

    private void showUnread(int count) {
        if (count > 0 && isLogin()) {
            mMsgCount.setVisibility(View.VISIBLE);
            // Counts above 99 are capped: 100 shows as 99+ and 7 as 7. Zero, a negative count or a
            // logged-out state hides the badge.
            mMsgCount.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            mMsgCount.setVisibility(View.GONE);
        }
    }

    /**
     * 13812345678 shows as 138****5678; anything shorter than 11 characters as it is.
     */
    static String maskPhone(String phone) {
        // Null gives an empty string.
        if (phone == null) {
            return "";
        }
        if (phone.length() < 11) {
            return phone;
        }
        // Longer values keep their first three and last four characters. A 12-character value
        // therefore drops its five middle characters for exactly four stars.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private void loadData() {
        // Nothing is requested while logged out, so the header stays the login prompt.
        if (isLogin()) {
            ApiClientNew.postMyOtherInfo(mAppContext, handler);
            ApiClientNew.getUnReadNumber(mAppContext, handler);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab skips the redraw; onHiddenChanged draws it when it is shown.
        if (!isHidden()) {
            showUser();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // MainActivity shows and hides the tabs instead of replacing them.
        if (!hidden) {
            // Showing the tab redraws and also refetches, unlike onResume, which only redraws.
            showUser();
            loadData();
        }
    }

    @Override
    public void onClick(View v) {
        // Every entry, including the header and settings, needs a login; a logged-out tap opens
        // the login gate instead.
        if (!isLogin()) {
            goToLogin();
            return;
        }
        int id = v.getId();
        if (id == R.id.tab_me_user) {
            startActivity(new Intent(mContext, MyInfoRestructureActivity.class));
        } else if (id == R.id.tab_me_all_orders) {
            // Order page indexes follow jumpToOrder's list, from 0 (all) to 4 (to receive).
            jumpToOrder(0);
        } else if (id == R.id.tab_me_order_waitpay) {
            jumpToOrder(1);
        } else if (id == R.id.tab_me_order_waitdeliver) {
            jumpToOrder(2);
        } else if (id == R.id.tab_me_order_waitappraisal) {
            jumpToOrder(3);
        } else if (id == R.id.tab_me_order_waitreceive) {
            jumpToOrder(4);
        } else if (id == R.id.tab_me_wallet) {
            startActivity(new Intent(mContext, WalletActivity.class));
        } else if (id == R.id.tab_me_released) {
            Intent intent = new Intent(mContext, MyReleasedRestructureActivity.class);
            // This screen gets tag 0 and, unlike the order and appraisal screens, no position
            // extra.
            intent.putExtra("tag", 0);
            startActivity(intent);
        } else if (id == R.id.tab_me_appraisal) {
            Intent intent = new Intent(mContext, MyNewAppraisementActivity.class);
            intent.putExtra("position", 4);
            startActivity(intent);
        } else if (id == R.id.tab_me_recycle) {
            Intent intent = new Intent(mContext, MyFastBuyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", 4);
            bundle.putInt("type", 0);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.tab_me_curing) {
            startActivity(new Intent(mContext, MyCuringNewActivity.class));
        } else if (id == R.id.tab_me_coupon) {
            startActivity(new Intent(mContext, YouHuiJuanActivityResturcture.class));
        } else if (id == R.id.tab_me_msg || id == R.id.tab_me_msg_center) {
            startActivity(new Intent(mContext, MsgHomeActivity.class));
        } else if (id == R.id.tab_me_set || id == R.id.tab_me_setting || id == R.id.tab_me_red_packet) {
            Intent intent = new Intent(mContext, MySetActivity.class);
            Bundle bundle = new Bundle();
            // 1 the settings, 5 my red packets.
            bundle.putInt("fromactivity", id == R.id.tab_me_red_packet ? 5 : 1);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * @param tag the order page: 0 all, 1 to pay, 2 to ship, 3 to appraise, 4 to receive
     */
    private void jumpToOrder(int tag) {
        Intent intent = new Intent(mContext, MyOrderActivity.class);
        intent.putExtra("position", 4);
        intent.putExtra("tag", tag);
        startActivity(intent);
    }

    /**
     * Same gate as MainActivity's Me tab: after logging in MainActivity returns to this tab.
     */
    private void goToLogin() {
        // The saved flag and the previous-page id are written before uverifyUtil runs, so they are
        // already stored when the login flow starts.
        SharedPreferenceUtil.saveInt(mAppContext, "mainToAuthAro", 5);
        LogUtils.savePreviousPageId(mContext, "A_Index", false, true);
        AuthArouseUtil.uverifyUtil(getActivity(), 1001, -1, 4, 4, "ok", 1);
    }

    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A user change redraws the header from storage and refetches the profile and the
            // count.
            if ("action.mainUserInfo".equals(action)) {
                showUser();
                loadData();
            } else if ("action.meUnReadSum".equals(action)) {
                // Only the count is refetched, and only when logged in; a logged-out header
                // already hides the badge.
                if (isLogin()) {
                    ApiClientNew.getUnReadNumber(mAppContext, handler);
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Unregistering a receiver that is not registered throws, so the flag limits this to one
        // call per registration.
        if (receiverRegistered) {
            mContext.unregisterReceiver(mRefreshBroadcastReceiver);
            receiverRegistered = false;
        }
        // Nulling mNickname is the signal that showUser and the profile answer check, so they skip
        // work after the view is gone.
        mNickname = null;
        super.onDestroyView();
    }
}
