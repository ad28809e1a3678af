/*
 * View binding for the selectable_item layout. Its root LinearLayout is also the container field
 * and holds a TextView with id name. inflate always inflates detached, adds the root to the parent
 * only when asked, and then runs bind, which fails at once if the TextView is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ride2.LayoutIds;
import app.ride2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectableItemBinding implements ViewBinding {

    public final LinearLayout container;

    public final TextView name;

    private final LinearLayout rootView;

    private SelectableItemBinding(LinearLayout rootView, LinearLayout container, TextView name) {
        this.rootView = rootView;
        this.container = container;
        this.name = name;
    }

    public static SelectableItemBinding bind(View view) {
        // The cast requires the root to be a LinearLayout; any other view throws
        // ClassCastException.
        LinearLayout linearLayout = (LinearLayout) view;
        int id = ViewIds.name;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            return new SelectableItemBinding(linearLayout, linearLayout, textView);
        }
        // Reached only when the child is absent; the message gives the resource name of the
        // missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static SelectableItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static SelectableItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent while attach is false lets it supply layout params. When
        // attachToParent is true, viewGroup must not be null for addView.
        View root = layoutInflater.inflate(LayoutIds.selectable_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
