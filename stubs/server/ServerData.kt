/*
 * Stand-in data for the replacement of the app's server (stubs/server, test class path): the
 * catalogue that the real server would hold in its own database (places for search, car makers and
 * models, terms, reasons and categories, fare rule, drivers on call, coupon codes, properties).
 * WheelServer and ServerState answer from this and from the state they keep; nothing here is an
 * answer by itself. Tests and runs may change the mutable parts (ServerData is built per server).
 */
package stubserver

class Place(
    val id: String, val name: String, val category: String, val road: String, val jibun: String,
    val lat: Double, val lng: Double, val phone: String? = null, val hcode: String? = null,
)

class CarModel(val id: Int, val name: String, val seaters: List<Int>)
class CarMaker(val id: Int, val name: String, val domestic: Boolean, val models: List<CarModel>)
class Term(val kind: String, val title: String, val version: Int, val group: String)
class Driver(
    val id: String, val name: String, val phone: String, val licence: String, val business: String,
    val avgStar: Double, val insurance: String, val trained: Boolean,
)
class CouponCode(
    val name: String, val discountType: String, val discountValue: Int, val limitValue: Int,
    val validDays: Long, val transferable: Boolean,
)
class ServiceItem(val id: String, val serviceType: String, val displayType: String, val fareRatio: Double, val subTitle: String?)

class ServerData {
    val places = mutableListOf(
        Place("P1001", "판교역", "지하철역", "경기 성남시 분당구 판교역로 160", "경기 성남시 분당구 백현동 537", 37.3948, 127.1112, hcode = "4113565500"),
        Place("P1002", "정자역", "지하철역", "경기 성남시 분당구 성남대로 지하 333", "경기 성남시 분당구 정자동 6", 37.3670, 127.1085, hcode = "4113565000"),
        Place("P1003", "서현역", "지하철역", "경기 성남시 분당구 황새울로 지하 325", "경기 성남시 분당구 서현동 263", 37.3849, 127.1231, hcode = "4113563000"),
        Place("P1004", "강남역", "지하철역", "서울 강남구 강남대로 지하 396", "서울 강남구 역삼동 858", 37.4979, 127.0276, hcode = "1168064000"),
        Place("P1005", "코엑스", "전시장", "서울 강남구 영동대로 513", "서울 강남구 삼성동 159", 37.5116, 127.0592, "02-6000-0114", "1168058000"),
        Place("P1006", "잠실역", "지하철역", "서울 송파구 올림픽로 지하 265", "서울 송파구 잠실동 180", 37.5133, 127.1001, hcode = "1171065000"),
        Place("P1007", "서울역", "기차역", "서울 용산구 한강대로 405", "서울 용산구 동자동 43-205", 37.5547, 126.9707, hcode = "1117051000"),
        Place("P1008", "서울시청", "관공서", "서울 중구 세종대로 110", "서울 중구 태평로1가 31", 37.5663, 126.9779, "02-120", "1114055000"),
        Place("P1009", "광화문광장", "광장", "서울 종로구 세종대로 172", "서울 종로구 세종로 1-68", 37.5720, 126.9769, hcode = "1111053000"),
        Place("P1010", "홍대입구역", "지하철역", "서울 마포구 양화로 지하 160", "서울 마포구 동교동 165", 37.5572, 126.9245, hcode = "1144066000"),
        Place("P1011", "여의도공원", "공원", "서울 영등포구 여의공원로 68", "서울 영등포구 여의도동 2", 37.5259, 126.9222, hcode = "1156054000"),
        Place("P1012", "김포국제공항", "공항", "서울 강서구 하늘길 38", "서울 강서구 공항동 1373", 37.5587, 126.7945, hcode = "1150060300"),
        Place("P1013", "인천국제공항", "공항", "인천 중구 공항로 272", "인천 중구 운서동 2850", 37.4602, 126.4407, hcode = "2811053000"),
        Place("P1014", "수원역", "기차역", "경기 수원시 팔달구 덕영대로 924", "경기 수원시 팔달구 매산로1가 18", 37.2656, 127.0000, hcode = "4111555000"),
        Place("P1015", "판교 테크노밸리", "업무지구", "경기 성남시 분당구 판교로 289", "경기 성남시 분당구 삼평동 621", 37.4020, 127.1086, hcode = "4113565500"),
        Place("P1016", "분당서울대병원", "병원", "경기 성남시 분당구 구미로173번길 82", "경기 성남시 분당구 구미동 300", 37.3520, 127.1237, "1588-3369", "4113566000"),
    )

    val carMakers = listOf(
        CarMaker(1, "현대", true, listOf(CarModel(101, "쏘나타", listOf(5)), CarModel(102, "그랜저", listOf(5)), CarModel(103, "팰리세이드", listOf(7, 8)))),
        CarMaker(2, "기아", true, listOf(CarModel(201, "K5", listOf(5)), CarModel(202, "쏘렌토", listOf(5, 7)), CarModel(203, "카니발", listOf(7, 9, 11)))),
        CarMaker(3, "BMW", false, listOf(CarModel(301, "5 시리즈", listOf(5)), CarModel(302, "X5", listOf(5, 7)))),
        CarMaker(4, "벤츠", false, listOf(CarModel(401, "E-클래스", listOf(5)), CarModel(402, "S-클래스", listOf(5)))),
    )
    val carGuide = listOf("본인 소유이거나 운전 권한이 있는 차량만 등록해 주세요.", "승합차는 좌석 수를 정확히 선택해 주세요.")
    val cardGuide = listOf("운행이 끝나면 등록한 카드로 자동 결제됩니다.", "법인카드는 결제 계정에서 등록할 수 있습니다.")

    // group: "agreements" (required), "third_party_agreements" (required), "optional_agreements"
    val terms = mutableListOf(
        Term("service", "서비스 이용약관", 1, "agreements"),
        Term("privacy", "개인정보 수집 및 이용 동의", 1, "agreements"),
        Term("location", "위치기반서비스 이용약관", 1, "agreements"),
        Term("third_party", "개인정보 제3자 제공 동의", 1, "third_party_agreements"),
        Term("marketing", "마케팅 정보 수신 동의", 1, "optional_agreements"),
    )
    val identityAgreements = listOf("identity_service" to "본인확인 서비스 이용약관", "unique_id" to "고유식별정보 처리 동의")
    val pages = mapOf("opensource_license" to "오픈소스 라이센스", "inquiry" to "고객센터 문의")   // other pages: under terms/ the customer centre's licence row; inquiry, its inquiry row and the blocked screen's CS button

    val cancelReasons = linkedMapOf("1" to "기사님이 너무 멀리 있어요", "2" to "호출을 잘못했어요", "3" to "기사님이 취소를 요청했어요", "4" to "기타")
    val ratingCategories = linkedMapOf(1 to "친절해요", 2 to "운전이 안전해요", 3 to "약속 시간을 잘 지켜요", 4 to "불친절해요", 5 to "운전이 불안해요")
    val emergencyTypes = listOf("THREAT" to "위협을 느껴요", "ACCIDENT" to "사고가 났어요", "ETC" to "기타 위급 상황")
    val presetMessages = listOf("지금 나갈게요", "조금만 기다려 주세요", "도착하시면 연락 주세요")

    val drivers = listOf(
        Driver("D501", "김민수", "010-0000-0501", "11-00-000501-01", "개인", 4.8, "대리운전보험 A", true),
        Driver("D502", "이정훈", "010-0000-0502", "11-00-000502-01", "법인", 4.6, "대리운전보험 B", false),
        Driver("D503", "박서연", "010-0000-0503", "11-00-000503-01", "개인", 4.9, "대리운전보험 A", true),
    )

    val couponCodes = mutableMapOf(
        "WELCOME5000" to CouponCode("첫 이용 5,000원 할인", "amount", 5000, 0, 30, true),
        "RIDE10" to CouponCode("10% 할인 (최대 10,000원)", "percent", 10, 10000, 14, false),
    )

    val serviceItems = listOf(
        ServiceItem("normal", "NORMAL", "NORMAL_ITEM", 1.0, null),
        ServiceItem("economy", "ECONOMY", "ECONOMY_ITEM", 0.85, "조금 더 기다리고 저렴하게"),
    )

    // Fare rule of the meter and of the estimate (won); road distance is the straight line x 1.3.
    var baseFare = 15000
    var farePerKm = 1000
    var farePerMinute = 100
    var speedKmh = 30.0
    var stopoverFare = 5000 to 20000
    var minCallDistance = 500
    val maxCars = 10
    val maxPinTries = 5
    val maxCodeTries = 5
    val codeValidSeconds = 180L

    val properties = mutableMapOf<String, Any?>(
        "USER_ANDROID_MIN_APP_VERSION_CODE" to "1",
        "USER_ANDROID_LATEST_APP_VERSION_CODE" to "1",
        "STOP_DRIVING_WITHOUT_USER_LIMIT_MINUTES" to 10,
        "GPS_ACCURACY_LIMIT_ANDROID" to 100,
        "HIDE_USER_NUMBER" to false,
        "PAY_AGREEMENT" to mapOf("contents" to listOf(
            "결제 동의:등록한 카드로 요금을 결제하려면 아래 내용에 동의해 주세요.",
            "결제 서비스 이용 동의:운행이 끝나면 요금을 등록한 카드로 결제합니다.",
            "결제 정보 제3자 제공 동의:결제를 위해 카드 정보를 결제 대행사에 제공합니다.",
        ), "version" to 1),
        "USER_CHANGE_FIXED_FARE" to mapOf("retryCount" to 3, "timeInterval" to 18),
        "SUPER_USER_APP_INFO" to mapOf("dispatching_view_toggle_dispatch_probability" to 0.8),
    )
}
