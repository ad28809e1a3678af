/*
 * Binds one agreement row (a container layout, a JackBox check control and a Button) to an
 * AgreementItem and an AgreementViewModel. Each setter stores its variable, sets a dirty bit and
 * requests a rebind. executeBindings then copies the item's checked state and its agreement title
 * into the JackBox, and on a full rebind attaches the listeners. Those listeners call back here
 * with a source id, and the callbacks read the current fields and forward to the view model. The
 * view model feeds no view; it is consulted only when an event arrives.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import agreement3.AgreementItem;
import agreement3.AgreementViewModel;
import agreement3.JackBoxBindingsKt;
import app.binding.ChangeListener;
import app.ride2.BindingIds;
import callback.AgreementCheckListener;
import callback.AgreementClickListener;
import com.kakao.wheel.domain.model.Agreement;
import com.kakao.wheel.presentation.view.JackBox;

/**
 * Acts as both the click callback and the check callback for its own listeners; each listener
 * carries a fixed source id that the callbacks switch on.
 */
public class AgreementItemBinding2 extends AgreementItemBindingBase implements AgreementClickListener.ClickActionCallback, AgreementCheckListener.CheckedListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Pending work bits: 0x1 agreementVm changed, 0x2 agreementItem changed, 0x4 full rebind from
     * invalidateAll. Read and written only inside synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    @SuppressWarnings("unused")
    private final View.OnClickListener containerClickListener;
    @NonNull
    @SuppressWarnings("unused")
    private final View.OnClickListener viewClickListener;
    @NonNull
    @SuppressWarnings("unused")
    private final ChangeListener titleCheckListener;

    public AgreementItemBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three binding slots are mapped; the private constructor hands them to the base class as
        // container, title and view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AgreementItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
                , (JackBox) bindings[1]
                , (android.widget.Button) bindings[2]
        );
        // Starts with every bit set; invalidateAll at the end of the constructor replaces this
        // with 0x4 alone.
        this.mDirtyFlags = 0xffffffffffffffffL;


        // Tags are cleared once mapBindings has located the views.
        this.container.setTag(null);
        this.title.setTag(null);
        this.view.setTag(null);
        setRootTag(root);
        // listeners
        this.viewClickListener = new AgreementClickListener(this, 3);
        this.containerClickListener = new AgreementClickListener(this, 1);
        this.titleCheckListener = new AgreementCheckListener(this, 2);
        // Schedules the first executeBindings, which attaches these listeners and fills the row.
        invalidateAll();
    }

    /**
     * Forwards a JackBox change, with its new state, to the view model. sourceId is not examined.
     * Only a null view model suppresses the call; agreementItem is passed even when null.
     */
    @Override
    public final void _internalCallbackOnCheckedChangeListener(int sourceId , boolean callbackArg0) {
        // localize variables for thread safety
        // agreementVm
        final AgreementViewModel agreementVm = this.agreementVm;
        // agreementVmJavaLangObjectNull
        boolean agreementVmJavaLangObjectNull = false;
        // agreementItem
        final AgreementItem agreementItem = this.agreementItem;



        agreementVmJavaLangObjectNull = (agreementVm) != (null);
        // agreementVm != null
        if (agreementVmJavaLangObjectNull) {
            // agreementVm.onCheckedChanged(agreementItem)
            agreementVm.onCheckedChanged(agreementItem, callbackArg0);
        }
    }
    /**
     * Dispatches a click by source id. Both branches need a non-null view model and item, or the
     * click is dropped. Any other id does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg0) {
        // localize variables for thread safety
        // agreementVm
        final AgreementViewModel agreementVm = this.agreementVm;
        // agreementVmJavaLangObjectNull
        boolean agreementVmJavaLangObjectNull = false;
        // agreementItem
        final AgreementItem agreementItem = this.agreementItem;
        // agreementItemJavaLangObjectNull
        boolean agreementItemJavaLangObjectNull = false;



        agreementItemJavaLangObjectNull = (agreementItem) != (null);
        agreementVmJavaLangObjectNull = (agreementVm) != (null);
        // Container click toggles the row by sending the opposite of the item's current state. For
        // example, checked true sends false. The JackBox is not touched here; it changes only on a
        // later rebind.
        if (!(sourceId != 1)) {
            // agreementVm != null
            // agreementItem != null
            if ((agreementVmJavaLangObjectNull)&&(agreementItemJavaLangObjectNull)) {
                // agreementVm.onCheckedChanged(agreementItem, !agreementItem.getChecked())

                boolean agreementItemGetChecked = agreementItem.getChecked();
                boolean agreementVmOnCheckedChangedAgreementItemAgreementItemGetChecked = false;


                agreementVmOnCheckedChangedAgreementItemAgreementItemGetChecked = !agreementItemGetChecked;
                agreementItemGetChecked = agreementVmOnCheckedChangedAgreementItemAgreementItemGetChecked;

                agreementVm.onCheckedChanged(agreementItem, agreementItemGetChecked);
            }
        }
        else if (!(sourceId != 3)) {
            // agreementVm != null
            // agreementItem != null
            // agreementVm.showAgreementDetail(agreementItem.getAgreement())
            if ((agreementVmJavaLangObjectNull)&&(agreementItemJavaLangObjectNull)) {

                com.kakao.wheel.domain.model.Agreement agreementItemGetAgreement = agreementItem.getAgreement();
                agreementVm.showAgreementDetail(agreementItemGetAgreement);
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, including the constructor's all-ones value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setter that runs during this pass sets
        // its bit again and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final agreement3.AgreementItem agreementItem = this.agreementItem;
        java.lang.String agreementItemGetAgreementGetTitle = null;
        boolean value_1 = false;
        // Mask 0x6 means an item change or a full rebind. With a null item, checked stays false
        // and the title null, so the row is cleared instead of keeping old values.
        if ((dirtyFlags & 0x6L) != 0) {
            Agreement agreementItemGetAgreement1 = null;
            if (agreementItem != null) {
                value_1 = agreementItem.getChecked();
                agreementItemGetAgreement1 = agreementItem.getAgreement();
            }
            if (agreementItemGetAgreement1 != null) {
                agreementItemGetAgreementGetTitle = agreementItemGetAgreement1.getTitle();
            }
        }
        // Only a full rebind (0x4) attaches the listeners; later item updates leave them in place.
        if ((dirtyFlags & 0x4L) != 0) {

            this.container.setOnClickListener(this.containerClickListener);
            JackBoxBindingsKt.onJackBoxCheckChanged(this.title, this.titleCheckListener);
            this.view.setOnClickListener(this.viewClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            JackBoxBindingsKt.setJackBoxChecked(this.title, value_1);
            this.title.setText(agreementItemGetAgreementGetTitle);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setAgreementItem(@Nullable AgreementItem AgreementItem) {
        // Sets bit 0x2, which is inside the 0x6 mask, so the next pass rewrites the check state
        // and title.
        this.agreementItem = AgreementItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.agreementItem);
        super.requestRebind();
    }
    @Override
    public void setAgreementVm(@Nullable AgreementViewModel AgreementVm) {
        // Bit 0x1 is in no executeBindings mask, so a new view model changes no view; it is read
        // only by the callbacks.
        this.agreementVm = AgreementVm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.agreementVm);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.agreementVm == variableId) {
            setAgreementVm((AgreementViewModel) variable);
        }
        else if (BindingIds.agreementItem == variableId) {
            setAgreementItem((AgreementItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding was built with zero local fields, so no observable field ever reports here.
        return false;
    }
}
