/*
 * Builds an AlertDialog with an optional title and a vertical RecyclerView of items, each shown
 * through String.valueOf. DialogBuilder collects the title, items and listeners, and create()
 * hands them to the constructor, which inflates the layout, wires ItemAdapter and installs the key
 * and cancel listeners. A tapped row goes from its click listener through ItemAdapter's listener
 * to the select listener, which receives this dialog and the item. The back key goes through
 * DialogKeyListener to handleBackKey, where a BackPressListener can block dismissal; cancel events
 * reach the cancel listener only when one was set.
 */
package app.dialog5;

import app.ui.binding.SelectorDialogBinding;
import app.ui.binding.SelectableItemBinding;

import app.resources.Styles;

import kotlin.Unit;

import app.ui.util.AccessibilityUtils;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SelectionDialog {

    public static final int $stable = 8;
    /**
     * Created once in the constructor; show, dismiss and isShowing all delegate to it.
     */
    private final AlertDialog dialog;
    private final ItemAdapter adapter;

    /**
     * Fluent builder whose setters return this so calls chain. Every field except items starts
     * null, so create() with no setters gives a dialog with the title area hidden and no rows.
     */
    public static final class DialogBuilder {

        public static final int $stable = 8;
        private CharSequence title;
        /**
         * Receives the dialog and the tapped item; while null, taps do nothing.
         */
        private Function2 selectListener;
        private Function1 cancelListener;
        private BackPressListener backPressListener;
        private final Context context;
        /**
         * Starts as an empty list so create() never passes null items to the adapter.
         */
        private List items;

        public DialogBuilder(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            this.context = context;
            this.items = CollectionsKt.emptyList();
        }

        /**
         * Each call builds a new, unshown dialog from the builder's current state; passing null as
         * the marker selects the public constructor, which delegates to the private one.
         */
        public final SelectionDialog create() {
            return new SelectionDialog(this.context, this.title, this.items, this.selectListener, this.backPressListener, this.cancelListener, null);
        }

        /**
         * The list reference is stored as given and later handed to ItemAdapter unchanged, not
         * copied.
         */
        public final DialogBuilder setItems(List<Object> items) {
            Intrinsics.checkNotNullParameter(items, "items");
            this.items = items;
            return this;
        }

        /**
         * Null is allowed and means the back key is handled by the dialog as usual.
         */
        public final DialogBuilder setOnBackPressListener(BackPressListener backPressListener) {
            this.backPressListener = backPressListener;
            return this;
        }

        /**
         * Unlike the select and back-press setters, this one rejects null through
         * checkNotNullParameter.
         */
        public final DialogBuilder setOnCancelableListener(Function1<? super DialogInterface, Unit> listener) {
            Intrinsics.checkNotNullParameter(listener, "listener");
            this.cancelListener = listener;
            return this;
        }

        public final DialogBuilder setOnItemSelectListener(Function2<? super SelectionDialog, Object, Unit> listener) {
            this.selectListener = listener;
            return this;
        }

        /**
         * A non-null but empty title still hides the title area, because the constructor tests it
         * with TextUtils.isEmpty.
         */
        public final DialogBuilder setTitle(CharSequence title) {
            Intrinsics.checkNotNullParameter(title, "title");
            this.title = title;
            return this;
        }

        /**
         * Returns the shown dialog so the caller can later dismiss it or query isShowing.
         */
        public final SelectionDialog show() {
            SelectionDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * The text is resolved through context.getText at this call, not when the dialog is
         * created.
         */
        public final DialogBuilder setTitle(int titleResId) {
            this.title = this.context.getText(titleResId);
            return this;
        }
    }

    /**
     * Returning false from shouldDismiss keeps the dialog open on the back key by consuming the
     * key.
     */
    public interface BackPressListener {

        boolean shouldDismiss(SelectionDialog selectionDialog);
    }

    /**
     * Keeps the row binding so onBindViewHolder can reach its name and container views.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {

        public static final int $stable = 8;
        private final SelectableItemBinding binding;

        public ItemViewHolder(SelectableItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final SelectableItemBinding getBinding() {
            return this.binding;
        }
    }

    /**
     * Shows one row per item and reports taps through a single item-level listener.
     */
    static final class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        private Function1 listener;
        private List items = CollectionsKt.emptyList();

        /**
         * Called from each row's click lambda; while the listener is null a tap is ignored.
         */
        private static final void invokeListener(ItemAdapter itemAdapter, Object item, View view) {
            Intrinsics.checkNotNullParameter(itemAdapter, "this$0");
            Function1 listener = itemAdapter.listener;
            if (listener != null) {
                listener.invoke(item);
            }
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            // Binding again replaces the row's click listener, so a recycled row reports the item
            // at its current position.
            Object item = this.items.get(position);
            // String.valueOf shows a null item as "null" and any other item through its toString.
            holder.getBinding().name.setText(String.valueOf(item));
            holder.getBinding().container.setOnClickListener(view -> invokeListener(this, item, view));
            LinearLayout container = holder.getBinding().container;
            Intrinsics.checkNotNullExpressionValue(container, "container");
            // Accessibility services announce each item as a button.
            AccessibilityUtils.setupAccessibility(container, node -> {
                ((AccessibilityNodeInfoCompat) node).setClassName(Button.class.getName());
                return Unit.INSTANCE;
            });
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // attachToParent is false because RecyclerView attaches the row view itself.
            SelectableItemBinding binding = SelectableItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
            return new ItemViewHolder(binding);
        }

        /**
         * Replaces the whole list with two notifications.
         */
        public final void setItems(List<Object> items) {
            Intrinsics.checkNotNullParameter(items, "items");
            // The removal count must be read from the old list before the swap; for example, going
            // from 3 to 5 items sends removed(0, 3) and then inserted(0, 5).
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
     * The marker parameter is ignored; this overload exists so DialogBuilder.create can reach the
     * private constructor.
     */
    public SelectionDialog(Context context, CharSequence title, List items, Function2 selectListener, BackPressListener backPressListener, Function1 cancelListener, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, title, items, selectListener, backPressListener, cancelListener);
    }

    // Only the back key counts; the dialog is dismissed only when the listener agrees.
    private static final boolean handleBackKey(BackPressListener backPressListener, SelectionDialog selectionDialog, DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(selectionDialog, "this$0");
        // Any other key, a missing listener or an agreement returns false, so the dialog handles the
        // key as usual; a refusal returns true and consumes the key.
        if (keyCode != KeyEvent.KEYCODE_BACK || backPressListener == null || backPressListener.shouldDismiss(selectionDialog)) {
            return false;
        }
        return true;
    }

    /**
     * checkNotNull throws if the dialog interface is null; otherwise the interface is passed
     * straight to the cancel listener.
     */
    private static final void notifyCancel(Function1 cancelListener, DialogInterface dialogInterface) {
        Intrinsics.checkNotNull(dialogInterface);
        cancelListener.invoke(dialogInterface);
    }

    public final void dismiss() {
        this.dialog.dismiss();
    }

    public final boolean isShowing() {
        return this.dialog.isShowing();
    }

    public final void show() {
        this.dialog.show();
    }

    private SelectionDialog(Context context, CharSequence title, List items, Function2 selectListener, BackPressListener backPressListener, final Function1 cancelListener) {
        // Inflated with no parent; its root becomes the AlertDialog's custom view in the next
        // step.
        SelectorDialogBinding binding = SelectorDialogBinding.inflate(LayoutInflater.from(context), null, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        AlertDialog alertDialog = new AlertDialog.Builder(context, Styles.AppTheme_Dialog_Alert).setView(binding.getRoot()).create();
        Intrinsics.checkNotNullExpressionValue(alertDialog, "create(...)");
        this.dialog = alertDialog;
        TextView titleView = binding.title;
        Intrinsics.checkNotNullExpressionValue(titleView, "title");
        TextView subtitleView = binding.subtitle;
        Intrinsics.checkNotNullExpressionValue(subtitleView, "subtitle");
        View titleArea = binding.titleArea;
        Intrinsics.checkNotNullExpressionValue(titleArea, "titleArea");
        RecyclerView recyclerView = binding.recycler;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler");
        // A null or empty title hides the whole title area (GONE), so no blank header takes
        // space.
        if (TextUtils.isEmpty(title)) {
            titleArea.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        // LinearLayoutManager lays rows out vertically by default, which matches the VERTICAL
        // divider added below.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ItemAdapter itemAdapter = new ItemAdapter();
        this.adapter = itemAdapter;
        // Items are loaded before the adapter is attached to the RecyclerView.
        itemAdapter.setItems(items);
        // Wraps the select listener so it receives this dialog together with the tapped item; a
        // null select listener makes taps no-ops.
        itemAdapter.setListener(item -> {
            if (selectListener != null) {
                selectListener.invoke(SelectionDialog.this, item);
            }
            return Unit.INSTANCE;
        });
        recyclerView.setAdapter(itemAdapter);
        // A vertical orientation draws a divider between stacked rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        // Installed even when backPressListener is null, in which case handleBackKey returns false
        // and the key is handled as usual.
        this.dialog.setOnKeyListener(new DialogKeyListener(backPressListener, this));
        // With no cancel listener none is installed, leaving the AlertDialog's own cancel
        // handling.
        if (cancelListener != null) {
            this.dialog.setOnCancelListener(dialogInterface -> notifyCancel(cancelListener, dialogInterface));
        }
    }

    /**
     * Public bridge that lets DialogKeyListener, a separate class, reach the private
     * handleBackKey.
     */
    public static boolean handleKey(BackPressListener backPressListener, SelectionDialog selectionDialog, DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return handleBackKey(backPressListener, selectionDialog, dialogInterface, keyCode, keyEvent);
    }
}
