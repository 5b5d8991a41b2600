/*
 * Data holder that pairs a long value with a burn config; it has no methods.
 */
package com.DorlaZo.whitebackgroundwallpapers.whiteimage.whitecolorwallpaper;

public class samsung {

    public long emporium;
    public burn looking;
}
