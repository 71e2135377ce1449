/*
 * Each instance covers one session against one Context. initSocket starts and binds the service
 * and registers a not-exported receiver; the binder callback fills jWebSClientService later, and
 * until then every send is only logged and dropped. Both send methods build the same eighteen-key
 * JSON through sample and differ only in the anxiety key. closeSocket undoes initSocket step by
 * step, and unbindService and unregisterReceiver need the Context that initSocket used.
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

import com.google.gson.JsonObject;

/**
 * Streams a training session's EEG samples through JWebSocketClientService: initSocket starts and
 * binds the service, sendSocketData* send one sample per packet, closeSocket ends the stream.
 */
public class ServerUtil {

    private static final String TAG = "ServerUtil";
    /**
     * Set by onServiceConnected, cleared by onServiceDisconnected and by closeSocket.
     */
    private JWebSocketClientService jWebSClientService;
    private ChatMessageReceiver chatMessageReceiver;
    /**
     * Whether bindService succeeded; unbindService runs only then.
     */
    private boolean bound;
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            jWebSClientService = ((JWebSocketClientService.JWebSocketClientBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            jWebSClientService = null;
        }
    };

    public void initSocket(Context context) {
        // Starting as well as binding keeps the service alive apart from the binding, which is why
        // closeSocket also calls stopService.
        context.startService(new Intent(context, JWebSocketClientService.class));
        bound = context.bindService(new Intent(context, JWebSocketClientService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        chatMessageReceiver = new ChatMessageReceiver();
        ContextCompat.registerReceiver(context, chatMessageReceiver, new IntentFilter("com.xch.servicecallback.content"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /** Safe to call more than once, and before the service has connected. */
    public void closeSocket(Context context) {
        // The socket is closed directly first, since unbinding alone does not end a started
        // service.
        if (jWebSClientService != null) {
            jWebSClientService.closeConnect();
            jWebSClientService = null;
        }
        if (bound) {
            context.unbindService(serviceConnection);
            bound = false;
        }
        // Lets the service be destroyed once no binding is left; its onDestroy then calls
        // closeConnect, which finds the client already null.
        context.stopService(new Intent(context, JWebSocketClientService.class));
        if (chatMessageReceiver != null) {
            context.unregisterReceiver(chatMessageReceiver);
            chatMessageReceiver = null;
        }
    }

    /** Dropped (logged) while the socket is not open. */
    public void sendMessage(Context context, String content) {
        // Read once into a local so the null check and the send use the same reference even if the
        // connection callback clears the field.
        JWebSocketClientService service = jWebSClientService;
        if (service != null && service.client != null && service.client.isOpen()) {
            service.sendMsg(content);
        } else {
            Log.i(TAG, "sendMessage: socket not open");
        }
    }

    /**
     * The eighteen arguments go to sample by position; med lands under line_med, att under line,
     * and anxiety is added last as its own key.
     */
    public void sendSocketData(String delta_websocketdata, String theta_websocketdata, String low_alpha_websocketdata,
                               String high_alpha_websocketdata, String low_beta_websocketdata, String high_beta_websocketdata,
                               String low_gamma_websocketdata, String middle_gamma_websocketdata, String theta, String high_beta,
                               String game_record_id, String med, String amp, String high_alpha, String att, String low_beta,
                               String delta, String low_alpha, String anxiety) {
        JsonObject json = sample(delta_websocketdata, theta_websocketdata, low_alpha_websocketdata, high_alpha_websocketdata,
                low_beta_websocketdata, high_beta_websocketdata, low_gamma_websocketdata, middle_gamma_websocketdata, theta, high_beta,
                game_record_id, med, amp, high_alpha, att, low_beta, delta, low_alpha);
        json.addProperty("anxiety", anxiety);
        // A null Context is passed because sendMessage never uses it.
        sendMessage(null, json.toString());
    }

    /**
     * Same frame as sendSocketData without the anxiety key.
     */
    public void sendSocketDataNoAnxiety(String delta_websocketdata, String theta_websocketdata, String low_alpha_websocketdata,
                                        String high_alpha_websocketdata, String low_beta_websocketdata, String high_beta_websocketdata,
                                        String low_gamma_websocketdata, String middle_gamma_websocketdata, String theta, String high_beta,
                                        String game_record_id, String med, String amp, String high_alpha, String att, String low_beta,
                                        String delta, String low_alpha) {
        sendMessage(null, sample(delta_websocketdata, theta_websocketdata, low_alpha_websocketdata, high_alpha_websocketdata,
                low_beta_websocketdata, high_beta_websocketdata, low_gamma_websocketdata, middle_gamma_websocketdata, theta, high_beta,
                game_record_id, med, amp, high_alpha, att, low_beta, delta, low_alpha).toString());
    }

    /** One frame: the keys of the older frame (line = attention, line_med = relaxation) plus the eight raw bands. */
    private static JsonObject sample(String... v) {
        // Key i names v[i], so this order must match the argument order of both senders: index 11
        // (med) is line_med and index 14 (att) is line. Fewer than eighteen values throws
        // ArrayIndexOutOfBoundsException; extra values are ignored.
        String[] keys = {"delta_websocketdata", "theta_websocketdata", "low_alpha_websocketdata", "high_alpha_websocketdata",
                "low_beta_websocketdata", "high_beta_websocketdata", "low_gamma_websocketdata", "middle_gamma_websocketdata",
                "theta", "high_beta", "game_record_id", "line_med", "amp", "high_alpha", "line", "low_beta", "delta", "low_alpha"};
        JsonObject json = new JsonObject();
        for (int i = 0; i < keys.length; i++) {
            json.addProperty(keys[i], v[i]);
        }
        return json;
    }

    /** Logs what the server sends back; nothing is forwarded to callers. */
    private static class ChatMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread; a missing extra logs as null.
            Log.i(TAG, "onReceive: " + intent.getStringExtra("message"));
        }
    }
}
