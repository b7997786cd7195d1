/*
 * Holds what identifies a callable reference: an optional bound receiver, the owning class, a
 * name, a signature and whether it is top-level. getOwner turns the owning class into a container
 * for the place where the callable is declared, or returns null when there is no owner class.
 */
package reflection2;

import java.io.Serializable;
import java.util.Objects;

import reflect.KCallable;
import reflect.KDeclarationContainer;

public abstract class CallableReference implements KCallable, Serializable {
    /**
     * Because it is transient, this field is not serialized and is null after deserialization.
     */
    public transient KCallable reflected;
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    public final boolean isTopLevel;

    public CallableReference(Object receiver, Class owner, String name, String signature, boolean isTopLevel) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.isTopLevel = isTopLevel;
    }

    // A package container for top-level callables, otherwise the owner class.
    public KDeclarationContainer getOwner() {
        Class owner = this.owner;
        KDeclarationContainer container;
        if (owner == null) {
            container = null;
        } else if (isTopLevel) {
            // The factory is only checked for non-null here; the container is built directly
            // rather than through it.
            Objects.requireNonNull(Reflection.factory);
            container = new PackageReference(owner, "");
        } else {
            Objects.requireNonNull(Reflection.factory);
            container = new ClassReference(owner);
        }
        return container;
    }
}
