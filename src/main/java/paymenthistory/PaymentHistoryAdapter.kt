/*
 * Lists the payments beneath a header row. updateItems replaces the whole list, keeping only
 * PaymentHistory entries, and redraws everything. Each item row is bound to the shared view model,
 * tag view pool and lifecycle owner, so its bindings follow that owner's lifecycle.
 */
package paymenthistory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.binding.BaseChatAdapter
import app.model3.PaymentHistory
import app.ride2.LayoutIds
import app.ui.binding.PaymentHistoryHeaderBinding
import app.ui.binding.PaymentHistoryItemBinding

/**
 * Payment history rows under one header row (position 0). The list arrives through the layout's
 * "initAdapter" binding; paging is the layout's end-of-list listener.
 */
class PaymentHistoryAdapter(
    private val viewModel: PaymentHistoryViewModel,
    private val tagViewPool: RecyclerView.RecycledViewPool,
    private val lifecycleOwner: LifecycleOwner,
) : BaseChatAdapter<PaymentHistoryItemBinding>() {

    private var historyList: List<PaymentHistory> = emptyList()

    class HeaderViewHolder(val binding: PaymentHistoryHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    class ItemViewHolder(val binding: PaymentHistoryItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemViewType(position: Int): Int =
        if (position == 0) LayoutIds.item_payment_history_header else LayoutIds.item_payment_history

    /**
     * One more than the list, so the header shows even with no payments; for example, 3 payments
     * give 4 rows.
     */
    override fun getItemCount(): Int = historyList.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == LayoutIds.item_payment_history_header) {
            HeaderViewHolder(PaymentHistoryHeaderBinding.inflate(inflater, parent, false))
        } else {
            ItemViewHolder(PaymentHistoryItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header gets no data here, so only item rows are bound.
        if (holder !is ItemViewHolder) return
        holder.binding.lifecycleOwner = lifecycleOwner
        holder.binding.setViewModel(viewModel)
        holder.binding.setTagViewPool(tagViewPool)
        // Shifts by one for the header: position 1 shows historyList[0].
        holder.binding.setPaymentHistory(historyList[position - 1])
        // Applies the bindings now, so the row is laid out with its data rather than on a later
        // frame.
        holder.binding.executePendingBindings()
    }

    override fun updateItems(items: List<*>) {
        // filterIsInstance drops nulls and entries of any other type, so a mixed list shows only
        // its payments.
        historyList = items.filterIsInstance<PaymentHistory>()
        // A full refresh, since the whole list is replaced with no diff between the old and new
        // rows.
        notifyDataSetChanged()
    }
}
