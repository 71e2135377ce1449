/*
 * Backs the settings screen: it keeps the LED switch in step with a server setting, shows and
 * clears the app's cache directories, checks for and downloads app and ring firmware updates, and
 * handles logout and account deletion. Each server call goes through requestUtil's async clients
 * with the access_token from the preferences loaded in initView, so initView must run before any
 * request. Response callbacks store results in fields or on the static
 * RingOperator.upgradeInfoDTO, then move UI work to the main thread through runOnUiThread or the
 * handler. The app update dialog depends on getAppUpdateHttp having filled the version fields, and
 * the firmware dialog appears only after the firmware file has been downloaded in the background.
 */
package com.sellelia.focusapp.me.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ejlchina.okhttps.HttpResult;
import com.google.gson.Gson;
import com.king.app.dialog.AppDialog;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.http.OkHttpManager;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.bean.UpdateBean;
import com.sellelia.focusapp.databinding.MeActivityBinding;
import com.sellelia.focusapp.home.model.UpgradeInfoBean;
import com.sellelia.focusapp.login.view.activity.EnterActivity;
import com.sellelia.focusapp.me.view.fragment.listener.OutLoginlListener;
import com.sellelia.focusapp.utils.AppExecutors;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.ble.RingOperator;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.doikki.dkplayer.app.MyApplication;

/**
 * onClick handles back, logout, about, app update and cache clearing; the firmware row, LED switch
 * and account deletion row get their own listeners in initData.
 */
public class SetActivity extends BaseActivity<MeActivityBinding> implements View.OnClickListener {
    private final static String TAG = "SetActivity";
    private final RequestUtil requestUtil = new RequestUtil();
    /**
     * Set from the cancel_status intent extra; a value of 1 makes the account deletion row show a
     * message instead of opening the deletion screen.
     */
    private int cancelStatus = 0;
    /**
     * LED state from the led_status intent extra, used only for the switch's initial position;
     * later changes are compared with the value stored through SharedPreferencesUtil.
     */
    private int ledStatus;
    private SharedPreferences sharedPreferences;
    private OutLoginlListener outLoginlListener;
    /**
     * Version text read from the second 16-byte record of a firmware file by
     * openLocalFileAndDecode; set back to empty when reading fails.
     */
    private String firmwareVersion = "";
    /**
     * Bytes 4 to 7 of the first 16-byte record of that same file.
     */
    private byte[] byte0;
    /**
     * Filled, together with status, size, remarks, version and link, from the version response in
     * getAppUpdateHttp; 1 means a newer app build is offered, which enables the update dialog and
     * shows the indicator view.
     */
    int upgrade = 0;
    /**
     * A value of 1 hides the cancel button in the app update dialog.
     */
    private int status = 0;
    private String size;
    private String remarks;
    private String version;
    /**
     * Download address of the new app package; while it is empty, the dialog's confirm button does
     * nothing.
     */
    private String link = "";
    private AppUpdater mAppUpdater;

    //转16进制
    private static String hexString = "0123456789abcdef";

    /**
     * Adds the internal cache directory to the external one, the latter only when external storage
     * is mounted, then formats the byte total with getFormatSize.
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * Removes both cache directories themselves, not just their contents, and handles the external
     * one only when storage is mounted, matching what getTotalCacheSize measures.
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes depth-first: every child goes before its parent, because File.delete fails on a
     * non-empty directory. The first child that fails stops the walk and returns false, leaving
     * that directory and any children not yet visited in place.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // Reached for plain files and for directories whose children were all removed.
        return dir.delete();
    }

    /**
     * Shows the firmware dialog from the upgrade info cached on RingOperator by
     * getRingUpgradeInfo. It does nothing when no info has been fetched, and shows a toast when
     * is_upgrade is not 1.
     */
    private void toGradeFirm() {
        if (RingOperator.upgradeInfoDTO == null) return;
        if (RingOperator.upgradeInfoDTO.getIs_upgrade() == 1) {
            Dialog dialog = MyDialog.nonFirmGradeDialog(this, R.layout.dialog_firmware_update, RingOperator.upgradeInfoDTO.getStatus());
            ((TextView) dialog.findViewById(R.id.version)).setText("V" + RingOperator.upgradeInfoDTO.getVersion());
            ((Button) dialog.findViewById(R.id.okButton)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // The release notes are passed to the next screen under the content extra.
                    Intent intent = new Intent(SetActivity.this, FirewareReadyActivity.class);
                    intent.putExtra("content", RingOperator.upgradeInfoDTO.getContent());
                    startActivity(intent);
                }
            });

            TextView cacnel_button = dialog.findViewById(R.id.cancel_button);
            // A status of 1 hides the cancel button, so the dialog offers only the confirm button.
            if (RingOperator.upgradeInfoDTO.getStatus() == 1) {
                cacnel_button.setVisibility(View.GONE);
            } else {
                cacnel_button.setVisibility(View.VISIBLE);
            }

            cacnel_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            MyToast.showModelToast(this, "已经是最新固件版本");
            Log.i(TAG, "firmUpgradeStatus: 不需要固件升级");
        }
    }

    /**
     * Recursively adds the lengths of all files below file. Any exception is caught and the sum so
     * far is returned, so callers get a partial or zero size instead of an error. That includes
     * the one raised when listFiles returns null for a path that is not a readable directory.
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Divides the byte count by 1024 until the next unit would fall below 1, then rounds half up
     * to two decimals. For example, 1536 gives kiloByte 1.5 and megaByte about 0.0015, so the
     * result is 1.50KB.
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        // Values under 1024 bytes come back as the raw double with no unit, so 512 becomes 512.0.
        if (kiloByte < 1) {
            return "" + size;
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Building the BigDecimal from Double.toString rounds the double's short decimal form
            // rather than its exact binary expansion.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }


    /**
     * Returns an empty string when measuring fails, and the screen shows that as is.
     */
    private String getCacheSize() {
        String cacheSize = "";
        try {
            cacheSize = getTotalCacheSize(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }

    private void cleanCache() {
        clearAllCache(getApplicationContext());
    }

    /**
     * Relies on getAppUpdateHttp having filled size, version, remarks, status and link. onClick
     * calls this only when upgrade is 1, which is set in that same response.
     */
    private void updateAppDialog() {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_update, null);
        ((TextView) view.findViewById(R.id.tvTitle)).setText("版本大小: " + size + "M | 版本号: " + version);
        ((TextView) view.findViewById(R.id.tvContent)).setText(remarks);
        View btnCancel = view.findViewById(R.id.btnCancel);
        if (status == 1) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        view.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no link the click is ignored and the dialog stays open.
                if (TextUtils.isEmpty(link)) {
                    return;
                }
                int versionCode = 13;
                // Builds an updater that downloads link under a fixed file name through the
                // OkHttp-based manager, then closes the dialog right after starting it.
                mAppUpdater = new AppUpdater.Builder()
                        .setUrl(link)
                        .setVersionCode(versionCode)
                        .setFilename("sellelia_update.apk")
                        .setVibrate(true)
                        .build(SetActivity.this);
                mAppUpdater.setHttpManager(OkHttpManager.getInstance()).start();
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        AppDialog.INSTANCE.showDialog(SetActivity.this, view);
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.backArrowImageView:
                SetActivity.this.finish();
                break;
            case R.id.out_login:
                // Logout asks for confirmation first; only the ok button goes on to outLogin.
                Dialog dialog = MyDialog.nonCancelDialog(this, R.layout.dialog_outlogin);
                Button cancelButton = dialog.findViewById(R.id.cancelButton);
                Button okButton = dialog.findViewById(R.id.okButton);
                dialog.show();
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        outLogin();
                    }
                });
                break;
            case R.id.about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.update_root:
                // upgrade stays 0 until getAppUpdateHttp's response sets it, so a tap before then
                // reports the app as current.
                if (upgrade == 1) {
                    updateAppDialog();
                } else {
                    MyToast.showModelToast1(this, "当前已是最新版本");
                }
                break;
            case R.id.clear_cache:
                // Clearing runs synchronously on the UI thread. The loading view then stays
                // visible for a fixed 2000 ms, after which the size is measured again and shown.
                dataBindingUtil.loadView.setVisibility(View.VISIBLE);
                cleanCache();
                dataBindingUtil.outLogin.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SetActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyToast.showModelToast(SetActivity.this, "清除缓存成功");
                                // Measuring again shows whatever remains, since deleteDir stops at
                                // the first entry it cannot delete.
                                String cacheSize = getCacheSize();
                                dataBindingUtil.size.setText("" + cacheSize);
                                dataBindingUtil.loadView.setVisibility(View.GONE);
                            }
                        });

                    }
                }, 2000);
                break;
        }
    }


    /**
     * Logs the cached file named by RingOperator.fileName as hex, one 16-byte read per line. A
     * missing file makes the FileInputStream constructor throw FileNotFoundException, which the
     * IOException branch catches and only prints.
     */
    private void readFile() {
        InputStream in = null;
        try {
            File cacheDir = getCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs(); // 创建缓存目录
            }

            File cacheFile = new File(cacheDir, RingOperator.fileName);

            if (cacheFile.exists()) {
                Log.i(TAG, "读取文件: 存在");

            } else {
                Log.i(TAG, "读取文件: 不存在");
            }

            in = new FileInputStream(cacheFile);

            byte[] buffer = new byte[16];

            Log.i(TAG, "读取文件 开始 __: ");
            while (in.read(buffer) != -1) {
                String bytesToHexData = RingOperator.bytesToHex(buffer);
                Log.i(TAG, "读取文件 数据 __: " + bytesToHexData);
            }
            Log.i(TAG, "读取文件 结束 __: ");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending message 900, so no firmware dialog is built for a destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Created with the no-argument constructor during field initialization, so it is bound to the
     * looper of the thread that builds the activity and handles messages there. Message 900
     * carries an UpgradeInfoBean.DataDTO whose firmware file has been downloaded, and opens the
     * same dialog that toGradeFirm builds.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 900:
                    Log.i(TAG, "固件 getRingUpgradeInfo handleMessage: 来了");
                    // The cast holds because firmUpgradeStatus is the only place in this class
                    // that sends what 900 with an object.
                    UpgradeInfoBean.DataDTO upgradeInfoDTO = (UpgradeInfoBean.DataDTO) msg.obj;
                    if (upgradeInfoDTO.getIs_upgrade() == 1) {
                        Dialog dialog = MyDialog.nonFirmGradeDialog(SetActivity.this, R.layout.dialog_firmware_update, upgradeInfoDTO.getStatus());
                        ((TextView) dialog.findViewById(R.id.version)).setText("V" + upgradeInfoDTO.getVersion());
                        ((Button) dialog.findViewById(R.id.okButton)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                Intent intent = new Intent(SetActivity.this, FirewareReadyActivity.class);
                                intent.putExtra("content", upgradeInfoDTO.getContent());
                                startActivity(intent);
                            }
                        });

                        TextView cacnel_button = dialog.findViewById(R.id.cancel_button);
                        if (upgradeInfoDTO.getStatus() == 1) {
                            cacnel_button.setVisibility(View.GONE);
                        } else {
                            cacnel_button.setVisibility(View.VISIBLE);
                        }

                        cacnel_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        Log.i(TAG, "getRingUpgradeInfo firmUpgradeStatus: 不需要固件升级");
                    }
                    break;
            }
        }
    };

    /**
     * Called on the UI thread from getRingUpgradeInfo. When an upgrade is offered, it downloads
     * the firmware on the network executor. Only if RingOperator.downloadFileAndWriteFile reports
     * success does it pass the info to handler as message 900; a failed download shows nothing.
     */
    final void firmUpgradeStatus(UpgradeInfoBean.DataDTO upgradeInfoDTO) {
        Log.i(TAG, "getRingUpgradeInfo: ");
        if (upgradeInfoDTO.getIs_upgrade() == 1) {
            Log.i(TAG, "固件 getRingUpgradeInfo handleMessage: 准备");
            // 需要网络的操作，不能在主线程执行
            AppExecutors.networkIO().execute(new Runnable() {
                @Override
                public void run() {
                    if (!RingOperator.downloadFileAndWriteFile(SetActivity.this, upgradeInfoDTO.getUrl())) return;
                    Message message = Message.obtain();
                    message.what = 900;
                    message.obj = upgradeInfoDTO;
                    handler.sendMessage(message);
                }
            });
        } else {
            MyToast.showModelToast(this, "当前版本已为最新");
        }

    }

    /**
     * Starts the firmware check for the firmwareRoot row. It fetches upgrade info asynchronously
     * and caches the data part on the static RingOperator.upgradeInfoDTO. It then continues in
     * firmUpgradeStatus on the UI thread. A status other than 1 shows the server's message; parse
     * and network errors are only printed.
     */
    private void getRingUpgradeInfo() {
        // Falls back to requestUtil's default token when none is stored.
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http_v2.async(requestUtil.getUPGRADE())
                .addHeader("access-token", token)
                .setOnResponse((HttpResult result) -> {
                    String s = result.getBody().toString();
                    Log.i(TAG, "getRingUpgradeInfo: " + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (status == 1) {
                            UpgradeInfoBean upgradeInfoBean = new Gson().fromJson(s, UpgradeInfoBean.class);
                            RingOperator.upgradeInfoDTO = upgradeInfoBean.getData();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    firmUpgradeStatus(RingOperator.upgradeInfoDTO);
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyToast.showModelToast(SetActivity.this, message);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .setOnException(e -> {
                    e.printStackTrace();
                })
                .get();
    }

    /**
     * Wires the listeners, shows the version code, measures the cache and starts the app update
     * check. The check's result arrives later, and only then does the update row offer the dialog.
     */
    @Override
    protected void initData() {
        dataBindingUtil.firmwareRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取最新固件版本。
                getRingUpgradeInfo();
            }
        });
        outLoginlListener = new OutLoginlListener(getApplicationContext());
        dataBindingUtil.outLogin.setOnClickListener(this::onClick);
        dataBindingUtil.about.setOnClickListener(this);
        dataBindingUtil.updateRoot.setOnClickListener(this);
        dataBindingUtil.backArrowImageView.setOnClickListener(this);
        dataBindingUtil.versionText.setText("" + ToolUtil.getVersionCode(getApplicationContext()));
        // The stored LED state is the reference, not the switch: a request goes out only when the
        // new checked state differs from it. setChecked calls from setLedSwitchRequest therefore
        // send nothing, because they either follow the save of the new value or restore the stored
        // one.
        dataBindingUtil.ledSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.i("SetActivity", "onCheckedChanged: " + isChecked);
                int ledStatus = SharedPreferencesUtil.getLedStatus(MyApplication.getInstance());
                // A stored 1 means on; any other value counts as off.
                boolean flag = ledStatus == 1;
                if (isChecked != flag) {
                    setLedSwitchRequest(isChecked ? 1 : 0);
                }
            }
        });
        dataBindingUtil.userDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A cancel_status of 1 shows the zhuxiao_chuli string instead of opening the
                // deletion screen again.
                if (cancelStatus == 1) {
                    MyToast.showModelToast(SetActivity.this, getResources().getString(R.string.zhuxiao_chuli));
                    return;
                }

                // Finishing here takes the settings screen off the back stack once the deletion
                // screen opens.
                Intent intent = new Intent(getApplicationContext(), DeleteUserActivity.class);
                startActivity(intent);
                finish();
            }
        });

        dataBindingUtil.clearCache.setOnClickListener(SetActivity.this);
        String cacheSize = getCacheSize();
        dataBindingUtil.size.setText("" + cacheSize);
        getAppUpdateHttp();
    }

    /**
     * Posts the requested LED state as the status body parameter. On status 1 the state is saved
     * first and then applied to the switch, so the switch listener sees equal values. On any other
     * status, or a network error, the switch is reset to the stored state; a non-1 status also
     * shows the server's message. Example: stored 0, the user turns the switch on, 1 is posted,
     * and a failing reply turns the switch back off.
     */
    private void setLedSwitchRequest(final int currentStatus) {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http_v2.async(requestUtil.getSETUP())
                .addHeader("access-token", token)
                .addBodyPara("status", currentStatus + "").setOnResponse((HttpResult result) -> {
            HttpResult.Body body = result.getBody();
            try {
                JSONObject jsonObject = new JSONObject(body.toString());
                Log.i("TAG", "setLedSwitchRequest: " + jsonObject.toString());
                String message = jsonObject.getString("message");
                int status = jsonObject.getInt("status");
                if (status == 1) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SharedPreferencesUtil.saveLedStatus(MyApplication.getInstance(), currentStatus);
                            dataBindingUtil.ledSwitch.setChecked(currentStatus == 1 ? true : false);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int ledStatus = SharedPreferencesUtil.getLedStatus(MyApplication.getInstance());
                            boolean flag = ledStatus == 1;
                            dataBindingUtil.ledSwitch.setChecked(flag);
                            MyToast.showModelToast(SetActivity.this, message);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).setOnException(e -> {
            int ledStatus = SharedPreferencesUtil.getLedStatus(MyApplication.getInstance());
            boolean flag = ledStatus == 1;
            dataBindingUtil.ledSwitch.setChecked(flag);
            e.printStackTrace();
        }).post();
    }

    /**
     * Requests getVERSION() followed by a slash, the running version name and is_android=1, so a
     * version name of 1.2.3 ends the address with /1.2.3?is_android=1. On status 1 it copies
     * upgrade, status, size, remarks, version and link into fields and shows viewCicre only when
     * upgrade is 1. Any other status, or a parse error, leaves the fields unchanged.
     */
    private void getAppUpdateHttp() {
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        String versionName = ToolUtil.getAppVersionName(getApplicationContext());
        Log.i(TAG, "getAppUpdateHttp: " + versionName + "__" + requestUtil.getVERSION() + "/" + versionName + "?is_android=1");
        requestUtil.http_v2.async(requestUtil.getVERSION() + "/" + versionName + "?is_android=1")
                .addHeader("access-token", token)
                .setOnResponse((HttpResult result) -> {
                    String s = result.getBody().toString();
                    Log.i("getAppUpdateHttp", s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int status = jsonObject.getInt("status");
                        jsonObject.getString("message");
                        if (status == 1) {
                            Gson gson = new Gson();
                            UpdateBean updateBean = gson.fromJson(s, UpdateBean.class);
                            upgrade = updateBean.getData().getUpgrade();
                            SetActivity.this.status = updateBean.getData().getStatus();
                            size = updateBean.getData().getSize();
                            remarks = updateBean.getData().getRemarks();
                            version = updateBean.getData().getVersion();
                            link = updateBean.getData().getLink();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (upgrade == 1) {
                                        dataBindingUtil.viewCicre.setVisibility(View.VISIBLE);
                                    } else {
                                        dataBindingUtil.viewCicre.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .setOnException(e -> {
                    e.printStackTrace();
                })
                .get();
    }


    /**
     * Splits a firmware file into header and payload: it returns the version text and writes the
     * payload into the cache file named by RingOperator.fileName, replacing that file's previous
     * contents. The returned version is empty when an IOException occurs.
     */
    public String openLocalFileAndDecode(Context context, File file) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File cacheDir = context.getCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs(); // 创建缓存目录
            }

            File cacheFile = new File(cacheDir, RingOperator.fileName);
            // Only logs whether the source exists. A missing file makes the FileInputStream
            // constructor throw, and the IOException branch turns that into an empty version.
            if (file.exists()) {
                Log.i(TAG, "readfile_hex: 存在");
            } else {
                Log.i(TAG, "readfile_hex: 不存在");
            }
            in = new FileInputStream(file);
            out = new FileOutputStream(cacheFile);
            byte[] buffer = new byte[16];
            Log.i(TAG, "readfile_hex 开始 __: ");
            int index = 0;
            int len;
            // The loop reads in 16-byte records and keys off their order. Record 1 supplies byte0,
            // record 2 supplies the version text, and every later record is copied to the cache
            // file. A short final read writes only the bytes actually read.
            while ((len = in.read(buffer)) != -1) {
                index++;
                if (index == 1) {
                    byte0 = new byte[]{buffer[4], buffer[5], buffer[6], buffer[7]};
                    Log.i(TAG, "readfile_hex byte0 __: " + RingOperator.bytesToHex(buffer));
                } else {
                    if (index == 2) {
                        String bytesToHex2 = RingOperator.bytesToHex(buffer);
                        firmwareVersion = decode(bytesToHex2);
                        Log.i(TAG, "readfile_hex byte1 __: " + bytesToHex2 + "__" + decode(bytesToHex2));
                        // When the skip completes, payload copying starts at byte 96 of the file:
                        // 16 for the first record, 16 for the version and 64 skipped.
                        in.skip(64);
                    } else {
                        String bytesToHexData = RingOperator.bytesToHex(buffer);
                        Log.i(TAG, "readfile_hex 固件升级数据 __: " + bytesToHexData);
                        out.write(buffer, 0, len);
                    }
                }
            }
            Log.i(TAG, "readfile_hex 结束 __: ");
            out.flush();
        } catch (MalformedURLException e) {
            firmwareVersion = "";
            e.printStackTrace();
        } catch (IOException e) {
            firmwareVersion = "";
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return firmwareVersion;
    }

    /**
     * Turns a hex string into bytes two characters at a time, then builds a String from them with
     * the platform default charset. Each character is looked up in hexString, which holds only
     * lowercase digits, so the input must be lowercase and even in length. Example: "4142" gives
     * bytes 0x41 and 0x42, which decode to "AB".
     */
    public static String decode(String bytes) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(bytes.length() / 2);
        //将每2位16进制整数组装成一个字节
        for (int i = 0; i < bytes.length(); i += 2) {
            // The high digit's index is shifted four bits left and ORed with the low digit's
            // index, so "4a" gives 4 << 4 | 10 = 74.
            baos.write((hexString.indexOf(bytes.charAt(i)) << 4 | hexString.indexOf(bytes.charAt(i + 1))));
        }

        return new String(baos.toByteArray());
    }


    /**
     * Sends an HTTP DELETE to USER() followed by a slash and the stored user id. On status 1 it
     * stores -1 as the user id, signals logout through outLoginlListener, opens EnterActivity and
     * finishes; otherwise it shows the server's message.
     */
    private void deleteUser() {
        int userId = SharedPreferencesUtil.getUserId(getApplicationContext());
        String token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http.async(requestUtil.USER() + "/" + userId)
                .addHeader("access-token", token).setOnResponse((HttpResult result) -> {
                    String s = result.getBody().toString();
                    //注销 处理登录
                    Log.i(TAG, "deleteUser: " + s.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (status == 1) {
                            SharedPreferencesUtil.saveUserId(getApplicationContext(), -1);
                            outLoginlListener.toOutlogin(true);
                            startActivity(new Intent(SetActivity.this, EnterActivity.class));
                            finish();
                        } else {
                            // If the toast fails on this background thread, it is posted to the
                            // UI thread.
                            try {
                                MyToast.showModelToast(SetActivity.this, message);
                            } catch (Exception e) {
                                runOnUiThread(() -> Toast.makeText(SetActivity.this, message, Toast.LENGTH_SHORT).show());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).setOnException(e -> {
                    e.printStackTrace();
                }).delete();
    }

    /**
     * Styles the status bar before returning the layout: it sets a fixed light color, and the
     * light-status-bar flag makes the system draw dark icons on it.
     */
    @Override
    protected int getLayoutId() {
        Window window = getWindow();
        //设置自定义颜色
        window.setStatusBarColor(Color.parseColor("#f5f5f5"));
        //设置为白天模式
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        return R.layout.me_activity;
    }

    /**
     * Loads the preferences that every request method reads access_token from, so this must run
     * before any of them. It also reads cancel_status and led_status from the launching intent,
     * each defaulting to 0 when absent.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", MODE_PRIVATE);

        Intent intent = getIntent();
        if (intent != null) {
            cancelStatus = intent.getIntExtra("cancel_status", 0);
            ledStatus = intent.getIntExtra("led_status", 0);
        }
        dataBindingUtil.ledSwitch.setChecked(ledStatus == 1 ? true : false);
    }

    /**
     * Posts to the logout endpoint with the stored token, using an empty token rather than
     * requestUtil's default when none is stored. Status 1 sets the first-login flag, signals
     * logout through outLoginlListener and replaces this screen with EnterActivity; any other
     * status shows the out_fail string.
     */
    private void outLogin() {
        requestUtil.http.async(requestUtil.getOUT_LOGIN())
                .addHeader("access-token", sharedPreferences.getString("access_token", "")).setOnResponse((HttpResult result) -> {
                    String s = result.getBody().toString();
                    Log.i("onCldick", s);
                    //改变界面 跳转到登录界面
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int status = jsonObject.getInt("status");
                        if (status == 1) {
                            SharedPreferencesUtil.saveFirstLoginBool(getApplicationContext(), true);
                            outLoginlListener.toOutlogin(true);
                            startActivity(new Intent(SetActivity.this, EnterActivity.class));
                            SetActivity.this.finish();
                        } else {
                            SetActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyToast.showModelToast(SetActivity.this, getResources().getString(R.string.out_fail));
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
}
