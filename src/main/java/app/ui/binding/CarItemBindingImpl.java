/*
 * Binds a car list row to four variables: a CarInfo item, a single-item flag, a
 * CarRegisterViewModel and a description string. It also routes taps on the row's modify and
 * delete views to the view model. Each setter stores its value, sets one bit in mDirtyFlags and
 * requests a rebind. executeBindings later swaps the flags out under the lock and updates only the
 * views whose masks meet them. The click listeners are ClickHandler instances that call back into
 * _internalCallbackOnAction with a source id, and that method reads the current item and view
 * model at tap time.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.BindingAdaptersKt;
import app.binding.ClickListener;
import app.click.ClickHandler;
import app.model3.CarInfo;
import app.ride2.BindingIds;
import app.ride2.ViewIds;

import agreement3.CarRegisterViewModel;

public class CarItemBindingImpl extends CarListItemBinding implements ClickHandler.ActionCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The divider has no binding expression, so it is found by view ID and placed in slot 5 of
        // the bindings array.
        sViewsWithIds.put(ViewIds.divider, 5);
    }

    // listeners
    @NonNull
    private final ClickListener mOldViewmodelOnDeleteAndroidViewViewOnClickListener;
    @NonNull
    private final ClickListener mOldViewmodelOnModifyAndroidViewViewOnClickListener;

    /**
     * Bit layout: 0x1 item, 0x2 isSingleItem, 0x4 viewModel, 0x8 description, and 0x10 a full
     * rebind requested by invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public CarItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the row's six views into one array. Slot 0 is the root container and
        // slot 5 the divider; the others are found through their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CarItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (LinearLayout) bindings[0]
                , (TextView) bindings[4]
                , (View) bindings[5]
                , (TextView) bindings[3]
        );
        // Clears the binding tags that mapBindings used to find these views.
        this.carName.setTag(null);
        this.carOption.setTag(null);
        this.container.setTag(null);
        this.delete.setTag(null);
        this.modify.setTag(null);
        setRootTag(root);
        // listeners
        mOldViewmodelOnDeleteAndroidViewViewOnClickListener = new ClickHandler(this, 2);
        mOldViewmodelOnModifyAndroidViewViewOnClickListener = new ClickHandler(this, 1);
        // Sets only the 0x10 bit, so the first executeBindings runs every branch, including the
        // one-time listener setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set; executeBindings resets the field to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BindingIds.item == variableId) {
            setItem((app.model3.CarInfo) variable);
        } else if (BindingIds.isSingleItem == variableId) {
            setIsSingleItem((java.lang.Boolean) variable);
        } else if (BindingIds.viewModel == variableId) {
            setViewModel((agreement3.CarRegisterViewModel) variable);
        } else if (BindingIds.description == variableId) {
            setDescription((java.lang.String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(@Nullable CarInfo Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.item);
        super.requestRebind();
    }

    @Override
    public void setIsSingleItem(@Nullable Boolean IsSingleItem) {
        this.mIsSingleItem = IsSingleItem;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.isSingleItem);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable CarRegisterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // No mask in executeBindings tests the 0x4 bit. The view model is read only when a
            // click arrives, so changing it redraws nothing.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public void setDescription(@Nullable String Description) {
        this.mDescription = Description;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.description);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setter on another thread during
        // this pass sets its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemModelName = null;
        app.model3.CarInfo item = mItem;
        java.lang.Boolean isSingle = mIsSingleItem;
        java.lang.String description = mDescription;
        java.lang.String itemManufacturerNameItemModelName = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsSingle = false;
        java.lang.String itemManufacturerName = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsSingle2 = false;

        // 0x11 matches an item change or a full rebind. The label joins manufacturer and model
        // with a space: "Maker" and "Sedan" give "Maker Sedan". With a null item both parts are
        // null, and string concatenation yields "null null".
        if ((dirtyFlags & 0x11L) != 0) {

            // read item.modelName
            itemModelName = (item != null) ? item.getModelName() : null;
            // read item.manufacturerName
            itemManufacturerName = (item != null) ? item.getManufacturerName() : null;

            // read item.manufacturerName + " " + item.modelName
            itemManufacturerNameItemModelName = itemManufacturerName + " " + itemModelName;
        }

        // safeUnbox maps a null Boolean to false, so an unset isSingleItem counts as not single.
        if ((dirtyFlags & 0x12L) != 0) {
            // read safeUnbox(isSingle)
            androidxDatabindingViewDataBindingSafeUnboxIsSingle = ViewDataBinding.safeUnbox(isSingle);

            // read !(safeUnbox(isSingle))
            androidxDatabindingViewDataBindingSafeUnboxIsSingle2 = !(androidxDatabindingViewDataBindingSafeUnboxIsSingle);
        }

        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.carName, itemManufacturerNameItemModelName);
        }
        // 0x18 refreshes the option text on a description change or a full rebind.
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.carOption, description);
        }
        // The listeners are final fields, so they are attached once, on the full rebind only.
        if ((dirtyFlags & 0x10L) != 0) {
            BindingAdaptersKt.onClickFiltered(this.delete, mOldViewmodelOnDeleteAndroidViewViewOnClickListener);
            BindingAdaptersKt.onClickFiltered(this.modify, mOldViewmodelOnModifyAndroidViewViewOnClickListener);
        }
        // The two buttons are shown one or the other: delete when not single, modify when single.
        // For example, isSingleItem true hides delete and shows modify.
        if ((dirtyFlags & 0x12L) != 0) {
            BindingAdaptersKt.viewVisible(this.delete, androidxDatabindingViewDataBindingSafeUnboxIsSingle2);
            BindingAdaptersKt.viewVisible(this.modify, androidxDatabindingViewDataBindingSafeUnboxIsSingle);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnAction(int sourceId) {
        // Source 1 comes from the modify listener and 2 from delete. With no view model set the
        // tap is ignored, while a null item is still passed on.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                app.model3.CarInfo item = mItem;
                agreement3.CarRegisterViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onModify(item);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                app.model3.CarInfo item = mItem;
                agreement3.CarRegisterViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onDelete(item);
                }
                break;
            }
        }
    }

}
