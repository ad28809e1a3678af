/*
 * Builds an AgreementViewModel from a single dependency resolved out of the Koin scope, ignoring
 * injection parameters.
 */
package app.di

import app.agreement2.AgreementViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object NoticeViewModelFactory : Function2<Scope, ParametersHolder, AgreementViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): AgreementViewModel  {
        return AgreementViewModel(scope.get())
    }
}
