/*
 * Drives the sign-up, phone verification, car picker, terms, my-info, sign-out and launcher view
 * models directly against a local WheelServer; the real application starts on the first access to
 * the context. Each test logs in through the Kakao SDK first. Every view model comes from Koin
 * through vm, which also files it in a ViewModelStore, and teardown clears that store and drains
 * the main looper before Koin stops, so the view models' work ends while their dependencies can
 * still be resolved. The until helper does all the waiting. Several tests read the server's state
 * directly to check what a call stored.
 */
package com.kakao.wheel.presentation.user.register

import agreement3.AgreementViewModel
import agreement3.FlowStep
import agreement3.PhoneVerifyViewModel
import agreement3.RegistrationViewModel
import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import app.account.AgreementsUseCase
import app.navigation.Screen
import android.Manifest
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import com.kakao.wheel.presentation.main.MainEvent
import com.kakao.wheel.presentation.main.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList
import com.kakao.sdk.user.UserApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.Shadows.shadowOf
import agreement3.AcceptAgreementViewModel
import app.resources.StringResourceIds
import com.kakao.sdk.auth.AuthApiClient
import com.kakao.wheel.presentation.myinfo.MyInfoViewModel
import com.kakao.wheel.presentation.user.register.CarItemAdapter.CarInfoMode
import com.kakao.wheel.presentation.user.register.SelectCarViewModel.Step
import signout.SignOutViewModel
import stubserver.WheelServer

/**
 * The entry jobs through their view models, as the screens drive them, under WheelApplication
 * against stubs/server.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class EntryJobsTest {
    /**
     * The server starts and its hosts are set before the app field below fetches the context,
     * since fields initialise in declaration order.
     */
    private val server = WheelServer(0, 0).start().apply {
        System.setProperty("wheel.api.host", baseUrl + "v1/")
        System.setProperty("wheel.api.v2.host", baseUrl + "v2/")
    }
    private val app: Application = ApplicationProvider.getApplicationContext() // WheelApplication starts here
    /**
     * Because this is a getter, each use reads whatever Koin context is current at that moment,
     * not one captured when the test was built.
     */
    private val koin get() = GlobalContext.get()

    @Before
    fun start() {
        // The login's callback ignores both result and error, and the test does not wait for the
        // login to finish.
        UserApiClient.instance.loginWithKakaoAccount(app) { _, _ -> }
    }

    /** Holds the view models as a screen's store does, so that stop() ends their work before Koin goes. */
    private val store = ViewModelStore()
    /**
     * A flag, when given, is passed to the Koin definition as a parameter. The class name is the
     * store key, so asking twice for one type replaces the earlier instance in the store and
     * clears it, as launch does with MainViewModel when it runs twice.
     */
    private inline fun <reified T : ViewModel> vm(flag: Boolean? = null): T =
        (if (flag == null) koin.get<T>() else koin.get<T> { parametersOf(flag) }).also { store.put(T::class.java.name, it) }

    @After
    fun stop() {
        // Clearing the store cancels the view models' work, and idling the looper runs whatever
        // that posts, all before Koin stops.
        store.clear()
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
        // Requests still in flight fail once Koin is gone; the crash reporter set up with Firebase
        // would end the test JVM on them.
        Thread.setDefaultUncaughtExceptionHandler(null)
        // The SDK logout and the server stop come last, after Koin is gone, and the logout's
        // result is ignored.
        UserApiClient.instance.logout { }
        server.stop()
    }

    /**
     * The check runs before each pump, so a condition that is already true returns at once. Once 5
     * s pass, the test fails with a message naming what it was waiting for.
     */
    private fun until(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun signUpGoesFromTermsThroughTheSmsCodeToTheCarStep() {
        val wizard = vm<RegistrationViewModel>()
        wizard.onCreate()
        assertEquals(FlowStep.AGREEMENT, wizard.status.value)
        val terms = vm<AgreementViewModel>()
        terms.loadAgreements()
        // The terms load from the server, and the list must be non-empty before all of them are
        // agreed to.
        until("the terms") { !terms.agreementItems.value.isNullOrEmpty() }
        terms.onAgreeAllChanged(true)
        assertEquals(true, terms.isNextEnabled.value)
        wizard.onConfirmAgreement(terms.checkedAgreements)
        assertEquals(FlowStep.PHONE, wizard.status.value)

        val phone = vm<PhoneVerifyViewModel>(false)
        phone.init()
        phone.onPhoneNumberChanges("010-2345-6789")
        phone.requestVerificationCodeClicked()
        // Both are awaited, because the server holds the code before the screen enables input.
        until("the code") { server.verificationCode("01023456789") != null }
        until("the code input") { phone.inputEnabled.value == true }
        val code = server.verificationCode("01023456789")!!
        // The wrong code is one certain to differ from the real one: 1111 when the real code is
        // 0000, otherwise 0000.
        phone.onInputTextChange(if (code == "0000") "1111" else "0000")
        phone.onNext()
        until("the refusal") { !phone.errorText.value.isNullOrEmpty() }
        // A refused code leaves the verified event unset.
        assertEquals(null, phone.processPhoneVerified.value)

        phone.onInputTextChange(code)
        phone.onNext()
        until("the verification") { phone.processPhoneVerified.value != null }
        wizard.onPhoneNumberVerified()
        // The wizard reaches the car step asynchronously, so the step is awaited rather than
        // asserted.
        until("the car step") { wizard.status.value == FlowStep.CAR }
    }

    @Test
    fun aNumberEditedIntoAnInvalidOneGetsNoCode() {
        val phone = vm<PhoneVerifyViewModel>(false)
        phone.init()
        phone.onPhoneNumberChanges("010-2345-6789")
        // Removing the last digit leaves ten digits instead of eleven, and the request button must
        // turn off.
        phone.onPhoneNumberChanges("010-2345-678")
        assertEquals(false, phone.requestVerificationEnabled.value)
        phone.requestVerificationCodeClicked() // as the keyboard's done key does
        // The request is refused, so no SMS retriever is started.
        assertEquals(null, phone.startSmsRetriever.value)
    }

    @Test
    fun aNewCodeAskedForWhileTheLastOneRunsIsTaken() {
        val phone = vm<PhoneVerifyViewModel>(false)
        phone.init()
        phone.onPhoneNumberChanges("010-2345-6789")
        phone.requestVerificationCodeClicked()
        until("the code input") { phone.inputEnabled.value == true }
        // the screen made anew (the phone turned) while the code runs: the number is open again
        phone.init()
        phone.onPhoneNumberChanges("010-9876-5432")
        // The current keyboard event is kept by identity, and the wait ends when a different
        // object is posted for the new request.
        val asked = phone.showInputKeyboardDelayed.value
        phone.requestVerificationCodeClicked()
        until("the new code input") { phone.showInputKeyboardDelayed.value !== asked }
        // The code is read for the second number, so a successful verification shows that the new
        // request took over from the first.
        phone.onInputTextChange(server.verificationCode("01098765432")!!)
        phone.onNext()
        until("the verification") { phone.processPhoneVerified.value != null }
    }

    /**
     * Gives the server's record of the user behind the current SDK access token; the !! fails the
     * test if there is no token or no such user.
     */
    private val user get() = server.state.users[server.userOf(AuthApiClient.instance.tokenManagerProvider.manager.getToken()!!.accessToken)]!!

    @Test
    fun theCarPickerWalksMakerModelSeatsGearAndSavesTheCar() {
        val picker = vm<SelectCarViewModel>()
        picker.getManufacturerList()
        until("the makers") { !picker.targetItems.value.isNullOrEmpty() }
        // The first maker and the first model are taken. The seat step comes only for some models,
        // and when it does the last seat option is chosen.
        picker.onCarItemSelected(CarInfoMode.MANUFACTURER, picker.targetItems.value!!.first())
        until("the models") { picker.state.value == Step.MODEL }
        picker.onCarItemSelected(CarInfoMode.MODEL, picker.targetItems.value!!.first())
        if (picker.state.value == Step.SEATER) picker.onCarItemSelected(CarInfoMode.SEATER, picker.targetItems.value!!.last())
        assertEquals(Step.GEAR, picker.state.value)
        picker.onCarItemSelected(CarInfoMode.GEAR, picker.targetItems.value!!.first())
        val picked = picker.navigateToNext.value!!.peekContent()
        // The first gear option is expected to be automatic.
        assertEquals(true, picked.isAuto)

        val save = vm<RegisterCarInfoViewModel>()
        // As SelectCarActivity.onCarSelect hands it on.
        save.onSendResult(picked.manufacturer.name, picked.model.name, picked.model.id.toString(), picked.seater, picked.isAuto, null)
        until("the saved car") { save.setResultAndFinish.value != null }
        // single() fails unless the user on the server holds exactly one car.
        val car = user.cars.single()
        assertEquals(picked.model.name to picked.seater, car.model to car.seaters)
    }

    @Test
    fun termsEditAcceptsAndGoesToMain() {
        // Both lists are joined, so every term, third-party terms included, is accepted, and the
        // server must then record the same number of agreements.
        val terms = runBlocking { koin.get<AgreementsUseCase>()().getOrThrow() }.let { it.agreements + it.thirdPartyAgreements }
        val edit = vm<AcceptAgreementViewModel>()
        edit.acceptAgreement(terms)
        until("main") { edit.navigateToMain.value != null }
        assertEquals(terms.size, user.agreed.size)
    }

    @Test
    fun myInfoTurnsPushOffAndSignOutTakesAReason() {
        val info = vm<MyInfoViewModel>()
        info.init()
        until("the user") { info.user.value != null }
        info.onClickSwitch(false)
        // runCatching turns a user or push map that cannot be read yet into false, meaning not
        // done yet, so the loop keeps waiting.
        until("the push setting") { runCatching { user.eventPush["accept"] == false }.getOrDefault(false) }

        val signOut = vm<SignOutViewModel>()
        signOut.onSelectReasonClicked()
        // The reason dialog's listener is called with the etc reason text, as picking that reason
        // would do; that reason alone must leave sign-out disabled until some text is typed.
        signOut.showSignOutReason.value!!.peekContent().successListener!!(app.getString(StringResourceIds.sign_out_etc))
        assertEquals(false, signOut.signOutButtonEnabled.value)
        signOut.onEditReasonTextChanges("moving away")
        signOut.onSignOutClicked()
        // The confirm dialog's listener is called with Unit, as confirming would do.
        signOut.showSignOut.value!!.peekContent().successListener!!(Unit)
        until("the farewell") { signOut.showToast.value?.peekContent() == StringResourceIds.sign_out_success }
    }

    /** The launcher's view model after a start, as MainActivity drives it: where it routes. */
    private fun launch(): Pair<Screen?, List<MainEvent>> {
        // These permissions are granted before the launcher starts.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS,
        )
        // Online, as NetworkUtils reads it.
        val net = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(net).setNetworkCapabilities(net.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        val main = vm<MainViewModel>()
        val events = CopyOnWriteArrayList<MainEvent>()
        // The Unconfined scope records each event as soon as it is emitted. A CopyOnWriteArrayList
        // holds them because collection may resume on another thread while until reads the list.
        CoroutineScope(Dispatchers.Unconfined).launch { main.action.collect { events += it } }
        main.init(true, Intent(Intent.ACTION_MAIN), false)
        // A route is either a page to navigate to or a ShowRoute event; the returned page is null
        // when only the event arrived.
        until("a route") { main.navigateToPage.value != null || events.any { it is MainEvent.ShowRoute } }
        return main.navigateToPage.value?.peekContent()?.page to events
    }

    @Test
    fun theLauncherSendsANewUserToSignUpAndASignedUpOneHome() {
        // With no account yet on the server, the launcher routes to Register.
        assertEquals(Screen.Register, launch().first)

        // After sign-up, a second launch must show the route with no page, meaning it goes home.
        start.AppWalk.signUp(server) // the rider signs in and up
        val (page, events) = launch()
        assertEquals(null, page)
        assertEquals(true, events.any { it is MainEvent.ShowRoute })
    }
}
