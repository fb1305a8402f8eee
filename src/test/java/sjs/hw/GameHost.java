/*
 * Reads the file named by the system property calls and runs one command per line. The first word
 * picks the action and the rest of the line is its argument. Laya value and method calls, splash
 * methods, activity lifecycle steps and main-looper waits are handled by name. Any other name is
 * looked up by reflection as a RuntimeProxy method taking a String and a ValueCallback. Results
 * and callback values print to stdout next to the Android log, and a line that fails prints a
 * message while the run goes on.
 */
package sjs.hw;

import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.widget.ProgressBar;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The engine's part, as a runnable example (not a test; the normal test command skips it):
 * mvn -q test -Dtest=GameHost -Dcalls=FILE [-Djhsdk.config=...] [-Djhsdk.account=...]
 * Starts MainActivity, then passes each line of FILE on as the engine would; see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output to stdout, so the calls JHSdkApi logs appear between the
        // printed results.
        ShadowLog.stream = System.out;
        // setup() runs create, start and resume, so the splash is already shown and mProxy is
        // built before the first command.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RuntimeProxy proxy = controller.get().mProxy;
        // Without -Dcalls the property is null and the run stops here before any command, since
        // this read is outside the try.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // Splits only at the first space, so the argument keeps its own spaces:
            // "laya_set_value k a b" gives the name laya_set_value and the argument "k a b".
            String[] w = line.trim().split(" ", 2);
            String name = w[0], arg = w.length > 1 ? w[1] : "";
            // A blank line splits to one empty word, so it is skipped along with lines starting
            // with #.
            if (name.isEmpty() || name.startsWith("#")) continue;
            try {
                switch (name) {
                    case "laya_get_value": print(name, proxy.laya_get_value(arg)); break;
                    // The key is the first word and the value is the rest. "laya_set_value k"
                    // gives kv = ["k"], so k is set to null.
                    case "laya_set_value": String[] kv = arg.split(" ", 2);
                        print(name, proxy.laya_set_value(kv[0], kv.length > 1 ? kv[1] : null)); break;
                    case "laya_invoke_Method": print(name, proxy.laya_invoke_Method(arg, null)); break;
                    case "laya_stop_game_engine": proxy.laya_stop_game_engine(); print(name, "done"); break;
                    case "splash": splash(arg.split(" ", 2)); break;
                    case "activity":
                        // "back" goes to the splash dialog as a key-down. Any other word must name
                        // a public no-argument ActivityController method, such as pause or resume.
                        // Otherwise getMethod throws NoSuchMethodException, which is caught below.
                        if (arg.equals("back")) {
                            MainActivity.mSplashDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                        } else {
                            ActivityController.class.getMethod(arg).invoke(controller);
                        }
                        print(name + " " + arg, "done"); break;
                    case "wait":
                        // Moves the main looper's clock forward by arg milliseconds and runs the
                        // tasks due in that time, so posted progress steps and delayed hides take
                        // effect. A non-number argument throws NumberFormatException.
                        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(arg)));
                        ProgressBar bar = MainActivity.mSplashDialog.findViewById(com.hzld.rxdt.mi.R.id.loading_rl);
                        System.out.println("splash showing=" + MainActivity.mSplashDialog.isShowing() + " progress=" + bar.getProgress());
                        break;
                    default:
                        // The callback may fire later, for example during a wait, or several
                        // times. Each value prints under the command name.
                        ValueCallback<JSONObject> callback = value -> print(name, value);
                        RuntimeProxy.class.getMethod(name, String.class, ValueCallback.class).invoke(proxy, arg, callback);
                }
            } catch (Exception e) {
                // Reflection wraps a thrown exception in InvocationTargetException, so its cause
                // is printed when there is one.
                System.out.println("cannot run \"" + line + "\": " + (e.getCause() != null ? e.getCause() : e));
            }
        }
    }

    private static void print(String name, Object value) {
        System.out.println(name + " -> " + value);
    }

    /** METHOD ARG on the splash: an int (a #RRGGBB colour too), a comma-separated list, or a boolean. */
    private static void splash(String[] w) throws Exception {
        // getMethods includes inherited public methods. The first one-argument match in the order
        // reflection returns is used.
        for (Method m : SplashDialog.class.getMethods()) {
            if (!m.getName().equals(w[0]) || m.getParameterCount() != 1) continue;
            Class<?> type = m.getParameterTypes()[0];
            // setPercent 40 gives the int 40, #FF0000 goes through Color.parseColor, and a,b
            // becomes a two-entry array. A missing argument makes w[1] throw
            // ArrayIndexOutOfBoundsException, which run catches.
            Object value = type == String[].class ? w[1].split(",")
                    : type == boolean.class ? Boolean.parseBoolean(w[1])
                    : w[1].startsWith("#") ? Color.parseColor(w[1]) : Integer.parseInt(w[1]);
            m.invoke(MainActivity.mSplashDialog, value);
            print("splash " + w[0], "done");
            return;
        }
        // Reached only when no public one-argument method has this name. The exception is printed
        // by run.
        throw new NoSuchMethodException("SplashDialog." + w[0]);
    }
}
