package app.di

import com.kakao.wheel.presentation.main.MainViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Every argument is typed by its parameter. Changing a parameter type changes what scope.get()
 * looks up. Because the arguments are named, reordering them is harmless.
 */
object MainViewModelFactory : (Scope, ParametersHolder) -> MainViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): MainViewModel = MainViewModel(
        ongoingCallRepository = scope.get(),
        ongoingCall = scope.get(),
        adidRepository = scope.get(),
        callIdFetcher = scope.get(),
        instanceIdManager = scope.get(),
        configGetter = scope.get(),
        callCompleteProcessor = scope.get(),
        carInfoQuery = scope.get(),
        getCarList = scope.get(),
        getUserInfo = scope.get(),
        getCall = scope.get(),
        checkLoginStatus = scope.get(),
        fetchKakaoUserId = scope.get(),
        versionChecker = scope.get(),
        loginUseCase = scope.get(),
        saveLocation = scope.get(),
        needToShowEventQuery = scope.get(),
        crashlyticsManager = scope.get(),
        locationRepository = scope.get(),
        appConfig = scope.get(),
        appConfigProvider = scope.get(),
    )
}
