// Stand-in (stubs/sdk) for the A/B SDK's deployments (app/analytics/AbTestVariationProvider,
// app/config2, app/config3). Each names its datafile phase; the datafile host is a setting
// (system property wheel.ab.host) that defaults to the replacement server on this machine.
package app.config2

enum class DeployConfig(val phase: String) {
    SANDBOX("sandbox"),
    PRODUCTION("production");

    val host: String get() = System.getProperty("wheel.ab.host", "http://127.0.0.1:18080/ab/")
}
