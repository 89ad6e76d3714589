/*
 * Form screen that creates or edits an address (contact name, phone, detail text,
 * province/city/county area and a default flag) and posts it through ApiClientNew. The launching
 * intent picks add or edit mode and may pre-fill the form. The area comes either from an Area
 * returned by another activity or from a three-column popup that loads provinces, cities and
 * counties one level at a time. All network replies go to one AppHandler, which uses httpType to
 * route area lists to the right column, shows the save result and closes the screen on success.
 */
package com.brilero.punkhoo.my.restructure.activity;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.adapter.AreaAddressAdapter;
import com.brilero.punkhoo.adapter.AreaAddressCityAdapter;
import com.brilero.punkhoo.adapter.AreaAddressCityTwoAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.bean.Address;
import com.brilero.punkhoo.bean.Area;
import com.brilero.punkhoo.bean.City;
import com.brilero.punkhoo.tools.StringUtils;
import com.brilero.punkhoo.tools.ToastUtils;
import com.brilero.punkhoo.utils.AndroidScreenProperty;
import com.brilero.punkhoo.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NewAddressRestructureActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code for area picking; onActivityResult reads an Area only from results carrying
	 * this code.
	 */
	private static final int SELECTAREA = 1000;

	private ImageView mViewBack;

	private TextView mViewSave;

	private EditText mEditTextName;

	private EditText mEditTextTel;

	private TextView mViewArea;

	private EditText mEditTextDetail;

	private CheckedTextView mCheckedTextView;

	/**
	 * Default flag sent with the save request: 1 marks the address as default and 2 as not. It
	 * starts at 2 in onCreate and then follows the check box.
	 */
	private int isDefault;

	/**
	 * 1 is add mode and 2 is edit mode, judging by the titles and toast texts chosen from it; it
	 * is also passed to postNewAddress.
	 */
	private int tabIndex;

	private TextView mViewTitle;

	private Context mContext;

	private AppContext mAppContext;

	private Area mArea;

	private String add;

	/**
	 * True when the caller marks this as the first address; saving is then refused unless the
	 * default box is checked.
	 */
	private boolean isFirst;

	private AppHandler handler;

	private DialogFragment progressDialog;

	/**
	 * True when the address being edited was already the default; unchecking the box then blocks
	 * saving.
	 */
	private boolean isDefaultAdress;

	// 地址连动相关
	private ListView left_listview, content_listview, right_listview;
	/**
	 * Tells the handler which popup column the next area-list reply fills. It is set just before
	 * each request, so it must match the request sent last.
	 */
	private String httpType = "";// 省，市，县
	private List<City> mList = new ArrayList<City>();
	private List<City> mListContent = new ArrayList<City>();
	private List<City> mListRight = new ArrayList<City>();
	private List<City> tempList = new ArrayList<City>();

	private String shengAddressValue;
	private String shiAddressValue;
	private String xianAddressValue;
	private int shengAddressIndex = -1;
	private int shiAddressIdIndex = -1;
	private int xianAddressIndex = -1;
	/**
	 * Becomes "ok" only after a county is tapped; the popup's dismiss listener uses it to decide
	 * whether to keep the newly picked ids.
	 */
	private String countryIsClick = "no";
	private String provinceId;
	private String cityId;
	private String countryId;
	/**
	 * Id of the address being edited, taken from the Address extra; it stays null when there is no
	 * such extra.
	 */
	private String mId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isDefault = 2;
		setContentView(R.layout.activity_new_address);
		mContext = this;
		mAppContext = (AppContext) getApplicationContext();
		// mAppContext must already be set because the handler captures it. The views must be found
		// before GetIntent writes into them.
		initHandler();
		FindViewById();
		GetIntent();

	}

	private void GetIntent() {

		Bundle mBundle = getIntent().getExtras();

		// A missing key gives 0, so neither title branch runs.
		tabIndex = mBundle.getInt("tabIndex");

		if (tabIndex == 1) {

			mViewTitle.setText(R.string.AddAddressTitle);

			if (mBundle.containsKey("isFirst"))
				if (isFirst = mBundle.getBoolean("isFirst")) {
					// 自动勾选为默认地址
					mCheckedTextView.setChecked(true);
					isDefault = 1;
				}

		} else if (tabIndex == 2) {

			mViewTitle.setText(R.string.EditAddressTitle);

		}

		if (mBundle.containsKey("Address")) {

			Address mAddress = (Address) mBundle.get("Address");// 地址对象

			mEditTextName.setText(mAddress.getConta());
			mEditTextTel.setText(mAddress.getTel());
			mEditTextDetail.setText(mAddress.getAdss_x());

			mViewArea.setText(mAddress.getCitystr());

			mId = mAddress.getId();

			// Type values other than "1" or "2" leave the flags as set earlier, for example by
			// isFirst.
			if (mAddress.getType().equals("1")) {

				isDefault = 1;
				isDefaultAdress = true;
				mCheckedTextView.setChecked(true);

			} else if (mAddress.getType().equals("2")) {

				mCheckedTextView.setChecked(false);
				isDefault = 2;
				isDefaultAdress = false;

			}

			// Pre-filled ids let an edit be saved without reopening the area picker.
			provinceId = mAddress.getProvinceId();
			cityId = mAddress.getCityId();
			countryId = mAddress.getCountryId();

		}
	}

	private void initHandler() {
		handler = new AppHandler(this, mAppContext) {

			@SuppressWarnings("unchecked")
			@Override
			public void dispatchMessage(android.os.Message msg) {
				// Every message closes the progress dialog, including area-list replies that never
				// opened one.
				NewAddressRestructureActivity.this.dismissDialog();
				switch (msg.what) {
				case 269484032:
					// 省市县列表数据
					if (msg.obj instanceof List) {
						tempList = (List<City>) msg.obj;

						// Example: after a province tap httpType is "市". The reply replaces
						// mListContent, and the city column gets a fresh adapter with no
						// highlighted row (-1).
						if (httpType.equals("省")) {
							mList.clear();
							mList.addAll(tempList);
							left_listview.setAdapter(new AreaAddressAdapter(NewAddressRestructureActivity.this, mList, -1));
						} else if (httpType.equals("市")) {
							mListContent.clear();
							mListContent.addAll(tempList);
							content_listview.setAdapter(new AreaAddressCityAdapter(NewAddressRestructureActivity.this,
									mListContent, -1));
						} else if (httpType.equals("县")) {
							mListRight.clear();
							mListRight.addAll(tempList);
							right_listview.setAdapter(new AreaAddressCityTwoAdapter(NewAddressRestructureActivity.this,
									mListRight, -1));
						}
					}
					break;

				case 269484033:
					if (msg.obj instanceof String) {// 提交失败就在这里回调

						String result = (String) msg.obj;

						// A non-blank server text is shown; otherwise the fallback text depends on
						// add or edit mode.
						if (!StringUtils.isBlank(result))
							ToastUtils.show(mAppContext, result);
						else
							if (tabIndex == 1)
								ToastUtils.show(mContext, "保存失败");
							else
								ToastUtils.show(mContext, "修改失败");

					}
					break;

				case 35214:

					if (msg.obj instanceof String) {// 提交成功就在这里回调

						String result = (String) msg.obj;

						if (!StringUtils.isBlank(result))
							ToastUtils.show(mAppContext, result);
						else
							if (tabIndex == 1)
								ToastUtils.show(mContext, "保存成功");
							else
								ToastUtils.show(mContext, "修改成功");

						// Only the success path closes the screen; on failure the form stays open
						// for another try.
						NewAddressRestructureActivity.this.finish();

					}
					break;
				}
				super.dispatchMessage(msg);
			}
		};
	}

	private void FindViewById() {

		mViewBack = (ImageView) findViewById(R.id.imageView_back);
		mViewSave = (TextView) findViewById(R.id.textView_save);
		mEditTextName = (EditText) findViewById(R.id.editText_linkMan);
		mEditTextTel = (EditText) findViewById(R.id.editText_Tel);
		mViewArea = (TextView) findViewById(R.id.editText_areaAddress);
		mEditTextDetail = (EditText) findViewById(R.id.editText_detailAddress);
		mCheckedTextView = (CheckedTextView) findViewById(R.id.textView_checked);

		mViewBack.setOnClickListener(this);
		mViewSave.setOnClickListener(this);
		mViewArea.setOnClickListener(this);
		mCheckedTextView.setOnClickListener(this);

		mEditTextTel.setInputType(InputType.TYPE_CLASS_PHONE);
		// Phone keypad input, capped at 11 characters.
		mEditTextTel.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });

		mViewTitle = (TextView) findViewById(R.id.textView_title);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("新增地址");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		if (RESULT_OK == resultCode) {

			switch (requestCode) {
			case SELECTAREA:

				Bundle mBundle = data.getExtras();
				if (mBundle != null)
					if (mBundle.containsKey("Area")) {

						mArea = (Area) mBundle.getSerializable("Area");

						// Parts are joined with single spaces, and this text is later sent as the
						// city string on save.
						add = mArea.getProvince() + " " + mArea.getCity() + " " + mArea.getCountry();
						mViewArea.setText(add);

						provinceId = mArea.getProvinceId();
						cityId = mArea.getCityId();
						countryId = mArea.getCountryId();
					}
				break;

			default:
				break;
			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_back:
			finish();
			break;

		case R.id.textView_save:

			String name = mEditTextName.getText().toString().trim();
			String tel = mEditTextTel.getText().toString().trim();
			String detial = mEditTextDetail.getText().toString().trim();
			String city = mViewArea.getText().toString().trim();

			// Checks run in this order and stop at the first failure. Example: the first address
			// with the box unchecked (isDefault 2) only shows a toast and sends nothing.
			if (isFirst && isDefault == 2) {
				ToastUtils.show(mContext, "请先勾选默认地址选项");
			} else if (isDefaultAdress && isDefault == 2) {
				ToastUtils.show(mContext, "默认地址不能取消");
			}
			else {
				if (StringUtils.isBlank(name) || StringUtils.isBlank(tel) || StringUtils.isBlank(detial)
						|| StringUtils.isBlank(city)) {
					ToastUtils.show(mContext, "不能为空");
				} else {

					// The handler closes this dialog when the reply arrives.
					showDialog("正在加载...");

					ApiClientNew.postNewAddress(mAppContext, city, name, tel, detial, isDefault, tabIndex, mId,
							provinceId, cityId, countryId, handler);
				}
			}
			break;

		case R.id.editText_areaAddress:

			// 省市县地址连动选择
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard so it does not cover the popup.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			showPopwindow();

			break;

		case R.id.textView_checked:
			if (mCheckedTextView.isChecked()) {
				mCheckedTextView.setChecked(false);
				isDefault = 2;
			} else {
				mCheckedTextView.setChecked(true);
				isDefault = 1;
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("新增地址");
		MobclickAgent.onPause(this);
	}

	private void showPopwindow() {
		// 展开一个popWindow
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		View popWindow = inflater.inflate(R.layout.three_address_select_pop, null);
		int addressActivityHight = AndroidScreenProperty.getAndroiodScreenHight(mContext);
		// The computed height is only logged; the window itself is sized MATCH_PARENT.
		LogUtils.d("showPopwindow: ", "" + ((int) (addressActivityHight / 2.3)));
		final PopupWindow window = new PopupWindow(popWindow, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// 让popWindow 获得焦点
		window.setFocusable(true);
		// 让popup之外的位置变暗淡
		window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// 设置动画
		window.setAnimationStyle(R.style.mypopwindow_anim_style);
		window.showAtLocation((View) findViewById(R.id.addaddress_all), Gravity.BOTTOM, 0, 0);

		left_listview = (ListView) popWindow.findViewById(R.id.left_listview);
		content_listview = (ListView) popWindow.findViewById(R.id.content_listview);
		right_listview = (ListView) popWindow.findViewById(R.id.right_listview);
		RelativeLayout cannel_btn = (RelativeLayout) popWindow.findViewById(R.id.cannel_btn);
		TextView title_bar = (TextView) popWindow.findViewById(R.id.title_bar_top);
		// 未选到县就关闭时，恢复打开弹窗前的地址 id
		final String oldProvinceId = provinceId;
		final String oldCityId = cityId;
		final String oldCountryId = countryId;
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Example: the user taps a province and then closes the popup. countryIsClick is
				// "no", so provinceId returns to its value from before opening, matching the area
				// text, which was not changed.
				if (!"ok".equals(countryIsClick)) {
					provinceId = oldProvinceId;
					cityId = oldCityId;
					countryId = oldCountryId;
				}
			}
		});
		// 开始获取数据
		httpType = "省";
		shengAddressIndex = 0;
		// The reply reaches the handler and fills the left column because httpType was set to "省"
		// just before.
		ApiClientNew.getProvince(mAppContext, handler);
		title_bar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		cannel_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				window.dismiss();

			}
		});

		left_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 点击省，加载该省下的市

				countryIsClick = "no";
				provinceId = mList.get(position).getId();
				shengAddressValue = mList.get(position).getName();
				// Switched before the request so the handler routes the city list to the middle
				// column.
				httpType = "市";
				shengAddressIndex = position;
				// A new adapter with the tapped index highlights the chosen row.
				left_listview.setAdapter(new AreaAddressAdapter(NewAddressRestructureActivity.this, mList, shengAddressIndex));
				left_listview.setSelection(position);
				// The county column belongs to the previously chosen city, so it is emptied. The
				// city column is emptied too and refilled when the reply arrives.
				mListContent.clear();
				content_listview.setAdapter(new AreaAddressCityAdapter(NewAddressRestructureActivity.this, mListContent, -1));
				mListRight.clear();
				right_listview.setAdapter(new AreaAddressCityTwoAdapter(NewAddressRestructureActivity.this, mListRight, -1));
				// Returns the cities under the tapped province's id.
				ApiClientNew.getCity(mAppContext, provinceId, handler);
			}
		});
		content_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 点击市，加载该市下的县
				countryIsClick = "no";
				cityId = mListContent.get(position).getId();
				shiAddressValue = mListContent.get(position).getName();
				// City taps use the same getCity call with the city id, and "县" sends the reply to
				// the county column. Until that reply arrives, the county column keeps its
				// previous rows.
				httpType = "县";
				shiAddressIdIndex = position;
				content_listview.setAdapter(new AreaAddressCityAdapter(NewAddressRestructureActivity.this, mListContent,
						shiAddressIdIndex));
				content_listview.setSelection(position);
				ApiClientNew.getCity(mAppContext, cityId, handler);
			}
		});
		right_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 选中县，回填地址并关闭弹窗
				countryId = mListRight.get(position).getId();
				xianAddressValue = mListRight.get(position).getName();
				xianAddressIndex = position;
				right_listview.setAdapter(new AreaAddressCityTwoAdapter(NewAddressRestructureActivity.this, mListRight,
						xianAddressIndex));
				right_listview.setSelection(position);

				// Set before dismiss so the dismiss listener keeps the picked ids.
				countryIsClick = "ok";
				// Uses two spaces between the parts, while onActivityResult uses one; either form
				// becomes the city string sent on save.
				mViewArea.setText(shengAddressValue + "  " + shiAddressValue + "  " + xianAddressValue);
				window.dismiss();
			}
		});
	}
}
