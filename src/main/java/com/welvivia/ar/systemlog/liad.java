package com.welvivia.ar.systemlog;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Populates the list items of the log.
 * <p>
 *     The {@link PackageManager} and a String[] apps (which contains the log entries)
 *     are passed to the constructor.
 * </p>
 * <p>
 *     Entries containing '#' are app entries (those starting with '~' get the app icon
 *     and battery state), entries with '@c@'/'@e@' are system events and entries with
 *     '@nc@'/'@et@' are notifications.
 * </p>
 */

class liad extends ArrayAdapter {

    private PackageManager packageManager;
    private String[] apps;

    /**
     * apps must be the same array given to super, since getView reads both getItem(position) and
     * apps[position] and expects them to match.
     */
    liad(Context context, String[] apps, PackageManager packageManager) {
        super(context, R.layout.lstitm, apps);

        this.packageManager = packageManager;
        this.apps=apps;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater;
        layoutInflater=LayoutInflater.from(getContext());
        View customView;
        // A null item shows as a blank label, and a null apps entry leaves only the row number.
        String app = " ";
        if(getItem(position) != null){
            app=getItem(position).toString();
        }

        // A new row is inflated on every call and convertView is ignored. Every row starts from
        // the layout defaults, so no colour or visibility needs resetting.
        customView=layoutInflater.inflate(R.layout.lstitm,parent,false);
        TextView txt_itm_apnme = customView.findViewById(R.id.apnme), lst_itm_apnme = customView.findViewById(R.id.lst_itm_apnme);
        // Row numbers are 1-based.
        lst_itm_apnme.setText((position+1)+".");

        if(apps[position] != null) {
            // '#' is tested first, so an entry holding both '#' and "@c@" is shown as an app
            // entry. The '#' must not be the first character, because the name is taken from index
            // 1 up to it.
            if (apps[position].indexOf("#") > 0) {
                txt_itm_apnme.setText(app.substring(1, (app.indexOf("#"))));
                TextView oc_date = customView.findViewById(R.id.ocdt);
                // The timestamp after '#' uses characters 0-7 (split 4/2/2) and 9-14 (split
                // 2/2/2). Character 8 is skipped as a separator.
                String date = app.substring((app.indexOf("#") + 1));
                // These length checks keep substring from throwing, since this part is not inside
                // a try.
                if (date.length() >= 8)
                    oc_date.setText(date.substring(0, 4) + "/" + date.substring(4, 6) + "/" + date.substring(6, 8));
                TextView oc_tme = customView.findViewById(R.id.octm);
                if (date.length() >= 15)
                    oc_tme.setText(date.substring(9, 11) + ":" + date.substring(11, 13) + ":" + date.substring(13, 15));
                txt_itm_apnme = customView.findViewById(R.id.mem);
                // The RAM value is everything after "%%" with a '%' appended. For '~' entries the
                // field is hidden again further down.
                if (date.indexOf("%%") > 2)
                    txt_itm_apnme.setText("RAM: " + date.substring(date.indexOf("%%") + 2) + "%");
                try {
                    ImageView apimg = customView.findViewById(R.id.apimg), btimg = customView.findViewById(R.id.btimg);
                    TextView btrlvl = customView.findViewById(R.id.btrlvl);
                    if (app.substring(0, 1).equals("~")) {
                        customView.setBackgroundColor(Color.parseColor("#FF1B1B1B"));
                        // NameNotFoundException here skips the rest of this branch. The row keeps
                        // the dark background but has no icon, the RAM text stays visible and no
                        // battery state is shown.
                        Drawable icon = packageManager.getApplicationIcon(app.substring(1, app.indexOf("#")));
                        apimg.setImageDrawable(icon);
                        txt_itm_apnme = customView.findViewById(R.id.mem);
                        txt_itm_apnme.setVisibility(View.INVISIBLE);
                        int id;
                        String rbl = " ";
                        // After "-b-" comes one state character and then the level text. "-b-185"
                        // gives state '1' (btra drawable) and level "85". Any other state
                        // character leaves the battery image unchanged but still visible.
                        if ((id=app.indexOf("-b-")) > 0)
                            rbl = app.substring(id + 4);
                        btrlvl.setText(rbl);
                        btrlvl.setVisibility(View.VISIBLE);
                        try {
                            if (app.substring(app.indexOf("-b-") + 3, app.indexOf("-b-") + 4).equals("1")) {
                                btimg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.btra));
                            } else if (app.substring(app.indexOf("-b-") + 3, app.indexOf("-b-") + 4).equals("2")) {
                                btimg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.btru));
                            }
                            btimg.setVisibility(View.VISIBLE);
                        } catch (IndexOutOfBoundsException bc) {
                        }
                    } else {
                        // The padding is prepended after the date and name were set above. An
                        // entry with a short date gets padding around the layout's default date
                        // text.
                        apimg.setVisibility(View.INVISIBLE);
                        oc_date=customView.findViewById(R.id.ocdt);
                        String padded="      "+oc_date.getText();
                        oc_date.setText(padded);
                        txt_itm_apnme=customView.findViewById(R.id.apnme);
                        padded="    "+txt_itm_apnme.getText();
                        txt_itm_apnme.setText(padded);
                    }
                } catch (PackageManager.NameNotFoundException pnf) {/**/}
            }else if((apps[position].indexOf("@c@")>0) && apps[position].contains("@e@")){
                try {
                    final ImageView apimg = customView.findViewById(R.id.apimg);
                    apimg.setVisibility(View.INVISIBLE);
                    txt_itm_apnme.setTextColor(Color.WHITE);
                    String tm=(apps[position].substring(apps[position].indexOf("@e@")+3));
                    // A short timestamp only skips the date and time, and the label is still
                    // shown. The timestamp has no length guard here, unlike app entries.
                    try {
                        TextView oc_date = customView.findViewById(R.id.ocdt);
                        oc_date.setText(tm.substring(0, 4) + "/" + tm.substring(4, 6) + "/" + tm.substring(6, 8));
                        oc_date.setTextColor(Color.WHITE);

                        TextView oc_tme = customView.findViewById(R.id.octm);
                        oc_tme.setText(tm.substring(9, 11) + ":" + tm.substring(11, 13) + ":" + tm.substring(13, 15));
                        oc_tme.setTextColor(Color.WHITE);
                    }catch (IndexOutOfBoundsException iobe){/**/}

                    // If "@e@" comes before "@c@", substring throws. The outer catch then stops
                    // the row with the icon hidden and the date possibly set.
                    String rbl=(apps[position].substring(apps[position].indexOf("@c@")+3,apps[position].indexOf("@e@"))).trim();
                    txt_itm_apnme = customView.findViewById(R.id.apnme);
                    txt_itm_apnme.setText(" "+rbl);
                    txt_itm_apnme.setVisibility(View.VISIBLE);
                    customView.setBackgroundColor(Color.BLACK);

                    try {
                        int id = apps[position].indexOf("-b-");
                        // No battery state before the first battery reading: skip it as the catch does.
                        if (id < 0) throw new IndexOutOfBoundsException("-b-");
                        String battr = app.substring(id + 4);
                        final ImageView btimg = customView.findViewById(R.id.btimg);
                        if (app.substring((id + 3), (id + 4)).equals("1")) {
                            btimg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.btra));
                        } else if (app.substring((id + 3), (id + 4)).equals("2")) {
                            btimg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.btru));
                        }
                        btimg.setVisibility(View.VISIBLE);
                        txt_itm_apnme=customView.findViewById(R.id.btrlvl);
                        txt_itm_apnme.setText(battr);
                        txt_itm_apnme.setVisibility(View.VISIBLE);
                    }catch (IndexOutOfBoundsException iobe){/**/}
                    // Battery labels are matched with contains before the switch. Other labels
                    // must match a case exactly, case-sensitive and after trimming. An unknown
                    // label leaves the icon hidden.
                    if(rbl.contains("Battery Level")){
                        apimg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_btryexcl,null));
                        apimg.setVisibility(View.VISIBLE);
                    }else
                        switch(rbl) {
                            case "AIRPLANE MODE ON":
                                apimg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_ama,null));
                                apimg.setVisibility(View.VISIBLE);
                                break;
                            case "AIRPLANE MODE OFF":
                                apimg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_amd,null));
                                apimg.setVisibility(View.VISIBLE);
                                break;
                            case "SCREEN ON":
                                apimg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_phne,null));
                                apimg.setVisibility(View.VISIBLE);
                                break;
                            case "SCREEN OFF":
                                apimg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_phne,null));
                                apimg.setVisibility(View.VISIBLE);
                                break;
                            case "HEADSET DISCONNECTED":
                                apimg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_hdst,null));
                                apimg.setVisibility(View.VISIBLE);
                                break;
                            case "HEADSET CONNECTED (NO MIC)":
                                apimg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_hdst,null));
                                apimg.setVisibility(View.VISIBLE);
                                break;
                            case "HEADSET CONNECTED (WITH MIC)":
                                apimg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_hdstmc,null));
                                apimg.setVisibility(View.VISIBLE);
                                break;
                            case "Cellular data active":
                                apimg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_cldt,null));
                                apimg.setVisibility(View.VISIBLE);
                                break;
                            case "Cellular data disconnected":
                                apimg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_cldt,null));
                                apimg.setVisibility(View.VISIBLE);
                                break;
                            case "Cellular data unavailable":
                                apimg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_cldt,null));
                                apimg.setVisibility(View.VISIBLE);
                                break;
                            case "WiFi active":
                                apimg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_wfcn,null));
                                apimg.setVisibility(View.VISIBLE);
                                break;
                            case "WiFi disconnected":
                                apimg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_wfdcn,null));
                                apimg.setVisibility(View.VISIBLE);
                                break;
                            case "WiFi unavailable":
                                apimg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_wfdcn,null));
                                apimg.setVisibility(View.VISIBLE);
                                break;
                            default:
                                break;
                        }
                    txt_itm_apnme = customView.findViewById(R.id.mem);
                    txt_itm_apnme.setVisibility(View.INVISIBLE);
                }catch (Exception e){/**/}
            }else if((apps[position].indexOf("@nc@")>0) && apps[position].contains("@et@")) {
                try {
                    int id, jd;
                    final ImageView apimg = customView.findViewById(R.id.apimg);
                    apimg.setVisibility(View.VISIBLE);
                    txt_itm_apnme.setTextColor(Color.BLACK);
                    String tm = (apps[position].substring(apps[position].indexOf("@et@") + 4));
                    try {
                        TextView oc_date = customView.findViewById(R.id.ocdt);
                        oc_date.setText(tm.substring(0, 4) + "/" + tm.substring(4, 6) + "/" + tm.substring(6, 8));
                        oc_date.setTextColor(Color.BLACK);

                        TextView oc_tme = customView.findViewById(R.id.octm);
                        oc_tme.setText(tm.substring(9, 11) + ":" + tm.substring(11, 13) + ":" + tm.substring(13, 15));
                        oc_tme.setTextColor(Color.BLACK);
                    }catch (IndexOutOfBoundsException iobe){/**/}

                    String rbl = (apps[position].substring(apps[position].indexOf("@nc@") + 4, apps[position].indexOf("@et@"))).trim();
                    rbl=" "+rbl;
                    txt_itm_apnme = customView.findViewById(R.id.apnme);
                    txt_itm_apnme.setText(rbl);
                    txt_itm_apnme.setVisibility(View.VISIBLE);

                    String title;
                    // The grey background is set before the inner try, so it applies even when
                    // later parsing fails.
                    customView.setBackgroundColor(Color.parseColor("#FF999999"));
                    try {
                        id = apps[position].indexOf("@et@");
                        jd=apps[position].indexOf("@pk@");
                        // The notification title shown in the mem field starts 19 characters after
                        // "@et@": 4 for the marker plus 15 for the timestamp. For example, with
                        // "@et@" at index 10 the timestamp spans 14 to 28, and the title runs from
                        // 29 up to "@pk@".
                        title = app.substring(id + 19,jd);

                        final ImageView btimg = customView.findViewById(R.id.btimg);
                        btimg.setVisibility(View.INVISIBLE);

                        txt_itm_apnme = customView.findViewById(R.id.mem);
                        txt_itm_apnme.setTextColor(Color.parseColor("#FF101010"));
                        txt_itm_apnme.setText(title);
                        txt_itm_apnme.setVisibility(View.VISIBLE);

                        TextView btrlvl = customView.findViewById(R.id.btrlvl);
                        btrlvl.setVisibility(View.INVISIBLE);

                        // A package that is not installed throws NameNotFoundException. The inner
                        // catch does not handle it, so the outer catch ends the row with the plain
                        // number kept.
                        Drawable icon = packageManager.getApplicationIcon(tm.substring(tm.indexOf("@pk@") + 4).trim());
                        apimg.setImageDrawable(icon);

                        // This replaces the row number with position+1 and the text from the last
                        // '.' in tm. That dot falls inside the package name, so package
                        // "a.b.notes" at position 3 gives "4.notes".
                        rbl=(position+1)+tm.substring(tm.lastIndexOf(".")).trim();
                        lst_itm_apnme.setText(rbl);
                        lst_itm_apnme.setTextColor(Color.parseColor("#FF101010"));
                        lst_itm_apnme.setBackgroundColor(Color.parseColor("#80999999"));
                    }catch (IndexOutOfBoundsException iobe){/**/}
                } catch (Exception e) {/**/}
            }
        }

        return customView;
    }
}
