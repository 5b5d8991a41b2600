/*
 * Screen that loads its texts, keys and counters from the "celebrates" preferences and the
 * Gson-parsed "allocation" config, then shows either a compact layout or a full one with a rating
 * bar. onCreate may call updates.loadAndShow under sugababesKey, and may call updates.preload
 * under dheemantKey; the secondary button later shows that preload. Each of onCreate, onDestroy
 * and onResume writes a marker to "krishnadeva". onResume compares the marker left by the last
 * screen to decide whether to stay or finish. The primary button runs a one-time openLink, opens a
 * market link, or starts give.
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
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class explore extends Activity
{
    Button primaryButton;
    Button secondaryButton;
    /**
     * Replaced by every Gson parse of "allocation"; the no-arg instance made in onCreate is
     * discarded by the parse a few steps later.
     */
    burn config;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    /**
     * Read once in onCreate from the longs of the same names; only stopCount and sampleCount are
     * raised in memory afterwards, each together with its stored "stop" or "sampler" value.
     */
    long liquidCount;
    long lavluvCount;
    long shivCount;
    long swingersCount;
    long tyagrajaCount;
    long stopCount;
    long sampleCount;

    /**
     * sugababesKey, dheemantKey and disposalKey name the events passed to updates. leverKey,
     * humanKey, bindsKey and returnKey are the markers onResume compares with "krishnadeva".
     */
    String leverKey;
    String dheemantKey;
    String sugababesKey;
    String humanKey;
    String bindsKey;
    String returnKey;
    String disposalKey;
    String primaryCode;
    String altCode;
    String targetPackage;
    String emptyString;
    String permanentValue;
    String traitValue;
    String bhavamanyuValue;
    String firstValue;
    String childsValue;
    String batsValue;
    String switchfootValue;
    String puppetValue;
    String responseValue;
    String expectedTagValue;
    /**
     * Flags added to the market intent in PrimaryClickListener, parsed in onCreate from "dismiss",
     * or from responseValue when "dismiss" is absent.
     */
    int intentFlags;
    String primaryUrlPrefix;
    String fallbackUrlPrefix;
    String marketUrlPrefix;

    /**
     * Counts onResume calls since onCreate. The first resume right after creation makes it 1 and
     * is ignored, so only later returns to the screen are judged.
     */
    long    resumeCount = 0;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        resumeCount = 0;
        config = new burn();

        prefs = getSharedPreferences("celebrates", Context.MODE_PRIVATE);
        leverKey = prefs.getString("lever", "");
        sugababesKey = prefs.getString("sugababes", "");
        dheemantKey = prefs.getString("dheemant", "");
        humanKey = prefs.getString("human", "");
        bindsKey = prefs.getString("binds", "");
        returnKey = prefs.getString("oregon", "");
        disposalKey = prefs.getString("disposal", "");
        primaryCode = prefs.getString("lisbon", "");
        altCode = prefs.getString("examine", "");
        targetPackage = prefs.getString("slice", "");
        emptyString = "";

        permanentValue = prefs.getString("permanent", "");
        traitValue = prefs.getString("trait", "");
        batsValue = prefs.getString("bats", "");
        bhavamanyuValue = prefs.getString("bhavamanyu", "");
        firstValue = prefs.getString("atreya", "");
        childsValue = prefs.getString("childs", "");
        switchfootValue = prefs.getString("switchfoot", "");
        primaryUrlPrefix= prefs.getString("kalpa","");
        fallbackUrlPrefix= prefs.getString("ambuj","");
        marketUrlPrefix= prefs.getString("author","");
        puppetValue= prefs.getString("puppets","");
        responseValue= prefs.getString("response","");
        expectedTagValue= prefs.getString("pratap","");
        // Flags for the market intent are stored as text
        intentFlags= Integer.parseInt(prefs.getString("dismiss",responseValue));
        {
            // Stamps leverKey as the last writer, a marker onResume accepts as a reason to stay
            // open.
            SharedPreferences pLog = getSharedPreferences("celebrates", Context.MODE_PRIVATE);
            pLog.edit().putString("krishnadeva",leverKey).apply();
        }

        {
            Gson gson = new Gson();
            // From here on the fields read below come only from the stored JSON; keys absent from
            // it stay null or 0.
            config = gson.fromJson(prefs.getString("allocation",emptyString), burn.class);
        }
        {
            // Usage counters kept by other code under these keys; they feed the layout and click
            // decisions below.
            liquidCount = prefs.getLong("liquid", 0);
            lavluvCount = prefs.getLong("lavluv", 0);
            shivCount = prefs.getLong("shiv", 0);
            swingersCount = prefs.getLong("swingers", 0);
            tyagrajaCount = prefs.getLong("tyagraja", 0);
            stopCount = prefs.getLong("stop", 0);
            sampleCount = prefs.getLong("sampler", 0);
        }
        // Must run before the findViewById calls, which look up views in this layout.
        setContentView(R.layout.adjust);

        primaryButton = (Button) findViewById(R.id.dharmpal);
        primaryButton.setText(prefs.getString("master",""));

        secondaryButton = (Button) findViewById(R.id.heart);
        secondaryButton.setText(prefs.getString("beginner",""));

        primaryButton.setOnClickListener(new PrimaryClickListener(this));
        secondaryButton.setOnClickListener(new SecondaryClickListener(this));
        Button nextBtn= (Button) findViewById(R.id.sluts);
        RatingBar ratingBar= (RatingBar) findViewById(R.id.eliminated);
        // Hidden by default; only the full-layout branch below makes it visible again.
        ratingBar.setVisibility(View.GONE);
        nextBtn.setOnClickListener(new FinishListener(this));

        // vikings takes open31 as text; an absent key becomes the empty string rather than null.
        if( config.open31== null) config.open31 = emptyString;
        // Runs before every other updates call in this method.
        updates.init(this);
        vikings vikings = new vikings( config.open31);

        // Set only when both sugababesKey counts are under the open31 limits, no "stop" is
        // recorded, "checklist" is true and updates.shouldShow agrees; it triggers the calls near the
        // end of onCreate.
        boolean loadAndShowAd = false;
        if((updates.showCount(this, sugababesKey) < vikings.maxShows)
                && (updates.clickCount(this, sugababesKey) < vikings.maxClicks)
                && (prefs.getLong("stop", 0) < 1)
                && prefs.getBoolean("checklist", false)
                && updates.shouldShow(this, sugababesKey,vikings.initialAttempts,vikings.attemptsInterval,vikings.maxAttempts)) { loadAndShowAd = true; }

        // Compact "trenton" layout when there is a disposal count, loadAndShowAd is set, the primary
        // action has already run once, or the reduced layout has been shown five times. The
        // primary click uses the same limits.
        if ((updates.showCount(this, disposalKey) != 0)
                || loadAndShowAd
                || stopCount >= 1
                || sampleCount>=5)
        {
            TextView textView = (TextView) findViewById(R.id.clipart);
            textView.setText(prefs.getString("trenton",""));
        }
        else {
            // Full layout: the "purity" text plus a visible rating bar.
            TextView textView = (TextView) findViewById(R.id.clipart);
            textView.setText(prefs.getString("purity",""));

            ratingBar.setVisibility(View.VISIBLE);

            Gson gson = new Gson();
            // Fresh parse so instant and blogroll are read from the JSON as it is stored now.
            config = gson.fromJson(prefs.getString("allocation",emptyString), burn.class);

            if( config.open32== null) config.open32 = emptyString;
            vikings vikings1 = new vikings( config.open32);

            // Leave only the centred primary button and count how often this happened
            if((!prefs.getBoolean("checklist", false)
                    || (updates.showCount(this, disposalKey) == 0))
                    && ((liquidCount+lavluvCount)>config.instant)
                    && config.blogroll.equals(expectedTagValue)
                    || (shivCount+swingersCount>15) && (liquidCount+lavluvCount)>1
            )
            {
                // Either half of the test gets here, because && binds tighter than ||. For
                // example, shivCount 10 plus swingersCount 6 (16, over 15) with
                // liquidCount+lavluvCount equal to 2 qualifies even when "checklist" is true and a
                // disposal count exists.
                Button storeButton = (Button) findViewById(R.id.heart);
                storeButton.setVisibility(View.GONE);

                Button likeUsBtn = (Button) findViewById(R.id.dharmpal);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) likeUsBtn.getLayoutParams();
                // addRule with 0 removes the right alignment and -1 (RelativeLayout.TRUE) turns
                // centring on, so the lone button moves to the middle.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
                likeUsBtn.setLayoutParams(layoutParams);

                editor = prefs.edit();
                // Once "sampler" reaches 5, later launches take the compact branch and the primary
                // click no longer calls openLink.
                editor.putLong("sampler", prefs.getLong("sampler", 0) + 1);
                editor.apply();

                prefs = getSharedPreferences("celebrates", Context.MODE_PRIVATE);
                sampleCount++;
            }
        }

        {
            // Texts shown in both layouts.
            TextView textView_1 = (TextView) findViewById(R.id.darfur);
            textView_1.setText(prefs.getString("relocating",""));

            TextView textView_2 = (TextView) findViewById(R.id.soprano);
            textView_2.setText(prefs.getString("colombian",""));
        }

        if( loadAndShowAd) {
            // The ad type is set before the load so that it matches the open31 settings checked
            // above.
            updates.setAdType(vikings.adType);
            // keys and delayMillis also come from open31. sugababesKey is the same event the show
            // and click limits were checked against.
            updates.loadAndShow(vikings.keys,this,vikings.delayMillis,sugababesKey);
        }

        // This check uses open32 and dheemantKey, skips updates.shouldShow, and runs whichever layout
        // branch was taken.
        if( config.open32== null)  config.open32 = emptyString;
        vikings vikings1 = new vikings( config.open32);
        if((updates.showCount(this, dheemantKey) < vikings1.maxShows)
                && (updates.clickCount(this, dheemantKey) < vikings1.maxClicks)
                && (prefs.getLong("stop", 0) < 1)
                && prefs.getBoolean("checklist", false)
        )
        { updates.setAdType(vikings1.adType);
            // This preload is later shown by SecondaryClickListener, or replaced in onResume when
            // another event holds the preload.
            updates.preload(vikings1.keys,this,dheemantKey); }
    }


    /**
     * Leaves leverKey in "krishnadeva" as the screen goes away, the same marker onCreate writes.
     */
    @Override
    protected void onDestroy()
    {
        {
            SharedPreferences pLog = getSharedPreferences("celebrates", Context.MODE_PRIVATE);
            pLog.edit().putString("krishnadeva",leverKey).apply();
        }
        super.onDestroy();
    }

    /**
     * On every return after the first resume, decides whether the screen stays. If it stays, it
     * refreshes the dheemantKey preload; otherwise it finishes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumeCount += 1;
        boolean resume = false;
        // Example: creation then the first resume gives 1 and nothing happens; coming back from
        // give gives 2 and the marker check runs.
        if(resumeCount >1) {
            if(resumeCount >1)
            {
                {
                    // "krishnadeva" is written by whichever screen ran last: give writes "border",
                    // population writes "human", and the market launch writes "oregon". Only a
                    // match with human, lever, oregon, or binds with a matching shownEvent keeps this
                    // screen open.
                    if( getSharedPreferences("celebrates", Context.MODE_PRIVATE).getString("krishnadeva","").equals( humanKey)) resume = true;
                    else if( getSharedPreferences("celebrates", Context.MODE_PRIVATE).getString("krishnadeva","").equals( bindsKey)) {
                        // Only sugababesKey as the last shown event sets resume. dheemantKey, or
                        // any other value, leaves it false, so the screen finishes.
                        if(updates.shownEvent.equals( sugababesKey)) resume = true;
                        else if(updates.shownEvent.equals( dheemantKey));
                        else resume = false;
                    }
                    else if( getSharedPreferences("celebrates", Context.MODE_PRIVATE).getString("krishnadeva","").equals( leverKey)) resume = true;
                    else if( getSharedPreferences("celebrates", Context.MODE_PRIVATE).getString("krishnadeva","").equals( returnKey)) resume = true;
                }
            }
            if(resume) {
                Gson gson = new Gson();
                // Parsed again so the limits reflect the JSON stored at the time of the return.
                config = gson.fromJson(prefs.getString("allocation",emptyString), burn.class);

                {
                    if( config.open32== null)  config.open32 = emptyString;
                    vikings vikings = new vikings( config.open32);
                    if((updates.showCount(this, dheemantKey) < vikings.maxShows)
                            && (updates.clickCount(this, dheemantKey) < vikings.maxClicks)
                            && (prefs.getLong("stop", 0) < 1)
                            && prefs.getBoolean("checklist", false)
                    )
                    {
                        // A preload left by an earlier screen is kept only when it belongs to
                        // dheemantKey.
                        if(updates.isPreloaded(this))
                        {
                            // Nothing is done when preloadEvent already equals dheemantKey; otherwise
                            // release runs before the same two calls as the other branch.
                            if( updates.preloadEvent.equals(dheemantKey));
                            else {
                                updates.release(this);
                                updates.setAdType(vikings.adType);
                                updates.preload(vikings.keys,this,dheemantKey);
                            }
                        }
                        else {
                            updates.setAdType(vikings.adType);
                            updates.preload(vikings.keys,this,dheemantKey);
                        }
                    }
                }
            }
            // Both outcomes reset "krishnadeva" to leverKey. A later resume is therefore accepted
            // unless another screen writes its own marker in between.
            if(!resume) {
                {
                    SharedPreferences prefs_log = getSharedPreferences("celebrates", Context.MODE_PRIVATE);
                    prefs_log.edit().putString("krishnadeva", leverKey).apply();
                }
                finish();
            }
            else {
                {
                    SharedPreferences pLog = getSharedPreferences("celebrates", Context.MODE_PRIVATE);
                    pLog.edit().putString("krishnadeva",leverKey).apply();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands every activity result to updates, unchanged.
        updates.onActivityResult(requestCode,resultCode,data);
    }

    // Opens the link with the app named by targetPackage if present, otherwise via the fallback prefix
    public void openLink(Context context, String appPackageName){

        boolean isSucessful=false;

        // The URI is primaryUrlPrefix followed by the given name. Of all activities able to view
        // it, only one from targetPackage is launched directly.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(primaryUrlPrefix +appPackageName));
        PackageManager packManager = context.getPackageManager();
        List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(intent, 0);

        for (ResolveInfo resolveInfo : resolvedInfoList) {
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals(targetPackage)) {

                ActivityInfo activity=resolveInfo.activityInfo;

                ComponentName name=new ComponentName(activity.applicationInfo.packageName, activity.name);
                // The flags let the viewer start in its own task, reset that task if needed, and
                // clear activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setComponent(name);

            context.startActivity(intent);
            isSucessful=true;
            break;
        }
        }

        // With no activity from targetPackage, the URI is rebuilt with fallbackUrlPrefix. A
        // missing handler there throws ActivityNotFoundException to the caller.
        if(!isSucessful) {
            Intent intents = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrlPrefix +appPackageName));
            context.startActivity(intents);
        }
    }

    /**
     * Picks one of three actions for the primary button, using the config parsed when the listener
     * was built.
     */
    class PrimaryClickListener implements View.OnClickListener
    {
        burn remoteConfig = new burn();
        {
            Gson gson = new Gson();
            // The instance initializer runs at construction in onCreate, so later clicks do not
            // see changes to "allocation" made after that.
            remoteConfig = gson.fromJson(prefs.getString("allocation",emptyString), burn.class);
        }

        final explore activity;

        PrimaryClickListener(explore primaryActivity) {
            activity = primaryActivity;
        }
        @Override
        public void onClick(View v)
        {
            // Same limits as the layout choice. "stop" is raised only when openLink returns without
            // throwing, so the action runs at most once across launches.
            if( (updates.showCount(activity,  disposalKey) == 0)
                    && stopCount<1
                    && sampleCount<5
            )
            {
                try {
                {
                    // Opens this app's own package name through the targetPackage lookup.
                    openLink (activity,activity.getPackageName());
                    editor= prefs.edit();
                    // "stop" is raised only after openLink returns. This also closes the
                    // loadAndShowAd, preload and secondary-button checks, which all require "stop"
                    // below 1.
                    editor.putLong("stop", prefs.getLong("stop",0)+1);
                    editor.apply();
                    prefs = getSharedPreferences("celebrates", Context.MODE_PRIVATE);
                    stopCount++;
                }
                } catch (android.content.ActivityNotFoundException anfe) {
                    // A missing handler closes the screen without raising "stop", so the action
                    // can be tried again on a later launch.
                    activity.finish();
                }
            }
            else if (((liquidCount+lavluvCount)%2==0)
                    && remoteConfig.billions.toLowerCase().equals(primaryCode)
                    || remoteConfig.billions.toLowerCase().equals(altCode)
            ) {

                // Reached when the one-time branch is closed and billions, lower-cased, equals
                // primaryCode with an even liquidCount+lavluvCount, or equals altCode at any
                // parity. Example: a sum of 3 with a match only on primaryCode falls through to
                // give.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrlPrefix+activity.prefs.getString("wondered","")));
                intent.addFlags(intentFlags);
                try {
                    SharedPreferences pLog = getSharedPreferences("celebrates", Context.MODE_PRIVATE);
                    // returnKey is written before the launch so that onResume keeps this screen
                    // when the user comes back.
                    pLog.edit().putString("krishnadeva",returnKey).apply();
                    activity.startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    activity.finish();
                }
            } else {
                // Neither code matched, so the tile screen opens; it writes its own marker, which
                // onResume must recognise for this screen to stay.
                Intent intent = new Intent(activity, give.class);
                activity.startActivity(intent);
            }
        }
    }

    class SecondaryClickListener implements  View.OnClickListener
    {
        final explore activity;

        SecondaryClickListener(explore secondaryActivity) {
            activity = secondaryActivity;
        }
        @Override
        public void onClick(View v)
        {
            // Parses "allocation" on every click, unlike PrimaryClickListener, which parses once.
            burn remoteConfig = new burn();
            {
                Gson gson = new Gson();
                remoteConfig = gson.fromJson(prefs.getString("allocation",emptyString), burn.class);
            }
            if(remoteConfig.open32== null) remoteConfig.open32 = emptyString;
            vikings remoteConfigTemp = new vikings( remoteConfig.open32);
            // If any limit is exceeded, or isPreloaded is false, the secondary button simply closes
            // the screen.
            if(
                    (updates.showCount(activity,  dheemantKey) < remoteConfigTemp.maxShows)
                            && (updates.clickCount(activity, dheemantKey) < remoteConfigTemp.maxClicks)
                            && (prefs.getLong("stop", 0) < 1)
                            && prefs.getBoolean("checklist", false)
                            && updates.shouldShow(activity,  dheemantKey,remoteConfigTemp.initialAttempts,remoteConfigTemp.attemptsInterval,remoteConfigTemp.maxAttempts)
                    )
            {
                if(updates.isPreloaded(activity))
                {
                    // Uses the delay from open32 and the same dheemantKey the limits were checked
                    // against.
                    updates.showPreloaded(activity, remoteConfigTemp.delayMillis, dheemantKey);
                }
                else {
                    activity.finish();
                }
            }
            else {
                activity.finish();
            }
        }
    }

    /**
     * Closes the screen without touching "krishnadeva" or any counter.
     */
    class FinishListener implements  View.OnClickListener
    {
        final explore activity;
        FinishListener(explore finishActivity) { activity = finishActivity; }
        @Override
        public void onClick(View v) {
            activity.finish();
        }

    }
}
