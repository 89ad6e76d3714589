package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.Contact;

import java.util.ArrayList;

/**
 * 退款联系人 (the user's refund accounts): one row per account with the bank, the holder's name
 * and the card number with all but its last four digits hidden.
 */
public class MyContactAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Contact> list;

	/** The list is kept by reference, so the screen refills it and calls notifyDataSetChanged. */
	public MyContactAdapter(Context context, ArrayList<Contact> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Contact getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_refund_contact, parent, false);
			holder = new ViewHolder();
			holder.bank = (TextView) convertView.findViewById(R.id.contact_bank);
			holder.name = (TextView) convertView.findViewById(R.id.contact_name);
			holder.card = (TextView) convertView.findViewById(R.id.contact_cardnum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Contact contact = getItem(position);
		holder.bank.setText(contact.getBank() == null ? "" : contact.getBank());
		holder.name.setText(contact.getRealname() == null ? "" : contact.getRealname());
		holder.card.setText(maskCardNumber(contact.getCardnum()));
		return convertView;
	}

	/**
	 * "6222021234567890" shows as "**** **** **** 7890"; a number of four digits or fewer is shown
	 * as it is.
	 */
	static String maskCardNumber(String cardnum) {
		if (cardnum == null) {
			return "";
		}
		String number = cardnum.trim();
		if (number.length() <= 4) {
			return number;
		}
		return "**** **** **** " + number.substring(number.length() - 4);
	}

	private static class ViewHolder {
		TextView bank;
		TextView name;
		TextView card;
	}
}
