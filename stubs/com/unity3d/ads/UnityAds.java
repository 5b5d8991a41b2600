/*
 * Stand-in for Unity Ads, an ad service that is not rebuilt here. initialize makes ready every
 * placement that isReady was asked about and reports each on the main thread; show logs which
 * placement it shows, then reports its start and a completed finish.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    private static final Set<String> asked = new LinkedHashSet<>();
    private static final Set<String> ready = new LinkedHashSet<>();
    private static IUnityAdsListener listener;

    public static synchronized boolean isReady(String placementId) {
        asked.add(placementId);
        return ready.contains(placementId);
    }

    public static synchronized void initialize(Activity activity, String gameId,
                                               final IUnityAdsListener unityAdsListener, boolean testMode) {
        listener = unityAdsListener;
        ready.addAll(asked);
        for (final String placementId : asked) {
            post(new Runnable() {
                @Override
                public void run() {
                    unityAdsListener.onUnityAdsReady(placementId);
                }
            });
        }
    }

    public static synchronized void show(Activity activity, final String placementId) {
        Log.i("UnityAds", "Unity shows " + placementId);
        final IUnityAdsListener current = listener;
        if (current == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                current.onUnityAdsStart(placementId);
                current.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
