package app.model3

/**
 * Both fields have defaults, so PayAgreement() gives an empty contents list and version 0.
 */
data class PayAgreement(val contents: List<String> = listOf(), val version: Int = 0)
