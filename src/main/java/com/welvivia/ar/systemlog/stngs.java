package com.welvivia.ar.systemlog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

/**
 * The settings that notiflis reads from "prefs". Each switch is written as soon as it changes;
 * the log limit is written by its button and read by notiflis on the next screen on.
 */
public class stngs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stngs);
        setTitle("Settings");

        SharedPreferences prefs=getSharedPreferences("prefs",MODE_PRIVATE);
        // Defaults are those notiflis reads: advanced mode counts as on while missing.
        bind(prefs,R.id.lgsts,"lgsts",true);
        bind(prefs,R.id.ntfctnlgsts,"ntfctnlgsts",false);
        bind(prefs,R.id.advncd,"advncd_lge_mde",true);
        bind(prefs,R.id.encr,"encr_lge_mde",false);
        EditText lim=findViewById(R.id.curlim);
        lim.setText(""+prefs.getInt("curlim",1000));
    }

    private void bind(final SharedPreferences prefs, int id, final String key, boolean def){
        CheckBox cb=findViewById(id);
        cb.setChecked(prefs.getBoolean(key,def));
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.edit().putBoolean(key,isChecked).apply();
            }
        });
    }

    public void svlim(View v){
        String str=((EditText)findViewById(R.id.curlim)).getText().toString().trim();
        int lim=0;
        try {
            lim=Integer.parseInt(str);
        } catch (NumberFormatException ex){
            //NOT A NUMBER
        }
        if (lim<=0){
            Toast.makeText(this,"Enter a log limit above 0",Toast.LENGTH_SHORT).show();
            return;
        }
        getSharedPreferences("prefs",MODE_PRIVATE).edit().putInt("curlim",lim).apply();
        Toast.makeText(this,"Log limit saved",Toast.LENGTH_SHORT).show();
    }

    public void opnntf(View v){
        startActivity(new Intent(this,ntifact.class));
    }
}
