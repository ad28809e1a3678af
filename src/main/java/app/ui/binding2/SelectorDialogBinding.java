/*
 * Binds a simpler selection dialog layout with a title area, title, subtitle and a RecyclerView
 * list, and exposes no buttons. Both inflate overloads end in bind, which requires all four child
 * views and either builds the binding or throws, naming the first one missing.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectorDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout titleArea;

    /**
     * Reached only from bind, after all four lookups succeed.
     */
    private SelectorDialogBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recycler,
            @NonNull TextView subtitle, @NonNull TextView title, @NonNull LinearLayout titleArea) {
        this.rootView = rootView;
        this.recycler = recycler;
        this.subtitle = subtitle;
        this.title = title;
        this.titleArea = titleArea;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectorDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectorDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is not attached during inflation; the parent only lends layout parameters,
        // and when attachToParent is true the parent must be non-null for the addView below.
        View root = inflater.inflate(LayoutIds.selector_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectorDialogBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so the error names the missing one.
        int id;
        // The lookup order is recycler, subtitle, title, title_area; id keeps the one being
        // searched, so the first missing view ends the block and is the one reported.
        missingId: {
            id = ViewIds.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = ViewIds.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.title_area;
            LinearLayout titleArea = ViewBindings.findChildViewById(rootView, id);
            if (titleArea == null) {
                break missingId;
            }

            // This cast requires the root to be a LinearLayout.
            return new SelectorDialogBinding((LinearLayout) rootView, recycler, subtitle, title, titleArea);
        }
        // getResourceName makes the error show the view's resource name rather than its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
