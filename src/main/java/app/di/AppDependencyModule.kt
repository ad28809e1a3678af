/*
 * Builds one Koin module, mainDependencyModule, that gathers the app's view-model definitions so a
 * Koin startup loading it can supply them to screens. Each entry passes a factory object as the
 * definition lambda. Each such object must therefore be callable on a Koin scope with its
 * parameters, and it must return a ViewModel.
 */
package app.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

// Each entry registers a factory definition in the root scope, built by the app/di factory object
// that holds its constructor's arguments. The view models that viewModelModule defines are not
// repeated here.
val mainDependencyModule = module {
    // Koin keys each definition by the class its factory returns and builds the instance only when
    // a screen requests it. Entry order therefore does not affect lookup, but two factories
    // returning the same class would share one key.
    viewModel(definition = SummaryViewModelFactory)
    viewModel(definition = PairLookupViewModelFactory)
    viewModel(definition = PaymentHistoryViewModelFactory)
    viewModel(definition = MyInfoViewModelFactory)
    viewModel(definition = HistoryViewModelFactory)
    viewModel(definition = SettingsViewModelFactory)
    viewModel(definition = WalletViewModelFactory)
    viewModel(definition = PinCodeViewModelFactory)
    viewModel(definition = SessionViewModelFactory)
    viewModel(definition = NoticeViewModelFactory)
    viewModel(definition = HomeViewModelFactory)
    viewModel(definition = FareViewModelFactory)
    viewModel(definition = IdentityViewModelFactory)
    viewModel(definition = FlaggedFourDependencyViewModelFactory)
    viewModel(definition = RegisterNameViewModelFactory)
    viewModel(definition = ThreeDependencyViewModelFactory)
    viewModel(definition = ConfirmDialogViewModelFactory)
    viewModel(definition = PairDependencyStateViewModelFactory)
    viewModel(definition = SingleDependencyAltViewModelFactory)
    viewModel(definition = CallCancelViewModelFactory)
    viewModel(definition = DispatchingViewModelFactory)
    viewModel(definition = DrivingViewModelFactory)
    viewModel(definition = CompleteViewModelFactory)
    viewModel(definition = ReceiptViewModelFactory)
    viewModel(definition = CouponViewModelFactory)
    viewModel(definition = DispatchViewModelFactory)
    viewModel(definition = FlaggedThreeDependencyViewModelFactory)
    viewModel(definition = LoginViewModelFactory)
    viewModel(definition = MainViewModelFactory)
    viewModel(definition = NineDependencyViewModelFactory)
    viewModel(definition = NoDependencyViewModelFactory)
    viewModel(definition = PairDependencyViewModelFactory)
    viewModel(definition = ProfileViewModelFactory)
    viewModel(definition = RegisterViewModelFactory)
    viewModel(definition = SingleDependencyViewModelFactory)
    viewModel(definition = SingleDependencyWrapperViewModelFactory)
    viewModel(definition = SixDependencyViewModelFactory)
    // A new view model resolves through this module only once its factory object is added here as
    // another entry.
    viewModel(definition = TripleDependencyViewModelFactory)
}
