/*
 * Turns each hex string received over BLE from the ring and the toy into actions: broadcasts,
 * stored power levels and the next step of an AutoTimerTask command sequence. Four static entry
 * points share the same shape; each drops strings under 8 characters, then tests the string
 * against every acknowledgement code in turn, so one string can fire several branches. Most
 * acknowledgements stop the timer task and restart it with a new step argument, and the last
 * expected one calls BleCmdListener.okConnect to report completion. Strings starting with the 5555
 * header are ring frames whose two-character command picks a ring-power update or a big-data
 * hand-off to RingOperator. Power levels and the disconnect listener live in static fields shared
 * by all four entry points.
 */
package com.sellelia.focusapp.train.bletool;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.clj.fastble.data.BleDevice;
import com.sellelia.focusapp.home.listener.ToyDisconnctListener;
import com.sellelia.focusapp.home.timer.AutoTimerTask;
import com.sellelia.focusapp.utils.ble.RingOperator;

import xyz.doikki.dkplayer.app.MyApplication;

public class ResponseHandler {
    //蓝牙命令
    public static final String $okff = "aaddff";//打开所有数据帧
    /**
     * Each acknowledgement code is matched with contains anywhere in the received string, not only
     * at its start.
     */
    public static final String $okaaddec = "aaddec";//led灯
    public static final String $ok0a = "aadd0a";//一对一连接
    public static final String $aadd34 = "aadd34";//陀螺仪响应
    public static final String $ok8e = "aadd8e";//获取教具uuid和mac地址
    public static final String $okd0 = "aaddd0";//教具重连
    public static final String $okaadd09 = "aadd09";//关闭脑控应答指令
    public static final String $okaadd5a = "aadd5a";//关机指令
    public static final String $ok70 = "aaee70";//教具掉线
    /**
     * Unlike the other codes this one is not final, so reassigning it changes what the check in
     * detectResponseForCourseMulu detects, the only handler that tests it.
     */
    public static String $okaadd24 = "aadd24";//专注度脑控教具命令
    public static final String $ok07 = "aadd07";//开启脑控命令
    public static final String $ok8a = "aadd8a";//获取教具电量
    //蓝牙包头
    public static final String $data = "5555";
    //脑电
    public static final String SIGN_RING_POWER = "02";//电量数据
    /**
     * These command codes are compared with the two characters at positions 4..6 of a frame that
     * starts with the 5555 header.
     */
    public static final String SIGN_LITTLE_DATA = "04";//小包数据
    public static final String SIGN_WAVE_DATA = "0418";//波形数据
    public static final String SIGN_BIG_DATA = "20";//大包数据
    //电量
    public static int ringPower;
    /**
     * Both power fields keep their last value across calls and across all four handlers; each
     * starts at 0 and changes only when a power frame or power acknowledgement is parsed.
     */
    public static int toyPower;
    //教具蓝牙
    public static int WriteStatus = -1;
    public static boolean isGaming = false;
    public static int okDai = 0;
    public static int orderTimes = 0;
    //大脑波数据（十进制）
    public static int high_beta = 0;
    public static int middle_gamma = 0;
    public static int high_alpha = 0;
    public static int low_alpha = 0;
    public static int att = 0;
    public static int med = 0;
    public static int low_beta = 0;
    public static int low_gamma = 0;
    public static int delta = 0;
    public static int theta = 0;
    public static int amp;
    private static final String TAG = "ResponseHandler";
    /**
     * Created lazily by the first call of detectResponseForCourseMulu or detectResponseForToy with
     * that call's context, then reused by every later call whatever context it brings; the other
     * two handlers neither create nor use it.
     */
    private static ToyDisconnctListener toyDisconnctListener;


    /**
     * 课程目录用
     * 蓝牙接受数据处理
     */
    public static void detectResponseForCourseMulu(Context context, BleDevice bleDevice, String state, String brainMac, String toyCode,
                                                   AutoTimerTask autoTimerTask, BleCmdListener cmdListener) {
        // Strings under 8 characters are dropped whole; this keeps substring(0, 4) below and the
        // command read at 4..6 in range.
        if (state.length() < 8) {
            return;
        }
        Log.i(TAG, "detectResponseForCourseMulu: " + state);
        if (toyDisconnctListener == null) {
            toyDisconnctListener = new ToyDisconnctListener(context);
        }
        // Compared with the 5555 header at the end; the acknowledgement checks in between search
        // the whole string instead, so every matching branch runs, in the order written, even for
        // a ring frame whose hex happens to contain a code.
        String rec = state.substring(0, 4);//获取数据的前4个字符
        //打开所有数据帧
        if (state.contains($okff)) {

            Log.i(TAG, "ble响应:打开所有数据帧  yesok响应");

            Log.i(TAG, "ble响应 获取脑环mac地址 : yesok响应" + "111111111111");
            // With a null task the acknowledgement is only logged; otherwise the task is stopped
            // before being restarted, here with step 2, the ring MAC and a fixed string of twelve
            // 1s.
            if (autoTimerTask != null) {
                autoTimerTask.stop();
                autoTimerTask.start(2, brainMac, "111111111111", null);
            }
        }
        //led灯
        if (state.contains($okaaddec)) {
            Log.i(TAG, "ble响应:led灯 yesok响应:");
        }
        //关机指令
        if (state.contains($okaadd5a)) {
            Log.i(TAG, "ble响应:关机指令  yesok响应");
            // Shutdown is only announced as a broadcast on the caller's context; no stored state
            // changes.
            context.sendBroadcast(new Intent("DEVICE_RING_POWER_CLOSE"));
        }
        //开启脑控
        if (state.contains($ok07)) {
            Log.i(TAG, "ble响应:开启脑控 yesok响应");

            Log.i(TAG, "开启脑控后: 111");
            // Step 9 follows the brain-control acknowledgement here and in detectResponseForToy;
            // detectResponse and detectResponseOffline finish with okConnect at this point
            // instead.
            if (autoTimerTask != null) {
                autoTimerTask.stop();
                autoTimerTask.start(9, null, null, null);
            }
        }
        //陀螺仪响应
        if (state.contains($aadd34)) {
            Log.i(TAG, "ble响应:陀螺仪响应  yesok响应");
        }
        //教具uuid和mac地址
        if (state.contains($ok8e)) {
            Log.i(TAG, "ble响应:教具uuid和mac地址 yesok响应");
            if (autoTimerTask != null) {
                autoTimerTask.stop();
                // Unlike detectResponseForToy, step 3 starts even when toyCode is empty; the gyro
                // command is sent only for a non-empty code and only when a task was given.
                autoTimerTask.start(3, null, null, toyCode);
                if (!TextUtils.isEmpty(toyCode)) {
                    // Codes containing SW, KL or SC call openGyroData(false) and all others true;
                    // the log texts pair opening with false, and what each boolean does is decided
                    // inside RingOperator.
                    if (toyCode.contains("SW") || toyCode.contains("KL") || toyCode.contains("SC")) {
                        Log.i("发送指令 13", "打开陀螺仪数据");
                        RingOperator.openGyroData(false);
                    } else {
                        Log.i("发送指令 13", "关闭陀螺仪数据");
                        RingOperator.openGyroData(true);
                    }
                }
            }
        }
        //重连
        if (state.contains($okd0)) {
            Log.i(TAG, "ble响应:教具重连 yesok响应");
            if (autoTimerTask != null) {
                autoTimerTask.stop();
                autoTimerTask.start(4, null, null, null);
            }
        }
        //一对一连接
        if (state.contains($ok0a)) {
            Log.i(TAG, "ble响应:一对一连接 yesok响应");
            if (autoTimerTask != null) {
                autoTimerTask.stop();
                Log.i(TAG, "detectRespodnse: 发送1");
                // In this handler the one-to-one acknowledgement leads to step 7, while the other
                // three handlers restart with step 1.
                autoTimerTask.start(7, null, null, null);
            }
        }
        //水母冥想专注度控制教具
        if (state.contains($okaadd24)) {
            Log.i(TAG, "ble响应:水母冥想专注度控制教具 yesok响应");
            if (autoTimerTask != null) {
                autoTimerTask.stop();
                // Only this handler reacts to the $okaadd24 acknowledgement, restarting the task
                // with step 1.
                autoTimerTask.start(1, null, null, null);
            }
        }
        //教具断开
        if (state.contains($ok70)) {
            Log.i(TAG, "ble响应:教具是否断开 yesok响应");
            // Marks the toy as disconnected through the lazily created listener; no timer step
            // follows.
            toyDisconnctListener.toDisconnect(true);
        }
        //教具电量
        if (state.contains($ok8a)) {
            Log.i(TAG, "ble响应:获取教具电量 yesok响应");
            // The power byte is the two hex characters right after the six-character code: for
            // "aadd8a50" index is 0, chars 6..8 are "50", so toyPower becomes 80.
            int index = state.indexOf($ok8a);

            String recOneToOne = state;
            int count = recOneToOne.length();


            // Parsing happens only when those two characters exist; otherwise toyPower keeps its
            // previous value, which the broadcast and okConnect below still use because they sit
            // outside this check.
            if (count >= index + 6 + 2) {
                String cc = recOneToOne.substring(index + 6, index + 6 + 2);
                toyPower = Integer.parseInt(cc, 16);
                Log.i(TAG, "获取教具电量: " + index + "___" + (index + 2) + "___" + recOneToOne.substring(index + 6, index + 6 + 2) + "__" + toyPower);
            }

            // Values above 100 are not broadcast, though they stay stored and are still passed to
            // okConnect.
            if (toyPower <= 100) {
                Intent intent = new Intent("TOY_POWER_ACTION_BROCAST");
                intent.putExtra("toyPower", toyPower);
                context.sendBroadcast(intent);
            }

            //检测蓝牙连接返回 发送监听
            if (autoTimerTask != null) {
                autoTimerTask.stop();
                Log.i(TAG, "detectResponseForCourseMulu: 准备跳转");
                // The toy power acknowledgement completes this handler's sequence: okConnect
                // receives the toy power and the last stored ringPower, and it is called only when
                // a timer task was given.
                cmdListener.okConnect(true, toyPower, ringPower);
            }
            Log.i(TAG, "蓝牙获取到 教具电量: " + toyPower);
        }
        //关闭脑控
        if (state.contains($okaadd09)) {
            Log.i(TAG, "ble响应:关闭脑控应答指令  yesok响应");
            context.sendBroadcast(new Intent("CLOSE_RING_RESPONSE_ACTION_BROCAST"));
        }
        // Ring frames: "5555" header, two-character command at 4..6, then for a power frame the
        // level at chars 8..10; for "555502005a" the command is "02" and ringPower becomes 0x5a =
        // 90.
        if (rec.equals($data)) {
            String recOneToOne = state;
            String cmd = recOneToOne.substring(4, 6);
            Log.i(TAG, "收到脑环数据: ");
            if (cmd.equals(SIGN_RING_POWER)) {
                ringPower = Integer.parseInt(recOneToOne.substring(8, 10), 16);
                Log.i(TAG, "收到脑环数据 电量: " + ringPower);
                if (ringPower <= 100) {
                    Intent intent = new Intent("RING_POWER_ACTION_BROCAST");
                    intent.putExtra("ringPower", ringPower);
                    // The ring power broadcast goes out through the application instance rather
                    // than the passed context, and only for values of 100 or less.
                    MyApplication.getInstance().sendBroadcast(intent);
                }
            } else if (cmd.equals(SIGN_BIG_DATA)) {
                Log.i(TAG, "大包数据: " + recOneToOne);
                // Big-data frames are handed whole, together with the device, to RingOperator.
                RingOperator.getBigData(bleDevice, recOneToOne);
            } else if (cmd.equals(SIGN_LITTLE_DATA)) {
            }
        }
    }


    /**
     * 一级教具
     */
    public static void detectResponseForToy(Context context, BleDevice bleDevice, int velocity, String state, String brainMac, String toyCode,
                                            AutoTimerTask autoTimerTask, BleCmdListener cmdListener) {
        // Same frame handling as detectResponseForCourseMulu, except that velocity gates the first
        // restart and completion is reported only when the toy power byte is present.
        if (state.length() < 8) {
            return;
        }
        if (toyDisconnctListener == null) {
            toyDisconnctListener = new ToyDisconnctListener(context);
        }
        Log.i(TAG, "detectResponse 收到连接命令:" + state);
        String rec = state.substring(0, 4);//获取数据的前4个字符
        //打开所有数据帧
        if (state.contains($okff)) {
            Log.i(TAG, "ble响应:打开所有数据帧  yesok响应");
            if (autoTimerTask != null) {
                autoTimerTask.stop();
                // The task is stopped for every velocity but restarted with step 2 only when
                // velocity is 6, so any other value leaves the sequence halted here.
                if (velocity == 6)
                    autoTimerTask.start(2, brainMac, "111111111111", null);
            }
        }
        //关机指令
        if (state.contains($okaadd5a)) {
            Log.i(TAG, "ble响应:关机指令  yesok响应");
            context.sendBroadcast(new Intent("DEVICE_RING_POWER_CLOSE"));
        }
        //陀螺
        if (state.contains($aadd34)) {
            Log.i(TAG, "ble响应:陀螺仪响应  yesok响应");
        }
        //教具uuid和mac地址
        if (state.contains($ok8e)) {
            Log.i(TAG, "ble响应:教具uuid和mac地址 yesok响应");
            if (autoTimerTask != null) {
                autoTimerTask.stop();
                // An empty toyCode leaves the task stopped and sends no gyro command, so the
                // sequence waits at this point.
                if (!TextUtils.isEmpty(toyCode)) {
                    autoTimerTask.start(3, null, null, toyCode);
                    if (!TextUtils.isEmpty(toyCode)) {
                        if (toyCode.contains("SW") || toyCode.contains("KL") || toyCode.contains("SC")) {
                            Log.i("发送指令 13", "打开陀螺仪数据");
                            RingOperator.openGyroData(false);
                        } else {
                            Log.i("发送指令 13", "关闭陀螺仪数据");
                            RingOperator.openGyroData(true);
                        }
                    }
                } else {
                    Log.i(TAG, "detectResponseForToy: toyCode为空");
                }
            }
        }
        //教具断开
        if (state.contains($ok70)) {
            Log.i(TAG, "ble响应:教具是否断开 yesok响应");
            toyDisconnctListener.toDisconnect(true);
        }
        //一对一连接
        if (state.contains($ok0a)) {
            Log.i(TAG, "ble响应:一对一连接 yesok响应");
            if (autoTimerTask != null) {
                autoTimerTask.stop();
                // The one-to-one acknowledgement restarts at step 1 in this handler.
                autoTimerTask.start(1, null, null, null);
            }
        }
        if (state.contains($ok07)) {
            Log.i(TAG, "ble响应:开启脑控 yesok响应");
            if (autoTimerTask != null) {
                autoTimerTask.stop();
                autoTimerTask.start(9, null, null, null);
            }
        }
        //重连
        if (state.contains($okd0)) {
            Log.i(TAG, "ble响应:教具重连 yesok响应");
            if (autoTimerTask != null) {
                autoTimerTask.stop();
                autoTimerTask.start(4, null, null, null);
            }
        }
        //led灯
        if (state.contains($okaaddec)) {
            Log.i(TAG, "ble响应:led灯 yesok响应:");
        }
        //脑控
        if (state.contains($okaadd09)) {
            Log.i(TAG, "ble响应:关闭脑控  yesok响应");
            context.sendBroadcast(new Intent("CLOSE_RING_RESPONSE_ACTION_BROCAST"));
        }
        //教具电量
        if (state.contains($ok8a)) {
            int index = state.indexOf($ok8a);

            String recOneToOne = state;
            int count = recOneToOne.length();

            // Here the broadcast and okConnect sit inside the length check, so an acknowledgement
            // without a power byte reports nothing; the byte read is the same two characters after
            // the code as in the course handler.
            if (count >= index + 6 + 2) {
                String cc = recOneToOne.substring(index + 6, index + 6 + 2);
                toyPower = Integer.parseInt(cc, 16);
                Log.i(TAG, "获取教具电量: " + (index + 6) + "__" + toyPower);

                if (toyPower <= 100) {
                    Intent intent = new Intent("TOY_POWER_ACTION_BROCAST");
                    intent.putExtra("toyPower", toyPower);
                    context.sendBroadcast(intent);
                }

                //检测蓝牙连接返回 发送监听
                if (autoTimerTask != null) {
                    autoTimerTask.stop();
                    // okConnect carries the new toyPower with whatever ringPower was last stored,
                    // which is 0 if no ring power frame has arrived yet.
                    cmdListener.okConnect(true, toyPower, ringPower);
                }
            }

        }

        if (rec.equals($data)) {
            String recOneToOne = state;
            String cmd = recOneToOne.substring(4, 6);
            Log.i(TAG, "收到脑环数据: ");
            if (cmd.equals(SIGN_RING_POWER)) {
                ringPower = Integer.parseInt(recOneToOne.substring(8, 10), 16);
                if (ringPower <= 100) {
                    Intent intent = new Intent("RING_POWER_ACTION_BROCAST");
                    intent.putExtra("ringPower", ringPower);
                    MyApplication.getInstance().sendBroadcast(intent);
                }
            } else if (cmd.equals(SIGN_BIG_DATA)) {
                Log.i(TAG, "大包数据: " + recOneToOne);
                RingOperator.getBigData(bleDevice, recOneToOne);
            } else if (cmd.equals(SIGN_LITTLE_DATA)) {
            }
        }
    }

    /**
     * 蓝牙接受数据处理
     */
    public static void detectResponse(Context context, BleDevice bleDevice, int velocity, String state, AutoTimerTask autoTimerTask, BleCmdListener cmdListener) {
        // Ring-only variant: it checks none of the toy codes (uuid and MAC, reconnect, power,
        // disconnect) and finishes on the brain-control acknowledgement instead of a toy power
        // reading.
        if (state.length() < 8) {
            return;
        }

        Log.i(TAG, "detectResponse 收到连接命令:" + state);
        String rec = state.substring(0, 4);//获取数据的前4个字符
        //打开所有数据帧
        if (state.contains($okff)) {
            Log.i(TAG, "ble响应:打开所有数据帧  yesok响应");
            if (autoTimerTask != null) {
                autoTimerTask.stop();
                // Velocity 7 restarts with step 6 and 11 with step 10; any other velocity leaves
                // the task stopped.
                if (velocity == 7) {
                    autoTimerTask.start(6, null, null, null);
                } else if (velocity == 11) {
                    autoTimerTask.start(10, null, null, null);
                }
            }
        }
        //关机指令
        if (state.contains($okaadd5a)) {
            Log.i(TAG, "ble响应:关机指令  yesok响应");
            context.sendBroadcast(new Intent("DEVICE_RING_POWER_CLOSE"));
        }
        //led灯
        if (state.contains($okaaddec)) {
            Log.i(TAG, "ble响应:led灯 yesok响应:");
        }
        //一对一连接
        if (state.contains($ok0a)) {
            Log.i(TAG, "ble响应:一对一连接 yesok响应");
            if (autoTimerTask != null) {
                autoTimerTask.stop();
                autoTimerTask.start(1, null, null, null);
            }
        }
        if (state.contains($ok07)) {
            Log.i(TAG, "ble响应:开启脑控 yesok响应");
            if (autoTimerTask != null) {
                autoTimerTask.stop();
                Log.i(TAG, "okCondnect: 监听开始");
                // Completion is reported with toyPower fixed at 0 because no toy power is read on
                // this path, alongside the last stored ringPower.
                cmdListener.okConnect(true, 0, ringPower);
            }
        }
        //脑控
        if (state.contains($okaadd09)) {
            Log.i(TAG, "ble响应:关闭脑控  yesok响应");
            context.sendBroadcast(new Intent("CLOSE_RING_RESPONSE_ACTION_BROCAST"));
        }
        if (rec.equals($data)) {
            String recOneToOne = state;
            String cmd = recOneToOne.substring(4, 6);
            Log.i(TAG, "收到脑环数据: ");
            if (cmd.equals(SIGN_RING_POWER)) {
                ringPower = Integer.parseInt(recOneToOne.substring(8, 10), 16);
                if (ringPower <= 100) {
                    Intent intent = new Intent("RING_POWER_ACTION_BROCAST");
                    intent.putExtra("ringPower", ringPower);
                    MyApplication.getInstance().sendBroadcast(intent);
                }
            } else if (cmd.equals(SIGN_BIG_DATA)) {
                Log.i(TAG, "大包数据: " + recOneToOne);
                RingOperator.getBigData(bleDevice, recOneToOne);
            } else if (cmd.equals(SIGN_LITTLE_DATA)) {
            }
        }
    }

    /**
     * 离线用
     */
    public static void detectResponseOffline(Context context, BleDevice bleDevice, int velocity, String state, AutoTimerTask autoTimerTask, BleCmdListener cmdListener) {
        // Same as detectResponse except for the velocity test on the open-all-frames
        // acknowledgement.
        if (state.length() < 8) {
            return;
        }
        Log.i(TAG, "detectResponse 收到连接命令:" + state);
        String rec = state.substring(0, 4);//获取数据的前4个字符
        //打开所有数据帧
        if (state.contains($okff)) {
            Log.i(TAG, "ble响应:打开所有数据帧  yesok响应");
            if (autoTimerTask != null) {
                autoTimerTask.stop();
                // Only velocity 8 restarts the task, with step 10; every other value leaves it
                // stopped.
                if (velocity == 8) {
                    autoTimerTask.start(10, null, null, null);
                }
            }
        }
        //关机指令
        if (state.contains($okaadd5a)) {
            Log.i(TAG, "ble响应:关机指令  yesok响应");
            context.sendBroadcast(new Intent("DEVICE_RING_POWER_CLOSE"));
        }
        //led灯
        if (state.contains($okaaddec)) {
            Log.i(TAG, "ble响应:led灯 yesok响应:");
        }
        //一对一连接
        if (state.contains($ok0a)) {
            Log.i(TAG, "ble响应:一对一连接 yesok响应");
            if (autoTimerTask != null) {
                autoTimerTask.stop();
                autoTimerTask.start(1, null, null, null);
            }
        }
        if (state.contains($ok07)) {
            Log.i(TAG, "ble响应:开启脑控 yesok响应");
            if (autoTimerTask != null) {
                autoTimerTask.stop();
                // As in detectResponse, completion reports toyPower 0 with the stored ringPower.
                cmdListener.okConnect(true, 0, ringPower);
            }
        }
        //脑控
        if (state.contains($okaadd09)) {
            Log.i(TAG, "ble响应:关闭脑控  yesok响应");
            context.sendBroadcast(new Intent("CLOSE_RING_RESPONSE_ACTION_BROCAST"));
        }
        if (rec.equals($data)) {
            String recOneToOne = state;
            String cmd = recOneToOne.substring(4, 6);
            Log.i(TAG, "收到脑环数据: ");
            if (cmd.equals(SIGN_RING_POWER)) {
                // ringPower is shared with the other handlers, so a value read here is what any of
                // them passes to okConnect later.
                ringPower = Integer.parseInt(recOneToOne.substring(8, 10), 16);
                if (ringPower <= 100) {
                    Intent intent = new Intent("RING_POWER_ACTION_BROCAST");
                    intent.putExtra("ringPower", ringPower);
                    MyApplication.getInstance().sendBroadcast(intent);
                }
            } else if (cmd.equals(SIGN_BIG_DATA)) {
                Log.i(TAG, "大包数据: " + recOneToOne);
                RingOperator.getBigData(bleDevice, recOneToOne);
            } else if (cmd.equals(SIGN_LITTLE_DATA)) {
            }
        }
    }


    /**
     * Completion callback: detectResponseForCourseMulu and detectResponseForToy call it after the
     * toy power acknowledgement with the parsed toy power, detectResponse and
     * detectResponseOffline after the brain-control acknowledgement with 0; isCompeted is passed
     * as true at every call.
     */
    public interface BleCmdListener {
        void okConnect(boolean isCompeted, int toyPower, int ringPower);
    }
}
