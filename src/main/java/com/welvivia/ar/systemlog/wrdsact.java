package com.welvivia.ar.systemlog;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

/**
 * Edits the blocked words: "forbtn" 1 the title words ("wrdst"), 2 the content words ("wrdsc").
 * n words are stored as "ind0".."ind(n-1)" with "wrdno" n+1, as notiflis and ntifact read them.
 */
public class wrdsact extends AppCompatActivity {

    SharedPreferences spr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrdsact);
        boolean ttl=getIntent().getIntExtra("forbtn",1)==1;
        setTitle(ttl ? "Title words" : "Content words");
        spr=getSharedPreferences(ttl ? "wrdst" : "wrdsc",MODE_PRIVATE);

        ((ListView)findViewById(R.id.wrdlst)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //REMOVE, LATER WORDS MOVE DOWN ONE KEY
                int nos=count();
                SharedPreferences.Editor ed=spr.edit();
                for (int i=position;i<nos-1;i++){
                    ed.putString("ind"+i,spr.getString("ind"+(i+1),""));
                }
                ed.remove("ind"+(nos-1));
                ed.putInt("wrdno",nos);
                ed.apply();
                shwlst();
            }
        });
        shwlst();
    }

    private int count(){
        return Math.max(spr.getInt("wrdno",1)-1,0);
    }

    private void shwlst(){
        String[] wrds=new String[count()];
        for (int i=0;i<wrds.length;i++){
            wrds[i]=spr.getString("ind"+i,"");
        }
        ((ListView)findViewById(R.id.wrdlst)).setAdapter(new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,wrds));
    }

    public void addwrd(View v){
        EditText edt=findViewById(R.id.wrdedt);
        String wrd=edt.getText().toString().trim();
        if (wrd.isEmpty()){
            // An empty word would match every title or content.
            Toast.makeText(this,"Enter a word",Toast.LENGTH_SHORT).show();
            return;
        }
        int nos=count();
        spr.edit().putString("ind"+nos,wrd).putInt("wrdno",nos+2).apply();
        edt.setText("");
        shwlst();
    }
}
