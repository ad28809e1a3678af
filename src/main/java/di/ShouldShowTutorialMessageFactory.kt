/*
 * Builds a ShouldShowTutorialMessage from the scope's LocalUserStore and WheelDispatcher, passed
 * in constructor order; the ParametersHolder goes unread.
 */
package di

import app.userprefs.ShouldShowTutorialMessage
import scheme.WheelDispatcher
import wheel.api.LocalUserStore
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

val ShouldShowTutorialMessageFactory = { it: Scope, _: ParametersHolder -> ShouldShowTutorialMessage(it.get<LocalUserStore>(), it.get<WheelDispatcher>()) }
