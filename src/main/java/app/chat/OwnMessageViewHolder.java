/*
 * Holds the data binding for a row that shows the user's own message, rooted at the binding's
 * container layout. ChatAdapter sets the view model on this binding once, when it creates the
 * holder.
 */
package app.chat;

import app.ui.binding.ChatMeItemBinding;

import android.widget.RelativeLayout;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class OwnMessageViewHolder extends ChatViewHolder {
    @NotNull
    private final ChatMeItemBinding binding;

    public OwnMessageViewHolder(@NotNull ChatMeItemBinding binding) {
        // The container layout becomes the item view that RecyclerView positions and recycles.
        super(binding.container);
        Intrinsics.checkNotNullParameter(binding, "binding");
        RelativeLayout container = binding.container;
        Intrinsics.checkNotNullExpressionValue(container, "container");
        this.binding = binding;
    }

    @NotNull
    public final ChatMeItemBinding getBinding() {
        return this.binding;
    }

    public static final int $stable = 8;
}
