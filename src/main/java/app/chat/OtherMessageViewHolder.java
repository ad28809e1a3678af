/*
 * Holds the data binding for a row that shows a message from the other party, using the binding's
 * container layout as the row view. ChatAdapter reaches the binding through getBinding to set the
 * message and time text.
 */
package app.chat;

import app.ui.binding.ChatYouItemBinding;

import android.widget.RelativeLayout;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class OtherMessageViewHolder extends ChatViewHolder {
    @NotNull
    private final ChatYouItemBinding binding;

    public OtherMessageViewHolder(@NotNull ChatYouItemBinding binding) {
        // RecyclerView positions and recycles this container layout, not the binding object.
        super(binding.container);
        Intrinsics.checkNotNullParameter(binding, "binding");
        RelativeLayout container = binding.container;
        Intrinsics.checkNotNullExpressionValue(container, "container");
        this.binding = binding;
    }

    @NotNull
    public final ChatYouItemBinding getBinding() {
        return this.binding;
    }

    public static final int $stable = 8;
}
