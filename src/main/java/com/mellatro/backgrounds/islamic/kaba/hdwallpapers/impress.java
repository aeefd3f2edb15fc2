/*
 * Shows interstitial ads from AdMob, Facebook Audience Network or Unity Ads and keeps daily
 * per-placement counters in the "detroit" SharedPreferences. readConfig must run first to read the
 * network type names, dash, empty and requestCode, and selectNetwork must set adNetwork before any
 * load, show or release call, since each of them compares adNetwork with those names. Ads reach
 * the screen either through preload, isPreloaded and showPreloaded, or through loadAndShow and its
 * load callbacks. A nonzero countdown sends showPreloaded and showLoaded through soccer and
 * onActivityResult before showAd. Shows raise "contribute" keys, while clicks and finished Unity
 * ads raise "cassette" keys, each for the placement and for the name stored under "easy".
 */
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

    /**
     * Lower-cased network name. Each method compares it with equals against adMobType,
     * facebookType and unityType, and the first match picks the branch. A stored type name
     * containing upper-case letters therefore never matches.
     */
    private static String adNetwork;
    /**
     * Placement given to the latest showPreloaded or showLoaded call, used to build its
     * "contribute" key.
     */
    public static String showingPlacement;
    public static String loadAndShowPlacement;
    /**
     * Placement of the latest preload call. The preload click and finish callbacks read it when
     * they fire, so a later preload with another placement moves where a pending click is counted.
     */
    public static String preloadPlacement;
    public static String lastPlacement;
    /**
     * Type names for Facebook, AdMob and Unity, read once by readConfig from "defend", "faster"
     * and "neglect"; adNetwork must equal one of them for any ad branch to run.
     */
    private static String facebookType;
    private static String adMobType;
    private static String unityType;
    /**
     * AdMob ad created by loadAndShow; showAd shows it when fromCallback is true.
     */
    private static InterstitialAd adMobInterstitial;
    /**
     * AdMob ad created by preload; isPreloaded asks it isLoaded and showAd shows it when
     * fromCallback is false.
     */
    public static InterstitialAd adMobInterstitialShared;
    /**
     * Facebook ad from loadAndShow, shown straight from its own onAdLoaded callback.
     */
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Facebook ad from preload, checked by isPreloaded and shown by showAd.
     */
    private static com.facebook.ads.InterstitialAd facebookInterstitialShared;
    /**
     * Unity game id and placement split from a loadAndShow ad code of the form id#placement;
     * showAd uses unityPlacement when fromCallback is true.
     */
    public static String unityGameId = "";
    public static String unityPlacement = "";
    /**
     * Unity game id and placement from preload; isPreloaded checks unityPlacementShared and showAd
     * shows it when fromCallback is false.
     */
    public static String unityGameIdShared = "";
    public static String unityPlacementShared = "";
    /**
     * Activity of the latest load call, used for the toasts raised inside that call's callbacks.
     */
    private static Context toastContext;
    /**
     * Shared "detroit" preferences, fetched again by most entry points and by the click callbacks
     * from whichever activity is current. Callbacks and showAd read whatever instance was stored
     * last.
     */
    private static SharedPreferences prefs;
    /**
     * Activity given to showPreloaded; it starts soccer for a result so onActivityResult comes
     * back to it.
     */
    private static Activity currentActivity;
    /**
     * Activity from the last loadAndShow or preload call; isPreloaded and showPreloaded compare the caller's
     * class name against it.
     */
    private static Activity adActivity;
    /**
     * Application context from the latest showPreloaded call. It is used for toasts in
     * isPreloaded, showPreloaded and showAd, and stays null until showPreloaded has run once.
     */
    private static Context appContext;
    /**
     * Chooses the slot showAd shows: false (set by showPreloaded) means the preload slot, true
     * (set by showLoaded) means the loadAndShow slot.
     */
    private static boolean fromCallback;
    /**
     * Request built fresh for each AdMob load and used only by the following loadAd call.
     */
    private static AdRequest adRequest;
    /**
     * Counts load calls from loadAndShow and preload, and isPreloaded treats zero as nothing loaded. It
     * is reset only on the first readConfig call.
     */
    private static int loadAttempts;
    /**
     * Set to "-" by readConfig and stripped from the java.sql.Date text to form the yyyymmdd part
     * of every counter key.
     */
    private static String dash;
    /**
     * Empty string set by readConfig, used as the default for missing preference strings and as
     * the replacement when dashes are stripped.
     */
    private static String empty;
    /**
     * Text from "emotions" appended to logged and toasted load errors.
     */
    private static String errorSuffix;
    /**
     * Text from "probate", used as the fallback when "madame" is missing.
     */
    private static String requestCodeDefault;
    /**
     * Request code used to start soccer and matched in onActivityResult before showAd runs.
     */
    private static int requestCode;

    // Selects the ad network by its lower-cased name
    public static void selectNetwork(String network) {
        adNetwork = network.toLowerCase();
    }

    public static void readConfig(final Activity activity) {
        // A null facebookType marks the first call. Later calls return at once and keep the values
        // read from the first activity's preferences.
        if (facebookType == null) {
            // The same "detroit" file is named in every method, so all counters and settings live
            // in one preferences store.
            prefs = activity.getSharedPreferences("detroit", Context.MODE_PRIVATE);
            loadAttempts = 0;
            empty = "";
            errorSuffix = prefs.getString("emotions", empty);
            requestCodeDefault = prefs.getString("probate", empty);
            facebookType = prefs.getString("defend", empty);
            adMobType = prefs.getString("faster", empty);
            unityType = prefs.getString("neglect", empty);
            // Reads "madame" as an integer and falls back to the "probate" text when the key is
            // missing. For example, with "madame" absent and "probate" set to "7", requestCode
            // becomes 7. If neither text parses, NumberFormatException leaves this method after
            // facebookType is already set, and because of the guard above the block is never
            // retried.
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
        // The date part is recomputed on every call, so a call just after local midnight reads a
        // new key whose value starts at 0.
        String showsKey = "contribute" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + placement;
        prefs = activity.getSharedPreferences("detroit", Context.MODE_PRIVATE);
        return prefs.getLong(showsKey, 0);
    }

    /**
     * Today's "cassette" counter for placement, built like the showsToday key; for placement
     * "home" the key is "cassette", then yyyymmdd, then "home". The click and Unity finish
     * callbacks raise it.
     */
    public static long clicksToday(Activity activity, String placement) {
        String clicksKey = "cassette" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + placement;
        prefs = activity.getSharedPreferences("detroit", Context.MODE_PRIVATE);
        return prefs.getLong(clicksKey, 0);
    }

    /**
     * Counts this call under "unsure"+placement and answers whether this call is one on which an
     * ad should run. The count is raised and saved before the test, so calls that return false
     * still count. The result is true when the count has passed nth, the calls since nth+1 are a
     * multiple of frequency, and the "handjob"+placement value is below limit. For example, with
     * nth 2 and frequency 3, calls 1 and 2 give false, call 3 gives 0 % 3 = 0 and true, calls 4
     * and 5 give false, and call 6 gives true. A zero frequency throws ArithmeticException, and
     * null arguments throw NullPointerException on unboxing.
     */
    public static Boolean isTurn(Activity activity, String placement, Long nth, Long frequency, Long limit) {
        prefs = activity.getSharedPreferences("detroit", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String callsKey = "unsure" + placement;
        long counter = prefs.getLong(callsKey, 0);
        counter++;
        editor.putLong(callsKey, counter);
        editor.apply();

        prefs = activity.getSharedPreferences("detroit", Context.MODE_PRIVATE);
        Long limitCount = prefs.getLong("handjob" + placement, 0);
        // With counter 3 and nth 2 this is 0, so the call right after the first nth calls is
        // always a candidate.
        long callsPastNth = counter - nth - 1;
        if (counter > nth && callsPastNth % frequency == 0 && limitCount < limit) {
            return true;
        }
        return false;
    }

    /**
     * Loads an interstitial and shows it as soon as it is ready, without waiting for showPreloaded. Only
     * the AdMob path goes through showLoaded, where the "contribute" counters and countdown are
     * used. Facebook shows on load and Unity on ready, so both skip that step.
     */
    public static void loadAndShow(final String adCode, final Activity activity, final Long countdown, final String currentPlacement) {
        // prefs is set before the try block so the catch block can read "regina" even when the
        // load fails early.
        prefs = activity.getSharedPreferences("detroit", Context.MODE_PRIVATE);
        try {
            // Stored so that isPreloaded and showPreloaded compare activity classes with this
            // caller, and so that load callbacks show ads and start soccer from it.
            adActivity = activity;

            toastContext = activity;
            // loadAndShowPlacement is read when a click callback fires, not now, so a later call
            // with another placement moves where a pending click is counted.
            loadAndShowPlacement = currentPlacement;
            lastPlacement = currentPlacement;
            // Raised before the network is known, so a call whose adNetwork matches no type still
            // counts as an attempt for isPreloaded.
            loadAttempts += 1;
            // A null adNetwork throws NullPointerException here, which the catch below logs and
            // toasts.
            if (adNetwork.equals(adMobType)) {
                // A new object replaces any earlier loadAndShow AdMob ad; the old ad's listener
                // still reads the same static fields.
                adMobInterstitial = new InterstitialAd(activity);
                adMobInterstitial.setAdUnitId(adCode);
                adRequest = new AdRequest.Builder().build();
                adMobInterstitial.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        // The field can be cleared by release between the load request and this
                        // callback; the show then goes to adActivity as it is when the callback
                        // fires, not necessarily the activity that asked.
                        if (adMobInterstitial != null) {
                            // Only the AdMob path passes countdown and placement on to showLoaded,
                            // which counts the show and may open soccer first.
                            showLoaded(adActivity, countdown, currentPlacement);
                        }
                    }

                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println(errorCode + errorSuffix);
                        // Toasts appear only when the "regina" preference is true; otherwise
                        // errors are just printed or logged.
                        if (prefs.getBoolean("regina", false)) {
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    public void onAdOpened() {
                    }

                    // AdMob reports a click as the user leaving the app. Two counters go up:
                    // today's key for loadAndShowPlacement and today's key for the name stored
                    // under "easy". With placement "home" and "easy" holding "all",
                    // "cassette"+yyyymmdd+"home" and "cassette"+yyyymmdd+"all" each rise by 1.
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String clicksKey = "cassette" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + loadAndShowPlacement;
                        editor.putLong(clicksKey, 1 + prefs.getLong(clicksKey, 0));
                        String totalClicksKey = "cassette" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + prefs.getString("easy", empty);
                        editor.putLong(totalClicksKey, 1 + prefs.getLong(totalClicksKey, 0));
                        editor.apply();
                        // Takes the preferences again from adActivity as it stands now, which may
                        // be a later caller than the one that loaded this ad.
                        prefs = adActivity.getSharedPreferences("detroit", Context.MODE_PRIVATE);
                    }

                    public void onAdClosed() {
                    }
                });

                adMobInterstitial.loadAd(adRequest);
            } else if (adNetwork.equals(facebookType)) {
                // Facebook takes the placement id in the constructor, so no separate ad-unit call
                // is needed.
                facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, adCode);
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
                            // Shows as soon as the ad loads, with no show counters, no countdown
                            // and no soccer step.
                            facebookInterstitial.show();
                        }

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String clicksKey = "cassette" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + loadAndShowPlacement;
                        editor.putLong(clicksKey, 1 + prefs.getLong(clicksKey, 0));
                        String totalClicksKey = "cassette" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + prefs.getString("easy", empty);
                        editor.putLong(totalClicksKey, 1 + prefs.getLong(totalClicksKey, 0));
                        editor.apply();
                        prefs = adActivity.getSharedPreferences("detroit", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                facebookInterstitial.loadAd();
            } else if (adNetwork.equals(unityType)) {
                // The ad code must be "gameId#placement". For example, "123#video" gives game
                // "123" and placement "video", while "a#b#c" gives three parts and "123#" gives
                // one (split drops trailing empty parts), so both fall to the "issuer" toast
                // below.
                String[] unity = adCode.split("#");
                // Cleared before parsing, so a malformed code leaves both strings empty rather
                // than holding the previous call's values.
                unityGameId = "";
                unityPlacement = "";
                if (unity.length == 2) {
                    unityGameId = unity[0];
                    unityPlacement = unity[1];
                    // initialize runs only when the placement is not ready yet.
                    if (!UnityAds.isReady(unityPlacement)) {
                        UnityAds.initialize(adActivity, unityGameId, new IUnityAdsListener() {
                            public void onUnityAdsStart(String placement) {
                            }

                            @Override
                            public void onUnityAdsReady(String s) {
                                // Readiness can be reported for any placement of the game, so only
                                // the placement asked for here is shown.
                                if (s.equals(unityPlacement)) {
                                    UnityAds.show(adActivity, unityPlacement);
                                }
                            }

                            @Override
                            public void onUnityAdsFinish(String placement, UnityAds.FinishState result) {
                                // COMPLETED and ERROR both raise the same "cassette" counters as a
                                // click, while SKIPPED records nothing.
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String clicksKey = "cassette" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + loadAndShowPlacement;
                                    editor.putLong(clicksKey, 1 + prefs.getLong(clicksKey, 0));
                                    String totalClicksKey = "cassette" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + prefs.getString("easy", empty);
                                    editor.putLong(totalClicksKey, 1 + prefs.getLong(totalClicksKey, 0));
                                    editor.apply();
                                    prefs = adActivity.getSharedPreferences("detroit", Context.MODE_PRIVATE);
                                } else if (result == UnityAds.FinishState.SKIPPED) {

                                } else if (result == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String clicksKey = "cassette" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + loadAndShowPlacement;
                                    editor.putLong(clicksKey, 1 + prefs.getLong(clicksKey, 0));
                                    String totalClicksKey = "cassette" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + prefs.getString("easy", empty);
                                    editor.putLong(totalClicksKey, 1 + prefs.getLong(totalClicksKey, 0));
                                    editor.apply();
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
                    // Toasts the "issuer" text when the Unity code does not split into exactly two
                    // parts.
                    Toast.makeText(toastContext, prefs.getString("issuer", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Every failure inside this method, such as an unset adNetwork or a Unity call
            // throwing, ends here and is printed rather than rethrown.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("regina", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Preloads an interstitial for a later showPreloaded call and never shows it here. The result
     * is kept in adMobInterstitialShared, facebookInterstitialShared or unityGameIdShared and
     * unityPlacementShared, where isPreloaded and showAd look for it.
     */
    public static void preload(final String adCode, final Activity activity, final String currentPlacement) {
        // Read before the try block so the catch block can use it; the same pattern as
        // loadAndShow.
        prefs = activity.getSharedPreferences("detroit", Context.MODE_PRIVATE);
        try {
            // Overwrites the activity set by any earlier loadAndShow, so later isPreloaded and
            // showPreloaded calls compare against this caller.
            adActivity = activity;

            toastContext = activity;
            preloadPlacement = currentPlacement;
            lastPlacement = currentPlacement;
            loadAttempts += 1;
            if (adNetwork.equals(adMobType)) {
                // A new AdMob object replaces any ad preloaded before, so only the latest preload
                // can be shown.
                adMobInterstitialShared = new InterstitialAd(activity);
                adMobInterstitialShared.setAdUnitId(adCode);
                adRequest = new AdRequest.Builder().build();
                adMobInterstitialShared.setAdListener(new AdListener() {
                    // Nothing happens on load; the ad waits until showAd shows it, and isPreloaded
                    // sees it through isLoaded.
                    public void onAdLoaded() {
                    }

                    public void onAdFailedToLoad(int errorCode) {
                        // Errors in this path go to the log under the "hoffman" tag, with
                        // errorSuffix appended.
                        Log.e("hoffman", errorCode + errorSuffix);
                        if (prefs.getBoolean("regina", false)) {
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    public void onAdOpened() {
                    }

                    // Counts a click the same way as loadAndShow does, but under preloadPlacement.
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String clicksKey = "cassette" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + preloadPlacement;
                        editor.putLong(clicksKey, 1 + prefs.getLong(clicksKey, 0));
                        String totalClicksKey = "cassette" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + prefs.getString("easy", empty);
                        editor.putLong(totalClicksKey, 1 + prefs.getLong(totalClicksKey, 0));
                        editor.apply();
                        prefs = adActivity.getSharedPreferences("detroit", Context.MODE_PRIVATE);
                    }

                    public void onAdClosed() {
                    }
                });

                adMobInterstitialShared.loadAd(adRequest);
            } else if (adNetwork.equals(facebookType)) {
                facebookInterstitialShared = new com.facebook.ads.InterstitialAd(activity, adCode);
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

                    // Left empty so the Facebook ad waits for showAd instead of showing on load.
                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String clicksKey = "cassette" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + preloadPlacement;
                        editor.putLong(clicksKey, 1 + prefs.getLong(clicksKey, 0));
                        String totalClicksKey = "cassette" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + prefs.getString("easy", empty);
                        editor.putLong(totalClicksKey, 1 + prefs.getLong(totalClicksKey, 0));
                        editor.apply();
                        prefs = adActivity.getSharedPreferences("detroit", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                // Replaces the earlier preloaded Facebook ad object without destroying it; release
                // destroys only the objects still held in the fields.
                facebookInterstitialShared.loadAd();
            } else if (adNetwork.equals(unityType)) {
                // Same "#" split as in loadAndShow, except that a wrong part count only leaves unityGameIdShared
                // and unityPlacementShared empty, with no toast.
                String[] unity = adCode.split("#");
                unityGameIdShared = "";
                unityPlacementShared = "";
                if (unity.length == 2) {
                    unityGameIdShared = unity[0];
                    unityPlacementShared = unity[1];
                    if (!UnityAds.isReady(unityPlacementShared)) {
                        // Initialised with the preload game id; a later loadAndShow can initialise
                        // again with its own id and listener.
                        UnityAds.initialize(adActivity, unityGameIdShared, new IUnityAdsListener() {
                            public void onUnityAdsStart(String placement) {
                            }

                            @Override
                            public void onUnityAdsReady(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String placement, UnityAds.FinishState result) {
                                // COMPLETED and ERROR raise the preloadPlacement "cassette"
                                // counters, while SKIPPED records nothing.
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String clicksKey = "cassette" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + preloadPlacement;
                                    editor.putLong(clicksKey, 1 + prefs.getLong(clicksKey, 0));
                                    String totalClicksKey = "cassette" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + prefs.getString("easy", empty);
                                    editor.putLong(totalClicksKey, 1 + prefs.getLong(totalClicksKey, 0));
                                    editor.apply();
                                    prefs = adActivity.getSharedPreferences("detroit", Context.MODE_PRIVATE);
                                } else if (result == UnityAds.FinishState.SKIPPED) {

                                } else if (result == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String clicksKey = "cassette" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + preloadPlacement;
                                    editor.putLong(clicksKey, 1 + prefs.getLong(clicksKey, 0));
                                    String totalClicksKey = "cassette" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + prefs.getString("easy", empty);
                                    editor.putLong(totalClicksKey, 1 + prefs.getLong(totalClicksKey, 0));
                                    editor.apply();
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
            // Failures are printed and also logged under "hoffman" with errorSuffix.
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

        // A null adActivity means neither loadAndShow nor preload has run since the class was
        // loaded.
        if (adActivity == null) {
            return false;
        }

        if (activity == null) {
            return false;
        }

        // From here on, prefs comes from the caller's activity, which may differ from the
        // loader's.
        prefs = activity.getSharedPreferences("detroit", Context.MODE_PRIVATE);

        if (!adActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        } else {
            try {
                if (loadAttempts == 0) {
                    return false;
                }
                // The same null adNetwork failure as in the load methods lands in the catch below
                // and returns false.
                if (adNetwork.equals(adMobType)) {
                    if (adMobInterstitialShared == null) {
                        return false;
                    } else {
                        // isLoaded is false while the request is still pending or after it failed,
                        // so callers can poll this method.
                        return adMobInterstitialShared.isLoaded();
                    }
                } else if (adNetwork.equals(facebookType)) {
                    if (facebookInterstitialShared == null) {
                        return false;
                    } else {
                        // Facebook's own loaded flag for the preloaded object; a destroyed or
                        // failed ad reports false.
                        return facebookInterstitialShared.isAdLoaded();
                    }
                } else if (adNetwork.equals(unityType)) {
                    // Checking readiness also clears the Unity game and placement strings set by
                    // loadAndShow.
                    unityGameId = "";
                    unityPlacement = "";
                    // Only unityPlacementShared, the preload placement, is checked, so a loadAndShow Unity load
                    // never makes this true.
                    return UnityAds.isReady(unityPlacementShared);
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
    public static void showPreloaded(Activity activity, long countdown, String currentPlacement) {
        // Fetched before the try block so the catch block can read "regina".
        prefs = activity.getSharedPreferences("detroit", Context.MODE_PRIVATE);
        // Cleared first so any showAd reached from this call, directly or through
        // onActivityResult, shows the preload slot.
        fromCallback = false;
        try {
            currentActivity = activity;
            // Kept for the toasts in showAd, which may run later from onActivityResult without an
            // activity of its own.
            appContext = activity.getApplicationContext();

            if (!adActivity.getLocalClassName().equals(currentActivity.getLocalClassName())) {
                if (prefs.getBoolean("regina", false)) {
                    Toast.makeText(appContext, prefs.getString("frontgate", empty), Toast.LENGTH_LONG).show();
                }
                return;
            }
            // Stored before counting, so the "contribute" keys below use this call's placement.
            showingPlacement = currentPlacement;

            SharedPreferences.Editor editor = prefs.edit();
            // The show is counted before the ad is shown, so it still counts when soccer is
            // cancelled or the slot is empty. With placement "home" and "easy" holding "all",
            // "contribute"+yyyymmdd+"home" and "contribute"+yyyymmdd+"all" each rise by 1, which
            // showsToday then reports.
            String showsKey = "contribute" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + showingPlacement;
            editor.putLong(showsKey, 1 + prefs.getLong(showsKey, 0));
            String totalShowsKey = "contribute" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + prefs.getString("easy", empty);
            editor.putLong(totalShowsKey, 1 + prefs.getLong(totalShowsKey, 0));
            editor.apply();
            prefs = activity.getSharedPreferences("detroit", Context.MODE_PRIVATE);

            // A nonzero limit first opens soccer for a result, with the limit as "drop". The ad is
            // shown only when onActivityResult later sees RESULT_OK; zero shows at once.
            if (countdown != 0) {
                // soccer receives the countdown as "drop" and the "five" text.
                Intent intent = new Intent(appContext, soccer.class);
                intent.putExtra("drop", countdown);
                intent.putExtra("five", prefs.getString("five", empty));
                // The activity that called this method receives the result and must forward it to
                // onActivityResult for the ad to appear.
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
    public static void showLoaded(Activity activity, long countdown, String currentPlacement) {
        prefs = activity.getSharedPreferences("detroit", Context.MODE_PRIVATE);
        // Set before the try block so that showAd picks the loadAndShow slot.
        fromCallback = true;
        try {
            showingPlacement = currentPlacement;

            SharedPreferences.Editor editor = prefs.edit();
            // Counted exactly as in showPreloaded, under the placement loadAndShow passed on.
            String showsKey = "contribute" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + showingPlacement;
            editor.putLong(showsKey, 1 + prefs.getLong(showsKey, 0));
            String totalShowsKey = "contribute" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + prefs.getString("easy", empty);
            editor.putLong(totalShowsKey, 1 + prefs.getLong(totalShowsKey, 0));
            editor.apply();
            prefs = activity.getSharedPreferences("detroit", Context.MODE_PRIVATE);

            if (countdown != 0) {
                // "websites" holds the "bookmark" text while soccer is open; showAd replaces it
                // with "chandrachur" just before showing.
                String website = prefs.getString("bookmark", empty);
                prefs.edit().putString("websites", website).apply();
                // The intent is built from toastContext and started from adActivity, both left by
                // the latest load call, so the result returns to that activity.
                Intent intent = new Intent(toastContext, soccer.class);
                intent.putExtra("drop", countdown);
                intent.putExtra("five", prefs.getString("five", empty));
                adActivity.startActivityForResult(intent, requestCode);
            } else {
                // With a zero countdown the loadAndShow slot is shown at once.
                showAd();
            }
        } catch (Exception e) {
            if (prefs.getBoolean("regina", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Lets go of both slots of the selected network: AdMob fields are set to null, Facebook ads
     * are destroyed through their SDK, and Unity has nothing to release here. Nothing happens
     * while adNetwork is null.
     */
    public static void release(Activity activity) {
        try {
            if (adNetwork != null) {
                if (adNetwork.equals(adMobType)) {
                    if (adMobInterstitialShared != null) {
                        adMobInterstitialShared = null;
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
        // Results for other request codes are ignored, so the caller can forward every result
        // here.
        if (resultRequestCode == requestCode) {

            if (resultCode == Activity.RESULT_OK) {
                // showAd uses fromCallback as the last showPreloaded or showLoaded call left it.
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

            // The "chandrachur" text is written to "websites" just before each show that goes
            // ahead.
            String website = prefs.getString("chandrachur", empty);

            if (adNetwork.equals(adMobType)) {
                // true means the loadAndShow slot (after showLoaded) and false means the preload
                // slot (after showPreloaded).
                if (fromCallback) {
                    if (adMobInterstitial != null) {
                        prefs.edit().putString("websites", website).apply();
                        adMobInterstitial.show();
                    }
                } else {
                    if (adMobInterstitialShared != null) {
                        prefs.edit().putString("websites", website).apply();
                        adMobInterstitialShared.show();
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
                // Unity has no object to check, so "websites" is always written and UnityAds.show
                // runs on adActivity with the stored placement, even when that string is empty.
                if (fromCallback) {
                    prefs.edit().putString("websites", website).apply();
                    UnityAds.show(adActivity, unityPlacement);
                } else {
                    prefs.edit().putString("websites", website).apply();
                    UnityAds.show(adActivity, unityPlacementShared);
                }
            } else if (prefs.getBoolean("regina", false)) {
                Toast.makeText(appContext, prefs.getString("issuer", empty), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // SDK failures during show are logged under "hoffman" and toasted on appContext when
            // "regina" is true.
            Log.e("hoffman", e.getMessage());
            if (prefs.getBoolean("regina", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
