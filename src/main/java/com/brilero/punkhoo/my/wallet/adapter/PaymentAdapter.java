/*
 * Shows payout accounts as list rows with bank, holder name and the card's tail, and puts a check
 * image on one chosen position. Rows reuse a ViewHolder stored as the view's tag. selected is
 * fixed at construction and has no setter, so moving the mark needs a new adapter.
 */
package com.brilero.punkhoo.my.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.Contact;

import java.util.ArrayList;

/**
 * 收款账户 (the user's payout accounts): bank, holder's name and the card's last four digits,
 * with a check mark on the chosen account. A chosen position of -1 marks none.
 */
public class PaymentAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Contact> list;
	private int selected;

	public PaymentAdapter(Context context, ArrayList<Contact> list, int selected) {
		this.context = context;
		this.list = list;
		this.selected = selected;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_payment_account, parent, false);
			holder = new ViewHolder();
			holder.bank = (TextView) convertView.findViewById(R.id.payment_bank);
			holder.name = (TextView) convertView.findViewById(R.id.payment_name);
			holder.card = (TextView) convertView.findViewById(R.id.payment_cardnum);
			holder.check = (ImageView) convertView.findViewById(R.id.payment_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Contact contact = getItem(position);
		holder.bank.setText(contact.getBank() == null ? "" : contact.getBank());
		holder.name.setText(contact.getRealname() == null ? "" : contact.getRealname());
		holder.card.setText(tail(contact.getCardnum()));
		// Set on every bind, so a recycled row does not keep an old check mark.
		holder.check.setVisibility(position == selected ? View.VISIBLE : View.GONE);
		return convertView;
	}

	/** "6222021234567890" shows as "尾号7890"; a number of four digits or fewer as it is. */
	private static String tail(String cardnum) {
		if (cardnum == null) {
			return "";
		}
		// Trimmed first, so spaces do not count toward the last four digits.
		String number = cardnum.trim();
		if (number.length() <= 4) {
			return number;
		}
		return "尾号" + number.substring(number.length() - 4);
	}

	private static class ViewHolder {
		TextView bank;
		TextView name;
		TextView card;
		ImageView check;
	}
}
