/*
 * Shows a grid of first-level appraisal categories and opens the next category screen for the one
 * tapped. onCreate sets up the views, shows a progress dialog and asks ApiClientNew for the
 * categories, passing the handler built in initHandler. That handler closes the dialog, stores the
 * returned list in message and binds it to the grid through a new adapter. onResume asks again
 * while message is still empty. Back handling reads the shared-preference flag "loadJumptoMain":
 * if it is "ok" the flag is reset and MainActivity is opened, otherwise the screen just finishes.
 */
package com.brilero.punkhoo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.MaterialEvaluationOneClassAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.MaterialEvaluationOneClassBean;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.brilero.punkhoo.view.GridViewForScrollView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 实物鉴定--选择品类
 *
 */
public class MaterialEvaluationActivity extends BaseActivity {

    private GridViewForScrollView hs_gd;
    private ImageView imageView_back;
    private ImageView back_linear;
    private Bundle bundle;
    private LinearLayout jianding_linear;
    private TextView textView_title;
    private AppHandler handler;
    private AppContext mAppContext;
    private Context mContext;
    /**
     * Stays empty until the handler replaces it with the loaded list. onResume checks its size to
     * decide whether to fetch again. onItemClick indexes it by grid position, which matches the
     * adapter built from the same list.
     */
    private ArrayList<MaterialEvaluationOneClassBean.ListBean> message = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_evaluation);
        mContext=this;
        mAppContext= (AppContext) getApplicationContext();
        // mAppContext has to be assigned before this call, because it is passed to the AppHandler
        // constructor. The handler must exist before the request below, which delivers its result
        // to it.
        initHandler();
        hs_gd= (GridViewForScrollView) findViewById(R.id.hs_gridview);
        imageView_back= (ImageView) findViewById(R.id.recycle_imageView_back);
        back_linear= (ImageView) findViewById(R.id.back_linear);
        Glide.with(getApplicationContext()).load("https://res.shop.example/new/physical_identification.png").into(back_linear);
        jianding_linear= (LinearLayout) findViewById(R.id.jianding_linear);
        textView_title= (TextView) findViewById(R.id.textView_title);
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On "ok" the flag is set back to "no" first, so a later back press does not
                // repeat the jump. MainActivity then opens with CLEAR_TOP and a "position" extra
                // of 5. Any other value only finishes this screen.
                if(SharedPreferenceUtil.getString(mContext,"loadJumptoMain").equals("ok")){
                    SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "no");
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("position", 5);
                    startActivity(intent);
                    finish();
                }else{
                    finish();
                }
            }
        });
        // The dialog is closed inside dispatchMessage, whatever the message code is.
        showDialog();
        // onResume runs straight after onCreate while message is still empty, so on first launch
        // this request is issued a second time from there.
        ApiClientNew.MaterialFirstCate(mAppContext,handler);
        hs_gd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MaterialEvaluationActivity.this, CategroySwjdActivity.class);
                // The grid position selects the matching bean. For example, tapping the third cell
                // sends message.get(2)'s id as "first_cate_id".
                String first_cate_id = message.get(position).getFirst_cate_id();//分类的unid
                Bundle bundle = new Bundle();
                bundle.putString("first_cate_id", first_cate_id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void initHandler() {
        handler = new AppHandler(MaterialEvaluationActivity.this, mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                dismissDialog();
                switch (msg.what) {
                    case 269484032:
                        // The list and adapter are replaced only when the payload is a List. Any
                        // other payload for this code leaves the grid as it was.
                        if(msg.obj instanceof List){
                            message = (ArrayList<MaterialEvaluationOneClassBean.ListBean>) msg.obj;
                            MaterialEvaluationOneClassAdapter adapter = new MaterialEvaluationOneClassAdapter(message,MaterialEvaluationActivity.this);
                            hs_gd.setAdapter(adapter);
                        }
                        break;

                }
                // Passes the message on to AppHandler's own handling after the local switch.
                super.dispatchMessage(msg);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getApplicationContext(), "实物鉴定_选择品类");
        MobclickAgent.onPageStart("实物鉴定_选择品类");
        MobclickAgent.onResume(this);
        // Refetches only while nothing has loaded, for example when an earlier request produced no
        // list.
        if(message.size()==0){
            ApiClientNew.MaterialFirstCate(mAppContext,handler);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getApplicationContext(), "实物鉴定_选择品类");
        MobclickAgent.onPageEnd("实物鉴定_选择品类");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag so an "ok" value does not carry over into a later visit to this screen.
        SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "no");
    }

    @Override
    public void onBackPressed() {
        if(SharedPreferenceUtil.getString(mContext,"loadJumptoMain").equals("ok")){
            SharedPreferenceUtil.saveString(mContext, "loadJumptoMain", "no");
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("position", 5);
            startActivity(intent);
            finish();
        }else{
            finish();
        }
    }
}
