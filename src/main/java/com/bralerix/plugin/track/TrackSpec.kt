/*
 * Collects tracking parameters as strings in a Bundle. Every setter goes through putExtra, so a
 * null value is stored as null and lists are joined with commas.
 */
package com.bralerix.plugin.track

import android.os.Bundle

class TrackSpec {
    val extras = Bundle()

    fun putExtra(key: String, value: Any?) = extras.putString(key, value?.toString())
    fun setType(type: String) = putExtra("type", type)
    fun setTitle(title: String) = putExtra("title", title)
    fun setKey(key: String) = putExtra("key", key)
    /**
     * Example: the list a, b is stored as "a,b".
     */
    fun setUnlockList(list: List<String>) = putExtra("unlock_list", list.joinToString(","))
    fun setPageName(name: String) = putExtra("page_name", name)
}
