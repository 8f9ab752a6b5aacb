// Stand-in for the proximity SDK's pickup server (compiled with the tests): a small HTTP server on a
// free localhost port, which the SDK reaches when the system property com.ralrelix.origin names its
// origin. It keeps each pickup's state changes. POST v1/pickups/{uuid}/{onTheWay|arrived|awaiting|close}
// takes a change whose state fits the path; the first change opens the pickup, which must be on the
// way; a closed pickup takes no more changes (409); a change to an unknown pickup answers 404 and a
// state that does not fit the path 400.
package pickups

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetSocketAddress
import java.util.Collections

class PickupServer : Closeable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val changes = Collections.synchronizedMap(mutableMapOf<String, MutableList<JsonObject>>())

    val origin: String get() = "http://127.0.0.1:${server.address.port}"

    /** The state changes that a pickup was sent, in order: each one's request body. */
    fun changes(uuid: String): List<JsonObject> = changes[uuid].orEmpty().toList()

    init {
        server.createContext("/v1/pickups/") { exchange ->
            runCatching { route(exchange) }.onFailure { reply(exchange, 500, """{"message":"${it.message}"}""") }
        }
        server.start()
    }

    private val statesOfPath = mapOf(
        "onTheWay" to setOf("OPEN", "ON_THE_WAY"),
        "arrived" to setOf("ARRIVED"),
        "awaiting" to setOf("AWAITING", "ARRIVAL_CONFIRMED"),
        "close" to setOf("COMPLETED", "CANCELLED"),
    )

    private fun route(exchange: HttpExchange) {
        val parts = exchange.requestURI.path.removePrefix("/v1/pickups/").split("/")
        if (exchange.requestMethod != "POST" || parts.size != 2 || parts[1] !in statesOfPath)
            return reply(exchange, 404, """{"message":"no such command"}""")
        val (uuid, command) = parts
        val body = JsonParser.parseString(exchange.requestBody.readBytes().decodeToString()).asJsonObject
        val state = body.getAsJsonObject("pickup")?.get("state")?.asString
        if (state !in statesOfPath.getValue(command)) return reply(exchange, 400, """{"message":"state $state does not fit $command"}""")
        synchronized(changes) {
            val known = changes[uuid]
            if (known == null && command != "onTheWay") return reply(exchange, 404, """{"message":"unknown pickup $uuid"}""")
            if (known != null && known.last().getAsJsonObject("pickup")["state"].asString in statesOfPath.getValue("close"))
                return reply(exchange, 409, """{"message":"pickup $uuid is closed"}""")
            changes.getOrPut(uuid) { mutableListOf() }.add(body)
        }
        reply(exchange, 200, """{"pickupUuid":"$uuid","state":"$state"}""")
    }

    private fun reply(exchange: HttpExchange, code: Int, json: String) {
        val bytes = json.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    override fun close() = server.stop(0)
}
