/*
 * Rebuilds a layout's children as one guide text view per string, each created from the layout's
 * own context.
 */
package agreement3;

import android.content.Context;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;
import app.ui.util.ViewUtilsKt;

import java.util.Iterator;
import java.util.List;

public abstract class GuideViewsKt {
   public static final void setGuideItems(ViewGroup flexboxLayout, List<String> guideTexts) {
      Intrinsics.checkNotNullParameter(flexboxLayout, "view");
      // Unlike the card variant, a null list throws here instead of being ignored, and no activity
      // is needed.
      Intrinsics.checkNotNullParameter(guideTexts, "items");
      // Removing first makes repeated calls replace the views rather than append to them; an empty
      // list leaves no children.
      flexboxLayout.removeAllViews();
      Iterator iterator = guideTexts.iterator();

      while(iterator.hasNext()) {
         String text = (String)iterator.next();
         Context context = flexboxLayout.getContext();
         Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
         flexboxLayout.addView(ViewUtilsKt.createGuideTv(context, text));
      }

   }
}
