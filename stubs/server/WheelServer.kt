/*
 * Replacement of the app's server, on this machine (stubs/server, test class path). It answers the
 * REST endpoints that app/wheel/network WheelApi and WheelApiV2 and com/kakao/wheel/data/api
 * LocalApiService call (their paths, with or without a leading "v1"/"v2"/other first segment), and
 * runs the live-call socket of app/connection (TCP, JSON messages ended by a NUL byte: CONNECT and
 * SEND / TRACKING_INTERVAL in; DISPATCH, ARRIVAL, DRIVE, FARE, MESSAGE, AUTO_RETRY ... out).
 * Answers come from ServerState, which keeps what the requests send. The dispatch of drivers is a
 * plain stand-in: a call moves through its states only when a control method below (dispatch,
 * accept, arrive, startDriving, drive, complete, cancelByDriver, terminateByAdmin ...) is called by a test
 * or a run in place of a driver, and the app is told over the socket as the real server would.
 * Callers are known by the X-WHEEL-AUTHTOKEN header (the sign-in token); X-WHEEL-USERID re-binds a
 * new token of a known user. main() starts it: ports from the arguments, control calls from stdin.
 */
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import kotlin.concurrent.thread

class WheelServer(restPort: Int = 18080, socketPort: Int = 18081, val state: ServerState = ServerState()) {
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), restPort), 0)
    private val sockets = ServerSocket(socketPort, 50, InetAddress.getLoopbackAddress())
    private val conns = CopyOnWriteArrayList<Conn>()
    private val data = state.data
    val restPort: Int get() = http.address.port
    val socketPort: Int get() = sockets.localPort
    val baseUrl: String get() = "http://127.0.0.1:$restPort/"

    /** When set, every REST request is answered with this status (503 service down, 426 upgrade needed). */
    @Volatile var forcedStatus: Int? = null

    fun start(): WheelServer {
        state.baseUrl = baseUrl.trimEnd('/')
        http.createContext("/") { handle(it) }
        http.executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "stub-rest").apply { isDaemon = true } }
        http.start()
        thread(isDaemon = true, name = "stub-socket") {
            while (!sockets.isClosed) runCatching { Conn(sockets.accept()) }
        }
        return this
    }

    fun stop() {
        http.stop(0)
        sockets.close()
        conns.forEach { runCatching { it.socket.close() } }
    }

    // -- REST ----------------------------------------------------------------------------------

    private enum class Auth { NONE, TOKEN, USER }
    private class Html(val text: String)
    private class Redirect(val url: String)

    class Req(val args: List<String>, val params: Map<String, List<String>>, val body: String, val isJson: Boolean, val prefix: String?, val user: User?) {
        fun q(k: String) = params[k]?.firstOrNull()?.takeIf { it.isNotEmpty() }
        fun qi(k: String) = q(k)?.toIntOrNull()
        fun qd(k: String) = q(k)?.toDoubleOrNull()
        fun need(k: String) = q(k) ?: throw ApiError(400, 1008, "$k is required")
        val u: User get() = user!!
    }

    private class Route(val method: String, pattern: String, val auth: Auth, val run: (Req) -> Any?) {
        val parts = pattern.split('/')
        fun match(m: String, p: List<String>): List<String>? {
            if ((method != "*" && method != m) || p.size != parts.size) return null
            return parts.indices.mapNotNull { i -> if (parts[i] == "{}") p[i] else if (parts[i] == p[i]) null else return null }
        }
    }

    private fun handle(ex: HttpExchange) {
        var status = 200
        var type = "application/json; charset=utf-8"
        val text = try {
            forcedStatus?.let { throw ApiError(it, -1, "service state $it") }
            val path = ex.requestURI.rawPath.trim('/').split('/').map { URLDecoder.decode(it, Charsets.UTF_8) }
            val params = parse(ex.requestURI.rawQuery)
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val contentType = ex.requestHeaders.getFirst("Content-Type").orEmpty()
            if (contentType.startsWith("application/x-www-form-urlencoded")) parse(body).forEach { (k, v) -> params.getOrPut(k) { mutableListOf() } += v }
            var found = find(ex.requestMethod, path)
            var prefix: String? = null
            if (found == null && path.size > 1) found = find(ex.requestMethod, path.drop(1)).also { prefix = path[0] }
            val (route, args) = found ?: throw ApiError(404, 1008, "no endpoint ${ex.requestMethod} /${path.joinToString("/")}")
            when (val out = synchronized(state) { route.run(Req(args, params, body, contentType.startsWith("application/json"), prefix, caller(ex, route.auth))) }) {
                is Html -> { type = "text/html; charset=utf-8"; "<!DOCTYPE html><html><body>${out.text}</body></html>" }
                is Redirect -> { status = 302; ex.responseHeaders.add("Location", out.url); "" }
                null, Unit -> "{}"
                else -> json(out).toString()
            }
        } catch (e: ApiError) {
            status = e.status
            obj("code" to e.code, "message" to e.message, "reason" to null).toString()
        } catch (e: Exception) {
            status = 500
            obj("code" to -1, "message" to e.toString(), "reason" to null).toString()
        }
        val bytes = text.toByteArray()
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun find(method: String, path: List<String>) = routes.firstNotNullOfOrNull { r -> r.match(method, path)?.let { r to it } }

    private fun parse(raw: String?): MutableMap<String, MutableList<String>> {
        val out = linkedMapOf<String, MutableList<String>>()
        raw?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            val k = URLDecoder.decode(it.substringBefore('='), Charsets.UTF_8)
            out.getOrPut(k) { mutableListOf() } += URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8)
        }
        return out
    }

    /** The caller: the user bound to the auth token; an unknown token starts a user in "init" (signed in, not signed up). */
    private fun caller(ex: HttpExchange, auth: Auth): User? = synchronized(state) {
        val token = ex.requestHeaders.getFirst("X-WHEEL-AUTHTOKEN")?.takeIf { it.isNotEmpty() }
        if (auth == Auth.NONE) return token?.let { state.sessions[it] }
        token ?: throw ApiError(401, 2001, "no auth token")
        val user = state.sessions.getOrPut(token) {
            ex.requestHeaders.getFirst("X-WHEEL-USERID")?.let { state.users[it] }?.takeIf { it.status == "normal" } ?: state.newUser()
        }
        if (user.status == "blocked") throw ApiError(400, 2003, "blocked user")
        if (auth == Auth.USER && user.status != "normal") throw ApiError(401, 2005, "sign-up required")
        user
    }

    private fun myCall(r: Req, id: String = r.args[0]) = state.calls[id]?.takeIf { it.user == r.u } ?: throw ApiError(404, 7006, "no call $id")
    private fun myCard(u: User, key: String?) = u.cards.firstOrNull { it.key == key } ?: throw ApiError(400, 8004, "invalid card key")
    private fun myPayment(r: Req) = state.calls.values.mapNotNull { it.payment }
        .firstOrNull { (it.id == r.args[0] || it.call.id == r.args[0]) && it.call.user == r.u } ?: throw ApiError(404, 7006, "no payment ${r.args[0]}")
    private fun latLng(r: Req) = (r.qd("lat") ?: throw ApiError(400, 1008, "lat is required")) to (r.qd("lng") ?: throw ApiError(400, 1008, "lng is required"))

    private fun <T> page(items: List<T>, maxId: String?, count: Int?, id: (T) -> String): List<T> {
        val start = items.indexOfFirst { id(it) == maxId } + 1
        return items.drop(start).take(count?.takeIf { it > 0 } ?: 20)
    }

    private fun pin(u: User, given: String?): JsonObject {
        val pin = u.pin ?: throw ApiError(400, 1008, "no PIN set")
        if (u.pinTries < data.maxPinTries) u.pinTries = if (given == pin) 0 else u.pinTries + 1
        val ok = u.pinTries == 0
        return obj("verification" to ok, "verify_count" to u.pinTries, "max_verify_count" to data.maxPinTries)
    }

    private fun signUp(r: Req): Any {
        val phone = r.need("phone")
        val code = state.codes[phone] ?: throw ApiError(400, 4000, "no code for $phone")
        if (code.tries >= data.maxCodeTries) throw ApiError(400, 4002, "too many tries")
        if (code.issuedAt.plusSeconds(data.codeValidSeconds).isBefore(Instant.now())) throw ApiError(400, 4004, "code expired")
        if (r.q("verification_code") != code.value) { code.tries++; throw ApiError(400, 4000, "wrong code") }
        if (state.users.values.any { it != r.u && it.phone == phone && it.status == "normal" }) throw ApiError(400, 4021, "phone already used")
        state.codes.remove(phone)
        state.codesIssued.remove(phone)
        r.u.apply { this.phone = phone; device = r.q("device_identity"); status = "normal" }
        return state.owner(r.u)
    }

    private fun acceptTerms(r: Req): Any? {
        if (r.isJson) {   // V2: {"...": ["code", ...]}: the pay identity agreements (or terms, at their current version) listed
            val body = Json.parseToJsonElement(r.body)
            val codes = ((body as? JsonArray) ?: body.o().values.filterIsInstance<JsonArray>().flatten()).map { it.jsonPrimitive.content }
            data.terms.filter { it.kind in codes }.forEach { r.u.agreed[it.kind] = it.version }
            r.u.identityAgreed += data.identityAgreements.map { it.first }.filter { it in codes }
            return null
        }
        r.qi("pay_agreement")?.let { r.u.payAgreed = it }
        r.params.forEach { (k, v) -> if (data.terms.any { it.kind == k }) r.u.agreed[k] = v.first().toIntOrNull() ?: 0 }
        return state.owner(r.u)
    }

    private fun upsertCar(r: Req): Any {
        val u = r.u
        val model = data.carMakers.flatMap { m -> m.models.map { m to it } }.firstOrNull { it.second.id == r.qi("model_id") }
        val car = r.q("user_car_id")?.let { id -> u.cars.firstOrNull { it.id == id } ?: throw ApiError(400, 4070, "no car $id") }
            ?: Car(state.nextId(), null, null, "", 0, 5).also {
                if (u.cars.size >= data.maxCars) throw ApiError(400, 4072, "too many cars")
                u.cars += it
            }
        car.apply {
            modelId = r.qi("model_id")
            maker = r.q("manufacturer_name") ?: model?.first?.name
            this.model = r.q("model_name") ?: model?.second?.name ?: ""
            manual = r.qi("manual_gear") ?: 0
            seaters = r.qi("seater_count") ?: model?.second?.seaters?.first() ?: 5
        }
        return state.car(car, u)
    }

    private fun newCall(r: Req): Any {
        val u = r.u
        state.ongoing(u)?.let { throw ApiError(400, 7003, "call ${it.id} in progress") }
        if (state.unpaid(u) != null) throw ApiError(400, 8000, "unpaid fare")
        val car = r.q("user_car_id")?.let { id -> u.cars.firstOrNull { it.id == id } ?: throw ApiError(400, 4070, "no car $id") }
            ?: u.cars.firstOrNull() ?: throw ApiError(400, 4071, "register a car first")
        // no key: cash to the driver (the app sends none for that choice)
        val card = r.q("autopay_card_key")?.let { myCard(u, it) }
        r.q("pin")?.let { if (!pin(u, it)["verification"]!!.jsonPrimitive.content.toBoolean()) throw ApiError(400, 8012, "wrong PIN") }
        val coupon = r.q("coupon_id")?.let { id -> u.coupons.firstOrNull { it.id == id && it.usable } ?: throw ApiError(400, 6003, "coupon used or expired") }
        val origin = state.location(Json.parseToJsonElement(r.need("origin")).o())
        val destination = state.location(Json.parseToJsonElement(r.need("destination")).o())
        if (metres(origin.lat, origin.lng, destination.lat, destination.lng) < data.minCallDistance) throw ApiError(400, 7002, "distance too short")
        val item = data.serviceItems.firstOrNull { it.id == r.q("service_item_id") } ?: data.serviceItems.first()
        val est = state.estimate(origin.lat, origin.lng, destination.lat, destination.lng, item.fareRatio)
        val call = CallRec(state.nextId(), u, origin, destination, item.serviceType, r.qi("fare"), est, car, card, null, 0, emptyList())
        call.coupon = coupon?.also { it.callId = call.id }
        state.calls[call.id] = call
        return obj("call" to state.call(call))
    }

    private fun retry(old: CallRec, fare: Int?, tags: List<String> = old.tags): CallRec {
        val call = CallRec(state.nextId(), old.user, old.origin, old.destination, old.serviceType, fare ?: old.fixedFare, old.est, old.car, old.card,
            old.originCallId ?: old.id, old.retryCount + 1, tags)
        call.coupon = old.coupon?.also { it.callId = call.id }
        state.calls[call.id] = call
        return call
    }

    private fun cancel(r: Req): Any {
        val c = myCall(r)
        when (c.status) {
            "dispatching", "dispatching_failed" -> c.move("canceled_before_dispatch")
            "dispatched", "user_waiting", "driver_arrived" -> c.move("canceled_after_dispatch_by_user")
            "driving" -> throw ApiError(400, 7005, "the ride has started")
            else -> throw ApiError(400, 7004, "call already ${c.status}")
        }
        c.cancelReason = r.q("reason_type") to r.q("reason")
        c.coupon?.callId = null
        return obj("call" to state.call(c))
    }

    private fun emergency(r: Req): Any {
        val c = myCall(r)
        val d = c.driver ?: throw ApiError(400, 7004, "no driver yet")
        val type = data.emergencyTypes.firstOrNull { it.first == r.q("type") }?.second ?: r.q("type")
        c.emergencies += "$type ${r.q("app_location")}"
        val place = { o: JsonObject -> o["name"]?.jsonPrimitive?.content }
        return obj("message" to "[긴급] $type / 대리운전 이용 중 / 기사 ${d.name} ${d.phone} / 차량 ${c.car?.maker.orEmpty()} ${c.car?.model.orEmpty()} / " +
            "${place(c.origin)} -> ${place(c.destination)} / 현재 위치 ${r.q("app_location").orEmpty()}")
    }

    private fun matches(text: String?, query: String) = text != null && text.replace(" ", "").contains(query.replace(" ", ""), ignoreCase = true)

    private fun placePage(r: Req, query: String, pageSize: Int, pageNo: Int): JsonObject {
        val size = pageSize.coerceAtLeast(1)
        val page = pageNo.coerceAtLeast(1)
        val lat = r.qd("lat")
        val lng = r.qd("lng")
        val found = data.places.filter { matches(it.name, query) || matches(it.category, query) }
            .sortedBy { if (lat != null && lng != null) metres(lat, lng, it.lat, it.lng) else 0.0 }
        return obj("places" to found.drop((page - 1) * size).take(size).map { state.place(it) }, "query" to query, "page" to page,
            "page_size" to size, "pages" to (found.size + size - 1) / size, "datas" to found.size)
    }

    private fun addressPage(query: String, pageSize: Int, pageNo: Int): JsonObject {
        val size = pageSize.coerceAtLeast(1)
        val page = pageNo.coerceAtLeast(1)
        val found = data.places.filter { matches(it.road, query) || matches(it.jibun, query) }
        return obj("addresses" to found.drop((page - 1) * size).take(size).map { JsonObject(state.place(it) + ("type" to json("ROAD"))) }, "query" to query,
            "page" to page, "page_size" to size, "pages" to (found.size + size - 1) / size, "datas" to found.size)
    }

    private fun withdraw(u: User) {
        if (state.ongoing(u) != null) throw ApiError(400, 7003, "call in progress")
        u.status = "deactivated"
        state.sessions.values.removeIf { it == u }
    }

    private fun receipt(r: Req): Html {
        val p = state.calls.values.mapNotNull { it.payment }.firstOrNull { it.id == r.args[0] } ?: throw ApiError(404, 7006, "no payment")
        return Html("<h1>영수증</h1><p>호출 ${p.call.id}</p><p>요금 ${p.fare}원</p><p>할인 ${p.discount}원</p><p>결제 ${p.fare - p.discount}원</p>" +
            "<p>${p.card?.name ?: "현금"} ${p.status}</p><p>${iso(p.paidAt).orEmpty()}</p>")
    }

    private val routes: List<Route> = listOf(
        // users, sign-up, terms
        Route("GET", "users/login", Auth.TOKEN) { state.owner(it.u) },
        Route("GET", "users/me", Auth.TOKEN) { state.owner(it.u) },
        Route("POST", "verification_codes", Auth.NONE) { r ->
            val phone = r.need("phone")
            val issued = (state.codesIssued[phone] ?: 0) + 1
            if (issued > data.maxCodeTries) throw ApiError(400, 4001, "too many codes")
            state.codesIssued[phone] = issued
            println("[stub-server] verification code for $phone: ${state.issueCode(phone).value}")
        },
        Route("POST", "users", Auth.TOKEN) { signUp(it) },
        Route("GET", "users/ongoing_call", Auth.TOKEN) { state.callDetail(state.ongoing(it.u)) },
        Route("GET", "users/tuser_verification", Auth.TOKEN) { obj("is_verified" to it.u.tVerified) },
        Route("GET", "users/event_push", Auth.TOKEN) { r ->
            val e = r.u.eventPush
            obj("accept" to e["accept"], "night_accept" to e["nighteventpush"], "marketing_accept" to e["marketing"], "additional_info" to obj("marketing_url" to null))
        },
        Route("POST", "users/event_push", Auth.TOKEN) { r ->
            val type = r.need("type").takeIf { it in r.u.eventPush } ?: throw ApiError(400, 1008, "unknown type")
            r.u.eventPush[type] = r.q("accept").toBoolean()
        },
        Route("GET", "users/{}/deactivate_key", Auth.TOKEN) { r -> obj("key" to (r.u.deactivateKey ?: UUID.randomUUID().toString().also { r.u.deactivateKey = it })) },
        Route("DELETE", "users/{}", Auth.TOKEN) { r ->
            if (r.args[0] != r.u.id) throw ApiError(400, 1008, "not your account")
            withdraw(r.u)
        },
        Route("POST", "devices", Auth.TOKEN) { it.u.pushToken = it.need("push_token") },
        Route("GET", "memberships/status", Auth.TOKEN) { obj("membership_status" to it.u.membership) },
        Route("GET", "agreements", Auth.NONE) {
            data.terms.groupBy { t -> t.group }.mapValues { (_, ts) -> ts.map { t -> state.term(t) } }
        },
        Route("GET", "agreements/menu", Auth.NONE) { data.terms.map { t -> state.term(t) } },
        Route("POST", "agreements/accept", Auth.TOKEN) { acceptTerms(it) },
        Route("GET", "properties", Auth.NONE) { data.properties },
        // The A/B datafile of a service (wheel.ab.host), as the back office last published it.
        Route("GET", "ab/{}/{}/datafile.json", Auth.NONE) { r -> Json.parseToJsonElement(state.datafiles[r.args[0]] ?: throw ApiError(404, 1008, "no datafile")) },
        // cars
        Route("POST", "cars/upsert", Auth.TOKEN) { upsertCar(it) },
        Route("DELETE", "cars/destroy", Auth.TOKEN) { r ->
            if (!r.u.cars.removeIf { it.id == r.q("user_car_id") }) throw ApiError(400, 4070, "no such car")
        },
        Route("GET", "cars/descriptions", Auth.NONE) { data.carGuide },
        Route("GET", "cars/manufacturers", Auth.NONE) { data.carMakers.map { obj("id" to it.id, "name" to it.name, "is_domestic" to it.domestic, "seaters" to null) } },
        Route("GET", "cars/models", Auth.NONE) { r ->
            val maker = data.carMakers.firstOrNull { it.id == r.qi("car_manufacturer_id") } ?: throw ApiError(400, 1008, "unknown manufacturer")
            maker.models.map { obj("id" to it.id, "name" to it.name, "is_domestic" to maker.domestic, "seaters" to it.seaters) }
        },
        Route("GET", "cars", Auth.TOKEN) { r -> r.u.cars.map { state.car(it, r.u) } },
        // cards, pay connection, PIN
        Route("GET", "cards/descriptions", Auth.NONE) { data.cardGuide },
        Route("GET", "cards", Auth.TOKEN) { r -> r.u.cards.map { state.card(it) } },
        Route("POST", "cards/change", Auth.TOKEN) { r ->
            val card = myCard(r.u, r.q("autopay_card_key"))
            val callId = r.q("call_id")
            if (callId != null) myCall(r, callId).takeIf { it.active }?.let { it.card = card } ?: throw ApiError(400, 7004, "call is over")
            else { r.u.cards.remove(card); r.u.cards.add(0, card) }
            state.card(card)
        },
        Route("GET", "payments/kakao_pay_identify_required_agreements", Auth.TOKEN) { r ->
            data.identityAgreements.filter { it.first !in r.u.identityAgreed }.map { (code, title) -> obj("title" to title, "url" to "${state.baseUrl}/terms/$code", "code" to code) }
        },
        Route("POST", "payments/kakao_pay_connect_token", Auth.TOKEN) { r -> obj("token" to UUID.randomUUID().toString().also { state.payTokens[it] = r.u }) },
        Route("GET", "pin_codes/verify", Auth.TOKEN) { pin(it.u, it.q("pin")) },
        Route("PUT", "pin_codes/set", Auth.TOKEN) { r ->
            // no new PIN with the right old one removes the PIN (the app's "delete")
            val pin = r.q("pin")?.takeIf { p -> p.length == 4 && p.all { it.isDigit() } } ?: if (r.q("pin") == null && r.u.pin != null) null else throw ApiError(400, 1008, "PIN must be 4 digits")
            if (r.u.pin != null && r.q("old_pin") != r.u.pin) throw ApiError(400, 1008, "old PIN does not match")
            r.u.pin = pin
            r.u.pinTries = 0
        },
        Route("GET", "notices", Auth.NONE) { Html("<h1>공지사항</h1>") },
        // coupons
        Route("GET", "coupons/default", Auth.TOKEN) { r ->
            val usable = r.u.coupons.filter { it.usable }
            obj("count" to usable.size, "most_recently_created_at" to usable.maxOfOrNull { it.from }, "default" to state.coupon(usable.maxByOrNull { it.discount(100_000) }))
        },
        Route("GET", "coupons", Auth.TOKEN) { r ->
            val list = r.u.coupons.reversed().filter { r.q("filter") != "usable" || it.usable }
            page(list, r.q("max_id"), r.qi("count")) { it.id }.map { state.coupon(it) }
        },
        Route("POST", "coupons", Auth.TOKEN) { r ->
            val code = r.need("code").uppercase()
            val t = data.couponCodes[code] ?: throw ApiError(400, 6000, "invalid coupon code")
            if (r.u.coupons.any { it.code == code }) throw ApiError(400, 6005, "coupon already registered")
            val now = Instant.now()
            val c = Coupon(state.nextId(), code, t.name, t.discountType, t.discountValue, t.limitValue, now, now.plus(t.validDays, ChronoUnit.DAYS), t.transferable)
            r.u.coupons += c
            obj("coupon_reload_required" to true, "message" to "${t.name} 쿠폰이 등록되었습니다.", "coupon" to state.coupon(c))
        },
        Route("POST", "coupons/transfer", Auth.TOKEN) { r ->
            val c = r.u.coupons.firstOrNull { it.id == r.q("coupon_id") } ?: throw ApiError(400, 6000, "no such coupon")
            if (!c.transferable || !c.usable || c.callId != null) throw ApiError(400, 6006, "coupon cannot be given")
            c.sentAt = Instant.now()
            c.friendName = r.q("friend_name")
            state.users.values.firstOrNull { it.openApiUserId == r.q("friend_openapi_user_id") || it.talkUserId.toString() == r.q("friend_talk_user_id") }
                ?.let { f -> f.coupons += Coupon(state.nextId(), c.code, c.name, c.type, c.value, c.limit, c.sentAt!!, c.until, false).apply { friendName = r.q("my_name") } }
            state.coupon(c)
        },
        Route("POST", "coupons/change", Auth.TOKEN) { r ->
            val call = myCall(r, r.need("call_id")).takeIf { it.active } ?: throw ApiError(400, 7004, "call is over")
            val c = r.u.coupons.firstOrNull { it.id == r.q("coupon_id") && it.usable } ?: throw ApiError(400, 6003, "coupon used or expired")
            call.coupon?.callId = null
            call.coupon = c.also { it.callId = call.id }
            state.coupon(c)
        },
        // friends and invitations, frequent messages
        Route("GET", "friends/get_all_list", Auth.TOKEN) { r -> obj("count" to r.u.friends.size, "list" to r.u.friends.map { state.friend(it) }) },
        Route("GET", "promotions/all_friends", Auth.TOKEN) { r ->
            obj("invited" to r.u.invited.isNotEmpty(), "recommend_friends" to r.u.friends.filter { it.talkUserId !in r.u.invited }.map { state.friend(it) },
                "friends" to r.u.friends.map { state.friend(it) }, "note" to null)
        },
        Route("POST", "promotions/invite", Auth.TOKEN) { r ->
            val ids = r.params["talk_ids[]"].orEmpty().mapNotNull { it.toLongOrNull() }
            if (ids.isEmpty() || ids.any { id -> r.u.friends.none { it.talkUserId == id } }) throw ApiError(400, 1008, "not a friend")
            r.u.invited += ids
        },
        Route("GET", "frequent_messages", Auth.TOKEN) { state.frequent(it.u) },
        Route("POST", "frequent_messages", Auth.TOKEN) { r -> r.u.frequent[state.nextId().toLong()] = r.need("message"); state.frequent(r.u) },
        Route("DELETE", "frequent_messages/{}", Auth.TOKEN) { r ->
            r.u.frequent.remove(r.args[0].toLongOrNull()) ?: throw ApiError(400, 1008, "no such message")
            state.frequent(r.u)
        },
        // calls
        Route("GET", "calls/route", Auth.TOKEN) { r ->
            val o = listOf("origin_lat", "origin_lng", "destination_lat", "destination_lng").map { r.qd(it) ?: throw ApiError(400, 7008, "$it is required") }
            val v2 = state.serviceItems(o[0], o[1], o[2], o[3])
            val v1 = state.routeContainer(state.estimate(o[0], o[1], o[2], o[3]))
            // WheelApi and WheelApiV2 share this path: without a v1/ or v2/ prefix the answer holds both shapes (their keys differ).
            when (r.prefix) { "v2" -> v2; "v1" -> v1; else -> JsonObject(v1 + v2) }
        },
        Route("PUT", "calls/outback_history", Auth.TOKEN) { r -> state.outbackHistory += r.params.mapValues { it.value.firstOrNull() } },
        Route("POST", "calls", Auth.USER) { newCall(it) },
        Route("GET", "calls", Auth.USER) { r ->
            val list = state.calls.values.filter { it.user == r.u && !it.hidden && !it.active }.reversed()
            page(list, r.q("max_id"), r.qi("count")) { it.id }.map { state.call(it) }
        },
        Route("GET", "calls/{}", Auth.TOKEN) { state.call(myCall(it)) },
        Route("GET", "calls/{}/route", Auth.TOKEN) { r -> myCall(r).let { state.serviceItems(it.origin.lat, it.origin.lng, it.destination.lat, it.destination.lng) } },
        Route("GET", "calls/{}/meter", Auth.TOKEN) { r ->
            val c = myCall(r).takeIf { it.startAt != null } ?: throw ApiError(400, 7007, "the ride has not started")
            state.meter(c).let { obj("fare" to it[0], "base" to it[1]) }
        },
        Route("PUT", "calls/{}/cancel", Auth.TOKEN) { cancel(it) },
        Route("PUT", "calls/{}/cancel_and_retry", Auth.USER) { r ->
            val old = myCall(r).takeIf { it.status == "dispatching" } ?: throw ApiError(400, 7012, "call is not dispatching")
            old.move("canceled_before_dispatch")
            obj("call" to state.call(retry(old, r.qi("fare"))))
        },
        Route("POST", "calls/{}/retry", Auth.USER) { r ->
            val old = myCall(r).takeIf { it.status in setOf("dispatching_failed", "canceled_before_dispatch", "canceled_after_dispatch_by_driver") } ?: throw ApiError(400, 7000, "call cannot be retried")
            state.ongoing(r.u)?.let { throw ApiError(400, 7003, "call ${it.id} in progress") }
            obj("call" to state.call(retry(old, r.qi("fare"))))
        },
        Route("PUT", "calls/{}/stop_driving_without_user", Auth.TOKEN) { r ->
            val c = myCall(r).takeIf { it.status == "driving" } ?: throw ApiError(400, 7004, "the ride has not started")
            state.settle(c, true)
            c.move("terminated_by_user")
        },
        Route("POST", "calls/{}/start_location", Auth.TOKEN) { r -> myCall(r).startLocation = latLng(r) },
        Route("POST", "calls/{}/end_location", Auth.TOKEN) { r -> myCall(r).endLocation = latLng(r) },
        Route("GET", "calls/{}/driver_ratings/categories", Auth.TOKEN) { obj("categories" to data.ratingCategories) },
        Route("POST", "calls/{}/driver_ratings", Auth.TOKEN) { r ->
            val c = myCall(r).takeIf { it.driver != null && it.payment != null } ?: throw ApiError(400, 7004, "the ride is not over")
            val block = r.q("block").toBoolean()
            c.rating = (r.qi("score") ?: throw ApiError(400, 1008, "score is required")) to block
            c.ratingText = r.q("content")
            c.ratingCategories = r.q("categories")
            if (block) r.u.blockedDrivers += c.driver!!.id
        },
        Route("GET", "calls/{}/messages", Auth.TOKEN) { r -> myCall(r).messages.reversed().map { state.message(it) } },
        Route("POST", "calls/{}/messages", Auth.TOKEN) { r ->
            val c = myCall(r).takeIf { it.driver != null && it.active } ?: throw ApiError(400, 7004, "no driver to talk to")
            state.message(Message(state.nextId(), "User", c.id, r.u.id, r.need("content")).also { c.messages += it })
        },
        Route("GET", "calls/{}/cancel_reasons", Auth.TOKEN) { obj("cancel_reasons" to data.cancelReasons) },
        Route("GET", "calls/{}/stopover_fare", Auth.TOKEN) { r ->
            val c = myCall(r).takeIf { it.driver != null && it.active } ?: throw ApiError(400, 7004, "no driver yet")
            obj("distance" to c.est.distance, "min_fare" to data.stopoverFare.first, "max_fare" to data.stopoverFare.second)
        },
        Route("POST", "calls/{}/stopover_after_dispatched", Auth.TOKEN) { r ->
            val c = myCall(r).takeIf { it.driver != null && it.active } ?: throw ApiError(400, 7004, "no driver yet")
            if (c.stopoverFare != null) throw ApiError(400, 1008, "stopover already added")
            c.stopoverFare = data.stopoverFare.first
        },
        Route("POST", "calls/{}/complain_driver_cancel", Auth.TOKEN) { r ->
            val c = myCall(r).takeIf { it.status == "canceled_after_dispatch_by_driver" } ?: throw ApiError(400, 7004, "not cancelled by the driver")
            if (c.complaint != null) throw ApiError(400, 7013, "already reported")
            c.complaint = r.q("reason").orEmpty()
        },
        Route("GET", "calls/{}/emergency/types", Auth.TOKEN) { obj("types" to data.emergencyTypes.map { (t, v) -> mapOf("type" to t, "value" to v) }, "emergency_service_on" to true) },
        Route("POST", "calls/{}/emergency", Auth.TOKEN) { emergency(it) },
        Route("DELETE", "drivings/{}", Auth.TOKEN) { r ->
            val c = state.calls.values.firstOrNull { it.user == r.u && (it.id == r.args[0] || "DRV${it.id}" == r.args[0]) } ?: throw ApiError(404, 7006, "no such driving")
            if (c.active) throw ApiError(400, 7003, "call in progress")
            c.hidden = true
        },
        Route("GET", "recommended_places/DESTINATION", Auth.TOKEN) { r ->
            state.calls.values.filter { it.user == r.u && it.payment != null }.reversed().map { it.destination }.distinctBy { it["name"] }.take(5).map { d ->
                val s = { k: String -> d[k]?.jsonPrimitive?.contentOrNull }
                obj("type" to "DESTINATION", "sub_type" to "RECENT", "lat" to d.lat, "lng" to d.lng, "name" to s("name"), "address" to (s("road") ?: s("jibun")),
                    "place_id" to s("id"), "place_type" to s("type"), "t_place_category_code" to null)
            }
        },
        // payments
        Route("GET", "payments/unpaid", Auth.TOKEN) { r ->
            val p = state.unpaid(r.u) ?: throw ApiError(400, 8005, "nothing unpaid")
            obj("id" to p.id, "pay_amount" to p.fare - p.discount, "card_name" to p.card?.name)
        },
        Route("POST", "payments/{}/pay", Auth.TOKEN) { r ->
            val p = myPayment(r).takeIf { it.status == "unpaid" } ?: throw ApiError(400, 8011, "already paid")
            val card = myCard(r.u, r.q("autopay_card_key"))
            state.pay(p, card, card.status == "OK")
            if (p.status != "paid") throw ApiError(400, 8002, "payment failed")
        },
        Route("GET", "payments/{}/call_payment", Auth.TOKEN) { state.paymentDetail(myPayment(it)) },
        Route("GET", "payment_request_histories", Auth.TOKEN) { r ->
            page(state.histories.filter { it.user == r.u }.reversed(), r.q("last_id"), r.qi("size")) { it.id.toString() }.map {
                obj("id" to it.id, "request_amount" to it.amount, "status" to it.status, "transacted_at" to it.at, "card_name" to it.cardName)
            }
        },
        // place search (LocalApiService): any method, as the older copy posts what the newer one gets
        Route("*", "search", Auth.NONE) { r ->
            val q = r.need("query")
            obj("addressResult" to addressPage(q, 10, 1), "placeResult" to placePage(r, q, 15, 1))
        },
        Route("*", "search/place", Auth.NONE) { r -> placePage(r, r.need("query"), r.qi("pageSize") ?: 15, r.qi("page") ?: 1) },
        Route("*", "search/address", Auth.NONE) { r -> addressPage(r.need("query"), r.qi("pageSize") ?: 10, r.qi("page") ?: 1) },
        Route("*", "suggest", Auth.NONE) { r ->
            val q = r.need("query")
            obj("suggests" to data.places.map { it.name }.filter { matches(it, q) }.sortedBy { !it.startsWith(q) }.take(10))
        },
        Route("*", "place", Auth.NONE) { r -> state.place(data.places.firstOrNull { it.id == r.q("id") } ?: throw ApiError(404, 7008, "no such place")) },
        Route("*", "locinfos", Auth.NONE) { r ->
            val lat = r.qd("lat") ?: throw ApiError(400, 1008, "lat is required")
            val lng = r.qd("lng") ?: throw ApiError(400, 1008, "lng is required")
            val near = data.places.minBy { metres(lat, lng, it.lat, it.lng) }
            val close = metres(lat, lng, near.lat, near.lng) < 200
            obj("place" to if (close) near.name else null, "jibun" to near.jibun, "road" to near.road, "type" to if (close) "PLACE" else "ROAD", "lat" to lat, "lng" to lng)
        },
        Route("*", "route", Auth.NONE) { r ->
            val e = state.estimate(r.qd("originLat") ?: 0.0, r.qd("originLng") ?: 0.0, r.qd("destinationLat") ?: 0.0, r.qd("destinationLng") ?: 0.0)
            obj("type" to "FastestPath", "route" to obj("distance" to e.distance, "toll" to 0, "time" to e.time))
        },
        // web pages the app opens: terms, receipts, the account's identity check (a plain stand-in: it succeeds at once)
        Route("GET", "terms/{}", Auth.NONE) { r ->
            val title = data.terms.firstOrNull { it.kind == r.args[0] }?.title ?: data.identityAgreements.firstOrNull { it.first == r.args[0] }?.second ?: data.pages[r.args[0]]
            Html("<h1>${title ?: throw ApiError(404, 1008, "no such terms")}</h1>")
        },
        Route("GET", "inquiry", Auth.NONE) { Html("<h1>${data.pages["inquiry"]}</h1>") },
        Route("GET", "receipts/{}", Auth.NONE) { receipt(it) },
        Route("GET", "identity/verification/init", Auth.NONE) { r -> Redirect(r.need("redirect_success_url")) },
        // the account's withdrawal page: withdraws the rider whose deactivate key it is given, then sends the web view on to restart the app
        Route("GET", "deactivate", Auth.NONE) { r ->
            withdraw(state.users.values.firstOrNull { it.deactivateKey == r.need("wheelId") } ?: throw ApiError(404, 1008, "no such account"))
            Redirect("webview://restart_app")
        },
    )

    // -- live-call socket ----------------------------------------------------------------------

    private inner class Conn(val socket: Socket) {
        @Volatile var userId: String? = null
        private val out = socket.getOutputStream()

        init {
            conns += this
            thread(isDaemon = true, name = "stub-socket-conn") {
                val input = BufferedInputStream(socket.getInputStream())
                val buf = ByteArrayOutputStream()
                try {
                    var b = input.read()
                    while (b >= 0) {
                        if (b != 0) buf.write(b) else { command(this, buf.toString(Charsets.UTF_8)); buf.reset() }
                        b = input.read()
                    }
                } catch (_: java.io.IOException) {
                }
                conns -= this
                runCatching { socket.close() }
            }
        }

        fun send(text: String) = synchronized(this) {
            runCatching { out.write(text.toByteArray()); out.write(0); out.flush() }
        }
    }

    /** CONNECT binds the socket to the user; SEND (plain, or send_type TRACKING_INTERVAL) asks where the driver is. */
    private fun command(conn: Conn, text: String) {
        val msg = runCatching { Json.parseToJsonElement(text).o() }.getOrNull() ?: return
        val s = { k: String -> msg[k]?.jsonPrimitive?.content }
        when (s("type")) {
            "CONNECT" -> conn.userId = s("id")
            "SEND" -> synchronized(state) {
                val call = s("call_id")?.let { state.calls[it] }
                    ?: state.calls.values.lastOrNull { it.active && it.user.id == conn.userId && it.driver?.id == s("driver_id") } ?: return
                if (call.driver != null) push(call, "SEND", "send_type" to "TRACKING", "lat" to call.driverLat, "lng" to call.driverLng)
            }
        }
    }

    /** Tells the call's user (every socket bound to them) and keeps the message for push delivery (sentTo). */
    private fun push(c: CallRec, type: String, vararg extra: Pair<String, Any?>) {
        val msg = obj("type" to type, "callId" to c.id, "userId" to c.user.id, "kind" to c.kind, *extra)
        state.sent.getOrPut(c.user.id) { mutableListOf() } += msg
        conns.filter { it.userId == c.user.id }.forEach { it.send(msg.toString()) }
    }

    // -- control calls (in place of drivers, the pay app and the back office) -------------------

    private fun <T> control(callId: String, vararg from: String, step: (CallRec) -> T): T = synchronized(state) {
        val c = state.calls[callId] ?: throw IllegalArgumentException("no call $callId")
        check(from.isEmpty() || c.status in from) { "call $callId is ${c.status}" }
        step(c)
    }

    fun userOf(token: String): String? = synchronized(state) { state.sessions[token]?.id }
    fun verificationCode(phone: String): String? = synchronized(state) { state.codes[phone]?.value }
    fun ongoingCallId(userId: String): String? = synchronized(state) { state.users[userId]?.let { state.ongoing(it)?.id } }
    fun sentTo(userId: String): List<JsonObject> = synchronized(state) { state.sent[userId].orEmpty().toList() }

    /** A free driver (not blocked by the user) takes the call; they start 500 m or so from the origin. */
    fun dispatch(callId: String): String = control(callId, "dispatching") { c ->
        val busy = state.calls.values.filter { it.active }.mapNotNull { it.driver }
        val d = data.drivers.firstOrNull { it !in busy && it.id !in c.user.blockedDrivers } ?: error("no free driver")
        c.driver = d
        c.driverLat = c.origin.lat + 0.004
        c.driverLng = c.origin.lng + 0.003
        c.move("dispatched")
        push(c, "DISPATCH")
        d.id
    }

    /** The driver accepts the call and sets off to the origin: the app's waiting screen shows them ("driver moving"). */
    fun accept(callId: String) = control(callId, "dispatched") { c ->
        c.move("user_waiting")
        push(c, "DISPATCH")
    }

    fun moveDriver(callId: String, lat: Double, lng: Double) = control(callId, *CallRec.ACTIVE.toTypedArray()) { c ->
        c.driverLat = lat
        c.driverLng = lng
        push(c, "SEND", "send_type" to "TRACKING", "lat" to lat, "lng" to lng)
    }

    fun approach(callId: String) = control(callId, "dispatched", "user_waiting") { push(it, "SEND", "send_type" to "APPROACH") }

    fun arrive(callId: String) = control(callId, "dispatched", "user_waiting") { c ->
        c.driverLat = c.origin.lat
        c.driverLng = c.origin.lng
        c.move("driver_arrived")
        push(c, "ARRIVAL")
    }

    /** The ride starts; forced = the driver starts it without the user's confirmation (kind FORCED). */
    @JvmOverloads fun startDriving(callId: String, forced: Boolean = false) = control(callId, "dispatched", "user_waiting", "driver_arrived") { c ->
        if (forced) c.kind = 20
        c.startAt = Instant.now()
        c.move("driving")
        push(c, "DRIVE")
    }

    /** The car covers more road: the meter runs and the app gets a FARE message. */
    fun drive(callId: String, metres: Int, seconds: Int) = control(callId, "driving") { c ->
        c.distance += metres
        c.seconds += seconds
        val m = state.meter(c)
        push(c, "FARE", "send_type" to null, "fare" to m[0], "base" to m[1], "distance" to c.distance, "seconds" to c.seconds,
            "pureDistanceFare" to m[2], "pureTimeFare" to m[3], "distanceFare" to m[4], "timeFare" to m[5])
    }

    fun nearDestination(callId: String) = control(callId, "driving") { c ->
        push(c, "NEARBY_DESTINATION", "content" to "${c.destination["name"]?.jsonPrimitive?.content.orEmpty()} 근처에 도착했어요")
    }

    /** The ride ends and is charged to the call's card (paid = false: the charge fails and stays unpaid). */
    @JvmOverloads fun complete(callId: String, paid: Boolean = true) = control(callId, "driving") { c ->
        state.settle(c, paid)
        c.move("driving_completed")
        push(c, "DRIVE_COMPLETE")
    }

    fun cancelByDriver(callId: String) = control(callId, "dispatched", "user_waiting", "driver_arrived") { c ->
        c.move("canceled_after_dispatch_by_driver")
        c.coupon?.callId = null
        push(c, "DISPATCH_STOP")
    }

    fun terminateByAdmin(callId: String) = control(callId, *CallRec.ACTIVE.toTypedArray()) { c ->
        c.move("terminated_by_admin")
        c.coupon?.callId = null
        push(c, "DISPATCH_REPORTED")
    }

    fun failDispatch(callId: String) = control(callId, "dispatching") { c ->
        c.move("dispatching_failed")
        push(c, "DISPATCH_FAIL")
    }

    /** No driver took the call: the server calls again on the user's behalf; returns the new call's id. */
    fun autoRetry(callId: String): String = control(callId, "dispatching") { c ->
        c.move("dispatching_failed")
        val next = retry(c, c.fixedFare, (c.tags + "auto_retry").distinct())
        push(next, "AUTO_RETRY", "originCallId" to c.id, "rootCallId" to next.originCallId, "content" to "기사님을 다시 찾고 있어요")
        next.id
    }

    fun driverMessage(callId: String, text: String) = control(callId, "dispatched", "user_waiting", "driver_arrived", "driving") { c ->
        c.messages += Message(state.nextId(), "Driver", c.id, c.driver!!.id, text)
        push(c, "MESSAGE", "send_type" to null, "content" to text)
    }

    /** In place of the pay app: the account behind a connect token (or a user id) registers a card; returns its key. */
    @JvmOverloads fun connectPay(tokenOrUserId: String, cardName: String = "테스트카드"): String = synchronized(state) {
        val u = state.payTokens.remove(tokenOrUserId) ?: state.users[tokenOrUserId] ?: throw IllegalArgumentException("unknown $tokenOrUserId")
        val card = Card("card-" + state.nextId(), cardName, "9410-****-****-${1000 + u.cards.size}")
        u.cards += card
        card.key
    }

    fun failCard(userId: String, cardKey: String) = synchronized(state) { state.users[userId]!!.cards.first { it.key == cardKey }.status = "HOLD" }

    @JvmOverloads fun addFriend(userId: String, name: String, talkUserId: Long, openApiUserId: String? = null) = synchronized(state) {
        state.users[userId]!!.friends += Friend(name, talkUserId, openApiUserId)
    }

    @JvmOverloads fun addCouponCode(code: String, name: String, amount: Int, days: Long = 30, transferable: Boolean = true) = synchronized(state) {
        data.couponCodes[code.uppercase()] = CouponCode(name, "amount", amount, 0, days, transferable)
    }

    fun setMembership(userId: String, status: String) = synchronized(state) { state.users[userId]!!.membership = status }

    fun block(userId: String) = synchronized(state) { state.users[userId]!!.status = "blocked" }
}

/** Starts the server (args: REST port, socket port) and runs control calls typed on stdin, e.g. "dispatch 1003". */
fun main(args: Array<String>) {
    val server = WheelServer(args.getOrNull(0)?.toInt() ?: 18080, args.getOrNull(1)?.toInt() ?: 18081).start()
    println("[stub-server] REST ${server.baseUrl}, socket 127.0.0.1:${server.socketPort}")
    generateSequence { readlnOrNull() }.map { it.trim().split(Regex("\\s+")) }.filter { it[0].isNotEmpty() }.forEach { words ->
        val m = WheelServer::class.java.methods.firstOrNull { it.name == words[0] && it.parameterCount == words.size - 1 }
        val out = runCatching {
            m ?: error("unknown control call ${words[0]}/${words.size - 1}")
            m.invoke(server, *m.parameterTypes.mapIndexed { i, t ->
                val w = words[i + 1]
                when (t.kotlin.javaObjectType) {
                    Integer::class.java -> w.toIntOrNull(); java.lang.Long::class.java -> w.toLong(); java.lang.Double::class.java -> w.toDouble()
                    java.lang.Boolean::class.java -> w.toBoolean(); else -> w
                }
            }.toTypedArray())
        }
        println("[stub-server] ${words[0]}: ${out.getOrElse { it.cause ?: it } ?: "-"}")
    }
    Thread.currentThread().join()
}
