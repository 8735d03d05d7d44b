/*
 * Plain HttpURLConnection calls on the IO dispatcher, resolved against baseUrl unless given a full
 * http URL. Each call opens one connection with a 3 s connect and 10 s read timeout, and
 * disconnects it when done. getJson throws on failures other than 404, while download and post
 * turn an IOException into false or null.
 */
package com.bralerix.data.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** The one client of the app's backend; baseUrl is the setting that points at it. */
object ApiClient {
    /**
     * Volatile so that a change made on one thread is seen by requests on others. When the system
     * property is set, it replaces the default.
     */
    @Volatile
    var baseUrl: String = System.getProperty("api.base.url") ?: "http://127.0.0.1:8765"

    /**
     * Example: a baseUrl ending in "/" and the path "/home" join with a single slash. Any string
     * starting with "http", https included, is used as is.
     */
    fun url(path: String): String = if (path.startsWith("http")) path else baseUrl.trimEnd('/') + path

    private fun open(url: String): HttpURLConnection =
        (URL(url(url)).openConnection() as HttpURLConnection).apply { connectTimeout = 3000; readTimeout = 10000 }

    /** The JSON at [path]; null when the server has no such thing (404); IOException when it can't be reached. */
    suspend fun getJson(path: String): JSONObject? = withContext(Dispatchers.IO) {
        val connection = open(path)
        try {
            // Reading responseCode sends the request. A connect failure or timeout throws
            // IOException out of getJson.
            when (connection.responseCode) {
                // Reads the whole body as text. A body that is not a JSON object throws
                // JSONException.
                HttpURLConnection.HTTP_OK -> JSONObject(connection.inputStream.bufferedReader().readText())
                HttpURLConnection.HTTP_NOT_FOUND -> null
                else -> throw IOException("HTTP ${connection.responseCode} for $path")
            }
        } finally {
            connection.disconnect()
        }
    }

    suspend fun download(url: String, dest: File, onProgress: (Int) -> Unit = {}): Boolean = withContext(Dispatchers.IO) {
        try {
            val connection = open(url)
            try {
                if (connection.responseCode != HttpURLConnection.HTTP_OK) return@withContext false
                // contentLength is -1 when unknown. Coercing it to 1 keeps the division defined,
                // and minOf then caps the percentage at 100.
                val total = connection.contentLength.coerceAtLeast(1)
                // Creates missing parent folders. An existing file at dest is overwritten.
                dest.parentFile?.mkdirs()
                connection.inputStream.use { input ->
                    dest.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        var done = 0
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            done += n
                            // Example: with total 2000, the progress after 500 bytes is 25.
                            onProgress(minOf(100, done * 100 / total))
                        }
                    }
                }
                true
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            // Any IOException, including one thrown during the copy, returns false.
            false
        }
    }

    suspend fun post(path: String, body: ByteArray): ByteArray? = withContext(Dispatchers.IO) {
        try {
            val connection = open(path)
            try {
                // The method and doOutput are set before the output stream is opened.
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.outputStream.use { it.write(body) }
                // Any answer other than 200 gives null, the same as a connection failure.
                if (connection.responseCode == HttpURLConnection.HTTP_OK) connection.inputStream.readBytes() else null
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            null
        }
    }
}
