// Stand-in for intsig's ID card scanner screen (vendor SDK with native libraries, not on Maven Central): no scanner here, it closes at once with RESULT_CANCELED.
package com.intsig.idcardscan.sdk;

import android.app.Activity;
import android.os.Bundle;

/** The ID card scanner. There is no scan engine here: it finishes at once, cancelled, with no data. */
public class ISCardScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
