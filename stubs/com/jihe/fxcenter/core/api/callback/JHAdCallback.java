// Stand-in for the publisher SDK's ad callback (the SDK is not rebuilt).
package com.jihe.fxcenter.core.api.callback;

import android.os.Bundle;

public interface JHAdCallback {
    void onAdLoaded();
    void onAdFailedToLoad(String msg);
    void onAdRewarded(boolean isValid, int rewardAmount, Bundle extraInfo);
    void onAdShow();
    void onAdClose();
    void onAdVideoBarClick();
    void onSkippedVideo();
    void onVideoComplete();
    void onVideoError();
}
