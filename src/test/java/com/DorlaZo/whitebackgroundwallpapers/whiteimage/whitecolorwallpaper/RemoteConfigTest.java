/*
 * Checks how a start reconciles the cached config in preferences with the remote entry at
 * Launch.entry, comparing versions with the bundled agniprava number. cache writes a config as
 * JSON under allocation and its version under oneself, and cached reads the config back. applied
 * reads jitendra, which the tests expect to be true only once a config whose next is the prop
 * setting has taken effect. Each test sets a cache, a remote entry or both, starts the app, then
 * reads these back. Most tests use PlayServices; the one without it shows what happens when Play
 * services are missing.
 */
package com.DorlaZo.whitebackgroundwallpapers.whiteimage.whitecolorwallpaper;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    /**
     * A cache at this version counts as current and is applied; one at base - 1 counts as
     * outdated.
     */
    private long base;

    @Before
    public void install() throws Exception {
        Launch.install();
        base = Launch.number("agniprava");
    }

    /** A config that, once applied, turns on the debug toasts. */
    private static burn debug() {
        burn config = Launch.defaults();
        config.next = Launch.setting("prop");
        return config;
    }

    private static void cache(long version, burn config) {
        // commit writes at once, so the app started next reads this cache and version.
        Launch.prefs().edit().putString("allocation", new Gson().toJson(config)).putLong("oneself", version).commit();
    }

    private static burn cached() {
        return new Gson().fromJson(Launch.prefs().getString("allocation", ""), burn.class);
    }

    private static boolean applied() {
        return Launch.prefs().getBoolean("jitendra", false);
    }

    @Test
    @Config(shadows = PlayServices.class)
    public void newerRemoteEntryIsCachedAndApplied() throws Exception {
        burn remote = debug();
        // 42 marks the remote copy, so cached().instant == 42 proves the cache was replaced.
        remote.instant = 42;
        Launch.remote(base + 1, remote);

        // The assertions right after this call rely on the read and the caching having finished
        // during the start.
        Launch.app();

        assertEquals(base + 1, Launch.prefs().getLong("oneself", 0));
        assertEquals(42, cached().instant);
        assertTrue(applied());
    }

    @Test
    @Config(shadows = PlayServices.class)
    public void emptyDatabaseGetsTheDefaultEntry() throws Exception {
        // Launch.install left the database entry empty, so this start has to write one.
        cache(base, debug());

        Launch.app();

        final samsung[] uploaded = new samsung[1];
        // A single-value listener reads back what the start wrote; Launch.idle delivers it before
        // the assertions run.
        Launch.entry().addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) { uploaded[0] = snapshot.getValue(samsung.class); }
            public void onCancelled(DatabaseError error) { }
        });
        Launch.idle();
        // The upload carries the base version and the bundled defaults, not the cached debug
        // config, yet that cached config still takes effect.
        assertEquals(base, uploaded[0].emporium);
        assertEquals(new Gson().toJson(Launch.defaults()), new Gson().toJson(uploaded[0].looking));
        assertTrue(applied());
    }

    @Test
    @Config(shadows = PlayServices.class)
    public void currentCacheIsKeptForSameVersionOr999() throws Exception {
        burn remote = Launch.defaults();
        remote.instant = 42;
        for (long version : new long[] {base, 999}) {
            cache(base, debug());
            Launch.remote(version, remote);
            // Cleared on each pass so applied() reflects this start, not the previous one.
            Launch.prefs().edit().putBoolean("jitendra", false).commit();

            Launch.app();

            assertEquals(base, Launch.prefs().getLong("oneself", 0));
            // A remote entry at the cached version, or at 999, leaves a current cache in place:
            // oneself stays base and instant is not 42.
            assertTrue(cached().instant != 42);
            assertTrue(applied());
        }
        // 999 with an outdated cache fetches the entry
        cache(base - 1, Launch.defaults());
        Launch.app();
        assertEquals(999, Launch.prefs().getLong("oneself", 0));
        assertEquals(42, cached().instant);
    }

    @Test
    @Config(shadows = PlayServices.class)
    public void failedReadAppliesOnlyCurrentCache() throws Exception {
        // Offline, the database read cannot complete, and the start must fall back on the cache
        // rules checked in assertOnlyCurrentCacheApplied.
        FirebaseDatabase.getInstance().goOffline();
        assertOnlyCurrentCacheApplied();
    }

    @Test
    public void withoutPlayServicesOrNetworkAppliesOnlyCurrentCache() throws Exception {
        // A newer remote entry is waiting, yet without the PlayServices shadow, first with the
        // network and then with none, it is never fetched.
        Launch.remote(base + 1, Launch.defaults());
        ConnectivityManager connectivity = Launch.context().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        for (NetworkInfo state : new NetworkInfo[] {network, null}) {
            shadowOf(connectivity).setActiveNetworkInfo(state);
            assertOnlyCurrentCacheApplied();
        }
    }

    /** Two starts: a cache at the local version is applied, an older one is neither applied nor replaced. */
    private void assertOnlyCurrentCacheApplied() throws Exception {
        cache(base, debug());
        Launch.app();
        assertTrue(applied());

        cache(base - 1, debug());
        Launch.app();
        // An outdated cache is not applied even though it holds the debug config, and oneself
        // stays base - 1, so nothing replaced it.
        assertFalse(applied());
        assertEquals(base - 1, Launch.prefs().getLong("oneself", 0));
    }

    @Test
    @Config(shadows = PlayServices.class)
    public void configRulesGateTheAds() throws Exception {
        burn remote = Launch.defaults();
        remote.open21 = Launch.rule(0, "difference", "main-show");
        remote.open22 = Launch.rule(0, "difference", "main-preload");
        Launch.remote(base + 1, remote);
        // With the default next, the open21 rule shows main-show and the open22 rule preloads
        // under the critically event; jitendra stays false and checklist true.
        defect activity = Launch.<defect>app().get();
        assertEquals("[main-show]", Launch.shown().toString());
        assertEquals(1, updates.showCount(activity, Launch.setting("bibhavasu")));
        assertEquals(Launch.setting("critically"), updates.preloadEvent);
        assertTrue(updates.isPreloaded(activity));
        assertFalse(applied());
        assertTrue(Launch.prefs().getBoolean("checklist", false));

        // the debug value starts no ad
        remote.next = Launch.setting("prop");
        remote.open21 = Launch.rule(0, "difference", "debug-show");
        Launch.remote(base + 2, remote);
        Launch.app();
        // The debug config takes effect, but its debug-show rule logs nothing; the final log check
        // still finds only main-show.
        assertTrue(applied());
        // a draw above flavour clears "checklist", which holds the ads back
        remote.next = Launch.setting("website");
        remote.flavour = 0;
        remote.open21 = Launch.rule(0, "difference", "draw-show");
        Launch.remote(base + 3, remote);
        Launch.app();
        assertFalse(Launch.prefs().getBoolean("checklist", true));
        // draw-show is missing too, so once checklist is false none of the open21 rules ran.
        assertEquals("[main-show]", Launch.shown().toString());
    }
}
