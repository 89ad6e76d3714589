/*
 * Adapter for the photo slots shown when posting a live stream, with one Menu per slot holding an
 * image URL and a label. A filled slot loads its URL through the shared ImageLoader. An empty slot
 * shows a placeholder background picked from the type keyword and the slot position, plus an add
 * icon. Every slot's upload area reports clicks to the one listener passed in, which can read the
 * slot position from the tag stored under R.id.upload_photo.
 */
package com.brilero.punkhoo.rongclub.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.bean.Menu;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 极速发直播-照片适配器
 */
public class LiveCommitPhotoAdapter extends BaseAdapter {
    private Context context;
    private List<Menu> list;
    /**
     * Matched with contains() against fixed category keywords in getView, and a type matching none
     * of them gets no placeholder backgrounds.
     */
    private String type = "";
    private View.OnClickListener listener;
    private ImageLoader imageLoader;
    private AppContext appContext;

    public LiveCommitPhotoAdapter(Context context, List<Menu> list, String type, View.OnClickListener listener) {
        this.context = context;
        this.list = list;
        this.type = type;
        this.listener = listener;
        this.imageLoader = ImageLoader.getInstance();
        // The cast requires the application object to be an AppContext, or construction throws
        // ClassCastException.
        this.appContext = (AppContext) context.getApplicationContext();
    }

    /**
     * 数目
     */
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;

        // A recycled row keeps its ViewHolder in the view tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the layout params of the item's root are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_live_commit_photo, null);
            holder.mustbe_rela = (RelativeLayout) view.findViewById(R.id.mustbe_rela);
            holder.upload_photo = (RelativeLayout) view.findViewById(R.id.upload_photo);
            holder.live_commit_photo_bottom_icon = (ImageView) view.findViewById(R.id.live_commit_photo_bottom_icon);
            holder.live_commit_photo_logo_text = (TextView) view.findViewById(R.id.live_commit_photo_logo_text);
            holder.photo_add_icon = (ImageView) view.findViewById(R.id.photo_add_icon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // Listener and tag are set on each bind, so a recycled view reports the position it shows
        // now, not the one it was inflated for.
        holder.upload_photo.setOnClickListener(listener);
        holder.upload_photo.setTag(R.id.upload_photo, position);

        // getImage must not return null; an empty string marks a slot with no photo yet.
        if (!list.get(position).getImage().equals("")) {
            imageLoader.displayImage(list.get(position).getImage(), holder.live_commit_photo_bottom_icon);
        } else {
            // Cancelling the pending load keeps an earlier load for a recycled view from landing
            // on this empty slot, then the old bitmap is cleared.
            imageLoader.cancelDisplayTask(holder.live_commit_photo_bottom_icon);
            holder.live_commit_photo_bottom_icon.setImageDrawable(null);
            // Positions 0 to 2 show mustbe_rela and positions 3 and 4 hide it, each with its own
            // lv_ background. For position 5 or higher nothing here runs, so a recycled view keeps
            // its previous background and visibility.
            if (type.contains("包袋") || type.contains("箱包")) {
                if (position == 0) {
                    holder.mustbe_rela.setVisibility(View.VISIBLE);
                    holder.live_commit_photo_bottom_icon.setBackgroundResource(R.drawable.lv_1);
                } else if (position == 1) {
                    holder.mustbe_rela.setVisibility(View.VISIBLE);
                    holder.live_commit_photo_bottom_icon.setBackgroundResource(R.drawable.lv_2);
                } else if (position == 2) {
                    holder.mustbe_rela.setVisibility(View.VISIBLE);
                    holder.live_commit_photo_bottom_icon.setBackgroundResource(R.drawable.lv_3);
                } else if (position == 3) {
                    holder.mustbe_rela.setVisibility(View.GONE);
                    holder.live_commit_photo_bottom_icon.setBackgroundResource(R.drawable.lv_4);
                } else if (position == 4) {
                    holder.mustbe_rela.setVisibility(View.GONE);
                    holder.live_commit_photo_bottom_icon.setBackgroundResource(R.drawable.lv_5);
                }
            } else if (type.contains("腕表")) {
                if (position == 0) {
                    holder.mustbe_rela.setVisibility(View.VISIBLE);
                    holder.live_commit_photo_bottom_icon.setBackgroundResource(R.drawable.mask_1);
                } else if (position == 1) {
                    holder.mustbe_rela.setVisibility(View.VISIBLE);
                    holder.live_commit_photo_bottom_icon.setBackgroundResource(R.drawable.mask_2);
                } else if (position == 2) {
                    holder.mustbe_rela.setVisibility(View.VISIBLE);
                    holder.live_commit_photo_bottom_icon.setBackgroundResource(R.drawable.mask_3);
                } else if (position == 3) {
                    holder.mustbe_rela.setVisibility(View.GONE);
                    holder.live_commit_photo_bottom_icon.setBackgroundResource(R.drawable.mask_4);
                } else if (position == 4) {
                    holder.mustbe_rela.setVisibility(View.GONE);
                    holder.live_commit_photo_bottom_icon.setBackgroundResource(R.drawable.mask_5);
                }
            }
        }

        // The add icon appears only on empty slots, e.g. a slot with image "" shows it and one
        // with a URL hides it.
        if (list.get(position).getImage().equals("")) {
            holder.photo_add_icon.setVisibility(View.VISIBLE);
        } else {
            holder.photo_add_icon.setVisibility(View.GONE);
        }
        // The label is set whether the slot is filled or not.
        holder.live_commit_photo_logo_text.setText(list.get(position).getName());

        return view;
    }

    /**
     * ViewHolder
     */
    class ViewHolder {
        RelativeLayout mustbe_rela;
        RelativeLayout upload_photo;
        ImageView live_commit_photo_bottom_icon;
        TextView live_commit_photo_logo_text;
        ImageView photo_add_icon;
    }
}
