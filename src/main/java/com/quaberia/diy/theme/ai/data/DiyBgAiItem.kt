/*
 * Models the AI styling state of the DIY background picture and the styles offered. AiStyle reads
 * id and name with getString, which throws JSONException when either key is missing.
 */
package com.quaberia.diy.theme.ai.data

import org.json.JSONObject

/** The picture being styled: [status] is "origin", STYLED (with [style]) or FAILED. */
data class DiyBgAiItem(val url: String, val status: String = "origin", val style: String? = null) {
    companion object {
        const val STYLED = "styled"
        const val FAILED = "failed"
    }
}

/** One AI style of the server's "/ai/styles" list. */
class AiStyle(json: JSONObject) {
    val id: String = json.getString("id")
    val name: String = json.getString("name")
}
