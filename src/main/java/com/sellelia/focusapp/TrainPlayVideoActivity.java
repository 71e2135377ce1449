/*
 * Shows a full-screen player for one training video whose url, title, cover image, id and report
 * flag arrive as intent extras, and starts playback as soon as the screen is built. The
 * controller's exit callback and onStop both release the player through the shared
 * TrainNiceVideoPlayerManager singleton, so leaving the screen ends playback. When the caller sets
 * isAddLookCount, a PUT to the video endpoint with the stored access token reports a view, and a
 * response status of 1 marks the course video read on the UI thread.
 */
package com.sellelia.focusapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ejlchina.okhttps.HttpResult;
import com.ejlchina.okhttps.OnCallback;
import com.sellelia.focusapp.course.listener.ReadCourseVideolListener;
import com.sellelia.focusapp.nicevideo.NiceVideoPlayerManager;
import com.sellelia.focusapp.nicevideo.TrainNiceVideoPlayer;
import com.sellelia.focusapp.nicevideo.TrainNiceVideoPlayerController;
import com.sellelia.focusapp.nicevideo.TrainNiceVideoPlayerManager;
import com.sellelia.focusapp.utils.network.RequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainPlayVideoActivity extends AppCompatActivity {

    private static final String TAG = "PlayVideoActivity";
    private int id; //视频id
    private String videoUrl;
    private String imagUrl;
    private String title;
    private int currentPosition;
    private TrainNiceVideoPlayer mNiceVideoPlayer;
    private final RequestUtil requestUtil = new RequestUtil();

    ReadCourseVideolListener readCourseVideolListener;
    private SharedPreferences sharedPreferences;
    private  boolean isAddLookCount = false;  //是否上报观看次数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); //设置沉浸式状态栏
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#000000"));
        // Hides the navigation and status bars; with IMMERSIVE_STICKY a swipe shows them only
        // briefly before they hide again.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        setContentView(R.layout.train_video_view_activity);

        readCourseVideolListener = new ReadCourseVideolListener(getApplicationContext());
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", MODE_PRIVATE);


        Intent intent = getIntent();
        // Missing extras fall back to defaults: the strings become null, id becomes 0 and
        // isAddLookCount becomes false, so no view is reported unless the caller asks for it.
        if (intent != null) {
            title = intent.getStringExtra("title");
            imagUrl = intent.getStringExtra("imagUrl");
            videoUrl = intent.getStringExtra("videoUrl");
            id = intent.getIntExtra("id",0);
            currentPosition = intent.getIntExtra("currentplay_position", 0);
            isAddLookCount = intent.getBooleanExtra("isAddLookCount", false);



        }

        // init reads the fields filled above, so it has to run after the intent is parsed.
        init();
    }

    private void init() {

        mNiceVideoPlayer = findViewById(R.id.train_nice_video_player);
        mNiceVideoPlayer.setUp(videoUrl, null);
        TrainNiceVideoPlayerController controller = new TrainNiceVideoPlayerController(this);
        controller.setStopExitPlayListener(new TrainNiceVideoPlayerController.StopPlayExitListener() {
            @Override
            public void toExit(boolean isExit) {
                // Only a true isExit acts; the player is released through the manager before the
                // activity finishes.
                if (isExit){
                    TrainNiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                    TrainPlayVideoActivity.this.finish();
                }
            }
        });

        //监听播放进度与完成观看
        controller.setPlayListener(new TrainNiceVideoPlayerController.PlayListener() {
            @Override
            public void playPosition(int totalDuration, int currentPos, int percent) {
                Log.i(TAG, "playPosition: " + totalDuration +  "__" +currentPos+ "__" + percent);
            }

            // Completion is only logged here; it does not trigger the view report or the read
            // flag.
            @Override
            public void isCompleted(boolean isCompleted) {

                Log.i(TAG, "playPosition isCompleted: true");

            }
        });


        controller.setTitle(title);
        controller.setImage(imagUrl);
        // Title and cover image are set on the controller before it is attached, and playback
        // starts only after attaching.
        mNiceVideoPlayer.setController(controller);
        mNiceVideoPlayer.start();

        // 异步上传观看记录
        if (isAddLookCount )
            addLookCount();
    }

    private  void  addLookCount(){
        // When no token is stored, the default token from RequestUtil is sent instead.
        final String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        // The id is appended to the video endpoint, so id 42 gives ".../42", and a missing id
        // extra gives ".../0".
        String url = requestUtil.getVIDEO() + "/"+ id;
        requestUtil.http.async(url)
                .addHeader("access-token", access_token)
                .setOnResponse(new OnCallback<HttpResult>() {
                    @Override
                    public void on(HttpResult result) {
                        String data = result.getBody().toString();
                        Log.i(TAG, "addLookCount: " + data);

                        try {
                            // A body that is not JSON, or that lacks status or message, throws
                            // JSONException; the exception is only printed and the read flag stays
                            // unchanged.
                            JSONObject object = new JSONObject(data);
                            int status = object.getInt("status");
                            String message = object.getString("message");
                            if (status == 1){
                                // toSetRead is posted to the main thread, whatever thread delivers
                                // the response.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        readCourseVideolListener.toSetRead(true);
                                    }
                                });


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setOnException(e -> e.printStackTrace())
                .put();

    }

    @Override
    public void onBackPressed() {
        // When the manager reports that it handled back, for example by leaving a non-normal
        // player mode, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        // Releasing here means playback ends whenever the activity leaves the screen, including
        // when the app goes to the background.
        TrainNiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onStop();
    }

    public void enterTinyWindow(View view) {
        // A tiny window is allowed only while playing, paused or buffering in either state;
        // otherwise the user gets a toast.
        if (!mNiceVideoPlayer.isPlaying() && !mNiceVideoPlayer.isBufferingPlaying() &&
                !mNiceVideoPlayer.isPaused() && !mNiceVideoPlayer.isBufferingPaused()) {
            Toast.makeText(this, "要播放后才能进入小窗口", Toast.LENGTH_SHORT).show();
            return;
        }
        mNiceVideoPlayer.enterTinyWindow();
    }

    public void showVideoList(View view) {
    }
}
