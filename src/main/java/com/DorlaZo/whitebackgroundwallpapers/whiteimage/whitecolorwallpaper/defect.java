/*
 * Shows a gallery of bundled wallpaper images with a large preview, and lets the user set one as
 * wallpaper, save it to Downloads or share it. On creation it decodes a bundled raw resource into
 * SharedPreferences entries and reads its string settings back. It then settles a config: a burn
 * object stored as JSON under "allocation", with a count under "oneself", taken either from local
 * defaults or from a Firebase Realtime Database entry when the remote count differs. applyConfig,
 * onResume, tryShowAd and the adapter's getView use that config to gate calls into updates by
 * show, click, "stop" and "checklist" limits. Gallery selection starts a background
 * WallpaperLoadTask whose result replaces the preview bitmap, and setting or saving an image leads
 * into the explore activity while bumping counters in the same preferences file.
 */
package com.DorlaZo.whitebackgroundwallpapers.whiteimage.whitecolorwallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Serves as the listener for gallery selection and the three buttons; its state lives in fields
 * shared by the lifecycle callbacks, the Firebase listeners, the inner task and the adapter.
 */
public class defect extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener{

    /**
     * Two parallel lists of resource ids built by loadResourceIds. drawableIds feeds the gallery
     * thumbnails and its item count, while resourceIds is what preview, set, save and share open
     * at the same gallery position, so the two are expected to line up index for index.
     */
    private ArrayList<Integer> drawableIds;
    private ArrayList<Integer> resourceIds;

    /**
     * Current preview decode, if any; onItemSelected cancels it before starting a new one, and
     * onPostExecute and onDestroy clear it.
     */
    private WallpaperLoadTask previewTask;

    /**
     * Bitmap currently shown in previewView; it is recycled when a newer preview replaces it.
     */
    private Bitmap currentBitmap;

    private Gallery gallery;
    private ImageView previewView;

    /**
     * Number of getView calls since the adapter last called tryShowAd; compared with
     * config.webhosting and config.deposited.
     */
    int scrollCount = 0;
    /**
     * Random number from 1 to randomBound, drawn once per onCreate; applyConfig clears the
     * "checklist" flag when it exceeds config.flavour.
     */
    long pick;
    /**
     * Zero until the adapter has called tryShowAd once; it picks which threshold getView uses
     * next.
     */
    private long adShownCount;
    /**
     * When true, onItemSelected starts no preview load; it defaults to false.
     */
    private boolean previewDisabled;

    //firebase
    FirebaseDatabase database;
    /**
     * Points at the emporium child under databasePath plus the stored "ding" string, which is the
     * node the count listener in onCreate reads.
     */
    DatabaseReference configRef;
    /**
     * samsung pairs a count (emporium) with a burn config (looking); localEntry mirrors what is in
     * preferences, and remoteEntry holds what loadRemoteConfig read.
     */
    samsung remoteEntry, spareEntry, localEntry;
    burn defaultConfig, config, mLocalConfig;
    boolean remoteLoaded, encourage;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * remoteCount is the emporium value read from Firebase and storedCount the one kept under
     * "oneself"; comparing them decides whether the local or the remote config is applied.
     */
    Long remoteCount, storedCount;
    /**
     * pendingAction records which button asked for storage permission: 1 for save, 2 for share.
     */
    int requestCode, pendingAction;
    /**
     * Strings read from preferences in onCreate after loadPreferenceStrings has written them; they
     * serve as preference keys, key suffixes, path and file name pieces, MediaStore column names
     * and the chooser title.
     */
    String fallback, responseValue, lastCheckValue, textbookValue, sanctionsSlot,
            countingSlot, primaryKey, secondaryKey, leverSlot, sugababesSlot, dheemantSlot,
            border, mooreSlot, candidateSlot, databasePath, bindsValue, humanValue, permanentValue,
            websiteValue, propValue, traitValue, cacheDirName, batsValue, switchfootValue,
            forresterValue, bhavamanyuValue, atreyaValue, childsValue, empty, pratapValue,
            targusValue,empty1, astoriaColumn, mimeColumn, chooserTitle, ibidType, selectedName;
    long baseLimit, extraLimit, resumeCount = 0;
    int randomBound;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Counters reset on every creation, so the resume and adapter thresholds start over when
        // the activity is recreated.
        resumeCount = 0;
        adShownCount = 0;
        prefs = getSharedPreferences("celebrates", MODE_PRIVATE);
        editor = prefs.edit();
        // Must run before the reads below, since it is what writes these keys into the
        // "celebrates" file.
        loadPreferenceStrings();

        empty = "";

        fallback = prefs.getString("challenger", empty);
        responseValue = prefs.getString("response", empty);
        lastCheckValue = prefs.getString("beer", empty);
        sanctionsSlot = prefs.getString("sanctions", empty);
        countingSlot = prefs.getString("counting", empty);
        textbookValue = prefs.getString("textbook", empty);
        primaryKey = prefs.getString("bibhavasu", empty);
        secondaryKey = prefs.getString("critically", empty);
        leverSlot = prefs.getString("lever", empty);
        sugababesSlot = prefs.getString("sugababes", empty);
        dheemantSlot = prefs.getString("dheemant", empty);
        border = prefs.getString("border", empty);
        mooreSlot = prefs.getString("moore", empty);
        candidateSlot = prefs.getString("candidate", empty);
        databasePath = prefs.getString("gcse", empty);
        bindsValue = prefs.getString("binds", empty);
        humanValue = prefs.getString("human", empty);
        propValue = prefs.getString("prop", empty);
        websiteValue = prefs.getString("website", empty);
        permanentValue = prefs.getString("permanent", empty);
        traitValue = prefs.getString("trait", empty);
        cacheDirName = prefs.getString("brennan", empty);
        batsValue = prefs.getString("bats", empty);
        forresterValue = prefs.getString("forrester", empty);
        bhavamanyuValue = prefs.getString("bhavamanyu", empty);
        atreyaValue = prefs.getString("atreya", empty);
        childsValue = prefs.getString("childs", empty);
        switchfootValue = prefs.getString("switchfoot", empty);
        targusValue = prefs.getString("targus", empty);
        astoriaColumn = prefs.getString("astoria", empty);
        mimeColumn = prefs.getString("lynne", empty);
        responseValue = prefs.getString("response", empty);
        pratapValue = prefs.getString("pratap", empty);
        ibidType = prefs.getString("ibid", empty);
        chooserTitle = prefs.getString("wolfgang", empty);

        // Missing keys fall back to the "challenger" string, and Long.parseLong throws
        // NumberFormatException when the value is not a whole number, which would end onCreate
        // here.
        baseLimit = Long.parseLong(prefs.getString("agniprava", fallback));
        extraLimit = Long.parseLong(prefs.getString("perth", fallback));
        // randomBound comes from the same key as baseLimit, so the two hold the same number;
        // Random.nextInt needs it to be positive. Example: a value of 100 gives a pick between 1
        // and 100.
        randomBound = Integer.parseInt(prefs.getString("agniprava", fallback));

        try {
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            final int versionCode = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        scrollCount = 0;

        // Hands this activity to updates before any call that uses it in applyConfig, onResume or
        // the adapter.
        updates.init(defect.this);

        pick = new Random().nextInt(randomBound) + 1;
        // One batch of writes: a launch counter under "tyagraja" grows by one, "liquid", "lavluv"
        // and "sampler" reset to zero, and each "ohio" key built from a slot string gets a fresh
        // random value from 1 to randomBound.
        editor = prefs.edit();
        editor.putString("krishnadeva", textbookValue);
        editor.putLong("tyagraja", prefs.getLong("tyagraja", 0) + 1);
        editor.putLong("liquid", 0);
        editor.putLong("lavluv", 0);
        editor.putLong("sampler", 0);
        editor.putLong("ohio"+sanctionsSlot, new Random().nextInt(randomBound) + 1);
        editor.putLong("ohio"+countingSlot, new Random().nextInt(randomBound) + 1);
        editor.putLong("ohio"+primaryKey, new Random().nextInt(randomBound) + 1);
        editor.putLong("ohio"+secondaryKey, new Random().nextInt(randomBound) + 1);
        editor.putLong("ohio"+sugababesSlot, new Random().nextInt(randomBound) + 1);
        editor.putLong("ohio"+dheemantSlot, new Random().nextInt(randomBound) + 1);
        editor.putLong("ohio"+mooreSlot, new Random().nextInt(randomBound) + 1);
        editor.putLong("ohio"+candidateSlot, new Random().nextInt(randomBound) + 1);
        // "checklist" starts true on each launch and may be cleared by applyConfig; "jitendra",
        // which gates the error toasts below, starts false.
        editor.putBoolean("checklist", true);
        editor.putBoolean("jitendra", false);
        editor.putString("hartford", prefs.getString("sanitation", empty));
        editor.apply();

        prefs = getSharedPreferences("celebrates", MODE_PRIVATE);

        // Views and resource lists are set up before the config is known, so the gallery shows
        // even when no config is ever applied.
        setupViews();

        Gson gson = new Gson();
        String json = prefs.getString("allocation", empty);

        localEntry = new samsung();
        storedCount = 0L;
        // An empty "allocation" string means no config was stored yet; localEntry then has no
        // config and storedCount stays 0.
        if (!json.equals(empty)) {
            localEntry.looking = gson.fromJson(json, burn.class);
            storedCount = prefs.getLong("oneself", 0);
            localEntry.emporium = storedCount;
        }

        // With no stored count, the default config is written locally and storedCount becomes
        // baseLimit, so the local branches below can still apply it.
        if (storedCount == 0) {
            saveDefaultConfig();
            storedCount = baseLimit;
        }

        // Offline, Play services unavailable, a thrown exception or a cancelled read all apply the
        // stored config only when storedCount is at least baseLimit; only a successful read
        // compares the remote count with storedCount.
        boolean hasNetwork = isNetworkAvailable();
        if (hasNetwork) {
            try {
                if (isPlayServicesAvailable(defect.this)) {
                    remoteCount = null;
                    database = FirebaseDatabase.getInstance();
                    // configRef holds the emporium child; the listener below is attached to a
                    // fresh reference to that same node.
                    configRef = database.getReference(databasePath + prefs.getString("ding", empty)).child("emporium");
                    remoteLoaded = false;
                    database.getReference(databasePath + prefs.getString("ding", empty)).child("emporium").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            remoteLoaded = true;
                            remoteCount = dataSnapshot.getValue(Long.class);

                            // A node with no value gives null, which is handled as a first run:
                            // defaults are uploaded and the remote count is taken as baseLimit.
                            if (remoteCount == null) {
                                // setValue is asynchronous, so the comparison below does not wait
                                // for the upload to finish.
                                uploadDefaultConfig();
                                remoteCount = baseLimit;
                            }

                            // Both are Long, so equals compares values. Equal counts keep the
                            // local config, and so does a remote 999 when the stored count is at
                            // least baseLimit; any other difference fetches the whole remote
                            // entry. Example: with baseLimit 100 and stored 100, remote 101 calls
                            // loadRemoteConfig, while remote 999 applies the local copy.
                            if (remoteCount.equals(storedCount)) {
                                applyConfig();
                            } else {
                                if (remoteCount == 999L && storedCount >= baseLimit) {
                                    applyConfig();
                                } else {
                                    loadRemoteConfig();
                                }
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            remoteLoaded = true;
                            SharedPreferences prefs = getSharedPreferences("celebrates", MODE_PRIVATE);
                            boolean jitendra = prefs.getBoolean("jitendra", false);

                            if (jitendra) {
                                Toast.makeText(defect.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            }

                            // Without the server's answer, only a stored count at or above
                            // baseLimit is applied.
                            if (storedCount >= baseLimit) {
                                applyConfig();
                            }

                        }
                    });
                } else {
                    SharedPreferences prefs = getSharedPreferences("celebrates", MODE_PRIVATE);
                    boolean jitendra = prefs.getBoolean("jitendra", false);

                    if (jitendra) {
                        Toast.makeText(defect.this, "accountant", Toast.LENGTH_LONG).show();
                    }

                    if (storedCount >= baseLimit) {
                        applyConfig();
                    }
                }
            } catch (Exception e) {
                // Any exception thrown while setting up Firebase lands here and takes the same
                // local-only route as a cancelled read.
                SharedPreferences prefs = getSharedPreferences("celebrates", MODE_PRIVATE);
                boolean jitendra = prefs.getBoolean("jitendra", false);
                if (jitendra) {
                    Toast.makeText(defect.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }

                if (storedCount >= baseLimit) {
                    applyConfig();
                }

            }
        } else {
            // Offline, the stored config is applied under the same baseLimit rule.
            if (storedCount >= baseLimit) {
                applyConfig();
            }
        }
    }

    private void requestStoragePermission() {
        // The result arrives in onRequestPermissionsResult, which does not look at requestCode and
        // uses pendingAction instead.
        ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                },
                requestCode
        );
    }

    private void uploadDefaultConfig() {
        // Builds the default burn from stored strings and writes it, wrapped in a samsung with
        // emporium set to baseLimit, to the parent of the emporium node read in onCreate.
        // Long.parseLong throws NumberFormatException when one of the numeric keys holds no whole
        // number.
        defaultConfig = new burn();
        defaultConfig.flavour = Long.parseLong(prefs.getString("rounds", empty));
        defaultConfig.centric = 0L;
        defaultConfig.webhosting = Long.parseLong(prefs.getString("rulers", empty));
        defaultConfig.deposited = Long.parseLong(prefs.getString("effluent", empty));
        defaultConfig.instant = Long.parseLong(prefs.getString("iran", empty));
        defaultConfig.blogroll = prefs.getString("prohibited", empty);
        defaultConfig.billions = prefs.getString("deaths", empty);
        defaultConfig.styles = prefs.getString("wondered", empty);
        // applyConfig compares next with propValue to choose between setting "jitendra" and making
        // the gated updates calls.
        defaultConfig.next = websiteValue;
        // All eight open fields start out blank; applyConfig and the other gated paths build
        // vikings from open21 and open22.
        defaultConfig.open11 = empty;
        defaultConfig.open12 = empty;
        defaultConfig.open21 = empty;
        defaultConfig.open22 = empty;
        defaultConfig.open31 = empty;
        defaultConfig.open32 = empty;
        defaultConfig.open41 = empty;
        defaultConfig.open42 = empty;
        samsung remoteEntry = new samsung();
        remoteEntry.emporium = baseLimit;
        remoteEntry.looking = defaultConfig;
        database.getReference(databasePath + prefs.getString("ding", empty)).setValue(remoteEntry);
    }

    private void saveDefaultConfig() {
        // Builds the same default burn as uploadDefaultConfig but stores it locally as JSON under
        // "allocation" with "oneself" set to baseLimit, which is the state onCreate reads on the
        // next launch.
        defaultConfig = new burn();
        defaultConfig.flavour = Long.parseLong(prefs.getString("rounds", empty));
        defaultConfig.centric = 0L;
        defaultConfig.webhosting = Long.parseLong(prefs.getString("rulers", empty));
        defaultConfig.deposited = Long.parseLong(prefs.getString("effluent", empty));
        defaultConfig.instant = Long.parseLong(prefs.getString("iran", empty));
        defaultConfig.blogroll = prefs.getString("prohibited", empty);
        defaultConfig.billions = prefs.getString("deaths", empty);
        defaultConfig.styles = prefs.getString("wondered", empty);
        defaultConfig.next = websiteValue;
        defaultConfig.open11 = empty;
        defaultConfig.open12 = empty;
        defaultConfig.open21 = empty;
        defaultConfig.open22 = empty;
        defaultConfig.open31 = empty;
        defaultConfig.open32 = empty;
        defaultConfig.open41 = empty;
        defaultConfig.open42 = empty;
        Gson gson = new Gson();
        String json = gson.toJson(defaultConfig);
        editor.putLong("oneself", baseLimit);
        editor.putString("allocation", json);
        editor.apply();
        prefs = getSharedPreferences("celebrates", MODE_PRIVATE);
    }
    private void loadRemoteConfig() {
        // Reads the whole node, not just emporium, and replaces the local config and count with it
        // before applying. A null entry leaves preferences as they were and applies nothing.
        database.getReference(databasePath + prefs.getString("ding", empty)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                remoteEntry = null;
                remoteEntry = dataSnapshot.getValue(samsung.class);
                if (remoteEntry != null) {
                    editor = prefs.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(remoteEntry.looking);
                    editor.putString("allocation", json);
                    editor.putLong("oneself", remoteEntry.emporium);
                    editor.apply();
                    prefs = getSharedPreferences("celebrates", MODE_PRIVATE);
                    applyConfig();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Unlike the listeners in onCreate, a failed read here shows a toast whatever
                // "jitendra" holds, and applies nothing.
                Toast.makeText(defect.this, "edition", Toast.LENGTH_LONG).show();
            }
        });
    }
    private void applyConfig() {
        Gson gson = new Gson();
        // The stored JSON must be present and must hold a next value, since both are dereferenced.
        // Example: flavour 30 with randomBound 100 means picks 31 to 100 clear "checklist", which
        // blocks every gated updates call until the next onCreate sets it again.
        config = gson.fromJson(prefs.getString("allocation", empty), burn.class);
        if (pick > config.flavour) {
            editor.putBoolean("checklist", false);
            editor.apply();
            prefs = getSharedPreferences("celebrates", MODE_PRIVATE);
        }
        // When next equals propValue, only "jitendra" is set, turning on the error toasts, and no
        // updates call is made.
        if (config.next.equals(propValue)) {
            editor.putBoolean("jitendra", true);
            editor.apply();
            prefs = getSharedPreferences("celebrates", MODE_PRIVATE);
        } else {
            if (config.open21 == null) config.open21 = "";
            vikings e = new vikings(config.open21);
            // The updates counts must stay below the vikings limits, "stop" must be below 1,
            // "checklist" must be true and shouldShow must agree before loadAndShow runs for
            // primaryKey with the parsed delay.
            if (updates.showCount(this, primaryKey) < e.maxShows)
                if (updates.clickCount(this, primaryKey) < e.maxClicks)
                    if (prefs.getLong("stop", 0) < 1)
                        if (prefs.getBoolean("checklist", false))
                            if (updates.shouldShow(this, primaryKey, e.initialAttempts, e.attemptsInterval, e.maxAttempts))
                            {
                                updates.setAdType(e.adType);
                                updates.loadAndShow(e.keys, this, e.delayMillis, primaryKey);
                            }

            // Unlike the first block, this one has no updates.shouldShow check.
            if (config.open22 == null) config.open22 = "";
            e = new vikings(config.open22);
            if (updates.showCount(this, secondaryKey) < e.maxShows)
                if (updates.clickCount(this, secondaryKey) < e.maxClicks)
                    if (prefs.getLong("stop", 0) < 1)
                        if (prefs.getBoolean("checklist", false))

                        {
                            // Only preloads for secondaryKey; tryShowAd and onResume later rely on
                            // that preload.
                            updates.setAdType(e.adType);
                            updates.preload(e.keys, this, secondaryKey);
                        }
        }
    }

    public boolean hasStoragePermission() {
        // Checks only WRITE_EXTERNAL_STORAGE; that result alone gates save and share.
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Static setters used by WallpaperLoadTask to update this activity's fields through its owner
     * reference.
     */
    static void setCurrentBitmap(defect whiteWallpaper, Bitmap bitmap) {
        whiteWallpaper.currentBitmap = bitmap;
    }

    static void setPreviewTask(defect whiteWallpaper, WallpaperLoadTask wallpaperLoadTask) {
        whiteWallpaper.previewTask = wallpaperLoadTask;
    }

    ////////////////////////////////////////////////////////////////////////////
    //                           Buttons behaviour                            //
    ////////////////////////////////////////////////////////////////////////////

    private void setWallpaperAt(int position) {
        // Streams the full-size raw resource at the gallery position to Activity.setWallpaper;
        // explore opens only after that succeeds, while an IOException is only logged.
        try {
            InputStream wallpaperStream = getResources().openRawResource(resourceIds.get(position));
            setWallpaper(wallpaperStream);
            wallpaperStream.close();
            setResult(RESULT_OK);
            openExploreAfterSet();
        } catch (IOException e) {
            Log.e("firmly", e.getMessage());
        }
    }
    private void tryShowAd() {
        // Re-reads the stored config each time, so anything loadRemoteConfig wrote since is used.
        // Unlike applyConfig it loads nothing: it only shows what updates already holds preloaded,
        // and only when the gates and shouldShow pass for secondaryKey.
        config = new Gson().fromJson(prefs.getString("allocation", empty), burn.class);
        if (config.open22 == null) config.open22 = "";
        vikings e = new vikings(config.open22);
        if (updates.showCount(this, secondaryKey) < e.maxShows)
            if (updates.clickCount(this, secondaryKey) < e.maxClicks)
                if (prefs.getLong("stop", 0) < 1)
                    if (prefs.getBoolean("checklist", false))
                        if (updates.shouldShow(this, secondaryKey, e.initialAttempts, e.attemptsInterval, e.maxAttempts))
                            if (updates.isPreloaded(this)) updates.showPreloaded(this, e.delayMillis, secondaryKey);
    }

    private void loadResourceIds(Resources res, String packageName, int displayName,
                                 int resourceName) {
        String[] resourceImageNames;
        String[] resourceDisplayNames;

        // Names from the first array go into resourceIds and names from the second into
        // drawableIds, each looked up as type ibidType in this package. getIdentifier returns 0
        // for names it cannot find and those are skipped, so positions match only when every name
        // resolves in both arrays.
        resourceImageNames = res.getStringArray(displayName);
        for (String name : resourceImageNames) {
            final int id = res.getIdentifier(name, ibidType, packageName);
            if (id != 0) resourceIds.add(id);
        }
        resourceDisplayNames = res.getStringArray(resourceName);

        for (String name : resourceDisplayNames) {
            final int id = res.getIdentifier(name, ibidType, packageName);
            if (id != 0) drawableIds.add(id);
        }
    }

    private void initResourceLists() {
        // 24 is only the starting capacity; the lists grow to however many names resolve.
        drawableIds = new ArrayList<Integer>(24);
        resourceIds = new ArrayList<Integer>(24);

        Resources res = getResources();
        String packageName = getApplication().getPackageName();

        loadResourceIds(res, packageName, R.array.federation, R.array.limousine);
    }

    public void openExploreAfterSet() {
        // Runs after a wallpaper is set: copies the "displaced" string to "colombian", bumps the
        // "liquid" and "shiv" counters and opens explore.
        editor = prefs.edit();
        editor.putString("colombian", prefs.getString("displaced", empty));
        editor.putLong("liquid", prefs.getLong("liquid", 0) + 1);
        editor.putLong("shiv", prefs.getLong("shiv", 0) + 1);
        editor.apply();
        prefs = getSharedPreferences("celebrates", MODE_PRIVATE);
        Intent intent = new Intent(this, explore.class);
        startActivity(intent);
    }

    /**
     * Same as openExploreAfterSet but for saves: selectedName must already be set.
     */
    public void openExploreAfterSave() {
        editor = prefs.edit();
        editor.putString("colombian", prefs.getString("jerseys", empty)+
                prefs.getString("sabbath", empty) + forresterValue + selectedName + batsValue + switchfootValue);
        editor.putLong("lavluv", prefs.getLong("lavluv", 0) + 1);
        editor.putLong("swingers", prefs.getLong("swingers", 0) + 1);
        editor.apply();
        prefs = getSharedPreferences("celebrates", MODE_PRIVATE);
        Intent intent = new Intent(this, explore.class);
        startActivity(intent);
    }
    public void onClick(View v) {
        // handlers sets the wallpaper, listeners saves the image and spark shares it, each for the
        // gallery's selected position.
        switch (v.getId()) {
            case R.id.handlers:
                setWallpaperAt(gallery.getSelectedItemPosition());
                break;
            case R.id.listeners:
                // API levels up to 28 take the legacy path, which from 23 on needs the runtime
                // storage permission. Later levels write through MediaStore.Downloads.
                if (Build.VERSION.SDK_INT <= 28) {
                    if (hasStoragePermission()) {
                        if (downloadImage(gallery.getSelectedItemPosition())) openExploreAfterSave();
                    } else {
                        // Remembers the save so onRequestPermissionsResult can run it once the
                        // grant arrives.
                        pendingAction = 1;
                        requestStoragePermission();
                    }
                } else {
                    if (saveToDownloads(gallery.getSelectedItemPosition())) openExploreAfterSave();
                }
                break;
            case R.id.spark:
                // Sharing asks for permission only on levels 23 through 28; below 23 storage
                // permission is granted at install time, and from 29 the share runs without
                // asking.
                if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT <= 28) {
                    if (hasStoragePermission()) {
                        shareImage(gallery.getSelectedItemPosition());
                    } else {
                        pendingAction = 2;
                        requestStoragePermission();
                    }
                } else {
                    shareImage(gallery.getSelectedItemPosition());
                }
        }
    }

    private boolean saveToDownloads(int id) {

        // Decodes the raw resource to a Bitmap and re-encodes it as JPEG at quality 100 into a new
        // MediaStore entry under Downloads, in a folder named by the online string; returns true
        // only when that output was written and closed.
        InputStream rawStream = getResources().openRawResource(resourceIds.get(id));
        Bitmap image = BitmapFactory.decodeStream(rawStream);

        // selectedName is also read by openExploreAfterSave(), so the save has to run before it.
        selectedName = getResources().getStringArray(R.array.federation)[id];
        String relativePath = Environment.DIRECTORY_DOWNLOADS + File.separator + getString(R.string.online);
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.TITLE, selectedName + batsValue + switchfootValue);
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, selectedName + batsValue + switchfootValue);

        contentValues.put(MediaStore.Downloads.RELATIVE_PATH, relativePath);
        // insert can return null, and then nothing is written and false is returned.
        Uri imgUri = getContentResolver().insert(MediaStore.Files.getContentUri("external_primary"), contentValues);

        try {
            rawStream.close();
            if (imgUri != null) {
                OutputStream fos = getContentResolver().openOutputStream(imgUri);
                image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                return true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.i("exception",e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("exception",e.getMessage());
        }
        return false;
    }

    private void shareImage(int id){
        // Writes the image as PNG into a folder under the app cache and shares it through
        // FileProvider, granting the receiver read access. PNG is lossless, so Bitmap.compress
        // ignores the quality argument.
        InputStream rawStream = getResources().openRawResource(resourceIds.get(id));
        Bitmap image = BitmapFactory.decodeStream(rawStream);

        final File dir = new File(getCacheDir(), cacheDirName);
        dir.mkdirs();

        FileOutputStream out;
        try {
            rawStream.close();
            // The stream path is dir's string followed by four stored strings, while the File
            // shared below is built from three of them inside dir; the share finds the written
            // image only when both name the same file.
            out = new FileOutputStream(dir + atreyaValue + traitValue + batsValue
                    + childsValue);
            image.compress(Bitmap.CompressFormat.PNG, randomBound, out);
            out.close();
        } catch (IOException e) {
            // A write failure is only printed; the share still goes ahead with whatever file is at
            // that path.
            e.printStackTrace();
        }
        final File file = new File(new File(getCacheDir(), cacheDirName), traitValue + batsValue + childsValue);
        // The authority must match the FileProvider declared for this package, and the file must
        // lie under a path it exposes, or getUriForFile throws IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(this,
                "com.DorlaZo.whitebackgroundwallpapers.whiteimage.whitecolorwallpaper", file);
        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The MIME type comes from the provider, which derives it from the file name's
            // extension.
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, chooserTitle));
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    //                   Wallpaper scrolling and loading                      //
    ////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onDestroy() {
        // updates is released first; a preview decode still running is then cancelled with
        // interruption and dropped.
        updates.release(this);
        super.onDestroy();

        if (previewTask != null && previewTask.getStatus() != WallpaperLoadTask.Status.FINISHED) {
            previewTask.cancel(true);
            previewTask = null;
        }
    }

    public void onNothingSelected(AdapterView parent) {
        //do nothing
    }

    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // Kill the current preview load task if it is running
        if (previewTask != null && previewTask.getStatus() != WallpaperLoadTask.Status.FINISHED) {
            previewTask.cancelLoad();
        }
        // Start the preview load in the background
        if (!previewDisabled) {
            previewTask = new WallpaperLoadTask(this);
            previewTask.execute(position);
        }
    }

    /**
     * Decodes one full-size resource off the main thread and then swaps the preview on it; it
     * reads resourceIds from the enclosing activity.
     */
    class WallpaperLoadTask extends AsyncTask<Integer, Void, Bitmap> {

        defect owner;
        BitmapFactory.Options decodeOptions;

        WallpaperLoadTask(defect owner) {
            this.owner = owner;
            // ARGB_8888 without dithering decodes at full color depth, four bytes per pixel.
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inDither = false;
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancelLoad() {
            // requestCancelDecode sets the options' mCancel flag and asks a running decode to
            // stop; cancel(true) makes AsyncTask report to onCancelled instead of onPostExecute.
            decodeOptions.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // If image decode was canceled, this will be a no-op.
            if (isCancelled()) return null;
            try {
                return BitmapFactory.decodeResource(owner.getResources(),
                        resourceIds.get(params[0]),
                        decodeOptions);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null) return;

            // mCancel is set by requestCancelDecode, so a decode that finished after cancelLoad is
            // recycled instead of shown.
            if (!isCancelled() && !decodeOptions.mCancel) {
                // The old bitmap is recycled before the new one is set, and currentBitmap is
                // updated so the next preview recycles this one.
                if (owner.currentBitmap != null) {
                    owner.currentBitmap.recycle();
                }
                // Set the new preview
                owner.previewView.setImageBitmap(b);
                defect.setCurrentBitmap(owner, b);
                Drawable drawable = owner.previewView.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                owner.previewView.postInvalidate();
                // Clearing the task reference leaves the next selection nothing to cancel.
                defect.setPreviewTask(owner, null);

            } else {
                // Task was canceled, but image decode completed
                // and didn't recycle, so do that here.
                b.recycle();
            }
        }
    }

    /**
     * Adapter over drawableIds whose getView also counts views bound and calls tryShowAd once that
     * count passes a config threshold.
     */
    private class ImageAdapter extends BaseAdapter {
        defect owner;
        private LayoutInflater inflater;

        ImageAdapter(defect W) {
            owner = W;
            inflater = owner.getLayoutInflater();
        }

        public int getCount() {
            // The item count follows drawableIds, so gallery positions range over that list.
            return owner.drawableIds.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call counts, whether it inflates a new view or rebinds a recycled one.
            scrollCount = scrollCount + 1;
            // Parses the stored JSON on every view, so a config written later by loadRemoteConfig
            // is picked up here.
            config = new Gson().fromJson(prefs.getString("allocation", empty), burn.class);
            // The else belongs to the adShownCount test, so with a config present the first
            // trigger needs scrollCount minus 5 above webhosting and later ones scrollCount above
            // deposited. Example: webhosting 10 fires on the 16th call; deposited 20 then fires on
            // every 21st. A null config skips both.
            if (config != null) if (adShownCount == 0) {
                if (this.owner.scrollCount - 5 > config.webhosting) {
                    this.owner.tryShowAd();
                    this.owner.scrollCount = 0;
                    adShownCount = adShownCount + 1;
                }
            } else if (this.owner.scrollCount > config.deposited) {
                this.owner.tryShowAd();
                this.owner.scrollCount = 0;
                adShownCount = adShownCount + 1;
            }
            ImageView v;
            // convertView is reused when the gallery offers one; otherwise a new view is inflated
            // from the grape layout.
            if (convertView == null) {
                v = (ImageView) inflater.inflate(R.layout.grape, parent, false);
            } else {
                v = (ImageView) convertView;
            }
            int id = owner.drawableIds.get(position);
            v.setImageResource(id);
            Drawable d = v.getDrawable();
            if (d != null) d.setDither(true);
            else Log.e("marcos", String.format("budgeting", id, position));
            return v;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only the first result is checked, which is the write permission from
        // requestStoragePermission; a denial does nothing. Saves here go through downloadImage,
        // since permission is only requested on levels up to 28.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if (pendingAction == 1) {
                if (downloadImage(gallery.getSelectedItemPosition())) openExploreAfterSave();
            }

            if (pendingAction == 2) {
                shareImage(gallery.getSelectedItemPosition());
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        prefs = getSharedPreferences("celebrates", MODE_PRIVATE);
        // The first resume follows onCreate and is skipped; from the second resume on, the entry
        // for secondaryKey is preloaded again when the gates allow.
        resumeCount++;

        if (resumeCount > 1) {
            boolean validationPassed = false;

            if (resumeCount == 2) {
                if (!prefs.getString("krishnadeva", empty).equals(humanValue)) {
                    prefs.getString("krishnadeva", empty).equals(humanValue);
                }
                validationPassed = true;
            }

            if (resumeCount > 2) validationPassed = true;

            if (validationPassed) {
                // Uses the config field set by applyConfig or the adapter, so one of those must
                // have run by now.
                if (config.open22 == null) config.open22 = "";
                vikings e = new vikings(config.open22);
                if (updates.showCount(this, secondaryKey) < e.maxShows)
                    if (updates.clickCount(this, secondaryKey) < e.maxClicks)
                        if (prefs.getLong("stop", 0) < 1)
                            if (prefs.getBoolean("checklist", false))
                                if (updates.isPreloaded(this)) {
                                    // A preload held for another event is released and replaced;
                                    // one already held for secondaryKey is kept.
                                    if (!updates.preloadEvent.equals(secondaryKey)) {
                                        updates.release(this);
                                        updates.setAdType(e.adType);
                                        updates.preload(e.keys, this, secondaryKey);
                                    }
                                } else {
                                    updates.setAdType(e.adType);
                                    updates.preload(e.keys, this, secondaryKey);
                                }
            }


            if (!validationPassed) {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from activities started for updates are passed on; the superclass is not called.
        updates.onActivityResult(requestCode, resultCode, data);
    }

    private boolean downloadImage(int id) {

        // Legacy save used on levels up to 28: copies the raw resource bytes unchanged to a path
        // under the public Downloads folder, unlike saveToDownloads, which re-encodes to JPEG. The
        // source is looked up again by name from the federation array, not taken from resourceIds.
        InputStream rawStream = getResources().openRawResource(resourceIds.get(id));
        Bitmap image = BitmapFactory.decodeStream(rawStream);

        selectedName = getResources().getStringArray(R.array.federation)[id];

        // The path is the Downloads folder's string followed directly by stored strings and the
        // name, so any separator has to come from those strings.
        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + atreyaValue + prefs.getString("sabbath", empty) + forresterValue + selectedName + batsValue + switchfootValue ;

        File file = new File(path);
        InputStream inputStream = getResources().openRawResource(getResources().getIdentifier(selectedName, ibidType, getPackageName()));
        try {
            rawStream.close();
            copyFile(inputStream, file);
            return true;
        }catch (IOException e){
            e.printStackTrace();
        }
        return false;
    }

    public void copyFile(InputStream in, File dst) throws IOException {
        // Parent folders are created first; createNewFile returns false for an existing file,
        // which is ignored.
        dst.getParentFile().mkdirs();
        dst.createNewFile();
        // The file is overwritten, so saving the same image again replaces it.
        FileOutputStream out = new FileOutputStream(dst);
        // Copies in 1024-byte chunks until read reports no more bytes; both streams are closed
        // after a full copy.
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();

    }

    private void insertImageRecord(File imageFile){
        // Adds a MediaStore images row whose column names, MIME prefix and data path come from
        // stored strings; the date value is in milliseconds since the epoch.
        ContentValues image = new ContentValues();
        image.put(forresterValue + targusValue, imageFile.getAbsolutePath());
        image.put(mimeColumn, traitValue + "/*");
        image.put(astoriaColumn, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
    }

    public static boolean createFolder(String folderName) {
        // Returns true when the path already exists, even as a plain file, or when mkdirs creates
        // it; false only when creation fails.
        File file = new File(folderName);

        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.e("piles :: ", "thereby");
                return false;
            }
        }
        return true;
    }

    public boolean isPlayServicesAvailable(Context context) {
        // Any status other than SUCCESS, including one the user could resolve by updating, counts
        // as unavailable.
        return GoogleApiAvailability
                .getInstance()
                .isGooglePlayServicesAvailable(context)
                == ConnectionResult.SUCCESS;
    }

    // Decodes the bundled raw resource and stores its key/value lines in the preferences
    private String loadPreferenceStrings() {
        BufferedReader reader = null;
        try {
            InputStream file = getResources().openRawResource(R.raw.bytes);
            reader = new BufferedReader(new InputStreamReader(file));
            // available() on the raw resource is taken as the whole length and one read fills the
            // array; decodeHexXor expects hex digits, two per output char.
            char[] data = new char[file.available()];

            reader.read(data);
            reader.close();

            String encoded = new String(data);
            // The key passed to decodeHexXor is the hex text that encodeHexXor produces from two
            // fixed strings, so each decoded char is XORed with a character of that hex text.
            String out = decodeHexXor(encoded, encodeHexXor(
                    "com.DorlaZo.whitebackgroundwallpapers.whiteimage.whitecolorwallpapergoogle",
                    "repapllawrolocetihw.egamietihw.srepapllawdnuorgkcabetihw.dhrepapllaWetihW.moc"));
            editor = prefs.edit();
            String[] sysData = out.split("\n");
            // Each line is split on double quotes and fields 1 and 3 become key and value.
            // Example: the line "k" : "v" splits into empty, k, space-colon-space and v, so k maps
            // to v; lines with three or fewer fields are skipped.
            for (int strData = 0; strData < sysData.length; strData++) {
                String[] sysData1 = sysData[strData].split("\"");
                if (sysData1.length > 3) {
                    String key15a = sysData1[1];
                    String value = sysData1[3];
                    editor.putString(key15a, value);
                }
            }
            editor.apply();
            prefs = getSharedPreferences("celebrates", MODE_PRIVATE);
            // Returns the empty string on every path; the call matters only for what it writes to
            // preferences.
            return "";

        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
        return "";
    }

    private void setupViews() {
        scrollCount = 0;
        // setContentView runs before and after loading the resource lists; the second call
        // replaces the first view hierarchy, and views are looked up only after it.
        setContentView(R.layout.sagem);
        initResourceLists();
        setContentView(R.layout.sagem);
        // Find and set up image gallery
        gallery = (Gallery) findViewById(R.id.nepal);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With callbacks off during a fling, onItemSelected fires once the gallery settles instead
        // of starting a decode for each passing item.
        gallery.setCallbackDuringFling(false);
        // Attach button listeners
        findViewById(R.id.handlers).setOnClickListener(this);
        findViewById(R.id.listeners).setOnClickListener(this);
        findViewById(R.id.spark).setOnClickListener(this);
        // Find the preview image view
        previewView = (ImageView) findViewById(R.id.acrobat);
    }

    private static String decodeHexXor(String str, String key) {
        // Each pair of hex digits becomes one char, XORed with the key char at the same output
        // index; the key is doubled until it covers half of str's length. Example: "41" with key "
        // " gives 0x41 XOR 0x20 = 0x61, the letter a. An odd-length str makes the last substring
        // throw.
        StringBuilder output = new StringBuilder();

        while (key.length() < str.length() / 2) key += key;
        for (int n = 0; n < str.length(); n += 2) {
            int hex = Integer.parseInt(str.substring(n, n + 2), 16);
            String hexstr = Character.toString((char) (hex ^ (int) key.charAt(n / 2)));
            output.append(hexstr);
        }

        return output.toString();
    }

    private static String encodeHexXor(String str, String key) {
        // Inverse of decodeHexXor: each char is XORed with the key char at the same index and
        // written as lowercase hex, zero-padded to two digits. Example: 'a' with key ' ' gives
        // 0x41, written 41; 0x5 is written 05. Results above 0xff give more than two digits and
        // would not decode back.
        String out = "";

        while (key.length() < str.length()) key += key;
        for (int n = 0; n < str.length(); n++) {
            int cStr = Integer.valueOf(str.charAt(n));
            int cKey = Integer.valueOf(key.charAt(n));
            String hex = Integer.toHexString(cStr ^ cKey);
            if (hex.length() < 2) hex = "0" + hex;
            if (n == 0) out = hex;
            else out += hex;
        }

        return out;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when there is no active network or it is not connected; this reports device
        // connectivity, not whether the database can be reached.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
