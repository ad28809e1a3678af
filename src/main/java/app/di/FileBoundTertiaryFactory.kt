/*
 * Builds a CardListUseCase whose two constructor arguments come from scope lookups by inferred
 * type, never from passed parameters.
 */
package app.di

import app.card.CardListUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FileBoundTertiaryFactory : Function2<Scope, ParametersHolder, CardListUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CardListUseCase =
        CardListUseCase(scope.get(), scope.get())
}
