/*
 * Drives palace's interstitial ads through the AdMob, Facebook and Unity specs that impress
 * handles. The AdMob and Facebook ad classes here report a load on the next main-looper turn, and
 * their show() uses the loaded ad up. Each scenario launches palace once so the local settings
 * exist, publishes a start spec and a preload spec as remote settings, then launches again so the
 * downloaded specs apply. Counters are read back through impress.showsToday and clicksToday, keyed
 * by stored setting names. The isTurn rule and mild's parsing are also checked directly.
 */
package com.mellatro.backgrounds.islamic.kaba.hdwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Gallery;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/** The interstitial ads through impress, with mild's specs and isTurn's rule. */
public class AdsTest extends AppRun {

    /** Starts palace once for the local settings, publishes the specs, then starts it again. */
    private ActivityController<palace> startWith(String startSpec, String preloadSpec) {
        // The first launch writes the local settings, including "fostering", which publish parses;
        // without it, parsing the empty default would throw.
        launch();
        publish("elsewhere", startSpec, preloadSpec);
        // The second launch finds a record whose pair differs from the local one and applies the
        // published specs.
        return launch();
    }

    /** Asks the gallery's adapter for views, as the gallery does while it scrolls. */
    private static void scroll(palace screen, int views) {
        Gallery gallery = screen.findViewById(R.id.assign);
        for (int i = 0; i < views; i++) {
            // i % 3 keeps the position inside the three wallpapers the gallery holds, so 16 views
            // ask for 0, 1, 2, 0, ... in turn.
            gallery.getAdapter().getView(i % 3, null, gallery);
        }
        // Runs anything posted to the main looper during these calls before the test checks the
        // counters.
        ShadowLooper.idleMainLooper();
    }

    /** The user leaves palace and comes back to it. */
    private static void returnTo(ActivityController<palace> controller) {
        // Pausing and then resuming is the return that the reload checks rely on; the idle lets a
        // posted load report back.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads a private field by reflection; owner is null for a static field, as with impress's
     * facebookInterstitial.
     */
    private static Object field(Class<?> type, String name, Object owner) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void isTurnAfterNthThenEveryFrequencyBelowTheLimit() {
        Activity activity = Robolectric.buildActivity(malicious.class).setup().get();
        // Seeds a stored long under this slot's preference key before the nine calls; the expected
        // pattern below holds with it.
        prefs().edit().putLong("handjobslot", 4).apply();
        StringBuilder shown = new StringBuilder();
        for (int call = 1; call <= 9; call++) {
            // Calls 3, 6 and 9 are expected to be true: nothing for the first two calls, then
            // every third call.
            shown.append(impress.isTurn(activity, "slot", 2L, 3L, 5L) ? "x" : ".");
        }
        assertEquals("..x..x..x", shown.toString());
        // The next two calls bring the sequence to its twelfth call, which the pattern would mark
        // x; with the stored value set to 5, the limit argument, that call must be false.
        prefs().edit().putLong("handjobslot", 5).apply();
        impress.isTurn(activity, "slot", 2L, 3L, 5L);
        impress.isTurn(activity, "slot", 2L, 3L, 5L);
        assertFalse(impress.isTurn(activity, "slot", 2L, 3L, 5L));
    }

    @Test
    public void mildReadsEachPartOfASpecAndDefaultsTheMissingOnes() {
        // Eight comma parts fill network, the code and then the six numbers in order.
        mild full = new mild("admob,unit-7,3000,4,2,1,3,9");
        assertEquals("admob", full.network);
        assertEquals("unit-7", full.adCode);
        long[] numbers = {full.countdown, full.showsPerDay, full.clicksPerDay, full.nth, full.frequency, full.limit};
        assertEquals("[3000, 4, 2, 1, 3, 9]", java.util.Arrays.toString(numbers));
        // An empty spec splits into one empty part, so network is empty and every number defaults
        // to 0.
        mild empty = new mild("");
        assertEquals("", empty.network);
        assertEquals("", empty.adCode);
        assertEquals(0, empty.showsPerDay + empty.clicksPerDay + empty.countdown + empty.limit);
        // The empty third part gives a countdown of 0 instead of a parse error, and there is no
        // fifth part, so clicks read 0; the '#' stays inside adCode.
        mild shortSpec = new mild("unity,game#place,,5");
        assertEquals("game#place", shortSpec.adCode);
        assertEquals(0, shortSpec.countdown);
        assertEquals(5, shortSpec.showsPerDay);
        assertEquals(0, shortSpec.clicksPerDay);
    }

    @Test
    public void aCountdownOpensSoccerAndOnlyItsOkShowsTheAd() {
        palace screen = startWith("admob,start-unit,3000,5,5,0,1,1000", "").get();
        // A countdown of 3000 makes palace start soccer for a result instead of showing the ad at
        // once.
        ShadowActivity.IntentForResult countdown = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(soccer.class.getName(), countdown.intent.getComponent().getClassName());
        // The spec's countdown reaches soccer as the "drop" extra.
        assertEquals(3000, countdown.intent.getLongExtra("drop", 0));
        assertEquals(setting("bookmark"), setting("websites"));

        // A cancelled countdown must leave "websites" unchanged.
        shadowOf(screen).receiveResult(countdown.intent, Activity.RESULT_CANCELED, null);
        assertEquals(setting("bookmark"), setting("websites"));

        soccer timer = Robolectric.buildActivity(soccer.class, countdown.intent).setup().get();
        // Advancing the clock by the 3000 ms countdown lets soccer finish with RESULT_OK.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(timer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(timer).getResultCode());
        // Only this OK result leads to the ad, after which "websites" holds the "chandrachur"
        // value, the same marker the gallery test checks after a show.
        shadowOf(screen).receiveResult(countdown.intent, Activity.RESULT_OK, shadowOf(timer).getResultIntent());
        assertEquals(setting("chandrachur"), setting("websites"));
    }

    @Test
    public void thePreloadedAdShowsWhenTheGalleryScrollsPastTheThresholdAndReloadsOnReturn() {
        // An empty start spec loads no start ad, so only the preloaded gallery ad is in play.
        ActivityController<palace> controller = startWith("", "admob,gallery-unit,0,5,5,0,1,1000");
        palace screen = controller.get();
        String gallery = setting("boyfriend");
        assertTrue(impress.isPreloaded(screen));
        assertEquals(0, impress.showsToday(screen, gallery));
        // Sixteen adapter views are expected to trigger exactly one show.
        scroll(screen, 16);
        assertEquals(1, impress.showsToday(screen, gallery));
        // The show is counted under both the gallery key and the "easy" key.
        assertEquals(1, impress.showsToday(screen, setting("easy")));
        assertEquals(setting("chandrachur"), setting("websites"));
        // The show used the preloaded ad up, because the AdMob class's show() clears its loaded
        // flag.
        assertFalse(impress.isPreloaded(screen));

        // Returning reloads the ad because one show is still under the daily cap of 5.
        returnTo(controller);
        assertTrue(impress.isPreloaded(screen));
    }

    @Test
    public void theDailyShowsCapStopsTheReload() {
        // A showsPerDay of 1 means the cap is reached after a single show.
        ActivityController<palace> controller = startWith("", "admob,gallery-unit,0,1,5,0,1,1000");
        scroll(controller.get(), 16);
        assertEquals(1, impress.showsToday(controller.get(), setting("boyfriend")));
        returnTo(controller);
        // The reached cap blocks the reload on return.
        assertFalse(impress.isPreloaded(controller.get()));
    }

    @Test
    public void aClickCountsAndTheDailyClicksCapStopsTheReload() throws Exception {
        ActivityController<palace> controller = startWith("", "admob,gallery-unit,0,5,1,0,1,1000");
        palace screen = controller.get();
        InterstitialAd ad = impress.adMobInterstitialShared;
        scroll(screen, 16);
        ((AdListener) field(InterstitialAd.class, "listener", ad)).onAdLeftApplication();
        // This one click reaches the clicksPerDay cap of 1.
        assertEquals(1, impress.clicksToday(screen, setting("boyfriend")));
        assertEquals(1, impress.clicksToday(screen, setting("easy")));
        returnTo(controller);
        // Shows are still below their cap of 5, so the click cap alone stops the reload.
        assertFalse(impress.isPreloaded(screen));
    }

    @Test
    public void facebookShowsTheStartAdOnLoadKeepsThePreloadedOneAndReleasesThemOnDestroy() throws Exception {
        ActivityController<palace> controller = startWith("facebook,fb-start,0,5,5,0,1,1000", "facebook,fb-gallery,0,5,5,0,1,1000");
        palace screen = controller.get();
        // The start ad sits in impress's static field; reflection lets the test check its state.
        com.facebook.ads.InterstitialAd startAd = (com.facebook.ads.InterstitialAd) field(impress.class, "facebookInterstitial", null);
        assertNotNull(startAd);
        // Not loaded means it was shown, because the Facebook class's show() clears the loaded
        // flag.
        assertFalse(startAd.isAdLoaded());
        assertTrue(impress.isPreloaded(screen));
        // Destroying palace releases the preloaded ad, so isPreloaded turns false.
        controller.pause().stop().destroy();
        assertFalse(impress.isPreloaded(screen));
    }

    @Test
    public void unityShowsBothAdsAndCountsEachFinishForItsOwnPlacement() {
        palace screen = startWith("unity,game-1#start-place,0,5,5,0,1,1000", "unity,game-1#gallery-place,0,5,5,0,1,1000").get();
        // Right after launch, the start placement already has one counted finish under "taxable".
        assertEquals(1, impress.clicksToday(screen, setting("taxable")));
        assertTrue(impress.isPreloaded(screen));
        scroll(screen, 16);
        assertEquals(1, impress.showsToday(screen, setting("boyfriend")));
        assertEquals(1, impress.clicksToday(screen, setting("boyfriend")));
        // The gallery finish is counted under its own placement and leaves the start count at 1.
        assertEquals(1, impress.clicksToday(screen, setting("taxable")));
    }
}
