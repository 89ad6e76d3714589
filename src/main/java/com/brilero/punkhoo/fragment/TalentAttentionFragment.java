/*
 * Shows a static attention tab: it only inflates R.layout.fragment_talent_attention into the
 * container without attaching it, and has no state, data loading or event handling.
 */
package com.brilero.punkhoo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.base.BaseFragment;

/**
  * 关注
  *
  */
public class TalentAttentionFragment extends BaseFragment {

	/**
	 * Attention constructor
	 */
	public TalentAttentionFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_talent_attention,
				container, false);
	}

}
