package com.quaberia.diy.theme.ai.data

import org.json.JSONObject

/** The picture being styled: [status] is ORIGIN, STYLED (with [style]) or FAILED. */
data class DiyBgAiItem(val url: String, val status: String = ORIGIN, val style: String? = null) {
    companion object {
        const val ORIGIN = "origin"
        const val STYLED = "styled"
        const val FAILED = "failed"
    }
}

/** One AI style of the server's "/ai/styles" list. */
class AiStyle(json: JSONObject) {
    val id: String = json.getString("id")
    val name: String = json.getString("name")
}
