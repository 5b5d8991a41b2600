/*
 * Wraps AdMob, Facebook and Unity interstitials behind static methods that pick a network by
 * comparing adType with type names read from the "celebrates" preferences. init must run first,
 * then setAdType, then either loadAndShow, or preload followed by isPreloaded and showPreloaded.
 * The show paths count per-day show requests and may start the population activity, with
 * onActivityResult leading to show. Ad callbacks count clicks and finishes. All state is static:
 * the latest activity, the event names, the ad instances, prefs and fromLoadCallback are shared by
 * every caller, so a later call replaces what an earlier one stored.
 */
package com.DorlaZo.whitebackgroundwallpapers.whiteimage.whitecolorwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class updates {
    /**
     * Lowercased network name from setAdType, compared against admobType, facebookType and
     * unityType in every branching method; while null those methods throw into their catch blocks.
     */
    private static String adType;
    /**
     * Incremented by each loadAndShow and preload call and reset only by the first init;
     * isPreloaded reports false while it is 0.
     */
    private static int loadCount = 0;
    /**
     * Instances from preload are kept apart from those from loadAndShow, so a preloaded ad
     * survives a later load-and-show request and show can pick either by fromLoadCallback.
     */
    private static InterstitialAd fbInterstitialPreload = null;
    private static InterstitialAd fbInterstitial = null;
    public static com.google.android.gms.ads.InterstitialAd gmsInterstitialPreload = null;
    private static com.google.android.gms.ads.InterstitialAd gmsInterstitial = null;
    /**
     * The activity of the latest loadAndShow or preload call; load callbacks, the population
     * activity start in showLoaded and Unity's show all use it, and isPreloaded and showPreloaded
     * compare its class name.
     */
    private static Activity hostActivity = null;
    /**
     * Same activity as hostActivity, kept for toasts raised from load callbacks and catch blocks.
     */
    private static Context context = null;
    /**
     * Application context set only by showPreloaded; isPreloaded, show and showPreloaded toast
     * with it, so it is null until showPreloaded has run.
     */
    private static Context appContext = null;
    private static Activity pendingActivity = null;
    /**
     * Reassigned by almost every method; show has no activity argument and reads whichever
     * instance the last caller stored.
     */
    private static SharedPreferences prefs = null;
    private static AdRequest adRequest;
    /**
     * Filled once by init from preference strings; dashChar is stripped from the date to build
     * per-day counter keys.
     */
    private static String errorSuffix, requestCodeDefault, facebookType, admobType, unityType, dashChar;
    private static String emptyString;
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult; both
     * sides read this one value.
     */
    private static int activityRequestCode = 0;
    /**
     * Event recorded by the latest showPreloaded or showLoaded call.
     */
    public static String shownEvent;
    /**
     * Event of the latest loadAndShow; its click and finish callbacks count under this field, not
     * under the event captured when they were registered.
     */
    public static String loadEvent;
    public static String preloadEvent;
    public static String lastEvent;
    /**
     * Filled from "gameId#placementId" keys; the plain pair belongs to loadAndShow and the Preload
     * pair to preload, and show reads one pair or the other.
     */
    public static String unityGameId = "";
    public static String unityPlacementId = "";
    public static String unityPreloadGameId = "";
    public static String unityPreloadPlacementId = "";
    /**
     * True after showLoaded and false after showPreloaded; show uses it to choose which set of
     * instances to display.
     */
    private static boolean fromLoadCallback = false;

    /**
     * Lowercased to match the type strings read in init. It must be set before loads, checks and
     * shows, whose adType.equals throws on null and ends in their catch blocks.
     */
    public static void setAdType(String type){
        adType = type.toLowerCase();
    }
    /**
     * Reads the type names, error suffix and request code from the "celebrates" preferences once
     * per process. Afterwards facebookType holds a string, so later calls do nothing. This must
     * run before showCount, clickCount and the counter updates, which pass dashChar to String.replace and
     * throw while it is null.
     */
    public static void init(Activity activity){
        if (facebookType == null) {
            prefs = activity.getSharedPreferences("celebrates", 0);
            // Resetting here matters only for the first init, because later calls skip the whole
            // block.
            loadCount = 0;
            emptyString = "";
            errorSuffix = prefs.getString("permanent", emptyString);
            requestCodeDefault = prefs.getString("challenger", emptyString);
            facebookType = prefs.getString("glimpse", emptyString);
            admobType = prefs.getString("difference", emptyString);
            unityType = prefs.getString("numbered", emptyString);
            // The "medication" string is parsed, falling back to the "challenger" string; a
            // non-numeric result makes Integer.parseInt throw NumberFormatException, which init
            // does not catch.
            activityRequestCode = Integer.parseInt(prefs.getString("medication", requestCodeDefault));
            dashChar = "-";
        }
    }

    /**
     * Today's count of show requests for the event, as written by showPreloaded and showLoaded; 0 if there
     * were none today.
     */
    public static long showCount(Activity activity, String eventName) {
        // java.sql.Date.toString gives yyyy-mm-dd, so with dashes removed the key is "philosophy"
        // followed by eight digits and the event name; a new day starts a new key, so the count
        // restarts at 0.
        String key = "philosophy" + new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString) + eventName;
        prefs = activity.getSharedPreferences("celebrates", 0);
        return prefs.getLong(key, 0);
    }

    /**
     * Today's count of clicks for the event under the "lafayette" prefix, incremented by the
     * click, leave-application and Unity finish callbacks; 0 if none were recorded today.
     */
    public static long clickCount(Activity activity, String eventName) {
        String key = "lafayette" + new Date(System.currentTimeMillis()).toString().replace(dashChar, emptyString) + eventName;
        prefs = activity.getSharedPreferences("celebrates", 0);
        return prefs.getLong(key, 0);
    }

    // Counts this attempt; true once past the initial attempts, on every interval-th attempt, while under the show limit
    public static Boolean shouldShow(Activity activity, String eventName, Long initialAttempts, Long attemptsInterval, Long maxAttempts) {
        prefs = activity.getSharedPreferences("celebrates", 0);
        SharedPreferences.Editor editor = prefs.edit();
        String attemptsKey = "misplace" + eventName;
        // The attempt counter has no date in its key, so it keeps growing across days, and it is
        // stored before the test, so every call counts even when it returns false.
        Long interstitialAttempts = 1 + Long.valueOf(prefs.getLong(attemptsKey, 0));
        editor.putLong(attemptsKey, interstitialAttempts);
        editor.apply();
        prefs = activity.getSharedPreferences("celebrates", 0);
        Long interstitialShowCount = prefs.getLong("ohio" + eventName, 0);
        // Example with initialAttempts 2, attemptsInterval 3: attempts 1 and 2 fail the first
        // test, attempt 3 gives (3-2-1)%3=0 and shows, 4 and 5 give 1 and 2, 6 gives 0 again.
        // attemptsInterval must be at least 1 or the modulo throws ArithmeticException, and null
        // Long arguments throw on unboxing.
        if (interstitialAttempts > initialAttempts && ((interstitialAttempts - initialAttempts - 1) % attemptsInterval == 0) && interstitialShowCount < maxAttempts) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Loads an interstitial and shows it as soon as it is ready. Each network's load callback goes
     * through showLoaded, which may first open the population activity. Load errors only log and,
     * when "jitendra" is set, toast.
     */
    public static void loadAndShow(final String keys, Activity activity, final Long delayMillis, final String event) {
        // prefs is read before the try, so the catch block can rely on it.
        prefs = activity.getSharedPreferences("celebrates", 0);
        try {
            // Stored statically so the anonymous listeners below, which may fire later, can reach
            // the activity.
            hostActivity = activity;
            context = activity;
            loadEvent = event;
            lastEvent = event;
            // Any request, whether it loads or not, makes loadCount non-zero, which isPreloaded
            // requires.
            loadCount++;
            // An adType that matches none of the three type names loads nothing in this method and
            // raises no toast.
            if (adType.equals(admobType)) {
                gmsInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                gmsInterstitial.setAdUnitId(keys);
                // A fresh default request is built on each call, overwriting the shared adRequest
                // field.
                adRequest = new AdRequest.Builder().build();
                gmsInterstitial.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        if (gmsInterstitial != null) {
                            // hostActivity is read when the callback fires, so if another load or
                            // preload call came in meanwhile, the ad is handled through that newer
                            // activity.
                            showLoaded(hostActivity, delayMillis, event);
                        }
                    }

                    public void onAdFailedToLoad(int errorCode) {
                        // The numeric AdMob error code is printed with errorSuffix appended, and
                        // the same text is toasted only when "jitendra" is true.
                        System.out.println(errorCode + errorSuffix);
                        if (prefs.getBoolean("jitendra", false)) {
                            Toast.makeText(context, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    public void onAdOpened() {
                    }

                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String todaysDate = new Date(System.currentTimeMillis()).toString();
                        // Two per-day counters go up together: one for this event and one for the
                        // event named at "disposal". loadEvent is static, so the latest loadAndShow
                        // call's event is the one counted.
                        String lafayetteAdPlacementKey = "lafayette" + todaysDate.replace(dashChar, emptyString) + loadEvent;
                        long lafayetteAdPlacementCount = prefs.getLong(lafayetteAdPlacementKey, 0) + 1;
                        editor.putLong(lafayetteAdPlacementKey, lafayetteAdPlacementCount);
                        String lafayetteDisposalKey = "lafayette" + todaysDate.replace(dashChar, emptyString) + prefs.getString("disposal", emptyString);
                        long lafayetteDisposalKeyCount = prefs.getLong(lafayetteDisposalKey, 0) + 1;
                        editor.putLong(lafayetteDisposalKey, lafayetteDisposalKeyCount);
                        editor.apply();
                        // prefs is reloaded from hostActivity so later static reads use that
                        // activity's preferences.
                        prefs = hostActivity.getSharedPreferences("celebrates", 0);
                    }

                    public void onAdClosed() {
                    }
                });
                gmsInterstitial.loadAd(adRequest);
            } else if (adType.equals(facebookType)) {
                fbInterstitial = new InterstitialAd(activity, keys);
                // Facebook reports clicks through onAdClicked, which keeps the same two per-day
                // counters that AdMob keeps through onAdLeftApplication.
                fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Only the network's message is printed and toasted, without errorSuffix,
                        // unlike the AdMob branch.
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("jitendra", false)) {
                            Toast.makeText(context, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (fbInterstitial != null) {
                            // Same hand-off as the AdMob branch: showLoaded with fromLoadCallback
                            // set, then show picks fbInterstitial.
                            showLoaded(hostActivity, delayMillis, event);
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String todaysDate = new Date(System.currentTimeMillis()).toString();
                        // Example: if the counter for today plus loadEvent holds 3, this writes 4;
                        // the "disposal" counter rises by one in the same apply.
                        String lafayetteAdPlacementKey = "lafayette" + todaysDate.replace(dashChar, emptyString) + loadEvent;
                        long lafayetteAdPlacementCount = prefs.getLong(lafayetteAdPlacementKey, 0) + 1;
                        editor.putLong(lafayetteAdPlacementKey, lafayetteAdPlacementCount);
                        String lafayetteDisposalKey = "lafayette" + todaysDate.replace(dashChar, emptyString) + prefs.getString("disposal", emptyString);
                        long lafayetteDisposalKeyCount = prefs.getLong(lafayetteDisposalKey, 0) + 1;
                        editor.putLong(lafayetteDisposalKey, lafayetteDisposalKeyCount);
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("celebrates", 0);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                fbInterstitial.loadAd();
            } else if (adType.equals(unityType)) {
                // keys are "gameId#placementId"
                String[] split = keys.split("#");
                // Ids are cleared first, so a malformed key leaves them empty rather than keeping
                // the previous call's values.
                unityGameId = "";
                unityPlacementId = "";
                if (split.length == 2) {
                    unityGameId = split[0];
                    unityPlacementId = split[1];
                    // A placement that is already ready is shown at once.
                    if (UnityAds.isReady(unityPlacementId)) {
                        showLoaded(hostActivity, delayMillis, event);
                    } else {
                        // The last argument turns on the SDK's test mode when "jitendra" is true;
                        // the listener set here also receives events from later shows.
                        UnityAds.initialize(hostActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                                // Readiness of other placements is ignored, so only the placement
                                // from this call triggers a show.
                                if (placementId.equals(unityPlacementId)) {
                                    showLoaded(hostActivity, delayMillis, event);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR both add one to the two click counters;
                                // SKIPPED adds nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String todaysDate = new Date(System.currentTimeMillis()).toString();
                                    String lafayetteAdPlacementKey = "lafayette" + todaysDate.replace(dashChar, emptyString) + loadEvent;
                                    long lafayetteAdPlacementCount = prefs.getLong(lafayetteAdPlacementKey, 0) + 1;
                                    editor.putLong(lafayetteAdPlacementKey, lafayetteAdPlacementCount);
                                    String lafayetteDisposalKey = "lafayette" + todaysDate.replace(dashChar, emptyString) + prefs.getString("disposal", emptyString);
                                    long lafayetteDisposalKeyCount = prefs.getLong(lafayetteDisposalKey, 0) + 1;
                                    editor.putLong(lafayetteDisposalKey, lafayetteDisposalKeyCount);
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("celebrates", 0);

                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String todaysDate = new Date(System.currentTimeMillis()).toString();
                                    String lafayetteAdPlacementKey = "lafayette" + todaysDate.replace(dashChar, emptyString) + loadEvent;
                                    long lafayetteAdPlacementCount = prefs.getLong(lafayetteAdPlacementKey, 0) + 1;
                                    editor.putLong(lafayetteAdPlacementKey, lafayetteAdPlacementCount);
                                    String lafayetteDisposalKey = "lafayette" + todaysDate.replace(dashChar, emptyString) + prefs.getString("disposal", emptyString);
                                    long lafayetteDisposalKeyCount = prefs.getLong(lafayetteDisposalKey, 0) + 1;
                                    editor.putLong(lafayetteDisposalKey, lafayetteDisposalKeyCount);
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("celebrates", 0);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String placementId) {
                                // Only the placement id is printed and toasted, not the error
                                // kind.
                                System.out.println(placementId);
                                if (prefs.getBoolean("jitendra", false)) {
                                    Toast.makeText(context, placementId, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("jitendra", false));
                    }
                } else {
                    if (prefs.getBoolean("jitendra", false)) {
                        // Toasts the "submit" preference text when the key lacks exactly one "#".
                        Toast.makeText(context, prefs.getString("submit", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception ex) {
            // For example a null adType throws NullPointerException at the first equals and ends
            // here; the message is printed and toasted when "jitendra" is true.
            System.out.println(ex.getMessage());
            if (prefs.getBoolean("jitendra", false)) {
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Preloads an interstitial without showing it. The instance and Unity ids are kept in
     * gmsInterstitialPreload, fbInterstitialPreload, unityPreloadGameId and unityPreloadPlacementId for showPreloaded to show later, and isPreloaded
     * reports whether they are loaded.
     */
    public static void preload(final String keys, Activity activity, final String event) {
        prefs = activity.getSharedPreferences("celebrates", 0);
        try {
            hostActivity = activity;
            context = activity;
            // preloadEvent, not loadEvent, is set, so callbacks from this branch count under the
            // preload's event.
            preloadEvent = event;
            lastEvent = event;
            loadCount++;
            if (adType.equals(admobType)) {
                gmsInterstitialPreload = new com.google.android.gms.ads.InterstitialAd(activity);
                gmsInterstitialPreload.setAdUnitId(keys);
                adRequest = new AdRequest.Builder().build();
                gmsInterstitialPreload.setAdListener(new AdListener() {
                    // Nothing happens on load; callers poll isPreloaded and then call
                    // showPreloaded.
                    public void onAdLoaded() {
                    }

                    public void onAdFailedToLoad(int errorCode) {
                        // Errors in this method go to Log.e under the tag "couples", where
                        // loadAndShow prints them.
                        Log.e("couples", errorCode + errorSuffix);
                        if (prefs.getBoolean("jitendra", false)) {
                            Toast.makeText(context, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    public void onAdOpened() {
                    }

                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String todaysDate = new Date(System.currentTimeMillis()).toString();
                        // Counted under preloadEvent, the event of the latest preload call.
                        String lafayetteAdPlacementKey = "lafayette" + todaysDate.replace(dashChar, emptyString) + preloadEvent;
                        long lafayetteAdPlacementCount = prefs.getLong(lafayetteAdPlacementKey, 0) + 1;
                        editor.putLong(lafayetteAdPlacementKey, lafayetteAdPlacementCount);
                        String lafayetteDisposalKey = "lafayette" + todaysDate.replace(dashChar, emptyString) + prefs.getString("disposal", emptyString);
                        long lafayetteDisposalKeyCount = prefs.getLong(lafayetteDisposalKey, 0) + 1;
                        editor.putLong(lafayetteDisposalKey, lafayetteDisposalKeyCount);
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("celebrates", 0);
                    }

                    public void onAdClosed() {
                    }
                });
                gmsInterstitialPreload.loadAd(adRequest);
            } else if (adType.equals(facebookType)) {
                // Replaces any earlier preloaded Facebook instance without destroying it first.
                fbInterstitialPreload = new InterstitialAd(activity, keys);
                fbInterstitialPreload.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                        Log.e("couples", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("jitendra", false)) {
                            Toast.makeText(context, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    // As with AdMob, a finished load only makes isAdLoaded true for isPreloaded to
                    // see.
                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String todaysDate = new Date(System.currentTimeMillis()).toString();
                        String lafayetteAdPlacementKey = "lafayette" + todaysDate.replace(dashChar, emptyString) + preloadEvent;
                        long lafayetteAdPlacementCount = prefs.getLong(lafayetteAdPlacementKey, 0) + 1;
                        editor.putLong(lafayetteAdPlacementKey, lafayetteAdPlacementCount);
                        String lafayetteDisposalKey = "lafayette" + todaysDate.replace(dashChar, emptyString) + prefs.getString("disposal", emptyString);
                        long lafayetteDisposalKeyCount = prefs.getLong(lafayetteDisposalKey, 0) + 1;
                        editor.putLong(lafayetteDisposalKey, lafayetteDisposalKeyCount);
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("celebrates", 0);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                fbInterstitialPreload.loadAd();
            } else if (adType.equals(unityType)) {
                // keys are "gameId#placementId"
                String[] split = keys.split("#");
                unityPreloadGameId = "";
                unityPreloadPlacementId = "";
                if (split.length == 2) {
                    unityPreloadGameId = split[0];
                    unityPreloadPlacementId = split[1];
                    // A placement that is already ready skips initialize, and isPreloaded then
                    // reports true at once.
                    if (!UnityAds.isReady(unityPreloadPlacementId)) {
                        UnityAds.initialize(hostActivity, unityPreloadGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                                // Same rule as loadAndShow: COMPLETED and ERROR count a click
                                // under preloadEvent, SKIPPED does not.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String todaysDate = new Date(System.currentTimeMillis()).toString();
                                    String lafayetteAdPlacementKey = "lafayette" + todaysDate.replace(dashChar, emptyString) + preloadEvent;
                                    long lafayetteAdPlacementCount = prefs.getLong(lafayetteAdPlacementKey, 0) + 1;
                                    editor.putLong(lafayetteAdPlacementKey, lafayetteAdPlacementCount);
                                    String lafayetteDisposalKey = "lafayette" + todaysDate.replace(dashChar, emptyString) + prefs.getString("disposal", emptyString);
                                    long lafayetteDisposalKeyCount = prefs.getLong(lafayetteDisposalKey, 0) + 1;
                                    editor.putLong(lafayetteDisposalKey, lafayetteDisposalKeyCount);
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("celebrates", 0);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String todaysDate = new Date(System.currentTimeMillis()).toString();
                                    String lafayetteAdPlacementKey = "lafayette" + todaysDate.replace(dashChar, emptyString) + preloadEvent;
                                    long lafayetteAdPlacementCount = prefs.getLong(lafayetteAdPlacementKey, 0) + 1;
                                    editor.putLong(lafayetteAdPlacementKey, lafayetteAdPlacementCount);
                                    String lafayetteDisposalKey = "lafayette" + todaysDate.replace(dashChar, emptyString) + prefs.getString("disposal", emptyString);
                                    long lafayetteDisposalKeyCount = prefs.getLong(lafayetteDisposalKey, 0) + 1;
                                    editor.putLong(lafayetteDisposalKey, lafayetteDisposalKeyCount);
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("celebrates", 0);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String placementId) {
                                System.out.println(placementId);
                                if (prefs.getBoolean("jitendra", false)) {
                                    Toast.makeText(context, placementId, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("jitendra", false));
                    }
                }
            } else {
                // Unlike loadAndShow, an unmatched adType here toasts the "submit" text; a
                // malformed Unity key falls through silently.
                if (prefs.getBoolean("jitendra", false)) {
                    SharedPreferences pref = context.getSharedPreferences("celebrates", 0);
                    Toast.makeText(context, pref.getString("submit", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            Log.e("couples", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("jitendra", false)) {
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * True only when a preload or load has happened, the given activity has the same class as
     * hostActivity and the chosen network reports its preloaded ad ready. Each failed check, and
     * any exception, returns false.
     */
    public static boolean isPreloaded(Activity activity) {
        if (hostActivity == null) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        prefs = activity.getSharedPreferences("celebrates", 0);
        // Only local class names are compared, so a new instance of the same activity class
        // passes.
        if (!hostActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        }
        try {
            if (loadCount == 0) {
                return false;
            } else if (adType.equals(admobType)) {
                if (gmsInterstitialPreload == null) {
                    return false;
                } else {
                    // AdMob's own loaded flag answers for the preloaded instance; a failed or
                    // pending load gives false.
                    return gmsInterstitialPreload.isLoaded();
                }
            } else if (adType.equals(facebookType)) {
                if (fbInterstitialPreload == null) {
                    return false;
                } else {
                    return fbInterstitialPreload.isAdLoaded();
                }
            } else if (adType.equals(unityType)) {
                // For Unity, readiness is checked for the preloaded placement in unityPreloadPlacementId.
                return UnityAds.isReady(unityPreloadPlacementId);
            } else {
                if (prefs.getBoolean("jitendra", false)) {
                    Toast.makeText(appContext, prefs.getString("submit", emptyString), Toast.LENGTH_LONG).show();
                }
                // Unknown adType counts as not preloaded, after an optional toast.
                return false;
            }
        } catch (Exception ex) {
            // A null adType or other failure lands here and the method falls through to false.
            Log.e("couples", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("jitendra", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        return false;
    }

    /**
     * Shows the preloaded ad for eventName. Called from an activity of another class than the one
     * that loaded, it only toasts when "jitendra" is set. A non-zero delayMillis starts the
     * population activity first, and onActivityResult shows the ad once it returns RESULT_OK; zero
     * shows at once.
     */
    public static void showPreloaded(final Activity activity, long delayMillis, String eventName) {
        // The counters and any later toasts use the calling activity's preferences, read before
        // the try.
        prefs = activity.getSharedPreferences("celebrates", 0);
        // Set before anything can fail, so show picks the preloaded instances and not those from
        // loadAndShow.
        fromLoadCallback = false;
        try {
            pendingActivity = activity;
            appContext = activity.getApplicationContext();
            // A null hostActivity, when nothing has been loaded yet, throws here and ends in the
            // catch block.
            if (!hostActivity.getLocalClassName().equals(pendingActivity.getLocalClassName())) {
                if (prefs.getBoolean("jitendra", false)) {
                    Toast.makeText(appContext, prefs.getString("rohit", emptyString), Toast.LENGTH_LONG).show();
                }
                return;
            }
            shownEvent = eventName;
            SharedPreferences.Editor editor = prefs.edit();
            String todaysDate = new Date(System.currentTimeMillis()).toString();
            // Example: if today's counter for the event holds 2, it becomes 3, and the counter for
            // the "disposal" event grows by one alongside; showCount reads these keys.
            String philosophyKey = "philosophy" + todaysDate.replace(dashChar, emptyString) + shownEvent;
            long philosophyCount = prefs.getLong(philosophyKey, 0) + 1;
            editor.putLong(philosophyKey, philosophyCount);
            String philosophyDisposalKey = "philosophy" + todaysDate.replace(dashChar, emptyString) + prefs.getString("disposal", emptyString);
            long philosophyDisposalKeyCount = prefs.getLong(philosophyDisposalKey, 0) + 1;
            editor.putLong(philosophyDisposalKey, philosophyDisposalKeyCount);
            editor.apply();
            // prefs is reloaded after apply so show, which reads the static prefs, sees this
            // activity's instance.
            prefs = activity.getSharedPreferences("celebrates", 0);
            if (delayMillis != 0) {
                Intent intent = new Intent(appContext, population.class);
                // The delay is passed under "isolates" and the "hartford" preference text under
                // "hartford".
                intent.putExtra("isolates", delayMillis);
                intent.putExtra("hartford", prefs.getString("hartford", emptyString));
                // Started from pendingActivity, so that activity must forward onActivityResult to
                // onActivityResult.
                pendingActivity.startActivityForResult(intent, activityRequestCode);
            } else {
                // With no delay, show runs at once and, since fromLoadCallback is false, picks the
                // preloaded instances.
                show();
            }
        } catch (Exception ex) {
            Log.e("couples", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("jitendra", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Load-callback counterpart of showPreloaded. It does the same per-day counting and optional population
     * activity but skips the activity-class check. It marks the load-and-show instances for show.
     */
    public static void showLoaded(Activity activity, long delayMillis, String eventName) {
        prefs = activity.getSharedPreferences("celebrates", 0);
        // Set before the try so show, reached directly or through onActivityResult, uses the
        // load-and-show instances.
        fromLoadCallback = true;
        try {
            shownEvent = eventName;
            SharedPreferences.Editor editor = prefs.edit();
            String todaysDate = new Date(System.currentTimeMillis()).toString();
            String philosophyKey = "philosophy" + todaysDate.replace(dashChar, emptyString) + shownEvent;
            long philosophyCount = prefs.getLong(philosophyKey, 0) + 1;
            editor.putLong(philosophyKey, philosophyCount);
            String philosophyDisposalKey = "philosophy" + todaysDate.replace(dashChar, emptyString) + prefs.getString("disposal", emptyString);
            long philosophyDisposalKeyCount = prefs.getLong(philosophyDisposalKey, 0) + 1;
            editor.putLong(philosophyDisposalKey, philosophyDisposalKeyCount);
            editor.apply();
            prefs = activity.getSharedPreferences("celebrates", 0);
            if (delayMillis != 0) {
                SharedPreferences preferences = prefs;
                // "krishnadeva" takes the "human" value while the population activity is up. show
                // overwrites it from "binds" just before an ad shows.
                preferences.edit().putString("krishnadeva", prefs.getString("human", emptyString)).apply();
                // The intent is built from context and started from hostActivity, the activity of
                // the latest loadAndShow or preload, not from the activity passed in.
                Intent intent = new Intent(context, population.class);
                intent.putExtra("isolates", delayMillis);
                intent.putExtra("hartford", prefs.getString("hartford", emptyString));
                hostActivity.startActivityForResult(intent, activityRequestCode);
            } else {
                show();
            }
        } catch (Exception ex) {
            // Unlike showPreloaded, a failure here is not logged, only toasted when "jitendra" is
            // true.
            if (prefs.getBoolean("jitendra", false)) {
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Releases the current ad instances: AdMob ones are dropped, Facebook ones destroyed, and
     * Unity has nothing to release. A null adType, as before setAdType, does nothing.
     */
    public static void release(Activity activity) {
        try {
            // The empty branch lets a call before setAdType do nothing instead of throwing on
            // equals.
            if (adType == null) {

            } else if (adType.equals(admobType)) {
                if (gmsInterstitialPreload != null) {
                    // AdMob instances have no destroy call in this code; clearing the fields makes
                    // isPreloaded report false for AdMob.
                    gmsInterstitialPreload = null;
                }
                if (gmsInterstitial != null) {
                    gmsInterstitial = null;
                }
            } else if (adType.equals(facebookType)) {
                if (fbInterstitialPreload != null) {
                    // The Facebook fields keep their destroyed instances, so a later show or
                    // isPreloaded still reaches them.
                    fbInterstitialPreload.destroy();
                }
                if (fbInterstitial != null) {
                    fbInterstitial.destroy();
                }
            } else if (adType.equals(unityType)) {
            } else {
                // prefs may still be null if no other method has run, in which case this throws
                // and the catch's own prefs read throws too.
                if (prefs.getBoolean("jitendra", false)) {
                    Toast.makeText(activity, prefs.getString("submit", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            Log.e("couples", ex.getMessage());
            if (prefs.getBoolean("jitendra", false)) {
                Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Must be called from the host activity's onActivityResult. Only RESULT_OK for the request
     * code read in init shows the ad; any other result shows none.
     */
    static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored, so the host may route every result here.
        if (requestCode == activityRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                show();
            }
        }
    }

    /**
     * Shows the instance fromLoadCallback selects: load-and-show ones after showLoaded, preloaded
     * ones after showPreloaded. Needs prefs and adType set by earlier calls. A null instance is passed over
     * without notice, and Unity is shown without a readiness check.
     */
    static void show() {
        try {
            // The "binds" value is written to "krishnadeva" just before each show, replacing the
            // "human" value that showLoaded may have set.
            String unbind = prefs.getString("binds", emptyString);
            if (adType.equals(admobType)) {
                if (fromLoadCallback) {
                    if (gmsInterstitial != null) {
                        SharedPreferences preferences = prefs;
                        preferences.edit().putString("krishnadeva", unbind).apply();
                        gmsInterstitial.show();
                    }
                } else {
                    if (gmsInterstitialPreload != null) {
                        SharedPreferences preferences = prefs;
                        preferences.edit().putString("krishnadeva", unbind).apply();
                        gmsInterstitialPreload.show();
                    }
                }
            } else if (adType.equals(facebookType)) {
                if (fromLoadCallback) {
                    if (fbInterstitial != null) {
                        SharedPreferences preferences = prefs;
                        preferences.edit().putString("krishnadeva", unbind).apply();
                        fbInterstitial.show();
                    }
                } else {
                    if (fbInterstitialPreload != null) {
                        SharedPreferences preferences = prefs;
                        preferences.edit().putString("krishnadeva", unbind).apply();
                        fbInterstitialPreload.show();
                    }
                }
            } else if (adType.equals(unityType)) {
                // Unity has no instance to check; UnityAds.show is called with whichever placement
                // id the last matching call stored, even if it is empty.
                if (fromLoadCallback) {
                    SharedPreferences preferences = prefs;
                    preferences.edit().putString("krishnadeva", unbind).apply();
                    UnityAds.show(hostActivity, unityPlacementId);
                } else {
                    SharedPreferences preferences = prefs;
                    preferences.edit().putString("krishnadeva", unbind).apply();
                    UnityAds.show(hostActivity, unityPreloadPlacementId);
                }
            } else {
                // Only an adType matching none of the three names reaches this toast.
                if (prefs.getBoolean("jitendra", false)) {
                    Toast.makeText(appContext, prefs.getString("submit", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            // Failures are logged without errorSuffix, unlike the other methods.
            Log.e("couples", ex.getMessage());
            if (prefs.getBoolean("jitendra", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
