/*
 * Common base type for the two chat row holders, so onCreateViewHolder can return either; it only
 * hands the row view to RecyclerView.
 */
package app.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class ChatViewHolder extends RecyclerView.ViewHolder {
    public ChatViewHolder(@NotNull View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }

    public static final int $stable = 0;
}
