/*
 * View binding for the fragment_container layout, whose root view is itself the
 * FragmentContainerView. Because of this, root and container hold the same object. bind performs
 * no child lookup.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

public final class FragmentContainerBinding implements ViewBinding {
    public final FragmentContainerView container;
    private final FragmentContainerView root;

    public static FragmentContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public FragmentContainerView getRoot() {
        return root;
    }

    public static FragmentContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching and then added by hand when requested, so the inflated root
        // itself is what gets bound; parent must be non-null when attachToParent is true.
        View root2 = inflater.inflate(LayoutIds.fragment_container, parent, false);
        if (attachToParent) {
            parent.addView(root2);
        }
        return bind(root2);
    }

    /**
     * A null view throws NullPointerException("rootView"), and a root that is not a
     * FragmentContainerView fails on the cast.
     */
    public static FragmentContainerBinding bind(View rootView) {
        if (rootView != null) {
            return new FragmentContainerBinding((FragmentContainerView) rootView, (FragmentContainerView) rootView);
        }
        throw new NullPointerException("rootView");
    }

    private FragmentContainerBinding(FragmentContainerView rootView, FragmentContainerView container2) {
        this.root = rootView;
        this.container = container2;
    }
}
