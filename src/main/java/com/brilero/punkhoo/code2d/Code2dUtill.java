package com.brilero.punkhoo.code2d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR code pictures (black on white) with zxing, optionally with a logo in the middle.
 */
public class Code2dUtill {

    /** The logo takes this part of the code's width, within what error correction H repairs. */
    private static final float LOGO_PART = 1f / 5f;

    /**
     * The QR code of content, widthPix by heightPix pixels, with logoBm (when not null) drawn in
     * its centre on a white rounded frame. Null when content is null or empty, a size is not
     * positive, or the text can't be encoded.
     */
    public static Bitmap createQRCode(String content, int widthPix, int heightPix, Bitmap logoBm) {
        if (content == null || content.length() == 0 || widthPix <= 0 || heightPix <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // High error correction keeps the code readable under the logo.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        int[] pixels = new int[widthPix * heightPix];
        for (int y = 0; y < heightPix; y++) {
            int row = y * widthPix;
            for (int x = 0; x < widthPix; x++) {
                pixels[row + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
        if (logoBm != null) {
            addLogo(bitmap, logoBm);
        }
        return bitmap;
    }

    /** Draws the logo, scaled to LOGO_PART of the code's width, in the centre of code. */
    private static void addLogo(Bitmap code, Bitmap logo) {
        int codeW = code.getWidth();
        int codeH = code.getHeight();
        int logoW = logo.getWidth();
        int logoH = logo.getHeight();
        if (logoW <= 0 || logoH <= 0) {
            return;
        }
        float scale = codeW * LOGO_PART / logoW;
        int drawW = Math.round(logoW * scale);
        int drawH = Math.round(logoH * scale);
        int left = (codeW - drawW) / 2;
        int top = (codeH - drawH) / 2;
        Canvas canvas = new Canvas(code);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        int pad = Math.max(2, drawW / 12);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(new RectF(left - pad, top - pad, left + drawW + pad, top + drawH + pad),
                pad, pad, paint);
        canvas.drawBitmap(logo, null, new Rect(left, top, left + drawW, top + drawH), paint);
    }
}
