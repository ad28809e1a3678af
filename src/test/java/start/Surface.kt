/*
 * The surface of a SurfaceView, which Robolectric (the host here) leaves out: its holder's lockCanvas gives no
 * canvas, where a device's gives one as large as the view. A Robolectric shadow of the member the app calls
 * (LoadingRenderer.sparkDraw through CanvasSurfaceView's holder, the voice screen's spark), registered for every
 * test in src/test/resources/robolectric.properties.
 */
package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.SurfaceHolder
import android.view.SurfaceView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The view's holder: lockCanvas gives a canvas of the view's size to draw the next frame on. */
@Implements(SurfaceView::class)
class ShadowSurfaceView : org.robolectric.shadows.ShadowSurfaceView() {
    private val holder = object : FakeSurfaceHolder() {
        override fun lockCanvas() = Canvas(Bitmap.createBitmap(realView.width, realView.height, Bitmap.Config.ARGB_8888))
    }

    @Implementation
    override fun getHolder(): SurfaceHolder = holder
}
