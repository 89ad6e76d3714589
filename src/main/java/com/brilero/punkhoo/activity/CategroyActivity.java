/*
 * Lets the user pick a category on the left and then a brand from a right-hand list grouped by
 * first letter, with a letter sidebar that jumps to a group. onCreate binds the views, creates the
 * handler, sets up the two lists and the sidebar, then inData reads the categories, isFrom and
 * jdType from the intent and sends the first brand request. isFrom 6 or 7 fetches brands per
 * category; any other value uses GetBuyBrand. A brand list reply is sorted by MyComparator and
 * counted per letter into MySectionIndexer, which drives the sidebar jumps and the pinned headers.
 * Tapping a brand starts ReleaseActivity with the incoming bundle plus the chosen cat_id and
 * brand_id.
 */
package com.brilero.punkhoo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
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

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.SerializableMap;
import com.brilero.punkhoo.adapter.BuyBrandAdapter;
import com.brilero.punkhoo.adapter.CategoryAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.bean.Brand;
import com.brilero.punkhoo.bean.CycleBean;
import com.brilero.punkhoo.bean.LieBiaoBean;
import com.brilero.punkhoo.tools.MySectionIndexer;
import com.brilero.punkhoo.utils.LogUtils;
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

public class CategroyActivity extends FragmentActivity {

    /**
     * This is the index of the selected category. CategoryAdapter highlights it, and a brand tap
     * reads its id as cat_id.
     */
    private int currentItem = 0;
    private AppContext mAppContext;
    private Context mContext;

    private Fragment fragment1;
    private FrameLayout mCatFragment;
    private ImageView mCatImageViewBack;
    private TextView mTextViewTitle;
    private RelativeLayout nodata;
    private RelativeLayout mRlTop;
    private RelativeLayout mMore;
    private ListView mCatListView;
    private FragmentManager manager;
    private List<LieBiaoBean.MessageBean> message;
    private List<LieBiaoBean.MessageBean> message2;
    private Bundle bundle;
    private ArrayList<CycleBean.MessageBean.ChilidsBean> list;
    private String cateid = "";
    private ArrayList<CycleBean.MessageBean.ChilidsBean> mList = new ArrayList<>();
    private ListView lv;
    private AppHandler handler;
    /**
     * Only cat_id and brand_id are put here, and it is cleared on each category change and in
     * inData.
     */
    Map<String, String> map = new HashMap<String, String>();
    /**
     * The same wrapper is reused for every brand tap and re-points to map each time before it goes
     * into the bundle.
     */
    final SerializableMap myMap = new SerializableMap();

    private PinnedHeaderListView mListView;
    private BladeView mLetterListView;
    private BuyBrandAdapter mAdapter;
    /**
     * Per-section brand counts, with indexes matching sections; MySectionIndexer turns them into
     * list positions.
     */
    private int[] counts;
    /**
     * There are 26 sections. Index 25 (Z) also collects brands whose first letter is found in
     * neither alphabet string.
     */
    private String[] sections = {
            "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R",
            "S", "T", "U", "V",
            "W", "X", "Y", "Z"};
    private MySectionIndexer mIndexer;

    private static final String ALL_CHARACTER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String ALL_CHARACTER2 = "abcdefghijklmnopqrstuvwxyz";
    /**
     * Selects the request: 6 sends type "2", 7 sends type "3", and any other value uses
     * GetBuyBrand.
     */
    private int isFrom;
    private List<Brand> tempList = new ArrayList<>();
    /**
     * This is the sorted brand list behind the adapter, and the brand-tap listener uses its tap
     * position as an index into it.
     */
    private List<Brand> mList2 = new ArrayList<>();
    /**
     * Stays "" unless the intent has a non-empty jdType; a value of "2" is forwarded to
     * ReleaseActivity.
     */
    private String flagName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categroy);
        mContext = this;
        mAppContext = (AppContext) getApplicationContext();
        StatusBarUtil.setSystemBarTransparent(this);
        StatusBarUtil.immersive(this, Color.WHITE, 1.0F);
        initView();
        initHandler();
        // counts is allocated here so it exists before any reply; the handler allocates a new one
        // for each list reply.
        counts=new int[sections.length];
        mListView=(PinnedHeaderListView) findViewById(R.id.mListView);
        mLetterListView=(BladeView) findViewById(R.id.mLetterListView);
        // Uppercase is tried first, then lowercase. For example, "c" is not found in ALL_CHARACTER
        // and gives 2 from ALL_CHARACTER2, so the list jumps to the start of section C. Taps
        // before the first reply do nothing, because mIndexer is still null.
        mLetterListView.setOnItemClickListener(new BladeView.OnItemClickListener() {
            @Override
            public void onItemClick(final String s) {
                if (s != null) {
                    int index = ALL_CHARACTER.indexOf(s);
                    if (index == -1) {
                        index = ALL_CHARACTER2.indexOf(s);
                    }
                    if (mIndexer != null) {
                        int position = mIndexer.getPositionForSection(index);
                        if (position != -1) {
                            mListView.setSelection(position);
                        }
                    }
                }
            }
        });

        // A category tap clears the old selection, moves the highlight by setting a new adapter,
        // and reloads brands only for isFrom 6 or 7; other values only move the highlight.
        mCatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (map.size() > 0) map.clear();
                currentItem = position;
                cateid = list.get(position).getId();
                mCatListView.setAdapter(new CategoryAdapter(list, CategroyActivity.this, currentItem));
                if (isFrom == 6) {
                    LogUtils.showDialog("正在加载...", mContext);
                    ApiClientNew.GetIdentificationBrand(mAppContext, handler, "2", cateid, "https://api.shop.example/Homepage/getbrand");
                } else if (isFrom == 7) {
                    // Unlike isFrom 6, this path opens no loading dialog, although the handler
                    // still calls dismissDialog.
                    ApiClientNew.GetIdentificationBrand(mAppContext, handler, "3", cateid, "https://api.shop.example/Homepage/getbrand");
                }
            }
        });
        // inData runs after initView and initHandler, because it uses mCatListView and passes the
        // handler to the request.
        inData();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // cat_id is taken from the highlighted category, not from the tapped brand.
                if (null != list && list.size() > 0) {
                    String cat_id = list.get(currentItem).getId();
                    map.put("cat_id", cat_id);
                }
                if(mList2!=null && mList2.size()>0){
                    String brand_id = mList2.get(pos).getId()+"";
                    map.put("brand_id", brand_id);
                }
                // bundle is the extras object read in inData, so its incoming keys, such as
                // "hsid", go forward together with map, isFrom and jdType.
                Intent intent = new Intent(CategroyActivity.this, ReleaseActivity.class);
                myMap.setMap(map);
                bundle.putSerializable("map", myMap);
                bundle.putInt("isFrom", isFrom);
                if (flagName.equals("2")) {
                    bundle.putString("jdType", "2");
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void initHandler() {
        handler = new AppHandler(this, mAppContext){

            @Override
            public void dispatchMessage(Message msg) {
                // The loading dialog closes for every message, including codes not handled below.
                LogUtils.dismissDialog();
                switch (msg.what){
                    case 269484032:
                        // Only the List type is checked; the elements are assumed to be Brand.
                        if(msg.obj instanceof List<?>){
                            // The previous reply's list is cleared before the reference is
                            // replaced. mList2 holds its own copied entries, so this does not
                            // empty what is shown.
                            tempList.clear();
                            tempList=(List<Brand>)msg.obj;
                            if(tempList.size()>0){
                                nodata.setVisibility(View.GONE);
                                // A fresh counts array keeps the counts from a previous category
                                // from adding up.
                                counts = new int[sections.length];
                                // Sorting must come before counting, so that each letter's brands
                                // sit together in the order the counts describe. For example,
                                // sorted A-brand, B-brand, b-brand gives A=1 and B=2, so section B
                                // starts at position 1.
                                Collections.sort(tempList, new MyComparator());
                                mList2.clear();
                                mList2.addAll(tempList);
                                for (Brand brand : mList2) {
                                    String currentStr = brand.getFirst_letter();
                                    int section = ALL_CHARACTER.indexOf(currentStr);
                                    if (section == -1) {
                                        section = ALL_CHARACTER2.indexOf(currentStr);
                                    }
                                    // Any first letter other than a single letter A–Z or a–z is
                                    // sorted after Z and counted under the last section.
                                    if (section == -1) {
                                        section = sections.length - 1;
                                    }
                                    counts[section]++;
                                }
                                // The indexer and adapter are rebuilt for every non-empty reply;
                                // the sidebar uses mIndexer from then on.
                                mIndexer = new MySectionIndexer(sections, counts);
                                mAdapter = new BuyBrandAdapter(mList2, mIndexer, mAppContext);
                                mListView.setAdapter(mAdapter);
                                // The adapter also receives the list's scroll events.
                                mListView.setOnScrollListener(mAdapter);
                                mListView.setPinnedHeaderView(LayoutInflater.from(mAppContext).inflate(
                                        R.layout.item_buy_brand_group, mListView, false));

                            }else{
                                // An empty reply clears both lists and shows the no-data layout
                                // over the list.
                                tempList.clear();
                                mList2.clear();
                                nodata.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case 269484033:
                        // On the error code only the no-data layout is shown; the lists and
                        // indexer keep their last values.
                        nodata.setVisibility(View.VISIBLE);
                        break;
                }
                super.dispatchMessage(msg);
            }

        };
    }

    /**
     * 按品牌首字母排序
     */
    public class MyComparator implements Comparator<Brand> {

        /**
         * For example, "b" against "A" gives 1 - 0 = 1, so A comes first. "a" against "A" ties on
         * section, and String.compareTo puts "A" (65) before "a" (97).
         */
        @Override
        public int compare(Brand brand1, Brand brand2) {
            // Orders by section ignoring case, with letters outside A–Z last. A null letter throws.
            int diff = sectionOf(brand1.getFirst_letter()) - sectionOf(brand2.getFirst_letter());
            return diff != 0 ? diff : brand1.getFirst_letter().compareTo(brand2.getFirst_letter());
        }
    }

    /**
     * Case-insensitive section lookup. A letter found in neither string returns 26, one past Z, so
     * it sorts after every letter; the counting loop puts those same brands in section 25.
     */
    private static int sectionOf(String letter) {
        int section = ALL_CHARACTER.indexOf(letter);
        if (section == -1) {
            section = ALL_CHARACTER2.indexOf(letter);
        }
        return section == -1 ? ALL_CHARACTER.length() : section;
    }

    /**
     * The intent extras must include a "hsid" list; getExtras() or that list being null would
     * throw. A missing isFrom reads as 0, which takes the GetBuyBrand path.
     */
    private void inData() {
        Intent intent = getIntent();
        bundle = intent.getExtras();
        list = (ArrayList<CycleBean.MessageBean.ChilidsBean>) bundle.getSerializable("hsid");
        // An empty category list leaves cateid as "".
        if (list.size() > 0) {
            cateid = list.get(0).getId();
        }
        isFrom = bundle.getInt("isFrom");
        if (bundle.getString("jdType") != null) {
            if (!TextUtils.isEmpty(bundle.getString("jdType"))) {
                flagName = bundle.getString("jdType");
            }
        }
        // The category adapter starts with item 0 highlighted.
        mCatListView.setAdapter(new CategoryAdapter(list, CategroyActivity.this, currentItem));
        if(map.size()>0) map.clear();
        if(isFrom == 6){
            LogUtils.showDialog("正在加载...", mContext);
            ApiClientNew.GetIdentificationBrand(mAppContext, handler, "2", cateid, "https://api.shop.example/Homepage/getbrand");
        }else if(isFrom == 7){
            ApiClientNew.GetIdentificationBrand(mAppContext, handler, "3", cateid, "https://api.shop.example/Homepage/getbrand");
        }else{
            // This request sends no category id, and its reply goes through the same handler.
            ApiClientNew.GetBuyBrand(mAppContext, handler, "https://api.shop.example/Newhome/newcategory");
        }
    }

    private void initView() {
        mCatImageViewBack = (ImageView) findViewById(R.id.cat_imageView_back);
        mTextViewTitle = (TextView) findViewById(R.id.textView_title);
        nodata = (RelativeLayout) findViewById(R.id.nodata);
        // The empty listener makes the no-data layout clickable, so it takes taps instead of the
        // list underneath.
        nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mMore = (RelativeLayout) findViewById(R.id.more);
        mRlTop = (RelativeLayout) findViewById(R.id.rl_top);
        mCatListView = (ListView) findViewById(R.id.cat_listView);
        lv = (ListView) findViewById(R.id.rightlsit);
        mCatImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onResume(){
        super.onResume();
        // The page start here and the page end in onPause use the same name, so the two events
        // pair up.
        MobclickAgent.onPageStart("回收"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPageEnd("回收"); //统计页面
        MobclickAgent.onPause(this);
    }
}
