/*
 * Suspend-call wrapper over the network API for one user's payment records, fetched a page at a
 * time and passed back unchanged.
 */
package app.history2;

import app.wheel.network.WheelApi;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

import wheel.data.dto.PaymentHistoryDto;

import java.util.List;

public final class PaymentHistoryRepository {
    private final WheelApi apiService;

    public PaymentHistoryRepository(WheelApi apiService) {
        Intrinsics.checkNotNullParameter(apiService, "apiService");
        this.apiService = apiService;
    }

    /**
     * Argument order is userId then page, the reverse of the call-history fetch.
     */
    public final Object getPaymentHistory(String userId, int page, Continuation<? super List<PaymentHistoryDto>> continuation) {
        return this.apiService.getPaymentHistory(userId, page, continuation);
    }
}
