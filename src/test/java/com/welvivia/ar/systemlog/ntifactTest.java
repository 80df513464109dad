package com.welvivia.ar.systemlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ntifactTest extends logtst {

    private static final String PKG = "com.example.chat";

    private Intent started(Activity act) {
        return shadowOf(act).getNextStartedActivity();
    }

    // Opened from its start: launcher, settings, filter.
    private ActivityController<ntifact> open() {
        lgsact main = Robolectric.buildActivity(lgsact.class).setup().get();
        main.findViewById(R.id.stngsbtn).performClick();
        stngs settings = Robolectric.buildActivity(stngs.class, started(main)).setup().get();
        settings.findViewById(R.id.ntfbtn).performClick();
        return Robolectric.buildActivity(ntifact.class, started(settings)).setup();
    }

    private String header(ntifact act) {
        return ((TextView) act.findViewById(R.id.ntfaphd)).getText().toString();
    }

    @Test
    public void tapBlocksAndUnblocksAnApp() {
        install(PKG);
        prefs("prefs").edit().putBoolean("ntfctnlgsts", true).apply();
        notiflis svc = connect();
        ntifact act = open().get();

        ListView lv = act.findViewById(R.id.ntflst);
        ListAdapter ad = lv.getAdapter();
        int pos = -1;
        for (int i = 0; i < ad.getCount(); i++) {
            if (PKG.equals(ad.getItem(i))) pos = i;
        }
        assertEquals(app.getPackageManager().getInstalledPackages(0).size(), ad.getCount());
        assertTrue(pos >= 0);

        View row = ad.getView(pos, null, lv);
        lv.performItemClick(row, pos, pos);
        assertTrue(prefs("ntf").getBoolean(PKG, false));
        assertEquals("From apps (1)", header(act));
        assertEquals(Color.BLACK, ((ColorDrawable) row.getBackground()).getColor());
        assertEquals(Color.BLACK, ((ColorDrawable) ad.getView(pos, null, lv).getBackground()).getColor());
        post(svc, PKG, "Title", "Hello");
        assertEquals(0, total());

        lv.performItemClick(row, pos, pos);
        assertFalse(prefs("ntf").getBoolean(PKG, true));
        assertEquals("From apps (0)", header(act));
        post(svc, PKG, "Title", "Hello");
        assertEquals(1, total());

        act.onBackPressed();
        assertEquals(stngs.class.getName(), started(act).getComponent().getClassName());
    }

    // A rotation recreates the screen; it must not finish it (and its task) on the way.
    @Test
    public void rotationKeepsTheScreen() {
        ActivityController<ntifact> ctrl = open();
        ntifact before = ctrl.get();
        ctrl.recreate();
        assertFalse(before.isFinishing());
    }

    private wrdsact words(ntifact act, int button) {
        act.findViewById(button).performClick();
        return Robolectric.buildActivity(wrdsact.class, started(act)).setup().get();
    }

    private void add(wrdsact act, String word) {
        ((EditText) act.findViewById(R.id.wrdedt)).setText(word);
        act.findViewById(R.id.addbtn).performClick();
    }

    @Test
    public void wordFiltersDropMatchingNotifications() {
        prefs("prefs").edit().putBoolean("ntfctnlgsts", true).apply();
        notiflis svc = connect();
        ActivityController<ntifact> ctrl = open();

        wrdsact title = words(ctrl.get(), R.id.wrdttlebtn);
        assertEquals(1, title.getIntent().getIntExtra("forbtn", 0));
        add(title, "  ");
        assertFalse(prefs("wrdst").contains("ind0"));
        assertNotNull(ShadowToast.getLatestToast());
        add(title, " sale ");
        assertEquals("sale", prefs("wrdst").getString("ind0", null));
        assertEquals(2, prefs("wrdst").getInt("wrdno", 0));

        wrdsact content = words(ctrl.get(), R.id.wrdbtncntnt);
        add(content, "spam");
        assertEquals("spam", prefs("wrdsc").getString("ind0", null));

        ctrl.pause().resume();
        assertEquals("Words(1)", ((Button) ctrl.get().findViewById(R.id.wrdttlebtn)).getText().toString());

        post(svc, PKG, "Big sale", "Hello");
        post(svc, PKG, "News", "cheap spam");
        assertEquals(0, total());
        post(svc, PKG, "Hello", "Hello");
        assertEquals(1, total());
    }

    @Test
    public void tapRemovesAWordAndMovesTheRestDown() {
        wrdsact act = words(open().get(), R.id.wrdttlebtn);
        add(act, "first");
        add(act, "second");
        ListView lv = act.findViewById(R.id.wrdlst);
        lv.performItemClick(null, 0, 0);
        assertEquals("second", prefs("wrdst").getString("ind0", null));
        assertFalse(prefs("wrdst").contains("ind1"));
        assertEquals(2, prefs("wrdst").getInt("wrdno", 0));
        assertEquals(1, lv.getAdapter().getCount());
    }
}
