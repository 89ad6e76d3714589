/*
 * Lets the user review the parameters of an item being listed by photo, tick up to five accessory
 * boxes, and hand the result back to the calling screen with result code 4. onCreate reads the
 * photo id, goods id and any earlier LieBieResult from the intent. From that result it rebuilds a
 * label-keyed map of chosen LieBie values and the ticked boxes. When no result, or one with an
 * empty list, came in, it calls ApiClient.postBabyCanshu instead. It then requests the parameter
 * list, and replies on the AppHandler rebuild BabyInfoAdapter from objList and hashMap. Tapping a
 * row opens PhotoBabyTwoActivity, whose result replaces the entry with the same title in
 * resultList.
 */
package com.brilero.punkhoo.home.activity;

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
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.LieBie;
import com.brilero.punkhoo.bean.LieBieResult;
import com.brilero.punkhoo.bean.ListLieBie;
import com.brilero.punkhoo.photo.PhotoBabyTwoActivity;
import com.brilero.punkhoo.tools.Helper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class PhotoBabyRestructureActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	private TextView tv_photo_leibie;
	private TextView photo_baby_tv_save;	
	private ImageView photo_back_next;	
	private PullToRefreshListView mRefreshListView;
	private BabyInfoAdapter mAdapter;
	private AppHandler handler;
	/**
	 * Parameter list shown by the adapter; set by message 102 or by PhotoBabyTwoActivity's result,
	 * and saved to the "photobaby" preference on confirm.
	 */
	private ListLieBie objList;	
	/**
	 * Values of hashMap copied into a list; getInfoToResult merges them into resultList, and
	 * onActivityResult drops the entry whose title was just edited.
	 */
	private ArrayList<Object> list; 
	private String attachment = ""; //填写配件
	/**
	 * lieBieResult is filled and returned by the confirm button; lieBieResult1 is what the back
	 * arrow returns.
	 */
	private LieBieResult lieBieResult,lieBieResult1;
	private ArrayList<LieBie> resultList;
	private CheckBox  cb1,cb2,cb3,cb4,cb5;
	private String goodsid = null;
	private int getId;
	/**
	 * Chosen values keyed by label, passed to each BabyInfoAdapter built here; null until onCreate
	 * or message 117 fills it.
	 */
	private HashMap<String, Object> hashMap=null;
	/**
	 * Order matters: the box at index p stands for accessory code p+1 in getInfoToResult.
	 */
	private List<CheckBox> checkBoxs=new ArrayList<CheckBox>();

	private LieBie lieBie;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.photo_baby_activity);
		initHandler();		
		// The starting intent must carry extras; photo_id selects the parameter list to load, and
		// a non-empty goodsid allows the postBabyCanshu call.
		Bundle bundle=getIntent().getExtras();
		getId = bundle.getInt("photo_id");
		goodsid = bundle.getString("goodsid");
		lieBieResult = (LieBieResult) bundle.getSerializable("lieBieResult");
		// Must run before the accessory loop below, because cb1 to cb5 are created in initView.
		initView();
		
		if (lieBieResult != null) {
			lieBieResult1 = lieBieResult;
			
			resultList = lieBieResult1.getLieBieList();
			
			// An empty incoming list is replaced with a fresh one, and values are requested from
			// the server when a goods id is known.
			if (resultList != null && resultList.size()<=0) {
				resultList=new ArrayList<LieBie>();
				if (goodsid!=null&&!"".equals(goodsid)) {
					ApiClient.postBabyCanshu(mAppContext, goodsid, handler, getId);
				}
			}else {
			hashMap=new HashMap<String, Object>();	
			// Each recognised title is stored under a fixed label key; a later entry with the same
			// title overwrites an earlier one, and unrecognised titles are left out.
			for (int i=0;i<resultList.size();i++) {
				LieBie bie=resultList.get(i);
				if (bie.getTitle().equals("watch_keczhi")) {
					hashMap.put("表壳材质", bie);
				}else if(bie.getTitle().equals("watch_daiczhi")) {
					hashMap.put("表带材质", bie);
				}else if(bie.getTitle().equals("watch_kouczhi")) {
					hashMap.put("表扣材质", bie);
				}else if(bie.getTitle().equals("bagcaizhi")) {
					hashMap.put("包袋材质", bie);
				}else if(bie.getTitle().equals("shipincaizhi")) {
					hashMap.put("珠宝材质", bie);
				}else if(bie.getTitle().equals("xiangqiancaizhi")) {
					hashMap.put("镶嵌材质", bie);
				}else if(bie.getTitle().equals("peishicaizhi")) {
					hashMap.put("配饰材质", bie);
				}else if(bie.getTitle().equals("size")) {
					hashMap.put("尺码", bie);
				}else if(bie.getTitle().equals("shoecaizhi")) {
					hashMap.put("鞋履材质", bie);
				}else if(bie.getTitle().equals("qt_caizhi")) {
					hashMap.put("材质", bie);
				}else if(bie.getTitle().equals("dresscaizhi")) {
					hashMap.put("服装材质", bie);
				}
			}
			attachment=lieBieResult.getAttachment();
			if(attachment!=null&&attachment.length()>0){
				// Attachment is a comma-separated list of codes; "1,3" ticks cb1 and cb3, and
				// codes other than 1 to 5 are ignored.
				String[] atts=attachment.split(",");
				for(int x=0;x<atts.length;x++){					
					if("1".equals(atts[x])){
						cb1.setChecked(true);
					}else if("2".equals(atts[x])){
						cb2.setChecked(true);
					}else if("3".equals(atts[x])){
						cb3.setChecked(true);
					}else if("4".equals(atts[x])){
						cb4.setChecked(true);
					}else if("5".equals(atts[x])){
						cb5.setChecked(true);
					}
				}
			}else {
				cb1.setChecked(false);
				cb2.setChecked(false);
				cb3.setChecked(false);
				cb4.setChecked(false);				
				cb5.setChecked(false);
			}
			
			if (hashMap!=null&&hashMap.size()>0) {
				Collection<Object>  valCollection = hashMap.values();
				
				// The list follows HashMap iteration order, not the order of resultList.
				list=new ArrayList<Object>(valCollection); //Map转化list
			}
		  }
		}else{
			// With no incoming result, empty objects are created so getInfoToResult has something
			// to fill.
			lieBieResult = new LieBieResult();
			resultList=new ArrayList<LieBie>();
			if (goodsid!=null&&!"".equals(goodsid)) {
				ApiClient.postBabyCanshu(mAppContext, goodsid, handler, getId);
			}
		}
		// The parameter list is requested whichever branch ran above.
		initData(getId);	
	}
	/**
	 * 获取宝贝参数列表
	 */
	private void initData(int id) {
		try {
			// The dialog shown here is dismissed at the start of the next message the handler
			// receives.
			showDialog();
			ApiClientNew.GetPhotoBady((AppContext)getApplicationContext(),id,handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		mRefreshListView = (PullToRefreshListView) this.findViewById(R.id.listView_photo_leibie);
		mRefreshListView.setOnItemClickListener(this);
		// The footer holding the five accessory boxes is added to the inner ListView, so it
		// scrolls below the parameter rows.
		View footerView = LayoutInflater.from(this).inflate(
				R.layout.item_photo_baby_footer, null);
		cb1 = (CheckBox) footerView.findViewById(R.id.checkBox1);
		cb2 = (CheckBox) footerView.findViewById(R.id.checkBox2);
		cb3 = (CheckBox) footerView.findViewById(R.id.checkBox3);
		cb4 = (CheckBox) footerView.findViewById(R.id.checkBox4);
		cb5 = (CheckBox) footerView.findViewById(R.id.checkBox5);		 
		checkBoxs.add(cb1);
		checkBoxs.add(cb2);
		checkBoxs.add(cb3);
		checkBoxs.add(cb4);
		checkBoxs.add(cb5);
		mRefreshListView.getRefreshableView().addFooterView(footerView);
		
		tv_photo_leibie = (TextView) this.findViewById(R.id.tv_photo_leibie);
		photo_baby_tv_save = (TextView) this.findViewById(R.id.photo_baby_tv_save);		
		photo_back_next = (ImageView) findViewById(R.id.photo_back_next);
		photo_back_next.setOnClickListener(this);
		photo_baby_tv_save.setOnClickListener(this);
		tv_photo_leibie.setText(this.getResources().getString(R.string.photo_baobeicanshu));
	}
	
	private void initHandler(){
		handler = new AppHandler(this, this) {
			@SuppressWarnings("unchecked")
			@Override
			public void dispatchMessage(Message msg) {
				// Every message dismisses the loading dialog first, whatever its code.
				dismissDialog();
				switch (msg.what) {
				case 1001:
					// Builds an adapter over an empty name list only while no parameter list has
					// arrived, so the footer can still show; hashMap is passed when present.
					if (objList==null) {	
						objList = new ListLieBie();
						ArrayList<String> list=new ArrayList<String>();
						if (hashMap==null) {														
							objList.setList_name(list);							
							if (mAdapter == null) {
								mAdapter = new BabyInfoAdapter(PhotoBabyRestructureActivity.this, objList,0,null);
								mRefreshListView.setAdapter(mAdapter);
							}
						} else {						
							objList.setList_name(list);
							if (mAdapter == null) {
								mAdapter = new BabyInfoAdapter(PhotoBabyRestructureActivity.this, objList,0,hashMap);
								mRefreshListView.setAdapter(mAdapter);
							}
						}
					}
					break;
				case 102:
					// Message 102 carries the parameter list; the adapter is always rebuilt so it
					// sees the current hashMap.
					objList = (ListLieBie) msg.obj;
					if (hashMap==null) {
						mAdapter=new BabyInfoAdapter(PhotoBabyRestructureActivity.this, objList, 0, null);
						mRefreshListView.setAdapter(mAdapter);
					} else {
						mAdapter=new BabyInfoAdapter(PhotoBabyRestructureActivity.this, objList, 0, hashMap);
						mRefreshListView.setAdapter(mAdapter);
					}
					break;	
				case 117:
					// Message 117 carries a map whose "attachment" entry is the accessory code
					// string; the other entries are LieBie values keyed by label.
					hashMap = (HashMap<String, Object>) msg.obj; 
					String att=(String) hashMap.get("attachment");	
					if(att!=null&&att.length()>0){						
						String[] atts=att.split(",");
						for(int x=0;x<atts.length;x++){					
							if("1".equals(atts[x])){
								cb1.setChecked(true);
							}else if("2".equals(atts[x])){
								cb2.setChecked(true);
							}else if("3".equals(atts[x])){
								cb3.setChecked(true);
							}else if("4".equals(atts[x])){
								cb4.setChecked(true);
							}else if("5".equals(atts[x])){
								cb5.setChecked(true);
							}
						}
					}
					// Removing the code string leaves only LieBie values for the list and the
					// adapter.
					hashMap.remove("attachment");
					if (hashMap!=null&&hashMap.size()>0) {						
						Collection<Object>  valCollection = hashMap.values();						
						list=new ArrayList<Object>(valCollection); //Map转化list
						// Rebuilt from the received values so the back arrow returns them.
						lieBieResult1=new LieBieResult();
						lieBieResult1.setAttachment(att);			
						ArrayList<LieBie> lieBies=new ArrayList<LieBie>();
						for (int i=0;i<list.size();i++) {
							lieBies.add((LieBie) list.get(i));
						}
						lieBieResult1.setLieBieList(lieBies);
					}
					// If the parameter list has not arrived yet, message 102 later builds the
					// adapter with this map.
					if (objList!=null) {
						mAdapter=new BabyInfoAdapter(PhotoBabyRestructureActivity.this, objList, 0, hashMap);
						mRefreshListView.setAdapter(mAdapter);
					}
				break;
				}

				// Stops the pull-to-refresh indicator once a reply has been handled.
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
		case R.id.photo_baby_tv_save:	//填写配件的确定按钮	
			getInfoToResult();
			break;
		
		// The second setResult replaces the first, so the caller receives code 4 with
		// lieBieResult1.
		case R.id.photo_back_next://返回填写宝贝信息
			setResult(RESULT_OK);
			Intent intent=new Intent();
			Bundle data=new Bundle();
			data.putSerializable("photo_result_info", lieBieResult1);					
			intent.putExtras(data);
			setResult(4,intent);	
			finish();
			break;	
		}
	}	
	

	@Override
	public void onBackPressed() {
		// Returns RESULT_OK with no data, so the caller gets no parameters back.
		setResult(RESULT_OK);
		finish();
	}
	//返回填入宝贝信息界面
	private void getInfoToResult() {
		String selection="";
		for(int p=0;p<checkBoxs.size();p++){
			if(checkBoxs.get(p).isChecked()){
				// Checking cb1 and cb3 builds ",1,3", and substring(1) gives "1,3"; with nothing
				// checked, attachment is empty.
				selection+=","+(p+1);
			}
		}
		if(selection.length()>0){
			attachment = selection.substring(1);
		}else {
			attachment = "";
		}
		Intent intent = new Intent();
		Bundle data = new Bundle();
		// Every branch of onCreate leaves lieBieResult non-null before this point.
		lieBieResult.setAttachment(attachment);
		if (list!=null) {
			for (int i=0;i<list.size();i++) {
				// Adds map values not already in resultList, using LieBie equality for the check,
				// so confirming twice does not duplicate them.
				if (list.get(i) instanceof LieBie && !resultList.contains(list.get(i))) {
					resultList.add((LieBie)list.get(i));
				}
				
			}
		}
		lieBieResult.setLieBieList(resultList);
		data.putSerializable("photo_result_info", lieBieResult);
		intent.putExtras(data);
		// Result code 4 is the one onActivityResult in this class also accepts.
		setResult(4, intent);
		try {
			// A missing or empty name list clears the "photobaby" preference; otherwise the whole
			// list is stored.
			if(objList == null || objList.getList_name().size() == 0) {
				Helper.saveConfigStringPreference(this, "photobaby", null);
				}else {					
					Helper.saveConfigStringPreference(this, "photobaby", objList);
				}
		}catch (IOException e) {
			e.printStackTrace();
		}
		finish();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){	
		// Passes the whole parameter list and the tapped row's index, position minus one, to the
		// detail screen.
		Intent intent = new Intent(this,PhotoBabyTwoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("leibielist",objList);
		
		bundle.putInt("baby_id", position-1);
		intent.putExtras(bundle);
		startActivityForResult(intent,110);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 4 is handled; the request code is not checked.
		if (resultCode==4) {  
			lieBie= (LieBie) data.getExtras().get("photo_result_info");
			objList = (ListLieBie) data.getExtras().get("photo_liebie");
			mAdapter = new BabyInfoAdapter(PhotoBabyRestructureActivity.this, objList,0, hashMap);
			mRefreshListView.setAdapter(mAdapter);  
			// Walks backwards so removals do not shift indices still to be visited, then appends
			// the edited entry, leaving one entry for that title.
			for (int i=resultList.size()-1;i>=0;i--) {
				if (resultList.get(i).getTitle().equals(lieBie.getTitle())) {
					resultList.remove(i);
				}
			}
			resultList.add(lieBie);
			
			// Removes the edited title from list so getInfoToResult cannot add an older value
			// back.
			if (list!=null) {
				for (int i=0;i<list.size();i++) {
					if (list.get(i) instanceof LieBie) {
						if (((LieBie)list.get(i)).getTitle().equals(lieBie.getTitle())) {
						list.remove(i);
						}
					}					
				}
			}
			
		}
	}
	
}
