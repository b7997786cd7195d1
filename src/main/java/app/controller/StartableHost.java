/*
 * A ControllerHost that also exposes a no-argument start method.
 */
package app.controller;

public interface StartableHost extends ControllerHost
{
    void start();
}
