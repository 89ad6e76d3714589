/*
 * Loads the brands a publisher can pick from and returns the one tapped. onAttach builds the
 * handler before onCreateView runs initData, which opens a progress dialog and sends the brand
 * request. The handler's reply either goes to showBrands, which filters, sorts and counts the
 * brands by letter to build the MySectionIndexer shared by the adapter and the letter sidebar, or
 * puts an empty view over the list. The sidebar jumps through that same indexer, and tapping an
 * empty view removes it and sends the request again.
 */
package com.brilero.punkhoo.home.identification.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.BuyBrandAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.api.URLs;
import com.brilero.punkhoo.base.BaseFragment;
import com.brilero.punkhoo.bean.Brand;
import com.brilero.punkhoo.tools.MySectionIndexer;
import com.brilero.punkhoo.view.BladeView;
import com.brilero.punkhoo.view.PinnedHeaderListView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 发布商品时选择品牌（MySetActivity fromactivity 11）
 * <p>
 * Lists the brands of the category given as argument "cateid" (all brands when it is missing),
 * grouped by first letter with a letter sidebar. Picking a brand answers result code 1 with
 * "photo_result_info" (the brand's name) and "photo_result_id" (its id), which the publish screen
 * reads as its brand, and closes the host activity.
 */
public class PhotoBrandRestructureFragment extends BaseFragment implements View.OnClickListener {

    /**
     * A letter's position in this string is its section index, so "C" maps to 2; the lowercase
     * string below lets "c" map to 2 as well.
     */
    private static final String ALL_CHARACTER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String ALL_CHARACTER2 = "abcdefghijklmnopqrstuvwxyz";
    /** Brand list type of the publish flow (2 and 3 are recycle and consignment, 4 goods lists). */
    private static final String BRAND_TYPE_PUBLISH = "1";

    /**
     * The order must match ALL_CHARACTER, because the counts and the indexer are indexed by the
     * value sectionOf returns.
     */
    private final String[] sections = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private AppHandler handler;
    private List<Brand> mList;
    private PinnedHeaderListView mListView;
    private BladeView mLetterListView;
    private BuyBrandAdapter mAdapter;
    /**
     * Null until the first brand list arrives, and the sidebar listener ignores taps until then.
     */
    private MySectionIndexer mIndexer;

    public PhotoBrandRestructureFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The handler is built here so that it already exists when onCreateView calls initData,
        // which passes it to the request.
        initHandler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once and reused, since showBrands clears and refills it on every reply.
        mList = new ArrayList<Brand>();
    }

    private void initHandler() {
        handler = new AppHandler(getActivity(), mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                // Every reply closes the dialog that initData opened, whatever its code.
                PhotoBrandRestructureFragment.this.dismissDialog();
                switch (msg.what) {
                    case 269484032:
                        // Any other payload is ignored, which leaves the list as it was.
                        if (msg.obj instanceof List) {
                            @SuppressWarnings("unchecked")
                            List<Brand> brands = (List<Brand>) msg.obj;
                            showBrands(brands);
                        }
                        break;
                    case 269484033:
                        showEmpty(viewNodata);
                        break;
                    case 4352:
                        showEmpty(viewNowifi);
                        break;
                    default:
                        break;
                }
                // The base AppHandler still receives every message after this switch has handled
                // it.
                super.dispatchMessage(msg);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy_right, container, false);
        mListView = (PinnedHeaderListView) view.findViewById(R.id.mListView);
        mLetterListView = (BladeView) view.findViewById(R.id.mLetterListView);
        // The category is fixed by the publish screen, so the category tabs are not used here.
        int[] unused = {R.id.title, R.id.tv1, R.id.tv1_line, R.id.tv2, R.id.tv2_line, R.id.tv3, R.id.tv3_line};
        for (int id : unused) {
            view.findViewById(id).setVisibility(View.GONE);
        }

        mLetterListView.setOnItemClickListener(new BladeView.OnItemClickListener() {
            @Override
            public void onItemClick(String s) {
                if (s == null || mIndexer == null) {
                    return;
                }
                // A letter that is in neither alphabet string gives -1 and the tap does nothing.
                int section = ALL_CHARACTER.indexOf(s);
                if (section == -1) {
                    section = ALL_CHARACTER2.indexOf(s);
                }
                if (section == -1) {
                    return;
                }
                // A position of -1 from the indexer leaves the list where it is.
                int position = mIndexer.getPositionForSection(section);
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // Header rows, anything that is not a Brand, and taps after the fragment has
                // detached give no result.
                if (!(item instanceof Brand) || getActivity() == null) {
                    return;
                }
                Brand brand = (Brand) item;
                Intent intent = new Intent();
                intent.putExtra("photo_result_info", brand.getName());
                intent.putExtra("photo_result_id", brand.getId());
                getActivity().setResult(1, intent);
                getActivity().finish();
            }
        });

        initData();
        return view;
    }

    private void initData() {
        showDialog();
        Bundle bundle = getArguments();
        // When there are no arguments or no "cateid", an empty category string is sent.
        String cateid = bundle == null || bundle.getString("cateid") == null ? "" : bundle.getString("cateid");
        ApiClientNew.GetIdentificationBrand(mAppContext, handler, BRAND_TYPE_PUBLISH, cateid, URLs.URL_BRAND);
    }

    /**
     * Sorted by first letter, so each letter's brands sit together as the indexer expects; a
     * brand whose first letter is not A-Z is left out.
     */
    private void showBrands(List<Brand> brands) {
        // Cleared first, so a reload after an empty view does not add the brands twice.
        mList.clear();
        for (Brand brand : brands) {
            String letter = brand.getFirst_letter();
            // Brands with a null or empty letter are skipped here because sectionOf takes the
            // first character and would fail on them.
            if (letter != null && letter.length() > 0 && sectionOf(letter) != -1) {
                mList.add(brand);
            }
        }
        // Collections.sort is stable, so "b" and "B" brands both land in section 1 and keep the
        // order the server sent them in.
        Collections.sort(mList, new Comparator<Brand>() {
            @Override
            public int compare(Brand lhs, Brand rhs) {
                return sectionOf(lhs.getFirst_letter()) - sectionOf(rhs.getFirst_letter());
            }
        });
        // counts[i] is the number of brands under sections[i]. These counts match the list
        // positions only because mList is sorted by the same index.
        int[] counts = new int[sections.length];
        for (Brand brand : mList) {
            counts[sectionOf(brand.getFirst_letter())]++;
        }
        mIndexer = new MySectionIndexer(sections, counts);
        mAdapter = new BuyBrandAdapter(mList, mIndexer, mAppContext);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(mAdapter);
        mListView.setPinnedHeaderView(LayoutInflater.from(mAppContext)
                .inflate(R.layout.item_buy_brand_group, mListView, false));
        // A list that is empty after filtering, for example one where no brand starts with A to Z,
        // shows the no-data view.
        if (mList.isEmpty()) {
            showEmpty(viewNodata);
        }
    }

    private static int sectionOf(String letter) {
        // Only the first character counts, so "Bx" gives 1 and "9x" gives -1. Callers make sure
        // the string is not empty.
        String first = letter.substring(0, 1);
        int index = ALL_CHARACTER.indexOf(first);
        return index != -1 ? index : ALL_CHARACTER2.indexOf(first);
    }

    /**
     * Puts the no-data / no-network view over the list; tapping it asks again.
     */
    private void showEmpty(View emptyView) {
        // The view is added only while it has no parent, so showing it again does not add it a
        // second time.
        if (emptyView.getParent() == null) {
            emptyView.setOnClickListener(this);
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ((ViewGroup) mListView.getParent()).addView(emptyView);
        }
        mListView.setEmptyView(emptyView);
    }

    @Override
    public void onClick(View v) {
        // The view is removed before the request, so the next failure can add it again.
        if (v == viewNodata || v == viewNowifi) {
            ((ViewGroup) mListView.getParent()).removeView(v);
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is used in onPause, so the start and end calls pair up.
        TCAgent.onPageStart(getActivity().getApplicationContext(), "品牌选择");
        MobclickAgent.onPageStart("品牌选择");
        MobclickAgent.onResume(getActivity().getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity().getApplicationContext(), "品牌选择");
        MobclickAgent.onPageEnd("品牌选择");
        MobclickAgent.onPause(getActivity().getApplicationContext());
    }
}
