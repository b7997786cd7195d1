package actions;

/**
 * A click handler a dialog button runs before the dialog is dismissed.
 */
@FunctionalInterface
public interface Action {

    void invoke();
}
