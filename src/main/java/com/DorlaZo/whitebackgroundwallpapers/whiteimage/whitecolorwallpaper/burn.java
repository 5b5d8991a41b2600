/*
 * Plain data holder filled by Gson from the JSON stored under "allocation". explore and give pass
 * open31, open32 and open41 to vikings, and explore compares instant, blogroll and billions when
 * it branches.
 */
package com.DorlaZo.whitebackgroundwallpapers.whiteimage.whitecolorwallpaper;

// Field names are the JSON keys read by Gson
public class burn
{
        public String billions;
        public String blogroll;
        public long centric;
        public long deposited;
        public long flavour;
        public long instant;
        public String next;
        public String open11;
        public String open12;
        public String open21;
        public String open22;
        public String open31;
        public String open32;
        public String open41;
        public String open42;
        public String styles;
        public long webhosting;
}
