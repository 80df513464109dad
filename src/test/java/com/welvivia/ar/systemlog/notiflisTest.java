package com.welvivia.ar.systemlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.robolectric.Robolectric;

public class notiflisTest extends logtst {

    @Test
    public void logsNotificationOnceAndNotWhenLoggingOff() {
        prefs("prefs").edit().putBoolean("ntfctnlgsts", true).apply();
        notiflis svc = connect();

        post(svc, "com.example.chat", "Title", "Hello");
        assertTrue(entry(1).matches(" @nc@Hello@et@" + TS + "Title@pk@com\\.example\\.chat"));
        assertEquals(1, indx());
        assertEquals(1, total());

        post(svc, "com.example.chat", "Title", "Hello");
        assertEquals(1, total());

        // Many apps post styled text, which getString does not return.
        SpannableString styled = new SpannableString("Styled");
        styled.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, 0);
        post(svc, "com.example.chat", styled, styled);
        assertTrue(entry(2).matches(" @nc@Styled@et@" + TS + "Styled@pk@com\\.example\\.chat"));
        post(svc, "com.example.chat", styled, styled);
        assertEquals(2, total());

        prefs("prefs").edit().putBoolean("lgsts", false).apply();
        post(svc, "com.example.chat", "Title", "Other");
        assertEquals(2, total());
        assertNull(entry(3));
    }

    @Test
    public void encryptsEntriesInEncryptionMode() throws Exception {
        prefs("prefs").edit().putBoolean("ntfctnlgsts", true).putBoolean("encr_lge_mde", true).apply();
        notiflis svc = connect();

        post(svc, "com.example.chat", "Title", "Hello");
        assertFalse(entry(1).contains("Hello"));
        assertTrue(aescph.decr(entry(1)).matches(" @nc@Hello@et@" + TS + "Title@pk@com\\.example\\.chat"));
    }

    @Test
    public void logsDeviceEventsWithAdvancedModeOff() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mi.availMem = 1536L << 20;
        mi.totalMem = 4096L << 20;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
        prefs("prefs").edit().putBoolean("advncd_lge_mde", false).apply();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, 2)
                .putExtra(BatteryManager.EXTRA_LEVEL, 87)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        connect();

        assertEquals("  -b-287", prefs("btrysts").getString("btrysts", null));
        assertTrue(entry(1).matches(" @c@ Battery Level 87%@e@" + TS + "  -b-287% RAM:62\\.5 %"));

        send(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 0));
        send(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
        send(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        send(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", true));
        send(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", false));
        for (ConnectivityManager.NetworkCallback cb : shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkCallbacks()) {
            cb.onAvailable(null);
        }

        String[] expected = {" HEADSET CONNECTED (NO MIC)", " HEADSET CONNECTED (WITH MIC)", " HEADSET DISCONNECTED",
                " AIRPLANE MODE ON", " AIRPLANE MODE OFF"};
        for (int i = 0; i < expected.length; i++) {
            assertTrue(entry(i + 2), entry(i + 2).startsWith(" @c@" + expected[i] + "@e@"));
        }
        String networks = entry(7) + entry(8);
        assertTrue(networks, networks.contains(" @c@ Cellular data active@e@") && networks.contains(" @c@ WiFi active@e@"));
        assertEquals(8, total());
    }

    @Test
    public void logsNoDeviceEventWhileAdvancedModeIsMissing() {
        connect();
        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertEquals(0, total());
    }

    @Test
    public void onDestroyUnregistersReceiversAndCallbacks() {
        notiflis svc = connect();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertEquals(2, shadowOf(cm).getNetworkCallbacks().size());

        svc.onDestroy();
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
        assertTrue(shadowOf(cm).getNetworkCallbacks().isEmpty());
    }

    // The first connection opens perms, a later one does not; perms opens the usage-access settings.
    @Test
    public void firstConnectionOpensPermsOnce() {
        connect();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(perms.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        connect();
        assertNull(shadowOf(app).getNextStartedActivity());

        perms act = Robolectric.buildActivity(perms.class, started).setup().get();
        act.findViewById(R.id.usgebtn).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(act).getNextStartedActivity().getAction());
    }
}
