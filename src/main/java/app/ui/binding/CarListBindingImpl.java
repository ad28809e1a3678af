/*
 * Drives a car list screen from three variables: an items LiveData, a CarListAdapter and a
 * CarRegisterViewModel. items is observed as local field 1 from setItems, and the view model's
 * guideItems as field 0 from executeBindings. Any change sets a bit in mDirtyFlags and schedules
 * executeBindings. That method feeds the list and guide views, switches between the list and the
 * register button depending on whether items is empty, enables next, and attaches click listeners.
 * Register clicks come back through _internalCallbackOnAction with source id 1 or 2, and next
 * calls the view model's onNext through OnNextClickListener.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import agreement3.CarListAdapter;
import agreement3.CarRegisterViewModel;
import agreement3.GuideViewsKt;
import app.binding.BindingAdaptersKt;
import app.binding.ClickListener;
import app.ride2.BindingIds;
import app.ride2.ViewIds;
import app.ui.handler.ClickHandler;

import java.util.List;

public class CarListBindingImpl extends UserCarBinding implements ClickHandler.ActionCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts; slots 7, 8 and 9 are found by id, and every other view by
        // tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.toolbar_wrapper, 7);
        sViewsWithIds.put(ViewIds.toolbar, 8);
        sViewsWithIds.put(ViewIds.message, 9);
    }
    // variables
    private OnNextClickListener nextActionListener;
    // listeners
    private final ClickListener moreRegisterCarCallback;
    /**
     * Both callbacks are built once in the constructor with source ids 1 and 2, and clicks come
     * back through _internalCallbackOnAction with that id.
     */
    private final ClickListener registerCarCallback;
    /**
     * Starts with every bit set and is narrowed to 0x10 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public CarListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots, indexes 0 to 9, one per view the constructor unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private CarListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, ids 0 and 1 as handled in
        // onFieldChange.
        super(bindingComponent, root, 2
                , (LinearLayout) bindings[5]
                , (RecyclerView) bindings[3]
                , (LinearLayoutCompat) bindings[2]
                , (LinearLayout) bindings[0]
                , (TextView) bindings[9]
                , (LinearLayout) bindings[4]
                , (Button) bindings[6]
                , (TextView) bindings[1]
                , (Toolbar) bindings[8]
                , (AppBarLayout) bindings[7]
        );
        // Clears the lookup tags on tag-found views; the id-found toolbar, wrapper and message
        // keep theirs.
        this.carGuideWrapper.setTag(null);
        this.carList.setTag(null);
        this.carListWrapper.setTag(null);
        this.fragmentRoot.setTag(null);
        this.moreRegisterCar.setTag(null);
        this.next.setTag(null);
        this.registerCar.setTag(null);
        setRootTag(root);
        // The 0x10 pass attaches these to registerCar and moreRegisterCar, and the same instances
        // are reused afterwards.
        registerCarCallback = new ClickHandler(this, 1);
        moreRegisterCarCallback = new ClickHandler(this, 2);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is 0x10, the bit that every full-pass mask includes.
            mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeGuideItems((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1:
                return onChangeItems((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeGuideItems(androidx.lifecycle.MutableLiveData object, int fieldId) {
        // Only whole-object changes mark bit 0x1; other field ids are ignored.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItems(androidx.lifecycle.MutableLiveData object, int fieldId) {
        // Only whole-object changes mark bit 0x2 for the items list.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change arriving mid-pass sets new bits
        // and causes another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData guideItems = null;
        // items, adapter and the view model are read once from the base-class fields for this
        // whole pass.
        androidx.lifecycle.LiveData items = this.items;
        CarListAdapter adapter = this.adapter;
        CarRegisterViewModel viewModel = this.viewModel;
        OnNextClickListener viewModelNext = null;
        List itemsGetValue = null;
        boolean nextsValueGreaterThan1 = false;
        List guideItemsGetValue = null;
        int registerCarVisibility = 0;
        int carListWrapperVisibility = 0;
        boolean viewModelHasMoreAndItemsNot = false;

        // 0x16 covers items, adapter and a full pass; any of them re-reads the list value and
        // feeds the adapter again.
        if ((dirtyFlags & 0x16L) != 0) {
            // read items
            if (items != null) {
                itemsGetValue = (List) items.getValue();
            }


            if ((dirtyFlags & 0x12L) != 0) {
                // read items.isEmpty()
                viewModelHasMoreAndItemsNot = itemsGetValue != null ? itemsGetValue.isEmpty() : false;
                if ((dirtyFlags & 0x12L) != 0) {
                    if (viewModelHasMoreAndItemsNot) {
                        dirtyFlags |= 0x140L;
                    } else {
                        dirtyFlags |= 0xa0L;
                    }
                }

                // read !items.isEmpty()
                nextsValueGreaterThan1 = !viewModelHasMoreAndItemsNot;

                // read items.isEmpty()?View.VISIBLE:View.GONE
                registerCarVisibility = viewModelHasMoreAndItemsNot ? View.VISIBLE : View.GONE;

                // read items.isEmpty()?View.GONE:View.VISIBLE
                carListWrapperVisibility = viewModelHasMoreAndItemsNot ? View.GONE : View.VISIBLE;


            }
        }
        // 0x19 covers a guideItems change, a new view model or a full pass; id 0 is re-registered
        // against the current model's guideItems, or against null when there is no model.
        if ((dirtyFlags & 0x19L) != 0) {

            // read viewModel.guideItems
            guideItems = viewModel != null ? viewModel.getGuideItems() : null;

            updateLiveDataRegistration(0, guideItems);


            if (guideItems != null) {
                // read viewModel.guideItems.getValue()
                guideItemsGetValue = (List) guideItems.getValue();
            }
            // The next listener changes only with the view model (0x8) or on a full pass; one
            // instance is created lazily and pointed at the current model.
            if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    if (this.nextActionListener == null) {
                        this.nextActionListener = new OnNextClickListener();
                    }
                    // read viewModel::onNext
                    viewModelNext = this.nextActionListener.setValue(viewModel);
                }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Hands the guide list, possibly null, to the guide wrapper.
            GuideViewsKt.setGuideItems(this.carGuideWrapper, guideItemsGetValue);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            BindingAdaptersKt.initAdapter(this.carList, adapter, itemsGetValue);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.carListWrapper.setVisibility(carListWrapperVisibility);
            BindingAdaptersKt.isEnabled(this.next, nextsValueGreaterThan1);
            this.registerCar.setVisibility(registerCarVisibility);
        }
        // The register buttons are wired only on a full pass, because their callbacks never
        // change.
        if ((dirtyFlags & 0x10L) != 0) {

            BindingAdaptersKt.onClickFiltered(this.moreRegisterCar, this.moreRegisterCarCallback);
            BindingAdaptersKt.onClickFiltered(this.registerCar, this.registerCarCallback);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // With no view model, viewModelNext stays null and next gets a null listener.
            BindingAdaptersKt.onClickFiltered(this.next, viewModelNext);
        }
    }

    // dirty flag bits:
    // 0x1: viewModel.guideItems
    // 0x2: items
    // 0x4: adapter
    // 0x8: viewModel
    // 0x10: invalidateAll()

    @Override
    public void setAdapter(CarListAdapter Adapter) {
        // Bit 0x4 is read only by the 0x16 block, so the list is fed again with the new adapter
        // and the current items.
        this.adapter = Adapter;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.adapter);
        super.requestRebind();
    }

    @Override
    public void setItems(androidx.lifecycle.MutableLiveData Items) {
        // Registers the new LiveData as field 1 before storing it, so its later value changes
        // reach onChangeItems.
        updateLiveDataRegistration(1, Items);
        this.items = Items;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.items);
        super.requestRebind();
    }

    @Override
    public void setViewModel(CarRegisterViewModel ViewModel) {
        // Bit 0x8 re-reads guideItems (0x19) and rebuilds the next listener (0x18); the register
        // callbacks read viewModel at click time and need no rebind.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts the items, adapter and viewModel ids; any other id returns false and changes
        // nothing.
        boolean variableSet = true;
        if (BindingIds.items == variableId) {
            setItems((androidx.lifecycle.MutableLiveData) variable);
        } else if (BindingIds.adapter == variableId) {
            setAdapter((CarListAdapter) variable);
        } else if (BindingIds.viewModel == variableId) {
            setViewModel((CarRegisterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void _internalCallbackOnAction(int sourceId) {
        // Source 1 is registerCar and calls onAddCar(false); source 2 is moreRegisterCar and calls
        // onAddCar(true). The view model is read at click time, and a click with none set does
        // nothing.
        switch (sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelNotNull = viewModel != null;
                // viewModel
                CarRegisterViewModel viewModel = this.viewModel;

                if (viewModelNotNull) {
                    viewModel.onAddCar(false);
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelNotNull = viewModel != null;
                // viewModel
                CarRegisterViewModel viewModel = this.viewModel;

                if (viewModelNotNull) {
                    viewModel.onAddCar(true);
                }
                break;
            }
        }
    }
    // Listener Stub Implementations

    public static class OnNextClickListener implements ClickListener {

        /**
         * Set by setValue; onAction calls onNext on whichever view model was set last.
         */
        private CarRegisterViewModel viewModel;

        @Override
        public void onAction() {
            viewModel.onNext();
        }

        /**
         * Returns this only for a non-null model, so with no model the caller gets null and
         * attaches no listener.
         */
        public OnNextClickListener setValue(CarRegisterViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }
    }
}
