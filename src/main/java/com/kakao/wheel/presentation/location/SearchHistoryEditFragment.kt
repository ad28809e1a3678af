/*
 * Shows the editable list of saved search history for one Edge, taken from the fragment arguments,
 * and reports finished deletions to the activity-scoped LocationSearchViewModel. The Edge is
 * handed to the Koin-built HistoryLocationEditViewModel, which the adapter created in onCreate
 * also uses. The data binding then takes the adapter, the view model and its items. Items reload
 * on every resume and whenever the fragment is shown again, while hiding it clears the adapter's
 * selection.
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
import app.ui.state.toast
import app.ui.binding.SearchHistoryEditBinding
import app.history.ui.HistoryEditAdapter
import app.history.ui.HistoryLocationEditViewModel
import app.model3.Edge
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.ride2.LayoutIds
import app.ui.util.setupAccessibility

class SearchHistoryEditFragment : BaseFragment() {

    /**
     * Created once in onCreate rather than per view, so it outlives view recreation and keeps its
     * selection until the fragment is hidden.
     */
    private lateinit var adapter: HistoryEditAdapter
    /**
     * Koin builds the view model with searchTarget as its parameter, so the first access here also
     * reads the arguments; onCreate makes that first access.
     */
    private val editViewModel: HistoryLocationEditViewModel by viewModel<HistoryLocationEditViewModel> {
        parametersOf(searchTarget)
    }
    /**
     * Scoped to the activity, so it is the same instance that other fragments of that activity
     * get.
     */
    private val locationViewModel: LocationSearchViewModel by activityViewModel()

    private val searchTarget: Edge by lazy {
        // A missing or non-Edge "location_type" argument throws in debug builds and falls back to
        // Edge.START otherwise.
        arguments?.getSerializable("location_type") as? Edge ?: run {
            if (configStore.isDebug()) {
                throw IllegalArgumentException("no search target in arguments")
            } else {
                Edge.START
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = HistoryEditAdapter(editViewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<SearchHistoryEditBinding>(
                inflater,
                LayoutIds.fragment_search_history_edit,
                container,
                false
        )
        // Uses the view lifecycle so bound LiveData stops updating once the view is destroyed,
        // even if the fragment instance stays.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.adapter = adapter
        binding.viewModel = editViewModel
        binding.items = editViewModel.items
        // Each event is handled once, and a toast appears only while the fragment is attached to
        // an activity.
        editViewModel.showToastResource.observeEvent(viewLifecycleOwner) {
            activity?.let { ctx ->
                ctx.toast(it)
            }
        }
        // After a delete completes, the shared view model is told to request history again, with
        // true as its argument.
        editViewModel.processDeleteCompleted.observeEvent(viewLifecycleOwner) {
            locationViewModel.requestHistory(true)
        }
        
        // 접근성 설정
        binding.deleteHistory.setupAccessibility {
            setClassName(Button::class.java.name)
            // A null LiveData value counts as disabled, the same as false.
            stateDescription = if (editViewModel.deleteButtonEnabled.value == true) "활성화됨" else "비활성화됨"
        }
        binding.selectAll.setupAccessibility {
            setClassName(Button::class.java.name)
        }
        
        return binding.fragmentRoot
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Show/hide transactions do not call onResume, so becoming visible must reload items here,
        // and hiding drops the current selection.
        if (hidden) {
            adapter.clearSelection()
        } else {
            editViewModel.loadItems()
        }

    }

    override fun onResume() {
        super.onResume()
        editViewModel.loadItems()
    }

    companion object {
        /**
         * Stores the Edge under the same "location_type" key that searchTarget reads back.
         */
        fun newInstance(searchTarget: Edge): SearchHistoryEditFragment {
            return SearchHistoryEditFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("location_type", searchTarget)
                }
            }
        }
    }


}
