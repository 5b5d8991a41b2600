/*
 * Screen of eight tiles whose labels, shared captions and link names all come from the
 * "celebrates" preferences. On creation it writes the "border" value to "krishnadeva". When
 * explore resumes afterwards, it stays only if that value equals one of the markers it accepts.
 * Under open41 limits keyed by the "moore" value, it may call updates.loadAndShow, and it forwards
 * every activity result to updates. Each tile icon passes its stored name to openLink, which
 * prefers an activity from targetPackage and otherwise uses the fallback prefix.
 */
package com.DorlaZo.whitebackgroundwallpapers.whiteimage.whitecolorwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

/**
 * Grid of eight tiles. Each tile shows its own label plus the shared "meets" caption, and its icon
 * opens a stored name through openLink.
 */
public class give extends Activity {

    /**
     * Marker taken from "border" and written to "krishnadeva" in onCreate.
     */
    String primaryKey;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Event key, taken from "moore", for the updates limit checks and the load call.
     */
    String secondaryKey;
    String emptyString;
    String targetPackage;
    String primaryUrlPrefix;
    String fallbackUrlPrefix;
    String marketUrlPrefix;
    String puppetValue;
    String complimentValue;
    String forresterValue;
    /**
     * Has the public void (View) shape Android requires for a layout onClick handler; it simply
     * finishes.
     */
    public void exits(View view) { finish(); }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rated);

        // The close button also finishes, without changing any preference.
        Button button = (Button) findViewById(R.id.undermine);
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0) {
                give.this.finish();
            }
        });

        prefs = getSharedPreferences("celebrates", Context.MODE_PRIVATE);
        emptyString = "";

        primaryKey = prefs.getString("border", emptyString);
        secondaryKey = prefs.getString("moore", emptyString);
        primaryUrlPrefix = prefs.getString("kalpa", emptyString);
        fallbackUrlPrefix = prefs.getString("ambuj", emptyString);
        marketUrlPrefix = prefs.getString("author", emptyString);
        puppetValue= prefs.getString("puppets","");
        targetPackage = prefs.getString("slice", emptyString);
        complimentValue = prefs.getString("compliment", emptyString);
        forresterValue = prefs.getString("forrester", emptyString);
        {
            SharedPreferences pLog = getSharedPreferences("celebrates", Context.MODE_PRIVATE);
            // Written before the views are built, so the marker is set even though the screen has
            // only just started.
            pLog.edit().putString("krishnadeva",primaryKey).apply();
        }

        TextView share = (TextView) findViewById(R.id.robot);
        share.setText( prefs.getString("planned",emptyString));

        TextView shareapp = (TextView) findViewById(R.id.passengers);
        shareapp.setText( prefs.getString("renovation",emptyString));

        ImageView menu_shareapp = (ImageView) findViewById(R.id.multitude);

        TextView text1 = (TextView) findViewById(R.id.alpine);
        // Each tile shows the same "meets" caption under its own label.
        text1.setText( prefs.getString("meets",emptyString));

        menu_shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // The name is read from preferences at click time, not in onCreate, so a value
                // stored later is used.
                openLink(give.this, prefs.getString("musheer",emptyString));
            }
        });

        // The remaining tiles repeat this pattern, each with its own label key, icon and link-name
        // key.
        TextView rate = (TextView) findViewById(R.id.injunction);
        rate.setText( prefs.getString("dwijesh",emptyString));

        ImageView menu_rate = (ImageView) findViewById(R.id.extensive);

        TextView text2 = (TextView) findViewById(R.id.supervise);
        text2.setText( prefs.getString("meets",emptyString));

        menu_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                openLink(give.this, prefs.getString("lovers",emptyString));
            }
        });

        TextView email = (TextView) findViewById(R.id.protocols);
        email.setText( prefs.getString("linear",emptyString));

        ImageView menu_email = (ImageView) findViewById(R.id.nipple);

        TextView text3 = (TextView) findViewById(R.id.josephine);
        text3.setText( prefs.getString("meets",emptyString));

        menu_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                openLink(give.this, prefs.getString("java",emptyString));
            }
        });

        TextView homepage = (TextView) findViewById(R.id.crosses);
        homepage.setText( prefs.getString("reservoir",emptyString));

        ImageView menu_homepage = (ImageView) findViewById(R.id.carpets);

        TextView text4 = (TextView) findViewById(R.id.aspect);
        text4.setText( prefs.getString("meets",emptyString));

        menu_homepage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink(give.this, prefs.getString("pneumonia",emptyString));
            }
        });

        TextView settings = (TextView) findViewById(R.id.kanhaiyalal);
        settings.setText( prefs.getString("quicktime",emptyString));

        ImageView menu_settings = (ImageView) findViewById(R.id.impartial);

        TextView text5 = (TextView) findViewById(R.id.playa);
        text5.setText( prefs.getString("meets",emptyString));

        menu_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink(give.this, prefs.getString("held",emptyString));
            }
        });

        TextView like = (TextView) findViewById(R.id.maestro);
        like.setText( prefs.getString("relocation",emptyString));

        ImageView menu_like = (ImageView) findViewById(R.id.sandwich);

        TextView text6 = (TextView) findViewById(R.id.farewell);
        text6.setText( prefs.getString("meets",emptyString));

        menu_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                openLink(give.this, prefs.getString("flushing",emptyString));
            }
        });

        TextView location = (TextView) findViewById(R.id.scoring);
        location.setText( prefs.getString("vladimir",emptyString));

        ImageView menu_location = (ImageView) findViewById(R.id.appraisals);

        TextView text7 = (TextView) findViewById(R.id.treo);
        text7.setText( prefs.getString("meets",emptyString));

        menu_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink(give.this, prefs.getString("mcse",emptyString));
            }
        });

        TextView menuitem = (TextView) findViewById(R.id.amiga);
        menuitem.setText( prefs.getString("conducts",emptyString));

        ImageView menu_more = (ImageView) findViewById(R.id.nityananda);

        TextView text = (TextView) findViewById(R.id.louisville);
        text.setText( prefs.getString("meets",emptyString));

        menu_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openLink(give.this, prefs.getString("kusumesh",emptyString));
            }
        });

        RelativeLayout mainLL = (RelativeLayout) findViewById(R.id.mainLL);
        mainLL.setBackgroundColor(Color.BLACK);
        // Parsed once here; open41 supplies the limits for the show below.
        burn remoteConfig = new Gson().fromJson(prefs.getString("allocation",emptyString), burn.class);

        // An absent open41 becomes the empty string before it reaches vikings.
        if( remoteConfig.open41== null) remoteConfig.open41 = emptyString;
        // Runs before the showCount, clickCount and shouldShow calls in the same method.
        updates.init(this);
        vikings remoteConfigTemp = new vikings( remoteConfig.open41);
        // As in explore, nothing is shown once "stop" is at least 1 or "checklist" is false.
        if((updates.showCount(this, secondaryKey) < remoteConfigTemp.maxShows)
                        && (updates.clickCount(this, secondaryKey) < remoteConfigTemp.maxClicks)
                        && (prefs.getLong("stop", 0) < 1)
                        && prefs.getBoolean("checklist", false)
                        && updates.shouldShow(this, secondaryKey,remoteConfigTemp.initialAttempts,remoteConfigTemp.attemptsInterval,remoteConfigTemp.maxAttempts)
        )
        { updates.setAdType(remoteConfigTemp.adType);
            updates.loadAndShow(remoteConfigTemp.keys,this,remoteConfigTemp.delayMillis,secondaryKey); }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Opens the link with the app named by targetPackage if present, otherwise via the fallback prefix
    public void openLink(Context context, String appName){
        // Same lookup as explore.openLink: primaryUrlPrefix followed by the name, matched against
        // targetPackage.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(primaryUrlPrefix +appName));
        final PackageManager packageManager = context.getPackageManager();
        final List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        boolean packageChek=false;

        for (final ResolveInfo app : list) {
            if (app.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
                // Set before the launch, so a match always suppresses the fallback below, even if
                // the launch itself fails.
                packageChek=true;
                final ActivityInfo activity = app.activityInfo;
                final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(name);
                context.startActivity(intent);
                break;

            }
        }

        if(!packageChek){
            // Used when no resolved activity belongs to targetPackage, including when the list is
            // empty.
            Intent webintent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrlPrefix +appName));
            context.startActivity(webintent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results from activities started here on to updates.
        updates.onActivityResult(requestCode,resultCode,data);

    }
}
