// Host fix: Robolectric 4.18.1's wallpaper fake names this SDK 36 class, which android-all 15 lacks.
package android.app.wallpaper;

public class WallpaperDescription {
}
