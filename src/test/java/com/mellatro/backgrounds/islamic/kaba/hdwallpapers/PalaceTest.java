/*
 * Checks palace's user actions against the Android fakes that Robolectric supplies. Launch fills a
 * three-item gallery and a preview, set writes the system wallpaper, and save copies the raw image
 * into Downloads and inserts one MediaStore row. Share sends a PNG content URI through a chooser.
 * Save and share wait on the write-storage permission, so a test either grants it first or answers
 * the request as the system screen would. The confirmation text is checked by starting malicious
 * with the intent palace sent.
 */
package com.mellatro.backgrounds.islamic.kaba.hdwallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Start, set, save, share, the permission answer and the confirmation screen. */
public class PalaceTest extends AppRun {
    /**
     * The expected first pixel of the first wallpaper, compared against the thumbnail, the preview
     * and the set wallpaper.
     */
    private static final int RED = 0xFFC0392B;

    private static byte[] bytes(int resource) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(resource)) {
            // The raw bytes of a resource, so the saved file can be compared byte for byte with
            // the packaged image.
            return in.readAllBytes();
        }
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static File saved() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        // Null when Downloads does not exist or is empty, so tests can assert that nothing was
        // saved.
        return files == null || files.length == 0 ? null : files[0];
    }

    private static String findText(malicious shown) {
        // Walks the view tree malicious builds: content's first child is its RelativeLayout, whose
        // first child is the TextView.
        ViewGroup content = shown.findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup) content.getChildAt(0);
        return ((TextView) layout.getChildAt(0)).getText().toString();
    }

    @Test
    public void startFillsTheGalleryAndDrawsThePreview() {
        // Inline AsyncTask execution makes the thumbnail and preview bitmaps exist by the time the
        // test looks.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        palace screen = launch().get();
        Gallery gallery = screen.findViewById(R.id.assign);
        assertEquals(3, gallery.getCount());
        assertEquals(0, gallery.getSelectedItemPosition());
        ImageView thumbnail = (ImageView) gallery.getSelectedView();
        assertEquals(RED, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(0, 0));
        BitmapDrawable preview = (BitmapDrawable) ((ImageView) screen.findViewById(R.id.heavily)).getDrawable();
        assertEquals(RED, preview.getBitmap().getPixel(0, 0));
        assertEquals(240, preview.getBitmap().getWidth());
    }

    @Test
    public void setSetsTheSelectedWallpaper() {
        palace screen = launch().get();
        screen.findViewById(R.id.catalogue).performClick();
        WallpaperManager wallpapers = WallpaperManager.getInstance(screen);
        // Robolectric's WallpaperManager keeps the bitmap set for the system wallpaper, so the
        // test reads it back.
        Bitmap wallpaper = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(RED, wallpaper.getPixel(0, 0));
        assertEquals(240, wallpaper.getWidth());
    }

    @Test
    public void saveCopiesTheImageIntoDownloadsAndMediaStore() throws Exception {
        // Granted up front, so the click saves at once instead of asking.
        grantStorage();
        palace screen = launch().get();
        screen.findViewById(R.id.indivar).performClick();
        File file = saved();
        assertNotNull(file);
        // The file name starts with the stored "select" value.
        assertTrue(file.getName().startsWith(setting("select")));
        assertArrayEquals(bytes(R.drawable.wall1), Files.readAllBytes(file.toPath()));
        // Robolectric records each insert on the content resolver; exactly one, for the saved
        // file, is expected.
        List<ContentValues> inserts = shadowOf(screen.getContentResolver()).getInsertStatements()
                .stream().map(s -> s.getContentValues()).collect(Collectors.toList());
        assertEquals(1, inserts.size());
        // The row points at the saved file's absolute path, with a generic image type and an added
        // date.
        assertEquals(file.getAbsolutePath(), inserts.get(0).getAsString(MediaStore.Images.Media.DATA));
        assertEquals("image/*", inserts.get(0).getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertNotNull(inserts.get(0).getAsLong(MediaStore.Images.Media.DATE_ADDED));
    }

    @Test
    public void shareOffersAPngThroughTheFileProvider() {
        grantStorage();
        palace screen = launch().get();
        // Share leaves a chooser whose inner intent is the ACTION_SEND that carries the image.
        screen.findViewById(R.id.sutton).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The URI is both the stream extra and the intent's data.
        assertEquals(uri, send.getData());
        assertEquals("image/png", send.getType());
        // The shared file sits, not empty, in the cache subfolder named by the stored "rockport"
        // value; this is the folder whose FileProvider paths AppRun resets.
        assertTrue(new File(new File(screen.getCacheDir(), setting("rockport")), uri.getLastPathSegment()).length() > 0);
    }

    /** Answers palace's pending permission request as the system's permission screen does. */
    private static void answer(palace screen, int result) {
        // Robolectric starts a permission request as an activity with ACTION_REQUEST_PERMISSIONS,
        // so the request is taken from the started activities.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        String[] asked = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        int[] results = new int[asked.length];
        // Every permission that was asked gets the same answer.
        Arrays.fill(results, result);
        // Returning the names and the results as the activity result is how a permission answer
        // reaches the activity.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    @Test
    public void thePermissionAnswerGoesOnWithTheSaveOrTheShareThatAsked() {
        Application app = RuntimeEnvironment.getApplication();
        palace screen = launch().get();
        screen.findViewById(R.id.indivar).performClick();
        // A denial must neither save a file nor start anything.
        answer(screen, PackageManager.PERMISSION_DENIED);
        assertNull(saved());
        assertNull(shadowOf(app).getNextStartedActivity());

        screen.findViewById(R.id.indivar).performClick();
        // Both the app's permission state and the answer say granted before the pending save goes
        // on.
        grantStorage();
        answer(screen, PackageManager.PERMISSION_GRANTED);
        assertNotNull(saved());
        // A completed save opens the confirmation screen.
        assertEquals(malicious.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Revoked again so the share click has to ask; the answer must then continue with the
        // share, not the earlier save.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.sutton).performClick();
        grantStorage();
        answer(screen, PackageManager.PERMISSION_GRANTED);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void theConfirmationScreenShowsTheMessagePalaceStored() {
        grantStorage();
        palace screen = launch().get();
        // Setting the wallpaper leads to malicious showing the "mage" text.
        screen.findViewById(R.id.catalogue).performClick();
        assertEquals(setting("mage"), findText(Robolectric.buildActivity(malicious.class,
                shadowOf(screen).getNextStartedActivity()).setup().get()));
        screen.findViewById(R.id.indivar).performClick();
        String message = findText(Robolectric.buildActivity(malicious.class,
                shadowOf(screen).getNextStartedActivity()).setup().get());
        // A save's message is the "mitch" text followed by the saved file's name.
        assertEquals(setting("mitch") + saved().getName(), message);
    }
}
