/*
 * Lets the user pick which apps' notifications are filtered out and opens the title and content
 * word lists. Tapping a list item flips its boolean in the ntf preferences, the file notiflis
 * checks per package before logging, and keeps a running count of blocked apps under
 * hshlckdnos08arhshntf for the header. onResume refreshes the two word buttons from the wrdno
 * counters in wrdst and wrdsc.
 */
package com.welvivia.ar.systemlog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class ntifact extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ntifact);
        setTitle("Notification Filter");

        // The header count comes from the stored counter, not from recounting the flags.
        populateAppList();
        SharedPreferences fltrprfs=getSharedPreferences("ntf",MODE_PRIVATE);
        int lckdnos=fltrprfs.getInt("hshlckdnos08arhshntf",0);
        TextView header=findViewById(R.id.ntfaphd);
        header.setText("From apps ("+lckdnos+")");
    }

    private void populateAppList(){
        final PackageManager pm = getPackageManager();
        final ListView lv=findViewById(R.id.ntflst);

        Runnable populateTask=new Runnable() {
            @Override
            public void run() {


                Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

                List<ResolveInfo> activities = pm.queryIntentActivities(mainIntent, 0);
                Collections.sort(activities, new ResolveInfo.DisplayNameComparator(pm));
                List<PackageInfo> packages = pm.getInstalledPackages(0);





                // One slot per installed package; a package without applicationInfo leaves its
                // slot null.
                String[] pkggs=new String[packages.size()];
                for (int i = 0; i < packages.size(); i++) {
                    PackageInfo packageInfo = packages.get(i);
                    ApplicationInfo appInfo = packageInfo.applicationInfo;
                    if (appInfo != null){
                        pkggs[i]=appInfo.packageName;
                    }
                    ListAdapter ad=new app_lst_ad(ntifact.this,pkggs,pm,"ntf");
                    lv.setAdapter(ad);
                }
            }
        };

        // run() is called directly, so the package query runs on the UI thread before onCreate
        // returns.
        populateTask.run();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SharedPreferences spl=getSharedPreferences("ntf",MODE_PRIVATE);
                SharedPreferences.Editor ed=spl.edit();
                int lckdnos=spl.getInt("hshlckdnos08arhshntf",0);
                // Toggles the flag keyed by the clicked item's string and moves the counter the
                // same way, e.g. 3 blocked becomes 4 on block or 2 on unblock.
                if (spl.getBoolean(parent.getItemAtPosition(position).toString(),false)){
                    //WAS BLOCKED, UNBLOCK
                    ed.putBoolean(parent.getItemAtPosition(position).toString(),false);
                    lckdnos=lckdnos-1;
                    ed.putInt("hshlckdnos08arhshntf",lckdnos);
                } else {
                    //WAS NOT BLOCKED, BLOCK
                    ed.putBoolean(parent.getItemAtPosition(position).toString(),true);
                    lckdnos=lckdnos+1;
                    ed.putInt("hshlckdnos08arhshntf",lckdnos);
                }
                ed.apply();


                //MAKE TEXT COLOR CHANGES
                TextView itmtxt=view.findViewById(R.id.apitmnme);
                // Read right after apply(), which updates memory at once, so the colours match the
                // new state.
                if (spl.getBoolean(parent.getItemAtPosition(position).toString(),false)){
                    //LOCKED - BG COLOR BLACK TEXT COLOR WHITE
                    view.setBackgroundColor(Color.BLACK);
                    itmtxt.setTextColor(Color.WHITE);
                } else {
                    //NOT LOCKED - BG COLOR WHITE TEXT COLOR BLACK
                    view.setBackgroundColor(Color.WHITE);
                    itmtxt.setTextColor(Color.BLACK);
                }

                TextView header=findViewById(R.id.ntfaphd);
                header.setText("From apps ("+lckdnos+")");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Opens the settings screen, then finishes this one.
        startActivity(new Intent(this,stngs.class));
        super.onBackPressed();
    }

    public void wrdttle(View v){
        Intent i=new Intent(this,wrdsact.class);
        // forbtn 1 here and 2 in wrdcntnt tell wrdsact which word list to edit.
        i.putExtra("forbtn",1);
        startActivity(i);
    }
    public void wrdcntnt(View v){
        Intent i=new Intent(this,wrdsact.class);
        i.putExtra("forbtn",2);
        startActivity(i);
    }


    @Override
    protected void onResume() {
        SharedPreferences spr=getSharedPreferences("wrdst",MODE_PRIVATE);
        Button btn=findViewById(R.id.wrdttlebtn);
        // Shows wrdno minus one, so an absent counter reads as Words(0); wrdst and wrdsc are the
        // files notiflis scans for title and content words.
        btn.setText("Words("+(spr.getInt("wrdno",1)-1)+")");



        spr=getSharedPreferences("wrdsc",MODE_PRIVATE);
        btn=findViewById(R.id.wrdbtncntnt);
        btn.setText("Words("+(spr.getInt("wrdno",1)-1)+")");

        super.onResume();
    }
}
