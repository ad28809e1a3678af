/*
 * Lets the user pick an origin or destination by panning a map under a fixed centre pin and then
 * submitting the pinned place. newInstance stores the starting item and the Edge mode in the
 * arguments, and the lazy properties read them back. Three view models work together: the
 * inherited viewModel holds map and pin state, searchViewModel (scoped to this fragment) holds the
 * form text and whether submit is enabled, and locationViewModel (shared with the activity)
 * receives the chosen place and can move the map. Camera moves drive reverse geocoding, whose
 * result returns through viewModel events into searchViewModel.
 */
package com.kakao.wheel.presentation.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.ui.binding.FragmentSearchMapBinding
import com.kakao.vectormap.KakaoMap
import com.kakao.wheel.domain.model.CallArgLocationItem
import com.kakao.wheel.domain.model.LocationItem
import app.ui.state.observeEvent
import app.model2.MapPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.map.BaseMapFragment
import app.ui.util.toLocation
import app.model3.Edge
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.resources.Drawables
import app.resources.StringResourceIds
import app.ride2.LayoutIds
import app.history.ui.LocationSearchViewModel2
import timber.log.Timber
import app.ui.state.toast

class LocationSearchFragment : BaseMapFragment() {

    /**
     * The Koin parameter reads initialLocationItem lazily, so the arguments must already be set
     * when this view model is first used, as newInstance ensures.
     */
    private val searchViewModel: LocationSearchViewModel2 by viewModel {
        parametersOf(initialLocationItem)
    }

    /**
     * Scoped to the activity, so its showMap event outlives this fragment's view and is read again
     * in onMapReady.
     */
    private val locationViewModel: LocationSearchViewModel by activityViewModel()

    private val initialLocationItem: CallArgLocationItem? by lazy {
        arguments?.getParcelable(ARG_INITIAL_LOCATION_ITEM)
    }

    /**
     * If the argument is missing or is not an Edge, the mode falls back to Edge.START.
     */
    private val locationType: Edge by lazy {
        arguments?.getSerializable(ARG_LOCATION_TYPE) as? Edge ?: Edge.START
    }

    /**
     * Passed along with the next successful reverse-geocode result and then reset to false, so it
     * affects at most one result.
     */
    private var pendingReverseGeocode = false

    private fun setupMap() {
        // Submit stays disabled while the camera moves, and when it stops, the final location and
        // zoom are sent for reverse geocoding. If mapController is null, neither flow is
        // subscribed.
        mapController?.onCameraMoveStart(true)
            ?.onEach {
                viewModel.setTopText(getStringOrEmpty(StringResourceIds.search_drop_location_point))
                viewModel.setCameraMoving(true)
                searchViewModel.setSubmitEnabled(false)
            }?.launchIn(lifecycleScope)

        mapController?.onCameraMoveEnded(true)
            ?.onEach { cameraState ->
                viewModel.requestReverseGeoCoding(cameraState.location, cameraState.zoomLevel)
                viewModel.setTopText(getStringOrEmpty(StringResourceIds.search_try_move_location_point))
                viewModel.setCameraMoving(false)
                searchViewModel.updateLocation(cameraState.location)
            }?.launchIn(lifecycleScope)
    }

    private fun showLocation(item: CallArgLocationItem?) {
        when {
            // With no item, the map moves to a fixed fallback point at zoom 18. An item of UNKNOWN
            // type moves the camera but leaves the text and the submit state unchanged.
            item == null -> viewModel.moveMapToPoint(MapPoint(37.3943337, 127.1102537), 18)
            else -> {
                mapController?.resetCamera(animate = false, location = item.locationItem.toLocation())
                if (item.locationType != LocationItem.LocationType.UNKNOWN) {
                    searchViewModel.fillLocationText(item)
                    searchViewModel.setSubmitEnabled(true)
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupMap()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With an initial item, the device's last known location is preferred, and the item's own
        // location is used only when none is known. Without an item, the same fixed fallback point
        // as in showLocation is used.
        initialLocationItem?.let {
            // 지도에서 현재 위치를 설정한다.
            val locationPoint = locationManager.getLastKnownLocation()
                ?.let { location -> MapPoint(location.latitude, location.longitude) }
                ?: it.locationItem.toLocation()
            viewModel.updateLastCurrentPoint(locationPoint)
        } ?: run {
            viewModel.updateLastCurrentPoint(MapPoint(37.3943337, 127.1102537))
        }
        viewModel.setCenterPinText(
            if (locationType == Edge.START) getString(StringResourceIds.wheel_origin)
            else getString(StringResourceIds.wheel_destination)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Observers and the bottom panel are set up only when the base view is a ViewGroup;
        // otherwise this returns null.
        return (super.onCreateView(inflater, container, savedInstanceState) as? ViewGroup)?.also {
            searchViewModel.apply {
                showToastString.observeEvent(this@LocationSearchFragment) {
                    toast(it)
                }
                submitLocation.observeEvent(this@LocationSearchFragment) {
                    locationViewModel.onSelectMap(it)
                }
            }

            viewModel.apply {
                setSelectMode(true)
                setCurrentLocationButtonSearch(true)
                // The event carries a pair of point and address info, and a null info is treated
                // as a failed lookup.
                processReverseGeocodingResult.observeEvent(this@LocationSearchFragment) { (point, info) ->
                    if (info != null) {
                        Timber.d("onReverseGeoCoderFoundAddress = %s", info)
                        searchViewModel.onReverseGeocodingSuccess(point to info, pendingReverseGeocode)
                        pendingReverseGeocode = false
                    } else {
                        searchViewModel.onReverseGeocodingFail()
                    }
                }
                // A finished current-location request clears the moving flag, since it may end
                // without a camera move-end event.
                processCurrentLocationRequest.observeEvent(this@LocationSearchFragment) {
                    viewModel.setCameraMoving(false)
                }
            }

            locationViewModel.apply {
                showMap.observeEvent(this@LocationSearchFragment) {
                    showLocation(it)
                }
                resetCamera.observeEvent(this@LocationSearchFragment) {
                    mapController?.resetCamera(false)
                }
            }

            // The bottom panel is inflated straight into bottomView (attachToRoot is true), so the
            // returned binding is configured here and not kept.
            binding?.bottomView.let { viewGroup ->
                DataBindingUtil.inflate<FragmentSearchMapBinding>(
                    inflater,
                    LayoutIds.fragment_search_map,
                    viewGroup,
                    true
                ).apply {
                    lifecycleOwner = this@LocationSearchFragment
                    locationType = this@LocationSearchFragment.locationType
                    locationViewModel = this@LocationSearchFragment.locationViewModel
                    viewModel = searchViewModel
                    // START and END set the pin image and submit label, and END also turns off the
                    // current-location button. Any other Edge value keeps the defaults.
                    when (this@LocationSearchFragment.locationType) {
                        Edge.START -> {
                            this@LocationSearchFragment.viewModel.setCenterTargetImageRes(Drawables.ic_start_big_body)
                            submitText = getStringOrEmpty(StringResourceIds.search_submit_start)
                        }

                        Edge.END -> {
                            this@LocationSearchFragment.viewModel.setCenterTargetImageRes(Drawables.ic_end_big_body)
                            submitText = getStringOrEmpty(StringResourceIds.search_submit_end)
                            this@LocationSearchFragment.viewModel.setCurrentLocationButtonEnable(false)
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    override fun onMapReady(kakaoMap: KakaoMap) {
        super.onMapReady(kakaoMap)

        // peekContent reads the last selection without consuming the event, so a place picked
        // before the map was recreated is shown again. Otherwise the initial item is used, and
        // with neither, submit stays off until the camera settles.
        val currentItem = locationViewModel.showMap.value?.peekContent()

        if (currentItem != null) {
            // 이미 위치를 선택한 경우
            showLocation(currentItem)
        } else if (initialLocationItem != null) {
            // 첫 위치 선택인 경우
            initialLocationItem?.let {
                searchViewModel.setLocationByInitialItem(it)
                viewModel.moveMapToPoint(it.locationItem.toLocation())
            }
        } else {
            searchViewModel.setSubmitEnabled(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fills the form text as soon as the view exists, before the map is ready.
        initialLocationItem?.let {
            // 초기 데이터 입력
            searchViewModel.fillLocationText(it)
        }
    }


    companion object {
        const val ARG_INITIAL_LOCATION_ITEM: String = "initial_location_item"
        const val ARG_LOCATION_TYPE: String = "location_type"

        /**
         * A null item is simply not stored, which makes initialLocationItem null, while the mode
         * is always stored.
         */
        fun newInstance(mode: Edge, selectedLocationItem: CallArgLocationItem?): LocationSearchFragment =
            LocationSearchFragment().apply {
                arguments = Bundle().apply {
                    selectedLocationItem?.let { putParcelable(ARG_INITIAL_LOCATION_ITEM, it) }
                    putSerializable(ARG_LOCATION_TYPE, mode)
                }
            }
    }
}
