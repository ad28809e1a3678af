package app.model3

/** The first page of an address search and of a place search for one query. */
data class SearchAllResult(
    val addressResult: SearchLocationResult,
    val placeResult: SearchLocationResult
)
