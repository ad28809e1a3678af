/*
 * View binding for the dialog_riding_112 layout, exposing the police_types RecyclerView under a
 * LinearLayout root. bind fails when that child view is absent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class RidingDialogBinding implements ViewBinding {
    public final RecyclerView policeTypes;
    private final LinearLayout root;

    public static RidingDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    /**
     * Inflated without attaching and added by hand when requested, so the inflated root is the
     * view that gets bound; parent must be non-null when attachToParent is true.
     */
    public static RidingDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root2 = inflater.inflate(LayoutIds.dialog_riding_112, parent, false);
        if (attachToParent) {
            parent.addView(root2);
        }
        return bind(root2);
    }

    /**
     * A missing police_types view throws a NullPointerException whose message carries the resource
     * name of that id, taken from the root's resources.
     */
    public static RidingDialogBinding bind(View rootView) {
        int id;
        RecyclerView policeTypes2 = (RecyclerView) ViewBindings.findChildViewById(rootView, ViewIds.police_types);
        if (policeTypes2 == null) {
            id = ViewIds.police_types;
        } else {
            return new RidingDialogBinding((LinearLayout) rootView, policeTypes2);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    private RidingDialogBinding(LinearLayout rootView, RecyclerView policeTypes2) {
        this.root = rootView;
        this.policeTypes = policeTypes2;
    }
}
