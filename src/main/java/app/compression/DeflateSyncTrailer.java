/*
 * Holds one package-visible byte constant, built once from a hex string.
 */
package app.compression;

import okio.ByteString;

public abstract class DeflateSyncTrailer {
  static final ByteString trailer = ByteString.Companion.decodeHex("000000ffff");
}
