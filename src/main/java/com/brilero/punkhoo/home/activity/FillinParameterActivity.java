/*
 * Lets the user pick one chengse entry and any number of peijian entries for the model passed in
 * the launch extras, then submits the picks and opens EvaluationSubResult with the reply. onCreate
 * builds the handler and views before reading the extras, because setData, reached from
 * getIntentData, draws into those views and hands the handler to ApiClientNew.getParameter. That
 * reply arrives on the handler and fills both grids from the first two param_list entries. The
 * confirm button sends the picks, serialised by specdata, through ApiClientNew.Autoaccess on the
 * same handler, and that reply starts the next screen.
 */
package com.brilero.punkhoo.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.AutoSpecBean;
import com.brilero.punkhoo.bean.ParamsBean;
import com.brilero.punkhoo.bean.ProductParmBean;
import com.brilero.punkhoo.home.adapter.GoodChengseAdapter;
import com.brilero.punkhoo.home.adapter.GoodPeijianAdapter;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FillinParameterActivity extends BaseActivity implements View.OnClickListener {

    private GridView good_chengse_list, good_peijian_list;
    private ImageLoader mImageLoader;
    private AutoSpecBean.ListBean mAutoSpecBean;
    private ImageView good_image;
    private TextView goodname_text;
    private List<ParamsBean.ListBean.ParamListBean.InfoListBean> mChengseList;
    /**
     * Holds at most one entry, because the chengse click listener clears it before adding; the
     * same instance is handed to GoodChengseAdapter.
     */
    private List<ParamsBean.ListBean.ParamListBean.InfoListBean> mChengseSelectList;
    private GoodChengseAdapter mGoodChengseAdapter;
    private List<ParamsBean.ListBean.ParamListBean.InfoListBean> mPeijianList;
    /**
     * Peijian picks in click order; every entry in it also has isSelect set to 1.
     */
    private List<ParamsBean.ListBean.ParamListBean.InfoListBean> mPeijianSelectList;
    private GoodPeijianAdapter mGoodPeijianAdapter;
    private AppHandler handler;
    private AppContext mAppContext;
    private ImageView title_left;
    private TextView title_name;
    private String first_cate_id, brand_id, seriesid, second_cate_id;
    private ParamsBean mParamsBean;
    /**
     * Value of the "isFrom" extra, remapped in getIntentData and sent as a string to Autoaccess.
     */
    private int jd_type;
    private TextView makesure_text;
    private ProductParmBean mProductParmBean;
    /**
     * Launch extras, kept so the evaluation reply can forward them to the next screen with the
     * result added.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fillin_parameter);
        mAppContext = (AppContext) mContext.getApplicationContext();
        // Order matters: the handler and views must exist before getIntentData, since it may call
        // setData, which uses both.
        initHandle();
        initView();
        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Assumes the activity was started with extras; a null bundle fails on the next line.
        bundle = intent.getExtras();
        mAutoSpecBean = (AutoSpecBean.ListBean) bundle.getSerializable("data");
        first_cate_id = bundle.getString("first_cate_id");
        brand_id = bundle.getString("brand_id");
        seriesid = bundle.getString("seriesid");
        second_cate_id = bundle.getString("second_cate_id");
        // 6 becomes 1 and 7 becomes 3; any other value passes through unchanged, e.g. 2 stays 2.
        jd_type = bundle.getInt("isFrom");
        if (jd_type == 6) {
            jd_type = 1;
        } else if (jd_type == 7) {
            jd_type = 3;
        }
        // Without a model in "data" nothing is requested and both grids stay empty, so confirm can
        // only show the chengse toast.
        if (mAutoSpecBean != null) {
            setData();
        }
    }

    private void initHandle() {
        handler = new AppHandler(this, mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // The base handler sees every message first; the switch below only adds this
                // screen's handling.
                super.dispatchMessage(msg);
                switch (msg.what) {
                    // 接口请求失败
                    case 269484033:
                        if (msg.obj instanceof String) {
                            String s = (String) msg.obj;
                            ToastUtils.show(FillinParameterActivity.this.mContext, s);
                        }
                        break;

                    // 商品参数
                    case 269484032:
                        if (msg.obj instanceof ParamsBean) {

                            mParamsBean = (ParamsBean) msg.obj;
                            // param_list entry 0 feeds the chengse grid and entry 1 the peijian
                            // grid; a reply with fewer than two entries throws here.
                            mChengseList = mParamsBean.getList().getParam_list().get(0).getInfoList();
                            // The adapter receives the live selection list, so the clear and add
                            // done in the click listener are visible to it after
                            // notifyDataSetChanged.
                            mGoodChengseAdapter = new GoodChengseAdapter(FillinParameterActivity.this.mContext, mChengseList, mChengseSelectList);
                            good_chengse_list.setAdapter(mGoodChengseAdapter);

                            mPeijianList = mParamsBean.getList().getParam_list().get(1).getInfoList();
                            // No selection list is passed here; peijian picks are marked on the
                            // items themselves through isSelect.
                            mGoodPeijianAdapter = new GoodPeijianAdapter(FillinParameterActivity.this.mContext, mPeijianList);
                            good_peijian_list.setAdapter(mGoodPeijianAdapter);


                        }
                        break;
                    // 估价结果
                    case 35214:
                        if (msg.obj instanceof ProductParmBean) {
                            mProductParmBean = (ProductParmBean) msg.obj;

                            Intent intent = new Intent(FillinParameterActivity.this, EvaluationSubResult.class);
                            // Reuses the launch bundle, replacing its "data" entry (the model)
                            // with the result while first_cate_id, brand_id, seriesid,
                            // second_cate_id and the original, unmapped isFrom travel on
                            // unchanged.
                            bundle.putSerializable("data", mProductParmBean);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        }
                        break;
                }
            }
        };
    }

    private void initView() {
        // Created before any reply so both selection lists exist for the first click and for the
        // chengse adapter.
        mChengseList = new ArrayList<>();
        mChengseSelectList = new ArrayList<>();
        mPeijianList = new ArrayList<>();
        mPeijianSelectList = new ArrayList<>();
        mImageLoader = ImageLoader.getInstance();
        title_left = (ImageView) findViewById(R.id.title_left);
        title_left.setOnClickListener(this);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("填写参数");

        good_image = (ImageView) findViewById(R.id.good_image);
        goodname_text = (TextView) findViewById(R.id.goodname_text);
        good_chengse_list = (GridView) findViewById(R.id.good_chengse_list);
        good_chengse_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice: replacing the whole list means tapping another item drops the
                // earlier pick.
                ParamsBean.ListBean.ParamListBean.InfoListBean adapterItem = (ParamsBean.ListBean.ParamListBean.InfoListBean) mGoodChengseAdapter.getItem(position);
                // 成色只能单选
                mChengseSelectList.clear();
                mChengseSelectList.add(adapterItem);
                mGoodChengseAdapter.notifyDataSetChanged();
            }
        });
        good_peijian_list = (GridView) findViewById(R.id.good_peijian_list);
        good_peijian_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ParamsBean.ListBean.ParamListBean.InfoListBean adapterItem = (ParamsBean.ListBean.ParamListBean.InfoListBean) mGoodPeijianAdapter.getItem(position);
                // Toggles the item: 0 marks it and appends it, any other value unmarks it and
                // removes it by equality, so tapping the same cell twice leaves it unselected.
                if (adapterItem.getIsSelect() == 0) {
                    adapterItem.setIsSelect(1);
                    mPeijianSelectList.add(adapterItem);
                } else {
                    adapterItem.setIsSelect(0);
                    mPeijianSelectList.remove(adapterItem);
                }
                LogUtils.d("mPeijianSelectList", mPeijianSelectList.size() + mPeijianSelectList.toString());
                mGoodPeijianAdapter.notifyDataSetChanged();
            }
        });
        makesure_text = (TextView) findViewById(R.id.makesure_text);
        makesure_text.setOnClickListener(this);
    }

    private void setData() {
        // Shows the model's logo and name, then requests its parameter lists; the reply is handled
        // in the handler's parameter case.
        mImageLoader.displayImage(mAutoSpecBean.getLogo(), good_image);
        goodname_text.setText(mAutoSpecBean.getModelname());
        ApiClientNew.getParameter(mAppContext, first_cate_id, mAutoSpecBean.getPid(), handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.makesure_text:
                // A chengse pick can only exist once the parameter reply has filled the grid, so
                // this check also means mParamsBean is set before specdata reads it.
                if (mChengseSelectList != null && mChengseSelectList.size() > 0) {
                    // The reply comes back to the handler's result case, which opens
                    // EvaluationSubResult.
                    ApiClientNew.Autoaccess(mAppContext, first_cate_id, brand_id, second_cate_id, seriesid, mAutoSpecBean.getModelname(), String.valueOf(jd_type), specdata(), handler);
                } else {
                    ToastUtils.show(mContext, "请选择成色");
                }
                break;
        }
    }

    /**
     * Builds a two-element JSON array of key/value objects whose keys are the initial of
     * param_list entries 0 and 1. For a chengse pick with id 4 and peijian ids 3 then 7, the
     * result holds value 4 and value "3,7"; with no peijian picks the second object carries only
     * its key.
     */
    private String specdata() {
        JSONArray mJsonArray = new JSONArray();
        JSONObject mChengseJSONObject = new JSONObject();
        try {
            mChengseJSONObject.put("key", mParamsBean.getList().getParam_list().get(0).getInitial());
            // Index 0 exists because onClick only reaches here after checking that the chengse
            // list is non-empty.
            mChengseJSONObject.put("value", mChengseSelectList.get(0).getId());
        } catch (JSONException e) {
            // A JSON error is only printed; the object is still added to the array with whatever
            // was put before the failure.
            e.printStackTrace();
        }
        mJsonArray.put(mChengseJSONObject);
        JSONObject mPeijianJSONObject = new JSONObject();
        try {
        mPeijianJSONObject.put("key", mParamsBean.getList().getParam_list().get(1).getInitial());

            String size = "";
            for (int i = 0; i < mPeijianSelectList.size(); i++) {
                // Appends each id followed by a comma, e.g. "3,7,"; the trailing comma is cut
                // below.
                size = size + mPeijianSelectList.get(i).getId() + ",";
            }
            // An empty string means no peijian picks, so "value" is left out rather than sent
            // empty.
            if (size.length() > 0) {
                size = size.substring(0, size.length() - 1);
                mPeijianJSONObject.put("value", size);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        mJsonArray.put(mPeijianJSONObject);

        return mJsonArray.toString();
    }
}
