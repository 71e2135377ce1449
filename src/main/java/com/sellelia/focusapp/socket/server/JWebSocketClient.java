/*
 * Each callback only writes to the log under TAG, so opening, closing and errors change no other
 * state; the library calls them on its own connection thread.
 */
package com.sellelia.focusapp.socket.server;

import android.util.Log;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/** The WebSocket connection of the live EEG stream; JWebSocketClientService overrides onMessage. */
public class JWebSocketClient extends WebSocketClient {

    private static final String TAG = "JWebSocketClient";

    public JWebSocketClient(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.i(TAG, "onOpen");
    }

    @Override
    public void onMessage(String message) {
        Log.i(TAG, "onMessage: " + message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        // The remote flag, true when the server started the close, is not logged.
        Log.i(TAG, "onClose: " + code + " " + reason);
    }

    @Override
    public void onError(Exception ex) {
        // Passing the exception logs its stack trace as well.
        Log.e(TAG, "onError", ex);
    }
}
