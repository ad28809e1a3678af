/*
 * Shows the waiting screen on a map after a driver is assigned, and keeps its markers, dialogs and
 * toolbar in step with the current call. The call detail comes from the arguments or from saved
 * state, goes into WaitingViewModel, and is then refreshed from the shared DrivingViewModel and
 * OngoingCallViewModel flows and from push messages. Origin, destination and driver markers live
 * on one map layer. That layer is created when the map controller exists and is dropped with the
 * view. Resume and pause start and stop push listening, fast updates, the remaining-time schedule
 * and the driver marker as a pair.
 */
package app.driver

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.kakao.wheel.R
import com.kakao.adfit.ads.media.NativeAdBinder
import com.kakao.adfit.ads.media.NativeAdLayout
import com.kakao.adfit.ads.media.NativeAdLoader
import com.kakao.vectormap.GestureType
import app.model3.Call
import app.model3.CallDetail
import app.message.ContentCallMessage as ChatMessagePushMessage
import app.message.LocationSendMessage
import app.message.SendMessage as SendEventPushMessage
import app.message.TypedMessage
import com.kakao.wheel.presentation.driving.DrivingViewModel
import com.kakao.wheel.presentation.driving.worker.DriverWaitWorker
import com.kakao.wheel.presentation.map.MarkerBitmapFactory
import com.kakao.wheel.presentation.web.identity.IdentityVerificationContract
import com.kakao.wheel.presentation.web.identity.IdentityVerificationResult
import app.analytics.TrackedScreen
import app.binding.OngoingCallViewModel
import app.ui.binding2.FragmentWaitingBinding
import app.ui.binding2.WaitingHideUserNumberDialogBinding
import app.dialog4.standardDialog
import app.map.BaseMapFragment
import app.map.MapController2.MapLayer
import app.map.MapController2.MapMarker
import app.map.MapController2.RoutePointType
import app.model2.MapPoint
import app.res.MenuIds
import app.res.ViewIds
import app.resources.Raws
import app.resources.StringResourceIds
import app.resources3.DialogBuilder
import app.ui.state.observeEvent
import app.ui.state.toast
import app.ui.util.dismissSafely
import app.ui.util.makePhoneCall
import app.ui.util.setupAccessibility
import app.ui.util.showSafely
import app.ui.util.toLocation
import identity.IdentityVerificationPresenter
import java.time.Duration
import java.time.Instant
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.dialog.DelegateProvider as PaymentDialogDelegateHolder
import app.dialog.WaitNotiMessages
import app.dialog.showUnknownErrorToast
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 배정완료 후 기사를 기다리는 동안 사용하는 화면.
 */
class WaitingFragment : BaseMapFragment(), TrackedScreen {
    /**
     * Marker state for the driver pin, chosen by getArrivalState from the call status, the time
     * since arrival and the estimated time left.
     */
    enum class ArrivalState {
        DISPATCHED,
        MOVING_WITH_TIME,
        JUST_ARRIVED,
        ARRIVED_ABOVE_5,
        ARRIVED_ABOVE_10,
        CAUTION
    }

    /**
     * Built from the same ARG_CALL argument that onCreate reads, so the fragment must carry a
     * CallDetail there, as newInstance ensures; otherwise the cast throws.
     */
    internal val waitingViewModel by viewModel<WaitingViewModel> {
        parametersOf(arguments?.getSerializable(ARG_CALL) as CallDetail)
    }
    private val driverViewModel by sharedViewModel<DrivingViewModel>()
    private val callViewModel by sharedViewModel<OngoingCallViewModel>()
    /**
     * Receives the center point only when state is restored; a fresh start fills centerLocation
     * instead.
     */
    private var savedCenterLocation: MapPoint? = null
    private var centerLocation: MapPoint? = null
    private var waitingBinding: FragmentWaitingBinding? = null
    private var mapLayer: MapLayer? = null
    /**
     * Holds at most one marker per route point type. Entries are created lazily by getOrPut, and
     * onDestroyView clears them with the layer.
     */
    private var markers: MutableMap<RoutePointType, MapMarker> = mutableMapOf()
    /**
     * Recomputed on every updateDriverMarker call, but it only affects the image when the driver
     * marker is first created.
     */
    private var arrivalState: ArrivalState? = null
    /**
     * Stays at -1 until a MOVING_WITH_TIME marker image is built. That build copies
     * waitingViewModel.estimatedTime into this field.
     */
    private var estimatedTime = -1
    /**
     * While true, the next refreshMarkers fits the camera to the route and then clears it. onPause
     * and showAutoRetry(true) set it again so the view is refit after resuming or redispatching.
     */
    private var firstLoad = true
    private var cancelCallDialog: Dialog? = null
    private var redispatchDialog: Dialog? = null
    private var addWayPointDialog: Dialog? = null
    private var kakaoPayHelper: IdentityVerificationPresenter? = null
    private var paymentInfoDialog: Dialog? = null
    /**
     * Only a successful identity verification continues to the pay flow; any other result is
     * ignored.
     */
    private val identityLauncher = registerForActivityResult(IdentityVerificationContract()) {
        if (it is IdentityVerificationResult.Success) {
            kakaoPayHelper?.goToKakaoPay(requireActivity() as AppCompatActivity)
        }
    }
    private var cashPaymentDialog: Dialog? = null
    private var userNumberWarnDialog: Dialog? = null
    /**
     * Every GestureType value except Unknown.
     */
    private val gestureTypes = listOf(*GestureType.values()).filter { it != GestureType.Unknown }

    private var adLoader: NativeAdLoader? = null
    /**
     * The binder currently attached to the ad view, kept so it can be unbound before a newly
     * loaded ad is bound.
     */
    protected var adBinder: NativeAdBinder? = null

    /**
     * Restores the call detail from saved state when present, otherwise from the arguments. In
     * both cases it must be a CallDetail or the non-null cast throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val callDetail = if (savedInstanceState != null) {
            savedCenterLocation = savedInstanceState.getSerializable(ARG_CENTER_LOCATION) as? MapPoint
            savedInstanceState.getSerializable(ARG_CALL) as CallDetail
        } else {
            centerLocation = arguments?.getSerializable(ARG_CENTER_LOCATION) as? MapPoint
            arguments?.getSerializable(ARG_CALL) as CallDetail
        }
        waitingViewModel.setCallDetail(callDetail)
        // The presenter wraps the activity-result launcher registered above, so it must be built
        // after that field is set, which happens at construction.
        kakaoPayHelper = IdentityVerificationPresenter(identityLauncher)
    }

    /**
     * Places the waiting layout inside the base map fragment's bottom view and wires view-model
     * events to UI actions. It returns null without wiring anything if the base view is missing.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val superView = super.onCreateView(inflater, container, savedInstanceState) ?: return null
        waitingBinding = FragmentWaitingBinding.inflate(inflater, binding?.bottomView, true).apply {
            lifecycleOwner = this@WaitingFragment
            viewModel = this@WaitingFragment.waitingViewModel
        }
        // Keeps the base map from centering on its own start point, because this screen places the
        // camera from the route instead.
        viewModel.setShouldInitMapPoint(false)

        observeEvent(viewModel.showTipDetailView, this) { waitingViewModel.showMessages() }
        observeEvent(waitingViewModel.updateTipText, this) {
            if (!it.isNullOrEmpty()) {
                viewModel.showTipText(it)
            } else {
                viewModel.hideTipText()
            }
        }
        // An empty or null message hides the alert area instead of showing a blank alert.
        observeEvent(waitingViewModel.updateSystemAlertMessage, this) { (message, flag) ->
            if (!message.isNullOrEmpty()) {
                viewModel.showSystemAlert(message, flag)
            } else {
                viewModel.hideSystemAlertWrapper()
            }
        }
        observeEvent(waitingViewModel.showToastString, this) {
            toast(it)
        }
        observeEvent(waitingViewModel.showToastResource, this) { toast(it) }
        observeEvent(waitingViewModel.showUnknownErrorToast, this) { activity?.let { showUnknownErrorToast(it, null) } }
        observeEvent(waitingViewModel.showAddWaypointAddedFareAgreeDialog, this) { showAddWaypointAfterArrive(it) }
        observeEvent(waitingViewModel.showAddWaypointBeforeArriveDialog, this) { showAddWaypointBeforeArrive() }
        observeEvent(waitingViewModel.navigateToChat, this) { call -> context?.also { startActivity(navigatorProperty.getChatActivityIntent(it, call)) } }
        observeEvent(waitingViewModel.updateMapMarkersMessage, this) { updateDriverMarker() }
        observeEvent(waitingViewModel.processPushMessage, this) { handlePushMessage(it) }
        observeEvent(waitingViewModel.moveDriverMarker, this) { updateDriverMarker() }
        observeEvent(waitingViewModel.processPhoneCall, this) { makePhoneCall(it) }
        observeEvent(waitingViewModel.showUserNumberWarn, this) { showUserNumberWarn() }
        // Hides the dispatched guide, then after 3000 ms fits the route if the start is known,
        // otherwise zooms by 0.7 around the last current point. The mapLayer check skips the
        // delayed work if the view was destroyed in between.
        observeEvent(waitingViewModel.hideGuideAfter5Seconds, this) {
            HideDispatchedGuideLater(superView, this)(it)
            superView.postDelayed({
                if (mapLayer == null) {
                    return@postDelayed
                } else if (waitingViewModel.startLocation != null) {
                    fitMapToRoute()
                } else {
                    mapController?.scaleBy(0.7f, viewModel.lastCurrentPoint)
                }
            }, 3000)
        }
        // Ignores the event while a cancel dialog is already visible, so repeated taps do not
        // stack dialogs.
        observeEvent(waitingViewModel.showCancelCallDialog, this) {
            if (cancelCallDialog?.isShowing == true) {
                return@observeEvent
            }
            cancelCallDialog = DialogBuilder(requireActivity())
                .setMessage(StringResourceIds.call_cancel_msg)
                .setNegativeButton(StringResourceIds.no, null)
                .setPositiveButton(StringResourceIds.yes, CancelCallConfirmHandler(this)).show()
        }
        observeEvent(waitingViewModel.navigateCancelCallScreen, this) {
            context?.also { startActivityForResult(navigatorProperty.getCallCancelActivityIntent(it)!!, REQUEST_CODE_CANCEL) }
        }
        observeEvent(waitingViewModel.navigateToMain, this) { navigatorProperty.goToMainActivity() }
        // All other dialogs are closed first so the redispatch dialog is the only one on screen.
        observeEvent(waitingViewModel.showRedispatched, this) {
            dismissAllDialogs()
            showRedispatchedDialog(it)
        }
        observeEvent(waitingViewModel.hideRedispatched, this) { redispatchDialog?.let { dialog -> dialog.dismissSafely() } }
        // Both flows are collected in the view lifecycle scope. applyCallDetail runs before
        // checkDriverAndWait because that check reads the view model's call detail, not its
        // argument.
        driverViewModel.getSetDriverArrived().filterNotNull().onEach {
            applyCallDetail(it)
            checkDriverAndWait(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        callViewModel.callDetail.filterNotNull().onEach {
            applyCallDetail(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        loadAd()
        return superView
    }

    /**
     * Starts with the add-waypoint action enabled only when the call has no waypoint yet.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setCurrentLocationButtonSearch(false)
        setupToolbar()
        setupAccessibility()
        viewModel.showBottomDivider()
        waitingViewModel.updateWayPointEnable((waitingViewModel.callDetail.value.call?.hasWayPoint() == true).not())

        // Maps each call status to the title and the auto-retry overlay. DRIVER_ARRIVED also runs
        // the driver/wait check, and statuses not listed leave the screen unchanged.
        // flowWithLifecycle limits collection to times when the view is at least started.
        waitingViewModel.callDetail.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach {
            when (it.call?.status) {
                Call.CallStatus.DRIVER_ARRIVED -> {
                    binding?.titleText?.setText(StringResourceIds.wait_driver_waiting)
                    checkDriverAndWait(it)
                    showAutoRetry(false)
                }

                Call.CallStatus.USER_WAITING -> {
                    binding?.titleText?.setText(StringResourceIds.wait_driver_moving)
                    waitingViewModel.setUserWaitingStatus()
                    showAutoRetry(false)
                }

                Call.CallStatus.DISPATCHING -> {
                    showAutoRetry(true)
                }

                else -> Unit
            }
        }.launchIn(lifecycleScope)
    }

    /**
     * A confirmed cancel screen disables the call and message buttons and skips the next sync
     * before asking the driving view model to cancel. The reason extras may be null if the result
     * carries no data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_CANCEL && resultCode == Activity.RESULT_OK) {
            waitingViewModel.setCallButtonEnabled(false)
            waitingViewModel.setMessageButtonEnabled(false)
            driverViewModel.skipSync()
            driverViewModel.cancelCall(
                waitingViewModel.callDetail.value.call?.id,
                data?.getStringExtra(RESULT_CANCEL_REASON_TYPE),
                data?.getStringExtra(RESULT_CANCEL_REASON)
            )
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The first marker refresh happens once the activity exists; refreshMarkers does nothing until
     * the map controller is ready.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        refreshMarkers()
    }

    /**
     * Undoes what onResume starts. Removing the driver marker also clears the driver point, so
     * after resume the marker comes back only once a new position arrives, for example from a
     * TRACKING push.
     */
    override fun onPause() {
        super.onPause()
        waitingViewModel.stopListenPushMessage()
        firstLoad = true
        waitingViewModel.sendFastUpdate(false)
        waitingViewModel.stopCalculateRemainTimeSchedule()
        removeDriverMarker()
    }

    /**
     * handleDeepLink runs before push listening starts, so a chat launch from the deep link opens
     * on top of this screen.
     */
    override fun onResume() {
        super.onResume()
        handleDeepLink()
        waitingViewModel.checkHasNewMessage()
        waitingViewModel.startListenPushMessage()
        waitingViewModel.sendFastUpdate(true)
        waitingViewModel.startCalculateRemainTimeSchedule()
        updateDriverMarker()
    }

    /**
     * Opens chat once for an intent whose data equals the launch URI. Clearing the data afterward
     * stops the same intent from reopening chat on later resumes. It does nothing without an
     * activity, an intent, a call or a context.
     */
    private fun handleDeepLink() {
        val activity = activity ?: return
        val intent = activity.intent ?: return
        // 최근 앱 목록에서 다시 실행된 경우 무시
        if ((intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            return
        }
        val uri = activity.intent?.data
        if (uri == null || uri != LAUNCH_URI) return
        activity.intent?.data = null
        val id = waitingViewModel.callDetail.value.call
        if (id != null) {
            val context = context ?: return
            startActivity(navigatorProperty.getChatActivityIntent(context, id))
        }
    }

    /**
     * Saves the current call detail and center so onCreate can restore them without the original
     * arguments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(ARG_CALL, waitingViewModel.callDetail.value)
        outState.putSerializable(ARG_CENTER_LOCATION, centerLocation)
    }

    /**
     * Any earlier waypoint dialog is dismissed first so only one is shown. Agreeing to the fare
     * text adds the waypoint through the view model.
     */
    private fun showAddWaypointAfterArrive(text: String) {
        addWayPointDialog?.let { it.dismissSafely() }
        val activity = activity ?: return
        addWayPointDialog = DialogBuilder(activity)
            .setTitle(StringResourceIds.waiting_add_way_point_after_arrived_title)
            .setMessage(text)
            .setNegativeButton(StringResourceIds.close, null)
            .setPositiveButton(StringResourceIds.agree) {
                waitingViewModel.addWayPoint()
            }
            .show()
    }

    /**
     * Shows information only; its single button closes it and performs no action.
     */
    private fun showAddWaypointBeforeArrive() {
        addWayPointDialog?.let { it.dismissSafely() }
        val activity = activity ?: return
        addWayPointDialog = DialogBuilder(activity)
            .setTitle(StringResourceIds.waiting_add_way_point_before_arrived_title)
            .setMessage(StringResourceIds.waiting_add_way_point_before_arrived_message)
            .setPositiveButton(StringResourceIds.close, null)
            .show()
    }

    private fun setupAccessibility() {
        waitingBinding?.callButton?.setupAccessibility(SetupCallDriverAccessibility)
        waitingBinding?.messageButton?.setupAccessibility(SetupSendMessageAccessibility)
        waitingBinding?.addWayPoint?.setupAccessibility(SetupAddStopoverAccessibility)
    }

    /**
     * Builds the points to fit: the start always, the driver when known, and the user's current
     * point only together with the driver. For example, with no driver point but a known current
     * location, only the start is fitted. Nothing happens without a start location.
     */
    private fun fitMapToRoute() {
        val start = waitingViewModel.startLocation ?: return
        val driver = waitingViewModel.driverMapPoint
        val markers = if (driver != null && viewModel.lastCurrentPoint != null) {
            mutableListOf(start.toLocation(), driver, viewModel.lastCurrentPoint)
        } else if (driver != null) {
            mutableListOf(start.toLocation(), driver)
        } else {
            mutableListOf(start.toLocation())
        }
        fitMarkers(markers)
    }

    /**
     * Creates the map layer on first use. When origin and driver markers already exist, only the
     * driver moves; otherwise all three markers are created or moved. On the first load it also
     * fits the route and, for USER_WAITING, starts the remaining-time schedule.
     */
    private fun refreshMarkers() {
        if (mapController == null) return
        lifecycleScope.launch {
            if (mapLayer == null) {
                mapLayer = mapController?.addLayer(this@WaitingFragment)
            }
            if ((markers[RoutePointType.Origin] != null) && (markers[RoutePointType.Driver] != null)) {
                updateDriverMarker()
            } else {
                updateOriginMarker()
                updateDestinationMarker()
                updateDriverMarker()
            }
            if (firstLoad) {
                fitMapToRoute()
                firstLoad = false
                if (waitingViewModel.callDetail.value.call?.status == Call.CallStatus.USER_WAITING) {
                    waitingViewModel.startCalculateRemainTimeSchedule()
                }
            }
        }
    }

    /**
     * Pushes the new detail into the view model and enables adding a waypoint only when the call
     * has none.
     */
    private fun applyCallDetail(it: CallDetail) {
        waitingViewModel.setCallDetail(it)
        waitingViewModel.updateWayPointEnable((it.call?.hasWayPoint() == true).not())
    }

    /**
     * While shown, the overlay consumes touches and map gestures are disabled so the map cannot
     * move under it. Showing also resets the camera to the start, closes dialogs, removes the
     * driver marker and marks the next refresh as a first load.
     */
    private fun showAutoRetry(show: Boolean) {
        binding?.autoRetryContainer?.visibility = if (show) View.VISIBLE else View.GONE
        binding?.autoRetryContainer?.setOnTouchListener { _, _ ->
            return@setOnTouchListener show // 비지니스 로직에 필요한 경우가 아니면 맵에 이벤트 전달하지 않도록 함
        }
        if (show) {
            binding?.loadingLottie?.setAnimation(Raws.img_re_assigning)
            binding?.loadingLottie?.playAnimation()
            mapController?.resetCamera(location = waitingViewModel.startLocation?.toLocation())
            dismissAllDialogs()
            removeDriverMarker()
            firstLoad = true
        } else {
            binding?.loadingLottie?.cancelAnimation()
        }
        mapController?.setGesturesEnabled(!show)
        updatePayInfoMenu(show)
    }

    //region 마커 논리
    private fun updateOriginMarker() {
        // Needs the map layer and a start location that converts to a map point. The marker is
        // created once with the start image and moved on later calls.
        val map = mapLayer ?: return
        val location = waitingViewModel.startLocation
        location?.let { point ->
            val mapPoint = point.toLocation()
            if (mapPoint != null) {
                markers.getOrPut(RoutePointType.Origin) {
                    val markerImage = MarkerBitmapFactory(requireActivity()).getStartMarkerImage()
                    map.addMarker(mapPoint, markerImage)
                }.move(mapPoint)
            }
        }
    }

    /**
     * Works the same way as the origin marker, using the end location and the finish image.
     */
    private fun updateDestinationMarker() {
        val map = mapLayer ?: return
        val location = waitingViewModel.endLocation ?: return
        val mapPoint = location.toLocation()
        if (mapPoint != null) {
            markers.getOrPut(RoutePointType.Destination) {
                val markerImage = MarkerBitmapFactory(requireActivity()).getFinishMarkerImage()
                map.addMarker(mapPoint, markerImage)
            }.move(mapPoint)
        }
    }

    /**
     * getOrPut builds the image only when no driver marker exists, so an existing marker keeps the
     * image of its creation state and is only moved. A new image appears after removeDriverMarker
     * has cleared it.
     */
    private fun updateDriverMarker() {
        val map = mapLayer ?: return
        val location = waitingViewModel.driverMapPoint
        location?.let { point ->
            arrivalState = getArrivalState()
            markers.getOrPut(RoutePointType.Driver) {
                val markerImage = createWaitingMarkerImage(arrivalState!!, requireActivity())
                map.addMarker(point, markerImage)
            }.move(point)
        }
    }

    /**
     * Removes the marker from the layer and the map, and also clears the driver point held by the
     * view model.
     */
    private fun removeDriverMarker() {
        markers[RoutePointType.Driver]?.also { marker ->
            mapLayer?.removeMarker(marker)
            markers.remove(RoutePointType.Driver)
        }
        waitingViewModel.updateDriverMapPoint(null)
    }

    /**
     * When the driver has arrived, the elapsed time since statusUpdatedAt picks the state. The
     * last-notice threshold is checked before the second, so the longest wait maps to CAUTION. A
     * missing timestamp means zero elapsed time, which gives JUST_ARRIVED.
     */
    private fun getArrivalState(): ArrivalState {
        if (Call.CallStatus.DRIVER_ARRIVED == waitingViewModel.callDetail.value.call?.status) {
            val arrivedTime = waitingViewModel.callDetail.value.call?.statusUpdatedAt ?: Instant.now()
            val diffTime = Duration.between(arrivedTime, Instant.now()).toMillis()
            return when {
                diffTime < WaitNotiMessages.getWAIT_TIME_FIRST_NOTI() -> {
                    ArrivalState.JUST_ARRIVED
                }

                diffTime >= WaitNotiMessages.getWAIT_TIME_LAST_NOTI() -> {
                    ArrivalState.CAUTION
                }

                diffTime >= WaitNotiMessages.getWAIT_TIME_SECOND_NOTI() -> {
                    ArrivalState.ARRIVED_ABOVE_10
                }

                else -> {
                    ArrivalState.ARRIVED_ABOVE_5
                }
            }
        }
        // Before arrival, a positive estimated time gives the time-labelled marker; zero or
        // negative gives DISPATCHED.
        if (waitingViewModel.estimatedTime > 0) return ArrivalState.MOVING_WITH_TIME
        return ArrivalState.DISPATCHED
    }


    /**
     * Chooses text and color for the driver pin from the state; only CAUTION uses the red marker.
     */
    private fun createWaitingMarkerImage(state: ArrivalState, c: Context): Bitmap {
        return when (state) {
            ArrivalState.DISPATCHED -> {
                MarkerBitmapFactory(c).getSingleMarkerImage(StringResourceIds.wheel_waiting_dispatched)
            }

            ArrivalState.MOVING_WITH_TIME -> {
                estimatedTime = waitingViewModel.estimatedTime
                // Integer division by 60, at least 1. For example, 150 gives 2 and the time
                // format; 90 or 30 both give 1 and the about-to-arrive text. The APPROACH push
                // sets 60, which also yields the about-to-arrive text.
                val estimated = (max(1, waitingViewModel.estimatedTime / 60))
                MarkerBitmapFactory(c).getDoubleMarkerImage(
                    getString(StringResourceIds.wheel_waiting_moving),
                    if (estimated > 1) getString(
                        StringResourceIds.wheel_waiting_moving_time_format,
                        estimated.toString()
                    ) else c.getString(StringResourceIds.wheel_waiting_moving_time_about_arrive)
                )
            }

            ArrivalState.JUST_ARRIVED -> {
                MarkerBitmapFactory(c).getSingleMarkerImage(StringResourceIds.wheel_waiting_waiting_driver_0)
            }

            ArrivalState.ARRIVED_ABOVE_5 -> {
                MarkerBitmapFactory(c).getDoubleMarkerImage(
                    StringResourceIds.wheel_waiting_waiting_driver,
                    StringResourceIds.wheel_waiting_waiting_driver_1
                )
            }

            ArrivalState.ARRIVED_ABOVE_10 -> {
                MarkerBitmapFactory(c).getDoubleMarkerImage(
                    StringResourceIds.wheel_waiting_waiting_driver,
                    StringResourceIds.wheel_waiting_waiting_driver_2
                )
            }

            ArrivalState.CAUTION -> {
                MarkerBitmapFactory(c).getDoubleMarkerImage(
                    StringResourceIds.wheel_waiting_caution,
                    StringResourceIds.wheel_waiting_waiting_driver_3,
                    MarkerBitmapFactory.MarkerColor.RED
                )
            }
        }
    }

    /**
     * Clears the secure-window flag when the fragment is destroyed and ignores any exception from
     * the window call.
     */
    override fun onDestroy() {
        try {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } catch (e: Exception) {
            // nothing
        }
        super.onDestroy()
    }

    /**
     * Dropping the layer and markers makes refreshMarkers build new ones for the next view, and
     * lets delayed callbacks see the null layer and stop.
     */
    override fun onDestroyView() {
        dismissAllDialogs()
        mapLayer = null
        markers.clear()
        super.onDestroyView()
    }

    /**
     * Without driver info it only shows a toast. Otherwise it starts the wait-notification worker
     * for this call, updates the driver marker and checks the last-wait alert.
     */
    private fun checkDriverAndWait(it: CallDetail) {
        if (waitingViewModel.callDetail.value.call?.driver == null) {
            activity?.let { it.toast("기사님 정보를 가져오는데 실패했습니다.") }
            return
        }
        DriverWaitWorker.startToCheckWaitNoti(it)
        updateDriverMarker()
        waitingViewModel.checkWaitLastTimeAndShowAlert()
    }

    /**
     * Needs both a driver and a phone number, and shows a different toast for each missing item.
     * When isHidden is true, a fixed dial sequence is put in front of the number.
     */
    fun makePhoneCall(isHidden: Boolean) {
        if (waitingViewModel.callDetail.value.call?.driver == null) {
            activity?.let { it.toast("기사님 정보를 가져올 수 없습니다.") }
            return
        }
        val phoneNumber = waitingViewModel.callDetail.value.call?.driver?.phone ?: run {
            activity?.let { it.toast("기사의 전화정보를 가져올 수 없습니다.") }
            return
        }
        activity?.makePhoneCall(if (isHidden) "*23%23$phoneNumber" else "$phoneNumber")
    }

    private fun fitMarkers(markers: List<MapPoint?>) {
        mapController?.fitAll(markers.filterNotNull())
    }

    private fun showCashPaymentDialog() {
        activity?.let {
            cashPaymentDialog = DialogBuilder(it)
                .setMessage(StringResourceIds.waiting_cash_payment)
                .setPositiveButton(StringResourceIds.confirm, null)
                .show()
        }
    }

    /**
     * A call without a driver shows nothing. The profile bitmap loads on the IO dispatcher, and
     * the dialog replaces any earlier redispatch dialog only while the view is resumed.
     */
    private fun showRedispatchedDialog(call: Call) {
        val driver = call.driver ?: return
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            val driverProfileImage = withContext(Dispatchers.IO) {
                LoadProfileBitmapAction(driver, this@WaitingFragment).invoke()
            }
            redispatchDialog?.let { it.dismissSafely() }
            redispatchDialog = standardDialog(StandardDialogConfigurer(driverProfileImage, this@WaitingFragment, driver))
            redispatchDialog?.let { it.showSafely() }
        }
    }

    /**
     * Does nothing for a finishing activity or a missing call. Cash payments get a simple notice;
     * other payment types are shown through the activity's payment dialog delegate, and nothing
     * appears if the activity does not provide one.
     */
    fun showPaymentInfoDialog(callDetail: CallDetail?) {
        if (activity?.isFinishing == true) return
        if (callDetail == null || callDetail.call == null) return

        if (callDetail.call?.paymentType == Call.PaymentType.CASH) {
            showCashPaymentDialog()
        } else {
            (activity as? PaymentDialogDelegateHolder)?.let { holder ->
                paymentInfoDialog = holder.paymentDialogDelegate.showPaymentInfoDialog(
                    callDetail = callDetail,
                    goToKakaoPay = { kakaoPayHelper?.goToKakaoPay(requireActivity() as AppCompatActivity) },
                    cardChangeListener = ChangeCardFunction(this),
                    couponChangeListener = ChangeCouponFunction(this),
                    cancelPaymentInfoDialogListener = CancelPaymentInfoDialogFunction(this)
                )
            }
        }
    }

    /**
     * The dialog does not close itself. Its confirm button passes the checkbox state to
     * processPhoneCall and then dismisses the dialog.
     */
    private fun showUserNumberWarn() {
        activity?.let { act ->
            val dialogBinding = WaitingHideUserNumberDialogBinding.inflate(LayoutInflater.from(act), null, false)
            userNumberWarnDialog?.dismiss()
            userNumberWarnDialog =
                DialogBuilder(act).setView(dialogBinding.root)
                    .setPositiveButton(StringResourceIds.confirm) { dialog ->
                        waitingViewModel.processPhoneCall(dialogBinding.noShowAgain.isChecked)
                        dialog.dismiss()
                    }
                    .setSelfDismiss(false)
                    .show()
        }
    }

    /**
     * Closes every dialog this fragment tracks plus the activity's payment dialog. The cast
     * requires an attached activity that implements the delegate holder.
     */
    private fun dismissAllDialogs() {
        paymentInfoDialog?.let { it.dismissSafely() }
        addWayPointDialog?.let { addWayPointDialog -> addWayPointDialog.dismissSafely() }
        userNumberWarnDialog?.let { userNumberWarnDialog -> userNumberWarnDialog.dismissSafely() }
        cashPaymentDialog?.let { cashPaymentDialog -> cashPaymentDialog.dismissSafely() }
        cancelCallDialog?.let { cancelCallDialog -> cancelCallDialog.dismissSafely() }
        redispatchDialog?.let { it.dismissSafely() }
        (activity as PaymentDialogDelegateHolder).paymentDialogDelegate.dismissPaymentDialog()
    }

    private fun cancelPaymentInfo() {
        waitingViewModel.cancelPaymentInfoDialog()
    }
    //endregion

    private fun loadAd() {
        // The ad unit depends on the build flavor, and the two tags configure the loader before it
        // requests a single ad.
        adLoader = NativeAdLoader(this, if (configProperty.isFlavorAlpha()) {
            "YOUR_ADFIT_ALPHA_AD_UNIT_ID"
        } else {
            "YOUR_ADFIT_AD_UNIT_ID"
        }
        ).apply {
            setTag(R.id.adfit_dev_arg1, "https://display-test.ad.daum.net/sdk/native")
            setTag(R.id.adfit_dev_arg2, "com.kakao.wheel")
        }
        adLoader?.load(1, object : NativeAdLoader.AdLoadListener {
            // A failed load hides the ad container so no empty space remains.
            override fun onAdLoadError(loader: NativeAdLoader, errorCode: Int) {
                binding?.adViewContainer?.visibility = View.GONE
            }

            // Only the first binder is used, and the previous binder is unbound before the new one
            // is bound to a layout built on the container.
            override fun onAdLoaded(loader: NativeAdLoader, binders: MutableList<NativeAdBinder>) {
                binding?.adViewContainer?.visibility = View.VISIBLE
                val binder = binders.first()
                adBinder?.unbind()
                binding?.adViewContainer?.let { container ->
                    val adView: NativeAdLayout =
                        NativeAdLayout.Builder(container).setContainerViewClickable(true)
                            .setMediaAdView(binding?.adView).setAdInfoIconView(binding?.adInfoIconView)
                            .build()
                    adBinder = binder
                    binder.bind(adView)
                }
            }
        })
    }

    //region 툴바 메뉴
    private fun setupToolbar() {
        binding?.appBarLayout?.visibility = View.VISIBLE
        binding?.toolbar?.inflateMenu(MenuIds.menu_waiting)
        binding?.toolbar?.setOnMenuItemClickListener(::onToolbarMenuItemClick)
    }

    /**
     * A cancel tap caught by checkDoubleTab is rejected with false. Every other case, including
     * unknown items, returns true.
     */
    private fun onToolbarMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            ViewIds.pay_info -> { showPaymentInfoDialog(waitingViewModel.callDetail.value) }
            ViewIds.cancel_call -> {
                if (checkDoubleTab()) {
                    return false
                }
                waitingViewModel.showCancelCall()
            }
        }
        return true
    }

    /**
     * While the auto-retry overlay is shown, the title is cleared and the pay-info item is hidden;
     * it reappears when the overlay is hidden.
     */
    private fun updatePayInfoMenu(show: Boolean) {
        if (show) {
            binding?.titleText?.text = ""
        }
        binding?.toolbar?.menu?.findItem(ViewIds.pay_info)?.isVisible = show.not()
    }
    //endregion

    private fun handlePushMessage(message: TypedMessage) {
        when (message.type) {
            "SEND" -> {
                if ("TRACKING" == (message as SendEventPushMessage).sendType) {
                    // 위치 추적
                    message as LocationSendMessage
                    waitingViewModel.updateDriverMapPoint(MapPoint(message.lat, message.lng))
                    refreshMarkers()
                } else if ("APPROACH" == message.sendType) {
                    // 거의 도착한시간 전달
                    if (waitingViewModel.callDetail.value.call?.driver == null) return
                    waitingViewModel.updateEstimatedTime(60)
                    refreshMarkers()
                }
                waitingViewModel.executeRecoverForDriverWaitingTime()
            }

            "AUTO_RETRY" -> {
                showAutoRetry(true)
            }

            "MESSAGE" -> {
                viewModel.showTipText((message as ChatMessagePushMessage).content)
                waitingViewModel.setNewIconVisible(true)
            }
        }
    }

    override fun getScreenName(): String = "배정완료"

    /**
     * Keys for arguments, saved state and the cancel screen's result extras.
     */
    companion object {
        const val RESULT_CANCEL_REASON_TYPE: String = "cancel_reason_type"
        const val RESULT_CANCEL_REASON: String = "cancel_reason"
        const val ARG_CALL: String = "call"
        const val ARG_CENTER_LOCATION: String = "center_location"
        /**
         * Matches the cancel screen's result in onActivityResult.
         */
        private const val REQUEST_CODE_CANCEL: Int = 1000
        private val LAUNCH_URI = Uri.parse("kakaodriver://launch?page=chat")

        /**
         * Creates the fragment with the call detail. The center point is stored only when it is
         * non-null, and onCreate then reads it as null.
         */
        fun newInstance(callDetail: CallDetail, center: MapPoint?): Fragment {
            val fragment = WaitingFragment()
            val arg = Bundle()
            arg.putSerializable(ARG_CALL, callDetail)
            if (center != null) {
                arg.putSerializable(ARG_CENTER_LOCATION, center)
            }
            fragment.arguments = arg
            return fragment
        }
    }
}
