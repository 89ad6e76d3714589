/*
 * Shows seller rows from item_seller with the seller's name, fan count and goods count after fixed
 * labels, plus a round avatar loaded through the shared Universal Image Loader. A row inflated
 * once keeps its views in a ViewHolder tag, so later binds only set text and start an image load.
 * The seller list is held by reference and read directly by getCount, getItem and getView.
 */
package com.brilero.punkhoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.Seller;
import com.brilero.punkhoo.view.CircularImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TalentHotAttentionAdapter extends BaseAdapter {

    private Context context;

    private List<Seller> list;

    private AppContext mAppContext;

    public ImageLoader mImageLoader;

    /**
     * The application context is cast to AppContext to reach its image display options; a
     * different application class throws ClassCastException.
     */
    public TalentHotAttentionAdapter(Context context, List<Seller> list) {
        this.context = context;
        this.list = list;
        this.mImageLoader = ImageLoader.getInstance();
        mAppContext = (AppContext) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Seller getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null root, so the row's layout params come from the list when it is
            // attached.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_seller, null);
            holder.mViewName = (TextView) convertView
                    .findViewById(R.id.textView_seller_name);
            holder.mViewFans = (TextView) convertView
                    .findViewById(R.id.textView_fans);
            holder.mViewBaby = (TextView) convertView
                    .findViewById(R.id.textView_baby);
            holder.mViewCare = (TextView) convertView
                    .findViewById(R.id.textView_call);
            holder.mImageHeadPic = (CircularImage) convertView.findViewById(R.id.seller_headpic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        Seller seller = getItem(position);
        holder.mViewName.setText(seller.getU_name());
        // The count is appended after the label and three spaces; a getFuns value of 12 gives the
        // label, three spaces, then 12. A null value is shown as the text null by string
        // concatenation.
        holder.mViewFans.setText("粉丝   " + seller.getFuns());
        holder.mViewBaby.setText("宝贝   " + seller.getGoodsnums());
        // Uses option set 1, unlike the 0 that the order and image adapters pass.
        mImageLoader.displayImage(seller.getU_head(), holder.mImageHeadPic, mAppContext.getOptions(1));
        return convertView;
    }

    class ViewHolder {
        /**
         * 用户名
         * @Variable mViewName
         */
        public TextView mViewName;
        /**
         * 粉丝数
         * @Variable TextView
         */
        public TextView mViewFans;
        /**
         * 宝贝数
         * @Variable TextView
         */
        public TextView mViewBaby;
        /**
         * 头像
         * @Variable CircularImage
         */
        public CircularImage mImageHeadPic;
        /**
         * 关注
         * @Variable TextView
         */
        public TextView mViewCare;

    }
}
