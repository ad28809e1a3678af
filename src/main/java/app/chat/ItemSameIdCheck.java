/*
 * Tells the chat list's diffing delegate whether an old and a new message are the same item by
 * comparing their ids, through one shared instance.
 */
package app.chat;

import app.model3.ChatMessage;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class ItemSameIdCheck extends Lambda implements Function2 {
    public static final ItemSameIdCheck INSTANCE = new ItemSameIdCheck();

    @Override
    public Object invoke(Object old, Object newItem) {
        return invoke((ChatMessage) old, (ChatMessage) newItem);
    }

    @NotNull
    public final Boolean invoke(@NotNull ChatMessage old, @NotNull ChatMessage newItem) {
        Intrinsics.checkNotNullParameter(old, "old");
        Intrinsics.checkNotNullParameter(newItem, "new");
        // areEqual is null-safe, so two messages whose ids are both null count as the same item.
        return Intrinsics.areEqual(old.getId(), newItem.getId());
    }

    ItemSameIdCheck() {
        // 2 is the function's arity.
        super(2);
    }
}
