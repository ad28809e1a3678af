/*
 * Shows the service-unavailable screen and reloads properties through LoadPropertiesUseCase on
 * every resume. On success it publishes a NORMAL ServiceState through ServiceStateManager and then
 * goes to main. A failure is only logged, so the screen stays until a later resume succeeds. Both
 * the unavailable and normal-state callbacks are empty, which leaves leaving this screen to that
 * reload.
 */
package com.kakao.wheel.presentation.error

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ServiceUnavailableBinding
import app.api.error.LoginState
import core.base.error.ServerError
import app.service.ServiceState
import app.core.ServiceStateManager
import app.version.LoadPropertiesUseCase
import com.kakao.wheel.presentation.common.BaseActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber

class ServiceUnavailableActivity : BaseActivity() {
    private val viewModel: LoadPropertiesUseCase by inject()
    private val stateViewModel: ServiceStateManager by inject()

    private val binding by lazy {
        ServiceUnavailableBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Starts this screen as the root of a new, cleared task.
         */
        fun newIntent(context: Context): Intent =
            Intent(context, ServiceUnavailableActivity::class.java).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        applySystemInsets(binding.root, true, true)
    }

    override fun onServiceUnavailable(serverError: ServerError?) {
        // do nothing ...
    }

    override fun onNormalState() {
        // do nothing ...
    }

    override fun onResume() {
        super.onResume()

        lifecycleScope.launch {
            val task = viewModel()
            task.onSuccess {
                stateViewModel.setStateEvent(ServiceState(LoginState.NORMAL, null, null))
                goToMain()
            }
            // A failure leaves the screen unchanged, and the next onResume tries again.
            task.onFailure { Timber.d("loadPropertiesUseCase.onFailure - $it") }
        }
    }
}
