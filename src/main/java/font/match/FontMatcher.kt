/*
 * Picks, from a family or a list, the fonts whose weight and style best fit a request. The family
 * overload checks the type and passes the fonts to the list overload. The list overload returns
 * exact weight-and-style matches first. Failing that, it narrows the fonts to the requested style
 * and asks filterByClosestWeight for the nearest weight, searching lighter or heavier depending on
 * the requested weight. No state is kept between calls.
 */
package font.match

class FontMatcher {

    // return matched fonts from input fontFamily and style
    fun matchFont(
        fontFamily: FontFamily,
        weight: FontWeight,
        style: FontStyle,
    ): List<Font> {
        // Any family that is not a ListFontFamily makes require throw IllegalArgumentException.
        require(fontFamily is ListFontFamily) {
            "Only FontFamily instances that presents a list of" +
                " Fonts can be used"
        }
        // After require, fontFamily is smart-cast, so this call resolves to the ListFontFamily
        // overload rather than recursing.
        return matchFont(fontFamily, weight, style)
    }

    fun matchFont(
        fontFamily: ListFontFamily,
        weight: FontWeight,
        style: FontStyle,
    ): List<Font> =
        matchFont(fontFamily.fonts, weight, style)

    fun matchFont(
        fonts: List<Font>,
        weight: FontWeight,
        style: FontStyle,
    ): List<Font> {
        // 1. style equality + weight equality
        val exactMatches = fonts.filter { it.weight == weight && it.style == style }
        // Several fonts can share the same weight and style, so more than one may be returned.
        if (exactMatches.isNotEmpty()) {
            return exactMatches
        }
        // 2. fonts with the requested style, or every font when none has it
        val filtered = fonts.filter { it.style == style }.ifEmpty { fonts }
        // 3. closest available weight
        return when {
            // Below W400, lighter weights win: a W300 request with W200 and W500 available gives
            // W200.
            weight < FontWeight.W400 -> filterByClosestWeight(filtered, weight, true)
            // In the W400..W500 case, a W450 request with only W300 and W600 gives W300, because
            // the pass capped at W500 finds W300 and falls back to it; the W500-and-up pass runs
            // only when no font is at or below W500.
            weight > FontWeight.W500 -> filterByClosestWeight(filtered, weight, false)
            // W400..W500: weights up to W500 first, then W500 and heavier
            else -> filterByClosestWeight(filtered, weight, false, min = null, max = FontWeight.W500)
                .ifEmpty { filterByClosestWeight(filtered, weight, false, min = FontWeight.W500, max = null) }
        }
    }

    /**
     * Tracks the nearest lighter weight (the highest one below the request) and the nearest
     * heavier weight (the lowest one above it), skipping weights outside [min, max]. It returns
     * every font with the chosen weight, or an empty list when no font is in range.
     */
    internal fun filterByClosestWeight(
        fonts: List<Font>,
        weight: FontWeight,
        // true: descending order (lighter), [lighter]가 실패하면 [heavier]에 대한 일치 수행
        lighter: Boolean,
        min: FontWeight? = null,
        max: FontWeight? = null,
    ): List<Font> {
        var lighterWeight: FontWeight? = null
        var heavyWeight: FontWeight? = null
        for (font in fonts) {
            val fontWeight = font.weight
            if (min != null && fontWeight < min) {
                continue
            }
            if (max != null && fontWeight > max) {
                continue
            }
            when {
                fontWeight < weight ->
                    if (lighterWeight == null || fontWeight > lighterWeight) {
                        lighterWeight = fontWeight
                    }
                fontWeight > weight -> {
                    if (heavyWeight == null || fontWeight < heavyWeight) {
                        heavyWeight = fontWeight
                    }
                }
                else -> {
                    // An exact weight sets both candidates, so either preference picks it, and the
                    // loop stops.
                    heavyWeight = fontWeight
                    lighterWeight = heavyWeight
                    break
                }
            }
        }
        // Uses the preferred direction, falling back to the other when it found nothing.
        val weightWithPreference = if (lighter) { lighterWeight ?: heavyWeight } else heavyWeight ?: lighterWeight
        return fonts.filter { it.weight == weightWithPreference }
    }
}
