/*
 * Builds the view of one DanmuEntity for the barrage library's XAdapter. A recycled view is reused
 * through a ViewHolder kept in its tag. Each call rebinds name, text, colour and portrait, since
 * the view may have shown another barrage before.
 */
package com.brilero.punkhoo.rongclub.room.danmu;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.view.CircularImage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orzangleli.xdanmuku.XAdapter;

/**
 * Makes the view of one barrage: the sender's portrait, name and text on a rounded dark strip.
 * Type 1 barrages are drawn in the highlight colour, the others in white.
 */
public class DanmuAdapter extends XAdapter<DanmuEntity> {

    private final Context context;
    private final ImageLoader imageLoader = ImageLoader.getInstance();

    public DanmuAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(DanmuEntity entity, View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            // With a null root, the item's root layout_ attributes are not applied here; the
            // barrage container sets the layout when it adds the view.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_danmu, null);
            holder = new ViewHolder();
            holder.portrait = (CircularImage) convertView.findViewById(R.id.danmu_portrait);
            holder.name = (TextView) convertView.findViewById(R.id.danmu_name);
            holder.content = (TextView) convertView.findViewById(R.id.danmu_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null name or text becomes an empty string, so a recycled view never keeps the previous
        // barrage's words.
        holder.name.setText(entity.getName() == null ? "" : entity.getName());
        holder.content.setText(entity.getContent() == null ? "" : entity.getContent());
        // The colour is set in both cases, so a reused view that showed a type 1 barrage turns
        // back to white.
        holder.content.setTextColor(entity.getType() == 1 ? Color.parseColor("#FFD133") : Color.WHITE);
        Uri portrait = entity.getPortrait();
        // An empty or missing portrait shows the default drawable. An android.resource address
        // goes straight to the image view, and any other address is loaded by ImageLoader.
        if (portrait == null || portrait.toString().isEmpty()) {
            holder.portrait.setImageResource(R.drawable.all);
        } else if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(portrait.getScheme())) {
            holder.portrait.setImageURI(portrait);
        } else {
            imageLoader.displayImage(portrait.toString(), holder.portrait);
        }
        return convertView;
    }

    static class ViewHolder {
        CircularImage portrait;
        TextView name;
        TextView content;
    }
}
