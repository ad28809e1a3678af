/*
 * Holds double thresholds computed once, when the class loads, and read as static fields. epsilon
 * is Math.ulp(1.0), which is 2^-52. The Taylor bounds are its square root (2^-26) and fourth root
 * (2^-13). The upper bounds are their reciprocals (2^26 and 2^13).
 */
package app.math;

final class SeriesBounds {
    public static final SeriesBounds INSTANCE = new SeriesBounds();
    public static final double LN2;
    public static final double epsilon;
    public static final double taylor_2_bound;
    public static final double taylor_n_bound;
    public static final double upper_taylor_2_bound;
    public static final double upper_taylor_n_bound;

    static {
        double ulp = Math.ulp(1.0d);
        epsilon = ulp;
        double sqrt = Math.sqrt(ulp);
        taylor_2_bound = sqrt;
        double sqrt2 = Math.sqrt(sqrt);
        taylor_n_bound = sqrt2;
        LN2 = Math.log(2.0d);
        upper_taylor_2_bound = 1 / sqrt;
        upper_taylor_n_bound = 1 / sqrt2;
    }

    private SeriesBounds() {
    }
}
