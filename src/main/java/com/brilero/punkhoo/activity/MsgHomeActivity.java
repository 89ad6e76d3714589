package com.brilero.punkhoo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.MsgHomeAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseFragmentActivity;
import com.brilero.punkhoo.bean.MsgHomeBean;
import com.brilero.punkhoo.tools.NetUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class MsgHomeActivity extends BaseFragmentActivity implements View.OnClickListener{
    private ListViewForScrollView msg_all;
    private TextView line_zhongjian;
    private ImageView textView_clean;
    private TextView nulldata_text;
    private ImageView imageView_back;
    /**上下文*/
    private Context mContext;
    private AppHandler handler;
    private AppContext mAppContext;
    private MsgHomeAdapter msgHomeAdapter;
    private FragmentManager manager;
    private RelativeLayout rl;
    private boolean isFirst=false;
    private List<MsgHomeBean.ListBean> msgHomeBean=new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_home);
        mContext=this;
        mAppContext= (AppContext) getApplicationContext();
        initHandler();
        initView();
        rl= (RelativeLayout) findViewById(R.id.rl);
        /** 获得FragmentManager对象 */
        manager = getSupportFragmentManager();
        /** 获得FragmentTransaction对象 */
        manager.beginTransaction();
    }

    private void initView() {
        msg_all= (ListViewForScrollView) findViewById(R.id.msg_all);
        line_zhongjian= (TextView) findViewById(R.id.line_zhongjian);
        textView_clean= (ImageView) findViewById(R.id.textView_clean);
        nulldata_text= (TextView) findViewById(R.id.nulldata_text);
        imageView_back= (ImageView) findViewById(R.id.imageView_back);
        textView_clean.setOnClickListener(this);
        imageView_back.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Home data reloads on every resume, including the first after onCreate, so the list
        // reflects changes made while the screen was hidden.
        ApiClientNew.msgHomeData(mAppContext,handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.textView_clean://全部赋为已读
                // With no connection nothing is sent and no timer starts; only the toast appears.
                if (NetUtils.isConnected(mContext)) {
                    ApiClientNew.myMsgList(mAppContext, 1, handler);
                    // The refetch and both unread-count broadcasts fire 500 ms after the mark-read
                    // request is sent, whether or not its reply has arrived. The 10 ms ticks do
                    // nothing. Reply 269484032 sends the same two broadcasts again, so receivers
                    // must handle repeats.
                    new CountDownTimer(500, 10) {
                        @Override
                        public void onTick(long l) {
                        }
                        @Override
                        public void onFinish() {
                            ApiClientNew.msgHomeData(mAppContext,handler);
                            Intent meUnReadSum = new Intent();
                            meUnReadSum.setAction("action.mainUnReadSum");
                            mContext.sendBroadcast(meUnReadSum);
                            Intent meUnReadSum1 = new Intent();
                            meUnReadSum1.setAction("action.meUnReadSum");
                            mContext.sendBroadcast(meUnReadSum1);
                        }
                    }.start();
                } else {
                    ToastUtils.show(mContext, "网络异常,请连接网络后重试");
                }
                break;
            case R.id.imageView_back:
                // hxfzStatus is cleared on both exits: the arrow here and the system back key in
                // onBackPressed.
                SharedPreferenceUtil.saveString(mContext, "hxfzStatus", "");
                finish();
                break;
        }
    }
    private void initHandler() {
        handler = new AppHandler(MsgHomeActivity.this, mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // Every reply closes the loading dialog, whatever its code.
                dismissDialog();
                switch (msg.what) {
                    case 1036:
                        hxHome(false);
                        break;
                    case 4352:
                        hxHome(false);
                        break;
                    case 130:
                    case 269549841:
                        msgHomeBean.size();
                        break;
                    case 1035://消息首页列表
                        if (msg.obj instanceof MsgHomeBean) {
                            msgHomeBean = ((MsgHomeBean) msg.obj).getList();
                            // hx_msg_flag becomes true only for a non-empty list. A null or empty
                            // list, and replies 1036 and 4352, set it false. A reply whose obj is
                            // not a MsgHomeBean leaves it as it was.
                            if (msgHomeBean != null && msgHomeBean.size() != 0) {
                                // A new adapter is built on each reply instead of updating the old
                                // one, so the ListView shows only the latest list.
                                msgHomeAdapter = new MsgHomeAdapter(mContext, msgHomeBean);
                                msg_all.setAdapter(msgHomeAdapter);
                                msgHomeAdapter.notifyDataSetChanged();
                                line_zhongjian.setVisibility(View.VISIBLE);
                                hxHome(true);
                            }else{
                                hxHome(false);
                            }
                        }

                        break;
                    case 269484032://全部置为已读
                            ToastUtils.show(mContext, "已全部置为已读");
                            // The local unread count is set to 0 before the broadcasts go out, so
                            // any receiver that reads "mytzwdsum" sees 0.
                            SharedPreferenceUtil.saveInt(mContext, "mytzwdsum", 0);
                            // 首页红色小圆点显示
                            Intent meUnReadSum = new Intent();
                            meUnReadSum.setAction("action.mainUnReadSum");
                            mContext.sendBroadcast(meUnReadSum);
                            // 我的页面红色小圆点显示
                            Intent meUnReadSum1 = new Intent();
                            meUnReadSum1.setAction("action.meUnReadSum");
                            mContext.sendBroadcast(meUnReadSum1);
                        break;
                }
                super.dispatchMessage(msg);
            }
        };
    }

    /**
     * 是否有环信
     * */
    private void hxHome(boolean status){
        SharedPreferenceUtil.saveBoolean(mContext,"hx_msg_flag",status);
        manager.beginTransaction();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SharedPreferenceUtil.saveString(mContext, "hxfzStatus", "");
    }
}
