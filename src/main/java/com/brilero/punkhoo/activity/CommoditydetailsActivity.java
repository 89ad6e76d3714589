/*
 * Shows the authentication report for one item. startAction launches it with an id; onCreate binds
 * the views, builds a handler and posts that id with label "1" while a loading dialog is up. The
 * JSON callback copies the "list" object into an orderMessage, turns jd_list and jd_content into
 * name/value MyBean rows and splits picture strings into URLs. It then fills the price, check,
 * image, grid and detail rows. Each outcome ends in one Message sent to the handler, whose
 * dispatch first closes the dialog.
 */
package com.brilero.punkhoo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.AppRequestParams;
import com.brilero.punkhoo.HttpClientUtil;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.CommdAdapter;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.Commod;
import com.brilero.punkhoo.bean.MyBean;
import com.brilero.punkhoo.bean.orderMessage;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.view.GridViewForScrollView;
import com.brilero.punkhoo.view.StatusBarUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.JsonStreamerEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 闲置商品详情
 */
public class CommoditydetailsActivity extends BaseActivity {
    /**
     * Set to this activity in onCreate, before initHandler passes it to the AppHandler.
     */
    private Context mContext;
    private ImageView mImageViewBack,mCommImage;
    private TextView mTextViewTitle,mCommdPrice,mCommdPinpai,mBianhao2,mCommdLeibie,mBianhao3,mCommdBaogao,mCommdRanse,
            mCommdBaodi,mCommdPosun,mCommdBaozhuangxiang,mCommdWaibaozhuang,mCommdCs,mCommdHuahen;
    private LinearLayout mLinerWaibaozhuang,mLinerXiaci,mLinerFujian,mLinerCs;
    private AppContext mAppContext;
    private Commod commdbean;
    private Commod.MessageBean bean;
    private JsonStreamerEntity entity;
    private Commod.MessageBean message;
    private RelativeLayout mRlTop;
    private ScrollView mScll;
    private ImageView mTvHelp;
    private LinearLayout mLinerXaici,price_linear;
    private GridViewForScrollView mCommdGv;
    private TextView value_text,zhijian_text,
            zhijian_zz_price_text,jianding_text;
    /**
     * Null until a successful parse rebuilds it; initShow hands it to the grid adapter, so it must
     * be filled first.
     */
    private List<String> imageList;
    /**
     * Id read from the "id" extra in onCreate and posted as the auth_id parameter.
     */
    private String auth_id;
    private String labe = "1";
    private HttpClientUtil mHttpClient;
    /**
     * Built in initHandler before the request starts, because getLookJDresult obtains its Message
     * from it.
     */
    private AppHandler handler;
    /**
     * 详情数据容器
     */
    private List<String> jd_list;
    /**
     * 详情内容容器
     */
    private List<MyBean> jd_content;
    /**
     * 商品实体类
     */
    private ArrayList<Commod.MessageBean> list = new ArrayList<>();
    /**
     * 获取信息实体类
     */
    private orderMessage orderbean;
    private  int order_status;

    private List<MyBean> mybean = new ArrayList<>();

    /**
     * 跳转到
     *
     * @param context
     */
    public static void startAction(Context context,String auth_id) {
        // The extra key "id" must match the one onCreate reads. No order_status extra is added
        // here, so onCreate falls back to 0 for launches made this way.
        Intent intent = new Intent(context, CommoditydetailsActivity.class);
        intent.putExtra("id", auth_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound before the request because the callback writes
        // straight into them, and the handler must exist before getLookJDresult calls
        // obtainMessage on it.
        super.onCreate(savedInstanceState);
        StatusBarUtil.immersive(this, 16765235,1.0f);
        setContentView(R.layout.activity_commoditydetails);
        mContext = this;
        mAppContext = (AppContext) getApplicationContext();
        initView();
        initHandler();


        auth_id = getIntent().getStringExtra("id");
        // Defaults to 0 when the launching intent carries no such extra.
        order_status = getIntent().getIntExtra("order_status", 0);
        // The dialog shown here is closed by the handler's dispatchMessage once the request's
        // single Message arrives.
        showDialog();
        // Label "1" is sent as the label parameter alongside the id.
        getLookJDresult(mAppContext, auth_id, "1", handler);



    }

    private void initHandler() {
        handler = new AppHandler(this, mContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // The dialog is closed before the base dispatch, so any message, success or
                // failure, ends the loading state whatever its what value.
                CommoditydetailsActivity.this.dismissDialog();
                super.dispatchMessage(msg);
            }
        };
    }

    private void initShow() {
        // The grid gets a new adapter over the freshly built URL list each time a response is
        // parsed.
        mCommdGv.setAdapter(new CommdAdapter(imageList, CommoditydetailsActivity.this));

        for (int i = 0;i<imageList.size();i++){
            Log.d("uuu",imageList.get(i));
        }
    }

    private void initView() {
        // The lookups below assume activity_commoditydetails holds all these ids; the callback
        // later writes into these fields without null checks.
        mImageViewBack = (ImageView) findViewById(R.id.imageView_back);
        mTextViewTitle = (TextView) findViewById(R.id.textView_title);
        mTvHelp = (ImageView) findViewById(R.id.tv_help);
        mRlTop = (RelativeLayout) findViewById(R.id.rl_top);
        price_linear = (LinearLayout) findViewById(R.id.price_linear);

        mCommdPrice = (TextView) findViewById(R.id.commd_price);
        mCommdPinpai = (TextView) findViewById(R.id.commd_pinpai);
        mCommImage = findViewById(R.id.comm_image);

        mBianhao2 = (TextView) findViewById(R.id.bianhao2);
        mCommdLeibie = (TextView) findViewById(R.id.commd_leibie);
        mBianhao3 = (TextView) findViewById(R.id.bianhao3);
        mCommdPinpai = (TextView) findViewById(R.id.commd_pinpai);
        mCommdBaogao = (TextView) findViewById(R.id.commd_baogao);
        mCommdRanse = (TextView) findViewById(R.id.commd_ranse);
        mCommdBaodi = (TextView) findViewById(R.id.commd_baodi);
        mCommdPosun = (TextView) findViewById(R.id.commd_posun);
        mCommdBaozhuangxiang = (TextView) findViewById(R.id.commd_baozhuangxiang);
        mCommdGv = (GridViewForScrollView) findViewById(R.id.commd_gv);
        mCommdWaibaozhuang = (TextView) findViewById(R.id.commd_waibaozhuang);


        // Back closes this screen without returning any result.
        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommoditydetailsActivity.this.finish();
            }
        });
        mScll = (ScrollView) findViewById(R.id.scll);
        // Asks the scroll view to jump to its top, so the page opens at the header rather than at
        // a restored position.
        mScll.fullScroll(ScrollView.FOCUS_UP);

        mLinerWaibaozhuang = (LinearLayout) findViewById(R.id.liner_waibaozhuang);
        mLinerXiaci = (LinearLayout) findViewById(R.id.liner_xiaci);
        mLinerFujian = (LinearLayout) findViewById(R.id.liner_fujian);

        mCommdCs = (TextView) findViewById(R.id.commd_cs);
        mLinerCs = (LinearLayout) findViewById(R.id.liner_cs);



        mCommdHuahen = (TextView) findViewById(R.id.commd_huahen);
        mLinerXaici = (LinearLayout) findViewById(R.id.liner_xiaci);
        value_text= findViewById(R.id.value_text);
        zhijian_text = findViewById(R.id.zhijian_text);
        zhijian_zz_price_text= findViewById(R.id.zhijian_zz_price_text);
        jianding_text = findViewById(R.id.jianding_text);

    }

    /**
     * 查看鉴定结果
     */
    private void getLookJDresult(final AppContext appContext, String auth_id, String label, final AppHandler handler) {
        // A new client is created on each call and kept in the field.
        mHttpClient = new HttpClientUtil(appContext, appContext);
        AppRequestParams params = new AppRequestParams(appContext, 1);
        params.put("auth_id", auth_id);
        params.put("label", label);
        // One Message serves the whole request, and every path sends it exactly once. On a code
        // 200 reply that parses it goes out with what left at its obtained default, after the
        // views are filled.
        final Message message = handler.obtainMessage();
        // 269549569: 获取失败, 269553936: 登录失效, 4352: 请求未发出
        if (!mHttpClient.postDong("https://api.shop.example/Recovery/authReport", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // JsonHttpResponseHandler calls whichever failure overload matches the error body
                // (plain text, array or object); all three report the same failure code.
                message.what = 269549569;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                message.what = 269549569;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                message.what = 269549569;
                handler.sendMessage(message);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogUtils.d("查看鉴定结果", "" + response.toString());
                // Only code 200 is parsed into views; code 100 and any other reply just set what
                // and obj for the handler.
                if (response.has("code") && response.optInt("code") == 200) {
                    // The bold face is loaded from assets on each successful reply and applied
                    // only to the price text.
                    Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/dinalternatebold.ttf");

                    try {
                        // getJSONObject throws when "list" is absent or not an object, which sends
                        // control to the catch block below.
                        JSONObject jsonObject = new JSONObject(response.toString());
                        JSONObject list_response = jsonObject.getJSONObject("list");
                        orderbean = new orderMessage();
                        // optString returns an empty string for a missing key rather than
                        // throwing, so only the getJSONObject and getJSONArray calls below can
                        // abort the parse.
                        orderbean.setBrand_name(list_response.optString("brand_name"));
                        orderbean.setOrder_price(list_response.optString("order_price"));
                        orderbean.setAuth_id(list_response.optString("auth_id"));
                        orderbean.setCate_name(list_response.optString("cate_name"));
                        orderbean.setGoods_image(list_response.optString("goods_image"));
                        orderbean.setGoods_name(list_response.optString("goods_name"));
                        orderbean.setIs_check(list_response.optString("is_check"));
                        orderbean.setPh_sts(list_response.optString("ph_sts"));
                        orderbean.setIs_show(list_response.optString("is_show"));
                        orderbean.setJd_report(list_response.optString("jd_report"));
                        orderbean.setJd_result(list_response.optString("jd_result"));
                        orderbean.setJd_time(list_response.optString("jd_time"));
                        orderbean.setLabel(list_response.optString("label"));
                        orderbean.setJd_value(list_response.optString("jd_value"));
                        orderbean.setPrice_range_string(list_response.optString("price_range_string"));


                        /**
                         * 商品细节
                         */
                        jd_list = new ArrayList<String>();
                        // Both lists are created anew per response, so rows from an earlier reply
                        // never carry over.
                        jd_content = new ArrayList<>();

                        //解析json获取jdlist
                        JSONArray json1 = list_response.getJSONArray("jd_list");
                        // jd_list holds the detail category names in order; they are later used as
                        // keys into the jd_content object.
                        for (int f = 0; f < json1.length(); f++) {
                            Log.e("json1",json1.getString(f));

                            String jd_listItem = json1.getString(f);
                            jd_list.add(jd_listItem);
                        }

                        orderbean.setJd_list(jd_list);

                        //解析json获取jdContent
                        String s = list_response.getString("jd_content");
                        // jd_content may come back as the text "null" or an empty string instead
                        // of an object; those cases skip row building and leave jd_content empty.
                        if (!s.equals(null) && !s.equals("null") && !s.equals("")  && s != null) {
                            JSONObject json2 = list_response.getJSONObject("jd_content");
                            // Rows follow jd_list's order, grouped by key. For example, jd_list
                            // ["成色","附件情况"] with jd_content {"成色":["九成新"],"附件情况":["防尘袋","盒子"]}
                            // yields (成色,九成新), (附件情况,防尘袋), (附件情况,盒子). A listed key missing from
                            // jd_content makes getJSONArray throw and fails the whole parse.
                            for (int h = 0; h < jd_list.size(); h++) {
                                String key = jd_list.get(h);

                                JSONArray value_json = json2.getJSONArray(key);
                                // A key whose array is empty adds no row.
                                if (value_json.length() != 0) {
                                    for (int g = 0; g < value_json.length(); g++) {
                                        Log.e("content", value_json.get(g).toString());
                                        Log.e("content", key);
                                        MyBean myBean = new MyBean();
                                        myBean.setName(key);
                                        Log.e("json3",value_json.getString(g));
                                        myBean.setValue(value_json.getString(g));
                                        jd_content.add(myBean);
                                    }
                                }
                            }
                        }
                        orderbean.setJd_content(jd_content);
                        imageList = new ArrayList<String>();
                        JSONArray json3 = list_response.getJSONArray("goods_pictures");

                        // With more than one element, each element is taken as one URL. With
                        // exactly one, that string may hold several URLs joined by commas or
                        // pipes, and commas are checked first, so ["a.jpg,b.jpg"] becomes [a.jpg,
                        // b.jpg]. An empty array leaves the list empty.
                        if (json3.length()>1){
                            for (int f = 0; f < json3.length(); f++) {
                                String goods_picturesItem = json3.getString(f);
                                imageList.add(goods_picturesItem);
                            }

                        }else if (json3.length() == 1) {
                            String goods_picturesItem = json3.getString(0);
                            // Commas are checked before pipes, so a string holding both is split
                            // only on commas.
                            if (goods_picturesItem.indexOf(",") != -1) {
                                String[] banner = goods_picturesItem.split(",");

                                for (int i = 0; i < banner.length; i++) {
                                    imageList.add(banner[i]);
                                }
                            } else if (goods_picturesItem.indexOf("|") != -1) {
                                String[] banner = goods_picturesItem.split("\\|");
                                for (int i = 0; i < banner.length; i++) {
                                    imageList.add(banner[i]);
                                }
                            } else {

                                imageList.add(goods_picturesItem);
                            }
                        }
                        orderbean.setGoods_pictures(imageList);

                        // Result "1" shows the price row and hides value_text. A non-empty
                        // price_range_string is shown first; otherwise the branch falls to
                        // order_price.
                        if ("1".equals(orderbean.getJd_result())) {
                            value_text.setVisibility(View.GONE);

                            if (orderbean.getPrice_range_string() != null && !orderbean.getPrice_range_string().equals("")) {
                                price_linear.setVisibility(View.VISIBLE);

                                mCommdPrice.setText(orderbean.getPrice_range_string());
                                mCommdPrice.setTypeface(typeFace);
                            } else if (orderbean.getOrder_price() != null) {
                                price_linear.setVisibility(View.VISIBLE);

                                mCommdPrice.setText(orderbean.getOrder_price());
                                mCommdPrice.setTypeface(typeFace);
                            }
                        }else {
                            // Any other result hides the price row. value_text is shown only when
                            // jd_value has text; otherwise it keeps whatever visibility the layout
                            // gave it.
                            price_linear.setVisibility(View.GONE);

                            if (!TextUtils.isEmpty(orderbean.getJd_value())){
                                value_text.setVisibility(View.VISIBLE);
                                value_text.setText(orderbean.getJd_value());
                            }
                        }
                        // When is_check is "1", the ph_sts value "19" shows only jianding_text and
                        // any other value shows the two zhijian texts. When is_check is not "1",
                        // jianding_text alone is shown.
                        if ("1".equals(orderbean.getIs_check())) {
                            if (orderbean.getPh_sts().equals("19")){
                                zhijian_text.setVisibility(View.GONE);
                                zhijian_zz_price_text.setVisibility(View.GONE);
                                jianding_text.setVisibility(View.VISIBLE);
                            }else {
                                zhijian_text.setVisibility(View.VISIBLE);
                                zhijian_zz_price_text.setVisibility(View.VISIBLE);
                                jianding_text.setVisibility(View.GONE);
                            }
                        } else {
                            zhijian_text.setVisibility(View.GONE);
                            zhijian_zz_price_text.setVisibility(View.GONE);
                            jianding_text.setVisibility(View.VISIBLE);
                        }

                        mCommdPinpai.setText(orderbean.getBrand_name());
                        mCommdLeibie.setText(orderbean.getCate_name());
                        mCommdBaogao.setText(orderbean.getJd_report());

                        // Only the first URL of a joined cover string is displayed. For example,
                        // "a.jpg|b.jpg" shows a.jpg.
                        String imgUrl = orderbean.getGoods_image();
                        if (imgUrl.indexOf(",") != -1) {
                            String banner2[] = imgUrl.split(",");
                            ImageLoader.getInstance().displayImage(banner2[0], mCommImage,
                                    appContext.getOptions(12));
                        } else if (imgUrl.indexOf("|") != -1) {
                            String banner2[] = imgUrl.split("\\|");
                            ImageLoader.getInstance().displayImage(banner2[0], mCommImage,
                                    appContext.getOptions(12));
                        } else {
                            ImageLoader.getInstance().displayImage(imgUrl, mCommImage,
                                    appContext.getOptions(12));
                        }

                        // Runs only after imageList is filled just above, since initShow iterates
                        // it.
                        initShow();

                        // Rows are routed by detail name. The value "无" hides the matching row.
                        // For 附件情况 it hides liner_fujian and for 瑕疵情况 liner_xiaci.
                        if  (jd_content.size()!=0){

                            // These accumulators start empty per response and gather every value
                            // of the same kind, each followed by two spaces. For example, 附件情况
                            // rows 防尘袋 and 盒子 give "防尘袋  盒子  ".
                            String fujian ="";
                            String huahen ="";
                            String posun ="";
                            String baodi ="";
                            String ranse ="";
                            for (int g = 0; g < jd_content.size(); g++) {
                                String name = jd_content.get(g).getName();
                                String value = jd_content.get(g).getValue();
                                Log.e("yyyysize","" + jd_content.size());
                                Log.e("yyyyname", jd_content.get(g).getName());
                                Log.e("yyyyvalue", jd_content.get(g).getValue());

                                // 成色 and 外包装 set their text directly, so if a name repeats, the
                                // last row's value wins.
                                if (name.equals("成色")){
                                    if (value.equals("无")){
                                        mLinerCs.setVisibility(View.GONE);

                                    }else{
                                        Log.e("ggg成色",value);
                                        mCommdCs.setText(value);
                                        Log.e("ggg成色2",mCommdCs.getText().toString());
                                        mLinerCs.setVisibility(View.VISIBLE);

                                    }
                                }else if (name.equals("附件情况")){
                                    if (value.equals("无")){
                                        // Non-"无" values only set text and never force this row
                                        // visible, so it relies on the layout's state unless an
                                        // earlier "无" row hid it.
                                        mLinerFujian.setVisibility(View.GONE);

                                    }else{
                                        fujian = fujian +value +"  ";
                                        mCommdBaozhuangxiang.setText(fujian);

                                    }
                                }else if (name.equals("外包装")){
                                    if (value.equals("无")){
                                        mLinerWaibaozhuang.setVisibility(View.GONE);

                                    }else{
                                        mCommdWaibaozhuang.setText(value);
                                        mLinerWaibaozhuang.setVisibility(View.VISIBLE);

                                    }
                                }else if (name.equals("瑕疵情况")){
                                    Log.e("hhhhhhhh",name);
                                    if (value.equals("无")){
                                        mLinerXiaci.setVisibility(View.GONE);

                                    }else{
                                        // The value is read as a two-character type, one skipped
                                        // character at index 2, then the detail. For example,
                                        // "划痕：表面轻微" gives type 划痕 and detail 表面轻微. Types not
                                        // listed below are ignored.
                                        String str_type = value.substring(0,2);
                                        Log.e("ggg666",str_type);
                                        String str_value = value.substring(3);
                                        Log.e("ggg666",str_value);

                                        if (str_type.equals("划痕")){
                                            huahen = huahen + str_value +"  ";
                                            mCommdHuahen.setText(huahen);
                                        }else if (str_type.equals("破损")){
                                            posun = posun + str_value +"  ";
                                            mCommdPosun.setText(posun);
                                        }else if (str_type.equals("磨损")){
                                            // The 磨损 type is written into the mCommdBaodi text
                                            // view.
                                            baodi = baodi + str_value +"  ";
                                            mCommdBaodi.setText(baodi);
                                        }else if (str_type.equals("染色")){
                                            ranse = ranse + str_value +"  ";
                                            mCommdRanse.setText(ranse);
                                        }
                                    }
                                }




                            }

                        }


                        // The dialog is also closed here directly, before the handler receives the
                        // message sent at the end of onSuccess.
                        dismissDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure replaces the default what with the failure code so the
                        // send below reports it. Views filled before the exception keep their new
                        // content.
                        message.what = 269549569;
                        dismissDialog();
                    }


                } else if (response.has("code") && response.optInt("code") == 100) {

                    // Only this exact message text marks an expired login; any other code-100
                    // message counts as a plain failure. Both carry msg in obj.
                    if (response.optString("msg").equals("您的用户信息已经过期，请重新登录")) {
                        message.what = 269553936;
                        message.obj = response.optString("msg");
                    } else {
                        message.what = 269549569;
                        message.obj = response.optString("msg");
                    }

                } else {
                    message.what = 269549569;

                    message.obj = response.optString("msg");
                }
                // One send covers all three code branches, so success, parse failure and server
                // errors each reach the handler exactly once.
                handler.sendMessage(message);
            }
        })) {
            // Reached only when postDong returns false; no callback will follow, so this send is
            // what closes the dialog.
            message.what = 4352;
            handler.sendMessage(message);
        }
    }
}
