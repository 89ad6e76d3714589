/*
 * Confirmation screen after an item is submitted for manual handling. It shows the item name and
 * image URL from the launching intent and a rounded app icon. A copy button puts the preference
 * "wx_recovery" on the clipboard. The "jd_type" extra, kept in isFrom, decides where the submit
 * button leads: 2 opens MyNewAppraisementActivity, and any other value sets "homeorderresult" to
 * "ok" and opens MyFastBuyActivity. The back arrow and the hardware back key both return to
 * MainActivity at position 5 and clear the activities above it.
 */
package com.brilero.punkhoo.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.identification.MyNewAppraisementActivity;
import com.brilero.punkhoo.my.MyFastBuyActivity;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PeopleTijiaoActivity extends BaseActivity {

    private ImageView mImageViewBack;
    private ImageView logo;
    /**
     * Set to this activity in onCreate; the click listeners below use it as their context.
     */
    public Context mContext;
    private AppContext mAppContext;

    private TextView identification_submit,tv_copy;
    private String mIds = "";
    private TextView name;
    private ImageView image;
    /**
     * Holds "jd_type", which defaults to 6 when the extra is missing; the submit handler treats
     * only 2 specially.
     */
    private int isFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_tijiao);
        mContext = this;
        mAppContext = (AppContext) this.getApplicationContext();
        // Must come before the extras are applied, because the name and image views are looked up
        // in initView.
        initView();
        Intent intent = getIntent();
        name.setText(intent.getStringExtra("name"));
        isFrom = intent.getIntExtra("jd_type", 6);
        // Universal Image Loader fetches and sets the image asynchronously, so onCreate does not
        // wait for it.
        ImageLoader.getInstance().displayImage(intent.getStringExtra("image"), image);
    }

    private void initView() {
        mImageViewBack = (ImageView) findViewById(R.id.imageView_back);
        logo = (ImageView) findViewById(R.id.logo);
        // Called only after logo has been looked up, since rectRoundBitmap draws into it.
        rectRoundBitmap();
        identification_submit = (TextView) findViewById(R.id.identification_submit);
        tv_copy = (TextView) findViewById(R.id.tv_copy);
        name = (TextView) findViewById(R.id.name);
        image = (ImageView) findViewById(R.id.image);
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                //创建ClipData对象
                ClipData clipData =  ClipData.newPlainText("Label", SharedPreferenceUtil.getString(mContext,"wx_recovery"));
                //添加ClipData对象到剪切板中
                cm.setPrimaryClip(clipData);
                ToastUtils.show(mContext,"复制成功！");
            }
        });
        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("position", 5);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                PeopleTijiaoActivity.this.finish();
            }
        });

        identification_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only jd_type 2 goes to the appraisement list; 6 (the default) and all other
                // values take the else branch.
                if(isFrom==2) {
                    Intent intent = new Intent(mContext, MyNewAppraisementActivity.class);
                    intent.putExtra("position", 4);
                    startActivity(intent);
                    finish();
                } else {
                    // Leaves an "ok" marker under "homeorderresult" before opening the list; this
                    // screen never clears it.
                    SharedPreferenceUtil.saveString(mContext, "homeorderresult", "ok");
                    Intent intent = new Intent(mContext, MyFastBuyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Decodes the launcher icon and wraps it in an anti-aliased RoundedBitmapDrawable. The corner
     * radius of 20 is in pixels, so the rounding looks different on screens of different density.
     */
    private void rectRoundBitmap(){
        Bitmap bit= BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher) ;
        RoundedBitmapDrawable roundBit = RoundedBitmapDrawableFactory.create(getResources(),bit);
        roundBit.setAntiAlias(true);
        roundBit.setCornerRadius(20);
        logo.setImageDrawable(roundBit);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same single-press rule as the back arrow: the first back press goes to MainActivity at
        // position 5 and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("position", 5);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            PeopleTijiaoActivity.this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
