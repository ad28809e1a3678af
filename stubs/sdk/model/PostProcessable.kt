// Stand-in (stubs/sdk) for the A/B SDK's datafile model contract that the tree's copy
// (com/kakao/tiara/ab/config) imports from package `model`: a parsed object that finishes itself
// (builds its lookup maps, checks required values) after Gson has filled it.
package model

interface PostProcessable {
    fun postProcess()
}
