/*
 * Runs palace once as a launcher start and prints what it shows: the gallery count and selection,
 * the three button labels and whether the preview has a drawable. It also draws the whole window
 * into target/palace.png. It asserts nothing; it only reports.
 */
package com.mellatro.backgrounds.islamic.kaba.hdwallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: launches palace as the Android launcher does, inside Robolectric, prints what the
 * screen shows and saves a screenshot to target/palace.png. Run with mvn -q test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        // Runs AsyncTask work on the calling thread, so images load during setup instead of on a
        // background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.mellatro.backgrounds.islamic.kaba.hdwallpapers", palace.class.getName());
        palace screen = Robolectric.buildActivity(palace.class, launcher).setup().get();
        // Drains the main looper so posted work finishes before the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        Gallery gallery = screen.findViewById(R.id.assign);
        System.out.println("gallery: " + gallery.getCount() + " wallpapers, selected " + gallery.getSelectedItemPosition());
        for (int id : new int[]{R.id.catalogue, R.id.indivar, R.id.sutton}) {
            System.out.println("button: " + ((Button) screen.findViewById(id)).getText());
        }
        System.out.println("preview: " + (((ImageView) screen.findViewById(R.id.heavily)).getDrawable() != null ? "drawn" : "empty"));
        View root = screen.getWindow().getDecorView();
        // The decor view has its laid-out size after setup, and NATIVE graphics mode makes drawing
        // produce real pixels.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(shot));
        File file = new File("target/palace.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
