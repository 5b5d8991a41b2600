/*
 * Robolectric shadow for GoogleApiAvailabilityLight, listed in the tests' @Config: both
 * isGooglePlayServicesAvailable overloads return ConnectionResult.SUCCESS for any context or
 * minimum version.
 */
package com.DorlaZo.whitebackgroundwallpapers.whiteimage.whitecolorwallpaper;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Host side: the device's Google Play services, present and up to date. */
@Implements(GoogleApiAvailabilityLight.class)
public class PlayServices {

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return ConnectionResult.SUCCESS;
    }
}
