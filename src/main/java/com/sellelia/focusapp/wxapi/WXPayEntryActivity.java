/*
 * Receives WeChat Pay results: onCreate and onNewIntent pass the launching intent to the SDK's
 * handleIntent, which calls back onReq or onResp on this activity. onResp shows toasts chosen by
 * error code, reports the outcome of a pay response through a PaySuccessOrFailListener, then
 * closes the activity.
 */
package com.sellelia.focusapp.wxapi;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.sellelia.focusapp.vip.listener.PaySuccessOrFailListener;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends FragmentActivity implements IWXAPIEventHandler {

	private static final String TAG = "WXPayEntryActivity";

	private IWXAPI api;
	private PaySuccessOrFailListener paySuccessOrFailListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreadte: onCreate" );
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
	}


	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		// Default values, such as a font scale of 1, are applied over the current configuration on
		// every resource lookup.
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config,res.getDisplayMetrics() );

		return res;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it rather than the one that first
		// launched the activity.
		setIntent(intent);
		Log.i(TAG, "onCreadte: onNewIntent" );
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		Log.i(TAG, "onCreadte: onReq" );
		
	}

	@Override
	public void onResp(BaseResp resp) {
		showText("onPayFinish, errCode = " + resp.errCode);
		// Any code other than success or user cancel gets this extra toast, before the pay-type
		// check below.
		if (resp.errCode != BaseResp.ErrCode.ERR_OK && resp.errCode != BaseResp.ErrCode.ERR_USER_CANCEL){
			showToast(this,"微信支付失败, errCode："+resp.errCode);
		}
		// Only pay responses reach the listener, but every response type still ends in finish().
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if (resp.errCode == 0) {
				showToast(this,"微信支付成功");
				Log.i(TAG, "onCreadte: 微信支付成功" );
				// The listener is created on first use and kept in the field, so later responses
				// reuse it.
				if (paySuccessOrFailListener == null){
					Log.i(TAG, "onCreadte paySuccessOrFailListener: ");
					paySuccessOrFailListener =new PaySuccessOrFailListener(this);
				}
				paySuccessOrFailListener.toSetPayStatus(true,"微信支付成功");
			} else if (resp.errCode == -2 ){
				showToast(this,"用户取消支付");
				if (paySuccessOrFailListener == null){
					Log.i(TAG, "onCreadte paySuccessOrFailListener: ");
					paySuccessOrFailListener =new PaySuccessOrFailListener(this);
				}
				Log.i(TAG, "onCreadte: 用户取消支付" );
				paySuccessOrFailListener.toSetPayStatus(false,"用户取消支付");
			} else {
				showToast(this,"支付失败，其他异常情形");
				Log.i(TAG, "onCreadte: 用户取消支付" );
				if (paySuccessOrFailListener == null){
					Log.i(TAG, "onCreadte paySuccessOrFailListener: ");
					paySuccessOrFailListener =new PaySuccessOrFailListener(this);
				}
				paySuccessOrFailListener.toSetPayStatus(false,"用户取消支付");
			}
		}



		// The activity closes after each response.
		finish();
	}
	
	public static void showText(String str){
		Log.d(TAG, str);
	}

	/**
	 * Shows the text briefly and also writes it to the debug log.
	 */
	private void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		Log.d(TAG, text);
	}
	
}
