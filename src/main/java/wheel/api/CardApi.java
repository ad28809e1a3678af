package wheel.api;

import java.util.List;

import app.model3.CardInfo;

import kotlin.coroutines.Continuation;

public interface CardApi {

    Object changeCard(String callId, String cardId, Continuation<? super CardInfo> continuation);

    /**
     * The guide text returned depends on the hasCard flag passed in.
     */
    Object getCardGuide(boolean hasCard, Continuation<? super List<String>> continuation);

    Object getList(Continuation<? super List<CardInfo>> continuation);
}
