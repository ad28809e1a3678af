/*
 * Shows live suggestions for a location search. It inflates a data-bound layout and gives it the
 * suggestion view model, its item list and an adapter built from both view models. It then
 * forwards every query event that the activity-level location view model posts to the suggestion
 * view model.
 */
package app.history.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.ui.binding.FragmentSearchSuggestionBinding
import app.presentation.base.BaseFragment
import app.ride2.LayoutIds
import app.ui.state.observeEvent
import com.kakao.wheel.presentation.location.LocationSearchViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class LocationSearchFragment : BaseFragment() {

    /**
     * Scoped to this fragment, so the suggestion state is created and cleared with it.
     */
    private val suggestViewModel by viewModel<SuggestViewModel>()
    /**
     * Shared with the hosting activity, so query events posted from other screens of that activity
     * arrive here.
     */
    private val locationViewModel by activityViewModel<LocationSearchViewModel>()
    private lateinit var binding: FragmentSearchSuggestionBinding
    private lateinit var adapter: SuggestAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Must exist before the binding is given it below.
        adapter = SuggestAdapter(locationViewModel, suggestViewModel)
        binding = DataBindingUtil.inflate(inflater, LayoutIds.fragment_search_suggestion, container, false)
        // Lets LiveData expressions in the layout update with this fragment's lifecycle.
        binding.lifecycleOwner = this
        binding.viewModel = suggestViewModel
        binding.items = suggestViewModel.getItems()
        binding.adapter = adapter
        return binding.fragmentRoot
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        locationViewModel.showSuggest.observeEvent(this) { query ->
            suggestViewModel.querySuggest(query)
        }
    }
}
