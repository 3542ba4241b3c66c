/*
 * Keeps one shared MQTT connection through the Paho Android client. connect builds a fresh client
 * with automatic reconnect, clean sessions and a 15-second keep-alive, and on the first successful
 * connect subscribes two fixed topics. Every topic passed to subscribe is recorded in
 * subscribedTopics, and after an automatic reconnect the callback resubscribes all of them, since
 * a clean session leaves the broker with no subscriptions. startPolling and stopPolling drive
 * publishOrder on a Handler every ten seconds.
 */
package com.cybetra.yami.ui.user.utils;

import android.os.Handler;
import android.util.Log;

import com.cybetra.yami.common.environment.AppEnvironment;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.app.App;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttManager {
    private static MqttManager instance;
    /**
     * Evaluated once, when the singleton is built, so the client id keeps the customer id current
     * at that moment.
     */
    private String clientId = "android:" + UserSession.getCustomerId();
    private MqttAndroidClient client;
    private MqttConnectOptions connectOptions;

    /**
     * Maps each topic to its QoS, which is always 0 here; this is the set resubscribeAll restores.
     */
    private Map<String, Integer> subscribedTopics = new HashMap<>();

    public static MqttManager getInstance() {
        if (instance == null) {
            instance = new MqttManager();
        }
        return instance;
    }

    /**
     * Returns early if already connected. Otherwise an old client is unregistered and closed
     * before a new one replaces it.
     */
    public void connect() {
        try {
            if (client != null && client.isConnected()) {
                return;
            }
            if (client != null) {
                client.unregisterResources();
                client.close();
            }
            client = new MqttAndroidClient(App.getInstance(), AppEnvironment.mqttBrokerUrl, clientId);
            client.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean b, String s) {
                    // b is Paho's reconnect flag and is true only for automatic reconnects, whose
                    // subscriptions were dropped with the clean session. The first connect
                    // subscribes in onSuccess instead.
                    if (b) {
                        resubscribeAll();
                    }
                }

                @Override
                public void connectionLost(Throwable throwable) {
                }

                @Override
                public void messageArrived(String s, MqttMessage mqttMessage) throws Exception {
                    Log.i("MQTT", "message=" + mqttMessage.toString());
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
                }
            });
            connectOptions = new MqttConnectOptions();
            connectOptions.setAutomaticReconnect(true);
            connectOptions.setCleanSession(true);
            connectOptions.setKeepAliveInterval(15);
            try {
                client.connect(connectOptions, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken iMqttToken) {
                        AppLogger.info("MQTT conect success");
                        MqttManager.getInstance().subscribe("a/test");
                        MqttManager.getInstance().subscribe("b/t/c");

                    }

                    @Override
                    public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                        AppLogger.info("MQTT conect faile");
                    }
                });
            } catch (MqttException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.e("MQTT", "connect failed", e);
        }

    }

    public void publishOrder(String categoryName, String categoryId) {
        // categoryId is placed in the JSON unquoted, so "42" gives {"orderId":42}.
        String payload = "{\"orderId\":" + categoryId + "}";
        try {
            if (client != null && client.isConnected()) {
                // Publishes at QoS 0, not retained; while disconnected the publish is skipped
                // without error.
                client.publish("snath_hall/" + categoryName, payload.getBytes(), 0, false);
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * new Handler() binds to the Looper of the thread that constructs the singleton. getInstance
     * must therefore first run on a Looper thread, or construction throws.
     */
    Handler handler = new Handler();
    Runnable pollRunnable;

    /**
     * 开始轮询，每10秒发布一次
     */
    public void startPolling(final String categoryName, final String categoryId) {
        // Cancels any earlier runnable, so at most one polling loop is scheduled.
        stopPolling();
        pollRunnable = new Runnable() {
            @Override
            public void run() {
                publishOrder(categoryName,categoryId);
                // Reposts itself, so publishing repeats every 10000 ms until stopPolling removes
                // it.
                handler.postDelayed(this, 10000);
            }
        };
        handler.post(pollRunnable);
    }

    /**
     * 暂停轮询
     */
    public void stopPolling() {
        if (handler != null) {
            handler.removeCallbacks(pollRunnable);
        }
    }

    public int messageCount = 0;

    private void resubscribeAll() {//重新订阅已记录的topic
        // subscribe only re-puts an existing key, which does not structurally change the HashMap,
        // so iterating keySet here does not throw ConcurrentModificationException.
        for (String topic : subscribedTopics.keySet()) {
            subscribe(topic);
        }
    }

    public void subscribe(String topic) {
        try {
            if (client != null && client.isConnected()) {
                client.subscribe(topic, 0, new IMqttMessageListener() {
                    @Override
                    public void messageArrived(String s, MqttMessage mqttMessage) throws Exception {
                        messageCount++;
                        Log.i("MQTT", "messageArrived=" + mqttMessage.toString());
                    }
                });
            }
            // The topic is recorded even when not connected, so it reaches the broker only when a
            // later automatic reconnect runs resubscribeAll.
            subscribedTopics.put(topic, 0);//0级别
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    public void unsubscribe(String topic) {
        // Removed from the record before the broker call, so a failed unsubscribe still keeps the
        // topic out of later resubscriptions.
        if (subscribedTopics.containsKey(topic)) {
            subscribedTopics.remove(topic);
        }

        if (client != null && client.isConnected()) {
            try {
                client.unsubscribe(topic);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }

    public void disconnect() {
        // The client is neither closed nor unregistered here; the next connect finds it
        // disconnected and releases it before creating a new one.
        if (client != null) {
            try {
                if (client.isConnected()) {
                    client.disconnect();
                }
            } catch (MqttException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

    }
}
