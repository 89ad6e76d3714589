/*
 * Binds shopping-cart goods into rows that are split at index okSum: rows before it show a price
 * and store name, the row at okSum carries a section header, and rows from okSum on show the
 * goods' activity name in place of the price when one exists. A map keyed by position holds each
 * row's checked state; it is rebuilt all false on construction and on every refresh, and callers
 * read or change it through getIsSelected. The action text and delete area of every row report to
 * one listener passed in, with the row position stored in the view's tag. Tapping the goods image
 * sends a behaviour record and opens DetailActivity.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.DetailActivity;
import com.brilero.punkhoo.bean.NewShoppingCarBean;
import com.brilero.punkhoo.utils.HttpClubUtils;
import com.brilero.punkhoo.utils.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class ShoppingCartAdapter extends BaseAdapter {
    private Context context;
    private List<NewShoppingCarBean.MessageBean> list;
    private ImageLoader mImageLoader;
    private View.OnClickListener listener;
    private AppContext mAppContext;
    /**
     * Index of the first row of the second section; 0 puts the header on the first row, and a
     * value at or past the list size shows no header.
     */
    private int okSum = 0;

    /**
     * The selection map is built from the list here, so the list must be non-null and its size
     * fixes the map's keys.
     */
    public ShoppingCartAdapter(Context context, List<NewShoppingCarBean.MessageBean> list, int okSum, View.OnClickListener listener) {
        this.context = context;
        this.mAppContext = (AppContext) context.getApplicationContext();
        this.list = list;
        this.okSum = okSum;
        this.listener = listener;
        initDate();
        this.mImageLoader = ImageLoader.getInstance();
    }

    /**
     * Puts one key per position, each false: for three goods the map becomes {0=false, 1=false,
     * 2=false}. Earlier selections are lost.
     */
    private void initDate() {
        //用于储存复选框的选中状态
        isSelected = new HashMap<Integer, Boolean>();
        for (int i = 0; i < list.size(); i++) {
            isSelected.put(i, false);
        }
    }

    /**
     * Replaces list, split index and listener together, then resets every row to unchecked, so
     * selections never carry over to a new list.
     */
    public void refresh(List<NewShoppingCarBean.MessageBean> list, int okSum, View.OnClickListener listener) {
        this.list = list;
        this.okSum = okSum;
        this.listener = listener;
        // 刷新
        notifyDataSetChanged();
        // 重新初始化
        initDate();
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public NewShoppingCarBean.MessageBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_shopping_cart, null);

            holder = new ViewHolder();
            holder.down_price_all = (RelativeLayout) view.findViewById(R.id.down_price_all);
            holder.textView_down_price_value = (TextView) view.findViewById(R.id.textView_down_price_value);
            holder.maijia_info_name = (TextView) view.findViewById(R.id.maijia_info_name);
            holder.maijia_info_name1 = (TextView) view.findViewById(R.id.maijia_info_name1);
            holder.imageView_checked = (ImageView) view.findViewById(R.id.imageView_checked);
            holder.imageView_goods = (ImageView) view.findViewById(R.id.imageView_goods);
            holder.imageView_goods_zz = (ImageView) view.findViewById(R.id.imageView_goods_zz);
            holder.tv_yishouqing_flag = (TextView) view.findViewById(R.id.tv_yishouqing_flag);
            holder.mName = (TextView) view.findViewById(R.id.textView_name);
            holder.textView_price = (TextView) view.findViewById(R.id.textView_price);
            holder.all_delete_car = (RelativeLayout) view.findViewById(R.id.all_delete_car);
            holder.mOkBuyFlag = (RelativeLayout) view.findViewById(R.id.car_top_delete_real);
            holder.result_text = (TextView) view.findViewById(R.id.result_text);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final NewShoppingCarBean.MessageBean mGoods = getItem(i);
        //控制已经售罄的头部逻辑
        if (i == okSum) {
            holder.mOkBuyFlag.setVisibility(View.VISIBLE);
        } else {
            holder.mOkBuyFlag.setVisibility(View.GONE);
        }
        // Example: okSum 3 with five goods sends rows 0 to 2 to the plain branch and rows 3 and 4
        // here. Every branch sets all four views, so a recycled row keeps nothing from its
        // previous goods.
        if (i >= okSum) {
            // TextUtils.isEmpty already counts null as empty, so a null or empty activity name
            // shows the price and hides the flag, result text and overlay.
            if (TextUtils.isEmpty(mGoods.getActivityName()) || mGoods.getActivityName() == null) {
                //没有促销活动
                holder.tv_yishouqing_flag.setVisibility(View.GONE);
                holder.textView_price.setVisibility(View.VISIBLE);
                holder.result_text.setVisibility(View.GONE);
                holder.imageView_goods_zz.setVisibility(View.GONE);


            } else {
                // A non-empty activity name takes the price's place as flag text, together with
                // the result text and the image overlay.
                holder.tv_yishouqing_flag.setText(mGoods.getActivityName());
                holder.tv_yishouqing_flag.setVisibility(View.VISIBLE);
                holder.result_text.setVisibility(View.VISIBLE);
                holder.imageView_goods_zz.setVisibility(View.VISIBLE);
                holder.textView_price.setVisibility(View.GONE);

            }

        } else {
            holder.textView_price.setVisibility(View.VISIBLE);
            holder.tv_yishouqing_flag.setVisibility(View.GONE);
            holder.result_text.setVisibility(View.GONE);
            holder.imageView_goods_zz.setVisibility(View.GONE);
        }
        // All rows share one listener, which tells rows apart by the position stored under the
        // view's own id as tag key, for example getTag(R.id.result_text).
        holder.result_text.setOnClickListener(listener);
        holder.result_text.setTag(R.id.result_text, i);
        holder.all_delete_car.setOnClickListener(listener);
        holder.all_delete_car.setTag(R.id.all_delete_car, i);
        holder.mName.setText(mGoods.getGoods_name());
        // The font is loaded from assets on each bind and applied to both the price and the
        // discount text.
        Typeface fontFace = Typeface.createFromAsset(context.getAssets(), "fonts/dinalternatebold.ttf");
        holder.textView_price.setText("￥" + mGoods.getPh_price());
        holder.textView_price.setTypeface(fontFace);
        holder.textView_down_price_value.setTypeface(fontFace);
        mImageLoader.displayImage(mGoods.getGoods_images(), holder.imageView_goods);
        holder.imageView_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The report is sent after the first page-id save but before saveMdTypeAndValue
                // stores this goods id, so it carries the tracking value from before this tap.
                LogUtils.savePreviousPageId(context, "A_ShopCart", false, false);
                HttpClubUtils.UserbehaviorpathAddData(mAppContext, true, "2",
                        LogUtils.getPreviousPageId(context, true, false),
                        LogUtils.getPreviousPageId(context, false, false),
                        LogUtils.getPreviousPageId(context, false, true),
                        LogUtils.getMdTypeAndValue(context), "2",
                        mGoods.getGoodsid());
                LogUtils.saveMdTypeAndValue(context, mGoods.getGoodsid());
                LogUtils.savePreviousPageId(context, "A_ShopCart", false, true);
                // DetailActivity receives the goods id under the key ShoppingCart, plus
                // fromactivity 2.
                Intent intent = new Intent(context, DetailActivity.class);
                Bundle bundle = new Bundle();

                bundle.putString("ShoppingCart", mGoods.getGoodsid());
                bundle.putInt("fromactivity", 2);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        //根据isSelected来设置checkbox的选中状况
        if (isSelected.get(i) == false) {
            // isSelected.get(i) is unboxed, so the map must hold a key for this position; initDate
            // provides one for every index of the current list.
            holder.imageView_checked.setImageResource(R.drawable.common_icon_unselected);
        } else {
            holder.imageView_checked.setImageResource(R.drawable.common_icon_selected_write);
        }
        // A non-empty discount message shows the discount strip and puts the store name in the
        // first name view, in either section.
        if (null != mGoods.getDiscountMessage() && !mGoods.getDiscountMessage().equals("")) {
            holder.down_price_all.setVisibility(View.VISIBLE);
            holder.textView_down_price_value.setText(mGoods.getDiscountMessage());
            if (null != mGoods.getStoreName() && !mGoods.getStoreName().equals("")) {
                holder.maijia_info_name1.setVisibility(View.GONE);
                holder.maijia_info_name.setVisibility(View.VISIBLE);
                holder.maijia_info_name.setText(mGoods.getStoreName());
            } else {
                holder.maijia_info_name.setVisibility(View.GONE);
                holder.maijia_info_name1.setVisibility(View.GONE);
            }
        } else {
            // Without a discount, rows from okSum on hide all store info, while earlier rows show
            // the store name in the second name view when it is present.
            if (i >= okSum) {
                holder.down_price_all.setVisibility(View.GONE);
                holder.maijia_info_name.setVisibility(View.GONE);
                holder.maijia_info_name1.setVisibility(View.GONE);
            } else {
                holder.down_price_all.setVisibility(View.GONE);
                holder.maijia_info_name.setVisibility(View.GONE);
                if (null != mGoods.getStoreName() && !mGoods.getStoreName().equals("")) {
                    holder.maijia_info_name1.setVisibility(View.VISIBLE);
                    holder.maijia_info_name1.setText(mGoods.getStoreName());
                } else {
                    holder.maijia_info_name1.setVisibility(View.GONE);
                }


            }
        }
        return view;
    }

    /**
     * Caches the row views found once at inflation; the private fields stay reachable from the
     * enclosing adapter.
     */
    public static class ViewHolder {
        public TextView mName;  //商品名
        public TextView textView_price;//商品价格
        public TextView result_text;
        public ImageView imageView_goods;//商品图片
        public ImageView imageView_goods_zz;
        public ImageView imageView_checked;//复选框
        private RelativeLayout all_delete_car;
        public TextView tv_yishouqing_flag;//已售清
        public RelativeLayout mOkBuyFlag;
        private RelativeLayout down_price_all;
        private TextView textView_down_price_value;
        private TextView maijia_info_name;
        private TextView maijia_info_name1;
    }

    //用来记录checkbox的选中状态
    private HashMap<Integer, Boolean> isSelected;

    /**
     * Returns the live map itself, so a caller's change shows up on the next bind of that position
     * until a refresh discards it.
     */
    public HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

}
