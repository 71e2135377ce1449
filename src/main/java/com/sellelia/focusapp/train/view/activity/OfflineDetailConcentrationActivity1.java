/*
 * Runs one offline concentration training screen: it opens a game record on the server, plays the
 * course music, and draws brain-ring readings that arrive as local broadcasts into two scrolling
 * line charts, two gauges and a wear indicator, while forwarding each reading through ServerUtil's
 * socket. Bluetooth callbacks from RingOperator drive scanning, reconnection and notification
 * setup, and a Timer posts elapsed seconds to a Handler that updates the clock and the music
 * progress. Ending goes through exitClose, which repeats a close command to the ring until it is
 * answered or six runs pass, then drops the ring and calls overGameHttp, whose result chooses the
 * next screen. The flags isJump, isManual and isConnectSuccess are shared by the UI thread, Timer
 * threads and Bluetooth callbacks; every path that calls exitClose first checks and sets isJump,
 * so it starts at most once.
 */
package com.sellelia.focusapp.train.view.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.ejlchina.okhttps.HttpResult;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.OfflineDetailConcentration1Binding;
import com.sellelia.focusapp.home.listener.BleReconnectListener;
import com.sellelia.focusapp.home.listener.ToyDisconnctListener;
import com.sellelia.focusapp.home.timer.AutoTimerTask;
import com.sellelia.focusapp.home.view.activity.ReportActivity;
import com.sellelia.focusapp.socket.server.ServerUtil;
import com.sellelia.focusapp.train.bletool.ResponseHandler;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.doikki.dkplayer.app.MyApplication;

/**
 * 离线训练详情
 */
public class OfflineDetailConcentrationActivity1 extends BaseActivity<OfflineDetailConcentration1Binding>
        implements OnChartValueSelectedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener
        , RingOperator.BleConnectDetail{
    /**
     * Log tag used by most Log calls in this class; a few calls pass their own tag instead.
     */
    private static final String TAG = "OfflineDetailConcentrat";

    /**
     * Value text size given to every chart data set built here; all of them also call
     * setDrawValues(false), so it shows only if value drawing is turned on.
     */
    private final float TextSize = 9f;

    /**
     * Data model of basicWaveLineChart, the six-band chart; built in initDeltaToBetaData and
     * extended by addDeltaToBeta, which does nothing while it is still null.
     */
    private LineData deltaToBetaData;
    /**
     * First data set of the six-band chart, created empty in initDeltaToBetaData; it stays at
     * index 0, so addDeltaToBeta draws the delta series with this set's style.
     */
    private LineDataSet deltaToBetaLineDataSet;
    private ArrayList<ILineDataSet> deltaToBeTaDataSets;
    private ArrayList<Entry> deltaToBetaValues;
    /**
     * Data model of brainStatusLineChart, which plots att, med and amp; built in
     * initConcentrationData and extended by addConcentration, which skips samples while it is
     * null.
     */
    private LineData concentrationData;
    /**
     * Index-0 set of the three-line chart; addConcentration draws the att series into it.
     */
    private LineDataSet concentrationLineDataSet;
    private ArrayList<ILineDataSet> concentrationDataSets;
    private ArrayList<Entry> concentrationValues;
    /**
     * Last helper thread started by addThreeConcentrationData, kept only so the next call and
     * onDestroy can interrupt it.
     */
    private Thread threeThread;//线程控制
    /**
     * Last helper thread started by addSixRingData, kept for the same interrupt calls.
     */
    private Thread sixThread;//线程控制

    /**
     * Registered with ToyDisconnctListener in initData and removed in onDestroy; it acts only when
     * this session is marked as a toy session and no exit has begun yet, and then ends with
     * closure code 0.
     */
    ToyDisconnctListener.DisconnectListener disconnectListener = new ToyDisconnctListener.DisconnectListener() {
        @Override
        public void disconnect(boolean isDisconnect) {
            if (isToy&&!isJump){
                isJump=true;
                //连接中断
                exitClose(0);
            }
        }
    };//教具断开连接监听

    /**
     * True while the four detail views are hidden; the shoufang button flips this flag and their
     * visibility together.
     */
    private boolean isShoufang = true;//是否收放

    /**
     * Opened in initData; it supplies the access_token for the HTTP requests, falling back to
     * requestUtil.DEFAULT_TOKEN() when none is stored.
     */
    private SharedPreferences sharedPreferences;//储存

    /**
     * These ids come from the launching intent, reading 0 when missing, and are sent with the
     * start, end and train requests and handed to the next screen.
     */
    private int course_id;
    private int section_id;
    private int train_id;

    /**
     * Holds the HTTP clients and the endpoint getters used by httpStartGame, httpAddTrainXishu and
     * httpGetMusic.
     */
    private final RequestUtil requestUtil = new RequestUtil();

    /**
     * Set by whichever exit path runs first; every caller of exitClose checks it first, which
     * keeps the close sequence from starting twice.
     */
    private boolean isJump = false;//是否跳转

    /**
     * Elapsed game seconds taken from the most recent tick handled by startTimehandler.
     */
    private int currentTime = 0;//当前进度/秒

    /**
     * The fields in this group are read from intent extras in initView; a default written here is
     * replaced by null or 0 whenever the intent exists but lacks that extra.
     */
    private String learn_description;//音乐描述
    private String music;
    private int music_time = 10;
    private int game_type = 3;
    /**
     * Set once the user releases the seek bar after seeking; initData and onDestroy clear it.
     */
    private boolean isTrack = false;//是否拖动滚动条
    /**
     * 1 shows the music panel and enables seek handling and the per-tick progress updates; any
     * other value hides the panel.
     */
    int is_music;//是否播放音乐
    /**
     * Single player for the whole screen: initMediaPlayer prepares it during httpStartGame and
     * releasePlay releases it, after which it cannot be used again.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Tracks the play button rather than the player itself: onPrepared starts playback without
     * setting it. The tick handler moves the seek bar only while it is true, and onCompletion and
     * the end paths clear it.
     */
    boolean isPlay = false;
    /**
     * Player position in whole seconds, recomputed on each tick and after a seek.
     */
    private int currentMusicTime = 0;//当前进度条/秒
    /**
     * Training length from the intent, passed unchanged to httpOverGame.
     */
    private int duration;//训练时间
    private int is_study;
    private int study_type;
    int courseType = 1;

    /**
     * When true, the toy panel is shown, ticks poll the toy power every third second and a toy
     * disconnect ends the session.
     */
    private boolean isToy = false;//是否是教具
    /**
     * Value put on the toy power bar and label in initView.
     */
    private int toyPower = 0;//教具电量
    /**
     * Substrings of this code pick the toy image in initView; an empty code leaves the image
     * unset.
     */
    private String toyCode = "";//教具编码

    /**
     * Sent as device_id with the start-game request; initView overwrites the default from the
     * intent.
     */
    private int device_id = 7;
    /**
     * Bluetooth name of the ring: reConnectBle uses it as the scan rule and onScanning connects
     * only to a device whose name equals it.
     */
    private String ring_code;
    private BleReconnectListener bleReconnectListener;
    /**
     * Instance that reports scan, connect and notify events back to this activity after
     * setOnConnectDetailListener in initData.
     */
    private RingOperator ringOperator;//用来连接脑控机
    /**
     * Static and volatile, so it is shared by every instance of this activity and read from Timer
     * and Bluetooth threads. It is true once the app itself is closing or dropping the ring, so
     * disconnects are not treated as faults and the tick handler stops touching the player.
     */
    private static volatile boolean isManual = false;//是否是手动断开脑控机
    /**
     * Cleared when a disconnect starts reconnection and set again by
     * DEVICE_BLECONNECTSUCCESS_ACTION; the reconnect timer reads it on its fourteenth tick to
     * decide whether to give up.
     */
    private static volatile boolean isConnectSuccess = true;
    /**
     * Passed to ResponseHandler with each ring notification and started 600 ms after a successful
     * reconnect.
     */
    private AutoTimerTask mTask;

    /**
     * Socket link opened in initData, reopened on DISCONNECT_NETWORK_RECONNECT_SOCKET and closed
     * once overGameHttp has a result.
     */
    private ServerUtil serverUtil;
    /**
     * Counts ticks for toy power polling and wraps back to 0 at 3.
     */
    private int powerCount = 0;

    /**
     * Runs startTimer's one-second task; cancelled when overGameHttp gets a result and in
     * onDestroy.
     */
    private Timer timer;
    /**
     * Record id from the start-game response; null until that succeeds, and sent with each socket
     * sample and with the end screens.
     */
    private String game_record_id;
    /**
     * Non-null only while a reconnect countdown runs; the success broadcast and onDestroy cancel
     * it and set it to null.
     */
    private Timer reConnectTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.offline_detail_concentration1;
    }

    @Override
    protected void initData() {
        // The flags are reset first because isManual and isConnectSuccess are static and may still
        // hold values left by an earlier instance of this screen.
        isTrack=false;
        isManual=false;
        isPlay=false;
        isConnectSuccess = true;
        serverUtil= new ServerUtil();
        bleReconnectListener = new BleReconnectListener(getApplicationContext());

        // Must stay paired with the removal in onDestroy, since the listener is an inner object
        // that holds this activity.
        ToyDisconnctListener.addOnDisconnectListener(disconnectListener);
        ringOperator = new RingOperator(MyApplication.getInstance());
        ringOperator.setOnConnectDetailListener(this);

        // The task is created only once per instance, so later reconnects restart the same object.
        if(mTask==null){
            mTask= new AutoTimerTask();
        }
        // The socket is opened before the receiver is registered, so the first reading already has
        // a link to send through.
        initSocket();


        // Only the release of the thumb is handled; dragging alone does not seek.
        dataBindingUtil.seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking is ignored when the course has no music.
                if(is_music==1){
                    if(mediaPlayer!=null){
                        // The bar runs from 0 to 100 percent, so pro is milliseconds: a 180000 ms
                        // track released at 25 gives 45000. The label then uses the position read
                        // back from the player rather than pro.
                        isTrack=true;
                        //seekTo只能定位关键帧，定位不准确
                        int pro = (int) (mediaPlayer.getDuration() * seekBar.getProgress() / 100f);
                        mediaPlayer.seekTo(pro);
                        currentMusicTime = mediaPlayer.getCurrentPosition();
                        currentMusicTime = currentMusicTime/1000;
                        Log.i(TAG, "handleMessdage: onStopTrackingTouch"+currentMusicTime+"__"+mediaPlayer.getDuration()/1000);
                        toSetMusicTimePosition(currentMusicTime);
                    }
                }

            }
        });
        // Toggles pause and start and swaps the icon; isPlay records the choice so the tick
        // handler knows whether to move the bar.
        dataBindingUtil.restartOrPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isPlay){
                    isPlay=false;
                    mediaPlayer.pause();
                    dataBindingUtil.restartOrPause.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.ic_player_start));
                }else{
                    isPlay=true;
                    mediaPlayer.start();
                    dataBindingUtil.restartOrPause.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.ic_player_pause));
                }
            }
        });
        // While the reconnect banner is visible this button does nothing, so the session cannot be
        // ended during a reconnect from here; the back arrow and the back key have no such check.
        dataBindingUtil.stopTimeLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dataBindingUtil.reconnectRoot.getVisibility()==View.VISIBLE){
                    return;
                }
                // Confirmation dialog that the user cannot cancel by touching outside; its cancel
                // button only dismisses it.
                Dialog dialog= MyDialog.nonCancelDialog(OfflineDetailConcentrationActivity1.this,R.layout.dialog_isover_game);
                dialog.show();

                dialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                // Only the first confirmation across all exit paths starts exitClose, because
                // isJump is checked and set before the call.
                dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        if(!isJump){
                            isJump=true;
                            //点击返回 正常退出
                            exitClose(1);
                        }
                    }
                });
            }

        });

        // Same confirmation as the end button, but shown even while the reconnect banner is up.
        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog= MyDialog.nonCancelDialog(OfflineDetailConcentrationActivity1.this,R.layout.dialog_isover_game);
                dialog.show();

                dialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        if(!isJump){
                            isJump=true;
                            //点击返回 正常退出
                            exitClose(1);
                        }
                    }
                });
            }
        });
        // Preference file from which the access token for the requests below is read.
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", 0);
        // 注册广播
        regisBroadCastRecerver();
        initConcentrationChar();
        initDeltaToBetaChar();
        // httpStartGame also prepares the music player before it sends the request.
        httpStartGame();
        // The no-data dialog is built now but shown only by the ten-second check below.
        noDataDialog= MyDialog.showDataCatchDialog(OfflineDetailConcentrationActivity1.this, R.layout.nodata_dialog,false);
        TextView back_btn = noDataDialog.findViewById(R.id.back_btn);
        // Leaving from the no-data dialog closes and drops the ring, frees the player and reports
        // the end with closure 0 directly, without going through exitClose or isJump.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RingOperator.closeRing();
                RingOperator.disconnectRing(back_btn);
                disMissNodataDialog();
                releasePlay();
                overGameHttp(0);
            }
        });

        Log.i(TAG, "showNodataDialog: 开始游戏");
        // Ten seconds after start, a ring that has sent no data is treated as not working.
        dataBindingUtil.stopTimeLinearLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                //判断有无接收到数据 没有则断开并提示
                if(RingOperator.getRing_Device()!=null){
                    Log.i(TAG, "showNodataDialog: "+RingOperator.getRing_Device().getName()+"__"+ RingOperator.getDataByMap(RingOperator.getRing_Device().getName()));
                    //有数据则为true 没有数据则为false
                    if(!RingOperator.getDataByMap(RingOperator.getRing_Device().getName())){
                        // isManual is set before the ring is dropped so that the resulting
                        // disconnect callback and broadcast do not start a reconnect; the map
                        // entry for this device is reset to false.
                        isManual=true;
                        RingOperator.setDataToMap(RingOperator.getRing_Device().getName(),false);
                        RingOperator.closeRing();
                        RingOperator.disconnectRing(dataBindingUtil.stopTimeLinearLayout);
                        showNodataDialog();
                    }
                }else{
                    Log.i(TAG, "showNodataDialog: 空");
                }
            }
        },10000);

    }

    private Dialog noDataDialog;

    /**
     * 暂停游戏
     */
    private void showNodataDialog() {
        // Returns early when the activity is finishing, and shows the dialog only when it is not
        // already up, so repeated calls show it once.
        if(this.isFinishing()){
            Log.i(TAG, "showNodataDialog: finish");
            return;
        }
        if(noDataDialog!=null&&!noDataDialog.isShowing()){
            noDataDialog.show();
        }
    }

    /**
     * 关闭暂停游戏dialog
     */
    private void disMissNodataDialog() {
        // Dismisses only a dialog that is showing; calling it when nothing is shown does nothing.
        if(noDataDialog!=null && noDataDialog.isShowing()){
            noDataDialog.dismiss();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here and opens the same confirmation as the back arrow;
        // other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
                Dialog dialog= MyDialog.nonCancelDialog(OfflineDetailConcentrationActivity1.this,R.layout.dialog_isover_game);
                dialog.show();

                dialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        if(!isJump){
                            isJump=true;
                            //点击返回 正常退出
                            exitClose(1);
                        }
                    }
                });
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * jumpReport lets ReportActivity start at most once per instance, while finish() runs on every
     * call; the report gets the record id, mode and complete value.
     */
    final void jumpReportActivity(int mode,int complete) {
        if (jumpReport) {
            jumpReport = false;
            Intent intent = new Intent(OfflineDetailConcentrationActivity1.this, ReportActivity.class);
            intent.putExtra("record_id", game_record_id);
            intent.putExtra("mode",mode);
            intent.putExtra("complete",complete);
            startActivity(intent);
        }
        finish();
    }
    private void initSocket(){
        // Also called again on DISCONNECT_NETWORK_RECONNECT_SOCKET to rebuild the link.
        serverUtil.initSocket(OfflineDetailConcentrationActivity1.this);
    }

    /**
     * 计时消息处理，更新时间和音乐进度
     */
    final Handler startTimehandler = new Handler() {
        // msg.obj is the elapsed second count from startTimer. Minutes come from time % 3600, so
        // the label wraps each hour: 125 gives 2:05 and so does 3725. The label is set one second
        // after the tick arrives.
        @Override
        public void handleMessage(final Message msg) {
            final int time = (int) msg.obj;
            DecimalFormat df1=new DecimalFormat("0");
            DecimalFormat df=new DecimalFormat("00");
            final String curTime = new String(df1.format(time % 3600 / 60) + ":" + df.format(time % 60));
            Log.i(TAG, "handleMessdage: 推送过来");
            if(isToy){
                // Counting starts from 0, so the power request goes out on the third, sixth, ninth
                // tick and so on.
                powerCount++;
                if(powerCount==3){
                    powerCount=0;
                    getToyPower();
                }
            }
            dataBindingUtil.jifeimoshi.setTextColor(Color.parseColor("#9FABDF"));
            dataBindingUtil.timeTextView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dataBindingUtil.timeTextView.setText(curTime);
                }
            }, 1000);

            // Kept for the log below; the clock label is driven by curTime.
            currentTime=time;
            Log.i(TAG, "handleMessdage: 当前时间 "+currentTime);
            // Progress updates run only with music and before isManual is set, since exitClose
            // sets isManual just before it releases the player.
            if(is_music==1){
                if(!isManual){
                 runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                         if(isTrack){
                             // Both branches read the position the same way; the bar and label
                             // move only while isPlay, so after a pause or onCompletion they stay
                             // where they were.
                             currentMusicTime = mediaPlayer.getCurrentPosition();
                             currentMusicTime = currentMusicTime/1000;
                             // Progress in percent of whole seconds. For example, 45 s into a 180
                             // s track gives 45*100/180 = 25. A track shorter than one second
                             // gives 0.
                             int sik = mediaPlayer.getDuration()/1000>0 ? currentMusicTime*100/(mediaPlayer.getDuration()/1000) : 0;
                             if(isPlay){
                                 //手动拖拽的过程
                                 Log.i(TAG, "handleMessdage:拉动进度条 "+currentMusicTime+"__"+mediaPlayer.getDuration()/1000+"__"+sik);
                                 dataBindingUtil.seek.setProgress(sik);
                                 toSetMusicTimePosition(currentMusicTime);
                             }
                         }else{
                             currentMusicTime = mediaPlayer.getCurrentPosition();
                             currentMusicTime = currentMusicTime/1000;
                             // A track whose duration is under one second gives 0 here, which
                             // avoids a division by zero.
                             int  sik = mediaPlayer.getDuration()/1000>0 ? currentMusicTime*100/(mediaPlayer.getDuration()/1000) : 0;
                             if(isPlay){
                                 Log.i(TAG, "handleMessdage:没有拉动进度条 "+currentMusicTime+"___"+currentTime+"___"+mediaPlayer.getDuration()/1000+"___"+sik);
                                 dataBindingUtil.seek.setProgress(sik);
                                 toSetMusicTimePosition(currentMusicTime);
                             }
                         }
                     }
                 });
                }else{
                    Log.i(TAG, "handleMessdage: isManual true");
                }
            }else{
                Log.i(TAG, "handleMessdage: 不是music");
            }
        }
    };


    /**
     * Created with the activity and used by exitClose; the close-response branch and onDestroy
     * cancel it and set it to null.
     */
    private Timer closeRingTimer=new Timer();
    /**
     * Number of runs of the close task so far; the sixth run stops retrying.
     */
    private int closeRingCount=0;
    /**
     * Closure code saved by exitClose so that whichever end path reports first passes the same
     * value to overGameHttp.
     */
    private int overGameClosure = 0;
    /**
     * Seconds counted by the reconnect task; reset when a new timer is made and when the
     * fourteenth tick finds no connection.
     */
    private int countTime=0;
    /**
     * socket数据 and 串口
     * @param intent
     */
    private void parseBigData(Intent intent) {
        // Each branch below matches one action registered in regisBroadCastRecerver; actions
        // without a branch are ignored.
        String action = intent.getAction();
        if ("RING_ACTION_BROCAST".equals(action)) {
            // Every extra in this branch defaults to 0, so a missing field reads as 0.
            int  okDai =  intent.getIntExtra("okDai",0);
            int  att =  intent.getIntExtra("att",0);
            int  med =  intent.getIntExtra("med",0);
            int  delta =  intent.getIntExtra("delta",0);
            int  theta =  intent.getIntExtra("theta",0);
            int  low_alpha =  intent.getIntExtra("low_alpha",0);
            int  high_alpha =  intent.getIntExtra("high_alpha",0);
            int  low_beta =  intent.getIntExtra("low_beta",0);
            int  high_beta =  intent.getIntExtra("high_beta",0);
            int  low_gamma =  intent.getIntExtra("low_gamma",0);
            int  middle_gamma =  intent.getIntExtra("middle_gamma",0);
            int  amp =  intent.getIntExtra("amp",0);

            // The websocketdata extras go only to the socket; the plain band values also drive the
            // gauges and charts.
            int websocketDelta = intent.getIntExtra("delta_websocketdata",0);
            int websocketTheta = intent.getIntExtra("theta_websocketdata",0);
            int websocketLowAlpha = intent.getIntExtra("low_alpha_websocketdata",0);
            int websocketHighAlpha = intent.getIntExtra("high_alpha_websocketdata",0);
            int websocketLowBeta = intent.getIntExtra("low_beta_websocketdata",0);
            int websocketHighBeta = intent.getIntExtra("high_beta_websocketdata",0);
            int websocketLowGamma = intent.getIntExtra("low_gamma_websocketdata",0);
            int websocketMiddleGamma = intent.getIntExtra("middle_gamma_websocketdata",0);

            // A non-zero okDai zeroes att and med before they are sent, shown and charted, so both
            // read 0 while it is set.
            if (okDai != 0) {
                med=0;
                att=0;
            }
            // The argument order is the one sendSocketDataNoAnxiety takes; before the start
            // request succeeds, game_record_id+"" is the text null.
            serverUtil.sendSocketDataNoAnxiety(websocketDelta+"", websocketTheta+"", websocketLowAlpha+"", websocketHighAlpha+"", websocketLowBeta+"", websocketHighBeta+"",
                    websocketLowGamma+"", websocketMiddleGamma+"",
                    theta+"",high_beta+"",game_record_id+"",med+"",
                    amp+"",high_alpha+"",att+"",low_beta+"",delta+"",low_alpha+"");
            Log.i(TAG, "大包数据 广播接收到数据 : "+okDai+"__"+att+"__"+med+"__"+delta+"__"+theta+"__"+low_alpha+"__"+high_alpha+"__"
                    +low_beta+"__"+high_beta+"__"+low_gamma+"__"+middle_gamma);
            // Gauges are updated first, then both charts; the tempMax declared below is a local
            // holding this sample's maximum, not the field of the same name.
            updateFangsongText(okDai, med);
            updateConcentrationText(att);
            addThreeConcentrationData(att,med,amp);

            // For delta 120, low_alpha 340, low_beta 90, theta 60, high_alpha 200 and high_beta
            // 150 this gives 340.
            int tempMax = ToolUtil.getArrayMaxData(new int[]{delta, low_alpha, low_beta, theta, high_alpha, high_beta});
            addSixRingData(delta, low_alpha, low_beta, theta, high_alpha, high_beta,tempMax);
        } else if ("RING_POWER_ACTION_BROCAST".equals(action)) {
            int ringPower = intent.getIntExtra("ringPower", 0);
            Log.i(TAG, "大包数据 广播接收到数据 电量 : " + ringPower);
            // Values above 100 are dropped so the power bar stays within its range.
            if(ringPower<=100){
                dataBindingUtil.detailCirclePowerTextView.setText("" + ringPower);
                dataBindingUtil.detailCirclePowerProgressBar.setProgress(ringPower);
            }
        }else if("DEVICE_BLECONNECTSUCCESS_ACTION".equals(action)){
            // Reached from the broadcast that onConnectSuccess sends: shows the success banner for
            // one second and stops the fourteen-second failure countdown.
            Log.i("connecting","蓝牙重连成功 ");
            dataBindingUtil.reconnectText.setText(getResources().getString(R.string.reconnect_success));
            dataBindingUtil.reconnectRoot.setVisibility(View.VISIBLE);
            isConnectSuccess=true;
            if(reConnectTimer!=null){
                reConnectTimer.cancel();
                reConnectTimer=null;
            }

            dataBindingUtil.reconnectRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dataBindingUtil.reconnectRoot.setVisibility(View.GONE);
                }
            },1000);

        }else if("DEVICE_DISCONNECT_ACTION".equals(action)){
            // Ignored once isManual is set, so the disconnects the app causes while ending do not
            // start a reconnect. Otherwise it drops the link, scans for ring_code, shows the
            // reconnect banner and starts the countdown.
            if(!isManual){
                RingOperator.disconnectRing(dataBindingUtil.loadView);
                isConnectSuccess=false;
                reConnectBle();
                dataBindingUtil.reconnectText.setText(getResources().getString(R.string.reconnect));
                dataBindingUtil.reconnectRoot.setVisibility(View.VISIBLE);
                reConnectTimer();
            }
        }else if("DEVICE_RING_POWER_CLOSE".equals(action)){
            MyToast.showModelToast1(OfflineDetailConcentrationActivity1.this,"星学霸脑机已关机");
            // A ring power-off ends the session with closure 0 unless an exit has already begun.
            if(!isJump){
                isJump=true;
                //关机
                exitClose(0);
            }
        }else if("CLOSE_RING_RESPONSE_ACTION_BROCAST".equals(action)){
            // 关闭脑控的指令被应答 开始尝试断开连接
            Log.i(TAG, "关闭脑控应答指令 parseBigData: 广播");
            //开启led灯
            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
            // The LED command is repeated after 200 ms. At 500 ms the ring is dropped and the
            // retry timer cancelled, which stops the exitClose task before its sixth run would
            // report the end a second time.
            dataBindingUtil.stopTimeLinearLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "结束游戏 led灯:打开 ");
                    //开启led灯
                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                }
            },200);

            dataBindingUtil.stopTimeLinearLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RingOperator.disconnectRing(dataBindingUtil.stopTimeLinearLayout);
                    if(closeRingTimer!=null){
                        Log.i(TAG, "关闭脑控应答指令: 关闭定时器");
                        closeRingTimer.cancel();
                        closeRingTimer=null;
                    }
                    overGameHttp(overGameClosure);
                }
            },500);
        }else if("DISCONNECT_NETWORK_RECONNECT_SOCKET".equals(action)){
            // Rebuilds the socket when the network comes back.
            initSocket();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getWindow().setStatusBarColor(getResources().getColor(R.color.game_page_bg));
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras read as null or 0 and replace the field defaults.
            music=intent.getStringExtra("music");
            learn_description=intent.getStringExtra("learn_description");
            is_music = intent.getIntExtra("is_music",0);
            music_time=intent.getIntExtra("music_time",0);

            ring_code=intent.getStringExtra("ring_code");
            study_type=intent.getIntExtra("study_type",0);
            device_id=intent.getIntExtra("device_id",0);
            duration = intent.getIntExtra("duration",0);

            is_study = intent.getIntExtra("is_study",0);
            course_id=intent.getIntExtra("course_id",0);
            section_id=intent.getIntExtra("section_id",0);
            train_id=intent.getIntExtra("train_id",0);
            game_type=intent.getIntExtra("game_type",0);
        }
        // The description is shown as given, so a missing one appears as the text null.
        if(is_music==1){
            dataBindingUtil.learnDescription.setText(""+learn_description);
            dataBindingUtil.musicRoot.setVisibility(View.VISIBLE);
        }else{
            dataBindingUtil.musicRoot.setVisibility(View.GONE);
        }

        if(isToy){
            Log.i(TAG, "initViedw: 是教具");
            dataBindingUtil.toyPowerLinearLayout.setVisibility(View.VISIBLE);
            Log.i(TAG, "传递过来 教具电量: "+toyPower);
            dataBindingUtil.detailToyPowerProgressBar.setProgress(toyPower);
            dataBindingUtil.detailToyPowerTextView.setText(""+toyPower);
            // The first code in this order that occurs as a substring wins, and a code containing
            // none of them keeps index 0; for example A-SC-12 selects index 1.
            int position=0;
            if(!TextUtils.isEmpty(toyCode)){
                Log.i(TAG, "initVdiew: "+toyCode);
                if(toyCode.contains("SW")){
                    position=0;
                }else if(toyCode.contains("SC")){
                    position=1;
                }else if(toyCode.contains("SU")){
                    position=2;
                }else if(toyCode.contains("UF")){
                    position=3;
                }else if(toyCode.contains("PP")){
                    position=4;
                }else if(toyCode.contains("KL")){
                    position=5;
                }else if(toyCode.contains("JM")){
                    position=6;
                }else if(toyCode.contains("QM")){
                    position=7;
                }else if(toyCode.contains("ZQ")){
                    position=8;
                }
                dataBindingUtil.toyImageView.setBackground(getDrawable(RingOperator.toyImageId[position]));
            }
        }else{
            Log.i(TAG, "initViedw: 不是教具");
            dataBindingUtil.toyPowerLinearLayout.setVisibility(View.GONE);
        }

        // When expanding, the scroll to the bottom is posted so it runs after the newly visible
        // views have been laid out.
        dataBindingUtil.shoufang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isShoufang){
                    //展开
                    isShoufang=false;
                    dataBindingUtil.shoufang.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.icon_down));
                    dataBindingUtil.dotColorRoot.setVisibility(View.VISIBLE);
                    dataBindingUtil.basicRoot.setVisibility(View.VISIBLE);
                    dataBindingUtil.maCardview1.setVisibility(View.VISIBLE);
                    dataBindingUtil.maCardview2.setVisibility(View.VISIBLE);

                    dataBindingUtil.shoufang.post(new Runnable() {
                        @Override
                        public void run() {
                            dataBindingUtil.scrollview.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                }else{
                    isShoufang=true;
                    //收起
                    dataBindingUtil.shoufang.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.icon_up));
                    dataBindingUtil.dotColorRoot.setVisibility(View.GONE);
                    dataBindingUtil.basicRoot.setVisibility(View.GONE);
                    dataBindingUtil.maCardview1.setVisibility(View.GONE);
                    dataBindingUtil.maCardview2.setVisibility(View.GONE);
                }
            }
        });

        // The ring LED is set to match the stored preference, with 1 selecting the open command,
        // and the same command is sent again 200 ms later.
        if (SharedPreferencesUtil.getLedStatus(MyApplication.getInstance()) == 1) {
            Log.i(TAG, "发送led灯 开:");
            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
            dataBindingUtil.stopTimeLinearLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "发送led灯 开:");
                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                }
            },200);
        } else {
            Log.i(TAG, "发送led灯 关:");
            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
            dataBindingUtil.stopTimeLinearLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "发送led灯 关:");
                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
                }
            },200);
        }

    }

    /**
     * countTime is reset only when a new Timer is made; a call while one exists adds a second task
     * that also increments it. With one task starting at 0 ms, the fourteenth tick comes about 13
     * s later; if still disconnected, the failure view shows and 2 s after that the session ends
     * with closure 0 unless an exit already began.
     */
    private void reConnectTimer(){
        if(reConnectTimer==null){
            countTime=0;
            reConnectTimer=new Timer();
        }
        reConnectTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                countTime++;
                if(countTime == 14){
                    if(!isConnectSuccess){
                        countTime =0;
                        // The task runs on the Timer thread, so view changes go through
                        // runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //连接失败的view
                                dataBindingUtil.reconnectText.setText(getResources().getString(R.string.connect_disconnect));
                                dataBindingUtil.failIconImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.ble_icon_fail));
                                dataBindingUtil.reconnectRoot.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!isJump){
                                            isJump=true;
                                            exitClose(0);
                                        }
                                    }
                                },2000);
                            }
                        });
                    }
                }
            }
        },0,1000);
    }


    /**
     * Shows the no-wear warning for true and hides it for false.
     */
    private void setNoWearWarn(boolean visibility){
        if(visibility){
            dataBindingUtil.noWearWarnConstraintLayout.setVisibility(View.VISIBLE);
        }else{
            dataBindingUtil.noWearWarnConstraintLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The empty callbacks in this group are part of RingOperator.BleConnectDetail and need no
     * action on this screen.
     */
    @Override
    public void onStartConnect(int i) {

    }

    @Override
    public void onConnectFail(BleDevice bleDevice, int i, BleException e) {
    }
    @Override
    public void onConnectSuccess(BleDevice bleDevice, int i, BluetoothGatt bluetoothGatt, int i1) {
        // Only connections of type 8 are handled. The broadcast reaches this activity's own
        // receiver, which shows the success banner and cancels the countdown; notifications are
        // then enabled when checkChar passes.
        if(i==8){
            Log.i(TAG, "onConnectSuccess: "+i + "___"+ getString(R.string.connect_success));
            //广播发送 连接成功的信息
            sendBroadcast(new Intent("DEVICE_BLECONNECTSUCCESS_ACTION"));
            //连接蓝牙成功 通知订阅打开
            if (RingOperator.checkChar(i)) {
                bleDeviceNotify(i);
            } else {
                Log.i(TAG, "onConnectSuccess: " +getString(R.string.fail_find_notify) );
            }
            // mTask starts 600 ms after the connection, with the arguments shown.
            dataBindingUtil.stopTimeLinearLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mTask!=null)
                    mTask.start(10,null,null,null);
                }
            },600);
        }
    }
    private void connect(BleDevice bleDevice, int type) {
        Log.i(TAG, "connect: "+type+"__"+bleDevice.getMac());
        // RingOperator stores the device's service details and opens the connection; the outcome
        // comes back through onConnectSuccess or onDisConnected.
        ringOperator.setBleDeviceServiceAndConnect(bleDevice, type);
    }

    @Override
    public void onScanStarted(boolean success, int type) {
    }

    @Override
    public void onScanning(BleDevice result, int type) {
        // Only scans of type 8, which reConnectBle starts, are handled. The first device whose
        // name equals ring_code becomes the ring device, scanning stops and a connection starts;
        // nameless devices and an empty ring_code are skipped.
        if(type==8){
            Log.i(TAG, "startScan: 正在扫描");
            if(!TextUtils.isEmpty(result.getName())&&!TextUtils.isEmpty(ring_code)){
                if(result.getName().equals(ring_code)){
                    Log.i(TAG, "startScan: 扫描到了");
                    RingOperator.setRing_Device(result);
                    BleManager.getInstance().cancelScan();
                    connect(result,type);
                }
            }
        }
    }

    @Override
    public void onScanFinished(List<BleDevice> list, int type) {
    }
    @Override
    public void onDisConnected(boolean b, int i, BleDevice bleDevice, BluetoothGatt bluetoothGatt, int i1) {
        // Unless isManual is set, this broadcasts DEVICE_DISCONNECT_ACTION, whose handler here
        // also drops the link and starts a scan, and then does both itself.
        if(!isManual){
            //广播发送 连接失败/断开的信息
            sendBroadcast(new Intent("DEVICE_DISCONNECT_ACTION"));
            Log.i(TAG, "onDisConnected: 11_");
            //断开连接
            RingOperator.disconnectRing(dataBindingUtil.loadView);
            reConnectBle();
        }else{
            Log.i(TAG, "onDisConnected: 22_");
        }
    }
    @Override
    public void onNotifySuccess(BleDevice bleDevice, int i) {

    }
    @Override
    public void onNotifyFailure(BleException e, int i) {

    }
    @Override
    public void onCharacteristicChanged(final BleDevice bleDevice, final byte[] data, final int type) {
        // Only type 8 notifications from a device BleManager still reports as connected are passed
        // on, as a hex string, to ResponseHandler together with mTask; the okConnect callback is
        // left empty.
        if (type == 8) {
            if (BleManager.getInstance().isConnected(bleDevice)) {
                String hex = HexUtil.formatHexString(data);
                ResponseHandler.detectResponseOffline(MyApplication.getInstance(), bleDevice, type, hex,mTask, new ResponseHandler.BleCmdListener() {
                    @Override
                    public void okConnect(boolean isOkConnect, int typeok, int count) {
                    }
                });
            }
        }
    }
    /**
     * 设置订阅通知
     */
    private void bleDeviceNotify(int type) {
        // The first notify characteristic is subscribed at once; the second is subscribed 300 ms
        // later and only when RingOperator reports a UUID for it.
        final BleDevice bleDevice = RingOperator.getRing_Device();
        final String service_uuid = RingOperator.getServiceUUID();
        final String notify_uuid_53 = RingOperator.getNotifyUUID();
        ringOperator.setBleDeviceNotify(bleDevice, service_uuid, notify_uuid_53,type);
        dataBindingUtil.backArrowImageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                final String notify_uuid_50 = RingOperator.getNotifyUUID1();
                if (!TextUtils.isEmpty(notify_uuid_50)) {
                    Log.i(TAG, "bleDeviceNotify: 不为空");
                    ringOperator.setBleDeviceNotify(bleDevice, service_uuid, notify_uuid_50,type);
                }else{
                    Log.i(TAG, "bleDeviceNotify: 为空不打开通知");
                }
            }
        },300);
    }
    /**
     * 重连
     */
    private void reConnectBle(){
        // ring_code becomes the scan filter and a type 8 scan starts; matches arrive in
        // onScanning.
        RingOperator.setScanRule(ring_code);
        ringOperator.setBleDeviceScan(8);
    }

    /**
     * 更新六环数值
     * @param min_value 六个数值中的最大值
     */
    private void addSixRingData(final int delta, final int low_alpha , final int low_beta, final int theta , final int high_alpha, final int high_beta, final int min_value){
        // The helper thread only posts the chart update to the UI thread; interrupting the
        // previous thread does not withdraw a post it has already made.
        Log.i(TAG, "addSixRingData: "+delta+"__"+low_alpha+"__"+low_beta+"__"+theta+"__"+high_alpha+"__"+high_beta+"__"+min_value);
        if (sixThread != null) {
            sixThread.interrupt();
        }
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                addDeltaToBeta(delta,low_alpha,low_beta,theta,high_alpha,high_beta,min_value);
            }
        };
        sixThread = new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(runnable);
            }
        });
        sixThread.start();
    }

    private void powerLowDialog(String mag){
        // Shows mag in the low-power dialog; its back button clears isFirst and dismisses the
        // dialog.
        final Dialog dialog= MyDialog.nonCancelDialog(OfflineDetailConcentrationActivity1.this,R.layout.dialog_ble_low_power);
        dialog.show();
        TextView lowPowerTextView = dialog.findViewById(R.id.lowPowerTextView);
        lowPowerTextView.setText(mag);
        Button backButton = dialog.findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFirst=false;
                dialog.dismiss();
            }
        });
    }

    /**
     * Cleared when the user closes the low-power dialog.
     */
    private boolean isFirst = true;
    /**
     * Largest six-band value seen this session; it only grows and sets the six-band chart's y
     * range and labels.
     */
    private int tempMax = 0;
    /**
     * 添加六环数值
     * @param min_value 六个数值中的最大值
     */
    private void addDeltaToBeta(final int delta, final int low_alpha , final int low_beta, final int theta , final int high_alpha, final int high_beta, final int min_value) {
        // min_value is the sample's maximum, so after samples peaking at 340 and then 800, tempMax
        // is 800 even if later values are smaller.
        if(min_value>tempMax){
            tempMax=min_value;
        }
        // Set 0 already exists from initDeltaToBetaData, so on this path the sets for indexes 1 to
        // 5 are made on the first sample and reused later; delta keeps set 0's style, not the red
        // of createDeltaToBetaSet(0).
        if (deltaToBetaData != null) {
            ILineDataSet set0 = deltaToBetaData.getDataSetByIndex(0);
            if (set0 == null) {
                LineDataSet deltaToBetaLineDataSet = createDeltaToBetaSet(0);
                deltaToBetaData.addDataSet(deltaToBetaLineDataSet);
                set0 = deltaToBetaLineDataSet;
            }
            ILineDataSet set1 = deltaToBetaData.getDataSetByIndex(1);
            if (set1 == null) {
                LineDataSet deltaToBetaLineDataSet = createDeltaToBetaSet(1);
                deltaToBetaData.addDataSet(deltaToBetaLineDataSet);
                set1 = deltaToBetaLineDataSet;
            }
            ILineDataSet set2 = deltaToBetaData.getDataSetByIndex(2);
            if (set2 == null) {
                LineDataSet deltaToBetaLineDataSet = createDeltaToBetaSet(2);
                deltaToBetaData.addDataSet(deltaToBetaLineDataSet);
                set2 = deltaToBetaLineDataSet;
            }
            ILineDataSet set3 = deltaToBetaData.getDataSetByIndex(3);
            if (set3 == null) {
                LineDataSet deltaToBetaLineDataSet = createDeltaToBetaSet(3);
                deltaToBetaData.addDataSet(deltaToBetaLineDataSet);
                set3 = deltaToBetaLineDataSet;
            }
            ILineDataSet set4 = deltaToBetaData.getDataSetByIndex(4);
            if (set4 == null) {
                LineDataSet deltaToBetaLineDataSet = createDeltaToBetaSet(4);
                deltaToBetaData.addDataSet(deltaToBetaLineDataSet);
                set4 = deltaToBetaLineDataSet;
            }
            ILineDataSet set5= deltaToBetaData.getDataSetByIndex(5);
            if (set5 == null) {
                LineDataSet deltaToBetaLineDataSet = createDeltaToBetaSet(5);
                deltaToBetaData.addDataSet(deltaToBetaLineDataSet);
                set5 = deltaToBetaLineDataSet;
            }

            // Each new x is its set's current entry count, so the six series step forward together
            // by one per sample: the tenth sample lands at x = 9.
            deltaToBetaData.addEntry(new Entry(set0.getEntryCount(), delta), 0);
            deltaToBetaData.addEntry(new Entry(set1.getEntryCount(), low_alpha), 1);
            deltaToBetaData.addEntry(new Entry(set2.getEntryCount(), low_beta), 2);
            deltaToBetaData.addEntry(new Entry(set3.getEntryCount(), theta), 3);
            deltaToBetaData.addEntry(new Entry(set4.getEntryCount(), high_alpha), 4);
            deltaToBetaData.addEntry(new Entry(set5.getEntryCount(), high_beta), 5);
            deltaToBetaData.notifyDataChanged();

            // The y range is 0 to tempMax plus a quarter, in integer arithmetic; with tempMax 800
            // the top is 1000 and the labels read 1000, 750, 500 and 250.
            YAxis yAxisLeft = dataBindingUtil.basicWaveLineChart.getAxisLeft();
            yAxisLeft.setAxisMaximum(tempMax+tempMax/4);
            dataBindingUtil.basicWaveLineChart.getAxisLeft().setAxisMinimum(0f);
            dataBindingUtil.textMax1.setText(""+(tempMax+tempMax/4));
            dataBindingUtil.textMax2.setText(""+(tempMax*15/16));
            dataBindingUtil.textMax3.setText(""+(tempMax*5/8));
            dataBindingUtil.textMax4.setText(""+(tempMax*5/16));

            // A fixed 50-point window follows the newest point; earlier points stay in the data
            // and scroll off to the left.
            dataBindingUtil.basicWaveLineChart.notifyDataSetChanged();
            dataBindingUtil.basicWaveLineChart.setVisibleXRangeMinimum(50);
            dataBindingUtil.basicWaveLineChart.setVisibleXRangeMaximum(50);
            dataBindingUtil.basicWaveLineChart.moveViewToX(set0.getEntryCount());
        }
    }

    /**
     * 添加专注度/放松度/amp数值
     */
    private void addThreeConcentrationData(final int att, final int med, final int amp) {
        // Uses the same helper-thread posting as addSixRingData.
        Log.i(TAG, "addDdata: " + att + "__" + med + "___" + amp );
        if (threeThread != null) {
            threeThread.interrupt();
        }
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                addConcentration(att, med, amp);//数据
            }
        };
        threeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(runnable);
            }
        });
        threeThread.start();
    }

    /**
     * Index 0 is the set made by initConcentrationData, so att uses its style;
     * createConcentrationSet(2) and (3) supply the med and amp sets on the first sample.
     */
    private void addConcentration(float att, float med, float mindAmp) {
        if (concentrationData != null) {
            ILineDataSet set1 = concentrationData.getDataSetByIndex(0);
            if (set1 == null) {
                LineDataSet concentrationLineDataSet = createConcentrationSet(1);
                concentrationData.addDataSet(concentrationLineDataSet);
                set1 = concentrationLineDataSet;
            }
            ILineDataSet set2 = concentrationData.getDataSetByIndex(1);
            if (set2 == null) {
                LineDataSet concentrationLineDataSet = createConcentrationSet(2);
                concentrationData.addDataSet(concentrationLineDataSet);
                set2 = concentrationLineDataSet;
            }
            ILineDataSet set3 = concentrationData.getDataSetByIndex(2);
            if (set3 == null) {
                LineDataSet concentrationLineDataSet = createConcentrationSet(3);
                concentrationData.addDataSet(concentrationLineDataSet);
                set3 = concentrationLineDataSet;
            }
            // x is the set's entry count, so the three series advance one step per sample.
            concentrationData.addEntry(new Entry(set1.getEntryCount(), att), 0);
            Log.i(TAG, "addEntry1: ");
            concentrationData.addEntry(new Entry(set2.getEntryCount(), med), 1);
            concentrationData.addEntry(new Entry(set3.getEntryCount(), mindAmp), 2);
            concentrationData.notifyDataChanged();

            // Same 50-point window as the six-band chart; the y range stays 0 to 100 from
            // initConcentrationChar.
            dataBindingUtil.brainStatusLineChart.notifyDataSetChanged();
            dataBindingUtil.brainStatusLineChart.setVisibleXRangeMinimum(50);
            dataBindingUtil.brainStatusLineChart.setVisibleXRangeMaximum(50);
            dataBindingUtil.brainStatusLineChart.moveViewToX(set1.getEntryCount());
        }
    }
    /**
     * Index i picks the colours for the series at chart index i; an index outside 0 to 5 keeps the
     * library's default colours. The circle colour is transparent, so only the bezier line shows.
     */
    private LineDataSet createDeltaToBetaSet(int i) {
        Log.i(TAG, "createDeltaToBetaSet: "+i);
        LineDataSet set = new LineDataSet(null, "");
        set.setCircleColor(Color.TRANSPARENT);
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setLineWidth(1f);
        set.setCircleRadius(1f);
        set.setFillAlpha(65);
        if(i==0){
            Log.i(TAG, "addSixRingData: type="+i);
            set.setColor(Color.RED);
            set.setFillColor(Color.RED);
            set.setValueTextColor(Color.RED);
        }else if(i==1){
            Log.i(TAG, "addSixRingData: type="+i);
            set.setColor(Color.parseColor("#38FF49"));
            set.setFillColor(Color.parseColor("#38FF49"));
            set.setValueTextColor(Color.parseColor("#38FF49"));
        }else if(i==2){
            Log.i(TAG, "addSixRingData: type="+i);
            set.setColor(Color.parseColor("#0060F1"));
            set.setFillColor(Color.parseColor("#0060F1"));
            set.setValueTextColor(Color.parseColor("#0060F1"));
        }else if(i==3){
            Log.i(TAG, "addSixRingData: type="+i);
            set.setColor(Color.parseColor("#FFE838"));
            set.setFillColor(Color.parseColor("#FFE838"));
            set.setValueTextColor(Color.RED);
        }else if(i==4){
            Log.i(TAG, "addSixRingData: type="+i);
            set.setColor(Color.parseColor("#00AD0E"));
            set.setFillColor(Color.parseColor("#00AD0E"));
            set.setValueTextColor(Color.parseColor("#00AD0E"));
        }else if(i==5){
            Log.i(TAG, "addSixRingData: type="+i);
            set.setColor(Color.parseColor("#00CCFF"));
            set.setFillColor(Color.parseColor("#00CCFF"));
            set.setValueTextColor(Color.parseColor("#00CCFF"));
        }
        set.setValueTextSize(TextSize);
        set.setDrawValues(false);
        return set;
    }
    /**
     * i runs from 1 to 3 and maps to chart indexes 0 to 2; other values keep the library's default
     * colours.
     */
    private LineDataSet createConcentrationSet(int i) {
        Log.i(TAG, "createConcentrationSet: "+i);
        LineDataSet set = new LineDataSet(null, "");
        set.setCircleColor(Color.TRANSPARENT);
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setLineWidth(1f);
        set.setCircleRadius(1f);
        set.setFillAlpha(65);
        if(i==1){
            set.setColor(Color.RED);
            set.setFillColor(Color.RED);
            set.setValueTextColor(Color.RED);
        }else if(i==2){
            set.setColor(Color.GREEN);
            set.setFillColor(Color.GREEN);
            set.setValueTextColor(Color.GREEN);
        }else if(i==3){
            set.setColor(Color.parseColor("#D4327A"));
            set.setFillColor(Color.parseColor("#D4327A"));
            set.setValueTextColor(Color.parseColor("#D4327A"));
        }
        set.setValueTextSize(TextSize);
        set.setDrawValues(false);
        return set;
    }

    /**
     * 更新专注度文字
     * @param value 0-100
     */
    private void updateConcentrationText(final int value) {
        // 1 to 39, 40 to 59, 60 to 79 and 80 upward select zhuanzhulibuzu, yibanzhuanzhu,
        // gaoduzhuanzhu and shenduzhuanzhu; 0 or below keeps the previous text. Values above 100
        // still change the text but leave the ring and the number unchanged.
        Log.i(TAG, "updateConcentrationText: "+value);
        if (value > 0 && value < 40) {
            dataBindingUtil.attMsg.setText("" + getResources().getString(R.string.zhuanzhulibuzu));
        } else if (value >= 40 && value < 60) {
            dataBindingUtil.attMsg.setText("" + getResources().getString(R.string.yibanzhuanzhu));
        } else if (value >= 60 && value < 80) {
            dataBindingUtil.attMsg.setText("" + getResources().getString(R.string.gaoduzhuanzhu));
        } else if (value >= 80) {
            dataBindingUtil.attMsg.setText("" + getResources().getString(R.string.shenduzhuanzhu));
        }
        if(value<=100){
            dataBindingUtil.attCircularProgressBar.setProgress(value, true);
            dataBindingUtil.detailAttTextView.setText("" + value);
        }

    }
    /**
     * 更新佩戴状态和放松度文字
     * @param value 0-100
     */
    private void updateFangsongText(final int okDai, final int value) {
        // okDai 0 is the only worn state. Unlike the concentration bands, the lowest band here
        // includes 0, so the zeroed med that parseBigData passes while not worn shows
        // fangsongbuzu.
        if(okDai==0){
            dataBindingUtil.detailWearStatusTextView.setText(getResources().getString(R.string.already_wear_well));
            dataBindingUtil.detailWearStatusImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.ble_icon_success));
        }else{
            dataBindingUtil.detailWearStatusTextView.setText(getResources().getString(R.string.please_wear_circle));
            dataBindingUtil.detailWearStatusImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.ble_icon_warn));
        }
        if (value >= 0 && value < 40) {
            dataBindingUtil.medMsg.setText("" + getResources().getString(R.string.fangsongbuzu));
        } else if (value >= 40 && value < 60) {
            dataBindingUtil.medMsg.setText("" + getResources().getString(R.string.fangsongyiban));
        } else if (value >= 60 && value < 80) {
            dataBindingUtil.medMsg.setText("" + getResources().getString(R.string.fangsonggaodu));

        } else if (value >= 80) {
            dataBindingUtil.medMsg.setText("" + getResources().getString(R.string.fangsongshendu));
        }
        if(value<=100){
            dataBindingUtil.relaxCircularProgressBar.setProgress(value, true);
            dataBindingUtil.detailMedTextView.setText("" + value);
        }
    }

    /**
     * 游戏开始分钟计时
     */
    final void startTimer(){
        // The Timer is reused, and baseTimer is reset so a later call restarts the count at 0. The
        // elapsed time comes from the clock rather than a tick count, so a late tick does not
        // drift: one arriving 2.4 s after start reports 2.
        if(timer==null){
            timer=new Timer();
        }
        baseTimer= SystemClock.elapsedRealtime();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                int time= (int)((SystemClock.elapsedRealtime() - baseTimer) / 1000) ;
                Message msgMessage = new Message() ;
                msgMessage.obj = time ;
                startTimehandler.sendMessage(msgMessage);
            }
        }, 0, 1000);
    }
    /**
     * Forwards every registered action to parseBigData on the main thread.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            parseBigData(intent);
        }
    };
    private void regisBroadCastRecerver() {
        // The receiver is registered as not exported, so other apps cannot send to it; onDestroy
        // unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("RING_ACTION_BROCAST");
        intentFilter.addAction("RING_POWER_ACTION_BROCAST");
        intentFilter.addAction("DEVICE_DISCONNECT_ACTION");
        intentFilter.addAction("DEVICE_BLECONNECTFIAL_ACTION");
        intentFilter.addAction("DEVICE_BLECONNECTSUCCESS_ACTION");
        intentFilter.addAction("DEVICE_RING_POWER_CLOSE");
        intentFilter.addAction("CLOSE_RING_RESPONSE_ACTION_BROCAST");
        intentFilter.addAction("DISCONNECT_NETWORK_RECONNECT_SOCKET");
        ContextCompat.registerReceiver(this, mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 结束游戏
     * @param closure 关闭脑机方式  0-APP 1-手动
     */
    private void exitClose(int closure){
        // isManual is set before the player is released and the ring closed, so the tick handler
        // stops using the player and the disconnects that follow do not start a reconnect.
        overGameClosure=closure;
        isManual=true;
        //关闭 MediaPlayer
        releasePlay();
        // The task first runs after 10 ms and then every second: runs 1 to 5 send closeRing, and
        // run 6, about 5 s in, gives up, turns the LED on, drops the ring after 500 ms and reports
        // the end. If the ring answers first, parseBigData's close-response branch cancels this
        // timer and reports instead.
        closeRingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                //发送关闭脑机的指令
                closeRingCount++;
                Log.i(TAG, "关闭脑控应答指令 closeRingCount: "+closeRingCount);
                //判断关闭次数 超过五次
                if(closeRingCount==6){
                    Log.i(TAG, "关闭脑控应答指令 : 超过5次了");
                    closeRingCount=0;
                    cancel();
                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                    dataBindingUtil.stopTimeLinearLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "结束游戏 led灯:打开 ");
                            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                        }
                    },200);
                    dataBindingUtil.stopTimeLinearLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //断开脑控的链接
                            RingOperator.disconnectRing(dataBindingUtil.loadView);
                            //结束游戏
                            overGameHttp(overGameClosure);
                        }
                    },500);
                }else{
                    Log.i(TAG, "关闭脑控应答指令 : 继续关闭脑控指令");
                    RingOperator.closeRing();
                }
            }
        },10,1000);
    }
    /**
     * 结束游戏
     *  @param is_closure 0 app退出 1 手动退出
     */
    private void overGameHttp(final int is_closure) {
        // is_closure is passed to the server and to the next screen. A complete of 1 opens
        // CameraUploadActivity with the rewards and ids, -1 shows the no-network dialog, and any
        // other value goes to the report screen; each of these first closes the socket and stops
        // the clock.
        Log.i(TAG, "httpGame getCosamplete: " + is_closure+"::"+study_type+"__"+duration);
        RingOperator.httpOverGame(getApplicationContext(), 1, is_closure, game_type, study_type, duration, is_study, section_id, new RingOperator.OverGameListener() {
            @Override
            public void getComplete(final int complete, final String ratio, final String words, final String quarts, final String wisdom_ratio) {
                Log.i(TAG, "httpGame getCosamplete: " + complete);
                if (complete == 1) {
                    serverUtil.closeSocket(OfflineDetailConcentrationActivity1.this);
                    isPlay=false;
                    if(timer!=null){
                        timer.cancel();
                    }
                    // Rewards and ids are handed on so the upload screen can continue the session
                    // without another request.
                    Intent intent = new Intent(OfflineDetailConcentrationActivity1.this, CameraUploadActivity.class);
                    intent.putExtra("is_study", is_study);
                    intent.putExtra("is_closure", is_closure);
                    intent.putExtra("complete", complete);
                    intent.putExtra("ratio", ratio);
                    intent.putExtra("words", words);
                    intent.putExtra("quarts", quarts);
                    intent.putExtra("wisdom_ratio", wisdom_ratio);
                    intent.putExtra("course_id", course_id);
                    intent.putExtra("section_id", section_id);
                    intent.putExtra("train_id", train_id);
                    intent.putExtra("game_record_id", game_record_id);
                    startActivity(intent);
                    finish();
                } else if (complete == 1 && is_closure == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final Dialog   dialog = MyDialog.nonCancelDialog(OfflineDetailConcentrationActivity1.this,R.layout.dialog_add_znxs);
                            dialog.show();
                            ImageView imageType = dialog.findViewById(R.id.image_type);
                            if (!RingOperator.isBaby) {
                               imageType.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.flower));
                            } else {
                                imageType.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.xishu));
                            }
                            TextView textTrain = dialog.findViewById(R.id.renwu_add);
                            textTrain.setVisibility(View.GONE);
                            TextView quartsView = dialog.findViewById(R.id.quarts);
                            Log.i(TAG, "getComplete: 专注晶矿+" + quarts);
                            quartsView.setText("专注晶矿+" + quarts);
                            TextView ratioView = dialog.findViewById(R.id.ratio);
                            if (RingOperator.isBaby) {
                                ratioView.setText("成长积分+" + ratio);
                            } else {
                                ratioView.setText("精智系数+" + wisdom_ratio);
                            }
                            TextView wordsView = dialog.findViewById(R.id.words);
                            wordsView.setText("" + words);
                            Button to_report = dialog.findViewById(R.id.to_report);
                            to_report.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    jumpReportActivity(1,complete);
                                }
                            });
                            Button finish = dialog.findViewById(R.id.finish);
                            finish.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                        }
                    });
                } else if (complete == -1) {
                    serverUtil.closeSocket(OfflineDetailConcentrationActivity1.this);
                    isPlay=false;
                    if(timer!=null){
                        timer.cancel();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog is built on the UI thread and its OK button finishes the
                            // screen.
                            final Dialog dialog = MyDialog.nonCancelDialog(OfflineDetailConcentrationActivity1.this, R.layout.dialog_overgame_nonetwork);
                            dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                            if (!dialog.isShowing()) {
                                dialog.show();
                            }
                        }
                    });
                } else {
                    serverUtil.closeSocket(OfflineDetailConcentrationActivity1.this);
                    isPlay=false;
                    if(timer!=null){
                        timer.cancel();
                    }
                    // For example, complete 0 opens the report with mode 1 and complete 0, then
                    // finishes.
                    jumpReportActivity(1,complete);
                }
            }
        });
    }

    /**
     * 提交训练记录，成功后显示奖励弹框
     */
    private void httpAddTrainXishu(int type, final String quarts, final String words, final String ratio, final String wisdom_ratio) {
        // Ids and the baby id are sent as strings. Only status 1 shows the reward dialog, here
        // with the task line visible, and its report button passes complete 1; other statuses,
        // parse errors and network failures are only printed.
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int bobyId = SharedPreferencesUtil.getBobyId(getApplicationContext());
        requestUtil.http.async(requestUtil.getTRAIN())
                .addHeader("access-token", token)
                .addBodyPara("baby_id",""+bobyId)
                .addBodyPara("course_id",""+course_id)
                .addBodyPara("section_id",""+section_id)
                .addBodyPara("train_id",""+train_id)
                .setOnResponse((HttpResult result)-> {
                        String body = result.getBody().toString();
                        Log.i("httpAddTrainXishu", body);
                        try {
                            JSONObject jsObj = new JSONObject(body);
                            int status =  jsObj.getInt("status");
                            String message =  jsObj.getString("message");
                            if (status == 1) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            final Dialog dialog = MyDialog.nonCancelDialog(OfflineDetailConcentrationActivity1.this, R.layout.dialog_add_znxs);
                                            dialog.show();
                                            ImageView imageType = dialog.findViewById(R.id.image_type);
                                            if (!RingOperator.isBaby) {
                                                imageType.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.flower));
                                            } else {
                                                imageType.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.xishu));
                                            }
                                            final TextView   textTrain  = dialog.findViewById(R.id.renwu_add);
                                            textTrain.setVisibility(View.VISIBLE);
                                            TextView quartsView = dialog.findViewById(R.id.quarts);
                                            Log.i(TAG, "getComplete: 专注晶矿+" + quarts);
                                            quartsView.setText("专注晶矿+" + quarts);
                                            TextView ratioView = dialog.findViewById(R.id.ratio);
                                            if (RingOperator.isBaby) {
                                                ratioView.setText("成长积分+" + ratio);
                                            } else {
                                                ratioView.setText("精智系数+" + wisdom_ratio);
                                            }
                                            TextView wordsView = dialog.findViewById(R.id.words);
                                            wordsView.setText("" + words);
                                            Button to_report = dialog.findViewById(R.id.to_report);
                                            to_report.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.dismiss();
                                                    jumpReportActivity(1,1);
                                                }
                                            });
                                            Button finish = dialog.findViewById(R.id.finish);
                                            finish.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.dismiss();
                                                    finish();
                                                }
                                            });
                                        }
                                    });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                })
                .setOnException((e)->e.printStackTrace())
                .post();
    }

    /**
     * 初始化player
     * @param url
     */
    private void initMediaPlayer(String url) {
        // reset returns a reused player to its idle state, and prepare blocks until the source is
        // ready. Any exception, for a bad or missing url, is only printed and leaves the player
        // unprepared.
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(this, Uri.parse(url));
            mediaPlayer.setLooping(false);
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releasePlay(){
        try{
            // A player is stopped only while playing; any exception, such as one from a player
            // already released, is logged so the caller carries on.
            if(mediaPlayer!=null){
                if(mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
        }catch (Exception e){
            Log.i(TAG, "releasePlay: exception");
            e.printStackTrace();
        }
    }
    /**
     * 向服务器发起开始游戏请求
     */
    private void httpStartGame() {
        // The loader is shown and the player prepared before the request. On status 1 the record
        // id goes into the field and SharedPreferencesUtil and PlayStartTask runs on the UI
        // thread; any other status, a JSON error or a network exception ends the screen through
        // onStartGameFailed.
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        initMediaPlayer(music);
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int bobyId = SharedPreferencesUtil.getBobyId(getApplicationContext());
        Log.i(TAG, "httpGame: start device_id: " + device_id+"_bobyId_"+bobyId);
        requestUtil.http_v2.async(requestUtil.getStartGames())
                .addHeader("access-token", token)
                .addBodyPara("baby_id",bobyId)
                .addBodyPara("device_id",device_id)
                .addBodyPara("course_id",course_id)
                .setOnResponse((HttpResult result)-> {
                        String body = result.getBody().toString();
                        Log.i("开始游戏 responese", body);
                        try {
                            JSONObject jsObj = new JSONObject(body);
                            int status =  jsObj.getInt("status");
                            String message =  jsObj.getString("message");
                            if (status == 1) {
                                JSONObject jsondata = jsObj.getJSONObject("data");
                                game_record_id = jsondata.getString("game_record_id");
                                SharedPreferencesUtil.saveGameRecordId(getApplicationContext(),game_record_id);
                                Log.i(TAG, "httpStartGame: " + game_record_id+"::"+duration+"__"+music_time);
                                runOnUiThread(new PlayStartTask(OfflineDetailConcentrationActivity1.this));
                            }else{
                                onStartGameFailed();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onStartGameFailed();
                        }
                })
                .setOnException((e)-> {
                    e.printStackTrace();
                    onStartGameFailed();
                })
                .post();
    }

    /**
     * Without a game record the session cannot run or be saved, so the ring is closed, the player
     * released and the screen left, as the ring games do on a failed start.
     */
    private void onStartGameFailed(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isManual is set first so the disconnect callbacks caused by dropping the ring do
                // not start a reconnect.
                isManual=true;
                RingOperator.closeRing();
                RingOperator.disconnectRing(dataBindingUtil.loadView);
                releasePlay();
                dataBindingUtil.loadView.setVisibility(View.GONE);
                MyToast.showModelToast1(OfflineDetailConcentrationActivity1.this, "开始游戏失败");
                finish();
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Log.i(TAG, "onCompletion: ");
        // Playback rewinds to the start and shows the play icon; isPlay is cleared so ticks leave
        // the bar alone until the user presses play.
        isPlay=false;
        mediaPlayer.pause();
        mediaPlayer.seekTo(0);
        dataBindingUtil.position.setText("0:00");
        dataBindingUtil.seek.setProgress(0);
        dataBindingUtil.restartOrPause.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.ic_player_start));
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Starts playback as soon as the player reports it is prepared.
        play();
    }

    private void play(){
        // Starting only when not already playing keeps repeated calls from restarting anything.
        if(!mediaPlayer.isPlaying()){
            mediaPlayer.start();
        }
    }

    private void toSetMusicTimePosition(int currentMusicTime) {
        Log.i(TAG, "handlesMessdage: "+currentMusicTime+"__"+mediaPlayer.getDuration()/1000);
        // Formats seconds as minutes and seconds: 65 gives 1:05, 75 gives 1:15 and 120 gives the
        // literal 2: 00. Past the track length the length is shown instead, with the seconds as 00
        // when the input falls on a whole minute or its seconds part is below ten.
        int position = currentMusicTime % 60;
        if(position==0){
            if(mediaPlayer!=null){
                int maxseconds = mediaPlayer.getDuration()/1000;
                if(currentMusicTime>maxseconds){
                    dataBindingUtil.position.setText(maxseconds/60 +": 00");
                }else{
                    dataBindingUtil.position.setText(currentMusicTime/60 +": 00");
                }
            }
        }else if(position<10){
            if(mediaPlayer!=null){
                int maxseconds = mediaPlayer.getDuration()/1000;
                if(currentMusicTime>maxseconds){
                    dataBindingUtil.position.setText(maxseconds/60 +": 00");
                }else{
                    dataBindingUtil.position.setText(currentMusicTime/60 +":0" + position);
                }
            }
        }else{
            if(mediaPlayer!=null){
                int maxseconds = mediaPlayer.getDuration()/1000;
                if(currentMusicTime>maxseconds){
                    dataBindingUtil.position.setText(maxseconds/60 +":" + (maxseconds%60));
                }else{
                    dataBindingUtil.position.setText(currentMusicTime/60 +":" + position);
                }
            }
        }
    }

    /**
     * 获取教具电量
     */
    private void getToyPower(){
        // Asks the ring for the toy's power with the last flag false, unlike the LED commands
        // here, which pass true.
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.Get_Toy_CMD,false);
    }
    /**
     * Fetches music info with a GET; music_url and time are parsed from status 1 responses and
     * only logged, and any failure is printed.
     */
    public void httpGetMusic() {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.getMUSIC_URL())
                .addHeader("access-token",token)
                .setOnResponse((HttpResult result) -> {
                        String body = result.getBody().toString();
                        Log.i(TAG, "initsData: " + body);
                        try {
                            JSONObject jsObj = new JSONObject(body);
                            int status =  jsObj.getInt("status");
                            String message =  jsObj.getString("message");
                            if (status == 1) {
                                JSONObject jsondata = jsObj.getJSONObject("data");
                                String music_url=jsondata.getString("music_url");
                                String time= jsondata.getString("time");
                                Log.i(TAG, "httpStartGame : "+time+"__"+music_url);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                })
                .setOnException((e)->e.printStackTrace())
                .get();
    }
    /**
     * Creates the chart's first set from an empty list and binds it, so addDeltaToBeta finds set 0
     * present and adds the other five on the first sample.
     */
    private void initDeltaToBetaData(){
        deltaToBeTaDataSets = new ArrayList<>();
        deltaToBetaValues = new ArrayList<>();
        deltaToBetaLineDataSet = new LineDataSet(deltaToBetaValues, "DataSet ");
        deltaToBetaLineDataSet.setLineWidth(1f);
        deltaToBetaLineDataSet.setCircleRadius(1f);
        deltaToBetaLineDataSet.setDrawCircles(false);
        deltaToBetaLineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        int color = Color.parseColor("#FF77B3");
        deltaToBetaLineDataSet.setColor(color);
        deltaToBetaLineDataSet.setValueTextSize(TextSize);
        deltaToBetaLineDataSet.setValueTextColor(Color.parseColor("#FF77B3"));
        deltaToBetaLineDataSet.setCircleColor(color);
        deltaToBetaLineDataSet.setDrawValues(false);
        deltaToBeTaDataSets.add(deltaToBetaLineDataSet);
        deltaToBetaData = new LineData(deltaToBeTaDataSets);
        deltaToBetaData.notifyDataChanged();

        dataBindingUtil.basicWaveLineChart.setData(deltaToBetaData);
        dataBindingUtil.basicWaveLineChart.notifyDataSetChanged();
        dataBindingUtil.basicWaveLineChart.invalidate();
    }
    /**
     * Creates the concentration chart's first set from an empty list and binds it;
     * addConcentration adds the med and amp sets later.
     */
    private void initConcentrationData(){
        concentrationDataSets = new ArrayList<>();
        concentrationValues = new ArrayList<>();
        concentrationLineDataSet = new LineDataSet(concentrationValues, "DataSet ");
        concentrationLineDataSet.setLineWidth(1f);
        concentrationLineDataSet.setCircleRadius(1f);
        concentrationLineDataSet.setDrawCircles(false);
        concentrationLineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        int color = Color.parseColor("#FFB400");
        concentrationLineDataSet.setColor(color);
        concentrationLineDataSet.setValueTextSize(TextSize);
        concentrationLineDataSet.setValueTextColor(Color.parseColor("#FFB400"));
        concentrationLineDataSet.setCircleColor(color);
        concentrationLineDataSet.setDrawValues(false);
        concentrationDataSets.add(concentrationLineDataSet);
        concentrationData = new LineData(concentrationDataSets);
        concentrationData.notifyDataChanged();

        dataBindingUtil.brainStatusLineChart.setData(concentrationData);
        dataBindingUtil.brainStatusLineChart.notifyDataSetChanged();
        dataBindingUtil.brainStatusLineChart.invalidate();
    }
    /**
     * Axes, grid lines, description and legend are hidden. Touch is disabled, so the drag and
     * scale flags below give the user no control and the view moves only through moveViewToX; the
     * y maximum of 500 holds until addDeltaToBeta replaces it.
     */
    private void initDeltaToBetaChar(){
        dataBindingUtil.basicWaveLineChart.setOnChartValueSelectedListener(this);
        dataBindingUtil.basicWaveLineChart.setBackgroundColor(Color.TRANSPARENT);
        dataBindingUtil.basicWaveLineChart.setDrawGridBackground(false);
        dataBindingUtil.basicWaveLineChart.getDescription().setEnabled(false);
        dataBindingUtil.basicWaveLineChart.setDrawBorders(false);
        dataBindingUtil.basicWaveLineChart.getAxisLeft().setEnabled(false);
        dataBindingUtil.basicWaveLineChart.getAxisRight().setDrawAxisLine(false);
        dataBindingUtil.basicWaveLineChart.getAxisRight().setDrawGridLines(false);
        dataBindingUtil.basicWaveLineChart.getXAxis().setDrawAxisLine(false);
        dataBindingUtil.basicWaveLineChart.getXAxis().setDrawGridLines(false);
        // enable touch gestures
        dataBindingUtil.basicWaveLineChart.setTouchEnabled(false);
        dataBindingUtil.basicWaveLineChart.setDragEnabled(true);
        dataBindingUtil.basicWaveLineChart.setScaleEnabled(true);
        dataBindingUtil.basicWaveLineChart.setPinchZoom(false);
        dataBindingUtil.basicWaveLineChart.getXAxis().setEnabled(false);

        YAxis yAxisLeft = dataBindingUtil.basicWaveLineChart.getAxisLeft();
        yAxisLeft.setDrawGridLines(false);
        yAxisLeft.setTextColor(Color.GRAY);
        yAxisLeft.setAxisMaximum(500f);
        yAxisLeft.setAxisMinimum(0f);
        yAxisLeft.setEnabled(false);

        dataBindingUtil.basicWaveLineChart.getAxisRight().setEnabled(false);
        Legend legend = dataBindingUtil.basicWaveLineChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setForm(Legend.LegendForm.LINE);
        legend.setTextColor(Color.GRAY);
        legend.setDrawInside(false);
        legend.setEnabled(false);

        initDeltaToBetaData();
    }
    /**
     * Same setup as the six-band chart, but the y range stays fixed at 0 to 100, matching the
     * gauge values.
     */
    private void initConcentrationChar(){
        dataBindingUtil.brainStatusLineChart.setOnChartValueSelectedListener(this);
        dataBindingUtil.brainStatusLineChart.setBackgroundColor(Color.TRANSPARENT);
        dataBindingUtil.brainStatusLineChart.setDrawGridBackground(false);
        dataBindingUtil.brainStatusLineChart.getDescription().setEnabled(false);
        dataBindingUtil.brainStatusLineChart.setDrawBorders(false);
        dataBindingUtil.brainStatusLineChart.getAxisLeft().setEnabled(false);
        dataBindingUtil.brainStatusLineChart.getAxisRight().setDrawAxisLine(false);
        dataBindingUtil.brainStatusLineChart.getAxisRight().setDrawGridLines(false);
        dataBindingUtil.brainStatusLineChart.getXAxis().setDrawAxisLine(false);
        dataBindingUtil.brainStatusLineChart.getXAxis().setDrawGridLines(false);
        // enable touch gestures
        dataBindingUtil.brainStatusLineChart.setTouchEnabled(false);
        dataBindingUtil.brainStatusLineChart.setDragEnabled(true);
        dataBindingUtil.brainStatusLineChart.setScaleEnabled(true);
        dataBindingUtil.brainStatusLineChart.setPinchZoom(false);
        dataBindingUtil.brainStatusLineChart.getXAxis().setEnabled(false);

        YAxis yAxisLeft = dataBindingUtil.brainStatusLineChart.getAxisLeft();
        yAxisLeft.setDrawGridLines(false);
        yAxisLeft.setTextColor(Color.parseColor("#6D87C2"));
        yAxisLeft.setAxisMaximum(100f);
        yAxisLeft.setAxisMinimum(0f);
        yAxisLeft.setEnabled(false);

        dataBindingUtil.brainStatusLineChart.getAxisRight().setEnabled(false);
        Legend legend = dataBindingUtil.brainStatusLineChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setForm(Legend.LegendForm.LINE);
        legend.setTextColor(Color.RED);
        legend.setDrawInside(false);
        legend.setEnabled(false);

        initConcentrationData();
    }

    /**
     * Both charts register this listener, but with touch disabled no tap selection reaches it.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }
    @Override
    public void onNothingSelected() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops any close retries still pending from exitClose.
        if(closeRingTimer!=null){
            Log.i(TAG, "关闭脑控应答指令: 关闭定时器");
            closeRingTimer.cancel();
            closeRingTimer=null;
        }
        ReadyConcentrationActivity.isJump_OfflineDetailConcentration=false;
        // Unregistering the toy listener lets ToyDisconnctListener drop its reference to this
        // activity.
        ToyDisconnctListener.removeOnDisconnectListener(disconnectListener);
        if(mBroadcastReceiver!=null){
            unregisterReceiver(mBroadcastReceiver);
        }

        if(threeThread!=null){
            threeThread.interrupt();
        }
        // Dropping queued messages keeps ticks that are waiting in the queue from updating views
        // after destroy.
        if(startTimehandler!=null){
            startTimehandler.removeCallbacksAndMessages(null);
        }
        if(sixThread!=null){
            sixThread.interrupt();
        }
        // The clock Timer and the reconnect Timer are cancelled so their threads stop posting to
        // this screen.
        if(timer!=null){
            timer.cancel();
        }
        if(reConnectTimer!=null){
            reConnectTimer.cancel();
            reConnectTimer=null;
        }
        isTrack=false;
    }
    /**
     * SystemClock.elapsedRealtime() when startTimer last ran; it also counts during deep sleep and
     * ignores wall-clock changes.
     */
    private long baseTimer;//开始游戏时的时间
    /**
     * One-shot flag checked and cleared by jumpReportActivity.
     */
    boolean jumpReport=true;
}
