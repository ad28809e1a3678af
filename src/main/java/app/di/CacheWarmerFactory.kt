/*
 * Builds a ChangeCouponUseCase from CouponApi and WheelDispatcher, typed as Koin's
 * Scope-and-parameters definition function.
 */
package app.di

import app.coupon2.ChangeCouponUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import scheme.WheelDispatcher
import wheel.api.CouponApi

internal object CacheWarmerFactory : Function2<Scope, ParametersHolder, ChangeCouponUseCase> {
	/**
	 * Both lookups pass null qualifiers, so they take the default, unnamed bindings.
	 */
	override fun invoke(scope: Scope, params: ParametersHolder) = ChangeCouponUseCase(
		scope.get(CouponApi::class, null, null),
		scope.get(WheelDispatcher::class, null, null),
	)
}
