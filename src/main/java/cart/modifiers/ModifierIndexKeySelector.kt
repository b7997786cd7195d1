/*
 * Maps a selected modifier to the index of its modifierId in modifierIds, or -1 when absent.
 */
package cart.modifiers

import com.garritra.models.SelectedModifierItem

class ModifierIndexKeySelector(private val modifierIds: List<Int>) :
    (SelectedModifierItem) -> Int {
    override fun invoke(modifier: SelectedModifierItem) = modifierIds.indexOf(modifier.modifierId)
}
