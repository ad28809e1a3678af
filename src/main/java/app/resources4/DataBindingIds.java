/*
 * Holds one public static int identifier, dataBinding, set to a fixed value.
 */
package app.resources4;

public abstract class DataBindingIds {

    public static int dataBinding = 0x7f090116;
}
