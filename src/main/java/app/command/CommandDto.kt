package app.command

/**
 * A message the app sends over the live-call connection (CONNECT, SEND, SEND/TRACKING_INTERVAL);
 * MessageCodec.serialize writes it.
 */
interface CommandDto
