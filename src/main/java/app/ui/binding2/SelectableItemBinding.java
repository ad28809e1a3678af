/*
 * Binds a one-line layout with a single required TextView, name, under a LinearLayout root that
 * also serves as the container. Inflation goes through bind, which checks only for the name view
 * and throws with its resource name when it is absent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectableItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView name;

    /**
     * container and rootView end up as the same object, because bind passes the root for both.
     */
    private SelectableItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
            @NonNull TextView name) {
        this.rootView = rootView;
        this.container = container;
        this.name = name;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectableItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectableItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets its layout parameters apply while attaching is left to the check
        // below, which then needs a non-null parent.
        View root = inflater.inflate(LayoutIds.selectable_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectableItemBinding bind(@NonNull View rootView) {
        // The root view itself is the container.
        LinearLayout container = (LinearLayout) rootView;

        // name is the only lookup, so no labeled block is needed and the missing case throws
        // directly.
        int id = ViewIds.name;
        TextView name = ViewBindings.findChildViewById(rootView, id);
        if (name == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new SelectableItemBinding((LinearLayout) rootView, container, name);
    }
}
