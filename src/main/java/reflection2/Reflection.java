/*
 * Picks the process-wide ReflectionFactory once, at class load. It uses the full reflection
 * implementation when that class can be loaded and instantiated, and falls back to a plain
 * ReflectionFactory otherwise.
 */
package reflection2;

import reflect.KClass;

/**
 * Entry point of reflection.
 */
public class Reflection {

    /**
     * Shared instance.
     * NonNullable.
     */
    public static final ReflectionFactory factory;

    static {
        ReflectionFactory impl = null;
        try {
            Class factoryImpl = Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl");
            impl = (ReflectionFactory) factoryImpl.newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException ignored) {
        }
        factory = impl == null
                ? new ReflectionFactory()
                : impl;
    }

    /**
     * A shared zero-length array for callers that need an empty KClass array.
     */
    public static final KClass[] emptyKClasses = new KClass[0];
}
