/*
 * State store of the replacement of the app's server (stubs/server, test class path): users and
 * their sessions, SMS codes, terms accepted, cars, cards, PINs, coupons, friends, frequent
 * messages, calls with their driver, driving, chat and payment, payment histories. It replaces the
 * real server's database; WheelServer reads and changes it for each request and control call, and
 * the JSON it gives follows the @SerialName keys of the app's DTOs (wheel/data/dto, location/dto,
 * app/push/dto).
 */
package stubserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.doubleOrNull
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/** An error answer: HTTP status plus the body {code, message} that core.base.error.ServerError reads. */
class ApiError(val status: Int, val code: Int, message: String) : RuntimeException(message)

fun iso(t: Instant?): String? = t?.atOffset(ZoneOffset.ofHours(9))?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

fun json(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Instant -> JsonPrimitive(iso(v))
    is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to json(it.value) })
    is Iterable<*> -> JsonArray(v.map { json(it) })
    else -> error("no JSON form for ${v::class}")
}

fun obj(vararg p: Pair<String, Any?>) = JsonObject(p.associate { it.first to json(it.second) })

/** Straight-line distance in metres. */
fun metres(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val r = Math.toRadians(1.0)
    val h = sin((lat2 - lat1) * r / 2).let { it * it } + cos(lat1 * r) * cos(lat2 * r) * sin((lng2 - lng1) * r / 2).let { it * it }
    return 2 * 6371000.0 * asin(sqrt(h))
}

fun round1000(v: Double) = ((v / 1000).roundToInt() * 1000)

class User(val id: String) {
    var status = "init"
    var phone: String? = null
    var name: String? = null
    var device: String? = null
    val agreed = mutableMapOf<String, Int>()
    var payAgreed = 0
    val identityAgreed = mutableSetOf<String>()
    var pin: String? = null
    var pinTries = 0
    val cars = mutableListOf<Car>()
    val cards = mutableListOf<Card>()
    val coupons = mutableListOf<Coupon>()
    val friends = mutableListOf<Friend>()
    val invited = mutableSetOf<Long>()
    val frequent = linkedMapOf<Long, String>()
    val eventPush = mutableMapOf("accept" to true, "nighteventpush" to false, "marketing" to false)
    var membership = "NONE_MEMBERS_BENEFIT"
    var tVerified = false
    var pushToken: String? = null
    var deactivateKey: String? = null
    val talkUserId = 7_000_000L + id.toLong()
    val openApiUserId = "open-$id"
    val blockedDrivers = mutableSetOf<String>()
}

class Car(val id: String, var modelId: Int?, var maker: String?, var model: String, var manual: Int, var seaters: Int)
class Card(val key: String, val name: String, val number: String, val business: Boolean = false, var status: String = "OK")
class Friend(val name: String, val talkUserId: Long, val openApiUserId: String?)
class Coupon(
    val id: String, val code: String?, val name: String, val type: String, val value: Int, val limit: Int,
    val from: Instant, val until: Instant, val transferable: Boolean,
) {
    var usedAt: Instant? = null
    var sentAt: Instant? = null
    var friendName: String? = null
    var callId: String? = null
    val usable get() = usedAt == null && sentAt == null && Instant.now().isBefore(until)
    fun discount(fare: Int) = if (type == "percent") (fare * value / 100).let { if (limit > 0) minOf(it, limit) else it } else minOf(value, fare)
}

class Code(val value: String, val issuedAt: Instant) { var tries = 0 }
class Message(val id: String, val senderType: String, val callId: String, val senderId: String, val content: String, val at: Instant = Instant.now())
class Estimate(val distance: Int, val time: Int, val fare: Int, val min: Int, val max: Int)

class Payment(val id: String, val call: CallRec, val base: Int, val fare: Int, val discount: Int) {
    var status = "init"
    var card: Card? = null
    var payId: String? = null
    var paidAt: Instant? = null
}

class History(val id: Int, val user: User, val amount: Int, val status: String, val cardName: String, val at: Instant = Instant.now())

class CallRec(
    val id: String, val user: User, val origin: JsonObject, val destination: JsonObject, val serviceType: String,
    val fixedFare: Int?, val est: Estimate, val car: Car?, var card: Card?, val originCallId: String?, val retryCount: Int,
    val tags: List<String>,
) {
    var status = "dispatching"
    var kind = 10
    val createdAt: Instant = Instant.now()
    var updatedAt: Instant = createdAt
    var statusUpdatedAt: Instant = createdAt
    var driver: Driver? = null
    var driverLat = 0.0
    var driverLng = 0.0
    var startAt: Instant? = null
    var endAt: Instant? = null
    /** Where the app saw the ride start and end (lat to lng), as it reports them. */
    var startLocation: Pair<Double, Double>? = null
    var endLocation: Pair<Double, Double>? = null
    var distance = 0
    var seconds = 0
    var stopoverFare: Int? = null
    var coupon: Coupon? = null
    var payment: Payment? = null
    var rating: Pair<Int, Boolean>? = null
    var ratingText: String? = null
    var ratingCategories: String? = null
    val messages = mutableListOf<Message>()
    var cancelReason: Pair<String?, String?>? = null
    var complaint: String? = null
    val emergencies = mutableListOf<String>()
    var hidden = false
    val active get() = status in ACTIVE

    fun move(to: String) {
        status = to
        statusUpdatedAt = Instant.now()
        updatedAt = statusUpdatedAt
    }

    companion object {
        val ACTIVE = setOf("dispatching", "dispatched", "user_waiting", "driver_arrived", "driving")
    }
}

class ServerState(val data: ServerData = ServerData()) {
    var baseUrl = "http://127.0.0.1:18080"
    val users = linkedMapOf<String, User>()
    val sessions = mutableMapOf<String, User>()
    val codes = mutableMapOf<String, Code>()
    val codesIssued = mutableMapOf<String, Int>()
    val calls = linkedMapOf<String, CallRec>()
    val histories = mutableListOf<History>()
    val payTokens = mutableMapOf<String, User>()
    val outbackHistory = mutableListOf<Map<String, String?>>()
    val sent = mutableMapOf<String, MutableList<JsonObject>>()
    val datafiles = mutableMapOf<String, String>()
    private var seq = 1000L
    private val random = java.util.Random()

    fun nextId() = (++seq).toString()
    fun newUser() = User(nextId()).also { users[it.id] = it }
    fun issueCode(phone: String) = Code(String.format("%04d", random.nextInt(10_000)), Instant.now()).also { codes[phone] = it }

    // -- fares --------------------------------------------------------------------------------

    fun estimate(oLat: Double, oLng: Double, dLat: Double, dLng: Double, ratio: Double = 1.0): Estimate {
        val distance = (metres(oLat, oLng, dLat, dLng) * 1.3).roundToInt()
        val time = (distance / (data.speedKmh * 1000 / 3600)).roundToInt()
        val fare = round1000((data.baseFare + distance / 1000.0 * data.farePerKm + time / 60.0 * data.farePerMinute) * ratio)
        return Estimate(distance, time, fare, round1000(fare * 0.9), round1000(fare * 1.3))
    }

    fun estimate(call: CallRec) = estimate(call.origin.lat, call.origin.lng, call.destination.lat, call.destination.lng)

    /** Meter: fare, base, distance fare, time fare (pure and rounded to 100 won). */
    fun meter(call: CallRec): List<Int> {
        val pureDistance = call.distance * data.farePerKm / 1000
        val pureTime = call.seconds * data.farePerMinute / 60
        val distanceFare = pureDistance / 100 * 100
        val timeFare = pureTime / 100 * 100
        return listOf(data.baseFare + distanceFare + timeFare, data.baseFare, pureDistance, pureTime, distanceFare, timeFare)
    }

    /** Ends the driving and charges the call: fixed fare or meter, plus stopover, less coupon. */
    fun settle(call: CallRec, paid: Boolean) {
        call.endAt = Instant.now()
        val base = call.fixedFare ?: meter(call)[0]
        val fare = base + (call.stopoverFare ?: 0)
        val discount = call.coupon?.discount(fare) ?: 0
        call.coupon?.usedAt = call.endAt
        val payment = Payment(nextId(), call, base, fare, discount).also { call.payment = it }
        if (call.card == null) {
            payment.status = "paid"   // cash to the driver
            payment.paidAt = call.endAt
        } else pay(payment, call.card!!, paid)
    }

    fun pay(payment: Payment, card: Card, ok: Boolean) {
        payment.card = card
        payment.status = if (ok) "paid" else "unpaid"
        if (ok) {
            payment.payId = "PAY-" + UUID.randomUUID().toString().substring(0, 8)
            payment.paidAt = Instant.now()
        }
        histories += History(histories.size + 1, payment.call.user, payment.fare - payment.discount, if (ok) "결제성공" else "결제실패", card.name)
    }

    fun unpaid(user: User) = calls.values.mapNotNull { it.payment }.firstOrNull { it.call.user == user && it.status == "unpaid" }
    fun ongoing(user: User) = calls.values.lastOrNull { it.user == user && it.active }

    // -- JSON -----------------------------------------------------------------------------------

    fun owner(u: User): JsonObject {
        val current = ongoing(u)
        val payVersion = (data.properties["PAY_AGREEMENT"] as? Map<*, *>)?.get("version") as? Int
        return obj(
            "id" to u.id, "phone" to u.phone, "name" to u.name, "ongoing_call_id" to current?.id, "status" to u.status,
            "agreements_required" to data.terms.any { it.group != "optional_agreements" && (u.agreed[it.kind] ?: 0) < it.version },
            "pin_code_existed" to (u.pin != null), "unpaid" to (unpaid(u) != null),
            "pay_agreement" to payVersion?.let { (u.payAgreed >= it).toString() }, "current_call" to current?.let { call(it) },
        )
    }

    fun term(t: Term) = obj("title" to t.title, "url" to "$baseUrl/terms/${t.kind}", "summary" to null, "kind" to t.kind, "version" to t.version)

    fun car(c: Car, u: User) = obj(
        "id" to c.id, "user_id" to u.id, "model_id" to c.modelId, "manufacturer_name" to c.maker, "model_name" to c.model,
        "manual_gear" to c.manual, "seater_count" to c.seaters,
    )

    fun card(c: Card?) = c?.let { obj("autopay_card_key" to it.key, "name" to it.name, "is_business_card" to it.business, "status" to it.status, "card_num" to it.number) }

    fun coupon(c: Coupon?) = c?.let {
        obj(
            "id" to it.id, "name" to it.name, "discount_type" to it.type, "usable_until" to it.until, "usable_from" to it.from,
            "used_at" to it.usedAt, "sended_at" to it.sentAt, "discount_value" to it.value, "limit_value" to it.limit,
            "transferable" to (it.transferable && it.sentAt == null), "transferable_give" to (it.sentAt != null), "transferable_take" to it.transferable,
            "friend_name" to it.friendName, "is_using" to (it.callId != null && calls[it.callId!!]?.active == true),
            "is_expired" to !Instant.now().isBefore(it.until),
        )
    }

    fun friend(f: Friend) = obj("profile_nickname" to f.name, "profile_thumbnail_image" to null, "talk_user_id" to f.talkUserId, "open_api_user_id" to f.openApiUserId)

    fun place(p: Place) = obj(
        "id" to p.id, "name" to p.name, "display_name" to p.name, "lat" to p.lat, "lng" to p.lng, "hcode" to p.hcode,
        "jibun" to p.jibun, "road" to p.road, "category" to p.category, "phone" to p.phone, "type" to "PLACE",
    )

    /** A call's origin or destination (LocationItemDto) from the CallLocationParameterDto the app posts. */
    fun location(param: JsonObject): JsonObject {
        fun s(k: String) = param[k]?.takeIf { it != JsonNull }?.jsonPrimitive?.content
        val known = data.places.firstOrNull { it.id == s("place_id") }
        return obj(
            "id" to s("place_id"), "name" to s("name"), "display_name" to s("name"), "lat" to param.lat, "lng" to param.lng,
            "hcode" to known?.hcode, "jibun" to known?.jibun, "road" to known?.road, "category" to known?.category,
            "phone" to known?.phone, "type" to s("type"),
        )
    }

    fun estimateRoute(e: Estimate, id: String? = null) =
        obj("distance" to e.distance, "time" to e.time, "id" to id, "fare" to e.fare, "min_fare" to e.min, "max_fare" to e.max)

    fun driver(d: Driver) = obj(
        "id" to d.id, "phone" to d.phone, "name" to d.name, "profile_image" to null, "licence_number" to d.licence,
        "business_type" to d.business, "avg_star" to d.avgStar, "insurance" to obj("company" to d.insurance), "is_trained" to d.trained,
    )

    fun driving(c: CallRec) = c.startAt?.let {
        obj("id" to "DRV${c.id}", "call_id" to c.id, "start_at" to it, "end_at" to c.endAt, "distance" to c.distance)
    }

    fun payment(p: Payment?) = p?.let {
        obj(
            "id" to it.id, "fare" to it.fare, "adjust_fare" to 0, "discount" to it.discount, "status" to it.status, "pay_id" to it.payId,
            "card" to card(it.card), "coupon" to coupon(it.call.coupon), "receipt_url" to "$baseUrl/receipts/${it.id}",
        )
    }

    fun call(c: CallRec) = obj(
        "id" to c.id, "service_type" to c.serviceType, "fare_type" to if (c.fixedFare != null) "fixed" else "meter",
        "fixed_fare" to (c.fixedFare ?: 0), "user_id" to c.user.id, "driver_id" to c.driver?.id, "status" to c.status,
        "manual_gear" to (c.car?.manual == 1), "car_type" to (c.car?.seaters ?: 5), "kind" to c.kind,
        "updated_at" to c.updatedAt, "created_at" to c.createdAt, "status_updated_at" to c.statusUpdatedAt,
        "origin_call_id" to c.originCallId, "retry_count" to c.retryCount, "estimated_time" to c.est.time,
        "estimated_fare" to c.est.fare, "estimated_distance" to c.est.distance, "estimated_min_fare" to c.est.min,
        "estimated_max_fare" to c.est.max, "key" to null, "driver" to c.driver?.let { driver(it) }, "driving" to driving(c),
        "origin" to c.origin, "destination" to c.destination, "surge" to null, "payment" to payment(c.payment),
        "driver_rating" to c.rating?.let { obj("score" to it.first, "block" to it.second) },
        "stopover" to c.stopoverFare?.let { obj("display_name" to "경유지", "fare" to it, "after_dispatched" to true) },
        "next_retry_message" to null, "payment_type" to if (c.card == null) "cash" else "card",
        "call_request_info" to obj("estimated_dispatch_probability" to 0.7), "retry_fare" to c.fixedFare?.let { obj("current_fare" to it) },
        "tags" to c.tags,
    )

    fun callDetail(c: CallRec?) = obj(
        "call" to c?.let { call(it) }, "card" to card(c?.card), "coupon" to coupon(c?.coupon),
        "estimated_route" to c?.let { estimateRoute(it.est, it.id) },
    )

    fun paymentDetail(p: Payment) = obj(
        "call" to call(p.call), "card" to card(p.card), "driving" to driving(p.call),
        "payment" to obj(
            "id" to p.id, "fare" to p.fare, "adjust_fare" to 0, "surge_price" to 0, "discount" to p.discount, "status" to p.status,
            "pay_id" to p.payId, "receipt_url" to "$baseUrl/receipts/${p.id}", "base" to p.base,
            "commission_supply_price" to null, "commission_surtax_price" to null, "payment_type" to if (p.card == null) "cash" else "card",
            "paid_at" to p.paidAt, "etc_fee" to (p.call.stopoverFare ?: 0), "card_name" to p.card?.name, "pay_approve_no" to p.payId,
        ),
    )

    fun message(m: Message) = obj("id" to m.id, "sender_type" to m.senderType, "call_id" to m.callId, "sender_id" to m.senderId, "content" to m.content, "created_at" to m.at)

    fun frequent(u: User) = obj(
        "preset_messages" to data.presetMessages.map { mapOf("message" to it) },
        "frequent_messages" to u.frequent.map { (id, text) -> mapOf("id" to id, "message" to text) },
    )

    /** The V2 estimate (EstimatedRouteWrapperDto): one item per service the catalogue offers. */
    fun serviceItems(oLat: Double, oLng: Double, dLat: Double, dLng: Double, additional: Int = 2000) = obj(
        "service_items" to data.serviceItems.map { s ->
            val e = estimate(oLat, oLng, dLat, dLng, s.fareRatio)
            obj(
                "service_item_id" to s.id, "service_type" to s.serviceType, "display_type" to s.displayType, "payment_type" to "DRIVER_FARE",
                "is_active" to true, "sub_title" to s.subTitle,
                "fare_info" to obj(
                    "ui_component" to obj("fare_type_list" to listOf("METER", "CUSTOM"), "tooltip" to null),
                    "quote_uuid" to UUID.randomUUID().toString(), "ai_fare" to obj("fare" to e.fare),
                    "estimated_info" to obj("distance" to e.distance, "time" to e.time, "fare" to e.fare, "min_fare" to e.min, "max_fare" to e.max),
                    "recommended_fixed_fare" to e.fare,
                    "fixed_fare_range" to obj("min" to e.min, "max" to e.max * 2, "warn_upper_boundary" to e.max, "message" to "${e.min}원 ~ ${e.max * 2}원"),
                    "view_fare" to obj("discount_rate" to null, "fare" to e.fare), "retry_call_additional_fare" to additional,
                ),
            )
        },
        "default_service_type" to "NORMAL",
    )

    /** The V1 estimate (EstimatedRouteContainerDto). */
    fun routeContainer(e: Estimate) = obj(
        "estimated_route" to estimateRoute(e), "surge" to null, "outback" to null,
        "fare_range_info" to obj(
            "fixed_fare_range_info" to obj("id" to 1, "min_fare" to e.min, "max_fare" to e.max * 2, "begin_estimated_fare" to e.min, "end_estimated_fare" to e.max, "max_ratio" to 200),
            "message" to "${e.min}원 ~ ${e.max * 2}원", "default_min_fare" to e.min, "default_max_fare" to e.max * 2,
        ),
        "ai_fare" to obj("fare" to e.fare, "dispatch_probability" to 0.7, "ai_fare_exp" to null, "ml_recommended_price_result" to null, "ml_recommend_result" to null, "recommended_message" to null),
        "pricing_session_id" to UUID.randomUUID().toString(), "quote_uuid" to UUID.randomUUID().toString(),
    )
}

val JsonObject.lat get() = this["lat"]?.jsonPrimitive?.doubleOrNull ?: 0.0
val JsonObject.lng get() = this["lng"]?.jsonPrimitive?.doubleOrNull ?: 0.0
fun JsonElement.o() = jsonObject
