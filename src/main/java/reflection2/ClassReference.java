package reflection2;

import reflect.KClass;
import reflect.KDeclarationContainer;

/**
 * A class as the owner of a callable reference.
 */
public final class ClassReference implements KClass, KDeclarationContainer {
    public final Class<?> jClass;

    public ClassReference(Class<?> jClass) {
        this.jClass = jClass;
    }
}
