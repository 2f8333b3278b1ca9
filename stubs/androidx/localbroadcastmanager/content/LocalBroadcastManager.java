/*
 * Replacement for androidx's LocalBroadcastManager, which no registry reachable here serves:
 * broadcasts inside this process, each delivered on the main thread to every receiver whose
 * filter matches the intent.
 */
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps receivers and their filters in two parallel lists, indexed alike, and posts each matching
 * broadcast to the main looper.
 */
public final class LocalBroadcastManager {
    private static LocalBroadcastManager instance;

    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BroadcastReceiver> receivers = new ArrayList<>();
    private final List<IntentFilter> filters = new ArrayList<>();

    private LocalBroadcastManager(Context appContext) {
        this.appContext = appContext;
    }

    /** One manager for the application context. */
    public static synchronized LocalBroadcastManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A different application context replaces the manager here and drops its receivers,
        // unlike androidx, which keeps the first manager for the whole process.
        if (instance == null || instance.appContext != appContext) {
            instance = new LocalBroadcastManager(appContext);
        }
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.add(receiver);
        filters.add(filter);
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        for (int i = receivers.size() - 1; i >= 0; i--) {
            if (receivers.get(i) == receiver) {
                receivers.remove(i);
                filters.remove(i);
            }
        }
    }

    /** @return whether any receiver matched */
    public synchronized boolean sendBroadcast(final Intent intent) {
        boolean matched = false;
        for (int i = 0; i < receivers.size(); i++) {
            if (filters.get(i).match(appContext.getContentResolver(), intent, false, "LocalBroadcastManager") >= 0) {
                final BroadcastReceiver receiver = receivers.get(i);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        receiver.onReceive(appContext, intent);
                    }
                });
                matched = true;
            }
        }
        return matched;
    }
}
