/*
 * Resolves a DrivingViewModel through Koin each time it is invoked. The store owner supplier
 * decides which ViewModelStore holds the instance, so callers sharing that owner get the same view
 * model. The fragment's Koin scope, plus the optional qualifier and parameters, are handed to
 * resolveViewModel unchanged.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.driver

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.kakao.wheel.presentation.driving.DrivingViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ResolveDrivingViewModelFunction(private val fragment: Fragment, private val qualifier: Qualifier?, private val storeOwner: () -> ViewModelStoreOwner, private val extras: (() -> CreationExtras)?, private val parameters: ParametersDefinition?) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The store owner is asked for its store on every invocation rather than once at
        // construction.
        val viewModelStore = (storeOwner.invoke() as ViewModelStoreOwner).getViewModelStore()
        // Explicit creation extras take precedence; only when none are supplied are the fragment's
        // default extras used.
        val creationExtras = extras?.invoke() ?: fragment.getDefaultViewModelCreationExtras()
        val koinScope = fragment.getKoinScope()
        return resolveViewModel(
            DrivingViewModel::class, viewModelStore, null, creationExtras, qualifier, koinScope, parameters,
        )
    }
}
