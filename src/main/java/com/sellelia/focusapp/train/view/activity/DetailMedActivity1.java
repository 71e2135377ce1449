/*
 * Runs a timed listening session with a ring. It plays a looping music track fetched from the
 * server, shows the ring's live values as a relaxation ring, a label and a scrolling line chart,
 * and forwards every value packet over a socket. initData wires the socket, the broadcast receiver
 * and the chart, then fetches the music and starts a game record whose id and playTime drive the
 * rest. The isManual flag is shared by the end paths, so the session ends only once and a
 * deliberate end is not treated as a lost connection. overMedDetail reports the end to the server
 * and opens the report; onDestroy releases the player, ring, timer and receiver.
 */
package com.sellelia.focusapp.train.view.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
import com.sellelia.focusapp.databinding.ModelDetailMedBinding;
import com.sellelia.focusapp.home.listener.BleReconnectListener;
import com.sellelia.focusapp.home.view.activity.ReportActivity;
import com.sellelia.focusapp.socket.server.ServerUtil;
import com.sellelia.focusapp.train.view.fragment.HpTrainFragment;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailMedActivity1 extends BaseActivity<ModelDetailMedBinding> implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, OnChartValueSelectedListener {
    private final static String TAG="DetailMedActivity";

    /**
     * Shared by both HTTP calls; it supplies the endpoint URLs and the fallback token used when
     * none is stored.
     */
    private final RequestUtil requestUtil = new RequestUtil();

    /**
     * Track length in whole seconds, set in onPrepared. It stays 0 until then, and the
     * progress-bar update skips its division while it is 0.
     */
    private int musicDuration = 0;

    /**
     * Target session length from the start-game response, in the same seconds unit as musicTime.
     * It is 0 until that response arrives, and it is also sent in the end-game call.
     */
    private int playTime = 0;
    /**
     * Sent as device_id in the start-game request.
     */
    private int device_id = 0;
    /**
     * Created in initData and used only by the disconnect branch of parseBigData.
     */
    private BleReconnectListener bleReconnectListener;
    /**
     * Created in initData before initSocket, because parseBigData sends every value packet through
     * it.
     */
    private ServerUtil serverUtil;

    /**
     * Assigned in initData; the start-game request reads access_token from it.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Registers one receiver for four actions, each of which parseBigData handles in its own
     * branch. RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
     */
    private void regisBroadCastRecerver() {
        //动态注册放入oncreate oonDestroy调用unregisterReceiver
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("RING_ACTION_BROCAST");
        intentFilter.addAction("RING_POWER_ACTION_BROCAST");
        intentFilter.addAction("DEVICE_DISCONNECT_ACTION");
        intentFilter.addAction("DISCONNECT_NETWORK_RECONNECT_SOCKET");

        ContextCompat.registerReceiver(this, mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Called once at start and again whenever a DISCONNECT_NETWORK_RECONNECT_SOCKET broadcast
     * arrives, always on the same serverUtil instance.
     */
    private void initSocket(){
        serverUtil.initSocket(DetailMedActivity1.this);

    }

    /**
     * Opens a game record on the server. Only status 1 with a readable data object leads to
     * success, which stores game_record_id and playTime. Any other status, malformed JSON or a
     * transport exception goes to startGameFailed, which leaves the screen.
     */
    private void httpStartGame() {
        // When no token is stored, requestUtil's default token is sent instead.
        String accessToken = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        int babyId = SharedPreferencesUtil.getBobyId(getApplicationContext());
        Log.i(TAG, "httpStartGadme: "+babyId);

        requestUtil.http.async(requestUtil.getStartGames())
                .addHeader("access-token", accessToken)
                .addBodyPara("baby_id", babyId)
                .addBodyPara("device_id", device_id)
                .setOnResponse(result -> {
                    String responese = result.getBody().toString();
                    Log.i("开始游戏 responese", responese);
                    try {
                        JSONObject jsonObject = new JSONObject(responese);
                        // The message is used only on failure, as the toast text.
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (status == 1) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // Until this is set, each socket packet carries the text "null",
                            // because "" + null gives "null".
                            game_record_id = data.getString("game_record_id");
                            // Also persisted through SharedPreferencesUtil, so it is stored
                            // outside this activity.
                            SharedPreferencesUtil.saveGameRecordId(getApplicationContext(),game_record_id);
                            playTime = data.getInt("play_time");
                            Log.i(TAG, "music:playTime "+playTime);

                        } else {
                            startGameFailed(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that is not the expected JSON is reported with the same
                        // no-network text as a transport failure.
                        startGameFailed(getResources().getString(R.string.train_nonetwork));
                    }
                })
                .setOnException(e -> {
                    e.printStackTrace();
                    startGameFailed(getResources().getString(R.string.train_nonetwork));
                })
                .post();

    }

    /**
     * Without a game record the session cannot be saved, so the screen is left; onDestroy releases
     * the player and disconnects the ring.
     */
    private void startGameFailed(String text) {
        // The toast and finish() touch the UI, so they are posted to the main thread whichever
        // thread the callback ran on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Setting the flag also makes any later overMedDetail call return at once, so no
                // end-game request is sent for a record that was never created.
                isManual = true;
                MyToast.showModelToast(DetailMedActivity1.this, text);
                finish();
            }
        });
    }


    /**
     * Null until start-game succeeds. It goes into every socket packet and into the report intent.
     */
    private String game_record_id;

    /**
     * Current chart width in pixels while the chart holds fewer than 50 points. It grows by
     * aveWidth after each point.
     */
    private int tempWidth;
    /**
     * One fiftieth of width, i.e. the pixels given to one point. For example, a width of 1080
     * gives 21 by integer division.
     */
    private int aveWidth;
    private int width;

    /**
     * Handles all four registered actions by branching on the intent action; unknown actions do
     * nothing. Missing extras read as 0.
     */
    private void parseBigData(Intent intent) {
        String action = intent.getAction();

        if ("RING_ACTION_BROCAST".equals(action)) {
            int delta_websocketdata = intent.getIntExtra("delta_websocketdata", 0);
            int theta_websocketdata = intent.getIntExtra("theta_websocketdata", 0);
            int low_alpha_websocketdata = intent.getIntExtra("low_alpha_websocketdata", 0);
            int high_alpha_websocketdata = intent.getIntExtra("high_alpha_websocketdata", 0);
            int low_beta_websocketdata = intent.getIntExtra("low_beta_websocketdata", 0);
            int high_beta_websocketdata = intent.getIntExtra("high_beta_websocketdata", 0);
            int low_gamma_websocketdata = intent.getIntExtra("low_gamma_websocketdata", 0);
            int middle_gamma_websocketdata = intent.getIntExtra("middle_gamma_websocketdata", 0);

            // okDai 0 is shown as the well-worn state by updateFangsongText; any other value is
            // shown as the warning state.
            int okDai = intent.getIntExtra("okDai", 0);
            int att = intent.getIntExtra("att", 0);
            int med = intent.getIntExtra("med", 0);
            int delta = intent.getIntExtra("delta", 0);
            int theta = intent.getIntExtra("theta", 0);
            int low_alpha = intent.getIntExtra("low_alpha", 0);
            int high_alpha = intent.getIntExtra("high_alpha", 0);
            int low_beta = intent.getIntExtra("low_beta", 0);
            int high_beta = intent.getIntExtra("high_beta", 0);
            int low_gamma = intent.getIntExtra("low_gamma", 0);
            int middle_gamma = intent.getIntExtra("middle_gamma", 0);

            int amp = intent.getIntExtra("amp", 0);

            // A non-zero okDai zeroes att and the value used everywhere below. For example, okDai
            // 1 with med 55 sends 0 over the socket, draws 0 on the chart and sets the ring to 0.
            int meddata;
            if (okDai != 0) {
                att = 0;
                meddata = 0;
            } else {
                meddata = med;
            }

            // The arguments are passed positionally, and their order differs from the order in
            // which they are read above. low_gamma and middle_gamma are read but not sent, so any
            // change must follow ServerUtil's parameter order.
            serverUtil.sendSocketDataNoAnxiety("" + delta_websocketdata,
                    "" + theta_websocketdata,
                    "" + low_alpha_websocketdata,
                    "" + high_alpha_websocketdata,
                    "" + low_beta_websocketdata,
                    "" + high_beta_websocketdata,
                    "" + low_gamma_websocketdata,
                    "" + middle_gamma_websocketdata,
                    "" + theta,
                    "" + high_beta,
                    "" + game_record_id,
                    "" + meddata,
                    "" + amp,
                    "" + high_alpha,
                    "" + att,
                    "" + low_beta,
                    "" + delta,
                    "" + low_alpha);

            Log.i(TAG, "大包数据 广播接收到数据 : " + okDai +
                    "__" + att + "__" + meddata +
                    "__" + delta +
                    "__" + theta +
                    "__" + low_alpha +
                    "__" + high_alpha +
                    "__" + low_beta +
                    "__" + high_beta +
                    "__" + low_gamma +
                    "__" + middle_gamma
            );
            // The label and ring are updated first, then the value is queued for the chart; the
            // int is widened to float for addData.
            updateFangsongText(okDai,meddata);
            addData(meddata);


        } else if ("RING_POWER_ACTION_BROCAST".equals(action)) {
            // The level goes to both the text and the progress bar. Readings from 0 to 9 also open
            // the low-power dialog; 10 and above do not.
            int ringPower = intent.getIntExtra("ringPower", 0);
            Log.i(TAG, "大包数据 广播接收到数据 电量 : " + ringPower);
            dataBindingUtil.detailCirclePowerTextView.setText(ringPower + "");
            dataBindingUtil.detailCirclePowerProgressBar.setProgress(ringPower);
            if (ringPower < 10) {
                powerLowDialog(getResources().getString(R.string.low_power_circle));
            }

        } else if("DEVICE_DISCONNECT_ACTION".equals(action)){
            // isManual is set by overMedDetail() and startGameFailed(). A disconnect that follows an
            // intentional end of session therefore does not start a BLE reconnect. Only unexpected
            // disconnects do.
            if(!isManual){
                // The ring is disconnected before the reconnect is requested with true.
                RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
                bleReconnectListener.toReconnectBle(true);

            }



        }
        else if("DISCONNECT_NETWORK_RECONNECT_SOCKET".equals(action)){
            initSocket();
            }

    }

    /**
     * Shows the given message; its backButton only dismisses the dialog and does not end the
     * session.
     */
    private void powerLowDialog(String message) {
        Dialog dialog = MyDialog.nonCancelDialog(this, R.layout.dialog_ble_low_power);
        dialog.show();
        TextView lowPowerTextView = dialog.findViewById(R.id.lowPowerTextView);
        lowPowerTextView.setText(message);
        Button backButton = dialog.findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * onReceive of a context-registered receiver runs on the main thread, so parseBigData can
     * update views directly.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            parseBigData(intent);

        }
    };



    //加载放松进度
    private void updateFangsongText(int okDai,int value) {
         if(okDai==0){
            dataBindingUtil.detailWearStatusTextView.setText(getResources().getString(R.string.already_wear_well));
            dataBindingUtil.detailWearStatusImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.ble_icon_success));
        }else{
            dataBindingUtil.detailWearStatusTextView.setText(getResources().getString(R.string.please_wear_circle));
            dataBindingUtil.detailWearStatusImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.ble_icon_warn));
        }
        if (value > 0 && value < 40) {
            dataBindingUtil.fangsongText.setText(""+getResources().getString(R.string.fangsongbuzu));
        } else if (value >= 40 && value < 60) {
            dataBindingUtil.fangsongText.setText(""+getResources().getString(R.string.fangsongyiban));
        } else if (value >= 60 && value < 80) {
            dataBindingUtil.fangsongText.setText(""+getResources().getString(R.string.fangsonggaodu));
        } else if (value >= 80) {
            dataBindingUtil.fangsongText.setText(""+getResources().getString(R.string.fangsongshendu));
        }

        // Values above 100 leave the ring and number unchanged, though the text above still shows
        // the top band.
        if(value <= 100) {
            dataBindingUtil.relaxCircularProgressBar.setProgress(value,true);
            dataBindingUtil.detailMedTextView.setText(value+"");
        }

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Adds one full track length per completion. For example, with a 300 s track and a
        // playTime of 900, the third completion reaches 900 and ends the session.
        musicTime += musicDuration;
        if (musicTime >= playTime) {
            // Both branches rewind to the start of the track.
            mp.seekTo(0);
            // Both counters are cleared before overMedDetail(1) so that a later completion starts
            // counting from zero again.
            musicDuration = 0;
            musicTime = 0;
            overMedDetail(1);

        } else {
            mp.seekTo(0);
        }
    }


    /**
     * Carries game_record_id with the mode and complete values. finish() removes this screen, so
     * going back from the report does not return here.
     */
    private void jumpReportActivity(int mode, int complete) {
        Intent intent = new Intent(DetailMedActivity1.this, ReportActivity.class);
        intent.putExtra("record_id", game_record_id);
        intent.putExtra("mode", mode);
        intent.putExtra("complete", complete);
        startActivity(intent);
        finish();
    }

    /**
     * The isPlaying guards make these wrappers do nothing when the player is already in the
     * requested state.
     */
    private void play() {
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();

        }
    }

    private void pause() {

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    private void stop() {

        if (mediaPlayer.isPlaying()) {
            // reset() is used rather than stop(), which returns the player to its idle state.
            mediaPlayer.reset();
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onPrepared(MediaPlayer mp) {
        play();
        // Milliseconds are truncated to whole seconds. For example, 245700 ms gives 245, shown as
        // "4:05"; 240 gives "4: 00", with a space.
        musicDuration = mediaPlayer.getDuration() / 1000;

        Log.i(TAG, "music:duration "+musicDuration);
        if (musicDuration % 60 == 0) {
            dataBindingUtil.maxProgress.setText("" + musicDuration / 60 + ": 00");
        } else if (musicDuration % 60 < 10) {
            dataBindingUtil.maxProgress.setText("" + musicDuration / 60 + ":0" + musicDuration % 60);

        } else {
            dataBindingUtil.maxProgress.setText("" + musicDuration / 60 + ":" + musicDuration % 60);
        }

        // An existing timer is reused; a cancelled one has already been set to null, so a fresh
        // Timer is made here.
        if (timer == null) {
            timer = new Timer();
        }
        // A one-element array lets the TimerTask store a value that its posted UI runnable then
        // reads.
        final int[] CurrentTime = new int[1];
        // Runs every 500 ms on the timer's thread: it reads the position there and posts the label
        // and bar update to the main thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    final int cd = mediaPlayer.getCurrentPosition();
                    CurrentTime[0] = cd / 1000;
                    runOnUiThread(new Runnable() {
                        @SuppressLint("DefaultLocale")
                        @Override
                        public void run() {
                            if (CurrentTime[0] % 60 == 0) {
                                dataBindingUtil.musicCurrentTime.setText("" + CurrentTime[0] / 60 + ": 00");
                            } else if (CurrentTime[0] % 60 < 10) {
                                dataBindingUtil.musicCurrentTime.setText("" + CurrentTime[0] / 60 + ":0" + CurrentTime[0] % 60);
                            } else {
                                dataBindingUtil.musicCurrentTime.setText("" + CurrentTime[0] / 60 + ":" + CurrentTime[0] % 60);
                            }

                            Log.i(TAG, "runsd: "+cd+"__"+musicDuration);

                            if(musicDuration>0) {
                                // Percentage of the track played, in int arithmetic. For example,
                                // cd 61500 with musicDuration 245 gives 6150000 / 245000 = 25. cd
                                // * 100 stays within int range only while cd is below 21474837 ms.
                                long i = cd * 100 / (musicDuration * 1000);
                                dataBindingUtil.musicProgress.setProgress((int) i);
                            }

                        }
                    });
                }
            }
        }, 0, 500);
    }

    /**
     * A cancelled Timer cannot schedule again, so every cancel in this class also sets this to
     * null.
     */
    private Timer timer;

    private LineData data;
    private ArrayList<ILineDataSet> dataSets;

    private Thread thread;
    private FrameLayout.LayoutParams layoutParams;

    /**
     * Hands the value to a helper thread that only posts addEntry to the main thread. Interrupting
     * the previous helper just sets its flag and does not stop its runOnUiThread call, so each
     * value still reaches the chart.
     */
    private void addData(float value) {

        if (thread != null) {
            thread.interrupt();
        }
        Runnable runnable = () -> addEntry(value);
        thread = new Thread(() -> {
            runOnUiThread(runnable);
        });
        thread.start();
    }

    /**
     * Ignores values that arrive before initChartData has created data. Each value gets the next x
     * index, so x counts points from 0.
     */
    private void addEntry(float mAllAverPower) {
        if (data != null) {
            ILineDataSet set = data.getDataSetByIndex(0);
            // The set is created only when index 0 is missing. After initChartData() adds dataSet, the
            // existing green curve is used.
            if (set == null) {
                set = createSet(1);
                data.addDataSet(set);
            }
            data.addEntry(new Entry(set.getEntryCount(), mAllAverPower), 0);
            data.notifyDataChanged();

            // let the chart know it's data has changed
            dataBindingUtil.mxMedLineChart.notifyDataSetChanged();


            // The count is read after the add. For example, with aveWidth 20 the widths after
            // points 1, 2 and 49 are 20, 40 and 980; from point 50 on the chart fills its parent.
            if (set.getEntryCount() > 0 && set.getEntryCount() < 50) {
                Log.i(TAG, "addEntdry1: "+set.getEntryCount()+"__"+tempWidth);

                layoutParams = new FrameLayout.LayoutParams(tempWidth, FrameLayout.LayoutParams.MATCH_PARENT);
                dataBindingUtil.mxMedLineChart.setLayoutParams(layoutParams);

                tempWidth += aveWidth;
            } else {
                Log.i(TAG, "addEntdry2: "+set.getEntryCount());
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                dataBindingUtil.mxMedLineChart.setLayoutParams(layoutParams);
            }

            // Fifty visible points match the fifty width slots behind aveWidth, so the line starts
            // scrolling at the same point the chart reaches full width.
            float xValue = 50;
            // limit the number of visible entries
            dataBindingUtil.mxMedLineChart.setVisibleXRangeMaximum(xValue);
            // Scrolls so the newest point stays in view.
            dataBindingUtil.mxMedLineChart.moveViewToX(set.getEntryCount());

        }
    }

    /**
     * Builds a fallback series whose colour is picked by chartScaleType: 1 red, 2 green, 3 blue;
     * any other value keeps the library colours. Here it is called only with 1, when data set 0 is
     * missing.
     */
    private LineDataSet createSet(int chartScaleType) {

        Log.i(TAG, "createSet: " + chartScaleType);
        LineDataSet set = new LineDataSet(null, "");
        set.setCircleColor(Color.TRANSPARENT);
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setLineWidth(1f);
        set.setCircleRadius(1f);
        set.setFillAlpha(65);
        if (chartScaleType == 1) {
            set.setColor(Color.RED);
            set.setFillColor(Color.RED);
            set.setValueTextColor(Color.RED);
        } else if (chartScaleType == 2) {
            set.setColor(Color.GREEN);
            set.setFillColor(Color.GREEN);
            set.setValueTextColor(Color.GREEN);
        } else if (chartScaleType == 3) {
            set.setColor(Color.BLUE);
            set.setFillColor(Color.BLUE);
            set.setValueTextColor(Color.BLUE);
        }

        set.setValueTextSize(9f);
        set.setDrawValues(true);
        return set;
    }

    private final float TextSize = 9f;
    /**
     * Passed as is to httpOverGame when the session ends.
     */
    private int study_type = 0;

    /**
     * Hides the axes, grid, borders, description and legend, and leaves touch, drag and scaling
     * on. setPinchZoom(false) scales the two axes separately. It must run before any value
     * arrives, because it ends by creating the chart data that addEntry needs.
     */
    private void initChar() {

        dataBindingUtil.mxMedLineChart.setOnChartValueSelectedListener(this);
        dataBindingUtil.mxMedLineChart.setBackgroundColor(Color.TRANSPARENT);

        dataBindingUtil.mxMedLineChart.setDrawGridBackground(false);

        dataBindingUtil.mxMedLineChart.getDescription().setEnabled(false);
        dataBindingUtil.mxMedLineChart.setDrawBorders(false);

        dataBindingUtil.mxMedLineChart.getAxisLeft().setEnabled(false);
        dataBindingUtil.mxMedLineChart.getAxisRight().setDrawAxisLine(false);
        dataBindingUtil.mxMedLineChart.getAxisRight().setDrawGridLines(false);
        dataBindingUtil.mxMedLineChart.getXAxis().setDrawAxisLine(false);
        dataBindingUtil.mxMedLineChart.getXAxis().setDrawGridLines(false);

        // enable touch gestures
        dataBindingUtil.mxMedLineChart.setTouchEnabled(true);

        // enable scaling and dragging
        dataBindingUtil.mxMedLineChart.setDragEnabled(true);
        dataBindingUtil.mxMedLineChart.setScaleEnabled(true);
        dataBindingUtil.mxMedLineChart.setPinchZoom(false);

        dataBindingUtil.mxMedLineChart.getXAxis().setEnabled(false);

        YAxis leftAxis = dataBindingUtil.mxMedLineChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextColor(Color.parseColor("#6D87C2"));
        // The 0–100 range is set before the axis is hidden. Data sets depend on the left axis by
        // default, so values plot on that scale.
        leftAxis.setAxisMaximum(100f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(false);

        dataBindingUtil.mxMedLineChart.getAxisRight().setEnabled(false);


        Legend l = dataBindingUtil.mxMedLineChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setForm(Legend.LegendForm.LINE);
        l.setTextColor(Color.RED);
        l.setDrawInside(false);
        l.setEnabled(false);
        initChartData();
    }


    private LineDataSet dataSet;
    private ArrayList<Entry> values;

    /**
     * Creates a single empty green curve at index 0 and attaches it to the chart, so addEntry
     * normally appends to this set.
     */
    private void initChartData() {

        dataSets = new ArrayList<>();
        //用来定义xy的点
        values = new ArrayList<>();
        dataSet = new LineDataSet(values, "DataSet ");//参数2 是对这条线的描述
        //一条线的样式
        dataSet.setLineWidth(1F);
        dataSet.setCircleRadius(1F);
        dataSet.setDrawCircles(false);
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);//设置显示为曲线

        int color=Color.parseColor("#60FF6E");
        dataSet.setColor(color);
        dataSet.setValueTextSize(TextSize);
        dataSet.setValueTextColor(Color.parseColor("#60FF6E"));
        dataSet.setCircleColor(color);

        dataSet.setDrawValues(false);

        dataSets.add(dataSet);

        data = new LineData(dataSets);
        data.notifyDataChanged();


        dataBindingUtil.mxMedLineChart.setData(data);


        //值变时调用
        dataBindingUtil.mxMedLineChart.notifyDataSetChanged();
        //刷新
        dataBindingUtil.mxMedLineChart.invalidate();

        // With no entries yet this moves to x 0.
        dataBindingUtil.mxMedLineChart.moveViewToX(data.getEntryCount());


    }


    /**
     * Order matters: serverUtil and bleReconnectListener exist before the receiver can deliver
     * data, and the chart is ready before either request can lead to values. For example, a window
     * width of 1080 with getLeft() and getRight() both 0 gives an aveWidth of 21.
     */
    @Override
    protected void initData() {
        // Cleared at start so that the first end request is honoured.
        isManual = false;
        bleReconnectListener = new BleReconnectListener(getApplicationContext());
        serverUtil = new ServerUtil();
        int left_padding = dataBindingUtil.framgChart.getLeft();
        int right_padding = dataBindingUtil.framgChart.getRight();
        width = ToolUtil.getWindowWidth(getApplicationContext()) - left_padding -right_padding;
        // The first point is drawn in a chart one slot wide.
        tempWidth = aveWidth = width / 50;
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        initSocket();
        regisBroadCastRecerver();
        // Same confirm flow as the back key: cancel only closes the dialog, OK ends the session
        // with closure 0.
        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = MyDialog.nonCancelDialog(DetailMedActivity1.this, R.layout.dialog_isover_game);
                dialog.show();
                dialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        overMedDetail(0);
                    }
                });
            }
        });

        // Ends the session at once, without a confirm dialog.
        dataBindingUtil.stopTimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overMedDetail(0);
            }
        });


        initChar();
        // Both requests are asynchronous and independent; the music may start before or after the
        // game record exists.
        httpGetMusic();
        httpStartGame();
    }

    /**
     * Set once the session is ending, on purpose or after a failed start. It blocks repeated ends
     * and the BLE reconnect.
     */
    private boolean isManual;

    /**
     * Ends the session on user request (closure 0) or when playTime is reached (closure 1), once.
     * It marks the stop as manual first, then stops the progress timer and the music, closes the
     * ring and records the end; the report then opens with the server's complete value, or with no
     * answer (-1) the screen finishes.
     */
    private void overMedDetail(int closure) {
        if (isManual) return;
        isManual = true;
        // Stopping the timer first stops the position updates before the player is paused and
        // later released.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        pause();
        RingOperator.closeRing();
        // Passes closure, study_type and playTime; the callback's other results are not used here.
        RingOperator.httpOverGame(getApplicationContext(), 0, closure, 0, study_type, playTime, 0, 0, (complete, ratio, words, quarts, wisdom_ratio) -> {
            if (complete == -1) {
                MyToast.showModelToast(DetailMedActivity1.this, getResources().getString(R.string.train_nonetwork));
                finish();
            } else {
                jumpReportActivity(2, complete);
            }
        });
    }

    /**
     * Created with the activity and reused through reset() in initMediaPlayer; releasePlay in
     * onDestroy frees it, and it must not be used after that.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Seconds of playback counted in whole tracks by onCompletion, and compared against playTime.
     */
    private int musicTime =0;

    /**
     * Prepares the track synchronously with looping on. Any exception is only printed, leaving the
     * session without music.
     */
    private void initMediaPlayer(String path) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(this, Uri.parse(path));
            mediaPlayer.setLooping(true);  //设置循环播放
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back is intercepted and always consumed by returning true. Back itself never leaves: the
     * confirm dialog's OK button ends the session, which leaves the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            final Dialog dialog = MyDialog.nonCancelDialog(DetailMedActivity1.this, R.layout.dialog_isover_game);
            dialog.show();
            dialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    overMedDetail(0);
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches the track with the stored token. Only status 1 leads to initMediaPlayer; any other
     * status or failure leaves the session running silently. It reads its own preferences instance
     * from the same file as the field.
     */
    public void httpGetMusic() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
        String accessToken = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());

        requestUtil.http.async(requestUtil.getMUSIC_URL())
                .addHeader("access-token", accessToken)
                .setOnResponse(result -> {
                    // 返回结果处理……
                    String responese = result.getBody().toString();
                    Log.i(TAG, "initsData: " + responese);
                    try {
                        JSONObject jsonObject = new JSONObject(responese);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (status == 1) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // time is read only for the log line below.
                            String time = data.getString("time");
                            String music_url = data.getString("music_url");
                             Log.i(TAG, "initData: " + time + "__" + music_url);
                            initMediaPlayer(music_url);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                })
                .setOnException(Throwable::printStackTrace)
                .get();
    }

    /**
     * Required by the chart listener registered in initChar; selecting a point has no effect.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {
    }

    /**
     * Cleanup runs for every exit, whether by the report, by a failed start or by the system.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (thread != null) {
            thread.interrupt();
        }
        // Resets the static flag on HpTrainFragment on every destroy.
        HpTrainFragment.isJump_DetailMed = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        releasePlay();
        // Runs even after overMedDetail has already called closeRing.
        RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);

        /**反注册广播**/
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * Stops the player if it is playing, then releases it; an exception from either call is logged
     * and swallowed.
     */
    private void releasePlay() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
        } catch (Exception e) {
            Log.i(TAG, "releasePlay: exception");
            e.printStackTrace();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Colours the status bar with the game page background.
        getWindow().setStatusBarColor(getResources().getColor(R.color.game_page_bg));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.model_detail_med;
    }
}
