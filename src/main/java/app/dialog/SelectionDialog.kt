/*
 * Builds a dialog that lists coupons or cards to pick from, with an optional title, left and right
 * buttons, and a button to reactivate a paused pay user. Builder collects the options and passes
 * them to the private constructor, whose init inflates the layout, picks a coupon or card adapter
 * by ItemType and wires every listener. A tapped row goes from the adapter's listener to
 * onItemSelectListener along with this SelectionDialog; picking a row does not dismiss the dialog.
 * After creation, setItems and setSelectedItem pass straight to the same adapter.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model3.CardInfo
import app.model3.Coupon
import app.resources.ColorRes
import app.resources.DimenRes
import app.resources.StringResourceIds
import app.resources.Styles
import app.ui.binding2.SelectableCheckItemBinding
import app.ui.binding2.SelectorCheckDialogBinding
import app.ui.state.toast

/**
 * 쿠폰 또는 카드 선택을 위한 다이얼로그
 */
class SelectionDialog private constructor(
    context: Context,
    title: CharSequence?,
    items: List<Any>,
    onItemSelectListener: ((SelectionDialog, Any?) -> Unit)?,
    selectedItem: Any?,
    positiveButton: DialogButton?,
    negativeButton: DialogButton?,
    type: ItemType?,
    onCancelListener: ((DialogInterface) -> Unit)?,
    payPausedListener: ((AppCompatDialog) -> Unit)?
) {
    /**
     * Module-visible so code in this module can reach the underlying dialog; buttons pass it to
     * their listeners.
     */
    internal val dialog: AppCompatDialog
    private val adapter: SelectionAdapter

    init {
        // dialog
        dialog = AppCompatDialog(context, Styles.AppTheme_Dialog_Alert_Wide)

        // dialog's layout
        // inflate the layout with its binding class
        val binding = SelectorCheckDialogBinding.inflate(LayoutInflater.from(context), null, false)

        dialog.apply {
            // dialog, cancelable
            setCancelable(true)
            // With no cancel listener, null is passed and no cancel callback is set. Back presses
            // and outside touches still cancel the dialog because it is cancelable.
            setOnCancelListener(onCancelListener?.let { listener ->
                DialogInterface.OnCancelListener { listener.invoke(it) }
            })

            // add view's layout to the dialog
            addContentView(binding.root, ViewGroup.LayoutParams(-1, -2))
        }

        // dialog's title
        val title_ = binding.title
        // dialog's title layout
        val titleHeight = binding.titleArea
        // dialog's right button
        val rightButton = binding.rightButton
        // dialog's right button label
        val rightButtonLabel = binding.rightButtonText
        // dialog's left button
        val leftButton = binding.leftButton
        // dialog's left button label
        val leftButtonLabel = binding.leftButtonText
        // dialog's button panel
        val buttonPanel = binding.buttonPanel
        // additional button to reactivate pay user
        val reactivatePayUser = binding.reactivatePayUser

        // current view's recycler view
        val rv = binding.recycler
        // true if title is null or empty string
        val titleNoText = title.isNullOrEmpty()

        // show the title area only when the title has text
        titleHeight.visibility = if (titleNoText) View.GONE else View.VISIBLE

        // set the title text
        title_.text = title

        // initiate recycler's layout
        rv.layoutManager = LinearLayoutManager(context)

        // Card and CardPausedPayUser use CardAdapter; Coupon and a null type use CouponAdapter.
        // selectedItem must be a CardInfo or a Coupon to match, or null; any other type throws
        // ClassCastException here.
        adapter =
            // determine which adapter to use, depending on the dialog type
            when (type) {
                ItemType.Card,
                ItemType.CardPausedPayUser -> CardAdapter(context, selectedItem as CardInfo?)
                else -> CouponAdapter(context, selectedItem as Coupon?)
            }.also {
                // pass the selected item with this dialog to the item select listener
                it.setItems(items)
                // The adapter only reports the item, or null for the no-coupon row. The dialog is
                // added here so the listener can dismiss it or update it.
                it.setListener { item -> onItemSelectListener?.invoke(this@SelectionDialog, item) }
            }

        // initiate and apply the initiated adapter into this recycler
        rv.adapter = adapter

        // button panel is hidden when there are no buttons or for paused pay users
        buttonPanel.visibility = if ((positiveButton != null || negativeButton != null)
            && type != ItemType.CardPausedPayUser
        ) View.VISIBLE else View.GONE
        // Each button is hidden on its own, so a dialog with one button shows just that one. For
        // CardPausedPayUser both stay inside the hidden panel.
        if (negativeButton == null) {
            leftButton.visibility = View.GONE
        } else {
            leftButtonLabel.text = negativeButton.label
            leftButton.setOnClickListener { onLeftClick(negativeButton) }
        }
        if (positiveButton == null) {
            rightButton.visibility = View.GONE
        } else {
            rightButtonLabel.text = positiveButton.label
            rightButton.setOnClickListener { onRightClick(positiveButton) }
        }

        // The paused-user type swaps the button panel for this reactivate button.
        reactivatePayUser.visibility = if (type == ItemType.CardPausedPayUser) View.VISIBLE else View.GONE

        // Without a listener the reactivate button is still shown but does nothing when tapped.
        // With one, taps less than 500 ms apart are dropped.
        if (payPausedListener != null) {
            reactivatePayUser.setOnClickListener(DebouncedClickListener(500, payPausedListener))
        }
    }

    /**
     * Dismisses before calling the listener, so the listener gets a dialog that is already
     * closing. It may still use it, for example to show it again.
     */
    private fun onLeftClick(button: DialogButton) {
        dialog.dismiss()
        button.onClickListener?.invoke(dialog)
    }

    private fun onRightClick(button: DialogButton) {
        dialog.dismiss()
        button.onClickListener?.invoke(dialog)
    }

    fun dismiss() {
        dialog.dismiss()
    }

    /**
     * Returns true if this dialog is currently showing
     */
    fun isShowing(): Boolean {
        return dialog.isShowing
    }

    /**
     * 목록을 업데이트 합니다
     */
    fun setItems(items: List<Any>) {
        adapter.setItems(items)
    }

    /**
     * 선택된 아이템을 설정합니다
     */
    fun setSelectedItem(item: Any?) {
        // Only stores the new selection and does not notify the adapter. Visible rows show it when
        // they are next bound, for example after setItems.
        adapter.setSelectedItem(item)
    }

    fun show() {
        dialog.show()
    }

    /**
     * Picks both the adapter and the footer. CardPausedPayUser lists cards like Card, but shows
     * the reactivate button instead of the button panel.
     */
    enum class ItemType {
        Card,
        Coupon,
        CardPausedPayUser
    }

    /**
     * Shared base so init, setItems and setSelectedItem work with either adapter without knowing
     * which one was chosen.
     */
    private abstract class SelectionAdapter : RecyclerView.Adapter<ItemViewHolder>() {
        abstract fun setItems(items: List<Any>)
        abstract fun setListener(listener: (Any?) -> Unit)
        abstract fun setSelectedItem(item: Any?)
    }

    /**
     * One holder type serves both adapters because both bind the same row layout.
     */
    class ItemViewHolder(
        val binding: SelectableCheckItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * 정지 승객의 결제 정지 해제 버튼이 지정된 시간 내에 2번 클릭됨을 방지합니다.
     */
    private inner class DebouncedClickListener(
        private val delay: Long,
        private val listener: (AppCompatDialog) -> Unit
    ) : View.OnClickListener {
        /**
         * Starts at 0, so the first click runs unless uptime is still below delay.
         */
        private var lastClickTime = 0L

        /**
         * Uses uptimeMillis, which does not count deep sleep. With delay 500: a click at 10000
         * runs and stamps the time, a click at 10300 (300 elapsed) is ignored, and a click at
         * 10600 runs. The stamp is taken after the listener returns, so the window starts when the
         * listener finishes.
         */
        override fun onClick(v: View?) {
            val activity = SystemClock.uptimeMillis()
            val elapsedTime = activity - lastClickTime

            if (elapsedTime < delay) {
                return
            }
            listener.invoke(dialog)
            lastClickTime = SystemClock.uptimeMillis()
        }
    }

    /**
     * Adds a final "no coupon" row after the coupons. With 3 coupons it shows 4 rows: positions 0
     * to 2 are coupons and position 3 clears the selection.
     */
    private class CouponAdapter(
        private val context: Context,
        private var selectedCoupon: Coupon?
    ) : SelectionAdapter() {
        private var items = emptyList<Any>()
        private var listener: ((Any?) -> Unit)? = null

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val binding = holder.binding

            binding.container.minimumHeight =
                context.resources.getDimensionPixelSize(DimenRes.coupon_dialog_height)

            // Views are recycled, so this row resets the name's color and typeface and hides the
            // date, check mark and divider. A coupon row bound later sets each of these again.
            if (position == items.size) {
                binding.name.text = context.getString(StringResourceIds.coupon_no_select)
                binding.name.setTextColor(context.resources.getColor(ColorRes.gray_500))
                binding.name.setTypeface(null, Typeface.NORMAL)
                binding.date.visibility = View.GONE
                binding.selected.visibility = View.GONE
                binding.divider.visibility = View.GONE

                binding.container.setOnClickListener {
                    onNoCouponClick(it)
                }

                return
            }

            // Every item must be a Coupon; any other type throws here.
            val coupon = items[position] as Coupon

            binding.name.text = coupon.displayText
            binding.date.text = coupon.expiredDate
            binding.date.visibility = View.VISIBLE

            binding.container.setOnClickListener {
                onCouponClick(position, it)
            }

            // The selection is matched by id, so a different Coupon instance with the same id
            // still shows as selected.
            if (selectedCoupon != null && coupon.id == selectedCoupon?.id) {
                binding.name.setTextColor(context.resources.getColor(ColorRes.main_blue))
                binding.name.setTypeface(null, Typeface.BOLD)
                binding.selected.visibility = View.VISIBLE
            } else {
                binding.selected.visibility = View.GONE
                binding.name.setTextColor(context.resources.getColor(ColorRes.gray_900))
                binding.name.setTypeface(null, Typeface.NORMAL)
            }

            // itemCount - 1 is always the no-coupon row, so this never hides the divider on a
            // coupon row.
            binding.divider.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ItemViewHolder(
                SelectableCheckItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

        override fun getItemCount(): Int = items.size + 1

        private fun onNoCouponClick(v: View) {
            listener?.invoke(null)
        }

        private fun onCouponClick(position: Int, v: View) {
            // position is captured when the row is bound, so it refers to the list that was set at
            // that time.
            listener?.invoke(items[position])
        }

        /**
         * Replaces the list and rebinds every row, which also shows a selection stored earlier by
         * setSelectedItem.
         */
        override fun setItems(items: List<Any>) {
            this.items = items
            notifyDataSetChanged()
        }

        override fun setListener(listener: (Any?) -> Unit) {
            this.listener = listener
        }

        override fun setSelectedItem(item: Any?) {
            // Nullable cast: null clears the selection; a non-Coupon throws here.
            this.selectedCoupon = item as Coupon?
        }
    }

    /**
     * Lists cards only, with no extra row, so an empty list shows an empty dialog.
     */
    private class CardAdapter(
        private val context: Context,
        private var selectedCard: CardInfo?
    ) : SelectionAdapter() {
        private var items = emptyList<Any>()
        private var listener: ((Any?) -> Unit)? = null

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val card = items[position] as CardInfo
            val binding = holder.binding

            binding.container.minimumHeight =
                context.resources.getDimensionPixelSize(DimenRes.card_dialog_height)

            binding.name.text = card.cardName
            binding.date.visibility = View.GONE

            // The selection is matched by cardKey rather than by instance.
            if (selectedCard != null && card.cardKey == selectedCard?.cardKey) {
                binding.name.setTextColor(context.resources.getColor(ColorRes.main_blue))
                binding.name.setTypeface(null, Typeface.BOLD)
                binding.selected.visibility = View.VISIBLE
            } else {
                binding.selected.visibility = View.GONE
                binding.name.setTextColor(context.resources.getColor(ColorRes.gray_900))
                binding.name.setTypeface(null, Typeface.NORMAL)
            }

            // Runs after the selection styling, so an unusable card that is also selected keeps
            // the bold name and check mark but turns its name gray.
            if (card.status != CardInfo.CardStatus.OK) {
                binding.status.visibility = View.VISIBLE
                binding.name.setTextColor(context.resources.getColor(ColorRes.gray_300))
            } else {
                binding.status.visibility = View.GONE
            }

            binding.container.setOnClickListener {
                onCardClick(card, binding, this, position, it)
            }

            binding.divider.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ItemViewHolder(
                SelectableCheckItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

        override fun getItemCount(): Int = items.size

        /**
         * Unusable cards show a toast and never reach the listener. Usable ones report the item at
         * the bound position.
         */
        private fun onCardClick(item: CardInfo, binding: SelectableCheckItemBinding, adapter: CardAdapter, position: Int, v: View) {
            if (item.status != CardInfo.CardStatus.OK) {
                binding.container.context.toast("해당 카드는 사용 불가합니다")
                return
            }

            listener?.invoke(adapter.items[position])
        }

        override fun setItems(items: List<Any>) {
            this.items = items
            notifyDataSetChanged()
        }

        override fun setListener(listener: (Any?) -> Unit) {
            this.listener = listener
        }

        override fun setSelectedItem(item: Any?) {
            this.selectedCard = item as CardInfo
        }
    }

    /**
     * A label plus an optional click action. A null action still lets the button dismiss the
     * dialog.
     */
    class DialogButton(
        val label: CharSequence,
        val onClickListener: ((AppCompatDialog) -> Unit)?
    )

    /**
     * Every setting is optional. Unset values stay null or empty, which gives an untitled coupon
     * list with no buttons and no callbacks.
     */
    class Builder(private val context: Context) {
        private var title: CharSequence? = null
        private var items: List<Any> = listOf()
        private var onItemSelectListener: ((SelectionDialog, Any?) -> Unit)? = null
        private var selectedItem: Any? = null
        private var positiveButton: DialogButton? = null
        private var negativeButton: DialogButton? = null
        private var type: ItemType? = null
        private var onCancelListener: ((DialogInterface) -> Unit)? = null
        private var payPausedListener: ((AppCompatDialog) -> Unit)? = null

        /**
         * getText keeps any styling in the resource string, unlike getString.
         */
        fun setTitle(resId: Int): Builder {
            title = context.getText(resId)
            return this
        }

        fun setTitle(title: CharSequence): Builder {
            this.title = title
            return this
        }

        fun setItems(items: List<Any>): Builder {
            this.items = items
            return this
        }

        fun setSelectedItem(item: Any?): Builder {
            this.selectedItem = item
            return this
        }

        fun setNegativeButton(resId: Int, onClickListener: ((AppCompatDialog) -> Unit)?): Builder {
            return setNegativeButton(context.getText(resId), onClickListener)
        }

        fun setNegativeButton(label: CharSequence, onClickListener: ((AppCompatDialog) -> Unit)?): Builder {
            this.negativeButton = DialogButton(label, onClickListener)
            return this
        }

        fun setPositiveButton(resId: Int, onClickListener: ((AppCompatDialog) -> Unit)?): Builder {
            return setPositiveButton(context.getText(resId), onClickListener)
        }

        fun setPositiveButton(label: CharSequence, onClickListener: ((AppCompatDialog) -> Unit)?): Builder {
            this.positiveButton = DialogButton(label, onClickListener)
            return this
        }

        fun setType(type: ItemType): Builder {
            this.type = type
            return this
        }

        // 인자 없이 호출하면 아무 동작도 하지 않는 리스너가 설정됨
        fun setOnCancelListener(onCancelListener: (DialogInterface) -> Unit = {}): Builder {
            this.onCancelListener = onCancelListener
            return this
        }

        fun setOnItemSelectListener(
            onItemSelectListener: ((SelectionDialog, item: Any?) -> Unit)?
        ): Builder {
            this.onItemSelectListener = onItemSelectListener
            return this
        }

        fun setPayPausedButton(onClickListener: ((AppCompatDialog) -> Unit)?): Builder {
            this.payPausedListener = onClickListener
            return this
        }

        /**
         * Each call builds a new dialog from the current settings without showing it, so one
         * Builder can produce several dialogs.
         */
        fun create(): SelectionDialog {
            return SelectionDialog(
                context = context,
                title = title,
                items = items,
                selectedItem = selectedItem,
                onItemSelectListener = onItemSelectListener,
                positiveButton = positiveButton,
                negativeButton = negativeButton,
                type = type,
                onCancelListener = onCancelListener,
                payPausedListener = payPausedListener
            )
        }

        /**
         * Creates and shows a dialog, then returns it so the caller can update or dismiss it
         * later.
         */
        fun show(): SelectionDialog {
            return create().apply {
                show()
            }
        }
    }
}
