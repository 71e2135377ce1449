// Part of the backend stand-in: the WebSocket server that takes the live EEG stream of a training
// session (ServerUtil's frames) and hands each sample to the Backend, which keeps it with the record.
package com.sellelia.focusapp.backend;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class StreamServer extends WebSocketServer {

    private final Backend backend;
    private final CountDownLatch started = new CountDownLatch(1);

    StreamServer(Backend backend, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.backend = backend;
        setReuseAddr(true);
    }

    void startAndWait() {
        start();
        try {
            started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    int boundPort() { return getPort(); }

    void shutdown() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override public void onOpen(WebSocket conn, ClientHandshake handshake) { }

    @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) { }

    @Override public void onMessage(WebSocket conn, String message) { backend.sample(message); }

    @Override public void onError(WebSocket conn, Exception ex) { ex.printStackTrace(); }

    @Override public void onStart() { started.countDown(); }
}
