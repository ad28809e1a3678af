package app.di

import app.call.CallCancelViewModel

/**
 * CallCancelViewModel is built without dependencies. Scope and params are ignored.
 */
object CallCancelViewModelFactory : (xa.a_2, ua.a_2) -> CallCancelViewModel {
    override fun invoke(scope: xa.a_2, params: ua.a_2): CallCancelViewModel = CallCancelViewModel()
}
