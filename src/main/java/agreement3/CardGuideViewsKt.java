/*
 * Fills a layout with one guide text view per string, replacing its old children.
 */
package agreement3;

import android.app.Activity;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;
import app.ui.util.ViewUtilsKt;

import java.util.Iterator;
import java.util.List;

public abstract class CardGuideViewsKt {
   public static final void setCardGuideView(ViewGroup flexboxLayout, List<String> guideTexts) {
      Intrinsics.checkNotNullParameter(flexboxLayout, "view");
      // A null list leaves the layout untouched, and so does a view with no hosting activity,
      // because the guide views are created from that activity.
      if (guideTexts != null) {
         Activity activity = ViewUtilsKt.getActivity(flexboxLayout);
         if (activity == null) {
            return;
         }

         // Children are cleared only after both checks pass; an empty list ends with an empty
         // layout.
         flexboxLayout.removeAllViews();
         Iterator iterator = guideTexts.iterator();

         while(iterator.hasNext()) {
            String text = (String)iterator.next();
            flexboxLayout.addView(ViewUtilsKt.createGuideTv(activity, text));
         }
      }

   }
}
