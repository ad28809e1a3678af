/*
 * View binding for a selectable list row. It inflates selectable_check_item and finds its six
 * child views by id, throwing as soon as one is absent. inflate always inflates detached and adds
 * the root itself when asked, and both inflate paths end in bind, where the views are resolved.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ride2.LayoutIds;
import app.ride2.ViewIds;

public final class SelectableCheckItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout container;

    public final TextView date;

    public final View divider;

    public final TextView name;

    public final ImageView selected;

    public final TextView status;

    public static SelectableCheckItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SelectableCheckItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the parent supply layout params. When
        // attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(LayoutIds.selectable_check_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    private SelectableCheckItemBinding(LinearLayout rootView, LinearLayout container, TextView date, View divider, TextView name, ImageView selected, TextView status) {
        this.rootView = rootView;
        this.container = container;
        this.date = date;
        this.divider = divider;
        this.name = name;
        this.selected = selected;
        this.status = status;
    }

    public static SelectableCheckItemBinding bind(View rootView) {
        int id;
        // Lookups run in a fixed order and id always holds the one being tried, so leaving the
        // block early keeps the first missing id. Example: a layout without the date view stops at
        // the second check with id set to ViewIds.date, and the exception message names that
        // resource.
        missingId: {
            id = ViewIds.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
                id = ViewIds.date;
                TextView date = ViewBindings.findChildViewById(rootView, id);
                if (date != null) {
                    id = ViewIds.divider;
                    View divider = ViewBindings.findChildViewById(rootView, id);
                    if (divider != null) {
                        id = ViewIds.name;
                        TextView name = ViewBindings.findChildViewById(rootView, id);
                        if (name != null) {
                            id = ViewIds.selected;
                            ImageView selected = ViewBindings.findChildViewById(rootView, id);
                            if (selected != null) {
                                id = ViewIds.status;
                                TextView status = ViewBindings.findChildViewById(rootView, id);
                                if (status != null) {
                                    // The root itself must be a LinearLayout, or this cast throws
                                    // ClassCastException.
                                    return new SelectableCheckItemBinding((LinearLayout) rootView, container, date, divider, name, selected, status);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
