package com.welvivia.ar.systemlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class stngsTest extends logtst {

    private stngs open() {
        lgsact main = Robolectric.buildActivity(lgsact.class).setup().get();
        main.findViewById(R.id.stngsbtn).performClick();
        return Robolectric.buildActivity(stngs.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private void limit(stngs act, String text) {
        ((EditText) act.findViewById(R.id.curlim)).setText(text);
        act.findViewById(R.id.svlim).performClick();
    }

    @Test
    public void switchesDriveWhatNotiflisLogs() {
        notiflis svc = connect();
        stngs act = open();
        CheckBox ntf = act.findViewById(R.id.ntfctnlgsts);
        CheckBox adv = act.findViewById(R.id.advncd);
        assertTrue(adv.isChecked());

        ntf.setChecked(true);
        post(svc, "com.example.chat", "Title", "Hello");
        assertEquals(1, total());
        ntf.setChecked(false);
        post(svc, "com.example.chat", "Title", "Other");
        assertEquals(1, total());

        adv.setChecked(false);
        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertTrue(entry(2).startsWith(" @c@ POWER CONNECTED@e@"));
    }

    // A limit saved here is the ring's after the next screen on: index wraps to 0, total stops.
    @Test
    public void savedLimitBoundsTheRing() {
        notiflis svc = connect();
        stngs act = open();
        ((CheckBox) act.findViewById(R.id.ntfctnlgsts)).setChecked(true);
        limit(act, "3");
        limit(act, "");
        assertEquals("Enter a log limit above 0", ShadowToast.getTextOfLatestToast());
        assertEquals(3, prefs("prefs").getInt("curlim", 0));
        send(new Intent(Intent.ACTION_SCREEN_ON));

        int[] indexes = {1, 2, 3, 0, 1};
        for (int i = 0; i < indexes.length; i++) {
            post(svc, "com.example.chat", "Title", "n" + i);
            assertEquals(indexes[i], indx());
            assertEquals(Math.min(i + 1, 3), total());
        }
        assertTrue(entry(0).startsWith(" @nc@n3@et@"));
    }
}
