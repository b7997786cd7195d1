/*
 * Callback receiving a connectivity change as one connected-or-not boolean.
 */
package jobs;

public interface StateListener
{
    void onStateChanged( boolean connected );
}
