package service;

/**
 * The process-wide location service state, created once by the first LocationServiceHolder under
 * lock and shared by every later holder.
 */
public final class ServiceSingleton {

    /** The shared instance; null until the first holder creates it. */
    public static volatile ServiceSingleton instance;

    /** Guards the creation of instance. */
    public static final Object lock = new Object();

    public ServiceSingleton() {
    }
}
