package com.brilero.punkhoo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.view.PagerSlidingTabStrip;

public class PinpaiActivity extends Activity{
	private PagerSlidingTabStrip tabLayout;
    private TextView tv1;
    private ImageView image;
    private ImageView image1;
    private boolean check = false;
    /**
     * One flag per label (tv1, tv2, tv3), so a tap on one label does not change what a tap on
     * another label does.
     */
    private boolean brander = true;
    private boolean brander2 = true;
    private boolean brander3 = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_pinpai);
    	tv1 = (TextView) findViewById(R.id.tv1);
    	
    	
    	final TextView tv2 = (TextView) findViewById(R.id.tv2);
    	final TextView tv3 = (TextView) findViewById(R.id.tv3);
    	
    	// The click handlers use these local views, not the fields with the same names.
    	final ImageView image1 = (ImageView) findViewById(R.id.image1_tv);
    	final ImageView image2 = (ImageView) findViewById(R.id.image2_tv);
    	final ImageView image3 = (ImageView) findViewById(R.id.image3_tv);
        tv1.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// tv1 hides its image when its flag is true, while tv2 and tv3 show theirs; every
				// tap flips the tapped label's own flag.
				if (brander) {
					image1.setVisibility(View.GONE);
					brander = false;
				}
				else {
					image1.setVisibility(View.VISIBLE);
					brander = true;
				}
				Bundle bundle = new Bundle();
			    String id = getIntent().getStringExtra("brand_id");
			}
		});
        tv2.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if (brander2) {
					image2.setVisibility(View.VISIBLE);
					brander2 = false;
				}
				else {
					image2.setVisibility(View.GONE);
					brander2 = true;
				}
				Bundle bundle = new Bundle();
			    String id = getIntent().getStringExtra("brand_id");
			}
		});
        tv3.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if (brander3) {
					image3.setVisibility(View.VISIBLE);
					brander3 = false;
				}
				else {
					image3.setVisibility(View.GONE);
					brander3 = true;
				}
				Bundle bundle = new Bundle();
			    String id = getIntent().getStringExtra("brand_id");
			}
		});
        
    }
}
