/*
 * Scans a code with the device camera, takes its last 10 characters as an invite id, and sends
 * that id with a PUT request to the volunteer endpoint to verify volunteer identity. Scanning
 * starts in onResume and the camera is released in onPause. Decoding hops to the UI thread, and
 * the server reply hops back to it to open a non-cancelable result dialog. Confirming a success
 * opens CePinActivity and closes this screen. Confirming a failure restarts the preview so the
 * user can scan again.
 */
package com.sellelia.focusapp.login.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.train.view.activity.CePinActivity;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.network.RequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CepinScannerActivity extends AppCompatActivity {
    private static final String TAG = "ScannerActivity";
    CodeScanner codeScanner;
    CodeScannerView codeScannerView;
    SharedPreferences sharedPreferences;
    final RequestUtil requestUtil = new RequestUtil();
    /**
     * Header text taken from the launching intent's "title" extra; it stays empty when the
     * activity is started without an intent.
     */
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.parseColor("#000000"));

        setContentView(R.layout.model_activity_scanner);
        // The same private preferences file that EnterActivity.login writes "access_token" into
        // after a successful login.
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
        }
        findViewById(R.id.backArrowImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("" + title);

        codeScannerView = findViewById(R.id.scanner_view);
        // The scanner drives the camera preview shown in codeScannerView; it must exist before
        // onResume calls startPreview on it.
        codeScanner = new CodeScanner(this, codeScannerView);
        codeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(final Result result) {

                // The result is handled on the UI thread because the handler logs, reads
                // preferences and later opens dialogs.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "onActivityResult: " + result.getText());
                        String scannedInviteId = result.getText().toString();

                        if (TextUtils.isEmpty(scannedInviteId)) {
                            return;
                        }
                        // Codes of 10 characters or fewer are dropped without feedback, so the
                        // substring below always has 10 characters to take. Example:
                        // "ABCDEFGHIJKL123" (15 chars) becomes "FGHIJKL123".
                        if (scannedInviteId.length() <= 10) {
                            return;
                        }
                        Log.i(TAG, "onActivityResult: " + scannedInviteId);
                        // the invite id is the last 10 characters of the scanned code
                        scannedInviteId = scannedInviteId.substring(scannedInviteId.length() - 10);
                        Log.i(TAG, "onActivityResult:id " + scannedInviteId);
                        // Falls back to requestUtil.DEFAULT_TOKEN() when no login has stored a
                        // token yet.
                        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
                        // The id goes both in the URL path and as the "invite_id" body parameter;
                        // the request is sent with PUT.
                        requestUtil.http_v4.async(requestUtil.getVOLUNTEER() + "/" + scannedInviteId)
                                .addHeader("access-token", access_token)
                                .addBodyPara("invite_id", "" + scannedInviteId)
                                .setOnResponse(response -> {
                                    String stringBody = response.getBody().toString();
                                    Log.i(TAG, "onActivityResult stringBody: " + stringBody);
                                    try {
                                        JSONObject jsonObject2 = new JSONObject(stringBody);
                                        final int status = jsonObject2.getInt("status");
                                        final String message = jsonObject2.getString("message");
                                        // Any status other than 1 counts as a failure, and the
                                        // server's own "message" text is shown in the dialog.
                                        if (status == 1) {//验证成功

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showPayFailToast(true, "下一步", "志愿者身份验证成功");
                                                }
                                            });

                                        } else {//失败
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showPayFailToast(false, "确定", message);

                                                }
                                            });
                                        }

                                    } catch (JSONException e) {
                                        // A reply that is not JSON, or lacks "status" or
                                        // "message", is only printed; no dialog opens and the
                                        // preview is not restarted here.
                                        e.printStackTrace();

                                    }
                                })
                                .setOnException(e -> e.printStackTrace())
                                .put();

                    }
                });


            }
        });
        // Tapping the scanner view restarts the preview, for example after a decode whose code was
        // too short.
        codeScannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeScanner.startPreview();

            }
        });
    }


    /**
     * Shows the non-cancelable result dialog used for both outcomes; isScrSucc decides the layout,
     * and the tap action decides where the flow goes next. The dialog can only be closed through
     * ok_li.
     */
    public void showPayFailToast(final boolean isScrSucc, String sureText, String content) {
        final Dialog dialog = MyDialog.nonCancelDialog(this, R.layout.scanning_status);
        dialog.show();
        LinearLayout ok_li = dialog.findViewById(R.id.ok_li);
        TextView title = dialog.findViewById(R.id.name);
        TextView detail = dialog.findViewById(R.id.detail);
        // On success the detail view is shown; on failure it is hidden and only the server message
        // appears as the title.
        if (isScrSucc) {
            detail.setVisibility(View.VISIBLE);
            title.setText(content);

        } else {
            detail.setVisibility(View.GONE);
            title.setText(content);
        }
        TextView sure = dialog.findViewById(R.id.sure);
        sure.setText("" + sureText);
        ok_li.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Success moves on to CePinActivity and finishes this activity, so back does not
                // return to the scanner; failure keeps the user here and resumes scanning.
                if (isScrSucc) {
                    Intent intent1 = new Intent(CepinScannerActivity.this, CePinActivity.class);
                    startActivity(intent1);
                    finish();
                } else {

                    codeScanner.startPreview();

                }
            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground restarts the camera preview, including the first start
        // after onCreate.
        codeScanner.startPreview();
    }

    @Override
    protected void onPause() {
        // The camera is released before super.onPause so it is freed whenever the screen leaves
        // the foreground; onResume reacquires it through startPreview.
        codeScanner.releaseResources();
        super.onPause();
    }
}
