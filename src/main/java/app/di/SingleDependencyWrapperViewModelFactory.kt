/*
 * Koin definition for ReceiptViewModel. It resolves removeOngoingCallUseCase from the scope and
 * does not read the definition parameters.
 */
package app.di

import app.ride.receipt.ReceiptViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SingleDependencyWrapperViewModelFactory : (Scope, ParametersHolder) -> ReceiptViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ReceiptViewModel =
        ReceiptViewModel(
            removeOngoingCallUseCase = scope.get(),
        )
}
