package networkerror

/** The host of NetworkErrorFragment: told when the rider taps retry. */
interface RetryClickListener {
    fun onClick()
}
