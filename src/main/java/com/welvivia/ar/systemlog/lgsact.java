package com.welvivia.ar.systemlog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

/**
 * The launcher screen: shows the log that notiflis and Thrdng store, newest first, drawn by liad.
 */
public class lgsact extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lgsact);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences meta=getSharedPreferences("meta",MODE_PRIVATE);
        SharedPreferences logs=getSharedPreferences("logs",MODE_PRIVATE);
        // Slots run i0..i(limit): the newest is "indx", and walking back wraps from i0 to i(limit).
        int limit=getSharedPreferences("prefs",MODE_PRIVATE).getInt("curlim",1000);
        int index=meta.getInt("indx",0);
        String[] entries=new String[meta.getInt("total",0)];
        for (int i=0;i<entries.length;i++){
            int slot=(index-i+limit+1)%(limit+1);
            String entry=logs.getString("i"+slot,null);
            // An entry stored in the encryption mode is shown decrypted; a plain one does not decrypt.
            try {
                entry=aescph.decr(entry);
            } catch (Exception ex){
            }
            entries[i]=entry;
        }
        ((ListView)findViewById(R.id.lglst)).setAdapter(new liad(this,entries,getPackageManager()));
    }

    public void opnstngs(View v){
        startActivity(new Intent(this,stngs.class));
    }
}
