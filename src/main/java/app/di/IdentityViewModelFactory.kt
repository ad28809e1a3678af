package app.di

import com.kakao.wheel.presentation.web.identity.IdentityTokenViewModel

/**
 * Each scope.get() returns the type declared by the named parameter it fills.
 */
object IdentityViewModelFactory : (xa.a_2, ua.a_2) -> IdentityTokenViewModel {
    override fun invoke(scope: xa.a_2, params: ua.a_2): IdentityTokenViewModel =
        IdentityTokenViewModel(
            userInfo = scope.get(),
            getAccessKey = scope.get(),
        )
}
