package app.splash;

import app.resources3.KoinViewModel;

import app.userprefs.PromotionSplashCheck;

import androidx.lifecycle.MutableLiveData;

import java.time.Instant;

import kotlin.Result;
import kotlin.jvm.internal.Intrinsics;

public final class PromotionSplashViewModel extends KoinViewModel {
   public static final int $stable = 8;
   private MutableLiveData<Boolean> shouldShowPromotionSplash = new MutableLiveData<>();

   public PromotionSplashViewModel(PromotionSplashCheck getPromotionSplashDueUseCase) {
      super();
      Intrinsics.checkNotNullParameter(getPromotionSplashDueUseCase, "getPromotionSplashDueUseCase");
      Object maybeDue = getPromotionSplashDueUseCase.invoke_d1pmJ48();
      // A failed lookup counts the same as having no due time.
      Instant due = (Instant) (maybeDue instanceof Result.Failure ? null : maybeDue);
      if (due == null) {
         // Falling back to now makes the check below false, so a missing or failing due time hides
         // the splash.
         due = Instant.now();
      }

      // True only while the due instant is still strictly in the future.
      this.shouldShowPromotionSplash.setValue(Instant.now().isBefore(due));
   }

   public final MutableLiveData<Boolean> getShouldShowPromotionSplash() {
      return this.shouldShowPromotionSplash;
   }

   public final void setShouldShowPromotionSplash(MutableLiveData<Boolean> shouldShowPromotionSplash) {
      Intrinsics.checkNotNullParameter(shouldShowPromotionSplash, "<set-?>");
      this.shouldShowPromotionSplash = shouldShowPromotionSplash;
   }

   // Re-posts the current value so observers redraw.
   public final void redrawBackground() {
      MutableLiveData<Boolean> shouldShow = this.shouldShowPromotionSplash;
      // Setting the same value still notifies observers; setValue must run on the main thread.
      shouldShow.setValue(shouldShow.getValue());
   }
}
