package app.di

import complete.ReportViewModel

/**
 * Builds ReportViewModel without dependencies. Both scope and params are ignored.
 */
object NoDependencyViewModelFactory : (xa.a_2, ua.a_2) -> ReportViewModel {
    override fun invoke(scope: xa.a_2, params: ua.a_2): ReportViewModel = ReportViewModel()
}
