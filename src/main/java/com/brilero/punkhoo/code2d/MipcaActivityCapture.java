package com.brilero.punkhoo.code2d;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.base.BaseActivity;

/**
 * The QR code scanner screen, started for a result (request code 1013) by the H5 screens'
 * CameraCode bridge and the home and live tabs. A decoded code comes back with result code
 * RESULT_SCAN and the text in the "result" extra; the callers then open it as a certificate page.
 * Leaving with the back button or back key returns RESULT_CANCELED with no data.
 * <p>
 * The camera is a device: where there is none (as here) the preview stays empty, no frame is
 * decoded, and the screen waits for the user to go back.
 */
public class MipcaActivityCapture extends BaseActivity implements View.OnClickListener {

    /** The result code of a decoded code, the one the callers check. */
    public static final int RESULT_SCAN = 1013;
    /** The extra holding the decoded text. */
    public static final String EXTRA_RESULT = "result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ImageView back = (ImageView) findViewById(R.id.imageView_back);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageView_back) {
            cancel();
        }
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    /**
     * A decoded frame's text: handed back to the caller, and the scanner closes. An empty text is
     * not a code, and scanning goes on.
     */
    public void handleDecode(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT, text);
        setResult(RESULT_SCAN, data);
        finish();
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
