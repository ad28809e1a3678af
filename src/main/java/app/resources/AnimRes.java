/*
 * Holds two int ids whose values differ by one, blink_in then blink_out.
 */
package app.resources;

public abstract class AnimRes {

    public static int blink_in = 0x7F020000;

    public static int blink_out = 0x7F020001;
}
