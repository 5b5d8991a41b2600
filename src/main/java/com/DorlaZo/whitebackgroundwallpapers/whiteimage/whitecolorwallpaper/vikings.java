/*
 * Holds one ad placement's settings parsed from a comma-separated line: limits, a delay, attempt
 * pacing, the ad network name and the keys. The constructor fills every field, and isNumeric is
 * its check that a field parses as a long.
 */
package com.DorlaZo.whitebackgroundwallpapers.whiteimage.whitecolorwallpaper;

public class vikings {
    /**
     * Package-private fields filled only by the constructor; all numbers are 0 and both strings
     * empty when the input is rejected.
     */
    long maxShows;
    long delayMillis;
    long maxClicks;
    long initialAttempts;
    long attemptsInterval;
    long maxAttempts;
    String adType;
    String keys;
    /**
     * Splits on commas, strips every space and ignores fields after the eighth. For example "1, 2,
     * 3, 4, 0, 5, Admob, x" gives 1, 2, 3, 4, attemptsInterval 1, 5, "admob", "x". Short or
     * rejected input leaves every number 0, attemptsInterval included.
     */
    public vikings(String fromString) {
        String[] temp = fromString.split(",");
        // Fewer than eight comma-separated parts, such as "1,2,3", falls to the all-zero else
        // branch.
        if (temp.length > 7 ) {
            // Fields 3 and 4 are only checked for being non-empty and field 5 is not checked, so a
            // value like "x" there makes Long.parseLong throw NumberFormatException out of the
            // constructor.
            if (!isNumeric(temp[0].replace(" ", "")) ||
                    !isNumeric(temp[1].replace(" ", "")) ||
                    !isNumeric(temp[2].replace(" ", "")) ||
                    temp[3].replace(" ","").equals("") ||
                    temp[4].replace(" ","").equals("")){
                maxShows = 0;
                delayMillis = 0;
                maxClicks = 0;
                initialAttempts = 0;
                attemptsInterval = 0;
                maxAttempts = 0;
                adType = "";
                keys = "";
            }
            else {
                maxShows    = Long.parseLong(temp[0].replace(" ",""));
                delayMillis   = Long.parseLong(temp[1].replace(" ",""));
                maxClicks      = Long.parseLong(temp[2].replace(" ",""));
                initialAttempts       = Long.parseLong(temp[3].replace(" ",""));
                attemptsInterval = Long.parseLong(temp[4].replace(" ",""));
                // A value of 0 or below becomes 1, which keeps the modulo in shouldShow from
                // dividing by zero.
                if (attemptsInterval < 1) { attemptsInterval = 1; }
                maxAttempts = Long.parseLong(temp[5].replace(" ",""));
                // Lowercased the same way as setAdType, so "Admob" and "admob" compare alike.
                adType      = temp[6].replace(" ", "").toLowerCase();
                keys      = temp[7].replace(" ", "");
            }
        }
        else {
            maxShows   = 0;
            delayMillis   = 0;
            maxClicks = 0;
            initialAttempts  = 0;
            attemptsInterval = 0;
            maxAttempts = 0;
            adType      = "";
            keys      = "";
        }
    }

    /**
     * True for anything Long.parseLong accepts: "-5" and "+7" pass, while "", "1.5" and values
     * beyond the long range fail.
     */
    public boolean isNumeric(String strNum) {
        try {
            Long.parseLong(strNum);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}
