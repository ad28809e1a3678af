/*
 * Defines the Compose colours as ARGB values in AppColors, where the top two hex digits are alpha.
 * A few of them are repeated as top-level values so screens can import them by name.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/**
 * The app's palette for Compose screens; the values follow res/values/colors.xml.
 */
object AppColors {
    val transparent = Color.Transparent
    val black = Color(0xFF000000)
    val black1 = Color(0xFF1E1E1E)
    /**
     * An alpha byte below FF makes a colour translucent: 0x4C is 76 of 255, about 30%, and 0x99 is
     * 153, which is 60%, matching the names.
     */
    val blackA30 = Color(0x4C000000)
    val blackA60 = Color(0x99000000)
    val white1 = Color(0xFFFFFFFF)
    val white3 = Color(0x08FFFFFF)
    val background = Color(0xFFFFFFFF)
    val bg2 = Color(0xFFF5F5F5)
    val pageDimBg = Color(0x99000000)
    val divider = Color(0xFFE0E0E0)
    val primary1 = Color(0xFF1A73E8)
    val primary1_3 = Color(0x4D1A73E8)
    val primary4 = Color(0xFF9CC2FA)
    val primary5 = Color(0xFFC9DFFC)
    val primary6 = Color(0xFFEAF2FE)
    val neutral1 = Color(0xFF1E1E1E)
    val neutral2 = Color(0xFF333333)
    val neutral3 = Color(0xFF555555)
    val neutral4 = Color(0xFF777777)
    val neutral5 = Color(0xFF999999)
    val neutral6 = Color(0xFFBBBBBB)
    /**
     * Holds the same value as neutral6.
     */
    val grayN6 = Color(0xFFBBBBBB)
    val gray000 = Color(0xFFFAFAFA)
    val gray050 = Color(0xFFF5F5F5)
    val gray200 = Color(0xFFE0E0E0)
    val gray300 = Color(0xFFD0D0D0)
    val gray500 = Color(0xFF9E9E9E)
    val gray700 = Color(0xFF616161)
    val gray800 = Color(0xFF424242)
    val gray900 = Color(0xFF212121)
    val blue500 = Color(0xFF2196F3)
    val red500 = Color(0xFFF44336)
    val mainRed = Color(0xFFE53935)
}

/**
 * Aliases of AppColors entries; each reads the object's property, so both names give the same
 * Color.
 */
val Black = AppColors.black
val Black1 = AppColors.black1
val White1 = AppColors.white1
val Blue500 = AppColors.blue500
val Gray050 = AppColors.gray050
val PageDimBg = AppColors.pageDimBg
val Primary1 = AppColors.primary1
val Primary5 = AppColors.primary5
val Primary6 = AppColors.primary6
val Neutral1 = AppColors.neutral1
val Neutral2 = AppColors.neutral2
val Neutral3 = AppColors.neutral3
val Neutral4 = AppColors.neutral4
