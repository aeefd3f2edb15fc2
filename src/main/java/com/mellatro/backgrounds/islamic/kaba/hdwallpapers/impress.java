package com.mellatro.backgrounds.islamic.kaba.hdwallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Static interstitial helper for one selected ad network. Each network has two slots. One is
 * loaded and shown at once by loadAndShow. The other is preloaded by preload and shown later by
 * showPreloaded. All state is held in static fields, so a later call overwrites the activity, placement
 * and prefs that callbacks from an earlier call still read.
 */
public class impress {

    private static String adNetwork;
    public static String cries;
    public static String showers;
    public static String pharmacy;
    public static String ntsc;
    private static String facebookType;
    private static String adMobType;
    private static String unityType;
    private static InterstitialAd adMobInterstitial;
    public static InterstitialAd obtaining;
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    private static com.facebook.ads.InterstitialAd facebookInterstitialShared;
    public static String genius = "";
    public static String jignesh = "";
    public static String halo = "";
    public static String headline = "";
    private static Context toastContext;
    private static SharedPreferences prefs;
    private static String mechanicalKey;
    private static Activity currentActivity;
    /**
     * Activity from the last loadAndShow or preload call; isPreloaded and showPreloaded compare the caller's
     * class name against it.
     */
    private static Activity adActivity;
    private static Context appContext;
    private static boolean fromCallback;
    private static AdRequest adRequest;
    /**
     * Counts load calls from loadAndShow and preload, and isPreloaded treats zero as nothing loaded. It
     * is reset only on the first readConfig call.
     */
    private static int loadAttempts;
    private static String dash;
    private static String empty;
    private static String errorSuffix;
    private static String requestCodeDefault;
    private static int requestCode;

    // Selects the ad network by its lower-cased name
    public static void selectNetwork(String network) {
        // Must run before any load or show. Until then adNetwork is null, so each equals call
        // below throws, and those methods catch it and only log or toast. A null argument throws
        // here directly.
        adNetwork = network.toLowerCase();
    }

    /**
     * Reads configuration only once. After the first call facebookType is non-null, so later calls
     * change nothing even if the stored values change. Must run before any day-keyed counter is
     * built, because dash is null until then and replace with a null target throws
     * NullPointerException.
     */
    public static void readConfig(final Activity activity) {
        if (facebookType == null) {
            prefs = activity.getSharedPreferences("detroit", Context.MODE_PRIVATE);
            loadAttempts = 0;
            empty = "";
            errorSuffix = prefs.getString("emotions", empty);
            requestCodeDefault = prefs.getString("probate", empty);
            facebookType = prefs.getString("defend", empty);
            adMobType = prefs.getString("faster", empty);
            unityType = prefs.getString("neglect", empty);
            // Throws NumberFormatException if neither the stored value nor the fallback read from
            // "probate" parses as an int; nothing here catches it.
            requestCode = Integer.parseInt(prefs.getString("madame", requestCodeDefault));
            dash = "-";
        }
    }

    /**
     * Today's "contribute" counter for placement, which showPreloaded and showLoaded bump. The key is the
     * prefix, then the java.sql.Date text (yyyy-mm-dd in the default time zone, with dashes
     * removed, so yyyymmdd), then placement. The count therefore starts again from 0 at local
     * midnight.
     */
    public static long showsToday(Activity activity, String placement) {
        String editorCase1 = "contribute" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + placement;
        prefs = activity.getSharedPreferences("detroit", Context.MODE_PRIVATE);
        return Long.valueOf(prefs.getLong(editorCase1, 0));
    }

    /**
     * Same day-keyed scheme under "cassette", bumped by the click, leave-application and Unity
     * finish callbacks.
     */
    public static long clicksToday(Activity activity, String placement) {
        String editorCase2 = "cassette" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + placement;
        prefs = activity.getSharedPreferences("detroit", Context.MODE_PRIVATE);
        return Long.valueOf(prefs.getLong(editorCase2, 0));
    }

    /**
     * Increments and persists this placement's counter on every call, whether or not it returns
     * true. Returns true on the first call after nth calls and then on every frequency-th call, as
     * long as the stored "handjob" count stays below limit. With nth = 2 and frequency = 3, calls
     * 3, 6 and 9 return true.
     */
    public static Boolean isTurn(Activity activity, String placement, Long nth, Long frequency, Long limit) {
        prefs = activity.getSharedPreferences("detroit", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = prefs.edit();
        String uuid = "unsure" + placement;
        long counter = prefs.getLong(uuid, 0);
        counter++;
        editor1.putLong(uuid, counter);
        editor1.apply();

        prefs = activity.getSharedPreferences("detroit", Context.MODE_PRIVATE);
        Long limitCount = prefs.getLong("handjob" + placement, 0);
        // Zero-based count of calls past nth; with nth = 2, the third call gives 0. Once counter
        // exceeds nth, frequency must be nonzero or the remainder throws ArithmeticException. Null
        // boxed arguments throw when unboxed.
        long editorCase3 = counter - nth - 1;
        if (counter > nth && editorCase3 % frequency == 0 && limitCount < limit) {
            return true;
        }
        return false;
    }

    /**
     * Loads an interstitial and shows it as soon as it is ready, without waiting for showPreloaded. Only
     * the AdMob path goes through showLoaded, where the "contribute" counters and editorCase6 are
     * used. Facebook shows on load and Unity on ready, so both skip that step.
     */
    public static void loadAndShow(final String mechanicalCodeString, final Activity activity, final Long editorCase6, final String currentPlacement) {
        prefs = activity.getSharedPreferences("detroit", Context.MODE_PRIVATE);
        try {
            adActivity = activity;

            toastContext = activity;
            // showers is read when a click callback fires, not now, so a later call with another
            // placement moves where a pending click is counted.
            showers = currentPlacement;
            ntsc = currentPlacement;
            mechanicalKey = mechanicalKey;
            loadAttempts += 1;
            // Types are compared exactly with the lower-cased adNetwork, so stored type values
            // only match if they are lower case.
            if (adNetwork.equals(adMobType)) {
                adMobInterstitial = new InterstitialAd(activity);
                adMobInterstitial.setAdUnitId(mechanicalCodeString);
                adRequest = new AdRequest.Builder().build();
                adMobInterstitial.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        if (adMobInterstitial != null) {
                            showLoaded(adActivity, editorCase6, currentPlacement);
                        }
                    }

                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println(errorCode + errorSuffix);
                        if (prefs.getBoolean("regina", false)) {
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    public void onAdOpened() {
                    }

                    // Leaving the app from this interstitial counts as a click. It bumps today's
                    // "cassette" counter for the placement and for the key named by the "easy"
                    // preference.
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor2 = prefs.edit();
                        String editorCaseLimit = "cassette" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + showers;
                        editor2.putLong(editorCaseLimit, 1 + prefs.getLong(editorCaseLimit, 0));
                        String cassetteCount = "cassette" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + prefs.getString("easy", empty);
                        editor2.putLong(cassetteCount, 1 + prefs.getLong(cassetteCount, 0));
                        editor2.apply();
                        prefs = adActivity.getSharedPreferences("detroit", Context.MODE_PRIVATE);
                    }

                    public void onAdClosed() {
                    }
                });

                adMobInterstitial.loadAd(adRequest);
            } else if (adNetwork.equals(facebookType)) {
                facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, mechanicalCodeString);
                facebookInterstitial.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("regina", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (facebookInterstitial != null) {
                            facebookInterstitial.show();
                        }

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor2 = prefs.edit();
                        String editorCaseLimit = "cassette" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + showers;
                        editor2.putLong(editorCaseLimit, 1 + prefs.getLong(editorCaseLimit, 0));
                        String cassetteCount = "cassette" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + prefs.getString("easy", empty);
                        editor2.putLong(cassetteCount, 1 + prefs.getLong(cassetteCount, 0));
                        editor2.apply();
                        prefs = adActivity.getSharedPreferences("detroit", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                facebookInterstitial.loadAd();
            } else if (adNetwork.equals(unityType)) {
                // The code string has two "#"-separated parts: the first goes to initialize and
                // the second is the placement to show. Any other part count loads nothing, and
                // toasts the "issuer" text when "regina" is set.
                String[] unity = mechanicalCodeString.split("#");
                genius = "";
                jignesh = "";
                if (unity.length == 2) {
                    genius = unity[0];
                    jignesh = unity[1];
                    // If the placement is already ready, this call neither initializes nor shows
                    // anything.
                    if (!UnityAds.isReady(jignesh)) {
                        // The "regina" preference is passed as the test-mode argument of
                        // initialize.
                        UnityAds.initialize(adActivity, genius, new IUnityAdsListener() {
                            public void onUnityAdsStart(String placement) {
                            }

                            @Override
                            public void onUnityAdsReady(String s) {
                                if (s.equals(jignesh)) {
                                    UnityAds.show(adActivity, jignesh);
                                }
                            }

                            @Override
                            public void onUnityAdsFinish(String placement, UnityAds.FinishState result) {
                                // Completed and errored views both count toward today's "cassette"
                                // totals; skipped views do not.
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor2 = prefs.edit();
                                    String editorCaseLimit = "cassette" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + showers;
                                    editor2.putLong(editorCaseLimit, 1 + prefs.getLong(editorCaseLimit, 0));
                                    String cassetteCount = "cassette" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + prefs.getString("easy", empty);
                                    editor2.putLong(cassetteCount, 1 + prefs.getLong(cassetteCount, 0));
                                    editor2.apply();
                                    prefs = adActivity.getSharedPreferences("detroit", Context.MODE_PRIVATE);
                                } else if (result == UnityAds.FinishState.SKIPPED) {

                                } else if (result == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor2 = prefs.edit();
                                    String editorCaseLimit = "cassette" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + showers;
                                    editor2.putLong(editorCaseLimit, 1 + prefs.getLong(editorCaseLimit, 0));
                                    String cassetteCount = "cassette" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + prefs.getString("easy", empty);
                                    editor2.putLong(cassetteCount, 1 + prefs.getLong(cassetteCount, 0));
                                    editor2.apply();
                                    prefs = adActivity.getSharedPreferences("detroit", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("regina", false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("regina", false));
                    }
                } else if (prefs.getBoolean("regina", false)) {
                    Toast.makeText(toastContext, prefs.getString("issuer", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            if (prefs.getBoolean("regina", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Preloads an interstitial for a later showPreloaded call and never shows it here. The result is kept
     * in obtaining, facebookInterstitialShared or halo and headline, where isPreloaded and showAd
     * look for it.
     */
    public static void preload(final String mechanicalCode, final Activity activity, final String editorCase8) {
        prefs = activity.getSharedPreferences("detroit", Context.MODE_PRIVATE);
        try {
            adActivity = activity;

            toastContext = activity;
            mechanicalKey = mechanicalKey;
            pharmacy = editorCase8;
            ntsc = editorCase8;
            loadAttempts += 1;
            if (adNetwork.equals(adMobType)) {
                obtaining = new InterstitialAd(activity);
                obtaining.setAdUnitId(mechanicalCode);
                adRequest = new AdRequest.Builder().build();
                obtaining.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                    }

                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("hoffman", errorCode + errorSuffix);
                        if (prefs.getBoolean("regina", false)) {
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    public void onAdOpened() {
                    }

                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor2 = prefs.edit();
                        String editorCaseLimit = "cassette" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + pharmacy;
                        editor2.putLong(editorCaseLimit, 1 + prefs.getLong(editorCaseLimit, 0));
                        String cassetteCount = "cassette" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + prefs.getString("easy", empty);
                        editor2.putLong(cassetteCount, 1 + prefs.getLong(cassetteCount, 0));
                        editor2.apply();
                        prefs = adActivity.getSharedPreferences("detroit", Context.MODE_PRIVATE);
                    }

                    public void onAdClosed() {
                    }
                });

                obtaining.loadAd(adRequest);
            } else if (adNetwork.equals(facebookType)) {
                facebookInterstitialShared = new com.facebook.ads.InterstitialAd(activity, mechanicalCode);
                facebookInterstitialShared.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("hoffman", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("regina", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor2 = prefs.edit();
                        String editorCaseLimit = "cassette" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + pharmacy;
                        editor2.putLong(editorCaseLimit, 1 + prefs.getLong(editorCaseLimit, 0));
                        String cassetteCount = "cassette" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + prefs.getString("easy", empty);
                        editor2.putLong(cassetteCount, 1 + prefs.getLong(cassetteCount, 0));
                        editor2.apply();
                        prefs = adActivity.getSharedPreferences("detroit", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                facebookInterstitialShared.loadAd();
            } else if (adNetwork.equals(unityType)) {
                // Same "#" split as in loadAndShow, except that a wrong part count only leaves halo
                // and headline empty, with no toast.
                String[] unity = mechanicalCode.split("#");
                halo = "";
                headline = "";
                if (unity.length == 2) {
                    halo = unity[0];
                    headline = unity[1];
                    if (!UnityAds.isReady(headline)) {
                        UnityAds.initialize(adActivity, halo, new IUnityAdsListener() {
                            public void onUnityAdsStart(String placement) {
                            }

                            @Override
                            public void onUnityAdsReady(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String placement, UnityAds.FinishState result) {
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor2 = prefs.edit();
                                    String editorCaseLimit = "cassette" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + pharmacy;
                                    editor2.putLong(editorCaseLimit, 1 + prefs.getLong(editorCaseLimit, 0));
                                    String cassetteCount = "cassette" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + prefs.getString("easy", empty);
                                    editor2.putLong(cassetteCount, 1 + prefs.getLong(cassetteCount, 0));
                                    editor2.apply();
                                    prefs = adActivity.getSharedPreferences("detroit", Context.MODE_PRIVATE);
                                } else if (result == UnityAds.FinishState.SKIPPED) {

                                } else if (result == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor2 = prefs.edit();
                                    String editorCaseLimit = "cassette" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + pharmacy;
                                    editor2.putLong(editorCaseLimit, 1 + prefs.getLong(editorCaseLimit, 0));
                                    String cassetteCount = "cassette" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + prefs.getString("easy", empty);
                                    editor2.putLong(cassetteCount, 1 + prefs.getLong(cassetteCount, 0));
                                    editor2.apply();
                                    prefs = adActivity.getSharedPreferences("detroit", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("regina", false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("regina", false));
                    }
                }
            } else if (prefs.getBoolean("regina", false)) {
                Toast.makeText(toastContext, toastContext.getSharedPreferences("detroit", Context.MODE_PRIVATE).getString("issuer", empty), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("hoffman", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("regina", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * True only when all of these hold: the caller's activity class matches the last loader's, at
     * least one load was attempted, and the preloaded slot reports loaded. Classes are
     * compared by local class name, so another instance of the same activity also passes.
     */
    public static boolean isPreloaded(Activity activity) {

        if (adActivity == null) {
            return false;
        }

        if (activity == null) {
            return false;
        }

        prefs = activity.getSharedPreferences("detroit", Context.MODE_PRIVATE);

        if (!adActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        } else {
            try {
                if (loadAttempts == 0) {
                    return false;
                }
                if (adNetwork.equals(adMobType)) {
                    if (obtaining == null) {
                        return false;
                    } else {
                        return obtaining.isLoaded();
                    }
                } else if (adNetwork.equals(facebookType)) {
                    if (facebookInterstitialShared == null) {
                        return false;
                    } else {
                        return facebookInterstitialShared.isAdLoaded();
                    }
                } else if (adNetwork.equals(unityType)) {
                    // Checking readiness also clears the Unity game and placement strings set by
                    // loadAndShow.
                    genius = "";
                    jignesh = "";
                    // Only headline, the preload placement, is checked, so a loadAndShow Unity load
                    // never makes this true.
                    return UnityAds.isReady(headline);
                } else if (prefs.getBoolean("regina", false)) {
                    Toast.makeText(appContext, prefs.getString("issuer", empty), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Log.e("hoffman", e.getMessage() + errorSuffix);
                if (prefs.getBoolean("regina", false)) {
                    Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                return false;
            }
            return false;
        }
    }

    /**
     * Shows the preloaded slot. If called from a different activity class than the
     * loader, it toasts the "frontgate" text and returns. If nothing was loaded yet, adActivity is
     * null, and the exception is caught.
     */
    public static void showPreloaded(Activity activity, long editorCaseLimit, String currentPlacement) {
        prefs = activity.getSharedPreferences("detroit", Context.MODE_PRIVATE);
        fromCallback = false;
        try {
            currentActivity = activity;
            appContext = activity.getApplicationContext();

            if (!adActivity.getLocalClassName().equals(currentActivity.getLocalClassName())) {
                if (prefs.getBoolean("regina", false)) {
                    Toast.makeText(appContext, prefs.getString("frontgate", empty), Toast.LENGTH_LONG).show();
                }
                return;
            }
            cries = currentPlacement;

            SharedPreferences.Editor editor10 = prefs.edit();
            // Counts today's show attempt for the placement and for the "easy" key before anything
            // is shown. The count stands even if the ad object is missing or soccer never returns
            // RESULT_OK.
            String editorCase11 = "contribute" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + cries;
            editor10.putLong(editorCase11, 1 + prefs.getLong(editorCase11, 0));
            String editorCaseRequest = "contribute" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + prefs.getString("easy", empty);
            editor10.putLong(editorCaseRequest, 1 + prefs.getLong(editorCaseRequest, 0));
            editor10.apply();
            prefs = activity.getSharedPreferences("detroit", Context.MODE_PRIVATE);

            // A nonzero limit first opens soccer for a result, with the limit as "drop". The ad is
            // shown only when onActivityResult later sees RESULT_OK; zero shows at once.
            if (editorCaseLimit != 0) {
                Intent intent = new Intent(appContext, soccer.class);
                intent.putExtra("drop", editorCaseLimit);
                intent.putExtra("five", prefs.getString("five", empty));
                currentActivity.startActivityForResult(intent, requestCode);
            } else {
                showAd();
            }
        } catch (Exception e) {
            Log.e("hoffman", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("regina", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Counterpart of showPreloaded run from the AdMob load listener. Setting fromCallback makes showAd
     * show the loadAndShow slot. There is no activity-class check.
     */
    public static void showLoaded(Activity activity, long editorCase12, String currentPlacement) {
        prefs = activity.getSharedPreferences("detroit", Context.MODE_PRIVATE);
        fromCallback = true;
        try {
            cries = currentPlacement;

            SharedPreferences.Editor editor10 = prefs.edit();
            String editorCase11 = "contribute" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + cries;
            editor10.putLong(editorCase11, 1 + prefs.getLong(editorCase11, 0));
            String editorCaseRequest = "contribute" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + prefs.getString("easy", empty);
            editor10.putLong(editorCaseRequest, 1 + prefs.getLong(editorCaseRequest, 0));
            editor10.apply();
            prefs = activity.getSharedPreferences("detroit", Context.MODE_PRIVATE);

            if (editorCase12 != 0) {
                // "websites" holds the "bookmark" text while soccer is open; showAd replaces it
                // with "chandrachur" just before showing.
                String website = prefs.getString("bookmark", empty);
                prefs.edit().putString("websites", website).apply();
                Intent intent = new Intent(toastContext, soccer.class);
                intent.putExtra("drop", editorCase12);
                intent.putExtra("five", prefs.getString("five", empty));
                adActivity.startActivityForResult(intent, requestCode);
            } else {
                showAd();
            }
        } catch (Exception e) {
            if (prefs.getBoolean("regina", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Releases both slots of the current network: AdMob references are only dropped, Facebook ads
     * are destroyed, and Unity has nothing to release. A null network does nothing.
     */
    public static void release(Activity activity) {
        try {
            if (adNetwork != null) {
                if (adNetwork.equals(adMobType)) {
                    if (obtaining != null) {
                        obtaining = null;
                    }
                    if (adMobInterstitial != null) {
                        adMobInterstitial = null;
                    }
                } else if (adNetwork.equals(facebookType)) {
                    if (facebookInterstitialShared != null) {
                        facebookInterstitialShared.destroy();
                    }
                    if (facebookInterstitial != null) {
                        facebookInterstitial.destroy();
                    }
                } else if (adNetwork.equals(unityType)) {

                } else if (prefs.getBoolean("regina", false)) {
                    Toast.makeText(activity, prefs.getString("issuer", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("hoffman", e.getMessage());
            if (prefs.getBoolean("regina", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Forward onActivityResult here. Only the requestCode read by readConfig together with RESULT_OK
     * leads to a show; a cancel or any other code drops the pending ad.
     */
    static void onActivityResult(int resultRequestCode, int resultCode, Intent data) {
        if (resultRequestCode == requestCode) {

            if (resultCode == Activity.RESULT_OK) {
                showAd();
            }
        }
    }

    /**
     * Shows the slot chosen by fromCallback from the last showPreloaded or showLoaded call. It uses the
     * static prefs and appContext they left behind, so it must run after one of them. If the
     * chosen ad object is null, nothing is shown and "websites" is left unchanged.
     */
    static void showAd() {
        try {

            String website = prefs.getString("chandrachur", empty);

            if (adNetwork.equals(adMobType)) {
                if (fromCallback) {
                    if (adMobInterstitial != null) {
                        prefs.edit().putString("websites", website).apply();
                        adMobInterstitial.show();
                    }
                } else {
                    if (obtaining != null) {
                        prefs.edit().putString("websites", website).apply();
                        obtaining.show();
                    }
                }
            } else if (adNetwork.equals(facebookType)) {
                if (fromCallback) {
                    if (facebookInterstitial != null) {
                        prefs.edit().putString("websites", website).apply();
                        facebookInterstitial.show();
                    }
                } else {
                    if (facebookInterstitialShared != null) {
                        prefs.edit().putString("websites", website).apply();
                        facebookInterstitialShared.show();
                    }
                }
            } else if (adNetwork.equals(unityType)) {
                if (fromCallback) {
                    prefs.edit().putString("websites", website).apply();
                    UnityAds.show(adActivity, jignesh);
                } else {
                    prefs.edit().putString("websites", website).apply();
                    UnityAds.show(adActivity, headline);
                }
            } else if (prefs.getBoolean("regina", false)) {
                Toast.makeText(appContext, prefs.getString("issuer", empty), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e("hoffman", e.getMessage());
            if (prefs.getBoolean("regina", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
