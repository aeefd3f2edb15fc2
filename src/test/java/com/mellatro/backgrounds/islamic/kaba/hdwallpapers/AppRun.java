/*
 * Base for the Robolectric tests. Before each test it empties the in-memory database and the
 * FileProvider path cache. launch starts palace with a launcher intent and remembers each
 * controller, and any screen still alive is destroyed after the test. Helpers read the "detroit"
 * preferences and publish remote settings at the record path built from two stored strings.
 */
package com.mellatro.backgrounds.islamic.kaba.hdwallpapers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.FileProvider;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Starts palace as the launcher does; clears the database and releases the ads between tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {
    private final List<ActivityController<palace>> started = new ArrayList<>();

    @Before
    public void emptyDatabase() throws Exception {
        // An empty path gives a reference whose only key is the root "", so setValue(null) removes
        // everything stored.
        FirebaseDatabase.getInstance().getReference("").setValue(null);
        // Host fix: each test has a new cache folder, but FileProvider keeps the first one's paths.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        // The owner passed to get is null because sCache is static.
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    @After
    public void closeScreens() {
        for (ActivityController<palace> controller : started) {
            // A test may already have destroyed a screen, as the Facebook test does, so that
            // screen is skipped here.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    ActivityController<palace> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs create, start and resume and makes the activity visible, so the launch has
        // finished its start work when this returns.
        ActivityController<palace> controller = Robolectric.buildActivity(palace.class, intent).setup();
        started.add(controller);
        return controller;
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("detroit", 0);
    }

    static String setting(String key) {
        return prefs().getString(key, "");
    }

    static DatabaseReference record() {
        // The record path is the two stored strings joined, so publish and the tests' reads use
        // the same node.
        return FirebaseDatabase.getInstance().getReference(setting("sragvibhushan") + setting("indy"));
    }

    /** Publishes remote settings under a pair that differs from the local one. */
    static addressed publish(String grove, String startSpec, String preloadSpec) {
        addressed decals = new addressed();
        decals.shriram = 1000;
        decals.paxil = 10;
        decals.pachai = 1000;
        decals.grove = grove;
        decals.uzbekistan21 = startSpec;
        decals.uzbekistan22 = preloadSpec;
        lolitas remote = new lolitas();
        // One more than the local pair, so the next launch sees a different pair and downloads the
        // record.
        remote.pair = Long.parseLong(setting("fostering")) + 1;
        remote.decals = decals;
        record().setValue(remote);
        return decals;
    }
}
