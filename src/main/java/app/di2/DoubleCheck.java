/*
 * Memoizing wrapper around a Provider. The first get calls the delegate under a lock, stores the
 * result in a volatile field and drops the delegate; later calls return the stored value without
 * locking. The factory methods avoid wrapping twice, and reentrantCheck throws when a recursive
 * get stored a different result.
 */
package app.di2;

import dagger.Lazy;

import javax.inject.Provider;

public final class DoubleCheck implements Provider, Lazy {
    /**
     * Sentinel for "not yet computed", which lets a null result from the delegate still be cached.
     */
    private static final Object UNINITIALIZED = new Object();
    private volatile Provider delegate;
    private volatile Object instance = UNINITIALIZED;

    private DoubleCheck(Provider delegate) {
        this.delegate = delegate;
    }

    public static <P extends Provider<T>, T> Lazy<T> lazy(P delegate) {
        // Anything already Lazy, a DoubleCheck included, is returned as is.
        if (delegate instanceof Lazy) {
            return (Lazy) delegate;
        }
        return new DoubleCheck((Provider) Preconditions.checkNotNull(delegate));
    }

    public static <P extends Provider<T>, T> Provider<T> provider(P delegate) {
        Preconditions.checkNotNull(delegate);
        if (delegate instanceof DoubleCheck) {
            return delegate;
        }
        return new DoubleCheck(delegate);
    }

    public static Object reentrantCheck(Object currentInstance, Object newInstance) {
        // Passes when nothing is stored yet, when the stored value is a RecursiveSentinel, or when
        // both results are the same object.
        if (currentInstance != UNINITIALIZED && !(currentInstance instanceof RecursiveSentinel) && currentInstance != newInstance) {
            StringBuilder sb = new StringBuilder();
            sb.append("Scoped provider was invoked recursively returning different results: ");
            sb.append(currentInstance);
            sb.append(" & ");
            sb.append(newInstance);
            sb.append(". This is likely due to a circular dependency.");
            throw new IllegalStateException(sb.toString());
        }
        return newInstance;
    }

    @Override // javax.inject.Provider
    public Object get() {
        Object result = this.instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = this.instance;
                // Re-read under the lock, so a thread that lost the race uses the value stored by
                // the first thread instead of calling the delegate again.
                if (result == UNINITIALIZED) {
                    Provider localDelegate = this.delegate;
                    result = localDelegate.get();
                    result = reentrantCheck(this.instance, result);
                    this.instance = result;
                    // Cleared only after the result is stored, so the delegate runs at most once
                    // and is no longer referenced.
                    this.delegate = null;
                }
            }
        }
        return result;
    }
}
