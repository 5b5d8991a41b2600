/*
 * Drives the app's ad flows through updates and the launcher activity defect. Each test starts
 * from Launch.install, so the bundled settings can be read and the preferences start empty. start
 * writes a remote entry one version above the last and launches the app, which runs the given
 * open21 or open22 rule. Launch.rule builds those rules from a delay, a network setting and unit
 * keys. Assertions read the log lines that Launch.shown collects, the show and click counts
 * updates keeps per event, and the krishnadeva marker in preferences.
 */
package com.DorlaZo.whitebackgroundwallpapers.whiteimage.whitecolorwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Gallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServices.class)
public class InterstitialTest {

    /**
     * The last remote version written. It begins at the bundled agniprava number and is raised
     * before each write, so every entry is newer than what the app holds.
     */
    private long version;

    @Before
    public void install() throws Exception {
        Launch.install();
        version = Launch.number("agniprava");
    }

    /** Starts the app with a remote config whose open21 and open22 are the given rules. */
    private defect start(String open21, String open22) throws Exception {
        burn config = Launch.defaults();
        config.open21 = open21;
        config.open22 = open22;
        // Fixed scroll thresholds for every start here; scrollingShowsThePreloadedAd counts its
        // getView calls against these two values.
        config.webhosting = 2;
        config.deposited = 3;
        // The pre-increment matters: a second start in the same test must again see a newer
        // version, or the app would keep the earlier rules.
        Launch.remote(++version, config);
        return Launch.<defect>app().get();
    }

    @Test
    public void loadsAndShowsOnEachNetwork() throws Exception {
        String event = Launch.setting("bibhavasu");
        List<String> networks = Arrays.asList("difference", "glimpse", "numbered");
        List<String> keys = Arrays.asList("admob-unit", "facebook-unit", "game#unity-placement");
        for (int i = 0; i < 3; i++) {
            // The third key shows how a Unity key is logged: replaceAll drops everything up to the
            // last #, so game#unity-placement is logged as unity-placement.
            defect activity = start(Launch.rule(0, networks.get(i), keys.get(i)), "");
            assertEquals(keys.get(i).replaceAll(".*#", ""), Launch.shown().get(i));
            // The counts are not reset between the three starts, so after pass i each event has i
            // + 1 shows: 1, 2, then 3.
            assertEquals(i + 1, updates.showCount(activity, event));
            assertEquals(i + 1, updates.showCount(activity, Launch.setting("disposal")));
            assertEquals(Launch.setting("binds"), Launch.prefs().getString("krishnadeva", ""));
        }
        // a completed Unity play counts as a click
        assertEquals(1, updates.clickCount(Robolectric.setupActivity(Activity.class), event));
    }

    @Test
    public void unityRequestsKeepTheirPlacementAndEvent() throws Exception {
        String event = Launch.setting("bibhavasu");
        defect activity = start(Launch.rule(0, "numbered", "game#unity-placement"), "");
        // a preload after a load-and-show counts its completed play under its own event
        updates.preload("game#preload", activity, "preloaded");
        // idle drains the main looper's queued tasks; the preload must finish before showPreloaded
        // can find it.
        Launch.idle();
        updates.showPreloaded(activity, 0, "preloaded");
        Launch.idle();
        // The first entry is the load-and-show from start; game#preload is logged as preload.
        assertEquals("[unity-placement, preload]", Launch.shown().toString());
        assertEquals(1, updates.clickCount(activity, "preloaded"));
        // The play from start still counts under its own event, apart from the one counted under
        // preloaded.
        assertEquals(1, updates.clickCount(activity, event));
        // a load-and-show of a placement that is ready shows at once
        updates.loadAndShow("game#unity-placement", activity, 0L, event);
        // a readiness check while a load-and-show waits keeps its placement
        updates.loadAndShow("game#fresh", activity, 0L, event);
        updates.isPreloaded(activity);
        Launch.idle();
        // unity-placement is logged again at once because it was ready; fresh is logged only after
        // the idle, still under its own placement.
        assertEquals("[unity-placement, preload, unity-placement, fresh]", Launch.shown().toString());
    }

    @Test
    public void delayShowsTheLeadInScreenFirst() throws Exception {
        defect activity = start(Launch.rule(1500, "difference", "lead-unit"), "");
        // With a delay of 1500 nothing shows yet. defect starts population for a result instead,
        // and passes the sanitation preference as the hartford extra.
        ShadowActivity.IntentForResult lead = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(population.class.getName(), lead.intent.getComponent().getClassName());
        assertEquals(Launch.prefs().getString("sanitation", "?"), lead.intent.getStringExtra("hartford"));
        assertTrue(Launch.shown().isEmpty());

        // population is built from that same intent so it gets the extra; after 1500 simulated ms,
        // the rule's delay, it has finished with RESULT_OK.
        ActivityController<population> screen = Robolectric.buildActivity(population.class, lead.intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(screen.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());

        // Only when population's result is handed back to defect does lead-unit show and the binds
        // marker get written.
        shadowOf(activity).receiveResult(lead.intent, Activity.RESULT_OK, shadowOf(screen.get()).getResultIntent());
        assertEquals("[lead-unit]", Launch.shown().toString());
        assertEquals(Launch.setting("binds"), Launch.prefs().getString("krishnadeva", ""));
    }

    @Test
    public void leadInScreenWithoutExtrasStays() {
        // Built with no extras, population neither finishes nor sets a result, even after 60
        // simulated seconds.
        population screen = Robolectric.buildActivity(population.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void preloadShowsOnlyForItsActivityClassUntilReleased() throws Exception {
        String event = Launch.setting("critically");
        for (String network : new String[] {"difference", "glimpse", "numbered"}) {
            // open22 carries the preload rule. Only the Unity key gets the game# prefix, since
            // Unity keys with no # or with two run nothing (see faultyRulesRunNothing).
            defect activity = start("", Launch.rule(0, network, (network.equals("numbered") ? "game#" : "") + network + "-preload"));
            assertFalse(Launch.shown().contains(network + "-preload"));
            // explore is a different activity class: the preload made for defect is neither ready
            // for it nor shown through it.
            explore other = Robolectric.buildActivity(explore.class).setup().get();
            assertFalse(updates.isPreloaded(other));
            updates.showPreloaded(other, 0, event);
            assertFalse(Launch.shown().contains(network + "-preload"));

            assertTrue(updates.isPreloaded(activity));
            updates.showPreloaded(activity, 0, event);
            assertTrue(Launch.shown().contains(network + "-preload"));

            updates.release(activity);
            // Unity keeps nothing to release
            assertEquals(network.equals("numbered"), updates.isPreloaded(activity));
        }
    }

    @Test
    public void scrollingShowsThePreloadedAd() throws Exception {
        defect activity = start("", Launch.rule(0, "difference", "scroll-unit"));
        Gallery gallery = activity.findViewById(R.id.nepal);
        // Set to 0 so the count starts with this loop, whatever the layout pass already added.
        activity.scrollCount = 0;
        // Index 0 stays 0 as a baseline; indexes 1 to 15 hold the shown count after that many
        // getView calls, so calls 8 and 12 are the ones that show.
        int[] shownAfter = new int[16];
        for (int call = 1; call < shownAfter.length; call++) {
            gallery.getAdapter().getView(0, null, gallery);
            shownAfter[call] = Launch.shown().size();
        }
        // webhosting 2: the 8th call; deposited 3: every 4th call after it
        assertEquals("[0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2]", Arrays.toString(shownAfter));
    }

    @Test
    public void threeCountsEveryAttempt() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        updates.init(activity);
        Launch.prefs().edit().putLong("ohioevent", 4).commit();
        StringBuilder answers = new StringBuilder();
        for (int attempt = 1; attempt <= 9; attempt++) {
            // With ohioevent at 4, every third attempt answers true: attempts 3, 6 and 9 of nine.
            answers.append(updates.shouldShow(activity, "event", 2L, 3L, 5L) ? 'T' : '-');
        }
        assertEquals("--T--T--T", answers.toString());
        // After ohioevent becomes 5, two more calls are made, and the 12th call, where the pattern
        // above would give true, answers false.
        Launch.prefs().edit().putLong("ohioevent", 5).commit();
        updates.shouldShow(activity, "event", 2L, 3L, 5L);
        updates.shouldShow(activity, "event", 2L, 3L, 5L);
        assertFalse(updates.shouldShow(activity, "event", 2L, 3L, 5L));
    }

    @Test
    public void faultyRulesRunNothing() throws Exception {
        // Each rule breaks the format Launch.rule builds: no key field, a non-numeric delay, a
        // Unity key without # and one with two. None of them shows or counts an ad.
        String[] rules = {
                "100, 0, 100, 0, 1, 100, " + Launch.setting("difference"),
                "100, x, 100, 0, 1, 100, " + Launch.setting("difference") + ", unit",
                Launch.rule(0, "numbered", "no-hash"),
                Launch.rule(0, "numbered", "game#unity#placement")};
        for (String rule : rules) {
            defect activity = start(rule, "");
            assertTrue(Launch.shown().isEmpty());
            assertEquals(0, updates.showCount(activity, Launch.setting("bibhavasu")));
        }
    }
}
