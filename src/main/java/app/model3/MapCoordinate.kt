/*
 * Value pair of latitude and longitude as Doubles; equality compares both values exactly.
 */
package app.model3

data class MapCoordinate(val latitude: Double, val longitude: Double)
