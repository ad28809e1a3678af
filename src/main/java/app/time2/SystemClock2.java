/*
 * Supplies the current wall-clock time in milliseconds through one shared instance.
 */
package app.time2;

public class SystemClock2 implements MainAction {

    private static SystemClock2 instance;

    private SystemClock2() {
    }

    /**
     * Creates the instance on the first call and returns the same one afterward.
     */
    public static SystemClock2 getInstance(){
        if(instance==null)
            instance = new SystemClock2();
        return instance;
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

}
