package di

import app.userprefs.PreventShowEventUrlUpdater
import scheme.WheelDispatcher
import wheel.api.LocalUserStore
import org.koin.core.scope.Scope

/**
 * LocalUserStore comes from scope; an unresolvable type throws from get.
 */
val PreventShowEventUrlUpdaterFactory = { it: Scope, _: ua.a_2 -> PreventShowEventUrlUpdater(it.get<LocalUserStore>(), it.get<WheelDispatcher>()) }
