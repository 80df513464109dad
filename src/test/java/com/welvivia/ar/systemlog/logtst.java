package com.welvivia.ar.systemlog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Test helper: the app's context, notiflis started as Android starts it, and the stored log. */
@RunWith(RobolectricTestRunner.class)
public abstract class logtst {

    static final String TS = "\\d{8}T\\d{6}";
    Application app;

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
    }

    notiflis connect() {
        notiflis svc = Robolectric.setupService(notiflis.class);
        svc.onListenerConnected();
        idle();
        return svc;
    }

    void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setApplicationIcon(pkg, new ColorDrawable(Color.GREEN));
    }

    void post(notiflis svc, String pkg, CharSequence title, CharSequence text) {
        Notification n = new Notification.Builder(app).setContentTitle(title).setContentText(text).build();
        svc.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, null, 0, 0, n,
                Process.myUserHandle(), null, System.currentTimeMillis()));
    }

    void send(Intent intent) {
        app.sendBroadcast(intent);
        idle();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    String entry(int index) {
        return prefs("logs").getString("i" + index, null);
    }

    int indx() {
        return prefs("meta").getInt("indx", 0);
    }

    int total() {
        return prefs("meta").getInt("total", 0);
    }
}
