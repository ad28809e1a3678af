/*
 * Binds a dialog layout whose LinearLayout root holds one required CheckBox, no_show_again,
 * exposed as noShowAgain. Both inflate overloads lead to bind, which throws with the checkbox's
 * resource name when the layout lacks it.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WaitingHideUserNumberDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox noShowAgain;

    /**
     * Called only from bind, once the checkbox has been found.
     */
    private WaitingHideUserNumberDialogBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox noShowAgain) {
        this.rootView = rootView;
        this.noShowAgain = noShowAgain;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WaitingHideUserNumberDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WaitingHideUserNumberDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only; attaching happens below and then needs a
        // non-null parent.
        View root = inflater.inflate(LayoutIds.waiting_hide_user_number_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WaitingHideUserNumberDialogBinding bind(@NonNull View rootView) {
        // id holds the looked-up view so the error names it when missing.
        int id;
        // A labeled block around a single lookup: a break skips straight to the error.
        missingId: {
            id = ViewIds.no_show_again;
            CheckBox noShowAgain = ViewBindings.findChildViewById(rootView, id);
            if (noShowAgain == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new WaitingHideUserNumberDialogBinding((LinearLayout) rootView, noShowAgain);
        }
        // The message carries the resource name of the missing checkbox.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
