/*
 * Hosts a map screen whose layout, controller and location updates are driven by a shared
 * LocationMapViewModel. onCreateView subscribes to the view model's events and inflates the
 * binding, and onActivityCreated then builds the controller on the inflated map view. View-model
 * commands move the marker and camera, while camera drags and layout changes flow back through
 * coroutine flows. Location updates run only between onResume and onPause, and subclasses
 * customise the map through onMapReady.
 */
package app.map

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.resources3.BaseFragment
import app.resources3.PermissionHelper
import app.ui.state.observeEvent
import app.ui.state.toast
import app.ui.util.dpToPx
import app.ui.util.onGlobalLayout
import app.ui.util.setupAccessibility
import app.databinding.map.MapLayoutBase
import com.kakao.vectormap.KakaoMap
import com.kakao.wheel.R
import com.kakao.wheel.presentation.map.KakaoMapDelegate
import com.kakao.wheel.presentation.map.MarkerImageView
import android.graphics.Color
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseMapFragment : BaseFragment() {

    //region : variables
    protected val viewModel: LocationMapViewModel by viewModel()

    /**
     * Assigned in setupMap even when no map view exists, so subclasses can read it but stay
     * null-safe.
     */
    protected var mapController: MapController2? = null
        private set
    /**
     * Stays null until the coroutine launched in setupMap finishes adding the layer.
     */
    private var layerHandle: MapController2.MapLayer? = null

    /**
     * Remains null when onCreateView returns early for missing permissions, which silently
     * disables every binding-based step below.
     */
    protected var binding: MapLayoutBase? = null
        private set
    //endregion

    //region : private functions
    private fun setupMap() {
        val controller = KakaoMapDelegate(requireActivity() as AppCompatActivity)
        mapController = controller

        binding?.mapView?.let { view ->
            controller.apply {
                // onMapReady is passed as a callback, so subclass overrides run once the map has
                // loaded.
                initialize(view, viewModel.lastCurrentPoint, ::onMapReady)
            }

            lifecycleScope.launch {
                // Assigned asynchronously; code reading layerHandle right after setupMap may still
                // see null.
                layerHandle = mapController?.addLayer(requireActivity())
            }

            // Tied to the view lifecycle, so the observer is dropped when the view is destroyed.
            viewModel.currentLocationMarkerVisible.observe(viewLifecycleOwner) {
                mapController?.setShowCurrentLocation(it)
            }


            // 지도 이동 이벤트를 소비하여 GPS 추적 끈다.
            mapController
                ?.onCameraMoveStart(true)
                ?.onEach { viewModel.updateCurrentLocationIconOn(false) }
                ?.launchIn(lifecycleScope)
        }
    }

    private fun observeViewModel(viewModel: LocationMapViewModel) {

        /**
         * GPS가 켜져있지 않을 경우
         */
        viewModel.showGpsDialog.observeEvent(this) {
            // The fragment itself is passed so the dialog can be shown from this screen.
            eventLoggerProperty.showGpsDialog(this)
        }

        /**
         * 리소스 문자열 토스트 출력
         */
        viewModel.showToastResource.observeEvent(this) { textRes ->
            toast(textRes)
        }

        /**
         * 지도 이동 하여 중심 좌표를 가져오는 text출력
         */
        viewModel.centerPinText.observeEvent(this) { centerPinText ->
            binding?.centerTarget?.apply {
                // Each new centre text shows the pin, because true is always passed.
                initCenterMarker(this, true, centerPinText)
            }
        }

        /**
         * 컨트롤러에 대한 명령
         */
        viewModel.mapCommand.observeEvent(this) { mapCommand ->
            when (mapCommand) {
                is MapCommand.UpdateCurrentLocation -> {
                    mapController?.run {
                        setShowCurrentLocation(true)
                        setCurrentLocation(mapCommand.mapPoint)
                        // The camera recentres only when the command asks for it; otherwise only
                        // the marker moves.
                        if (mapCommand.moveMap) resetCamera(true, mapCommand.mapPoint)
                    }
                }
                is MapCommand.MoveCamera -> mapController?.fitAll(listOf(mapCommand.mapPoint))
                else -> Unit
            }
        }
    }
    //endregion

    //region : override functions
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so binding is already set when the map view exists.
        setupMap()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // gps on/off
        when {
            // Only a successful result for this request refreshes the location; everything else
            // goes to the base class.
            requestCode == 1121 && resultCode == Activity.RESULT_OK -> viewModel.updateLocation()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Returning null means no view, so onViewCreated is skipped and setupMap finds no map
        // view.
        if (!PermissionHelper.INSTANCE.hasMandatoryPermission()) return null

        viewModel.let {
            observeViewModel(it)
        }

        MapLayoutBase.inflate(inflater, container, false).apply {
            // The fragment, not the view lifecycle, owns the data binding's observations.
            lifecycleOwner = this@BaseMapFragment
            viewModel = this@BaseMapFragment.viewModel
            binding = this
            appBarLayout?.let { applySystemInsets(it, true, false) }
        }
        // fragmentRoot, not root, becomes the fragment's view.
        return binding?.fragmentRoot
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding
            ?.root
            ?.onGlobalLayout()
            ?.onEach {
                // Recomputed on every layout pass so the logo clears topText. If dpToPx(8) gives
                // 16 and topText is 100 px high, the logo sits at (16, 116).
                mapController?.updateLogoPosition(
                    requireActivity().dpToPx(8).toFloat(),
                    ((binding?.topText?.height ?: 0) + requireActivity().dpToPx(8)).toFloat()
                )
            }
            ?.launchIn(viewLifecycleOwner.lifecycleScope)

        binding?.waitRedispatching?.setupAccessibility {
            text = "새 기사님 찾는 중"
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with stopUpdateLocation in onPause, so updates run only while the fragment is
        // resumed.
        viewModel.startUpdateLocation()
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopUpdateLocation()
    }
    //endregion

    //region : open functions
    open fun onMapReady(kakaoMap: KakaoMap) {
        // Overrides must call super or set the initial map point themselves.
        viewModel.setInitialMapPoint(18)
    }
    //endregion
}

/** Fills the pin that marks the map's centre with its label (origin or destination); shown while on. */
private fun initCenterMarker(marker: MarkerImageView, on: Boolean, text: String) {
    // Always applies the "on" background and text colour; the on flag controls only visibility.
    marker.binding.rlMarkerBackground.setBackgroundResource(R.drawable.im_pin_text01_on)
    marker.binding.rlMarkerText.setTextColor(Color.parseColor("#CC000000"))
    marker.binding.rlMarkerText.text = text
    marker.visibility = if (on) View.VISIBLE else View.GONE
}
