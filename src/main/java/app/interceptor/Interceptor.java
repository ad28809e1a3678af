/*
 * Declares a suspending interceptor chain. intercept gets a Chain that exposes the current request
 * and Size, can proceed with a request, or can derive a chain with another Size.
 */
package app.interceptor;

import app.request.RegisterModels;
import app.request.RegisterViewModel;

import app.layout.Size;

import kotlin.coroutines.Continuation;

public interface Interceptor {

    Object intercept(Chain chain, Continuation<? super RegisterViewModel> continuation);

    public interface Chain {

        RegisterModels getRequest();

        Size getSize();

        Object proceed(RegisterModels registerModels, Continuation<? super RegisterViewModel> continuation);

        Chain withSize(Size size);
    }
}
