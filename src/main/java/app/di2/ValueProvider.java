/*
 * Provider re-declared without a type parameter, so get returns a plain Object.
 */
package app.di2;

import javax.inject.Provider;

public interface ValueProvider extends Provider{
    @Override
    Object get();
}
