/*
 * toUnlockList turns null into an empty list and any other value into a list of one.
 */
package resource

enum class ResType(val key: String) { WALLPAPER("wallpaper"), KEYBOARD("keyboard"), COOL_FONT("cool_font") }

fun String?.toUnlockList(): List<String> = listOfNotNull(this)
