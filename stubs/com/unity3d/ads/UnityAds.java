// Stand-in for the Unity Ads SDK: initialize makes ready, on the main thread, the placements that
// were asked about since the last initialize, and reports them to its listener; show() displays
// nothing and reports start, then finish COMPLETED, to that listener.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { }

    private static final Set<String> asked = new LinkedHashSet<>();
    private static final Map<String, IUnityAdsListener> ready = new HashMap<>();

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        final Set<String> placements = new LinkedHashSet<>(asked);
        asked.clear();
        new Handler(Looper.getMainLooper()).post(() -> {
            for (String placement : placements) {
                ready.put(placement, listener);
                listener.onUnityAdsReady(placement);
            }
        });
    }

    public static boolean isReady(String placementId) {
        if (ready.containsKey(placementId)) {
            return true;
        }
        asked.add(placementId);
        return false;
    }

    public static void show(Activity activity, String placementId) {
        IUnityAdsListener listener = ready.get(placementId);
        if (listener != null) {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
