/*
 * Checks how palace syncs its settings with the database record. A first start writes the local
 * settings there, and a record with another pair replaces the local ones. Without a network, no
 * record is written. A grove equal to a stored value switches the "regina" flag on. stored reads
 * the record back once through a single-value listener.
 */
package com.mellatro.backgrounds.islamic.kaba.hdwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The remote settings in the database. */
public class RemoteSettingsTest extends AppRun {

    private static lolitas stored() {
        // A one-slot array lets the anonymous listener hand its result out.
        lolitas[] found = new lolitas[1];
        record().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                found[0] = snapshot.getValue(lolitas.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The snapshot is posted to the main looper, so idling delivers it before found[0] is
        // returned; an absent node gives null.
        ShadowLooper.idleMainLooper();
        return found[0];
    }

    @Test
    public void aFirstStartPublishesTheLocalSettings() {
        launch();
        lolitas published = stored();
        assertEquals(Long.parseLong(setting("fostering")), published.pair);
        // The published pair also equals the long stored under "eclipse".
        assertEquals(prefs().getLong("eclipse", 0), published.pair);
        assertEquals(setting("russian"), new Gson().toJson(published.decals));
        assertEquals(setting("awakenings"), published.decals.grove);
        // A first start leaves "regina" false.
        assertFalse(prefs().getBoolean("regina", true));
    }

    @Test
    public void aRecordWithAnotherPairIsDownloadedAndApplied() {
        launch();
        addressed remote = publish("elsewhere", "admob,start-unit,0,5,5,0,1,1000", "");
        palace screen = launch().get();
        // The downloaded settings replace the stored JSON, and their pair, one above the local
        // one, is stored under "eclipse".
        assertEquals(new Gson().toJson(remote), setting("russian"));
        assertEquals(Long.parseLong(setting("fostering")) + 1, prefs().getLong("eclipse", 0));
        // The downloaded spec reaches mild: the start ad loaded and was shown once.
        assertEquals(1, impress.showsToday(screen, setting("taxable")));
    }

    @Test
    public void withoutANetworkTheLocalSettingsApply() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, nothing is published and the local values stay in use.
        shadowOf(network).setActiveNetworkInfo(null);
        launch();
        assertNull(stored());
        assertEquals(Long.parseLong(setting("fostering")), prefs().getLong("eclipse", 0));
        assertEquals(setting("awakenings"), new Gson().fromJson(setting("russian"), addressed.class).grove);
    }

    @Test
    public void aGroveEqualToTheRedirectedSettingTurnsOnTheDebugToasts() {
        launch();
        assertFalse(prefs().getBoolean("regina", true));
        // Publishing the "redirected" value as grove sets "regina" on the next start, and no start
        // ad is counted even though the start spec names one.
        publish(setting("redirected"), "admob,start-unit,0,5,5,0,1,1000", "");
        palace screen = launch().get();
        assertTrue(prefs().getBoolean("regina", false));
        assertEquals(0, impress.showsToday(screen, setting("taxable")));
    }
}
