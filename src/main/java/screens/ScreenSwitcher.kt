/*
 * Switches fragments in one container by index, in a single transaction per call. It hides the
 * current fragment, then shows the requested one or creates it through createFragment. Fragments
 * are tagged by index, and currentPosition records the last index shown.
 */
package screens

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

abstract class ScreenSwitcher(activity: AppCompatActivity, val containerId: Int) {

    /**
     * -1 means nothing has been shown yet, so the first lookup of the old fragment finds nothing.
     */
    var currentPosition = -1
    private val fragmentManager = activity.supportFragmentManager
    private val savedStates = mutableMapOf<String, Fragment.SavedState?>()

    // Screens are tagged by index; the previous one is hidden and its state kept for re-creation.
    fun showScreen(screen: Int, bundle: Bundle?) {
        val oldName = "TAG_FRAGMENT_$currentPosition"
        val newName = "TAG_FRAGMENT_$screen"

        val oldFragment: Fragment? = fragmentManager.findFragmentByTag(oldName)
        val newFragment: Fragment? = fragmentManager.findFragmentByTag(newName)

        fragmentManager.beginTransaction().apply {
            if (oldFragment != null) {
                // The state is kept under the old tag, so re-creating that screen later starts
                // from it.
                savedStates[oldName] = fragmentManager.saveFragmentInstanceState(oldFragment)
                hide(oldFragment)
            }
            if (newFragment != null) {
                show(newFragment)
                if (newFragment is Refreshable) {
                    // Refresh is deferred until the transaction commits, so it runs after show
                    // takes effect.
                    runOnCommit { newFragment.refresh() }
                }
            } else {
                val createdFragment = createFragment(screen).apply {
                    arguments = bundle
                    // On a first creation there is no entry, so no initial state is applied.
                    setInitialSavedState(savedStates[newName])
                }
                setReorderingAllowed(true)
                add(containerId, createdFragment, newName)
            }
            commit()
        }

        currentPosition = screen
    }

    abstract fun createFragment(screen: Int): Fragment

}
