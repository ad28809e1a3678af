package di

import app.userprefs.OfflinePaymentUpdater
import scheme.WheelDispatcher
import wheel.api.LocalUserStore
import org.koin.core.scope.Scope

/**
 * A lookup failure for either dependency surfaces only when this runs.
 */
val OfflinePaymentUpdaterFactory = { it: Scope, _: ua.a_2 -> OfflinePaymentUpdater(it.get<LocalUserStore>(), it.get<WheelDispatcher>()) }
