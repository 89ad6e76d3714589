package com.brilero.punkhoo.ccb;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tendyron.ocrlib.impl.OcrlibInterface;

/**
 * The card scanning service of MainActivityIntsig over the tendyron OCR interface. It keeps the
 * service address and app key given by ocrService, writes the scan settings into the scanner
 * screens' intents, and takes in their results. The OCR engine here is a plain one that
 * recognises nothing: the scanner screens come back with no data, so every result is reported as
 * "no result" and the caller's result intent (if any) is left as it came.
 */
public class OcrlibInterfaceImpl implements OcrlibInterface {

    private static final String TAG = "OcrlibInterfaceImpl";

    /** Extras written into a scanner screen's intent. */
    public static final String EXTRA_APP_KEY = "com.tendyron.ocrlib.appkey";
    public static final String EXTRA_SERVICE_URL = "com.tendyron.ocrlib.serviceurl";
    public static final String EXTRA_SIDE = "com.tendyron.ocrlib.side";
    public static final String EXTRA_QUALITY = "com.tendyron.ocrlib.quality";

    private static OcrlibInterfaceImpl instance;

    private String serviceUrl = "";
    private String appKey = "";

    private OcrlibInterfaceImpl() {
    }

    /** The one OCR service of the app; the activity asking is the screen that will start the scans. */
    public static synchronized OcrlibInterface getInstance(Activity activity) {
        if (instance == null) {
            instance = new OcrlibInterfaceImpl();
        }
        return instance;
    }

    @Override
    public void ocrService(String url, String appKey) {
        this.serviceUrl = url == null ? "" : url;
        this.appKey = appKey == null ? "" : appKey;
    }

    /** Side 1 is the front, 2 the back; the quality is kept within 0 to 100. */
    @Override
    public void startScanIDCardActivity(Intent intent, int side, int quality) {
        putService(intent);
        intent.putExtra(EXTRA_SIDE, side == 2 ? 2 : 1);
        intent.putExtra(EXTRA_QUALITY, Math.max(0, Math.min(100, quality)));
    }

    @Override
    public void startScanBankCardActivity(Intent intent) {
        putService(intent);
    }

    @Override
    public void ScanIDCardActivityResult(int resultCode, Intent data) {
        takeResult("ID card", resultCode, data);
    }

    @Override
    public void ScanBankCardActivityResult(int resultCode, Intent data) {
        takeResult("bank card", resultCode, data);
    }

    private void putService(Intent intent) {
        intent.putExtra(EXTRA_SERVICE_URL, serviceUrl);
        intent.putExtra(EXTRA_APP_KEY, appKey);
    }

    /** The plain engine recognises nothing, so there are no fields to add to data. */
    private void takeResult(String card, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            Log.i(TAG, card + " scan: no result (code " + resultCode + ")");
        } else {
            Log.i(TAG, card + " scan: no OCR result in the returned data");
        }
    }
}
