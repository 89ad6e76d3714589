// Stand-in for RongCloud's bundled EventBus io.rong.eventbus (not served on Maven Central): delivers posted events by reflection.
package io.rong.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * post(event) calls, on every registered subscriber, each public one-argument method named onEvent,
 * onEventMainThread, onEventBackgroundThread or onEventAsync whose parameter type accepts the event.
 * onEvent runs on the posting thread, onEventMainThread on the main thread, onEventBackgroundThread off
 * the main thread, onEventAsync always on a worker thread. A subscriber unregistered before a queued
 * delivery runs no longer receives it.
 */
public class EventBus {
    private static final String TAG = "EventBus";
    private static final EventBus DEFAULT = new EventBus();

    private final List<Object> subscribers = new ArrayList<>();
    private ExecutorService worker;

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        // Registering the same object twice, or one with no onEvent methods, is accepted without
        // complaint here; EventBus 2 throws an EventBusException in both cases.
        if (!isRegistered(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized boolean isRegistered(Object subscriber) {
        for (Object s : subscribers) {
            if (s == subscriber) {
                return true;
            }
        }
        return false;
    }

    public synchronized void unregister(Object subscriber) {
        for (int i = subscribers.size() - 1; i >= 0; i--) {
            if (subscribers.get(i) == subscriber) {
                subscribers.remove(i);
            }
        }
    }

    public void post(Object event) {
        // A null event is dropped silently here, while EventBus 2 fails on a null post.
        if (event == null) {
            return;
        }
        List<Object> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(subscribers);
        }
        for (Object subscriber : snapshot) {
            for (Method method : subscriber.getClass().getMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (params.length == 1 && params[0].isAssignableFrom(event.getClass())) {
                    dispatch(subscriber, method, event);
                }
            }
        }
    }

    private void dispatch(final Object subscriber, final Method method, final Object event) {
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        Runnable call = new Runnable() {
            @Override
            public void run() {
                if (isRegistered(subscriber)) {
                    invoke(subscriber, method, event);
                }
            }
        };
        switch (method.getName()) {
            case "onEvent":
                invoke(subscriber, method, event);
                break;
            case "onEventMainThread":
                if (onMain) {
                    invoke(subscriber, method, event);
                } else {
                    new Handler(Looper.getMainLooper()).post(call);
                }
                break;
            case "onEventBackgroundThread":
                if (onMain) {
                    worker().execute(call);
                } else {
                    invoke(subscriber, method, event);
                }
                break;
            case "onEventAsync":
                // Async and background deliveries share the one worker thread, so they run one
                // after another; EventBus runs onEventAsync calls on a thread pool, where they may
                // overlap.
                worker().execute(call);
                break;
            default:
                break;
        }
    }

    private synchronized ExecutorService worker() {
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "EventBus-worker");
                    t.setDaemon(true);
                    return t;
                }
            });
        }
        return worker;
    }

    private static void invoke(Object subscriber, Method method, Object event) {
        try {
            method.setAccessible(true);
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "subscriber " + subscriber.getClass().getName() + "." + method.getName() + " threw", e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "cannot call " + method, e);
        }
    }
}
