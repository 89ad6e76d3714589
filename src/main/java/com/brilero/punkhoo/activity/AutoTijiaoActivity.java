/*
 * Shows a confirmation screen for one item, built from the name, id, image and isFrom extras.
 * isFrom picks which bottom banner drawable appears, and the banner is sized to the screen width.
 * Submitting stores a marker in shared preferences, opens OrderActivity with the id and closes
 * this screen. The back arrow and the hardware back key both return to MainActivity with position
 * 5 instead of the previous screen.
 */
package com.brilero.punkhoo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AutoTijiaoActivity extends BaseActivity {
    private ImageView mImageViewBack,image;
    private TextView identification_submit,name;
    private String mIds = "";
    /**
     * Set to this activity in onCreate before initView runs, because initView reads it for the
     * screen width.
     */
    public Context mContext;
    private int isFrom;
    private ImageView bottom_bar_img;
    private AppContext mAppContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_tijiao);
        // This assignment must come before initView, which calls getAndroiodScreenWidth(mContext).
        mContext = AutoTijiaoActivity.this;
        mAppContext = (AppContext) getApplicationContext();
        // Views are looked up first because the extras below are written straight into name, image
        // and bottom_bar_img.
        initView();
        Intent intent = getIntent();
        name.setText(intent.getStringExtra("name"));
        // If the extra is missing, this replaces the "" default with null, and that null is passed
        // on to OrderActivity.
        mIds = intent.getStringExtra("id");
        // A missing isFrom defaults to 6, which selects the huishou banner. Any other value
        // selects the jishou banner.
        isFrom = intent.getIntExtra("isFrom", 6);
        ImageLoader.getInstance().displayImage(intent.getStringExtra("image"), image);
        if (isFrom == 6) {
            bottom_bar_img.setBackgroundResource(R.drawable.huishou_detail_bottom_bar);
        } else {
            bottom_bar_img.setBackgroundResource(R.drawable.jishou_detail_bottom_bar);
        }
    }

    private void initView() {
        mImageViewBack = (ImageView) findViewById(R.id.imageView_back);
        identification_submit = (TextView) findViewById(R.id.identification_submit);
        name = (TextView) findViewById(R.id.name);
        image = (ImageView) findViewById(R.id.image);
        //底部图
        bottom_bar_img = (ImageView) findViewById(R.id.bottom_bar_img);
        int width = AndroidScreenProperty.getAndroiodScreenWidth(AutoTijiaoActivity.this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottom_bar_img.getLayoutParams();
        // The width is the screen width, and the height comes from the LogUtils helper given that
        // same width, so the banner scales with the screen.
        int height = LogUtils.setImageMatchScreenWidth(537, 1125, AndroidScreenProperty.getAndroiodScreenWidth(mContext), 4);
        layoutParams.height = height;
        layoutParams.width = width;
        bottom_bar_img.setLayoutParams(layoutParams);
        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(mContext, MainActivity.class);
                intent2.putExtra("position", 5);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                finish();
            }
        });
        identification_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The marker naming this activity is saved before OrderActivity starts.
                SharedPreferenceUtil.saveString(mContext, "qjfinishtodo", "AutoTijiaoActivity");
                OrderActivity.startAction(AutoTijiaoActivity.this, mIds);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, and returning true keeps the default back action
        // from also running. Repeats from a held key go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("position", 5);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
