/*
 * Lets the user review the parameter list for one photo, pick a value per parameter on a second
 * screen, tick up to five attachment boxes, and return it all to the caller as a LieBieResult
 * under result code 4. onCreate reads the photo id, goods id and any earlier LieBieResult from the
 * intent, seeds hashMap, list and the checkboxes from that result or asks the server for the saved
 * values, then requests the parameter list. Replies reach the AppHandler as message 102, 117 or
 * 1001 in any order, and each case builds the adapter from whatever of objList and hashMap is
 * present at that point. Picks come back through onActivityResult and replace entries in
 * resultList, and the save button merges the remaining preloaded entries before finishing.
 */
package com.brilero.punkhoo.photo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.BabyInfoAdapter;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.LieBie;
import com.brilero.punkhoo.bean.LieBieResult;
import com.brilero.punkhoo.bean.ListLieBie;
import com.brilero.punkhoo.tools.Helper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * 包包相关参数，宝贝的参数
 */
public class PhotoBabyActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Photo id read from the "photo_id" extra, sent with both server requests and never changed
     * afterwards.
     */
    private int getId;
    /**
     * Result that the save button fills and returns; a new empty one is created when the intent
     * carries none.
     */
    private LieBieResult lieBieResult = null;

    private AppHandler handler;
    private BabyInfoAdapter mAdapter;
    private LieBie lieBie;
    private PullToRefreshListView mRefreshListView;
    private CheckBox cb1, cb2, cb3, cb4, cb5;
    private ListLieBie objList;
    private TextView tv_photo_leibie, photo_baby_tv_save;
    private ImageView photo_back_next;
    /**
     * What the back arrow returns: the incoming result, or a result rebuilt from the values in
     * message 117.
     */
    private LieBieResult lieBieResult1;
    /**
     * Entries the save button returns; each pick from the second screen replaces the entry with
     * the same title.
     */
    private ArrayList<LieBie> resultList;
    private String attachment = "";
    private String goodsid = null;
    /**
     * Passed to every BabyInfoAdapter: keyed by display label when built from the incoming result,
     * or holding the server's own keys after message 117.
     */
    private HashMap<String, Object> hashMap = null;
    /**
     * Values of hashMap that have not yet been replaced by a pick; getInfoToResult adds those
     * missing from resultList.
     */
    private ArrayList<Object> list;
    //添加checkBox集合
    private List<CheckBox> checkBoxs = new ArrayList<>();

    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_baby_activity);
        initHandler();
        // getExtras must not be null here; getInt gives 0 when "photo_id" is absent.
        Bundle data = getIntent().getExtras();
        getId = data.getInt("photo_id");
        goodsid = data.getString("goodsid");
        lieBieResult = (LieBieResult) data.getSerializable("lieBieResult");//解析类对象
        initView();
        if (lieBieResult != null) {
            lieBieResult1 = lieBieResult;
            resultList = lieBieResult.getLieBieList();
            // A present but empty saved list means there are no local values, so the saved values
            // are fetched from the server, but only for a non-empty goods id.
            if (resultList != null && resultList.size() <= 0) {
                resultList = new ArrayList<>();
                if (goodsid != null && !"".equals(goodsid)) {
                    ApiClient.postBabyCanshu(mAppContext, goodsid, handler, getId);
                }
            } else {
                // Each known title code is stored under its display label; unlisted titles are
                // dropped, and when two entries share a title the later one wins.
                hashMap = new HashMap<>();
                for (int i = 0; i < resultList.size(); i++) {
                    LieBie lieBie = resultList.get(i);
                    if (lieBie.getTitle().equals("watch_keczhi")) {
                        hashMap.put("表壳材质", lieBie);
                    } else if (lieBie.getTitle().equals("watch_daiczhi")) {
                        hashMap.put("表带材质", lieBie);
                    } else if (lieBie.getTitle().equals("watch_kouczhi")) {
                        hashMap.put("表扣材质", lieBie);
                    } else if (lieBie.getTitle().equals("bagcaizhi")) {
                        hashMap.put("包袋材质", lieBie);
                    } else if (lieBie.getTitle().equals("shipincaizhi")) {
                        hashMap.put("珠宝材质", lieBie);
                    } else if (lieBie.getTitle().equals("xiangqiancaizhi")) {
                        hashMap.put("镶嵌材质", lieBie);
                    } else if (lieBie.getTitle().equals("peishicaizhi")) {
                        hashMap.put("配饰材质", lieBie);
                    } else if (lieBie.getTitle().equals("size")) {
                        hashMap.put("尺码", lieBie);
                    } else if (lieBie.getTitle().equals("shoecaizhi")) {
                        hashMap.put("鞋履材质", lieBie);
                    } else if (lieBie.getTitle().equals("qt_caizhi")) {
                        hashMap.put("材质", lieBie);
                    } else if (lieBie.getTitle().equals("dresscaizhi")) {
                        hashMap.put("服装材质", lieBie);
                    }
                }


                // Attachment is a comma list of codes 1 to 5, one per checkbox; for "1,3" cb1 and
                // cb3 are ticked, and unknown tokens are ignored.
                attachment = lieBieResult.getAttachment();

                if (attachment != null && attachment.length() > 0) {
                    String[] attachmentarray = attachment.split(",");
                    for (int i = 0; i < attachmentarray.length; i++) {
                        if ("1".equals(attachmentarray[i])) {
                            cb1.setChecked(true);
                        } else if ("2".equals(attachmentarray[i])) {
                            cb2.setChecked(true);
                        } else if ("3".equals(attachmentarray[i])) {
                            cb3.setChecked(true);
                        } else if ("4".equals(attachmentarray[i])) {
                            cb4.setChecked(true);
                        } else if ("5".equals(attachmentarray[i])) {
                            cb5.setChecked(true);
                        }
                    }
                } else {
                    // With no attachment every box is cleared, so the footer shows nothing ticked.
                    cb1.setChecked(false);
                    cb2.setChecked(false);
                    cb3.setChecked(false);
                    cb4.setChecked(false);
                    cb5.setChecked(false);
                }

                // list keeps its own copy of the values, so later removals from it leave hashMap
                // as it is.
                if (hashMap != null && hashMap.size() > 0) {
                    Collection<Object> values = hashMap.values();
                    list = new ArrayList<Object>(values);
                }
            }

        } else {
            // Without an incoming result an empty one is made, so getInfoToResult always has an
            // object and a list to fill.
            lieBieResult = new LieBieResult();
            resultList = new ArrayList<>();
            if (goodsid != null && !"".equals(goodsid)) {
                ApiClient.postBabyCanshu(mAppContext, goodsid, handler, getId);
            }
        }
        // The parameter list is requested in every branch, after initView so the handler finds the
        // list view ready.
        initData(getId);
    }

    ;

    private void initData(int id) {
        try {
            // The dialog opened here is closed at the start of every message the handler
            // dispatches.
            showDialog();
            ApiClient.GetPhotoBady((AppContext) getApplicationContext(), id,
                    handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.listView_photo_leibie);
        mRefreshListView.setOnItemClickListener(this);
        View v = LayoutInflater.from(this).inflate(
                R.layout.item_photo_baby_footer, null);
        //FooterView中的checkBox
        cb1 = (CheckBox) v.findViewById(R.id.checkBox1);
        cb2 = (CheckBox) v.findViewById(R.id.checkBox2);
        cb3 = (CheckBox) v.findViewById(R.id.checkBox3);
        cb4 = (CheckBox) v.findViewById(R.id.checkBox4);
        cb5 = (CheckBox) v.findViewById(R.id.checkBox5);
        checkBoxs.add(cb1);
        checkBoxs.add(cb2);
        checkBoxs.add(cb3);
        checkBoxs.add(cb4);
        checkBoxs.add(cb5);
        // The footer goes on the inner ListView, so the checkboxes scroll below the parameter
        // rows.
        mRefreshListView.getRefreshableView().addFooterView(v);
        tv_photo_leibie = (TextView) findViewById(R.id.tv_photo_leibie);
        photo_baby_tv_save = (TextView) findViewById(R.id.photo_baby_tv_save);
        photo_back_next = (ImageView) findViewById(R.id.photo_back_next);
        photo_back_next.setOnClickListener(this);
        photo_baby_tv_save.setOnClickListener(this);
        tv_photo_leibie.setText(getResources().getString(
                R.string.photo_baobeicanshu));
    }

    private void initHandler() {
        handler = new AppHandler(this, this) {
            @Override
            public void dispatchMessage(Message msg) {
                // Every message closes the dialog, including what values that no case below
                // handles.
                PhotoBabyActivity.this.dismissDialog();
                switch (msg.what) {
                    case 102:
                        objList = (ListLieBie) msg.obj;
                        // Which map the adapter receives depends on arrival order. If 117 arrives
                        // after 102, the adapter is rebuilt there with the map.
                        if (hashMap == null) {
                            // No saved values yet, so rows are built without a map; a later
                            // message 117 rebuilds the adapter.
                            mAdapter = new BabyInfoAdapter(PhotoBabyActivity.this, objList, 0, null);
                            mRefreshListView.setAdapter(mAdapter);
                        } else {
                            mAdapter = new BabyInfoAdapter(PhotoBabyActivity.this, objList, 0, hashMap);
                            mRefreshListView.setAdapter(mAdapter);
                        }
                        break;
                    case 117: //编辑获取的数据
                        // The server map replaces any map built from the incoming result; besides
                        // "attachment" its values are later cast to LieBie.
                        hashMap = (HashMap<String, Object>) msg.obj;

                        String attachment = (String) hashMap.get("attachment");

                        // Unlike onCreate, an empty attachment leaves the boxes as they are.
                        if (attachment != null && attachment.length() > 0) {
                            String[] attachmentarray = attachment.split(",");
                            for (int i = 0; i < attachmentarray.length; i++) {
                                if ("1".equals(attachmentarray[i])) {
                                    cb1.setChecked(true);
                                } else if ("2".equals(attachmentarray[i])) {
                                    cb2.setChecked(true);
                                } else if ("3".equals(attachmentarray[i])) {
                                    cb3.setChecked(true);
                                } else if ("4".equals(attachmentarray[i])) {
                                    cb4.setChecked(true);
                                } else if ("5".equals(attachmentarray[i])) {
                                    cb5.setChecked(true);
                                }
                            }
                        }
                        // Removed so that only parameter entries remain for the adapter, list and
                        // lieBieResult1.
                        hashMap.remove("attachment");

                        if (hashMap != null && hashMap.size() > 0) {
                            Collection<Object> values = hashMap.values();
                            list = new ArrayList<>(values);
                            // Rebuilt from the server values so the back arrow returns them along
                            // with the attachment string.
                            lieBieResult1 = new LieBieResult();
                            lieBieResult1.setAttachment(attachment);
                            ArrayList<LieBie> resultList1 = new ArrayList<>();
                            for (int j = 0; j < list.size(); j++) {
                                LieBie lieBie = (LieBie) list.get(j);
                                resultList1.add(lieBie);
                            }
                            lieBieResult1.setLieBieList(resultList1);
                        }
                        // Only rebuilt once message 102 has delivered the parameter list.
                        if (objList != null) {
                            mAdapter = new BabyInfoAdapter(PhotoBabyActivity.this, objList, 0, hashMap);
                            mRefreshListView.setAdapter(mAdapter);
                        }
                        break;
                    // Message 1001 fills in an empty parameter list when none has arrived, and
                    // sets an adapter only if there is none yet.
                    case 1001:
                        if (objList == null) {
                            objList = new ListLieBie();
                            ArrayList<String> list_name = new ArrayList<>();
                            if (hashMap == null) {
                                objList.setList_name(list_name);
                                if (mAdapter == null) {
                                    mAdapter = new BabyInfoAdapter(PhotoBabyActivity.this, objList, 0, null);
                                    mRefreshListView.setAdapter(mAdapter);
                                }
                            } else {
                                objList.setList_name(list_name);
                                if (mAdapter == null) {
                                    mAdapter = new BabyInfoAdapter(PhotoBabyActivity.this, objList, 0, hashMap);
                                    mRefreshListView.setAdapter(mAdapter);
                                }
                            }
                        }
                        break;
                }

                // Ends the pull-to-refresh indicator if a refresh is showing.
                if (mRefreshListView.isRefreshing()) {
                    mRefreshListView.onRefreshComplete();
                }
                super.dispatchMessage(msg);
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_baby_tv_save:
                // 点击完成 info
                getInfoToResult();
                break;
            case R.id.photo_back_next:
                // The later setResult call replaces this one, so the caller sees code 4 with
                // lieBieResult1, which is null when neither an incoming result nor message 117 set
                // it.
                setResult(RESULT_OK);
                Intent data = new Intent();
                Bundle b = new Bundle();
                b.putSerializable("photo_result_info", lieBieResult1);
                data.putExtras(b);
                setResult(4, data);
                finish();
                break;
        }

    }

    public void onBackPressed() {
        // Finishing with RESULT_OK and no data returns nothing to the caller.
        setResult(RESULT_OK);
        finish();
    }

    ;

    /**
     * Builds the attachment from the checkboxes by index. For example, cb1 and cb3 checked gives
     * ",1,3", which becomes "1,3". With none checked, attachment is empty.
     */
    private void getInfoToResult() {
        String info = "";
        for (int i = 0; i < checkBoxs.size(); i++) {
            if (checkBoxs.get(i).isChecked()) {
                // Index i maps to code i + 1, so the order of checkBoxs sets the codes.
                info += "," + (i + 1);
            }
        }

        if (info.length() > 0) {
            attachment = info.substring(1);
        } else {
            attachment = "";
        }

        Intent data = new Intent();
        Bundle b = new Bundle();
        // The incoming object is updated in place and returned, not a copy.
        lieBieResult.setAttachment(attachment);
        // Preloaded entries left in list are those the user did not re-pick; contains compares
        // with LieBie.equals, which decides what counts as a duplicate.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof LieBie && !resultList.contains(list.get(i))) {
                    resultList.add((LieBie) list.get(i));
                }
            }
        }
        lieBieResult.setLieBieList(resultList);
        b.putSerializable("photo_result_info", lieBieResult);
        data.putExtras(b);
        setResult(4, data);

        // A failed preference write is only logged, so the result is still returned and the screen
        // still closes.
        try {
            // A missing or empty name list is stored as null under "photobaby". Otherwise the
            // whole ListLieBie is stored.
            if (objList == null || objList.getList_name().size() == 0) {
                Helper.saveConfigStringPreference(PhotoBabyActivity.this, "photobaby", null);
            } else {
                Helper.saveConfigStringPreference(PhotoBabyActivity.this, "photobaby", objList);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent aintent = new Intent(this, PhotoBabyTwoActivity.class);
        Bundle data = new Bundle();
        data.putSerializable("leibielist", objList);
        // Position is lowered by one to index objList's groups, as the list shows one leading row
        // before the groups.
        data.putInt("baby_id", position - 1);
        aintent.putExtras(data);
        // onActivityResult acts on resultCode 4 whatever the request code.
        startActivityForResult(aintent, 110);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 4 comes only from a tap in PhotoBabyTwoActivity; back from there gives RESULT_OK
        // and changes nothing here.
        if (resultCode == 4) {
            lieBie = (LieBie) data.getExtras().get("photo_result_info");
            // The returned ListLieBie replaces objList, so the rebuilt rows show the chosen value
            // for the group.
            objList = (ListLieBie) data.getExtras().get("photo_liebie");
            mAdapter = new BabyInfoAdapter(this, objList, 0, hashMap);
            mRefreshListView.setAdapter(mAdapter);
            // The pick replaces any entry with the same title in resultList, and any preloaded one
            // is taken out of list, so getInfoToResult does not add both the old and the new value
            // for one title.
            for (int i = resultList.size() - 1; i >= 0; i--) {
                if (resultList.get(i).getTitle().equals(lieBie.getTitle())) {
                    resultList.remove(i);
                }
            }
            resultList.add(lieBie);
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) instanceof LieBie) {
                        if (((LieBie) list.get(i)).getTitle().equals(lieBie.getTitle())) {
                            list.remove(i);
                        }
                    }
                }
            }
        }
    }
}
