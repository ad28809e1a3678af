/*
 * Binds one editable history row. bind writes the position, the item's location and its checked
 * flag into LocationHistoryItemBinding2. It then sets the checkbox's accessibility state
 * description from that flag and calls executePendingBindings, so the row shows the new values
 * immediately rather than on the next frame. The adapter supplies isChecked from its selection
 * set, so this holder keeps no selection state of its own.
 */
package app.history.ui;

import app.ui.binding.LocationHistoryItemBinding2;
import app.ui.util.AccessibilityUtils;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;

import com.kakao.wheel.domain.model.HistoryLocationItem;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryEditViewHolder extends RecyclerView.ViewHolder {

    public static final int $stable = 8;

    private final LocationHistoryItemBinding2 binding;

    public HistoryEditViewHolder(LocationHistoryItemBinding2 binding2) {
        super(checkBinding(binding2));
        this.binding = binding2;
    }

    private static View checkBinding(LocationHistoryItemBinding2 binding2) {
        Intrinsics.checkNotNullParameter(binding2, "binding");
        return binding2.itemRoot;
    }

    public final void bind(HistoryLocationItem item, boolean isChecked, int position) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.binding.setPosition(position);
        this.binding.setItem(item.getLocation());
        this.binding.setChecked(isChecked);
        CheckBox checkBox = this.binding.checkbox;
        Intrinsics.checkNotNullExpressionValue(checkBox, "checkbox");
        // This runs on every bind, so the state description follows the current isChecked value
        // even when a holder is reused.
        AccessibilityUtils.setupAccessibility(checkBox, nodeInfo -> {
            nodeInfo.setStateDescription(isChecked ? "\uccb4\ud06c\ub428" : "\uccb4\ud06c\uc548\ub428");
            return Unit.INSTANCE;
        });
        this.binding.executePendingBindings();
    }

    public final LocationHistoryItemBinding2 getBinding() {
        return this.binding;
    }
}
