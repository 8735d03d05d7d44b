/*
 * Parses a pack JSON into its keyboard, an optional cool font and its wallpapers, and defines the
 * unlock rows built from them. The pack's key and lock are copied into its KeyboardDetail, so the
 * pack and its keyboard share them. The unlock rows are sealed by resource type and carry a
 * mutable unlock state and selection.
 */
package com.bralerix.data.model.pack

import org.json.JSONObject
import resource.ResType

/** lock: how the pack unlocks ("ad"); null when it is free. */
class PackItem(
    val title: String, val key: String, val lock: String?, val fontContent: CoolFontPackItem?,
    val keyboard: KeyboardDetail, val wallpapers: List<PackWallpaper>
) {
    companion object {
        fun fromJson(o: JSONObject): PackItem {
            val key = o.getString("key")
            // An absent or empty lock becomes null, which marks the pack as free.
            val lock = o.optString("lock").ifEmpty { null }
            // The keyboard object and its two fields are required; getJSONObject and getString
            // throw JSONException when they are missing.
            val kb = o.getJSONObject("keyboard")
            val walls = o.optJSONArray("wallpapers")
            return PackItem(o.optString("title"), key, lock,
                o.optJSONObject("font")?.let { CoolFontPackItem(it.getString("name"), it.getString("letters")) },
                KeyboardDetail(key, kb.getString("preview"), kb.getString("download"), lock),
                List(walls?.length() ?: 0) { walls!!.getJSONObject(it).run { PackWallpaper(optBoolean("lock"), getString("image")) } })
        }
    }
}

class KeyboardDetail(val key: String, val previewImg: String, val downloadUrl: String, val lock: String?)

data class PackWallpaper(val isLockWallpaper: Boolean, val imageUri: String)

/** letters: the styled a..z, then A..Z. */
class CoolFontPackItem(val name: String, val letters: String)

class CoolFontResource(val name: String, val letters: List<String>)

/**
 * Splits by code point, not by char, so a styled letter outside the basic plane stays one string:
 * 52 code points give 52 letters.
 */
fun CoolFontPackItem.toCoolFontResource() =
    CoolFontResource(name, letters.codePoints().toArray().map { String(Character.toChars(it)) })

class DataState<T>(val state: Int, val data: T?)

class TryoutEvent(val key: String?, val data: Any?)

sealed class RalveTraUnlockItem(val type: String, var unlockState: Int?) {
    var select = false
    val isSelect get() = select
}

class RalveTraUnlockWallpaper(initUnlockState: Int?, var list: List<PackWallpaper>?) :
    RalveTraUnlockItem(ResType.WALLPAPER.key, initUnlockState)

class RalveTraUnlockKeyboard(initUnlockState: Int?, var theme: KeyboardDetail?) :
    RalveTraUnlockItem(ResType.KEYBOARD.key, initUnlockState)

class RalveTraUnlockCoolFont(initUnlockState: Int?, var coolFontResource: CoolFontResource?) :
    RalveTraUnlockItem(ResType.COOL_FONT.key, initUnlockState) {
    val preText = "Cool Font"
}
