/*
 * Builds a DriverWaitAlarmSetter from LocalUserStore and WheelDispatcher, in the function shape
 * Koin uses for definitions.
 */
package app.di

import app.userprefs.DriverWaitAlarmSetter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import scheme.WheelDispatcher
import wheel.api.LocalUserStore

internal object FeatureGatewayFactory : Function2<Scope, ParametersHolder, DriverWaitAlarmSetter> {
	/**
	 * Koin throws if either unqualified dependency cannot be resolved from this scope.
	 */
	override fun invoke(scope: Scope, params: ParametersHolder) = DriverWaitAlarmSetter(
		scope.get(LocalUserStore::class, null, null),
		scope.get(WheelDispatcher::class, null, null),
	)
}
