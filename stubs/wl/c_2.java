// Stands in for RxJava 3's ExceptionHelper (R8-renamed wl.c_2): b wraps a checked error in a
// RuntimeException and rethrows Errors and RuntimeExceptions as they are.
package wl;

public final class c_2 {
    private c_2() {
    }

    public static RuntimeException b(Throwable error) {
        if (error instanceof Error) {
            throw (Error) error;
        }
        if (error instanceof RuntimeException) {
            return (RuntimeException) error;
        }
        return new RuntimeException(error);
    }
}
