/*
 * Lets the user pick an image through ACTION_GET_CONTENT and reads a QR code from it with ZXing.
 * onActivityResult passes the chosen Uri to decode, which loads a downscaled bitmap through
 * loadBitmap, copies its pixels into an int array and runs MultiFormatReader limited to QR codes.
 * On success the text goes back to the caller and the screen closes. An unreadable picture, or one
 * with no code, only shows a toast and leaves the screen open for another try.
 */
package com.dorrivik.mchat.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dorrivik.mchat.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR scan screen. The device has no camera here, so the code is read from a picture the user
 * picks. The text is returned with RESULT_OK in the "qr_scan_result" extra.
 */
public class CaptureActivity extends Activity implements View.OnClickListener {
    private static final String RESULT_KEY = "qr_scan_result";
    /**
     * The request code onActivityResult checks to recognise the picker's result.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    /**
     * Pictures are scaled down to about this many pixels on the long side before decoding.
     */
    private static final int MAX_SIDE = 1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_capture);
        findViewById(R.id.iv_capture_back).setOnClickListener(this);
        findViewById(R.id.btn_capture_pick_image).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_capture_back:
                finish();
                break;
            case R.id.btn_capture_pick_image:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing Uri is ignored, and the screen stays
        // open.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String text = decode(data.getData());
        if (text == null) {
            Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(RESULT_KEY, text);
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }

    /**
     * Returns the text of the QR code in the picture, or null if the picture can't be read or
     * holds no code.
     */
    private String decode(Uri uri) {
        Bitmap bitmap = loadBitmap(uri);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel: a 1024x768 picture needs 786,432 ints, about 3 MB, so capping
        // the size in loadBitmap bounds this array.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The bitmap is recycled as soon as its pixels are copied, since only the array is used
        // from here on.
        bitmap.recycle();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Restricting the formats to QR_CODE skips the other barcode readers. TRY_HARDER trades
        // speed for accuracy, and UTF-8 is assumed for the code's text.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // RGBLuminanceSource turns the ARGB pixels into luminance, and HybridBinarizer turns that
        // into black and white before the reader searches for a code.
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new MultiFormatReader().decode(binaryBitmap, hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    private Bitmap loadBitmap(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the picture's size, not its pixels, so even a huge picture
            // costs little memory here.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            // Doubles the sample until the long side fits. For a 4000x3000 picture, 4000/2 = 2000
            // is still over 1024 but 4000/4 = 1000 is not, so the sample is 4 and the decoded
            // bitmap is 1000x750.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            // A fresh Options drops inJustDecodeBounds, so the second pass decodes pixels. The
            // stream is reopened because the first pass has already read it.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
