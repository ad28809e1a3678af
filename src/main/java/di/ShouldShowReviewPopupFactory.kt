/*
 * Builds a ShouldShowReviewPopup from LocalUserStore and WheelDispatcher taken from the scope; the
 * lambda ignores call-site parameters.
 */
package di

import app.userprefs.ShouldShowReviewPopup
import scheme.WheelDispatcher
import wheel.api.LocalUserStore
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

val ShouldShowReviewPopupFactory = { it: Scope, _: ParametersHolder -> ShouldShowReviewPopup(it.get<LocalUserStore>(), it.get<WheelDispatcher>()) }
