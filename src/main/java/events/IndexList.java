package events;

/** The flags (event ids) raised during one iteration of a listener set, in order. */
public interface IndexList {
    int size();

    int get(int index);
}
