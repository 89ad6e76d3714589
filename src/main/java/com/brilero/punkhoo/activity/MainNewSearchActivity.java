/*
 * Runs a search screen that shows suggested keywords and a saved search history as tappable tags,
 * then passes the chosen keyword to a goods list or a seller list screen. onCreate binds the
 * views, takes an optional preset keyword from the intent, builds the handler and requests the
 * first keyword page. The handler's dispatchMessage receives the network results and rebuilds the
 * suggestion tags through initUi. For every tap and every keyboard search, the label text in
 * mViewType decides whether a keyword goes to jumpToGoodsListActivity or initSellerData.
 * searchMode decides which history list in mConfig (key baby or seller) is shown and cleared, and
 * each list keeps at most ten entries, dropping the oldest first.
 */
package com.brilero.punkhoo.activity;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.GoodsDetail;
import com.brilero.punkhoo.bean.GoodsDetailList;
import com.brilero.punkhoo.bean.KeyWord;
import com.brilero.punkhoo.home.activity.SellerListRestructureActivity;
import com.brilero.punkhoo.tools.DensityUtils;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.HttpClubUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.view.FlowLayout;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 搜索
 */
public class MainNewSearchActivity extends BaseActivity implements
        OnClickListener {
    /**
     * True while the type popup is open. onClick sets it, and the popup's dismiss listener resets
     * it, so the next tap on the label opens a fresh popup.
     */
    private boolean isShow = false;
    /**
     * baby and seller are the mConfig keys of the two history lists. saveDateBaby writes to them,
     * and initHistory draws from them.
     */
    private String baby = "baby";
    private String seller = "seller";
    private FlowLayout flowLayout;
    private FlowLayout flowLayout_history;
    private TextView mViewType;
    private RelativeLayout mImageBack;
    private TextView mViewBaseLine;
    private EditText mEditText;
    /**
     * The keyword a search will use. It is preset from the intent or from a random suggestion,
     * replaced on every edit of mEditText, and read by the keyboard search action and by onPause.
     */
    private String keyWords;
    private Context mContext;
    ScaleAnimation sa;
    RelativeLayout ll;
    /**
     * Created again on every showPopup call and null until the label is first tapped.
     * MyOnclickListener dismisses it after a mode is picked.
     */
    private PopupWindow popupWindow;
    /**
     * The suggestion keywords on screen. The handler clears and refills this same list object, and
     * initUi reads words from it by index when a tag is tapped.
     */
    private List<KeyWord> mList;
    /**
     * The page number for the next suggestion request. The change button raises it, and the
     * handler sets it back to 1 when a later page comes back empty.
     */
    private int currentPage = 1;//变换
    private AppContext mAppContext;
    private RelativeLayout clear;
    private AppHandler handler;
    private DialogFragment progressDialog;
    private TextView mViewChange;
    private List<KeyWord> tempList;
    private int searchMode;//1.宝贝搜索2.商家搜索
    /**
     * 1 when the intent carried a keyword and 2 otherwise. Only 2 lets the handler replace the
     * hint and keyWords with a random suggestion.
     */
    private int typeInput = 1;//进入搜索输入关键词方式 1.点击输入 2.直接进入
    /**
     * goodsList holds the latest non-empty goods result. TempGoodsList holds the last raw list
     * received, even when it is empty.
     */
    private List<GoodsDetail> goodsList;
    private List<GoodsDetail> TempGoodsList;
    /**
     * The page id sent with the behaviour path records in onResume and onPause, and saved as the
     * previous page in onPause.
     */
    private String pageIdValue = "A_Search";

    @Override
    protected void onCreate(Bundle arg0) {
        // FindViewById must run before the intent is read, because setHint needs mEditText.
        // initHandler must run before initData, because initData passes handler to ApiClient.
        super.onCreate(arg0);
        setContentView(R.layout.activity_main_new_search);
        mContext = this;

        mAppContext = (AppContext) getApplicationContext();
        mList = new ArrayList<KeyWord>();
        goodsList = new ArrayList<GoodsDetail>();

        searchMode = 1;
        FindViewById();
        Intent intent = getIntent();
        // A keyWords extra becomes both the hint and keyWords, so a keyboard search works without
        // typing. setHint does not fire the text watcher, so keyWords keeps this value until the
        // user edits the field.
        if (intent.getStringExtra("keyWords") != null) {
            String key_word = intent.getStringExtra("keyWords");
            mEditText.setHint(key_word);
            keyWords = intent.getStringExtra("keyWords");
            typeInput = 1;
        } else {
            typeInput = 2;
        }
        initHandler();
        initData();
    }

    /**
     * Subclasses AppHandler and overrides dispatchMessage. Every message first dismisses the
     * loading dialog, then branches on msg.what, and finally reaches super.dispatchMessage, so
     * AppHandler's own handling still runs.
     */
    private void initHandler() {
        handler = new AppHandler(this, mAppContext) {
            @Override
            public void dispatchMessage(Message msg) {
                MainNewSearchActivity.this.dismissDialog();
                switch (msg.what) {
                    // Expects a String and appends "000" before asking for keyword page msg.arg1.
                    // For example, obj "123" with arg1 2 becomes a request with "123000" and page
                    // "2". A non-String obj is ignored, but msg.obj.toString() in the log line
                    // above runs first and needs obj to be non-null.
                    case 20000:
                        LogUtils.d("搜索引擎进来啦", "");
                        LogUtils.d("搜索引擎进来啦", msg.obj.toString());
                        if (msg.obj instanceof String) {
                            String data = (String) msg.obj;
                            data += "000";
                            int page = msg.arg1;
                            LogUtils.d("搜索引擎进来啦", data);
                            LogUtils.d("搜索引擎进来啦pages", page + "");
                            ApiClient.GetMainKeyWordNewSearch(mAppContext, data, "", "1", page + "", handler);
                        }
                        break;
                    // Expects a list of GoodsDetail. An empty list only shows a toast and leaves
                    // goodsList as it was. A non-empty list replaces the contents of goodsList and
                    // is wrapped in a local GoodsDetailList.
                    case 20002:
                        if (msg.obj instanceof List<?>) {
                            TempGoodsList = (List<GoodsDetail>) msg.obj;
                            if (TempGoodsList.size() == 0) {
                                ToastUtils.show(mContext, "没有搜索结果");
                            } else {
                                if (goodsList.size() > 0) {
                                    goodsList.clear();
                                }
                                goodsList.addAll(TempGoodsList);
                                GoodsDetailList goodsDetailList = new GoodsDetailList();
                                goodsDetailList.setGoodsDetails(goodsList);
                            }
                        }
                        break;
                    case 20003:
                        ToastUtils.show(mContext, "系统时间不能小于当前网络时间，请前往设置系统时间");
                        break;
                    // Handled exactly like the goods list case above: an empty result shows a
                    // toast, and a non-empty one replaces goodsList.
                    case 269484032:
                        if (msg.obj instanceof List<?>) {
                            TempGoodsList = (List<GoodsDetail>) msg.obj;
                            if (TempGoodsList.size() == 0) {
                                ToastUtils.show(mContext, "没有搜索结果");
                            } else {
                                if (goodsList.size() > 0) {
                                    goodsList.clear();
                                }
                                goodsList.addAll(TempGoodsList);
                                GoodsDetailList goodsDetailList = new GoodsDetailList();
                                goodsDetailList.setGoodsDetails(goodsList);
                            }
                        }
                        break;
                    // Shows the server's error string, or a generic no-results text when that
                    // string is blank.
                    case 269484033:
                        if (msg.obj instanceof String) {
                            String error_info = (String) msg.obj;
                            if (!StringUtils.isBlank(error_info)) {
                                ToastUtils.show(mAppContext, error_info);
                            } else {
                                ToastUtils.show(mAppContext, "没有搜索结果");
                            }
                        }
                        break;
                // Receives a keyword list. It comes from ApiClient, and also from the seller
                // branch of onClick, which posts a fixed list under this same code.
                case 285212688:
                    if(msg.obj instanceof List<?>){
                        tempList = (List<KeyWord>) msg.obj;
                        // An empty list on a page after the first means paging went past the end.
                        // The code resets currentPage to 1, requests again, and breaks before
                        // touching the tags, so the old tags stay until page 1 arrives. For
                        // example, an empty page 3 leads to a request for page "1". An empty page
                        // 1 does not stop here: it clears mList and the tags.
                        if(tempList.size()==0 && currentPage > 1){
                            currentPage = 1;
                            String type = LogUtils.getPhoneTimeStr();
                            ApiClient.GetMainKeyWordNewSearch(mAppContext, type, "", "1",currentPage+"", handler);
                            break;
                        }
                        if (mList.size() > 0) {
                            mList.clear();
                        }
                        mList.addAll(tempList);
                        // Math.random() is in [0,1), so the index runs from 0 to total-1. For
                        // example, total 10 and 0.57 give index 5. The total != 0 guard keeps get
                        // from failing on an empty list.
                        if(typeInput == 2){
                            int total = mList.size();
                            if(total != 0){
                                //随机获取
                                int random = (int) (Math.random()*total);
                                mEditText.setHint(mList.get(random).getWords());
                                keyWords = mList.get(random).getWords();
                            }
                        }
                        initUi(mList);
                    }
                    break;
                    // A failed keyword fetch shows the server's error string, or a fixed failure
                    // text when that string is blank.
                    case 285212689:
                        if(msg.obj instanceof String){
                            String error_info = (String) msg.obj;
                            if (!StringUtils.isBlank(error_info)) {
                                ToastUtils.show(mAppContext, error_info);
                            } else {
                                ToastUtils.show(mAppContext, "获取关键字失败");
                            }
                        }
                        break;
                }
                super.dispatchMessage(msg);
            }
        };
    }

    /**
     * Rebuilds the suggestion area with one tag per keyword. dp values are converted to pixels,
     * giving each tag 4dp side margins, an 8dp top margin and 9dp by 5dp padding. One
     * MarginLayoutParams instance is shared by every addView.
     */
    protected void initUi(List<KeyWord> mList) {
        flowLayout.removeAllViews();
        MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                MarginLayoutParams.WRAP_CONTENT,
                MarginLayoutParams.WRAP_CONTENT);
        int margin_top = DensityUtils.dp2px(mContext, 8);
        int space = DensityUtils.dp2px(mContext, 4);
        int paddingWidth = DensityUtils.dp2px(mContext, 9);
        int paddingHeight = DensityUtils.dp2px(mContext, 5);
        layoutParams.leftMargin = space;
        layoutParams.rightMargin = space;
        layoutParams.topMargin = margin_top;
        for (int i = 0; i < mList.size(); i++) {
            TextView t = new TextView(this);
            t.setText(mList.get(i).getWords());
            t.getPaint().setAntiAlias(true);
            t.setPadding(paddingWidth, paddingHeight, paddingWidth,
                    paddingHeight);
            // The tag stores the position, not the word. The click handler reads the word from the
            // list passed in at the moment of the tap.
            t.setTag(i);
            t.setTextSize(12f);
            t.setTextColor(Color.parseColor("#282828"));
            t.setBackgroundResource(R.drawable.shape_2_round_f7f7f7);
            OnClickListener onClickListener = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    int curpostion = (Integer) v.getTag();
                    // The destination is chosen from the label text, not from searchMode. A label
                    // that matches neither string does nothing.
                    if (mViewType.getText().toString().equals(getString(R.string.search_baby))) {
                        jumpToGoodsListActivity(mList.get(curpostion).getWords());
                    } else if (mViewType.getText().toString().equals(getString(R.string.search_seller))){
                        initSellerData(mList.get(curpostion).getWords());
                    }
                }
            };
            t.setOnClickListener(onClickListener);
            flowLayout.addView(t, layoutParams);
        }
    }


    /**
     * Draws the history tags. Each click uses the word captured as a final local and goes to the
     * goods list for type 1 and to the seller list for any other type. The caller, not the label,
     * decides that type.
     */
    protected void initHistory(ArrayList<String> mList, int type) {
        flowLayout_history.removeAllViews();
        MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                MarginLayoutParams.WRAP_CONTENT,
                MarginLayoutParams.WRAP_CONTENT);
        int margin_top = DensityUtils.dp2px(mContext, 8);
        int space = DensityUtils.dp2px(mContext, 4);
        int paddingWidth = DensityUtils.dp2px(mContext, 9);
        int paddingHeight = DensityUtils.dp2px(mContext, 5);
        layoutParams.leftMargin = space;
        layoutParams.rightMargin = space;
        layoutParams.topMargin = margin_top;
        for (int i = 0; i < mList.size(); i++) {
            TextView t = new TextView(this);
            final String word = mList.get(i);
            t.setText(word);
            t.getPaint().setAntiAlias(true);
            t.setPadding(paddingWidth, paddingHeight, paddingWidth,
                    paddingHeight);
            t.setTag(i);
            t.setTextSize(12f);
            t.setTextColor(Color.parseColor("#282828"));
            t.setBackgroundResource(R.drawable.bg_shape_f7_4);
            OnClickListener onClickListener = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (type == 1) {
                        jumpToGoodsListActivity(word);
                    } else {
                        initSellerData(word);
                    }
                }
            };
            t.setOnClickListener(onClickListener);
            flowLayout_history.addView(t, layoutParams);
        }
    }

    /**
     * Shows the loading dialog, which the handler dismisses when its next message arrives. It
     * always draws the baby history and then requests keyword page currentPage, with the phone
     * time string as the first argument.
     */
    private void initData() {
        showDialog("正在加载...");
        ArrayList<String> mList = mConfig.getList(baby);
        if (mList != null && mList.size() != 0) {
            initHistory(mList, 1);
        }
        String type = LogUtils.getPhoneTimeStr();
        ApiClient.GetMainKeyWordNewSearch(mAppContext, type, "", "1",currentPage+"", handler);
    }

    /**
     * Only opens SellerListRestructureActivity, with tabindex 1 and the word under the
     * "MainNewSearch" key.
     */
    protected void initSellerData(String word) {
        Intent goIntent = new Intent(mContext, SellerListRestructureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("tabindex", 1);
        bundle.putString("MainNewSearch", word);
        goIntent.putExtras(bundle);
        startActivity(goIntent);
    }

    private void FindViewById() {
        flowLayout = (FlowLayout) findViewById(R.id.flowLayout);
        flowLayout_history = (FlowLayout) findViewById(R.id.flowLayout_history);
        mViewChange = (TextView) findViewById(R.id.textView_change);
        mImageBack = (RelativeLayout) findViewById(R.id.imageview_back);
        clear = (RelativeLayout) findViewById(R.id.textView_clear);
        // Clear, change, back and the type label are all sent to this activity's onClick, which
        // tells them apart by view id.
        clear.setOnClickListener(this);
        mViewChange.setOnClickListener(this);
        mImageBack.setOnClickListener(this);

        mViewType = (TextView) findViewById(R.id.textView_type);
        mViewType.setOnClickListener(this);
        mViewBaseLine = (TextView) findViewById(R.id.baseline);
        mEditText = (EditText) findViewById(R.id.editText_search);
        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Keeps keyWords equal to the typed text. Clearing the field makes keyWords empty,
                // and the search action then rejects it as blank.
                keyWords = s.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_SEARCH is consumed, by returning true. Every other action
                // returns false, so the default editor handling still runs.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        InputMethodManager im = (InputMethodManager) v.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (im.isActive()) {
                            im.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        }
                        if (StringUtils.isBlank(keyWords)) {
                            ToastUtils.show(mContext, "关键字不能为空");
                        } else {
                            // The analytics event records the label text. The keyword is then
                            // saved under the history key that matches the label before
                            // navigating, so the history is already updated when onResume redraws
                            // it on return.
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("search", mViewType.getText().toString());
                            MobclickAgent.onEventValue(MainNewSearchActivity.this, "SearchThings", map, 0);
                            if (mViewType.getText().toString().equals(getString(R.string.search_baby))) {
                                saveDateBaby(keyWords, baby);
                                jumpToGoodsListActivity(keyWords);
                            } else if (mViewType.getText().toString().equals(getString(R.string.search_seller))) {
                                saveDateBaby(keyWords, seller);
                                initSellerData(keyWords);
                            }
                        }
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Adds a keyword to the history list under key, skipping exact duplicates and keeping at most
     * ten entries with the newest at the end. For example, a full list [a..j] plus k becomes
     * [b..k]. A word already in the list leaves it unchanged, although the list is still written
     * back. A missing list (null) is created holding only the word.
     */
    protected void saveDateBaby(String keyWords2, String key) {
        ArrayList<String> mList = mConfig.getList(key);
        if (mList != null) {
            boolean isIn = false;
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).equals(keyWords2)) {
                    isIn = true;
                    break;
                }
            }
            if (!isIn) {
                if (mList.size() < 10) {
                    mList.add(keyWords2);
                } else {
                    mList.remove(0);
                    mList.add(keyWords2);
                }
            }
            mConfig.setList(key, mList);
        } else {
            mList = new ArrayList<>();
            mList.add(keyWords2);
            mConfig.setList(key, mList);
        }
    }

    /**
     * Opens GoodsListActivity with tabindex 3 and keyWords2. searchnames carries the raw field
     * text, which can differ from keyWords2. For example, tapping a suggestion while the field is
     * empty sends "" as searchnames.
     */
    private void jumpToGoodsListActivity(String keyWords2) {
        MobclickAgent.onEvent(mContext, "SearchToGoodsList");
        LogUtils.saveMdTypeAndValue(mContext, keyWords2);
        LogUtils.saveMdTypeAndValue(mContext, keyWords2);
        Intent goIntent = new Intent(mContext, GoodsListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("tabindex", 3);
        bundle.putString("keyWords", keyWords2);
        goIntent.putExtras(bundle);
        goIntent.putExtra("searchnames", "" + mEditText.getText().toString());
        startActivity(goIntent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_back:
                finish();
                break;
            // In baby mode the button moves to the next suggestion page through initData, which
            // also redraws the baby history. In seller mode a fixed list of ten keywords is posted
            // through the handler under the keyword-list code. It is then drawn the same way as
            // fetched keywords, and with typeInput 2 one of them also becomes the hint.
            // currentPage does not change in seller mode.
            case R.id.textView_change:
                if (mViewType.getText().toString().equals(getString(R.string.search_baby))) {
                    currentPage++;
                    initData();
                } else if (mViewType.getText().toString().equals(getString(R.string.search_seller))) {
                    Message msg = handler.obtainMessage();
                    List<KeyWord> mList = new ArrayList<>();
                    KeyWord wrod = new KeyWord();
                    wrod.setKey("1");
                    wrod.setWords("示例商家");
                    mList.add(wrod);
                    wrod = new KeyWord();
                    wrod.setKey("1");
                    wrod.setWords("sampleshop");
                    mList.add(wrod);
                    wrod = new KeyWord();
                    wrod.setKey("1");
                    wrod.setWords("样品店");
                    mList.add(wrod);
                    wrod = new KeyWord();
                    wrod.setKey("1");
                    wrod.setWords("测试奢品店");
                    mList.add(wrod);
                    wrod = new KeyWord();
                    wrod.setKey("1");
                    wrod.setWords("雪茄");
                    mList.add(wrod);
                    wrod = new KeyWord();
                    wrod.setKey("1");
                    wrod.setWords("示例商家寄售号");
                    mList.add(wrod);
                    wrod = new KeyWord();
                    wrod.setKey("1");
                    wrod.setWords("demoshop");
                    mList.add(wrod);
                    wrod = new KeyWord();
                    wrod.setKey("1");
                    wrod.setWords("无敌");
                    mList.add(wrod);
                    wrod = new KeyWord();
                    wrod.setKey("1");
                    wrod.setWords("白菜");
                    mList.add(wrod);
                    wrod = new KeyWord();
                    wrod.setKey("1");
                    wrod.setWords("示例钟表");
                    mList.add(wrod);
                    msg.what = 285212688;
                    msg.obj = mList;
                    handler.sendMessage(msg);
                }
                break;
            // Toggles the popup. isShow goes back to false only through the dismiss listener set
            // in showPopup.
            case R.id.textView_type:
                if (isShow) {
                    popupWindow.dismiss();
                } else {
                    showPopup();
                    isShow = true;
                }
                break;
            // Clears the history of the current searchMode, both on screen and in mConfig, by
            // writing back an emptied list.
            case R.id.textView_clear:
                if (searchMode == 1) {
                    flowLayout_history.removeAllViews();
                    ArrayList<String> mList = mConfig.getList(baby);
                    if (mList != null && mList.size() != 0) {
                        mList.clear();
                        mConfig.setList(baby, mList);
                    }
                } else {
                    flowLayout_history.removeAllViews();
                    ArrayList<String> mList = mConfig.getList(seller);
                    if (mList != null && mList.size() != 0) {
                        mList.clear();
                        mConfig.setList(seller, mList);
                    }
                }
            default:
                break;
        }
    }

    // 显示popup菜单
    private void showPopup() {
        // 一个自定义的布局，作为显示的内容
        View contentView = View.inflate(mContext,
                R.layout.layout_searcher_popup_dialog, null);
        // Inflates a new popup layout on every call. Both entries share MyOnclickListener, which
        // tells them apart by view id.
        TextView tvCommit = (TextView) contentView.findViewById(R.id.tv_baby);
        TextView tvCancle = (TextView) contentView.findViewById(R.id.tv_seller);
        tvCommit.setOnClickListener(new MyOnclickListener());
        tvCancle.setOnClickListener(new MyOnclickListener());
        ll = (RelativeLayout) contentView.findViewById(R.id.ll_popup);

        // With no pivot given, the scale grows from 0 to full size out of the layout's top-left
        // corner over 200 ms.
        sa = new ScaleAnimation(0, 1f, 0, 1f);
        sa.setDuration(200);
        popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));// 这行代码设置了背景之后，就可以相应Back键，和点击Outside时消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Anchored just below mViewBaseLine. The inner layout ll is animated, not the window
        // itself.
        popupWindow.showAsDropDown(mViewBaseLine);
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                isShow = false;
            }
        });
        ll.startAnimation(sa);
    }

    /**
     * Starts page timing in both analytics agents. It redraws the history for searchMode every
     * time the screen returns, so searches saved before leaving show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getApplicationContext(), "搜索");
        MobclickAgent.onPageStart("搜索");
        MobclickAgent.onResume(this);

        if (searchMode == 1) {
            flowLayout_history.removeAllViews();
            ArrayList<String> mList = mConfig.getList(baby);
            if (mList != null && mList.size() != 0) {
                initHistory(mList, 1);
            }
        } else {
            flowLayout_history.removeAllViews();
            ArrayList<String> mList = mConfig.getList(seller);
            if (mList != null && mList.size() != 0) {
                initHistory(mList, 2);
            }
        }
        // The entry record uses flag false and pageIdValue as the current page. The previous-page
        // ids and the saved keyword are read from LogUtils.
        HttpClubUtils.UserbehaviorpathAddData(mAppContext, false, "2", LogUtils.getPreviousPageId(mContext, true, false), pageIdValue, LogUtils.getPreviousPageId(mContext, false, true), LogUtils.getMdTypeAndValue(mContext), "", "");
    }

    /**
     * Sends the matching exit record with flag true, "4" and keyWords. The record is sent before
     * savePreviousPageId stores pageIdValue, so its previous-page arguments are read before this
     * page's id is saved.
     */
    @Override
    public void onPause() {
        super.onPause();
        HttpClubUtils.UserbehaviorpathAddData(mAppContext, true, "2", LogUtils.getPreviousPageId(mContext, true, false), pageIdValue, LogUtils.getPreviousPageId(mContext, false, true), LogUtils.getMdTypeAndValue(mContext), "4", keyWords);
        LogUtils.savePreviousPageId(mContext, pageIdValue, false, true);
        LogUtils.saveMdTypeAndValue(mContext, keyWords);
        TCAgent.onPageEnd(getApplicationContext(), "搜索");
        MobclickAgent.onPageEnd("搜索");
        MobclickAgent.onPause(this);
    }

    /**
     * Switches the search mode from the popup. It sets the label, clears both tag areas, draws
     * that mode's history, stores searchMode and fetches suggestions, then dismisses the popup.
     */
    public class MyOnclickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_baby://宝贝
                    mViewType.setText(R.string.search_baby);
                    flowLayout_history.removeAllViews();
                    flowLayout.removeAllViews();
                    ArrayList<String> mList = mConfig.getList(baby);
                    if (mList != null && mList.size() != 0) {
                        initHistory(mList, 1);
                    }
                    searchMode = 1;
                    String type = LogUtils.getPhoneTimeStr();
                    // Requests page "1" directly and leaves currentPage unchanged.
                    ApiClient.GetMainKeyWordNewSearch(mAppContext, type, "", "1", "1", handler);
                    popupWindow.dismiss();
                    break;
                case R.id.tv_seller://商家
                    mViewType.setText(R.string.search_seller);
                    flowLayout_history.removeAllViews();
                    flowLayout.removeAllViews();
                    ArrayList<String> mLists = mConfig.getList(seller);
                    if (mLists != null && mLists.size() != 0) {
                        initHistory(mLists, 2);
                    }
                    searchMode = 2;
                    // Seller suggestions come from ApiClient.GetSeller, and their results arrive
                    // through the same handler.
                    ApiClient.GetSeller(mAppContext, handler);
                    popupWindow.dismiss();
                    break;
            }
        }
    }
}
