// Stand-in for rabtman WsManager (not served by any registry here): one OkHttp WebSocket to wsUrl. With
// needReconnect, a dropped or failed connection is retried after a growing delay (2 s per attempt, at most
// 60 s) until stopConnect(). Listener calls are posted to the main thread.
package com.rabtman.wsmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.rabtman.wsmanager.listener.WsStatusListener;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

public class WsManager {
    private static final int DISCONNECTED = 0, CONNECTING = 1, CONNECTED = 2;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final OkHttpClient client;
    private final String wsUrl;
    private final boolean needReconnect;
    private final Runnable reconnect = this::connect;
    private WsStatusListener listener = new WsStatusListener() {
    };
    private WebSocket webSocket;
    private volatile int status = DISCONNECTED;
    private boolean manualClose;
    private int attempts;

    private WsManager(Builder builder) {
        client = builder.client != null ? builder.client : new OkHttpClient();
        wsUrl = builder.wsUrl;
        needReconnect = builder.needReconnect;
    }

    public void setWsStatusListener(WsStatusListener wsStatusListener) {
        listener = wsStatusListener;
    }

    public boolean isWsConnected() {
        return status == CONNECTED;
    }

    public void startConnect() {
        manualClose = false;
        main.removeCallbacks(reconnect);
        connect();
    }

    public void stopConnect() {
        manualClose = true;
        main.removeCallbacks(reconnect);
        if (webSocket != null) {
            if (!webSocket.close(1000, "normal close")) {
                webSocket.cancel();
            }
            webSocket = null;
        }
        status = DISCONNECTED;
    }

    public boolean sendMessage(String msg) {
        return isWsConnected() && webSocket.send(msg);
    }

    private synchronized void connect() {
        if (status != DISCONNECTED || manualClose) {
            return;
        }
        status = CONNECTING;
        webSocket = client.newWebSocket(new Request.Builder().url(wsUrl).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                status = CONNECTED;
                attempts = 0;
                main.post(() -> listener.onOpen(response));
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                main.post(() -> listener.onMessage(text));
            }

            @Override
            public void onMessage(WebSocket ws, ByteString bytes) {
                main.post(() -> listener.onMessage(bytes));
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                ws.close(code, reason);
                main.post(() -> listener.onClosing(code, reason));
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                main.post(() -> listener.onClosed(code, reason));
                dropped(ws);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                main.post(() -> listener.onFailure(t, response));
                dropped(ws);
            }
        });
    }

    /** The socket ws ended; reconnects unless it was replaced or closed on purpose. */
    private void dropped(WebSocket ws) {
        main.post(() -> {
            if (ws != webSocket) {
                return;
            }
            webSocket = null;
            status = DISCONNECTED;
            if (needReconnect && !manualClose) {
                attempts++;
                listener.onReconnect();
                main.postDelayed(reconnect, Math.min(attempts * 2000L, 60000L));
            }
        });
    }

    public static final class Builder {
        private OkHttpClient client;
        private String wsUrl;
        private boolean needReconnect = true;

        /**
         * The context is ignored in this stub, so connect() never checks network state; the
         * library keeps the context and uses it to check for a network before it connects.
         */
        public Builder(Context context) {
        }

        public Builder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Builder wsUrl(String wsUrl) {
            this.wsUrl = wsUrl;
            return this;
        }

        public Builder needReconnect(boolean needReconnect) {
            this.needReconnect = needReconnect;
            return this;
        }

        public WsManager build() {
            return new WsManager(this);
        }
    }
}
