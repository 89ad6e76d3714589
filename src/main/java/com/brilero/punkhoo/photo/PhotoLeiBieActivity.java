/*
 * Shows a selectable list of options for one attribute of a listing, chosen by the integer
 * "photo_id" extra, and returns the choice to the caller as the Activity result. Most ids fetch
 * their list from the server through ApiClientNew, and the AppHandler installs the reply as a new
 * adapter; ids 2, 5 and 6 build fixed lists locally. Tapping a row does one of three things: it
 * returns the row at once; for ids 0 and 15 it opens PhotoLeiBieTwoActivity for a second level and
 * relays that screen's result; for id 1046 it toggles a checkbox so the confirm button can return
 * several picks joined together. getId is read in initView and then steers the handler, the clicks
 * and the result code.
 */
package com.brilero.punkhoo.photo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.LieBieAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.LieBie;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PhotoLeiBieActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private PullToRefreshListView mRefreshListView;
	private TextView tv_photo_leibie,tv_ensure;
	private ImageView photo_back_next;
	/**
	 * Rows of the current list. It is set by the handler for server lists and by local cases 5 and
	 * 6, and the confirm button indexes into it, so it must match the adapter's rows.
	 */
	private ArrayList<LieBie> objList;
	/**
	 * Value of the "photo_id" extra. It chooses the title, the data source and the click
	 * behaviour, and it is sent back as the result code with a returned pick.
	 */
	private int getId;
	private LieBieAdapter mAdapter;
	private AppHandler handler;
	/**
	 * Holds the adapter's selection map during multi-select taps in mode 1046.
	 */
	private HashMap<Integer, Boolean> map;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_leibie_activity);
		// The handler must exist before initView, because initView may start a request that posts
		// its reply to it.
		initHandler();
		initView();
	}
	/**
	 * Shows the progress dialog and asks the server for the list of the given id. The handler
	 * dismisses the dialog on any message and installs the list only when what is 100.
	 */
	private void initData(int leibieId){
		showDialog();
		ApiClientNew.GetLeiBie((AppContext)getApplicationContext(), leibieId, handler);
	}
	private void initView() {
		mRefreshListView=(PullToRefreshListView)this.findViewById(R.id.listView_photo_leibie);
		mRefreshListView.setOnItemClickListener(this);
		tv_photo_leibie=(TextView)this.findViewById(R.id.tv_photo_leibie);
		photo_back_next=(ImageView)this.findViewById(R.id.photo_back_next);
		photo_back_next.setOnClickListener(this);
		tv_ensure=(TextView)this.findViewById(R.id.tv_my_clear_history);
		tv_ensure.setOnClickListener(this);
		Bundle b=getIntent().getExtras();
		// getExtras is not checked for null, so callers must pass "photo_id". An id with no case
		// leaves the list empty and the title unset.
		getId=b.getInt("photo_id");
		switch (getId) {
		case 0:
			tv_photo_leibie.setText(getResources().getString(
					R.string.photo_leibie));
			initData(getId);
			break;
		case 9:
			tv_photo_leibie.setText(getResources().getString(
					R.string.photo_sendtime_title));
			initData(getId);
			break;
		case 1:
			tv_photo_leibie.setText(getResources().getString(
					R.string.photo_pinpai));
			initData(getId);
			break;
		case 15:
			tv_photo_leibie.setText(getResources().getString(
					R.string.photo_leibie));
			initData(getId);
			break;
		case 2:
			tv_photo_leibie.setText(getResources().getString(
					R.string.photo_chengse));
			// Condition grades are built locally. Each carries an id from "1" to "6" and a
			// descriptive text, which the single-pick click path returns as
			// "photo_result_context".
			ArrayList<LieBie> objList1 = new ArrayList<LieBie>();
			LieBie mObject1 = new LieBie();
			mObject1.setLeibie("99新");
			mObject1.setLeibie_id("1");
			mObject1.setContext(getResources().getString(R.string.nnxin));
			LieBie mObject2 = new LieBie();
			mObject2.setLeibie("98新");
			mObject2.setLeibie_id("2");
			mObject2.setContext(getResources().getString(R.string.nexin));
			LieBie mObject3 = new LieBie();
			mObject3.setLeibie("95新");
			mObject3.setLeibie_id("3");
			mObject3.setContext(getResources().getString(R.string.nfxin));
			LieBie mObject4 = new LieBie();
			mObject4.setLeibie("9新");
			mObject4.setLeibie_id("4");
			mObject4.setContext(getResources().getString(R.string.nxin));
			LieBie mObject5 = new LieBie();
			mObject5.setLeibie("85新");
			mObject5.setLeibie_id("5");
			mObject5.setContext(getResources().getString(R.string.efxin));
			LieBie mObject6 = new LieBie();
			mObject6.setLeibie("8新");
			mObject6.setLeibie_id("6");
			mObject6.setContext(getResources().getString(R.string.exin));
			objList1.add(mObject1);
			objList1.add(mObject2);
			objList1.add(mObject3);
			objList1.add(mObject4);
			objList1.add(mObject5);
			objList1.add(mObject6);
			mAdapter=new LieBieAdapter(this, objList1, getId);
			mRefreshListView.setAdapter(mAdapter);
			break;
		case 3:
			tv_photo_leibie.setText(getResources().getString(
					R.string.photo_shiyong));
			initData(getId);
			break;
		case 4:
			tv_photo_leibie.setText(getResources().getString(
					R.string.photo_baobeicanshu));
			initData(getId);
			break;
		// 是否包邮
		case 6:
			tv_photo_leibie.setText("是否包邮");
			// Local yes/no list whose ids are "1" and "0". Case 5 below uses "1" and "2" instead.
			objList=new ArrayList<LieBie>();
			LieBie objClass0=new LieBie();
			LieBie objClass1=new LieBie();
			objClass0.setLeibie("是");
			objClass0.setLeibie_id("1");
			objClass1.setLeibie("否");
			objClass1.setLeibie_id("0");
			objList.add(objClass0);
			objList.add(objClass1);
			mAdapter=new LieBieAdapter(this, objList, getId);
			mRefreshListView.setAdapter(mAdapter);
			break;
		case 5:
			tv_photo_leibie.setText(getResources().getString(
					R.string.photo_iffugu));
			objList=new ArrayList<LieBie>();
			LieBie objClass=new LieBie();
			LieBie objClass2=new LieBie();
			objClass.setLeibie("是");
			objClass.setLeibie_id("1");
			objClass2.setLeibie("否");
			objClass2.setLeibie_id("2");
			objList.add(objClass);
			objList.add(objClass2);
			mAdapter=new LieBieAdapter(this, objList, getId);
			mRefreshListView.setAdapter(mAdapter);
			break;
		case 1046:
			tv_photo_leibie.setText(getResources().getString(R.string.photo_chengse));
			// Only this mode shows the confirm button, relabelled, which returns all checked rows
			// at once.
			tv_ensure.setVisibility(View.VISIBLE);
			tv_ensure.setText("确定");
			initData(getId);
			break;
		default:
			break;
		}
	}

	private void initHandler() {
		handler=new AppHandler(this, this) {

			@SuppressWarnings("unchecked")
			@Override
			public void dispatchMessage(Message msg) {
				dismissDialog();
				// Only what 100 carrying a List replaces the data. Every message closes the dialog
				// and any running refresh, then reaches AppHandler's own handling.
				if (msg.what == 100) {
					if (msg.obj instanceof List) {
						objList = (ArrayList<LieBie>) msg.obj;
						mAdapter=new LieBieAdapter(PhotoLeiBieActivity.this, objList, getId);
						mRefreshListView.setAdapter(mAdapter);
					}
				}
				if (mRefreshListView.isRefreshing())
					mRefreshListView.onRefreshComplete();
				super.dispatchMessage(msg);
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_back_next:
			this.setResult(RESULT_OK);
			finish();
			break;
		case R.id.tv_my_clear_history:
			if (mAdapter == null)
				break;
			// The selection map is keyed by row index. Copying its entries to a list and sorting
			// by key makes the output follow list order, whatever order the map iterates in.
			Set<Map.Entry<Integer, Boolean>> entrySet = mAdapter.getIsSelected().entrySet();
			StringBuffer idsBuffer=new StringBuffer();
			StringBuffer typesBuffer=new StringBuffer();
			List<Map.Entry<Integer, Boolean>> entryList = new ArrayList<Map.Entry<Integer,Boolean>>(entrySet); 
			Collections.sort(entryList, new Comparator<Map.Entry<Integer, Boolean>>(){
				public int compare(Map.Entry<Integer, Boolean> o1, Map.Entry<Integer, Boolean> o2) {
					return (o1.getKey()).compareTo(o2.getKey());  
				}  
	    }); 
			boolean b=false;
			// Example: entries 0=true, 1=false, 2=true produce ids "a,c," and names "x、z、" for
			// rows a and c. The trailing separator is trimmed below.
			for (Iterator<Map.Entry<Integer, Boolean>> itor=entryList.iterator(); itor.hasNext();) {
				Map.Entry<Integer, Boolean> enty = itor.next();
				if (enty.getValue()) {
					idsBuffer.append(objList.get(enty.getKey()).getLeibie_id());
					idsBuffer.append(",");
					typesBuffer.append(objList.get(enty.getKey()).getLeibie());
					typesBuffer.append("、");
					b=true;
				}
			}
			// b records whether anything was checked, which also ensures both buffers are
			// non-empty before their last character is cut.
			if(b){
				String ids=idsBuffer.substring(0, idsBuffer.length()-1);
				String types=typesBuffer.substring(0, typesBuffer.length()-1);
				Intent intent=new Intent();
				intent.putExtra("photo_result_info", types);
				intent.putExtra("photo_result_id", ids);
				// The result code is getId rather than RESULT_OK, so the caller can tell which
				// attribute the data belongs to. With nothing checked, the caller gets RESULT_OK
				// without data.
				this.setResult(getId,intent);
				finish();
			}else{
				this.setResult(RESULT_OK);
				finish();
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back returns RESULT_OK with no Intent, the same as the back arrow.
		this.setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Categories 0 and 15 have a second level. The tapped row's id and name go to
		// PhotoLeiBieTwoActivity, whose pick comes back through onActivityResult.
		if(getId==0||getId==15){
			Intent intent=new Intent(PhotoLeiBieActivity.this, PhotoLeiBieTwoActivity.class);
			Bundle mbundle=new Bundle();
			mbundle.putString("leiBieId", ((LieBie)arg0.getItemAtPosition(arg2)).getLeibie_id());
			mbundle.putString("leiBie", ((LieBie)arg0.getItemAtPosition(arg2)).getLeibie());
			intent.putExtras(mbundle);
			startActivityForResult(intent, 110);
		}else if(getId==1046){
			// The holder comes from the tapped row's tag, so the check icon changes in place
			// without rebuilding the list.
			LieBieAdapter.ViewHolder mViewHolder = (LieBieAdapter.ViewHolder) arg1.getTag();  
			map=mAdapter.getIsSelected();
      // The list position is one ahead of the selection map key, so arg2-1 is used. A tap flips
      // the stored flag and swaps the icon to match.
      if (map.get(arg2-1)) {
      	mAdapter.getIsSelected().put(arg2-1, false);
      	mViewHolder.imageView_checked.setImageResource(R.drawable.common_icon_unselected);
      } else {
      	mAdapter.getIsSelected().put(arg2-1, true);
      	mViewHolder.imageView_checked.setImageResource(R.drawable.common_icon_selected_write);
      }
		}else {
			// Single pick: the row's name, id and context go back with result code getId.
			Intent intent=new Intent();
			intent.putExtra("photo_result_info", ((LieBie)arg0.getItemAtPosition(arg2)).getLeibie());
			intent.putExtra("photo_result_id", ((LieBie)arg0.getItemAtPosition(arg2)).getLeibie_id());
			intent.putExtra("photo_result_context", ((LieBie)arg0.getItemAtPosition(arg2)).getContext());
			this.setResult(getId,intent);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// PhotoLeiBieTwoActivity returns 0 with its pick, and this screen relays it unchanged. Its
		// back path returns RESULT_OK, which leaves this list open for another choice.
		if(resultCode==0){
			this.setResult(0, data);
			finish();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page analytics use the title text as the page name, so onPause sends the same text to
		// end the page.
		TCAgent.onPageStart(getApplicationContext(), tv_photo_leibie.getText().toString());
	}
	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPageEnd(getApplicationContext(), tv_photo_leibie.getText().toString());
	}
}
