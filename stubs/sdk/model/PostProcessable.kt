// Stand-in (stubs/sdk) for the A/B SDK's model types that the tree's copy (com/kakao/tiara/ab/config,
// app/abtest2) imports from package `model`: a datafile object that finishes itself after parsing,
// an experiment's status, and whom its winner applies to.
package model

interface PostProcessable {
    fun postProcess()
}

enum class ExperimentStatus { TESTING, RUNNING, WINNER }

enum class WinnerType { ALL, EXPERIMENT }
