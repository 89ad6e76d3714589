/*
 * Shows brands in an alphabetical list with a letter sidebar, loaded from one endpoint whose
 * answer also carries a hot-brand list. onAttach builds the handler, onCreate creates the backing
 * list, and onCreateView sets a translucent light status bar, reads the host Intent's "activity"
 * extra, wires the sidebar and calls initData. On success the handler takes a ClassHotRightTabs,
 * sorts and counts its brands per letter, and hands both lists plus a MySectionIndexer to a
 * BuyHotBrandAdapter. No-network and no-data messages overlay a view whose click removes it and
 * reloads; the no-data one also sends the "action.mainFenLei" broadcast.
 */
package com.brilero.punkhoo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.GoodsListActivity;
import com.brilero.punkhoo.adapter.BuyHotBrandAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.NewBaseFragment;
import com.brilero.punkhoo.bean.Brand;
import com.brilero.punkhoo.bean.ClassHotRightTabs;
import com.brilero.punkhoo.bean.FenLeiRightTabs;
import com.brilero.punkhoo.tools.MySectionIndexer;
import com.brilero.punkhoo.view.BladeView;
import com.brilero.punkhoo.view.PinnedHeaderListView;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 购买品牌
 */
public class BuyRightFragment1 extends NewBaseFragment implements View.OnClickListener {

    private PinnedHeaderListView mListView;
    private BladeView mLetterListView;
    private BuyHotBrandAdapter mAdapter;//品牌列表适配器
    private List<Brand> mList;//品牌列表
    private List<Brand> tempList;
    /**
     * The latest success payload; both brand lists are read from it.
     */
    private ClassHotRightTabs mBean;
    // 首字母集
    private String[] sections = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z"};
    // 存放含有索引字母的位置
    private MySectionIndexer mIndexer;
    // 全体首字母
    private static final String ALL_CHARACTER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    // 全体小写
    private static final String ALL_CHARACTER2 = "abcdefghijklmnopqrstuvwxyz";
    /**
     * One count per entry of sections, rebuilt from zero on each load; counts[i] is how many
     * brands fall under sections[i].
     */
    private int[] counts;
    private AppHandler handler;
    private Context mContext;
    private AppContext mAppContext;
    /**
     * Value of the host Intent's "activity" extra, null when absent; "picturetag" changes what an
     * item click does.
     */
    private String activity = null;
    /**
     * Starts empty and is replaced by the payload's hot-brand list on each successful load.
     */
    private List<FenLeiRightTabs.Brand> list = new ArrayList<>();// 热门品牌
    @Override
    public void onAttach(Activity activity) {
        // Runs before onCreateView, so handler already exists when initData passes it to
        // ApiClientNew.
        super.onAttach(activity);
        mContext = activity;
        mAppContext = (AppContext) activity.getApplicationContext();
        initHandler();
    }

    private void initHandler() {
        handler = new AppHandler(getActivity(), mAppContext) {

            @Override
            public void dispatchMessage(Message msg) {
                // Runs for every message, closing the progress dialog that initData showed.
                dismissDialog();

                switch (msg.what) {
                    case 4352: // 无网络
                        // The overlay is added to the list's parent at full size and made the
                        // list's empty view; onClick removes it before reloading.
                        viewNowifi.setOnClickListener(BuyRightFragment1.this);
                        viewNowifi.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT));
                        ((ViewGroup) mListView.getParent()).addView(viewNowifi);
                        mListView.setEmptyView(viewNowifi);
                        break;
                    case 269484033: // 无数据
                        viewNodata.setOnClickListener(BuyRightFragment1.this);
                        viewNodata.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT));
                        ((ViewGroup) mListView.getParent()).addView(viewNodata);
                        mListView.setEmptyView(viewNodata);
                        break;
                    case 269484032: // 获取数据成功
                        // Any other payload leaves the current list, indexer and adapter
                        // unchanged.
                        if (msg.obj instanceof ClassHotRightTabs) {
                            mBean = (ClassHotRightTabs) msg.obj;
                            // Sorted in place below, so the payload's own brand list is reordered
                            // too.
                            tempList = mBean.getBrand();
                            list = mBean.getBrandHotList();
                            counts = new int[sections.length];
                            Collections.sort(tempList, new MyComparator());
                            // Replaced, not appended: mList is created once in onCreate and
                            // refilled on each load.
                            mList.clear();
                            mList.addAll(tempList);
                            for (Brand bean : mList) {
                                String FIRST_LETTER = bean.getFirst_letter();
                                int index = ALL_CHARACTER.indexOf(FIRST_LETTER);
                                if (index == -1) {
                                    index = Math.max(ALL_CHARACTER2.indexOf(FIRST_LETTER), 0);
                                }
                                // Example: first letters "A", "a", "#" give counts[0] = 3, since
                                // "#" matches neither alphabet and falls to section A.
                                counts[index] = counts[index] + 1;
                            }
                            mIndexer = new MySectionIndexer(sections, counts);
                            // A new adapter each load, built from the sorted brands, the hot
                            // brands and the indexer; it also serves as the scroll listener.
                            mAdapter = new BuyHotBrandAdapter(mList,list, mIndexer, mAppContext);
                            mListView.setAdapter(mAdapter);
                            mListView.setOnScrollListener(mAdapter);
                            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                public void onItemClick(AdapterView<?> arg0, View view,
                                                        int position, long id) {
                                    // Picker mode: the chosen brand's name goes into the static
                                    // AppContext.BRANG_NAME and the host activity is closed.
                                    if (activity != null && "picturetag".equals(activity)) {
                                        AppContext.BRANG_NAME = mList.get(position).getName();
                                        getActivity().finish();
                                    } else {
                                        // Otherwise the tapped Brand is put into the extras as a
                                        // Serializable, with tabindex 2, and GoodsListActivity is
                                        // opened.
                                        Intent intent = new Intent(mContext, GoodsListActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("Brand", mList.get(position));
                                        bundle.putInt("tabindex", 2);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }

                                }
                            });
                        }
                        break;
                }

                // Passing the message on lets AppHandler run its own handling after the cases
                // above.
                super.dispatchMessage(msg);
            }

        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance; every successful load refills it.
        mList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Applied on every view creation: a fully transparent status bar with light-mode styling.
        StatusBarUtil.setTranslucentForImageView(getActivity(), 0, null);
        StatusBarUtil.setLightMode(getActivity());
        View view = inflater.inflate(R.layout.fragment_buy_right1, container, false);
        Intent intent = getActivity().getIntent();
        if (intent != null && intent.hasExtra("activity")) {
            activity = intent.getStringExtra("activity");
        }
        getArguments().getInt("type");
        RelativeLayout title = (RelativeLayout) view.findViewById(R.id.title);
        mListView = (PinnedHeaderListView) view.findViewById(R.id.mListView);
        mLetterListView = (BladeView) view.findViewById(R.id.mLetterListView);
        mLetterListView
                .setOnItemClickListener(new BladeView.OnItemClickListener() {
                    @Override
                    public void onItemClick(String s) {
                        if (s != null) {
                            // Upper or lower case both map to a section, e.g. "c" gives 2 like
                            // "C"; mIndexer is null before the first successful load, so early
                            // taps do nothing.
                            int section = ALL_CHARACTER.indexOf(s);
                            if (section == -1) {
                                section = ALL_CHARACTER2.indexOf(s);
                            }
                            if (mIndexer != null) {
                                int position = mIndexer.getPositionForSection(section);
                                if (position != -1) {
                                    mListView.setSelection(position);
                                }
                            }
                        }
                    }
                });
        initData();

        return view;
    }

    private void initData() {

        showDialog();
        // One endpoint whatever the picker mode; the answer reaches handler.
        ApiClientNew.GetBuyBrand(mAppContext, handler, "https://apiv2.shop.example/Newhome/newcategory");

    }

    /**
     * compareToIgnoreCase keeps an uppercase letter and its lowercase form together; the sort is
     * stable within a letter.
     */
    public class MyComparator implements Comparator<Brand> {
        public int compare(Brand o1, Brand o2) {
            // Throws NullPointerException if either brand has a null first letter.
            return o1.getFirst_letter().compareToIgnoreCase(o2.getFirst_letter());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nodata:
                ((ViewGroup) mListView.getParent()).removeView(viewNodata);
                // Before reloading, any receiver registered for "action.mainFenLei" is notified.
                Intent intent=new Intent();
                intent.setAction("action.mainFenLei");
                getActivity().sendBroadcast(intent);
                initData();
                break;
            case R.id.nowifi:
                ((ViewGroup) mListView.getParent()).removeView(viewNowifi);
                initData();
                break;
        }
    }
}
