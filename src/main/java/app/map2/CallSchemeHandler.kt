/*
 * Turns a deep link into a start and an end location for a new call. handle checks for an owner
 * user, the scheme and host, and that no call is ongoing, then starts resolveStartLocation. Each
 * stage picks a POI search or a coordinate reverse-geocode from the query parameters and hands
 * over to the next stage from its coroutine. The start stage always moves on to the end stage,
 * even with no start. The end stage ends in notifyHandleOk or in a fail callback with a toast, and
 * the two location fields carry the results between stages.
 */
package app.map2

import android.location.Location
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import app.model3.Call
import app.resources.StringResourceIds
import app.ride.ClearOnGoingCallUseCase
import app.search.LocationInfoLoader
import app.search.PoiInfoUseCase
import app.ui.state.applicationContext
import app.ui.state.checkErrorOr
import app.ui.state.toast
import app.userprefs.FetchOwnerUser
import app.userprefs.RatingCallIdSetter
import com.kakao.wheel.domain.model.CallArgLocationItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Handles call and shortcut links on the scheme checked below. It resolves the start location,
 * then the end location, then reports both through the callback. The lookups run in coroutines, so
 * handle returns before the result arrives; those run on the main thread (the app's scope runs on IO,
 * where a toast throws), and the use cases go to IO themselves.
 */
object CallSchemeHandler : KoinComponent {

    /**
     * Written by the start stage before the end stage runs, so it is settled, possibly as null,
     * when notifyHandleOk reads it; as a field of the singleton it lives across calls.
     */
    var startLocationItem: CallArgLocationItem? = null
    /**
     * Set only when an end lookup succeeds, just before notifyHandleOk reads it.
     */
    var endLocationItem: CallArgLocationItem? = null

    /**
     * Returns true only when resolution has been started, and the outcome arrives later through
     * the callback. A null uri, no owner user, another scheme or host, an ongoing call, or a
     * driving or dispatch-failed call all return false.
     */
    suspend fun handle(uri: Uri?, call: Call?, callback: SchemeHandler.SchemeCallback?): Boolean {

        if (uri == null) return false

        val scheme = uri.scheme
        val host = uri.host

        // Without an owner user nothing is handled; getOrNull turns a failed fetch into null.
        val owner = poiService().getOrNull()
        if (owner != null) {

            if (scheme == "kakaodriver") {

                if (host == "call" || host == "shortcut") {

                    // Reported before the ongoing-call check, so a matching link is marked
                    // consumed even when it is then refused.
                    callback?.onSchemeConsumed()

                    // A non-empty ongoingCallId means a call is already in progress, so no new one
                    // is prepared.
                    if (!TextUtils.isEmpty(owner.ongoingCallId)) {
                        return false
                    }

                    if (call != null) {

                        when (call.status) {
                            // A finished drive is marked for rating and cleared before a new call starts
                            Call.CallStatus.DRIVING_COMPLETED -> {
                                driveRepository(call.id)
                                locationRepository()
                                resolveStartLocation(uri, callback)
                                return true
                            }

                            Call.CallStatus.DRIVING -> return false

                            Call.CallStatus.DISPATCHING_FAILED -> return false

                            else -> {}
                        }
                    }

                    // A null call, or any status not matched above, starts resolution without
                    // touching the previous call.
                    resolveStartLocation(uri, callback)
                    return true
                }
            }
        }

        return false
    }

    /**
     * Clear-ongoing-call use case, injected lazily through Koin and invoked with no arguments for
     * a completed drive.
     */
    @VisibleForTesting
    internal val locationRepository: ClearOnGoingCallUseCase by inject()

    @VisibleForTesting
    internal val poiService: FetchOwnerUser by inject()

    @VisibleForTesting
    internal val reverseGeocoder: LocationInfoLoader by inject()

    /**
     * Takes the id of a completed call for rating.
     */
    @VisibleForTesting
    internal val driveRepository: RatingCallIdSetter by inject()

    @VisibleForTesting
    internal val poiSearcher: PoiInfoUseCase by inject()

    /**
     * Scope for the lookup coroutines; each launch below switches to Dispatchers.Main.
     */
    @VisibleForTesting
    internal val coroutineScope: CoroutineScope by inject()

    @VisibleForTesting
    internal fun notifyHandleOk(uri: Uri, callback: SchemeHandler.SchemeCallback?) {
        // Both fields are passed as they stand, so the start may be null, while the end is always
        // set on this path.
        callback?.onCallSchemeHandleOK(startLocationItem, endLocationItem)
    }

    @VisibleForTesting
    internal fun resolveStartLocation(uri: Uri, callback: SchemeHandler.SchemeCallback?) {

        val s_lat = uri.getQueryParameter("s_lat")
        val s_lng = uri.getQueryParameter("s_lng")
        val s_poi = uri.getQueryParameter("s_poi")

        // TextUtils.isEmpty treats null and an empty value alike, so s_poi with no value falls
        // back to coordinates; a POI wins when both are given.
        if (!TextUtils.isEmpty(s_poi)) {

            resolveStartPoi(s_poi, uri, callback)

        } else {

            resolveStartLatLng(s_lat, s_lng, uri, callback)
        }
    }

    @VisibleForTesting
    internal fun resolveStartPoi(poi: String?, uri: Uri, callback: SchemeHandler.SchemeCallback?) {

        // A null poi skips the search and moves on to the end with no start.
        poi ?: run {
            startLocationItem = null
            resolveEndLocation(uri, callback)
            return
        }

        coroutineScope.launch(Dispatchers.Main) {

            // The search result becomes an EXTERNAL start item. Any failure drops the start but
            // still goes on to the end, so a bad start POI never fails the link.
            poiSearcher(poi).onSuccess {

                startLocationItem = CallArgLocationItem(
                    it,
                    CallArgLocationItem.LocationSource.EXTERNAL,
                    false
                )

                resolveEndLocation(uri, callback)

            }.onFailure {

                it.checkErrorOr(
                    onApiError = {
                        startLocationItem = null
                        resolveEndLocation(uri, callback)
                        true
                    },
                    onOtherError = {
                        startLocationItem = null
                        resolveEndLocation(uri, callback)
                        true
                    }
                )

            }
        }
    }

    @VisibleForTesting
    internal fun resolveStartLatLng(lat: String?, lng: String?, uri: Uri, callback: SchemeHandler.SchemeCallback?) {

        val location = lat?.let {

            lng?.let {
                // A failure to build the Location counts as missing coordinates.
                val created = try {
                    Location("location")
                } catch (e: Exception) {
                    return@let null
                }
                try {
                    created.latitude = lat.toDouble()
                    created.longitude = lng.toDouble()

                    // Rejects a point only when latitude and longitude are both negative. For
                    // example, lat=-33.8, lng=151.2 is kept, while lat=-12.0, lng=-77.0 becomes
                    // null. Zero is not negative, so 0,0 is kept.
                    if (created.latitude < 0) {
                        if (created.longitude < 0) {
                            return@let null
                        }
                    }

                } catch (e: Exception) {
                    // an unparsable coordinate is treated the same as missing coordinates
                    return@let null
                }
                // Only a point whose coordinates both parsed reaches this line and is looked up.
                created
            }

        }

        // Missing or rejected coordinates leave the start empty without a toast and go straight to
        // the end.
        if (location == null) {
            startLocationItem = null
            resolveEndLocation(uri, callback)
            return
        }

        coroutineScope.launch(Dispatchers.Main) {

            // The default map level's ordinal is sent with the coordinates; on success the parsed
            // Location and the lookup result form the start item.
            reverseGeocoder(LocationInfoLoader.Params(location.latitude, location.longitude, StaticMapLoader.defaultMapLevel.ordinal)).onSuccess {

                startLocationItem = CallArgLocationItem.createFromLocation(
                    location,
                    it,
                    CallArgLocationItem.LocationSource.EXTERNAL
                )

                resolveEndLocation(uri, callback)

            }.onFailure {

                // Unlike a failed start POI search, a failed reverse-geocode shows a toast before
                // continuing without a start.
                it.checkErrorOr(
                    onApiError = {
                        showLocationLookupError(uri, callback)
                        true
                    },
                    onOtherError = {
                        showLocationLookupError(uri, callback)
                        true
                    }
                )

            }
        }
    }

    @VisibleForTesting
    internal fun showLocationLookupError(uri: Uri, callback: SchemeHandler.SchemeCallback?) {
        // Clearing the start and continuing keeps the link usable with only an end location.
        val context = applicationContext
        context.toast(context.getString(StringResourceIds.callhome_get_location_info_error))
        startLocationItem = null
        resolveEndLocation(uri, callback)
    }

    @VisibleForTesting
    internal fun resolveEndLocation(uri: Uri, callback: SchemeHandler.SchemeCallback?) {

        val e_lat = uri.getQueryParameter("e_lat")
        val e_lng = uri.getQueryParameter("e_lng")
        val e_poi = uri.getQueryParameter("e_poi")

        // Same parameter rule as for the start: an empty or absent e_poi uses e_lat and e_lng
        // instead.
        if (!TextUtils.isEmpty(e_poi)) {

            resolveEndPoi(e_poi, uri, callback)

        } else {

            resolveEndLatLng(e_lat, e_lng, uri, callback)
        }
    }

    @VisibleForTesting
    internal fun resolveEndPoi(poi: String?, uri: Uri, callback: SchemeHandler.SchemeCallback?) {

        // With no end there is nothing to call, so a missing end fails the whole link.
        poi ?: run {
            showNoEndLocationError(callback)
            return
        }

        coroutineScope.launch(Dispatchers.Main) {

            poiSearcher(poi).onSuccess {

                endLocationItem = CallArgLocationItem(
                    it,
                    CallArgLocationItem.LocationSource.EXTERNAL,
                    false
                )

                notifyHandleOk(uri, callback)

            }.onFailure {

                // Either error kind shows the same toast and fail callback as
                // showNoEndLocationError, written out inline.
                val context = applicationContext
                it.checkErrorOr(
                    onApiError = {
                        context.toast(context.getString(StringResourceIds.scheme_error_no_endlocation))
                        callback?.onCallSchemeHandleFail()
                        true
                    },
                    onOtherError = {
                        context.toast(context.getString(StringResourceIds.scheme_error_no_endlocation))
                        callback?.onCallSchemeHandleFail()
                        true
                    }
                )

            }
        }
    }

    @VisibleForTesting
    internal fun resolveEndLatLng(lat: String?, lng: String?, uri: Uri, callback: SchemeHandler.SchemeCallback?) {

        val location = lat?.let {

            lng?.let {
                val created = try {
                    Location("location")
                } catch (e: Exception) {
                    return@let null
                }
                try {
                    created.latitude = lat.toDouble()
                    created.longitude = lng.toDouble()

                    // Same both-negative rejection as the start, but here a rejected point fails
                    // the link rather than being skipped.
                    if (created.latitude < 0) {
                        if (created.longitude < 0) {
                            return@let null
                        }
                    }

                } catch (e: Exception) {
                    // an unparsable coordinate is treated the same as missing coordinates
                    return@let null
                }
                created
            }

        }

        // Missing, unparsable or rejected end coordinates fail the link at once, with no lookup.
        if (location == null) {
            showNoEndLocationError(callback)
            return
        }

        coroutineScope.launch(Dispatchers.Main) {

            reverseGeocoder(LocationInfoLoader.Params(location.latitude, location.longitude, StaticMapLoader.defaultMapLevel.ordinal)).onSuccess {

                endLocationItem = CallArgLocationItem.createFromLocation(
                    location,
                    it,
                    CallArgLocationItem.LocationSource.EXTERNAL
                )

                notifyHandleOk(uri, callback)

            }.onFailure {

                // Any reverse-geocode failure ends the flow with the no-end-location error, so
                // notifyHandleOk is not reached.
                it.checkErrorOr(
                    onApiError = {
                        showNoEndLocationError(callback)
                        true
                    },
                    onOtherError = {
                        showNoEndLocationError(callback)
                        true
                    }
                )

            }
        }
    }

    @VisibleForTesting
    internal fun showNoEndLocationError(callback: SchemeHandler.SchemeCallback?) {
        // Every end-stage failure ends here or in the inline copy in resolveEndPoi, and the
        // callback then gets no locations.
        val context = applicationContext
        context.toast(context.getString(StringResourceIds.scheme_error_no_endlocation))
        callback?.onCallSchemeHandleFail()
    }
}
