/*
 * Shows a confirmation screen after an order is submitted. It displays the recycler's avatar, name
 * and introduction from the intent extras, a notice with a highlighted time span, and a WeChat id
 * read from shared preferences that can be copied to the clipboard. The back icon, the submit
 * button and the hardware back key each clear the task and restart MainActivity, so the user
 * cannot return to the submission flow. The contact button opens a customer-service chat for the
 * current user. initView must run before the extras are applied, because it binds the views they
 * fill.
 */
package com.brilero.punkhoo.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.sobot.SobosMessage;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TijiaoActivity extends BaseActivity {

    private ImageView mImageViewBack;//返回
    private TextView mTextViewTitle;//标题
    private ImageView mTvHelp;//帮助按钮
    private RelativeLayout mRlTop;
    private ImageView mImageViewHuishou;//回收商头像
    private TextView mTvHuishou;//回收商名

    private TextView mTvJianjie;//简介

    private TextView mTvLianxi;//联系客服
    private TextView mTvTijiao;//提交订单
    private ScrollView mScrollView;//滚动视图
    private boolean isHasSave;

    private String hx_img,hx_name,hx_users,hx_userid;
    public Context mContext;
    private AppHandler handler;
    private AppContext mAppContext;
    private TextView weixinhao,my_order_detail_fuzhi_btn;
    private Context context;
    private TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tijiao2);
        mContext=this;
        // mAppContext holds the application object cast to AppContext.
        mAppContext=(AppContext)getApplicationContext();
        initView();
        initHandler();
        Intent intent=getIntent();
        mTvHuishou.setText(intent.getStringExtra("name"));
        mTvJianjie.setText(intent.getStringExtra("jieshao"));
        hx_img=intent.getStringExtra("hx_img");
        hx_name=intent.getStringExtra("hx_name");
        hx_users=intent.getStringExtra("hx_user");
        hx_userid=intent.getStringExtra("userid");
        intent.getStringExtra("image");
        // Requires the "hx_img" extra, because replace is called on it directly. The call swaps
        // one host prefix for another before the image is loaded into the avatar view.
        hx_img = hx_img.replace("http://img-old.cdn.example","https://img.example");
        ImageLoader.getInstance().displayImage(hx_img, mImageViewHuishou);
    }

    private void initHandler() {
        // The override forwards every message to AppHandler's default dispatch and adds no
        // handling of its own.
        handler=new AppHandler(this,mContext) {
            @Override
            public void dispatchMessage(Message msg) {
                int what=msg.what;
                super.dispatchMessage(msg);
            }
        };
    }

    private void initView() {
        mImageViewBack = (ImageView) findViewById(R.id.imageView_back);
        mTextViewTitle = (TextView) findViewById(R.id.textView_title);
        my_order_detail_fuzhi_btn = (TextView) findViewById(R.id.my_order_detail_fuzhi_btn);
        mTvHelp = (ImageView) findViewById(R.id.tv_help);
        mRlTop = (RelativeLayout) findViewById(R.id.rl_top);
        mImageViewHuishou = (ImageView) findViewById(R.id.imageView_huishou);
        mTvHuishou = (TextView) findViewById(R.id.tv_huishou);
        mTvJianjie = (TextView) findViewById(R.id.tv_jianjie);
        mTvLianxi = (TextView) findViewById(R.id.tv_lianxi);
        weixinhao = (TextView) findViewById(R.id.weixinhao);
        mTvTijiao = (TextView) findViewById(R.id.tv_tijiao);
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
        tv = (TextView) findViewById(R.id.tijiao_text);
        text(tv);

        // Shows the "wx_curing" preference after a fixed label. The copy button reads the same
        // preference again, so both always show the same value.
        weixinhao.setText("微信号：" +   SharedPreferenceUtil.getString(mContext,"wx_curing"));
        //返回
        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);//清空任务栈后启动主页
                startActivity(intent);
                finish();
            }
        });

        //提交订单
        mTvTijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);//清空任务栈后启动主页
                startActivity(intent);
                finish();
            }
        });
        my_order_detail_fuzhi_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("Label",SharedPreferenceUtil.getString(mContext,"wx_curing")));
                ToastUtils.show(mContext, "复制成功！");
            }
        });

        mTvLianxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mUser is refreshed from mConfig on every tap, so the chat is opened for whoever
                // is currently logged in.
                mUser = mConfig.getUser();
                SobosMessage.sendMessage(mContext, "", "蓝鲸客服", mUser);
            }
        });
    }

    /**
     * Colors characters 5 to 8 red, since the end index 9 is exclusive. That is the four
     * characters "1小时内" of the notice. If the sentence changes, these offsets must change with it.
     */
    private void text(TextView tv) {
        SpannableStringBuilder style=new SpannableStringBuilder("鉴定师会在1小时内，将鉴定报告发送给您");
        style.setSpan(new ForegroundColorSpan(Color.RED),5,9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(style);
    }

    //返回事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means holding the key down triggers the restart only once. Returning
        // true consumes the event, so the default back behavior does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Intent mainIntent = new Intent(mContext, MainActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);//清空任务栈后启动主页
            startActivity(mainIntent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
