package app.web

/**
 * Marks a screen that shows a web page; BaseActivity does not act on service-state events there.
 */
interface WebViewHost
