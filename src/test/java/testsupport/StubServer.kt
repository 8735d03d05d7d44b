/*
 * Later start() calls reuse the first server and only point ApiClient back at it, which undoes a
 * stopped() call made by an earlier test. waitFor is the polling loop that lets both main-thread
 * and background work finish before each check.
 */
package testsupport

import android.os.Looper
import com.bralerix.data.api.ApiClient
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.ServerSocket
import java.net.Socket

/** Starts the stub API server once per test JVM on a free port and points the app at it. */
object StubServer {
    /**
     * Null until the first start(); after that it holds the server's URL for the rest of the JVM.
     */
    private var url: String? = null

    fun start() {
        url?.let { ApiClient.baseUrl = it; return }
        val port = ServerSocket(0).use { it.localPort }
        // The script path is relative, so the tests must run with the project directory as the
        // working directory; inheritIO sends the server's output to the test console.
        val process = ProcessBuilder("python3", File("stubs/api_server.py").absolutePath, port.toString()).inheritIO().start()
        // The Python process is destroyed only when the JVM exits.
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 50 ms by opening a connection; after about 10 seconds fail throws an
        // AssertionError, which ends the loop.
        while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
            if (System.currentTimeMillis() > deadline) fail("stub server did not start")
            Thread.sleep(50)
        }
        url = "http://127.0.0.1:$port"
        ApiClient.baseUrl = url!!
    }

    /** Points the app at a port where nothing listens, as when the server can't be reached. */
    fun stopped() {
        // The port is free when picked and its socket is closed at once, so connections to it are
        // refused.
        ApiClient.baseUrl = "http://127.0.0.1:" + ServerSocket(0).use { it.localPort }
    }
}

/** Runs the main looper until [condition] holds, while background work goes on. */
fun waitFor(timeoutMs: Long = 5000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (true) {
        // idle runs every main-looper task that is due; background threads run in real time, hence
        // the 20 ms sleep between checks.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        // The loop ends only by returning once the condition holds, or by fail throwing after the
        // timeout, which is 5000 ms by default.
        if (System.currentTimeMillis() > deadline) fail("condition not met in $timeoutMs ms")
        Thread.sleep(20)
    }
}
