/*
 * Robolectric tests that drive the activity's gallery and buttons, then read back the results: the
 * preview image, the system wallpaper, the MediaStore entry, the shared stream and the file copied
 * to Downloads. start() runs before each test and sets up the shared activity and gallery fields,
 * which every helper and test uses. Each test selects a position before clicking a button, because
 * the button acts on the current selection. Tests that overwrite Build.VERSION.SDK_INT put the
 * real value back in a finally block so that later tests see the true version.
 */
package com.DorlaZo.whitebackgroundwallpapers.whiteimage.whitecolorwallpaper;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode gives decoded and drawn bitmaps real pixel values, which assertShade
 * depends on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServices.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    private defect activity;
    private Gallery gallery;

    /**
     * Launch.install runs before Launch.app is asked for the activity;
     * legacyPathAsksForStorageThenResumes calls this again to get a fresh activity for each
     * button.
     */
    @Before
    public void start() throws Exception {
        Launch.install();
        activity = Launch.<defect>app().get();
        gallery = activity.findViewById(R.id.nepal);
    }

    /**
     * Idling after the selection lets the main looper deliver the selection callbacks before the
     * caller clicks or asserts.
     */
    private void select(int position) {
        gallery.setSelection(position);
        Launch.idle();
    }

    /**
     * Takes the next activity started from the current one as explore and returns the text of its
     * R.id.soprano view; tests compare that text with a setting or with the saved file name.
     */
    private String explored() throws Exception {
        explore next = Launch.<explore>next(activity).get();
        return ((TextView) next.findViewById(R.id.soprano)).getText().toString();
    }

    /** The file name that a save gives the image at a gallery position. */
    private String savedName(int position) {
        // The name is the position's entry in R.array.federation followed by the two settings,
        // joined with no separator.
        return activity.getResources().getStringArray(R.array.federation)[position]
                + Launch.setting("bats") + Launch.setting("switchfoot");
    }

    /** Where the legacy save copies the file of that name. */
    private static File legacyCopy(String name) {
        // The path is the public Downloads directory, then a folder named by the "sabbath"
        // setting, then the file name.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                Launch.setting("sabbath") + File.separator + name);
    }

    /**
     * Compares the four bytes of the two colours one at a time, allowing a difference of at most 2
     * per byte for compression rounding. The mask after each shift drops sign extension. For
     * example, expected 0xFFFFFFFF against actual 0xFFFEFDFF passes, because the largest byte
     * difference is 0xFF minus 0xFD, which is 2.
     */
    private static void assertShade(int expected, Bitmap bitmap) {
        int actual = Launch.pixel(bitmap);
        for (int shift = 0; shift < 32; shift += 8) {
            assertTrue(Math.abs((expected >> shift & 0xff) - (actual >> shift & 0xff)) <= 2);
        }
    }

    @Test
    public void previewShowsTheLatestSelection() {
        // The paused executor holds the tasks queued by both selections until runAll, so the
        // preview is checked only after both have run.
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        try {
            select(1);
            select(2);
            executor.runAll();
            Launch.idle();
        } finally {
            // Clears the executor override even if a step throws, so later tests do not run on the
            // paused executor.
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
        ImageView preview = activity.findViewById(R.id.acrobat);
        assertShade(Launch.wallpaper(2), ((BitmapDrawable) preview.getDrawable()).getBitmap());
        // Without distinct shades for positions 1 and 2, the preview check could not tell which
        // selection won.
        assertTrue(Launch.wallpaper(1) != Launch.wallpaper(2));
    }

    @Test
    public void setMakesTheSelectedImageTheWallpaper() throws Exception {
        // Two positions in turn show that each click acts on the current selection, not the first
        // one.
        for (int position : new int[] {1, 2}) {
            select(position);
            activity.findViewById(R.id.handlers).performClick();
            Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
            assertShade(Launch.wallpaper(position), wallpaper);
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals(Launch.setting("displaced"), explored());
        }
    }

    @Test
    public void saveWritesJpegToDownloads() throws Exception {
        // RELATIVE_PATH must start with Downloads, a separator and the R.string.online folder.
        String folder = Environment.DIRECTORY_DOWNLOADS + File.separator + activity.getString(R.string.online);
        for (int position : new int[] {1, 2}) {
            select(position);
            activity.findViewById(R.id.listeners).performClick();
            String name = savedName(position);
            // Finds the saved entry by its display name on the primary external volume;
            // moveToFirst fails the test if the save wrote no entry.
            try (Cursor cursor = activity.getContentResolver().query(MediaStore.Files.getContentUri("external_primary"),
                    new String[] {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.RELATIVE_PATH},
                    MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[] {name}, null)) {
                assertTrue(cursor.moveToFirst());
                assertTrue(cursor.getString(1).startsWith(folder));
                // Builds the item's content URI from its _ID so the saved bytes can be decoded.
                Uri uri = Uri.withAppendedPath(MediaStore.Files.getContentUri("external_primary"), cursor.getString(0));
                try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                    assertShade(Launch.wallpaper(position), BitmapFactory.decodeStream(in));
                }
            }
            assertTrue(explored().endsWith(name));
        }
    }

    @Test
    public void shareSendsThePngThroughTheFileProvider() throws Exception {
        for (int position : new int[] {1, 2}) {
            select(position);
            activity.findViewById(R.id.spark).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The stream's authority must equal the package name.
            assertEquals(activity.getPackageName(), uri.getAuthority());
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                assertShade(Launch.wallpaper(position), BitmapFactory.decodeStream(in));
            }
        }
    }

    @Test
    public void belowAndroid6SaveCopiesToDownloads() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // storage permission is granted at install there
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            select(1);
            activity.findViewById(R.id.listeners).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        String name = savedName(1);
        File saved = legacyCopy(name);
        assertShade(Launch.wallpaper(1), BitmapFactory.decodeFile(saved.getPath()));
        assertTrue(explored().endsWith(name));
    }

    @Test
    public void legacyPathAsksForStorageThenResumes() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT 28 still uses the legacy path, but there storage access must be asked for at
        // runtime.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            for (int button : new int[] {R.id.listeners, R.id.spark}) {
                start();
                select(2);
                activity.findViewById(button).performClick();
                // The first started activity must be the permission request, and the null check
                // shows that nothing else, such as a chooser, started before the grant.
                assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                        shadowOf(activity).getNextStartedActivity().getAction());
                assertNull(shadowOf(activity).getNextStartedActivity());

                shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Answers with the request code the activity used, so the activity can match the
                // result and resume the pending action.
                activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                        new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new int[] {PackageManager.PERMISSION_GRANTED});
                // For share, resuming means opening the chooser; the remaining steps check only
                // the save button.
                if (button == R.id.spark) {
                    assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
                    continue;
                }
                String name = savedName(2);
                File saved = legacyCopy(name);
                assertShade(Launch.wallpaper(2), BitmapFactory.decodeFile(saved.getPath()));
                assertTrue(explored().endsWith(name));

                // saving it again replaces the file
                long size = saved.length();
                // Saving the same selection again keeps the same name, so the file size must stay
                // the same.
                activity.findViewById(button).performClick();
                assertTrue(explored().endsWith(name));
                assertEquals(size, saved.length());

                // granted: the next save runs at once
                select(1);
                // With the permission already granted, the click saves position 1 straight away,
                // without a request.
                activity.findViewById(button).performClick();
                assertTrue(explored().endsWith(savedName(1)));
                // Denying the permission again makes the next button start without it, so it must
                // ask again.
                shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
