/*
 * Koin definition for CouponViewModel. It resolves its list and register use cases from the scope
 * and ignores the definition parameters.
 */
package app.di

import app.coupon.CouponViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PairLookupViewModelFactory : (Scope, ParametersHolder) -> CouponViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): CouponViewModel = CouponViewModel(
        getCouponListUseCase = scope.get(),
        registerCouponUseCase = scope.get(),
    )
}
