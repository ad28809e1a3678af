/*
 * Builds a bottom-sheet dialog from one inflated layout with an optional title, icon, message,
 * either a custom view or a RecyclerView list, and up to three buttons. Each property setter
 * writes straight into the binding and toggles the spacers around what it changed, so properties
 * can be set in any order after construction. The custom view and the list share one slot: showing
 * either hides the other and moves nested scrolling to it. Button specs are rebound as a group,
 * because the positive spec picks between a normal and a destructive view.
 */
package app.dialog4

import android.app.Dialog
import android.content.Context
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.resources3.PaymentHistoryBindingBase as DialogDimens
import app.resources3.StyleIds
import app.ui.binding3.DialogStandardBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.squareup.picasso.Picasso
import timber.log.Timber
import androidx.appcompat.content.res.AppCompatResources

class StandardDialog(
    context: Context,
    theme: Int = StyleIds.Theme_Dialog
) : BottomSheetDialog(context, theme) {

    /**
     * The layout is always inflated with Theme_Dialog through the wrapped inflater, even when
     * another theme is passed to the constructor.
     */
    internal val inflater: LayoutInflater = LayoutInflater.from(context.wrapMaterialTheme(StyleIds.Theme_Dialog))
    /**
     * Declared before the init block, so the binding already exists when setContentView runs.
     */
    var binding: DialogStandardBinding = DialogStandardBinding.inflate(inflater)

    /**
     * Returning true consumes the back press, and the dialog stays open.
     */
    var backPressedCallback: (Dialog) -> Boolean = {
        false
    }

    var customView: View? = null
        set(view) {
            // Setting the same non-null view again only re-shows it without removing and re-adding
            // it.
            if (field == view && view != null) {
                showCustomView()
                return
            }

            field = view

            // Clearing the view hides the scroll container but does not re-show the list.
            if (view == null) {
                binding.vwScrollview.removeAllViews()
                binding.vwScrollview.isVisible = false
            } else {
                binding.vwScrollview.removeAllViews()
                binding.vwScrollview.addView(view)
                showCustomView()
            }
        }

    private fun showCustomView() {
        binding.vwList.isVisible = false
        binding.vwScrollview.isVisible = true
        // Only the visible container gets nested scrolling, so the bottom sheet follows just that
        // one scroller.
        binding.vwList.isNestedScrollingEnabled = false
        binding.vwScrollview.isNestedScrollingEnabled = true
    }

    internal var messageGravity = Gravity.CENTER
        set(value) {
            if (field == value) return
            field = value
            binding.tvMessage.gravity = value
        }

    init {
        // The sheet is expanded before the content is set, so it opens fully expanded rather than
        // collapsed.
        forceExpanded()

        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        setContentView(binding.root)
    }

    private fun updatePadding() {
        // The top padding is non-zero only while the list top divider is shown, and the same value
        // goes to both containers so switching between them keeps the offset.
        val paddingTop = if (binding.grpListTopDivider.isVisible) {
            context.resources.getDimensionPixelSize(DialogDimens.lib_dialog_scrollable_container_top_padding)
        } else {
            0
        }

        binding.vwList.setPadding(
            binding.vwList.paddingLeft, paddingTop,
            binding.vwList.paddingRight, binding.vwList.paddingBottom
        )

        binding.vwScrollview.setPadding(
            binding.vwScrollview.paddingLeft, paddingTop,
            binding.vwScrollview.paddingRight, binding.vwScrollview.paddingBottom
        )
    }

    private fun updateButtons() {
        bindButton(negativeButtonSpec, binding.negative, binding.negative)
        bindButton(neutralButtonSpec, binding.neutral, binding.neutral)
        // Negative and neutral pass one view twice, so their destructive flag changes nothing.
        // Positive splits into two views, and bindButton shows one and hides the other.
        bindButton(positiveButtonSpec, binding.positive, binding.positiveDestructive)

        binding.vwButtonContainer.visibility = if (
            listOf(negativeButtonSpec, neutralButtonSpec, positiveButtonSpec).any { it.visible }
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The spacer is only needed when neither the custom view nor the list is shown
        binding.spaceButtonContainerTop.isVisible =
            !(binding.vwScrollview.isVisible || binding.vwList.isVisible)
    }

    private fun bindButton(
        spec: ButtonSpec,
        button: Button,
        buttonDestructive: Button,
    ) {
        val target = if (spec.destructive) {
            buttonDestructive
        } else {
            button
        }
        // For example, a visible destructive positive spec shows positiveDestructive and hides
        // positive. When both arguments are the same view, the check below keeps the target from
        // being hidden again.
        val other = if (spec.destructive) {
            button
        } else {
            buttonDestructive
        }

        // A new listener replaces the old one on every rebind, so the click timestamp starts again
        // at zero.
        target.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(view: View) {
                // Ignore repeated clicks within 500 ms
                if (SystemClock.uptimeMillis() - lastClickTime < 500L) {
                    return
                }
                spec.listener.invoke(this@StandardDialog)
                if (spec.dismissOnClick) {
                    dismiss()
                }
                // The time is recorded after the listener and dismiss run. A click handled at 1000
                // ms therefore blocks further clicks until about 1500 ms.
                lastClickTime = SystemClock.uptimeMillis()
            }
        })

        target.isEnabled = spec.enabled
        target.text = spec.text

        if (spec.visible) {
            target.isVisible = true
            if (other != target) {
                other.isVisible = false
            }
        } else {
            target.isVisible = false
            other.isVisible = false
        }
    }

    /**
     * Defaults keep the current specs. Each changed spec already rebinds through its setter, and
     * the final call rebinds even when nothing changed.
     */
    fun setButton(
        negativeButton: ButtonSpec = negativeButtonSpec,
        neutralButton: ButtonSpec = neutralButtonSpec,
        positiveButton: ButtonSpec = positiveButtonSpec,
    ) {
        this.negativeButtonSpec = negativeButton
        this.neutralButtonSpec = neutralButton
        this.positiveButtonSpec = positiveButton
        updateButtons()
    }

    internal var negativeButtonSpec: ButtonSpec = ButtonSpec()
        set(value) {
            // Specs that compare equal are ignored, so assigning an equal spec leaves the current
            // listeners in place.
            if (field == value) return
            field = value
            updateButtons()
        }

    val negativeButton: Button
        get() = binding.negative

    internal var neutralButtonSpec: ButtonSpec = ButtonSpec()
        set(value) {
            if (field == value) return
            field = value
            updateButtons()
        }

    internal var positiveButtonSpec: ButtonSpec = ButtonSpec()
        set(value) {
            if (field == value) return
            field = value
            updateButtons()
        }

    val positiveButton: Button
        get() = if (positiveButtonSpec.destructive) {
            binding.positiveDestructive
        } else {
            binding.positive
        }

    /**
     * The callback runs first and can veto the default handling.
     */
    override fun onBackPressed() {
        if (backPressedCallback.invoke(this)) {
            return
        }

        super.onBackPressed()
    }

    internal fun showListTopDivider(show: Boolean) {
        binding.grpListTopDivider.isVisible = show
        updatePadding()
    }

    /**
     * A null block, or a block that sets no adapter, hides the list but leaves the scroll
     * container as it was.
     */
    internal fun setList(block: (ListBuilder.() -> Unit)?) {
        if (block == null) {
            binding.vwList.isVisible = false
            return
        }

        val builder = ListBuilder()
        block.invoke(builder)

        if (builder.adapter == null) {
            binding.vwList.isVisible = false
            return
        }

        binding.vwList.adapter = builder.adapter

        binding.vwScrollview.isVisible = false
        binding.vwScrollview.isNestedScrollingEnabled = false
        binding.vwList.isNestedScrollingEnabled = true

        binding.vwList.isVisible = true
    }

    internal var message: CharSequence? = null
        set(value) {
            if (field == value) return
            field = value
            binding.tvMessage.isVisible = value != null
            binding.tvMessage.text = value ?: ""
            // The spacer below the message follows the message's visibility.
            binding.spaceMessageBottom.isVisible = binding.tvMessage.isVisible
            updateTitleSpacing()
        }

    internal var title: DialogTitle = DialogTitle.NoTitle
        set(value) {
            if (field == value) return
            field = value
            if (value == DialogTitle.NoTitle) {
                binding.tvTitleGeneral.isVisible = false
                binding.tvTitleDescriptive.isVisible = false
            } else if (value is DialogTitle.NormalTitle) {
                binding.tvTitleGeneral.isVisible = true
                binding.tvTitleGeneral.text = value.text
                binding.tvTitleDescriptive.isVisible = false
            } else if (value is DialogTitle.DescriptiveTitle) {
                binding.tvTitleGeneral.isVisible = false
                binding.tvTitleDescriptive.isVisible = true
                binding.tvTitleDescriptive.text = value.text
            }
            // The top spacer is shown for either kind of title.
            binding.spaceTitleTop.isVisible = value != DialogTitle.NoTitle
            updateTitleSpacing()
        }

    private fun updateTitleSpacing() {
        // The spacer between title and message is hidden only when both the message and the title
        // are absent.
        binding.spaceTitleMessageBetween.isVisible = !(message == null && title == DialogTitle.NoTitle)
    }

    /**
     * Only logs warnings and never throws. The first fires when there is neither a title nor a
     * message, the second when a descriptive title is combined with a message.
     */
    internal fun validateRules() {
        if (title == DialogTitle.NoTitle && message == null) {
            Timber.w("타이틀이나 메시지 하나는 넣어야함!")
        }

        if (title is DialogTitle.DescriptiveTitle && message != null) {
            Timber.w("문장형 타이틀을 쓸 땐 메시지를 넣지 말아야 함!")
        }
    }

    internal var icon: ImageSpec? = null
        set(value) {
            if (field == value) return
            field = value
            // A null icon only hides the view and its spacer; the old image stays in the view.
            binding.ivIcon.isVisible = value != null
            binding.spaceIconBottom.isVisible = binding.ivIcon.isVisible

            // Any pending load is cancelled first, so a slow earlier URL request cannot overwrite
            // the new image.
            Picasso.get().cancelRequest(binding.ivIcon)
            when (val v = value) {
                null -> {}

                is ImageSpec.ResourceImage -> {
                    binding.ivIcon.setImageDrawable(AppCompatResources.getDrawable(context, v.drawableRes))
                }

                is ImageSpec.DrawableImage -> {
                    binding.ivIcon.setImageDrawable(v.drawable)
                }

                is ImageSpec.UrlImage -> {
                    Picasso.get()
                        .load(v.url)
                        .apply {
                            v.placeHolder?.let {
                                when (it) {
                                    is ImageSpec.UrlImage.Placeholder.Resource -> {
                                        placeholder(it.resId)
                                    }

                                    is ImageSpec.UrlImage.Placeholder.Drawable -> {
                                        placeholder(it.drawable)
                                    }
                                }
                            }

                            v.errorResId?.let {
                                error(it)
                            }

                            // Width and height both use the icon size dimension, and centerCrop is
                            // applied only after that resize.
                            if (v.resize) {
                                resizeDimen(DialogDimens.lib_dialog_icon_size, DialogDimens.lib_dialog_icon_size)
                                centerCrop()
                            }

                            v.transformation?.let {
                                transform(it)
                            }
                        }
                        .into(binding.ivIcon)
                }
            }
        }

    override fun setTitle(titleId: Int) {
        setTitle(context.getText(titleId))
    }

    override fun setTitle(title: CharSequence?) {
        // A null title maps to NoTitle. A string always becomes a normal title, never a
        // descriptive one.
        this.title = title?.let { DialogTitle.NormalTitle(it) } ?: DialogTitle.NoTitle
        validateRules()
    }

    /**
     * There is no equality check here, so every assignment reapplies divider visibility and
     * padding.
     */
    internal var showListTopDivider: Boolean = false
        set(value) {
            field = value
            showListTopDivider(value)
        }

    class ListBuilder {
        internal var adapter: RecyclerView.Adapter<*>? = null

        /**
         * When called more than once, the last adapter wins.
         */
        fun adapter(adapter: RecyclerView.Adapter<*>?) {
            this.adapter = adapter
        }
    }
}
