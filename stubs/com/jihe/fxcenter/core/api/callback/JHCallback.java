// Stand-in for the publisher SDK's callback (the SDK is not rebuilt).
package com.jihe.fxcenter.core.api.callback;

public interface JHCallback {
    void onSuccess(String msg);
    void onFail(int code, String msg);
}
