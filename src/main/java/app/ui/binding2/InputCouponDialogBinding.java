/*
 * View binding for the coupon-input dialog. bind finds the error TextView and the input EditText
 * under a LinearLayout root and throws if either view is absent. The inflate methods reach bind
 * through the same path.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class InputCouponDialogBinding implements ViewBinding {
    public final TextView error;
    public final EditText input;
    private final LinearLayout root;

    public static InputCouponDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    /**
     * Inflated without attaching and added by hand when requested; parent must be non-null when
     * attachToParent is true.
     */
    public static InputCouponDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root2 = inflater.inflate(LayoutIds.dialog_input_coupon, parent, false);
        if (attachToParent) {
            parent.addView(root2);
        }
        return bind(root2);
    }

    /**
     * The error view is looked up first, so when both views are missing the exception names only
     * the error id. The resource name in the message is resolved through the root view's
     * resources.
     */
    public static InputCouponDialogBinding bind(View rootView) {
        int id;
        TextView error2 = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.error);
        if (error2 == null) {
            id = ViewIds.error;
        } else {
            EditText input2 = (EditText) ViewBindings.findChildViewById(rootView, ViewIds.input);
            if (input2 == null) {
                id = ViewIds.input;
            } else {
                return new InputCouponDialogBinding((LinearLayout) rootView, error2, input2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    private InputCouponDialogBinding(LinearLayout rootView, TextView error2, EditText input2) {
        this.root = rootView;
        this.error = error2;
        this.input = input2;
    }
}
