/*
 * Shows one term_list_item row per agreement the adapter holds. updateItems replaces the whole
 * list and redraws every row. onBindViewHolder then gives each row the shared view model, the
 * shared tag view pool and its own Agreement, so the row layout talks to the view model directly.
 */
package app.agreement2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.binding.BaseChatAdapter
import app.ui.binding.TermListItemBinding
import com.kakao.wheel.domain.model.Agreement

/**
 * The customer centre's terms, one button row each; the list arrives through the layout's
 * "initAdapter" binding and a click goes to [AgreementViewModel.onClickAgreement] from the row.
 */
class AgreementAdapter(
    private val viewModel: AgreementViewModel,
    private val tagViewPool: RecyclerView.RecycledViewPool,
    private val lifecycleOwner: LifecycleOwner,
) : BaseChatAdapter<TermListItemBinding>() {

    private var agreements: List<Agreement> = emptyList()

    class AgreementViewHolder(val binding: TermListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = agreements.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        AgreementViewHolder(TermListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as AgreementViewHolder).binding
        // Set before the variables, so any LiveData the row layout reads is observed under this
        // owner.
        binding.lifecycleOwner = lifecycleOwner
        binding.setViewModel(viewModel)
        binding.setTagViewPool(tagViewPool)
        binding.setAgreement(agreements[position])
        // Applies the bindings now, so a recycled row never shows the previous agreement until the
        // next frame.
        binding.executePendingBindings()
    }

    override fun updateItems(items: List<*>) {
        // Any element that is not an Agreement, null included, is dropped rather than shown.
        agreements = items.filterIsInstance<Agreement>()
        notifyDataSetChanged()
    }
}
