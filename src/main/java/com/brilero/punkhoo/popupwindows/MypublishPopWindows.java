/*
 * Shows a drop-down menu 120 by 160 dp under a parent view, with four rows. Three rows start
 * activities directly from the given context: an image viewer given img_id 1, a search screen and
 * a batch screen. The fourth row delegates to the caller's listener. None of the handlers dismiss
 * the menu, so it stays open after an activity starts unless something else closes it.
 */
package com.brilero.punkhoo.popupwindows;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.MyPublishDeleteAllActivity;
import com.brilero.punkhoo.activity.PublishSearchActivity;
import com.brilero.punkhoo.photo.PhotoImageActivity;
import com.brilero.punkhoo.tools.DensityUtils;

public class MypublishPopWindows extends PopupWindow {

    public MypublishPopWindows(final Context mContext, View parent, View.OnClickListener xieyiAllListener) {
        //加载布局
        View view = View.inflate(mContext, R.layout.mypublish_dialog, null);
        //设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(DensityUtils.dp2px(mContext, 120)); // 设置好弹窗的宽
        //设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(DensityUtils.dp2px(mContext, 160)); // 设置好弹窗的高
        //设置透明背景
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setOutsideTouchable(true); // 不设置这个 ，按弹窗区域以外的地方 popWindow不消失的
        this.setContentView(view); // 设置好布局view
        this.setFocusable(true);
        // The offsets of 220 and 30 are raw pixels, not converted through DensityUtils like the
        // width and height.
        this.showAsDropDown(parent, 220, 30);
        RelativeLayout xieyi_all = (RelativeLayout) view.findViewById(R.id.xieyi_all);
        RelativeLayout chazhao = (RelativeLayout) view.findViewById(R.id.chazhao);
        RelativeLayout piliangxiajia = (RelativeLayout) view.findViewById(R.id.piliangxiajia);
        RelativeLayout piliangcaliang = (RelativeLayout) view.findViewById(R.id.piliangcaliang);
        //添加按键事件监听
        xieyi_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PhotoImageActivity.class);
                Bundle bundle = new Bundle();
                // The Bundle carries only the int key img_id with the value 1.
                bundle.putInt("img_id", 1);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        chazhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PublishSearchActivity.class);
                // Starts the search screen with no extras.
                mContext.startActivity(intent);

            }
        });
        piliangxiajia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyPublishDeleteAllActivity.class);
                mContext.startActivity(intent);
            }
        });
        // Only this row depends on the caller. The listener receives the tapped RelativeLayout as
        // its view.
        piliangcaliang.setOnClickListener(xieyiAllListener);
    }

}
