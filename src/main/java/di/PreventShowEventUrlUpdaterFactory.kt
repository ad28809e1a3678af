/*
 * Builds a PreventShowEventUrlUpdater from LocalUserStore and WheelDispatcher in the scope; the
 * ParametersHolder argument plays no part.
 */
package di

import app.userprefs.PreventShowEventUrlUpdater
import scheme.WheelDispatcher
import wheel.api.LocalUserStore
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

val PreventShowEventUrlUpdaterFactory = { it: Scope, _: ParametersHolder -> PreventShowEventUrlUpdater(it.get<LocalUserStore>(), it.get<WheelDispatcher>()) }
