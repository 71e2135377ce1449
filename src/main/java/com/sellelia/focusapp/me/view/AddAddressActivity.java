/*
 * Collects a recipient's name, phone, region and street detail, checks them, and posts them with
 * the stored access token to the address endpoint. Province, city and area come from three linked
 * lists in ToolUtil. If any list is empty, they are parsed on a background thread, and the region
 * picker opens only once all three have data. The picker callback writes the chosen texts into
 * opt1tx, opt2tx and opt3tx, which the submit handler reads. A server status of 1 closes the
 * screen; any other status shows the server's message.
 */
package com.sellelia.focusapp.me.view;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ejlchina.okhttps.AHttpTask;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.AddAddressActivityBinding;
import com.sellelia.focusapp.utils.ToolUtil;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.io.IOException;

import org.json.JSONObject;

/**
 * 新增收货地址
 */
public class AddAddressActivity extends BaseActivity<AddAddressActivityBinding> {

    /**
     * Supplies the HTTP client, the address endpoint URL and the fallback token used in
     * addAddress.
     */
    private final RequestUtil requestUtil = new RequestUtil();
    /**
     * Assigned in initView; addAddress reads the token from it, so initView must have run before a
     * submit.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Rebuilt on every showPickerView call; the custom layout's buttons read this field, so it
     * must hold the current picker.
     */
    private OptionsPickerView pvOptions;
    /**
     * Province text set by the picker callback; it stays null until a selection. Submit requires
     * this and opt2tx to be non-empty, while opt3tx may be empty or null.
     */
    String opt1tx;
    String opt2tx;
    String opt3tx;

    /**
     * Besides returning the layout, this sets a light status bar with dark icons each time the
     * base class asks for the layout.
     */
    @Override
    protected int getLayoutId() {
        Window window = getWindow();
        window.setStatusBarColor(Color.parseColor("#f5f5f5"));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.add_address_activity;
    }

    private void addAddress(String province, String city, String area) {
        // Falls back to the helper's default token when none has been saved.
        String accessToken = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        // Name, phone and detail are read untrimmed at send time, even though the submit checks
        // trimmed them.
        AHttpTask addbody = requestUtil.http.async(requestUtil.getADDRESS())
                .addHeader("access-token", accessToken)
                .addBodyPara("name",dataBindingUtil.name.getText().toString())
                .addBodyPara("phone",dataBindingUtil.phone.getText().toString())
                .addBodyPara("province",province)
                .addBodyPara("city",city)
                .addBodyPara("area",area)
                .addBodyPara("detail",dataBindingUtil.detail.getText().toString());

        // The failure toast goes through runOnUiThread, so it reaches the main thread whichever
        // thread delivers this callback.
        addbody.setOnResponse((response) -> {
            String s = response.getBody().toString();
            Log.i("addAddress repose", s);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(s);
                // A body that is not JSON, or lacks status or message, throws here. The catch
                // below only prints it, so the screen stays open and shows no toast.
                int status = jsonObject.getInt("status");
                String message = jsonObject.getString("message");
                if (status == 1) {
                    finish();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.showModelToast(AddAddressActivity.this,message);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();

            }

        }).setOnException((IOException e) -> {
            e.printStackTrace();
            runOnUiThread(() -> MyToast.showModelToast(AddAddressActivity.this, "网络异常，地址未保存"));
        }).post();

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Same preference file and token key that EditNameActivity reads.
        sharedPreferences = this.getSharedPreferences("com.sellelia.focusapp", MODE_PRIVATE);
    }

    @Override
    protected void initData() {
        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Checks run in order: name, phone, region, detail. Only the first failure shows a toast.
        // For example, a filled name with a blank phone shows only the phone prompt.
        dataBindingUtil.sureAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(dataBindingUtil.name.getText().toString().trim())) {
                    MyToast.showModelToast(AddAddressActivity.this,"请填写收货人姓名");
                } else if (TextUtils.isEmpty(dataBindingUtil.phone.getText().toString().trim())) {
                    MyToast.showModelToast(AddAddressActivity.this,"请输入手机号");
                } else if (TextUtils.isEmpty(opt1tx)||TextUtils.isEmpty(opt2tx)){
                    MyToast.showModelToast(AddAddressActivity.this,"请选择所在地区");
                } else if (TextUtils.isEmpty(dataBindingUtil.detail.getText().toString().trim())) {
                    MyToast.showModelToast(AddAddressActivity.this,"请填写详细地址");
                } else {
                    addAddress(opt1tx,opt2tx,opt3tx);
                }
            }
        });
        // Parses the region data off the main thread when any list is empty. Until that thread
        // fills all three, taps on the region row do nothing.
        if (ToolUtil.options1Items.size() == 0 || ToolUtil.options2Items.size() == 0 || ToolUtil.options3Items.size() == 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //解析数据
                    ToolUtil.initJsonData(AddAddressActivity.this);
                }
            }).start();
        }
        dataBindingUtil.viewroot3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //选项选择器
                if (ToolUtil.options1Items.size() != 0 && ToolUtil.options2Items.size() != 0 && ToolUtil.options3Items.size() != 0) {
                    showPickerView();
                }
            }
        });

    }

    /**
     * Builds a bottom-anchored dialog from the address layout in which both cancel and confirm
     * just dismiss it.
     */
    private void showAddress() {
        final Dialog dialog = new Dialog(this, R.style.NormalDialogStyle);
        //设置dialog的布局
        View view = View.inflate(this, R.layout.layout_select_address, null);
        //获取view的控件对象
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_determine = view.findViewById(R.id.tv_determine);
        //点击事件
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //将布局设置给dialog
        dialog.setContentView(view);
        //点击dialog外部时dialog消失
        dialog.setCanceledOnTouchOutside(true);
        //获取dialog所在的窗体
        Window window = dialog.getWindow();
        //获取窗体参数
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Full screen width, content height, pinned to the bottom edge.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置底部显示
        wlp.gravity = Gravity.BOTTOM;
        //将属性设置给窗体
        window.setAttributes(wlp);
        //显示dialog
        dialog.show();
    }

    private void showPickerView() {
        // The positions index the linked lists. The city is
        // options2Items.get(options1).get(options2), and the area is
        // options3Items.get(options1).get(options2).get(options3).
        pvOptions = new OptionsPickerBuilder(AddAddressActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Example: positions 0, 1, 2 give province item 0, city 1 of that province and
                // area 2 of that city.
                opt1tx = ToolUtil.options1Items.size() > 0 ?
                        ToolUtil.options1Items.get(options1).getPickerViewText() : "";

                opt2tx = ToolUtil.options2Items.size() > 0
                        && ToolUtil.options2Items.get(options1).size() > 0 ?
                        ToolUtil.options2Items.get(options1).get(options2) : "";

                // Yields an empty string when the chosen city has no areas.
                opt3tx = ToolUtil.options2Items.size() > 0
                        && ToolUtil.options3Items.get(options1).size() > 0
                        && ToolUtil.options3Items.get(options1).get(options2).size() > 0 ?
                        ToolUtil.options3Items.get(options1).get(options2).get(options3) : "";

                // The three texts are joined with no separator for display in addressDetail.
                String tx = opt1tx + opt2tx + opt3tx;
                dataBindingUtil.addressDetail.setText(tx);
            }
        })
                .isDialog(true)
                .setLayoutRes(R.layout.layout_select_address, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                        TextView tv_determine = v.findViewById(R.id.tv_determine);
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                pvOptions.dismiss();

                            }
                        });
                        tv_determine.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // returnData reports the wheels' current positions to the listener
                                // above, which fills opt1tx to opt3tx; the dialog closes
                                // afterwards.
                                pvOptions.returnData();
                                pvOptions.dismiss();

                            }
                        });
                    }
                }).build();
        // options2Items is grouped by province and options3Items by province then city, matching
        // the picker's linked three-level wheels.
        pvOptions.setPicker(ToolUtil.options1Items, ToolUtil.options2Items, ToolUtil.options3Items);

        // isDialog(true) makes getDialog return a dialog, whose window is set to full width and
        // bottom gravity before it is shown.
        Window window = pvOptions.getDialog().getWindow();
        //获取窗体参数
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置底部显示
        wlp.gravity = Gravity.BOTTOM;
        //将属性设置给窗体
        window.setAttributes(wlp);
        pvOptions.getDialog().show();
    }

}
