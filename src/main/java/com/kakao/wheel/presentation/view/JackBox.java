/*
 * Builds a checkable row from a checkbox and a label inside a horizontal layout, with the checked
 * state held in this view rather than in the child checkbox. The checkbox copies the parent's
 * drawable state, so a change to the checked field reaches it through refreshDrawableState, while
 * the label's color is picked from an optional state list. Clicks land on the row and toggle it,
 * and setChecked redraws, recolors and notifies only when the value actually changes.
 */
package com.kakao.wheel.presentation.view;

import app.resources.ColorRes;
import app.resources.Styleables;

import app.dialog3.UiExtensionsKt;

import kotlin.Unit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import app.ui.util.AccessibilityUtils;

import kotlin.jvm.functions.Function2;

public final class JackBox extends LinearLayoutCompat implements Checkable {
  public static final Companion Companion = new Companion();
  /**
   * Merged into the drawable state while checked, which the checkbox then mirrors through its
   * duplicated parent state.
   */
  private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
  private boolean checked;
  private Function2<? super JackBox, ? super Boolean, Unit> onCheckedChangeListener;

  private AppCompatTextView textView;
  /**
   * Null when the XML sets no text color; the label then falls back to gray_700.
   */
  private ColorStateList textColors;

  /**
   * Every constructor builds the checkbox and text children.
   */
  public JackBox(Context context) {
    super(context);
    setupAttributes(context, null, 0);
  }

  public JackBox(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupAttributes(context, attrs, 0);
  }

  public JackBox(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setupAttributes(context, attrs, defStyleAttr);
  }

  private void setupAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
    setOrientation(LinearLayoutCompat.HORIZONTAL);
    setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
    setClickable(true);

    var array = context.getTheme()
        .obtainStyledAttributes(attrs, Styleables.JackBox, defStyleAttr, 0);

    AppCompatCheckBox checkBox = new AppCompatCheckBox(context);
    // The checkbox takes its pressed and checked look from this row and ignores clicks itself, so
    // one tap toggles only once, through performClick.
    checkBox.setDuplicateParentStateEnabled(true);
    checkBox.setClickable(false);

    Drawable buttonDrawable = array.getDrawable(Styleables.JackBox_android_button);
    if (buttonDrawable != null) checkBox.setButtonDrawable(buttonDrawable);

    addView(checkBox);

    textColors = array.getColorStateList(Styleables.JackBox_android_textColor);

    
    // The label receives the same attributes as the row so XML text settings apply to it; any
    // background and padding declared for the row would apply as well, so both are cleared here.
    textView = new AppCompatTextView(context, attrs);
    textView.setBackgroundDrawable(null);
    textView.setPadding(0, 0, 0, 0);

    var layoutParams = new LinearLayoutCompat.LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT
    );
    // Gap between checkbox and label comes from the spacing attribute, defaulting to 8dp.
    layoutParams.leftMargin = array.getDimensionPixelOffset(
        Styleables.JackBox_android_spacing,
        UiExtensionsKt.dpToPx(getContext(), 8f)
    );

    addView(textView, layoutParams);
    // Sets the unchecked color directly, because the field already starts false and
    // setChecked(false) below would return early without coloring the label.
    textView.setTextColor(textColors != null
        ? textColors.getColorForState(new int[] {-android.R.attr.state_checked}, textColors.getDefaultColor())
        : ContextCompat.getColor(getContext(), ColorRes.gray_700));
    // Any listener is still null during construction, so an XML checked value sets state without a
    // callback.
    setChecked(array.getBoolean(Styleables.JackBox_android_checked, false));

    // Recycled only after the last attribute read, since reading a recycled array is not allowed.
    array.recycle();

    // The node info is rebuilt from the current checked field and label text, so screen readers
    // announce one of two fixed state descriptions along with the label.
    AccessibilityUtils.setupAccessibility(this, nodeInfo -> {
      nodeInfo.setStateDescription(checked ? "선택됨" : "선택안됨");
      nodeInfo.setContentDescription(textView.getText());

      return Unit.INSTANCE;
    });
  }

  @Override
  public boolean isChecked() {
    return checked;
  }

  @Override
  protected int[] onCreateDrawableState(int extraSpace) {
    // Asks for one extra slot so the merge below has room for state_checked.
    var drawableState = super.onCreateDrawableState(extraSpace + 1);
    if (isChecked()) {
      mergeDrawableStates(drawableState, CHECKED_STATE_SET);
    }
    return drawableState;
  }

  @Override
  public boolean performClick() {
    // Toggles before the superclass runs any click listener, so that listener already sees the new
    // state.
    toggle();
    return super.performClick();
  }

  @Override
  public void setChecked(boolean checked) {
    // A repeated value skips the redraw, the recolor and the listener entirely.
    if (this.checked == checked) {
      return;
    }
    this.checked = checked;

    refreshDrawableState();

    Integer color = null;
    if (textColors != null) {
      int[] states;
      if (checked) {
        states = new int[] {android.R.attr.state_checked};
      } else {
        states = new int[] {-android.R.attr.state_checked};
      }

      // Checked looks up the color for state_checked and unchecked its negation, each falling back
      // to the list's default color.
      color = textColors.getColorForState(states, textColors.getDefaultColor());
    }
    textView.setTextColor(color != null ? color : ContextCompat.getColor(getContext(), ColorRes.gray_700));

    if (onCheckedChangeListener != null) {
      // The listener receives this view and the new value, after the drawable state and text color
      // are already updated.
      onCheckedChangeListener.invoke(this, this.checked);
    }
  }

  public final void setOnCheckedChangeListener(Function2<? super JackBox, ? super Boolean, Unit> onCheckedChangeListener) {
    this.onCheckedChangeListener = onCheckedChangeListener;
  }

  public final void setText(CharSequence text) {
    textView.setText(text);
  }

  @Override
  public void toggle() {
    setChecked(!checked);
  }

  public static final class Companion {

    private Companion() {
    }
  }
}
