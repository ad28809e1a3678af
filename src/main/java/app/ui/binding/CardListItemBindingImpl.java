/*
 * Fills the card list row from a CardInfo item and a CardViewModel. The name text comes from the
 * item, while the name colour and status visibility come from asking the view model about that
 * item. Setters mark bits in mDirtyFlags and request a rebind. executeBindings takes and clears
 * the bits and updates only the views whose masks they hit. The tag view pool is only stored and
 * never drives any view.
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
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool;

import app.binding.BindingAdaptersKt;
import app.ui.card.CardViewModel;
import app.model3.CardInfo;
import app.ride2.BindingIds;
import app.ride2.ViewIds;

public class CardListItemBindingImpl extends CardListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The container has no binding expression, so it is found by view ID and goes to slot 3 of
        // the bindings array.
        sViewsWithIds.put(ViewIds.container, 3);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Bit layout: 0x1 item, 0x4 viewModel, 0x8 full rebind from invalidateAll. Bit 0x2 is never
     * set, because setTagViewPool marks nothing.
     */
    private long mDirtyFlags = -1L;

    public CardListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CardListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[2]
        );
        this.cardName.setTag(null);
        // Slot 0 is the layout root, kept only so its binding tag can be cleared.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.status.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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
            setItem((CardInfo) variable);
        } else if (BindingIds.tagViewPool == variableId) {
            setTagViewPool((RecycledViewPool) variable);
        } else if (BindingIds.viewModel == variableId) {
            setViewModel((CardViewModel) variable);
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
    public void setItem(@Nullable CardInfo Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.item);
        super.requestRebind();
    }

    @Override
    public void setTagViewPool(@Nullable RecycledViewPool TagViewPool) {
        // Stores the pool without marking dirty or requesting a rebind, so setting it alone never
        // redraws the row.
        this.mTagViewPool = TagViewPool;
    }

    @Override
    public void setViewModel(@Nullable CardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CardInfo item = mItem;
        CardViewModel viewModel = mViewModel;
        java.lang.String itemCardName = null;
        boolean viewModelCardStatusVisible = false;
        int viewModelCardNameColor = 0;

        // 0xd covers an item change, a viewModel change or a full rebind, since colour and status
        // depend on both. For example, after only setViewModel the flags are 0x4. Then 0x4 & 0xd
        // is non-zero, so colour and status update, but 0x4 & 0x9 is zero, so the name text stays
        // as it is.
        if ((dirtyFlags & 0xdL) != 0) {

            if ((dirtyFlags & 0x9L) != 0) {
                // read item.cardName
                itemCardName = (item != null) ? item.getCardName() : null;
            }

            if ((dirtyFlags & 0xdL) != 0) {
                // Without a view model the colour stays 0, a fully transparent ARGB value, and the
                // status view is hidden.
                if (viewModel != null) {
                    // read viewModel.getCardStatusVisible(item)
                    viewModelCardStatusVisible = viewModel.getCardStatusVisible(item);
                    // read viewModel.getCardNameColor(item)
                    viewModelCardNameColor = viewModel.getCardNameColor(item);
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.cardName.setTextColor(viewModelCardNameColor);
            BindingAdaptersKt.viewVisible(this.status, viewModelCardStatusVisible);
        }
        // 0x9 is an item change or a full rebind, the only cases where the name text itself can
        // differ.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.cardName, itemCardName);
        }
    }

}
