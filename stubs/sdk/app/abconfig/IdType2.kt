// Stand-in (stubs/sdk) for the A/B SDK's kind of id a user is activated with; `value` is matched
// against an experiment's id_type in the datafile (app/abtest2/VariationResolver).
package app.abconfig

enum class IdType2(val value: String) { APP_USER_ID("app_user_id"), UUID("uuid") }
