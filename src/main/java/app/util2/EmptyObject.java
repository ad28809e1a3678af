package app.util2;

/**
 * Stateless marker singleton. The private constructor leaves INSTANCE as its only instance.
 */
public final class EmptyObject {
    private EmptyObject() { }

    public static final EmptyObject INSTANCE = new EmptyObject();
}
