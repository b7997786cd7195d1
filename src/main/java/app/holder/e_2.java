package app.holder;

/**
 * The element type of TypedHolder.getConnections (shrunk name); it declares no members.
 */
public interface e_2 {
}
