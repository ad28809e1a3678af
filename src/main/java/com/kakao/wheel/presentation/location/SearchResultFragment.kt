/*
 * Shows search results for one Edge target by linking a fragment-scoped search view model with a
 * view model shared across the activity. Search requests flow from the shared model into the
 * fragment's model, while selection, history, map and keyboard-hide events flow back out.
 * onCreateView inflates and stores the binding, and onActivityCreated then fills it with the view
 * model, adapter and items, so the view must exist first.
 */
package com.kakao.wheel.presentation.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.presentation.base.BaseFragment
import app.ui.binding.SearchResultBinding
import app.ui.state.observeEvent
import app.model3.Edge
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.ride2.LayoutIds
import app.history.ui.SearchResultAdapter
import app.history.ui.LocationSearchViewModel as SearchResultViewModel
import app.ui.util.hideSoftInput

class SearchResultFragment : BaseFragment() {
    // A missing target is an error in debug builds; release builds fall back to START.
    private val searchTarget by lazy {
        arguments?.getSerializable("search_target") as? Edge ?: if (configStore.isDebug()) {
            throw IllegalArgumentException("no search target in arguments")
        } else {
            Edge.START
        }
    }

    private var binding: SearchResultBinding? = null

    /**
     * The target is passed into the view model, so its first use reads the fragment arguments;
     * newInstance must have set them.
     */
    private val searchViewModel: SearchResultViewModel by viewModel { parametersOf(searchTarget) }

    /**
     * Scoped to the activity, so sibling screens share this instance and its events.
     */
    private val locationViewModel: LocationSearchViewModel by activityViewModel()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A detached fragment returns early, leaving events unobserved and the binding empty.
        val context = context ?: return
        searchViewModel.run {
            // Each search event splits into the query text and a flag that asks for auto-selection
            // when only one result comes back.
            locationViewModel.searchLocation.observeEvent(this@SearchResultFragment) { (searchText, autoSelectIfOneItem) ->
                requestSearch(searchText, autoSelectIfOneItem)
            }

            selectLocation.observeEvent(this@SearchResultFragment) { locationViewModel.onSelectLocation(it) }
            showHistoryList.observeEvent(this@SearchResultFragment) { locationViewModel.requestHistory(it) }
            showMap.observeEvent(this@SearchResultFragment) { locationViewModel.requestMap(it) }
            hideSoftInput.observeEvent(this@SearchResultFragment) {
                activity?.hideSoftInput()
            }
        }

        val adapter = SearchResultAdapter(context, locationViewModel, searchViewModel, searchTarget)
        // If no view was created, the binding is null and no adapter is attached.
        binding?.run {
            viewModel = searchViewModel
            setAdapter(adapter)
            setItems(searchViewModel.items)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DataBindingUtil.inflate<SearchResultBinding>(
            inflater,
            LayoutIds.fragment_search_result,
            container,
            false
        ).apply {
            // Lets the bound layout follow LiveData values with this fragment's lifecycle.
            lifecycleOwner = this@SearchResultFragment
            binding = this
        }.fragmentRoot
    }

    companion object {
        fun newInstance(searchTarget: Edge) = SearchResultFragment().apply {
            val args = Bundle()
            // This key must match the one read by searchTarget.
            args.putSerializable("search_target", searchTarget)
            arguments = args
        }
    }
}
