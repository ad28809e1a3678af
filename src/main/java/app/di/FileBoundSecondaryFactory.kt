/*
 * Creates a CardGuideUseCase for Koin by resolving its two constructor dependencies from the scope
 * by inferred type. Parameters are ignored.
 */
package app.di

import app.card.CardGuideUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FileBoundSecondaryFactory : Function2<Scope, ParametersHolder, CardGuideUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CardGuideUseCase =
        CardGuideUseCase(scope.get(), scope.get())
}
