/*
 * Static helpers that set up chat views: a vertical list that can fill from the bottom, a text
 * field cleared by an event, a list scrolled to its last item by an event, and a touch listener
 * that keeps parent views from taking over a gesture. The two event-driven methods act only when
 * getContentIfNotHandled returns content, so reading the event elsewhere first would leave nothing
 * for them.
 */
package app.chat;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.state.Event;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class BindingAdaptersKt {

    // Keeps the parent from intercepting touches until the gesture ends with ACTION_UP
    private static final boolean disallowInterceptOnTouch(View view, MotionEvent event) {
        // Requested on every event of the gesture, not only the first, so the parent keeps
        // yielding for as long as the gesture lasts.
        view.getParent().requestDisallowInterceptTouchEvent(true);
        if ((event.getAction() & 255) == 1) {
            view.getParent().requestDisallowInterceptTouchEvent(false);
        }

        // Returning false leaves the touch unconsumed, so the view's own scrolling and click
        // handling still run.
        return false;
    }

    public static final void layoutManagerStackFromEnd(@NotNull RecyclerView view, boolean stackFromEnd) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Each call replaces any existing manager with a new one that is vertical and not
        // reversed, so stackFromEnd alone decides whether a short list sits at the bottom.
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false);
        layoutManager.setStackFromEnd(stackFromEnd);
        view.setLayoutManager((RecyclerView.LayoutManager) layoutManager);
    }

    public static final void resetText(@NotNull TextView view, Event event) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Reading the content also marks the event, so this clears the field at most once for
        // content that was already taken elsewhere.
        if ((Unit)(event != null ? (Unit) event.getContentIfNotHandled() : null) != null) {
            view.setText("");
        }

    }

    public static final void scrollToBottom(@NotNull RecyclerView view, Event event) {
        Intrinsics.checkNotNullParameter(view, "view");
        if ((Unit)(event != null ? (Unit) event.getContentIfNotHandled() : null) != null) {
            RecyclerView.Adapter adapter = view.getAdapter();
            if (adapter != null) {
                // Targets the last index, so with 5 items the list scrolls to position 4.
                view.scrollToPosition(adapter.getItemCount() - 1);
            }
        }

    }

    public static final void setCustomMessageListener(View view, boolean enabled) {
        Intrinsics.checkNotNullParameter(view, "view");
        view.setOnTouchListener((View.OnTouchListener)(new View.OnTouchListener() {
            public final boolean onTouch(View touchedView, MotionEvent event) {
                return BindingAdaptersKt.disallowInterceptOnTouch(touchedView, event);
            }
        }));
    }
}
