// Stand-in for the publisher SDK's logout callback (the SDK is not rebuilt).
package com.jihe.fxcenter.core.api.callback;

public interface JHLogoutCallback {
    void onLogout();
}
