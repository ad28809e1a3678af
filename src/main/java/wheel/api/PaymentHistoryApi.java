package wheel.api;

import java.util.List;

import app.model3.PaymentHistory;

import kotlin.coroutines.Continuation;

public interface PaymentHistoryApi {

    /**
     * The argument order is offset then size, the reverse of getCallHistory.
     */
    Object getPaymentHistory(String offset, int size, Continuation<? super List<PaymentHistory>> continuation);
}
