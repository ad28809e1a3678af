package di

import app.account.CheckLoginStatus
import scheme.WheelDispatcher
import api.AuthApi
import org.koin.core.scope.Scope

/**
 * Takes AuthApi rather than CallApi or UserAccountApi; second argument ignored.
 */
val CheckLoginStatusFactory = { it: Scope, _: ua.a_2 -> CheckLoginStatus(it.get<AuthApi>(), it.get<WheelDispatcher>()) }
