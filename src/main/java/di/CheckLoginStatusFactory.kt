package di

import app.account.CheckLoginStatus
import scheme.WheelDispatcher
import api.AuthApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Takes AuthApi rather than CallApi or UserAccountApi; second argument ignored.
 */
val CheckLoginStatusFactory = { it: Scope, _: ParametersHolder -> CheckLoginStatus(it.get<AuthApi>(), it.get<WheelDispatcher>()) }
