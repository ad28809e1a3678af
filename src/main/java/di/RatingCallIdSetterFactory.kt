package di

import app.userprefs.RatingCallIdSetter
import scheme.WheelDispatcher
import wheel.api.LocalUserStore
import org.koin.core.scope.Scope

/**
 * Ignores its second argument; builds a new RatingCallIdSetter per invocation.
 */
val RatingCallIdSetterFactory = { it: Scope, _: ua.a_2 -> RatingCallIdSetter(it.get<LocalUserStore>(), it.get<WheelDispatcher>()) }
