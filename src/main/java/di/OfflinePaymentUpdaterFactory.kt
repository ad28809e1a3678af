/*
 * Builds an OfflinePaymentUpdater from LocalUserStore and WheelDispatcher resolved in the scope;
 * both bindings must exist before this lambda runs.
 */
package di

import app.userprefs.OfflinePaymentUpdater
import scheme.WheelDispatcher
import wheel.api.LocalUserStore
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

val OfflinePaymentUpdaterFactory = { it: Scope, _: ParametersHolder -> OfflinePaymentUpdater(it.get<LocalUserStore>(), it.get<WheelDispatcher>()) }
