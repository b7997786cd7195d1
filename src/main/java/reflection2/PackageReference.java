package reflection2;

import reflect.KDeclarationContainer;

/**
 * The file class of top-level callables, with the module it belongs to, as their owner.
 */
public final class PackageReference implements KDeclarationContainer {
    public final Class<?> jClass;
    public final String moduleName;

    public PackageReference(Class<?> jClass, String moduleName) {
        this.jClass = jClass;
        this.moduleName = moduleName;
    }
}
