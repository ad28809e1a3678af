/*
 * Builds a FrequentMessageViewModel with three dependencies resolved from the Koin scope by type;
 * the parameters holder is unused.
 */
package app.di

import app.chat.select.FrequentMessageViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object HistoryViewModelFactory : Function2<Scope, ParametersHolder, FrequentMessageViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): FrequentMessageViewModel =
        FrequentMessageViewModel(scope.get(), scope.get(), scope.get())
}
