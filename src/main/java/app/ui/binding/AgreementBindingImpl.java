/*
 * Binds one agreement row: the agreement's title becomes the button text. A click on that button
 * goes through a ClickHandler back to _internalCallbackOnAction, which passes the current
 * agreement to the view model's onClickAgreement. Setters set bits in dirtyFlags (0x1 agreement,
 * 0x4 view model, 0x8 set by invalidateAll) and request a rebind. executeBindings later takes and
 * clears those bits and updates only the views they cover.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.agreement2.AgreementViewModel;
import app.binding.BindingAdaptersKt;
import app.binding.ClickListener;
import app.callback.ClickHandler;
import com.kakao.wheel.BR;

import com.kakao.wheel.domain.model.Agreement;

@SuppressWarnings("ALL")
public class AgreementBindingImpl extends TermListItemBinding implements ClickHandler.ActionCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        viewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayoutCompat buttonWrapper;
    @NonNull
    private final ClickListener listener;

    public AgreementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the row's two views into an array: slot 0 is the wrapper that serves as root and
        // slot 1 is the button; because viewsWithIds is null, no view is looked up by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
    }
    private AgreementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observed fields, which is why onFieldChange can simply return false.
        super(bindingComponent, root, 0
            , (Button) bindings[1]
        );
        this.button.setTag(null);
        this.buttonWrapper = (LinearLayoutCompat) bindings[0];
        this.buttonWrapper.setTag(null);
        setRootTag(root);
        // listeners
        listener = new ClickHandler(this, 1);
        // Replaces the all-ones starting value of dirtyFlags with 0x8 and schedules the first
        // pass, which sets both the button text and the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // An unknown id leaves variableSet false, telling the caller the variable is not part of
        // this layout; a value of the wrong type fails in the cast.
        if (BR.agreement == variableId) {
            setAgreement((Agreement) variable);
        }
        else if (BR.tagViewPool == variableId) {
            setTagViewPool((RecyclerView.RecycledViewPool) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((AgreementViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAgreement(@Nullable Agreement Agreement) {
        this.mAgreement = Agreement;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.agreement);
        super.requestRebind();
    }
    @Override
    public void setTagViewPool(@Nullable RecyclerView.RecycledViewPool TagViewPool) {
        // Unlike the other setters, this sets no dirty bit and requests no rebind, and
        // executeBindings does not read mTagViewPool.
        this.mTagViewPool = TagViewPool;
    }
    @Override
    public void setViewModel(@Nullable AgreementViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // The 0x4 bit triggers a pass, but no view depends on it: the view model is read only
            // when a click arrives.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits under the same lock the setters use, so a setter that
            // runs during this pass leaves its bit for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Agreement
        Agreement agreement = this.mAgreement;
        // Agreement.title
        String agreementTitle = null;

        // 0x9 covers an agreement change or the initial pass; a null agreement leaves the title
        // null, and the button text is then set to null.
        if ((dirtyFlags & 0x9L) != 0) {

                if (agreement != null) {
                    // read Agreement.title
                    agreementTitle = agreement.getTitle();
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button, agreementTitle);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The click listener is attached only on the 0x8 pass from invalidateAll, not on every
            // agreement change.
            BindingAdaptersKt.onClickFiltered(this.button, this.listener);
        }
    }

    @Override
    public final void _internalCallbackOnAction(int sourceId) {
        // localize variables for thread safety
        // Agreement
        Agreement agreement = this.mAgreement;
        // viewModel
        AgreementViewModel viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Without a view model the click is dropped; the agreement is passed along even when it is
        // null.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onClickAgreement(agreement);
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): agreement
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
