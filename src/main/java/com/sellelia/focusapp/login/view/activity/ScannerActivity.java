/*
 * Runs a camera code scanner and returns the first decoded text to the caller as the scanResult
 * extra with RESULT_OK. The title comes from the intent's title extra. The preview starts in
 * onResume and is released in onPause, and tapping the scanner view starts it again. The back
 * arrow finishes without setting a result, which leaves the caller with RESULT_CANCELED.
 */
package com.sellelia.focusapp.login.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;
import com.sellelia.focusapp.R;

public class ScannerActivity extends AppCompatActivity {
    private static final String TAG = "ScannerActivity";

    private CodeScanner codeScanner;
    private CodeScannerView codeScannerView;
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#000000"));
        setContentView(R.layout.model_activity_scanner);
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
        }
        TextView titleTextView = findViewById(R.id.title);
            // If the title extra is missing, title is null and the concatenation shows the text
            // "null".
            titleTextView.setText(""+title);
        codeScannerView = findViewById(R.id.scanner_view);
        codeScanner = new CodeScanner(this, codeScannerView);
        findViewById(R.id.backArrowImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        codeScanner.setDecodeCallback(new DecodeCallback() {

            @Override
            public void onDecoded(@NonNull Result result) {
                // setResult and finish are posted to the UI thread instead of being called inside
                // the decode callback.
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
                // A tap starts the preview again if it has stopped.
                codeScanner.startPreview();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        codeScanner.startPreview();
    }

    @Override
    protected void onPause() {
        // The camera is released before super.onPause, and the startPreview call in onResume
        // reopens it the next time the activity comes back.
        codeScanner.releaseResources();
        super.onPause();
    }
}
