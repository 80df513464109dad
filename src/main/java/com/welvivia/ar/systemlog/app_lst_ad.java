package com.welvivia.ar.systemlog;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Populates the app list of the notification filter. The items are the package names; a package
 * set true in the SharedPreferences named prefsName is blocked and drawn white on black.
 */
class app_lst_ad extends ArrayAdapter {

    private PackageManager packageManager;
    private String prefsName;

    app_lst_ad(Context context, String[] packages, PackageManager packageManager, String prefsName) {
        super(context, R.layout.app_lst_itm, packages);

        this.packageManager = packageManager;
        this.prefsName = prefsName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.app_lst_itm, parent, false);
        TextView itmtxt = customView.findViewById(R.id.apitmnme);
        Object item = getItem(position);
        if (item == null) {
            return customView;
        }
        String pkg = item.toString();
        String label = pkg;
        try {
            label = packageManager.getApplicationLabel(packageManager.getApplicationInfo(pkg, 0)).toString();
        } catch (PackageManager.NameNotFoundException ex) {
            //NO LABEL, KEEP PACKAGE NAME
        }
        itmtxt.setText(label);

        SharedPreferences spl = getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        if (spl.getBoolean(pkg, false)) {
            customView.setBackgroundColor(Color.BLACK);
            itmtxt.setTextColor(Color.WHITE);
        } else {
            customView.setBackgroundColor(Color.WHITE);
            itmtxt.setTextColor(Color.BLACK);
        }
        return customView;
    }
}
