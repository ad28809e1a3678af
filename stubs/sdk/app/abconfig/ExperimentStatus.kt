// Stand-in (stubs/sdk) for the A/B SDK's experiment states that the tree's copy (app/abtest2,
// com/kakao/tiara/ab/config) switches on: testing (whitelist only), running (buckets), decided (winner).
package app.abconfig

enum class ExperimentStatus { TESTING, RUNNING, WINNER }
