package com.evralia.strobe;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: launches MainActivity under Robolectric and prints what the screen shows.
 * Not part of the plain test run (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("title: " + activity.getSupportActionBar().getTitle());
        System.out.println("frequency: " + ((TextView) activity.findViewById(R.id.frequencyField)).getText());
        System.out.println("start button: " + shown(activity.findViewById(R.id.startButton)));
        System.out.println("stop button: " + shown(activity.findViewById(R.id.stopButton)));
        System.out.println("banner: " + shown(activity.findViewById(R.id.adBanner)));
    }

    private static String shown(View view) {
        return view != null && view.isShown() ? "shown" : "hidden";
    }
}
