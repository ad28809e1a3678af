/*
 * Wraps the activity_main layout in a view binding whose root is a FragmentHostLayout holding a
 * ProgressBar that is found by id. Both inflate overloads inflate the layout and pass the result
 * to bind. bind looks up the child, fails fast if it is absent and builds the immutable holder.
 * The root view doubles as the container field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ride2.LayoutIds;
import app.ride2.ViewIds;

import com.kakao.wheel.presentation.view.FragmentHostLayout;

public final class ActivityMainBinding implements ViewBinding {
    private final FragmentHostLayout rootView;

    @NonNull
    public final FragmentHostLayout container;

    @NonNull
    public final ProgressBar progressBar;

    private ActivityMainBinding(@NonNull final FragmentHostLayout rootView,
                                @NonNull final FragmentHostLayout container,
                                @NonNull final ProgressBar progressBar) {
        this.rootView = rootView;
        this.container = container;
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public FragmentHostLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates with no parent and no attach, so no layout params from a parent are applied to
        // the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull final LayoutInflater inflater,
                                              @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The inflater is always given false and the view is attached by hand afterwards, so the
        // parent receives it once and only when attachToParent is true.
        final View root = inflater.inflate(LayoutIds.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull final View rootView) {
        // The root itself is the container, so bind throws ClassCastException if the view is not a
        // FragmentHostLayout.
        final FragmentHostLayout container = (FragmentHostLayout) rootView;
        final int progress_bar = ViewIds.progress_bar;
        final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, progress_bar);
        // A missing progress bar ends binding with a NullPointerException whose message names the
        // resource, instead of returning a holder with a null field.
        if (progressBar == null) {
            final String missingId = rootView.getResources().getResourceName(progress_bar);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ActivityMainBinding((FragmentHostLayout) rootView, container, progressBar);
    }
}
