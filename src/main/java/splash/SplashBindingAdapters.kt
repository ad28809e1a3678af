package splash

import android.widget.ImageView
import androidx.databinding.BindingAdapter

object SplashBindingAdapters {
    /** Shows the splash image; 0 (no view model yet) leaves the view as it is. */
    @JvmStatic
    @BindingAdapter("splashImage")
    fun loadSplashImage(view: ImageView, splashImage: Int) {
        if (splashImage != 0) view.setImageResource(splashImage)
    }
}
