// Stand-in for the app's backend: an HTTP server on loopback (the JDK's com.sun.net.httpserver)
// serving the guest routes the app calls. Guests live in the Firestore stand-in (guests/{id}, with the
// X-MFOAuthToken they were created with and their votes sub-collection), so the app's listeners see
// every change. start() points ApiClient at it through the "api.base_url" setting.
package stubs

import com.bralator.android.common.data.network.ApiClient
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

class BackendServer(private val store: FirebaseFirestore, private val startingScore: Int = STARTING_SCORE) {

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val gson = Gson()

    fun start(): BackendServer = apply {
        server.createContext("/") { exchange -> exchange.use { answer(it) } }
        server.start()
        System.setProperty(ApiClient.BASE_URL_SETTING, "http://127.0.0.1:${server.address.port}/")
    }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val (code, body) = dispatch(exchange.requestMethod, exchange.requestURI.path,
            exchange.requestHeaders.getFirst("X-MFOAuthToken").orEmpty(), exchange.requestBody.reader().readText())
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun dispatch(method: String, path: String, token: String, json: String): Pair<Int, Map<String, Any?>> {
        val body = gson.fromJson(json.ifEmpty { "{}" }, Map::class.java)
        val guest = store.collection(GUESTS).get().documents.firstOrNull { it.data?.get("token") == token }
        return when ("$method $path") {
            "POST /apiV1Guests" -> ok(guestJson(guest ?: createGuest(token, body["uuid"])))
            "GET /apiV1Guests/info" -> ok(guest?.let { guestJson(it) })
            else -> if (guest == null) error(404, "guest not found") else when (path) {
                "/apiV1Guests/favorite" -> changeFavorite(guest, body["topic_id"].toString(), add = true)
                "/apiV1Guests/unfavorite" -> changeFavorite(guest, body["topic_id"].toString(), add = false)
                "/apiV1Guests/vote" -> vote(guest, body)
                "/apiV1Guests/device" -> {
                    store.collection(GUESTS).document(guest.id).update(mapOf("device_token" to body["token"]))
                    ok(true)
                }
                else -> error(404, "no route $path")
            }
        }
    }

    private fun createGuest(token: String, uuid: Any?): DocumentSnapshot {
        val now = System.currentTimeMillis() / 1000
        val document = store.collection(GUESTS).add(mapOf(
            "token" to token, "uuid" to uuid, "favorite_topic_ids" to listOf<String>(),
            "remaining_score" to startingScore.toLong(), "total_score" to startingScore.toLong(),
            "create_at" to now, "updated_at" to now
        ))
        document.update(mapOf("id" to document.id))
        return document.get()
    }

    private fun changeFavorite(guest: DocumentSnapshot, topicId: String, add: Boolean): Pair<Int, Map<String, Any?>> {
        val favorites = (guest.data?.get("favorite_topic_ids") as? List<*>).orEmpty().map { it.toString() } - topicId
        store.collection(GUESTS).document(guest.id).update(mapOf("favorite_topic_ids" to if (add) favorites + topicId else favorites))
        return ok(null)
    }

    private fun vote(guest: DocumentSnapshot, body: Map<*, *>): Pair<Int, Map<String, Any?>> {
        val score = (body["score"] as? Number)?.toInt() ?: 0
        val remaining = (guest.data?.get("remaining_score") as? Number)?.toInt() ?: 0
        if (score < 1 || score > remaining) return error(400, "Score must be between 1 and $remaining")
        val reference = store.collection(GUESTS).document(guest.id)
        reference.collection(VOTES).add(mapOf("scores" to score.toLong(), "speaker_id" to body["speaker_id"], "topic_id" to body["topic_id"]))
        reference.update(mapOf("remaining_score" to (remaining - score).toLong(), "updated_at" to System.currentTimeMillis() / 1000))
        return ok(guestJson(reference.get()))
    }

    private fun guestJson(guest: DocumentSnapshot) = guest.data.orEmpty() - "token" - "uuid" - "device_token"

    private fun ok(data: Any?) = 200 to mapOf("success" to true, "data" to data)

    private fun error(code: Int, message: String) = code to mapOf("success" to false, "error" to message)

    companion object {
        private const val GUESTS = "guests"
        private const val VOTES = "votes"
        /** A new guest's score, unless -Dbackend.starting_score says otherwise. */
        val STARTING_SCORE = System.getProperty("backend.starting_score", "10").toInt()
    }
}
