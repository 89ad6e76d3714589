/*
 * Adapts a list of key-value maps into four kinds of rows on a detail screen, picking each row's
 * kind from the map's "type" entry. Type 0 is an empty placeholder view, types 1 and 2 show a
 * user's avatar with either a message or a goods picture, and type 3 is a header with an image
 * carousel, attribute rows and page dots. getView first creates or reuses the row view with a
 * matching holder, then binds the row's map and attaches click handlers that open other screens.
 * The carousel state lives in the adapter fields dotViewsList and list_head. Each type-3 bind
 * replaces these fields, and the page-change listener then reads them.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.DetailActivity;
import com.brilero.punkhoo.activity.userstore.UserStoreActivity;
import com.brilero.punkhoo.tools.DensityUtils;
import com.brilero.punkhoo.view.AutoScrollViewPager;
import com.brilero.punkhoo.view.CircularImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class FindDetailAdapter extends BaseAdapter {

    //用来导入布局
    private Context context;
    // 数据集合
    private ArrayList<HashMap<String, Object>> list;
    /**
     * Shared image loader instance; avatars are loaded with display options 1 and goods pictures
     * with options 0, both fetched from the application object.
     */
    private ImageLoader loader;
    //设置图片加载器
    private AppContext mAppContext;

    /**
     * The context must belong to an application whose application object is AppContext, because
     * the cast here fails otherwise; the list is kept by reference, so changes to it show after
     * the next data refresh.
     */
    public FindDetailAdapter(ArrayList<HashMap<String, Object>> list, Context context) {
        this.list = list;
        this.context = context;
        loader = ImageLoader.getInstance();
        mAppContext = (AppContext) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        // One row per map, including type-0 placeholder rows.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable when the list is reordered.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Declares four view types so that ListView recycles a view only into a row of the same
        // type; every "type" value must therefore be 0, 1, 2 or 3.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the "type" entry through toString and parses it, so the entry may be a String or a
        // number. For example, "2" gives view type 2.
        return Integer.parseInt(list.get(position).get("type").toString());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder that matches this row's type is filled; the other two stay null and are
        // never touched for this row.
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        ViewHolder3 holder3 = null;
        int type = getItemViewType(position);
        // 只要滚动时就会调用
        if (convertView == null) {
            // A new view is built for the row's type, and the holder's widget lookups happen once
            // here, not on every bind.
            switch (type) {
                case 0:
                    // Type 0 gets a bare empty View with no tag, so nothing is bound to it later.
                    convertView = new View(context);

                    break;
                case 1:// ===================================================================================

                    holder1 = new ViewHolder1();
                    // 动态填充
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.item_finddetail_1, null);
                    // 找控件,设置给holder
                    holder1.head_iv = (CircularImage) convertView.findViewById(R.id.img_headpic);
                    holder1.name = (TextView) convertView.findViewById(R.id.name);
                    holder1.message = (TextView) convertView.findViewById(R.id.message);
                    // View设置tag
                    convertView.setTag(holder1);
                    break;
                case 2:// ===================================================================================
                    holder2 = new ViewHolder2();
                    // 动态填充
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.item_finddetail_2, null);
                    // 找控件,设置给holder
                    holder2.head_iv = (CircularImage) convertView.findViewById(R.id.img_headpic);
                    holder2.name = (TextView) convertView.findViewById(R.id.name);
                    holder2.iv = (ImageView) convertView.findViewById(R.id.iv);
                    holder2.title = (TextView) convertView.findViewById(R.id.title);
                    holder2.ll = (LinearLayout) convertView.findViewById(R.id.ll);
                    // View设置tag
                    convertView.setTag(holder2);
                    break;
                case 3:// =============================================================================================
                    holder3 = new ViewHolder3();
                    // 动态填充
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.my_find_head, null);
                    // 找控件,设置给holder
                    holder3.iv_head = (CircularImage) convertView.findViewById(R.id.img_headpic);
                    holder3.name = (TextView) convertView.findViewById(R.id.name);
                    holder3.time = (TextView) convertView.findViewById(R.id.time);
                    holder3.title = (TextView) convertView.findViewById(R.id.tv_title);
                    holder3.mAutoScrollViewPager = (AutoScrollViewPager) convertView.findViewById(R.id.autoScrollViewPager);
                    holder3.ll_brand = (LinearLayout) convertView.findViewById(R.id.ll_brand);
                    holder3.ll_cate = (LinearLayout) convertView.findViewById(R.id.ll_cate);
                    holder3.ll_chengse = (LinearLayout) convertView.findViewById(R.id.ll_chengse);
                    holder3.ll_qita = (LinearLayout) convertView.findViewById(R.id.ll_qita);
                    holder3.tv_brand = (TextView) convertView.findViewById(R.id.brand);
                    holder3.tv_cate = (TextView) convertView.findViewById(R.id.cate);
                    holder3.tv_chengse = (TextView) convertView.findViewById(R.id.chengse);
                    holder3.tv_qita = (TextView) convertView.findViewById(R.id.qita);
                    holder3.mDotLinearLayout = (LinearLayout) convertView.findViewById(R.id.ll_dot);
                    // View设置tag
                    convertView.setTag(holder3);
                    break;
            }
        } else {// 有的话,复用
            // A recycled view always has the same type as this row, so its tag can be cast to the
            // matching holder.
            switch (type) {
                case 0:

                    break;
                case 1:
                    holder1 = (ViewHolder1) convertView.getTag();
                    break;
                case 2:

                    holder2 = (ViewHolder2) convertView.getTag();
                    break;
                case 3:
                    holder3 = (ViewHolder3) convertView.getTag();
                    break;
            }
        }
        // Declared final so that the click listeners below capture this row's own map.
        final HashMap<String, Object> map = list.get(position);
        // 设置数据
        switch (type) {
            case 0:

                break;
            case 1:

                loader.displayImage(map.get("user_head_pic").toString(), holder1.head_iv, mAppContext.getOptions(1));
                holder1.name.setText(map.get("username").toString());
                holder1.message.setText(map.get("content").toString());
                // The listener is set again on every bind, so a recycled view always opens the
                // store of the user now shown in it, taken from "from_userid".
                holder1.head_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转个人店铺
                        Intent intent = new Intent(context, UserStoreActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("userid", map.get("from_userid").toString());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                break;
            case 2:
                //设置图片
                loader.displayImage(map.get("user_head_pic").toString(), holder2.head_iv, mAppContext.getOptions(1));
                holder2.name.setText(map.get("username").toString());
                // The goods picture uses display options 0, while the avatar above uses options 1.
                loader.displayImage(map.get("goods_images").toString(), holder2.iv, mAppContext.getOptions(0));
                holder2.title.setText(map.get("goods_name").toString());
                // A tap on the row body opens DetailActivity with the goods "id" and fromactivity
                // 15, which marks where the detail screen was opened from.
                holder2.ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context, DetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", map.get("id").toString());
                        bundle.putInt("fromactivity", 15);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                holder2.head_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转个人店铺
                        Intent intent = new Intent(context, UserStoreActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("userid", map.get("from_userid").toString());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                break;
            case 3:
                //设置滴点容器
                list_head = (ArrayList<String>) map.get("imgs");
                dotViewsList = new ArrayList<View>();
                // A new listener is attached on each bind; it changes no state of its own beyond
                // its current page and reads the adapter fields.
                holder3.mAutoScrollViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
                holder3.mAutoScrollViewPager.setInterval(2000);
                holder3.mAutoScrollViewPager.startAutoScroll();
                //填充图片
                loader.displayImage(map.get("u_head").toString() , holder3.iv_head, mAppContext.getOptions(1));
                holder3.name.setText(map.get("name").toString());
                holder3.time.setText(map.get("time").toString());
                holder3.title.setText(map.get("goods_name").toString());
                // Each of the four attribute rows is shown with its text only when the value is
                // non-empty; otherwise the whole row is hidden. For example, an empty "cate" hides
                // ll_cate, which keeps a recycled header from showing an old category.
                String brand=map.get("brand").toString();
                String cate=map.get("cate").toString();
                String chengse=map.get("chengse").toString();
                String qita=map.get("qita").toString();

                if (brand!=null&&!"".equals(brand)){
                    holder3.ll_brand.setVisibility(View.VISIBLE);
                    holder3.tv_brand.setText(brand);
                }else {
                    holder3.ll_brand.setVisibility(View.GONE);
                }

                if (cate!=null&&!"".equals(cate)){
                    holder3.ll_cate.setVisibility(View.VISIBLE);
                    holder3.tv_cate.setText(cate);
                }else {
                    holder3.ll_cate.setVisibility(View.GONE);
                }

                if (chengse!=null&&!"".equals(chengse)){
                    holder3.ll_chengse.setVisibility(View.VISIBLE);
                    holder3.tv_chengse.setText(chengse);
                }else {
                    holder3.ll_chengse.setVisibility(View.GONE);
                }

                if (qita!=null&&!"".equals(qita)){
                    holder3.ll_qita.setVisibility(View.VISIBLE);
                    holder3.tv_qita.setText(qita);
                }else {
                    holder3.ll_qita.setVisibility(View.GONE);
                }


                // The pager adapter is built from the same image list that sets the number of
                // dots.
                StoreAdapter adapter = new StoreAdapter(context,list_head ,1);
                // Clearing the dot container and the dot list first keeps one dot per image, even
                // when this header view is bound again.
                holder3.mDotLinearLayout.removeAllViews();
                dotViewsList.clear();

                // Dot 0 starts with the "dot" drawable and the rest with "dot_blue", which matches
                // what onPageSelected sets for page 0. For example, three images give the
                // backgrounds dot, dot_blue and dot_blue.
                for (int i = 0; i < list_head.size(); i++) {
                    View dotView = new View(context);
                    if (i == 0) {
                        dotView.setBackgroundResource(R.drawable.dot);
                    } else {
                        dotView.setBackgroundResource(R.drawable.dot_blue);
                    }
                    //动态添加dot
                    holder3.mDotLinearLayout.addView(dotView);
                    //获得dot的参数,去设置宽高,和左右的边距
                    LinearLayout.LayoutParams dotLayoutParams = (LinearLayout.LayoutParams) dotView
                            .getLayoutParams();
                    //注意哦, 设置数值的时候, 不能直接用整型, 否则机器的分辨率不同, 那么dot的大小也会随着改变
                    dotLayoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.dp_8);
                    dotLayoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.dp_8);
                    // The view is added before its params are read, because addView gives it
                    // default LinearLayout params; casting them fails if the view has none. The
                    // size comes from the dp_8 dimension resource, and each side margin is 3dp
                    // converted to pixels.
                    dotLayoutParams.leftMargin = DensityUtils.dp2px(context,3);
                    dotLayoutParams.rightMargin = DensityUtils.dp2px(context,3);
                    // Keeps the dot views in page order, so onPageSelected can index them by page
                    // number.
                    dotViewsList.add(dotView);
                }
                // 设置适配器
                holder3.mAutoScrollViewPager.setAdapter(adapter);
                break;
        }
        // 返回复用的view
        return convertView;
    }
    /**
     * Holder for type-1 message rows: avatar, name and message text.
     */
    class ViewHolder1 {
        CircularImage head_iv;
        TextView name;
        TextView message;
    }

    /**
     * Holder for type-2 goods rows: avatar, name, goods image and title, plus the layout that
     * opens the goods detail screen when tapped.
     */
    class ViewHolder2 {
        CircularImage head_iv;
        TextView name;
        ImageView iv;
        TextView title;
        LinearLayout ll;
    }

    /**
     * Holder for the type-3 header row.
     */
    class ViewHolder3 {
        CircularImage iv_head;
        TextView name;
        TextView time;
        TextView title;
        //商品筛选条件
        LinearLayout ll_brand;
        LinearLayout ll_cate;
        LinearLayout ll_chengse;
        LinearLayout ll_qita;
        TextView tv_brand;
        TextView tv_cate;
        TextView tv_chengse;
        TextView tv_qita;
        //轮播图用
        LinearLayout mDotLinearLayout;
        AutoScrollViewPager mAutoScrollViewPager;
    }
    //滴点相关操作 *****************************************************************************************

    //用来存储滴点的集合
    private ArrayList<View> dotViewsList;
    //图片地址的集合
    private ArrayList<String> list_head;

    private void initDot() {


    }

    /**
     * Moves the highlighted dot to follow the carousel; it depends on dotViewsList and list_head
     * having been filled by the last type-3 bind.
     */
    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        //当前轮播页
        private int cuttentItem;

        /**
         * 此方法是在状态改变的时候调用
         * 其中state这个参数
         * 有三种状态（0，1，2）
         * state==1的时辰默示正在滑动
         * state==2的时辰默示滑动完毕了
         * state==0的时辰默示什么都没做。
         */
        @Override
        public void onPageScrollStateChanged(int state) {
        }


        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // 轮播图加载完成后, 会调用这里, 而轮播图每滚动一页, 也会调用这里
            //当前item
            if (list_head == null || list_head.size()<=0) {
                return;
            }
            // Takes the page modulo the image count so that positions past the last image map back
            // onto a dot. For example, position 7 with 3 images gives dot 1.
            cuttentItem = position % list_head.size();
            //判断滑到滴点的位置
            for (int i = 0; i < dotViewsList.size(); i++) {
                // Sets exactly one dot to "dot" and every other dot to "dot_blue", which clears
                // the highlight from the previous page.
                if (i == cuttentItem) {
                    dotViewsList.get(cuttentItem).setBackgroundResource(R.drawable.dot);
                } else {
                    dotViewsList.get(i).setBackgroundResource(R.drawable.dot_blue);
                }
            }

        }
    }

}
