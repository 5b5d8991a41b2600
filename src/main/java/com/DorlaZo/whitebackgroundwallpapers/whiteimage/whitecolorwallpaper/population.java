/*
 * Full-screen screen showing a centred white title taken from the "hartford" extra. When the
 * "isolates" extra is positive, it finishes after that many milliseconds with RESULT_OK and an
 * extra named by the "krishnakumar" preference. It writes the "human" value to "krishnadeva", a
 * marker explore's onResume accepts as a reason to stay open.
 */
package com.DorlaZo.whitebackgroundwallpapers.whiteimage.whitecolorwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class population extends Activity{

    Bundle extras;
    long durationMillis;
    String titleText;

    String krishnaKey;
    SharedPreferences prefs;
    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        if (extras == null) {
            // Without extras the duration is 0, so no timer starts and the screen stays until
            // closed some other way.
            durationMillis = 0;
            titleText = "";
        } else {
            durationMillis = extras.getLong("isolates");
            titleText = extras.getString("hartford");
        }
        prefs = getSharedPreferences("celebrates", Context.MODE_PRIVATE);
        krishnaKey = prefs.getString("krishnakumar","");

        {
            SharedPreferences pLog = getSharedPreferences("celebrates", Context.MODE_PRIVATE);
            // Written before any view is built, so the marker is set however this screen later
            // ends.
            pLog.edit().putString("krishnadeva",prefs.getString("human","")).apply();
        }

        // Android needs requestWindowFeature before any content is set, so it precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout cllLayout = new RelativeLayout(this);
        TextView       titleTxtView = new TextView(this);

        cllLayout.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT)
        );
        titleTxtView.setText(titleText);
        titleTxtView.setTextSize( TypedValue.COMPLEX_UNIT_SP, 20 );
        titleTxtView.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams titleRelPrms = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        titleRelPrms.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        cllLayout.addView(titleTxtView,titleRelPrms);

        setContentView(cllLayout);

        // Return a result once the given duration has passed
        if( durationMillis >0) {
            // The interval equals the duration and onTick is empty, so only onFinish matters. For
            // example, "isolates" 3000 finishes after about three seconds.
            timer = new CountDownTimer(durationMillis, durationMillis) {
                @Override
                public void onTick(long millisUntilFinished) {

                }
                @Override
                public void onFinish() {
                    Intent data = new Intent();
                    // The result extra carries only its key, with an empty value.
                    data.putExtra(krishnaKey, "");
                    setResult(RESULT_OK, data);
                    finish();
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy()
    {
        // timer is null when the duration was not positive. Cancelling keeps onFinish from calling
        // setResult and finish after the screen is gone.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }
}
