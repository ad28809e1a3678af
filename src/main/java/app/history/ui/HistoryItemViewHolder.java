/*
 * Binds one location history row that can expand to show details. bind always sets the item,
 * position, expanded flag and address, and adds accessibility info to the row root and the
 * destination button. Only when isExpanded is true does it compute the road line, category, phone
 * and which separators are visible; the collapsed path leaves those detail fields untouched.
 * executePendingBindings at the end applies all values at once.
 */
package app.history.ui;

import app.ui.binding.LocationItemBindingBase;
import app.ui.util.AccessibilityUtils;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import app.resources.StringResourceIds;

import com.kakao.wheel.domain.model.HistoryLocationItem;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryItemViewHolder extends RecyclerView.ViewHolder {

    public static final int $stable = 8;

    private final LocationItemBindingBase binding;

    public HistoryItemViewHolder(LocationItemBindingBase binding) {
        super(checkBinding(binding));
        this.binding = binding;
    }

    private static LinearLayout checkBinding(LocationItemBindingBase binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        return binding.itemRoot;
    }

    public final void bind(HistoryLocationItem item, int position, boolean isExpanded) {
        String childAddress;
        Intrinsics.checkNotNullParameter(item, "item");
        this.binding.setItem(item.getLocation());
        this.binding.setPosition(position);
        this.binding.setIsExpanded(isExpanded);
        this.binding.setAddressText(item.getLocation().getAddress());
        LinearLayout linearLayout = this.binding.itemRoot;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "itemRoot");
        // The whole row is announced as a button, and its state description and hint text are
        // chosen by isExpanded.
        AccessibilityUtils.setupAccessibility(linearLayout, nodeInfo -> {
            nodeInfo.setClassName(Button.class.getName());
            nodeInfo.setStateDescription(isExpanded ? "\ud3bc\uccd0\uc9d0" : "\uc811\ud798");
            nodeInfo.setHintText(isExpanded
                    ? "\uc0c1\uc138\uc815\ubcf4\ub97c \uc228\uae30\ub824\uba74 \ub450 \ubc88 \ud0ed\ud558\uc138\uc694."
                    : "\uc0c1\uc138\uc815\ubcf4\ub97c \ubcf4\uc2dc\ub824\uba74 \ub450 \ubc88 \ud0ed\ud558\uc138\uc694.");
            return Unit.INSTANCE;
        });
        TextView textView = this.binding.btnSetDestination;
        Intrinsics.checkNotNullExpressionValue(textView, "btnSetDestination");
        // The destination text view is also announced as a button.
        AccessibilityUtils.setupAccessibility(textView, nodeInfo -> {
            nodeInfo.setClassName(Button.class.getName());
            return Unit.INSTANCE;
        });
        if (isExpanded) {
            // The info block shows when either the category or the phone is non-empty.
            boolean infoVisible = !TextUtils.isEmpty(item.getLocation().getCategory()) || !TextUtils.isEmpty(item.getLocation().getPhone());
            this.binding.setVInfoVisible(infoVisible);
            CharSequence roadAddress = item.getLocation().getRoad();
            // phoneOrEmpty is the shared empty default for the road, category and phone text. It is only
            // overwritten in the phone branch below, after the road and category values have read
            // it.
            String phoneOrEmpty = "";
            // A null or empty road gives an empty childAddress. Otherwise the street-name prefix
            // string is joined directly to the road text.
            if (roadAddress == null || roadAddress.length() == 0) {
                childAddress = phoneOrEmpty;
            } else {
                childAddress = this.itemView.getContext().getString(StringResourceIds.search_street_name) + item.getLocation().getRoad();
            }
            this.binding.setChildAddressText(childAddress);
            CharSequence poiCategory = item.getLocation().getCategory();
            String poiType;
            if (poiCategory == null || poiCategory.length() == 0) {
                poiType = phoneOrEmpty;
            } else {
                String poi = item.getLocation().getCategory();
                if (poi == null) {
                    poi = phoneOrEmpty;
                }
                poiType = poi;
            }
            boolean barVisible;
            CharSequence phone = item.getLocation().getPhone();
            // The bar shows only when both the phone and the road line are non-empty. For example,
            // road and phone both set gives true, while a phone with no road gives false.
            if (phone == null || phone.length() == 0) {
                barVisible = false;
            } else {
                barVisible = childAddress.length() > 0;
                String phoneText = item.getLocation().getPhone();
                if (phoneText != null) {
                    phoneOrEmpty = phoneText;
                }
            }
            // The gap shows if there is a road line or an info block. For example, no road but a
            // category set still gives true.
            boolean gapVisible = childAddress.length() > 0 || infoVisible;
            this.binding.setVGapVisible(gapVisible);
            this.binding.setBarVisible(barVisible);
            // Phone and POI text are set even when empty, so a reused holder overwrites the
            // previous row's values.
            this.binding.setPhoneText(phoneOrEmpty);
            this.binding.setPoiTypeText(poiType);
        }
        this.binding.executePendingBindings();
    }

    public final LocationItemBindingBase getBinding() {
        return this.binding;
    }
}
