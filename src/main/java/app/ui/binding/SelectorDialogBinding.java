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

/**
 * The recycler, subtitle, title and title area are all required. bind throws if any of them is
 * absent.
 */
public final class SelectorDialogBinding implements ViewBinding {
    public final RecyclerView recycler;
    private final LinearLayout rootView;
    public final TextView subtitle;
    public final TextView title;
    public final LinearLayout titleArea;

    private SelectorDialogBinding(LinearLayout linearLayout, RecyclerView recyclerView, TextView textView, TextView textView2, LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.recycler = recyclerView;
        this.subtitle = textView;
        this.title = textView2;
        this.titleArea = linearLayout2;
    }

    public static SelectorDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static SelectorDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflation never attaches directly. The view is added by hand only when z is true, and
        // that needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(LayoutIds.selector_dialog, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static SelectorDialogBinding bind(View view) {
        // i always holds the id currently being looked up, so the exception names the first
        // missing view.
        int i = ViewIds.recycler;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
        if (recyclerView != null) {
            i = ViewIds.subtitle;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = ViewIds.title;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    i = ViewIds.title_area;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                    if (linearLayout != null) {
                        // The root view is cast to LinearLayout. Any other root type throws
                        // ClassCastException.
                        return new SelectorDialogBinding((LinearLayout) view, recyclerView, textView, textView2, linearLayout);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
