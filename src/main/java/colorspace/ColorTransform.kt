/*
 * Converts color components from a source to a destination color space through XYZ. The base path
 * converts into XYZ with the adapted source, optionally scales each XYZ component, and converts
 * out with the adapted destination; RGB spaces are adapted to D50 first so both sides share one
 * white. RgbTransform instead folds conversion, chromatic adaptation and absolute-intent scaling
 * into one 3x3 matrix applied between the source EOTF and destination OETF. IdentityTransform,
 * from identity(), hands its input straight back.
 */
package colorspace

import app.shadow.Color

/**
 * Defines a transform between two color spaces.
 */
open class ColorTransform private constructor(
    val source: ColorSpace,
    val destination: ColorSpace,
    private val adaptedSource: ColorSpace,
    private val adaptedDestination: ColorSpace,
    val renderIntent: RenderIntent,
    private val xyzScale: FloatArray?,
) {
    /**
     * RGB spaces are passed through adapt with D50; other models are used as given. xyzScale comes
     * from computeTransform and is non-null only for the absolute intent with exactly one RGB
     * side.
     */
    private constructor(source: ColorSpace, destination: ColorSpace,
                        renderIntent: RenderIntent) : this(source, destination,
        if (source.model == ColorModel.Rgb) adapt(source, ColorSpaces.D50) else source,
        if (destination.model == ColorModel.Rgb) adapt(destination, ColorSpaces.D50) else destination,
        renderIntent, computeTransform(source, destination, renderIntent))

    fun transform(r: Float, g: Float, b: Float) = transform(floatArrayOf(r, g, b))

    /**
     * Transforms a color from the source to the destination color space.
     *
     * @param v A float array of color components, in the source color space.
     * The length of this array must be at least 3
     *
     * @return the color components in the destination color space
     */
    open fun transform(v: FloatArray): FloatArray {
        val xyz = adaptedSource.toXyz(v)
        xyzScale?.let {
            xyz[0] *= it[0]
            xyz[1] *= it[1]
            xyz[2] *= it[2]
        }
        return adaptedDestination.fromXyz(xyz)
    }

    internal open fun transformToColor(color: Color): Color {
        val r = color.red
        val g = color.green
        val b = color.blue
        val a = color.alpha

        // x and y are packed into the high and low 32 bits of a long
        val xy = adaptedSource.toXy(r, g, b)
        // shr 32 brings x's bits down and the mask keeps y's bits; each Int is then reinterpreted
        // as a Float.
        var x = Float.fromBits((xy shr 32).toInt())
        var y = Float.fromBits((xy and 0xFFFFFFFFL).toInt())
        var z = adaptedSource.toZ(r, g, b)
        xyzScale?.let {
            x *= it[0]
            y *= it[1]
            z *= it[2]
        }
        // The result is tagged with the caller's destination space, not the D50-adapted one used
        // for conversion.
        return adaptedDestination.xyzaToColor(x, y, z, a, destination)
    }

    private class IdentityTransform(cs: ColorSpace, renderIntent: RenderIntent) : ColorTransform(cs, cs, renderIntent) {
        /**
         * Returns the very array or Color given, with no conversion or copy.
         */
        override fun transform(v: FloatArray) = v
        override fun transformToColor(color: Color) = color
    }

    class RgbTransform(
        private val src: RgbColorSpace,
        private val dst: RgbColorSpace,
        renderIntent: RenderIntent,
    ) : ColorTransform(src, dst, src, dst, renderIntent, null) {
        /**
         * Computed once per instance and stored column-major: row i uses elements i, i+3 and i+6,
         * as transformToColor spells out.
         */
        private val matrix = computeAdaptedTransform(src, dst, renderIntent)

        override fun transform(v: FloatArray): FloatArray {
            // Works in place: the caller's array is linearized, multiplied and re-encoded, and
            // that same array is returned.
            v[0] = src.eotfFunc(v[0].toDouble()).toFloat()
            v[1] = src.eotfFunc(v[1].toDouble()).toFloat()
            v[2] = src.eotfFunc(v[2].toDouble()).toFloat()
            mul3x3Float3(matrix, v)
            v[0] = dst.oetfFunc(v[0].toDouble()).toFloat()
            v[1] = dst.oetfFunc(v[1].toDouble()).toFloat()
            v[2] = dst.oetfFunc(v[2].toDouble()).toFloat()
            return v
        }

        override fun transformToColor(color: Color): Color {
            val r = color.red
            val g = color.green
            val b = color.blue
            val a = color.alpha

            val r2 = src.eotfFunc(r.toDouble()).toFloat()
            val g2 = src.eotfFunc(g.toDouble()).toFloat()
            val b2 = src.eotfFunc(b.toDouble()).toFloat()

            val r3 = matrix[0] * r2 + matrix[3] * g2 + matrix[6] * b2
            val g3 = matrix[1] * r2 + matrix[4] * g2 + matrix[7] * b2
            val b3 = matrix[2] * r2 + matrix[5] * g2 + matrix[8] * b2

            return Color(
                dst.oetfFunc(r3.toDouble()).toFloat(),
                dst.oetfFunc(g3.toDouble()).toFloat(),
                dst.oetfFunc(b3.toDouble()).toFloat(),
                a, dst)
        }

        private fun computeAdaptedTransform(src: RgbColorSpace, dst: RgbColorSpace, intent: RenderIntent): FloatArray {
            // When compare reports equal white points, the source matrix feeds the destination
            // inverse directly and the intent is ignored.
            if (compare(src.whitePoint, dst.whitePoint)) {
                return mul3x3(dst.inverseTransform, src.transform)
            }

            var transform: FloatArray? = null

            var srcXYZ = src.transform
            var dstInverseXYZ = dst.inverseTransform

            val srcWhitePoint = src.whitePoint.toXyz()
            val dstWhitePoint = dst.whitePoint.toXyz()

            // Each side not already at D50 gets a Bradford adaptation to D50, with a copy of
            // D50Xyz passed instead of the shared array. The destination's adapted matrix is then
            // inverted, since dst.inverseTransform covers only the unadapted transform.
            if (!compare(src.whitePoint, ColorSpaces.D50)) {
                val srcAdaptation = chromaticAdaptation(Adaptation.Bradford.transform, srcWhitePoint, ColorSpaces.D50Xyz.copyOf())
                srcXYZ = mul3x3(srcAdaptation, src.transform)
            }

            if (!compare(dst.whitePoint, ColorSpaces.D50)) {
                val dstAdaptation = chromaticAdaptation(Adaptation.Bradford.transform, dstWhitePoint, ColorSpaces.D50Xyz.copyOf())
                dstInverseXYZ = inverse3x3(mul3x3(dstAdaptation, dst.transform))
            }

            // Absolute intent scales each XYZ row by source white over destination white; source
            // white X 0.9 against destination 0.95 scales X by about 0.947.
            if (intent == RenderIntent.Absolute) {
                transform = mul3x3Diag(floatArrayOf(srcWhitePoint[0] / dstWhitePoint[0],
                    srcWhitePoint[1] / dstWhitePoint[1],
                    srcWhitePoint[2] / dstWhitePoint[2]), srcXYZ)
            }

            return mul3x3(dstInverseXYZ, transform ?: srcXYZ)
        }
    }

    companion object {
        private fun computeTransform(
            source: ColorSpace,
            destination: ColorSpace,
            renderIntent: RenderIntent,
        ) : FloatArray? {
            if (renderIntent == RenderIntent.Absolute) {
                val srcRGB = source.model == ColorModel.Rgb
                val dstRGB = destination.model == ColorModel.Rgb
                // Only exactly one RGB side yields a scale, setting that side's white point
                // against D50, the white used for the non-RGB side: source RGB gives rgb white
                // over D50, destination RGB gives D50 over rgb white.
                if (!srcRGB || !dstRGB) {
                    if (srcRGB || dstRGB) {
                        val rgb = (if (srcRGB) source else destination) as RgbColorSpace
                        val srcWP = if (srcRGB) rgb.whitePoint.toXyz() else ColorSpaces.D50Xyz
                        val dstWP = if (dstRGB) rgb.whitePoint.toXyz() else ColorSpaces.D50Xyz
                        return floatArrayOf(srcWP[0] / dstWP[0], srcWP[1] / dstWP[1], srcWP[2] / dstWP[2])
                    }
                }
            }

            return null
        }

        internal fun identity(cs: ColorSpace): ColorTransform {
            return IdentityTransform(cs, RenderIntent.Relative)
        }
    }
}
