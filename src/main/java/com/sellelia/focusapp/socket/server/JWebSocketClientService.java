/*
 * Builds one client in onCreate and starts connecting at once, before any caller has bound. Bound
 * callers get the running instance through JWebSocketClientBinder. closeConnect, which onDestroy
 * also runs, ends the connection for this instance, since only onCreate makes a client.
 */
package com.sellelia.focusapp.socket.server;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.sellelia.focusapp.utils.network.RequestUtil;

import java.net.URI;

/**
 * Holds the socket connection to RequestUtil.SOCKET_URL while started; messages from the server
 * are broadcast as "com.xch.servicecallback.content" with the extra "message".
 */
public class JWebSocketClientService extends Service {

    private static final String TAG = "JWebSocketClientService";
    /**
     * Public so ServerUtil can check isOpen; null after closeConnect.
     */
    public JWebSocketClient client;
    private final JWebSocketClientBinder binder = new JWebSocketClientBinder();

    public class JWebSocketClientBinder extends Binder {
        public JWebSocketClientService getService() {
            return JWebSocketClientService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initSocketClient();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it, which runs
        // onCreate and connects again.
        return START_STICKY;
    }

    private void initSocketClient() {
        client = new JWebSocketClient(URI.create(RequestUtil.SOCKET_URL)) {
            @Override
            public void onMessage(String message) {
                Intent intent = new Intent("com.xch.servicecallback.content");
                intent.putExtra("message", message);
                // Limiting the broadcast to this package keeps it inside the app, matching the
                // not-exported receiver in ServerUtil.
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            }
        };
        // connect() opens the connection on the client's own thread
        client.connect();
    }

    public void sendMsg(String msg) {
        // Text sent before the connection opens or after it closes is dropped without notice.
        if (client != null && client.isOpen()) {
            client.send(msg);
        }
    }

    public void closeConnect() {
        try {
            if (client != null) {
                client.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "closeConnect", e);
        } finally {
            // Cleared in finally so a failing close still leaves the field null and a second call
            // does nothing.
            client = null;
        }
    }

    @Override
    public void onDestroy() {
        closeConnect();
        super.onDestroy();
    }
}
