/*
 * Runs one shared sale countdown, driven by a main-looper Handler that re-posts tick every second.
 * startCountdown turns second timestamps into milliseconds and records the offset between the
 * local and server clocks. It then announces the starting phase through setState and ticks at
 * once. Each tick reads the server-adjusted time and sends listeners the time left until begin or
 * until end. It fires onFirstFinish when it sees begin crossed, and posts no further tick once end
 * is reached.
 */
package com.belbevik.swisstime24h.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * 秒杀倒计时：开始前倒计时（第一阶段）和结束前倒计时（第二阶段），每秒在主线程通知所有监听
 * 状态：0 未开始，1 进行中，2 已结束
 */
public class CountdownManager {

    /**
     * Created lazily: getInstance checks without a lock, and createInstance checks again under the
     * class lock.
     */
    private static CountdownManager instance;

    /**
     * Bound to the main looper, so every tick and listener callback runs on the UI thread
     * whichever thread started the countdown.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A LinkedHashMap calls listeners in registration order; putting an existing key again keeps
     * its first position.
     */
    private final Map<String, CountdownListener> listeners = new LinkedHashMap<>();
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private String label;
    private int state;
    // 本地时间与服务器时间的差值（毫秒）
    private long offset;
    /**
     * Both bounds are in server-clock milliseconds and are compared against
     * System.currentTimeMillis() plus offset.
     */
    private long beginMillis;
    private long endMillis;

    /**
     * A single Runnable instance, so that removeCallbacks in cancelTimers can find the pending
     * post.
     */
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    private CountdownManager() {
    }

    public static CountdownManager getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    private synchronized static void createInstance() {
        if (instance == null) {
            instance = new CountdownManager();
        }
    }

    /**
     * 同一个key只保留最后注册的监听
     */
    public void addListener(String key, CountdownListener listener) {
        listeners.put(key, listener);
    }

    /**
     * 只移除该key下仍是这个监听的注册，后注册的监听不受影响
     */
    public void removeListener(String key, CountdownListener listener) {
        // Compares by identity, so a different listener object under the same key leaves the entry
        // in place.
        if (listeners.get(key) == listener) {
            listeners.remove(key);
        }
    }

    /**
     * @param beginTime     开始时间（秒）
     * @param serverNowTime 服务器当前时间（秒）
     * @param endTime       结束时间（秒）
     */
    public void startCountdown(Context context, String beginTime, String serverNowTime, String endTime) {
        // Cancels first: a tick left pending from an earlier start would keep its own posting
        // chain running, and listeners would get two ticks a second.
        cancelTimers();
        try {
            // If any value fails to parse, the method returns with no tick scheduled. Fields
            // parsed before the failing one keep their new values.
            beginMillis = Long.parseLong(beginTime) * 1000;
            endMillis = Long.parseLong(endTime) * 1000;
            // Example: server time 1000 s and a local clock of 1,000,500 ms give offset -500, so
            // local time plus offset follows the server clock.
            offset = Long.parseLong(serverNowTime) * 1000 - System.currentTimeMillis();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        long now = System.currentTimeMillis() + offset;
        // The phase is set before the first tick, so listeners get the state callback first. tick
        // then fires onFirstFinish only when it moves on from state 0.
        if (now < beginMillis) {
            setState(0);
        } else if (now < endMillis) {
            setState(1);
        } else {
            setState(2);
        }
        tick();
    }

    public void cancelTimers() {
        handler.removeCallbacks(tickRunnable);
    }

    private void tick() {
        long now = System.currentTimeMillis() + offset;
        if (now < beginMillis) {
            state = 0;
            String text = formatRemaining(beginMillis - now);
            for (CountdownListener listener : getListeners()) {
                listener.onFirstTick(text);
            }
            handler.postDelayed(tickRunnable, 1000);
        } else if (now < endMillis) {
            // Fires only on a change observed while running. Starting inside the window sets state
            // 1 first, so onFirstFinish is skipped.
            if (state == 0) {
                state = 1;
                for (CountdownListener listener : getListeners()) {
                    listener.onFirstFinish();
                }
            }
            state = 1;
            String text = formatRemaining(endMillis - now);
            for (CountdownListener listener : getListeners()) {
                listener.onSecondTick(text);
            }
            handler.postDelayed(tickRunnable, 1000);
        } else {
            // No re-post here ends the chain. Starting after the end gives both onStateFinished
            // from setState and onSecondFinish from this branch.
            state = 2;
            for (CountdownListener listener : getListeners()) {
                listener.onSecondFinish();
            }
        }
    }

    /**
     * 复制一份，回调中注册新监听时不影响本次遍历
     */
    private List<CountdownListener> getListeners() {
        // A copy, so the loop is not disturbed when a callback changes the map.
        return new ArrayList<>(listeners.values());
    }

    /**
     * 剩余时间，例如 05:04:03，超过一天时 2d 05:04:03
     */
    private String formatRemaining(long millis) {
        // Rounds up to whole seconds: 1500 ms gives 2 s, or "00:00:02". 190000 s gives 2 days, 4
        // h, 46 min and 40 s, or "2d 04:46:40"; hours stay within 0 to 23.
        long seconds = (millis + 999) / 1000;
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        String time = String.format("%02d:%02d:%02d", hours, minutes, secs);
        return days > 0 ? days + "d " + time : time;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * 设置状态并通知所有监听当前所处阶段
     */
    public void setState(int state) {
        // Changes no timer; the next tick sets state again from the clock.
        this.state = state;
        for (CountdownListener listener : getListeners()) {
            if (state == 0) {
                listener.onStateFirstPhase();
            } else if (state == 1) {
                listener.onStateSecondPhase();
            } else {
                listener.onStateFinished();
            }
        }
    }

    public int getState() {
        return state;
    }

    public interface CountdownListener {
        void onFirstTick(String text);

        void onFirstFinish();

        void onSecondTick(String text);

        void onSecondFinish();

        void onStateFinished();

        void onStateFirstPhase();

        void onStateSecondPhase();
    }
}
