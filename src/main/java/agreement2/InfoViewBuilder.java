/*
 * Turns a list of string pairs into stacked text views inside a given view group. setContents
 * looks up the activity that hosts the view, then for each pair appends a bold title view built
 * from the first value and a lighter body view built from the second. Both builders use the same
 * 14 dp size and line-spacing resource. The body adds 3 dp above and 15 dp below, so each title
 * sits close to its body and each pair is separated from the next by the 15 dp gap. Nothing is
 * added when no activity is found.
 */
package agreement2;

import kotlin.Pair;

import app.dialog3.UiExtensionsKt;

import app.resources.ColorRes;
import app.resources.DimenRes;

import app.ui.util.ViewUtilsKt;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

/**
 * Fills a view group with a title and a body text view for each item.
 */
public abstract class InfoViewBuilder {

	private static final TextView createBodyText(Activity activity, String text) {
		TextView textView;
		if (activity != null ) {
			textView = new TextView(activity);
			textView.setText(text);
			// The unit is dp, so the size ignores the user's font scale.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
			textView.setTextColor(ContextCompat.getColor(activity, ColorRes.gray_500));
			// Adds a fixed pixel amount from the dimension resource to each line while keeping the
			// spacing multiplier at 1.0.
			textView.setLineSpacing(activity.getResources().getDimensionPixelSize(DimenRes.inform_line_spacing), 1.0F);
			ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, UiExtensionsKt.dpToPx(activity, 3), 0, UiExtensionsKt.dpToPx(activity, 15));
			textView.setLayoutParams(params);
		} else {
			// A null activity yields a null view, but setContents never reaches this branch
			// because it returns early when there is no activity.
			textView = null;
		}

		return textView;
	}

	private static final TextView createTitleText(Activity activity, String text) {
		TextView textView;
		if (activity != null) {
			textView = new TextView(activity);
			textView.setText(text);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
			textView.setTypeface(Typeface.DEFAULT_BOLD);
			textView.setTextColor(ContextCompat.getColor(activity, ColorRes.gray_700));
			textView.setLineSpacing(activity.getResources().getDimensionPixelSize(DimenRes.inform_line_spacing), 1.0F);
			ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Zero margins keep the title directly above its body; the body's own 3 dp top margin
			// supplies the gap between them.
			params.setMargins(0, 0, 0, 0);
			textView.setLayoutParams(params);
		} else {
			textView = null;
		}

		return textView;
	}

	public static final void setContents(ViewGroup view, List<Pair> items) {
		Intrinsics.checkNotNullParameter(view, "view");
		Intrinsics.checkNotNullParameter(items, "items");

		Activity activity = ViewUtilsKt.getActivity(view);
		if (activity == null) {
			return;
		} else {
			Iterator<Pair> iterator = items.iterator();

			while(iterator.hasNext()) {
				// Both pair values are cast to String, so a non-string value throws
				// ClassCastException; an empty list adds no views.
				Pair item = iterator.next();
				view.addView(createTitleText(activity, (String)item.getFirst()));
				view.addView(createBodyText(activity, (String)item.getSecond()));
			}
		}
	}
}
