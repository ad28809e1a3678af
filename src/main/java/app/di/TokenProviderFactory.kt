/*
 * Builds a RequestVerificationCode from UserAccountApi and WheelDispatcher in the function shape
 * Koin uses for definitions.
 */
package app.di

import app.account.RequestVerificationCode
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import scheme.WheelDispatcher
import wheel.api.UserAccountApi

internal object TokenProviderFactory : Function2<Scope, ParametersHolder, RequestVerificationCode> {
	/**
	 * Both lookups take the default, unqualified bindings from this scope.
	 */
	override fun invoke(scope: Scope, params: ParametersHolder) = RequestVerificationCode(
		scope.get(UserAccountApi::class, null, null),
		scope.get(WheelDispatcher::class, null, null),
	)
}
