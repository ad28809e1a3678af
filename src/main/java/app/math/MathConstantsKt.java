/*
 * Static hooks named for E and PI; each does nothing.
 */
package app.math;

class MathConstantsKt {
    public MathConstantsKt() {
    }

    public static void getE$annotations() {
    }

    public static void getPI$annotations() {
    }
}
