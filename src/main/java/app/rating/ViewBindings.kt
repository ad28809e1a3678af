package app.rating

import android.view.Gravity
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.ratedriver.BlockDriverCallback
import app.ratedriver.CategoryCallback
import app.ratedriver.RatingCallback

/** Binding adapters of the driver-rating dialog (legacy_fragment_dialog_rating_driver). */

@BindingAdapter("onBlockDriverChecked")
fun onBlockDriverChecked(view: CheckBox, callback: BlockDriverCallback?) {
	view.setOnCheckedChangeListener { _, isChecked -> callback?.onBlockDriverChecked(isChecked) }
}

/** A category toggles its activated state on each click and reports it with its index. */
@BindingAdapter("categoryIndex", "onClickCategory")
fun onClickCategory(view: TextView, index: Int, callback: CategoryCallback?) {
	view.setOnClickListener {
		view.isActivated = !view.isActivated
		callback?.onClickCategory(index, view.isActivated)
	}
}

@BindingAdapter("onRatingBarChange")
fun onRatingBarChange(view: RatingBar, callback: RatingCallback?) {
	view.setOnRatingBarChangeListener { _, rating, _ -> callback?.onRatingBarChange(rating) }
}

/** Once the comment field gets focus, its text starts at the left and the hint goes. */
@BindingAdapter("onRatingContentFocusChange")
fun onRatingContentFocusChange(view: EditText, enabled: Boolean) {
	if (!enabled) return
	view.setOnFocusChangeListener { _, hasFocus ->
		if (hasFocus) {
			view.gravity = Gravity.LEFT
			view.hint = ""
		}
	}
}
