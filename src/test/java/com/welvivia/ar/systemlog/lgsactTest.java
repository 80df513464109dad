package com.welvivia.ar.systemlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class lgsactTest extends logtst {

    private static final String PKG = "com.example.notes";

    private View row(lgsact act, int position) {
        ListView lv = act.findViewById(R.id.lglst);
        return lv.getAdapter().getView(position, null, lv);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    // The app's start: notiflis connected, then the launcher shows the log newest first.
    @Test
    public void showsLogNewestFirstDecrypted() throws Exception {
        connect();
        install(PKG);
        prefs("logs").edit()
                .putString("i1", " @c@ SCREEN ON@e@20190114T172210  -b-287% RAM:62.12%")
                .putString("i2", " @nc@Hello@et@20190114T172211Title@pk@" + PKG)
                .putString("i3", "~" + PKG + "#20190114T172212  -b-185")
                .putString("i4", aescph.encr(" @c@ POWER CONNECTED@e@20190114T172213  -b-287% RAM:62.12%"))
                .apply();
        prefs("meta").edit().putInt("indx", 4).putInt("total", 4).apply();

        lgsact act = Robolectric.buildActivity(lgsact.class).setup().get();
        assertEquals(4, ((ListView) act.findViewById(R.id.lglst)).getAdapter().getCount());

        View enc = row(act, 0);
        assertEquals(" POWER CONNECTED", text(enc, R.id.apnme));
        assertEquals("17:22:13", text(enc, R.id.octm));

        View appRow = row(act, 1);
        assertEquals(PKG, text(appRow, R.id.apnme));
        assertEquals("2019/01/14", text(appRow, R.id.ocdt));
        assertEquals("17:22:12", text(appRow, R.id.octm));
        assertEquals("85", text(appRow, R.id.btrlvl));
        assertEquals(View.VISIBLE, appRow.findViewById(R.id.btimg).getVisibility());
        assertEquals(View.INVISIBLE, appRow.findViewById(R.id.mem).getVisibility());

        View ntf = row(act, 2);
        assertEquals(" Hello", text(ntf, R.id.apnme));
        assertEquals("Title", text(ntf, R.id.mem));
        assertEquals("2019/01/14", text(ntf, R.id.ocdt));
        assertEquals("17:22:11", text(ntf, R.id.octm));
        assertEquals(View.VISIBLE, ntf.findViewById(R.id.apimg).getVisibility());
        assertEquals(View.INVISIBLE, ntf.findViewById(R.id.btimg).getVisibility());

        View sys = row(act, 3);
        assertEquals(" SCREEN ON", text(sys, R.id.apnme));
        assertEquals("2019/01/14", text(sys, R.id.ocdt));
        assertEquals("17:22:10", text(sys, R.id.octm));
        assertEquals(View.VISIBLE, sys.findViewById(R.id.apimg).getVisibility());
        assertEquals(View.VISIBLE, sys.findViewById(R.id.btimg).getVisibility());
        assertEquals(View.INVISIBLE, sys.findViewById(R.id.mem).getVisibility());

        act.findViewById(R.id.stngsbtn).performClick();
        assertEquals(stngs.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    // Past the limit the newest slot is i0, and the walk back wraps to i(limit).
    @Test
    public void walksBackAcrossTheWrap() {
        prefs("prefs").edit().putInt("curlim", 3).apply();
        prefs("logs").edit().putString("i1", "~a#1").putString("i0", "~b#2").putString("i3", "~c#3")
                .putString("i2", "~d#4").apply();
        prefs("meta").edit().putInt("indx", 1).putInt("total", 3).apply();

        lgsact act = Robolectric.buildActivity(lgsact.class).setup().get();
        ListView lv = act.findViewById(R.id.lglst);
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("~a#1", lv.getAdapter().getItem(0));
        assertEquals("~b#2", lv.getAdapter().getItem(1));
        assertEquals("~c#3", lv.getAdapter().getItem(2));
    }
}
