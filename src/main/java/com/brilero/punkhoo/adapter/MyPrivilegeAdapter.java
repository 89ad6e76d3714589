/*
 * Builds the privilege and coupon list from string maps, choosing the row kind from each map's
 * "type" value. Type 0 is a header whose grid, a PrivilegeGrideAdapter, gathers up to four
 * privilege entries from fields of the map. Type 2 is a coupon row showing the coupon's name and
 * end date. It also shows a section title whenever type1 differs from the previous map, and for
 * type1 "4" a QR code that opens QcodeActivity when tapped. Each row kind has its own holder
 * class, stored in the view tag.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.QcodeActivity;
import com.brilero.punkhoo.code2d.Code2dHelper;
import com.brilero.punkhoo.view.GridViewForScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 我的权益卡券列表适配器
 */
public class MyPrivilegeAdapter extends BaseAdapter {
	private Context context;
	private AppContext appContext;
	private ArrayList<HashMap<String, String>> list;
	/**
	 * Holds the most recent QR bitmap; every type1 "4" row that is bound overwrites it.
	 */
	private Bitmap bitmap;

	public MyPrivilegeAdapter(Context context, ArrayList<HashMap<String, String>> list) {
		this.context = context;
		this.list = list;
		appContext = (AppContext)context.getApplicationContext();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Android requires getItemViewType to return a value from 0 up to this count minus one, so
		// parsed types must fall between 0 and 2.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// Parsed on every call; a missing or non-numeric "type" makes Integer.parseInt throw
		// NumberFormatException.
		return Integer.parseInt(list.get(position).get("type"));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only the holder matching the row kind is assigned; the other stays null and is never
		// read on that path.
		ViewHolder viewHolder = null;
		ViewHolder_head viewHolder_head = null;
		// Computed once so that the inflate, recycle and bind steps below all agree on the row
		// kind.
		int type = getItemViewType(position);

		// The list hands back a convertView only of the same view type, so the tag cast in the
		// else branch matches the holder created here.
		if (convertView == null) {
			if (type == 0) {
				viewHolder_head = new ViewHolder_head();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.privilege_header, null);

				viewHolder_head.photo = (GridViewForScrollView) convertView
						.findViewById(R.id.identification_gv);
				convertView.setTag(viewHolder_head);
			} else if (type == 2) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_my_privilege_new, null);

				viewHolder.ticket_title = (TextView) convertView
						.findViewById(R.id.ticket_title);
				viewHolder.ticket_name = (TextView) convertView
						.findViewById(R.id.ticket_name);
				viewHolder.ticket_time = (TextView) convertView
						.findViewById(R.id.ticket_endtime);
				viewHolder.ticket_usetype = (TextView) convertView
						.findViewById(R.id.ticket_usetype);
				viewHolder.imageView2 = (ImageView) convertView
						.findViewById(R.id.imageView2);
				viewHolder.imageView1 = (ImageView) convertView
						.findViewById(R.id.imageView1);
				viewHolder.my_item_layout = (LinearLayout) convertView
						.findViewById(R.id.my_item_layout);
				viewHolder.qcoard = (ImageView) convertView
						.findViewById(R.id.qcoard);
				viewHolder.rl = (RelativeLayout) convertView
						.findViewById(R.id.rl);

				convertView.setTag(viewHolder);
			}
		} else {
			if (type == 0) {
				viewHolder_head = (ViewHolder_head) convertView.getTag();
			} else if (type == 2) {
				viewHolder = (ViewHolder) convertView.getTag();
				// A recycled coupon row is reset, with title and usetype hidden and the item
				// layout shown, before binding decides them again.
				viewHolder.ticket_title.setVisibility(View.GONE);
				viewHolder.ticket_usetype.setVisibility(View.GONE);
				viewHolder.my_item_layout.setVisibility(View.VISIBLE);
			}
		}

		if (type == 0) {
			HashMap<String, String> hashMap = list.get(position);
			ArrayList<HashMap<String, String>> photoList = new ArrayList<HashMap<String, String>>();
			// Each privilege below is added only when its field is present and non-empty, in a
			// fixed order with ids 1 to 4. A map holding only "zhekou" and "user_phqjd" yields two
			// grid cells, with ids 3 and 4; a map with none of the four fields yields an empty
			// grid.
			HashMap<String, String> dingdingMap = null;
			// 箱包养护
			if (null != hashMap.get("yhmd_bag")
					&& !"".equals(hashMap.get("yhmd_bag"))) {
				dingdingMap = new HashMap<String, String>();
				dingdingMap.put("id", "1");
				dingdingMap.put("name", "箱包养护特权");
				dingdingMap.put("time", hashMap.get("yhmd_bag"));
				photoList.add(dingdingMap);
			}

			// 手表养护
			if (null != hashMap.get("yhmd_watch")
					&& !"".equals(hashMap.get("yhmd_watch"))) {
				dingdingMap = new HashMap<String, String>();
				dingdingMap.put("id", "2");
				dingdingMap.put("name", "腕表养护特权");
				dingdingMap.put("time", hashMap.get("yhmd_watch"));
				photoList.add(dingdingMap);
			}

			// 折扣
			if (null != hashMap.get("zhekou")
					&& !"".equals(hashMap.get("zhekou"))) {
				dingdingMap = new HashMap<String, String>();
				dingdingMap.put("id", "3");
				dingdingMap.put("name", "折扣特权");
				dingdingMap.put("time", hashMap.get("zhekou"));
				photoList.add(dingdingMap);
			}
			// 场地使用特权
			if (null != hashMap.get("user_phqjd")
					&& !"".equals(hashMap.get("user_phqjd"))) {
				dingdingMap = new HashMap<String, String>();
				dingdingMap.put("id", "4");
				dingdingMap.put("name", "场地使用特权");
				dingdingMap.put("time", hashMap.get("user_phqjd"));
				photoList.add(dingdingMap);
			}
			final PrivilegeGrideAdapter gv_adapter = new PrivilegeGrideAdapter(
					context, photoList);

			// Any exception while attaching the grid adapter is printed and swallowed, and the
			// header row is still returned.
			try {
				viewHolder_head.photo.setAdapter(gv_adapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (type == 2) {
			final HashMap<String, String> hashMap = list.get(position);

			// Styling by type1 runs only when type1 is present and non-empty; otherwise these
			// views are left as they are.
			if (null != hashMap.get("type1")
					&& !"".equals(hashMap.get("type1"))) {
				// Type1 "4" coupons swap the side images for a ticket background and a QR code;
				// the encoded text is the stored accessToken, a comma, then the coupon's prid.
				if ("4".equals(hashMap.get("type1"))) {
					viewHolder.imageView2.setVisibility(View.GONE);
					viewHolder.imageView1.setVisibility(View.GONE);
					viewHolder.my_item_layout
							.setBackgroundResource(R.drawable.me_privilege_ticket);
					viewHolder.qcoard.setVisibility(View.VISIBLE);
					viewHolder.rl.setVisibility(View.VISIBLE);
					bitmap = Code2dHelper.buildcade(
							context,
							appContext.getProperty("accessToken") + ","
							+ hashMap.get("prid"));
					viewHolder.qcoard.setImageBitmap(bitmap);
					// The click sends the same code string, plus the coupon's "desc", to
					// QcodeActivity in a Bundle.
					viewHolder.rl.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							Intent intent = new Intent(context,
									QcodeActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("code", appContext.getProperty("accessToken") + ","+ hashMap.get("prid"));
							bundle.putString("desc", hashMap.get("desc"));
							intent.putExtras(bundle);
							context.startActivity(intent);
						}
					});
				} else {
					// Other coupon types restore the side images and the yellow background and
					// hide the QR area, undoing type1 "4" styling on a recycled row.
					viewHolder.imageView2.setVisibility(View.VISIBLE);
					viewHolder.imageView1.setVisibility(View.VISIBLE);
					viewHolder.my_item_layout.setBackgroundColor(context
							.getResources().getColor(R.color.yellow));
					viewHolder.qcoard.setVisibility(View.GONE);
					viewHolder.rl.setVisibility(View.GONE);
				}
			}

			String usetype = hashMap.get("usetype");

			// The title appears on the first row and wherever type1 differs from the previous map,
			// so type1 values 2, 2, 4 show titles on rows 0 and 2 only.
			if (position == 0) {
				viewHolder.ticket_title.setVisibility(View.VISIBLE);

				setType(hashMap.get("type1"), usetype, viewHolder);
			} else {
				// The previous map is compared whatever its row kind; if that map has no type1,
				// the title is shown.
				HashMap<String, String> hMap = list.get(position - 1);
				if (null != hMap.get("type1")) {
					if (hMap.get("type1").equals(hashMap.get("type1"))) {
						viewHolder.ticket_title.setVisibility(View.GONE);
					} else {
						viewHolder.ticket_title.setVisibility(View.VISIBLE);

						setType(hashMap.get("type1"), usetype, viewHolder);
					}
				} else {
					viewHolder.ticket_title.setVisibility(View.VISIBLE);

					setType(hashMap.get("type1"), usetype, viewHolder);
				}
			}

			// "etime" is read as seconds since the epoch and scaled to milliseconds for Date, so
			// 86400 becomes 86400000. The date is then formatted as yyyy-MM-dd in the device's
			// default time zone, and a missing value throws NumberFormatException.
			long l = Long.parseLong(hashMap.get("etime"));
			l = l * 1000;
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
			String etime = sdf1.format(new Date(l));
			viewHolder.ticket_time.setText(etime);
			viewHolder.ticket_name.setText(hashMap.get("name"));

		}
		return convertView;
	}

	/**
	 * Type codes 1 to 5 set the title text, and any other code leaves it unchanged. Usetype codes
	 * 1 to 3 set the usage line; a present but unlisted code shows the line with its text
	 * unchanged, and a null or empty usetype hides it.
	 */
	private void setType(String type, String usetype, ViewHolder viewHolder) {
		if (null != type && !"".equals(type)) {
			if ("1".equals(type)) {
				viewHolder.ticket_title.setText("基础养护");
			} else if ("2".equals(type)) {
				viewHolder.ticket_title.setText("现金抵扣");
			} else if ("3".equals(type)) {
				viewHolder.ticket_title.setText("折扣");
			} else if ("4".equals(type)) {
				viewHolder.ticket_title.setText("图片类型");
			} else if ("5".equals(type)) {
				viewHolder.ticket_title.setText("满减特权");
			}
		}

		if (null != usetype && !"".equals(usetype)) {
			viewHolder.ticket_usetype.setVisibility(View.VISIBLE);

			if ("1".equals(usetype)) {
				viewHolder.ticket_usetype.setText("星河奢侈品自营商品专用");
			} else if ("2".equals(usetype)) {
				viewHolder.ticket_usetype.setText("养护服务专用");
			} else if ("3".equals(usetype)) {
				viewHolder.ticket_usetype.setText("星河奢侈品旗舰店专用");
			}
		} else {
			viewHolder.ticket_usetype.setVisibility(View.GONE);
		}
	}

	/**
	 * Holder for coupon rows (type 2), created once per inflated item_my_privilege_new view.
	 */
	class ViewHolder {
		TextView ticket_title, ticket_name, ticket_time, ticket_usetype;
		ImageView imageView2, imageView1, qcoard;
		LinearLayout my_item_layout;
		RelativeLayout rl;
	}

	/**
	 * Holder for the header row (type 0), holding only the privilege grid.
	 */
	class ViewHolder_head {
		GridViewForScrollView photo;
	}

}
