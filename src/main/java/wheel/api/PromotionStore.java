package wheel.api;

import java.time.Instant;

import app.model3.PromotionInfo;
import app.model3.Properties;

import kotlin.coroutines.Continuation;

public interface PromotionStore {

    /**
     * Only load suspends. get, getPromotionInfo and getPromotionSplashDue read without a
     * continuation.
     */
    boolean getLoaded();

    Properties get();

    PromotionInfo getPromotionInfo();

    Instant getPromotionSplashDue();

    Object load(Continuation<? super Properties> continuation);
}
