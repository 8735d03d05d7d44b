/*
 * Builds a PageItem from the same JSON object as its theme, adding two thumbnail fields. optString
 * makes absent thumbnails empty strings, not null.
 */
package com.bralerix.data.model.dataset

import com.bralerix.data.model.Theme
import org.json.JSONObject

/** A theme of the keyboard's new-themes pages, with its thumbnails. */
data class PageItem(val theme: Theme, val thumbUrl: String?, val thumbUrlGif: String?) {
    constructor(o: JSONObject) : this(Theme.fromJson(o), o.optString("thumb"), o.optString("thumbGif"))
}

fun PageItem.toTheme() = theme
