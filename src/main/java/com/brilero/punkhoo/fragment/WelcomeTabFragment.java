/*
 * Builds one page of a welcome pager: it inflates a shared layout and picks a background drawable
 * from the "type" argument. On the fifth page it also wires the text view, so a tap opens
 * MainActivity and closes the hosting activity.
 */
package com.brilero.punkhoo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.MainActivity;
import com.brilero.punkhoo.base.BaseFragment;

public class WelcomeTabFragment extends BaseFragment{

	private int type;
	/**引导页背景图*/
	private ImageView mImageViewLoginBg;
	/**最后一张图，点击进入主页*/
	private TextView mViewLogin;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle args) {
		View layout = inflater.inflate(R.layout.welcome_pager4, null);

		mViewLogin = (TextView) layout.findViewById(R.id.textView_pager4);
		mImageViewLoginBg = (ImageView) layout.findViewById(R.id.imageView_pager4);
		
		// getArguments() must be non-null here; a missing "type" key falls back to page 1.
		int pageIndex = getArguments().getInt("type", 1);

		type = pageIndex;
		// Values outside 1 to 5 set no background and no click listener, which leaves the layout's
		// defaults.
		if (type == 1) {
			mImageViewLoginBg.setBackgroundResource(R.drawable.welcome_one);
		} else if (type == 2) {
			mImageViewLoginBg.setBackgroundResource(R.drawable.welcome_two);
		} else if (type == 3) {
			mImageViewLoginBg.setBackgroundResource(R.drawable.welcome_three);
		} else if (type == 4) {
			mImageViewLoginBg.setBackgroundResource(R.drawable.welcome_four);
		} else if (type == 5) {
			mImageViewLoginBg.setBackgroundResource(R.drawable.welcome_five);
			//添加点击事件
			mViewLogin.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, MainActivity.class);
					startActivity(intent);
					// Finishing the host activity keeps the welcome pages off the back stack.
					getActivity().finish();
				}
			});
		}
		return layout;
	}

}
