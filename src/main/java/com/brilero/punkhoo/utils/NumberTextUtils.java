package com.brilero.punkhoo.utils;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

public class NumberTextUtils extends Animation {
	int from;
	int to;
	int cha;
	TextView view;
	
	public NumberTextUtils(TextView view) {
		super();
		this.view = view;
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		// Sets the text to the value interpolated between the start value and `to`. The
		// frame at interpolatedTime 1.0 sets the text to `to`.
		if(interpolatedTime < 1.0f){
			if(from != to){
				if(cha > 0){
					from = to - cha + (int) (cha * interpolatedTime);
					view.setText("" + from);
				}else{
					from = to - cha + (int) (cha * interpolatedTime);
					view.setText("" + from);
				}
			}
		}else{
			from = to;
			view.setText("" + to);
		}
	}
	
	public void setNum(int from,int to)
	{
		this.from = from;
		this.to = to;
		// The sign of cha sets the direction. Each call restarts the animation on the view.
		cha = to - from;
		this.setDuration(1500);
		view.startAnimation(this);
	}

}
