/*
 * Loads one item's details by the id in the intent and shows its pictures, category and brand.
 * onCreate finds the views, builds the handler and then requests the data through ApiClientNew
 * with that handler, under a progress dialog. When the handler receives a MyBabyInfo, initShow
 * splits the picture URLs, shows the first as the logo and all of them in the grid, and fills in
 * the category and brand names.
 */
package com.brilero.punkhoo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.DetailsAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.MyBabyInfo;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.view.GridViewForScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class DetailsActivity extends BaseActivity {

    private GridViewForScrollView mDetailsGv;
    private ImageView mDetailsImage;
    private ImageView logo;
    private TextView mBianhao2;
    private TextView fenlei_name;
    private TextView pinpai_name;

    private ArrayList<String> mybena = new ArrayList<String>();
    private ScrollView mScrollView;
    private String labe1 = "1";
    private String auth_id = "";
    private MyBabyInfo.ListBean bean;
    public ImageLoader mImageLoader = ImageLoader.getInstance();

    private Context mContext;
    private AppContext mAppContext;
    private AppHandler handler;

    private ImageView mImageViewBack;
    private TextView mTextViewTitle;


    private MyBabyInfo detailsBean;

    /**
     * Opens this screen; the id it puts is read back into auth_id in onCreate.
     */
    public static void startAction(Context context, String id){
        Intent intent=new Intent(context,DetailsActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        mContext = this;
        mAppContext = (AppContext) getApplicationContext();

        auth_id=getIntent().getStringExtra("id");
        initView();
        // The handler must exist before inData, which passes it to the request.
        initHandler();
        inData();
    }

    private void initHandler(){
        handler = new AppHandler(this, mContext) {

            public void dispatchMessage(Message msg) {
                // The dialog that inData shows is closed on every message, whatever its code, so
                // other replies also end it.
                dismissDialog();

                switch (msg.what) {
                    case 269549568:// 获取宝贝详情数据成功消息
                        // A payload that is not a MyBabyInfo is skipped, and nothing is shown.
                        if (msg.obj instanceof MyBabyInfo) {
                            detailsBean= (MyBabyInfo) msg.obj;
                            initShow();
                        }
                        break;
                }
                super.dispatchMessage(msg);
            }
        };
    }

    private void inData() {
        showDialog();
        ApiClientNew.getLookBabyInfo(mAppContext, auth_id, labe1, handler);

    }

    private void initShow() {
        // A missing response or missing list shows a data-error toast and leaves the views
        // unfilled.
        if (detailsBean==null || detailsBean.getList()==null){
            ToastUtils.show(mContext,"数据错误");
            return;
        }
        bean = detailsBean.getList();

        mybena.clear();
        // Several entries are used as they are. A single entry may pack several URLs, separated by
        // commas (checked first) or by "|". An empty list leaves the pictures empty.
        if (bean.getGoods_pictures().size() > 1) {
            mybena.addAll(bean.getGoods_pictures());
        } else if (bean.getGoods_pictures().size() == 1) {
            String string = bean.getGoods_pictures().get(0);
            // For example "a.jpg,b.jpg" gives two entries, while "a|b,c" splits only on the
            // commas, into "a|b" and "c".
            if (string.indexOf(",") != -1) {
                String[] pictures = string.split(",");
                for (int i = 0; i < pictures.length; i++) {
                    mybena.add(pictures[i]);
                }
            } else if (string.indexOf("|") != -1) {
                // split takes a regular expression, where a bare | matches the empty string, so it
                // is escaped.
                String[] pictures = string.split("\\|");
                for (int i = 0; i < pictures.length; i++) {
                    mybena.add(pictures[i]);
                }
            } else {
                mybena.add(string);
            }

        }
        // Only when there is at least one URL is the first loaded into the logo and the grid given
        // an adapter.
        if (mybena != null && mybena.size() > 0) {
            mImageLoader.displayImage(mybena.get(0), logo);
            DetailsAdapter adapter = new DetailsAdapter(mybena, DetailsActivity.this);
            mDetailsGv.setAdapter(adapter);
        }
        fenlei_name.setText(bean.getCate_name());
        // Concatenating with an empty string turns whatever the getter returns into text for
        // setText.
        pinpai_name.setText("" + bean.getBrand_name());

    }

    private void initView() {
        logo = (ImageView) findViewById(R.id.logo);
        mImageViewBack= (ImageView) findViewById(R.id.imageView_back);
        mTextViewTitle= (TextView) findViewById(R.id.textView_title);
        fenlei_name = (TextView) findViewById(R.id.fenlei_name);
        pinpai_name = (TextView) findViewById(R.id.pinpai_name);
        mDetailsImage = (ImageView) findViewById(R.id.details_image);
        mDetailsGv = (GridViewForScrollView) findViewById(R.id.details_gv);
        mBianhao2 = (TextView) findViewById(R.id.bianhao2);
        mScrollView= (ScrollView) findViewById(R.id.scrollView);
       mImageViewBack.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               finish();
           }
       });
    }
}
