/*
 * Shows the second-level categories and the brands under the first-level category id from the
 * launch extras, then opens TakeMiddleInspertionOrderRestructureActivity with the chosen ids.
 * onCreate wires the views and listeners, then inData starts the ApiClientNew request. The
 * AppHandler built by initHandler receives the result, fills the category list, flattens, sorts
 * and counts the brands, and builds the section indexer that the A-Z blade and the pinned-header
 * list share. currentItem, list and mList2 are shared state: a category click changes currentItem,
 * and a brand click reads all three to fill map before starting the next activity.
 */
package com.brilero.punkhoo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.SerializableMap;
import com.brilero.punkhoo.adapter.BuyBrandAdapter;
import com.brilero.punkhoo.adapter.MaterialEvaluationTowClassAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.bean.Brand;
import com.brilero.punkhoo.bean.CycleBean;
import com.brilero.punkhoo.bean.LieBiaoBean;
import com.brilero.punkhoo.bean.MaterialEvaluationTwoClassBean;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.home.identification.activity.TakeMiddleInspertionOrderRestructureActivity;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.tools.MySectionIndexer;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.uverify.AuthArouseUtil;
import com.brilero.punkhoo.view.BladeView;
import com.brilero.punkhoo.view.PinnedHeaderListView;
import com.brilero.punkhoo.view.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Must be started with extras holding first_cate_id; that same extras Bundle is reused as the
 * outgoing bundle, so every incoming key is forwarded to the next screen along with map.
 */
public class CategroySwjdActivity extends FragmentActivity {
    private Context mContext;
    private AppContext mAppContext;
    private FrameLayout mCatFragment;
    private PinnedHeaderListView mListView;

    private ListView mCatListView;
    /**
     * Index into list of the selected second-level category; it is passed to the category adapter
     * each time that adapter is rebuilt.
     */
    private int currentItem = 0;
    private ArrayList<CycleBean.MessageBean.ChilidsBean> mList = new ArrayList<>();
    public AppConfig mConfig;
    public PhUser mUser;
    /**
     * Values for the next screen (first_cat_id, cat_id, brand_id); cleared when the category
     * changes or data is requested, and filled only on a brand click.
     */
    Map<String, String> map = new HashMap<>();
    /**
     * Serializable holder for map, reused on every brand click and stored in bundle under the key
     * map.
     */
    final SerializableMap myMap = new SerializableMap();
    private RelativeLayout mRlTop;
    private RelativeLayout mMore;
    private TextView mTextViewTitle;
    private ImageView mCatImageViewBack;
    private MySectionIndexer mIndexer;
    /**
     * Section titles for the indexer; position i matches the letter at position i of
     * ALL_CHARACTER, so indexOf results serve directly as section indices.
     */
    private String[] sections = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private String ALL_CHARACTER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private String ALL_CHARACTER2 = "abcdefghijklmnopqrstuvwxyz";
    /**
     * Brand count per section, aligned with sections; rebuilt from mList2 when data arrives.
     */
    private int[] counts;
    private BuyBrandAdapter mAdapter;
    private List<MaterialEvaluationTwoClassBean.ListBeanX.SecondCateListBean> list = new ArrayList<>();
    private List<Brand> tempList = new ArrayList<>();
    /**
     * Sorted brands shown in mListView; a brand click uses the clicked row position as an index
     * into it.
     */
    private List<Brand> mList2 = new ArrayList<>();
    private String firstClassId = "";
    private MaterialEvaluationTwoClassBean mMaterialEvaluationTwoClassBean;
    private BladeView mLetterListView;
    private AppHandler handler;
    private Bundle bundle;
    private ListView lv;
    private Fragment fragment1;
    private FragmentManager manager;
    private List<LieBiaoBean.MessageBean> message;
    private List<LieBiaoBean.MessageBean> message2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_categroy);

        mContext = this;
        mAppContext = (AppContext) getApplicationContext();
        StatusBarUtil.setSystemBarTransparent(this);
        StatusBarUtil.immersive(this, Color.WHITE, 1f);
        mConfig = AppConfig.getAppConfig(mAppContext);
        // initView has to run before the listeners below because it assigns mCatListView.
        initView();

        mListView = (PinnedHeaderListView) findViewById(R.id.mListView);
        // 设置右侧[A-Z]快速导航栏触摸监听
        mLetterListView = (BladeView) findViewById(R.id.mLetterListView);


        // The handler is created before inData so the request has a handler to deliver its result
        // to.
        initHandler();
        counts = new int[sections.length];

        mLetterListView.setOnItemClickListener(new BladeView.OnItemClickListener() {

            @Override
            public void onItemClick(String letter) {
                if (letter != null) {
                    // 此处要先判断，index有可能是小写字母
                    int index = ALL_CHARACTER.indexOf(letter);
                    if (index == -1) {
                        index = ALL_CHARACTER2.indexOf(letter);
                    }
                    // mIndexer stays null until the brand data arrives, so blade taps before then
                    // do nothing.
                    if (mIndexer != null) {
                        int position = mIndexer.getPositionForSection(index);
                        // -1 means the section has no position, and the list is left where it is.
                        if (position != -1) {
                            mListView.setSelection(position);
                        }
                    }
                }

            }
        });

        mCatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (map.size() > 0) {
                    map.clear();
                }
                // Changing category only clears the pending map and rebuilds the category adapter
                // with the new currentItem; the brand list is not reloaded, so the same brands
                // stay shown under every category.
                currentItem = position;
                mCatListView.setAdapter(new MaterialEvaluationTowClassAdapter(list, CategroySwjdActivity.this, currentItem));

            }
        });

        // 加载二级分类及品牌数据
        inData();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                boolean mlogin;
                // Login state comes from the isLogin preference, which counts as false when
                // absent.
                mlogin = Helper.getConfigBooleanPreference(mContext, "isLogin", false);
                if (mlogin) {
                    // Config and user are read again on each tap, so changes saved elsewhere since
                    // onCreate are seen.
                    mConfig = AppConfig.getAppConfig(mAppContext);
                    mUser = mConfig.getUser();
                    // Only a user with a non-empty phone number may continue; any other user is
                    // sent to BindingPhoneActivity with tabIndex 6.
                    if (mUser.getPhoneNumber() != null && !TextUtils.isEmpty(mUser.getPhoneNumber())) {
                        if (list != null) {
                            if (list.size() > 0) {
                                // first_cat_id and cat_id are set only when categories exist;
                                // cat_id comes from the currently selected category.
                                map.put("first_cat_id", firstClassId);
                                map.put("cat_id", list.get(currentItem).getSecond_cate_id());
                            }
                        }

                        if (mList2 != null) {
                            // The clicked row position is used directly as the index into mList2
                            // to get brand_id.
                            if (mList2.size() > 0) map.put("brand_id",mList2.get(position).getId()+"");
                        }
                            // Scrolls the brand list back to the top before leaving.
                            mListView.setSelection(0);

                            Intent intent = new Intent(CategroySwjdActivity.this, TakeMiddleInspertionOrderRestructureActivity.class);
                            myMap.setMap(map);
                            // Each tap puts the current map into the same bundle, replacing any
                            // map stored by an earlier tap.
                            bundle.putSerializable("map", myMap);
                            intent.putExtras(bundle);
                            startActivity(intent);

                    } else {
                        ToastUtils.show(mContext, "您还没有绑定手机号，请先绑定手机号");
                        Intent  aIntent = new Intent(mContext, BindingPhoneActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("tabIndex", 6);
                        aIntent.putExtras(mBundle);
                        startActivity(aIntent);
                    }
                }else {
                    goToLogin();
                }
            }
        });
    }

    /**
     * 去登录
     */
    private void goToLogin() {
        String tipMsSg = mContext.getResources().getString(R.string.accesstoken_fail);
        ToastUtils.show(mContext,tipMsSg);
        int requestCode = 1001;
        AuthArouseUtil.uverifyUtil(this, requestCode, -1, -1, -1,  "", 2);
    }

    private void initHandler() {
        // Receives the result posted by ApiClientNew; every message dismisses the loading dialog
        // opened in inData, whatever its code.
        handler = new AppHandler(CategroySwjdActivity.this, mAppContext) {
            @Override
            public void dispatchMessage(android.os.Message msg) {
                LogUtils.dismissDialog();
                switch (msg.what) {
                    // Only this message code is handled here; other codes go straight to the base
                    // dispatch below.
                    case 269484032:
                        if (msg.obj instanceof MaterialEvaluationTwoClassBean) {
                            mMaterialEvaluationTwoClassBean = (MaterialEvaluationTwoClassBean) msg.obj;
                            // tempList is cleared so it holds only this response's brands before
                            // sorting.
                            tempList.clear();
                            list = mMaterialEvaluationTwoClassBean.getList().getSecondCateList();
                            mCatListView.setAdapter(new MaterialEvaluationTowClassAdapter(list, CategroySwjdActivity.this, currentItem));
                            // Flattens the letter groups of the brand list into one list of Brand,
                            // copying first letter, name, English name, logo and id.
                            for (int i = 0; i < mMaterialEvaluationTwoClassBean.getList().getBrandList().size(); i++) {
                                for (int j = 0; j < mMaterialEvaluationTwoClassBean.getList().getBrandList().get(i).getList().size(); j++) {
                                    Brand me = new Brand();
                                    me.setFirst_letter(mMaterialEvaluationTwoClassBean.getList().getBrandList().get(i).getList().get(j).getFirst_letter());
                                    me.setName(mMaterialEvaluationTwoClassBean.getList().getBrandList().get(i).getList().get(j).getBrandname());
                                    me.setEnglish(mMaterialEvaluationTwoClassBean.getList().getBrandList().get(i).getList().get(j).getBrand_english());
                                    me.setLogo(mMaterialEvaluationTwoClassBean.getList().getBrandList().get(i).getList().get(j).getBrand_logo());
                                    me.setId(mMaterialEvaluationTwoClassBean.getList().getBrandList().get(i).getList().get(j).getBrand_id());
                                    tempList.add(me);
                                }
                            }
                            // Counts are reset so the totals below describe only the entries now
                            // in mList2.
                            counts = new int[sections.length];
                            // Sorting uses the same section order as the counting, so each
                            // section's brands form one contiguous run that the indexer can
                            // describe.
                            Collections.sort(tempList, new MyComparator());
                            mList2.addAll(tempList);
                            for (Brand mb : mList2) {
                                // 统计首字母列表的item数量
                                String c = mb.getFirst_letter();
                                // 此处要先判断，index有可能是小写字母
                                int index = ALL_CHARACTER.indexOf(c);
                                if (index == -1) {
                                    index = ALL_CHARACTER2.indexOf(c);
                                }
                                // Any first_letter other than a single letter A-Z in either case
                                // is sorted after Z and counted under the last section.
                                if (index == -1) {
                                    index = sections.length - 1;
                                }
                                // Example: first letters b, A, #, a sort to A, a, b, # and give
                                // counts[0] = 2, counts[1] = 1 and counts[25] = 1.
                                counts[index] += 1;
                            }
                            mIndexer = new MySectionIndexer(sections, counts);
                            mAdapter = new BuyBrandAdapter(mList2, mIndexer, mAppContext);
                            mListView.setAdapter(mAdapter);
                            // The same adapter also serves as the list's scroll listener.
                            mListView.setOnScrollListener(mAdapter);
                            // The header is inflated with mListView as parent for its layout
                            // params, but not added to it.
                            mListView.setPinnedHeaderView(LayoutInflater.from(mAppContext)
                                    .inflate(R.layout.item_buy_brand_group, mListView,
                                            false));
                        }
                        break;
                }
                // Every message, handled here or not, is still passed on to AppHandler's own
                // dispatch.
                super.dispatchMessage(msg);
            }
        };
    }

    private void inData() {
        bundle = getIntent().getExtras();
        // Requires launch extras; this id is sent with the request and later copied into map as
        // first_cat_id.
        firstClassId = bundle.getString("first_cate_id");
        if (map.size() > 0) map.clear();
        // The dialog stays up until the handler receives a message.
        LogUtils.showDialog("正在加载...", mContext);
        ApiClientNew.MaterialBrandList(mAppContext, firstClassId, handler);
    }

    private  void initView(){
        mCatImageViewBack = (ImageView) findViewById(R.id.cat_imageView_back);
        mTextViewTitle = (TextView) findViewById(R.id.textView_title);
        mMore = (RelativeLayout) findViewById(R.id.more);
        mRlTop = (RelativeLayout) findViewById(R.id.rl_top);
        mCatListView = (ListView) findViewById(R.id.cat_listView);
        lv = (ListView) findViewById(R.id.rightlsit);

        // 点返回键
        mCatImageViewBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CategroySwjdActivity.this.finish();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Start and end use the same page name, so each visit is paired between onResume and
        // onPause.
        MobclickAgent.onPageStart("回收");
        MobclickAgent.onResume(this);          //统计时长
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("回收");
        MobclickAgent.onPause(this);
    }

    /**
     * Orders brands by first_letter only. Collections.sort is stable, so brands with the same
     * letter keep their server order. The comparison ignores case, letters outside A-Z come
     * last, and first_letter must be non-null.
     */
    public class MyComparator implements Comparator<Brand> {

        @Override
        public int compare(Brand o1, Brand o2) {
            // Section indices come from sectionOf, so A and a compare equal, and non-letters (26)
            // follow Z (25).
            int diff = sectionOf(o1.getFirst_letter()) - sectionOf(o2.getFirst_letter());
            // For single letters the tie-break returns 0; it only orders different values that
            // share a section, such as two non-letter values.
            return diff != 0 ? diff : o1.getFirst_letter().compareToIgnoreCase(o2.getFirst_letter());
        }
    }

    /**
     * Returns the position of letter in A-Z, trying upper case and then lower case, or 26, one
     * past the last section, when neither matches.
     */
    private int sectionOf(String letter) {
        int index = ALL_CHARACTER.indexOf(letter);
        if (index == -1) {
            index = ALL_CHARACTER2.indexOf(letter);
        }
        return index == -1 ? ALL_CHARACTER.length() : index;
    }
}
