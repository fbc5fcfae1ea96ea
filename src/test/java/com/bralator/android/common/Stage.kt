package com.bralator.android.common

import android.os.Looper
import com.bralator.android.common.data.network.ApiClient
import com.google.firebase.firestore.FirebaseFirestore
import com.sun.net.httpserver.HttpServer
import org.robolectric.Shadows.shadowOf
import stubs.BackendServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Test helpers: a store loaded with the test's own seed, the backend stand-in on loopback, and waits. */
object Stage {
    /**
     * FirebaseFirestore.getInstance() is shared across the process; the seed is loaded into that
     * one instance.
     */
    fun store(seed: String): FirebaseFirestore = FirebaseFirestore.getInstance().apply { load(seed) }

    /**
     * Returns whatever start() returns; the tests keep it and call stop() after each test.
     */
    fun backend(store: FirebaseFirestore, startingScore: Int = 10) = BackendServer(store, startingScore).start()

    /** Takes the next value a callback offered, running the main looper meanwhile. */
    fun <T> LinkedBlockingQueue<T>.next(): T {
        // Ten seconds of wall-clock time at most.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            // Runs everything queued on the main looper, where repository callbacks are delivered.
            shadowOf(Looper.getMainLooper()).idle()
            // Waits up to 20 ms for a value before pumping the looper again.
            poll(20, TimeUnit.MILLISECONDS)?.let { return it }
        }
        throw AssertionError("no value came")
    }

    /** Runs the main looper until the condition holds. */
    fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("condition never held")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}

/** A loopback server answering every request with one status and body, for failure paths. */
class Answering(var code: Int, var body: String) {
    /**
     * Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            val bytes = body.toByteArray()
            // A length of -1 tells HttpExchange there is no body. An empty body must use it,
            // because 0 would mean chunked.
            exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    init {
        // Uses the port chosen above.
        System.setProperty(ApiClient.BASE_URL_SETTING, "http://127.0.0.1:${server.address.port}/")
    }

    /**
     * Stops at once, without waiting for exchanges in progress.
     */
    fun stop() = server.stop(0)
}
