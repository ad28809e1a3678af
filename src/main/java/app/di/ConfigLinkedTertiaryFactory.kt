/*
 * Returns a new TransferCouponUseCase on each call, with its two dependencies resolved from the
 * scope. Passed parameters are ignored.
 */
package app.di

import app.user.TransferCouponUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConfigLinkedTertiaryFactory : Function2<Scope, ParametersHolder, TransferCouponUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TransferCouponUseCase =
        TransferCouponUseCase(scope.get(), scope.get())
}
