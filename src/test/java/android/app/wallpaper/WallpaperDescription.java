package android.app.wallpaper;

/**
 * For the host only: Robolectric's WallpaperManager shadow names this SDK 36 class in its
 * signatures, and the SDK 35 runtime lacks it, so WallpaperManager can't load without it.
 */
public final class WallpaperDescription {
}
