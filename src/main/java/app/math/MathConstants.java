/*
 * Holds Euler's number and pi as double constants, extending MathBase.
 */
package app.math;

public abstract class MathConstants extends MathBase {
    public static final double E = 2.718281828459045;
    public static final double PI = 3.141592653589793;
}
