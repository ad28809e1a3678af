/*
 * Banner text with a flag for opening its optional content.
 */
package app.booking

data class TopBanner(val text: String,
                     val canLandingWithContent: Boolean,
                     val content: String?)
