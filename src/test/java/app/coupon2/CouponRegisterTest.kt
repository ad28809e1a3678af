/*
 * Registers coupon codes against a stub server and lists the result. The use cases are built by
 * hand over one CouponRepository. The test checks that a good code is accepted once, that repeat
 * and unknown codes are refused with HTTP 400, and that refused registrations leave the list
 * unchanged.
 */
package app.coupon2

import app.data.CouponRepository
import app.data.CouponService
import app.device.JsonHolder
import app.wheel.network.WheelApi
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import scheme.WheelDispatcher
import stubserver.WheelServer

/** Registering a coupon code and listing the coupons (RegisterCouponUseCase, CouponListUseCase -> CouponRepository -> WheelApi), served by stubs/server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CouponRegisterTest {
    /**
     * A new server for each test instance, shut by stop().
     */
    private val server = WheelServer(0, 0).start()
    private val api = Retrofit.Builder()
        .baseUrl(server.baseUrl + "v1/")
        .client(OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("X-WHEEL-AUTHTOKEN", "token-1").build()) }.build())
        .addConverterFactory(JsonHolder().json.asConverterFactory("application/json".toMediaType()))
        .build()
        .create(WheelApi::class.java)
    /**
     * Registration and listing share this repository, so the list reflects what register did.
     */
    private val coupons = CouponRepository(CouponService(api))
    private val register = RegisterCouponUseCase(coupons, WheelDispatcher())
    private val list = CouponListUseCase(coupons, WheelDispatcher())

    @After
    fun stop() = server.stop()

    @Test
    fun aCodeIsRegisteredOnceAndABadCodeIsRefused() = runBlocking {
        // The use case returns a Result, and getOrThrow fails the test on any error.
        val registered = register("welcome5000").getOrThrow()
        assertTrue(registered.couponReloadRequired)
        assertEquals(5000, registered.coupon.discountValue)
        assertEquals(listOf(registered.coupon.name), list(CouponListUseCase.CouponListParams(null, 30, true)).getOrThrow().map { it.name })

        // The same code in upper case is refused, so the earlier registration blocks it.
        assertEquals(400, (register("WELCOME5000").exceptionOrNull() as HttpException).code())
        assertEquals(400, (register("NOSUCHCODE").exceptionOrNull() as HttpException).code())
        // Still one coupon, so neither refused code added anything.
        assertEquals(1, list(CouponListUseCase.CouponListParams(null, 30, true)).getOrThrow().size)
    }
}
