package app.di

import org.koin.core.module.Module
import org.koin.dsl.module
import scheme.WheelDispatcher

/**
 * The dispatchers that the use cases and view models switch to.
 */
val coroutineModule: Module = module {
    single { WheelDispatcher() }
}
