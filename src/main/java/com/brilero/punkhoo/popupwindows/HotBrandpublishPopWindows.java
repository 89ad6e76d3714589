/*
 * Builds and immediately shows a small drop-down menu of fixed dp size under a parent view, then
 * hands each of its three rows to a click listener supplied by the caller. The constructor does
 * all the work, so creating an instance is what displays the window.
 */
package com.brilero.punkhoo.popupwindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.tools.DensityUtils;

public class HotBrandpublishPopWindows extends PopupWindow {

    public HotBrandpublishPopWindows(Context mContext, View parent,
                                     View.OnClickListener jiandingListener,
                                     View.OnClickListener qiecuoListener,
                                     View.OnClickListener fenxiangListener) {
        //加载布局
        View view = View.inflate(mContext,R.layout.brandpublish, null);
        //设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(DensityUtils.dp2px(mContext,120)); // 设置好弹窗的宽
        //设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(DensityUtils.dp2px(mContext,106)); // 设置好弹窗的高
        //设置透明背景
        this.setBackgroundDrawable(new ColorDrawable(0));
        // Works together with the transparent background set just above, so a touch outside the
        // menu closes it.
        this.setOutsideTouchable(true); // 不设置这个 ，按弹窗区域以外的地方 popWindow不消失的
        this.setContentView(view); // 设置好布局view
        this.setFocusable(true);
        // The window is shown before the row listeners are attached. The offsets are raw pixels,
        // unlike the dp-converted size, so -300 moves the menu left of the anchor's left edge by a
        // different visual amount on each screen density.
        this.showAsDropDown(parent,-300,0);
        RelativeLayout jianding = (RelativeLayout) view.findViewById(R.id.jianding);
        RelativeLayout qiecuo = (RelativeLayout) view.findViewById(R.id.qiecuo);
        RelativeLayout fenxiang = (RelativeLayout) view.findViewById(R.id.fenxiang);


        //添加按键事件监听
        jianding.setOnClickListener(jiandingListener);
        qiecuo.setOnClickListener(qiecuoListener);
        fenxiang.setOnClickListener(fenxiangListener);



    }
}
