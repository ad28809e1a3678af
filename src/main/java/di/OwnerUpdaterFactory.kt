/*
 * Builds an OwnerUpdater from the scope's LocalUserStore and WheelDispatcher and ignores any
 * supplied parameters.
 */
package di

import app.userprefs.OwnerUpdater
import scheme.WheelDispatcher
import wheel.api.LocalUserStore
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

val OwnerUpdaterFactory = { it: Scope, _: ParametersHolder -> OwnerUpdater(it.get<LocalUserStore>(), it.get<WheelDispatcher>()) }
