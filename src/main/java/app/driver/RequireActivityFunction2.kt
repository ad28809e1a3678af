/*
 * Supplier of the fragment's host activity; requireActivity throws IllegalStateException when the
 * fragment is not attached.
 */
package app.driver

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class RequireActivityFunction2(private val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
