/*
 * Starts a WebSocket client service, binds to it and registers a broadcast receiver, then sends
 * text through the bound service. The binder, service and client fields stay null until
 * onServiceConnected runs, which happens asynchronously after bindService returns. Until then
 * sendMessage only logs. closeSocket undoes initSocket in reverse order.
 */
package com.sellelia.focusapp.socket.server;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import androidx.core.content.ContextCompat;

public class ServerUtil1 {

    private static final String TAG = "ServerUtil";
    private JWebSocketClientService.JWebSocketClientBinder binder;
    private JWebSocketClientService jWebSClientService;
    private JWebSocketClient client;
    private ChatMessageReceiver chatMessageReceiver;
    /**
     * Fills the binder, service and client fields once binding completes; onServiceDisconnected
     * only logs and keeps these references.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i(TAG,"服务与活动成功绑定");
            binder = (JWebSocketClientService.JWebSocketClientBinder) service;
            jWebSClientService = binder.getService();
            // Reads the service's client once at bind time, so a client the service later replaces
            // is not seen here.
            client = jWebSClientService.client;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i(TAG,"服务与活动成功断开");
        }
    };

    /**
     * Forwards content only when a client exists and is open; a missing or closed client just
     * logs, and the message is dropped.
     */
    public void sendMessage(Context context, String content){
        if (client != null && client.isOpen()) {
            Log.i(TAG, "sendMessaged: 123");
            jWebSClientService.sendMsg(content);
        } else if ((client != null && !client.isOpen())) {
            Log.i(TAG, "sendMessaged: 12356789");

        } else {
            Log.i(TAG, "sendMessaged: 123567");
        }
    }

    /**
     * The service is started before binding so that, as with any started Android service, it keeps
     * running after unbinding until stopService is called.
     */
    public void initSocket(Context context) {
        startJWebSClientService(context);
        bindService(context);
        doRegisterReceiver(context);
    }
    /**
     * 动态注册广播
     */
    private void doRegisterReceiver(Context context) {
        chatMessageReceiver = new ChatMessageReceiver();
        Log.i(TAG, "开始游戏: 发送广播");
        IntentFilter filter = new IntentFilter("com.xch.servicecallback.content");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
        ContextCompat.registerReceiver(context, chatMessageReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }



    /**
     * Needs binding to have completed, because jWebSClientService is used first. Calling it twice
     * makes unregisterReceiver throw IllegalArgumentException.
     */
    public void closeSocket(Context context) {
        jWebSClientService.closeConnect();
        unbindService(context);
        stopJWebSClientService(context);
        context.unregisterReceiver(chatMessageReceiver);
    }


    /**
     * Only logs the "message" extra of each broadcast; the content is not passed on.
     */
    private class ChatMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "sendSocketData onReceidve: " + intent.getStringExtra("message"));

        }
    }

    private void bindService(Context context) {
        Intent bindIntent = new Intent(context, JWebSocketClientService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running.
        context.bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindService(Context context) {
        if (serviceConnection != null) {
            context.unbindService(serviceConnection);
        }
    }


    private void startJWebSClientService(Context context) {
        Intent intent = new Intent(context, JWebSocketClientService.class);
        context.startService(intent);
    }

    private void stopJWebSClientService(Context context) {
        Intent intent = new Intent(context, JWebSocketClientService.class);
        context.stopService(intent);
    }
}
