/*
 * Calls RuntimeProxy's engine-facing methods against JHSdkApi, which is set up through the system
 * properties jhsdk.config and jhsdk.account. Every callback value is collected in got in arrival
 * order, and the SDK calls logged under the JHSdkApi tag are read to see what the proxy sent. The
 * got indices in each test count every callback, including those from init.
 */
package sjs.hw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Intent;
import android.webkit.ValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RuntimeProxyTest {
    /**
     * Holds the partner and game ids that login falls back to when the account reply carries none.
     */
    private static final String SETTING = "{\"partner\":\"p1\",\"game_id\":\"g1\"}";
    /**
     * Left unclosed, so each test appends its extra fields and the closing brace.
     */
    private static final String ACCOUNT = "{\"token\":\"t1\",\"userId\":42,\"userName\":\"ann\"";
    /**
     * Holds every field recharge needs. Removing one, such as price, must keep the order from
     * reaching sdkPay.
     */
    private static final String ORDER = "{\"billNo\":\"B1\",\"price\":\"6.5\",\"productName\":\"gems\",\"extend\":\"x\","
            + "\"roleId\":\"r1\",\"roleName\":\"ann\",\"roleLevel\":3,\"serverId\":2,\"serverName\":\"s2\",\"vipLevel\":1}";
    /**
     * Ends at "dataType":, so a test appends the type number and a closing brace.
     */
    private static final String ROLE = "{\"roleId\":\"r1\",\"level\":3,\"sex\":1,\"roleName\":\"ann\",\"serverId\":2,"
            + "\"serverName\":\"s2\",\"createTime\":1700000000,\"vipLevel\":1,\"power\":500,\"dataType\":";

    private final List<JSONObject> got = new ArrayList<>();
    /**
     * Records nulls too, so a callback given null still takes up an index.
     */
    private final ValueCallback<JSONObject> cb = got::add;
    private MainActivity activity;
    private RuntimeProxy proxy;

    @Before
    public void start() {
        // System properties last for the whole JVM, so an account set by an earlier test is
        // cleared here.
        System.clearProperty("jhsdk.account");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        proxy = activity.mProxy;
    }

    /**
     * A null setting clears jhsdk.config, which makes JHSdkApi.sdkInit fail. The params are always
     * "{}".
     */
    private void init(String setting) {
        if (setting == null) {
            System.clearProperty("jhsdk.config");
        } else {
            System.setProperty("jhsdk.config", setting);
        }
        proxy.init("{}", cb);
    }

    /**
     * Matches the call name plus a space, because JHSdkApi logs each call as its name, a space and
     * its arguments.
     */
    private static List<String> sdk(String call) {
        return ShadowLog.getLogsForTag("JHSdkApi").stream().map(l -> l.msg)
                .filter(m -> m.startsWith(call + " ")).collect(Collectors.toList());
    }

    @Test
    public void cacheDirIsParentOfCacheFolder() {
        // The expected value is the cache directory's parent with a trailing slash. An unknown key
        // gives null.
        assertEquals(activity.getCacheDir().getParent() + "/", proxy.laya_get_value("CacheDir"));
        assertNull(proxy.laya_get_value("Unknown"));
    }

    @Test
    public void initGivesStatusAndSetting() throws Exception {
        init(SETTING);
        assertEquals(1, got.get(0).getInt("status"));
        assertEquals(SETTING, got.get(0).getString("gameSetting"));
        init(null);
        assertEquals(0, got.get(1).getInt("status"));
    }

    @Test
    public void loginTakesIdsFromReplyElseFromSetting() throws Exception {
        // got[0] comes from init, got[1] from the first login with ids taken from the reply (p9,
        // g9), and got[2] from the second login with ids taken from the setting (p1, g1). The
        // numeric userId 42 comes back as the string "42".
        init(SETTING);
        System.setProperty("jhsdk.account", ACCOUNT + ",\"partner_id\":\"p9\",\"game_id\":\"g9\"}");
        proxy.login("{}", cb);
        System.setProperty("jhsdk.account", ACCOUNT + "}");
        proxy.login("{}", cb);
        assertEquals("{\"uid\":\"42\",\"token\":\"t1\",\"userName\":\"ann\",\"partner_id\":\"p9\",\"game_id\":\"g9\"}", got.get(1).toString());
        assertEquals("{\"uid\":\"42\",\"token\":\"t1\",\"userName\":\"ann\",\"partner_id\":\"p1\",\"game_id\":\"g1\"}", got.get(2).toString());

        // JHSdkApi accepts any non-null setting, so this init succeeds as got[3]. The login in
        // got[4] then finds no JSON ids and sends empty partner_id and game_id.
        init("not json");
        proxy.login("{}", cb);
        assertEquals("{\"uid\":\"42\",\"token\":\"t1\",\"userName\":\"ann\",\"partner_id\":\"\",\"game_id\":\"\"}", got.get(4).toString());
        System.clearProperty("jhsdk.account");
        // With no account, login fails and got[5] carries status 0.
        proxy.login("{}", cb);
        assertEquals(0, got.get(5).getInt("status"));
    }

    @Test
    public void rechargeSendsOrderUnlessAFieldIsMissing() {
        // No init is done here, yet JHSdkApi.sdkPay logs the order anyway. So an empty log shows
        // the proxy itself dropped the order when price was missing.
        proxy.recharge(ORDER.replace("\"price\":\"6.5\",", ""), cb);
        assertTrue(sdk("sdkPay").isEmpty());
        proxy.recharge(ORDER, cb);
        // The money becomes 6.5 and the rate is 10, a value the order itself does not contain.
        assertEquals(Collections.singletonList("sdkPay [{orderId=B1, orderName=gems, money=6.5, ext=x, rate=10, "
                + "roleId=r1, roleName=ann, roleLevel=3, roleVip=1, serverId=2, serverName=s2}]"), sdk("sdkPay"));
    }

    @Test
    public void logoutReachesGlobalCallback() throws Exception {
        List<JSONObject> global = new ArrayList<>();
        init(SETTING);
        // The global callback is registered after init, so got[0] is init's result and got[1] is
        // logout's null.
        proxy.globalCallBack("{}", global::add);
        proxy.logout("{}", cb);
        assertNull(got.get(1));
        assertEquals("{\"apiType\":1}", global.get(0).toString());
    }

    @Test
    public void adWatchRewardsOnlyAfterInit() throws Exception {
        init(null);
        // With the SDK uninitialised, got[1] has code 2. After a successful init, got[3] has code
        // 0.
        proxy.adWatch("{\"codeId\":\"c9\"}", cb);
        assertEquals(2, got.get(1).getInt("code"));
        init(SETTING);
        proxy.adWatch("{\"codeId\":\"c9\"}", cb);
        assertEquals(0, got.get(3).getInt("code"));
        // With no codeId no callback arrives, so got stays at four entries.
        proxy.adWatch("{}", cb);
        assertEquals(4, got.size());
    }

    @Test
    public void submitDataSendsCreateEnterAndLevelUp() {
        // No init is done here, yet sdkSubmitInfo still logs. Of the five dataType values only
        // three reach JHSdkApi, as create, enter and levelUp in that order.
        for (int type = 1; type <= 5; type++) {
            proxy.submitData(ROLE + type + "}", cb);
        }
        List<String> sent = sdk("sdkSubmitInfo");
        assertEquals(3, sent.size());
        assertTrue(sent.get(0).startsWith("sdkSubmitInfo [{type=create, roleId=r1, roleName=ann, roleLevel=3"));
        assertTrue(sent.get(1).startsWith("sdkSubmitInfo [{type=enter"));
        assertTrue(sent.get(2).startsWith("sdkSubmitInfo [{type=levelUp"));
    }

    @Test
    public void copyPutsTextOnClipboard() throws Exception {
        proxy.copy("{\"text\":\"hello\"}", cb);
        ClipboardManager cm = activity.getSystemService(ClipboardManager.class);
        assertEquals("hello", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // The proxy replies with code 1 after copying.
        assertEquals(1, got.get(0).getInt("code"));
    }

    @Test
    public void openBrowserStartsViewIntent() {
        proxy.openBrowser("{\"url\":\"https://example.com/a\"}", cb);
        Intent it = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, it.getAction());
        assertEquals("https://example.com/a", it.getDataString());
        // openBrowser reports exactly one callback value, and that value is null.
        assertEquals(Collections.singletonList(null), got);
    }
}
