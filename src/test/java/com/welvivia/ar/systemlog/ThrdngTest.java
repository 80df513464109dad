package com.welvivia.ar.systemlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;

public class ThrdngTest extends logtst {

    private void foreground(String pkg) {
        ShadowUsageStatsManager usm = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
        usm.addEvent(pkg, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
    }

    private void poll() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Thrdng.POLL_MS));
    }

    // Started by notiflis; paused by screen off, resumed by screen on; one entry per app change.
    @Test
    public void logsForegroundAppWhileScreenIsOn() {
        install("com.example.notes");
        install("com.example.mail");
        prefs("btrysts").edit().putString("btrysts", "  -b-287").apply();
        connect();

        foreground("com.example.notes");
        poll();
        assertTrue(entry(1), entry(1).matches("~com\\.example\\.notes#" + TS + "  -b-287"));
        poll();
        assertEquals(1, total());

        send(new Intent(Intent.ACTION_SCREEN_OFF));
        foreground("com.example.mail");
        poll();
        poll();
        assertEquals(1, total());

        send(new Intent(Intent.ACTION_SCREEN_ON));
        poll();
        assertTrue(entry(2), entry(2).matches("~com\\.example\\.mail#" + TS + "  -b-287"));
        assertEquals(2, total());
    }
}
