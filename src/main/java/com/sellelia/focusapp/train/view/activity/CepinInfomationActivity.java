/*
 * Collects a phone number, name, age in years and months, and sex, posts them as an evaluation
 * order, and opens the next screen according to the pay status that comes back. Every text watcher
 * and both sex buttons run the same five-part readiness check and restyle the confirm button to
 * match it. The confirm click runs that check again, requires an 11-character phone, and asks for
 * confirmation in a dialog before getCepinCode sends the request. The type, price and three device
 * identifiers read from the launching intent are passed on unchanged to whichever screen follows.
 * The activity registers with CepinPageFinishListener in initData and unregisters in onDestroy, so
 * another screen can close it.
 */
package com.sellelia.focusapp.train.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ejlchina.okhttps.HttpResult;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.CepinInfomationActivityBinding;
import com.sellelia.focusapp.train.listener.CepinPageFinishListener;
import com.sellelia.focusapp.utils.comm.viewshared.MyDialog;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.doikki.dkplayer.app.MyApplication;

public class CepinInfomationActivity extends BaseActivity<CepinInfomationActivityBinding> {

    private static final String TAG = "CepinInfomationActivity";
    private SharedPreferences sharedPreferences;
    InputMethodManager imm;
    /**
     * Read from the "type" extra, defaulting to 0; in the paid branch of getCepinCode, 1 opens
     * NoDeviceIllustrateActivity and any other value opens DeviceIllustrateActivity.
     */
    int type;
    /**
     * Replaced by the "price" extra in initView, which is null when that extra is absent; it is
     * sent and forwarded as price + "", so null would become the text "null".
     */
    String price = "";
    //name输入状态
    private boolean nameInput = false;
    //yearInput输入状态
    private boolean yearInput = false;
    //monthInput输入状态
    private boolean monthInput = false;
    //phoneInput输入状态
    private boolean phoneInput = false;
    /**
     * These three identifiers are only read from the intent and passed on to CepinCodeActivity or
     * DeviceIllustrateActivity.
     */
    String sw_uuid;
    String sw_sn;
    String ai_sn;
    /**
     * Stays -1 until a sex button is clicked; radio1 sets 1 and radio2 sets 2. While it is -1 the
     * readiness check fails, and the value is sent as text.
     */
    int isSex = -1;
    /**
     * Supplies the HTTP client, the order endpoint and the fallback token used in getCepinCode.
     */
    private final RequestUtil requestUtil = new RequestUtil();

    @Override
    protected int getLayoutId() {
        // A white status bar needs the light-status-bar flag so that its icons are drawn dark and
        // remain visible.
        getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.cepin_infomation_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // If there is no intent, type stays 0, price stays "", and the identifiers stay null.
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            price = intent.getStringExtra("price");
            sw_uuid = intent.getStringExtra("sw_uuid");
            sw_sn = intent.getStringExtra("sw_sn");
            ai_sn = intent.getStringExtra("ai_sn");

        }
        // The same preferences file that getCepinCode reads "access_token" from.
        sharedPreferences = MyApplication.getInstance().getSharedPreferences("com.sellelia.focusapp", MODE_PRIVATE);
    }

    @Override
    protected void initData() {
        //开启输入法
        dataBindingUtil.toSure.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms after being posted on toSure's handler, so the phone field is laid
                // out before it takes focus and the soft keyboard is shown for it.
                dataBindingUtil.phone.setFocusable(true);
                dataBindingUtil.phone.setFocusableInTouchMode(true);
                dataBindingUtil.phone.requestFocus();
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(dataBindingUtil.phone, 0);
            }
        }, 500);
        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The two buttons set their checked state by hand, so selecting one clears the other and
        // isSex always matches the button that is checked.
        dataBindingUtil.radio2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSex = 2;
                dataBindingUtil.radio2.setChecked(true);
                dataBindingUtil.radio2.setTextColor(Color.parseColor("#7078FF"));
                dataBindingUtil.radio1.setTextColor(Color.parseColor("#747474"));
                dataBindingUtil.radio1.setChecked(false);
                // The readiness rule used in all six listeners: phone, name, year and month must
                // be non-empty and a sex must be chosen. For example, with all four fields filled
                // but isSex still -1, the button stays grey.
                if (phoneInput && nameInput && yearInput && monthInput && isSex != -1) {
                    dataBindingUtil.toSure.setBackgroundResource(R.drawable.shape_cepin_select_bg);
                    dataBindingUtil.toSure.setTextColor(Color.WHITE);
                } else {
                    dataBindingUtil.toSure.setBackgroundResource(R.drawable.shape_cepin_bg);
                    dataBindingUtil.toSure.setTextColor(Color.parseColor("#BFBFBF"));
                }
            }
        });
        dataBindingUtil.radio1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSex = 1;
                dataBindingUtil.radio1.setChecked(true);
                dataBindingUtil.radio1.setTextColor(Color.parseColor("#7078FF"));
                dataBindingUtil.radio2.setTextColor(Color.parseColor("#747474"));
                dataBindingUtil.radio2.setChecked(false);
                if (phoneInput && nameInput && yearInput && monthInput && isSex != -1) {
                    dataBindingUtil.toSure.setBackgroundResource(R.drawable.shape_cepin_select_bg);
                    dataBindingUtil.toSure.setTextColor(Color.WHITE);
                } else {
                    dataBindingUtil.toSure.setBackgroundResource(R.drawable.shape_cepin_bg);
                    dataBindingUtil.toSure.setTextColor(Color.parseColor("#BFBFBF"));
                }
            }
        });
        dataBindingUtil.toSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onCldick: " + dataBindingUtil.phone.getText().toString().trim().length());
                // Readiness is checked first, then the trimmed phone length. " 1381234567 " trims
                // to 10 characters and gets the toast. The characters themselves are not checked
                // to be digits.
                if (phoneInput && nameInput && yearInput && monthInput && isSex != -1) {
                    if (dataBindingUtil.phone.getText().toString().trim().length() != 11) {
                        MyToast.showModelToast1(CepinInfomationActivity.this, "请输入11位的手机号");
                    } else {
                        // The dialog cannot be dismissed from outside and echoes the trimmed phone
                        // back. Only okButton goes on to the request; cancelButton just closes the
                        // dialog and leaves the form as it is.
                        Dialog dialog = MyDialog.nonCancelDialog(CepinInfomationActivity.this, R.layout.dialog_ok_phone);
                        dialog.show();
                        ((TextView) dialog.findViewById(R.id.phone_text)).setText(dataBindingUtil.phone.getText().toString().trim());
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
                                //获取二维码
                                getCepinCode();
                            }
                        });
                    }
                } else {
                    MyToast.showModelToast1(CepinInfomationActivity.this, "请先填写信息!");
                }
            }
        });
        dataBindingUtil.yearText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The year only has to be non-empty; unlike the month, its value is not
                // range-checked here.
                if (s.toString().length() > 0) {
                    yearInput = true;
                } else {
                    yearInput = false;
                }
                if (phoneInput && nameInput && yearInput && monthInput && isSex != -1) {
                    dataBindingUtil.toSure.setBackgroundResource(R.drawable.shape_cepin_select_bg);
                    dataBindingUtil.toSure.setTextColor(Color.WHITE);
                } else {
                    dataBindingUtil.toSure.setBackgroundResource(R.drawable.shape_cepin_bg);
                    dataBindingUtil.toSure.setTextColor(Color.parseColor("#BFBFBF"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        dataBindingUtil.monthText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty month is accepted at first, then parsed. For example, "11" is kept,
                // while "12" or text that cannot be parsed as an int clears the field and shows a
                // toast, so only 0 to 11 survive.
                if (s.toString().length() > 0) {
                    monthInput = true;
                    try {
                        Log.i(TAG, "onTextChanged: " + s.toString());
                        if (Integer.parseInt(s.toString()) > 11) {
                            monthInput = false;
                            // setText("") fires this watcher again with empty text, and that
                            // nested call sets monthInput to false and restyles the button before
                            // this call continues.
                            dataBindingUtil.monthText.setText("");
                            MyToast.showModelToast1(CepinInfomationActivity.this, "请输入小于12的数字");
                        }
                    } catch (Exception e) {
                        Log.i(TAG, "onTextChanged: " + e.toString());
                        dataBindingUtil.monthText.setText("");
                        monthInput = false;
                        MyToast.showModelToast1(CepinInfomationActivity.this, "请输入小于12的数字");
                        e.printStackTrace();
                    }

                } else {
                    monthInput = false;
                }
                if (phoneInput && nameInput && yearInput && monthInput && isSex != -1) {
                    dataBindingUtil.toSure.setBackgroundResource(R.drawable.shape_cepin_select_bg);
                    dataBindingUtil.toSure.setTextColor(Color.WHITE);
                } else {
                    dataBindingUtil.toSure.setBackgroundResource(R.drawable.shape_cepin_bg);
                    dataBindingUtil.toSure.setTextColor(Color.parseColor("#BFBFBF"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        dataBindingUtil.phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the phone field has text.
                if (s.toString().length() > 0) {
                    phoneInput = true;
                    dataBindingUtil.deleteContent.setVisibility(View.VISIBLE);
                } else {
                    dataBindingUtil.deleteContent.setVisibility(View.GONE);
                    phoneInput = false;
                }
                if (phoneInput && nameInput && yearInput && monthInput && isSex != -1) {
                    dataBindingUtil.toSure.setBackgroundResource(R.drawable.shape_cepin_select_bg);
                    dataBindingUtil.toSure.setTextColor(Color.WHITE);
                } else {
                    dataBindingUtil.toSure.setBackgroundResource(R.drawable.shape_cepin_bg);
                    dataBindingUtil.toSure.setTextColor(Color.parseColor("#BFBFBF"));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        dataBindingUtil.deleteContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the phone watcher, which hides this button, sets
                // phoneInput to false and greys out the confirm button.
                dataBindingUtil.phone.setText("");
            }
        });
        dataBindingUtil.nameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    nameInput = true;
                } else {
                    nameInput = false;
                }
                if (phoneInput && nameInput && yearInput && monthInput && isSex != -1) {
                    dataBindingUtil.toSure.setBackgroundResource(R.drawable.shape_cepin_select_bg);
                    dataBindingUtil.toSure.setTextColor(Color.WHITE);
                } else {
                    dataBindingUtil.toSure.setBackgroundResource(R.drawable.shape_cepin_bg);
                    dataBindingUtil.toSure.setTextColor(Color.parseColor("#BFBFBF"));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Paired with the removal in onDestroy; the same listener instance is needed for both
        // calls.
        CepinPageFinishListener.addOnFinishListener(pageFinishListener);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering means later finish signals no longer reach this activity after it has been
        // destroyed.
        CepinPageFinishListener.removeOnFinishListener(pageFinishListener);
    }

    /**
     * Only finishInfomation(true) closes this screen; a false value and every
     * finishDeviceIllustrate call are ignored.
     */
    private CepinPageFinishListener.PageFinishListener pageFinishListener = new CepinPageFinishListener.PageFinishListener() {
        @Override
        public void finishInfomation(boolean finish) {
            if (finish) {
                Log.i(TAG, "tofinish: " + finish);
                CepinInfomationActivity.this.finish();
            }
        }

        @Override
        public void finishDeviceIllustrate(boolean finish) {

        }

    };

    /**
     * Sends the form as body parameters with an access-token header. The response and exception
     * callbacks do their view work inside runOnUiThread, and each branch that reaches the UI hides
     * loadView before showing a toast or starting a screen.
     */
    private void getCepinCode() {
        // The loading view stays up until a parsed response or a request failure arrives.
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        // When no token has been stored, the default from RequestUtil is sent instead.
        String accessToken = sharedPreferences.getString("access_token", requestUtil.DEFAULT_TOKEN());
        Log.i(TAG, "getCepinCode: " + dataBindingUtil.phone.getText().toString().trim() + "__" + dataBindingUtil.nameText.getText().toString().trim() + "__" + dataBindingUtil.yearText.getText().toString().trim() + "." + dataBindingUtil.monthText.getText().toString().trim() + "__" + isSex + "___" + price);
        // The age is sent as year, a dot, then month. For example, year "3" and month "6" give
        // "3.6", and month "10" gives "3.10", so the month part is not a decimal fraction.
        requestUtil.http_v4.async(requestUtil.getEVALORDER())
                .addHeader("access-token", accessToken)
                .addBodyPara("phone", "" + dataBindingUtil.phone.getText().toString().trim())
                .addBodyPara("name", "" + dataBindingUtil.nameText.getText().toString().trim())
                .addBodyPara("age", dataBindingUtil.yearText.getText().toString().trim() + "." + dataBindingUtil.monthText.getText().toString().trim())
                .addBodyPara("sex", isSex + "").addBodyPara("price", price + "")
                .setOnResponse(result -> {
                    // The body is turned into text and parsed as JSON. "message" is read before
                    // "status" is checked, so a missing message throws even when the status is 1.
                    HttpResult.Body jsont = result.getBody();
                    try {
                        JSONObject jsonObject = new JSONObject(jsont.toString());
                        Log.i(TAG, "getCepinCode: " + jsonObject.toString());
                        String message = jsonObject.getString("message");
                        // On status 1, "data" must contain code_url, out_trade_no and pay_status;
                        // any missing key throws a JSONException, which is caught below.
                        if (jsonObject.getInt("status") == 1) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String codeUrl = data.getString("code_url");
                            String out_trade_no = data.getString("out_trade_no");
                            int payStatus = data.getInt("pay_status");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataBindingUtil.loadView.setVisibility(View.GONE);
                                    // pay_status 0 opens the code screen when either code_url or
                                    // out_trade_no is non-empty. Only when both are empty is the
                                    // toast shown instead.
                                    if (payStatus == 0) {
                                        if (!TextUtils.isEmpty(codeUrl) || !TextUtils.isEmpty(out_trade_no)) {
                                            Intent intent = new Intent(CepinInfomationActivity.this, CepinCodeActivity.class);
                                            intent.putExtra("age_year", dataBindingUtil.yearText.getText().toString().trim());
                                            intent.putExtra("age_month", dataBindingUtil.monthText.getText().toString().trim());
                                            intent.putExtra("name", dataBindingUtil.nameText.getText().toString().trim());
                                            intent.putExtra("phone", dataBindingUtil.phone.getText().toString().trim());
                                            intent.putExtra("sex", isSex + "");
                                            intent.putExtra("type", type);
                                            intent.putExtra("price", price + "");
                                            intent.putExtra("url", codeUrl);
                                            intent.putExtra("out_trade_no", out_trade_no);
                                            intent.putExtra("sw_uuid", sw_uuid);
                                            intent.putExtra("sw_sn", sw_sn);
                                            intent.putExtra("ai_sn", ai_sn);
                                            startActivity(intent);
                                        } else {
                                            MyToast.showModelToast1(CepinInfomationActivity.this, "二维码地址或者订单号为空");
                                        }
                                    } else if (payStatus == 1) {

                                        // pay_status 1 skips the code screen. Type 1 goes to
                                        // NoDeviceIllustrateActivity with a fixed type of 1 and
                                        // game_record_id "0"; any other type goes to
                                        // DeviceIllustrateActivity with the device identifiers.
                                        // Any other pay_status value only hides the loading view.
                                        if (type == 1) {
                                            //点击前往测评(已支付)
                                            Intent intent = new Intent(CepinInfomationActivity.this, NoDeviceIllustrateActivity.class);
                                            intent.putExtra("type", 1);
                                            intent.putExtra("name", dataBindingUtil.nameText.getText().toString().trim());
                                            intent.putExtra("phone", dataBindingUtil.phone.getText().toString().trim());
                                            intent.putExtra("sex", isSex + "");
                                            intent.putExtra("age_year", dataBindingUtil.yearText.getText().toString().trim());
                                            intent.putExtra("age_month", dataBindingUtil.monthText.getText().toString().trim());
                                            intent.putExtra("game_record_id", "0");
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(CepinInfomationActivity.this, DeviceIllustrateActivity.class);
                                            intent.putExtra("name", dataBindingUtil.nameText.getText().toString().trim());
                                            intent.putExtra("phone", dataBindingUtil.phone.getText().toString().trim());
                                            intent.putExtra("sex", isSex + "");
                                            intent.putExtra("age_year", dataBindingUtil.yearText.getText().toString().trim());
                                            intent.putExtra("age_month", dataBindingUtil.monthText.getText().toString().trim());
                                            intent.putExtra("sw_uuid", sw_uuid);
                                            intent.putExtra("sw_sn", sw_sn);
                                            intent.putExtra("ai_sn", ai_sn);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                        } else {
                            // A status other than 1 shows the server's own message text.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataBindingUtil.loadView.setVisibility(View.GONE);
                                    MyToast.showModelToast(CepinInfomationActivity.this, message);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        // On this path only the stack trace is printed; nothing here hides
                        // loadView or shows a message.
                        e.printStackTrace();
                    }
                })
                .setOnException(ex -> { // 设置异常回调（处理异常）
                    // Request or network failures hide the loading view and show a generic retry
                    // message, whatever the cause of the failure.
                    ex.printStackTrace();
                    runOnUiThread(() -> {
                        dataBindingUtil.loadView.setVisibility(View.GONE);
                        MyToast.showModelToast1(CepinInfomationActivity.this, "网络异常，请稍后重试");
                    });
                })
                .post();
    }
}
