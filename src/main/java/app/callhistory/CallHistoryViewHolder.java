/*
 * Base class for the two call-history view holders. Each holder keeps the generated binding it was
 * inflated from, so the adapter can set variables on it. The base constructor is private, and the
 * nested holders reach it through the public constructor, passing null as the marker. The header
 * holder wraps the header layout and the call holder wraps the call row layout.
 */
package app.callhistory;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemCallHistoryBinding;
import app.ui.binding.ItemCallHistoryHeaderBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class CallHistoryViewHolder extends RecyclerView.ViewHolder {
    public static final int $stable = 0;

    public static final class HeaderViewHolder extends CallHistoryViewHolder {

        public static final int $stable = 8;
        private final ItemCallHistoryHeaderBinding binding;

        public HeaderViewHolder(ItemCallHistoryHeaderBinding itemCallHistoryHeaderBinding) {
            // The root view has to reach super before any field is assigned, so getRoot is called
            // on the binding before its null check runs.
            super(itemCallHistoryHeaderBinding.getRoot(), null);
            Intrinsics.checkNotNullParameter(itemCallHistoryHeaderBinding, "binding");
            this.binding = itemCallHistoryHeaderBinding;
        }

        public final ItemCallHistoryHeaderBinding getBinding() {
            return this.binding;
        }
    }

    public static final class CallItemViewHolder extends CallHistoryViewHolder {

        public static final int $stable = 8;
        private final ItemCallHistoryBinding binding;

        public CallItemViewHolder(ItemCallHistoryBinding itemCallHistoryBinding) {
            super(itemCallHistoryBinding.getRoot(), null);
            Intrinsics.checkNotNullParameter(itemCallHistoryBinding, "binding");
            this.binding = itemCallHistoryBinding;
        }

        public final ItemCallHistoryBinding getBinding() {
            return this.binding;
        }
    }

    private CallHistoryViewHolder(View view) {
        super(view);
    }

    public CallHistoryViewHolder(View view, DefaultConstructorMarker defaultConstructorMarker) {

        // The marker argument is ignored; only the view is forwarded.
        this(view);
    }
}
