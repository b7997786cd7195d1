/*
 * Lets a fragment reload its content when ScreenSwitcher shows it again.
 */
package screens

interface Refreshable {

    fun refresh()

}
