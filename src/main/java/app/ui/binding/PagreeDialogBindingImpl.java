/*
 * Binds the payment agreement dialog. It observes three LiveData from AgreementViewModel (contents
 * list, title and body) in slots 0 to 2, and tracks the checkbox's checked state through an
 * inverse binding listener. Confirm clicks go through an ActionCallback back into
 * _internalCallbackOnAction, which calls viewModel.onConfirm with the checkbox state at click
 * time. Setters, LiveData callbacks and checkbox changes set bits in mDirtyFlags and request a
 * rebind. executeBindings reads only the inputs whose bits are set and updates the matching views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import agreement2.AgreementViewModel;
import agreement2.InfoViewBuilder;
import com.kakao.wheel.BR;
import app.binding.BindingAdaptersKt;
import app.binding.ClickListener;
import callback.ActionCallback;

public class PagreeDialogBindingImpl extends PagreeDialogBinding implements ActionCallback.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // listeners
    private final ClickListener mViewModelOnConfirmAndroidViewViewVideemAgreementAgreementViewModelOnConfirmBooleanAndroidViewViewpagreeAcceptTrue;
    // Inverse Binding Event Handlers
    private InverseBindingListener pagreeAcceptCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // pagreeAccept checked state changed
            synchronized(PagreeDialogBindingImpl.this) {
                mDirtyFlags |= 0x10L;
            }
            requestRebind();
        }
    };

    public PagreeDialogBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects seven tagged views: 0 dialog root, 1 title, 2 body, 3 contents wrapper, 4
        // accept wrapper, 5 checkbox, 6 confirm button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PagreeDialogBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Three observer slots, one each for the contents, title and body LiveData.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.confirm.setTag(null);
        this.dialogRoot.setTag(null);
        this.pagreeAccept.setTag(null);
        this.pagreeAcceptWrapper.setTag(null);
        this.pagreeBody.setTag(null);
        this.pagreeContentsWrapper.setTag(null);
        this.pagreeTitle.setTag(null);
        setRootTag(root);
        // listeners
        mViewModelOnConfirmAndroidViewViewVideemAgreementAgreementViewModelOnConfirmBooleanAndroidViewViewpagreeAcceptTrue = new ActionCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is flag 5, which appears in every mask in executeBindings (0x30, 0x2f,
                // 0x29, 0x2a, 0x2c), so an invalidate rebinds everything.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the view model can be set by id; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((AgreementViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AgreementViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is included in the contents, title and body masks, so a new view model
            // re-reads and re-registers all three LiveData.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the updateLiveDataRegistration indices: 0 contents, 1 title, 2 body.
        switch (localFieldId) {
            case 0 :
                return onChangePagreeContents((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangePagreeTitle((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangePagreeBody((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangePagreeContents(androidx.lifecycle.MutableLiveData pagreeContents, int fieldId) {
        // Only a whole-value change (BR._all) marks the LiveData dirty; any other field id returns
        // false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePagreeTitle(androidx.lifecycle.MutableLiveData pagreeTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePagreeBody(androidx.lifecycle.MutableLiveData pagreeBody, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so changes arriving mid-pass set new bits for
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List pagreeContentsJava = null;
        androidx.lifecycle.LiveData pagreeContents = null;
        java.lang.String pagreeTitleJava = null;
        boolean pagreeAcceptIsChecked = false;
        androidx.lifecycle.LiveData pagreeTitle = null;
        java.lang.String pagreeBodyJava = null;
        androidx.lifecycle.LiveData pagreeBody = null;
        AgreementViewModel viewModel = mViewModel;
        // 0x30 is the checked flag (0x10) plus invalidate (0x20).
        if ((dirtyFlags & 0x30L) != 0) {
                // read pagreeAccept.isChecked()
                pagreeAcceptIsChecked = this.pagreeAccept.isChecked();
        }
        // 0x2f covers bits 0 to 3 and 5; a checkbox change alone (0x10) skips all LiveData reads.
        if ((dirtyFlags & 0x2fL) != 0) {


            // 0x29 is contents (0x1), viewModel (0x8) and invalidate (0x20); for example,
            // setViewModel sets 0x8 and runs this branch together with the title and body
            // branches.
            if ((dirtyFlags & 0x29L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pagreeContents
                        pagreeContents = viewModel.getPagreeContents();
                    }
                    // With a null view model this registers null, which drops the slot's old
                    // observer.
                    updateLiveDataRegistration(0, pagreeContents);


                    if (pagreeContents != null) {
                        // read viewModel.pagreeContents.getValue()
                        pagreeContentsJava = (java.util.List) pagreeContents.getValue();
                    }
            }
            // 0x2a is title (0x2), viewModel and invalidate.
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pagreeTitle
                        pagreeTitle = viewModel.getPagreeTitle();
                    }
                    updateLiveDataRegistration(1, pagreeTitle);


                    if (pagreeTitle != null) {
                        // read viewModel.pagreeTitle.getValue()
                        pagreeTitleJava = (java.lang.String) pagreeTitle.getValue();
                    }
            }
            // 0x2c is body (0x4), viewModel and invalidate.
            if ((dirtyFlags & 0x2cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pagreeBody
                        pagreeBody = viewModel.getPagreeBody();
                    }
                    updateLiveDataRegistration(2, pagreeBody);


                    if (pagreeBody != null) {
                        // read viewModel.pagreeBody.getValue()
                        pagreeBodyJava = (java.lang.String) pagreeBody.getValue();
                    }
            }
        }
        // Bit 0x20 is set only by invalidateAll, so the click and checked listeners are attached
        // on the first pass and not reattached afterward.
        if ((dirtyFlags & 0x20L) != 0) {
            BindingAdaptersKt.onClickFiltered(this.confirm, mViewModelOnConfirmAndroidViewViewVideemAgreementAgreementViewModelOnConfirmBooleanAndroidViewViewpagreeAcceptTrue);
            // Passes no checked-change listener of its own; only the inverse listener is notified
            // when the box toggles.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.pagreeAccept, null, pagreeAcceptCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The checkbox's bold state and the wrapper's activated state both follow the
            // isChecked value read earlier in this pass.
            BindingAdaptersKt.isBold(this.pagreeAccept, pagreeAcceptIsChecked);
            BindingAdaptersKt.setActivated(this.pagreeAcceptWrapper, pagreeAcceptIsChecked);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pagreeBody, pagreeBodyJava);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // The contents list may be null when the view model or its value is absent.
            InfoViewBuilder.setContents(this.pagreeContentsWrapper, pagreeContentsJava);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pagreeTitle, pagreeTitleJava);
        }
    }
    // Listener Stub Impl
    @Override
    public final void _internalCallbackOnAction(int sourceId) {
        // localize variables for thread safety
        // viewModel
        AgreementViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // pagreeAccept
        android.widget.CheckBox pagreeAccept = null;
        // pagreeAccept.isChecked()
        boolean pagreeAcceptChecked = false;



        // Without a view model the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            pagreeAccept = this.pagreeAccept;

            if (pagreeAccept != null) {
                // read pagreeAccept.isChecked()
                pagreeAcceptChecked = pagreeAccept.isChecked();
                // read viewModel.onConfirm(pagreeAccept.isChecked())
                viewModel.onConfirm(pagreeAccept.isChecked());
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.pagreeContents
        flag 1 (0x2L): viewModel.pagreeTitle
        flag 2 (0x4L): viewModel.pagreeBody
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): pagreeAccept.checked
        flag 5 (0x20L): null
    flag mapping end*/
}
