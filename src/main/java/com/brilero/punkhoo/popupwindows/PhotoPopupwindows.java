/*
 * Shows a full-screen bottom sheet with camera, photo and cancel buttons as soon as it is
 * constructed. Only the camera button uses the caller's listener. The photo button itself opens
 * TestPicActivity, passing tag as the "activity" extra, and then dismisses the window. Cancel only
 * dismisses. Setup exceptions are caught and printed, so the caller never receives them.
 */
package com.brilero.punkhoo.popupwindows;

import android.content.Context;
import android.content.Intent;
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
import com.brilero.punkhoo.photo.TestPicActivity;

public class PhotoPopupwindows extends PopupWindow {

    public PhotoPopupwindows(final Context mContext, View parent, final String tag, View.OnClickListener itemsOnClick) {

        try {
            final View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            Animation fadeInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fade_ins);
            view.startAnimation(fadeInAnimation);
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // The empty BitmapDrawable background is needed for outside touches to close the
            // window.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            // MATCH_PARENT size plus bottom gravity makes the window cover the parent's window,
            // while the panel animation slides the buttons up from below.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            // 设置按钮监听
            bt1.setOnClickListener(itemsOnClick);
            bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, TestPicActivity.class);
                    // tag is passed through unchanged. A null tag stores a null string extra.
                    intent.putExtra("activity", tag);
                    mContext.startActivity(intent);
                    // dismiss() here belongs to this PopupWindow, because the anonymous listener
                    // is nested inside it. The activity is started first and the window is closed
                    // afterwards.
                    dismiss();

                }
            });
            // 取消按钮
            bt3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
