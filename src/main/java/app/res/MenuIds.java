/*
 * Holds three consecutive menu resource numbers, named for call, riding and waiting.
 */
package app.res;

public abstract class MenuIds {

    public static int menu_call = 2131623936;

    public static int menu_riding = 2131623937;

    public static int menu_waiting = 2131623938;
}
