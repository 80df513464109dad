/*
 * Records posted notifications and device events (battery, power, screen, headset, media, airplane
 * mode, cellular and WiFi) into a fixed-size ring of SharedPreferences strings.
 * onListenerConnected registers the broadcast receivers and network callbacks, and each of them
 * turns its event into a message for logAction. onNotificationPosted filters notifications and
 * writes their entries itself. Both writers share the "meta" counters indx and total and the
 * "logs" slots keyed i plus a number, and both are synchronized on the service, so their read,
 * increment and write steps don't interleave. onDestroy undoes the registrations.
 */
package com.welvivia.ar.systemlog;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.BatteryManager;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.widget.Toast;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Objects;

public class notiflis extends NotificationListenerService{

    //DEFAULT LOG LIMIT, REPLACED FROM PREFS ON SCREEN ON
    int logLimit=1000;
    /**
     * Last whole-percent charge seen by batteryReceiver; it starts at 0, so the first battery
     * broadcast is logged unless the charge is 0.
     */
    int batteryLevel =0;

    /**
     * Looked up in registerNetworkCallbacks and used again by unregisterReceivers; if the lookup
     * returns null, no network callbacks are registered.
     */
    ConnectivityManager connectivityManager;
    /**
     * Both callbacks are kept in fields so unregisterReceivers can remove the same instances.
     */
    ConnectivityManager.NetworkCallback cellNetworkCallback;
    ConnectivityManager.NetworkCallback wifiNetworkCallback;

    /**
     * Resumed on screen on, suspended on screen off and in onDestroy; what it runs is defined in
     * Thrdng.
     */
    Thrdng screenThread;


    /**
     * Title, content and package of the last notification that was stored or skipped as a repeat;
     * all null until then, which makes the first repeat check throw and fall through to logging.
     */
    String previousTitle=null;
    String previousContent=null;
    String previousPackage=null;

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();

        // A failing Toast is ignored so the rest of the setup still runs.
        try {
            Toast.makeText(this, "Notification Log Started", Toast.LENGTH_LONG).show();
        } catch (Exception ex){

        }

        // First-run check: on the first connect the key is absent, the default comes back, the
        // flag is overwritten and the perms activity opens once.
        SharedPreferences fsttstmn=getSharedPreferences("frsttmechk",MODE_PRIVATE);
        String prmsresp=fsttstmn.getString("frsttmechkprmsnntf","frsttmechk");
        if (prmsresp.equals("frsttmechk")){
            SharedPreferences.Editor ed=fsttstmn.edit();
            ed.putString("frsttmechkprmsnntf","dnertning");
            ed.apply();
            // FLAG_ACTIVITY_NEW_TASK is needed because a service context has no task of its own to
            // start an activity into.
            startActivity(new Intent(getApplicationContext(), perms.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        //START BATTERY LISTENER
        //AIRPLANE MODE LISTENER
        //NETWORK DATA MONITOR RECEIVER

        screenThread=new Thrdng(this);


        IntentFilter btrdta=new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        IntentFilter apdta=new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        IntentFilter scodta=new IntentFilter(Intent.ACTION_SCREEN_ON);
        IntentFilter sofdta=new IntentFilter(Intent.ACTION_SCREEN_OFF);
        IntentFilter hsdta=new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        IntentFilter mdabdrmv =new IntentFilter(Intent.ACTION_MEDIA_BAD_REMOVAL);
        IntentFilter mdamntd =new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        IntentFilter mdaejctd =new IntentFilter(Intent.ACTION_MEDIA_EJECT);
        IntentFilter pwrcnctd=new IntentFilter(Intent.ACTION_POWER_CONNECTED);
        IntentFilter pwrdscnctd=new IntentFilter(Intent.ACTION_POWER_DISCONNECTED);

        // ACTION_BATTERY_CHANGED is sticky, so this registration delivers the current battery
        // state at once, seeding batteryLevel and the btrysts text that logAction appends.
        registerReceiver(batteryReceiver,btrdta);
        registerReceiver(airplaneReceiver,apdta);
        registerReceiver(screenOnReceiver,scodta);
        registerReceiver(screenOffReceiver,sofdta);
        registerReceiver(headsetReceiver,hsdta);
        registerReceiver(mediaBadRemovalReceiver,mdabdrmv);
        registerReceiver(mediaMountedReceiver,mdamntd);
        registerReceiver(mediaEjectedReceiver,mdaejctd);
        registerReceiver(powerConnectedReceiver,pwrcnctd);
        registerReceiver(powerDisconnectedReceiver,pwrdscnctd);


        // Registered after the receivers; these add the cellular and WiFi entries.
        registerNetworkCallbacks();
    }

    @Override
    public synchronized void onNotificationPosted(StatusBarNotification sbn) {
        // Logging needs both ntfctnlgsts (default off) and lgsts (default on); otherwise the
        // notification is only passed to super.
        SharedPreferences prefs=getSharedPreferences("prefs", Context.MODE_PRIVATE);
        Boolean notificationLogging=prefs.getBoolean("ntfctnlgsts",false);
        Boolean logsts=prefs.getBoolean("lgsts",true);
        if (notificationLogging && logsts) {
            Bundle extras = sbn.getNotification().extras;
            String timestamp=timestamp();
            SharedPreferences logs = getSharedPreferences("logs", MODE_PRIVATE);
            SharedPreferences.Editor edlogs = logs.edit();
            SharedPreferences meta = getSharedPreferences("meta", MODE_PRIVATE);
            SharedPreferences.Editor edmeta = meta.edit();
            // Ring step shared with logAction: with logLimit 1000 and indx 999, this entry goes to
            // i1000, the next wraps to i0, and total rises to 1000 and stays there.
            int index = meta.getInt("indx", 0);
            int total = meta.getInt("total", 0);
            total++;
            index++;
            if (total > logLimit) {
                total = logLimit;
            }
            if (index > logLimit) {
                index = 0;
            }

            String title=null;
            String content=null;
            String packageName=null;

            // Any exception while reading the notification is swallowed; fields already read keep
            // their values, the rest stay null, and the entry is still written.
            try {
                title = Objects.toString(extras.getCharSequence(Notification.EXTRA_TITLE), null);
                content = Objects.toString(extras.getCharSequence(Notification.EXTRA_TEXT), null);
                packageName = sbn.getPackageName();


                //CHECK IF NOTIFICATION IS BLOCKED
                if (isNotificationBlocked(packageName, title, content)) {
                    //BLOCKED
                    return;
                }


                //CHECK IF NOTIFICATION IS SAME TO PREVIOUS
                try {
                    //SAME
                    if (previousTitle.equals(title) && previousPackage.equals(packageName) && previousContent.equals(content)) {
                        // A repeat needs every previous field non-null and equal to the new one;
                        // it is passed to super but not stored. A null previous field throws, is
                        // caught as a first post, and the notification is logged.
                        super.onNotificationPosted(sbn);
                        previousContent=content;
                        previousPackage=packageName;
                        previousTitle=title;
                        return;
                    }
                } catch (NullPointerException nex){
                    //1st POST AT THIS SESSION
                }
            } catch (Exception ex){
                //EXCEPTIONS HERE SHOULD NOT STOP LOGGING
            }

            // Entry format: content "Hi", title "T" and package "p" give " @nc@Hi@et@" plus the
            // timestamp plus "T@pk@p"; a null field appears as the text null.
            String encstr = " @nc@"+content+"@et@"+timestamp+title+"@pk@"+packageName;

            // With encr_lge_mde on, the entry is replaced by the result of aescph.encr; if that
            // throws, the plain entry is stored instead.
            if (prefs.getBoolean("encr_lge_mde",false)){
                try{
                    encstr=aescph.encr(encstr);
                } catch (Exception ex){
                }
            }

            // The slot key is i plus the index, so a wrapped index overwrites the older entry in
            // that slot.
            edlogs.putString("i" + index, encstr);

            edmeta.putInt("indx", index);
            edmeta.putInt("total", total);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so the next call reads the new indx even before the write finishes.
            edlogs.apply();
            edmeta.apply();


            // Updated only after a stored entry or a repeat; a blocked notification returns
            // earlier and leaves these unchanged.
            previousContent=content;
            previousPackage=packageName;
            previousTitle=title;
        }
        super.onNotificationPosted(sbn);
    }



    /**
     * Checks the three filters in order and stops at the first match: per-app flag, then title
     * words, then content words.
     */
    private boolean isNotificationBlocked(String apn, String ttl, String cntnt){
        if (isAppBlocked(apn)){
            //NTF IS BLOCKED BY APP
            return true;
        }
        if (isTitleBlocked(ttl)){
             //NTF IS BLOCKED BY TITLE WORD
             return true;
        }
        if (isContentBlocked(cntnt)){
            //NTF IS BLOCKED BY CONTENT WORD
            return true;
        }

        return false;
    }


    private boolean isAppBlocked(String apn){
        SharedPreferences spl=getSharedPreferences("ntf",MODE_PRIVATE);
        // The ntf file holds one boolean per package name, toggled from the filter screen; a
        // package never toggled reads as false.
        return spl.getBoolean(apn,false);
    }

    private boolean isTitleBlocked(String ttl){
        // Tests each stored word from wrdst, keys ind0 up to ind(wrdno-1), as a substring of the
        // title; a missing key falls back to a fixed default string. A null title throws on
        // contains, ending the loop with false, so it is never blocked by title.
        boolean b=false;
        SharedPreferences spr=getSharedPreferences("wrdst",MODE_PRIVATE);
        int nos=spr.getInt("wrdno",0);

        for (int i=0;i<nos;i++){
            try {
                if (ttl.contains(spr.getString("ind"+i,"n#wyt#ocntn#ths"))){
                    b=true;
                    break;
                }
            } catch (NullPointerException ex){
                break;
            }
        }

        return b;
    }

    private boolean isContentBlocked(String cntnt){
        // Same scan as isTitleBlocked, over the wrdsc words against the content text.
        boolean b=false;
        SharedPreferences spr=getSharedPreferences("wrdsc",MODE_PRIVATE);
        int nos=spr.getInt("wrdno",0);

        for (int i=0;i<nos;i++){
            try {
                if (cntnt.contains(spr.getString("ind"+i,"n#wyt#ocntn#ths"))){
                    b=true;
                    break;
                }
            } catch (NullPointerException ex){
                break;
            }
        }

        return b;
    }


    //LOG ACTIONS FORMAT
    //     @c@LOG MSG HERE@e@TIMESTAMP BATTERY% RAM:USAGE%
    private synchronized void logAction(String message){
        // Runs only when lgsts (default on) is set and advncd_lge_mde (default on here) is off;
        // its entries share the indx/total ring and slots with notification entries.
        SharedPreferences prfsentst=getSharedPreferences("prefs",MODE_PRIVATE);
        boolean logsts=prfsentst.getBoolean("lgsts",true);
        boolean advncde=prfsentst.getBoolean("advncd_lge_mde",true);
        if (logsts && !advncde) {
            String timestamp = timestamp();
            SharedPreferences logs = getSharedPreferences("logs", MODE_PRIVATE);
            SharedPreferences.Editor edlogs = logs.edit();
            SharedPreferences meta = getSharedPreferences("meta", MODE_PRIVATE);
            SharedPreferences.Editor edmeta = meta.edit();
            SharedPreferences btr=getSharedPreferences("btrysts",MODE_PRIVATE);
            // Text written by batteryReceiver; a single space until the first battery broadcast.
            String batteryState=btr.getString("btrysts"," ");

            int index = meta.getInt("indx", 0);
            int total = meta.getInt("total", 0);

            total++;
            index++;
            if (total > logLimit) {
                total = logLimit;
            }
            if (index > logLimit) {
                index = 0;
            }

            // Stays a single space when the activity manager is unavailable.
            String perc=" ";



            //GET MEMORY STATUS
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager =(ActivityManager) getSystemService(ACTIVITY_SERVICE);
            if (activityManager!=null){
                activityManager.getMemoryInfo(mi);

                // perc keeps "error" if the formatting fails. Example: 3 GB free of 8 GB gives
                // 62.5, and "62.5 " is exactly five characters. With totalMem 0 the double
                // division gives NaN, "NaN " has four characters, substring throws
                // IndexOutOfBounds and "error" remains.
                perc="error";
                try {
                    try {
                        try {
                            perc = ((100.0 - (double) mi.availMem / (double) mi.totalMem * 100.0) + " ").substring(0, 5);
                        } catch (ArithmeticException aex){
                            //NO PERCENTAGE
                        }
                    } catch (NullPointerException nex){
                        //NO AVAIL_MEMORY
                    }
                } catch (IndexOutOfBoundsException iex){
                    //NO PERCENTAGE
                }
            }



            // Example: message " POWER CONNECTED", battery text "  -b-245" and RAM "62.5 " give "
            // @c@ POWER CONNECTED@e@" plus the timestamp plus "  -b-245% RAM:62.5 %".
            String encstr=" @c@"+message+"@e@"+timestamp+batteryState+"% RAM:"+perc+"%";

            // Same optional encryption as for notifications; on failure the plain text is stored.
            if (prfsentst.getBoolean("encr_lge_mde",false)){
                try{
                    encstr=aescph.encr(encstr);
                } catch (Exception ex){
                }
            }

            edlogs.putString("i" + index, encstr);

            edmeta.putInt("indx", index);
            edmeta.putInt("total", total);
            edlogs.apply();
            edmeta.apply();
        }
    }

    private void registerNetworkCallbacks() {
       // Looked up only when not yet held, and kept for unregistering in onDestroy.
       if (connectivityManager==null){connectivityManager=(ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);}
       NetworkRequest.Builder nbcd =new NetworkRequest.Builder();
       // Each request matches only networks with internet capability on its one transport,
       // cellular here and WiFi below.
       nbcd.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
       nbcd.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
       NetworkRequest nrcd=nbcd.build();

       NetworkRequest.Builder nbwf =new NetworkRequest.Builder();
       nbwf.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
       nbwf.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
       NetworkRequest nrwf=nbwf.build();




       if (connectivityManager!=null) {
           // onAvailable fires when a matching network comes up and onLost when it goes away, each
           // writing one log line through logAction.
           cellNetworkCallback=new ConnectivityManager.NetworkCallback() {
               @Override
               public void onAvailable(Network network) {
                   super.onAvailable(network);
                   logAction(" Cellular data active");
               }

               @Override
               public void onLost(Network network) {
                   super.onLost(network);
                   logAction(" Cellular data disconnected");
               }

               @Override
               public void onUnavailable() {
                   super.onUnavailable();
                   logAction(" Cellular data unavailable");
               }
           };
           // Registered only when the manager exists, so the callback fields stay null otherwise.
           connectivityManager.registerNetworkCallback(nrcd, cellNetworkCallback);
       }
       if (connectivityManager!=null) {
           wifiNetworkCallback=new ConnectivityManager.NetworkCallback() {
               @Override
               public void onAvailable(Network network) {
                   super.onAvailable(network);
                   logAction(" WiFi active");
               }

               @Override
               public void onLost(Network network) {
                   super.onLost(network);
                   logAction(" WiFi disconnected");
               }

               @Override
               public void onUnavailable() {
                   super.onUnavailable();
                   logAction(" WiFi unavailable");
               }
           };
           connectivityManager.registerNetworkCallback(nrwf, wifiNetworkCallback);
       }
    }


    //FORMAT:
    //
    //       20190114T172210
    //
    //
    // 2019 yyyy
    // 01   mm
    // 14   dd
    // T
    // 17   hh
    // 22   mt
    // 10   ss
    static String timestamp(){
        GregorianCalendar gc=new GregorianCalendar();

        int yr=gc.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added.
        int mn=gc.get(Calendar.MONTH)+1;
        int dy=gc.get(Calendar.DAY_OF_MONTH);
        int hr=gc.get(Calendar.HOUR_OF_DAY);
        int mt=gc.get(Calendar.MINUTE);
        int sc=gc.get(Calendar.SECOND);

        String shrt=""+yr;
        // Each field below 10 gets a leading zero, e.g. minute 5 becomes 05, which keeps the
        // result at fifteen characters for a four-digit year.
        if (mn<10){
            shrt=shrt+"0"+mn;
        } else { shrt=shrt+mn; }

        if (dy<10){
            shrt=shrt+"0"+dy;
        } else { shrt=shrt+dy; }

        shrt=shrt+"T";

        if (hr<10){
            shrt=shrt+"0"+hr;
        } else { shrt=shrt+hr; }

        if (mt<10){
            shrt=shrt+"0"+mt;
        } else { shrt=shrt+mt; }

        if (sc<10){
            shrt=shrt+"0"+sc;
        } else { shrt=shrt+sc; }

        return shrt;
    }

    BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int btsts=intent.getIntExtra(BatteryManager.EXTRA_PLUGGED,-1);
            int level=intent.getIntExtra(BatteryManager.EXTRA_LEVEL,-1);
            int scale=intent.getIntExtra(BatteryManager.EXTRA_SCALE,-1);
            // Whole percentage of charge: level 45 on scale 100 gives 45.0 and chrg 45; a
            // fractional result is truncated.
            float pct = ((((float)level)/((float)scale))*100.00f);
            int chrg=(int)pct;


            SharedPreferences btr=getSharedPreferences("btrysts",MODE_PRIVATE);
            SharedPreferences.Editor edtrbt=btr.edit();
            // Stored for logAction as two spaces, -b-, the plug state and the charge run together:
            // plugged 2 and charge 45 give "  -b-245"; plug state 0 means running on battery.
            edtrbt.putString("btrysts","  -b-"+btsts+chrg);
            edtrbt.apply();

            // Only a change in whole percent is logged, so repeated broadcasts at the same level
            // add no entries.
            if (batteryLevel!=chrg) {
                //POST LOG ATTRIBUTE BATTERY LEVEL CHANGED
                logAction(" Battery Level "+chrg+"%");
            }
            batteryLevel=chrg;
        }
    };

    /**
     * This receiver and the four after it each log a fixed message for the single action they were
     * registered for.
     */
    BroadcastReceiver powerConnectedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            logAction(" POWER CONNECTED");
        }
    };

    BroadcastReceiver powerDisconnectedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            logAction(" POWER DISCONNECTED");
        }
    };

    BroadcastReceiver mediaBadRemovalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            logAction(" MEDIA BAD REMOVAL");
        }
    };

    BroadcastReceiver mediaMountedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            logAction(" MEDIA MOUNTED");
        }
    };

    BroadcastReceiver mediaEjectedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            logAction(" MEDIA EJECTED");
        }
    };

    BroadcastReceiver airplaneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Bundle bnd = intent.getExtras();
                if (bnd != null) {
                    // The state extra is true when airplane mode was turned on; with no extras
                    // nothing is logged.
                    boolean amde = bnd.getBoolean("state");
                    if (amde) {
                        //AIRPLANE MODE ON
                        logAction(" AIRPLANE MODE ON");
                    } else {
                        //AIRPLANE MODE OFF
                        logAction(" AIRPLANE MODE OFF");
                    }
                }
            } catch (NullPointerException ex){
            }
        }
    };

    BroadcastReceiver screenOnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SharedPreferences prfs=getSharedPreferences("prefs",MODE_PRIVATE);
            // The limit is reloaded from curlim on every screen-on, so a changed limit takes
            // effect then; before the first screen-on the field default applies.
            logLimit=prfs.getInt("curlim",1000);
            boolean lgsts=prfs.getBoolean("lgsts",true);
            if (lgsts) {
                logAction(" SCREEN ON");
                // advncd_lge_mde is read with default off here (logAction reads it with default
                // on); only when it is off is the thread resumed, or created if none exists.
                if (!prfs.getBoolean("advncd_lge_mde",false)){
                    if (screenThread != null) {
                        screenThread.rsme();
                    } else {
                        screenThread = new Thrdng(context);
                    }
                }
            }
        }
    };

    BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The thread is suspended before logging, whatever the log settings.
            if (screenThread!=null){
                screenThread.sspnd();
            }
            logAction(" SCREEN OFF");
        }
    };

    BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Bundle bnd = intent.getExtras();
                if (bnd != null) {
                    // state 0 means unplugged and 1 plugged; microphone 1 means the headset has
                    // one. Any other combination logs nothing.
                    int ste = bnd.getInt("state");
                    int mic = bnd.getInt("microphone");
                    if (ste == 0) {
                        //HEADSET DISCONNECTED POST
                        logAction(" HEADSET DISCONNECTED");
                    } else {
                        if (ste == 1 && mic == 0) {
                            //HEADSET CONNECTED NO MIC
                            logAction(" HEADSET CONNECTED (NO MIC)");
                        } else if (ste == 1 && mic == 1) {
                            //HEADSET CONNECTED WITH MIC
                            logAction(" HEADSET CONNECTED (WITH MIC)");
                        }
                    }
                }
            } catch (NullPointerException npe){
                //NULL POINTER RECEIVED
            }
        }
    };

    @Override
    public void onDestroy() {
        // Receivers and network callbacks go first; a failure while suspending the thread is
        // ignored so super.onDestroy still runs.
        unregisterReceivers();
        try{
            if (screenThread!=null) {screenThread.sspnd();}
        } catch (Exception ex){
        }
        super.onDestroy();
    }

    //STOPS AT THE FIRST UNEXPECTED EXCEPTION
    private void unregisterReceivers() {
        // Receivers are removed in the order they were registered; an IllegalArgumentException
        // only skips that one receiver.
        try {
            unregisterReceiver(batteryReceiver);
        } catch (IllegalArgumentException ex){
            //RECEIVER NOT REGISTERED
        } catch (Exception ex){
            return;
        }

        try {
            unregisterReceiver(airplaneReceiver);
        } catch (IllegalArgumentException ex){
            //RECEIVER NOT REGISTERED
        } catch (Exception ex){
            return;
        }

        try {
            unregisterReceiver(screenOnReceiver);
        } catch (IllegalArgumentException ex){
            //RECEIVER NOT REGISTERED
        } catch (Exception ex){
            return;
        }

        try {
            unregisterReceiver(screenOffReceiver);
        } catch (IllegalArgumentException ex){
            //RECEIVER NOT REGISTERED
        } catch (Exception ex){
            return;
        }

        try {
            unregisterReceiver(headsetReceiver);
        } catch (IllegalArgumentException ex){
            //RECEIVER NOT REGISTERED
        } catch (Exception ex){
            return;
        }

        try {
            unregisterReceiver(mediaBadRemovalReceiver);
        } catch (IllegalArgumentException ex){
            //RECEIVER NOT REGISTERED
        } catch (Exception ex){
            return;
        }

        try {
            unregisterReceiver(mediaMountedReceiver);
        } catch (IllegalArgumentException ex){
            //RECEIVER NOT REGISTERED
        } catch (Exception ex){
            return;
        }

        try {
            unregisterReceiver(mediaEjectedReceiver);
        } catch (IllegalArgumentException ex){
            //RECEIVER NOT REGISTERED
        } catch (Exception ex){
            return;
        }

        try{
            unregisterReceiver(powerConnectedReceiver);
        } catch (IllegalArgumentException ex){
            //RECEIVER NOT REGISTERED
        } catch (Exception ex){
            return;
        }

        try{
            unregisterReceiver(powerDisconnectedReceiver);
        } catch (IllegalArgumentException ex){
            //RECEIVER NOT REGISTERED
        } catch (Exception ex){
            return;
        }

        // Both callbacks share one try, so an exception from the first skips the second; a null
        // connectivityManager lands in the general catch.
        try{
            connectivityManager.unregisterNetworkCallback(cellNetworkCallback);
            connectivityManager.unregisterNetworkCallback(wifiNetworkCallback);
        } catch (IllegalArgumentException ex){
            //CALLBACK WASN'T REGISTERED PROBABLY
        } catch (Exception ex){
        }
    }
}
