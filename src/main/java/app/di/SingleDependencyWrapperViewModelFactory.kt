package app.di

import app.ride.receipt.ReceiptViewModel

/**
 * ReceiptViewModel receives only callCompleteProcessor, which is looked up from scope.
 */
object SingleDependencyWrapperViewModelFactory : (xa.a_2, ua.a_2) -> ReceiptViewModel {
    override fun invoke(scope: xa.a_2, params: ua.a_2): ReceiptViewModel =
        ReceiptViewModel(
            callCompleteProcessor = scope.get(),
        )
}
