/*
 * Binds the find-location screen's search field, delete and voice buttons and result container to
 * a LocationSearchViewModel, a coroutine scope, a location type and a target-screen LiveData. Each
 * setter and each of the five observed LiveData slots sets its own bit in dirtyFlags and requests
 * a rebind. executeBindings takes and clears the mask, re-reads only the model values whose bits
 * are set, then calls the binding adapters for the affected views. Bit 0x100 means full
 * invalidation and is part of every mask that executeBindings tests. User actions return through
 * the three callback interfaces, which forward to the current model or clear the search text.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdaptersKt;
import app.binding.ClickListener;
import callback.AgreementClickListener;
import callback.ClickHandler;
import callback.SearchTextHandler;
import com.kakao.wheel.presentation.location.LocationBindings;
import com.kakao.wheel.presentation.location.LocationSearchViewModel;
import com.kakao.wheel.presentation.location.SearchRequest;
import com.kakao.wheel.presentation.location.SearchStateHolder;
import app.history.ui.LocationActionListener;
import app.model3.Edge;
import app.ride2.BindingIds;
import app.ride2.ViewIds;
import app.ui.state.Event;

public class LocationSearchBinding extends ActivityFindLocationBinding
        implements ClickHandler.ActionCallback, AgreementClickListener.ClickActionCallback,
                SearchTextHandler.SearchTextListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Views found by id rather than by binding tag, each mapped to its slot in the bindings
        // array, from the toolbar wrapper at 5 to the container at 9.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.toolbar_wrapper, 5);
        viewsWithIds.put(ViewIds.toolbar, 6);
        viewsWithIds.put(ViewIds.search_text_wrapper, 7);
        viewsWithIds.put(ViewIds.title_text, 8);
        viewsWithIds.put(ViewIds.container, 9);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // listeners
    private final View.OnClickListener clearTextListener;
    /**
     * The three listeners are built once in the constructor with source ids 2, 3 and 1; the
     * callback methods below do not branch on these ids.
     */
    private final ClickListener voiceSearchListener;
    private final LocationActionListener searchTextListener;
    // runtime
    private long dirtyFlags = -1L;

    public LocationSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: 0 is the root layout, 1 to 4 are tagged views and 5 to 9 come from
        // viewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds));
    }
    private LocationSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
            @NonNull Object[] bindings) {
        // The 5 is the count of observed local fields, matching LiveData slots 0 to 4 in
        // onFieldChange.
        super(bindingComponent, root, 5
                , (ImageButton) bindings[3]
                , (ImageButton) bindings[2]
                , (FrameLayout) bindings[9]
                , (FrameLayout) bindings[4]
                , (EditText) bindings[1]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[8]
                , (Toolbar) bindings[6]
                , (FrameLayout) bindings[5]
                );
        // Only the tagged views have their tags cleared; the views found by id are left as they
        // are.
        this.btnDeleteText.setTag(null);
        this.btnVoiceSearch.setTag(null);
        this.containerText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchText.setTag(null);
        setRootTag(root);
        // listeners
        voiceSearchListener = new ClickHandler(this, 2);
        this.clearTextListener = new AgreementClickListener(this, 3);
        this.searchTextListener = new SearchTextHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns 0x100 alone; because every tested mask includes it, this one bit
                // refreshes every section.
                dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Four variable ids are recognised; any other id returns false.
        if (BindingIds.coroutineScope == variableId) {
            setCoroutineScope((kotlinx.coroutines.CoroutineScope) variable);
        }
        else if (BindingIds.locationType == variableId) {
            setLocationType((Edge) variable);
        }
        else if (BindingIds.viewModel == variableId) {
            setViewModel((LocationSearchViewModel) variable);
        }
        else if (BindingIds.targetScreen == variableId) {
            setTargetScreen((androidx.lifecycle.MutableLiveData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCoroutineScope(@Nullable kotlinx.coroutines.CoroutineScope coroutineScope) {
        this.mCoroutineScope = coroutineScope;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingIds.coroutineScope);
        super.requestRebind();
    }
    @Override
    public void setLocationType(@Nullable Edge locationType) {
        this.mLocationType = locationType;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BindingIds.locationType);
        super.requestRebind();
    }
    @Override
    public void setTargetScreen(@Nullable androidx.lifecycle.MutableLiveData targetScreen) {
        // Registering at slot 4 replaces any earlier registration, and later value changes of this
        // LiveData set bit 0x10 through onTargetScreenChanged.
        updateLiveDataRegistration(4, targetScreen);
        this.mTargetScreen = targetScreen;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingIds.targetScreen);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable LocationSearchViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 3 are the model's showKeyboard, forcedQueryText, suggestionText and
        // queryEmpty LiveData registered in executeBindings; slot 4 is the target screen set
        // directly. Slot n maps to bit 1 << n.
        switch (localFieldId) {
            case 0 :
                return onShowKeyboardChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onForcedQueryTextChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onSuggestionTextChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3 :
                return onQueryEmptyChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4 :
                return onTargetScreenChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onShowKeyboardChanged(androidx.lifecycle.MutableLiveData showKeyboard, int fieldId) {
        // Like the other handlers below, this one marks the binding dirty only for whole-value
        // changes and returns true so that a rebind follows.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onForcedQueryTextChanged(androidx.lifecycle.MutableLiveData forcedQueryText, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onSuggestionTextChanged(androidx.lifecycle.MutableLiveData suggestionText, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onQueryEmptyChanged(androidx.lifecycle.MutableLiveData queryEmpty, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onTargetScreenChanged(androidx.lifecycle.MutableLiveData targetScreen, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, so changes arriving during this pass
        // remain pending.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        final kotlinx.coroutines.CoroutineScope dynCoroutineScope = mCoroutineScope;
        final Edge dynLocationType = mLocationType;
        final LocationSearchViewModel dynViewModel = mViewModel;
        final androidx.lifecycle.LiveData targetScreenLiveData = mTargetScreen;
        // 0x1a0 covers full invalidation, a new model and a new coroutine scope, which are the
        // inputs of initSearch; 0x150 covers full invalidation, a new location type and a
        // target-screen change, which are the inputs of showFindLocationFragment.
        final long dirtyFlagsBool = (dirtyFlags & 0x1a0L);
        final long dirtyFlagsObjLiveData = (dirtyFlags & 0x150L);

        // targetScreen.getValue()
        LocationSearchViewModel.TargetScreen targetScreenGetValue =
                (dirtyFlagsObjLiveData != 0 && targetScreenLiveData != null)
                        ? (LocationSearchViewModel.TargetScreen) targetScreenLiveData.getValue() : null;
        // viewModel.getShowKeyboard()
        androidx.lifecycle.LiveData viewModelShowKeyboard = null;
        // viewModel.getShowKeyboard().getValue()
        Event viewModelShowKeyboardGetValue = null;
        // safeUnbox(viewModel.isQueryEmpty().getValue())
        boolean booleanGetQueryEmpty = false;
        // viewModel.isQueryEmpty()
        androidx.lifecycle.LiveData viewModelIsQueryEmpty = null;
        // viewModel.isQueryEmpty().getValue()
        java.lang.Boolean viewModelIsQueryEmptyGetValue = null;
        // viewModel.getSuggestionText()
        androidx.lifecycle.LiveData viewModelSuggestionText = null;
        // viewModel.getSuggestionText().getValue()
        Event viewModelSuggestionTextGetValue = null;
        // viewModel.getSearchTextStateHolder()
        SearchStateHolder viewModelSearchTextStateHolder = null;
        // viewModel.getForcedQueryText()
        androidx.lifecycle.LiveData viewModelForcedQueryText = null;
        // viewModel.getForcedQueryText().getValue()
        java.lang.String viewModelForcedQueryTextGetValue = null;
        // safeUnbox(!safeUnbox(viewModel.isQueryEmpty().getValue()))
        boolean androidXDatabindingVacViewModelIsQueryEmptyIsFalse = false;

        // 0x1af gathers every bit that feeds a model read. Example: a suggestionText change sets
        // only 0x4, so the 0x184 block is the only nested one that runs, and setSuggestionText is
        // the only adapter applied below.
        if ((dirtyFlags & 0x1afL) != 0) {


                if ((dirtyFlags & 0x181L) != 0) {
                        if (dynViewModel != null) {
                            // read viewModel.getShowKeyboard()
                            viewModelShowKeyboard = dynViewModel.getShowKeyboard();
                        }
                        // Registration runs even with a null model, which clears slot 0 so an old
                        // model's LiveData stops triggering rebinds.
                        updateLiveDataRegistration(0, viewModelShowKeyboard);
                        if (viewModelShowKeyboard != null) {
                            viewModelShowKeyboardGetValue = (Event) viewModelShowKeyboard.getValue();
                        }
                }
                if ((dirtyFlags & 0x182L) != 0) {
                        if (dynViewModel != null) {
                            // read viewModel.getForcedQueryText()
                            viewModelForcedQueryText = dynViewModel.getForcedQueryText();
                        }
                        updateLiveDataRegistration(1, viewModelForcedQueryText);
                        if (viewModelForcedQueryText != null) {
                            viewModelForcedQueryTextGetValue = (String) viewModelForcedQueryText.getValue();
                        }
                }
                if ((dirtyFlags & 0x184L) != 0) {
                        if (dynViewModel != null) {
                            // read viewModel.getSuggestionText()
                            viewModelSuggestionText = dynViewModel.getSuggestionText();
                        }
                        updateLiveDataRegistration(2, viewModelSuggestionText);
                        if (viewModelSuggestionText != null) {
                            viewModelSuggestionTextGetValue = (Event) viewModelSuggestionText.getValue();
                        }
                }
            // The holder is only read, not observed, so a change inside it does not schedule a
            // rebind.
            if ((dirtyFlagsBool) != 0) {
                    if (dynViewModel != null) {
                        // read viewModel.getSearchTextStateHolder()
                        viewModelSearchTextStateHolder = dynViewModel.getSearchTextStateHolder();
                    }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                    if (dynViewModel != null) {
                        // read viewModel.isQueryEmpty()
                        viewModelIsQueryEmpty = dynViewModel.isQueryEmpty();
                    }
                    // As with the other slots, registration runs even with a null model and clears
                    // slot 3 in that case.
                    updateLiveDataRegistration(3, viewModelIsQueryEmpty);

                // A null model, LiveData or value unboxes to false and is treated as a non-empty
                // query: the delete button shows and the voice button hides, and a true value
                // flips both.
                if (viewModelIsQueryEmpty != null) {
                    // read viewModel.isQueryEmpty().getValue()
                    viewModelIsQueryEmptyGetValue = (Boolean) viewModelIsQueryEmpty.getValue();
                }


                // read safeUnbox(viewModel.isQueryEmpty().getValue())
                booleanGetQueryEmpty = safeUnbox(viewModelIsQueryEmptyGetValue);
                // read safeUnbox(!safeUnbox(viewModel.isQueryEmpty().getValue()))
                androidXDatabindingVacViewModelIsQueryEmptyIsFalse = safeUnbox(!booleanGetQueryEmpty);
            }
        }

        // Listeners are attached only on full invalidation, since the fields holding them are
        // final and never change.
        if ((dirtyFlags & 0x100L) != 0) {

            this.btnDeleteText.setOnClickListener(clearTextListener);
            BindingAdaptersKt.onClickFiltered(this.btnVoiceSearch, voiceSearchListener);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            BindingAdaptersKt.viewVisible(this.btnDeleteText, androidXDatabindingVacViewModelIsQueryEmptyIsFalse);
            BindingAdaptersKt.viewVisible(this.btnVoiceSearch, booleanGetQueryEmpty);
        }
        if ((dirtyFlagsObjLiveData) != 0) {

            // Receives a null target screen when the LiveData is null or holds no value.
            LocationBindings.showFindLocationFragment(this.containerText, targetScreenGetValue, dynLocationType);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchText, viewModelForcedQueryTextGetValue);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // The Event value is passed through as it is; the adapter receives null when the model
            // or its value is missing.
            LocationBindings.requestShowKeyboard(this.searchText, viewModelShowKeyboardGetValue);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            LocationBindings.setSuggestionText(this.searchText, viewModelSuggestionTextGetValue);
        }
        if ((dirtyFlagsBool) != 0) {

            // Hands the adapter the searchTextListener built in the constructor, so search actions
            // reach _internalCallbackOnAction1.
            LocationBindings.initSearch(this.searchText, searchTextListener, viewModelSearchTextStateHolder, dynCoroutineScope);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnAction(int sourceId) {
        // viewModel
        LocationSearchViewModel viewModel = this.mViewModel;
        // The model is read once, and a voice click with no model bound does nothing.
        if (viewModel != null) {


            viewModel.onVoiceSearch();
        }
    }
    @Override
    public final void _internalCallbackOnAction1(int sourceId , SearchRequest request) {
        // viewModel
        LocationSearchViewModel viewModel = this.mViewModel;
        // The request is forwarded only when a model is bound; otherwise it is dropped.
        if (viewModel != null) {


            viewModel.onSearchAction(request);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // clears the search text
        TextView searchText = this.searchText;
        // The delete button sets empty text on the search field directly, without going through
        // the model.
        if (searchText != null) {
            searchText.setText("");
        }
    }
}
