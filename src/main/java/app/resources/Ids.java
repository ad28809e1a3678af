/*
 * Maps ten names to integer identifiers, held in public static fields that the static block sets
 * once, when the abstract class is first initialized.
 */
package app.resources;

public abstract class Ids {
    public static int circ;
    public static int cubic;
    public static int fillRipple;
    public static int fixed_fare_hint_focused;
    public static int fixed_fare_hint_not_focused;
    public static int fixed_fare_text_focused;
    public static int map_tag_current_location_marker_shown;
    public static int quad;
    public static int quint;
    public static int strokeRipple;

    static {
        // Values rise in the same order as the alphabetical field list. The fields are not final,
        // so they are not compile-time constants and cannot serve as switch case labels.
        Ids.circ = 2131296487;
        Ids.cubic = 2131296524;
        Ids.fillRipple = 2131296631;
        Ids.fixed_fare_hint_focused = 2131296647;
        Ids.fixed_fare_hint_not_focused = 2131296648;
        Ids.fixed_fare_text_focused = 2131296650;
        Ids.map_tag_current_location_marker_shown = 2131296757;
        Ids.quad = 2131296968;
        Ids.quint = 2131296969;
        Ids.strokeRipple = 2131297131;
    }
}
