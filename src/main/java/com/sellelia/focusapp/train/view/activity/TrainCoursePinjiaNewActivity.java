/*
 * Runs the evaluation screen for one course section. getAllData fetches a summary for the child,
 * section and train, starts the section's video, fills four typed record lists and the charts. The
 * user then picks a difficulty, gives a 1–5 self score and writes a comment. initView reads ids
 * and the token from the intent and preferences; initData builds every view and adapter before
 * calling getAllData, whose response is applied on the UI thread. Submitting chains two posts:
 * unloadInput sends the evaluation and, on status 1, httpAddTrainXishu posts the train record and
 * finishes. With isFinish 1 the inputs are locked and the earlier answers are shown.
 */
package com.sellelia.focusapp.train.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ejlchina.okhttps.HttpResult;
import com.google.gson.Gson;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.adapter.HomeCenterLinearManager;
import com.sellelia.focusapp.databinding.PinjiaActivityNewBinding;
import com.sellelia.focusapp.train.adapter.ChaoguoAdapter;
import com.sellelia.focusapp.train.adapter.NanduAdapter;
import com.sellelia.focusapp.train.adapter.PingjiaListGameAdapter;
import com.sellelia.focusapp.train.adapter.PingjiaNaodianfankuiAdapter;
import com.sellelia.focusapp.train.adapter.PingjiaQianyiAdapter;
import com.sellelia.focusapp.train.adapter.PingjiaZhengnianAdapter;
import com.sellelia.focusapp.train.bean.GameBean;
import com.sellelia.focusapp.train.bean.NaodianfankuiBean;
import com.sellelia.focusapp.train.bean.PingjiaBean;
import com.sellelia.focusapp.train.bean.QianyiBean;
import com.sellelia.focusapp.train.bean.ZhengnianBean;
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

public class TrainCoursePinjiaNewActivity extends BaseActivity<PinjiaActivityNewBinding> {

    /**
     * Raw records from the summary response; getAllData replaces this reference with the server's
     * list and splits it by type into the four lists below.
     */
    List<PingjiaBean.DataDTO.RecordDTO> recordLists = new ArrayList<>();
    private static final String TAG = "TrainCoursePinjiaNewAct";
    /**
     * Records of type 1 for the zhengnian adapter; the next three lists take types 3, 2 and 4–6 in
     * that order. They are appended to and not cleared.
     */
    List<ZhengnianBean> zhengnianList = new ArrayList<>();
    List<NaodianfankuiBean> naodianfankuiList = new ArrayList<>();
    List<GameBean> gameList = new ArrayList<>();

    List<QianyiBean> qianyiList = new ArrayList<>();
    PingjiaZhengnianAdapter pingjiaZhengnianAdapter;
    PingjiaNaodianfankuiAdapter pingjiaNaodianfankuiAdapter;
    PingjiaListGameAdapter pingjiaListGameAdapter;
    PingjiaQianyiAdapter pingjiaQianyiAdapter;
    // 1 表示已评价过，只展示结果
    int isFinish;
    /**
     * Child id from the intent extra "bobyId"; getAllData and unloadInput send it as baby_id,
     * while httpAddTrainXishu reads its own id from SharedPreferencesUtil instead.
     */
    private int bobyId;

    // 下面是评价查询用的
    private int trainId, sectionId, courseId;
    /**
     * Holds the HTTP clients and endpoint getters: http_v4 serves the summary and evaluation
     * calls, http serves the train record call.
     */
    private RequestUtil requestUtil = new RequestUtil();
    /**
     * Access token read in initView from preferences, falling back to requestUtil.DEFAULT_TOKEN();
     * sent as the access-token header by getAllData and unloadInput.
     */
    private String token = "";
    /**
     * Preferences file "com.sellelia.focusapp", opened in initView; httpAddTrainXishu reads the
     * token from it again at call time.
     */
    private SharedPreferences sharedPreferences;

    protected StandardVideoController mController;
    protected ErrorView mErrorView;
    protected CompleteView mCompleteView;
    protected TitleView mTitleView;
    /**
     * Player built in code by initVideoView and inserted into videoGroup by startPlay; onStop
     * pauses it and onDestroy releases it, so initVideoView must run before any of them.
     */
    protected VideoView mVideoView;
    /**
     * Video address from the summary response; loadVideo_Thumb also uses it as the key for the
     * cached cover frame.
     */
    String videoUrl = "";
    /**
     * Starts true and is set true again when playback completes; the submit button only sends the
     * evaluation while it is true.
     */
    private boolean isPlayOneComplete = true;
    /**
     * All three input flags must be true before the submit button gets the active background and
     * before unloadInput can run. contentInput follows whether the comment box is non-empty;
     * radioInput and nanduInput are only ever set to true.
     */
    private boolean contentInput;
    private boolean radioInput;
    private boolean nanduInput = false;
    /**
     * Level names paired by index with icons; initLevelData fills both with 12 entries, and
     * getAllData looks up the server's level name in strings to pick the icon at the same index.
     */
    String[] strings = new String[12];
    int[] icons = new int[12];

    /**
     * Difficulty choice 1..3, stored as adapter position + 1 in initNanduType; 0 until a choice is
     * made.
     */
    private int level;
    /**
     * Self score 1..5 taken from radio1..radio5; 0 until a radio is tapped.
     */
    private int score = 0;
    /**
     * Comment text as last accepted by the text watcher, updated only while its weighted length is
     * at most 200.
     */
    private String content = "";
    private InputMethodManager imm;
    /**
     * Cover image view inside the videoplayer layout, looked up in initData; loadVideo_Thumb puts
     * a frame from the video on it.
     */
    private ImageView mThumb;
    /**
     * The three difficulty labels in display order; the label at index i stands for level i + 1.
     */
    private List<String> nanduLists = new ArrayList<>();
    NanduAdapter nanduAdapter;
    /**
     * Twenty identical placeholder entries that give the chaoguo grid its cell count; the adapter
     * receives them together with the percentage in getAllData.
     */
    List<String> chaoguoLists = new ArrayList<>();
    ChaoguoAdapter chaoguoAdapter;

    /**
     * Sets up the attention ring with no ticks and a transparent label, so its own text is
     * invisible and the formatted average is shown in cpvValue instead.
     */
    private void initCircleProgress() {
        dataBindingUtil.cpv.setShowTick(false);
        dataBindingUtil.cpv.setLabelTextSize(35);
        dataBindingUtil.cpv.setLabelTextColor(Color.TRANSPARENT);
        dataBindingUtil.cpv.setProgressColor(Color.parseColor("#2C79EF"));
    }

    //     view转bitmap
    private Bitmap viewTobitmap(View v) {
        //打开图像缓存
        v.setDrawingCacheEnabled(true);


        // Builds the drawing cache of v from what it currently draws, so only the visible part is
        // captured; null is returned when no cache could be built or it was already recycled.
        v.setDrawingCacheQuality(1024 * 1024);
        // 获取可视部分截图
        Bitmap b = v.getDrawingCache();
        // 如果缓存为空或已回收，则返回null
        if (b == null || b.isRecycled()) {
            b = null;
            // 否则创建一个这么大的bitmap
        } else {
            int width = v.getWidth();
            int height = v.getHeight();
            // Cuts a bitmap of exactly the view's width and height from the cache; this happens
            // before the cache is destroyed and disabled below.
            b = Bitmap.createBitmap(b, 0, 0, width, height);
        }
        v.destroyDrawingCache();
        v.setDrawingCacheEnabled(false);
        return b;
    }

    /**
     * Registers the app id with the WeChat SDK, then asks whether the client app is installed; if
     * not, it shows a toast asking the user to install it. The flag is returned so toShare can
     * stop early.
     */
    public boolean isWxAppInstalled(Context context) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, null);
        //微信app_id
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        boolean wxAppInstalled = wxApi.isWXAppInstalled();
        if (!wxAppInstalled) {
            MyToast.showModelToast1(this, "请先安装微信");
        }
        return wxAppInstalled;
    }

    /**
     * Renders the whole scroll content, not just the visible window, into an RGB_565 bitmap: the
     * height is the sum of the child heights and the width that of the ScrollView. Both must be
     * non-zero because Bitmap.createBitmap rejects zero sizes, so call it after layout. Example:
     * one child 2400 px high in a 1080 px wide view gives a 1080×2400 bitmap.
     */
    public Bitmap getScrollViewBitmap(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap = null;
        // 获取ScrollView内容实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * Offers the saved screenshot in a bottom dialog with two share targets and a cancel button.
     * Each target closes the dialog and calls toShare with code 1 or 2, but only if the file still
     * exists; cancel or a tap outside just closes it.
     */
    private void showShareDialog(File share_file) {
        // The share button hid itself before the capture; it is shown again here so the page looks
        // as before while the dialog is open.
        dataBindingUtil.share.setVisibility(View.VISIBLE);
        final Dialog dlg = new Dialog(TrainCoursePinjiaNewActivity.this, R.style.NormalDialogStyle);
        final View layout = View.inflate(this, R.layout.dialog_share, null);
        LinearLayout ll_wx_ww_jidi = (LinearLayout) layout.findViewById(R.id.weixin);
        LinearLayout ll_pyp_wx = (LinearLayout) layout.findViewById(R.id.weixin_line);

        TextView tv_cancel = (TextView) layout.findViewById(R.id.cancel_button);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        Window w = dlg.getWindow();

        // Stretches the dialog across the screen width, sizes it to its content and pins it to the
        // bottom edge.
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        w.setAttributes(lp);
        ll_wx_ww_jidi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (share_file.exists()) {
                    toShare(1, share_file);
                }
            }
        });

        ll_pyp_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (share_file.exists()) {
                    toShare(2, share_file);
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        dlg.show();
    }

    /**
     * Passes the file and target code i to ToolUtil.shareWeixin, but returns without sharing when
     * isWxAppInstalled reports no client; that check has already shown the toast.
     */
    private void toShare(int i, File share_file) {
        Log.i(TAG, "toShare: ");
        if (!isWxAppInstalled(this)) {
            Log.i(TAG, "toShare: 返回");
            return;
        }
        ToolUtil.shareWeixin(this, i, share_file);
    }

    /**
     * Wires every view and listener, then loads data. The order matters: initLevelData fills the
     * name and icon arrays, initVideoView creates the player, the adapters and the thumb view are
     * created, and only then is getAllData called, because its UI callback uses all of them.
     * isFinish, read in initView, decides whether the inputs are editable.
     */
    @Override
    protected void initData() {
        // Share button: hides itself so it is not in the picture, captures root1, saves it as a
        // JPEG named after System.currentTimeMillis(), then opens the share dialog for that file.
        dataBindingUtil.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataBindingUtil.share.setVisibility(View.GONE);
                // 隐藏分享按钮后再截图
                Bitmap bitmap = viewTobitmap(dataBindingUtil.root1);
                String fileName = System.currentTimeMillis() + ".jpg";
                File share_file = ToolUtil.saveBitmapToFile(getApplicationContext(), bitmap, fileName, Bitmap.CompressFormat.JPEG);
                Log.i(TAG, "onClick: ");
                showShareDialog(share_file);

            }
        });


        initLevelData();


        initVideoView();

        initZhengnianRecyclerView();

        initNaodianfankuiRecyclerView();

        initGameRecyclerView();

        initQianyiRecyclerView();

        initNanduType();

        initChaoguoRecyclerview();


        initCircleProgress();
        initRadioGroup();

        // Keyboard service used by several listeners below to hide the soft input; each use checks
        // it for null and for an active input first.
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // mThumb is found inside the videoplayer layout, which startPlay later adds to the
        // controller.
        mThumb = dataBindingUtil.videoplayer.findViewById(R.id.thumb);
        ToolUtil.throttleClick(dataBindingUtil.backPinjia, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                finish();
            }
        });
        // In locked mode the comment box cannot take focus, so the earlier text restored by
        // getAllData can be read but not edited.
        if (isFinish == 1) {
            dataBindingUtil.editContent.setFocusable(false);
            dataBindingUtil.editContent.setFocusableInTouchMode(false);
        } else {
            dataBindingUtil.editContent.setFocusable(true);
            dataBindingUtil.editContent.setFocusableInTouchMode(true);
        }
        // Lets the comment box scroll its own text inside the scrolling page. On every touch the
        // parent is told not to intercept; a move drops focus, and on lift focus is restored
        // unless locked and the parent may intercept again.
        dataBindingUtil.editContent.setOnTouchListener(new View.OnTouchListener() {
            /**
             * 父布局滑动时 EditText内部也可以滑动
             * @param view
             * @param motionEvent
             * @return
             */
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //EditText的父布局
                view.getParent().requestDisallowInterceptTouchEvent(true);
                // Masking removes the pointer index bits before the action code is compared.
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        //当手指离开EditText时，让父布局可以响应touch事件,让父布局可以滑动

                        if (isFinish != 1) {
                            dataBindingUtil.editContent.setFocusable(true);
                            dataBindingUtil.editContent.setFocusableInTouchMode(true);
                        }
                        view.getParent().requestDisallowInterceptTouchEvent(false);

                        break;
                    case MotionEvent.ACTION_MOVE:
                        //手指滑动时暂时取消EditText焦点
                        dataBindingUtil.editContent.setFocusable(false);

                        break;
                }
                // Returning false leaves the event to the EditText's own handling, so typing and
                // scrolling its text still work.
                return false;
            }
        });

        // Hides the keyboard when the keyboard's search action key is pressed; returning false
        // lets the default action handling continue.
        dataBindingUtil.editContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (imm != null && imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                dataBindingUtil.editContent.getApplicationWindowToken(),
                                0); //强制隐藏键盘
                    }
                }
                return false;
            }
        });
        // Enforces the 200-unit limit from calculateLength, keeps contentInput and the submit
        // button background in sync, and stores accepted text in content with a counter such as
        // 37/200.
        dataBindingUtil.editContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cursor positions before trimming. While the text is over 200 units, the loop
                // deletes the character just before the cursor, moves both positions back one and
                // shows the over-limit toast each time. Example: 201 CJK characters with the
                // cursor at the end lose the last one, giving 200, and the loop stops.
                int editStart = dataBindingUtil.editContent.getSelectionStart();//光标开始位置
                int editEnd = dataBindingUtil.editContent.getSelectionEnd();//光标结束位置

                // 超过200字时从光标前逐个删除
                while (calculateLength(s.toString()) > 200L) {
                    ((Editable) s).delete(editStart - 1, editEnd);
                    editStart--;
                    editEnd--;
                    if (imm != null && imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                dataBindingUtil.editContent.getApplicationWindowToken(),
                                0); //强制隐藏键盘
                    }
                    // 提示字数已超过200
                    MyToast.showModelToast1(TrainCoursePinjiaNewActivity.this, "字数已超过200");
                }
                // Any non-empty text counts as a comment, including text made only of spaces.
                if (s.toString().length() > 0) {
                    contentInput = true;
                } else {
                    contentInput = false;
                }
                // The button gets the active background only when comment, score and difficulty
                // are all set; the same check is repeated in every radio listener and in the
                // difficulty listener.
                if (contentInput && radioInput && nanduInput) {
                    dataBindingUtil.pingjiaButton.setBackgroundResource(R.drawable.shape_train_blue_radio);

                } else {
                    dataBindingUtil.pingjiaButton.setBackgroundResource(R.drawable.shape_train_bluehui_radio);

                }
                // content and the counter follow the same weighted length as the 200 limit.
                if (calculateLength(s.toString()) <= 200L) {
                    // After trimming the weighted length is at most 200, so content and the
                    // counter take the current text. The counter shows the weighted length, not
                    // the character count; for example "ab中" shows 2/200.
                    content = s.toString();
                    dataBindingUtil.contentCount.setText(calculateLength(s.toString()) + "/" + 200);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sets labels and radio state for the mode. Locked mode uses result wording and disables
        // the radios; open mode uses prompt wording, enables the radios and clears any check.
        if (isFinish == 1) {
            dataBindingUtil.nanduText.setText("您本节课程的难度评价为：");
            dataBindingUtil.radioText.setText("您给自己表现评价的分值：");
            dataBindingUtil.pingjiaButton.setText("已评价");
            dataBindingUtil.radio1.setEnabled(false);
            dataBindingUtil.radio2.setEnabled(false);
            dataBindingUtil.radio3.setEnabled(false);
            dataBindingUtil.radio4.setEnabled(false);
            dataBindingUtil.radio5.setEnabled(false);
        } else {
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

        // Any touch on the page root hides the keyboard; returning false lets the touch go on to
        // scrolling and clicks.
        dataBindingUtil.root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(
                            dataBindingUtil.editContent.getApplicationWindowToken(),
                            0);
                }
                return false;
            }
        });


        // Submit button, click-throttled by ToolUtil. Nothing happens in locked mode. Otherwise
        // the keyboard is hidden and the evaluation is sent only if isPlayOneComplete and all
        // three inputs are set. With an input missing it silently does nothing; with the video
        // flag false it shows a toast instead.
        ToolUtil.throttleClick(dataBindingUtil.pingjiaButton, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                if (isFinish == 1) {
                    return;
                }
                if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(
                            dataBindingUtil.editContent.getApplicationWindowToken(),
                            0); //强制隐藏键盘
                }
                // The video check comes first, so its toast is shown even when inputs are also
                // missing.
                if (isPlayOneComplete) {
                    // 所有选项都填了
                    if (contentInput && radioInput && nanduInput) {
                        // 去评价
                        Log.i(TAG, "calld: 去评价");
                        unloadInput();
                    }
                } else {
                    // 您还未完整看完本节评价视频
                    MyToast.showModelToast1(TrainCoursePinjiaNewActivity.this, "您还未完整看完本节评价视频！");

                }
            }
        });

        // The fetch runs last, after every view and adapter its callback touches has been created.
        getAllData();
    }

    //显示正念数据界面
    private void initZhengnianRecyclerView() {
        // Vertical list inside the page scroll; nested scrolling is off so the outer page scrolls
        // as one piece. Data arrives later from getAllData. The naodianfankui, game and qianyi
        // lists below are set up the same way.
        HomeCenterLinearManager manager = new HomeCenterLinearManager(this, HomeCenterLinearManager.VERTICAL, false);
        dataBindingUtil.zhengnianRecycler.setLayoutManager(manager);
        dataBindingUtil.zhengnianRecycler.setNestedScrollingEnabled(false);
        pingjiaZhengnianAdapter = new PingjiaZhengnianAdapter(this);
        dataBindingUtil.zhengnianRecycler.setAdapter(pingjiaZhengnianAdapter);
    }

    //显示脑电反馈数据界面
    private void initNaodianfankuiRecyclerView() {
        HomeCenterLinearManager manager = new HomeCenterLinearManager(this, HomeCenterLinearManager.VERTICAL, false);
        dataBindingUtil.naodianfankuiRecycler.setLayoutManager(manager);
        dataBindingUtil.naodianfankuiRecycler.setNestedScrollingEnabled(false);
        pingjiaNaodianfankuiAdapter = new PingjiaNaodianfankuiAdapter(this);
        dataBindingUtil.naodianfankuiRecycler.setAdapter(pingjiaNaodianfankuiAdapter);
    }

    /**
     * Weighted length used for the 200 limit. Characters with codes 1 to 126 count 0.5; any other
     * char, including code 0 and each UTF-16 half of a surrogate pair, counts 1; the total is
     * rounded with Math.round. Examples: "ab" is 1.0, giving 1; "abc" is 1.5, giving 2; "a中" is
     * 1.5, giving 2; empty text gives 0.
     */
    private long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    /**
     * First submit step: posts baby_id, section_id, level, score and content as body parameters to
     * the evaluation endpoint on http_v4, with the token header. On status 1 it calls
     * httpAddTrainXishu on the UI thread; any other status toasts the server's message. A body
     * that is not JSON or lacks status or message raises JSONException, which is only printed, so
     * the user sees nothing; network errors are only printed too.
     */
    private void unloadInput() {

        Log.i(TAG, "unloadInput: " + level + "__" + score + "__" + content);
        requestUtil.http_v4.async(requestUtil.getEVALUATE())
                .addHeader("access-token", token)
                .addBodyPara("baby_id", bobyId + "")
                .addBodyPara("section_id", sectionId + "")
                .addBodyPara("level", level + "")
                .addBodyPara("score", score + "")
                .addBodyPara("content", content + "")
                .setOnResponse(result -> {
                    HttpResult.Body body = result.getBody();
                    JSONObject succObj;
                    try {
                        // The response callback does not touch views directly; every UI change
                        // below is posted with runOnUiThread.
                        succObj = new JSONObject(body.toString());
                        Log.i(TAG, "unloadInput: " + succObj.toString());
                        String message = succObj.getString("message");
                        int status = succObj.getInt("status");
                        if (status == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    httpAddTrainXishu();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyToast.showModelToast(TrainCoursePinjiaNewActivity.this, message);

                                }
                            });
                        }
                    } catch (JSONException E) {
                        E.printStackTrace();
                    }

                })
                .setOnException(exception -> exception.printStackTrace())
                .post();
    }

    /**
     * Second submit step, called by unloadInput after the evaluation succeeds. It posts the
     * course, section and train ids to the train endpoint on the plain http client, reading the
     * token from preferences and the baby id from SharedPreferencesUtil rather than from the
     * fields. On status 1 it toasts success and closes the screen; other statuses are only logged.
     */
    final void httpAddTrainXishu() {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int backId = SharedPreferencesUtil.getBobyId(getApplicationContext());
        requestUtil.http.async(requestUtil.getTRAIN())
                .addHeader("access-token", token)
                .addBodyPara("baby_id", backId + "")
                .addBodyPara("course_id", courseId + "")
                .addBodyPara("section_id", sectionId + "")
                .addBodyPara("train_id", trainId + "")
                .setOnResponse(result -> {
                    String body = result.getBody().toString();
                    Log.i(TAG, "httpAddTrainXishu: " + body);
                    JSONObject succObj;
                    try {
                        succObj = new JSONObject(body);
                        int status = succObj.getInt("status");
                        String message = succObj.getString("message");
                        if (status == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    MyToast.showModelToast1(TrainCoursePinjiaNewActivity.this, "提交课节评价成功");
                                    finish();
                                }
                            });


                        }


                    } catch (JSONException E) {
                        E.printStackTrace();
                    }

                }).setOnException(exception -> exception.printStackTrace())
                .post();

    }

    /**
     * Fills the two parallel arrays with 12 entries each. Position i of strings must name the
     * level whose icon is at position i of icons, because getAllData uses icons[i] for the first
     * matching name. Changing either array means changing the other at the same index.
     */
    private void initLevelData() {

        icons = new int[]{R.drawable.tsmy, R.drawable.xqyx, R.drawable.xzjy, R.drawable.jxws, R.drawable.bfdz, R.drawable.xjjz, R.drawable.xjzhg,
                R.drawable.mlzfz, R.drawable.ylds, R.drawable.kcyxs,
                R.drawable.ccyxs, R.drawable.yzytl};

        strings = new String[]{getResources().getString(R.string.tsmx), getResources().getString(R.string.xqyx), getResources().getString(R.string.xzjy), getResources().getString(R.string.jxws),
                getResources().getString(R.string.bfdz), getResources().getString(R.string.xjjz), getResources().getString(R.string.xjzhg),
                getResources().getString(R.string.mlzfz), getResources().getString(R.string.ylds), getResources().getString(R.string.kcyxs),
                getResources().getString(R.string.ccyxs), getResources().getString(R.string.yyztt)};

    }


    /**
     * Five-step score picker: tapping radio k checks radio1 through radio k like a row of stars
     * and unchecks the rest. It colours only label k #FCAF2F and the others #999999, sets
     * radioInput and sets score to k. Example: tapping radio3 checks radios 1–3 and sets score 3.
     * Taps are ignored in locked mode.
     */
    private void initRadioGroup() {
        dataBindingUtil.radio1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFinish == 1) {
                    return;

                }
                radioInput = true;
                if (contentInput && radioInput && nanduInput) {
                    dataBindingUtil.pingjiaButton.setBackgroundResource(R.drawable.shape_train_blue_radio);

                } else {
                    dataBindingUtil.pingjiaButton.setBackgroundResource(R.drawable.shape_train_bluehui_radio);

                }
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
                score = 1;


            }
        });
        dataBindingUtil.radio2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFinish == 1) {
                    return;

                }
                radioInput = true;
                if (contentInput && radioInput && nanduInput) {
                    dataBindingUtil.pingjiaButton.setBackgroundResource(R.drawable.shape_train_blue_radio);

                } else {
                    dataBindingUtil.pingjiaButton.setBackgroundResource(R.drawable.shape_train_bluehui_radio);

                }
                dataBindingUtil.radio1.setChecked(true);
                dataBindingUtil.radio2.setChecked(true);
                dataBindingUtil.radio3.setChecked(false);
                dataBindingUtil.radio4.setChecked(false);
                dataBindingUtil.radio5.setChecked(false);
                dataBindingUtil.radio2Text.setTextColor(Color.parseColor("#FCAF2F"));
                dataBindingUtil.radio1Text.setTextColor(Color.parseColor("#999999"));
                dataBindingUtil.radio3Text.setTextColor(Color.parseColor("#999999"));
                dataBindingUtil.radio4Text.setTextColor(Color.parseColor("#999999"));
                dataBindingUtil.radio5Text.setTextColor(Color.parseColor("#999999"));
                score = 2;
            }
        });
        dataBindingUtil.radio3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFinish == 1) {
                    return;

                }
                radioInput = true;
                if (contentInput && radioInput && nanduInput) {
                    dataBindingUtil.pingjiaButton.setBackgroundResource(R.drawable.shape_train_blue_radio);

                } else {
                    dataBindingUtil.pingjiaButton.setBackgroundResource(R.drawable.shape_train_bluehui_radio);

                }
                dataBindingUtil.radio1.setChecked(true);
                dataBindingUtil.radio2.setChecked(true);
                dataBindingUtil.radio3.setChecked(true);
                dataBindingUtil.radio4.setChecked(false);
                dataBindingUtil.radio5.setChecked(false);
                dataBindingUtil.radio3Text.setTextColor(Color.parseColor("#FCAF2F"));
                dataBindingUtil.radio1Text.setTextColor(Color.parseColor("#999999"));
                dataBindingUtil.radio2Text.setTextColor(Color.parseColor("#999999"));
                dataBindingUtil.radio4Text.setTextColor(Color.parseColor("#999999"));
                dataBindingUtil.radio5Text.setTextColor(Color.parseColor("#999999"));
                score = 3;
            }
        });
        dataBindingUtil.radio4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFinish == 1) {
                    return;

                }
                radioInput = true;
                if (contentInput && radioInput && nanduInput) {
                    dataBindingUtil.pingjiaButton.setBackgroundResource(R.drawable.shape_train_blue_radio);

                } else {
                    dataBindingUtil.pingjiaButton.setBackgroundResource(R.drawable.shape_train_bluehui_radio);

                }
                dataBindingUtil.radio1.setChecked(true);
                dataBindingUtil.radio2.setChecked(true);
                dataBindingUtil.radio3.setChecked(true);
                dataBindingUtil.radio4.setChecked(true);
                dataBindingUtil.radio5.setChecked(false);
                dataBindingUtil.radio4Text.setTextColor(Color.parseColor("#FCAF2F"));
                dataBindingUtil.radio1Text.setTextColor(Color.parseColor("#999999"));
                dataBindingUtil.radio2Text.setTextColor(Color.parseColor("#999999"));
                dataBindingUtil.radio3Text.setTextColor(Color.parseColor("#999999"));
                dataBindingUtil.radio5Text.setTextColor(Color.parseColor("#999999"));
                score = 4;

            }
        });
        dataBindingUtil.radio5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFinish == 1) {
                    return;

                }
                radioInput = true;
                if (contentInput && radioInput && nanduInput) {
                    dataBindingUtil.pingjiaButton.setBackgroundResource(R.drawable.shape_train_blue_radio);

                } else {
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
                score = 5;

            }
        });
    }

    /**
     * Ten-column grid for the 20 placeholder entries, so two rows; the adapter receives the
     * entries together with the percentage once the summary arrives. Item clicks are received and
     * ignored.
     */
    private void initChaoguoRecyclerview() {


        for (int i = 0; i < 20; i++) {
            chaoguoLists.add("personList");
        }
        GridLayoutManager manager = new GridLayoutManager(this, 10);
        dataBindingUtil.chaoguoRecyclerview.setLayoutManager(manager);
        chaoguoAdapter = new ChaoguoAdapter(this);
        dataBindingUtil.chaoguoRecyclerview.setAdapter(chaoguoAdapter);
        chaoguoAdapter.setOnItemClickListener(new ChaoguoAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
            }
        });
    }

    /**
     * Difficulty chooser: three labels in a three-column grid, so one row. A tap outside locked
     * mode sets nanduInput, refreshes the button background, stores level as position + 1 (the
     * middle label gives 2) and highlights the tapped cell through setCurrentPosition.
     */
    private void initNanduType() {
        nanduLists.add("太简单了");
        nanduLists.add("有点点难");
        nanduLists.add("我做不完");


        GridLayoutManager manager = new GridLayoutManager(this, 3);
        dataBindingUtil.nanduRecycler.setLayoutManager(manager);
        nanduAdapter = new NanduAdapter(this);
        dataBindingUtil.nanduRecycler.setAdapter(nanduAdapter);
        nanduAdapter.setData(nanduLists);
        nanduAdapter.setOnItemClickListener(new NanduAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                if (isFinish == 1) {
                    return;

                }
                nanduInput = true;
                if (contentInput && radioInput && nanduInput) {
                    dataBindingUtil.pingjiaButton.setBackgroundResource(R.drawable.shape_train_blue_radio);

                } else {
                    dataBindingUtil.pingjiaButton.setBackgroundResource(R.drawable.shape_train_bluehui_radio);

                }
                level = position + 1;
                Log.i(TAG, "onClidck:level " + level);
                nanduAdapter.setCurrentPosition(position);
            }
        });
    }

    private void initGameRecyclerView() {
        HomeCenterLinearManager manager = new HomeCenterLinearManager(this, HomeCenterLinearManager.VERTICAL, false);
        dataBindingUtil.gameRecycler.setLayoutManager(manager);
        dataBindingUtil.gameRecycler.setNestedScrollingEnabled(false);
        pingjiaListGameAdapter = new PingjiaListGameAdapter(this);
        dataBindingUtil.gameRecycler.setAdapter(pingjiaListGameAdapter);
    }

    private void initQianyiRecyclerView() {
        HomeCenterLinearManager manager = new HomeCenterLinearManager(this, HomeCenterLinearManager.VERTICAL, false);
        dataBindingUtil.qianyiRecycler.setLayoutManager(manager);
        dataBindingUtil.qianyiRecycler.setNestedScrollingEnabled(false);
        pingjiaQianyiAdapter = new PingjiaQianyiAdapter(this);
        dataBindingUtil.qianyiRecycler.setAdapter(pingjiaQianyiAdapter);
    }

    /**
     * Sets the cover image for url. A bitmap already cached under that url in
     * SharedPreferencesUtil is shown at once; otherwise a frame is read with
     * MediaMetadataRetriever on the networkIO executor, shown on the UI thread and then cached
     * under the same url. An empty or null url does nothing. Extraction errors are printed and
     * leave the cover unchanged.
     */
    public void loadVideo_Thumb(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (SharedPreferencesUtil.getBitmap(getApplicationContext(), url) != null) {
            Log.i(TAG, "loadVideo_Thumb: 最后帧不为空");
            Bitmap bitmap = SharedPreferencesUtil.getBitmap(getApplicationContext(), url);
            mThumb.setImageBitmap(bitmap);
        } else {
            Log.i(TAG, "loadVideo_Thumb: 11111");
            AppExecutors.networkIO().execute(new Runnable() {
                @Override
                public void run() {
                    final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        //根据视频URL获取视频帧
                        retriever.setDataSource(url, new HashMap<String, String>());
                        // When getFrameAtTime returns null, nothing is shown or cached.
                        final Bitmap bitmap = retriever.getFrameAtTime(System.currentTimeMillis(), MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        //取到的帧设为播放器封面并缓存

                        if (bitmap != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mThumb.setImageBitmap(bitmap);
                                    Log.i(TAG, "loadVideo_Thumb: 显示");
                                }
                            });

                            // Caching runs on the worker thread right after the display is posted,
                            // so a later call for the same url skips extraction.
                            SharedPreferencesUtil.putBitmap(getApplicationContext(), url, bitmap);

                        }
                    } catch (IllegalArgumentException ex) {
                        ex.printStackTrace();
                    } catch (RuntimeException ex) {
                        ex.printStackTrace();
                    } finally {
                        //关闭数据源
                        try {
                            // The retriever is released on every path; release() can itself throw,
                            // so its errors are caught and printed too.
                            retriever.release();
                        } catch (RuntimeException | java.io.IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }


    }

    /**
     * Builds the player and its controls in code. A state listener detaches the player from its
     * parent when it goes idle; on completion it sets isPlayOneComplete and loads the cover frame
     * for videoUrl. The controls are error, completion, title (with its line_ring part hidden),
     * playback bar and gestures. Automatic orientation changes are off and gestures are on.
     */
    protected void initVideoView() {
        mVideoView = new VideoView(TrainCoursePinjiaNewActivity.this);
        mVideoView.setOnStateChangeListener(new BaseVideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                Log.i(TAG, "onPlayStateChanged: " + playState);
                if (playState == VideoView.STATE_IDLE) {
                    Log.i(TAG, "onPlayStateChanged: STATE_IDLE");
                    Utils.removeViewFormParent(mVideoView);
                } else if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
                    Log.i(TAG, "onPlayStateChanged: 完成");
                    isPlayOneComplete = true;
                    loadVideo_Thumb(videoUrl);

                }
            }
        });
        mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_16_9);

        mController = new StandardVideoController(TrainCoursePinjiaNewActivity.this);
        mErrorView = new ErrorView(TrainCoursePinjiaNewActivity.this);
        mController.addControlComponent(mErrorView);
        mCompleteView = new CompleteView(TrainCoursePinjiaNewActivity.this);
        mController.addControlComponent(mCompleteView);
        mTitleView = new TitleView(TrainCoursePinjiaNewActivity.this);
        LinearLayout linear = mTitleView.findViewById(R.id.line_ring);
        linear.setVisibility(View.GONE);

        mController.addControlComponent(mTitleView);
        VodControlView vodControlView = new VodControlView(TrainCoursePinjiaNewActivity.this);
        mController.addControlComponent(vodControlView);
        GestureView gestureControlView = new GestureView(TrainCoursePinjiaNewActivity.this);
        mController.addControlComponent(gestureControlView);
        mController.setEnableOrientation(false);
        mController.setGestureEnabled(true);

        mVideoView.setVideoController(mController);
    }

    /**
     * Loads the summary with a GET on http_v4 to getSUM(), passing baby_id, section_id and
     * train_id as query parameters plus the token header; the loading view stays visible until a
     * result is handled. On status 1 the data is applied in one UI runnable. Another status hides
     * the loader and toasts the server message; parse and network errors go to showLoadError.
     */
    private void getAllData() {
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        Log.i(TAG, "getAllData: " + requestUtil.getSUM() + "?baby_id=" + bobyId + "&section_id=" + sectionId + "&train_id=" + trainId);
        requestUtil.http_v4.async(requestUtil.getSUM() + "?baby_id=" + bobyId + "&section_id=" + sectionId + "&train_id=" + trainId)
                .addHeader("access-token", token)
                .setOnResponse(result -> {
                    String body = result.getBody().toString();
                    Log.i("getAllData repose", body);
                    try {
                        JSONObject succObj = new JSONObject(body);
                        int status = succObj.getInt("status");
                        String message = succObj.getString("message");
                        if (status == 1) {
                            // The body is read twice: JSONObject checks status and message, and
                            // Gson maps the same text onto PingjiaBean for the data fields.
                            Gson gson = new Gson();
                            PingjiaBean pingjiaBean = gson.fromJson(body, PingjiaBean.class);
                            Log.i(TAG, "getAllData: " + pingjiaBean.getData().getRecord().toString());


                            videoUrl = pingjiaBean.getData().getVideo_url();
                            String ratio = pingjiaBean.getData().getRatio();
                            int sex = pingjiaBean.getData().getSex();
                            String time = pingjiaBean.getData().getTime();
                            String name = pingjiaBean.getData().getName();
                            String babyName = pingjiaBean.getData().getBaby_name();
                            List<String> levels = pingjiaBean.getData().getLevel();

                            // The average is truncated for the ring, so 67.456 gives progress 67,
                            // while cpvValue shows it with two decimals as 67.46.
                            int attAverage = (int) (pingjiaBean.getData().getAtt_average());
                            String lastContent = pingjiaBean.getData().getContent();
                            int percentage = pingjiaBean.getData().getPercentage();
                            if (recordLists.size() > 0) {
                                recordLists.clear();

                            }
                            recordLists = pingjiaBean.getData().getRecord();

                            String lastScore = pingjiaBean.getData().getScore();
                            String lastEvalLevel = pingjiaBean.getData().getEval_level();

                            try {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Starts the video as soon as the summary is applied; the
                                        // title passed is empty.
                                        startPlay(true, videoUrl, "");

                                        // sex 2 selects the girl portrait and 1 the boy portrait;
                                        // any other value leaves the image from the layout.
                                        if (sex == 2) {

                                            dataBindingUtil.userImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.baby_portrait_girl));
                                        } else if (sex == 1) {
                                            dataBindingUtil.userImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.baby_portrait_boy));

                                        }
                                        dataBindingUtil.xing2.setText("+" + ratio);
                                        dataBindingUtil.time.setText("" + time);

                                        dataBindingUtil.name.setText("" + name);
                                        dataBindingUtil.babyName.setText("" + babyName);

                                        dataBindingUtil.cpv.setProgress(attAverage);
                                        dataBindingUtil.cpvValue.setText("" + String.format("%.2f", pingjiaBean.getData().getAtt_average()));
                                        dataBindingUtil.attAveragetext.setText("超过" + percentage + "%");
                                        dataBindingUtil.attDetail.setText("你的专注力已超过参与课程中" + percentage + "%的同学");

                                        dataBindingUtil.chaoguoBg.setBackgroundResource(R.drawable.p_b);

                                        Log.i("TAG", "pingjialiebiao: 来了");

                                        // Splits the records by type: 1 goes to zhengnianList, 3
                                        // to naodianfankuiList, 2 to gameList with its game type
                                        // and records, and 4, 5 or 6 to qianyiList with play time
                                        // and image. Any other type is dropped.
                                        for (PingjiaBean.DataDTO.RecordDTO r : recordLists) {
                                            if (r.getType() == 1) {
                                                Log.i(TAG, "onBindVr run: 正念 脑电反馈");
                                                ZhengnianBean bean = new ZhengnianBean();
                                                bean.setzType(r.getType());
                                                bean.setHeight_med(r.getHeight_med());
                                                bean.setAverage_med(r.getAverage_med());
                                                zhengnianList.add(bean);
                                            } else if (r.getType() == 3) {
                                                NaodianfankuiBean bean = new NaodianfankuiBean();
                                                bean.setzType(r.getType());
                                                bean.setAtt_average(r.getAtt_average());
                                                bean.setHeight_value(r.getHeight_value());
                                                naodianfankuiList.add(bean);
                                            } else if (r.getType() == 2) {
                                                GameBean bean = new GameBean();
                                                bean.setType(r.getType());
                                                bean.setGame_type(r.getGame_type());
                                                bean.setAtt_average(r.getAtt_average());
                                                bean.setHeight_value(r.getHeight_value());
                                                bean.setRecord(r.getRecord());
                                                bean.setBest_record(r.getBest_record());
                                                gameList.add(bean);
                                            } else if (r.getType() == 4 || r.getType() == 5 || r.getType() == 6) {
                                                QianyiBean bean = new QianyiBean();
                                                bean.setType(r.getType());
                                                bean.setAtt_average(r.getAtt_average());
                                                bean.setHeight_value(r.getHeight_value());
                                                bean.setPlay_time(r.getPlay_time());
                                                bean.setImg_url(r.getImg_url());
                                                qianyiList.add(bean);
                                            }


                                        }
                                        // Each section list goes to its adapter and is shown only
                                        // when it has entries; an empty list hides its
                                        // RecyclerView.
                                        if (zhengnianList.size() > 0) {
                                            Log.i(TAG, "onBindVr: zhenglist" + zhengnianList.size());
                                            pingjiaZhengnianAdapter.setData(zhengnianList);
                                            dataBindingUtil.zhengnianRecycler.setVisibility(View.VISIBLE);
                                        } else {
                                            dataBindingUtil.zhengnianRecycler.setVisibility(View.GONE);
                                        }
                                        if (naodianfankuiList.size() > 0) {
                                            Log.i(TAG, "onBindVr: zhenglist" + zhengnianList.size());
                                            pingjiaNaodianfankuiAdapter.setData(naodianfankuiList);
                                            dataBindingUtil.naodianfankuiRecycler.setVisibility(View.VISIBLE);
                                        } else {
                                            dataBindingUtil.naodianfankuiRecycler.setVisibility(View.GONE);
                                        }
                                        if (gameList.size() > 0) {
                                            pingjiaListGameAdapter.setData(gameList);
                                            dataBindingUtil.gameRecycler.setVisibility(View.VISIBLE);
                                        } else {
                                            dataBindingUtil.gameRecycler.setVisibility(View.GONE);
                                        }
                                        if (qianyiList.size() > 0) {
                                            pingjiaQianyiAdapter.setData(qianyiList);
                                            dataBindingUtil.qianyiRecycler.setVisibility(View.VISIBLE);
                                        } else {
                                            dataBindingUtil.qianyiRecycler.setVisibility(View.GONE);

                                        }
                                        // The chaoguo grid gets the 20 placeholder cells and the
                                        // percentage in one call.
                                        chaoguoAdapter.setData(chaoguoLists, percentage);

                                        // Locked mode restores the earlier answers. The comment
                                        // text is shown if present. lastScore k checks radio1
                                        // through radio k and colours label k, mirroring the radio
                                        // listeners. lastEvalLevel 1..3 highlights difficulty
                                        // position 0..2. Both strings go through Integer.parseInt,
                                        // and values outside those ranges select nothing.
                                        if (isFinish == 1) {
                                            if (!TextUtils.isEmpty(lastContent)) {
                                                dataBindingUtil.editContent.setText("" + lastContent);
                                            }
                                            switch (Integer.parseInt(lastScore)) {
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
                                                default:
                                                    break;
                                            }
                                            switch (Integer.parseInt(lastEvalLevel)) {
                                                case 1:
                                                    nanduAdapter.setCurrentPosition(0);
                                                    break;
                                                case 2:
                                                    nanduAdapter.setCurrentPosition(1);
                                                    break;
                                                case 3:
                                                    nanduAdapter.setCurrentPosition(2);
                                                    break;
                                                default:
                                                    break;
                                            }


                                        }
                                        // The level block needs at least three entries. Entry 0 is
                                        // a level name; it is shown and matched against strings to
                                        // pick the icon at the same index, and with no match the
                                        // image is left as it was. Entry 1 is shown as a float.
                                        // The progress is entry 2 over the sum of entries 1 and 2,
                                        // times 100, truncated. Example: "30" and "10" give 10/40
                                        // × 100 = 25. If both are zero the division gives NaN,
                                        // which the int cast turns into 0.
                                        if (levels.size() > 2) {
                                            dataBindingUtil.levelText.setText("" + levels.get(0));
                                            for (int i = 0; i < strings.length; i++) {
                                                if (strings[i].equals(levels.get(0))) {

                                                    dataBindingUtil.levelImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), icons[i]));
                                                    break;

                                                }

                                            }

                                            dataBindingUtil.levelValue.setText("" + Float.parseFloat(levels.get(1)));
                                            float level1 = Float.parseFloat(levels.get(1));
                                            float level2 = Float.parseFloat(levels.get(2));

                                            int rund = (int) ((level2 / (level1 + level2)) * 100);
                                            Log.i(TAG, "rund: " + levels.get(0) + "___" + levels.get(1) + "__" + levels.get(2) + "__" + rund);

                                            dataBindingUtil.levelProgress.setProgress(rund);
                                        }

                                        // The loader is hidden only at the end of this runnable,
                                        // after every view has been filled.
                                        dataBindingUtil.loadView.setVisibility(View.GONE);

                                    }
                                });
                            } catch (Exception exception) {
                                Log.i(TAG, "pingjialiebiao: alldata_exception");
                                exception.printStackTrace();
                            }

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataBindingUtil.loadView.setVisibility(View.GONE);
                                    MyToast.showModelToast(TrainCoursePinjiaNewActivity.this, message);
                                }
                            });
                        }


                    } catch (Exception e) {
                        // This catch also covers Gson errors and missing data fields hit before
                        // the UI runnable is posted.
                        Log.i(TAG, "pingjialiebiao: alldata_exception");
                        e.printStackTrace();
                        showLoadError();
                    }

                }).setOnException(exception -> {
                    // Network-level failures also hide the loader and show the retry toast.
                    exception.printStackTrace();
                    showLoadError();
                })
                .get();
    }

    /**
     * Hides the loader and shows the generic load-failure toast; the work is posted with
     * runOnUiThread so the HTTP callbacks can call it.
     */
    private void showLoadError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dataBindingUtil.loadView.setVisibility(View.GONE);
                MyToast.showModelToast(TrainCoursePinjiaNewActivity.this, "加载失败，请稍后重试");
            }
        });
    }

    /**
     * Attaches the player and optionally starts it. It sets url and title, adds the videoplayer
     * layout to the controller, detaches mVideoView from any current parent and inserts it at
     * index 0 of videoGroup so the group's other children draw over it. It then registers the
     * player with VideoViewManager under the tag "list". With play false the player is attached
     * but not started.
     */
    final void startPlay(boolean play, String url, String title) {
        mVideoView.setUrl(url);
        mTitleView.setTitle(title);
        mController.addControlComponent(dataBindingUtil.videoplayer, true);
        // Detaching first is needed because addView throws when the child already has a parent.
        Utils.removeViewFormParent(mVideoView);
        dataBindingUtil.videoGroup.addView(mVideoView, 0);
        VideoViewManager.instance().add(mVideoView, "list");

        if (play) {
            mVideoView.start();
        }
    }

    /**
     * Reads is_finish, train_id, section_id, course_id and bobyId from the launch intent, each
     * defaulting to 0 when missing, then opens the app preferences and reads the access token.
     * initData depends on these values, above all isFinish for the locked mode.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {


        Intent intent = getIntent();
        if (intent != null) {

            isFinish = intent.getIntExtra("is_finish", 0);
            trainId = intent.getIntExtra("train_id", 0);
            sectionId = intent.getIntExtra("section_id", 0);
            courseId = intent.getIntExtra("course_id", 0);
            bobyId = intent.getIntExtra("bobyId", 0);

        }
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
    }

    /**
     * Besides returning the layout, it paints the status bar black as a side effect.
     */
    @Override
    protected int getLayoutId() {
        getWindow().setStatusBarColor(Color.parseColor("#000000"));
        return R.layout.pinjia_activity_new;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("releaseideoView", "onPause: ");
    }

    /**
     * When the screen is no longer visible, the video is paused, full screen is left and the
     * orientation is forced back to portrait; the player is not released here.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.i("releaseideoView", "onStop: ");
        mVideoView.pause();

        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        releaseVideoView();
    }

    /**
     * Frees the player, then leaves full screen and restores portrait orientation in the same way
     * as onStop.
     */
    private void releaseVideoView() {
        Log.i(TAG, "releaseideoView: 释放");
        mVideoView.release();
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


    }
}
