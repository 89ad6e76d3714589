/*
 * Shows a single unpaged list of soon-to-expire income entries fetched with
 * ApiClientNew.getJLJgqtxList. The handler's dispatchMessage receives the result and swaps the
 * list contents. An empty result hides the list and its title header and shows the nodata view
 * instead. Tapping nodata reloads, and the goto_shiyong_btn button opens PonhuStoreActivity.
 */
package com.brilero.punkhoo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.PonhuStoreActivity;
import com.brilero.punkhoo.adapter.BeOverDueAdapter;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.base.BaseFragment;
import com.brilero.punkhoo.bean.IncomeDetailOverBean;
import com.brilero.punkhoo.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益/即将过期
 * 
 */
public class IncomeOverdueFragment extends BaseFragment implements
		View.OnClickListener {
	private ListView listview;
	private BeOverDueAdapter adapter;
	/**
	 * Created with the field, so it is never null; each successful reply refills this same
	 * instance.
	 */
	private List<IncomeDetailOverBean.ListBean> list = new ArrayList<IncomeDetailOverBean.ListBean>();
	private ArrayList<String> temp_list;
	private int type;
	private RelativeLayout nodata, title_all;
	private AppHandler handler;
	private IncomeDetailOverBean mIncomeDetailOverBean = new IncomeDetailOverBean();
	private TextView goto_shiyong_btn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_income_over_detail, null);
		listview = (ListView) view.findViewById(R.id.listView);
		goto_shiyong_btn = (TextView) view.findViewById(R.id.goto_shiyong_btn);
		goto_shiyong_btn.setOnClickListener(this);
		nodata = (RelativeLayout) view.findViewById(R.id.nodata);
		nodata.setOnClickListener(this);
		title_all = (RelativeLayout) view.findViewById(R.id.title_all);
		// The handler must be built before iniData, because the request reports its result to it.
		initHandler();
		iniData();
		return view;
	}

	private void iniData() {
		// Each load, including a retry from the nodata view, shows the dialog; the handler
		// dismisses it on any reply.
		showDialog();
		ApiClientNew.getJLJgqtxList(mAppContext, handler);
	}

	private void initHandler() {
		handler = new AppHandler(getActivity(), mContext) {

			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				IncomeOverdueFragment.this.dismissDialog();
				switch (msg.what) {
				case 269484032:

					if (msg.obj instanceof IncomeDetailOverBean) {
						mIncomeDetailOverBean = (IncomeDetailOverBean) msg.obj;
						// The list is replaced, never appended, because the request has no page
						// number.
						list.clear();
						list.addAll(mIncomeDetailOverBean.getList());
						if (list.size() == 0) {
							nodata.setVisibility(View.VISIBLE);
							listview.setVisibility(View.GONE);
							// The column header row is hidden together with the list so an empty
							// screen shows only the nodata view.
							title_all.setVisibility(View.GONE);
						} else {
							nodata.setVisibility(View.GONE);
							listview.setVisibility(View.VISIBLE);
							title_all.setVisibility(View.VISIBLE);
							// An adapter is set only for a non-empty result; after an empty one
							// the old adapter stays attached but the list is hidden.
							adapter = new BeOverDueAdapter(IncomeOverdueFragment.this.mContext, list);
							listview.setAdapter(adapter);
						}

					}
					break;
				case 269484033:
					// On this code obj is cast to a String and shown as a toast; the current list
					// is left as it was.
					String error_result = (String) msg.obj;
					ToastUtils.show(IncomeOverdueFragment.this.mContext, error_result);
					break;
				default:
					break;
				}

			}
		};
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.nodata:
			iniData();
			break;
		case R.id.goto_shiyong_btn:
			startActivity(new Intent(mContext, PonhuStoreActivity.class));
			break;
		default:
			break;
		}

	}

}
