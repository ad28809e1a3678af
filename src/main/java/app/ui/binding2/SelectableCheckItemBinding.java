/*
 * Binds a row layout whose LinearLayout root holds six required child views (container, date,
 * divider, name, selected and status) and exposes them as final fields. Both inflate overloads end
 * in bind, which looks each child up by id and either builds the binding or throws, naming the
 * first missing view. getRoot returns the root view that bind was given.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectableCheckItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView date;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView name;

    @NonNull
    public final ImageView selected;

    @NonNull
    public final TextView status;

    /**
     * Only bind calls this, and only after every child has been found, so no field is ever null.
     */
    private SelectableCheckItemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout container, @NonNull TextView date, @NonNull View divider,
            @NonNull TextView name, @NonNull ImageView selected, @NonNull TextView status) {
        this.rootView = rootView;
        this.container = container;
        this.date = date;
        this.divider = divider;
        this.name = name;
        this.selected = selected;
        this.status = status;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectableCheckItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent for layout parameters and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectableCheckItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so that its layout parameters apply, and attaching is done by
        // hand below, so parent must not be null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.selectable_check_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectableCheckItemBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so the error names the missing one.
        int id;
        // Each step sets id before searching, so a break out of this block leaves id naming the
        // first view not found, and the later views are not checked.
        missingId: {
            id = ViewIds.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = ViewIds.selected;
            ImageView selected = ViewBindings.findChildViewById(rootView, id);
            if (selected == null) {
                break missingId;
            }

            id = ViewIds.status;
            TextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            // All six views were found, but the root must itself be a LinearLayout or this cast
            // throws ClassCastException.
            return new SelectableCheckItemBinding((LinearLayout) rootView, container, date, divider, name, selected, status);
        }
        // getResourceName turns the numeric id into its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
