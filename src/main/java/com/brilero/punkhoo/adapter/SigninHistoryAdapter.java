/*
 * Renders a fixed 30-cell sign-in calendar. Each cell's state comes only from how many entries the
 * sign-in list holds, not from anything inside those entries except the money amount. For each
 * position, getView picks one of four panels: signed, signed on a doubled day, unsigned doubled
 * day, or unsigned. Positions 4, 9, 19 and 29 (days 5, 10, 20 and 30) are the doubled days. A
 * position below the list size counts as signed and shows the money of the entry at the same
 * index; every later position counts as not yet signed.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.SigninInfo;

import java.util.List;

public class SigninHistoryAdapter extends BaseAdapter{
	
	private Context context;
	/**
	 * The entry at index i supplies the money shown in cell i, so the list's size is read as the
	 * number of days signed so far.
	 */
	private List<SigninInfo.QiandaoArrBean> list;

	/**
	 * getCount reports this fixed 30 whatever the list size, so getView is asked for every
	 * position 0 to 29 and decides per position whether an entry exists.
	 */
	private int sumValue =30;
	
	/**
	 * Stores the list reference as given; getView reads its size on every call, so entries added
	 * to that same list change which cells count as signed.
	 */
	public SigninHistoryAdapter(Context context,List<SigninInfo.QiandaoArrBean> list){
		this.context = context;
		this.list=list;
	}

	@Override
	public int getCount() {
		return sumValue;
	}

	@Override
	public SigninInfo.QiandaoArrBean getItem(int position) {
		// Valid only for position < list.size(), because getCount can report more cells than there
		// are entries.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored. Each cell therefore
		// starts from the layout's own visibilities, and any view a branch below does not touch
		// keeps that layout default rather than a value left over from another position.
		ViewHolder holder = new ViewHolder();
		convertView = LayoutInflater.from(context).inflate(R.layout.signin_history_item,parent,false);
		//普普通通的签到
		holder.mViewIsOk=(LinearLayout)convertView.findViewById(R.id.sigin_is_oked_all);
		holder.mLeftLine_Ok=(TextView)convertView.findViewById(R.id.signin_lines_star);
		holder.mRightLine_Ok=(TextView)convertView.findViewById(R.id.signin_lines_end);
		holder.mValue_Ok=(TextView)convertView.findViewById(R.id.signin_is_ok_value);
		//普普通通的签到但双倍
		holder.mViewIsOk_fanbei=(LinearLayout)convertView.findViewById(R.id.sigin_is_oked_fanbei_all);
		holder.mLeftLine_Ok_fanbei=(TextView)convertView.findViewById(R.id.signin_ok_fanbei_lines_star);
		holder.mRightLine_Ok_fanbei=(TextView)convertView.findViewById(R.id.signin_ok_fanbei_lines_end);
		holder.mValue_Ok_fanbei=(TextView)convertView.findViewById(R.id.signin_is_ok_fanbei_value);
		//双倍的签到
		holder.mViewIsDouble=(LinearLayout)convertView.findViewById(R.id.sigin_is_fanbei_all);
		holder.mLeftLine_Double=(TextView)convertView.findViewById(R.id.signin_lines_fanbei_star);
		holder.mRightLine_Double=(TextView)convertView.findViewById(R.id.signin_lines_fanbei_end);
		//没有签到
		holder.mViewIsNo=(LinearLayout)convertView.findViewById(R.id.sigin_is_no_all);
		holder.mLeftLine_No=(TextView)convertView.findViewById(R.id.signin_lines_no_star);
		holder.mRightLine_No=(TextView)convertView.findViewById(R.id.signin_lines_no_end);
		// The day label is shared by all four panels and is set in every branch to 第N天 with N =
		// position + 1.
		holder.mEveryDay=(TextView)convertView.findViewById(R.id.signin_every_day_value);

		//表示当前月度还没有签到
		if(list.size()==0){
			//当前月度的第一天
			if(position==0){
				// Day 1 with nothing signed shows the unsigned panel with its left line hidden,
				// since no cell comes before the first.
				holder.mViewIsOk.setVisibility(View.GONE);
				holder.mViewIsOk_fanbei.setVisibility(View.GONE);
				holder.mViewIsNo.setVisibility(View.VISIBLE);
				holder.mViewIsDouble.setVisibility(View.GONE);
				holder.mLeftLine_No.setVisibility(View.INVISIBLE);
				holder.mEveryDay.setText("第"+(position+1)+"天");
			}else{
				//不是当前月度的第一天
				if(position==4) {
					// Positions 4, 9, 19 and 29 show the unsigned doubled-day panel; the four
					// branches differ only in the position they test.
					holder.mViewIsOk.setVisibility(View.GONE);
					holder.mViewIsOk_fanbei.setVisibility(View.GONE);
					holder.mViewIsNo.setVisibility(View.GONE);
					holder.mViewIsDouble.setVisibility(View.VISIBLE);
					holder.mEveryDay.setText("第"+(position+1)+"天");
				}else if(position==9) {
					holder.mViewIsOk.setVisibility(View.GONE);
					holder.mViewIsOk_fanbei.setVisibility(View.GONE);
					holder.mViewIsNo.setVisibility(View.GONE);
					holder.mViewIsDouble.setVisibility(View.VISIBLE);
					holder.mEveryDay.setText("第"+(position+1)+"天");
				}else if(position==19) {
					holder.mViewIsOk.setVisibility(View.GONE);
					holder.mViewIsOk_fanbei.setVisibility(View.GONE);
					holder.mViewIsNo.setVisibility(View.GONE);
					holder.mViewIsDouble.setVisibility(View.VISIBLE);
					holder.mEveryDay.setText("第"+(position+1)+"天");
				}else if(position==29) {
					holder.mViewIsOk.setVisibility(View.GONE);
					holder.mViewIsOk_fanbei.setVisibility(View.GONE);
					holder.mViewIsNo.setVisibility(View.GONE);
					holder.mViewIsDouble.setVisibility(View.VISIBLE);
					holder.mEveryDay.setText("第"+(position+1)+"天");
				}else{
					// Every other day shows the plain unsigned panel with its left line made
					// visible, unlike position 0.
					holder.mViewIsOk.setVisibility(View.GONE);
					holder.mViewIsOk_fanbei.setVisibility(View.GONE);
					holder.mViewIsNo.setVisibility(View.VISIBLE);
					holder.mLeftLine_No.setVisibility(View.VISIBLE);
					holder.mViewIsDouble.setVisibility(View.GONE);
					holder.mEveryDay.setText("第"+(position+1)+"天");
				}
			}

		}else{
			// holderSize is the number of signed days: cells with position < holderSize are signed
			// and read their money from list.get(position).
			int holderSize=list.size();
			if(position<holderSize){
				if(position==0){
					// The first signed cell hides the signed panel's left line, matching the
					// unsigned day 1 above.
					holder.mViewIsOk.setVisibility(View.VISIBLE);
					holder.mLeftLine_Ok.setVisibility(View.INVISIBLE);
					holder.mViewIsNo.setVisibility(View.GONE);
					holder.mViewIsOk_fanbei.setVisibility(View.GONE);
					holder.mViewIsDouble.setVisibility(View.GONE);
					holder.mValue_Ok.setText("￥"+  list.get(position).getMoney());
					holder.mEveryDay.setText("第"+(position+1)+"天");
				}else{
					// The thresholds 5, 10, 20 and 30 split holderSize into ranges, and each range
					// tests only the doubled positions already below holderSize. Because position
					// < holderSize here, every branch shows the doubled signed panel for exactly
					// those of 4, 9, 19 and 29 that have been reached. Example, holderSize 12 and
					// position 9: 12-5=7, 12-10=2, 12-20=-8 < 0, and 9 is in {4, 9}, so the
					// doubled panel shows list.get(9).getMoney(). With fewer than five signed
					// days, no doubled day is reached, so every signed cell after the first gets
					// the plain panel with its left line visible.
					int sizeTemp = holderSize-5;
					//表示请到的天数小于第一次双倍天数前的天数
					if(sizeTemp<0) {
						//显示已经签到
						holder.mViewIsOk.setVisibility(View.VISIBLE);
						holder.mViewIsOk_fanbei.setVisibility(View.GONE);
						holder.mLeftLine_Ok.setVisibility(View.VISIBLE);
						holder.mViewIsNo.setVisibility(View.GONE);
						holder.mViewIsDouble.setVisibility(View.GONE);
						holder.mValue_Ok.setText("￥" + list.get(position).getMoney());
						holder.mEveryDay.setText("第" + (position + 1) + "天");
					//表示请到的天数不小于但等于第一次双倍签到天数
					}else if(sizeTemp==0){
						// Exactly five signed days: position 4 is the last signed cell and falls
						// on a doubled day, so it gets the doubled signed panel with its money.
						if(position==4){
							holder.mViewIsOk.setVisibility(View.GONE);
							holder.mLeftLine_Ok.setVisibility(View.GONE);
							holder.mViewIsOk_fanbei.setVisibility(View.VISIBLE);
							holder.mLeftLine_Ok_fanbei.setVisibility(View.VISIBLE);
							holder.mViewIsNo.setVisibility(View.GONE);
							holder.mViewIsDouble.setVisibility(View.GONE);
							holder.mValue_Ok_fanbei.setText("￥" + list.get(position).getMoney());
							holder.mEveryDay.setText("第" + (position + 1) + "天");
						}else{
							// The remaining signed cells, positions 1 to 3, use the plain signed
							// panel.
							holder.mViewIsOk.setVisibility(View.VISIBLE);
							holder.mViewIsOk_fanbei.setVisibility(View.GONE);
							holder.mLeftLine_Ok.setVisibility(View.VISIBLE);
							holder.mViewIsNo.setVisibility(View.GONE);
							holder.mViewIsDouble.setVisibility(View.GONE);
							holder.mValue_Ok.setText("￥" + list.get(position).getMoney());
							holder.mEveryDay.setText("第" + (position + 1) + "天");
						}

					}else{
						//为第二次签到天数
						int sizeTemp2 = holderSize-10;
						// Six to nine signed days: position 4 is still the only doubled day
						// reached; 9 cannot occur because position stays below holderSize.
						if(sizeTemp2<0){
							if(position==4){
								holder.mViewIsOk.setVisibility(View.GONE);
								holder.mLeftLine_Ok.setVisibility(View.GONE);
								holder.mViewIsOk_fanbei.setVisibility(View.VISIBLE);
								holder.mLeftLine_Ok_fanbei.setVisibility(View.VISIBLE);
								holder.mViewIsNo.setVisibility(View.GONE);
								holder.mViewIsDouble.setVisibility(View.GONE);
								holder.mValue_Ok_fanbei.setText("￥" + list.get(position).getMoney());
								holder.mEveryDay.setText("第" + (position + 1) + "天");
							}else{
								holder.mViewIsOk.setVisibility(View.VISIBLE);
								holder.mViewIsOk_fanbei.setVisibility(View.GONE);
								holder.mLeftLine_Ok.setVisibility(View.VISIBLE);
								holder.mViewIsNo.setVisibility(View.GONE);
								holder.mViewIsDouble.setVisibility(View.GONE);
								holder.mValue_Ok.setText("￥" + list.get(position).getMoney());
								holder.mEveryDay.setText("第" + (position + 1) + "天");
							}
						}else if(sizeTemp2==0){
							// Exactly ten signed days: positions 4 and 9 are both signed doubled
							// days.
							if(position==4||position==9){
								holder.mViewIsOk.setVisibility(View.GONE);
								holder.mLeftLine_Ok.setVisibility(View.GONE);
								holder.mViewIsOk_fanbei.setVisibility(View.VISIBLE);
								holder.mLeftLine_Ok_fanbei.setVisibility(View.VISIBLE);
								holder.mViewIsNo.setVisibility(View.GONE);
								holder.mViewIsDouble.setVisibility(View.GONE);
								holder.mValue_Ok_fanbei.setText("￥" + list.get(position).getMoney());
								holder.mEveryDay.setText("第" + (position + 1) + "天");
							}else{
								holder.mViewIsOk.setVisibility(View.VISIBLE);
								holder.mViewIsOk_fanbei.setVisibility(View.GONE);
								holder.mLeftLine_Ok.setVisibility(View.VISIBLE);
								holder.mViewIsNo.setVisibility(View.GONE);
								holder.mViewIsDouble.setVisibility(View.GONE);
								holder.mValue_Ok.setText("￥" + list.get(position).getMoney());
								holder.mEveryDay.setText("第" + (position + 1) + "天");
							}
						}else{
							//第三次签到天数判断
							int sizeTemp3 = holderSize-20;
							// Eleven to nineteen signed days: positions 4 and 9; position 19 has
							// not been reached.
							if(sizeTemp3<0){
								if(position==4||position==9){
									holder.mViewIsOk.setVisibility(View.GONE);
									holder.mLeftLine_Ok.setVisibility(View.GONE);
									holder.mViewIsOk_fanbei.setVisibility(View.VISIBLE);
									holder.mLeftLine_Ok_fanbei.setVisibility(View.VISIBLE);
									holder.mViewIsNo.setVisibility(View.GONE);
									holder.mViewIsDouble.setVisibility(View.GONE);
									holder.mValue_Ok_fanbei.setText("￥" + list.get(position).getMoney());
									holder.mEveryDay.setText("第" + (position + 1) + "天");
								}else{
									holder.mViewIsOk.setVisibility(View.VISIBLE);
									holder.mViewIsOk_fanbei.setVisibility(View.GONE);
									holder.mLeftLine_Ok.setVisibility(View.VISIBLE);
									holder.mViewIsNo.setVisibility(View.GONE);
									holder.mViewIsDouble.setVisibility(View.GONE);
									holder.mValue_Ok.setText("￥" + list.get(position).getMoney());
									holder.mEveryDay.setText("第" + (position + 1) + "天");
								}
							}else if(sizeTemp3==0){
								// Exactly twenty signed days: positions 4, 9 and 19.
								if(position==4||position==9||position==19){
									holder.mViewIsOk.setVisibility(View.GONE);
									holder.mLeftLine_Ok.setVisibility(View.GONE);
									holder.mViewIsOk_fanbei.setVisibility(View.VISIBLE);
									holder.mLeftLine_Ok_fanbei.setVisibility(View.VISIBLE);
									holder.mViewIsNo.setVisibility(View.GONE);
									holder.mViewIsDouble.setVisibility(View.GONE);
									holder.mValue_Ok_fanbei.setText("￥" + list.get(position).getMoney());
									holder.mEveryDay.setText("第" + (position + 1) + "天");
								}else{
									holder.mViewIsOk.setVisibility(View.VISIBLE);
									holder.mViewIsOk_fanbei.setVisibility(View.GONE);
									holder.mLeftLine_Ok.setVisibility(View.VISIBLE);
									holder.mViewIsNo.setVisibility(View.GONE);
									holder.mViewIsDouble.setVisibility(View.GONE);
									holder.mValue_Ok.setText("￥" + list.get(position).getMoney());
									holder.mEveryDay.setText("第" + (position + 1) + "天");
								}
							}else{
								//第四次天数判断
								int sizeTemp4 = holderSize-30;
								// Twenty-one to twenty-nine signed days: positions 4, 9 and 19;
								// position 29 is still ahead.
								if(sizeTemp4<0){
									if(position==4||position==9||position==19){
										holder.mViewIsOk.setVisibility(View.GONE);
										holder.mLeftLine_Ok.setVisibility(View.GONE);
										holder.mViewIsOk_fanbei.setVisibility(View.VISIBLE);
										holder.mLeftLine_Ok_fanbei.setVisibility(View.VISIBLE);
										holder.mViewIsNo.setVisibility(View.GONE);
										holder.mViewIsDouble.setVisibility(View.GONE);
										holder.mValue_Ok_fanbei.setText("￥" + list.get(position).getMoney());
										holder.mEveryDay.setText("第" + (position + 1) + "天");
									}else{
										holder.mViewIsOk.setVisibility(View.VISIBLE);
										holder.mViewIsOk_fanbei.setVisibility(View.GONE);
										holder.mLeftLine_Ok.setVisibility(View.VISIBLE);
										holder.mViewIsNo.setVisibility(View.GONE);
										holder.mViewIsDouble.setVisibility(View.GONE);
										holder.mValue_Ok.setText("￥" + list.get(position).getMoney());
										holder.mEveryDay.setText("第" + (position + 1) + "天");
									}
								}else if(sizeTemp4>=0){
									//最后一次判断
									if(position==4||position==9||position==19||position==29){
										// Thirty or more signed days: all four doubled positions
										// are signed. Since getCount is 30, no position goes past
										// 29 even when the list is longer.
										holder.mViewIsOk.setVisibility(View.GONE);
										holder.mLeftLine_Ok.setVisibility(View.GONE);
										holder.mViewIsOk_fanbei.setVisibility(View.VISIBLE);
										holder.mLeftLine_Ok_fanbei.setVisibility(View.VISIBLE);
										holder.mViewIsNo.setVisibility(View.GONE);
										holder.mViewIsDouble.setVisibility(View.GONE);
										holder.mValue_Ok_fanbei.setText("￥" + list.get(position).getMoney());
										holder.mEveryDay.setText("第" + (position + 1) + "天");
									}else{
										holder.mViewIsOk.setVisibility(View.VISIBLE);
										holder.mViewIsOk_fanbei.setVisibility(View.GONE);
										holder.mLeftLine_Ok.setVisibility(View.VISIBLE);
										holder.mViewIsNo.setVisibility(View.GONE);
										holder.mViewIsDouble.setVisibility(View.GONE);
										holder.mValue_Ok.setText("￥" + list.get(position).getMoney());
										holder.mEveryDay.setText("第" + (position + 1) + "天");
									}
								}else{
									//其他
									holder.mViewIsOk.setVisibility(View.VISIBLE);
									holder.mViewIsOk_fanbei.setVisibility(View.GONE);
									holder.mLeftLine_Ok.setVisibility(View.VISIBLE);
									holder.mViewIsNo.setVisibility(View.GONE);
									holder.mViewIsDouble.setVisibility(View.GONE);
									holder.mValue_Ok.setText("￥" + list.get(position).getMoney());
									holder.mEveryDay.setText("第" + (position + 1) + "天");
								}
							}
						}
					}
				}

			}else{
				//显示没签到,显示双倍
				int sizeTemp2 = holderSize-10;
				// Here position >= holderSize, so the cell is unsigned. The tests below place
				// holderSize in the ranges 1–5, 6–10, 11–20 and 21–30. Each range marks as
				// unsigned doubled days only the doubled positions that can still lie at or beyond
				// holderSize.
				int sizeTemp3 = holderSize-20;
				int sizeTemp4 = holderSize-30;
				//表示请到的天数小于第一次双倍天数前的天数
				if (holderSize-5 <= 0) {
					// At most five signed days: all of 4, 9, 19 and 29 may still be ahead.
					// Position 4 lands here only when holderSize is below 5, because holderSize 5
					// makes it a signed cell.
					if(position==4||position==9||position==19||position==29) {
						holder.mViewIsOk.setVisibility(View.GONE);
						holder.mViewIsOk_fanbei.setVisibility(View.GONE);
						holder.mViewIsNo.setVisibility(View.GONE);
						holder.mViewIsDouble.setVisibility(View.VISIBLE);
						holder.mEveryDay.setText("第"+(position+1)+"天");
					}else{
						// Unlike the empty-list branch, the unsigned panel's left line is not set
						// here, so it keeps its layout default.
						holder.mViewIsOk.setVisibility(View.GONE);
						holder.mViewIsOk_fanbei.setVisibility(View.GONE);
						holder.mViewIsNo.setVisibility(View.VISIBLE);
						holder.mViewIsDouble.setVisibility(View.GONE);
						holder.mEveryDay.setText("第"+(position+1)+"天");
					}
				//为第二次签到天数
				}else if(sizeTemp2<=0&&holderSize>5){
					// Six to ten signed days: day 5 is already behind, so only 9, 19 and 29 are
					// doubled. Example, holderSize 7: 7-5=2 > 0 and 7-10=-3 <= 0, so position 9
					// shows the unsigned doubled panel and position 8 the plain unsigned panel.
					if(position==9||position==19||position==29){
						holder.mViewIsOk.setVisibility(View.GONE);
						holder.mViewIsOk_fanbei.setVisibility(View.GONE);
						holder.mViewIsNo.setVisibility(View.GONE);
						holder.mViewIsDouble.setVisibility(View.VISIBLE);
						holder.mEveryDay.setText("第"+(position+1)+"天");
					}else{
						holder.mViewIsOk.setVisibility(View.GONE);
						holder.mViewIsOk_fanbei.setVisibility(View.GONE);
						holder.mViewIsNo.setVisibility(View.VISIBLE);
						holder.mViewIsDouble.setVisibility(View.GONE);
						holder.mEveryDay.setText("第"+(position+1)+"天");
					}
				//第三次签到天数判断
				}else if(sizeTemp3<=0&&holderSize>10){
					// Eleven to twenty signed days: only positions 19 and 29 remain as doubled
					// days.
					if(position==19||position==29){
						holder.mViewIsOk.setVisibility(View.GONE);
						holder.mViewIsOk_fanbei.setVisibility(View.GONE);
						holder.mViewIsNo.setVisibility(View.GONE);
						holder.mViewIsDouble.setVisibility(View.VISIBLE);
						holder.mEveryDay.setText("第"+(position+1)+"天");
					}else{
						holder.mViewIsOk.setVisibility(View.GONE);
						holder.mViewIsOk_fanbei.setVisibility(View.GONE);
						holder.mViewIsNo.setVisibility(View.VISIBLE);
						holder.mViewIsDouble.setVisibility(View.GONE);
						holder.mEveryDay.setText("第"+(position+1)+"天");
					}
				//第四次天数判断
				}else if(sizeTemp4<=0&&holderSize>20){
					// Twenty-one to thirty signed days: only position 29 remains as a doubled day.
					if(position==29){
						holder.mViewIsOk.setVisibility(View.GONE);
						holder.mViewIsOk_fanbei.setVisibility(View.GONE);
						holder.mViewIsNo.setVisibility(View.GONE);
						holder.mViewIsDouble.setVisibility(View.VISIBLE);
						holder.mEveryDay.setText("第"+(position+1)+"天");
					}else{
						holder.mViewIsOk.setVisibility(View.GONE);
						holder.mViewIsOk_fanbei.setVisibility(View.GONE);
						holder.mViewIsNo.setVisibility(View.VISIBLE);
						holder.mViewIsDouble.setVisibility(View.GONE);
						holder.mEveryDay.setText("第"+(position+1)+"天");
					}
				}else{
					//其他
					holder.mViewIsOk.setVisibility(View.GONE);
					holder.mViewIsOk_fanbei.setVisibility(View.GONE);
					holder.mViewIsNo.setVisibility(View.VISIBLE);
					holder.mViewIsDouble.setVisibility(View.GONE);
					holder.mEveryDay.setText("第"+(position+1)+"天");
				}
			}
		}
		return convertView;
	}
	
	/**
	 * Holds the four panels' views for a single getView call. It is built anew each call and never
	 * stored in the row's tag, so nothing carries over between positions.
	 */
	class ViewHolder{
		//普普通通的签到
		private LinearLayout mViewIsOk;
		private TextView mLeftLine_Ok;
		private TextView mRightLine_Ok;
		private TextView mValue_Ok;
	
		//普普通通的签到但双倍
		private LinearLayout mViewIsOk_fanbei;
		private TextView mLeftLine_Ok_fanbei;
		private TextView mRightLine_Ok_fanbei;
		private TextView mValue_Ok_fanbei;
		//双倍的签到
		private LinearLayout mViewIsDouble;
		private TextView mLeftLine_Double;
		private TextView mRightLine_Double;
		//没有签到
		private LinearLayout mViewIsNo;
		private TextView mLeftLine_No;
		private TextView mRightLine_No;
		private TextView mEveryDay;
	}
	
}
