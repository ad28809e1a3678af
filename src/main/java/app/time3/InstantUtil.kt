/*
 * Gives an Instant's date-time in the device's default time zone.
 */
@file:JvmName("InstantUtilKt")

package app.time3

import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

fun Instant.atCurentZone(): ZonedDateTime = atZone(ZoneId.systemDefault())
