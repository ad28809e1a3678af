/*
 * Creates a NoShowWarnSetter from the scope's LocalUserStore and WheelDispatcher; it is the only
 * factory here that depends on LocalUserStore.
 */
package app.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import wheel.api.LocalUserStore
import scheme.WheelDispatcher
import app.userprefs.NoShowWarnSetter

internal object NoShowWarnSetterFactory
    : Lambda<NoShowWarnSetter>(2)
    , (Scope, ParametersHolder) -> NoShowWarnSetter {
    override fun invoke(scope: Scope, params: ParametersHolder): NoShowWarnSetter =
        NoShowWarnSetter(
            scope.get(LocalUserStore::class, null, null),
            scope.get(WheelDispatcher::class, null, null),
        )
}
