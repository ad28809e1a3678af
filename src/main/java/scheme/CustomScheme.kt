/*
 * Pairs a URI with a flag saying whether a splash screen is needed.
 */
package scheme

import android.net.Uri

data class CustomScheme(val uri: Uri, val needShowSplash: Boolean)
