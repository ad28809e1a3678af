/*
 * Turns the first child of the inherited login button into a container showing one tinted
 * login-text icon over a chosen background. rebuildContent empties that child and re-adds the icon
 * on attach and on each background or color change, so icons never stack. The constructors set a
 * black background, wrap the icon for tinting and apply white.
 */
package com.kakao.wheel.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import b.h.o.x;

import com.kakao.usermgmt.LoginButton;
import com.kakao.wheel.R;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WheelLoginButton extends LoginButton {

   private Drawable background;
   private final Drawable iconDrawable;
   private int textColor;
   private HashMap cachedViews;

   /**
    * Does nothing unless child 0 exists and is a ViewGroup.
    */
   private void rebuildContent() {
      View topView = this.getChildAt(0);
      if (topView instanceof ViewGroup) {
         ViewGroup parent = (ViewGroup)topView;
         parent.removeAllViews();
         x.setBackground(topView, this.background);
         Drawable iconSource = this.iconDrawable;
         if (iconSource != null) {
            // mutate gives this drawable its own state so the tint does not reach other users of
            // the same resource.
            Drawable icon = iconSource.mutate();
            if (icon != null) {
               DrawableCompat.setTint(icon, textColor);
               ImageView imageView = new ImageView(this.getContext());
               imageView.setScaleType(ImageView.ScaleType.CENTER);
               // -1 is MATCH_PARENT; with ScaleType.CENTER the icon stays at its own size,
               // centered.
               ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -1);
               imageView.setLayoutParams(lp);
               imageView.setImageDrawable(icon);
               parent.addView(imageView);
            }
         }
      }
   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      this.rebuildContent();
   }

   @Override
   public void setBackgroundResource(int backgroundResId) {
      this.background = ContextCompat.getDrawable(this.getContext(), backgroundResId);
      this.rebuildContent();
   }

   /**
    * Takes a color resource id, not a color value.
    */
   public final void setTextColor(int textColorId) {
      this.textColor = ContextCompat.getColor(this.getContext(), textColorId);
      this.rebuildContent();
   }

   public WheelLoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.background = ContextCompat.getDrawable(context, R.color.splash_black);
      Drawable loginText = ContextCompat.getDrawable(context, R.drawable.login_text);
      this.iconDrawable = loginText != null ? DrawableCompat.wrap(loginText) : null;
      setTextColor(R.color.white);
   }

   // Fills in default arguments for the parameters flagged in the mask.
   public WheelLoginButton(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      // Mask 4 keeps attrs and uses style 0; mask 6 also drops attrs, as the one-argument
      // constructor does.
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   public WheelLoginButton(Context context, AttributeSet attrs) {
      this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
   }

   public WheelLoginButton(Context context) {
      this(context, (AttributeSet)null, 0, 6, (DefaultConstructorMarker)null);
   }

   /**
    * Caches findViewById results per id in a lazily built map.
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
}
