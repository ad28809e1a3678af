package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ride2.LayoutIds;
import app.ride2.ViewIds;

/**
 * Every child view below is required. bind throws if any one of them is absent.
 */
public final class SelectorCheckDialogBinding implements ViewBinding {
    public final LinearLayoutCompat buttonPanel;
    public final LinearLayout leftButton;
    public final TextView leftButtonText;
    public final LinearLayout reactivatePayUser;
    public final RecyclerView recycler;
    public final LinearLayout rightButton;
    public final TextView rightButtonText;
    private final LinearLayout rootView;
    public final TextView subtitle;
    public final TextView title;
    public final LinearLayout titleArea;

    private SelectorCheckDialogBinding(LinearLayout linearLayout, LinearLayoutCompat linearLayoutCompat, LinearLayout linearLayout2, TextView textView, LinearLayout linearLayout3, RecyclerView recyclerView, LinearLayout linearLayout4, TextView textView2, TextView textView3, TextView textView4, LinearLayout linearLayout5) {
        this.rootView = linearLayout;
        this.buttonPanel = linearLayoutCompat;
        this.leftButton = linearLayout2;
        this.leftButtonText = textView;
        this.reactivatePayUser = linearLayout3;
        this.recycler = recyclerView;
        this.rightButton = linearLayout4;
        this.rightButtonText = textView2;
        this.subtitle = textView3;
        this.title = textView4;
        this.titleArea = linearLayout5;
    }

    public static SelectorCheckDialogBinding inflate(LayoutInflater layoutInflater) {
        // There is no parent here, so layout params declared on the XML root are not applied.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static SelectorCheckDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflation never attaches directly. The view is added by hand only when z is true, and
        // that needs a non-null viewGroup, or addView throws NullPointerException.
        View inflate = layoutInflater.inflate(LayoutIds.selector_check_dialog, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static SelectorCheckDialogBinding bind(View view) {
        // i always holds the id currently being looked up, so the exception at the end names the
        // first missing view.
        int i = ViewIds.buttonPanel;
        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(view, i);
        if (linearLayoutCompat != null) {
            i = ViewIds.left_button;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout != null) {
                i = ViewIds.left_button_text;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = ViewIds.reactivate_pay_user;
                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                    if (linearLayout2 != null) {
                        i = ViewIds.recycler;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                        if (recyclerView != null) {
                            i = ViewIds.right_button;
                            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                            if (linearLayout3 != null) {
                                i = ViewIds.right_button_text;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                if (textView2 != null) {
                                    i = ViewIds.subtitle;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (textView3 != null) {
                                        i = ViewIds.title;
                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (textView4 != null) {
                                            i = ViewIds.title_area;
                                            LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                            if (linearLayout4 != null) {
                                                // The root itself is cast to LinearLayout. Any other
                                                // root type throws ClassCastException.
                                                return new SelectorCheckDialogBinding((LinearLayout) view, linearLayoutCompat, linearLayout, textView, linearLayout2, recyclerView, linearLayout3, textView2, textView3, textView4, linearLayout4);
                                            }
                                        }
                                    }
                                }
                            }
                        }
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
