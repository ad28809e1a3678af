/*
 * A fragment for the network-error screen. onAttach captures the host as a RetryClickListener when
 * it implements one. onCreate sets the title and tries to enable edge-to-edge. The view comes from
 * NoNetworkWarnBinding, and the refresh button forwards to the listener. Each onResume pushes a
 * NORMAL ServiceState into the ServiceStateManager resolved from the Koin scope. The binding lives
 * only between onCreateView and onDestroyView.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package networkerror

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.analytics.TrackedScreen
import app.resources.StringResourceIds
import app.resources3.BaseFragment
import app.ui.binding3.NoNetworkWarnBinding
import app.ui.util.EdgeToEdgeUtils
import app.service.ServiceState
import app.core.ServiceStateManager
import app.api.error.LoginState
import com.kakao.wheel.presentation.common.BaseActivity
import org.koin.android.ext.android.getKoinScope

/**
 * 네트워크 오류 화면
 */
class NetworkErrorFragment : BaseFragment(), TrackedScreen {
    /**
     * Resolved lazily from the fragment's Koin scope on first access, which in practice is the
     * first onResume; viewModel only returns this instance.
     */
    private val koinScope by lazy { getKoinScope().get<ServiceStateManager>() }
    private var binding: NoNetworkWarnBinding? = null

    private var listener: RetryClickListener? = null

    companion object {
        fun newInstance(): Fragment = NetworkErrorFragment()
    }

    private val viewModel: ServiceStateManager
        get() = koinScope

    override fun getScreenName() = "홈_네트워크에러"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The refresh callback exists only when the host context implements RetryClickListener;
        // otherwise listener stays null and the refresh button does nothing.
        if (context is RetryClickListener) listener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.setTitle(getStringOrEmpty(StringResourceIds.app_name))
        // requireActivity throws if the fragment is not attached, and that exception is swallowed
        // here as well.
        try {
            EdgeToEdgeUtils.enableEdgeToEdgeOnDarkBackground(requireActivity() as BaseActivity)
        } catch (_: Exception) {
            // BaseActivity가 아닌 경우 무시
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = NoNetworkWarnBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding when the view is destroyed while the fragment itself lives on;
        // onViewCreated reaches the binding only through safe calls.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // activity?.run only skips the update while detached; the state is reset to NORMAL with
        // null extras on every resume, not just the first.
        activity?.run {
            viewModel.setStateEvent(ServiceState(LoginState.NORMAL, null, null))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.refreshBtn?.setOnClickListener { onRefreshClicked(it) }
    }


    private fun onRefreshClicked(view: View) {
        listener?.onClick()
    }
}
