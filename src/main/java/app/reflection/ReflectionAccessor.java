package app.reflection;

import java.lang.reflect.AccessibleObject;

import app.internal.RuntimeJavaVersion;

public abstract class ReflectionAccessor {

    // Runtimes before Java 9 get the legacy accessor, later ones the module-aware one.
    private static final ReflectionAccessor instance = RuntimeJavaVersion.getMajorJavaVersion() < 9 ? new PreJava9ReflectionAccessor() : new Java9ReflectionAccessor();

    /**
     * Always returns the same instance, chosen once when the class loads.
     */
    public static ReflectionAccessor getInstance() {
        return instance;
    }

    /**
     * Implementations decide how access checks are lifted on the given member.
     */
    public abstract void makeAccessible(AccessibleObject accessibleObject);
}
