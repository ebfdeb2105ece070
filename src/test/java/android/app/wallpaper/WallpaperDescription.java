package android.app.wallpaper;

/**
 * Test-only placeholder for an SDK 36 class. Robolectric 4.18.1's ShadowWallpaperManager names it
 * in its method signatures, so WallpaperManager fails to load on SDK 35 without it. Never used.
 */
public class WallpaperDescription {
}
