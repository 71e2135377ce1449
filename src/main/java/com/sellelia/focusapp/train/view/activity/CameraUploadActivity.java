/*
 * Takes or picks one task photo, previews it, then uploads it in three chained steps: a token
 * request to the backend, a Qiniu put on a worker thread, and a POST that records the training
 * with the photo's address. Values from the starting intent are only shown in the reward dialog or
 * passed on to the POST and the report. The uploading flag and the loading view are set when the
 * chain starts, and cleared on the UI thread by either the success step or uploadFailed, which
 * every failure path reaches. Permission requests come back through onRequestPermissionsResult,
 * which repeats the camera or album step after a grant.
 */
package com.sellelia.focusapp.train.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.ejlchina.okhttps.AHttpTask;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.CameraUploadActivityBinding;
import com.sellelia.focusapp.home.view.activity.ReportActivity;
import com.sellelia.focusapp.utils.PhotoUtils;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Last step of a transfer task (learning / memory / life transfer) that the server closed as
 * complete: the child's photo of the task is taken or picked and uploaded to Qiniu, then the
 * section's training is recorded and the reward dialog leads to the game report, as the game
 * screens do after a closed game.
 */
public class CameraUploadActivity extends BaseActivity<CameraUploadActivityBinding> {
    private static final String TAG = "CameraUploadActivity";
    /**
     * Request codes for the camera and album intents, which onActivityResult uses to tell the two
     * results apart; the permission requests use 7 (camera) and 8 (storage) instead.
     */
    private static final int CODE_CAMERA = 167;
    private static final int CODE_GALLERY = 166;
    /**
     * One RequestUtil per screen, shared by the token request and the training POST.
     */
    private final RequestUtil requestUtil = new RequestUtil();
    /**
     * Opened in initView on the same preferences file that RingOperator.putGameOver reads; it
     * supplies the access_token sent with each request.
     */
    private SharedPreferences sharedPreferences;

    /**
     * quarts, ratio, wisdom_ratio and words only appear in the reward dialog, complete and
     * game_record_id only travel on to ReportActivity, and the three ids go into the training
     * POST.
     */
    private int complete;
    private String ratio, words, quarts, wisdom_ratio;
    private int course_id, section_id, train_id;
    private String game_record_id;

    /**
     * Set by takePhoto before the camera starts and read back in onActivityResult, where the
     * camera result is taken from this file and not from the result intent.
     */
    private File photoFile;
    /**
     * True from getQIniuToken until the chain ends in the success step of httpAddTrainXishu or in
     * uploadFailed; both reset it on the UI thread.
     */
    private boolean uploading = false;

    @Override
    protected int getLayoutId() {
        // White status bar with the light flag, so the status icons are drawn dark and stay
        // visible.
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.camera_upload_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", MODE_PRIVATE);
        Intent intent = getIntent();
        if (intent != null) {
            // Missing int extras leave the values at 0.
            complete = intent.getIntExtra("complete", 0);
            ratio = intent.getStringExtra("ratio");
            words = intent.getStringExtra("words");
            quarts = intent.getStringExtra("quarts");
            wisdom_ratio = intent.getStringExtra("wisdom_ratio");
            course_id = intent.getIntExtra("course_id", 0);
            section_id = intent.getIntExtra("section_id", 0);
            train_id = intent.getIntExtra("train_id", 0);
            game_record_id = intent.getStringExtra("game_record_id");
        }
        dataBindingUtil.titleTextView.setText("上传任务照片");
        // Back closes the screen at any time, even mid-upload; showRewardDialog later checks for a
        // finished screen before showing anything.
        ToolUtil.throttleClick(dataBindingUtil.backArrowImageView, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        ToolUtil.throttleClick(dataBindingUtil.takePhoto, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                // One upload at a time: a second photo waits until the first one is answered.
                if (!uploading) {
                    imageUploadDialog();
                }
            }
        });
    }

    /**
     * Bottom sheet with camera, album and cancel, as on the mindfulness check-in.
     */
    private void imageUploadDialog() {
        Dialog dialog = new Dialog(this, R.style.NormalDialogStyle);
        View inflate = View.inflate(this, R.layout.dialog_normal, null);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(layoutParams);
        // Each choice dismisses the sheet before starting its flow, so the sheet does not stay
        // open behind the camera or album screen.
        inflate.findViewById(R.id.cancel_button).setOnClickListener(v -> dialog.dismiss());
        inflate.findViewById(R.id.camera).setOnClickListener(v -> {
            dialog.dismiss();
            takePhoto();
        });
        inflate.findViewById(R.id.photo).setOnClickListener(v -> {
            dialog.dismiss();
            pickPhoto();
        });
        dialog.show();
    }

    private void takePhoto() {
        // Without CAMERA the permission is requested and the method returns;
        // onRequestPermissionsResult calls takePhoto again after a grant, so the checks below run
        // on that second pass.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // This is true only after an earlier denial, so the toast is shown only to a user who
            // has refused once before.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                MyToast.showModelToast(this, "您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 7);
            return;
        }
        if (!ToolUtil.hasSdcard()) {
            MyToast.showModelToast(this, "设备没有SD卡");
            return;
        }
        // The camera writes the full-size photo into the app's own picture folder.
        photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
        Uri imageUri = Uri.fromFile(photoFile);
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(this, "com.sellelia.focusapp.fileProvider", photoFile);
        }
        PhotoUtils.takePicture(this, imageUri, CODE_CAMERA);
    }

    private void pickPhoto() {
        // The album needs READ_EXTERNAL_STORAGE; request code 8 sends the user back into pickPhoto
        // after a grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 8);
            return;
        }
        PhotoUtils.openPic(this, CODE_GALLERY);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each request asks for a single permission, so only grantResults[0] is checked; an empty
        // array, as after an interrupted request, is handled as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 7) {
                takePhoto();
            } else if (requestCode == 8) {
                pickPhoto();
            }
        } else if (requestCode == 7 || requestCode == 8) {
            MyToast.showModelToast(this, "请允许权限后再上传照片");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or album returns here, leaving the preview and the upload state
        // untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        // Camera results use the file chosen in takePhoto; album results turn the returned content
        // Uri into a file path through PhotoUtils.getPath.
        if (requestCode == CODE_CAMERA && photoFile != null) {
            path = photoFile.getPath();
        } else if (requestCode == CODE_GALLERY && data != null && data.getData() != null) {
            path = PhotoUtils.getPath(this, data.getData());
        }
        // An empty path or a file that does not exist stops here, so only an existing file reaches
        // the upload.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            MyToast.showModelToast(this, "没有图片");
            return;
        }
        // The photo is decoded only for the preview; the upload sends the file itself.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // decodeFile gives null for a file it cannot decode; the preview is then skipped, but the
        // upload still goes ahead.
        if (bitmap != null) {
            dataBindingUtil.image.setImageBitmap(bitmap);
        }
        getQIniuToken(path);
    }

    /**
     * Step one of the chain asks the backend for a Qiniu upload token. Status 1 passes
     * data.qiuniu_token on to uploadImageToQiniu, while any other status, an unparsable body or a
     * network error ends in uploadFailed.
     */
    final void getQIniuToken(String imagePath) {
        // Set before the request goes out, so a tap on the photo button during the chain is
        // ignored.
        uploading = true;
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        // DEFAULT_TOKEN is used when no access_token has been saved yet.
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        ((AHttpTask) requestUtil.http_v2.async(requestUtil.getTOKEN())
                .addHeader("access-token", token))
                .setOnResponse(result -> {
                    String body = result.getBody().toString();
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        if (jsonObject.getInt("status") == 1) {
                            uploadImageToQiniu(imagePath, jsonObject.getJSONObject("data").getString("qiuniu_token"));
                        } else {
                            uploadFailed("请求超时，请稍后重试!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        uploadFailed("请求超时，请稍后重试!");
                    }
                })
                .setOnException(e -> {
                    e.printStackTrace();
                    uploadFailed("没有网络，请检查网络!");
                })
                .get();
    }

    /**
     * The key is the upload time plus ".jpg"; qiniuyunUrl + key is the photo's public address.
     */
    private void uploadImageToQiniu(String filePath, String qiniuToken) {
        // put runs on a new thread, and its completion handler calls the next step directly; the
        // later steps switch to the UI thread themselves through runOnUiThread.
        UploadManager uploadManager = RequestUtil.uploadManager();
        // An upload started at time t ms is stored under the key "t.jpg", which is separate from
        // the local photoFile name.
        final String key = System.currentTimeMillis() + ".jpg";
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadManager.put(filePath, key, qiniuToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key1, ResponseInfo info, JSONObject response) {
                        Log.i(TAG, "uploadImageToQiniu: " + info + "__" + key1);
                        // Only a successful response with a non-empty returned key counts; the
                        // returned key1, not the local key, builds the photo address.
                        if (info.isOK() && !TextUtils.isEmpty(key1)) {
                            httpAddTrainXishu(key1);
                        } else {
                            uploadFailed("照片上传失败，请重试");
                        }
                    }
                }, null);
            }
        }).start();
    }

    /**
     * Records the section's training as done (POST train) with the uploaded photo's address
     * (plan_img, as the check-in sends it), then shows the reward.
     */
    private void httpAddTrainXishu(String key1) {
        // Step three posts baby_id from preferences, the three ids from the intent, and plan_img =
        // RequestUtil.qiniuyunUrl + key1.
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int baby_id = SharedPreferencesUtil.getBobyId(getApplicationContext());
        requestUtil.http.async(requestUtil.getTRAIN())
                .addHeader("access-token", token)
                .addBodyPara("baby_id", "" + baby_id)
                .addBodyPara("course_id", "" + course_id)
                .addBodyPara("section_id", "" + section_id)
                .addBodyPara("train_id", "" + train_id)
                .addBodyPara("plan_img", RequestUtil.qiniuyunUrl + key1)
                .setOnResponse(result -> {
                    String body = result.getBody().toString();
                    Log.i(TAG, "httpAddTrainXishu: " + body);
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // Status 1 clears the flag and the loader on the UI thread, then shows the
                        // reward. Any other status toasts the server's message, and a body without
                        // a message falls into the JSONException branch.
                        if (jsonObject.getInt("status") == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    uploading = false;
                                    dataBindingUtil.loadView.setVisibility(View.GONE);
                                    showRewardDialog();
                                }
                            });
                        } else {
                            uploadFailed(jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        uploadFailed("请求超时，请稍后重试!");
                    }
                })
                .setOnException(e -> {
                    e.printStackTrace();
                    uploadFailed("没有网络，请检查网络!");
                })
                .post();
    }

    /**
     * Every failure ends here: on the UI thread it clears uploading and hides the loader so the
     * photo button works again, then toasts the message.
     */
    private void uploadFailed(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploading = false;
                dataBindingUtil.loadView.setVisibility(View.GONE);
                MyToast.showModelToast(CameraUploadActivity.this, message);
            }
        });
    }

    /**
     * The reward of the finished game: crystals, then growth points for a child or the wisdom
     * ratio otherwise, and the words; it leads to the report or closes the screen.
     */
    final void showRewardDialog() {
        // The user may have left while the upload and the record were running.
        if (isFinishing() || isDestroyed()) {
            Log.i(TAG, "showRewardDialog: 界面结束了");
            return;
        }
        Dialog dialog = MyDialog.nonCancelDialog(CameraUploadActivity.this, R.layout.dialog_add_znxs);
        dialog.show();
        ImageView imageView = dialog.findViewById(R.id.image_type);
        // isBaby chooses both the image and which value the second line shows: growth points from
        // ratio when true, otherwise wisdom_ratio.
        imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), RingOperator.isBaby ? R.drawable.xishu : R.drawable.flower));
        dialog.findViewById(R.id.renwu_add).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.quarts)).setText("专注晶矿+" + quarts);
        ((TextView) dialog.findViewById(R.id.ratio)).setText(RingOperator.isBaby ? "成长积分+" + ratio : "精智系数+" + wisdom_ratio);
        ((TextView) dialog.findViewById(R.id.words)).setText("" + words);
        Button jumpReportButton = dialog.findViewById(R.id.to_report);
        jumpReportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The report gets game_record_id as record_id, mode 1 and complete; calling finish
                // after startActivity keeps back from returning to the upload screen.
                Intent intent = new Intent(CameraUploadActivity.this, ReportActivity.class);
                intent.putExtra("record_id", game_record_id);
                intent.putExtra("mode", 1);
                intent.putExtra("complete", complete);
                startActivity(intent);
                finish();
            }
        });
        Button finishButton = dialog.findViewById(R.id.finish);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without the report only ends this screen, since the training has already
                // been recorded by this point.
                dialog.dismiss();
                finish();
            }
        });
    }
}
