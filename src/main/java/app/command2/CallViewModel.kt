package app.command2

/**
 * A message the app hands to the live-call connection; ConnectionMessageMappingKt turns it into its
 * CommandDto.
 */
interface CallViewModel
