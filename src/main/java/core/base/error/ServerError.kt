/*
 * Holds an error payload decoded with kotlinx.serialization: a numeric code plus an optional
 * message and reason, along with named Int constants to compare against that code. The constants
 * fall into numeric blocks (1xxx, 2xxx, 4xxx, 6xxx, 7xxx, 8xxx), and each block shares a name
 * theme.
 */
package core.base.error

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so the generated serializer treats each one as optional. A body
 * that lacks a field decodes with that field's default.
 */
@Serializable
class ServerError(
    val code: Int = -1,
    val message: String? = null,
    val reason: String? = null,
) {

    /**
     * These are plain Int constants rather than an enum, so any code can still be held, and a code
     * with no constant simply matches nothing.
     */
    companion object {

        const val UNKNOWN = -1
        const val INVALID_REQUEST = 1008
        const val UNAUTHORIZED = 2001
        const val PHONE_REGISTER_NEEDED = 2002
        const val BLOCKED_USER = 2003
        const val SIGN_OUT_USER = 2004
        const val LINKED_BUT_NOT_SIGN_UP_USER = 2005
        const val INVALID_VERIFICATION_CODE = 4000
        const val SMS_VERIFICATION_ISSUE_LIMIT_EXCEED = 4001
        const val SMS_VERIFICATION_LIMIT_EXCEED = 4002
        const val UNKNOWN_USER_DEVICE_IDENTITY = 4003
        const val SMS_VERIFICATION_CODE_EXPIRED = 4004
        /**
         * This block is not in numeric order (4009, 4011, 4010, 4008), so don't rely on ordering
         * when adding a code.
         */
        const val USER_WITH_DIFFERENT_NAME_FOUND = 4009
        const val USER_WITH_DIFFERENT_PHONE_NUMBER = 4011
        const val USER_NOT_EXIST = 4010
        const val USER_WITH_DIFFERENT_BIRTHDAY_FOUND = 4008
        const val ALREADY_EXIST = 4020
        const val ALREADY_PHONE_NUMBER_EXIST = 4021
        const val CAR_NOT_EXIST = 4070
        const val CAR_REGISTRATION_NEEDED = 4071
        const val CAR_REGISTRATION_EXCEED_COUNT = 4072
        /**
         * The coupon codes sit in 6000–6999, and 6999 closes the range.
         */
        const val COUPON_INVALID = 6000
        const val COUPON_ALREADY_USED = 6001
        const val COUPON_DUPLICATED = 6002
        const val COUPON_USED_OR_EXPIRED = 6003
        const val COUPON_ALREADY_PAID_OR_CANNOT_FIND = 6004
        const val COUPON_ALREADY_REGISTERED = 6005
        const val COUPON_IMPOSSIBLE_TRANSFER = 6006

        const val COUPON_CHARGED_FAIL = 6009
        const val COUPON_COMMON_ERROR = 6999
        const val CALL_INVALID_RETRY_REQEUST = 7000
        const val CALL_LIMITED_USER = 7001
        const val CALL_DISTANCE_TOO_SHORT = 7002
        const val CALL_IN_PROGRESS_EXIST = 7003
        const val CALL_OTHERS = 7004
        const val CALL_DRIVING_UNAVAILABLE = 7005
        const val CALL_NOT_EXIST = 7006
        const val QUERY_METER_FARE_FAIL = 7007
        const val UNKNOWN_START_END_LOCATION = 7008
        const val CALL_INVALID_RETRY_CALL = 7012
        const val ALREADY_REPORTED_CALL = 7013
        /**
         * The codes from 8000 up have names about payment and cards.
         */
        const val UNPAID_HISTORY_EXIST = 8000
        const val NOT_CONNECTED_PAY = 8001
        const val FAIL_PAYMENT = 8002
        const val UNREGISTERED_PAY_USER = 8003
        const val INVALID_CARD_KEY = 8004
        const val NOT_UNPAID_CASE = 8005
        const val CARD_LIST_FAIL = 8009
        const val ALREADY_PAYMENT_DONE = 8011
        const val PAY_PASSWORD_LIMIT_EXCEED = 8012
        const val PAY_PAUSED_USER = 8014
    }
}
