package app.di

import agreement.AgreementViewModel
import agreement2.AgreementViewModel as AgreementViewModel2
import agreement3.AcceptAgreementViewModel
import agreement3.AgreementViewModel as AgreementViewModel3
import agreement3.CardRegisterViewModel
import agreement3.CarRegisterViewModel
import agreement3.PhoneVerifyViewModel
import agreement3.RegistrationViewModel
import app.binding.OngoingCallViewModel
import call.CallCancelViewModel as CallCancelViewModelOfCall
import callcancel.CallCancelViewModel
import app.callhistory.CallHistoryViewModel
import app.ui.card.CardViewModel
import app.chat.select.FrequentMessageViewModel
import com.kakao.wheel.presentation.complete.DrivingCompleteViewModel
import com.kakao.wheel.presentation.dispatching.DispatchingViewModel
import com.kakao.wheel.presentation.driving.DrivingViewModel
import com.kakao.wheel.presentation.home.route.HomeViewModel
import com.kakao.wheel.presentation.main.MainViewModel
import com.kakao.wheel.presentation.myinfo.MyInfoViewModel
import com.kakao.wheel.presentation.user.register.CarInfoViewModel
import com.kakao.wheel.presentation.user.register.RegisterCarInfoViewModel
import com.kakao.wheel.presentation.user.register.SelectCarViewModel
import com.kakao.wheel.presentation.web.identity.IdentityTokenViewModel
import complete.ReportViewModel
import app.coupon.CouponViewModel
import app.dialog2.ConfirmDialogViewModel
import driver.DispatchViewModel
import app.emergency.PoliceCallViewModel
import app.complete.FareRangeViewModel
import app.fare.sheet.FixedFareViewModel
import app.chat.ChatViewModel
import app.history.ui.HistoryLocationEditViewModel
import app.history.ui.HistoryLocationSelectViewModel
import history.LocationSearchViewModel
import app.history.ui.LocationSearchViewModel2
import app.history.ui.SuggestViewModel
import app.map.LocationMapViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.resources3.PauseStateViewModel
import paymentdetail.PaymentDetailViewModel
import paymenthistory.PaymentHistoryViewModel
import pincode.PinCodeViewModel
import app.splash.PromotionSplashViewModel
import ratedriver.RatingViewModel as RatingDriverViewModel
import rating.RatingViewModel
import app.ride.receipt.ReceiptViewModel
import app.lordario.CallViewModel
import app.riding.RidingViewModel
import app.settings.SettingViewModel
import signout.SignOutViewModel
import splash.SplashPromotionViewModel
import app.main.UnpaidViewModel

// Each entry registers a factory definition in the root scope
val mainDependencyModule = module {
    // The lambda runs only when an owner requests this view model and its ViewModelStore holds
    // none yet. The store then keeps that instance across configuration changes until the owner is
    // cleared.
    viewModel {
        CallHistoryViewModel(
            get(),
            get(),
            get()
        )
    }
    viewModel {
        CouponViewModel(
            get(),
            get(),
            get()
        )
    }
    viewModel {
        PromotionSplashViewModel(
            get(),
            get()
        )
    }
    viewModel {
        PaymentHistoryViewModel(
            get(),
            get()
        )
    }
    viewModel {
        SignOutViewModel(
            get(),
            get()
        )
    }
    viewModel {
        MyInfoViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel {
        FrequentMessageViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel {
        // This takes no dependencies, so nothing is resolved from the container, but screens still
        // obtain it through Koin like the rest.
        CardViewModel()
    }
    viewModel {
        PinCodeViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel {
        // This PinCodeViewModel is a different class from the imported one, so it is written out
        // in full. Koin keys definitions by type, so both registrations coexist and neither
        // overrides the other.
        com.kakao.wheel.presentation.pincode.PinCodeViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel {
        RegistrationViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel {
        AcceptAgreementViewModel(
            get(),
            get()
        )
    }
    viewModel {
        // AgreementViewModel2, AgreementViewModel3, CallCancelViewModelOfCall and
        // RatingDriverViewModel are import aliases that avoid clashing simple names. Each still
        // refers to its own class and needs its own entry.
        AgreementViewModel2(
            get(),
            get()
        )
    }
    viewModel {
        SettingViewModel()
    }
    viewModel {
        PaymentDetailViewModel(
            get(),
            get()
        )
    }
    viewModel {
        AgreementViewModel3(
            get()
        )
    }
    viewModel {
        ReportViewModel()
    }
    viewModel {
        IdentityTokenViewModel(
            get()
        )
    }
    viewModel {
        // Adding or removing a constructor parameter on any of these classes needs a matching
        // get() added or removed in its entry here, or the call no longer compiles.
        MainViewModel(
            get(),
            get()
        )
    }
    viewModel {
        CarRegisterViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel {
        PhoneVerifyViewModel(
            get(),
            get(),
            get()
        )
    }
    viewModel {
        SelectCarViewModel(
            get()
        )
    }
    viewModel {
        RegisterCarInfoViewModel(
            get(),
            get()
        )
    }
    viewModel {
        CardRegisterViewModel(
            get(),
            get(),
            get()
        )
    }
    viewModel {
        ConfirmDialogViewModel()
    }
    viewModel {
        RatingViewModel(
            get()
        )
    }
    viewModel {
        RatingDriverViewModel(
            get()
        )
    }
    viewModel {
        ReceiptViewModel(
            get(),
            get()
        )
    }
    viewModel {
        CallViewModel(
            get(),
            get()
        )
    }
    viewModel {
        FareRangeViewModel(
            get()
        )
    }
    viewModel {
        CallCancelViewModelOfCall(
            get(),
            get()
        )
    }
    viewModel {
        PoliceCallViewModel(
            get()
        )
    }
    viewModel {
        // Each get() is resolved from the type of the constructor parameter in that position, so
        // the number of calls must match the constructor. A type with no definition in a loaded
        // module fails only when this view model is first requested, not when the module loads.
        RidingViewModel(get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel {
        ChatViewModel(
            get(),
            get(),
            get()
        )
    }
    viewModel {
        // As with the pin code pair, this fully qualified LocationSearchViewModel is separate from
        // the imported history one, and each has its own definition.
        com.kakao.wheel.presentation.location.LocationSearchViewModel(
            get()
        )
    }
    viewModel {
        LocationSearchViewModel(
            get()
        )
    }
    viewModel {
        SuggestViewModel(
            get()
        )
    }
    viewModel {
        LocationSearchViewModel2(
            get()
        )
    }
    viewModel {
        LocationMapViewModel(
            get()
        )
    }
    viewModel {
        UnpaidViewModel(
            get()
        )
    }
    viewModel {
        CarInfoViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel {
        HistoryLocationSelectViewModel(
            get()
        )
    }
    viewModel {
        SplashPromotionViewModel(
            get()
        )
    }
    viewModel {
        AgreementViewModel(
            get()
        )
    }
    viewModel {
        CallCancelViewModel(
            get()
        )
    }
    viewModel {
        HistoryLocationEditViewModel(
            get()
        )
    }
    viewModel {
        PauseStateViewModel(
            get()
        )
    }
    viewModel {
        HomeViewModel(
            get()
        )
    }
    viewModel {
        DispatchingViewModel(
            get()
        )
    }
    viewModel {
        DrivingViewModel(
            get()
        )
    }
    viewModel {
        DispatchViewModel(
            get()
        )
    }
    viewModel {
        DrivingCompleteViewModel(
            get()
        )
    }
    viewModel {
        OngoingCallViewModel(
            get(),
            get()
        )
    }
    viewModel {
        FixedFareViewModel(
            get(),
            get()
        )
    }
}
