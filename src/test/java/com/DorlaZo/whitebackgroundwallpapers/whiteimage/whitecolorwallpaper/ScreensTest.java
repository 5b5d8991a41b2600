/*
 * Follows the app past the gallery. afterSet raises the remote version, starts defect, clicks
 * handlers and opens the explore activity that click started. The tests read explore's texts and
 * layout, and the intents that its dharmpal, heart and sluts buttons start. They also check the
 * link tiles of give, with the sampler, stop and krishnadeva preferences steering each expected
 * result. installStoreApp registers an activity in the slice package, so tests can check which
 * intents go there once that package exists.
 */
package com.DorlaZo.whitebackgroundwallpapers.whiteimage.whitecolorwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServices.class)
public class ScreensTest {

    /**
     * Raised before each remote write, so the entry from every afterSet is newer than the app's
     * cache.
     */
    private long version;

    @Before
    public void install() throws Exception {
        Launch.install();
        version = Launch.number("agniprava");
    }

    /** Starts the app with the given remote config, sets a wallpaper and shows explore. */
    private explore afterSet(burn config) throws Exception {
        Launch.remote(++version, config);
        defect activity = Launch.<defect>app().get();
        // Clicking handlers is what starts explore; Launch.next builds the activity from that
        // started intent.
        activity.findViewById(R.id.handlers).performClick();
        return Launch.<explore>next(activity).get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void installStoreApp() {
        // Adds an activity named slice + ".Details" that accepts VIEW intents with the kalpa
        // setting's scheme, so intents with that scheme resolve to it.
        String store = Launch.setting("slice");
        ComponentName component = new ComponentName(store, store + ".Details");
        shadowOf(Launch.context().getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(Uri.parse(Launch.setting("kalpa")).getScheme());
        shadowOf(Launch.context().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void exploreShowsItsTextsInTheLayoutTheCountersChoose() throws Exception {
        // With the defaults, explore shows every text, and both eliminated and heart are visible.
        explore screen = afterSet(Launch.defaults());
        assertEquals(Launch.setting("relocating"), text(screen, R.id.darfur));
        assertEquals(Launch.setting("displaced"), text(screen, R.id.soprano));
        assertEquals(Launch.setting("master"), text(screen, R.id.dharmpal));
        assertEquals(Launch.setting("beginner"), text(screen, R.id.heart));
        assertEquals(Launch.setting("purity"), text(screen, R.id.clipart));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.eliminated).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.heart).getVisibility());

        // more sets than "instant": the primary button alone, centred, and counted
        burn config = Launch.defaults();
        // With instant at 0, even the first set exceeds it: heart is gone, dharmpal is centred in
        // the parent and sampler counts 1.
        config.instant = 0;
        screen = afterSet(config);
        assertEquals(View.GONE, screen.findViewById(R.id.heart).getVisibility());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) screen.findViewById(R.id.dharmpal).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, Launch.prefs().getLong("sampler", 0));

        // stop at 1 changes clipart to the trenton text and hides eliminated.
        Launch.prefs().edit().putLong("stop", 1).commit();
        screen = afterSet(Launch.defaults());
        assertEquals(Launch.setting("trenton"), text(screen, R.id.clipart));
        assertEquals(View.GONE, screen.findViewById(R.id.eliminated).getVisibility());
    }

    @Test
    public void primaryOpensTheStorePageOnceThenLinksOrMarket() throws Exception {
        explore screen = afterSet(Launch.defaults());
        // First click with stop at 0: the started page is the ambuj prefix plus the package name,
        // and stop becomes 1.
        screen.findViewById(R.id.dharmpal).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Launch.setting("ambuj") + screen.getPackageName(), page.getDataString());
        assertEquals(1, Launch.prefs().getLong("stop", 0));

        // Second click, with stop now 1: give opens instead of the page.
        screen.findViewById(R.id.dharmpal).performClick();
        assertEquals(give.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        burn config = Launch.defaults();
        // billions set to the examine setting sends the click, with stop still 1, to the author +
        // wondered link with the dismiss flags, and leaves the oregon marker.
        config.billions = Launch.setting("examine");
        screen = afterSet(config);
        screen.findViewById(R.id.dharmpal).performClick();
        Intent market = shadowOf(screen).getNextStartedActivity();
        assertEquals(Launch.setting("author") + Launch.setting("wondered"), market.getDataString());
        assertEquals(Integer.parseInt(Launch.setting("dismiss")), market.getFlags());
        assertEquals(Launch.setting("oregon"), Launch.prefs().getString("krishnadeva", ""));

        // With the store activity present and stop back at 0, the page goes to the slice package
        // with the kalpa prefix instead of ambuj.
        installStoreApp();
        Launch.prefs().edit().putLong("stop", 0).commit();
        screen = afterSet(Launch.defaults());
        screen.findViewById(R.id.dharmpal).performClick();
        page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Launch.setting("slice"), page.getComponent().getPackageName());
        assertEquals(Launch.setting("kalpa") + screen.getPackageName(), page.getDataString());
    }

    @Test
    public void secondaryShowsThePreloadedAdElseCloses() throws Exception {
        burn config = Launch.defaults();
        // open32 holds explore's rule for heart: with delay 0, heart shows the preloaded ad and
        // explore stays open.
        config.open32 = Launch.rule(0, "difference", "explore-preload");
        explore screen = afterSet(config);
        screen.findViewById(R.id.heart).performClick();
        assertEquals("[explore-preload]", Launch.shown().toString());
        assertFalse(screen.isFinishing());

        // with a delay the lead-in screen's result comes back to explore
        config.open32 = Launch.rule(500, "difference", "explore-lead");
        screen = afterSet(config);
        screen.findViewById(R.id.heart).performClick();
        ShadowActivity.IntentForResult lead = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(population.class.getName(), lead.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(lead.intent, Activity.RESULT_OK, new Intent());
        assertEquals("[explore-preload, explore-lead]", Launch.shown().toString());

        // With no open32 rule, heart closes explore, and so does sluts.
        screen = afterSet(Launch.defaults());
        screen.findViewById(R.id.heart).performClick();
        assertTrue(screen.isFinishing());
        screen = afterSet(Launch.defaults());
        screen.findViewById(R.id.sluts).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void exploreStaysOnlyWhenBackFromItsOwnFlows() throws Exception {
        afterSet(Launch.defaults());
        // shownEvent is set to sugababes before the explore instances are built. Of the five
        // markers, only border makes the resumed explore finish.
        updates.shownEvent = Launch.setting("sugababes");
        String[] markers = {"human", "binds", "oregon", "lever", "border"};
        for (String marker : markers) {
            // The pause and resume replay a return to explore, with krishnadeva rewritten in
            // between.
            ActivityController<explore> screen = Robolectric.buildActivity(explore.class).setup().pause();
            Launch.prefs().edit().putString("krishnadeva", Launch.setting(marker)).commit();
            screen.resume();
            assertEquals(marker, marker.equals("border"), screen.get().isFinishing());
        }
    }

    @Test
    public void giveTilesOpenTheirNames() throws Exception {
        explore screen = afterSet(Launch.defaults());
        // The first click opens the store page and sets stop; the second starts give, which
        // Launch.next then builds.
        screen.findViewById(R.id.dharmpal).performClick();
        screen.findViewById(R.id.dharmpal).performClick();
        give links = Launch.<give>next(screen).get();

        // Each row holds a tile's label view, its meets text view and the view that opens its
        // link, matched by index to labels and names.
        int[][] tiles = {
                {R.id.passengers, R.id.alpine, R.id.multitude}, {R.id.injunction, R.id.supervise, R.id.extensive},
                {R.id.protocols, R.id.josephine, R.id.nipple}, {R.id.crosses, R.id.aspect, R.id.carpets},
                {R.id.kanhaiyalal, R.id.playa, R.id.impartial}, {R.id.maestro, R.id.farewell, R.id.sandwich},
                {R.id.scoring, R.id.treo, R.id.appraisals}, {R.id.amiga, R.id.louisville, R.id.nityananda}};
        String[] labels = {"renovation", "dwijesh", "linear", "reservoir", "quicktime", "relocation", "vladimir", "conducts"};
        String[] names = {"musheer", "lovers", "java", "pneumonia", "held", "flushing", "mcse", "kusumesh"};
        assertEquals(Launch.setting("planned"), text(links, R.id.robot));
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(Launch.setting(labels[i]), text(links, tiles[i][0]));
            assertEquals(Launch.setting("meets"), text(links, tiles[i][1]));
            links.findViewById(tiles[i][2]).performClick();
            // Each tile's link is the ambuj prefix plus that tile's name setting.
            assertEquals(Launch.setting("ambuj") + Launch.setting(names[i]),
                    shadowOf(links).getNextStartedActivity().getDataString());
        }
        installStoreApp();
        // Once the store activity exists, the first tile's link is sent to the slice package.
        links.findViewById(R.id.multitude).performClick();
        assertEquals(Launch.setting("slice"), shadowOf(links).getNextStartedActivity().getComponent().getPackageName());

        // undermine closes give, and so does the first child of mainLL on a give built directly.
        links.findViewById(R.id.undermine).performClick();
        assertTrue(links.isFinishing());
        links = Robolectric.buildActivity(give.class).setup().get();
        ((RelativeLayout) links.findViewById(R.id.mainLL)).getChildAt(0).performClick();
        assertTrue(links.isFinishing());
    }

    @Test
    public void giveShowsItsAdAfterTheLeadInScreen() throws Exception {
        burn config = Launch.defaults();
        // open41 is give's rule, here on the glimpse network with a 500 ms delay. give therefore
        // opens population first and shows the ad only when the result arrives.
        config.open41 = Launch.rule(500, "glimpse", "give-unit");
        afterSet(config);
        give links = Robolectric.buildActivity(give.class).setup().get();
        ShadowActivity.IntentForResult lead = shadowOf(links).getNextStartedActivityForResult();
        assertTrue(Launch.shown().isEmpty());
        shadowOf(links).receiveResult(lead.intent, Activity.RESULT_OK, new Intent());
        assertEquals("[give-unit]", Launch.shown().toString());
    }
}
