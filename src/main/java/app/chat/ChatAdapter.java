/*
 * Drives the chat list by keeping the current messages in a diffing list delegate, choosing one of
 * two row layouts by each message's sender type, and filling each row with the message and its
 * local send time. New lists come in through updateItems, which swaps the delegate's value and
 * then asks the view model to scroll to the bottom. Only rows built from the own-message layout
 * receive the view model, so only those can call back into it.
 */
package app.chat;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.recyclerview.widget.RecyclerView;
import app.binding.BaseChatAdapter;
import app.dialog3.UiExtensionsKt;
import app.ui.binding.ChatMeItemBinding;
import app.ui.binding.ChatYouItemBinding;
import app.model3.ChatMessage;
import app.ride2.LayoutIds;
import app.time3.InstantUtilKt;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.time.Instant;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

public final class ChatAdapter extends BaseChatAdapter {

    /**
     * The pattern puts the AM/PM marker before a 12-hour clock, so 14:05 becomes PM 02:05 in an
     * English locale.
     */
    private final DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("a hh:mm");

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a message's id changes whenever another message is inserted before
        // it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the sender enum's ordinal, which onCreateViewHolder compares with
        // DRIVER.
        return getMessages().get(position).getSenderType().ordinal();
    }

    @NotNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int viewType) {
        // Only DRIVER gets the "you" layout; every other sender type falls through to the
        // own-message layout.
        if (viewType == ChatMessage.SenderType.DRIVER.ordinal()) return createOtherViewHolder(viewGroup);
        return createOwnViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder myViewHolder, int position) {
        ChatMessage message = getMessages().get(position);
        // This may be null, and the time text then ends up empty.
        @Nullable Instant createdAt = message.getCreatedAt();

        ZonedDateTime curentZone = (createdAt != null ) ? InstantUtilKt.atCurentZone(createdAt) : null;

        String messageTime = (curentZone != null) ? timeFormatter.format(curentZone) : null;

        // Covers both a missing timestamp and a missing zone, so the binding is never handed null.
        if (messageTime == null) messageTime = "";

        if (myViewHolder instanceof OwnMessageViewHolder) {
            OwnMessageViewHolder viewHolder = (OwnMessageViewHolder) myViewHolder;
            viewHolder.getBinding().setMessage(message);
            viewHolder.getBinding().setTimeText(messageTime);
            // Applies the binding now rather than on the next frame, so a recycled row does not
            // show the previous message first.
            viewHolder.getBinding().executePendingBindings();
        } else if (myViewHolder instanceof OtherMessageViewHolder) {
            OtherMessageViewHolder viewHolder = (OtherMessageViewHolder) myViewHolder;
            viewHolder.getBinding().setMessage(message);
            viewHolder.getBinding().setTimeText(messageTime);
            viewHolder.getBinding().executePendingBindings();
        }
    }

    private final ChatViewModel viewModel;
    public ChatAdapter(@NotNull ChatViewModel chatViewModel) {
        super();
        this.viewModel = chatViewModel;
    }

    private ChatViewHolder createOtherViewHolder(@NotNull ViewGroup parent) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                LayoutIds.item_chat_you, parent, false);
        return new OtherMessageViewHolder((ChatYouItemBinding) binding);
    }

    private ChatViewHolder createOwnViewHolder(@NotNull ViewGroup parent) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                LayoutIds.item_chat_me, parent, false);

        OwnMessageViewHolder ownMessageViewHolder = new OwnMessageViewHolder((ChatMeItemBinding) binding);
        // The view model is set only here, once per holder, and not on each bind.
        ownMessageViewHolder.getBinding().setChatViewModel(viewModel);
        return ownMessageViewHolder;

    }


    /**
     * Property metadata that the delegate receives on every get and set; index 0 is the messages
     * property.
     */
    static final KProperty[] properties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(ChatAdapter.class, "messages", "getMessages()Ljava/util/List;", 0))};

    // List delegate that diffs old and new items by message id
    private final ReadWriteProperty messages = UiExtensionsKt.diffObservable(this,
            CollectionsKt.emptyList(),
            ItemSameIdCheck.INSTANCE);

    @NotNull
    private List<ChatMessage> getMessages() {
        return (List<ChatMessage>)this.messages.getValue(this, properties[0]);
    }

    private void setMessages(@NotNull List<ChatMessage> items) {
        this.messages.setValue(this, properties[0], items);
    }



    @Override
    public int getItemCount() {
        // The count comes from the same delegate that getItemViewType and onBindViewHolder index
        // into, so positions stay in range.
        return getMessages().size();
    }

    @Override
    public void updateItems(@Nullable List items) {

        // Null becomes an empty list, which clears the chat instead of failing.
        setMessages(items != null ? items : CollectionsKt.emptyList());
        // Called after the list is replaced, so any scroll it triggers runs once the delegate
        // holds the new items.
        this.viewModel.scrollToBottom();
    }

    public static final int $stable = 8;
}
