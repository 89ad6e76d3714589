/*
 * Shows a full-screen bottom sheet with camera, photo, cancel and delete buttons as soon as it is
 * constructed. The whole view fades in while the inner panel slides up from the bottom. All four
 * buttons share one listener, so the caller must tell them apart by view id. dealtype decides
 * whether the delete row is visible. Any exception thrown during setup is caught and ignored, so
 * the caller never sees a failure.
 */
package com.brilero.punkhoo.popupwindows;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.brilero.punkhoo.R;

public class InformPopuWindows extends PopupWindow {
    public InformPopuWindows(final Context mContext, View parent, View.OnClickListener itemsOnClick, int dealtype) {
        try {
            final View view = View.inflate(mContext, R.layout.item_inform_popupwindows, null);
            Animation fadeInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fade_ins);
            view.startAnimation(fadeInAnimation);
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            LinearLayout ll_del = (LinearLayout)view.findViewById(R.id.ll_del);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // An empty BitmapDrawable background is what lets setOutsideTouchable take effect, so
            // touching outside closes the window.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            // With MATCH_PARENT size, Gravity.BOTTOM and zero offsets, the window covers the
            // parent's whole window. The slide-in animation is what makes it look like a bottom
            // sheet.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            Button bt4 = (Button) view
                    .findViewById(R.id.item_popupwindows_del);

            // 0 隐藏删除项，1 显示删除项
            if(dealtype==0){
                ll_del.setVisibility(View.GONE);
            }else if (dealtype==1){
                ll_del.setVisibility(View.VISIBLE);
            }

            // 设置按钮监听
            bt1.setOnClickListener(itemsOnClick);
            bt2.setOnClickListener(itemsOnClick);
            bt3.setOnClickListener(itemsOnClick);
            // The delete button gets the shared listener even when its row is hidden, but a GONE
            // row cannot be tapped.
            bt4.setOnClickListener(itemsOnClick);
        } catch (Exception e) {

        }
    }

}
