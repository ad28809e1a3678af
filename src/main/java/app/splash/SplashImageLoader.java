/*
 * Shows a splash drawable in an ImageView through Picasso when shouldShow is true, picking one of
 * two drawables at random the first time and storing that choice in SplashImageStore.
 */
package app.splash;

import scheme.SplashImageStore;

import app.resources.Drawables;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

public abstract class SplashImageLoader {
   public static final void picasso(ImageView view, boolean shouldShow) {
      Intrinsics.checkNotNullParameter(view, "view");
      if (shouldShow) {
         int[] splashImages;
         splashImages = new int[]{Drawables.splash_1, Drawables.splash_3};
         // The splash image is picked once at random and then reused.
         int chosenId = SplashImageStore.INSTANCE.getDeterminedSplashImage();
         // -1 means no choice is stored yet; any other stored id is loaded as is.
         if (chosenId == -1) {
            chosenId = splashImages[(new Random()).nextInt(splashImages.length)];
            SplashImageStore.INSTANCE.setDeterminedSplashImage(chosenId);
         }

         // RGB_565 uses 2 bytes per pixel and no alpha; fit and centerCrop scale the image to the
         // view's size.
         Picasso.get().load(chosenId).config(Bitmap.Config.RGB_565).noPlaceholder().fit().centerCrop().into(view);
      }
   }
}
