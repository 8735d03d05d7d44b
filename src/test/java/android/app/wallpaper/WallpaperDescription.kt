// Robolectric 4.18.1 shadows WallpaperManager with methods that name this API 36 class, missing from SDK 35.
package android.app.wallpaper

/**
 * Has no members, so code referring to it gets only the type.
 */
class WallpaperDescription
