/*
 * Runs the post-lesson evaluation screen: it loads a lesson summary over HTTP, plays a video,
 * shows attention statistics and record lists, and collects a 1–5 score, one of three level
 * options and a text of at most 200 weighted characters. initView must run first, because it reads
 * the intent extras (including isFinish) and the token that initData and every request use.
 * getAllData fetches and binds the summary, and startPlay attaches the player. Submission runs
 * unloadInput and then httpAddTrainXishu, and the screen closes only when both report status 1.
 * When isFinish is 1 the screen is read-only and shows the saved answers instead.
 */
package com.sellelia.focusapp.train.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ejlchina.okhttps.HttpResult;
import com.google.gson.Gson;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.adapter.HomeCenterLinearManager;
import com.sellelia.focusapp.databinding.PinjiaActivityBinding;
import com.sellelia.focusapp.train.adapter.ChaoguoAdapter;
import com.sellelia.focusapp.train.adapter.NanduAdapter;
import com.sellelia.focusapp.train.adapter.PingjiaListAdapter;
import com.sellelia.focusapp.train.bean.PingjiaBean;
import com.sellelia.focusapp.utils.AppExecutors;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

import xyz.doikki.dkplayer.util.Utils;
import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;

/**
 * The base class is parameterised with the generated binding, and every view is reached through
 * the inherited dataBindingUtil field, so the layout returned by getLayoutId must contain all the
 * ids used here.
 */
public class TrainCoursePinjiaActivity extends BaseActivity<PinjiaActivityBinding> {



    private static final String TAG = "TrainCoursePinjiaActivity";


    /**
     * Starts empty and is handed to the adapter in initGameRecyclerView. getAllData later replaces
     * this reference with the server's list and passes the new list to the adapter again.
     */
    List<PingjiaBean.DataDTO.RecordDTO> recordLists =new ArrayList<>();
    PingjiaListAdapter pingjiaGameAdapter;
    private SharedPreferences sharedPreferences;
    private RequestUtil requestUtil =new RequestUtil();
    private String token ="";
    String videoUrl ="";
    protected VideoView mVideoView;
    protected CompleteView mCompleteView;
    protected ErrorView mErrorView;
    protected StandardVideoController mController;
    protected TitleView mTitleView;
    private ImageView mThumb;
    /**
     * Becomes true only when the player reports a completed playback. It is never reset, so once
     * set it stays true for the life of this activity, across pause and resume.
     */
    private boolean isPlayOneComplete =false;
    private InputMethodManager imm;
    /**
     * nanduInput, contentInput and radioInput are the three input flags. The submit button shows
     * the active drawable only while all three are true, and the submit click requires all three.
     */
    private boolean nanduInput =false;
    private int courseId;
    private int sectionId;
    private int trainId;
    private int bobyId;
    /**
     * These placeholders are replaced in initLevelData. strings and icons are parallel arrays: the
     * label at index i selects the drawable at index i, so both must keep the same length and
     * order.
     */
    String[] strings =new String[12];
    int[] icons =new int[12];
    /**
     * An intent extra that defaults to 0. The value 1 switches every input handler to an early
     * return and makes the screen display the stored evaluation.
     */
    int isFinish;
    private boolean contentInput;
    private boolean radioInput;
    /**
     * Both score and level stay 0 until the user picks a value. The submit check keeps either from
     * being sent as 0, because the matching flag is set in the same click that assigns the value.
     */
    private int score =0;
    private int level;
    /**
     * Updated by the text watcher only while the weighted length is within 200, then sent as the
     * "content" body parameter.
     */
    private String content ="";
    /**
     * Makes the progress view's own label transparent, so the number is shown only in the separate
     * cpvValue text that getAllData fills.
     */
    private void initCircleProgress() {
        dataBindingUtil.cpv.setShowTick(false);
        dataBindingUtil.cpv.setLabelTextSize(35);
        dataBindingUtil.cpv.setLabelTextColor(Color.TRANSPARENT);
        dataBindingUtil.cpv.setProgressColor(Color.parseColor("#2C79EF"));
    }

    @Override
    protected void initData() {
        // The title click captures the whole scroll view as an image, saves it as a
        // timestamp-named JPEG, and shares it only if the IWXAPI client reports that the app is
        // installed.
        dataBindingUtil.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("TAG", "onClick: 00");
                // viewTobitmap returns null when the drawing cache cannot be built, and that
                // result is passed straight on to the save call.
                Bitmap bitmap = viewTobitmap(dataBindingUtil.scrollView);
                File file = ToolUtil.saveBitmapToFile(getApplicationContext(), bitmap, System.currentTimeMillis() + ".jpg", Bitmap.CompressFormat.JPEG);
                Log.i("TAG", "onClick: 11");
                // The file has already been written at this point, so a missing app still leaves
                // the saved JPEG behind.
                if (!isWxAppInstalled(TrainCoursePinjiaActivity.this)) {
                    return;
                }
                Log.i("TAG", "onClick: 22");
                ToolUtil.shareWeixin(TrainCoursePinjiaActivity.this, 1, file);
            }
        });
        // initLevelData must fill strings and icons before getAllData's response matches level
        // labels. initVideoView must create mVideoView before startPlay or onResume use it.
        initLevelData();
        initVideoView();
        initGameRecyclerView();
        initNanduType();
        initChaoguoRecyclerview();
        initCircleProgress();
        initRadioGroup();
        // imm is shared by four listeners, and each one checks it for null before hiding the
        // keyboard.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The thumb view comes from the prepared player layout that startPlay registers as a
        // control component, and loadVideo_Thumb paints the captured frame into it.
        mThumb = dataBindingUtil.videoplayer.findViewById(R.id.thumb);
        ToolUtil.throttleClick(dataBindingUtil.backPinjia, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                finish();
            }
        });
        // This uses isFinish as set by initView. In read-only mode the text box cannot take focus,
        // so the stored content shown later cannot be edited.
        if (isFinish == 1){
            dataBindingUtil.editContent.setFocusable(false);
            dataBindingUtil.editContent.setFocusableInTouchMode(false);

        }else {

            dataBindingUtil.editContent.setFocusable(true);
            dataBindingUtil.editContent.setFocusableInTouchMode(true);
        }

        // The touch handling lets the text box scroll its own content inside the outer scroll
        // view. It also drops focus while the finger drags, so a drag scrolls instead of placing
        // the cursor.
        dataBindingUtil.editContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Stops the parent from stealing this gesture; the matching release happens on
                // ACTION_UP below.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                // Masking keeps only the action code, so ACTION_MOVE and ACTION_UP are still
                // recognised when pointer index bits are present.
                switch (event.getAction() & MotionEvent.ACTION_MASK){
                    //触摸在屏幕上拖动
                    case MotionEvent.ACTION_MOVE:
                        dataBindingUtil.editContent.setFocusable(false);
                        break;
                    //触摸动作结束，手指抬离屏幕那一刹那
                    case MotionEvent.ACTION_UP:
                        if (isFinish!=1){
                            dataBindingUtil.editContent.setFocusable(true);
                            dataBindingUtil.editContent.setFocusableInTouchMode(true);
                        }


                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false lets the EditText carry out its normal touch handling after
                // these adjustments.
                return false;
            }
        });

        // The search key on the soft keyboard only hides the keyboard here; no search is run.
        dataBindingUtil.editContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 判断actionId 是否为搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    if (imm != null && imm.isActive()) {
                        imm.hideSoftInputFromWindow(dataBindingUtil.editContent.getApplicationWindowToken(), 0);
                    }
                }
                // false leaves the default editor action handling in place.
                return false;
            }
        });

        //限制输入字母数字汉字个数
        dataBindingUtil.editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The selection is read before trimming, so deletions remove text just before the
                // cursor, which is usually the text just typed.
                int selectionStart = dataBindingUtil.editContent.getSelectionStart();
                int selectionEnd = dataBindingUtil.editContent.getSelectionEnd();
                // Removes one character before the cursor per pass until the weighted length is at
                // most 200, hiding the keyboard and showing a toast on each pass. Example: pasting
                // 402 ASCII letters gives 201 after rounding, so one letter is removed, leaving
                // 401 letters, which is 200.5 and rounds to 201, so a second letter is removed,
                // leaving 400, which is 200.
                while (calculateLength(s.toString()) > 200) {
                    ((Editable) s).delete(selectionStart - 1, selectionEnd);
                    selectionStart--;
                    selectionEnd--;
                    //隐藏软键盘
                    if (imm != null && imm.isActive()) {
                        imm.hideSoftInputFromWindow(dataBindingUtil.editContent.getApplicationWindowToken(), 0);
                    }
                    MyToast.showModelToast1(TrainCoursePinjiaActivity.this, "字数已超过200");
                }
                // Any non-empty text counts as answered, including text made only of spaces.
                if (s.toString().length()>0){
                    contentInput = true;
                }else {
                    contentInput = false;
                }
                // The same three-flag check appears in every input handler, so the button colour
                // reflects the latest state whichever input changed last.
                if (contentInput&&radioInput&&nanduInput){
                    dataBindingUtil.pingjiaButton.setBackgroundResource(R.drawable.shape_train_blue_radio);
                }else {
                    dataBindingUtil.pingjiaButton.setBackgroundResource(R.drawable.shape_train_bluehui_radio);
                }
                // The counter shows the weighted length used for the limit, so any text within the
                // limit reads at most "200/200" and is stored in content.
                if (calculateLength(s)<= 200){
                    content = s.toString();
                    dataBindingUtil.contentCount.setText(calculateLength(s)+"/200");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        // Sets the read-only labels and disables the five score views, or enables and clears them
        // for a new evaluation. The stored score is ticked later by getAllData.
        if (isFinish==1){
            dataBindingUtil.nanduText.setText("您本节课程的难度评价为：");
            dataBindingUtil.radioText.setText("您给自己表现评价的分值：");
            dataBindingUtil.pingjiaButton.setText("已评价");
            dataBindingUtil.radio1.setEnabled(false);
            dataBindingUtil.radio2.setEnabled(false);
            dataBindingUtil.radio3.setEnabled(false);
            dataBindingUtil.radio4.setEnabled(false);
            dataBindingUtil.radio5.setEnabled(false);
        }else {
            dataBindingUtil.nanduText.setText("你觉得今天的课程难度如何？");
            dataBindingUtil.radioText.setText("给自己的表现打个分吧!");
            dataBindingUtil.pingjiaButton.setText("提交评价");
            dataBindingUtil.radio1.setEnabled(true);
            dataBindingUtil.radio2.setEnabled(true);
            dataBindingUtil.radio3.setEnabled(true);
            dataBindingUtil.radio4.setEnabled(true);
            dataBindingUtil.radio5.setEnabled(true);
            dataBindingUtil.radio1.setChecked(false);
            dataBindingUtil.radio2.setChecked(false);
            dataBindingUtil.radio3.setChecked(false);
            dataBindingUtil.radio4.setChecked(false);
            dataBindingUtil.radio5.setChecked(false);
        }

        // Any touch on the root hides the keyboard. It returns false so the touch still reaches
        // its normal handlers.
        dataBindingUtil.root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //隐藏软键盘
                if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(dataBindingUtil.editContent.getApplicationWindowToken(), 0);
                }
                return false;
            }
        });

        // The submit click does nothing in read-only mode. Otherwise it requires a completed video
        // playback. If the video has finished but an input is missing, it returns without any
        // message.
        ToolUtil.throttleClick(dataBindingUtil.pingjiaButton, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                if (isFinish == 1){
                    return;
                }
                //隐藏软键盘
                if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(dataBindingUtil.editContent.getApplicationWindowToken(), 0);
                }
                // isPlayOneComplete is set only by the player's completion callback, so a user who
                // never plays the video to the end cannot submit.
                if (isPlayOneComplete){
                    if (contentInput&&radioInput&&nanduInput){
                        Log.i(TAG, "calld: 去评价");
                        unloadInput();
                    }

                }else {
                    MyToast.showModelToast1(TrainCoursePinjiaActivity.this,"您还未完整看完本节评价视频！");
                }
            }
        });
        // Runs last, after the adapters and the player exist, because the response handler writes
        // into all of them.
        getAllData();
    }

    //计算字母数字汉字长度
    private long calculateLength(CharSequence c) {
        // Printable ASCII (codes 1 to 126) counts as half a unit and every other character as one
        // unit. Example: "ab中" is 0.5 + 0.5 + 1 = 2, and "abc" is 1.5, which rounds up to 2.
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        // Math.round rounds halves up, so an odd number of ASCII characters counts as the next
        // whole unit.
        return Math.round(len);
    }


    //上传评价结果
    private void unloadInput(){
        // Sends the chosen level and score, the text and the ids read in initView. On status 1 it
        // hands over to httpAddTrainXishu; on any other status it shows the server's message.
        Log.i(TAG, "unloadInput: "+level+"__"+score+"__"+content);
        // The response and exception callbacks may run off the main thread, which is why every
        // view update below goes through runOnUiThread.
        requestUtil.http_v4.async(requestUtil.getEVALUATE())
                .addHeader("access-token",token)
               .addBodyPara("baby_id",""+bobyId)
                .addBodyPara("section_id",""+sectionId)
                .addBodyPara("level",""+level)
                .addBodyPara("score",""+score)
                .addBodyPara("content",""+content)
                .setOnResponse(result -> {
                    // A body that is not valid JSON or lacks "message" or "status" ends in the
                    // catch, which only prints the trace, so the user sees no change.
                    HttpResult.Body body = result.getBody();
                    try {
                        JSONObject jsonObject =new JSONObject(body.toString());
                        Log.i(TAG, "unloadInput: "+jsonObject.toString());
                        String msg =jsonObject.getString("message");
                        int status =jsonObject.getInt("status");
                        // Only status 1 moves on to the second request; the screen stays open
                        // until that request also succeeds.
                        if (status == 1){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    httpAddTrainXishu();
                                }
                            });
                        }else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyToast.showModelToast(TrainCoursePinjiaActivity.this,msg);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
        }).setOnException(e -> {
            e.printStackTrace();
        }).post();



    }

    /**
     * The second step after a successful evaluation: it posts the course, section and train ids
     * and closes the activity when the status is 1. Any other status leaves the screen open
     * without a message.
     */
    final void httpAddTrainXishu() {
        // Reads the token again here instead of using the token field, with the same key and
        // default that initView uses.
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        // This local value comes from SharedPreferencesUtil and shadows the field that initView
        // took from the "bobyId" extra, so the two requests can send different baby_id values.
        int bobyId = SharedPreferencesUtil.getBobyId(getApplicationContext());
        requestUtil.http.async(requestUtil.getTRAIN())
                .addHeader("access-token",access_token)
                .addBodyPara("baby_id",""+bobyId)
                .addBodyPara("course_id",""+courseId)
                .addBodyPara("section_id",""+sectionId)
                .addBodyPara("train_id",""+trainId)
                .setOnResponse(result -> {
                    String mlist_result = result.getBody().toString();
                    Log.i(TAG, "httpAddTrainXishu: " + mlist_result);
                    try {
                        JSONObject jSONObject = new JSONObject(mlist_result);
                        int status = jSONObject.getInt("status");
                        jSONObject.getString("message");

                        // The "message" value read just above is discarded; only status 1 triggers
                        // a reaction.
                        if (status == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            });

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .setOnException(e -> {
                    e.printStackTrace();
                }).post();
    }

    /**
     * Fills the 12 labels and 12 drawables, keeping each label at the index of its icon.
     * getAllData relies on this order when it matches the server's level label.
     */
    private void initLevelData(){
        icons =new int[]{R.drawable.tsmy,R.drawable.xqyx,R.drawable.xzjy,R.drawable.jxws,R.drawable.bfdz,R.drawable.xjjz,R.drawable.xjzhg,R.drawable.mlzfz,R.drawable.ylds,R.drawable.kcyxs,R.drawable.ccyxs,R.drawable.yzytl};
        strings = new String[] {getResources().getString(R.string.tsmx),getResources().getString(R.string.xqyx),getResources().getString(R.string.xzjy),getResources().getString(R.string.jxws),getResources().getString(R.string.bfdz),getResources().getString(R.string.xjjz),getResources().getString(R.string.xjzhg),
                getResources().getString(R.string.mlzfz),getResources().getString(R.string.ylds),getResources().getString(R.string.kcyxs),getResources().getString(R.string.ccyxs),getResources().getString(R.string.yyztt)};
    }

    /**
     * The five score views behave as a cumulative scale: picking N ticks views 1 to N, colours
     * only the Nth label, and sets score to N. Each handler does nothing in read-only mode.
     */
    private void initRadioGroup(){
        // Example: tapping the first view ticks only radio1, marks its label, and sets score to 1.
        dataBindingUtil.radio1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFinish == 1){
                    return;
                }
                radioInput = true;
                if (contentInput&&radioInput&&nanduInput){
                    dataBindingUtil.pingjiaButton.setBackgroundResource(R.drawable.shape_train_blue_radio);
                }else {
                    dataBindingUtil.pingjiaButton.setBackgroundResource(R.drawable.shape_train_bluehui_radio);
                }
                // All five checked states are set on every click, so a lower choice clears the
                // ticks above it.
                dataBindingUtil.radio1.setChecked(true);
                dataBindingUtil.radio2.setChecked(false);
                dataBindingUtil.radio3.setChecked(false);
                dataBindingUtil.radio4.setChecked(false);
                dataBindingUtil.radio5.setChecked(false);
                dataBindingUtil.radio1Text.setTextColor(Color.parseColor("#FCAF2F"));
                dataBindingUtil.radio2Text.setTextColor(Color.parseColor("#999999"));
                dataBindingUtil.radio3Text.setTextColor(Color.parseColor("#999999"));
                dataBindingUtil.radio4Text.setTextColor(Color.parseColor("#999999"));
                dataBindingUtil.radio5Text.setTextColor(Color.parseColor("#999999"));
                // score is sent unchanged as the "score" body parameter in unloadInput.
                score=1;
            }
        });

        dataBindingUtil.radio2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFinish == 1){
                    return;
                }
                radioInput = true;
                if (contentInput&&radioInput&&nanduInput){
                    dataBindingUtil.pingjiaButton.setBackgroundResource(R.drawable.shape_train_blue_radio);
                }else {
                    dataBindingUtil.pingjiaButton.setBackgroundResource(R.drawable.shape_train_bluehui_radio);
                }
                // Two views are ticked but only radio2Text gets the highlight colour; the labels
                // of the lower views go back to grey.
                dataBindingUtil.radio1.setChecked(true);
                dataBindingUtil.radio2.setChecked(true);
                dataBindingUtil.radio3.setChecked(false);
                dataBindingUtil.radio4.setChecked(false);
                dataBindingUtil.radio5.setChecked(false);
                dataBindingUtil.radio1Text.setTextColor(Color.parseColor("#999999"));
                dataBindingUtil.radio2Text.setTextColor(Color.parseColor("#FCAF2F"));
                dataBindingUtil.radio3Text.setTextColor(Color.parseColor("#999999"));
                dataBindingUtil.radio4Text.setTextColor(Color.parseColor("#999999"));
                dataBindingUtil.radio5Text.setTextColor(Color.parseColor("#999999"));
                score=2;

            }
        });


        dataBindingUtil.radio3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFinish == 1){
                    return;
                }
                radioInput = true;
                if (contentInput&&radioInput&&nanduInput){
                    dataBindingUtil.pingjiaButton.setBackgroundResource(R.drawable.shape_train_blue_radio);
                }else {
                    dataBindingUtil.pingjiaButton.setBackgroundResource(R.drawable.shape_train_bluehui_radio);
                }
                dataBindingUtil.radio1.setChecked(true);
                dataBindingUtil.radio2.setChecked(true);
                dataBindingUtil.radio3.setChecked(true);
                dataBindingUtil.radio4.setChecked(false);
                dataBindingUtil.radio5.setChecked(false);
                dataBindingUtil.radio1Text.setTextColor(Color.parseColor("#999999"));
                dataBindingUtil.radio2Text.setTextColor(Color.parseColor("#999999"));
                dataBindingUtil.radio3Text.setTextColor(Color.parseColor("#FCAF2F"));
                dataBindingUtil.radio4Text.setTextColor(Color.parseColor("#999999"));
                dataBindingUtil.radio5Text.setTextColor(Color.parseColor("#999999"));
                score=3;

            }
        });

        dataBindingUtil.radio4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFinish == 1){
                    return;
                }
                radioInput = true;
                if (contentInput&&radioInput&&nanduInput){
                    dataBindingUtil.pingjiaButton.setBackgroundResource(R.drawable.shape_train_blue_radio);
                }else {
                    dataBindingUtil.pingjiaButton.setBackgroundResource(R.drawable.shape_train_bluehui_radio);
                }
                dataBindingUtil.radio1.setChecked(true);
                dataBindingUtil.radio2.setChecked(true);
                dataBindingUtil.radio3.setChecked(true);
                dataBindingUtil.radio4.setChecked(true);
                dataBindingUtil.radio5.setChecked(false);
                dataBindingUtil.radio1Text.setTextColor(Color.parseColor("#999999"));
                dataBindingUtil.radio2Text.setTextColor(Color.parseColor("#999999"));
                dataBindingUtil.radio3Text.setTextColor(Color.parseColor("#999999"));
                dataBindingUtil.radio4Text.setTextColor(Color.parseColor("#FCAF2F"));
                dataBindingUtil.radio5Text.setTextColor(Color.parseColor("#999999"));
                score=4;

            }
        });


        // Picking the top value ticks every view and sets score to 5.
        dataBindingUtil.radio5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFinish == 1){
                    return;
                }
                radioInput = true;
                if (contentInput&&radioInput&&nanduInput){
                    dataBindingUtil.pingjiaButton.setBackgroundResource(R.drawable.shape_train_blue_radio);
                }else {
                    dataBindingUtil.pingjiaButton.setBackgroundResource(R.drawable.shape_train_bluehui_radio);
                }
                dataBindingUtil.radio1.setChecked(true);
                dataBindingUtil.radio2.setChecked(true);
                dataBindingUtil.radio3.setChecked(true);
                dataBindingUtil.radio4.setChecked(true);
                dataBindingUtil.radio5.setChecked(true);
                dataBindingUtil.radio5Text.setTextColor(Color.parseColor("#FCAF2F"));
                dataBindingUtil.radio1Text.setTextColor(Color.parseColor("#999999"));
                dataBindingUtil.radio2Text.setTextColor(Color.parseColor("#999999"));
                dataBindingUtil.radio3Text.setTextColor(Color.parseColor("#999999"));
                dataBindingUtil.radio4Text.setTextColor(Color.parseColor("#999999"));
                score=5;

            }
        });
    }

    /**
     * Holds 20 identical placeholder entries. The adapter receives them together with the
     * percentage in getAllData and only afterwards shows anything.
     */
    ChaoguoAdapter chaoguoAdapter;
    List<String> chaoguoLists = new ArrayList<>();
    private void initChaoguoRecyclerview(){
        // The 20 entries in a 10-column grid make two rows of ten cells.
        for (int i=0;i<20;i++){
            chaoguoLists.add("personList");
        }

        // The adapter gets no data here; setData is called only in getAllData's success path.
        GridLayoutManager gridLayoutManager =new GridLayoutManager(this,10);
        dataBindingUtil.chaoguoRecyclerview.setLayoutManager(gridLayoutManager);
        chaoguoAdapter =new ChaoguoAdapter(this);
        dataBindingUtil.chaoguoRecyclerview.setAdapter(chaoguoAdapter);
        chaoguoAdapter.setOnItemClickListener(new ChaoguoAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {

            }
        });
    }

    /**
     * The three option labels are fixed here, and their positions 0 to 2 map to levels 1 to 3.
     */
    NanduAdapter nanduAdapter;
    private List<String> nanduLists =new ArrayList<>();
    /**
     * Builds a three-column grid so the three options fit on one row. A click records the level
     * and highlights the chosen cell.
     */
    private void initNanduType(){
        nanduLists.add("太简单了");
        nanduLists.add("有点点难");
        nanduLists.add("我做不完");
        GridLayoutManager gridLayoutManager =new GridLayoutManager(this,3);
        dataBindingUtil.nanduRecycler.setLayoutManager(gridLayoutManager);
        nanduAdapter =new NanduAdapter(this);
        dataBindingUtil.nanduRecycler.setAdapter(nanduAdapter);
        nanduAdapter.setData(nanduLists);
        // Clicks are ignored in read-only mode, where getAllData sets the highlight from
        // eval_level instead.
        nanduAdapter.setOnItemClickListener(new NanduAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                if (isFinish == 1){
                    return;
                }
                nanduInput = true;
                if (contentInput&&radioInput&&nanduInput){
                    dataBindingUtil.pingjiaButton.setBackgroundResource(R.drawable.shape_train_blue_radio);
                }else {
                    dataBindingUtil.pingjiaButton.setBackgroundResource(R.drawable.shape_train_bluehui_radio);
                }
                // Position to level, for example the third option at position 2 gives level 3.
                // getAllData applies the reverse mapping from eval_level to position.
                level = position+1;
                Log.i(TAG, "onClidck:level "+level);
                nanduAdapter.setCurrentPosition(position);
            }
        });
    }


    /**
     * Runs before initData needs its values. Every missing extra defaults to 0, so a missing
     * is_finish opens the editable mode.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Only the value 1 counts as finished; every other value opens the editable mode.
            isFinish = intent.getIntExtra("is_finish",0);
            trainId = intent.getIntExtra("train_id",0);
            sectionId = intent.getIntExtra("section_id",0);
            courseId = intent.getIntExtra("course_id",0);
            bobyId = intent.getIntExtra("bobyId",0);
        }
        // The token defaults to requestUtil.DEFAULT_TOKEN() when no "access_token" is stored.
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        token = sharedPreferences.getString("access_token",requestUtil.DEFAULT_TOKEN());
    }

    /**
     * The list is laid out by the project's HomeCenterLinearManager, and nested scrolling is
     * disabled so the outer scroll view handles all scrolling of the records.
     */
    private void initGameRecyclerView() {
        HomeCenterLinearManager homeCenterLinearManager = new HomeCenterLinearManager(this, LinearLayoutManager.VERTICAL, false);
        dataBindingUtil.gameRecycler.setLayoutManager(homeCenterLinearManager);
        dataBindingUtil.gameRecycler.setNestedScrollingEnabled(false);
        pingjiaGameAdapter =new PingjiaListAdapter(this);
        Log.i(TAG, "pingjialiebiao: 初始化");
        // This first setData passes the still-empty list; getAllData passes the filled list later.
        pingjiaGameAdapter.setData(recordLists);
        dataBindingUtil.gameRecycler.setAdapter(pingjiaGameAdapter);
    }
    
    /**
     * 加载视频缩略图
     */
    public void loadVideo_Thumb(final String video) {
        // Caches one frame per video URL. A cache hit is shown at once; otherwise a worker thread
        // extracts the frame, shows it on the UI thread and stores it under the URL.
        if (TextUtils.isEmpty(video)) return;
        // The bitmap cache is keyed by the video URL string, so a second completion of the same
        // video reads from the cache.
        Bitmap bitmap =SharedPreferencesUtil.getBitmap(getApplicationContext(),video);
        if (bitmap!=null){
            Log.i(TAG, "loadVideo_Thumb: 最后帧不为空");
            //需要显示一次，当作最后一帧
            mThumb.setImageBitmap(bitmap);
        }else {
            Log.i(TAG, "loadVideo_Thumb: 11111");
            // Frame extraction from a remote URL blocks, so it runs on the networkIO executor
            // instead of the main thread.
            AppExecutors.networkIO().execute(new Runnable() {
                @Override
                public void run() {
                    // The retriever is released in finally, whether extraction succeeds or throws.
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        //根据视频地址获取缩略图
                        retriever.setDataSource(video, new HashMap());
                        // OPTION_CLOSEST_SYNC picks the sync frame nearest to the given time
                        // argument.
                        Bitmap bitmap = retriever.getFrameAtTime(System.currentTimeMillis(),
                                MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if (bitmap!=null){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //主线程执行，否在会崩
                                    //需要显示一次，当作最后一帧
                                    mThumb.setImageBitmap(bitmap);
                                    Log.i(TAG, "loadVideo_Thumb: 显示");
                                }
                            });
                            // Runs on the worker thread after the UI update has been posted, so
                            // the display does not wait for the cache write.
                            SharedPreferencesUtil.putBitmap(getApplicationContext(),video,bitmap);
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    } finally {
                        // Recent API levels declare IOException on release(), so both exception
                        // types are caught to keep the finally block from throwing.
                        try {
                            retriever.release();
                        } catch (RuntimeException | java.io.IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });
        }

    }

    /**
     * Creates one player and one controller and reuses them for the whole activity. The seek bar
     * is hidden, and gestures and orientation switching are off.
     */
    protected void initVideoView() {
        mVideoView =new VideoView(this);
        // The listener ties playback to the submit rules: idle detaches the view, and completion
        // sets isPlayOneComplete and shows the cached or extracted frame.
        mVideoView.setOnStateChangeListener(new BaseVideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                Log.i(TAG, "onPlayStateChanged: "+playState);
                if (playState == VideoView.STATE_IDLE) {
                    Log.i(TAG, "onPlayStateChanged: STATE_IDLE");
                    // Releasing the player in onPause moves it to idle, which takes the view off
                    // the screen until onResume re-adds it through startPlay.
                    Utils.removeViewFormParent(mVideoView);
                }else if (playState== VideoView.STATE_PLAYBACK_COMPLETED){
                    Log.i(TAG, "onPlayStateChanged: 完成");
                    // Set before the frame is loaded, so the submit check passes even if the frame
                    // extraction fails.
                    isPlayOneComplete = true;
                    //视频完成后，需要显示一次，当作最后一帧
                    loadVideo_Thumb(videoUrl);
                }
            }
        });
        mVideoView.setScreenScaleType(1);


        mController = new StandardVideoController(this);

        mErrorView = new ErrorView(this);
        mController.addControlComponent(mErrorView);

        mCompleteView = new CompleteView(this);
        mController.addControlComponent(mCompleteView);

        mTitleView = new TitleView(this);
        // The TitleView layout must contain R.id.line_ring, otherwise this lookup returns null and
        // the next line throws.
        LinearLayout line_ring =mTitleView.findViewById(R.id.line_ring);
        line_ring.setVisibility(View.GONE);

        mController.addControlComponent(mTitleView);

        VodControlView vodControlView = new VodControlView(this);

        mController.addControlComponent(vodControlView);

        // INVISIBLE keeps the layout space but hides the seek bar and stops touches on it, so the
        // user cannot drag the position.
        View seekBar =vodControlView.findViewById(R.id.seekBar);
        seekBar.setVisibility(View.INVISIBLE);


        GestureView gestureView =new GestureView(this);

        mController.addControlComponent(gestureView);
        // With orientation switching and gestures disabled, seek and brightness swipes on the
        // video have no effect.
        mController.setEnableOrientation(false);
        mController.setGestureEnabled(false);
        // The controller, with all its components, is bound once here; startPlay later adds only
        // the prepared view from the layout.
        mVideoView.setVideoController(mController);
    }


    /**
     * 获取课程评价页面数据
     */
    private void getAllData() {
        // The loading view is hidden again on every path: success, non-1 status, parse failure and
        // network failure.
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        // The ids are appended as query parameters on a GET request, unlike the evaluation
        // submission, which posts them in the body.
        requestUtil.http_v4.async(requestUtil.getSUM()+"?baby_id="+bobyId+"&section_id="+sectionId+"&train_id="+trainId)
                .addHeader("access-token",token)
                .setOnResponse(result -> {
                    String repose = result.getBody().toString();
                    Log.i("getAllData repose", repose);
                    PingjiaBean pingjiaBean;
                    try {
                        // "status" and "message" are read first so a failed status can show the
                        // server's text without parsing the full bean.
                        JSONObject jSONObject = new JSONObject(repose);
                        int status = jSONObject.getInt("status");
                        String message = jSONObject.getString("message");
                        if (status == 1) {
                            Gson gson = new Gson();
                            // Gson maps the whole response onto PingjiaBean; a missing data object
                            // makes the next line throw, which lands in the outer catch.
                            pingjiaBean = gson.fromJson(repose, PingjiaBean.class);
                            Log.i(TAG, "getAllData: " + pingjiaBean.getData().getRecord().toString());
                            videoUrl =pingjiaBean.getData().getVideo_url();
                            String ratio =pingjiaBean.getData().getRatio();
                            int sex =pingjiaBean.getData().getSex();
                            String time =pingjiaBean.getData().getTime();
                            String name =pingjiaBean.getData().getName();
                            String babyName =pingjiaBean.getData().getBaby_name();
                            List<String> level =pingjiaBean.getData().getLevel();
                            int attAverage = (int)pingjiaBean.getData().getAtt_average();
                            String content =pingjiaBean.getData().getContent();
                            int percentage =pingjiaBean.getData().getPercentage();
                            // The old list is cleared before the field is pointed at the server's
                            // list.
                            if (recordLists.size()>0){
                                recordLists.clear();
                            }
                            // From here on, recordLists is the list from the response, which is
                            // handed to the adapter on the UI thread below.
                            recordLists = pingjiaBean.getData().getRecord();
                            String score =pingjiaBean.getData().getScore();
                            String eval_level = pingjiaBean.getData().getEval_level();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataBindingUtil.loadView.setVisibility(View.GONE);

                                    // Starts playback at once on the first load; onResume later
                                    // re-attaches without starting.
                                    startPlay(true, videoUrl, "");
                                    Bitmap bitmap;
                                    // Only the values 2 and 1 set an avatar; any other value
                                    // leaves the layout's default image.
                                    if (sex==2){
                                       bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.baby_portrait_girl);
                                        dataBindingUtil.userImage.setImageBitmap(bitmap);
                                    }else if (sex==1){
                                        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.baby_portrait_boy);
                                        dataBindingUtil.userImage.setImageBitmap(bitmap);
                                    }
                                    dataBindingUtil.xing2.setText("+"+ratio);
                                    dataBindingUtil.time.setText(""+time);
                                    dataBindingUtil.name.setText(""+name);
                                    dataBindingUtil.babyName.setText(""+babyName);
                                    // The progress bar takes the truncated integer, for example
                                    // 87.6 gives 87, while the text below shows the full value
                                    // formatted as 87.60.
                                    dataBindingUtil.cpv.setProgress(attAverage);
                                    // The two-decimal format uses the device's default locale, so
                                    // the decimal separator can differ between devices.
                                    dataBindingUtil.cpvValue.setText(""+String.format("%.2f", Double.valueOf(pingjiaBean.getData().getAtt_average())));
                                    dataBindingUtil.attAveragetext.setText("超过"+percentage+"%");
                                    dataBindingUtil.attDetail.setText("你的专注力已超过参与课程中"+percentage+"%的同学");
                                    Log.i("TAG", "pingjialiebiao: 来了");
                                    // This is the second setData, now with the server's records.
                                    pingjiaGameAdapter.setData(recordLists);
                                    // The percentage is passed along with the 20 placeholders.
                                    chaoguoAdapter.setData(chaoguoLists,percentage);
                                    // In read-only mode the stored text, score and level are drawn
                                    // on the views that initData has disabled.
                                    if (isFinish ==1){

                                        if (!TextUtils.isEmpty(content)){
                                            dataBindingUtil.editContent.setText(""+content);

                                        }

                                       // The score arrives as a string and must parse as an
                                       // integer; values outside 1 to 5 leave every score view
                                       // unticked.
                                       int scoreInt = Integer.parseInt(score);
                                       switch (scoreInt){
                                           case 1:
                                               dataBindingUtil.radio1.setChecked(true);
                                               dataBindingUtil.radio1Text.setTextColor(Color.parseColor("#FCAF2F"));
                                               break;
                                           case 2:
                                               dataBindingUtil.radio1.setChecked(true);
                                               dataBindingUtil.radio2.setChecked(true);
                                               dataBindingUtil.radio2Text.setTextColor(Color.parseColor("#FCAF2F"));
                                               break;
                                           case 3:
                                               dataBindingUtil.radio1.setChecked(true);
                                               dataBindingUtil.radio2.setChecked(true);
                                               dataBindingUtil.radio3.setChecked(true);
                                               dataBindingUtil.radio3Text.setTextColor(Color.parseColor("#FCAF2F"));
                                               break;
                                           case 4:
                                               dataBindingUtil.radio1.setChecked(true);
                                               dataBindingUtil.radio2.setChecked(true);
                                               dataBindingUtil.radio3.setChecked(true);
                                               dataBindingUtil.radio4.setChecked(true);
                                               dataBindingUtil.radio4Text.setTextColor(Color.parseColor("#FCAF2F"));
                                               break;
                                           case 5:
                                               dataBindingUtil.radio1.setChecked(true);
                                               dataBindingUtil.radio2.setChecked(true);
                                               dataBindingUtil.radio3.setChecked(true);
                                               dataBindingUtil.radio4.setChecked(true);
                                               dataBindingUtil.radio5.setChecked(true);
                                               dataBindingUtil.radio5Text.setTextColor(Color.parseColor("#FCAF2F"));
                                               break;
                                       }

                                       // The reverse of the click mapping, where level is position
                                       // plus 1: eval_level 1 to 3 selects positions 0 to 2, and
                                       // any other value selects nothing.
                                       int eval_level_int = Integer.parseInt(eval_level);
                                       switch (eval_level_int){
                                           case 1:
                                               nanduAdapter.setCurrentPosition(0);
                                               break;
                                           case 2:
                                               nanduAdapter.setCurrentPosition(1);
                                               break;
                                           case 3:
                                               nanduAdapter.setCurrentPosition(2);
                                               break;
                                       }
                                    }
                                    // Needs at least three entries: a label, then two numbers a
                                    // and b. The label picks the icon at the matching index in
                                    // strings, and if no label matches, the image stays unchanged.
                                    if (level.size()>2){
                                        dataBindingUtil.levelText.setText(""+level.get(0));
                                        for (int i=0;i<strings.length;i++){
                                            if (strings[i].equals(level.get(0))){
                                                dataBindingUtil.levelImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), icons[i]));
                                                break;
                                            }
                                         }
                                        // Displayed as a float string, so a value of "30" appears
                                        // as 30.0.
                                        dataBindingUtil.levelValue.setText(""+Float.parseFloat(level.get(1)));
                                        float a = Float.parseFloat(level.get(1));
                                        float b = Float.parseFloat(level.get(2));
                                        // The progress shows b as a share of a plus b, truncated.
                                        // Example: a = 30 and b = 10 gives 1000 / 40, which is 25.
                                        int rund =(int) (b*100/(a+b));
                                        Log.i(TAG, "rund: "+level.get(0)+"___"+level.get(1)+"__"+level.get(2)+"__"+rund);
                                        dataBindingUtil.levelProgress.setProgress(rund);
                                    }

                                }
                            });
                        }else {
                            // A non-1 status hides the loader and shows the server's message,
                            // leaving the player and lists unset.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataBindingUtil.loadView.setVisibility(View.GONE);
                                    MyToast.showModelToast(TrainCoursePinjiaActivity.this, message);
                                }
                            });

                        }
                    } catch (Exception e) {
                        // Catches parse and mapping failures from the callback thread and tells
                        // the user on the UI thread. Exceptions thrown later inside the posted UI
                        // runnable are outside this catch.
                        Log.i(TAG, "pingjialiebiao: alldata_exception");
                        e.printStackTrace();
                        runOnUiThread(() -> {
                            dataBindingUtil.loadView.setVisibility(View.GONE);
                            MyToast.showModelToast(TrainCoursePinjiaActivity.this, "加载失败，请稍后重试");
                        });
                    }
                })
                .setOnException(e -> {

                    // A network failure is handled the same way as a parse failure: the loader is
                    // hidden and the same retry message is shown.
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                        MyToast.showModelToast(TrainCoursePinjiaActivity.this, "加载失败，请稍后重试");
                    });
                }).get();
    }

    /**
     * Attaches the shared player to videoGroup and starts it only when resume is true. It is
     * called from both getAllData and onResume.
     */
    final void startPlay(boolean resume, String ump, String title) {
        mVideoView.setUrl(ump);
        mTitleView.setTitle(title);

        // The second argument marks the layout's prepared view as the controller's prepare view,
        // which holds the thumb image.
        mController.addControlComponent(dataBindingUtil.videoplayer, true);

        // Detaching first prevents an "already has a parent" error when the view is re-added on
        // resume.
        Utils.removeViewFormParent(mVideoView);
        // Index 0 places the video below any other children of videoGroup.
        dataBindingUtil.videoGroup.addView(mVideoView, 0);

        // Registers the player with the library's shared manager under the tag "list".
        VideoViewManager.instance().add(mVideoView, "list");

        // With resume false only the URL and view are restored, and playback waits for the user.
        if (resume) {
            mVideoView.start();
        }
    }

    /**
     * 转换视图为bitmap
     * @param view
     * @return
     */
    private Bitmap viewTobitmap(View view){
        // Builds the view's drawing cache in high quality, copies it, then destroys the cache. The
        // copy is needed because the cache bitmap belongs to the view once the cache is destroyed.
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(view.DRAWING_CACHE_QUALITY_HIGH);
        //获得view的截图
        Bitmap cacheBitmap = view.getDrawingCache();

        Bitmap bitmap = null;
        if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
            // Copies exactly the view's current width and height from the cache's top-left corner.
            bitmap = Bitmap.createBitmap(cacheBitmap, 0, 0, view.getWidth(), view.getHeight());
        }
        // Turning the cache off again keeps later drawing of the scroll view from going through
        // this cache.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);

        return bitmap;
    }


    /**
     * 检测微信是否安装
     * @param context
     * @return
     */
    public boolean isWxAppInstalled(Context context) {
        // Each call creates a new API client and registers an app id before asking whether the app
        // is installed.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // The toast covers the false case, so callers can simply return on false.
        boolean isWx =api.isWXAppInstalled() ;
        if (!isWx){
            MyToast.showModelToast1(this,"请先安装微信");
        }
        return isWx;
    }

    @Override
    protected int getLayoutId() {
        // Sets the status bar colour as a side effect, because this method runs during the base
        // class's setup.
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#000000"));
        return R.layout.pinjia_activity;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing on every pause frees the player; onResume rebuilds the view but keeps any
        // earlier completion flag.
        pause();
    }

    protected void pause() {
        releaseVideoView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-attaches the player released on pause; playback waits for the user to start it.
        if (!TextUtils.isEmpty(videoUrl)) {
            startPlay(false, videoUrl, "");
        }
    }

    /**
     * Releases the player, leaves full screen if it is active, and puts the screen back to
     * portrait when any other orientation was requested.
     */
    private void releaseVideoView() {
        mVideoView.release();
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        // The orientation is set only when it differs, which avoids a needless orientation
        // request.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

}
