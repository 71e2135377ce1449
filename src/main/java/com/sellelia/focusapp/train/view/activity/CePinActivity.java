/*
 * Loads the evaluation catalogue from the server and lists it. initData sets up the list adapter
 * and click handlers, then calls getCepinContent. That call sends the stored access token and, on
 * success, fills the list and keeps the user's bound equipment. The response callback and the item
 * click handler share lists and equipmentDTO. Tapping a type 2 item first checks those equipment
 * fields and stops with a toast if any is missing. Otherwise the tap opens the detail screen with
 * the item's type and price, plus the equipment identifiers when they exist.
 */
package com.sellelia.focusapp.train.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;

import com.google.gson.Gson;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.adapter.HomeCenterLinearManager;
import com.sellelia.focusapp.databinding.CepinActivityBinding;
import com.sellelia.focusapp.train.adapter.CepinAdapterActivity;
import com.sellelia.focusapp.train.bean.CepinContent;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import xyz.doikki.dkplayer.app.MyApplication;

public class CePinActivity extends BaseActivity<CepinActivityBinding> {

    /**
     * Created in initData before the request starts, so it exists by the time a response calls
     * setData on it.
     */
    CepinAdapterActivity cepinAdapterActivity;
    /**
     * Each successful response replaces the list. The click handler indexes it by adapter
     * position, so it must stay the same instance the adapter was given.
     */
    List<CepinContent.DataDTO.EvalGoodsDTO> lists = new ArrayList<>();
    private static final String TAG = "CePinActivity";
    private final RequestUtil requestUtil = new RequestUtil();
    private SharedPreferences sharedPreferences;
    /**
     * Stays null until a response carries equipment. The click handler treats null as having no
     * devices at all.
     */
    private CepinContent.DataDTO.EquipmentDTO equipmentDTO;

    @Override
    protected int getLayoutId() {
        getWindow().setStatusBarColor(Color.parseColor("#EFEFEF"));
        // Dark status bar icons, which suit the light status bar colour set above.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.cepin_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // getCepinContent reads the access token from this file, so it must be set before that
        // request runs.
        sharedPreferences = MyApplication.getInstance().getSharedPreferences("com.sellelia.focusapp", MODE_PRIVATE);
    }

    private void getCepinContent() {
        // Shown before the request. The success, error-status, parse-failure and network-failure
        // paths each hide it again.
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        // Uses DEFAULT_TOKEN when no token has been stored yet.
        String access_token = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        requestUtil.http_v4.async(requestUtil.getEVALGOODS())
                .addHeader("access-token", access_token)
                .setOnResponse(result -> {
                    // In these callbacks, views are only touched through runOnUiThread.
                    String str = result.getBody().toString();
                    Log.i("getCepinContent ", str);
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        // Status 1 means success. The message is read before branching so the else
                        // path can show it. A missing key throws JSONException, which falls to
                        // onLoadFailed.
                        int ret = jsonObject.getInt("status");
                        String msg = jsonObject.getString("message");
                        if (ret == 1) {
                            CepinContent cepinContent = new Gson().fromJson(str, CepinContent.class);
                            if (lists.size() > 0)
                                lists.clear();
                            // This binds the field to the newly parsed list, so the clear above
                            // only empties the old list.
                            lists = cepinContent.getData().getEval_goods();
                            equipmentDTO = cepinContent.getData().getEquipment();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The adapter receives the same list object that the click
                                    // handler indexes.
                                    cepinAdapterActivity.setData(lists);
                                    dataBindingUtil.loadView.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            //出错提示
                            runOnUiThread(new Runnable() {
                                // A non-1 status shows the server message and hides the loader; a
                                // parse failure in the catch below hides it too.
                                @Override
                                public void run() {
                                    MyToast.showModelToast1(CePinActivity.this, msg);
                                    dataBindingUtil.loadView.setVisibility(View.GONE);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Covers JSON errors, Gson errors and a missing data object alike.
                        onLoadFailed();
                    }
                })
                .setOnException(e -> {
                    e.printStackTrace();
                    onLoadFailed();
                })
                .get();

    }

    /**
     * Called from the network callbacks, so its view changes are posted to the UI thread.
     */
    private void onLoadFailed() {
        runOnUiThread(() -> {
            dataBindingUtil.loadView.setVisibility(View.GONE);
            MyToast.showModelToast1(CePinActivity.this, "加载失败，请稍后重试");
        });
    }


    @Override
    protected void initData() {
        HomeCenterLinearManager gridLayoutManager = new HomeCenterLinearManager(getApplicationContext(), OrientationHelper.VERTICAL, false);
        dataBindingUtil.recyclerCepin.setLayoutManager(gridLayoutManager);
        cepinAdapterActivity = new CepinAdapterActivity(getApplicationContext());
        dataBindingUtil.recyclerCepin.setAdapter(cepinAdapterActivity);
        cepinAdapterActivity.setOnItemClickListener(new CepinAdapterActivity.OnItemClickListener() {
            @Override
            public void onClick(View view, int i) {

                // Only type 2 items need devices. Checks run in order: no equipment, both serials
                // empty, AISN empty, SWSN empty, UUID empty. For example, AISN "A1" with SWSN ""
                // hits the SWSN branch. The first return reached ends the tap.
                if (lists.get(i).getType() == 2) {
                    if (equipmentDTO == null) {
                        MyToast.showModelToast1(CePinActivity.this, "您还未绑定星学霸脑机和智脑水舞，请到我的设备中添加星学霸脑机和智脑水舞");
                        return;
                    } else if (TextUtils.isEmpty(equipmentDTO.getAISN()) && TextUtils.isEmpty(equipmentDTO.getSWSN())) {
                        MyToast.showModelToast1(CePinActivity.this, "您还未绑定星学霸脑机和智脑水舞，请到我的设备中添加星学霸脑机和智脑水舞");
                        return;
                    } else if (TextUtils.isEmpty(equipmentDTO.getAISN())) {
                        MyToast.showModelToast1(CePinActivity.this, "您还未绑定星学霸脑机，请到我的设备中添加星学霸脑机");
                        return;
                    } else if (TextUtils.isEmpty(equipmentDTO.getSWSN())) {
                        MyToast.showModelToast1(CePinActivity.this, "您还未绑定智脑水舞，请到我的设备中添加智脑水舞");
                        return;
                    } else if (TextUtils.isEmpty(equipmentDTO.getUUID())) {
                        MyToast.showModelToast1(CePinActivity.this, "您还未绑定智脑水舞，请到我的设备中添加智脑水舞");
                        return;
                    }

                }
                // Reached for every non-type-2 item, and for type 2 items only when AISN, SWSN and
                // UUID are all non-empty.
                Intent intent = new Intent(CePinActivity.this, CepinInfomationActivity.class);
                intent.putExtra("type", lists.get(i).getType());
                intent.putExtra("price", lists.get(i).getPrice());
                // items that need no device may be opened without any bound equipment
                if (equipmentDTO != null) {
                    intent.putExtra("sw_uuid", equipmentDTO.getUUID());
                    intent.putExtra("sw_sn", equipmentDTO.getSWSN());
                    intent.putExtra("ai_sn", equipmentDTO.getAISN());
                    Log.i(TAG, "initView: "+lists.get(i).getType()+"__"+lists.get(i).getPrice()+"__"+equipmentDTO.getUUID()+"__"+equipmentDTO.getSWSN()+"__"+equipmentDTO.getAISN());
                }
                startActivity(intent);
            }
        });
        // Opens the report history with fixed extras: has_count true and baby_id -1.
        dataBindingUtil.reportHistory.setOnClickListener(view -> {
            Intent intent = new Intent(CePinActivity.this, CepinReportHistoryActivity.class);
            intent.putExtra("has_count", true);
            intent.putExtra("baby_id", -1);
            startActivity(intent);
        });
        dataBindingUtil.backArrowImageView.setOnClickListener(view -> finish());
        // Runs last, so the adapter and listeners are in place before any response arrives.
        getCepinContent();
    }
}
