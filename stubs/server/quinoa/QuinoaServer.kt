// Stand-in for the sensing SDK's (com.talvato) server: a small HTTP server on a free localhost port, started by
// tests. The SDK reaches it when the system property com.talvato.origin names its origin (QuinoaSettingsManager).
// It serves the SDK's remote config, answers the survey-availability query (access id, app id, platform and the JWT
// whose claims name the user and the app) with the user's survey from its data file quinoa-server.json, and keeps
// the survey notification events it is sent. It holds no signing secret, so it reads the JWT's claims without
// checking its signature. Any other path answers 404.
package quinoa

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.Collections

class QuinoaServer(dataFile: File = File("stubs/server/quinoa/quinoa-server.json")) : Closeable {
    private val data = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /** The config the SDK downloads; a test may change it before the SDK asks. */
    val config: JsonObject = data.getAsJsonObject("config")
    /** The survey that each user (by the app's id for them) is offered. */
    val surveys: JsonObject = data.getAsJsonObject("surveys")
    val notificationEvents: MutableList<JsonObject> = Collections.synchronizedList(mutableListOf())
    val surveyQueries: MutableList<Map<String, String>> = Collections.synchronizedList(mutableListOf())

    val origin: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            runCatching { route(exchange) }.onFailure { reply(exchange, 500, """{"message":"${it.message}"}""") }
        }
        server.start()
    }

    private fun route(exchange: HttpExchange) {
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val known = data.getAsJsonArray("access_ids").any { it.asString == query["access_id"] }
        when (exchange.requestURI.path) {
            "/v1/config" -> reply(exchange, 200, config.toString())
            "/v1/surveys/availability" -> {
                surveyQueries.add(query)
                val claims = query["jwt"]?.split(".")?.takeIf { it.size == 3 }?.let {
                    runCatching { JsonParser.parseString(String(Base64.getUrlDecoder().decode(it[1]))).asJsonObject }.getOrNull()
                }
                if (!known || query["platform"] != "2" || claims == null || claims["app_id"]?.asString != query["app_id"]) {
                    return reply(exchange, 401, """{"message":"invalid credentials"}""")
                }
                val user = claims["sub"]?.asString
                val survey = surveys[user]
                reply(exchange, 200, survey?.toString() ?: """{"survey_available":false,"third_party_user_id":"$user"}""")
            }
            "/v1/surveys/notification-events" -> {
                if (exchange.requestMethod != "POST" || !known) return reply(exchange, 401, """{"message":"invalid credentials"}""")
                val events = JsonParser.parseString(body).asJsonObject["events"] as? JsonArray
                    ?: return reply(exchange, 422, """{"message":"events are required"}""")
                events.forEach { notificationEvents.add(it.asJsonObject) }
                reply(exchange, 200, """{"success":true,"received":${events.size()}}""")
            }
            else -> reply(exchange, 404, """{"message":"not found"}""")
        }
    }

    private fun reply(exchange: HttpExchange, code: Int, json: String) {
        val bytes = json.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    override fun close() = server.stop(0)
}
