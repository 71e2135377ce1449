// Stand-in for code-scanner's CodeScanner (library not served here). The camera is a device this host
// lacks: while the preview runs, the stand-in reads its frame from the image file named by the system
// property "codescanner.image" (re-read every 300 ms, so it can be set later) and decodes it with
// zxing. A decoded code goes to the DecodeCallback once; startPreview() scans again.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.util.Collections;

/**
 * Unlike the library, which opens the device camera through the view, this scanner never uses a
 * camera and ignores the context it is given; releaseResources only interrupts the polling thread
 * and clears the shown frame.
 */
public class CodeScanner {
    public static final String IMAGE_PROPERTY = "codescanner.image";
    private static final String TAG = "CodeScanner";

    private final CodeScannerView view;
    private DecodeCallback decodeCallback;
    private Thread decoder;

    public CodeScanner(Context context, CodeScannerView view) {
        this.view = view;
    }

    public void setDecodeCallback(DecodeCallback callback) { this.decodeCallback = callback; }

    public synchronized void startPreview() {
        if (decoder != null && decoder.isAlive()) return;
        decoder = new Thread(this::scan, "CodeScanner-decoder");
        decoder.setDaemon(true);
        decoder.start();
    }

    public synchronized void releaseResources() {
        if (decoder != null) decoder.interrupt();
        decoder = null;
        view.post(() -> view.showFrame(null));
    }

    private void scan() {
        String shown = null;
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
        while (!Thread.currentThread().isInterrupted()) {
            String path = System.getProperty(IMAGE_PROPERTY);
            Bitmap frame = path != null && new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
            if (frame != null) {
                if (!path.equals(shown)) {
                    shown = path;
                    view.post(() -> view.showFrame(frame));
                }
                Result result = decode(reader, frame);
                if (result != null) {
                    DecodeCallback callback = decodeCallback;
                    if (callback != null && !Thread.currentThread().isInterrupted()) callback.onDecoded(result);
                    return;
                }
            }
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static Result decode(MultiFormatReader reader, Bitmap frame) {
        int w = frame.getWidth(), h = frame.getHeight();
        int[] pixels = new int[w * h];
        frame.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
        } catch (NotFoundException e) {
            return null;
        } catch (RuntimeException e) {
            Log.w(TAG, "decode failed", e);
            return null;
        } finally {
            reader.reset();
        }
    }
}
