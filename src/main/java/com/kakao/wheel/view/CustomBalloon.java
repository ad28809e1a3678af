/*
 * Builds a pin-shaped balloon that shows a driver photo and one line of status text, with content
 * chosen by a BalloonState. The constructor reads the initial state from a styled attribute;
 * onFinishInflate then nests a vertical container, a FrameLayout and an inner BalloonContent row,
 * and applies that state. setType, setDriver and setTimeText all act on the inner row, so they
 * work only after inflation has finished. animateCenterTarget starts or clears a one-shot
 * animation on the container.
 */
package com.kakao.wheel.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.wheel.R;
import com.kakao.wheel.util.DisplayUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class CustomBalloon extends LinearLayout {

    private LinearLayout root, container;
    private BalloonContent balloon;
    /**
     * Remembered so setDriver can reapply the current state after the bitmap changes.
     */
    private BalloonState state;
    private Context context;
    private Bitmap driverBitmap;

    public enum BalloonState {
        MOVING,
        MOVING_WITH_TIME,
        ABOUT_TO_ARRIVE,
        JUST_ARRIVED,
        ARRIVED,
        CAUTION;
    }


    public CustomBalloon(Context context, AttributeSet attrs) {
        super(context, attrs);
        root = this;
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, com.kakao.wheel.AttrResources.Styleable.CustomBalloon);
        // Attribute index 0 is read as an ordinal, defaulting to 0 (MOVING); a value past the last
        // constant throws ArrayIndexOutOfBoundsException.
        state = BalloonState.values()[a.getInt(0, 0)];
        a.recycle();
        configure();
    }



    private void configure() {
        root.setOrientation(VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        setLayoutParams(lp);
        root.setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();


        FrameLayout balloonP = new FrameLayout(getContext());
        balloonP.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        balloon = new BalloonContent(getContext());
        balloon.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        balloonP.addView(balloon);



        container = new LinearLayout(getContext());
        LinearLayout.LayoutParams targetParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(targetParam);
        container.setOrientation(VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        container.addView(balloonP);

        root.addView(container);

        // Applies the same state again through the public setter; BalloonContent already applied
        // it while building.
        setType(state);
    }

    public void setType(BalloonState type) {
        this.state = type;
        balloon.applyState(type);
    }

    public void setDriver(Bitmap bitmap) {
        this.driverBitmap = bitmap;
        // Reapplying the state shows or hides the driver image and resets the status text for
        // states that set one.
        balloon.applyState(state);
    }

    public void setTimeText(String text) {
        // Overwrites the status text directly; a later setType or setDriver replaces it unless the
        // state is MOVING_WITH_TIME or ARRIVED, which set no text.
        balloon.setTimeText2(text);
    }

    public void animateCenterTarget(boolean animate) {
        if (animate) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.float_once);
            container.startAnimation(animation);
        } else {
            // Clearing returns the container to its untransformed position; invalidate forces a
            // redraw without the animation frame.
            container.clearAnimation();
            container.invalidate();
        }

    }



    /**
     * Horizontal row of a circular driver image and a bold status text over a pin background
     * drawable.
     */
    private class BalloonContent extends LinearLayout {

        public CircleImageView driverImage;
        public TextView time;
        private Resources resources;

        public BalloonContent(Context context) {
            super(context);
            buildLayout();
        }

        private void buildLayout() {
            setOrientation(HORIZONTAL);


            int dp14 = DisplayUtils.convertDipToPx(14);

            resources = getResources();

            driverImage = new CircleImageView(getContext());
            // 36dp square avatar with 10dp side margins and 6dp vertical margins.
            LinearLayout.LayoutParams in = new LayoutParams(DisplayUtils.convertDipToPx(36), DisplayUtils.convertDipToPx(36));
            in.setMargins(DisplayUtils.convertDipToPx(10),
                    DisplayUtils.convertDipToPx(6),
                    DisplayUtils.convertDipToPx(10),
                    DisplayUtils.convertDipToPx(6));
            driverImage.setLayoutParams(in);
            driverImage.setBorderColor(resources.getColor(R.color.divider));

            driverImage.setBorderWidth(1);
            addView(driverImage);


            time = new TextView(getContext());
            LinearLayout.LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            time.setLayoutParams(textParams);
            time.setPadding(0, 0, DisplayUtils.convertDipToPx(16), 0);
            time.setTextColor(getResources().getColor(R.color.main_blue));
            time.setTypeface(null, Typeface.BOLD);
            // Placeholder text, replaced by applyState at the end of buildLayout.
            time.setText("약 999분 거리");
            time.setGravity(Gravity.CENTER);
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            addView(time);


            setGravity(Gravity.CENTER_VERTICAL);
            setBackgroundResource(R.drawable.ic_pin);

            // Reads the outer state, which the constructor sets before onFinishInflate creates
            // this row.
            applyState(CustomBalloon.this.state);
            // Software layering is used only on API levels 11 through 17.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }

        private void applyState(BalloonState state) {
            // Null falls back to MOVING; MOVING_WITH_TIME and ARRIVED have no case, so they keep
            // whatever text is already shown.
            if (state == null) {
                state = BalloonState.MOVING;
            }

            time.setVisibility(View.VISIBLE);
            switch (state) {
                case MOVING:
                    time.setText("이동중입니다");
                    break;
                case ABOUT_TO_ARRIVE:

                    time.setText("곧 도착합니다");
                    break;
                case JUST_ARRIVED:

                    time.setText("대기 중입니다");

                    break;
                case CAUTION:

                    time.setVisibility(View.VISIBLE);
                    time.setText("배정이 취소될 수 있어요");

                    break;
            }

            // The image stays GONE, taking no space, until setDriver supplies a bitmap.
            if (driverBitmap == null) {
                driverImage.setVisibility(View.GONE);
            } else {
                driverImage.setVisibility(View.VISIBLE);
                driverImage.setImageBitmap(driverBitmap);
            }
        }

        private void setTimeText2(String text) {
            time.setText(text);
        }
    }
}
