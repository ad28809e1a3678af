/*
 * Converts an Android Location or a LocationItem to a MapCoordinate, keeping latitude first and
 * longitude second.
 */
@file:JvmName("MapCoordinateKt")

package app.ride2

import android.location.Location
import app.model3.MapCoordinate
import com.kakao.wheel.domain.model.LocationItem

fun Location.toMapCoordinate(): MapCoordinate = MapCoordinate(latitude, longitude)

fun LocationItem.toMapCoordinate(): MapCoordinate = MapCoordinate(lat, lng)
