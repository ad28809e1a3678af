package app.wheel.network

/**
 * Marks the push-device registration request: AuthCallAdapterFactory does not refresh the token
 * and re-send it when it fails.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class DeviceRegistrationRequest
