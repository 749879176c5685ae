/*
 * Keeps a single WebSocket connection for a lesson room. init builds the socket URL from stored
 * preferences and starts connecting with automatic reconnects. sendData pushes text only while
 * connected, and disconnect stops the socket. The connection sits in a static field, so each init
 * call replaces the one that sendData and disconnect use. A text message whose JSON code equals
 * StatusCode.HTTP_500 closes the socket and logs the student out.
 */
package com.drareza.xuejidao.service;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.net.StatusCode;
import com.drareza.xuejidao.util.BaseUtils;
import com.rabtman.wsmanager.WsManager;
import com.rabtman.wsmanager.listener.WsStatusListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import okio.ByteString;

public class MyWsManager {

    /**
     * Null until the first init builds it, which is why sendData and disconnect check it before
     * use.
     */
    private static WsManager mWsManager;
    private static MyWsManager mMyWsManager;

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the inner check
     * stops two threads that both passed the outer one from creating two instances.
     */
    public static MyWsManager getInstance() {
        if (mMyWsManager == null) {
            synchronized (MyWsManager.class) {
                if (mMyWsManager == null) {
                    mMyWsManager = new MyWsManager();
                }
            }
        }
        return mMyWsManager;
    }

    public void init(Context context, long lessonroomId) {
        Map<String, String> map = new HashMap<>();
        map.put("studentId", SPStaticUtils.getString("studentId"));
        map.put("uuid", BaseUtils.getUUId());
        GsonUtils.toJson(map);
        String baseUrl = SPStaticUtils.getString("baseUrl");
        String wsScheme = baseUrl.startsWith("https://") ? "wss://" : "ws://";
        String wsUrl = wsScheme + baseUrl.replace("http://", "").replace("https://", "") + "websocket/" + SPStaticUtils.getString("studentId") + "/" + lessonroomId;
        LogUtils.e("TCP:" + wsUrl);

        try {
            // OkHttp pings every 5 seconds and the manager reconnects after drops. A builder or
            // connect exception is only logged, and if the builder threw, the previous mWsManager
            // stays in place.
            mWsManager = new WsManager.Builder(context)
                    .client(
                            new OkHttpClient().newBuilder()
                                    .pingInterval(5, TimeUnit.SECONDS)
                                    .retryOnConnectionFailure(true)
                                    .build()
                    )
                    .needReconnect(true)
                    .wsUrl(wsUrl)
                    .build();
            mWsManager.setWsStatusListener(wsStatusListener);
            mWsManager.startConnect();
        } catch (Exception e) {
            LogUtils.e("MyWsManager-----Exception", e);
        }
    }


    //处理socket的各种状态
    private WsStatusListener wsStatusListener = new WsStatusListener() {
        @Override
        public void onOpen(Response response) {
            LogUtils.e("MyWsManager-----onOpen", "服务器连接成功");
        }

        @Override
        public void onMessage(String text) {
            LogUtils.e("MyWsManager-----onMessage", text);

            try {
                // If parsing fails or reading the code throws, the catch shows the raw text as a
                // toast instead.
                MyWsManagerBean myWsManagerBean = GsonUtils.fromJson(text, MyWsManagerBean.class);
                //服务器返回500时断开连接并退出登录
                if (myWsManagerBean.getCode() == StatusCode.HTTP_500) {
                    disconnect();
                    BaseUtils.studentLogout();
                }
            } catch (Exception e) {
                BaseUtils.showToast(text);
            }
        }

        @Override
        public void onMessage(ByteString bytes) {
            LogUtils.e("MyWsManager-----onMessage", bytes.toString());
        }

        @Override
        public void onReconnect() {
            LogUtils.e("MyWsManager-----onReconnect", "服务器重连接中...");
        }

        @Override
        public void onClosing(int code, String reason) {
            LogUtils.e("MyWsManager-----onClosing", "服务器连接关闭中...");
        }

        @Override
        public void onClosed(int code, String reason) {
            LogUtils.e("MyWsManager-----onClosed", "服务器连接已关闭...");
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            LogUtils.e("MyWsManager-----onFailure", "服务器连接失败...");
        }
    };


    public void sendData(String content) {
        // When init has not run or the socket is not connected, the message is dropped and only
        // logged, not queued.
        if (mWsManager != null && mWsManager.isWsConnected()) {
            boolean isSend = mWsManager.sendMessage(content);
            if (isSend) {
                LogUtils.e("MyWsManager-----onOpen sendMessage", "发送成功");
            } else {
                LogUtils.e("MyWsManager-----onOpen sendMessage", "发送失败");
            }
        } else {
            LogUtils.e("MyWsManager-----onOpen sendMessage", "请先连接服务器");
        }
    }

    /**
     * Does nothing before the first init; onMessage also calls it on a 500 code.
     */
    public void disconnect() {
        if (mWsManager != null) {
            mWsManager.stopConnect();
        }
    }

}
