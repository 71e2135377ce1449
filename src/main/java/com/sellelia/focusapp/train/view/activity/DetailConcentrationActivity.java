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
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ejlchina.okhttps.AHttpTask;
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
import com.sellelia.focusapp.databinding.ModelDetailConcentrationBinding;
import com.sellelia.focusapp.home.listener.BleReconnectListener;
import com.sellelia.focusapp.home.listener.ToyDisconnctListener;
import com.sellelia.focusapp.home.timer.AutoTimerTask;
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

import xyz.doikki.dkplayer.app.MyApplication;

/**
 * 专注界面
 */
public class DetailConcentrationActivity extends BaseActivity<ModelDetailConcentrationBinding> implements OnChartValueSelectedListener {
    private final static String TAG = "DetailConcentrationActivity";
    /**
     * isShoufang starts true and flips on each tap of the shoufang view set up in initView; true
     * means the extra chart panels are hidden.
     */
    private boolean isShoufang = true;
    /**
     * playTime is the session length in seconds from the start-game response; currentTime is the
     * elapsed seconds shown in timeTextView, recomputed on every countdown tick and set to
     * playTime in onFinish.
     */
    int playTime = 0;
    int currentTime = 0;
    /**
     * 是否是教具
     */
    boolean isToy = false;
    /**
     * toyPower, toyCode and device_id come from the launching Intent in initView; device_id keeps
     * 7 when the extra is absent and is sent as device_id in the start-game request.
     */
    private int toyPower = 0;
    private String toyCode = "";
    private int device_id = 7;
    /**
     * Value-label text size for every line data set; values are not drawn because each set calls
     * setDrawValues(false), so it only matters if that is turned back on.
     */
    private final float TextSize = 9f;
    /**
     * Wave chart state: deltaToBetaData holds six data sets in fixed order, 0 delta, 1 low_alpha,
     * 2 low_beta, 3 theta, 4 high_alpha, 5 high_beta. Index 0 is the set built in
     * initDeltaToBetaData, and the other five are appended on the first sample.
     */
    private LineDataSet deltaToBetaLineDataSet;
    private ArrayList<Entry> deltaToBetaValues;
    private ArrayList<ILineDataSet> deltaToBeTaDataSets;
    private LineData deltaToBetaData;
    /**
     * Status chart state: concentrationData holds att at index 0 (the set built in
     * initConcentrationData), med at 1 and amp at 2, the last two appended on the first sample.
     */
    private ArrayList<Entry> concentrationValues;
    private ArrayList<ILineDataSet> concentrationDataSets;
    private LineDataSet concentrationLineDataSet;
    private LineData concentrationData;
    private SharedPreferences sharedPreferences;
    /**
     * course_id stays 0 in this class and is sent as-is to the start-game endpoint; game_record_id
     * is null until a status 1 start response sets it.
     */
    private int course_id = 0;
    private String game_record_id;
    /**
     * True once this screen is itself ending the ring session (exitClose or the ten-second no-data
     * check); while true, DEVICE_DISCONNECT_ACTION broadcasts are ignored so the disconnect caused
     * by closing does not start a reconnect.
     */
    private boolean isManual = false;

    @Override
    protected int getLayoutId() {
        return R.layout.model_detail_concentration;
    }

    /**
     * Created in initData before the receiver is registered, because parseBigData forwards every
     * sample through it and the DISCONNECT_NETWORK_RECONNECT_SOCKET action calls initSocket on it.
     */
    private ServerUtil serverUtil;

    /**
     * Every registered action lands in parseBigData. A receiver registered without a Handler has
     * onReceive called on the main thread, so parseBigData updates views directly.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            parseBigData(intent);
        }
    };
    /**
     * Helper threads whose only job is to post one chart update to the UI thread; each new sample
     * interrupts the previous helper first, and onDestroy interrupts both.
     */
    private Thread sixThread;
    private Thread threeThread;

    /**
     * Called from initData and undone by unregisterReceiver in onDestroy. An action that is not
     * added here never reaches parseBigData.
     */
    private void regisBroadCastRecerver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("RING_ACTION_BROCAST");
        filter.addAction("RING_POWER_ACTION_BROCAST");
        filter.addAction("DEVICE_DISCONNECT_ACTION");
        filter.addAction("DEVICE_BLECONNECTFIAL_ACTION");
        filter.addAction("DEVICE_BLECONNECTSUCCESS_ACTION");
        filter.addAction("TOY_POWER_ACTION_BROCAST");
        filter.addAction("DEVICE_RING_POWER_CLOSE");
        filter.addAction("CLOSE_RING_RESPONSE_ACTION_BROCAST");
        filter.addAction("DISCONNECT_NETWORK_RECONNECT_SOCKET");
        // The receiver is registered as not exported (below API 33 through ContextCompat), so only
        // broadcasts from this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(this, mBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    private final RequestUtil requestUtil = new RequestUtil();

    /**
     * Created with the activity and used by exitClose to repeat the close command every second. It
     * is cancelled and set to null when the close reply arrives or in onDestroy, after which
     * exitClose takes its no-timer branch.
     */
    private Timer closeRingTimer = new Timer();

    /**
     * 解析大包数据
     */
    @SuppressLint("SetTextI18n")
    private void parseBigData(Intent intent) {
        //解析大包数据
        String action = intent.getAction();
        // Sample branch: every extra defaults to 0 when absent. The *_websocketdata values go only
        // to the socket, while the plain band values, att, med and amp go to both the socket and
        // the charts.
        if ("RING_ACTION_BROCAST".equals(action)) {
            int delta_websocketdata = intent.getIntExtra("delta_websocketdata", 0);
            int theta_websocketdata = intent.getIntExtra("theta_websocketdata", 0);
            int low_alpha_websocketdata = intent.getIntExtra("low_alpha_websocketdata", 0);
            int high_alpha_websocketdata = intent.getIntExtra("high_alpha_websocketdata", 0);
            int low_beta_websocketdata = intent.getIntExtra("low_beta_websocketdata", 0);
            int high_beta_websocketdata = intent.getIntExtra("high_beta_websocketdata", 0);
            int low_gamma_websocketdata = intent.getIntExtra("low_gamma_websocketdata", 0);
            int middle_gamma_websocketdata = intent.getIntExtra("middle_gamma_websocketdata", 0);
            // okDai of 0 counts as worn; any other value counts as not worn, both here and in
            // updateFangsongText.
            int ok_and_disanxiety = intent.getIntExtra("okDai", 0);
            //专注度
            int att = intent.getIntExtra("att", 0);
            //放松度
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

            //没佩戴 专注度和放松度清零
            if (ok_and_disanxiety != 0) {
                // The zeroing runs before the socket send and the UI updates, so both get 0 for
                // att and med while the device is not worn; the band values are sent unchanged.
                // game_record_id is null until the start response arrives, and string
                // concatenation then sends the text null.
                att = 0;
                med = 0;
            }
            //websocket 传送信息到服务器
            serverUtil.sendSocketDataNoAnxiety(
                    delta_websocketdata + "", theta_websocketdata + "", low_alpha_websocketdata + "", high_alpha_websocketdata + "", low_beta_websocketdata + "", high_beta_websocketdata + "",
                    low_gamma_websocketdata + "", middle_gamma_websocketdata + "",
                    theta + "", high_beta + "",
                    game_record_id + "", med + "", amp + "",
                    high_alpha + "", att + "", low_beta + "",
                    delta + "", low_alpha + ""
            );

            Log.i(TAG, "大包数据 广播接收到数据 : " + ok_and_disanxiety + "__" + att + "__" + med + "__" + delta + "__" + theta
                    + "__" + low_alpha + "__" + high_alpha + "__" + low_beta + "__" + high_beta + "__" + low_gamma + "__" + middle_gamma);

            //更新放松度
            updateFangsongText(ok_and_disanxiety, med);
            //更新专注度
            updateConcentrationText(att);

            //集合进行数据比较
            int[] result = new int[]{delta, low_alpha, low_beta, theta, high_alpha, high_beta};
            //得出最大值
            int max = ToolUtil.getArrayMaxData(result);
            //添加数据到曲线中
            addThreeConcentrationData(att, med, amp);
            // The three-value chart is queued before the six-band chart, each through its own
            // helper thread. max, the value ToolUtil.getArrayMaxData returns for the six bands, is
            // used only to grow the wave chart's y scale.
            addSixRingData(delta, low_alpha, low_beta, theta, high_alpha, high_beta, max);

        } else if ("TOY_POWER_ACTION_BROCAST".equals(action)) {
            // Toy and ring battery values above 100 are dropped without any UI change; 0 and
            // in-range values are shown as received.
            int power = intent.getIntExtra("toyPower", 0);
            Log.i(TAG, "广播过来的教具电量: " +power);
            if (power <= 100) {
                showToyPower(power);
            }
        } else if ("RING_POWER_ACTION_BROCAST".equals(action)) {
            // Same cap as the toy branch: for example 101 leaves the ring percentage text and
            // progress bar unchanged, while 100 is shown.
            int power = intent.getIntExtra("ringPower", 0);
            Log.i(TAG, "大包数据 广播接收到数据 电量 : " + power);
            if (power <= 100) {
                dataBindingUtil.detailCirclePowerTextView.setText(power + "");
                dataBindingUtil.detailCirclePowerProgressBar.setProgress(power);
            }

        } else if ("DEVICE_BLECONNECTSUCCESS_ACTION".equals(action)) {
            // isConnectSuccess is set before the reconnect timer is cancelled, so a tick that runs
            // before the cancel takes effect still skips the failure UI. The banner shows the
            // success text and is hidden 1000 ms later.
            Log.i("connecting", "蓝牙重连成功 ");
            //蓝牙连接成功
            dataBindingUtil.reconnectText.setText(getResources().getString(R.string.reconnect_success));
            dataBindingUtil.reconnectRoot.setVisibility(View.VISIBLE);
            isConnectSuccess = true;
            if (reConnectTimer != null) {
                reConnectTimer.cancel();
                reConnectTimer = null;
            }
            dataBindingUtil.reconnectRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dataBindingUtil.reconnectRoot.setVisibility(View.GONE);
                }
            }, 1000);

        } else if ("DEVICE_DISCONNECT_ACTION".equals(action)) {
            // Only unexpected drops are handled, since exitClose and the no-data check set
            // isManual first. The branch disconnects the ring, asks BleReconnectListener to
            // reconnect, shows the reconnect banner (which also blocks the stop control) and
            // starts the 14-tick reconnect timer.
            if (!isManual) {
                Log.i("connecting", "监听到断开 ");
                RingOperator.disconnectRing(dataBindingUtil.timeTextView);
                //去连接教具或者星学霸脑机
                if (isToy) {
                    bleReconnectListener.toReconnectBle(true);
                } else {
                    bleReconnectListener.toReconnectBle(true);
                }
                isConnectSuccess = false;
                dataBindingUtil.reconnectText.setText(getResources().getString(R.string.reconnect));
                dataBindingUtil.reconnectRoot.setVisibility(View.VISIBLE);
                reConnectTimer();
            }
        } else if ("DEVICE_RING_POWER_CLOSE".equals(action)) {
            //脑机关机
            MyToast.showModelToast1(this,"星学霸脑机已关机");
            // Ring power-off ends the session through the normal close path with closure 0, the
            // same value as a user exit.
            exitClose(0);
        } else if ("CLOSE_RING_RESPONSE_ACTION_BROCAST".equals(action)) {
            //接受到脑机关闭后的响应
            Log.i(TAG, "关闭脑控应答指令 parseBigData: 广播");
            // Close reply: the LED-open command is sent now and again after 200 ms. At 500 ms the
            // ring is disconnected, the retries scheduled by exitClose are stopped by cancelling
            // closeRingTimer, and the end-of-game request is sent with the closure that exitClose
            // stored.
            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
            dataBindingUtil.stopTimeLinearLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "结束游戏 led灯:打开 ");
                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                }
            }, 200);

            dataBindingUtil.stopTimeLinearLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RingOperator.disconnectRing(dataBindingUtil.stopTimeLinearLayout);
                    if(closeRingTimer != null){
                        Log.i(TAG, "关闭脑控应答指令: 关闭定时器");
                        closeRingTimer.cancel();
                        closeRingTimer = null;
                    }
                    //http结束游戏
                    overGameHttp(overGameClosure);
                }
            }, 500);
        } else if ("DISCONNECT_NETWORK_RECONNECT_SOCKET".equals(action)) {
            //断网重连socket
            initSocket();
        }

    }

    /**
     * Hands the sample to addDeltaToBeta on the UI thread. Interrupting the previous helper does
     * not withdraw a runnable it has already posted, so every sample that got posted is still
     * plotted.
     */
    private void addSixRingData(int delta, int low_alpha, int low_beta, int theta, int high_alpha, int high_beta, int max) {
        Log.i(TAG, "addSixRingData: " + delta + "__" + low_alpha + "__" + low_beta + "__" + theta + "__" + high_alpha + "__" + high_beta +"__" + max);
        //创建一个线程 来更新UI
        if (sixThread != null) sixThread.interrupt();
        Runnable sixRunable = new Runnable() {
            @Override
            public void run() {
                addDeltaToBeta(delta, low_alpha, low_beta, theta, high_alpha, high_beta, max);
            }
        };
        sixThread = new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(sixRunable);
            }
        });
        sixThread.start();
    }

    /**
     * Shows a non-cancellable dialog with the given text; its back button sets isFirst to false
     * and dismisses it.
     */
    private void powerLowDialog(String close) {
        Dialog dialog = MyDialog.nonCancelDialog(this, R.layout.dialog_ble_low_power);
        dialog.show();
        TextView notifyTextView = dialog.findViewById(R.id.lowPowerTextView);
        notifyTextView.setText(close);
        Button back = dialog.findViewById(R.id.backButton);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFirst = false;
                dialog.dismiss();
            }
        });
    }

    /**
     * tempMax is the largest band max seen in this session. It only grows, so the wave chart's
     * scale never shrinks after a spike.
     */
    private boolean isFirst = true;
    private int tempMax = 0;

    /**
     * Runs on the UI thread and does nothing while deltaToBetaData is null. getDataSetByIndex
     * returns null for an index past the end, so on the first sample sets 1 to 5 are created in
     * order and appended. That order puts each at the index addEntry uses below; creating them out
     * of order would mix up the bands. Set 0 already exists from initDeltaToBetaData, so
     * createDeltaToBetaSet(0) runs only if that set is missing.
     */
    private void addDeltaToBeta( int delta,  int low_alpha, int low_beta, int theta,int high_alpha, int high_beta, int max) {
        if (max > tempMax) {
            tempMax = max;
        }

        if (deltaToBetaData != null) {

            ILineDataSet data_value = deltaToBetaData.getDataSetByIndex(0);
            ILineDataSet data_tep = deltaToBetaData.getDataSetByIndex(1);
            ILineDataSet data_cen = deltaToBetaData.getDataSetByIndex(2);
            ILineDataSet data_ext = deltaToBetaData.getDataSetByIndex(3);
            ILineDataSet data_aldt = deltaToBetaData.getDataSetByIndex(4);
            ILineDataSet data_box = deltaToBetaData.getDataSetByIndex(5);

            if (data_value == null) {
                data_value = createDeltaToBetaSet(0);
                deltaToBetaData.addDataSet(data_value);
            }

            if (data_tep == null) {
                data_tep = createDeltaToBetaSet(1);
                deltaToBetaData.addDataSet(data_tep);
            }

            if (data_cen == null) {
                data_cen = createDeltaToBetaSet(2);
                deltaToBetaData.addDataSet(data_cen);
            }

            if (data_ext == null) {
                data_ext = createDeltaToBetaSet(3);
                deltaToBetaData.addDataSet(data_ext);
            }
            if (data_aldt == null) {
                data_aldt = createDeltaToBetaSet(4);
                deltaToBetaData.addDataSet(data_aldt);
            }

            if (data_box == null) {
                data_box = createDeltaToBetaSet(5);
                deltaToBetaData.addDataSet(data_box);
            }

            // Each entry's x is its set's current count, so x runs 0, 1, 2 with one step per
            // sample; all six sets grow together, which keeps their x values aligned.
            deltaToBetaData.addEntry(new Entry(data_value.getEntryCount(), delta), 0);
            deltaToBetaData.addEntry(new Entry(data_tep.getEntryCount(), low_alpha), 1);
            deltaToBetaData.addEntry(new Entry(data_cen.getEntryCount(), low_beta), 2);
            deltaToBetaData.addEntry(new Entry(data_ext.getEntryCount(), theta), 3);
            deltaToBetaData.addEntry(new Entry(data_aldt.getEntryCount(), high_alpha), 4);
            deltaToBetaData.addEntry(new Entry(data_box.getEntryCount(), high_beta), 5);
            deltaToBetaData.notifyDataChanged();
            // The axis top is tempMax plus a quarter in integer math, and the four TextViews act
            // as scale labels because the left axis is disabled. Example: tempMax 400 gives top
            // 500 and labels 500, 375, 250, 125; tempMax 3 gives top 3 (3/4 is 0) and labels 3, 2,
            // 1, 0.
            dataBindingUtil.basicWaveLineChart.getAxisLeft().setAxisMaximum(tempMax + tempMax / 4);
            dataBindingUtil.basicWaveLineChart.getAxisLeft().setAxisMinimum(0);
            dataBindingUtil.textMax1.setText("" + (tempMax + tempMax / 4));
            dataBindingUtil.textMax2.setText("" + tempMax * 15 / 16);
            dataBindingUtil.textMax3.setText("" + tempMax * 5 / 8);
            dataBindingUtil.textMax4.setText("" + tempMax * 5 / 16);

            dataBindingUtil.basicWaveLineChart.notifyDataSetChanged();
            // Equal minimum and maximum visible ranges fix the window at 50 x units; moveViewToX
            // then scrolls to the newest x, so the latest 50 samples stay in view.
            dataBindingUtil.basicWaveLineChart.setVisibleXRangeMinimum(50F);
            dataBindingUtil.basicWaveLineChart.setVisibleXRangeMaximum(50F);
            //将视图移至最后一位
            dataBindingUtil.basicWaveLineChart.moveViewToX(data_value.getEntryCount());

        }
    }

    /**
     * Same helper-thread pattern as addSixRingData, posting addConcentration to the UI thread with
     * att, med and amp.
     */
    private void addThreeConcentrationData(int att, int med, int amp) {

        Log.i(TAG, "addDdata: " + att + "__" + med + "___" + amp);
        //创建一个线程 来更新UI
        if (threeThread != null) threeThread.interrupt();
        Runnable threeRunable = new Runnable() {
            @Override
            public void run() {
                addConcentration(att, med, amp);
            }
        };
        threeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(threeRunable);
            }
        });
        threeThread.start();
    }

    /**
     * The int samples widen to float for Entry. Index 0 is the att set from initConcentrationData,
     * and the first call appends the med and amp sets. createConcentrationSet numbers its types
     * from 1, so type 2 styles index 1 and type 3 styles index 2; type 1 applies only if index 0
     * were missing. All three lines share the fixed 0 to 100 axis from initConcentrationChar.
     */
    private void addConcentration(float attValue, float medValue, float ampValue) {


        if (concentrationData != null) {


            ILineDataSet data_att = concentrationData.getDataSetByIndex(0);
            ILineDataSet data_med = concentrationData.getDataSetByIndex(1);
            ILineDataSet data_amp = concentrationData.getDataSetByIndex(2);

            if (data_att == null) {
                data_att = createConcentrationSet(1);
                concentrationData.addDataSet(data_att);
            }

            if (data_med == null) {
                data_med = createConcentrationSet(2);
                concentrationData.addDataSet(data_med);
            }

            if (data_amp == null) {
                data_amp = createConcentrationSet(3);
                concentrationData.addDataSet(data_amp);
            }
            Log.i(TAG, "addConcentration: " + attValue + "__" + medValue + "__" + ampValue);
            // As in addDeltaToBeta, x is the per-set count, so the three lines share x positions;
            // the view then keeps a 50-sample window at the end.
            concentrationData.addEntry(new Entry(data_att.getEntryCount(), attValue), 0);
            concentrationData.addEntry(new Entry(data_med.getEntryCount(), medValue), 1);
            concentrationData.addEntry(new Entry(data_amp.getEntryCount(), ampValue), 2);
            concentrationData.notifyDataChanged();
            dataBindingUtil.brainStatusLineChart.notifyDataSetChanged();
            dataBindingUtil.brainStatusLineChart.setVisibleXRangeMinimum(50F);
            dataBindingUtil.brainStatusLineChart.setVisibleXRangeMaximum(50F);
            //将视图移至最后一位
            dataBindingUtil.brainStatusLineChart.moveViewToX(data_att.getEntryCount());
        }
    }

    /**
     * 创建delta到beta波的曲线
     * @param type
     * @return
     */
    private LineDataSet createDeltaToBetaSet(int type) {
        // Builds an empty, unlabelled set with HORIZONTAL_BEZIER smoothing and a colour chosen by
        // type 0 to 5, matching the band index; a type outside 0 to 5 keeps the library's default
        // colour.
        Log.i(TAG, "createDeltaToBetaSet: " + type);
        LineDataSet deltaToBetaLineDataSet = new LineDataSet(null, "");
        deltaToBetaLineDataSet.setCircleColor(Color.TRANSPARENT);
        deltaToBetaLineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        deltaToBetaLineDataSet.setLineWidth(1f);
        deltaToBetaLineDataSet.setCircleRadius(1f);
        deltaToBetaLineDataSet.setFillAlpha(65);

        if (type == 0) {
            Log.i(TAG, "addSixRingData: type=" + type);
            deltaToBetaLineDataSet.setColor(Color.rgb(255,0,0));
            deltaToBetaLineDataSet.setFillColor(Color.rgb(255,0,0));
            deltaToBetaLineDataSet.setValueTextColor(Color.rgb(255,0,0));

        }else if (type == 1) {
            Log.i(TAG, "addSixRingData: type=" + type);
            deltaToBetaLineDataSet.setColor(Color.parseColor("#38FF49"));
            deltaToBetaLineDataSet.setFillColor(Color.parseColor("#38FF49"));
            deltaToBetaLineDataSet.setValueTextColor(Color.parseColor("#38FF49"));
        }else if(type == 2 ){
            Log.i(TAG, "addSixRingData: type=" + type);
            deltaToBetaLineDataSet.setColor(Color.parseColor("#0060F1"));
            deltaToBetaLineDataSet.setFillColor(Color.parseColor("#0060F1"));
            deltaToBetaLineDataSet.setValueTextColor(Color.parseColor("#0060F1"));
        }else if(type == 3 ){
            Log.i(TAG, "addSixRingData: type=" + type);
            deltaToBetaLineDataSet.setColor(Color.parseColor("#FFE838"));
            deltaToBetaLineDataSet.setFillColor(Color.parseColor("#FFE838"));
            deltaToBetaLineDataSet.setValueTextColor(Color.rgb(255,0,0));
        }else if(type == 4 ){
            Log.i(TAG, "addSixRingData: type=" + type);
            deltaToBetaLineDataSet.setColor(Color.parseColor("#00AD0E"));
            deltaToBetaLineDataSet.setFillColor(Color.parseColor("#00AD0E"));
            deltaToBetaLineDataSet.setValueTextColor(Color.parseColor("#00AD0E"));
        }else if(type == 5 ){
            Log.i(TAG, "addSixRingData: type=" + type);
            deltaToBetaLineDataSet.setColor(Color.parseColor("#00CCFF"));
            deltaToBetaLineDataSet.setFillColor(Color.parseColor("#00CCFF"));
            deltaToBetaLineDataSet.setValueTextColor(Color.parseColor("#00CCFF"));
        }

        deltaToBetaLineDataSet.setValueTextSize(TextSize);//设置显示值的文字大小
        deltaToBetaLineDataSet.setDrawValues(false);
        return deltaToBetaLineDataSet;
    }

    /**
     * Same construction as createDeltaToBetaSet with types 1 to 3; see addConcentration for how
     * these types map to data set indexes.
     */
    private LineDataSet createConcentrationSet(int type) {
        Log.i(TAG, "createConcentrationSet: " + type);
        LineDataSet concentrationLineDataSet = new LineDataSet(null, "");
        concentrationLineDataSet.setCircleColor(Color.TRANSPARENT);
        concentrationLineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        concentrationLineDataSet.setLineWidth(1f);
        concentrationLineDataSet.setCircleRadius(1f);
        concentrationLineDataSet.setFillAlpha(65);

        if (type == 1) {
            concentrationLineDataSet.setColor(Color.rgb(255,0,0));
            concentrationLineDataSet.setFillColor(Color.rgb(255,0,0));
            concentrationLineDataSet.setValueTextColor(Color.rgb(255,0,0));
        }else if (type == 2) {
            concentrationLineDataSet.setColor(Color.rgb(0,255,0));
            concentrationLineDataSet.setFillColor(Color.rgb(0,255,0));
            concentrationLineDataSet.setValueTextColor(Color.rgb(0,255,0));
        }else if (type == 3 ) {
            concentrationLineDataSet.setColor(Color.parseColor("#D4327A"));
            concentrationLineDataSet.setFillColor(Color.parseColor("#D4327A"));
            concentrationLineDataSet.setValueTextColor(Color.parseColor("#D4327A"));
        }

        concentrationLineDataSet.setValueTextSize(TextSize);//设置显示值的文字大小
        concentrationLineDataSet.setDrawValues(false);
        return concentrationLineDataSet;
    }

    /**
     * attMsg is picked by band: 1 to 39, 40 to 59, 60 to 79, and 80 and up. att 0, which is also
     * what a not-worn sample carries, matches no band and leaves the previous message. Values over
     * 100 still set the top message but leave the progress bar and number unchanged. Example: att
     * 65 selects gaoduzhuanzhu and shows 65 on the animated progress bar.
     */
    private void updateConcentrationText(int att) {
        Log.i(TAG, "updateConcentrationText: " + att);
            if(att > 0 && att < 40){
                dataBindingUtil.attMsg.setText("" + getResources().getString(R.string.zhuanzhulibuzu));
            }else if(att >= 40 && att < 60){
                dataBindingUtil.attMsg.setText("" + getResources().getString(R.string.yibanzhuanzhu));
            }else if(att >= 60 && att < 80){
                dataBindingUtil.attMsg.setText("" + getResources().getString(R.string.gaoduzhuanzhu));
            }else if(att >= 80 ){
                dataBindingUtil.attMsg.setText("" + getResources().getString(R.string.shenduzhuanzhu));
            }
        if(att <= 100){
            dataBindingUtil.attCircularProgressBar.setProgress(att,true);
            dataBindingUtil.detailAttTextView.setText( "" + att);
        }

    }

    /**
     * ok 0 shows the worn text and success icon; any other value shows the warning. Unlike att,
     * med 0 falls in the lowest band, so a not-worn sample sets the lowest message. The progress
     * update has the same cap of 100.
     */
    private void updateFangsongText(int ok, int med) {

            if(ok == 0){
                dataBindingUtil.detailWearStatusTextView.setText(getResources().getString(R.string.already_wear_well));
                dataBindingUtil.detailWearStatusImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.ble_icon_success));
            }else{
                dataBindingUtil.detailWearStatusTextView.setText(getResources().getString(R.string.please_wear_circle));
                dataBindingUtil.detailWearStatusImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.ble_icon_warn));
            }

            if(med >= 0 && med < 40){
                dataBindingUtil.medMsg.setText("" + getResources().getString(R.string.fangsongbuzu));
            }else if(med >= 40 && med < 60){
                dataBindingUtil.medMsg.setText("" + getResources().getString(R.string.fangsongyiban));
            }else if(med >= 60 && med < 80){
                dataBindingUtil.medMsg.setText("" + getResources().getString(R.string.fangsonggaodu));
            }else if(med >= 80){
                dataBindingUtil.medMsg.setText("" + getResources().getString(R.string.fangsongshendu));
            }

        if(med <= 100){
                dataBindingUtil.relaxCircularProgressBar.setProgress(med,true);
                dataBindingUtil.detailMedTextView.setText("" + med);
        }
    }

    @Override
    protected void initData() {
        // Order matters here: serverUtil and bleReconnectListener must exist before the receiver
        // is registered, because parseBigData uses both. Broadcasts are delivered on the main
        // thread, which is busy running this method, so the charts initialised after registration
        // are ready before the first sample is handled.
        isManual = false;
        serverUtil = new ServerUtil();
        if (mTask == null) {
            mTask = new AutoTimerTask();
        }
        bleReconnectListener = new BleReconnectListener(getApplicationContext());
        ToyDisconnctListener.addOnDisconnectListener(disconnectListener);
        initSocket();
        //蓝牙连接成功
        isConnectSuccess = true;
        // The stop control does nothing while the reconnect banner is visible; otherwise it asks
        // for confirmation, and OK ends the session with exitClose(0). Cancel only dismisses.
        dataBindingUtil.stopTimeLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dataBindingUtil.reconnectRoot.getVisibility() == View.VISIBLE){
                    return;
                }
                Dialog dialog = MyDialog.nonCancelDialog(DetailConcentrationActivity.this, R.layout.dialog_isover_game);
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
                        exitClose(0);
                    }
                });

            }
        });

        // Same confirmation as the stop control but without the banner check, so it also works
        // during a reconnect.
        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog = MyDialog.nonCancelDialog(DetailConcentrationActivity.this, R.layout.dialog_isover_game);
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
                        exitClose(0);
                    }
                });
            }
        });

        // Private preferences file from which httpStartGame and httpGetMusic read access_token; it
        // must be assigned before the httpStartGame call below.
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", MODE_PRIVATE);

        regisBroadCastRecerver();

        //初始化专注度曲线
        initConcentrationChar();
        //初始化各种波的曲线
        initDeltaToBetaChar();
        //开始游戏
        this.httpStartGame();
        // Built once here and shown only by the ten-second check. Its back button ends the session
        // by calling overGameHttp(0) directly, which skips exitClose's close retries and LED
        // commands.
        noDataDialog = MyDialog.showDataCatchDialog(this, R.layout.nodata_dialog,false);
        TextView backBtn = noDataDialog.findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RingOperator.closeRing();
                RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
                disMissNodataDialog();
                overGameHttp(0);
            }
        });
        //10s后检查是否有数据
        dataBindingUtil.stopTimeLinearLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ten seconds after start, the boolean RingOperator.getDataByMap returns for the
                // current device name is checked. When it is false, isManual is set first so the
                // disconnect this causes is not handled as a drop; the flag is stored as false,
                // the ring is closed and disconnected, and the no-data dialog is shown. Nothing
                // happens when no ring device is set.
                if (RingOperator.getRing_Device() != null) {
                    Log.i(TAG, "showNodataDialog: " + RingOperator.getRing_Device().getName() + "__" + RingOperator.getDataByMap(RingOperator.getRing_Device().getName()));
                    boolean isData = RingOperator.getDataByMap(RingOperator.getRing_Device().getName());
                    if (!isData) {
                        isManual = true;
                        RingOperator.setDataToMap(RingOperator.getRing_Device().getName(), false);
                        RingOperator.closeRing();
                        RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
                        showNodataDialog();
                    }
                }
            }
        },10000);

    }

    /**
     * Skipped while finishing, so no dialog is shown over an activity that is going away; a dialog
     * already on screen is not shown again.
     */
    private void showNodataDialog() {
        if (isFinishing()) {
            Log.i(TAG, "showNodataDialog: finish");
            return;
        }
        if (noDataDialog != null) {
            if (!noDataDialog.isShowing()) {
                noDataDialog.show();
            }
        }
    }

    /**
     * Does nothing when the dialog was never built or is already hidden.
     */
    private void disMissNodataDialog() {
        if (noDataDialog != null) {
            if (noDataDialog.isShowing()) {
                noDataDialog.dismiss();
            }
        }
    }

    private Dialog noDataDialog = null;

    /**
     * Returns true for the back key so the default handling does not finish the activity; the user
     * must confirm, and confirmation runs exitClose(0). Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断是否是返回键，如果是执行如下逻辑。
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Dialog dialog = MyDialog.nonCancelDialog(this, R.layout.dialog_isover_game);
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
                    exitClose(0);
                }
            });
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * jumpReport lets ReportActivity start at most once per activity, while finish runs on every
     * call. close is passed as mode and complete as received from the end-of-game callback.
     */
    private void jumpReportActivity(int close,int complete) {
        if(jumpReport){
            jumpReport = false;
            Intent intent = new Intent(this, ReportActivity.class);
            intent.putExtra("record_id", game_record_id);
            intent.putExtra("mode",close);
            intent.putExtra("complete",complete);
            startActivity(intent);
        }
        finish();
    }

    private AutoTimerTask mTask;
    /**
     * Called from initData and again on each DISCONNECT_NETWORK_RECONNECT_SOCKET broadcast.
     */
    private void initSocket(){
        serverUtil.initSocket(this);
    }

    private boolean jumpReport = true;
    private int closeRingCount = 0;
    private int overGameClosure = 0;
    /**
     * closure is kept for the later overGameHttp call: 1 when the countdown finishes, 0 for every
     * other exit. isManual is set first so disconnects caused by closing are ignored, and the
     * countdown is stopped so its onFinish cannot reach here again. With closeRingTimer present,
     * close attempts repeat every second until the close reply broadcast takes over or the sixth
     * tick falls back.
     */
    final void exitClose(int closure) {
        Log.i(TAG, "结束游戏 led灯:打开 ");
        overGameClosure = closure;
        isManual = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if(closeRingTimer != null){
            // First run after 10 ms, then every 1000 ms. Runs 1 to 5 call RingOperator.closeRing;
            // run 6 resets the count, cancels this task and falls back to the same LED-then-end
            // sequence as the close reply branch. Timeline: closeRing at 10, 1010, 2010, 3010 and
            // 4010 ms, fallback at 5010 ms. This runs on the timer thread, and views are reached
            // only through postDelayed, which queues work on the UI thread.
            closeRingTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    closeRingCount++;
                    Log.i(TAG, "关闭脑控应答指令 closeRingCount: " + closeRingCount);
                    if(closeRingCount == 6){
                        Log.i(TAG, "关闭脑控应答指令 : 超过5次了");
                        closeRingCount = 0;
                        cancel();
                        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                        dataBindingUtil.stopTimeLinearLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "结束游戏 led灯:打开 ");
                                RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                            }
                        }, 200);

                        dataBindingUtil.stopTimeLinearLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
                                overGameHttp(overGameClosure);
                            }
                        }, 500);
                    }else{
                        Log.i(TAG, "关闭脑控应答指令 : 继续关闭脑控指令");
                        RingOperator.closeRing();
                    }
                }
            }, 10, 1000);
        }else{
            //打开灯光
            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
            // Without closeRingTimer, which a close reply or onDestroy has already cancelled, no
            // close command is sent: the LED-open command goes out twice, 200 ms apart, and the
            // end-of-game request follows at 500 ms.
            dataBindingUtil.stopTimeLinearLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "结束游戏 led灯:打开 ");
                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                }
            }, 200);

            dataBindingUtil.stopTimeLinearLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    overGameHttp(overGameClosure);
                }
            }, 500);

        }


    }

    /**
     * Reports the end of the game through RingOperator.httpOverGame with noise fixed at 0 and the
     * full server playTime rather than the elapsed currentTime; study_type and section_id are
     * passed as held in this activity. The result builds dialogs and starts activities, so it is
     * applied through runOnUiThread.
     */
    private void overGameHttp(int closure){
        int noise = 0;
        RingOperator.httpOverGame(getApplicationContext(), 0, closure, 0, study_type, playTime, noise, section_id, new RingOperator.OverGameListener() {
            @Override
            public void getComplete(int complete, String ratio, String words ,String quarts,String wisdom_ratio) {
                //更新UI
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // complete -1 closes the socket and shows a no-network dialog whose button
                        // finishes without a report.
                        if(complete == -1){
                            serverUtil.closeSocket(DetailConcentrationActivity.this);
                            Dialog dialog = MyDialog.nonCancelDialog(DetailConcentrationActivity.this, R.layout.dialog_overgame_nonetwork);
                            Button backButton = dialog.findViewById(R.id.okButton);
                            backButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                            if (!dialog.isShowing()) {
                                dialog.show();
                            }
                        }else if(complete == 1){
                            //完成
                            Dialog dialog = MyDialog.nonCancelDialog(DetailConcentrationActivity.this, R.layout.dialog_add_znxs);
                            // complete 1 shows the reward dialog. Both of its buttons close the
                            // socket before leaving: one goes to ReportActivity with mode 1, and
                            // the other finishes directly.
                            dialog.show();
                            //设置图标
                            ImageView image_type = dialog.findViewById(R.id.image_type);
                            // RingOperator.isBaby picks both the icon here and whether ratio or
                            // wisdom_ratio is shown further down.
                            if(!RingOperator.isBaby){
                                image_type.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.flower));
                            }else{
                                image_type.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.xishu));
                            }
                            //任务奖励
                            TextView renwu_add = dialog.findViewById(R.id.renwu_add);
                            // courseType 3 gives +10 and any other value +5; the line is then set
                            // to GONE, so the text does not appear.
                            if(courseType == 3){
                                Log.i(TAG, "getComplete: +10");
                                renwu_add.setText("任务奖励+10");
                            }else{
                                Log.i(TAG, "getComplete: +5");
                                renwu_add.setText("任务奖励+5");
                            }
                            renwu_add.setVisibility(View.GONE);
                            //设置专注晶矿
                            TextView tv_quarts = dialog.findViewById(R.id.quarts);
                            Log.i(TAG, "getComplete: 专注晶矿+" + quarts);
                            tv_quarts.setText("专注晶矿+" +  quarts);
                            //成长积分或精智系数
                            TextView ratio_view = dialog.findViewById(R.id.ratio);
                            if(RingOperator.isBaby){
                                ratio_view.setText("成长积分+" +  ratio);
                            }else{
                                ratio_view.setText("精智系数+" +  wisdom_ratio);
                            }

                            TextView words_view = dialog.findViewById(R.id.words);
                            words_view.setText(words + "");
                            //跳转报告
                            Button back = dialog.findViewById(R.id.to_report);
                            back.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    serverUtil.closeSocket(DetailConcentrationActivity.this);
                                    jumpReportActivity(1,complete);
                                }
                            });

                            //直接关闭
                            Button confirm = dialog.findViewById(R.id.finish);
                            confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    serverUtil.closeSocket(DetailConcentrationActivity.this);
                                    finish();
                                }
                            });
                        }else{
                            //页面关闭
                            serverUtil.closeSocket(DetailConcentrationActivity.this);
                            // Any other complete value goes straight to the report with mode 1,
                            // after the socket has been closed.
                            jumpReportActivity(1,complete);
                        }
                    }
                });
            }
        });
    }

    /**
     * POSTs baby_id, device_id and course_id with the stored access token, falling back to
     * requestUtil.DEFAULT_TOKEN(). Only status 1 starts anything. Other statuses, JSON errors and
     * network failures only print or are ignored, and the countdown never starts, though the
     * ten-second no-data check still runs.
     */
    private void httpStartGame() {
        Log.i(TAG, "httpStartGame:device_id__ " + device_id);
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());

        int babyId = SharedPreferencesUtil.getBobyId(getApplicationContext());
        AHttpTask aHttpTask = requestUtil.http_v2.async(requestUtil.getStartGames())
                .addHeader("access-token", token)
                .addBodyPara("baby_id", babyId)
                .addBodyPara("device_id", device_id)
                .addBodyPara("course_id", course_id);
        //发送请求
        aHttpTask
            .setOnResponse((result) -> {
                // The body is parsed as JSON with status and message, plus data.game_record_id and
                // data.play_time for status 1; a missing key throws JSONException, which is only
                // printed.
                String res = result.getBody().toString();
                Log.i("开始游戏 responese",res);
                try {
                    JSONObject jo = new JSONObject(res);
                    int status = jo.getInt("status");
                    String message = jo.getString("message");
                    if (status == 1) {
                        JSONObject data = jo.getJSONObject("data");
                        // The id is kept in this field, which socket sends and jumpReportActivity
                        // read, and is also saved through SharedPreferencesUtil; play_time is in
                        // seconds.
                        game_record_id = data.getString("game_record_id");
                        SharedPreferencesUtil.saveGameRecordId(getApplicationContext(), game_record_id);
                        playTime = data.getInt("play_time");
                        Log.i(TAG, "httpStartGame: " + game_record_id + "__" +  playTime);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //按http返回的游戏时长倒计时
                                if (countDownTimer == null) {
                                    // Counts down playTime seconds in 1000 ms ticks on the UI
                                    // thread. The null check above keeps a second response from
                                    // replacing a running timer.
                                    countDownTimer = new CountDownTimer(playTime * 1000, 1000) {
                                        @Override
                                        public void onTick(long l) {
                                            Log.i(TAG, "onTicdk: " + l);
                                            //每隔3秒发送查询教具电量指令
                                            if(isToy){
                                                // For toy sessions, every third tick (about every 3
                                                // s) resets powerCount and sends the toy power
                                                // query.
                                                powerCount++;
                                                if(powerCount == 3){
                                                    powerCount = 0;
                                                    Log.i(TAG, "onTicdk:来了 " + l);
                                                    getToyPower();
                                                }
                                            }
                                            dataBindingUtil.jifeimoshi.setTextColor(Color.parseColor("#9FABDF"));
                                            // currentTime is elapsed whole seconds. Example:
                                            // playTime 600 and l 532000 give (600000 - 532000) /
                                            // 1000 = 68, shown as 1:08; 75 shows 1:15; 120 shows
                                            // 2: 00 with the space the first branch adds.
                                            currentTime  = (int) ((playTime * 1000 - l)/1000);
                                            if(currentTime % 60 == 0){
                                                dataBindingUtil.timeTextView.setText(currentTime/60 + ": 00");
                                            }else if(currentTime % 60 < 10){
                                                dataBindingUtil.timeTextView.setText(currentTime/60 + ":0" + currentTime%60);
                                            }else{
                                                dataBindingUtil.timeTextView.setText(currentTime/60 + ":" + currentTime%60);
                                            }
                                        }

                                        @Override
                                        public void onFinish() {
                                            Log.i(TAG, "onTicdk: 完成");
                                            // Shows the full length (playTime 600 shows 10: 00)
                                            // and restores the label colour; isJump lets the timed
                                            // exit run once, with closure 1.
                                            currentTime = playTime;
                                            if(currentTime % 60 == 0){
                                                dataBindingUtil.timeTextView.setText(currentTime/60 + ": 00");
                                            }else if(currentTime % 60 < 10){
                                                dataBindingUtil.timeTextView.setText(currentTime/60 + ":0" + currentTime%60);
                                            }else{
                                                dataBindingUtil.timeTextView.setText(currentTime/60 + ":" + currentTime%60);
                                            }
                                            dataBindingUtil.jifeimoshi.setTextColor(Color.parseColor("#ffffff"));

                                            if(! isJump){
                                                isJump = true;
                                                exitClose(1);
                                            }
                                        }
                                    };
                                }
                                countDownTimer.start();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        })
        .setOnException((e) -> {
            e.printStackTrace();
        })
        .post();

    }

    boolean isJump = false;

      int powerCount = 0;

    /**
     * Sends Get_Toy_CMD through RingOperator; unlike the LED commands, its last argument is false.
     */
    final void getToyPower(){
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.Get_Toy_CMD, false);
    }
    /**
     * Cancelled and set to null by exitClose and by onDestroy.
     */
    CountDownTimer countDownTimer;

    /**
     * GETs the music endpoint with the stored token; on status 1 it reads time and music_url and
     * only logs them, storing nothing.
     */
    public void httpGetMusic() {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        AHttpTask aHttpTask = requestUtil.http.async(requestUtil.getMUSIC_URL()).addHeader("access-token", token);
        aHttpTask
                .setOnResponse((result) -> {
                    String res = result.getBody().toString();
                    Log.i(TAG, "initsData: " + res);

                    try {
                        JSONObject jo = new JSONObject(res);
                        int status = jo.getInt("status");
                        String message = jo.getString("message");
                        if (status == 1) {
                            JSONObject data = jo.getJSONObject("data");
                            String time = data.getString("time");
                            String music_url = data.getString("music_url");
                            Log.i(TAG, "httpStartGame : " + time + "__" +  music_url);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .setOnException((e) -> {
                    e.printStackTrace();
                })
                .get();
    }

    /**
     * Builds the empty set that becomes index 0 (delta) of the wave chart and attaches the
     * LineData to basicWaveLineChart. This set keeps its own colour and CUBIC_BEZIER mode;
     * createDeltaToBetaSet styles only the sets appended later. Until this runs, addDeltaToBeta
     * does nothing because deltaToBetaData is null.
     */
    private void initDeltaToBetaData(){
        deltaToBeTaDataSets = new ArrayList<>();
        deltaToBetaValues = new ArrayList<>();
        deltaToBetaLineDataSet = new LineDataSet(deltaToBetaValues,"DataSet ");
        deltaToBetaLineDataSet.setLineWidth(1f);
        deltaToBetaLineDataSet.setCircleRadius(1f);
        deltaToBetaLineDataSet.setDrawCircles(false);
        //设置为贝塞尔曲线
        deltaToBetaLineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        @SuppressLint("ResourceType")
        int color = Color.parseColor("#FF77B3");
        deltaToBetaLineDataSet.setColor(color);
        //设置显示值的文字大小
        deltaToBetaLineDataSet.setValueTextSize(TextSize);
        deltaToBetaLineDataSet.setValueTextColor(Color.parseColor("#FF77B3"));
        deltaToBetaLineDataSet.setCircleColor(color);
        //不显示数值
        deltaToBetaLineDataSet.setDrawValues(false);

        deltaToBeTaDataSets.add(deltaToBetaLineDataSet);
        deltaToBetaData = new LineData(deltaToBeTaDataSets);
        deltaToBetaData.notifyDataChanged();
        //为自定义的LineChart设置曲线展示数据
        dataBindingUtil.basicWaveLineChart.setData(deltaToBetaData);
        dataBindingUtil.basicWaveLineChart.notifyDataSetChanged();
        dataBindingUtil.basicWaveLineChart.invalidate();

    }

    /**
     * Same setup for brainStatusLineChart: the empty set becomes index 0, the att line, and keeps
     * its own colour and CUBIC_BEZIER mode.
     */
    private void initConcentrationData(){
        concentrationDataSets = new ArrayList<>();
        concentrationValues = new ArrayList<>();

        concentrationLineDataSet = new LineDataSet(concentrationValues,"DataSet ");
        concentrationLineDataSet.setLineWidth(1f);
        concentrationLineDataSet.setCircleRadius(1f);
        concentrationLineDataSet.setDrawCircles(false);
        //设置为贝塞尔曲线
        concentrationLineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        @SuppressLint("ResourceType")
        int color = Color.parseColor("#FFB400");
        concentrationLineDataSet.setColor(color);
        //设置显示值的文字大小
        concentrationLineDataSet.setValueTextSize(TextSize);
        concentrationLineDataSet.setValueTextColor(Color.parseColor("#FFB400"));
        concentrationLineDataSet.setCircleColor(color);
        //不显示数值
        concentrationLineDataSet.setDrawValues(false);

        concentrationDataSets.add(concentrationLineDataSet);
        concentrationData = new LineData(concentrationDataSets);
        concentrationData.notifyDataChanged();
        //为自定义的LineChart设置曲线展示数据
        dataBindingUtil.brainStatusLineChart.setData(concentrationData);
        dataBindingUtil.brainStatusLineChart.notifyDataSetChanged();
        dataBindingUtil.brainStatusLineChart.invalidate();

    }
    /**
     * 初始化线图
     */
    private void initDeltaToBetaChar() {
        // Configures a bare chart with no description, borders, grid, axes or legend. Touch is
        // off, so the view moves only through moveViewToX in addDeltaToBeta. The initial 0 to 500
        // left-axis range is replaced on the first sample.
        dataBindingUtil.basicWaveLineChart.setOnChartValueSelectedListener(this);
        dataBindingUtil.basicWaveLineChart.setBackgroundColor(Color.TRANSPARENT);
        dataBindingUtil.basicWaveLineChart.setDrawGridBackground(false);
        // no description text
        dataBindingUtil.basicWaveLineChart.getDescription().setEnabled(false);
        dataBindingUtil.basicWaveLineChart.setDrawBorders(false);
        dataBindingUtil.basicWaveLineChart.getAxisLeft().setEnabled(false);
        dataBindingUtil.basicWaveLineChart.getAxisRight().setDrawAxisLine(false);
        dataBindingUtil.basicWaveLineChart.getAxisRight().setDrawGridLines(false);
        dataBindingUtil.basicWaveLineChart.getXAxis().setDrawAxisLine(false);
        dataBindingUtil.basicWaveLineChart.getXAxis().setDrawGridLines(false);
        // disable touch gestures
        dataBindingUtil.basicWaveLineChart.setTouchEnabled(false);
        // enable scaling and dragging
        dataBindingUtil.basicWaveLineChart.setDragEnabled(true);
        dataBindingUtil.basicWaveLineChart.setScaleEnabled(true);
        dataBindingUtil.basicWaveLineChart.setPinchZoom(false);
        //隐藏X轴
        dataBindingUtil.basicWaveLineChart.getXAxis().setEnabled(false);
        YAxis yAxis = dataBindingUtil.basicWaveLineChart.getAxisLeft();
        yAxis.setDrawGridLines(false);
        yAxis.setTextColor(Color.GRAY);
        yAxis.setAxisMaximum(500f);
        yAxis.setAxisMinimum(0f);
        yAxis.setEnabled(false);
        dataBindingUtil.basicWaveLineChart.getAxisRight().setEnabled(false);
        Legend l = dataBindingUtil.basicWaveLineChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        // draw legend entries as lines
        l.setForm(Legend.LegendForm.LINE);
        l.setTextColor(Color.GRAY);
        l.setDrawInside(false);
        l.setEnabled(false);
        //初始化折线图的数据
        initDeltaToBetaData();
    }
    /**
     * 初始化线图
     */
    private void initConcentrationChar() {
        // Same setup for the status chart with a fixed 0 to 100 left axis, which addConcentration
        // never changes.
        dataBindingUtil.brainStatusLineChart.setOnChartValueSelectedListener(this);
        dataBindingUtil.brainStatusLineChart.setBackgroundColor(Color.TRANSPARENT);
        dataBindingUtil.brainStatusLineChart.setDrawGridBackground(false);
        // no description text
        dataBindingUtil.brainStatusLineChart.getDescription().setEnabled(false);
        dataBindingUtil.brainStatusLineChart.setDrawBorders(false);
        dataBindingUtil.brainStatusLineChart.getAxisLeft().setEnabled(false);
        dataBindingUtil.brainStatusLineChart.getAxisRight().setDrawAxisLine(false);
        dataBindingUtil.brainStatusLineChart.getAxisRight().setDrawGridLines(false);
        dataBindingUtil.brainStatusLineChart.getXAxis().setDrawAxisLine(false);
        dataBindingUtil.brainStatusLineChart.getXAxis().setDrawGridLines(false);
        // disable touch gestures
        dataBindingUtil.brainStatusLineChart.setTouchEnabled(false);
        // enable scaling and dragging
        dataBindingUtil.brainStatusLineChart.setDragEnabled(true);
        dataBindingUtil.brainStatusLineChart.setScaleEnabled(true);
        dataBindingUtil.brainStatusLineChart.setPinchZoom(false);
        //隐藏X轴
        dataBindingUtil.brainStatusLineChart.getXAxis().setEnabled(false);
        YAxis yAxis = dataBindingUtil.brainStatusLineChart.getAxisLeft();
        yAxis.setDrawGridLines(false);
        yAxis.setTextColor(Color.parseColor("#6D87C2"));
        yAxis.setAxisMaximum(100f);
        yAxis.setAxisMinimum(0f);
        yAxis.setEnabled(false);
        dataBindingUtil.brainStatusLineChart.getAxisRight().setEnabled(false);
        Legend l = dataBindingUtil.brainStatusLineChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        // draw legend entries as lines
        l.setForm(Legend.LegendForm.LINE);
        l.setTextColor(Color.RED);
        l.setDrawInside(false);
        l.setEnabled(false);
        //初始化折线图的数据
        initConcentrationData();

    }

    /**
     * Required by OnChartValueSelectedListener, which is registered on both charts; selections are
     * ignored.
     */
    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {

    }

    @Override
    public void onNothingSelected() {

    }
    /**
     * reConnectTimer exists only while a reconnect is being timed. isConnectSuccess is static, so
     * every instance of this activity shares it, and volatile because the timer thread reads what
     * the main thread writes. countTime counts reconnect ticks.
     */
    private Timer reConnectTimer;
    private BleReconnectListener bleReconnectListener;
    private static volatile boolean isConnectSuccess = false;
    private int countTime = 0 ;

    /**
     * Creates a timer with countTime 0 when none exists and schedules a check every 1000 ms,
     * starting at once. The first tick makes countTime 1, so tick 14 runs about 13 s later. If
     * isConnectSuccess is still false then, the banner switches to the failure text and icon, and
     * exitClose(0) follows 2 s later. A success broadcast before then cancels the timer.
     */
    private void reConnectTimer() {
        if(reConnectTimer == null){
            countTime = 0;
            reConnectTimer = new Timer();
        }
        reConnectTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                countTime++;
                // This fires only when the count hits exactly 14 while still disconnected. The
                // count is then reset and the Timer is stopped, so the failure UI and the delayed
                // exitClose are scheduled only once.
                if (countTime == 14 && !isConnectSuccess) {
                    //重置
                    countTime = 0;
                    //连接失败
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The timer is cancelled on the UI thread, the same thread that
                            // cancels it on success, and set to null so a later disconnect creates
                            // a fresh one with countTime 0.
                            if (reConnectTimer != null) {
                                reConnectTimer.cancel();
                                reConnectTimer = null;
                            }
                            dataBindingUtil.reconnectText.setText(getResources().getString(R.string.connect_disconnect));
                            dataBindingUtil.failIconImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.ble_icon_fail));
                            dataBindingUtil.reconnectRoot.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    exitClose(0);
                                }
                            }, 2000);
                        }
                    });
                }
            }
        }, 0, 1000);
    }

    /**
     * Undoes the registrations made in initData and stops the callbacks this activity holds:
     * receiver, toy listener, reconnect and close timers, countdown and helper threads. It also
     * disconnects the ring and clears HpTrainFragment.isJump_DetailConcentration.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        isJump = false;
        RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
        HpTrainFragment.isJump_DetailConcentration = false;
        ToyDisconnctListener.removeOnDisconnectListener(disconnectListener);
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        if (reConnectTimer != null) {
            reConnectTimer.cancel();
        }
        if (threeThread != null) threeThread.interrupt();
        if (sixThread != null) sixThread.interrupt();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if(closeRingTimer != null){
            Log.i(TAG, "ondestroy 关闭脑控应答指令: 关闭定时器");
            closeRingTimer.cancel();
            closeRingTimer = null;
        }
    }
    /**
     * study_type comes from the Intent and is passed to httpOverGame; courseType picks the reward
     * text; section_id is passed to httpOverGame as held.
     */
    private int study_type = 0;
    private int courseType = 1;
    private int section_id = 0;

    /**
     * 教具断开监听
     */
    ToyDisconnctListener.DisconnectListener disconnectListener = new ToyDisconnctListener.DisconnectListener() {
        @Override
        public void disconnect(boolean close) {
            if (isToy) {
                MyToast.showModelToast(DetailConcentrationActivity.this, getResources().getString(R.string.toy_disconnect));
                exitClose(0);
            }
        }
    };

    /**
     * The launch extras are read first because the toy panel, and later the start-game request,
     * depend on them; a missing Intent keeps the field defaults.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        getWindow().setStatusBarColor(getResources().getColor(R.color.game_page_bg));
        Intent intent = getIntent();
        if(intent != null){
            isToy = intent.getBooleanExtra("isToy",false);
            toyCode = intent.getStringExtra("toyCode");
            toyPower = intent.getIntExtra("toyPower",0);
            device_id = intent.getIntExtra("device_id",7);
            study_type = intent.getIntExtra("study_type",0);
            Log.i(TAG, "detectonsse:device_id   " + device_id + "_教具电量_" + toyPower);
        }

        //根据设置发送灯光信息
        //获取led是否打开的标志
        int ledFlash = SharedPreferencesUtil.getLedStatus(MyApplication.getInstance());
        // The saved LED setting is applied: 1 sends the open command, anything else the close
        // command. Each is sent now and again after 200 ms, the same double send used when a
        // session ends.
        if (ledFlash == 1) {
            //打开灯光
            Log.i(TAG, "发送led灯 开:");
            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
            dataBindingUtil.stopTimeLinearLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "发送led灯 开:");
                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_OPEN, true);
                }
            }, 200);
        } else {
            //关闭灯光
            Log.i(TAG, "发送led灯 关:");
            RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
            dataBindingUtil.stopTimeLinearLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "发送led灯 关:" );
                    RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPENLED_CMD_SWITCH_CLOSE, true);
                }
            }, 200);
        }


        // A toy session shows the passed power at once; later values arrive through the
        // TOY_POWER_ACTION_BROCAST branch.
        if (isToy) {
            Log.i(TAG, "initViedw: 是教具");
            dataBindingUtil.toyPowerLinearLayout.setVisibility(View.VISIBLE);
            //设置教具电量
            Log.i(TAG, "传递过来 教具电量: " + toyPower);
            showToyPower(toyPower);
            if(!TextUtils.isEmpty(toyCode)){
                //根据教具编码选择教具图片
                Log.i(TAG, "initVdiew: " + toyCode);
                // The first matching two-letter code, in this order, picks the image index into
                // RingOperator.toyImageId. A code with none of them keeps index 0, and a code
                // containing both SW and SC still gets 0 because SW is tested first.
                int index = 0;
                if(toyCode.contains("SW")){
                    index = 0;
                }else if(toyCode.contains("SC")){
                    index = 1;
                }else if(toyCode.contains("SU")){
                    index = 2;
                }else if(toyCode.contains("UF")){
                    index = 3;
                }else if(toyCode.contains("PP")){
                    index = 4;
                }else if(toyCode.contains("KL")){
                    index = 5;
                }else if(toyCode.contains("JM")){
                    index = 6;
                }else if(toyCode.contains("QM")){
                    index = 7;
                }else if(toyCode.contains("ZQ")){
                    index = 8;
                }
                dataBindingUtil.toyImageView.setBackground(getDrawable(RingOperator.toyImageId[index]));
            }
        }else{
            Log.i(TAG, "initViedw: 不是教具");
            dataBindingUtil.toyPowerLinearLayout.setVisibility(View.GONE);
        }

        // Toggles four panels: dotColorRoot, basicRoot and the two cards. When they are opened,
        // the scroll to the bottom is posted so it runs after the newly visible views are laid
        // out.
        dataBindingUtil.shoufang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isShoufang){
                    //展开
                    isShoufang = false;
                    dataBindingUtil.shoufang.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.icon_down));
                    dataBindingUtil.dotColorRoot.setVisibility(View.VISIBLE);
                    dataBindingUtil.basicRoot.setVisibility(View.VISIBLE);
                    dataBindingUtil.maCardview1.setVisibility(View.VISIBLE);
                    dataBindingUtil.maCardview2.setVisibility(View.VISIBLE);
                    dataBindingUtil.shoufang.post(new Runnable() {
                        @Override
                        public void run() {
                            dataBindingUtil.scrollview.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }else{
                    //收起
                    isShoufang = true;
                    dataBindingUtil.shoufang.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.icon_up));
                    dataBindingUtil.dotColorRoot.setVisibility(View.GONE);
                    dataBindingUtil.basicRoot.setVisibility(View.GONE);
                    dataBindingUtil.maCardview1.setVisibility(View.GONE);
                    dataBindingUtil.maCardview2.setVisibility(View.GONE);
                }

            }
        });
    }
    /**
     * No range check here: initView passes the Intent value as received, and the broadcast branch
     * passes values already capped at 100.
     */
    private void showToyPower(int power) {
        dataBindingUtil.detailToyPowerProgressBar.setProgress(power);
        dataBindingUtil.detailToyPowerTextView.setText(power+"");
    }
    private void setNoWearWarn(boolean isShow){
        if(isShow){
            dataBindingUtil.noWearWarnConstraintLayout.setVisibility(View.VISIBLE);
        }else{
            dataBindingUtil.noWearWarnConstraintLayout.setVisibility(View.GONE);
        }
    }

}
