package com.welvivia.ar.systemlog;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * The screen thread: while the screen is on it polls UsageStatsManager every POLL_MS on the main
 * looper and logs the app in the foreground as "~" + package + "#" + timestamp + battery state,
 * the app entries liad draws. It starts going when created; sspnd() stops it until rsme().
 */
class Thrdng implements Runnable {

    static final long POLL_MS = 2000;
    // How far back the usage events are read to find the last move to the foreground.
    private static final long WINDOW_MS = 60000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean going = false;
    private String lastPackage = null;

    Thrdng(Context context) {
        this.context = context;
        rsme();
    }

    void rsme() {
        if (!going) {
            going = true;
            handler.postDelayed(this, POLL_MS);
        }
    }

    void sspnd() {
        going = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        String pkg = foregroundPackage();
        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        if (pkg != null && !pkg.equals(lastPackage) && prefs.getBoolean("lgsts", true)) {
            lastPackage = pkg;
            String batteryState = context.getSharedPreferences("btrysts", Context.MODE_PRIVATE).getString("btrysts", " ");
            // context is the notiflis service, whose log writers lock it too: a network callback
            // on its own thread must not take the same slot.
            synchronized (context) {
                store(prefs, "~" + pkg + "#" + notiflis.timestamp() + batteryState);
            }
        }
        handler.postDelayed(this, POLL_MS);
    }

    private String foregroundPackage() {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        UsageEvents events = usm.queryEvents(now - WINDOW_MS, now);
        String pkg = null;
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.getNextEvent(event)) {
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                pkg = event.getPackageName();
            }
        }
        return pkg;
    }

    // Appends as notiflis does: index and total advance together, index wraps to 0 past the
    // limit and total stops at it.
    private void store(SharedPreferences prefs, String entry) {
        int logLimit = prefs.getInt("curlim", 1000);
        SharedPreferences meta = context.getSharedPreferences("meta", Context.MODE_PRIVATE);
        int index = meta.getInt("indx", 0) + 1;
        int total = Math.min(meta.getInt("total", 0) + 1, logLimit);
        if (index > logLimit) {
            index = 0;
        }
        if (prefs.getBoolean("encr_lge_mde", false)) {
            try {
                entry = aescph.encr(entry);
            } catch (Exception ex) {
            }
        }
        context.getSharedPreferences("logs", Context.MODE_PRIVATE).edit().putString("i" + index, entry).apply();
        meta.edit().putInt("indx", index).putInt("total", total).apply();
    }
}
