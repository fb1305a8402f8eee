// Stand-in for the publisher's SDK: sign-in, billing and ads are not rebuilt. Every call it gets is
// logged with its values through android.util.Log under the tag "JHSdkApi". It reads two system
// properties: jhsdk.config, the game setting text that init needs, and jhsdk.account, the login
// reply (a JSON object with token, userId, userName and maybe partner_id, game_id).
package com.jihe.fxcenter.core.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.jihe.fxcenter.core.api.callback.JHAdCallback;
import com.jihe.fxcenter.core.api.callback.JHCallback;
import com.jihe.fxcenter.core.api.callback.JHLogoutCallback;
import com.jihe.fxcenter.core.api.callback.JHPayCallback;

import java.util.Arrays;

public class JHSdkApi {
    private static final String TAG = "JHSdkApi";
    private static final JHSdkApi INSTANCE = new JHSdkApi();

    private String config;
    private boolean initialised;
    private JHLogoutCallback logoutCallback;

    public static JHSdkApi getInstance() {
        return INSTANCE;
    }

    private static void log(String call, Object... args) {
        Log.i(TAG, call + " " + Arrays.deepToString(args));
    }

    /** The latest call decides: a failed init leaves the SDK uninitialised. */
    public void sdkInit(Activity activity, String appKey, JHCallback cb) {
        log("sdkInit", appKey);
        String setting = System.getProperty("jhsdk.config");
        initialised = setting != null && appKey != null && !appKey.isEmpty();
        if (!initialised) {
            cb.onFail(-1, setting == null ? "no jhsdk.config setting" : "empty app key");
            return;
        }
        config = setting;
        cb.onSuccess("init success");
    }

    public String sdkGetConfig(Activity activity) {
        return config;
    }

    public void sdkLogin(Activity activity, JHCallback cb) {
        log("sdkLogin");
        String account = System.getProperty("jhsdk.account");
        if (!initialised) {
            cb.onFail(-2, "sdk not initialised");
        } else if (account == null) {
            cb.onFail(-3, "no jhsdk.account setting");
        } else {
            cb.onSuccess(account);
        }
    }

    public void setLogoutCallback(JHLogoutCallback cb) {
        logoutCallback = cb;
    }

    public void sdkLogout(Activity activity) {
        log("sdkLogout");
        if (logoutCallback != null) {
            logoutCallback.onLogout();
        }
    }

    public void sdkPay(Activity activity, JHPayInfo info, JHPayCallback cb) {
        log("sdkPay", info);
        cb.onFail("unpaid: billing is not available");
    }

    public void sdkShowAds(Activity activity, String codeId, JHAdCallback cb) {
        log("sdkShowAds", codeId);
        if (!initialised) {
            cb.onAdFailedToLoad("sdk not initialised");
            return;
        }
        Bundle extra = new Bundle();
        extra.putString("codeId", codeId);
        cb.onAdLoaded();
        cb.onAdShow();
        cb.onVideoComplete();
        cb.onAdRewarded(true, 1, extra);
        cb.onAdClose();
    }

    public void sdkSubmitInfo(Activity activity, JHSubmitInfo info, JHCallback cb) {
        log("sdkSubmitInfo", info);
        if (initialised) {
            cb.onSuccess("submit success");
        } else {
            cb.onFail(-2, "sdk not initialised");
        }
    }

    public void sdkGameExit(Activity activity, JHCallback cb) {
        log("sdkGameExit");
        cb.onSuccess("exit");
    }

    public void sdkOnStart(Activity activity) { log("sdkOnStart"); }
    public void sdkOnRestart(Activity activity) { log("sdkOnRestart"); }
    public void sdkOnResume(Activity activity) { log("sdkOnResume"); }
    public void sdkOnPause(Activity activity) { log("sdkOnPause"); }
    public void sdkOnStop(Activity activity) { log("sdkOnStop"); }
    public void sdkOnDestroy(Activity activity) { log("sdkOnDestroy"); }

    public void sdkOnNewIntent(Activity activity, Intent intent) {
        log("sdkOnNewIntent", intent);
    }

    public void sdkOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("sdkOnActivityResult", requestCode, resultCode, data);
    }

    public void sdkOnConfigurationChanged(Activity activity, Configuration newConfig) {
        log("sdkOnConfigurationChanged", newConfig);
    }

    public void sdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log("sdkOnRequestPermissionsResult", requestCode, permissions, grantResults);
    }
}
