package di

import app.userprefs.OwnerUpdater
import scheme.WheelDispatcher
import wheel.api.LocalUserStore
import org.koin.core.scope.Scope

/**
 * Every call constructs a new OwnerUpdater from scope-resolved dependencies.
 */
val OwnerUpdaterFactory = { it: Scope, _: ua.a_2 -> OwnerUpdater(it.get<LocalUserStore>(), it.get<WheelDispatcher>()) }
