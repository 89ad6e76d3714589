// Stand-in for UnionPay's plug-in screen PayActivity (vendor jar only, not on Maven Central): it takes no payment and answers "cancel".
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The UnionPay plug-in screen. No payment can be made here: it finishes at once with
 * RESULT_CANCELED and the extra "pay_result" = "cancel".
 */
public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", "cancel");
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
