/*
 * Dialog-style screen that draws a 2D code, built by Code2dHelper.buildcade from the "code" extra,
 * with the "desc" extra shown as a caption below it. A dismiss icon finishes the screen.
 */
package com.brilero.punkhoo.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.base.BaseActivity;
import com.brilero.punkhoo.code2d.Code2dHelper;

public class QcodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qcode);
        // Touches outside the window do not close it, so only the dismiss icon or the back key
        // ends it.
        setFinishOnTouchOutside(false);
        // The launching intent must carry extras, because a null bundle would throw on the next
        // line.
        Bundle bundle = getIntent().getExtras();
        String code = bundle.getString("code");
        String desc = bundle.getString("desc");
        Bitmap codeBmp = Code2dHelper.buildcade(this, code);
        ImageView imageView = (ImageView) findViewById(R.id.qcode);
        imageView.setImageBitmap(codeBmp);
        ImageView imageView_dismiss = (ImageView) findViewById(R.id.dismiss);
        TextView tv = (TextView) findViewById(R.id.content);
        tv.setText(desc);
        imageView_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QcodeActivity.this.finish();
            }
        });
    }

}
