/*
 * Resolves a WaitingViewModel through Koin on each invocation. Which instance comes back depends
 * on the ViewModelStore of the supplied store owner, so callers sharing that owner share the view
 * model. The fragment's Koin scope, qualifier and parameters go straight to resolveViewModel.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.driver

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ResolveSharedViewModelFunction(private val fragment: Fragment, private val qualifier: Qualifier?, private val storeOwner: () -> ViewModelStoreOwner, private val extras: (() -> CreationExtras)?, private val parameters: ParametersDefinition?) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val viewModelStore = storeOwner.invoke().viewModelStore
        // Supplied creation extras win; without them the fragment's defaults apply.
        val creationExtras = extras?.invoke() ?: fragment.defaultViewModelCreationExtras
        val koinScope = fragment.getKoinScope()
        return resolveViewModel(
            WaitingViewModel::class, viewModelStore, null, creationExtras, qualifier, koinScope, parameters,
        )
    }
}
