/*
 * Singleton marker kept at index 0 of the adapter list to stand for the header row.
 */
package app.callhistory;

public final class HeaderItem {
    public static final int $stable = 0;
    public static final HeaderItem INSTANCE = new HeaderItem();

    private HeaderItem() {
    }
}
