/*
 * Binds a selection dialog layout made of a title area with title and subtitle, a RecyclerView
 * list, a reactivate_pay_user row, and a button panel with left and right buttons and their
 * labels. Both inflate overloads end in bind, which looks up all ten child views in a fixed order
 * and either builds the binding or throws, naming the first one missing. Callers reach the views
 * through the public final fields and the root through getRoot.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectorCheckDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This field is typed as LinearLayoutCompat, unlike the two button LinearLayouts, so the view
     * under buttonPanel must be that class or a subclass, or the assignment in bind fails with
     * ClassCastException.
     */
    @NonNull
    public final LinearLayoutCompat buttonPanel;

    @NonNull
    public final LinearLayout leftButton;

    @NonNull
    public final TextView leftButtonText;

    /**
     * bind requires this view as strictly as the buttons, so a layout without it fails to bind.
     */
    @NonNull
    public final LinearLayout reactivatePayUser;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final LinearLayout rightButton;

    @NonNull
    public final TextView rightButtonText;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout titleArea;

    /**
     * Called only from bind once all ten lookups succeed, so every field is non-null.
     */
    private SelectorCheckDialogBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayoutCompat buttonPanel, @NonNull LinearLayout leftButton,
            @NonNull TextView leftButtonText, @NonNull LinearLayout reactivatePayUser,
            @NonNull RecyclerView recycler, @NonNull LinearLayout rightButton,
            @NonNull TextView rightButtonText, @NonNull TextView subtitle, @NonNull TextView title,
            @NonNull LinearLayout titleArea) {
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

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectorCheckDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout parameters and stays
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectorCheckDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is never attached during inflation; the parent only supplies layout
        // parameters, and the addView below requires a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(LayoutIds.selector_check_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectorCheckDialogBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so the error names the missing one.
        int id;
        // Each step stores the id before searching, so a break leaves id on the first view not
        // found and skips the rest; the order here decides which missing view is reported.
        missingId: {
            id = ViewIds.buttonPanel;
            LinearLayoutCompat buttonPanel = ViewBindings.findChildViewById(rootView, id);
            if (buttonPanel == null) {
                break missingId;
            }

            id = ViewIds.left_button;
            LinearLayout leftButton = ViewBindings.findChildViewById(rootView, id);
            if (leftButton == null) {
                break missingId;
            }

            id = ViewIds.left_button_text;
            TextView leftButtonText = ViewBindings.findChildViewById(rootView, id);
            if (leftButtonText == null) {
                break missingId;
            }

            id = ViewIds.reactivate_pay_user;
            LinearLayout reactivatePayUser = ViewBindings.findChildViewById(rootView, id);
            if (reactivatePayUser == null) {
                break missingId;
            }

            id = ViewIds.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = ViewIds.right_button;
            LinearLayout rightButton = ViewBindings.findChildViewById(rootView, id);
            if (rightButton == null) {
                break missingId;
            }

            id = ViewIds.right_button_text;
            TextView rightButtonText = ViewBindings.findChildViewById(rootView, id);
            if (rightButtonText == null) {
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

            // All ten views were found; the root is cast to LinearLayout, which throws
            // ClassCastException for any other root type.
            return new SelectorCheckDialogBinding((LinearLayout) rootView, buttonPanel, leftButton,
                    leftButtonText, reactivatePayUser, recycler, rightButton, rightButtonText,
                    subtitle, title, titleArea);
        }
        // The numeric id becomes its resource name, so the NullPointerException message identifies
        // the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
