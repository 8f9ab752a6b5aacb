// Stand-in for the receipt SDK's servers (the licensing service's scan settings and debug logs,
// the receipt service's frame images and scan summaries, the promotions service's receipt
// validation): a small HTTP server on a free localhost port, started by tests. The SDK reaches it
// when the system property com.microblink.origin names its origin. It keeps what it is sent: the
// frames of each receipt, the summaries and the logs. Scan settings and promotions come from the
// data file beside it, microblink/sdk-server.json. Any other path answers 404.
package com.microblink.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Collections

class SdkServer private constructor(private val data: JsonObject) : Closeable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val images = Collections.synchronizedMap(mutableMapOf<String, MutableList<ByteArray>>())
    private val summaries = Collections.synchronizedMap(mutableMapOf<String, Map<String, List<String>>>())
    private val logs = Collections.synchronizedList(mutableListOf<Map<String, List<String>>>())

    val origin: String get() = "http://127.0.0.1:${server.address.port}"

    /** The frames uploaded for a receipt, in the order they came. */
    fun images(receiptId: String): List<ByteArray> = images[receiptId].orEmpty().toList()

    /** The summary sent for a receipt, by form field. */
    fun summary(receiptId: String): Map<String, List<String>>? = summaries[receiptId]

    fun logs(): List<Map<String, List<String>>> = logs.toList()

    init {
        server.createContext("/") { exchange ->
            runCatching { route(exchange) }.onFailure { reply(exchange, 500, """{"message":"${it.message}"}""") }
        }
        server.start()
    }

    private fun route(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes()
        when (exchange.requestURI.path) {
            "/api/licensees/scan_settings" ->
                reply(exchange, 200, """{"success":true,"scan_settings":${data["scan_settings"]},"direct_api":${data["direct_api"]}}""")
            "/api/receipt_images" -> {
                val parts = multipart(exchange, body)
                val id = parts["receipt_images[blink_receipt_id]"]?.let { String(it) }
                val image = parts["receipt_images[image]"]
                if (id.isNullOrEmpty() || image == null) return reply(exchange, 422, """{"message":"receipt id and image are required"}""")
                images.getOrPut(id) { Collections.synchronizedList(mutableListOf()) }.add(image)
                reply(exchange, 200, """{"success":true,"frame":${images.getValue(id).size}}""")
            }
            "/api/receipts" -> {
                val form = form(body)
                val id = form["blink_receipt_id"]?.firstOrNull() ?: return reply(exchange, 422, """{"message":"blink_receipt_id is required"}""")
                summaries[id] = form
                reply(exchange, 200, """{"success":true}""")
            }
            "/api/v2/promotions/validate_receipt" -> reply(exchange, 200, PromotionRules(data.getAsJsonArray("promotions")).validate(form(body)))
            else -> if (exchange.requestURI.path.startsWith("/api/debugs/")) {
                logs.add(form(body) + ("path" to listOf(exchange.requestURI.path)))
                reply(exchange, 200, """{"success":true}""")
            } else {
                reply(exchange, 404, """{"message":"not found"}""")
            }
        }
    }

    private fun reply(exchange: HttpExchange, code: Int, json: String) {
        val bytes = json.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    override fun close() = server.stop(0)

    companion object {
        @JvmStatic
        fun start(): SdkServer = SdkServer(
            JsonParser.parseString(SdkServer::class.java.getResource("/microblink/sdk-server.json")!!.readText()).asJsonObject
        )

        /** Form fields by name; a repeated name keeps every value. */
        fun form(body: ByteArray): Map<String, List<String>> = String(body).split('&').filter { it.contains('=') }
            .map { it.substringBefore('=').decode() to it.substringAfter('=').decode() }
            .groupBy({ it.first }, { it.second })

        private fun String.decode() = URLDecoder.decode(this, "UTF-8")

        /** The parts of a multipart body by name. */
        private fun multipart(exchange: HttpExchange, body: ByteArray): Map<String, ByteArray> {
            val boundary = "--" + exchange.requestHeaders.getFirst("Content-Type").substringAfter("boundary=")
            val text = String(body, Charsets.ISO_8859_1)
            return text.split(boundary).filter { it.contains("\r\n\r\n") }.associate { part ->
                val headers = part.substringBefore("\r\n\r\n")
                val name = headers.substringAfter("name=\"").substringBefore('"')
                name to part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            }
        }
    }
}
