package splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.FragmentSplashBinding
import app.ui.binding.FragmentSplashPromotionBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The launcher's splash, shown by FragmentNavigator in MainActivity's container while
 * MainViewModel loads the properties and checks the login: the promotion image while a promotion
 * splash is due, else the plain splash.
 */
class SplashFragment : Fragment() {
    private val viewModel: SplashPromotionViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        if (viewModel.shouldShowPromotionSplash) {
            FragmentSplashPromotionBinding.inflate(inflater, container, false).also { it.viewModel = viewModel }.root
        } else {
            FragmentSplashBinding.inflate(inflater, container, false).also { it.viewModel = viewModel }.root
        }

    companion object {
        fun newInstance(): SplashFragment = SplashFragment()
    }
}
