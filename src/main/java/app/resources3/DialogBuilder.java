/*
 * Collects dialog settings through chained setters and turns them into an AppCompatDialog in
 * build, which inflates one shared layout and shows or hides its title, sub message, message, item
 * list, custom view, icon and button panels according to what was set. Setters only store values,
 * and build reads them when it runs. The button and list click handlers read selfDismiss, the
 * button specs and the item listener from the builder again at click time, so later setter calls
 * change how an already built dialog reacts. show is build plus display, and the cancel and
 * dismiss callbacks are Kotlin function types adapted to Android listeners.
 */
package app.resources3;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;

import app.resources.ColorRes;
import app.resources.Drawables;
import app.resources.Styles;
import app.ui.binding3.BaseDialogBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DialogBuilder {
    private final Context context;
    private boolean cancelable;
    private boolean canceledOnTouchOutside;
    private View customView;
    private Drawable icon;
    private Function1<? super DialogInterface, Unit> onCancelListener;
    private Function1<? super DialogInterface, Unit> onDismissListener;
    private CharSequence message;
    private Function2<? super DialogInterface, ? super Integer, Unit> itemsListener;
    private CharSequence subMessage;
    private CharSequence title;
    private CharSequence[] items;
    /**
     * Assigned a new ListView by each build that shows items, so it refers to the list of the most
     * recent such dialog.
     */
    private android.widget.ListView listView;

    private boolean lightTitle;
    /**
     * Read when a button is clicked, not when the dialog is built; true makes either button
     * dismiss the dialog before its listener runs.
     */
    boolean selfDismiss;
    ButtonSpec positiveButton, negativeButton;

    /**
     * Defaults: the dialog can be cancelled by back press and by outside touches, and buttons
     * dismiss it on click.
     */
    public DialogBuilder(@NotNull Context context) {
        super();
        this.context = context;
        this.cancelable = true;
        this.canceledOnTouchOutside = true;
        this.selfDismiss = true;
    }

    private static void notifyCancel(Function1<? super DialogInterface, Unit> cancelListener, DialogInterface it) {
        cancelListener.invoke(it);
    }

    private static void notifyDismiss(Function1<? super DialogInterface, Unit> dismissListener, DialogInterface it) {
        dismissListener.invoke(it);
    }

    /**
     * Dismisses first, then passes the dialog and the zero-based row position to the item
     * listener, which is read from the builder at click time and may be null, in which case the
     * click only dismisses.
     */
    private static void handleItemClick(AppCompatDialog dialog, DialogBuilder this$0, AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        final Function2<? super DialogInterface, ? super Integer, Unit> listener = this$0.itemsListener;
        if (listener != null && listener != null) {
            listener.invoke(dialog, position);
        }
    }

    /**
     * The up indicator shows only when a title sits above and the content can still scroll up
     * (direction -1); the down one only when buttons sit below and it can scroll down (direction
     * 1). The scroll offsets are not used.
     */
    private static void updateScrollIndicators(View scrollIndicatorUp, boolean hasTitle, View scrollIndicatorDown, boolean hasButtons, NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        scrollIndicatorUp.setVisibility((hasTitle && v != null && v.canScrollVertically(-1)) ? View.VISIBLE : View.GONE);
        scrollIndicatorDown.setVisibility((hasButtons && v != null && v.canScrollVertically(1)) ? View.VISIBLE : View.GONE);
    }

    @NotNull
    public final Dialog build() {
        // Each call creates a fresh dialog and view tree, so one builder can produce several
        // dialogs.
        final AppCompatDialog dialog = new AppCompatDialog(this.context, Styles.AppTheme_Dialog_Alert);
        LayoutInflater inflater = LayoutInflater.from(dialog.getContext());
        final BaseDialogBinding binding = BaseDialogBinding.inflate(inflater, (ViewGroup) null, false);
        dialog.setContentView(binding.getRoot());

        dialog.setCancelable(this.cancelable);
        final Function1<? super DialogInterface, Unit> cancelListener = this.onCancelListener;
        // The callback is captured in a local now, so setting a different cancel or dismiss
        // callback after build does not affect this dialog.
        dialog.setOnCancelListener(cancelListener != null ? (dialogInterface) -> {
            notifyCancel(cancelListener, dialogInterface);
        } : null);
        final Function1<? super DialogInterface, Unit> dismissListener = this.onDismissListener;
        dialog.setOnDismissListener(dismissListener != null ? (dialogInterface) -> {
            notifyDismiss(dismissListener, dialogInterface);
        } : null);

        dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
        final TextView title = binding.title;
        final TextView subMessage = binding.subMessage;
        final FrameLayout contentPanel = binding.contentPanel;
        final NestedScrollView scrollView = binding.scrollView;
        final TextView message = binding.message;
        final ViewGroup custom = binding.custom;
        final ImageView icon = binding.icon;
        final View scrollIndicatorUp = binding.scrollIndicatorUp;
        final View scrollIndicatorDown = binding.scrollIndicatorDown;

        // Zero-length text counts as no title, as does null; hasTitle later also decides the
        // message color and whether the up scroll indicator can appear.
        boolean hasTitle = this.title != null && this.title.length() != 0;
        title.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        title.setText(this.title);
        subMessage.setVisibility(!(this.subMessage == null || this.subMessage.length() == 0) ? View.VISIBLE : View.GONE);
        subMessage.setText(this.subMessage);

        scrollView.setFocusable(false);
        // The spacer shows only when message, items and custom view are all null; a zero-length
        // message is not null, so it does not bring the spacer in.
        if (this.message == null && this.items == null && this.customView == null) {
            binding.textSpacerNoMessage.setVisibility(View.VISIBLE);
        }

        // A zero-length message hides the text view but, being non-null, still skips the item list
        // branch below.
        message.setVisibility(!(this.message == null || this.message.length() == 0) ? View.VISIBLE : View.GONE);
        message.setText(this.message);
        // Items are used only when the message is null: with a message set and three items, only
        // the message shows and the items are ignored.
        if (this.message == null) {
            scrollView.removeView(message);
            final CharSequence[] items = this.items;
            if (items != null) {
                this.listView = new android.widget.ListView(this.context);
                // The divider drawable is resolved against the context's current theme.
                this.listView.setDivider(ResourcesCompat.getDrawable(this.context.getResources(), Drawables.horizontal_list_divider, this.context.getTheme()));
                final android.widget.ListView list = this.listView;
                if (list != null) {
                    // The adapter lists items in array order, so the position passed to the click
                    // handler is an index into items.
                    list.setAdapter(new ArrayAdapter(this.context, LayoutIds.item_simple_text, items));
                }
                if (this.listView != null) {
                    this.listView.setOnItemClickListener((parent, view, position, id) -> {
                        handleItemClick(dialog, this, parent, view, position, id);
                    });
                }

                // The list replaces the scroll view inside the content panel, filling it (-1 is
                // match parent for both sides). The panel gets height 0 with weight 1, so its
                // LinearLayout parent gives it the space left over by the other panels.
                contentPanel.removeView(scrollView);
                contentPanel.addView(this.listView, new LinearLayout.LayoutParams(-1, -1));
                contentPanel.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0f));
            }

            // Reached only with a null message: the content panel stays visible just when items
            // were given.
            contentPanel.setVisibility(this.items != null ? View.VISIBLE : View.GONE);
        }

        View customViewPlaceholder = this.customView;
        // The custom view becomes a child of the custom container; a view that already has a
        // parent makes addView throw, so building twice with the same view fails on the second
        // build.
        if (customViewPlaceholder != null) {
            custom.addView(customViewPlaceholder);
        } else {
            binding.customPanel.setVisibility(View.GONE);
        }

        // The whole button bar hides only when both buttons are unset; otherwise each absent
        // button is hidden on its own. button2 carries the negative button and button1 the
        // positive one.
        boolean hasButtons = (this.negativeButton != null) || (this.positiveButton != null);
        if (!hasButtons) {
            binding.buttonPanel.setVisibility(View.GONE);
        } else {
            final Button button2 = binding.button2;
            final Button button1 = binding.button1;
            if (this.negativeButton == null) {
                button2.setVisibility(View.GONE);
            } else {
                button2.setText(this.negativeButton != null ? this.negativeButton.getLabel() : null);
                // Each button keeps its own debounce time, so a quick click on the other button is
                // not blocked.
                button2.setOnClickListener(new View.OnClickListener() {
                    private long lastClickTime = 0L;

                    public void onClick(@NotNull View view) {
                        // Ignores clicks within 500 ms of the previous one
                        if (SystemClock.uptimeMillis() - this.lastClickTime < 500L) {
                            return;
                        }

                        // Dismissal comes before the listener runs, so the listener receives an
                        // already dismissed dialog.
                        if (DialogBuilder.this.selfDismiss) {
                            dialog.dismiss();
                        }

                        // The spec is re-read from the builder at click time, so a later
                        // setNegativeButton call changes which callback runs.
                        ButtonSpec spec = DialogBuilder.this.negativeButton;
                        if (spec != null) {
                            Function1 listener = spec.getOnClickListener();
                            if (listener != null) {
                                listener.invoke(dialog);
                            }
                        }

                        // The time is taken after the listener returns, and ignored clicks leave
                        // it unchanged: clicks at 10000, 10300 and 10600 ms run the first, ignore
                        // the second (300 < 500) and run the third (600 >= 500).
                        this.lastClickTime = SystemClock.uptimeMillis();
                    }
                });
            }

            if (this.positiveButton == null) {
                button1.setVisibility(View.GONE);
            } else {
                button1.setText(this.positiveButton != null ? this.positiveButton.getLabel() : null);
                final ButtonSpec spec = this.positiveButton;
                if (spec != null) {
                    // Only the positive button can carry a text color; its resource id is resolved
                    // to a color value with the builder's context.
                    Number textColor = spec.getTextColor();
                    if (textColor != null) {
                        int color = textColor.intValue();
                        button1.setTextColor(ContextCompat.getColor(this.context, color));
                    }
                }

                button1.setOnClickListener(new View.OnClickListener() {
                    private long lastClickTime = 0L;

                    public void onClick(@NotNull View view) {
                        // Ignores clicks within 500 ms of the previous one
                        if (SystemClock.uptimeMillis() - this.lastClickTime < 500L) {
                            return;
                        }

                        if (DialogBuilder.this.selfDismiss) {
                            dialog.dismiss();
                        }

                        // Like the negative button, the positive spec and selfDismiss are read at
                        // click time.
                        ButtonSpec spec = DialogBuilder.this.positiveButton;
                        if (spec != null) {
                            Function1 listener = spec.getOnClickListener();
                            if (listener != null) {
                                listener.invoke(dialog);
                            }
                        }

                        this.lastClickTime = SystemClock.uptimeMillis();
                    }
                });
            }
        }

        // Icon presence also styles the text: with an icon the message is bold and the sub message
        // gray_400, without one the message is normal weight and the sub message blue_500. Message
        // color depends on the title instead: gray_400 with a title, gray_900 without.
        icon.setVisibility(this.icon != null ? View.VISIBLE : View.GONE);
        message.setTypeface(null, this.icon != null ? Typeface.BOLD : Typeface.NORMAL);
        message.setTextColor(ContextCompat.getColor(this.context, hasTitle ? ColorRes.gray_400 : ColorRes.gray_900));
        subMessage.setTextColor(ContextCompat.getColor(this.context, this.icon == null ? ColorRes.blue_500 : ColorRes.gray_400));
        Drawable iconDrawable = this.icon;
        if (iconDrawable != null) {
            icon.setImageDrawable(iconDrawable);
        }

        // Indicator visibility changes only when the scroll position changes, so nothing here sets
        // it when the dialog first lays out.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            updateScrollIndicators(scrollIndicatorUp, hasTitle, scrollIndicatorDown, hasButtons, v, scrollX, scrollY, oldScrollX, oldScrollY);
        });
        return dialog;
    }

    @NotNull
    public final DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    @NotNull
    public final DialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    @NotNull
    public final DialogBuilder setIcon(int icon) {
        // Loads the drawable from the resource id with the builder's context, then stores it as
        // the Drawable overload does.
        return this.setIcon(this.context.getResources().getDrawable(icon));
    }

    @NotNull
    public final DialogBuilder setIcon(@Nullable Drawable drawable) {
        this.icon = drawable;
        return this;
    }

    @NotNull
    public final DialogBuilder setItems(@NotNull CharSequence[] items, @Nullable Function2<? super DialogInterface, ? super Integer, Unit> itemsListener) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
        this.itemsListener = itemsListener;
        return this;
    }

    @NotNull
    public final DialogBuilder setLightTitle(boolean lightTitle) {
        this.lightTitle = lightTitle;
        return this;
    }

    @NotNull
    public final DialogBuilder setMessage(int message) {
        return this.setMessage(this.context.getText(message));
    }

    @NotNull
    public final DialogBuilder setMessage(@Nullable CharSequence message) {
        this.message = message;
        return this;
    }

    @NotNull
    public final DialogBuilder setNegativeButton(int text, @Nullable Function1<? super DialogInterface, Unit> onClickListener) {
        // The resolved resource text is checked for null before the CharSequence overload stores
        // it.
        final CharSequence label = this.context.getText(text);
        Intrinsics.checkNotNullExpressionValue(label, "getText(...)");
        return this.setNegativeButton(label, onClickListener);
    }

    @NotNull
    public final DialogBuilder setNegativeButton(@NotNull CharSequence text, @Nullable Function1<? super DialogInterface, Unit> onClickListener) {
        Intrinsics.checkNotNullParameter(text, "label");
        // Replaces any earlier negative button; the negative button never gets a custom text
        // color.
        this.negativeButton = new ButtonSpec(text, onClickListener, null);
        return this;
    }

    @NotNull
    public final DialogBuilder setOnCancelListener(@Nullable Function1<? super DialogInterface, Unit> onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    @NotNull
    public final DialogBuilder setOnDismissListener(@Nullable Function1<? super DialogInterface, Unit> onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    @NotNull
    public final DialogBuilder setPositiveButton(int text, @Nullable Function1<? super DialogInterface, Unit> onClickListener) {
        final CharSequence label = this.context.getText(text);
        Intrinsics.checkNotNullExpressionValue(label, "getText(...)");
        return this.setPositiveButton(label, onClickListener);
    }

    @NotNull
    public final DialogBuilder setPositiveButton(int text, int textColor, @Nullable Function1<? super DialogInterface, Unit> onClickListener) {
        final CharSequence label = this.context.getText(text);
        Intrinsics.checkNotNullExpressionValue(label, "getText(...)");
        return this.setPositiveButton(label, textColor, onClickListener);
    }

    @NotNull
    public final DialogBuilder setPositiveButton(@NotNull CharSequence text, @Nullable Function1<? super DialogInterface, Unit> onClickListener) {
        Intrinsics.checkNotNullParameter(text, "label");
        this.positiveButton = new ButtonSpec(text, onClickListener, null);
        return this;
    }

    @NotNull
    public final DialogBuilder setPositiveButton(@NotNull CharSequence text, int textColor, @Nullable Function1<? super DialogInterface, Unit> onClickListener) {
        Intrinsics.checkNotNullParameter(text, "label");
        // The int resource id is boxed into an Integer, since ButtonSpec uses null for no color.
        this.positiveButton = new ButtonSpec(text, onClickListener, textColor);
        return this;
    }

    @NotNull
    public final DialogBuilder setSelfDismiss(boolean dismiss) {
        // With false, a button click leaves the dialog open unless its listener dismisses it.
        this.selfDismiss = dismiss;
        return this;
    }

    @NotNull
    public final DialogBuilder setSubMessage(int subMessage) {
        return this.setSubMessage(this.context.getText(subMessage));
    }

    @NotNull
    public final DialogBuilder setSubMessage(@Nullable CharSequence subMessage) {
        this.subMessage = subMessage;
        return this;
    }

    @NotNull
    public final DialogBuilder setTitle(int title) {
        return this.setTitle(this.context.getText(title));
    }

    @NotNull
    public final DialogBuilder setTitle(@Nullable CharSequence title) {
        this.title = title;
        return this;
    }

    @NotNull
    public final DialogBuilder setView(@NotNull View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        this.customView = v;
        return this;
    }

    @NotNull
    public final Dialog show() {
        final Dialog dialog = this.build();
        try {
            dialog.show();
        } catch (Exception e) {
        }
        return dialog;
    }
}
