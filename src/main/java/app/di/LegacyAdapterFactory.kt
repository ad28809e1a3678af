/*
 * Builds a SendFastUpdateToSocketUseCase from a ConnectionClient alone, as a Koin definition
 * function.
 */
package app.di

import app.socket.SendFastUpdateToSocketUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.client.ConnectionClient

internal object LegacyAdapterFactory : Function2<Scope, ParametersHolder, SendFastUpdateToSocketUseCase> {
	/**
	 * Only the client is resolved here; unlike most of the other factories, this one passes no
	 * WheelDispatcher.
	 */
	override fun invoke(scope: Scope, params: ParametersHolder) = SendFastUpdateToSocketUseCase(
		scope.get(ConnectionClient::class, null, null),
	)
}
