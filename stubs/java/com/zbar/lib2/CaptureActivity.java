/*
 * Stand-in for the ZBar-based camera QR scanner com.zbar.lib2.CaptureActivity, which ships in no
 * registry and needs a camera. Here the camera stands in as an image file: the activity reads the
 * image at the path given by the intent extra "image" or, when the intent has none (the app starts
 * it with no extras), by the system property "zhyl.scan.image"; it decodes the code in it with the
 * served zxing core (MultiFormatReader on an RGBLuminanceSource of the decoded android Bitmap),
 * hands the text to SerialNumberActivity.activity.decodeSerial(String) and finishes. When there is
 * no image or no code in it, it shows the Toast "未识别到二维码" and finishes.
 */
package com.zbar.lib2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.selsatia.pension.main.activity.Watch.SerialNumberActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends Activity {

    /** System property naming the image file that stands in for the camera. */
    public static final String IMAGE_PROPERTY = "zhyl.scan.image";
    /** Intent extra naming the image file; wins over the property when given. */
    public static final String EXTRA_IMAGE = "image";
    /** Extra of the result intent holding the decoded text. */
    public static final String EXTRA_RESULT = "result";

    private static final String TAG = "CaptureActivity";
    private static final String NOT_FOUND = "未识别到二维码";
    /** Larger images are sampled down to at most this many px on their longer side. */
    private static final int MAX_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView hint = new TextView(this);
        hint.setText("正在识别二维码…");
        hint.setGravity(Gravity.CENTER);
        setContentView(hint);

        String text = decodeFile(imagePath());
        if (text == null) {
            Toast.makeText(getApplicationContext(), NOT_FOUND, Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, text));
        SerialNumberActivity target = SerialNumberActivity.activity;
        if (target != null && !target.isFinishing()) {
            target.decodeSerial(text);
        } else {
            Log.w(TAG, "decoded \"" + text + "\" but no SerialNumberActivity is open to take it");
        }
        finish();
    }

    private String imagePath() {
        Intent intent = getIntent();
        String path = intent == null ? null : intent.getStringExtra(EXTRA_IMAGE);
        if (path == null || path.length() == 0) {
            path = System.getProperty(IMAGE_PROPERTY);
        }
        return path == null || path.length() == 0 ? null : path;
    }

    /** The text of the first barcode found in the image file, or null. */
    static String decodeFile(String path) {
        if (path == null || !new File(path).isFile()) {
            Log.w(TAG, "no image to scan: " + path);
            return null;
        }
        Bitmap bitmap = loadBitmap(path);
        if (bitmap == null) {
            Log.w(TAG, "not an image: " + path);
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        bitmap.recycle();

        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        BinaryBitmap[] candidates = {
                new BinaryBitmap(new HybridBinarizer(source)),
                new BinaryBitmap(new GlobalHistogramBinarizer(source)),
        };
        for (BinaryBitmap candidate : candidates) {
            try {
                Result result = reader.decode(candidate, hints);
                return result.getText();
            } catch (ReaderException e) {
                // try the next binarizer
            } finally {
                reader.reset();
            }
        }
        Log.w(TAG, "no code found in " + path);
        return null;
    }

    private static Bitmap loadBitmap(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(path, bounds);
        int sample = 1;
        while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return decode(path, options);
    }

    /** Decodes through a plain stream (BitmapFactory.decodeFile's own file handling adds nothing). */
    private static Bitmap decode(String path, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(path));
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            Log.w(TAG, "can't read " + path + ": " + e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing to do
                }
            }
        }
    }
}
