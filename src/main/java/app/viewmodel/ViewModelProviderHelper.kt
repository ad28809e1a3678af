/*
 * Returns the ViewModel stored under a key, reusing the stored instance when it is of the
 * requested class. Otherwise it creates one through the factory and puts it in the store.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.createViewModel
import androidx.lifecycle.viewmodel.internal.ViewModelProviders
import kotlin.reflect.KClass

internal class ViewModelProviderHelper(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val extras: CreationExtras,
) {

    constructor(
        owner: ViewModelStoreOwner,
        factory: ViewModelProvider.Factory,
        extras: CreationExtras,
    ) : this(owner.viewModelStore, factory, extras)

    @Suppress("UNCHECKED_CAST")
    internal fun <T : ViewModel> getViewModel(
        modelClass: KClass<T>,
        key: String = ViewModelProviders.getDefaultKey(modelClass),
    ): T {
        val viewModel = store[key]
        // isInstance is false for null and for another class under the same key, and in that case
        // a new instance replaces that entry.
        if (modelClass.isInstance(viewModel)) {
            // Let a re-querying factory know that a cached instance is being handed out again
            if (factory is ViewModelProvider.OnRequeryFactory) {
                factory.onRequery(viewModel!!)
            }
            return (viewModel as T)
        }

        // Adds the key to new extras built from extras, so the factory can read which key it
        // serves.
        val creationExtras = MutableCreationExtras(extras).also { it[ViewModelProvider.VIEW_MODEL_KEY] = key }
        return createViewModel(factory, modelClass, creationExtras).also { store.put(key, it) }
    }
}
