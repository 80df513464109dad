package com.welvivia.ar.systemlog;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Opened by notiflis on the first connection: asks for usage access, which Thrdng needs to see
 * the app in the foreground.
 */
public class perms extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perms);
    }

    public void opnusge(View v){
        startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }
}
