package app.map

/** An angle of the map camera: the engine reports radians, the camera state holds degrees. */
sealed interface Angle {
    val value: Double
}

data class Radian(override val value: Double) : Angle {
    fun toDegree(): Degree = Degree(Math.toDegrees(value))
}

data class Degree(override val value: Double) : Angle
