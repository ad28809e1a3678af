/*
 * View binding for the check-style selector dialog layout. inflate loads the layout and hands its
 * root to bind. bind looks up ten required child views in a fixed order and builds the binding
 * only when all of them exist. The instance just holds those views and the root, which getRoot
 * returns. The first missing view stops the lookup and raises NullPointerException naming that
 * view's resource id.
 */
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

public final class SelectorCheckDialogBinding implements ViewBinding {
    public final LinearLayoutCompat buttonPanel;
    public final LinearLayout leftButton;
    public final TextView leftButtonText;
    public final LinearLayout reactivatePayUser;
    public final RecyclerView recycler;
    public final LinearLayout rightButton;
    public final TextView rightButtonText;
    /**
     * Kept private and exposed only through getRoot.
     */
    private final LinearLayout rootView;
    public final TextView subtitle;
    public final TextView title;
    public final LinearLayout titleArea;

    /**
     * Only bind calls this, after every view has been found, so no argument is null.
     */
    private SelectorCheckDialogBinding(LinearLayout rootView, LinearLayoutCompat buttonPanel, LinearLayout leftButton, TextView leftButtonText, LinearLayout reactivatePayUser, RecyclerView recycler, LinearLayout rightButton, TextView rightButtonText, TextView subtitle, TextView title, LinearLayout titleArea) {
        this.rootView = rootView;
        this.buttonPanel = buttonPanel;
        this.leftButton = leftButton;
        this.leftButtonText = leftButtonText;
        this.reactivatePayUser = reactivatePayUser;
        this.recycler = recycler;
        this.rightButton = rightButton;
        this.rightButtonText = rightButtonText;
        this.subtitle = subtitle;
        this.title = title;
        this.titleArea = titleArea;
    }

    /**
     * Inflates without a parent, so nothing is attached.
     */
    public static SelectorCheckDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static SelectorCheckDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflation never attaches directly. The view is added by hand only when attachToParent is
        // true, and that needs a non-null viewGroup, or addView throws NullPointerException.
        View root = layoutInflater.inflate(LayoutIds.selector_check_dialog, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // bind runs after any attach, so a missing view fails only after the root has already been
        // added to viewGroup.
        return bind(root);
    }

    public static SelectorCheckDialogBinding bind(View view) {
        // id always holds the id currently being looked up, so the exception at the end names the
        // first missing view.
        int id = ViewIds.buttonPanel;
        // Each lookup searches view's children, not view itself. A view found under an id but of
        // another type fails its cast with ClassCastException instead of the missing-view
        // exception.
        LinearLayoutCompat buttonPanel = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
        if (buttonPanel != null) {
            id = ViewIds.left_button;
            LinearLayout leftButton = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (leftButton != null) {
                id = ViewIds.left_button_text;
                TextView leftButtonText = (TextView) ViewBindings.findChildViewById(view, id);
                if (leftButtonText != null) {
                    id = ViewIds.reactivate_pay_user;
                    LinearLayout reactivatePayUser = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (reactivatePayUser != null) {
                        id = ViewIds.recycler;
                        RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(view, id);
                        if (recycler != null) {
                            id = ViewIds.right_button;
                            LinearLayout rightButton = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (rightButton != null) {
                                id = ViewIds.right_button_text;
                                TextView rightButtonText = (TextView) ViewBindings.findChildViewById(view, id);
                                if (rightButtonText != null) {
                                    id = ViewIds.subtitle;
                                    TextView subtitle = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (subtitle != null) {
                                        id = ViewIds.title;
                                        TextView title = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (title != null) {
                                            id = ViewIds.title_area;
                                            LinearLayout titleArea = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                            if (titleArea != null) {
                                                // The root must itself be a LinearLayout or this
                                                // cast throws ClassCastException.
                                                return new SelectorCheckDialogBinding((LinearLayout) view, buttonPanel, leftButton, leftButtonText, reactivatePayUser, recycler, rightButton, rightButtonText, subtitle, title, titleArea);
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
        // Reached when any lookup returns null. For example, if title is missing, id holds
        // ViewIds.title and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
