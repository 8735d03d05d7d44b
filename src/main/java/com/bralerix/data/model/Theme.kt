/*
 * Being Serializable lets a Theme be put in a Bundle. fromJson maps four server fields and gives
 * empty strings for absent ones.
 */
package com.bralerix.data.model

import org.json.JSONObject
import java.io.Serializable

/** A keyboard theme of the server's catalogue. */
data class Theme(val key: String, val name: String, val previewUrl: String, val downloadUrl: String) : Serializable {
    companion object {
        fun fromJson(o: JSONObject) =
            Theme(o.optString("key"), o.optString("name"), o.optString("preview"), o.optString("download"))
    }
}
