// Stand-in for the receipt SDK's servers (the licensing service's scan settings and debug logs,
// the receipt service's frame images, scan summaries and PDF reading, the promotions service's
// receipt validation and promotions list): a small HTTP server on a free localhost port, started
// by tests. The SDK reaches it when the system property com.microblink.origin names its origin. It
// keeps what it is sent: the frames of each receipt, the summaries, the logs and the analytics events
// (MixPanel's /track, answered "1"). A PDF sent to
// parse_receipt.php is read with PDFBox and its text parsed by the engine stand-in's ReceiptParser.
// Scan settings and promotions come from the data file beside it, microblink/sdk-server.json; a
// promotion with an audience is listed only to those users, as targeted. Any other path answers 404.
package com.microblink.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.microblink.OcrResult
import com.microblink.internal.ReceiptParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Collections
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.text.PDFTextStripper

class SdkServer private constructor(private val data: JsonObject) : Closeable {
    /**
     * The server uses plain HTTP on the loopback address at a port the system picks, so callers
     * must read origin after start instead of using the SDK's remote HTTPS hosts.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val images = Collections.synchronizedMap(mutableMapOf<String, MutableList<ByteArray>>())
    private val summaries = Collections.synchronizedMap(mutableMapOf<String, Map<String, List<String>>>())
    private val logs = Collections.synchronizedList(mutableListOf<Map<String, List<String>>>())
    private val events = Collections.synchronizedList(mutableListOf<String>())

    val origin: String get() = "http://127.0.0.1:${server.address.port}"

    /** The frames uploaded for a receipt, in the order they came. */
    fun images(receiptId: String): List<ByteArray> = images[receiptId].orEmpty().toList()

    /** The summary sent for a receipt, by form field. */
    fun summary(receiptId: String): Map<String, List<String>>? = summaries[receiptId]

    fun logs(): List<Map<String, List<String>>> = logs.toList()

    /** The analytics events posted to MixPanel's track path, as JSON, in the order they came. */
    fun events(): List<String> = events.toList()

    init {
        server.createContext("/") { exchange ->
            runCatching { route(exchange) }.onFailure { reply(exchange, 500, """{"message":"${it.message}"}""") }
        }
        server.start()
    }

    /**
     * No key, token or header is checked before a request is answered, unlike the SDK's real
     * services, and everything kept stays in memory only until the server is closed.
     */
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
            "/parse_receipt.php" -> {
                val frame = multipart(exchange, body)["frame"]
                val text = runCatching { PDDocument.load(frame).use { PDFTextStripper().getText(it) } }.getOrNull()
                    ?: return reply(exchange, 422, """{"message":"frame is no PDF"}""")
                reply(exchange, 200, reading(ReceiptParser.parse(text.lines().filter { it.isNotBlank() }, emptyList())))
            }
            "/api/v2/promotions/search_by_audience_user" -> {
                val user = exchange.requestURI.query.orEmpty().split('&').firstOrNull { it.startsWith("user_id=") }?.substringAfter('=')?.decode()
                val promotions = data.getAsJsonArray("promotions").map { it.asJsonObject }
                val (targeted, open) = promotions.filter { !it.has("audience") || it["audience"].asJsonArray.any { id -> id.asString == user } }
                    .partition { it.has("audience") }
                fun info(list: List<JsonObject>) = list.map { mapOf("id" to it["id"].asLong, "slug" to it["slug"].asString,
                    "reward_value" to it["reward_value"].asDouble, "reward_currency" to it["reward_currency"].asString) }
                reply(exchange, 200, Gson().toJson(mapOf("targeted" to info(targeted), "untargeted" to info(open))))
            }
            "/track" -> form(body)["data"]?.firstOrNull()?.let { events.add(it); reply(exchange, 200, "1") }
                ?: reply(exchange, 200, "0")
            "/api/v2/promotions/validate_receipt" -> reply(exchange, 200, PromotionRules(data.getAsJsonArray("promotions")).validate(form(body)))
            else -> if (exchange.requestURI.path.startsWith("/api/debugs/")) {
                logs.add(form(body) + ("path" to listOf(exchange.requestURI.path)))
                reply(exchange, 200, """{"success":true}""")
            } else {
                reply(exchange, 404, """{"message":"not found"}""")
            }
        }
    }

    /** The reading of parse_receipt.php: each value with its confidence, the products by line. */
    private fun reading(result: OcrResult): String {
        fun value(value: Any?, confidence: Float) = value?.let { mapOf("value" to it, "confidence" to confidence) }
        return Gson().toJson(mapOf("date" to value(result.date, result.dateConfidence), "time" to value(result.time, result.timeConfidence),
            "total" to value(result.total, result.totalConfidence), "subtotal" to value(result.subTotal, result.subTotalConfidence),
            "taxes" to value(result.taxes, result.taxesConfidence),
            "merchant" to value(result.merchantMatchName ?: result.merchantMatchGuess, maxOf(result.merchantMatchNameConfidence, result.merchantMatchGuessConfidence)),
            "products" to result.products.map { mapOf("sku" to it.sku, "description" to it.description, "quantity" to it.quantity,
                "price" to it.price, "total_price" to it.totalPrice, "line" to it.line) }))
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
