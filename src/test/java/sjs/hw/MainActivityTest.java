/*
 * Starts MainActivity under Robolectric before each test and checks the splash by moving the main
 * looper's clock forward. The tests expect progress to rise over time but stop at 90 while loading
 * goes on. hideLoadingView closes the splash only once two seconds have passed since it was shown.
 * setPercent clamps its value and has no effect while the tips list is empty. The background
 * colour can be set, and Back does not close the splash.
 */
package sjs.hw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import com.hzld.rxdt.mi.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private SplashDialog splash;
    private ProgressBar bar;

    @Before
    public void start() {
        // setup() runs through resume, so the splash is showing and the forwarded resume is logged
        // before each test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        splash = MainActivity.mSplashDialog;
        bar = splash.findViewById(R.id.loading_rl);
    }

    /**
     * Runs the main-looper tasks that fall due within ms of simulated time.
     */
    private static void idle(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void startShowsSplashWhoseProgressRisesToNinety() {
        assertTrue(splash.isShowing());
        // The resume that MainActivity forwards must reach JHSdkApi, which logs every call under
        // its tag.
        assertTrue(ShadowLog.getLogsForTag("JHSdkApi").stream().anyMatch(l -> l.msg.startsWith("sdkOnResume")));
        idle(500);
        int early = bar.getProgress();
        // After 500 ms progress must have started but still be below the cap of 90. After 5.5 s in
        // all it sits at 90.
        assertTrue(early > 0 && early < 90);
        idle(5000);
        assertEquals(90, bar.getProgress());
        assertTrue(splash.isShowing());
    }

    @Test
    public void hideLoadingViewKeepsSplashTwoSecondsFromShowing() {
        activity.mProxy.hideLoadingView("{}", null);
        // 700 ms and then 2100 ms in all fall on either side of the two-second minimum counted
        // from when the splash was shown.
        idle(700);
        assertTrue(splash.isShowing());
        idle(1400);
        assertFalse(splash.isShowing());
    }

    @Test
    public void splashControls() {
        splash.setPercent(-5);
        assertEquals(0, bar.getProgress());
        // With an empty tips array, setPercent(40) still leaves the bar at 0.
        splash.setTips(new String[0]);
        splash.setPercent(40);
        assertEquals(0, bar.getProgress());

        splash.setBackgroundColor(Color.RED);
        assertEquals(Color.RED, ((ColorDrawable) splash.findViewById(R.id.float_hide_view).getBackground()).getColor());
        // Back down and up must not dismiss the splash. The 10 ms idle lets any posted dismissal
        // run before the check.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(10);
        assertTrue(splash.isShowing());

        splash.setTips(new String[] {"a"});
        // 150 is clamped to 100, and reaching 100 hides the splash within 2100 ms. The tips are
        // set to one entry first so that setPercent takes effect.
        splash.setPercent(150);
        assertEquals(100, bar.getProgress());
        idle(2100);
        assertFalse(splash.isShowing());
    }
}
