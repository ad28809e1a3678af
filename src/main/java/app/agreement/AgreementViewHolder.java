/*
 * Binds one agreement row: a checkbox that shows the title and checked state, and a detail view
 * that is shown only when the agreement has a URL. Clicks pass the bound AgreementVo to the two
 * callbacks supplied by the adapter. The detail callback is debounced to 500 ms, and the detail
 * view is reported to accessibility services as a button. The adapter calls bind again each time
 * the holder is reused, and each call installs fresh listeners.
 */
package app.agreement;

import kotlin.Unit;

import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import agreement.AgreementItemBinding;

import app.ui.util.AccessibilityUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class AgreementViewHolder extends RecyclerView.ViewHolder {
	public static final int $stable = 8;
	private final AgreementItemBinding binding;
	private final Function1 onCheckedChange;
	final Function1 onDetailClickListener;

	public AgreementViewHolder(AgreementItemBinding binding, Function1 onCheckedChange, final Function1 onDetailClickListener) {
		super(binding.getRoot());
		Intrinsics.checkNotNullParameter(binding, "binding");
		Intrinsics.checkNotNullParameter(onCheckedChange, "onCheckedChange");
		Intrinsics.checkNotNullParameter(onDetailClickListener, "onDetailClickListener");
		this.binding = binding;
		this.onCheckedChange = onCheckedChange;
		this.onDetailClickListener = onDetailClickListener;
		TextView detail = binding.detail;
		Intrinsics.checkNotNullExpressionValue(detail, "detail");
		// Sets the node's class name to Button so screen readers announce the detail text as
		// something that can be tapped, not as plain text.
		AccessibilityUtils.setupAccessibility(detail, new Function1<AccessibilityNodeInfoCompat, Unit>() {
			@Override
			public final Unit invoke(AccessibilityNodeInfoCompat setupAccessibility) {
				Intrinsics.checkNotNullParameter(setupAccessibility, "$this$setupAccessibility");
				setupAccessibility.setClassName(Button.class.getName());
				return Unit.INSTANCE;
			}
		});
	}

	/**
	 * Forwards a checkbox click to onCheckedChange with the item captured when bind ran.
	 */
	private static final void onCheckboxClick$lambda$0(AgreementViewHolder this$0, AgreementVo item, View view) {
		Intrinsics.checkNotNullParameter(this$0, "this$0");
		Intrinsics.checkNotNullParameter(item, "$item");
		this$0.onCheckedChange.invoke(item);
	}

	public final void bind(final AgreementVo item) {
		Intrinsics.checkNotNullParameter(item, "item");
		AgreementItemBinding itemBinding = this.binding;
		TextView detailTextView = itemBinding.detail;
		// 0 is View.VISIBLE and 4 is View.INVISIBLE, so a row without a URL hides the detail but
		// keeps its layout space and the row does not shift.
		detailTextView.setVisibility(item.getAgreement().getUrl() != null ? 0 : 4);
		Intrinsics.checkNotNull(detailTextView);
		// A new listener is made on every bind, so the last-click time starts at 0 for each bound
		// item instead of carrying over from the item shown before.
		detailTextView.setOnClickListener(new View.OnClickListener() {
			/**
			 * 이전에 버튼이 클릭됐던 시스템 시간을 기억해 둘 변수
			 */
			private long mLastClickTime;

			@Override
			public void onClick(View view) {

				// 중복 클릭인지 판별한다.
				if (SystemClock.uptimeMillis() - mLastClickTime < 500)
					return;

				// The timestamp is taken after the callback returns, so the 500 ms window counts
				// from the end of the previous handling; a second tap 300 ms later is dropped.
				onDetailClickListener.invoke(item);

				// 마지막 클릭 시간 업데이트
				mLastClickTime = SystemClock.uptimeMillis();
			}
		});
		final AppCompatCheckBox checkbox = itemBinding.checkbox;
		checkbox.setText(item.getAgreement().getTitle());
		// Setting the state here never reaches the callback, because the callback is wired to
		// clicks and not to checked-state changes; only a user tap calls onCheckedChange.
		checkbox.setChecked(item.isChecked());
		checkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				AgreementViewHolder.onCheckboxClick$lambda$0(AgreementViewHolder.this, item, view);
			}
		});
	}
}
