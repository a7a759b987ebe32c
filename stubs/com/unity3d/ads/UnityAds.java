// Plain stand-in for the Unity Ads SDK, an ad service that is not rebuilt here: it plays no ad, but answers as an
// ad network does, each callback on the main thread: initialize completes, load succeeds once initialize was
// called (and fails before), and show starts and completes.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {

    public enum UnityAdsInitializationError {
    }

    public enum UnityAdsLoadError {
        NOT_INITIALIZED
    }

    public enum UnityAdsShowError {
    }

    public enum UnityAdsShowCompletionState {
        COMPLETED
    }

    private static boolean initialized;

    private UnityAds() {
    }

    /**
     * Ignores gameId and testMode and always completes, unlike Unity Ads, which can report an
     * initialization failure.
     */
    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        initialized = true;
        onMain(listener::onInitializationComplete);
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        if (initialized)
            onMain(() -> listener.onUnityAdsAdLoaded(placementId));
        else
            onMain(() -> listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NOT_INITIALIZED, "Unity Ads is not initialized"));
    }

    /**
     * Shows even before initialize or load, unlike Unity Ads, which reports a show failure.
     */
    public static void show(Activity activity, String placementId, UnityAdsShowOptions showOptions, IUnityAdsShowListener listener) {
        onMain(() -> {
            listener.onUnityAdsShowStart(placementId);
            listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
        });
    }

    private static void onMain(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
