package app.di

import com.kakao.wheel.presentation.user.register.SelectCarViewModel

/**
 * Builds SelectCarViewModel from two scope lookups. params is never read.
 */
object RegisterViewModelFactory : (xa.a_2, ua.a_2) -> SelectCarViewModel {
    override fun invoke(scope: xa.a_2, params: ua.a_2): SelectCarViewModel {
        return SelectCarViewModel(
            carModelStore = scope.get(),
            carModelLoader = scope.get(),
        )
    }
}
