/*
 * Binds a selectable location history row. The title and address text come from a LocationItem,
 * the checkbox mirrors a checked flag, and a tap on the container asks a HistoryEditAdapter to
 * toggle the row's position. Setters mark bits in mDirtyFlags and request a rebind, and
 * executeBindings takes and clears the bits and updates only the views their masks cover. Position
 * and adapter are never drawn; they are read when a click arrives through
 * _internalCallbackOnClick.
 */
package app.ui.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.BindingAdaptersKt;
import app.click.AgreementClickListener;
import app.history.ui.HistoryEditAdapter;
import app.history.ui.HistoryLocationEditViewModel;
import app.ride2.BindingIds;
import app.ride2.ViewIds;

import com.kakao.wheel.domain.model.LocationItem;

public class SelectableItemBindingImpl extends LocationHistoryItemBinding2 implements AgreementClickListener.ClickActionCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The divider has no binding expression, so it is found by view ID and stored in slot 5.
        sViewsWithIds.put(ViewIds.divider, 5);
    }

    // listeners
    @NonNull
    private final View.OnClickListener mOldAdapterAndroidViewViewOnClickListener;

    /**
     * Bit layout: 0x1 item, 0x2 position, 0x4 checked, 0x8 adapter, 0x20 full rebind from
     * invalidateAll. Bit 0x10 is never set, because setViewModel marks nothing.
     */
    private long mDirtyFlags = -1L;

    public SelectableItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers six views: the divider by ID, and the other five by their binding
        // tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SelectableItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (CheckBox) bindings[2]
                , (LinearLayout) bindings[1]
                , (View) bindings[5]
                , (LinearLayout) bindings[0]
                , (TextView) bindings[3]
        );
        this.address.setTag(null);
        this.checkbox.setTag(null);
        this.container.setTag(null);
        this.itemRoot.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mOldAdapterAndroidViewViewOnClickListener = new AgreementClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the 0x20 bit, so the first pass runs every branch, including the one that
            // attaches the click listener.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BindingIds.item == variableId) {
            setItem((com.kakao.wheel.domain.model.LocationItem) variable);
        } else if (BindingIds.position == variableId) {
            setPosition((java.lang.Integer) variable);
        } else if (BindingIds.checked == variableId) {
            setChecked((java.lang.Boolean) variable);
        } else if (BindingIds.adapter == variableId) {
            setAdapter((app.history.ui.HistoryEditAdapter) variable);
        } else if (BindingIds.viewModel == variableId) {
            setViewModel((app.history.ui.HistoryLocationEditViewModel) variable);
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
    public void setItem(@Nullable LocationItem Item) {
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.item);
        super.requestRebind();
    }

    @Override
    public void setPosition(@Nullable Integer Position) {
        // No mask in executeBindings tests the position bit. Changing it redraws nothing; it only
        // affects which position the next click toggles.
        this.position = Position;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.position);
        super.requestRebind();
    }

    @Override
    public void setChecked(@Nullable Boolean Checked) {
        this.checked = Checked;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.checked);
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable HistoryEditAdapter Adapter) {
        this.adapter = Adapter;
        synchronized (this) {
            // The adapter bit, too, is tested by no mask; the adapter matters only when a click is
            // handled.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.adapter);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable HistoryLocationEditViewModel ViewModel) {
        // Stored without a dirty bit or rebind request, and no binding reads it.
        this.viewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.kakao.wheel.domain.model.LocationItem item = this.item;
        boolean itemVisible = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxChecked = false;
        java.lang.Boolean checked = this.checked;
        java.lang.String itemAddress = null;
        java.lang.String itemTitleStrM = null;

        // 0x21 is an item change or a full rebind. The address view is shown only when the address
        // is non-empty. A null or "" address hides it, while a single space counts as non-empty
        // and shows it.
        if ((dirtyFlags & 0x21L) != 0) {

            // read item.title
            itemTitleStrM = (item != null) ? item.getTitle() : null;
            // read item.address
            itemAddress = (item != null) ? item.getAddress() : null;

            // read !TextUtils.isEmpty(item.address)
            itemVisible = !TextUtils.isEmpty(itemAddress);
        }

        // safeUnbox turns a null checked value into false, so an unset flag leaves the checkbox
        // unchecked.
        if ((dirtyFlags & 0x24L) != 0) {
            // read safeUnbox(checked)
            androidxDatabindingViewDataBindingSafeUnboxChecked = ViewDataBinding.safeUnbox(checked);
        }

        if ((dirtyFlags & 0x21L) != 0) {
            TextViewBindingAdapter.setText(this.address, itemAddress);
            BindingAdaptersKt.viewVisible(this.address, itemVisible);
            TextViewBindingAdapter.setText(this.title, itemTitleStrM);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkbox, androidxDatabindingViewDataBindingSafeUnboxChecked);
        }
        // The listener is a final field, so it is attached once, on the full rebind only.
        if ((dirtyFlags & 0x20L) != 0) {
            this.container.setOnClickListener(mOldAdapterAndroidViewViewOnClickListener);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        java.lang.Integer position = this.position;
        app.history.ui.HistoryEditAdapter adapter = this.adapter;

        // With no adapter set the tap is ignored. Otherwise the position last passed to
        // setPosition is toggled, even if that value is null.
        if (adapter != null) {
            adapter.toggle(position);
        }
    }
}
