/*
 * Hosts one of several account pages, chosen by the int extra "fromactivity": setTabs sets the
 * title, places that page's fragment in fragment_content and, for pages 2, 5 and 6, shows a text
 * button whose action depends on the same number. Page 2's button starts a server check chained
 * through the AppHandler: a bound phone leads to a password-state request, whose reply opens the
 * reset or change password screen, while other replies open login or phone binding. Either back
 * path sets RESULT_OK for pages 4, 7 and 8 and, when "Recharge" is 1, opens MainActivity before
 * finishing.
 */
package com.brilero.punkhoo.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.BindingPhoneActivity;
import com.brilero.punkhoo.activity.LoginActivity;
import com.brilero.punkhoo.activity.MainActivity;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseFragmentActivity;
import com.brilero.punkhoo.fragment.TabIdentityAssayerFragment;
import com.brilero.punkhoo.home.identification.fragment.PhotoBrandMiddleResFragment;
import com.brilero.punkhoo.home.identification.fragment.PhotoBrandRestructureFragment;
import com.brilero.punkhoo.tools.ToastUtils;

public class MySetActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView base_image_back;
    private TextView base_title, base_tv_reward_recode;
    private RelativeLayout base_rl;
    private Bundle bundle;
    private int fromactivity;// selects the page shown by setTabs
    private FragmentManager fragmentManager = null;
    private AppHandler handler;
    private int path;// 1 when opened with the "Recharge" extra; leaving then returns to the main activity


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        // Views and the fragment manager must exist before setTabs runs, and the handler before
        // any button can send a request.
        initView();
        initHandler();
        bundle = getIntent().getExtras();
        // Without this extra fromactivity stays 0, which matches no page, so no title is set and
        // nothing is placed in the container.
        if (bundle != null && bundle.containsKey("fromactivity"))
            fromactivity = bundle.getInt("fromactivity");
        if (bundle != null && bundle.containsKey("Recharge"))
            path = bundle.getInt("Recharge");
        setTabs(fromactivity);
    }

    private void initHandler() {
        handler = new AppHandler(this, mAppContext){
            @Override
            public void dispatchMessage(Message msg) {
                dismissDialog();
                // Replies to checkPhoneNumber and getIsSetPwd arrive here; dismissDialog above
                // closes whichever loading dialog was shown.
                switch (msg.what) {
                    case 132:// user not logged in
                        // CLEAR_TOP closes the activities above an existing LoginActivity in the
                        // task instead of stacking another one.
                        Intent intent = new Intent(mAppContext, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("flag", 1001);
                        intent.putExtra("position", 4);
                        startActivity(intent);
                        break;
                    case 269549568:// phone is bound
                        // Second step of page 2's button: ask whether a password is set, whose
                        // reply comes back here as 140 or 139.
                        initGetPWd();
                        break;
                    case 269549569:// phone not bound
                        ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
                        Intent intent1 = new Intent(mContext, BindingPhoneActivity.class);
                        // This local bundle holds only tabIndex 3 for the binding screen; it
                        // shadows the field, which keeps the intent extras.
                        Bundle bundle = new Bundle();
                        bundle.putInt("tabIndex", 3);
                        intent1.putExtras(bundle);
                        startActivity(intent1);
                        break;
                    case 140:
                        // Reply 140 opens the reset screen, marked with fromMyMoneyFragment set to
                        // 1.
                        Intent intent2 = new Intent(mContext, MyResetPassWordActivity.class);
                        intent2.putExtra("fromMyMoneyFragment", 1);
                        startActivity(intent2);
                        break;
                    case 139:
                        Intent intent3 = new Intent(mContext, MyChangePassWordActivity.class);
                        startActivity(intent3);
                        break;
                }
                // The base handler still receives every message after the local handling,
                // including codes handled above.
                super.dispatchMessage(msg);
            }
        };
    }

    private void initView() {
        fragmentManager = getSupportFragmentManager();
        base_title = (TextView) findViewById(R.id.base_title);
        base_tv_reward_recode = (TextView) findViewById(R.id.base_tv_reward_recode);
        base_image_back = (ImageView) findViewById(R.id.base_image_back);
        base_rl = (RelativeLayout) findViewById(R.id.base_rl);
        base_image_back.setOnClickListener(this);
        base_tv_reward_recode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_image_back:
                // Only pages 4, 7 and 8 report RESULT_OK to the caller; other pages finish without
                // setting a result.
                if(fromactivity==4||fromactivity==7||fromactivity==8)
                    setResult(RESULT_OK);
                // When opened with Recharge 1, MainActivity is started with position 4 before this
                // activity finishes.
                if(path==1)
                    gotoTabMy();
                finish();
                break;
            case R.id.base_tv_reward_recode:
                FragmentTransaction ft = fragmentManager.beginTransaction();
                // setTabs makes this button visible only for pages 2, 5 and 6.
                switch (fromactivity){
                    case 2:
                        // The dialog stays up until the handler gets a reply, since dismissDialog
                        // runs there for every code.
                        showDialog("loading...");
                        ApiClient.checkPhoneNumber(mAppContext, handler);
                        break;
                    case 5:
                        // Hiding the button keeps a second tap from placing the exchange fragment
                        // again, and the title switches to the exchange page.
                        base_tv_reward_recode.setVisibility(View.GONE);
                        base_title.setText(getResources().getString(R.string.my_exchange_red_packer));
                        ft.replace(R.id.fragment_content, new MyExChangeFragment());
                        ft.commit();
                        break;
                    case 6:
                        base_tv_reward_recode.setVisibility(View.GONE);
                        base_title.setText(getResources().getString(R.string.my_rewards_recode));
                            // setTabs places no fragment for page 6, so this replace adds the
                            // records list as the container's first fragment.
                            ft.replace(R.id.fragment_content, new MyRewardsRecodeFragment());
                            ft.commit();
                        break;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same exit rules as the back image, so the system back key and the on-screen button leave
        // alike.
        if(fromactivity==4||fromactivity==7||fromactivity==8)
            setResult(RESULT_OK);
        if(path==1)
            gotoTabMy();
        finish();
    }

    private void setTabs(int tabIndex) {
        // Hidden by default; only pages 2, 5 and 6 show it.
        base_tv_reward_recode.setVisibility(View.GONE);
        // One transaction serves every page and is committed once at the end; pages 2, 3 and 6 add
        // nothing, so for them only the title and button change.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        switch (tabIndex) {
            case 1:
                base_title.setText(getResources().getString(R.string.my_set));
                // The settings fragment gets no arguments, unlike pages 4, 7, 8, 9 and 11.
                ft.replace(R.id.fragment_content, new MySetFragmentRestructure());
                break;
            case 2:
                base_tv_reward_recode.setVisibility(View.VISIBLE);
                base_tv_reward_recode.setText(getResources().getString(R.string.my_change_pwd));
                base_title.setText(getResources().getString(R.string.my_money));
                break;
            case 3:
                base_title.setText(getResources().getString(R.string.my_address));
                break;
            case 4:
                base_title.setText(getResources().getString(R.string.my_changeprice));
                MyChangePriceFragment mfk = new MyChangePriceFragment();
                // The whole intent extras bundle, including fromactivity, is passed as the
                // fragment's arguments.
                mfk.setArguments(bundle);
                ft.replace(R.id.fragment_content, mfk);
                break;
            case 5:
                base_tv_reward_recode.setVisibility(View.VISIBLE);
                base_tv_reward_recode.setText(getResources().getString(R.string.my_exchange));
                base_title.setText(getResources().getString(R.string.my_red_packer));
                ft.replace(R.id.fragment_content, new MyRedPacketFragment());
                break;
            case 6:
                base_tv_reward_recode.setVisibility(View.VISIBLE);
                base_tv_reward_recode.setText(getResources().getString(R.string.my_rewards_recode));
                base_title.setText(getResources().getString(R.string.my_invitation));
                break;
            case 7:
                base_title.setText(getResources().getString(R.string.my_changeprice));
                MyChangePriceFragment mfk1 = new MyChangePriceFragment();
                mfk1.setArguments(bundle);
                ft.replace(R.id.fragment_content, mfk1);
                break;
            case 8:
                base_title.setText(getResources().getString(R.string.photo_pinpai));
                PhotoBrandMiddleResFragment cbpb = new PhotoBrandMiddleResFragment();
                cbpb.setArguments(bundle);
                ft.replace(R.id.fragment_content, cbpb);
                break;
            case 9:
                base_title.setText(getResources().getString(R.string.my_changeprice));
                MyChangePriceFragment mfk2 = new MyChangePriceFragment();
                mfk2.setArguments(bundle);
                ft.replace(R.id.fragment_content, mfk2);
                break;
            case 10:
                base_title.setText(getResources().getString(R.string.main_appraisement));
                ft.replace(R.id.fragment_content, new TabIdentityAssayerFragment());
                break;
            case 11:
                base_title.setText(getResources().getString(R.string.photo_pinpai));
                PhotoBrandRestructureFragment cbpb1 = new PhotoBrandRestructureFragment();
                cbpb1.setArguments(bundle);
                ft.replace(R.id.fragment_content, cbpb1);
                break;
        }
        ft.commit();
    }

    /**
     * CLEAR_TOP closes the activities above an existing MainActivity in the task, and position 4
     * is passed as an extra.
     */
    private void gotoTabMy(){
        Intent i = new Intent(mContext,MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("position", 4);
        startActivity(i);
    }
    private void initGetPWd(){
        // The dialog shown here is closed by the handler when the getIsSetPwd reply, or any other
        // message, arrives.
        showDialog();
        ApiClientNew.getIsSetPwd(mAppContext,handler);

    }
}
