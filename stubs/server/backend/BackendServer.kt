package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.UUID
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random
import unnamed.ApiEndpoints.BaseUrls

/**
 * Stand-in for the app's backend, the server behind api/ApiServices.kt: it answers each command
 * that ApiServices declares (POST ?cmd=apm-N with form fields, apm-77 with a form body and a
 * header, and the multipart upload user/updateprofile) in the JSON that the app's pojo classes
 * read, from the request and its own store of accounts, sessions, answers, votes, receipts and
 * the signed store and mission visits.
 * It starts from backend-data.json beside it (settings, surveys, offers, missions, store visits,
 * questions, the poll, the app list) and listens on a free localhost port. The session is the
 * "__urqm" cookie that log-in sets; a command that needs it answers "Not Logged In" without it.
 * Text messages and e-mails are not sent: the PIN for a phone is kept for [pinFor], the link that
 * verifies an address for [linkFor]. Members' records in the data file (their country, GDPR consent)
 * are accounts from the start; a member of a country in gdprCountries needs GDPR consent until given.
 */
class BackendServer(dataFile: File = File("stubs/server/backend/backend-data.json")) {

    class Account(val email: String, val password: String, val memberId: Int) {
        var swagbucks = 0
        var loggedInBefore = false
        var emailVerified = false
        var otpVerified = false
        var phone = ""
        var pendingPhone = ""
        var pin: String? = null
        var pinRequests = 0
        var pinAttempts = 0
        var verificationEmails = 0
        var countryCode = ""
        var country = ""
        var gdprConsent = false
        val emailCode = UUID.randomUUID().toString().replace("-", "")
        val answers = LinkedHashMap<Int, List<String>>()
        val votedPolls = HashSet<Int>()
    }

    class Receipt(val id: String, val memberId: Int, val projectId: String, val products: List<String>) {
        val images = ArrayList<ByteArray>()
    }

    private val data: JsonObject = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val gson = Gson()
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val startedAt = System.currentTimeMillis()
    private val accounts = LinkedHashMap<String, Account>()
    private val sessions = HashMap<String, Account>()
    private val pollVotes = HashMap<Int, Int>()
    val receipts = LinkedHashMap<String, Receipt>()
    val visits = ArrayList<Map<String, String>>()

    /** This server's own origin, which the manual-domain reply hands out. */
    val origin: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        data["poll"].asJsonObject["answers"].asJsonArray.forEach {
            pollVotes[it.asJsonObject["answerID"].asInt] = it.asJsonObject["votes"].asInt
        }
        (data["members"]?.asJsonArray ?: JsonArray()).map { it.asJsonObject }.forEach {
            val email = it["email"].asString
            accounts[email] = Account(email, it["password"].asString, it["memberId"].asInt).apply {
                countryCode = it["countryCode"].asString
                country = it["country"].asString
                emailVerified = it["emailVerified"].asBoolean
                gdprConsent = it["gdprConsent"].asBoolean
                loggedInBefore = true
            }
        }
        server.createContext("/") { exchange -> synchronized(this) { handle(exchange) } }
    }

    fun start(): BackendServer = apply { server.start() }

    fun stop() = server.stop(0)

    /** The PIN that the last request texted to this account's phone, if one is pending. */
    fun pinFor(email: String): String? = synchronized(this) { accounts[email.lowercase()]?.pin }

    /** The verification link of the e-mails sent to this account's address (on sign-up and on each resend). */
    fun linkFor(email: String): String? = synchronized(this) { accounts[email.lowercase()]?.let { "$origin/verify-email?code=${it.emailCode}" } }

    private fun handle(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes()
        val reply: Any? = try {
            if (exchange.requestURI.path.trimEnd('/') == "/verify-email") {
                verifyEmail(query(exchange.requestURI.rawQuery)["code"])
            } else if (exchange.requestURI.path.trimEnd('/') == "/user/updateprofile") {
                session(exchange)?.let { uploadImage(it, multipart(exchange, body)) } ?: notLoggedIn()
            } else {
                command(exchange, query(exchange.requestURI.rawQuery)["cmd"].orEmpty(), body)
            }
        } catch (e: RuntimeException) {
            mapOf("status" to 400, "message" to "Invalid Request")
        }
        val bytes = (if (reply == null) "" else gson.toJson(reply)).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(if (reply == null) 404 else 200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun command(exchange: HttpExchange, cmd: String, body: ByteArray): Any? {
        val form = query(String(body, Charsets.UTF_8))
        when (cmd) {
            "apm-4" -> return signup(form)
            "apm-1" -> return login(exchange, form)
            "apm-2" -> return logout(exchange)
            "apm-15" -> return mapOf("code" to 200, "message" to data["settings"])
            "apm-124" -> return mapOf("22" to listOf("appmOrigin", "cdnRoot", "routerOrigin", "siteOrigin", "apiOrigin",
                "mobileApiOrigin").associateWith { origin })
        }
        val account = session(exchange)
        if (cmd !in SESSION_COMMANDS) return null
        if (account == null) return notLoggedIn()
        return when (cmd) {
            "apm-3" -> userStatus(account)
            "apm-48" -> surveys(account)
            "apm-80" -> offers()
            "apm-71" -> missionSurveys(account, form)
            "apm-82" -> gimbal(missions().also { checkSigned(account, form, "gimbalplaceid") }.filter { it["place_id"].asString == form["gimbalplaceid"] }.map {
                mapOf("project_id" to it["project_id"], "push_notification_message" to it["push_message"],
                    "push_notification_delay" to 0, "survey_link" to origin + it["survey_link"].asString)
            })
            "apm-45" -> storeVisit(form.also { checkSigned(account, it, "gimbalplaceid", "dwelltime", "entrancetime") })
            "apm-46" -> aboutMe(account, false)
            "apm-47" -> answerAboutMe(account, form)
            "apm-20" -> dailyPoll(account)
            "apm-21" -> vote(account, form)
            "apm-53" -> mapOf("status" to 200, "apps" to data["apps"])
            "apm-49" -> resendVerification(account)
            "apm-66" -> requestPin(account, form)
            "apm-67" -> verifyPin(account, form)
            else -> submitReceipt(account, form, exchange.requestHeaders.getFirst("blinkReceiptID").orEmpty())
        }
    }

    private fun signup(form: Map<String, String>): Any {
        val email = form["emailAddress"].orEmpty().trim().lowercase()
        val password = form["pswd"].orEmpty()
        val error = when {
            !EMAIL.matches(email) -> "EmailAddress_ValidEmail"
            password.length !in 6..32 -> "Password_Length"
            data["blacklistedPasswords"].asJsonArray.any { it.asString == password.lowercase() } -> "Password_NonBlacklisted"
            accounts.containsKey(email) -> "EmailAddress_NotExists"
            else -> null
        }
        if (error != null) return mapOf("status" to 400, "message" to "Validation failed", "errors" to listOf(error))
        val member = data["member"].asJsonObject
        val account = Account(email, password, member["firstMemberId"].asInt + accounts.size)
        account.swagbucks = member["welcomeSb"].asInt
        account.countryCode = member["countryCode"].asString
        account.country = member["country"].asString
        accounts[email] = account
        return mapOf("status" to 200, "message" to "Account created", "member_id" to account.memberId)
    }

    private fun login(exchange: HttpExchange, form: Map<String, String>): Any {
        val account = accounts[form["emailAddress"].orEmpty().trim().lowercase()]
        val member = data["member"].asJsonObject
        // A refused log-in names the member's country too: the app's country gate reads it before the status
        if (account == null || account.password != form["pswd"]) {
            return mapOf("status" to 400, "message" to "Invalid Request", "country_code" to member["countryCode"].asString)
        }
        val token = UUID.randomUUID().toString().replace("-", "")
        sessions[token] = account
        exchange.responseHeaders.add("Set-Cookie", "__urqm=$token; Path=/; HttpOnly")
        val reply = mapOf("status" to 200, "message" to "", "member_id" to account.memberId,
            "user_name" to account.email.substringBefore('@'), "email_address" to account.email,
            "country_code" to account.countryCode, "country" to account.country,
            "token" to token, "swagbucks" to account.swagbucks, "logged_in" to true, "new_user" to !account.loggedInBefore)
        account.loggedInBefore = true
        return reply
    }

    private fun logout(exchange: HttpExchange): Any {
        cookie(exchange)?.let { sessions.remove(it) }
        return mapOf("status" to 200, "message" to "Logged out")
    }

    private fun userStatus(account: Account) = mapOf("status" to 200, "message" to "", "logged_in" to true,
        "member_id" to account.memberId, "swagbucks" to account.swagbucks, "email_verified" to account.emailVerified,
        "otp_verified" to account.otpVerified, "require_reverification" to false,
        "needs_gdpr_consent" to (gdpr(account) && !account.gdprConsent), "is_gdpr_member" to gdpr(account), "name" to account.email.substringBefore('@'), "profile_url" to "")

    private fun gdpr(account: Account) = data["gdprCountries"].asJsonArray.any { it.asString == account.countryCode }

    private fun verified(account: Account) = account.emailVerified || account.otpVerified

    private fun profileComplete(account: Account) = questions().all { account.answers.containsKey(it["question_id"].asInt) }

    private fun withLinks(surveys: List<JsonObject>) = surveys.map { survey ->
        survey.deepCopy().also { it.addProperty("survey_link", origin + survey["survey_link"].asString) }
    }

    private fun surveys(account: Account): Any {
        val promo = data["answerPromo"].asJsonObject
        return mapOf("status" to 200, "message" to "", "verified" to verified(account),
            "profile_complete" to profileComplete(account), "surveys_disabled" to false, "coppa_compliant" to true,
            "hasAnswerPromo" to true, "answerPromoMultiplier" to promo["multiplier"].asFloat,
            "answerPromoEndDate" to startedAt + promo["minutes"].asLong * 60_000,
            "surveys" to withLinks(data["surveys"].asJsonArray.map { it.asJsonObject }))
    }

    private fun offers(): Any {
        val offers = data["offers"].asJsonArray
        return mapOf("status" to 200, "data" to offers, "flags" to mapOf("allowOnlineOnlyOffers" to false),
            "totalAwardsAvailable" to offers.size(), "totalAwardsFormat" to "${offers.size()} offers")
    }

    private fun missions() = data["missions"].asJsonArray.map { it.asJsonObject }

    /** The mission surveys within the radius of the given place, nearest first, with their distance in miles. */
    private fun missionSurveys(account: Account, form: Map<String, String>): Any {
        val lat = form["latitude"]!!.toDouble()
        val lng = form["longitude"]!!.toDouble()
        val near = withLinks(missions()).map { survey ->
            survey.also { it.addProperty("distance", miles(lat, lng, it["mission_latitude"].asDouble, it["mission_longitude"].asDouble)) }
        }.filter { it["distance"].asDouble <= data["missionRadiusMiles"].asDouble }.sortedBy { it["distance"].asDouble }
        return mapOf("status" to 200, "message" to "", "verified" to verified(account), "count" to near.size,
            "total_sb" to near.sumOf { it["sb"].asInt }, "coppa_compliant" to true,
            "profile_complete" to profileComplete(account), "surveys_disabled" to false, "surveys" to near)
    }

    private fun miles(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
        return 2 * 3958.8 * asin(sqrt(a))
    }

    private fun gimbal(surveys: List<Any>) = mapOf("status" to 200, "message" to "", "surveys" to surveys)

    /**
     * A visit's sig is the MD5 of the app's signing prefix, the member id and the named fields,
     * joined by ":"; a wrong one makes the request invalid. Each signed visit is kept in [visits].
     */
    private fun checkSigned(account: Account, form: Map<String, String>, vararg fields: String) {
        val text = (listOf(BaseUrls.PART1 + BaseUrls.PART2 + BaseUrls.PART3 + BaseUrls.PART4, account.memberId.toString()) +
            fields.map { form[it].orEmpty() }).joinToString(":")
        require(MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) } == form["sig"])
        visits.add(form)
    }

    /** The surveys of the visited store, once the visit lasted long enough. */
    private fun storeVisit(form: Map<String, String>): Any {
        val dwell = form["dwelltime"]?.toLongOrNull() ?: 0
        val place = data["storeVisits"].asJsonArray.map { it.asJsonObject }
            .firstOrNull { it["placeId"].asString == form["gimbalplaceid"] && dwell >= it["minDwellSeconds"].asLong }
        return gimbal(place?.let { withLinks(it["surveys"].asJsonArray.map { s -> s.asJsonObject }) } ?: emptyList())
    }

    private fun questions() = data["aboutMe"].asJsonObject["questions"].asJsonArray.map { it.asJsonObject }

    private fun aboutMe(account: Account, awarded: Boolean): Any {
        val about = data["aboutMe"].asJsonObject
        return mapOf("status" to 200, "message" to "", "answers_for_award" to about["answersForAward"].asInt,
            "answers_progress" to account.answers.size % about["answersForAward"].asInt,
            "award_amount" to about["awardAmount"].asInt, "was_awarded" to awarded, "surveys_disabled" to false,
            "question" to questions().firstOrNull { !account.answers.containsKey(it["question_id"].asInt) })
    }

    /** Keeps the answer; every answersForAward answers earn awardAmount SB. */
    private fun answerAboutMe(account: Account, form: Map<String, String>): Any {
        val id = form["questionid"]?.toIntOrNull()
        val question = questions().firstOrNull { it["question_id"].asInt == id }
        val chosen = form["answers"].orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
        val known = question?.get("answers")?.asJsonArray?.map { it.asJsonObject["answer_id"].asString }.orEmpty()
        if (question == null || chosen.isEmpty() || !known.containsAll(chosen)) {
            return mapOf("status" to 400, "message" to "Invalid answer")
        }
        val isNew = account.answers.put(id!!, chosen) == null
        val about = data["aboutMe"].asJsonObject
        val awarded = isNew && account.answers.size % about["answersForAward"].asInt == 0
        if (awarded) account.swagbucks += about["awardAmount"].asInt
        return aboutMe(account, awarded)
    }

    private fun poll() = data["poll"].asJsonObject

    private fun votes(): Map<String, Any> {
        val poll = poll()
        val total = pollVotes.values.sum().coerceAtLeast(1)
        return mapOf("question" to poll["question"].asString, "ctaTitle" to poll["ctaTitle"].asString,
            "ctaDescription" to poll["ctaDescription"].asString,
            "answers" to poll["answers"].asJsonArray.map { it.asJsonObject }.map {
                val count = pollVotes[it["answerID"].asInt] ?: 0
                listOf(it["answer"].asString, count.toString(), (count * 100 / total).toString())
            })
    }

    private fun dailyPoll(account: Account): Any {
        val poll = poll()
        if (account.votedPolls.contains(poll["pollID"].asInt)) return mapOf("status" to 200, "message" to "", "votes" to votes())
        val shown = poll.deepCopy()
        shown["answers"].asJsonArray.forEach { it.asJsonObject.remove("votes") }
        return mapOf("status" to 200, "message" to "", "poll" to shown)
    }

    /** One vote a member; a vote earns 1 SB. */
    private fun vote(account: Account, form: Map<String, String>): Any {
        val poll = poll()
        val answer = form["answerID"]?.toIntOrNull()
        return when {
            form["id"]?.toIntOrNull() != poll["pollID"].asInt -> mapOf("status" to 400, "message" to "Invalid poll")
            account.votedPolls.contains(poll["pollID"].asInt) -> mapOf("status" to 400, "message" to "Already voted")
            answer == null || !pollVotes.containsKey(answer) -> mapOf("status" to 400, "message" to "Invalid answer")
            else -> {
                pollVotes[answer] = pollVotes[answer]!! + 1
                account.votedPolls.add(poll["pollID"].asInt)
                account.swagbucks += 1
                mapOf("status" to 200, "message" to "Thank you for voting", "votes" to votes())
            }
        }
    }

    private fun limit(name: String) = data["limits"].asJsonObject[name].asInt

    private fun resendVerification(account: Account): Any {
        if (account.emailVerified) return mapOf("status" to 200, "message" to "Email already verified")
        if (++account.verificationEmails > limit("verificationEmails")) {
            return mapOf("status" to 400, "message" to "Exceeded number of validations")
        }
        return mapOf("status" to 200, "message" to "Verification email sent")
    }

    /** The link of a verification e-mail: it verifies the address it was sent to. */
    private fun verifyEmail(code: String?): Any {
        val account = accounts.values.firstOrNull { it.emailCode == code } ?: return mapOf("status" to 400, "message" to "Invalid link")
        account.emailVerified = true
        return mapOf("status" to 200, "message" to "Email verified")
    }

    private fun requestPin(account: Account, form: Map<String, String>): Any {
        val phone = form["phone"].orEmpty().filter { it.isDigit() }
        return when {
            phone.length < 10 -> mapOf("status" to 400, "message" to "Unable to send PIN")
            accounts.values.any { it !== account && it.phone == phone } -> mapOf("status" to 400, "message" to "Number is in use")
            ++account.pinRequests > limit("pinRequests") -> mapOf("status" to 400, "message" to "Exceeded number of validations")
            else -> {
                account.pendingPhone = phone
                account.pin = Random.nextInt(1000, 10000).toString()
                account.pinAttempts = 0
                mapOf("status" to 200, "message" to "PIN sent")
            }
        }
    }

    private fun verifyPin(account: Account, form: Map<String, String>): Any {
        val pin = account.pin ?: return mapOf("status" to 400, "message" to "Invalid PIN")
        if (form["pin"]?.trim() != pin) {
            if (++account.pinAttempts < limit("pinAttempts")) return mapOf("status" to 400, "message" to "Invalid PIN")
            account.pin = null
            return mapOf("status" to 400, "message" to "Too many validation attempts")
        }
        account.pin = null
        account.phone = account.pendingPhone
        account.otpVerified = true
        return mapOf("status" to 200, "message" to "Phone verified")
    }

    /** Keeps the receipt with its products (their names are URL-encoded) under its id; a receipt is taken once. */
    private fun submitReceipt(account: Account, form: Map<String, String>, receiptId: String): Any {
        val receipt = JsonParser.parseString(form["receiptData"] ?: "{}").asJsonObject
        val products = (receipt["products"] as? JsonArray ?: JsonArray()).map { product ->
            val p = product.asJsonObject
            listOf("productName", "productDescription").map { p[it]?.takeIf(JsonElement::isJsonPrimitive)?.asString.orEmpty() }
                .firstOrNull { it.isNotEmpty() }.orEmpty().let { URLDecoder.decode(it, "UTF-8") }
        }
        return when {
            receiptId.isEmpty() -> mapOf("status" to 400, "message" to "Invalid Request")
            products.isEmpty() -> mapOf("status" to 400, "message" to "No products on the receipt")
            receipts.containsKey(receiptId) -> mapOf("status" to 400, "message" to "Duplicate receipt")
            else -> {
                receipts[receiptId] = Receipt(receiptId, account.memberId, form["project_id"].orEmpty(), products)
                mapOf("status" to 200, "message" to "Receipt submitted")
            }
        }
    }

    private fun uploadImage(account: Account, parts: Map<String, ByteArray>): Any {
        val receipt = receipts[parts["blinkReceiptID"]?.let { String(it) }.orEmpty()]
        val image = parts["image"]
        val total = parts["totalImages"]?.let { String(it).trim().toIntOrNull() } ?: 0
        return when {
            receipt == null || receipt.memberId != account.memberId -> mapOf("status" to 400, "message" to "Unknown receipt")
            image == null || image.isEmpty() -> mapOf("status" to 400, "message" to "No image")
            receipt.images.size >= total -> mapOf("status" to 400, "message" to "Too many images")
            else -> {
                receipt.images.add(image)
                mapOf("status" to 200, "message" to "Image ${receipt.images.size} of $total received")
            }
        }
    }

    private fun cookie(exchange: HttpExchange): String? = exchange.requestHeaders["Cookie"].orEmpty()
        .flatMap { it.split(';') }.map { it.trim() }.firstOrNull { it.startsWith("__urqm=") }?.substringAfter('=')

    private fun session(exchange: HttpExchange): Account? = cookie(exchange)?.let { sessions[it] }

    private fun notLoggedIn() = mapOf("status" to 401, "message" to "Not Logged In")

    private fun query(text: String?): Map<String, String> = text.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }

    /** The parts of a multipart/form-data body by name. */
    private fun multipart(exchange: HttpExchange, body: ByteArray): Map<String, ByteArray> {
        val boundary = "--" + exchange.requestHeaders.getFirst("Content-Type").orEmpty().substringAfter("boundary=").trim('"')
        val text = String(body, Charsets.ISO_8859_1)
        return text.split(boundary).drop(1).filter { !it.startsWith("--") }.associate { part ->
            val headers = part.substringBefore("\r\n\r\n")
            val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1).orEmpty()
            name to part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }
    }

    companion object {
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
        private val SESSION_COMMANDS = setOf("apm-3", "apm-45", "apm-46", "apm-47", "apm-48", "apm-49", "apm-53",
            "apm-66", "apm-67", "apm-71", "apm-77", "apm-80", "apm-82", "apm-20", "apm-21")
    }
}
