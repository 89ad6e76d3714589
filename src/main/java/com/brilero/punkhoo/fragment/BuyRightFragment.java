/*
 * Shows brands in an alphabetical list with pinned letter headers and a letter sidebar that jumps
 * to a section. onAttach builds the handler, onCreate creates the backing list, and onCreateView
 * reads the host Intent's "activity" extra, wires the sidebar and calls initData, which shows a
 * progress dialog and requests brands with that handler as callback. On success the handler sorts
 * the brands, counts them per letter, and builds the MySectionIndexer and BuyBrandAdapter that the
 * list and sidebar share. On the no-network or no-data messages it overlays a full-size view whose
 * click removes it and loads again.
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
import com.brilero.punkhoo.adapter.BuyBrandAdapter;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.base.BaseFragment;
import com.brilero.punkhoo.bean.Brand;
import com.brilero.punkhoo.tools.MySectionIndexer;
import com.brilero.punkhoo.view.BladeView;
import com.brilero.punkhoo.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 购买品牌
 */
public class BuyRightFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Gets its adapter, scroll listener, pinned header and item click listener only in the
     * handler's success branch.
     */
    private PinnedHeaderListView mListView;
    private BladeView mLetterListView;
    private BuyBrandAdapter mAdapter;//品牌列表适配器
    private List<Brand> mList;//品牌列表
    /**
     * Holds the list from the latest success message; it is sorted in place, so the message's own
     * list is reordered too.
     */
    private List<Brand> tempList;
    // 首字母集
    private String[] sections = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z"};
    // 存放含有索引字母的位置
    private MySectionIndexer mIndexer;
    // 全体首字母
    private static final String ALL_CHARACTER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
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
     * Value of the host Intent's "activity" extra, null when absent; "picturetag" switches both
     * the endpoint in initData and what an item click does.
     */
    private String activity = null;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        mAppContext = (AppContext) activity.getApplicationContext();
        initHandler();
    }

    private void initHandler() {
        handler = new AppHandler(getActivity(), mAppContext) {

            @Override
            public void dispatchMessage(Message msg) {
                // Runs for every message, closing the progress dialog that initData showed,
                // whatever the outcome.
                dismissDialog();

                switch (msg.what) {
                    case 4352: // 无网络
                        // The overlay is added to the list's parent at full size and made the
                        // list's empty view; onClick removes it again before reloading.
                        viewNowifi.setOnClickListener(BuyRightFragment.this);
                        viewNowifi.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT));
                        ((ViewGroup) mListView.getParent()).addView(viewNowifi);
                        mListView.setEmptyView(viewNowifi);
                        break;
                    case 269484033: // 无数据
                        viewNodata.setOnClickListener(BuyRightFragment.this);
                        viewNodata.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT));
                        ((ViewGroup) mListView.getParent()).addView(viewNodata);
                        mListView.setEmptyView(viewNodata);
                        break;
                    case 269484032: // 获取数据成功
                        // Any other payload leaves the current list, indexer and adapter as they
                        // were.
                        if (msg.obj instanceof List<?>) {
                            tempList = (List<Brand>) msg.obj;
                            // A fresh array, so counts from an earlier load do not add up.
                            counts = new int[sections.length];
                            Collections.sort(tempList, new MyComparator());
                            // Replaced, not appended: mList is created once in onCreate and its
                            // contents are swapped on each load.
                            mList.clear();
                            mList.addAll(tempList);
                            for (Brand bean : mList) {
                                // getFirst_letter must be non-null; e.g. "C" and "c" give index 2.
                                // Math.max sends anything else, such as "#", to section A (0).
                                int index = ALL_CHARACTER.indexOf(bean.getFirst_letter());
                                if (index == -1) {
                                    index = Math.max(ALL_CHARACTER2.indexOf(bean.getFirst_letter()), 0);
                                }
                                // Example: first letters "A", "a", "B" give counts[0] = 2 and
                                // counts[1] = 1, matching the sorted order where both A brands
                                // precede the B brand.
                                counts[index] = counts[index] + 1;
                            }
                            // Built from the per-letter counts, so it has to be rebuilt whenever
                            // mList changes; the sidebar listener reads this field.
                            mIndexer = new MySectionIndexer(sections, counts);
                            // A new adapter on each load; the same object also serves as the
                            // list's scroll listener.
                            mAdapter = new BuyBrandAdapter(mList, mIndexer, mAppContext);
                            mListView.setAdapter(mAdapter);
                            mListView.setOnScrollListener(mAdapter);
                            // Inflated with the list as parent but not attached, so the header
                            // gets layout params suited to the list.
                            mListView.setPinnedHeaderView(
                                    LayoutInflater.from(mAppContext).inflate(
                                            R.layout.item_buy_brand_group, mListView, false));

                            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                public void onItemClick(AdapterView<?> arg0, View view,
                                                        int position, long id) {
                                    // Picker mode: the chosen brand's name goes into the static
                                    // AppContext.BRANG_NAME and the host activity is closed.
                                    if(activity!=null&&"picturetag".equals(activity)){
                                        AppContext.BRANG_NAME = mList.get(position).getName();
                                        getActivity().finish();
                                    }else{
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
        // Created once per fragment instance; every successful load replaces its contents.
        mList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy_right, container, false);
        // Read before initData, which picks its endpoint from this value.
        Intent intent = getActivity().getIntent();
        if (intent != null && intent.hasExtra("activity")) {
            activity = intent.getStringExtra("activity");
        }
        // Requires arguments to be set; getInt gives 0 when "type" is missing, so only an explicit
        // 1 shows the title bar.
        int type = getArguments().getInt("type");
        RelativeLayout title = (RelativeLayout) view.findViewById(R.id.title);
        if (type == 1) {
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }
        mListView = (PinnedHeaderListView) view.findViewById(R.id.mListView);
        mLetterListView = (BladeView) view.findViewById(R.id.mLetterListView);
        mLetterListView
                .setOnItemClickListener(new BladeView.OnItemClickListener() {
                    public void onItemClick(String s) {
                        if (s != null) {
                            // Only uppercase letters map to a section; mIndexer stays null until
                            // the first successful load, so taps before then do nothing, and a
                            // position of -1 is ignored.
                            int section = ALL_CHARACTER.indexOf(s);
                            if (mIndexer != null) {
                                int position = mIndexer.getPositionForSection(section);
                                if (position != -1) {
                                    mListView.setSelection(position);
                                }
                            }
                        }
                    }
                });
        // Called on every view creation, so recreating the view requests the list again.
        initData();

        return view;
    }

    private void initData() {

        showDialog();
        // Picker mode asks a different endpoint; both answers go to the same handler.
        if(activity!=null&&"picturetag".equals(activity)){
            ApiClient.GetBuyBrand(mAppContext, handler, "https://apiv1.shop.example/Drpicture/brandsList");
        }else{
            ApiClient.GetBuyBrand(mAppContext, handler, "https://apiv1.shop.example/Brand/getBrandLists");
        }

    }

    /**
     * Orders brands by String.compareToIgnoreCase of their first letters; Collections.sort is
     * stable, so brands sharing a letter keep their server order.
     */
    public class MyComparator implements Comparator<Brand> {
        /**
         * Throws NullPointerException if either brand has a null first letter.
         */
        public int compare(Brand o1, Brand o2) {
            return o1.getFirst_letter().compareToIgnoreCase(o2.getFirst_letter());
        }
    }

    @Override
    public void onClick(View v) {
        // Each overlay removes itself from the list's parent and requests the data again, which
        // shows the progress dialog anew.
        switch (v.getId()) {
            case R.id.nodata:
                ((ViewGroup) mListView.getParent()).removeView(viewNodata);
                initData();
                break;
            case R.id.nowifi:
                ((ViewGroup) mListView.getParent()).removeView(viewNowifi);
                initData();
                break;
        }
    }
}
