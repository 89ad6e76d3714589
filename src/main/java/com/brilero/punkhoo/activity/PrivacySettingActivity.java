/*
 * Privacy settings screen with two switches and a link that opens an image in PhotoImageActivity.
 * The first switch is stored only on the device: it reads and writes the boolean preference
 * "perf_reco" (default true) through Helper and shows a toast on each change. The second shows
 * getIs_setting() of the stored user from AppConfig. When toggled, it posts 1 (on) or 2 (off)
 * through ApiClientNew.postUserRecoClose. The reply arrives on the AppHandler built in
 * initHandler, which sets the switch back to the stored user value and shows a message.
 */
package com.brilero.punkhoo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.photo.PhotoImageActivity;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.view.SlideSwitchView;

public class PrivacySettingActivity extends BaseActivity {
    private ImageView mViewBack;
    private RelativeLayout ystk;
    private SlideSwitchView ssv_gxhtj;
    private SlideSwitchView ssv_jyss;

    /**
     * Receives the replies to postUserRecoClose; created in initHandler before any switch can send
     * a request.
     */
    private AppHandler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_setting);
        // Must run before initView, because the switch listeners pass this handler to the request.
        initHandler();
        initView();
    }

    private void initView(){
        ystk = (RelativeLayout) findViewById(R.id.ystk);
        ssv_gxhtj = (SlideSwitchView) findViewById(R.id.ssv_gxhtj);
        ssv_jyss = (SlideSwitchView) findViewById(R.id.ssv_jyss);
        mViewBack = (ImageView) findViewById(R.id.imageView_back);
        mViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacySettingActivity.this.finish();
            }
        });
        ystk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PrivacySettingActivity.this, PhotoImageActivity.class);
                Bundle bundle = new Bundle();
                // img_id selects which image PhotoImageActivity shows.
                bundle.putInt("img_id", 37);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        initGXHSwitch();
        initJYSSSwitch();
    }

    private void initGXHSwitch(){
        // The default of true makes the switch start on when the preference was never saved.
        if(Helper.getConfigBooleanPreference(mContext, "perf_reco", true)){
            ssv_gxhtj.setChecked(true);
        }else{
            ssv_gxhtj.setChecked(false);
        }
        ssv_gxhtj.setOnChangeListener(new SlideSwitchView.OnSwitchChangedListener() {
            @Override
            public void onSwitchChange(SlideSwitchView slideSwitchView, boolean b) {
                // The change is saved at once, and no server call is made for this switch.
                if(b){
                    Helper.saveConfigBooleanPreference(mContext, "perf_reco", true);
                    ToastUtils.show(mContext, "开启成功");
                }else{
                    Helper.saveConfigBooleanPreference(mContext, "perf_reco", false);
                    ToastUtils.show(mContext, "关闭成功");
                }
            }
        });
    }

    private void initJYSSSwitch(){
        // Only a value of 1 counts as on; 0, 2 or any other value shows the switch off.
        if(AppConfig.getAppConfig(mAppContext).getUser().getIs_setting()==1){
            ssv_jyss.setChecked(true);
        }else{
            ssv_jyss.setChecked(false);
        }

        ssv_jyss.setOnChangeListener(new SlideSwitchView.OnSwitchChangedListener() {
            @Override
            public void onSwitchChange(SlideSwitchView slideSwitchView, boolean b) {
                // The switch has already moved on screen. The handler cases below set it again
                // from the stored user's getIs_setting(), so if that stored value has not changed,
                // the switch moves back to its old position.
                if(b){
                    ApiClientNew.postUserRecoClose(mAppContext,handler,1);
                }else{
                    ApiClientNew.postUserRecoClose(mAppContext,handler,2);
                }
            }
        });
    }

    private void initHandler(){
        handler = new AppHandler(this, mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // Every message sent to this handler must carry a String or null in obj, or this
                // cast throws ClassCastException.
                String str = (String) msg.obj;
                switch (msg.what){
                    // Dismisses the progress dialog, sets the switch back to the stored value and
                    // asks the user to try again later.
                    case 4352:
                        PrivacySettingActivity.this.dismissDialog();
                        ssv_jyss.setChecked(AppConfig.getAppConfig(mAppContext).getUser().getIs_setting()==1);
                        ToastUtils.show(mAppContext, "请稍后重试");
                        break;
                    // Shows the message text, or "修改失败" when it is blank, and leaves the switch as
                    // it is.
                    case 269553936:
                        if(StringUtils.isBlank(str)) {
                            ToastUtils.show(mAppContext, "修改失败");
                        }else{
                            ToastUtils.show(PrivacySettingActivity.this.mContext, str);
                        }
                        break;
                    // Syncs the switch with the stored user value and shows the message text as
                    // given, even when it is blank.
                    case 269484032:
                        if(AppConfig.getAppConfig(mAppContext).getUser().getIs_setting()==1){
                            ssv_jyss.setChecked(true);
                        }else{
                            ssv_jyss.setChecked(false);
                        }
                        ToastUtils.show(mAppContext, str);
                        break;
                    // Syncs the switch as the case above does, but shows "修改失败" in place of a
                    // blank message.
                    case 269484033:
                        ssv_jyss.setChecked(AppConfig.getAppConfig(mAppContext).getUser().getIs_setting()==1);
                        if(StringUtils.isBlank(str)) {
                            ToastUtils.show(mAppContext, "修改失败");
                        }else{
                            ToastUtils.show(PrivacySettingActivity.this.mContext, str);
                        }
                        break;
                }
                // Called after the switch, so AppHandler's own handling still runs for every code,
                // including codes not listed here.
                super.dispatchMessage(msg);
            }
        };
    }
}
