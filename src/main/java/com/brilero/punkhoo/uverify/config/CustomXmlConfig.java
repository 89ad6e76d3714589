/*
 * Builds the full-port auth page from a custom XML layout plus a registered text view, and takes
 * all routing data from shared preferences. configAuthPage clears earlier registrations, inflates
 * the one_cup_login_custom_full_port layout and wires its back and switch buttons. It then
 * registers a switch-to-SMS view in the body and applies a UI config that sets the slogan, number
 * and login button offsets and the orientation. Each click reads keys such as verifyLoginPosition,
 * verifyLoginFlag, verifyLoginTab, verifyLoginFreshLogin and verifyLoginForResult when it fires,
 * so the calling code must store them before the user taps. Every click path ends with
 * quitLoginPage.
 */
package com.brilero.punkhoo.uverify.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.LoginActivity;
import com.brilero.punkhoo.activity.MainActivity;
import com.brilero.punkhoo.fragment.TabMainNewFragment;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMCustomInterface;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterViewConfig;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

/**
 * 自定义xml布局，切换按钮
 *
 */
public class CustomXmlConfig extends BaseUIConfig {

    public CustomXmlConfig(Activity activity, UMVerifyHelper helper) {
        super(activity, helper);
    }

    @Override
    public void configAuthPage() {
        // Starts from an empty set of registrations on the shared helper, whatever an earlier call
        // added.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();

        // Computed here but used only at the end, in setScreenOrientation.
        int screenOrientation;
        // Android 8.0 上跟随下层 Activity 的屏幕方向，其余系统使用传感器竖屏
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        } else {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }


        // Listeners are attached in onViewCreated, once the views of the custom layout exist.
        mAuthHelper.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.one_cup_login_custom_full_port,
                        new UMAbstractPnsViewDelegate() {

                            @Override
                            public void onViewCreated(View view) {
                                findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Both layout buttons reset mainToAuthAro to 0 before
                                        // routing, so the flag is cleared whichever button leaves
                                        // the page.
                                        SharedPreferenceUtil.saveInt(mActivity,"mainToAuthAro",0);
                                        // Routes by the stored verifyLoginPosition. A value of 4
                                        // reopens MainActivity at position 5, 10 sets result code
                                        // 10, and 100 sets RESULT_OK. For -1 or any other value
                                        // the page is only quit below.
                                        if ( SharedPreferenceUtil.getInt(mActivity,"verifyLoginPosition")==4){
                                            Intent intent=new Intent(mActivity, MainActivity.class);
                                            intent.putExtra("position",5);
                                            // With CLEAR_TOP, if MainActivity is already in the
                                            // task, the activities above it are closed and that
                                            // instance is reused instead of a new one being
                                            // stacked.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            mActivity.startActivity(intent)  ;
                                        }else if ( SharedPreferenceUtil.getInt(mActivity,"verifyLoginPosition")==10){
                                            Intent intent=new Intent();
                                            // setResult only records the result. It reaches the
                                            // caller when mActivity finishes, not when the auth
                                            // page quits.
                                            mActivity.setResult(10,intent);
                                        } else if ( SharedPreferenceUtil.getInt(mActivity,"verifyLoginPosition")==100){
                                            Intent intent=new Intent(mActivity, TabMainNewFragment.class);
                                            mActivity.setResult(Activity.RESULT_OK,intent);
                                        } else if ( SharedPreferenceUtil.getInt(mActivity,"verifyLoginPosition")==-1){
                                        } else {
                                        }
                                        // This runs on every branch, so the auth page closes even
                                        // when nothing was started or set.
                                        mAuthHelper.quitLoginPage();
                                    }
                                });

                                findViewById(R.id.tv_switch).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        SharedPreferenceUtil.saveInt(mActivity,"mainToAuthAro",0);
                                        Intent intent= new Intent(mActivity, LoginActivity.class);

                                        // The stored verifyLoginForResult becomes the request
                                        // code, so a stored 1002 comes back to onActivityResult as
                                        // 1002. A negative value makes startActivityForResult act
                                        // like a plain start that returns no result.
                                        int s= SharedPreferenceUtil.getInt(mActivity,"verifyLoginForResult");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        // Each extra is copied only when its stored value is not
                                        // -1. For example, verifyLoginTab 2 adds Tab=2, while -1
                                        // adds nothing.
                                        if (SharedPreferenceUtil.getInt(mActivity,"verifyLoginFlag")!=-1){
                                            intent.putExtra("flag",  SharedPreferenceUtil.getInt(mActivity,"verifyLoginFlag"));
                                        }
                                        if ( SharedPreferenceUtil.getInt(mActivity,"verifyLoginTab")!=-1){
                                            intent.putExtra("Tab", SharedPreferenceUtil.getInt(mActivity,"verifyLoginTab"));
                                        }
                                        if (  SharedPreferenceUtil.getInt(mActivity,"verifyLoginPosition")!=-1){
                                            intent.putExtra("position", SharedPreferenceUtil.getInt(mActivity,"verifyLoginPosition"));
                                        }
                                        // The string is compared with an empty string through
                                        // equals on the returned value, so getString must not
                                        // return null here.
                                        if (! SharedPreferenceUtil.getString(mActivity,"verifyLoginFreshLogin").equals("")){
                                            intent.putExtra("finishFlag", SharedPreferenceUtil.getString(mActivity,"verifyLoginFreshLogin"));
                                        }
                                        mActivity.startActivityForResult(intent, s);
                                        mAuthHelper.quitLoginPage();
                                    }
                                });

                            }
                        })
                .build());


        // A body text view 350 dp down, shown next to the XML layout. Unlike tv_switch, it chooses
        // launch flags from verifySetFlags and does not reset mainToAuthAro.
        mAuthHelper.addAuthRegistViewConfig("switch_msg", new UMAuthRegisterViewConfig.Builder()
                .setView(initSwitchView(350))
                .setRootViewId(UMAuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY)
                .setCustomInterface(new UMCustomInterface() {

                    @Override
                    public void onClick(Context context) {
                        Intent intent= new Intent(mActivity, LoginActivity.class);
                        // A verifySetFlags value of 1 replaces all flags with CLEAR_TOP, 2 adds
                        // NEW_TASK, and any other value adds no flags.
                        if (SharedPreferenceUtil.getInt(mActivity,"verifySetFlags")==1){
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        } else  if  (SharedPreferenceUtil.getInt(mActivity,"verifySetFlags")==2){
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        if (SharedPreferenceUtil.getInt(mActivity,"verifyLoginFlag")!=-1){
                            intent.putExtra("flag",  SharedPreferenceUtil.getInt(mActivity,"verifyLoginFlag"));
                        }
                        if ( SharedPreferenceUtil.getInt(mActivity,"verifyLoginTab")!=-1){
                            intent.putExtra("Tab", SharedPreferenceUtil.getInt(mActivity,"verifyLoginTab"));
                        }
                        if (  SharedPreferenceUtil.getInt(mActivity,"verifyLoginPosition")!=-1){
                            intent.putExtra("position", SharedPreferenceUtil.getInt(mActivity,"verifyLoginPosition"));
                        }
                        if (! SharedPreferenceUtil.getString(mActivity,"verifyLoginFreshLogin").equals("")){
                            intent.putExtra("finishFlag", SharedPreferenceUtil.getString(mActivity,"verifyLoginFreshLogin"));
                        }
                        // Read after the extras are added, but it is used just as in the tv_switch
                        // path: the stored value is the request code.
                        int s= SharedPreferenceUtil.getInt(mActivity,"verifyLoginForResult");
                        mActivity.startActivityForResult(intent, s);
                        // quitLoginPage comes after the launch here too, so LoginActivity is
                        // already starting when the auth page closes.
                        mAuthHelper.quitLoginPage();
                    }
                })
                .build());

        // The nav bar and logo are hidden, and the XML layout carries its own back button. The
        // number, slogan, login button and switch text sit at Y offsets 230, 270, 330 and 390, top
        // to bottom, so changing one offset can make it overlap its neighbour.
        mAuthHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                .setAppPrivacyOne("《示例应用隐私政策》", "https://m.app.example/Ht/privacy.html")
                .setAppPrivacyTwo("《用户协议》", "https://m.app.example/Ht/xieyi.html")
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#426295"))

                .setNavHidden(true)
                .setWebNavTextColor(Color.parseColor("#222222"))
                .setLogoHidden(true)
                .setSloganHidden(false)
                .setSloganOffsetY(270)
                .setSloganTextSize(14)
                .setSloganTextColor(Color.parseColor("#cccccc"))
                .setSwitchAccHidden(false)
                .setSwitchAccTextSize(14)
                .setSwitchOffsetY(390)
                .setCheckedImgPath("common_icon_selected_write")
                .setSwitchAccText("其他方式登录")
                .setPrivacyState(false)
                .setCheckboxHidden(false)
                .setLightColor(true)
                .setNavTextColor(Color.BLACK)
                .setStatusBarColor(Color.WHITE)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                .setWebNavTextSize(20)
                .setWebNavReturnImgPath("login_back_icon")

                .setNumberSize(28)
                .setNumFieldOffsetY(230)
                .setNumberColor(Color.BLACK)

                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")

                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPageBackgroundPath("page_background_color")
                .setLogoImgPath("ic_launcher_rauo")
                .setLogBtnBackgroundPath("background_yellow_round_100")


                .setLogBtnHeight(40)
                .setLogBtnOffsetY(330)
                .setLogBtnTextColor(Color.BLACK)


                .setScreenOrientation(screenOrientation)
                .create());
    }
}
