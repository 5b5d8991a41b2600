package com.DorlaZo.whitebackgroundwallpapers.whiteimage.whitecolorwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as its users do, and reads what it did. */
final class Launch {

    private static Map<String, ?> settings;

    /** The launcher activity of the manifest, started and shown. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> app() throws ClassNotFoundException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context().getPackageName());
        ResolveInfo launcher = context().getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(context(), launcher.activityInfo.name);
        Class<T> type = (Class<T>) Class.forName(launcher.activityInfo.name);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The activity that from started last, created and shown. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * What a first start without network leaves in "celebrates": the bundled settings and the
     * default config. The install is fresh again afterwards, and the database's entry is empty.
     */
    static void install() throws ClassNotFoundException {
        ConnectivityManager connectivity = context().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app().pause().stop().destroy();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        settings = new HashMap<>(prefs().getAll());
        prefs().edit().clear().commit();
        entry().setValue(null);
        FirebaseDatabase.getInstance().goOnline();
        ShadowLog.clear();
        // each test has its own data folder, but FileProvider keeps the first one's for the process
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    static String setting(String key) {
        return (String) settings.get(key);
    }

    static long number(String key) {
        return Long.parseLong(setting(key));
    }

    /** The config that the app caches as its default. */
    static burn defaults() {
        return new Gson().fromJson((String) settings.get("allocation"), burn.class);
    }

    static DatabaseReference entry() {
        return FirebaseDatabase.getInstance().getReference(setting("gcse") + setting("ding"));
    }

    static void remote(long version, burn looking) {
        samsung entry = new samsung();
        entry.emporium = version;
        entry.looking = looking;
        entry().setValue(entry);
    }

    /** A rule string as vikings reads it, for the network whose setting is given. */
    static String rule(long delay, String network, String keys) {
        return "100, " + delay + ", 100, 0, 1, 100, " + setting(network) + ", " + keys;
    }

    static SharedPreferences prefs() {
        return context().getSharedPreferences("celebrates", Context.MODE_PRIVATE);
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the ad stand-ins logged as shown. */
    static List<String> shown() {
        List<String> shown = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(" shows ")) shown.add(item.msg.substring(item.msg.indexOf(" shows ") + 7));
        }
        return shown;
    }

    static int pixel(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The centre colour of the full image at a gallery position. */
    static int wallpaper(int position) {
        Context context = context();
        String name = context.getResources().getStringArray(R.array.federation)[position];
        int id = context.getResources().getIdentifier(name, setting("ibid"), context.getPackageName());
        return pixel(BitmapFactory.decodeResource(context.getResources(), id));
    }
}
