package com.DorlaZo.whitebackgroundwallpapers.whiteimage.whitecolorwallpaper;

public class vikings {
    long crowd;
    long earrings;
    long sitting;
    long ebusiness;
    long starts;
    long outlook;
    String bremen;
    String packers;
    /**
     * Splits on commas, strips every space and ignores fields after the eighth. For example "1, 2,
     * 3, 4, 0, 5, Admob, x" gives 1, 2, 3, 4, starts 1, 5, "admob", "x". Short or rejected input
     * leaves every number 0, starts included.
     */
    public vikings(String fromString) {
        String[] temp = fromString.split(",");
        if (temp.length > 7 ) {
            // Only fields 0 to 2 are checked as numbers. A non-numeric field 3, 4 or 5 makes
            // parseLong throw out of the constructor.
            if (!isNumeric(temp[0].replace(" ", "")) ||
                    !isNumeric(temp[1].replace(" ", "")) ||
                    !isNumeric(temp[2].replace(" ", "")) ||
                    temp[3].replace(" ","").equals("") ||
                    temp[4].replace(" ","").equals("")){
                crowd = 0;
                earrings = 0;
                sitting = 0;
                ebusiness = 0;
                starts = 0;
                outlook = 0;
                bremen = "";
                packers = "";
            }
            else {
                crowd    = Long.parseLong(temp[0].replace(" ",""));
                earrings   = Long.parseLong(temp[1].replace(" ",""));
                sitting      = Long.parseLong(temp[2].replace(" ",""));
                ebusiness       = Long.parseLong(temp[3].replace(" ",""));
                starts = Long.parseLong(temp[4].replace(" ",""));
                if (starts < 1) { starts = 1; }
                outlook = Long.parseLong(temp[5].replace(" ",""));
                bremen      = temp[6].replace(" ", "").toLowerCase();
                packers      = temp[7].replace(" ", "");
            }
        }
        else {
            crowd   = 0;
            earrings   = 0;
            sitting = 0;
            ebusiness  = 0;
            starts = 0;
            outlook = 0;
            bremen      = "";
            packers      = "";
        }
    }

    /**
     * Accepts only what Long.parseLong accepts, so empty or out-of-range text is false.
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
