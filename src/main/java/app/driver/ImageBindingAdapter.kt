package app.driver

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import app.resources.Drawables
import com.squareup.picasso.Picasso

/** Binding adapter for the driver's photo. */
object ImageBindingAdapter {

	/** Loads the photo at url, showing the default driver picture meanwhile and when there is none. */
	@JvmStatic
	@BindingAdapter("picassoUrl")
	fun loadPicasoUrl(view: ImageView, url: String?) {
		if (url.isNullOrEmpty()) {
			view.setImageResource(Drawables.img_48_driver_default)
			return
		}
		Picasso.get().load(url).placeholder(Drawables.img_48_driver_default).error(Drawables.img_48_driver_default).into(view)
	}
}
