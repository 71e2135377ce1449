/*
 * Repeats one ring command on a timer until it is stopped, chosen by cmdType. start stores the
 * command's inputs and cancels any pending run, then schedules run. Each run raises
 * reconnectCount, sends the chosen command through RingOperator, and posts itself again after
 * DELAY. When the count reaches the limit for that type, run broadcasts the connect-fail intent,
 * disconnects the ring and resets the count. Only stop ends the loop, so a caller must call stop
 * once the expected reply arrives.
 */
package com.sellelia.focusapp.home.timer;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.DataOperator;

import java.util.ArrayList;
import java.util.List;

import xyz.doikki.dkplayer.app.MyApplication;

/**
 * Because it extends Handler with the no-argument constructor, its posts run on the Looper of the
 * thread that created it. It is also its own Runnable, which lets removeCallbacks(this) cancel
 * exactly its pending run.
 */
public class AutoTimerTask extends Handler implements Runnable {
    /**
     * Selects the branch in run. It defaults to 1 until start sets it.
     */
    private int cmdType = 1;
    /**
     * Gap between repeated runs. start sets it to 2 s for type 3 and to 1 s for every other type.
     */
    private long DELAY = 1_000L;
    private final static String TAG = "AutoTimerTask";
    private String toy_uuid;
    private String mac;
    private String toyCode;
    /**
     * Counts runs since the last start, stop or failure. One counter serves whichever type is
     * active.
     */
    private int reconnectCount = 0;

    public void start(int cmdType, String toy_uuid, String mac, String toyCode) {
        this.cmdType = cmdType;
        this.toy_uuid = toy_uuid;
        this.mac = mac;
        this.toyCode = toyCode;
        // stop is called after the new fields are set and before posting. That drops any run still
        // queued from an earlier start, which would otherwise double the send rate, and it resets
        // the counter.
        stop();
        // Type 3 waits 200 ms for its first send and then repeats every 2 s. Other types start
        // after 10 ms and repeat every 1 s.
        if (cmdType == 3) {
            DELAY = 2_000L;
            postDelayed(this, 200);
        } else {
            DELAY = 1_000L;
            postDelayed(this, 10);
        }
    }

    public void stop() {
        reconnectCount = 0;
        removeCallbacks(this);//移除run
    }

    @Override
    public void run() {
        // Worked example for type 1 started at 0 ms. It sends at 10, 1010 and 2010 ms. At 3010 ms
        // the count reaches 4, so it broadcasts the failure and disconnects. At 4010 ms the count
        // starts again at 1 and sending resumes, because the repost at the end still runs.
        if (cmdType == 1) {
            reconnectCount++;
            if (reconnectCount == 4) {
                reconnectCount = 0;
                Intent intent = new Intent("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
                MyApplication.getInstance().sendBroadcast(intent);
                RingOperator.disconnectRing(null);
            } else {
                Log.i("发送指令 ble响应", "开启脑控命令");
                RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD,RingOperator.Ring_CMD,false);
            }
        } else if (cmdType == 2) {
            reconnectCount++;
            if (reconnectCount == 4) {
                reconnectCount = 0;
                Intent intent = new Intent("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
                MyApplication.getInstance().sendBroadcast(intent);
                RingOperator.disconnectRing(null);
            } else {
                Log.i("AutoTimerTask", "发送指令 ble响应 发送教具uuid  mac命令: " + toy_uuid + "__" + mac);
                sendToyUUidCmd(toy_uuid, mac);
            }
        } else if (cmdType == 3) {
            // For type 3 the three sends fall at 200, 2200 and 4200 ms, and the failure fires at
            // 6200 ms.
            reconnectCount++;
            if (reconnectCount == 4) {
                Log.i("AutoTimerTask", "发送指令 ble响应 发送教具一对一连接命令: 第三次");
                reconnectCount = 0;
                Intent intent = new Intent("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
                MyApplication.getInstance().sendBroadcast(intent);
                RingOperator.disconnectRing(null);
            } else {
                Log.i("AutoTimerTask", "发送指令 ble响应 发送教具一对一连接命令: 继续发送一对一连接命令");
                sendToyOneToOneConnectCmd(toyCode);
            }
        } else if (cmdType == 4) {
            // Type 4 has no limit, so it never broadcasts a failure. It polls until stopped, and
            // the counter here only grows.
            reconnectCount++;
            Log.i("发送指令 ble响应", "获取教具电量命令");
            getToyPower();
        } else if (cmdType == 5) {
            reconnectCount++;
            // Type 5 fails on the third run, so it sends only twice before failing, while the
            // other limited types send three times.
            if (reconnectCount == 3) {
                reconnectCount = 0;
                Intent intent = new Intent("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
                MyApplication.getInstance().sendBroadcast(intent);
                RingOperator.disconnectRing(null);
            } else {
                Log.i("发送指令 ble响应", "获取脑环mac地址");
                RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD,RingOperator.GetMac_CMD,false);
            }
        } else if (cmdType == 6) {
            reconnectCount++;
            if (reconnectCount == 4) {
                reconnectCount = 0;
                Intent intent = new Intent("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
                MyApplication.getInstance().sendBroadcast(intent);
                RingOperator.disconnectRing(null);
            } else {
                Log.i("发送指令 ble响应", "发送单脑环冥想一对一连接");
                sendMedOneToOneConnectCmd();
            }
        } else if (cmdType == 7) {
            reconnectCount++;
            if (reconnectCount == 4) {
                reconnectCount = 0;
                Intent intent = new Intent("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
                MyApplication.getInstance().sendBroadcast(intent);
                RingOperator.disconnectRing(null);
            } else {
                Log.i("发送指令 ble响应", "用放松度控制教具指令");
                sendToyMedCmd();
            }
        } else if (cmdType == 8) {
            reconnectCount++;
            if (reconnectCount == 4) {
                reconnectCount = 0;
                Intent intent = new Intent("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
                MyApplication.getInstance().sendBroadcast(intent);
                RingOperator.disconnectRing(null);
            } else {
                Log.i("发送指令 ble响应", "用专注度控制教具指令");
                sendToyConcentrationCmd();
            }
        } else if (cmdType == 9) {
            reconnectCount++;
            if (reconnectCount == 4) {
                reconnectCount = 0;
                Intent intent = new Intent("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
                MyApplication.getInstance().sendBroadcast(intent);
                RingOperator.disconnectRing(null);
            } else {
                Log.i("发送指令 ble响应", "发送rf教具重连指令");
                sendConnectToyCmd();
            }
        } else if (cmdType == 10) {
            reconnectCount++;
            if (reconnectCount == 4) {
                reconnectCount = 0;
                Intent intent = new Intent("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
                MyApplication.getInstance().sendBroadcast(intent);
                RingOperator.disconnectRing(null);
            } else {
                Log.i("发送指令 ble响应", "发送单脑环专注力一对一连接指令");
                sendConcentrationOneToOneConnectCmd();
            }
        }else if (cmdType == 11){
            reconnectCount++;
            if (reconnectCount == 4) {
                reconnectCount = 0;
                Intent intent = new Intent("TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
                MyApplication.getInstance().sendBroadcast(intent);
                RingOperator.disconnectRing(null);
            } else {
                Log.i("发送指令 ble响应", "打开所有数据帧");
                openAllData();
            }
        }
        // This runs after every branch, including a failure and an unmatched cmdType. The handler
        // therefore keeps firing every DELAY until stop removes it.
        postDelayed(this, DELAY);
    }

    private void sendToyMedCmd() {
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD,RingOperator.SWMINXIANG_CMD,false);
    }

    private void sendToyConcentrationCmd() {
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD,RingOperator.SWZHUANZHULI_CMD,false);
    }


    /**
     * @param uuid 收到的uuid
     * @param mac  mac地址
     * @description 生成发送蓝牙mac地址命令
     */
    private void sendToyUUidCmd(String uuid, String mac) {
        // An empty uuid sends nothing, but run has already counted the attempt. Type 2 therefore
        // still fails on its fourth run.
        if (TextUtils.isEmpty(uuid))
            return;
        // The 13-byte frame holds two fixed lead bytes at indices 0 and 1, up to five uuid bytes
        // at indices 2 to 6, up to five MAC bytes at indices 7 to 11, and a fixed final byte at
        // index 12. Slots left unfilled stay 0.
        byte[] result = new byte[13];
        result[0] = 0x03;
        result[1] = (byte) 0xFF;

        List<Integer> uuidList = new ArrayList<>();
        // The uuid is read as pairs of hex digits, so it must have an even length. For example,
        // "0A1B2C3D4E" gives 0x0A, 0x1B, 0x2C, 0x3D and 0x4E.
        for (int i = 0; i < uuid.length(); i = i + 2) {
            String sub = uuid.substring(i, i + 2);
            uuidList.add(Integer.parseInt(sub, 16));
        }
        // More than ten hex digits would write past index 6 into the MAC slots, and past the array
        // end if there are enough of them. Fewer digits leave the remaining uuid bytes at 0.
        for (int i = 0; i < uuid.length() / 2; i++) {
            result[i + 2] = (byte) (uuidList.get(i) & 255);
        }
        // Whatever DataOperator returns here is parsed as pairs of hex digits. At most ten digits
        // fit the MAC slots.
        String newMac = DataOperator.removeItemFromStrArr(mac, 4);
        List<Integer> macList = new ArrayList<>();
        for (int i = 0; i < newMac.length(); i = i + 2) {
            String sub = newMac.substring(i, i + 2);
            macList.add(Integer.parseInt(sub, 16));
        }
        for (int i = 0; i < newMac.length() / 2; i++) {
            // The cast keeps the low 8 bits, so values 0x80 to 0xFF become negative Java bytes
            // with the same bit pattern.
            result[i + 7] = (byte) (macList.get(i) & 255);
        }
        result[12] = (byte) 0x8e;
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD,result,true);
    }

    /**
     * @description 获取教具的电量
     */
    private void getToyPower() {
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD,RingOperator.Get_Toy_CMD,false);
    }

    /**
     * @description 开启所有数据帧
     */
    private void openAllData() {
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD,RingOperator.OPEN_DATA_CMD,false);
    }


    /**
     * @description 按教具编码选择一对一连接命令
     */
    private void sendToyOneToOneConnectCmd(String toyCode) {
        // SW_CMD is the default, so a code that matches none of the markers still sends it. The
        // checks run in order and the first substring match wins: "SWSC" selects SW_CMD. toyCode
        // must be non-null when cmdType is 3.
        byte[] bytes = RingOperator.SW_CMD;
        if (toyCode.contains("SW")) {
            bytes = RingOperator.SW_CMD;
        } else if (toyCode.contains("SC")) {
            bytes = RingOperator.SC_CMD;
        } else if (toyCode.contains("SU")) {
            bytes = RingOperator.SUV_CMD;
        } else if (toyCode.contains("UF")) {
            bytes = RingOperator.UFO_CMD;
        } else if (toyCode.contains("PP")) {
            bytes = RingOperator.PP_CMD;
        } else if (toyCode.contains("KL")) {
            bytes = RingOperator.KL_CMD;
        } else if (toyCode.contains("JM")) {
            bytes = RingOperator.DL_JM_CMD;
        } else if (toyCode.contains("QM")) {
            bytes = RingOperator.QM_JM_CMD;
        }else if (toyCode.contains("ZQ")){
            bytes = RingOperator.ZQ_CMD;
        }
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD,bytes,true);
    }

    /**
     * @description 单脑环冥想一对一连接
     */
    private void sendMedOneToOneConnectCmd() {
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD,RingOperator.MED_CMD,true);
    }

    /**
     * @description 发送单脑环专注力一对一连接指令
     */
    private void sendConcentrationOneToOneConnectCmd() {
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD,RingOperator.Concentration_CMD,true);
    }

    /**
     * @description 发送重连rf教具指令
     */
    private void sendConnectToyCmd() {
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD,RingOperator.RECONNECT_TOY_CMD,true);
    }
}
