/*
 * Follows the same scanning flow as ScannerActivity, but uses the model_activity_scanner1 layout
 * and has no title. The first decoded text is returned as the scanResult extra with RESULT_OK, and
 * the back arrow finishes without a result. The preview starts in onResume, is freed with
 * releaseResources in onPause, and restarts when the scanner view is tapped.
 */
package com.sellelia.focusapp.login.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;
import com.sellelia.focusapp.R;

public class ScannerActivity1 extends AppCompatActivity {
    /**
     * This tag is the same as ScannerActivity's, so log lines from the two screens look identical.
     */
    private static final String TAG = "ScannerActivity";

    CodeScanner codeScanner;
    CodeScannerView codeScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The status bar is black, and no light-status-bar flag is set here, so its icons keep
        // their default colour.
        window.setStatusBarColor(Color.parseColor("#000000"));
        setContentView(R.layout.model_activity_scanner1);
        findViewById(R.id.backArrowImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        codeScannerView = findViewById(R.id.scanner_view);
        codeScanner = new CodeScanner(this, codeScannerView);
        codeScanner.setDecodeCallback(new DecodeCallback() {

            @Override
            public void onDecoded(@NonNull Result result) {
                // The decoded text is logged, set as the result, and the activity is finished, all
                // on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "onDecodedd: " + result.getText());
                        setResult(RESULT_OK,
                                new Intent().putExtra("scanResult", result.getText()));
                        finish();
                    }
                });
            }
        });
        codeScannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeScanner.startPreview();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera starts each time the activity returns to the foreground, and onPause releases
        // it, so these two calls must stay paired.
        codeScanner.startPreview();
    }

    @Override
    protected void onPause() {
        codeScanner.releaseResources();
        super.onPause();
    }
}
