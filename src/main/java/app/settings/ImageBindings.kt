package app.settings

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.squareup.picasso.Picasso

/** Binding adapter for the settings banner. */
object ImageBindings {

	/** An empty url keeps the image shown before. */
	@JvmStatic
	@BindingAdapter("bannerImage")
	fun loadBannerImage(view: ImageView, url: String?) {
		if (url.isNullOrEmpty()) return
		Picasso.get().load(url).into(view)
	}
}
