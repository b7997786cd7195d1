// Stand-in for Guava's ImmutableList as R8 renamed it: a list that cannot be changed.
package t9;

import java.util.AbstractList;

public abstract class u_2<E> extends AbstractList<E> {
}
