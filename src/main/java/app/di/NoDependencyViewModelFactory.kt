/*
 * Koin definition that constructs a ReportViewModel with no arguments and uses neither scope nor
 * params.
 */
package app.di

import complete.ReportViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NoDependencyViewModelFactory : (Scope, ParametersHolder) -> ReportViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ReportViewModel = ReportViewModel()
}
