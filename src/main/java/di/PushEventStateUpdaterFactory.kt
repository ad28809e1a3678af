package di

import app.userprefs.PushEventStateUpdater
import scheme.WheelDispatcher
import wheel.api.LocalUserStore
import org.koin.core.scope.Scope

/**
 * Second argument is discarded; both collaborators are looked up each call.
 */
val PushEventStateUpdaterFactory = { it: Scope, _: ua.a_2 -> PushEventStateUpdater(it.get<LocalUserStore>(), it.get<WheelDispatcher>()) }
