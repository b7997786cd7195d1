package app.controller;

/**
 * Receives a controller instance.
 */
public interface ControllerAware<T extends ControllerHost>
{
    /**
     * Sets the controller.
     *
     * @param controller A controller instance.
     */
    void setController(final T controller);
}
