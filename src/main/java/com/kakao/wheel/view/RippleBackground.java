/*
 * Shows concentric circles that grow and fade from the center of the layout in a repeating,
 * staggered loop. The constructors that take attributes read color, size, count, duration, scale
 * and style, then build one child circle per ripple plus its scale and alpha animators, all
 * gathered into one animator set. startRippleAnimation and stopRippleAnimation start and end that
 * shared set, and isRunning makes a second call of either do nothing. Each circle draws with the
 * outer view's paint and stroke width.
 */
package com.kakao.wheel.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.kakao.wheel.R;
import com.kakao.wheel.Styleable;
import com.kakao.wheel.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RippleBackground extends RelativeLayout {

   /**
    * Has no members beyond its constructors; the static Companion field holds the one instance
    * made here.
    */
   public static final class Companion {
      private Companion() {}

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }

   private HashMap cachedViews;
   private int rippleColor;
   /**
    * Forced to zero in fill style, so it only changes layout size and draw radius in stroke style.
    */
   private float rippleStrokeWidth;
   private float rippleRadius;
   private int duration;
   private int rippleCount;
   private float maxScale;
   private int rippleStyle;
   private Paint paint;
   private RelativeLayout.LayoutParams rippleParams;
   private c.a.a.a interpolator;
   private int animationDelay;
   private AnimatorSet animatorSet = new AnimatorSet();
   private List<Animator> animators = new ArrayList<>();
   /**
    * Circles in creation order; the i-th starts i * animationDelay after the set starts.
    */
   private final ArrayList<RippleView> rippleViews = new ArrayList<>();
   private boolean isRunning;
   public static final RippleBackground.Companion Companion = new RippleBackground.Companion((DefaultConstructorMarker)null);

   // Maps the interpolator attribute value to an easing curve.
   private final c.a.a.a pickInterpolator(int interpolator) {
      switch(interpolator) {
      case 0:
         return c.a.a.a.QUAD_OUT;
      case 1:
         return c.a.a.a.CUBIC_OUT;
      case 2:
         return c.a.a.a.QUART_OUT;
      case 3:
         return c.a.a.a.CIRC_OUT;
      // Any value outside 0 to 3 gets the same curve as 3.
      default:
         return c.a.a.a.CIRC_OUT;
      }
   }

   /**
    * Reads styled attributes by index with fallbacks, then builds the paint, layout params,
    * circles and animators. In the layout editor it does nothing, so the view stays empty there.
    */
   private final void initAttributes(Context context, AttributeSet attrs) {
      if (!this.isInEditMode()) {
         if (attrs == null) {
            throw new IllegalArgumentException("Attributes should be provided to this view,");
         } else {
            TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.RippleBackground);
            this.rippleColor = ta.getColor(0, this.getResources().getColor(R.color.dispatching_ripple_color));
            this.rippleStrokeWidth = ta.getDimension(6, this.getResources().getDimension(R.dimen.dispatching_ripple_width));
            this.rippleRadius = ta.getDimension(3, this.getResources().getDimension(R.dimen.dispatching_ripple_radius));
            this.duration = ta.getInt(1, 3000);
            this.rippleCount = ta.getInt(4, 6);
            this.maxScale = ta.getFloat(5, 3.4F);
            this.rippleStyle = ta.getInt(7, 0);
            int interpolator = ta.getInt(2, 0);
            ta.recycle();
            // Ripples are staggered evenly across one animation cycle.
            this.animationDelay = this.duration / this.rippleCount;
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            // Fill style zeroes the stroke width, so the circle fills its whole child view and the
            // view size depends on the radius alone.
            if (this.rippleStyle == 0) {
               this.rippleStrokeWidth = 0.0F;
               this.paint.setStyle(Paint.Style.FILL);
            } else {
               this.paint.setStyle(Paint.Style.STROKE);
            }

            this.paint.setColor(this.rippleColor);
            // Each circle is a square of side 2 * (radius + stroke); radius 50 and stroke 4 give
            // 108 px.
            this.rippleParams = new RelativeLayout.LayoutParams((int)((float)2 * (this.rippleRadius + this.rippleStrokeWidth)), (int)((float)2 * (this.rippleRadius + this.rippleStrokeWidth)));
            // Rule 13 is CENTER_IN_PARENT and -1 is TRUE, so every circle sits at the layout
            // center and scales about it.
            this.rippleParams.addRule(13, -1);
            this.interpolator = this.pickInterpolator(interpolator);

            // Each ripple gets three animators sharing duration, delay and curve: X and Y scale
            // from 1 to maxScale and alpha from 1 to 0, so a circle grows as it fades.
            for (int i = 0; i < this.rippleCount; i++) {
               Context viewContext = this.getContext();
               RippleView rippleView = new RippleView(viewContext);
               this.addView(rippleView, this.rippleParams);
               this.rippleViews.add(rippleView);
               ObjectAnimator
                  scaleXAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleX", new float[]{1.0F, this.maxScale});
               // -1 is INFINITE and mode 1 is RESTART, so each cycle jumps back to the small,
               // opaque state.
               scaleXAnimator.setRepeatCount(-1);
               scaleXAnimator.setRepeatMode(1);
               c.a.a.a easing = this.interpolator;
               scaleXAnimator.setInterpolator(new c.a.a.b_2(easing));
               scaleXAnimator.setDuration(this.duration);
               scaleXAnimator.setStartDelay(this.animationDelay * i);
               this.animators.add(scaleXAnimator);
               ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleY", new float[]{1.0F, this.maxScale});
               scaleYAnimator.setRepeatCount(-1);
               scaleYAnimator.setRepeatMode(1);
               easing = this.interpolator;
               scaleYAnimator.setInterpolator(new c.a.a.b_2(easing));
               scaleYAnimator.setDuration(this.duration);
               scaleYAnimator.setStartDelay(this.animationDelay * i);
               this.animators.add(scaleYAnimator);
               ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, "Alpha", new float[]{1.0F, 0.0F});
               alphaAnimator.setRepeatCount(-1);
               alphaAnimator.setRepeatMode(1);
               easing = this.interpolator;
               alphaAnimator.setInterpolator(new c.a.a.b_2(easing));
               alphaAnimator.setDuration(this.duration);
               alphaAnimator.setStartDelay(i * this.animationDelay);
               this.animators.add(alphaAnimator);
            }

            this.animatorSet.playTogether(this.animators);
         }
      }
   }

   /**
    * Makes each circle visible through ViewUtils before starting the set.
    */
   public final void startRippleAnimation() {
      if (!this.isRunning) {
         Iterator<RippleView> iterator = this.rippleViews.iterator();

         while(iterator.hasNext()) {
            RippleView rippleView = iterator.next();
            ViewUtils.setVisible(rippleView, true);
         }

         this.animatorSet.start();
         this.isRunning = true;
      }

   }

   /**
    * AnimatorSet.end moves each animator to its end value, leaving circles at maxScale and alpha 0
    * rather than removing them.
    */
   public final void stopRippleAnimation() {
      if (this.isRunning) {
         this.animatorSet.end();
         this.isRunning = false;
      }

   }

   public RippleBackground(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.interpolator = c.a.a.a.CIRC_OUT;
      this.initAttributes(context, attrs);
   }

   public RippleBackground(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.interpolator = c.a.a.a.CIRC_OUT;
      this.initAttributes(context, attrs);
   }

   /**
    * Skips initAttributes, so there are no circles and no paint, and the animator set is empty;
    * starting it runs nothing.
    */
   public RippleBackground(Context context) {
      super(context);
      this.interpolator = c.a.a.a.CIRC_OUT;
   }

   /**
    * Caches findViewById results by id; a null result is stored but reads as a miss, so the search
    * repeats next time.
    */
   public View _$_findCachedViewById(int id) {
      if (this.cachedViews == null) {
         this.cachedViews = new HashMap();
      }

      View view = (View)this.cachedViews.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.cachedViews.put(id, view);
      }

      return view;
   }

   public void _$_clearFindViewByIdCache() {
      if (this.cachedViews != null) {
         this.cachedViews.clear();
      }

   }

   /**
    * Draws one ripple circle with the outer view's paint; its size comes from rippleParams and its
    * motion from the animators bound to it.
    */
   private final class RippleView extends View {
      private HashMap cachedViews;

      @Override
      protected void onDraw(Canvas canvas) {
         // Integer half of the smaller side: a 108 px square gives 54, and subtracting a 4 px
         // stroke gives a 50 px radius, so the stroke stays inside the view.
         float temp = Math.min(this.getWidth(), this.getHeight()) / 2;
         canvas.drawCircle(temp, temp, temp - RippleBackground.this.rippleStrokeWidth, RippleBackground.this.paint);
      }

      public View _$_findCachedViewById(int id) {
         if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
         }

         View view = (View)this.cachedViews.get(id);
         if (view == null) {
            view = this.findViewById(id);
            this.cachedViews.put(id, view);
         }

         return view;
      }

      public void _$_clearFindViewByIdCache() {
         if (this.cachedViews != null) {
            this.cachedViews.clear();
         }

      }

      public RippleView(Context context) {
         super(context);
         // startRippleAnimation later calls ViewUtils.setVisible with true on each circle.
         ViewUtils.visible(this, false, false);
      }
   }
}
