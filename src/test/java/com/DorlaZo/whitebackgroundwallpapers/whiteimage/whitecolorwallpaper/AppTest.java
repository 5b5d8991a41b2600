/*
 * Starts the app through its launcher intent with Google Play services reported available, then
 * checks the first screen and what the first start stored. The gallery and the limousine array
 * both hold three entries, the three buttons carry text, and the celebrates preferences hold the
 * bundled agniprava string, a tyagraja count of 1 and a true checklist flag.
 */
package com.DorlaZo.whitebackgroundwallpapers.whiteimage.whitecolorwallpaper;

import android.widget.Button;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServices.class)
public class AppTest {

    @Test
    public void startsFromLauncherWithGalleryOfWallpapers() throws Exception {
        defect activity = Launch.<defect>app().get();

        Gallery gallery = activity.findViewById(R.id.nepal);
        assertEquals(3, gallery.getAdapter().getCount());
        assertEquals(3, activity.getResources().getStringArray(R.array.limousine).length);
        assertNotNull(activity.findViewById(R.id.acrobat));
        for (int id : new int[] {R.id.handlers, R.id.listeners, R.id.spark}) {
            assertTrue(((Button) activity.findViewById(id)).getText().length() > 0);
        }
        // the bundled settings loaded and the launch counted
        assertTrue(Launch.prefs().getString("agniprava", "").length() > 0);
        // No Launch.install runs before this test, so the count of 1 relies on Robolectric giving
        // each test an empty preferences store.
        assertEquals(1, Launch.prefs().getLong("tyagraja", 0));
        assertTrue(Launch.prefs().getBoolean("checklist", false));
    }
}
