/*
 * Checks that the resource ids in the code's holder objects point at resources of the right type
 * after the build swaps the anim and attr type ids. It reads the resource type name and loads an
 * animation and an animator by holder ids. It also reads a theme attribute through the holder's
 * styleable array and checks it against the dimension it should resolve to.
 */
package app.resources

import android.animation.AnimatorInflater
import android.app.Application
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The holders give anim 0x7f01 and attr 0x7f04, which Debian's aapt can't number itself
 * (scripts/fix-type-ids.py swaps the two types after aapt).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TypeIdSwapTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun transitionsLoadByTheHoldersAnimIds() {
        // The type name is read from the id's type part, so a wrong swap would name a type other
        // than anim here.
        assertEquals("anim", context.resources.getResourceTypeName(AttrRes.fragment_in))
        assertTrue(AnimationUtils.loadAnimation(context, AttrRes.fragment_in) is TranslateAnimation)
        assertNotNull(AnimatorInflater.loadAnimator(context, AnimRes.blink_in))
    }

    @Test
    fun themeAttributesReadThroughTheHoldersStyleable() {
        context.setTheme(Styles.AppTheme)
        val a = context.obtainStyledAttributes(Styleables.Theme)
        // The -1 default only comes back when the theme lacks the attribute, so any misnumbered
        // styleable index fails the match.
        assertEquals(
            context.resources.getDimensionPixelSize(DimenRes.bottom_button_size),
            a.getDimensionPixelSize(Styleables.Theme_bottomButtonSize, -1)
        )
        // The typed array goes back to the framework's pool once it has been read.
        a.recycle()
    }
}
