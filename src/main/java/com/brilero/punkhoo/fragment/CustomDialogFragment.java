/*
 * Shows a frameless dialog with camera, album and cancel buttons that forward to the host
 * BaseActivity's doPositiveClick, doNegativeClick and doCancelClick. Releasing a touch above the
 * popup layout dismisses it, and onStart widens the window to DensityUtils.getWidth while keeping
 * its height.
 */
package com.brilero.punkhoo.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.tools.DensityUtils;

public class CustomDialogFragment extends DialogFragment {
	public static CustomDialogFragment newInstance(String title) {
		return new CustomDialogFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


		// A tap outside the dialog window closes it.
		getDialog().setCanceledOnTouchOutside(true);

		View v = inflater.inflate(R.layout.item_popupwindows,
				container);

		Button camera = (Button) v.findViewById(R.id.item_popupwindows_camera);
		Button photo = (Button) v.findViewById(R.id.item_popupwindows_Photo);
		Button diss = (Button) v.findViewById(R.id.item_popupwindows_cancel);

		camera.setOnClickListener(new OnClickListener() {

			// Each button casts the host to BaseActivity, so any other host throws
			// ClassCastException; the buttons do not dismiss the dialog themselves.
			public void onClick(View v) {
				((BaseActivity) getActivity()).doPositiveClick();
			}
		});// 拍照
		photo.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				((BaseActivity) getActivity()).doNegativeClick();

			}
		});// 相册选取
		diss.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				((BaseActivity) getActivity()).doCancelClick();
			}
		});// 取消
		v.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// Top of the popup layout in this view's coordinates, the same frame as
				// event.getY(); e.g. top 800 and a release at y 300 dismisses, at 900 it does not.
				int height = v.findViewById(R.id.ll_popup).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Consumes every touch on the root view, whether or not it dismisses.
				return true;
			}
		});

		Window dialogWindow = getDialog().getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		getDialog().getWindow().setAttributes(lp);

		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The window exists by onStart, so its width can be set here; height keeps its current
		// value.
		getDialog().getWindow().setLayout(DensityUtils.getWidth(getActivity()), getDialog().getWindow().getAttributes().height);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStyle must run before the dialog is created, hence in onCreate.
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyDialog); // 无边框样式
	}
}
