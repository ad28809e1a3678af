/*
 * View binding for the plain selector dialog layout. bind looks up four required child views in
 * order and stores them with the root; inflate loads the layout and then calls bind. A missing
 * view raises NullPointerException naming its resource id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ride2.LayoutIds;
import app.ride2.ViewIds;

public final class SelectorDialogBinding implements ViewBinding {
    public final RecyclerView recycler;
    private final LinearLayout rootView;
    public final TextView subtitle;
    public final TextView title;
    public final LinearLayout titleArea;

    /**
     * Called only from bind once all four views are found.
     */
    private SelectorDialogBinding(LinearLayout rootView, RecyclerView recycler, TextView subtitle, TextView title, LinearLayout titleArea) {
        this.rootView = rootView;
        this.recycler = recycler;
        this.subtitle = subtitle;
        this.title = title;
        this.titleArea = titleArea;
    }

    public static SelectorDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static SelectorDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflation never attaches directly. The view is added by hand only when attachToParent is
        // true, and that needs a non-null viewGroup.
        View root = layoutInflater.inflate(LayoutIds.selector_dialog, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static SelectorDialogBinding bind(View view) {
        // id always holds the id currently being looked up, so the exception names the first
        // missing view.
        int id = ViewIds.recycler;
        // A view of the wrong type under an id throws ClassCastException, not the missing-view
        // exception.
        RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recycler != null) {
            id = ViewIds.subtitle;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (subtitle != null) {
                id = ViewIds.title;
                TextView title = (TextView) ViewBindings.findChildViewById(view, id);
                if (title != null) {
                    id = ViewIds.title_area;
                    LinearLayout titleArea = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (titleArea != null) {
                        // The root view must itself be a LinearLayout for this cast.
                        return new SelectorDialogBinding((LinearLayout) view, recycler, subtitle, title, titleArea);
                    }
                }
            }
        }
        // For example, with subtitle absent, id equals ViewIds.subtitle here, and title and
        // title_area are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
