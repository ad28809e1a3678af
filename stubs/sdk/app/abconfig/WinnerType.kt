// Stand-in (stubs/sdk) for the A/B SDK's reach of an experiment's winner that the tree's copy
// (app/abtest2, com/kakao/tiara/ab/config) switches on: every user, or only the experiment's users.
package app.abconfig

enum class WinnerType { ALL, EXPERIMENT }
