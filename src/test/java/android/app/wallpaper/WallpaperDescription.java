package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class, which the SDK 35 jar lacks,
 * so WallpaperManager cannot initialise in tests without it. Only its name is needed.
 */
public final class WallpaperDescription {
}
