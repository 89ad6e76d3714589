/*
 * Shows the verification-code layout. Its only behavior is closing when the back icon is tapped.
 */
package com.brilero.punkhoo.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.base.BaseActivity;

public class VerificationCodeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_code);

        // Inflates the no-data layout into viewNodata without attaching it to this screen's views.
        mInflater = LayoutInflater.from(mContext);
        viewNodata = mInflater.inflate(R.layout.layout_nodata, null);
        back = (ImageView) findViewById(R.id.imageView_back);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageView_back:
                finish();
                break;
        }
    }
}
