/*
 * Shows the search history list for one Edge and forwards the user's choices to the
 * activity-scoped LocationSearchViewModel. The binding is inflated in onCreateView, and the
 * adapter is attached in onActivityCreated, which runs later, so the binding already exists then.
 * Events from HistoryLocationSelectViewModel drive location selection, map requests, the switch to
 * the edit screen and hiding the keyboard. History reloads on each resume and each time the
 * fragment becomes visible, using a flag taken from the shared showHistory event.
 */
package com.kakao.wheel.presentation.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingUtil
import app.presentation.base.BaseFragment
import app.ui.state.observeEvent
import app.ui.binding.SearchHistoryListBinding
import app.history.ui.HistoryLocationSelectViewModel
import app.history.ui.LocationHistoryAdapter
import app.model3.Edge
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.ride2.LayoutIds
import app.ui.util.hideSoftInput
import app.ui.util.setupAccessibility

class SearchHistoryListFragment : BaseFragment() {

    /**
     * Read lazily from the arguments; a missing value throws in debug builds and becomes
     * Edge.START otherwise.
     */
    private val searchTarget: Edge by lazy {
        arguments?.getSerializable("location_type") as? Edge ?: run {
            if (configStore.isDebug()) {
                throw IllegalArgumentException("no search target in arguments")
            } else {
                Edge.START
            }
        }
    }

    /**
     * Koin receives searchTarget as the view model's construction parameter, so the arguments are
     * read on first access.
     */
    private val listViewModel: HistoryLocationSelectViewModel by viewModel<HistoryLocationSelectViewModel> {
        parametersOf(
                searchTarget
        )
    }
    private val locationViewModel: LocationSearchViewModel by activityViewModel()

    /**
     * Null until onCreateView runs; the later readers use safe calls, so they do nothing while it
     * is null.
     */
    private var binding: SearchHistoryListBinding? = null

    /**
     * 편집 버튼의 접근성 설정
     */
    private fun setupEditButtonAccessibility() {
        // Skips setup when the binding or the button is null.
        binding?.btnEditmodeHistory?.let { btn ->
            btn.setupAccessibility {
                setClassName(Button::class.java.name)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observers use the fragment itself as lifecycle owner, so they stay active for the
        // fragment's whole lifetime, not just its view's.
        listViewModel.processLocationSelect.observeEvent(this) {
            locationViewModel.onSelectLocation(it)
        }

        listViewModel.processMapSelect.observeEvent(this) {
            locationViewModel.requestMap(it)
        }

        // The keyboard is hidden before the edit screen is requested from the shared view model.
        listViewModel.navigateToHistoryEdit.observeEvent(this) {
            activity?.let {
                it.hideSoftInput()
            }
            locationViewModel.requestHistoryEdit()
        }

        listViewModel.hideSoftInput.observeEvent(this) {
            activity?.let {
                it.hideSoftInput()
            }
        }

        // The adapter gets both the shared view model and this list's view model, along with the
        // activity and the Edge.
        val adapter = LocationHistoryAdapter(
                requireActivity(),
                searchTarget,
                locationViewModel,
                listViewModel
        )
        binding?.adapter = adapter
        
        // 접근성 설정
        setupEditButtonAccessibility()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate<SearchHistoryListBinding>(
                inflater,
                LayoutIds.fragment_search_history_list,
                container,
                false
        ).also {
            // The fragment, not its view lifecycle, owns the bound LiveData here.
            it.lifecycleOwner = this
            it.viewModel = listViewModel
            // True only for Edge.START and false for any other edge.
            it.isStart = searchTarget == Edge.START
            it.items = listViewModel.items
        }
        return binding?.fragmentRoot
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Show/hide transactions do not call onResume, so a reload on becoming visible is needed
        // here.
        if (!hidden) {
            loadHistory()
        }
    }

    override fun onResume() {
        super.onResume()
        loadHistory()
    }

    private fun loadHistory() {
        // getContentIfNotHandled gives out the content only once. The first call after showHistory
        // holds true yields true, and a later call with no new event yields null, so the flag
        // becomes false. An empty showHistory also gives false.
        val isStart = locationViewModel.showHistory.value?.getContentIfNotHandled() == true
        listViewModel.loadItems(isStart)
    }

    companion object {
        /**
         * Puts the Edge under the "location_type" key that searchTarget reads.
         */
        fun newInstance(searchTarget: Edge): SearchHistoryListFragment {
            return SearchHistoryListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("location_type", searchTarget)
                }
            }
        }
    }
}
