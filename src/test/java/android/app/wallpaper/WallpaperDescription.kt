package android.app.wallpaper

/**
 * Test-only: android-all 35 lacks this API 36 class, yet Robolectric 4.18.1's ShadowWallpaperManager names it in its
 * method signatures, so WallpaperManager can't load without it. Nothing calls it.
 */
class WallpaperDescription
