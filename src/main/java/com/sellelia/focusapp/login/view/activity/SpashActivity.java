/*
 * Shows a splash layout under a white status bar, then after a delay opens one of three screens
 * chosen by two saved flags and closes itself. The first-skip flag is checked before the
 * first-login flag, and onDestroy cancels any pending navigation.
 */
package com.sellelia.focusapp.login.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.sellelia.focusapp.HpActivity;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;

public class SpashActivity extends AppCompatActivity {
    /**
     * Created with the activity, so posted runnables run on the UI thread; onDestroy uses it to
     * cancel them.
     */
    private Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        // Light-status-bar flag draws dark icons so they stay visible on the white bar.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.spash_activity);
        // When this flag is true the first-login flag is never read.
        if(SharedPreferencesUtil.getFirstSkipBool(getApplicationContext())){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(SpashActivity.this,OnboardingActivity.class);
                    startActivity(intent);
                    // Finishing drops the splash from the back stack so Back does not return to
                    // it.
                    finish();
                }
            }, 1500);
        }else{
            if(SharedPreferencesUtil.getFirstLoginBool(getApplicationContext())){
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SpashActivity.this, EnterActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 1500);
            }else{

                // Neither flag is set, so the wait is shorter at 1000 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SpashActivity.this, HpActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 1000);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token clears every pending runnable, so leaving early does not open another
            // screen after this one is gone.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
