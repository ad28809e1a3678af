/*
 * Builds an AcceptAgreementViewModel whose single dependency is resolved from the Koin scope; no
 * injection parameters are read.
 */
package app.di

import agreement3.AcceptAgreementViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object SessionViewModelFactory : Function2<Scope, ParametersHolder, AcceptAgreementViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): AcceptAgreementViewModel = AcceptAgreementViewModel(scope.get())
}
