/*
 * Builds a PayConnectUseCase from five scope bindings passed positionally: KakaoAuthApi,
 * WheelDispatcher, AppConfig, UserAccountApi and PaymentIntentFactory, an order that must match
 * the constructor; call-site parameters are ignored.
 */
package di

import app.config.AppConfig
import app.core.PaymentIntentFactory
import app.user.PayConnectUseCase
import scheme.WheelDispatcher
import wheel.api.KakaoAuthApi
import wheel.api.UserAccountApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

val PayConnectUseCaseFactory = { it: Scope, _: ParametersHolder -> PayConnectUseCase(it.get<KakaoAuthApi>(), it.get<WheelDispatcher>(), it.get<AppConfig>(), it.get<UserAccountApi>(), it.get<PaymentIntentFactory>()) }
