package app.di

import com.kakao.wheel.presentation.user.register.RegisterCarInfoViewModel

/**
 * RegisterCarInfoViewModel needs one scope lookup. params is never read here.
 */
object RegisterNameViewModelFactory : (xa.a_2, ua.a_2) -> RegisterCarInfoViewModel {
    override fun invoke(scope: xa.a_2, params: ua.a_2): RegisterCarInfoViewModel {
        return RegisterCarInfoViewModel(
            registerCarInfoUseCase = scope.get(),
        )
    }

}
