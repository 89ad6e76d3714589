/*
 * Lets the user pick a value for one field of a photo listing, or several values in the
 * multi-select condition mode, and hands the choice back to the caller through setResult. The
 * "photo_id" extra sets the mode. That mode decides where the options come from: a server request
 * through ApiClientNew, a fixed list built here, or fixed JSON that is parsed and posted to the
 * handler. The handler swaps in a new adapter when it gets a what-100 message with a List. Picks
 * go back with the mode as the result code, and the category modes first pass through a
 * second-level screen and relay its result.
 */
package com.brilero.punkhoo.home.identification.activity;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 添加照片－类别选择
 */
public class PhotoLeiBieRestructureActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private PullToRefreshListView mRefreshListView;
	private AppHandler handler;
	private TextView tv_photo_leibie, tv_ensure;
	private ImageView photo_back_next;
	/**
	 * Options currently shown. The confirm handler indexes into this list using the keys of the
	 * adapter's selection map, so it has to hold the same rows the adapter shows. It is set by the
	 * handler and by modes 5 and 6.
	 */
	private ArrayList<LieBie> objList;
	private LieBieAdapter mAdapter;
	/**
	 * Mode code read from "photo_id". It picks the option source and the click behaviour, and it
	 * is also sent back as the result code.
	 */
	private int getId;
	private HashMap<Integer, Boolean> is_keyValue;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.photo_leibie_activity);
		// The handler has to exist before initView runs, because initView may call initData or
		// post messages to it straight away.
		initHandler();
		initView();
	}

	/**
	 * @Description: 请求加载数据
	 */
	private void initData(int leibieId) {
		// Shows the progress dialog here; the handler dismisses it on the next message it
		// dispatches.
		showDialog();
		ApiClientNew.GetLeiBie((AppContext) getApplicationContext(), leibieId, handler);
	}

	/**
	 * @Description: 初始化布局文件等操作
	 */
	private void initView() {
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.listView_photo_leibie);
		mRefreshListView.setOnItemClickListener(this);
		tv_photo_leibie = (TextView) findViewById(R.id.tv_photo_leibie);
		photo_back_next = (ImageView) findViewById(R.id.photo_back_next);
		photo_back_next.setOnClickListener(this);

		tv_ensure = (TextView) findViewById(R.id.tv_my_clear_history);
		tv_ensure.setOnClickListener(this);

		// Callers must put "photo_id" in the extras. Without any extras, getExtras() returns null
		// and this line throws.
		getId = getIntent().getExtras().getInt("photo_id");

		// Modes 0, 1, 4, 15 and 1046 load their options from the server. Modes 2, 5 and 6 set a
		// fixed adapter directly. Modes 3 and 9 parse fixed JSON and post it through the handler.
		// Any other code leaves the list empty and sends no request.
		switch (getId) {
		case 0:// 类别
			tv_photo_leibie.setText(getResources().getString(R.string.photo_leibie));
			initData(getId);
			break;
		case 1:// 品牌
			tv_photo_leibie.setText(getResources().getString(R.string.photo_pinpai));
			initData(getId);
			break;
		case 2:// 成色
			tv_photo_leibie.setText(getResources().getString(R.string.photo_chengse));
			// Condition grades get ids "1" to "6" in list order, and each carries a description
			// string that is returned as "photo_result_context" on click.
			ArrayList<LieBie> chengseList = new ArrayList<LieBie>();
			LieBie lie0 = new LieBie();
			lie0.setLeibie("99新");
			lie0.setLeibie_id("1");
			lie0.setContext(getResources().getString(R.string.nnxin));
			chengseList.add(lie0);
			LieBie lie1 = new LieBie();
			lie1.setLeibie("98新");
			lie1.setLeibie_id("2");
			lie1.setContext(getResources().getString(R.string.nexin));
			chengseList.add(lie1);
			LieBie lie2 = new LieBie();
			lie2.setLeibie("95新");
			lie2.setLeibie_id("3");
			lie2.setContext(getResources().getString(R.string.nfxin));
			chengseList.add(lie2);
			LieBie lie3 = new LieBie();
			lie3.setLeibie("9新");
			lie3.setLeibie_id("4");
			lie3.setContext(getResources().getString(R.string.nxin));
			chengseList.add(lie3);
			LieBie lie4 = new LieBie();
			lie4.setLeibie("85新");
			lie4.setLeibie_id("5");
			lie4.setContext(getResources().getString(R.string.efxin));
			chengseList.add(lie4);
			LieBie lie5 = new LieBie();
			lie5.setLeibie("8新");
			lie5.setLeibie_id("6");
			lie5.setContext(getResources().getString(R.string.exin));
			chengseList.add(lie5);
			mAdapter = new LieBieAdapter(this, chengseList, getId);
			mRefreshListView.setAdapter(mAdapter);
			break;
		case 3:// 适用人数
			tv_photo_leibie.setText(getResources().getString(R.string.photo_shiyong));
			// Opens the dialog so the handler's unconditional dismissDialog has a dialog to close.
			showDialog();
			JSONObject shiyong;
			Message shiyong_objMsg = handler.obtainMessage();
			List<LieBie> shiyong_objList = new ArrayList<LieBie>();
			try {
				// The numeric keys become strings through optString("key"), for example 2 becomes
				// "2". No entry has "_extra", so each context falls back to the optString default.
				shiyong = new JSONObject("{\"stat\":200" + "," + "\"message\":" + "[" + "{" + "\"key\":" + 1 + "," + "\"val\":" + "\"所有人\"}" + "," + "{" + "\"key\":" + 2 + "," + "\"val\":" + "\"男士\"}" + "," + "{" + "\"key\":" + 3 + "," + "\"val\":" + "\"女士\"}]}");
				JSONArray array = shiyong.getJSONArray("message");
				for (int i = 0; i < array.length(); i++) {
					JSONObject shiyong_nbObjList = array.optJSONObject(i);
					LieBie shiyong_lieBie = new LieBie();
					shiyong_lieBie.setLeibie(shiyong_nbObjList.optString("val"));
					shiyong_lieBie.setLeibie_id(shiyong_nbObjList.optString("key"));
					shiyong_lieBie.setContext(shiyong_nbObjList.optString("_extra"));
					shiyong_objList.add(shiyong_lieBie);
				}
				shiyong_objMsg.obj = shiyong_objList;
				shiyong_objMsg.what = 100;
				// Posting to the handler instead of setting the adapter here runs the same path as
				// a server reply: the dialog closes and objList is assigned.
				handler.sendMessage(shiyong_objMsg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 9:// 发货时间
			tv_photo_leibie.setText(getResources().getString(R.string.photo_sendtime_title));
			showDialog();
			JSONObject time;
			Message objMsg = handler.obtainMessage();
			List<LieBie> time_objList = new ArrayList<LieBie>();
			try {
				// Same shape as the audience list: four delivery-time options with keys 1 to 4.
				time = new JSONObject("{\"stat\":200" + "," + "\"message\":" + "[" + "{" + "\"key\":" + 1 + "," + "\"val\":" + "\"当天发货\"}" + "," + "{" + "\"key\":" + 2 + "," + "\"val\":" + "\"1-3天\"}" + "," + "{" + "\"key\":" + 3 + "," + "\"val\":" + "\"4-6天\"}" + "," + "{" + "\"key\":" + 4 + "," + "\"val\":" + "\"大于一周\"}]}");
				JSONArray array = time.getJSONArray("message");
				for (int i = 0; i < array.length(); i++) {
					JSONObject nbObjList = array.optJSONObject(i);
					LieBie lieBie = new LieBie();
					lieBie.setLeibie(nbObjList.optString("val"));
					lieBie.setLeibie_id(nbObjList.optString("key"));
					lieBie.setContext(nbObjList.optString("_extra"));
					time_objList.add(lieBie);
				}
				objMsg.obj = time_objList;
				objMsg.what = 100;
				handler.sendMessage(objMsg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// Yes/no choice with ids "1" and "2". Mode 6 below uses "1" and "0" for its yes/no
		// instead.
		case 5:
			tv_photo_leibie.setText(getResources().getString(R.string.photo_iffugu));
			objList = new ArrayList<LieBie>();
			LieBie fugu0 = new LieBie();
			fugu0.setLeibie("是");
			fugu0.setLeibie_id("1");
			LieBie fugu1 = new LieBie();
			fugu1.setLeibie("否");
			fugu1.setLeibie_id("2");
			objList.add(fugu0);
			objList.add(fugu1);
			mAdapter = new LieBieAdapter(this, objList, getId);
			mRefreshListView.setAdapter(mAdapter);
			break;
		case 4:// 宝贝参数
			tv_photo_leibie.setText(getResources().getString(R.string.photo_baobeicanshu));
			initData(getId);
			break;
		case 6:// 是否包邮
			tv_photo_leibie.setText("是否包邮");
			objList = new ArrayList<LieBie>();
			LieBie baoyou0 = new LieBie();
			baoyou0.setLeibie("是");
			baoyou0.setLeibie_id("1");
			LieBie baoyou1 = new LieBie();
			baoyou1.setLeibie("否");
			baoyou1.setLeibie_id("0");
			objList.add(baoyou0);
			objList.add(baoyou1);
			mAdapter = new LieBieAdapter(this, objList, getId);
			mRefreshListView.setAdapter(mAdapter);
			break;
		case 15:// 类别
			tv_photo_leibie.setText(getResources().getString(R.string.photo_leibie));
			initData(getId);
			break;
		// Multi-select mode. It shows the confirm button; rows are toggled in onItemClick and
		// collected in onClick.
		case 1046:// 成色，多选
			tv_photo_leibie.setText(getResources().getString(R.string.photo_chengse));
			tv_ensure.setVisibility(View.VISIBLE);
			tv_ensure.setText("确定");
			initData(getId);
			break;

		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	private void initHandler() {
		// The dialog is dismissed for every message, whatever its code. Only a what-100 message
		// with a List payload replaces the adapter, and every message is then passed on to
		// AppHandler.
		handler = new AppHandler(this, this) {
			@SuppressWarnings("rawtypes")
			@Override
			public void dispatchMessage(Message msg) {
				PhotoLeiBieRestructureActivity.this.dismissDialog();

				if (msg.what == 100 && msg.obj instanceof List) {
					// The cast needs an ArrayList. The local modes 3 and 9 build ArrayLists; any
					// other List type would throw here.
					objList = (ArrayList) msg.obj;
					mAdapter = new LieBieAdapter(PhotoLeiBieRestructureActivity.this, objList, getId);
					mRefreshListView.setAdapter(mAdapter);
				}
				if (mRefreshListView.isRefreshing()) {
					mRefreshListView.onRefreshComplete();
				}

				super.dispatchMessage(msg);
			}
		};
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.tv_my_clear_history:// 确定
			if (mAdapter == null) {
				break;
			}
			// The adapter's selection map, keyed by row index, tells whether each row is ticked.
			Set<Map.Entry<Integer, Boolean>> set = mAdapter.getIsSelected().entrySet();
			StringBuffer idBuffer = new StringBuffer();
			StringBuffer nameBuffer = new StringBuffer();
			boolean fragTag = false;// 选择标识
			List<Map.Entry<Integer, Boolean>> entryList = new ArrayList<Map.Entry<Integer, Boolean>>(set);
			// A HashMap's iteration order is not defined, so the entries are sorted by index to
			// keep the ids and names in list order.
			Collections.sort(entryList, new Comparator<Map.Entry<Integer, Boolean>>() {
				@Override
				public int compare(Map.Entry<Integer, Boolean> o1, Map.Entry<Integer, Boolean> o2) {
					// 按key值排序
					return o1.getKey().compareTo(o2.getKey());
				}
			});
			// Example: with rows 0 and 2 ticked and ids "1" and "3", the loop builds "1,3," and
			// the matching names joined by "、", each with a trailing separator.
			for (Iterator<Map.Entry<Integer, Boolean>> it = entryList.iterator(); it.hasNext();) {
				Map.Entry<Integer, Boolean> entry = it.next();
				if (entry.getValue()) {
					fragTag = true;
					idBuffer.append(objList.get(entry.getKey()).getLeibie_id());
					idBuffer.append(",");
					nameBuffer.append(objList.get(entry.getKey()).getLeibie());
					nameBuffer.append("、");
				}
			}
			if (fragTag) {
				// Cuts the trailing separator. This is only reached when fragTag shows at least
				// one entry was appended, so neither buffer is empty.
				String leibieResult = idBuffer.substring(0, idBuffer.length() - 1);
				String leibie = nameBuffer.substring(0, nameBuffer.length() - 1);
				Intent ret = new Intent();
				ret.putExtra("photo_result_info", leibie);
				ret.putExtra("photo_result_id", leibieResult);
				// The result code is the mode, 1046, instead of RESULT_OK, so the caller can tell
				// a real selection apart from a plain exit.
				setResult(getId, ret);
				finish();
			} else {
				// Confirming with nothing ticked returns the same empty RESULT_OK as going back.
				setResult(RESULT_OK);
				finish();
			}
			break;
		case R.id.photo_back_next:// 返回
			setResult(RESULT_OK);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back always returns RESULT_OK with no data.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent ret = null;
		// The category modes, 0 and 15, open the second-level screen with request code 110 and
		// pass it the picked category's id and name.
		if (getId == 0) {// 类别
			LieBie leibie;
			ret = new Intent(this, PhotoLeiBieTwoRestructureActivity.class);
			Bundle bundle = new Bundle();
			leibie = (LieBie) parent.getItemAtPosition(position);
			bundle.putString("leiBieId", leibie.getLeibie_id());
			bundle.putString("leiBie", leibie.getLeibie());
			ret.putExtras(bundle);
			startActivityForResult(ret, 110);
		} else if (getId == 15) {
			LieBie leibie;
			ret = new Intent(this, PhotoLeiBieTwoRestructureActivity.class);
			Bundle bundle = new Bundle();
			leibie = (LieBie) parent.getItemAtPosition(position);
			bundle.putString("leiBieId", leibie.getLeibie_id());
			bundle.putString("leiBie", leibie.getLeibie());
			ret.putExtras(bundle);
			startActivityForResult(ret, 110);
		} else if (getId == 1046) {
			// Multi-select toggles the tick state and leaves the screen open.
			LieBieAdapter.ViewHolder view_holder = (LieBieAdapter.ViewHolder) view.getTag();
			is_keyValue = mAdapter.getIsSelected();
			// The selection map is keyed by position - 1, the index the confirm handler later uses
			// with objList. A row with no entry in the map would throw when the Boolean is
			// unboxed.
			if (is_keyValue.get(position - 1))// 当前item已被选中
			{
				mAdapter.getIsSelected().put(position - 1, false);
				// 给图片选择框赋值
				view_holder.imageView_checked.setImageResource(R.drawable.common_icon_unselected);
			} else {
				mAdapter.getIsSelected().put(position - 1, true);
				view_holder.imageView_checked.setImageResource(R.drawable.common_icon_selected_write);
			}
		} else {
			// Single-choice modes return the name, id and context at once, with the mode as the
			// result code.
			ret = new Intent();
			ret.putExtra("photo_result_info", ((LieBie) parent.getItemAtPosition(position)).getLeibie());
			ret.putExtra("photo_result_id", ((LieBie) parent.getItemAtPosition(position)).getLeibie_id());
			ret.putExtra("photo_result_context", ((LieBie) parent.getItemAtPosition(position)).getContext());
			setResult(getId, ret);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 0, which the second-level screen sets when an item is picked, is
		// forwarded with its data and closes this screen. Its back path returns RESULT_OK, which
		// is -1, so this screen stays open.
		switch (resultCode) {
		case 0:
			setResult(0, data);
			finish();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The analytics page name is the title text, so onPause must read the same text to end the
		// same page.
		TCAgent.onPageStart(getApplicationContext(), tv_photo_leibie.getText().toString());
	}

	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPageEnd(getApplicationContext(), tv_photo_leibie.getText().toString());
	}
}
