/*
 * Runs a phone-number signup screen. The user enters a phone number, asks for an SMS verification
 * code, and fills an invite code from a QR scan, because the invite field is made non-editable.
 * The two text watchers and the scanner result callback each re-check that the phone, verification
 * code and invite code are all non-empty before they enable the signup button. On a nonzero
 * status, signup stores the returned token in shared preferences and opens BabyInitActivity. The
 * is_scan flag is set before the scanner starts and cleared in its callback, so onPause, which
 * otherwise wipes the form, keeps the values while the scanner is in front.
 */
package com.sellelia.focusapp.login.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.ejlchina.okhttps.HttpResult;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.login.view.activity.BabyInitActivity;
import com.sellelia.focusapp.login.view.activity.ScannerActivity;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterSignupFragment1 extends Fragment implements View.OnClickListener {

    private EditText signupPhoneEditText;
    private EditText signupCodeEditText;
    private EditText signupVerifyCodeEditText;
    private Button signupButton;
    private ImageView scanIcon;
    private TextView getCodeSignupTextView;
    private LinearLayout signup_terms_linearLayout;
    private ConstraintLayout signup_fragment_background;
    private CheckBox signupCheckbox;

    /**
     * True only between launching the scanner and getting its result. onPause reads it, because
     * covering this screen with ScannerActivity also pauses the fragment.
     */
    private Boolean is_scan = false;

    /**
     * Supplies the async HTTP client and the SIGNUP and GET_CODE endpoints used below.
     */
    private final RequestUtil requestUtil = new RequestUtil();

    /**
     * The terms checkbox is checked first; if it is unchecked, only a toast is shown and no
     * request is sent.
     */
    private void signup() {
        if (signupCheckbox.isChecked()) {
            requestUtil.http.async(requestUtil.SIGNUP())
                    .addBodyPara("invite_code", signupCodeEditText.getText().toString())
                    .addBodyPara("phone", signupPhoneEditText.getText().toString())
                    .addBodyPara("code", signupVerifyCodeEditText.getText().toString()).setOnResponse(result -> {
                // A JSONException from a missing field is only printed, so the user gets no
                // feedback in that case.
                String res = result.getBody().toString();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int status = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");
                    // Status 0 is treated as failure and only the server message is shown; any
                    // other status takes the success path and reads data.token.
                    if (status == 0) {
                        // getActivity() is null once the fragment is detached before the response
                        // arrives, and the result is then dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        // The toast is posted with runOnUiThread rather than shown straight from
                        // the response callback.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyToast.showModelToast(getActivity(), message);
                            }
                        });
                    } else {
                        if (getActivity() == null) {
                            return;
                        }
                        JSONObject data = jsonObject.getJSONObject("data");
                        String token = data.getString("token");
                        // The token is stored under "access_token" in the private preferences file
                        // named after the package. apply() writes it asynchronously.
                        SharedPreferences tokenPre = getActivity().getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE);
                        tokenPre.edit().putString("access_token", token).apply();
                        Intent intent = new Intent(getActivity(), BabyInitActivity.class);
                        intent.putExtra("updateBaby", false);
                        startActivity(intent);
                        // Popping the back stack and finishing the host activity after starting
                        // the next screen means Back does not return to signup.
                        getActivity().getSupportFragmentManager().popBackStack();
                        getActivity().finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }).setOnException(e -> {
                e.printStackTrace();
            }).post();
        } else {
            MyToast.showModelToast(getActivity(), getString(R.string.please_read_terms));
        }
    }

    private void getCodeSignupCountdown() {
        // matches("") is true only for an exactly empty string, so a phone made only of spaces
        // still sends a request.
        if (signupPhoneEditText.getText().toString().matches("")) {
            MyToast.showModelToast(getActivity(), getString(R.string.please_enter_phone));
        } else {
            // The countdown starts before the request is sent and is not reset if the request
            // fails or the server rejects the phone.
            getCodeCountdown(getCodeSignupTextView);
            requestUtil.http.async(requestUtil.GET_CODE())
                    .addBodyPara("phone", signupPhoneEditText.getText().toString()).addBodyPara("is_register", "1").setOnResponse(result -> {
                HttpResult.Body body = result.getBody();
                try {
                    // The server message is toasted whatever its status, so the user sees both
                    // success and error text from here.
                    JSONObject jsonObject = new JSONObject(body.toString());
                    String message = jsonObject.getString("message");
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.showModelToast(getActivity(), message);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }).setOnException(e -> {
                e.printStackTrace();
            }).post();
        }
    }

    public void getCodeCountdown(TextView tv) {
        // While unclickable, the label ignores taps, so no second code request can start during
        // the countdown.
        tv.setClickable(false);
        new CountDownTimer(60100, 1000) {//第一个参数是倒计时总时长，第二个是间隔
            @Override
            public void onTick(long millisUntilFinished) {
                // The timer keeps running after the fragment detaches; this check skips UI updates
                // then.
                if (getActivity() != null) {
                    // The cast binds to millisUntilFinished before the division. The extra 100 ms
                    // in the total makes the first tick show 60S instead of 59S: 60100 / 1000 =
                    // 60.
                    tv.setText((int) millisUntilFinished / 1000 + "S");
                    tv.setTextColor(Color.parseColor("#333333"));
                }
            }

            @Override
            public void onFinish() {
                if (getActivity() != null) {
                    tv.setText(R.string.get_verified_code);
                    // onFinish restores the label text and theme colour and makes it tappable
                    // again.
                    tv.setTextColor(getActivity().getBaseContext().getResources().getColor(R.color.loginTheme));
                    tv.setClickable(true);
                }
            }
        }.start();
    }

    private void scanQR() {
        // Without camera permission, it requests the permission with request code 1 and does not
        // launch the scanner on this tap.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            this.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            // Set before the launch so that the onPause caused by the scanner activity does not
            // clear the form.
            is_scan = true;
            Intent intent = new Intent(getActivity(), ScannerActivity.class);
            intent.putExtra("title", "");
            launchScannerActivity.launch(intent);
        }
    }

    //设置编辑框是否可输入状态
    private void setEditTextEnable(EditText editText, boolean focusable) {
        // With false, the field cannot take focus or a long press, and TYPE_NULL keeps the soft
        // keyboard away. Text can still be set from code, as the scanner callback does.
        editText.setFocusable(focusable);
        editText.setFocusableInTouchMode(focusable);
        editText.setLongClickable(focusable);
        editText.setInputType(focusable ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_NULL);
    }

    private void hideKeyboard() {
        // getActivity() is assumed non-null here because this only runs from click handling on a
        // shown view.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method is currently accepting text. The phone
        // field's window token serves the whole window.
        if (inputMethodManager.isAcceptingText()) {
            inputMethodManager.hideSoftInputFromWindow(signupPhoneEditText.getWindowToken(), 0);
        }
    }

    private void loseFocus() {
        // Only the two editable fields are cleared, because the invite field cannot hold focus.
        signupPhoneEditText.clearFocus();
        signupVerifyCodeEditText.clearFocus();
    }

    @Override
    public void onClick(View v) {

        // Taps on the phone field, the verification code field and the terms row return early so
        // the keyboard stays open. Any other registered view, which means the background or the
        // invite field, hides the keyboard and clears focus.
        if (v.getId() == R.id.icon_signup_scan) {
            scanQR();
        } else if (v.getId() == R.id.getCodeSignupTextView) {
            getCodeSignupCountdown();
        } else if (v.getId() == R.id.signup_button) {
            // The keyboard is closed and focus cleared before the request starts.
            hideKeyboard();
            loseFocus();

            signup();
        } else if (v.getId() == R.id.signup_phone
                || v.getId() == R.id.signup_verify_code
                || v.getId() == R.id.signup_terms_linearLayout) {
            return;
        } else {
            hideKeyboard();
            loseFocus();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup userSignupLayout = (ViewGroup) inflater.inflate(R.layout.fragment_enter_signup, container, false);

        signupPhoneEditText = userSignupLayout.findViewById(R.id.signup_phone);
        signupCodeEditText = userSignupLayout.findViewById(R.id.signup_code);
        signupVerifyCodeEditText = userSignupLayout.findViewById(R.id.signup_verify_code);
        signupButton = userSignupLayout.findViewById(R.id.signup_button);
        getCodeSignupTextView = userSignupLayout.findViewById(R.id.getCodeSignupTextView);
        signup_terms_linearLayout = userSignupLayout.findViewById(R.id.signup_terms_linearLayout);
        signup_fragment_background = userSignupLayout.findViewById(R.id.signup_fragment_background);
        scanIcon = userSignupLayout.findViewById(R.id.icon_signup_scan);
        signupCheckbox = userSignupLayout.findViewById(R.id.signup_terms_checkbox);

        signupPhoneEditText.setOnClickListener(this);
        signupCodeEditText.setOnClickListener(this);
        signupVerifyCodeEditText.setOnClickListener(this);
        signupButton.setOnClickListener(this);
        getCodeSignupTextView.setOnClickListener(this);
        signup_terms_linearLayout.setOnClickListener(this);
        signup_fragment_background.setOnClickListener(this);
        scanIcon.setOnClickListener(this);

        // The invite field starts non-editable and the button starts disabled. The button is
        // enabled only when all three fields hold text.
        setEditTextEnable(signupCodeEditText, false);
        signupButton.setEnabled(false);

        signupPhoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The new phone text is trimmed, so spaces alone do not count, but the other two
                // fields use matches(""), so only an exactly empty string counts for them.
                // Example: phone "138", verification code "", invite "ABC" leaves the button
                // disabled.
                if (s.toString().trim().length() != 0
                        && !signupVerifyCodeEditText.getText().toString().matches("")
                        && !signupCodeEditText.getText().toString().matches("")) {
                    signupButton.setBackgroundResource(R.drawable.model_shape_roundbtn_blue);
                    signupButton.setEnabled(true);
                } else {
                    signupButton.setBackgroundResource(R.drawable.model_shape_inactive);
                    signupButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        signupVerifyCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }    //s:变化前的字符串 start：字符串开始位置 count：需要改变的字符串的长度 after：变化后新字符的数量

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same rule as the phone watcher, with the trimmed value coming from the
                // verification code field instead.
                if (s.toString().trim().length() != 0
                        && !signupPhoneEditText.getText().toString().matches("")
                        && !signupCodeEditText.getText().toString().matches("")) {
                    signupButton.setBackgroundResource(R.drawable.model_shape_roundbtn_blue);
                    signupButton.setEnabled(true);
                } else {
                    signupButton.setBackgroundResource(R.drawable.model_shape_inactive);
                    signupButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Registration happens in onCreateView, before the fragment reaches STARTED, which the
        // activity result API requires. Each new view re-registers and replaces the field.
        launchScannerActivity =

                registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(),
                        new ActivityResultCallback<ActivityResult>() {
                            @Override
                            public void onActivityResult(ActivityResult result) {
                                // Only RESULT_OK fills the invite field; a cancelled scan leaves
                                // it unchanged.
                                if (result.getResultCode() == Activity.RESULT_OK) {
                                    Intent data = result.getData();
                                    String scanResult = data.getStringExtra("scanResult");
                                    // The scanned text is cut to its last 10 characters, so the
                                    // invite code is always taken from the tail of the QR payload;
                                    // a payload shorter than 10 characters is used whole.
                                    signupCodeEditText.setText(scanResult.substring(Math.max(0, scanResult.length() - 10)));
                                    // The filled invite code is recoloured to the normal text
                                    // colour.
                                    signupCodeEditText.setTextColor(getActivity().getBaseContext().getResources().getColor(R.color.text_normal));
                                    // The button is re-checked here because the invite field has
                                    // no text watcher. This check does not trim the other fields,
                                    // unlike the watchers.
                                    if (!signupVerifyCodeEditText.getText().toString().matches("") && !signupPhoneEditText.getText().toString().matches("")) {
                                        signupButton.setBackgroundResource(R.drawable.model_shape_roundbtn_blue);
                                        signupButton.setEnabled(true);
                                    } else {
                                        signupButton.setBackgroundResource(R.drawable.model_shape_inactive);
                                        signupButton.setEnabled(false);
                                    }

                                }
                                // is_scan is cleared on every result, including a cancel, so a
                                // later onPause clears the form again.
                                is_scan = false;

                            }
                        }
                );

        return userSignupLayout;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unless a scan is in progress, leaving the screen empties all three fields and unchecks
        // the terms. Clearing the phone and verification fields fires their watchers, which
        // disable the button.
        if (!is_scan) {
            signupCodeEditText.setText("");
            signupPhoneEditText.setText("");
            signupVerifyCodeEditText.setText("");
            if (signupCheckbox.isChecked()) {
                signupCheckbox.setChecked(false);
            }
        }

    }

    /**
     * Assigned in onCreateView; scanQR depends on that having happened before any tap.
     */
    private ActivityResultLauncher<Intent> launchScannerActivity;
}
