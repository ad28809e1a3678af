/*
 * Supplier that returns the same fragment it was built with on every call.
 */
package app.driver

import androidx.fragment.app.Fragment

class FragmentSelfFunction(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
