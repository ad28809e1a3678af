/*
 * Wraps an AlertDialog that lists items in a RecyclerView, one row per item showing its
 * String.valueOf text. The Builder collects the title, items and listeners, and create passes them
 * to the constructor, which inflates the layout, fills ItemAdapter and wires the listeners. A row
 * click goes from ItemAdapter's Function1 to the item-select Function2, together with this dialog.
 * Key events go through DialogKeyListener to handleKey and shouldDismissOnBack, and the cancel
 * listener is attached only when one was given. show, dismiss and isShowing forward to the wrapped
 * AlertDialog.
 */
package app.dialog;

import app.resources.Styles;

import app.ui.binding2.SelectableItemBinding;
import app.ui.binding2.SelectorDialogBinding;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;

import java.util.List;

public final class SelectionDialog2 {
    public static final int $stable = 8;
    /**
     * Created once in the constructor and never replaced, so every show and dismiss acts on this
     * same AlertDialog.
     */
    private final AlertDialog dialog;
    private final ItemAdapter adapter;

    public interface BackPressListener {
        boolean shouldDismiss(SelectionDialog2 dialog);
    }

    /**
     * The title, the item-select listener, the back-press listener and the cancel listener may all
     * be null. Picking an item does not close the dialog: the select listener receives the dialog
     * so that it can call dismiss itself.
     */
    private SelectionDialog2(
        Context context,
        CharSequence titleText,
        List items,
        final Function2 itemSelectListener,
        final BackPressListener backPressListener,
        final Function1 cancelListener
    ) {
        SelectorDialogBinding binding = SelectorDialogBinding.inflate(LayoutInflater.from(context), null, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        AlertDialog newDialog = new AlertDialog.Builder(context, Styles.AppTheme_Dialog_Alert)
            .setView(binding.getRoot())
            .create();
        Intrinsics.checkNotNullExpressionValue(newDialog, "create(...)");
        this.dialog = newDialog;
        TextView textView = binding.title;
        Intrinsics.checkNotNullExpressionValue(textView, "title");
        Intrinsics.checkNotNullExpressionValue(binding.subtitle, "subtitle");
        android.view.View view = binding.titleArea;
        Intrinsics.checkNotNullExpressionValue(view, "titleArea");
        RecyclerView recyclerView = binding.recycler;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler");
        // A null or empty title hides the whole title area, not only the text; as GONE the area
        // takes no space.
        if (TextUtils.isEmpty(titleText)) {
            view.setVisibility(android.view.View.GONE);
        } else {
            textView.setText(titleText);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ItemAdapter itemAdapter = new ItemAdapter();
        this.adapter = itemAdapter;
        itemAdapter.setItems(items);
        // Turns the adapter's one-argument callback into the two-argument select listener by
        // passing this dialog as the first argument; with no select listener, a click does
        // nothing.
        itemAdapter.setListener(new Function1() {
            @Override
            public Object invoke(Object item) {
                invoke_2(item);
                return Unit.INSTANCE;
            }
            public final void invoke_2(Object item) {
                Function2 function2 = itemSelectListener;
                if (function2 != null) {
                    function2.invoke(SelectionDialog2.this, item);
                }
            }
        });
        recyclerView.setAdapter(itemAdapter);
        // A vertical orientation gives a divider line between rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        // Installed even when backPressListener is null; handleKey then returns false and the
        // dialog handles back in its default way.
        this.dialog.setOnKeyListener(new DialogKeyListener(backPressListener, this));
        // Android cancels a dialog on an unconsumed back key, so this listener runs whenever back
        // is not blocked by shouldDismissOnBack.
        if (cancelListener != null) {
            this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public final void onCancel(DialogInterface dialogInterface) {
                    SelectionDialog2.invokeCancelListener(cancelListener, dialogInterface);
                }
            });
        }
    }

    /**
     * Forwards to the private constructor and ignores the marker argument; create passes null for
     * it.
     */
    public SelectionDialog2(Context context, CharSequence titleText, List items, Function2 itemSelectListener, BackPressListener backPressListener, Function1 cancelListener, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, titleText, items, itemSelectListener, backPressListener, cancelListener);
    }

    /**
     * Fails if the framework passes a null DialogInterface and otherwise gives it to the cancel
     * listener.
     */
    public static final void invokeCancelListener(Function1 cancelListener, DialogInterface dialogInterface) {
        Intrinsics.checkNotNull(dialogInterface);
        cancelListener.invoke(dialogInterface);
    }

    public static final boolean handleKey(BackPressListener backPressListener, SelectionDialog2 this$0, DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        return shouldDismissOnBack(backPressListener, this$0, dialogInterface, keyCode, event);
    }

    /**
     * True only for KEYCODE_BACK when a listener exists and declines to dismiss; true
     * consumes the key, so the dialog's default back cancel is skipped.
     */
    private static final boolean shouldDismissOnBack(BackPressListener backPressListener, SelectionDialog2 this$0, DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The key action is not checked, so one press can reach shouldDismiss for both its down
        // and its up event; the listener should give the same answer both times.
        return keyCode == KeyEvent.KEYCODE_BACK && backPressListener != null && !backPressListener.shouldDismiss(this$0);
    }

    /**
     * dismiss, isShowing and show all act on the wrapped AlertDialog.
     */
    public final void dismiss() {
        this.dialog.dismiss();
    }

    public final boolean isShowing() {
        return this.dialog.isShowing();
    }

    public final void show() {
        this.dialog.show();
    }

    /**
     * Items start as an empty list and the title and all three listeners start as null. Without a
     * title, the dialog shows no title area.
     */
    public static final class Builder {
        public static final int $stable = 8;
        private CharSequence title;
        private final Context context;
        private List items;
        private Function2 itemSelectListener;
        private Function1 cancelListener;
        private BackPressListener backPressListener;

        public Builder(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            this.context = context;
            this.items = CollectionsKt.emptyList();
        }

        /**
         * Each call builds a new dialog from the fields as they are now, so one Builder can make
         * several dialogs.
         */
        public final SelectionDialog2 create() {
            return new SelectionDialog2(this.context, this.title, this.items, this.itemSelectListener, this.backPressListener, this.cancelListener, null);
        }

        /**
         * Keeps the list reference itself, and the adapter keeps that same reference.
         */
        public final Builder setItems(List<Object> items) {
            Intrinsics.checkNotNullParameter(items, "items");
            this.items = items;
            return this;
        }

        public final Builder setOnBackPressListener(BackPressListener backPressListener) {
            this.backPressListener = backPressListener;
            return this;
        }

        /**
         * Unlike the back-press and item-select setters, this one rejects null, so a cancel
         * listener cannot be cleared once it is set.
         */
        public final Builder setOnCancelableListener(Function1 listener) {
            Intrinsics.checkNotNullParameter(listener, "listener");
            this.cancelListener = listener;
            return this;
        }

        public final Builder setOnItemSelectListener(Function2 listener) {
            this.itemSelectListener = listener;
            return this;
        }

        public final Builder setTitle(CharSequence title) {
            Intrinsics.checkNotNullParameter(title, "title");
            this.title = title;
            return this;
        }


        /**
         * The resource is resolved at once through the context, so an unknown id throws here
         * rather than when the dialog is shown.
         */
        public final Builder setTitle(int titleRes) {
            this.title = this.context.getText(titleRes);
            return this;
        }
        /**
         * Returns the shown dialog so that the caller can later dismiss it or check isShowing.
         */
        public final SelectionDialog2 show() {
            SelectionDialog2 dialog = create();
            dialog.show();

            return dialog;
        }
    }

    /**
     * Has a single row type. Each row's click listener is built in onBindViewHolder.
     */
    private static final class ItemAdapter extends RecyclerView.Adapter {
        private Function1 listener;
        private List items = CollectionsKt.emptyList();

        /**
         * Reads the listener when the click happens, not when the row is bound, so a listener set
         * after binding still takes effect; the clicked view is unused.
         */
        private static final void onItemClicked(ItemAdapter this$0, Object value, android.view.View view) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Function1 function1 = this$0.listener;
            if (function1 != null) {
                function1.invoke(value);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The untyped adapter entry point; the cast holds because onCreateViewHolder creates
            // only ItemViewHolder instances.
            onBindViewHolder((ItemViewHolder) viewHolder, position);
        }

        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            SelectableItemBinding binding = SelectableItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
            return new ItemViewHolder(binding);
        }

        public void onBindViewHolder(ItemViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            final Object item = this.items.get(position);
            holder.getBinding().name.setText(String.valueOf(item));
            // Setting a new click listener on each bind replaces the one left on a recycled row,
            // so a click always reports the item that the row currently shows.
            holder.getBinding().container.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public final void onClick(android.view.View view) {
                    SelectionDialog2.ItemAdapter.onItemClicked(ItemAdapter.this, item, view);
                }
            });
        }

        /**
         * The removal is reported before the list is replaced, so its count uses the old size. For
         * example, 3 old items and 5 new ones give a removal of positions 0 to 2 and then an
         * insertion of positions 0 to 4.
         */
        public final void setItems(List<Object> items) {
            Intrinsics.checkNotNullParameter(items, "items");
            notifyItemRangeRemoved(0, this.items.size());
            this.items = items;
            notifyItemRangeInserted(0, items.size());
        }

        public final void setListener(Function1 listener) {
            Intrinsics.checkNotNullParameter(listener, "listener");
            this.listener = listener;
        }
    }

    /**
     * Keeps the row binding so that onBindViewHolder can reach the name text and the clickable
     * container.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public static final int $stable = 8;
        private final SelectableItemBinding binding;

        public ItemViewHolder(SelectableItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final SelectableItemBinding getBinding() {
            return this.binding;
        }
    }
}
