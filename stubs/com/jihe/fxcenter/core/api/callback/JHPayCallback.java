// Stand-in for the publisher SDK's payment callback (the SDK is not rebuilt).
package com.jihe.fxcenter.core.api.callback;

public interface JHPayCallback {
    void onFinish(String msg);
    void onFail(String msg);
}
