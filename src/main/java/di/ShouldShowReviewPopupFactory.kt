package di

import app.userprefs.ShouldShowReviewPopup
import scheme.WheelDispatcher
import wheel.api.LocalUserStore
import org.koin.core.scope.Scope

/**
 * Resolves both dependencies from the given scope whenever this lambda runs.
 */
val ShouldShowReviewPopupFactory = { it: Scope, _: ua.a_2 -> ShouldShowReviewPopup(it.get<LocalUserStore>(), it.get<WheelDispatcher>()) }
