// Stand-in (stubs/sdk) for the A/B SDK's error handler that the tree's copy (app/abtest, app/abtest2,
// app/config2, app/analytics/AbTestVariationProvider) hands A/B runtime errors to.
package app.errors

import com.kakao.tiara.ab.error.exception.TiaraABRuntimeException

interface ErrorHandler {
    fun <T : TiaraABRuntimeException> handle(exception: T)
}

/** Used where no handler is given: rethrows nothing, logs the error. */
class DefaultErrorHandler : ErrorHandler {
    override fun <T : TiaraABRuntimeException> handle(exception: T) {
        org.slf4j.LoggerFactory.getLogger(DefaultErrorHandler::class.java).error(exception.message)
    }
}
