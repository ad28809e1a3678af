/*
 * Expands and collapses a panel holding a separately inflated message layout by setting its own
 * layout height. It switches the activity window's soft input mode to adjust-nothing while open
 * and adjust-resize while closed. setMinScreenHeight adds the layout on its first call and sizes
 * it from the screen height. The show, dismiss, toggle and back-press methods then move between a
 * height of 0 and the computed content height, tracked by the shown flag.
 */
package com.kakao.wheel.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.kakao.wheel.R;
import com.kakao.wheel.application.BaseApplication;
import com.kakao.wheel.util.DisplayUtils;
import com.kakao.wheel.util.KeyboardUtils;

public class SimpleMessageView extends LinearLayout {

    private int minScreenHeight;

    private boolean shown = false;
    private View messageLayout;

    @Bind(R.id.frame)
    ViewGroup frame;
    private int contentHeight;
    private EditText editText;

    public SimpleMessageView(Context context) {
        super(context);
    }

    public SimpleMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated without a parent; it is attached only by the first setMinScreenHeight call.
        messageLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_simple_message, null);
    }

    private void applyScreenHeight(int minScreenHeight) {
        // Binding happens here rather than at inflation, so frame stays null until
        // setMinScreenHeight has run.
        ButterKnife.bind(this, messageLayout);
        this.minScreenHeight = minScreenHeight;
        // For example, a 1920 px screen, a minimum of 1000 px and 246 px from dpToPx for 82dp give
        // 674, so frame gets 337.
        contentHeight = DisplayUtils.getScreenHeight() - minScreenHeight - DisplayUtils.dpToPx(BaseApplication.context, 82.0F);
        frame.getLayoutParams().height = contentHeight / 2;
        requestLayout();
    }

    public int getMinScreenHeight() {
        return minScreenHeight;
    }

    public void setMinScreenHeight(int minScreenHeight) {
        // Only a smaller value resizes; the first call, while the stored value is still 0, also
        // adds the layout, and larger later values are ignored.
        if (minScreenHeight < this.minScreenHeight) {
            applyScreenHeight(minScreenHeight);
        } else if (this.minScreenHeight == 0){
            addView(messageLayout);
            applyScreenHeight(minScreenHeight);
        }
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void showSimpleMessageView() {
        if (!shown) {
            ((Activity)getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            KeyboardUtils.hideSoftInput(getContext());
            if (contentHeight == 0) {
                // Falls back to half the minimum height when no content height has been computed.
                getLayoutParams().height = minScreenHeight / 2;
            } else {
                getLayoutParams().height = contentHeight;
            }
            shown = true;
            requestLayout();
        }
    }

    public void dismissSimpleMessageView() {
        dismissSimpleMessageView(true);
    }

    public void dismissSimpleMessageView(boolean relayout) {
        if (shown) {
            ((Activity)getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            getLayoutParams().height = 0;
            shown = false;
            if (relayout) {
                requestLayout();
            }
        }
    }

    public void showSoftInput() {
        // Expands the panel only once the input method reports the keyboard shown; the soft input
        // mode is left unchanged here.
        KeyboardUtils.showSoftInputWithDelay(editText, new ResultReceiver(new Handler()) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                if (resultCode == InputMethodManager.RESULT_SHOWN) {
                    getLayoutParams().height = contentHeight;
                    shown = true;
                    requestLayout();
                }
            }
        });
    }

    public void toggleView() {
        if (shown) {
            // Toggling closes without requesting a layout.
            dismissSimpleMessageView(false);
        } else {
            showSimpleMessageView();
        }
    }

    public boolean onBackPressed() {
        boolean handled = false;
        if (shown) {
            dismissSimpleMessageView();
            handled = true;

        }
        return handled;
    }

}
