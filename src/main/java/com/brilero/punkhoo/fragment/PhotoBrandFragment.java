/*
 * Lets the user pick a brand from an A–Z list and hands the choice back to the calling activity.
 * onCreateView wires three tabs, the letter bar and the list, then initData shows a dialog and
 * asks ApiClient for the brands, which arrive on the handler built in onAttach. On a list reply
 * the handler sorts the brands by first letter and counts rows per letter section. On the view's
 * first list it also creates the section indexer and the pinned-header adapter; failure replies
 * put a no-network or no-data view over the list, and tapping that view removes it and reloads.
 * Tapping a row returns its name, its id and the chosen tab's value with result code 1 and
 * finishes the activity.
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
import android.widget.AdapterView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.BuyBrandAdapter;
import com.brilero.punkhoo.api.ApiClient;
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

public class PhotoBrandFragment extends BaseFragment implements View.OnClickListener {
    /**
     * A letter's index in this string is its section number; ALL_CHARACTER2 gives the same index
     * for the lower-case letter.
     */
    private static final String ALL_CHARACTER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String ALL_CHARACTER2 = "abcdefghijklmnopqrstuvwxyz";
    private String BrandId;
    private String ClassifiesId;
    /**
     * Rows per section, parallel to sections; MySectionIndexer uses it to map a section to its
     * first list position.
     */
    private int[] counts;
    private String goodsIds;
    private AppHandler handler;
    private BuyBrandAdapter mAdapter;
    private AppContext mAppContext;
    private Context mContext;
    private MySectionIndexer mIndexer;
    private BladeView mLetterListView;
    private TextView mLine1;
    private TextView mLine2;
    private TextView mLine3;
    /**
     * The shown list; the adapter holds this same instance, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<Brand> mList;
    private PinnedHeaderListView mListView;
    private List<Brand> tempList;
    private TextView tv1;
    /**
     * One section title per letter, so counts has 26 slots.
     */
    private String[] sections = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Sent back as photo_result_leibie_oneId; the three tabs set it to "1", "2" or "4", and it
     * starts at the first tab's value.
     */
    private String photo_result_leibie_oneId = "1";

    /**
     * Ignores case, so upper and lower case first letters sort together in their section. A null
     * first letter throws.
     */
    public class MyComparator implements Comparator<Brand> {
        public int compare(Brand lhs, Brand rhs) {
            return lhs.getFirst_letter().compareToIgnoreCase(rhs.getFirst_letter());
        }
    }

    /**
     * The handler is built only after mAppContext is taken, because its constructor receives it;
     * it exists before onCreateView starts the first request.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
        this.mAppContext = (AppContext) activity.getApplicationContext();
        initHandler();
    }

    private void initHandler() {
        this.handler = new AppHandler(getActivity(), this.mAppContext) {
            // Every reply first closes the loading dialog shown by initData, then is passed on to
            // AppHandler's own handling.
            public void dispatchMessage(Message msg) {
                PhotoBrandFragment.this.dismissDialog();
                switch (msg.what) {
                    case 4352:
                        // Adds the inherited viewNowifi, full size, to the list's parent and makes
                        // it the list's empty view; its click goes to onClick, which retries.
                        PhotoBrandFragment.this.viewNowifi.setOnClickListener(PhotoBrandFragment.this);
                        PhotoBrandFragment.this.viewNowifi.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        ((ViewGroup) PhotoBrandFragment.this.mListView.getParent()).addView(PhotoBrandFragment.this.viewNowifi);
                        PhotoBrandFragment.this.mListView.setEmptyView(PhotoBrandFragment.this.viewNowifi);
                        break;
                    case 269484032:
                        // A reply whose obj is not a List changes nothing apart from closing the
                        // dialog.
                        if (msg.obj instanceof List) {
                            PhotoBrandFragment.this.tempList = (List) msg.obj;
                            // Counts are rebuilt from all of mList, which holds only the items of
                            // the latest reply.
                            PhotoBrandFragment.this.counts = new int[PhotoBrandFragment.this.sections.length];
                            // Sorts the reply list in place, so mList ends up ordered by first
                            // letter, the same order the counts describe.
                            Collections.sort(PhotoBrandFragment.this.tempList, new MyComparator());
                            PhotoBrandFragment.this.mList.clear();
                            PhotoBrandFragment.this.mList.addAll(PhotoBrandFragment.this.tempList);
                            for (Brand friend : PhotoBrandFragment.this.mList) {
                                String name = friend.getFirst_letter();
                                // A first letter outside A–Z and a–z is counted in section A (0),
                                // so every row stays in some section.
                                int section = PhotoBrandFragment.ALL_CHARACTER.indexOf(name);
                                if (section == -1) {
                                    section = Math.max(PhotoBrandFragment.ALL_CHARACTER2.indexOf(name), 0);
                                }
                                PhotoBrandFragment.this.counts[section] = PhotoBrandFragment.this.counts[section] + 1;
                            }
                            // The indexer, adapter, scroll listener and pinned header are set up
                            // once per view, on its first list.
                            if (PhotoBrandFragment.this.mAdapter != null) {
                                PhotoBrandFragment.this.mAdapter.notifyDataSetChanged();
                            } else {
                                PhotoBrandFragment.this.mIndexer = new MySectionIndexer(PhotoBrandFragment.this.sections, PhotoBrandFragment.this.counts);
                                PhotoBrandFragment.this.mAdapter = new BuyBrandAdapter(PhotoBrandFragment.this.mList, PhotoBrandFragment.this.mIndexer, PhotoBrandFragment.this.mAppContext);
                                PhotoBrandFragment.this.mListView.setAdapter(PhotoBrandFragment.this.mAdapter);
                                PhotoBrandFragment.this.mListView.setOnScrollListener(PhotoBrandFragment.this.mAdapter);
                                PhotoBrandFragment.this.mListView.setPinnedHeaderView(LayoutInflater.from(PhotoBrandFragment.this.mAppContext).inflate(R.layout.item_buy_brand_group, PhotoBrandFragment.this.mListView, false));
                            }
                            // Set again on each reply; the tapped Brand is read through
                            // getItemAtPosition, and the tab value is read at tap time.
                            PhotoBrandFragment.this.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                                    Intent intent = new Intent();
                                    intent.putExtra("photo_result_info", ((Brand) adapterView.getItemAtPosition(position)).getName());
                                    intent.putExtra("photo_result_id", ((Brand) adapterView.getItemAtPosition(position)).getId());
                                    intent.putExtra("photo_result_leibie_oneId", PhotoBrandFragment.this.photo_result_leibie_oneId);
                                    // Result code 1 with photo_result_info holding the name,
                                    // photo_result_id holding the id, and the tab value; finishing
                                    // returns to the caller.
                                    PhotoBrandFragment.this.getActivity().setResult(1, intent);
                                    PhotoBrandFragment.this.getActivity().finish();
                                }
                            });
                            break;
                        }
                        break;
                    case 269484033:
                        // Same as the no-network branch, but with viewNodata.
                        PhotoBrandFragment.this.viewNodata.setOnClickListener(PhotoBrandFragment.this);
                        PhotoBrandFragment.this.viewNodata.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        ((ViewGroup) PhotoBrandFragment.this.mListView.getParent()).addView(PhotoBrandFragment.this.viewNodata);
                        PhotoBrandFragment.this.mListView.setEmptyView(PhotoBrandFragment.this.viewNodata);
                        break;
                }
                super.dispatchMessage(msg);
            }
        };
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance and kept when the view is recreated, since the
        // adapter keeps a reference to it.
        this.mList = new ArrayList();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy_right, container, false);
        this.mListView = (PinnedHeaderListView) view.findViewById(R.id.mListView);
        this.mLetterListView = (BladeView) view.findViewById(R.id.mLetterListView);
        this.tv1 = (TextView) view.findViewById(R.id.tv1);
        this.mLine1 = (TextView) view.findViewById(R.id.tv1_line);
        this.mLine2 = (TextView) view.findViewById(R.id.tv2_line);
        this.mLine3 = (TextView) view.findViewById(R.id.tv3_line);
        TextView tv2 = (TextView) view.findViewById(R.id.tv2);
        TextView tv3 = (TextView) view.findViewById(R.id.tv3);
        // Each tab shows its own underline, hides the other two and sets the value returned with a
        // chosen brand.
        this.tv1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PhotoBrandFragment.this.mLine1.setVisibility(View.VISIBLE);
                PhotoBrandFragment.this.mLine2.setVisibility(View.INVISIBLE);
                PhotoBrandFragment.this.mLine3.setVisibility(View.INVISIBLE);
                PhotoBrandFragment.this.photo_result_leibie_oneId = "1";
                new Bundle().getString("photo_result_leibie_oneId");
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PhotoBrandFragment.this.mLine1.setVisibility(View.INVISIBLE);
                PhotoBrandFragment.this.mLine2.setVisibility(View.VISIBLE);
                PhotoBrandFragment.this.mLine3.setVisibility(View.INVISIBLE);
                PhotoBrandFragment.this.photo_result_leibie_oneId = "2";
                new Bundle().getString("photo_result_leibie_oneId");
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PhotoBrandFragment.this.mLine1.setVisibility(View.INVISIBLE);
                PhotoBrandFragment.this.mLine2.setVisibility(View.INVISIBLE);
                PhotoBrandFragment.this.mLine3.setVisibility(View.VISIBLE);
                PhotoBrandFragment.this.photo_result_leibie_oneId = "4";
                new Bundle().getString("photo_result_leibie_oneId");
            }
        });
        this.mLetterListView.setOnItemClickListener(new BladeView.OnItemClickListener() {
            public void onItemClick(String s) {
                // Looks up the tapped letter in upper case, then lower case; before the first list
                // mIndexer is null and the tap does nothing, and a -1 position from the indexer
                // leaves the selection unchanged.
                if (s != null) {
                    int position = PhotoBrandFragment.ALL_CHARACTER.indexOf(s);
                    if (position == -1) {
                        position = PhotoBrandFragment.ALL_CHARACTER2.indexOf(s);
                    }
                    if (PhotoBrandFragment.this.mIndexer != null) {
                        int pos = PhotoBrandFragment.this.mIndexer.getPositionForSection(position);
                        if (pos != -1) {
                            PhotoBrandFragment.this.mListView.setSelection(pos);
                        }
                    }
                }
            }
        });
        // A new view needs its own adapter, so clearing this makes the next list reply build the
        // indexer and adapter for the new list view.
        this.mAdapter = null;
        initData();
        return view;
    }

    private void initData() {
        // The dialog stays open until the handler gets a reply of any kind.
        showDialog();
        ApiClient.GetBuyBrand(this.mAppContext, this.handler, "https://api.example/Brand/getBrandLists");
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // The empty view is removed before reloading, because adding a view that still has a
            // parent throws; this lets the failure branch add it again if the reload fails too.
            case R.id.nodata:
                ((ViewGroup) this.mListView.getParent()).removeView(this.viewNodata);
                initData();
                return;
            case R.id.nowifi:
                ((ViewGroup) this.mListView.getParent()).removeView(this.viewNowifi);
                initData();
                return;
            default:
                return;
        }
    }

    public void onResume() {
        super.onResume();
        // The page-start calls here and the page-end calls in onPause use the same page name for
        // both analytics libraries, so each start has a matching end.
        TCAgent.onPageStart(getActivity().getApplicationContext(), "品牌类别选择");
        MobclickAgent.onPageStart("品牌类别选择");
        MobclickAgent.onResume(getActivity().getApplicationContext());
    }

    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity().getApplicationContext(), "品牌类别选择");
        MobclickAgent.onPageEnd("品牌类别选择");
        MobclickAgent.onPause(getActivity().getApplicationContext());
    }
}
