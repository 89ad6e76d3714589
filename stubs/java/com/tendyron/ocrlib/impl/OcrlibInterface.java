// Stand-in for tendyron's OCR library interface (vendor SDK, not on Maven Central): what the app calls on its OCR object.
package com.tendyron.ocrlib.impl;

import android.content.Intent;

/**
 * Card scanning through an OCR service: prepares the intents of the scanner screens and takes in
 * their results. Results are read by the caller from the result intent's "com.tendyron.ocrlib.*"
 * extras.
 */
public interface OcrlibInterface {

    /** Authorises the OCR service. */
    void ocrService(String url, String appKey);

    /**
     * Prepares the intent of the ID card scanner screen.
     *
     * @param side 1 front, 2 back
     * @param quality image quality, 0 to 100
     */
    void startScanIDCardActivity(Intent intent, int side, int quality);

    /** Prepares the intent of the bank card scanner screen. */
    void startScanBankCardActivity(Intent intent);

    /** Takes in the ID card scanner's result (data may be null). */
    void ScanIDCardActivityResult(int resultCode, Intent data);

    /** Takes in the bank card scanner's result (data may be null). */
    void ScanBankCardActivityResult(int resultCode, Intent data);
}
