/*
 * Drives a Bluetooth LE firmware upgrade of a ring device from one screen. It downloads the
 * firmware file, reads the ring's serial number from the user account, scans for a device
 * advertising that name, connects, enables notifications and then exchanges commands through
 * RingOperator. Control moves by callbacks: RingOperator reports scan, connect, notify and
 * characteristic events to this activity, and the ring's hex replies in onCharacteristicChanged
 * decide each next step. Firmware goes out in 224-byte packets, one per ring acknowledgement, with
 * mIndex counting packets across the "firmware" handler thread, the disk executor and the
 * callbacks. The flags isOkReponse, isUpdating and isUpgradeFinish carry the upgrade state between
 * callbacks and choose the final result text.
 */
package com.sellelia.focusapp.me.view.fragment;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.ejlchina.okhttps.HttpResult;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.FirmwareActivityBinding;
import com.sellelia.focusapp.dialog.DialogUtils;
import com.sellelia.focusapp.utils.AppExecutors;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.DataOperator;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okio.BufferedSource;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xyz.doikki.dkplayer.app.MyApplication;

/**
 * Registered with RingOperator in initData. The scanning, connect-success, notify-success and
 * characteristic callbacks act only when type equals bleConnectType, while the connect-failure,
 * disconnect and scan-finished callbacks act on any type.
 */
public  class FirewareActivity1 extends BaseActivity<FirmwareActivityBinding> implements RingOperator.BleConnectDetail  {
    private static final String TAG = "FirewareActivity";
    /**
     * Bound to the looper of the "firmware" HandlerThread started in initData, so UPDATE and
     * OVERUPDATE handling, the delayed scan and the second notify request run off the main thread;
     * it is null until initData creates it.
     */
    private Handler mHandler;  //异步
    /**
     * Message codes for mHandler: TIME resets the packet counter, UPDATE advances to and sends the
     * next packet, and OVERUPDATE resets and sends the end packet.
     */
    private final int TIME = 0x1;
    private final int UPDATE = 0x2;
    private final int OVERUPDATE = 0x3;
    /**
     * 1-based number of the firmware packet being sent; packet n covers bytes (n-1)*224 up to
     * n*224 of bleFileData. It goes back to 1 on failure, disconnect, completion or timeout, so a
     * new attempt starts at the first packet.
     */
    private int mIndex = 0x1;
    /**
     * Request code passed to startActivityForResult when asking the user to turn Bluetooth on.
     */
    public static final int REQUEST_ENABLE_BT = 102;
    private RingOperator ringOperator;
    /**
     * Connection type tag given to RingOperator for scanning and connecting; callbacks compare
     * their type argument against it.
     */
    private int bleConnectType = 30;
    /**
     * Text from the "content" extra; shown on screen and handed back to FirewareReadyActivity when
     * the user cancels from a USB dialog.
     */
    private String upgradeContent;
    /**
     * Serial number expected as the BLE device name. It stays empty until the requestUserInfo
     * response fills it, and while it is empty onScanning matches no device.
     */
    private String ringCode = "";  //指环系列号
    private final RequestUtil requestUtil = new RequestUtil();  //网络工具类

    @Override
    public void onScanStarted(boolean success, int type) {

    }

    @Override
    public void onLeScan(BleDevice bleDevice, int type) {

    }

    /**
     * Failure path for connecting: clears the update and matching flags, resets to packet 1,
     * disconnects and switches to the result view with the failure text.
     */
    @Override
    public void onConnectFail(BleDevice bleDevice, int type, BleException exception) {
        Log.i(TAG, "固件升级 onConnectFail: ");
        isUpdating = false;
        mIndex = 0x1;
        isOkReponse = false;
        scanHaveRing = false;
        RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
        dataBindingUtil.view.setText("" + getResources().getString(R.string.upgrade_fail));
        showOverUi();
    }


    /**
     * Stores the GATT for RingOperator and, on API 26 and above, asks for the LE 2M PHY in both
     * directions. Notifications are enabled only if RingOperator.checkChar accepts the connection;
     * otherwise the flow stops here with a log line.
     */
    @Override
    public void onConnectSuccess(BleDevice bleDevice, int type, BluetoothGatt mBluetoothGatt, int status) {
        RingOperator.mBluetoothGatt = mBluetoothGatt;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.i(TAG, "onConnectSuccdess: e");
            mBluetoothGatt.setPreferredPhy(BluetoothDevice.PHY_LE_2M_MASK, BluetoothDevice.PHY_LE_2M_MASK, BluetoothDevice.PHY_OPTION_NO_PREFERRED);
        }

        if (type == bleConnectType) {
            Log.i(TAG, "固件升级 onConnectSuccess: "+type+"___"+ getResources().getString(R.string.connect_success));
            if (RingOperator.checkChar(type)) {
                bleDeviceNotify(type);
                progressText(getResources().getString(R.string.title2),getResources().getString(R.string.progress2));
            }else{
                Log.i(TAG, "onConnectSuccess: "+getResources().getString(R.string.fail_find_notify));
            }
        }
    }


    /**
     * 打开从机 接收数据通知
     */
    private void bleDeviceNotify(int type) {
            // Subscribes to the primary notify characteristic now. One second later, on mHandler,
            // it subscribes to the second notify UUID if RingOperator has one, so the two
            // subscription requests are separated in time.
            BleDevice ring_Device = RingOperator.getRing_Device();
            String serviceUUID = RingOperator.getServiceUUID();
            String notifyUUID = RingOperator.getNotifyUUID();
            ringOperator.setBleDeviceNotify(ring_Device, serviceUUID, notifyUUID,type);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String notifyUUID = RingOperator.getNotifyUUID1();
                    if(!TextUtils.isEmpty(notifyUUID)){
                        Log.i(TAG, "bleDeviceNotify: 不为空");
                        ringOperator.setBleDeviceNotify(ring_Device, serviceUUID, notifyUUID,type);
                    }else{
                        Log.i(TAG, "bleDeviceNotify: 为空不打开通知");
                    }
                }
            }, 1000);
        }


    /**
     * Any disconnect ends the session. If the aadd33 reply set isUpgradeFinish, the result screen
     * says complete; otherwise it says failed. Both branches reset mIndex and isOkReponse so a
     * later attempt restarts from packet 1.
     */
    @Override
    public void onDisConnected(boolean isActiveDisConnected, int type, BleDevice device, BluetoothGatt gatt, int status) {
        isUpdating = false;
        scanHaveRing = false;
        Log.i(TAG, "固件升级 onDisConnected: ");
        if(!isUpgradeFinish){
            mIndex = 0x1;
            isOkReponse = false;
            //非正常断开
            RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
            dataBindingUtil.view.setText(""+getResources().getString(R.string.upgrade_fail));
            showOverUi();
        }else{//正常断开
            mIndex = 0x1;
            isOkReponse = false;
            RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
            dataBindingUtil.view.setText(""+getResources().getString(R.string.upgrade_complete));
            showOverUi();
        }
    }


    @Override
    public void onStartConnect(int type) {

    }

    /**
     * Lookup table for decode: a character's index in this string is its nibble value, so only
     * lowercase hex digits map correctly.
     */
    private static String hexString = "0123456789abcdef";

    /**
     * Firmware bytes left after the first RingOperator.payload bytes are removed. getFileStream
     * fills it asynchronously, and it is null until the download succeeds.
     */
    private byte[] bleFileData;
    /**
     * Set when a scanned device name equals ringCode; onScanFinished treats false as a failed
     * upgrade.
     */
    private boolean scanHaveRing = false;
    /**
     * Connects to the first device whose advertised name equals ringCode exactly, stopping the
     * scan before connecting. The device is stored in RingOperator because every later command
     * fetches it through getRing_Device.
     */
    @Override
    public void onScanning(BleDevice result, int type) { //正在扫描
        if (type == bleConnectType) {  //要连接的从机设备
            Log.i(TAG, "固件升级 startScan: 正在扫描");
            if(TextUtils.isEmpty(result.getName())){
                Log.i(TAG, "固件升级 startScan: 名字为空");
            }else{
                Log.i(TAG, "固件升级 startScan: 名字为"+result.getName());
            }

            if(TextUtils.isEmpty(ringCode)){
                Log.i(TAG, "固件升级 startScan: ringCode为空");
            }else{
                Log.i(TAG, "固件升级 startScan: ringCode为"+ringCode);
            }
            if (!TextUtils.isEmpty(result.getName()) && !TextUtils.isEmpty(ringCode) && result.getName().equals(ringCode)){
                scanHaveRing = true;
                Log.i(TAG, "固件升级 startScan: 扫描到了");
                RingOperator.setRing_Device(result);
                BleManager.getInstance().cancelScan();
                connect(result, type);
            }
        }

    }

    /**
     * 连接设备
     */
    private void connect(BleDevice bleDevice, int type) {
        // RingOperator sets up the service and connects; the outcome arrives in onConnectSuccess
        // or onConnectFail.
        Log.i(TAG, "固件升级 connect: "+type+"__"+bleDevice.getMac());
        ringOperator.setBleDeviceServiceAndConnect(bleDevice,type);
    }


    /**
     * A scan that ended without a name match is reported as a failed upgrade; after a match
     * scanHaveRing is true and nothing is shown here.
     */
    @Override
    public void onScanFinished(List<BleDevice> scanResultList, int type) {
        if(!scanHaveRing){
            mIndex = 0x1;
            isOkReponse = false;
            RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
            dataBindingUtil.view.setText(""+getResources().getString(R.string.upgrade_fail));
            showOverUi();
        }
        if (scanResultList != null){
            Log.i(TAG, "固件升级 onScanFinished: "+scanResultList.size());
        }
    }

    /**
     * Once notifications are active, sends OPEN_DATA_CMD to the ring; its replies arrive through
     * onCharacteristicChanged.
     */
    @Override
    public void onNotifySuccess(BleDevice bleDevice, int type) {
        if (type == bleConnectType){
            Log.i(TAG, "固件升级 onNotifySuccess: ");
            openAllData();
        }

    }

    @Override
    public void onNotifyFailure(BleException exception, int type) {
        Log.i(TAG, "固件 onNotifyFailure: ");

    }
    //Aadd30  发送指令通道  aaee 发送错误通道 02  model   03  version  aadd31 数据

    private final String okAadd30 = "aadd30";
    /**
     * Reply markers compared with contains against the lowercase hex text of each notification in
     * onCharacteristicChanged.
     */
    private final String ok555502 ="555502";//充电状态
    private final String okAadd31 = "aadd31";
    private final String okAadd32 = "aadd32";
    private final String okAadd33 = "aadd33";
    private final String okAadd02 = "aadd02";
    private final String okAadd03 = "aadd03";
    private final String okAadd25 = "aadd25";
    private final String okAadd26 = "aadd26";
    private final String okAaee = "aaee";

    /**
     * Becomes true when the first aadd30 reply starts the packet transfer, so repeated aadd30
     * replies do not restart sending. It is reset on error, cancel, completion, disconnect and
     * destroy.
     */
    private boolean isOkReponse = false;
    /**
     * Set only by the aadd33 completion reply; onDisConnected reads it to choose between the
     * complete and failed texts.
     */
    private boolean isUpgradeFinish = false;

    /**
     * Turns each notification into hex text and walks an else-if chain of contains checks, so the
     * first marker found anywhere in the text picks the branch. A full run goes: 555502 USB status
     * starts the upgrade, aadd30 sends packet 1, each aadd31 sends the next packet, aadd33 follows
     * the end packet, and aadd26 follows the reboot command.
     */
    @Override    //可以知道是否是升级完成
    public void onCharacteristicChanged(BleDevice bleDevice, byte[] data, int type) {
        if (type == bleConnectType) {
            if(BleManager.getInstance().isConnected(bleDevice)){
                String response = HexUtil.formatHexString(data);
                // Replies shorter than 8 hex characters are skipped entirely, including the
                // disconnected-device log.
                if (response.length() >= 8){ //长度小于8时不是指令通道
                    if (response.contains(okAadd30) && !isOkReponse) {  //开始升级指令 发送文件数据
                        isOkReponse = true;
                        Log.i(TAG, "固件升级 onCharacteristicChanged: 准备发送固件数据了" + response);
                        sendFileByteToRing();
                        progressText(getResources().getString(R.string.title3),getResources().getString(R.string.progress3));
                    }else if (response.contains(ok555502)){ //充电状态
                        Log.i(TAG, "固件升级 onCharacteristicChanged: usb");
                        // Reads the sixth byte (hex characters 10 and 11) and keeps its top bit as
                        // the USB flag. For example, "80" gives 128 >> 7 = 1, which the branches
                        // treat as plugged in, while "3f" gives 63 >> 7 = 0.
                        String substring = response.substring(10, 12);
                        int i = Integer.parseInt(substring, 16);
                        int airplanestate=i>>7;

                        // The first status reply is the only one that can start the upgrade. If
                        // USB is plugged in, the start command goes out at once; if not, the user
                        // is asked first. Later replies only raise warning dialogs or clear
                        // isUsbDialogShowOnly.
                        if(!isUsbDialogShow){
                            if(airplanestate==0){
                                Log.i(TAG, "固件升级 第一次弹框:usb未插入 __"+airplanestate);
                                isUsbDialogShow = true;
                                showUsbDialog();
                            }else if(airplanestate==1){
                                Log.i(TAG, "固件升级 第一次弹框:usb已插入 __"+airplanestate);
                                isUsbDialogShow = true;
                                startUpdateCmd();
                            }
                        }else{ //表示已经弹过通知了  指环只会开始升级一次
                            if(airplanestate==0&&!isUsbDialogShowOnly&&!isUsbDialogShow){
                                Log.i(TAG, "固件升级 中途弹框:usb未插入 "+airplanestate);
                                isUsbDialogShowOnly = true;
                                showUsbDialogOnly();
                            }else if(airplanestate==1&&isUsbDialogShowOnly){
                                Log.i(TAG, "固件升级 中途弹框:usb已插入 __"+airplanestate);
                                isUsbDialogShowOnly = false;
                            }else if(airplanestate==0&&isUsbDialogShow&&!isUsbDialogShowv2){
                                //其它
                                Log.i(TAG, "固件升级 中途弹框:其它 "+isUsbDialogShowOnly+"__"+isUsbDialogShow+"__"+airplanestate);
                                isUsbDialogShowv2 = true;
                                showUsbDialogOnlyV2();
                            }
                        }
                    } else if (response.contains(okAadd31)) {  //继续数据  发送文件数据
                        Log.i(TAG, "固件升级 onCharacteristicChanged: 继续发送固件数据了");
                        // Packet acknowledged: the UPDATE message increments mIndex on the handler
                        // thread before the next send, and mIndex is incremented nowhere else.
                        mHandler.sendMessage(mHandler.obtainMessage(UPDATE));
                    } else if (response.contains(okAaee)) {
                        Log.i(TAG, "固件升级 onCharacteristicChanged: 发送固件数据错误应答" + response);
                        // Error reply: hides the loading view, disconnects and shows the error
                        // title and text.
                        isOkReponse = false;
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                        RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
                        progressText(getResources().getString(R.string.title4),getResources().getString(R.string.progress4));
                    }else if(response.contains(okAadd32)){ //取消升级响应
                        Log.i(TAG, "固件升级 onCharacteristicChanged: 取消固件升级响应");
                        isOkReponse = false;
                    }else if(response.contains(okAadd33)){ //升级完成响应
                        // Completion sets isUpgradeFinish before the reboot command goes out, so
                        // the disconnect that follows is shown as complete. The server is told the
                        // new version through toPutHttpUpgradeOver.
                        Log.i(TAG, "固件升级 onCharacteristicChanged: 固件升级完成命令响应"+response);
                        isOkReponse = false;
                        isUpdating = false;
                        isUpgradeFinish = true;
                        dataBindingUtil.view.setText(""+getResources().getString(R.string.upgrade_complete));
                        sendFileByteToRingReboot();
                        toPutHttpUpgradeOver();
                        cancelRotate();
                        showOverUi();
                    }else if(response.contains(okAadd02)){ //model
                        Log.i(TAG, "固件升级 onCharacteristicChanged: model命令响应"+response);
                    }else if(response.contains(okAadd03)){ //version
                        Log.i(TAG, "固件升级 onCharacteristicChanged: 版本命令响应"+response);
                    }else if(response.contains(okAadd25)){ //usb是否插入命令响应
                        Log.i(TAG, "固件升级 onCharacteristicChanged: usb是否插入命令响应"+response);
                    }else if(response.contains(okAadd26)){ //重启指令命令响应
                        Log.i(TAG, "固件升级 onCharacteristicChanged: 重启指令命令响应"+response);
                        // Reboot acknowledged: the link is closed from this side.
                        RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
                    }
                }
            }else{
                Log.i(TAG, "固件升级数据  onCharacteristicChanged: 未连接");
            }
        }

    }

    private Animation rotateAnimation;

    //旋转动画
    private void rotate(){
        rotateAnimation = new RotateAnimation(0f, 360f,  // 旋转角度范围
                Animation.RELATIVE_TO_SELF, 0.5f,       // 旋转中心 X
                Animation.RELATIVE_TO_SELF, 0.5f);      // 旋转中心 Y
        rotateAnimation.setFillAfter(true);            // 结束后保持位置
        rotateAnimation.setDuration(1500);             // 每圈1.5秒
        rotateAnimation.setRepeatCount(Animation.INFINITE); // 无限循环
        rotateAnimation.setInterpolator(new LinearInterpolator()); // 匀速旋转
        // Keeps spinning until cancelRotate clears it, which the shown code does only on the
        // aadd33 completion reply.
        dataBindingUtil.animUpgrade.startAnimation(rotateAnimation);

    }

    //取消动画
    private void cancelRotate(){
        dataBindingUtil.animUpgrade.clearAnimation();
    }

    /**
     * Reports the finished upgrade with a PUT to the upgrade endpoint plus the equipment id. It
     * sends the new version as software_version and the stored access token, or RequestUtil's
     * default. A status other than 1 shows the server message as a toast on the UI thread; parse
     * and network errors are only printed.
     */
    private void toPutHttpUpgradeOver(){
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        Log.i(TAG, "toPutHttpUpgradeOver: "+RingOperator.upgradeInfoDTO.getEquipment_id()+"__"+
                RingOperator.upgradeInfoDTO.getVersion());
        requestUtil.http_v2.async(requestUtil.getUPGRADE()+"/"+ RingOperator.upgradeInfoDTO.getEquipment_id())
                .addHeader("access-token", access_token)
                .addBodyPara("software_version", ""+ RingOperator.upgradeInfoDTO.getVersion())
                .setOnResponse((HttpResult result) -> {
                    final String stringBdody = result.getBody().toString();
                    Log.i(TAG, "toPutHttpUpgradeOver: "+stringBdody);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(stringBdody);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (status == 1) {
                            //成功
                            Log.i(TAG, "stringBdody: 11");
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i(TAG, "stringBdody: 00");
                                    MyToast.showModelToast(FirewareActivity1.this, message);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                })
                .setOnException(e -> {
                    e.printStackTrace();
                }).put();
    }
    /**
     * Dialog guards for onCharacteristicChanged: isUsbDialogShow marks that the first USB status
     * reply was handled, isUsbDialogShowOnly that the mid-upgrade warning stays up until USB is
     * reported back, and isUsbDialogShowv2 that the other warning stays up until its OK is
     * pressed.
     */
    private boolean isUsbDialogShow;
    private boolean isUsbDialogShowOnly;
    private boolean isUsbDialogShowv2 = false;
    /**
     * Shown when the first status reply says USB is not plugged in. OK starts the upgrade anyway;
     * cancel returns to FirewareReadyActivity with the same content extra and finishes this
     * screen.
     */
    private void showUsbDialog(){
        Dialog dialog = DialogUtils.initUsbDialog(this);
        dialog.show();
        TextView cancel_Button = dialog.findViewById(R.id.cancel_Button);
        cancel_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(FirewareActivity1.this, FirewareReadyActivity.class);
                intent.putExtra("content", upgradeContent);
                startActivity(intent);
                FirewareActivity1.this.finish();
            }
        });

        TextView ok_Button = dialog.findViewById(R.id.ok_Button);
        ok_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startUpdateCmd();
            }
        });


    }
    //usb拔出后重新插入通知
    private void showUsbDialogOnlyV2(){
        // Same layout and cancel action as showUsbDialog, but OK only dismisses and clears
        // isUsbDialogShowv2 so a later unplugged report can show it again.
        Dialog dialog = DialogUtils.initUsbDialog(this);
        dialog.show();
        TextView cancel_Button = dialog.findViewById(R.id.cancel_Button);
        cancel_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(FirewareActivity1.this, FirewareReadyActivity.class);
                intent.putExtra("content", upgradeContent);
                startActivity(intent);
                FirewareActivity1.this.finish();
            }
        });

        TextView ok_Button = dialog.findViewById(R.id.ok_Button);
        ok_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                isUsbDialogShowv2 = false;
            }
        });
    }

    /**
     * Same layout and cancel action; OK only dismisses, and isUsbDialogShowOnly is cleared instead
     * when a later status reply reports USB plugged in.
     */
    private void showUsbDialogOnly(){
        Dialog dialog = DialogUtils.initUsbDialog(this);
        dialog.show();
        TextView cancel_Button = dialog.findViewById(R.id.cancel_Button);
        cancel_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(FirewareActivity1.this, FirewareReadyActivity.class);
                intent.putExtra("content", upgradeContent);
                startActivity(intent);
                FirewareActivity1.this.finish();
            }
        });

        TextView ok_Button = dialog.findViewById(R.id.ok_Button);
        ok_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 发送重启指令
     */
    private void sendFileByteToRingReboot() {
        // Uses the same six-byte layout as getRingModel, getRingVersion and getRingUsb, which
        // differ only in the last two bytes; onCharacteristicChanged treats the aadd26 reply as
        // this command's answer.
        byte[] sendBuff = {0x03, 0x00, 0x00, 0x00, 0x26, (byte) 0xD6};
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD,
                sendBuff, false);
    }
    /**
     * Its aadd02 answer is only logged by onCharacteristicChanged.
     */
    private void getRingModel(){
        byte[] sendBuff = {0x03, 0x00, 0x00, 0x00, 0x02, (byte) 0xFA};
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD,
                sendBuff, false);
    }

    private void getRingVersion(){
        byte[] sendBuff = {0x03, 0x00, 0x00, 0x00, 0x03, (byte) 0xF9};
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD,
                sendBuff, false);
    }

    private void getRingUsb(){
        byte[] sendBuff = {0x03, 0x00, 0x00, 0x00, 0x25, (byte) 0xD7};
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD,
                sendBuff, false);
    }
    /**
     * True from the start command until completion, failure or disconnect; while it is true, the
     * back key and back arrow ask for confirmation before leaving.
     */
    private boolean isUpdating = false;
    /**
     * Builds the 13-byte start command: 0x03, 0x30, the first four bytes of byte0, the four bytes
     * of RingOperator.firmUpgradeCRC32, then three zero bytes. byte0 and firmUpgradeCRC32 must
     * each hold at least four bytes or the copy throws; an aadd30 reply then starts the packet
     * transfer.
     */
    private void startUpdateCmd() {
        isUpdating = true;
        byte[] sendFileBuff = new byte[13];
        Log.i(TAG, "固件升级 开始升级指令 : "+RingOperator.bytesToHex(byte0)+"__"+ RingOperator.bytesToHex(RingOperator.firmUpgradeCRC32));
        //Aadd30  发送指令通道  aaee 发送错误通道 02  model   03  version  aadd31 数据
        sendFileBuff[0] = (byte) 0x03;  // 字头
        sendFileBuff[1] = (byte) 0x30;  // 指令
        sendFileBuff[2] = byte0[0];
        sendFileBuff[3] = byte0[1];
        sendFileBuff[4] = byte0[2];
        sendFileBuff[5] = byte0[3];
        sendFileBuff[6] =  RingOperator.firmUpgradeCRC32[0]; //CRC32校验
        sendFileBuff[7] =  RingOperator.firmUpgradeCRC32[1];
        sendFileBuff[8] =  RingOperator.firmUpgradeCRC32[2];
        sendFileBuff[9] =  RingOperator.firmUpgradeCRC32[3];

        sendFileBuff[10] = 0x00;  //预留位
        sendFileBuff[11] = 0x00;
        sendFileBuff[12] = 0x00;
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD,
                sendFileBuff, true);
    }


    /**
     * Swaps the progress layout for the result layout; callers set the result text in
     * dataBindingUtil.view first.
     */
    private void showOverUi() {
        dataBindingUtil.dataRoot.setVisibility(View.GONE);
        dataBindingUtil.overRoot.setVisibility(View.VISIBLE);
    }

    private BluetoothAdapter mBluetoothAdapter;


    /**
     * Without an adapter, the user gets a toast and the method returns. If Bluetooth is off, the
     * system enable prompt starts with REQUEST_ENABLE_BT. Neither case stops initData, which goes
     * on to load data and schedule the scan.
     */
    private void initBluetooth() {
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();  //  获取本地蓝牙适配器
        // 检查设备上蓝牙功能然后
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            return;
        }

        // 确保蓝牙在设备上可用。如果不是，开启蓝牙功能。
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }

    /**
     * Set in initView; both server calls read the access token from it, so it must be set before
     * they run.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Fetches the user record and sets ringCode from the sn fields of data.equipment.brain. With
     * entries ["A1", "B2"] the loop leaves ringCode at "B2"; an empty array leaves it unchanged. A
     * missing key throws inside the inner try and is printed.
     */
    private void requestUserInfo() {
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.USER())
                .addHeader("access-token", access_token)
                .setOnResponse((HttpResult result) -> {
                    final String stringBdody = result.getBody().toString();
                    Log.i(TAG, "requestUserInfo: " + stringBdody);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(stringBdody);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (status == 1) {
                            //成功
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            //equipment为{}时报错处理
                            try {
                                JSONObject equipment_data = dataObject.getJSONObject("equipment");
                                if (equipment_data.length() != 0) {
                                    JSONArray brain = null;
                                    brain = equipment_data.getJSONArray("brain");
                                    if (brain == null) {
                                    } else {
                                        ArrayList<String> ringSeriesId = DataOperator.transJsonArrToArrList(brain, "sn");
                                        for (int u = 0; u < ringSeriesId.size(); u++) {
                                            ringCode = ringSeriesId.get(u);
                                            Log.i(TAG, "requestUserInfo: ringCode:"+ringCode);
                                        }
                                    }
                                } else {
                                    Log.i(TAG, "requestUserInfo: equipment为空");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyToast.showModelToast(FirewareActivity1.this, message);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                })
                .setOnException(e -> {
                    e.printStackTrace();
                }).get();
    }

    /**
     * Consumes the back key. During an upgrade, a non-cancelable dialog asks before finishing;
     * otherwise the activity finishes at once. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 禁用返回功能
            if(isUpdating){
                Dialog dialog = MyDialog.nonCancelDialog(this, R.layout.dialog_isover_game);
                TextView title_text = dialog.findViewById(R.id.titleTextView);
                title_text.setText(""+getResources().getString(R.string.over_upgrade));
                dialog.show();
                dialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                });
            }else{
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Copies b from index off up to, but not including, end into a new array; end must not be
     * below off or past b.length. For example, off 224 and end 448 give bytes 224 to 447.
     */
    private byte[] subByte(byte[] b, int off, int end) {
        int length = end - off;
        byte[] b1 = new byte[length];
        System.arraycopy(b, off, b1, 0, length);
        return b1;
    }

    /**
     * Turns pairs of lowercase hex characters into bytes, high nibble first, then builds a String
     * with the default charset: "4142" gives bytes 0x41 and 0x42. The length must be even, since
     * each step reads characters i and i + 1.
     */
    public static String decode(String bytes) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(
                bytes.length() / 2);
        for (int i = 0; i < bytes.length(); i += 2)
            baos.write((hexString.indexOf(bytes.charAt(i)) << 4 | hexString
                    .indexOf(bytes.charAt(i + 1))));
        return new String(baos.toByteArray());
    }
    /**
     * Copied from RingOperator.firmUpgradeByte0 in initData; startUpdateCmd places its first four
     * bytes at positions 2 to 5 of the start command.
     */
    public static byte[] byte0; //升级包位置
    /**
     * Downloads the whole firmware file on the disk executor, then drops the first
     * RingOperator.payload bytes and keeps the rest in bleFileData. If the file is shorter than
     * payload, the array size is negative, the exception is printed and bleFileData stays null. An
     * empty URL only logs.
     */
    private void getFileStream() {

        AppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(RingOperator.upgradeInfoDTO.getUrl())) {
                        //获取远程文件流
                        URL url = null;
                        HttpURLConnection con = null;

                        url = new URL(RingOperator.upgradeInfoDTO.getUrl());
                        con = (HttpURLConnection) url.openConnection();
                        BufferedSource source = Okio.buffer(Okio.source(con.getInputStream()));
                        byte[] data = source.readByteArray();
                        String fileData = RingOperator.bytesToHex(data);
                        Log.i(TAG, "固件升级 数据大小: " + data.length + "——————内容:" + fileData);
                        bleFileData = new byte[data.length - RingOperator.payload];
                        Log.i(TAG, "固件升级 截取后文件大小: " + bleFileData.length+"__"+(int) RingOperator.payload);
                        System.arraycopy(data, RingOperator.payload, bleFileData, 0, bleFileData.length);
                        String bleFileDatahex = RingOperator.bytesToHex(bleFileData);
                        Log.i(TAG, "固件升级 需要传递的数据大小: " + bleFileData.length + "__" + bleFileDatahex);
                    } else {
                        Log.i(TAG, "固件升级: 地址为空");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Sends packet mIndex on the disk executor. The packet count rounds up: 500 bytes gives 500 /
     * 224 = 2, plus 1, so 3 packets covering 0–224, 224–448 and the last 52 bytes, 448–500. Once
     * mIndex exceeds the count, pending UPDATE messages are removed and OVERUPDATE is posted
     * instead.
     */
    private void sendFileByteToRing(){
        AppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (bleFileData == null){
                        Log.i(TAG, "固件升级: bleFileData为空");
                        return;
                    }
                    Log.i(TAG, "固件升级需要升级的文件大小: " + bleFileData.length);
                    //计算需要升级的包的个数，每包224个字节
                    int bao;
                    if (bleFileData.length % 224 == 0) {
                        bao = bleFileData.length / 224;
                    } else {
                        bao = bleFileData.length / 224 + 0x01;
                    }
                    Log.i(TAG, "固件升级:"+ "总共需要发送 " + bao + "个包 ");
                    byte[] rightData = null;
                    if (mIndex < bao) {
                        rightData = subByte(bleFileData, (mIndex - 1) * 224, mIndex * 224);
                        Log.i(TAG, "固件升级:"+ "数据 start " + (mIndex - 1) * 224
                                +"__"+ "end_"+mIndex * 224+ " 数据:" +  RingOperator.bytesToHex(rightData));
                        RingOperator.updateMCUByyuansheng(RingOperator.getRing_Device(), RingOperator.HEAD, mIndex, rightData);
                    } else if (mIndex == bao) {
                        rightData = subByte(bleFileData, (mIndex - 1) * 224, bleFileData.length);
                        Log.i(TAG, "固件升级:"+ "数据 最后 start " + (mIndex - 1) * 224
                                +"_ end _"+bleFileData.length+ " 数据:" + RingOperator.bytesToHex(rightData));
                        RingOperator.updateMCUByyuansheng(RingOperator.getRing_Device(), RingOperator.HEAD, mIndex, rightData);
                    } else {  //完成后 不会发送
                        Log.i(TAG, "固件升级: 没有数据了");
                        mHandler.removeMessages(UPDATE);
                        mHandler.sendMessage(mHandler.obtainMessage(OVERUPDATE));
                        return;
                    }
                    // The percentage uses integer math on packets: with 3 packets, mIndex 1, 2 and
                    // 3 show 33, 66 and 100.
                    int finalBao = bao;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            updateProgress((mIndex * 100 / finalBao),"固件升级中...");
                        }
                    });

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 发送结束的包
     */
    private void sendFileByteToRingOver() {
        // End-of-transfer command sent from the OVERUPDATE case after the last packet; the aadd33
        // reply then completes the upgrade.
        byte[] sendFileBuff = {0x03, 0x33, 0x00, 0x00, 0x00};
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, sendFileBuff, true);
    }

    /**
     * Its replies arrive as notifications handled in onCharacteristicChanged, where the 555502
     * status reply is what starts the upgrade.
     */
    private void openAllData() {
        RingOperator.sendCmdToMcuByRing(RingOperator.getRing_Device(), RingOperator.HEAD, RingOperator.OPEN_DATA_CMD, false);
    }


    private void updateProgress(int i,String progress) {
        dataBindingUtil.progress.setText(progress+" "+i + "%");
        Log.i(TAG, "initData updateProgress: i_"+i+"___"+progress);
    }
    /**
     * Sets a step title and its description; later updateProgress calls overwrite the progress
     * line.
     */
    private void progressText (String title,String progress){
        dataBindingUtil.titleTextView.setText(""+title);
        dataBindingUtil.progress.setText(""+progress);
    }

    /**
     * Both network loads run in the background while RingOperator and the handler are created. The
     * scan is posted to the handler 200 ms later, so mHandler exists before any callback that
     * posts to it. RingOperator.setScanRule receives ringCode as it stands when this line is
     * reached, while onScanning reads the field at each scan result.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if(intent!=null){
            upgradeContent = intent.getStringExtra("content");
        }

        initBluetooth();

        byte0 = RingOperator.firmUpgradeByte0;
        Log.i(TAG, "固件 initData: " + RingOperator.firmUpgradeByte0+"__"+ RingOperator.bytesToHex(byte0)+"__"+upgradeContent);
        requestUserInfo();

        getFileStream();
        progressText(getResources().getString(R.string.title1),getResources().getString(R.string.progress1));
        ringOperator = new RingOperator(MyApplication.getInstance());
        ringOperator.setOnConnectDetailListener(this);


        dataBindingUtil.backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirewareActivity1.this.finish();
            }
        });


        HandlerThread firmware = new HandlerThread("firmware");
        firmware.start();
        // Runs on the firmware thread. UPDATE is the only place mIndex is incremented, and
        // OVERUPDATE resets it to 1 before the end packet is sent.
        mHandler = new Handler(firmware.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case TIME:    //升级超时
                        mIndex = 0x1;
                        isOkReponse = false;
                        Log.i(TAG, "固件升级超时: "+mIndex);
                        break;
                    case UPDATE:  //继续发送下一包
                        mIndex++;
                        Log.i(TAG, "固件升级继续:从1开始  这是第 " + mIndex + "个包");
                        sendFileByteToRing();
                        break;
                    case OVERUPDATE:
                        mIndex = 0x1;
                        isOkReponse = false;
                        Log.i(TAG, "固件升级完成: "+mIndex);
                        sendFileByteToRingOver();  //发了一个完成包 就OverUpdate
                        break;
                }
            }
        };


        // Same confirm-before-leaving rule as onKeyDown while isUpdating is true.
        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(isUpdating){
                    Dialog dialog = MyDialog.nonCancelDialog(FirewareActivity1.this, R.layout.dialog_isover_game);
                    TextView title_text = dialog.findViewById(R.id.titleTextView);
                    title_text.setText(""+getResources().getString(R.string.over_upgrade));
                    dialog.show();
                    dialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                }else{
                    FirewareActivity1.this.finish();
                }
            }
        });

        RingOperator.setScanRule(ringCode );
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ringOperator.setBleDeviceScan(bleConnectType);   //从机设备扫描
            }
        }, 200);

        // The header texts come from RingOperator.upgradeInfoDTO, which must already be set when
        // this screen opens.
        dataBindingUtil.versionTime.setText("当前版本：V"+RingOperator.upgradeInfoDTO.getCurrent_version()+"丨"+" 更新时间："+ ToolUtil.firmtimeTODate(RingOperator.upgradeInfoDTO.getFirmware_time()));

        dataBindingUtil.firmVersion.setText("V"+ RingOperator.upgradeInfoDTO.getVersion());
        dataBindingUtil.content.setText(""+upgradeContent);
        rotate();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
    }

    /**
     * Besides returning the layout, sets a white status bar with dark status icons.
     */
    @Override
    protected int getLayoutId() {
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.firmware_activity;
    }



    /**
     * Clears the dialog and reply flags, disconnects the ring and drops pending handler messages
     * and callbacks, including a scan post that has not run yet.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isOkReponse = false;
        isUsbDialogShow = false;
        isUsbDialogShowOnly = false;
        RingOperator.disconnectRing(dataBindingUtil.backArrowImageView);
        if (null != mHandler)
            mHandler.removeCallbacksAndMessages(null);
    }

}
