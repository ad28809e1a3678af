/*
 * Binding for a car-selection list item that shows a header, a name and a direct-input area, and
 * forwards two kinds of click. Seven setters each store a variable, set one dirty bit and request
 * a rebind. executeBindings then writes only the views whose masks include a set bit, and 0x80
 * from invalidateAll covers all of them. The mode, listener and viewModel bits drive no view;
 * those values are read only when a click arrives through a ClickHandler carrying source id 1 or
 * 2.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.BindingAdaptersKt;
import app.binding.ClickListener;
import app.callback.ClickHandler;
import app.ride2.BindingIds;
import app.ride2.ViewIds;

public class CarItemBindingImpl2 extends SelectCarItemBinding implements ClickHandler.ActionCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Only the container is found by id, in slot 6 of the 7-slot array. Slots 0 to 5 come from
        // tagged views, whose tags the constructor clears.
        viewsWithIds.put(ViewIds.container, 6);
    }
    private final ClickListener directInputCallback;
    private final ClickListener itemCallback;

    public CarItemBindingImpl2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
    }
    private CarItemBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields: this binding registers no LiveData or observable.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            );
        this.directInputButton.setTag(null);
        this.directInputContainer.setTag(null);
        this.header.setTag(null);
        this.item.setTag(null);
        this.itemRoot.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        // Id 2 routes to listener.onClickDirectInput and id 1 to viewModel.onCarItemSelected in
        // _internalCallbackOnAction.
        directInputCallback = new ClickHandler(this, 2);
        itemCallback = new ClickHandler(this, 1);
        // Leaves only 0x80 set, so the first pass attaches both click handlers and writes every
        // view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingIds) {
        // With no observed fields, every id reports false and never triggers a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }
    /**
     * Flag 0x8 refreshes only the header's visibility from carItem's showHeader. The item passed
     * on a click is read from the field at the moment of the click.
     */
    @Override
    public void setCarItem(com.kakao.wheel.presentation.user.register.SelectCarFragment.CarItem carItem) {
        this.carItem = carItem;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.carItem);
        super.requestRebind();
    }
    /**
     * Flag 0x4 refreshes only the direct-input container's visibility, and a null value is passed
     * on as false.
     */
    @Override
    public void setDirectInputVisible(java.lang.Boolean directInputVisible) {
        this.directInputVisible = directInputVisible;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.directInputVisible);
        super.requestRebind();
    }
    /**
     * Flag 0x10 writes only the header text, separately from the header visibility that flag 0x8
     * controls.
     */
    @Override
    public void setHeaderString(java.lang.String headerString) {
        this.headerString = headerString;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingIds.headerString);
        super.requestRebind();
    }
    /**
     * No view depends on flag 0x20. The listener is read only when the direct-input button is
     * clicked, so it can be set after binding.
     */
    @Override
    public void setListener(com.kakao.wheel.presentation.user.register.SelectCarFragment.SelectCarListener listener) {
        this.listener = listener;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingIds.listener);
        super.requestRebind();
    }
    /**
     * Flag 0x1 is in no executeBindings mask, so setting only mode gives a pass that changes no
     * view.
     */
    @Override
    public void setMode(com.kakao.wheel.presentation.user.register.CarItemAdapter.CarInfoMode mode) {
        this.mode = mode;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.mode);
        super.requestRebind();
    }
    @Override
    public void setNameString(java.lang.String nameString) {
        this.nameString = nameString;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.nameString);
        super.requestRebind();
    }
    /**
     * Each known id goes to its setter and returns true; any id this layout does not declare
     * returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        if (BindingIds.mode == variableId) {
            setMode((com.kakao.wheel.presentation.user.register.CarItemAdapter.CarInfoMode) variable);
        } else if (BindingIds.nameString == variableId) {
            setNameString((java.lang.String) variable);
        } else if (BindingIds.directInputVisible == variableId) {
            setDirectInputVisible((java.lang.Boolean) variable);
        } else if (BindingIds.carItem == variableId) {
            setCarItem((com.kakao.wheel.presentation.user.register.SelectCarFragment.CarItem) variable);
        } else if (BindingIds.headerString == variableId) {
            setHeaderString((java.lang.String) variable);
        } else if (BindingIds.listener == variableId) {
            setListener((com.kakao.wheel.presentation.user.register.SelectCarFragment.SelectCarListener) variable);
        } else if (BindingIds.viewModel == variableId) {
            setViewModel((com.kakao.wheel.presentation.user.register.SelectCarViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
    /**
     * Like mode, flag 0x40 updates no view; the model matters only when the item is clicked.
     */
    @Override
    public void setViewModel(com.kakao.wheel.presentation.user.register.SelectCarViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing all flags in one locked step means setter calls made during
            // binding queue a new pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String nameString = this.nameString;
        boolean directInputVisibleBoolean = false;
        java.lang.Boolean directInputVisible = this.directInputVisible;
        boolean carItemShowHeader = false;
        java.lang.String headerString = this.headerString;
        com.kakao.wheel.presentation.user.register.SelectCarFragment.CarItem carItem = this.carItem;

        // Each mask pairs one variable's bit with 0x80. Example: setNameString sets 0x2, so
        // andLocal (0x82) is non-zero and only the name text is written, while andLocal0,
        // andLocal1 and andLocal2 stay zero.
        long andLocal = dirtyFlags & 0x82L;
        long andLocal0 = dirtyFlags & 0x84L;
        if (andLocal0 != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(directInputVisible)
            directInputVisibleBoolean = androidx.databinding.ViewDataBinding.safeUnbox(directInputVisible);
        }
        long andLocal1 = dirtyFlags & 0x88L;
        long andLocal2 = dirtyFlags & 0x90L;
        // A null carItem counts as showHeader false.
        if (andLocal1 != 0) {
            // read carItem::showHeader
            carItemShowHeader = (carItem) != (null) ? carItem.getShowHeader() : false;
        }

        // The handlers are attached only on a full invalidation, since they are final and do not
        // depend on any variable.
        if ((dirtyFlags & 0x80L) != 0) {
            BindingAdaptersKt.onClickFiltered(this.directInputButton, directInputCallback);
            BindingAdaptersKt.onClickFiltered(this.item, itemCallback);
        }
        if (andLocal0 != 0) {
            BindingAdaptersKt.viewVisible(this.directInputContainer, directInputVisibleBoolean);
        }
        if (andLocal1 != 0) {
            BindingAdaptersKt.viewVisible(this.header, carItemShowHeader);
        }
        if (andLocal2 != 0) {
            TextViewBindingAdapter.setText(this.header, headerString);
        }
        if (andLocal != 0) {
            TextViewBindingAdapter.setText(this.name, nameString);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnAction(int sourceId) {
        // localize variables for thread safety
        // listener
        com.kakao.wheel.presentation.user.register.SelectCarFragment.SelectCarListener listener = this.listener;
        // mode
        com.kakao.wheel.presentation.user.register.CarItemAdapter.CarInfoMode mode = this.mode;
        // carItem
        com.kakao.wheel.presentation.user.register.SelectCarFragment.CarItem carItem = this.carItem;
        // viewModel
        com.kakao.wheel.presentation.user.register.SelectCarViewModel viewModel = this.viewModel;

        // The locals hold the variables as they are at click time. Case 1 passes mode and carItem
        // even when they are null but does nothing without a view model; case 2 needs only the
        // listener.
        switch(sourceId) {
            case 2: {
                // listener != null
                boolean listenerJavaLangObjectNull = false;

                listenerJavaLangObjectNull = (listener != null);
                if (listenerJavaLangObjectNull) {
                    listener.onClickDirectInput();
                }
                break;
            }
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onCarItemSelected(mode, carItem);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): mode
        flag 1 (0x2L): nameString
        flag 2 (0x4L): directInputVisible
        flag 3 (0x8L): carItem
        flag 4 (0x10L): headerString
        flag 5 (0x20L): listener
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
