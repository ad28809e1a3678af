package start

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.WheelServer

/**
 * The start command (scripts/start.sh; not one of the tests: surefire runs it only when named): the
 * replacement server on 127.0.0.1 at AppConfig's ports, then the app from its launcher intent. Each screen
 * reached is printed with its texts and written as target/start/NN-Name.png. It taps only where the app
 * needs a user to move on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    @Test
    fun start() {
        Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("[start] uncaught in ${t.name}"); e.printStackTrace() }
        val server = WheelServer(18080, 18081).start()
        try {
            val walk = AppWalk(File("target/start"))
            walk.launch()
            for (step in 1..40) {
                walk.settle()
                walk.report(step)
                val acted = when (walk.activity?.javaClass?.simpleName) {
                    "LoginActivity" -> walk.tap("com_kakao_login")
                    "MandatoryPermissionActivity" -> walk.tap("granted_button")
                    "RegisterActivity" -> signUp(walk, server)
                    // the first car on each list: maker, model, seats, gear
                    "SelectCarActivity" -> walk.tap("item")
                    else -> false
                }
                if (walk.next(if (acted) 2 else 10) == null && !acted) break
            }
            println("[start] stays at ${walk.activity?.javaClass?.name}")
        } finally {
            server.stop()
        }
    }

    /** One step of the sign-up wizard, as a new user takes it: terms, phone and its SMS code, car, no card yet. */
    private fun signUp(w: AppWalk, server: WheelServer): Boolean = when {
        w.tap("agree_all") -> { w.settle(); w.tap("next") }
        w.type("input_phone_number", "010-2345-6789") -> {
            w.settle(); w.tap("request_verification"); w.settle(2000)
            w.type("input", server.verificationCode("01023456789") ?: ""); w.settle(); w.tap("next")
        }
        w.tap("register_car") -> true
        w.shown("car_list_wrapper") != null -> w.tap("next")
        else -> w.tap("later")
    }
}
