package sjs.hw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.ProgressBar;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsSplashWhoseProgressRisesToNinety() {
        Robolectric.buildActivity(MainActivity.class).setup();
        SplashDialog splash = MainActivity.mSplashDialog;
        ProgressBar bar = splash.findViewById(com.hzld.rxdt.mi.R.id.loading_rl);
        assertTrue(splash.isShowing());
        assertTrue(ShadowLog.getLogsForTag("JHSdkApi").stream().anyMatch(l -> l.msg.startsWith("sdkOnResume")));

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        int early = bar.getProgress();
        assertTrue(early > 0 && early < 90);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(90, bar.getProgress());
        assertTrue(splash.isShowing());
    }
}
