package app.map2

/**
 * Whether the home screen may still show the membership dialog in this run of the app: it shows
 * it once, and a screen of an ongoing call turns it off.
 */
object MembershipDialogSettings {
    var showMembershipDialog = true
}
