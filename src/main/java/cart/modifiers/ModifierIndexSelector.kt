/*
 * Function giving a selected modifier's modifierId position within modifierIds; indexOf returns -1
 * when missing.
 */
package cart.modifiers

import com.garritra.models.SelectedModifierItem

class ModifierIndexSelector(private val modifierIds: List<Int>) :
    (SelectedModifierItem) -> Int {
    override fun invoke(modifier: SelectedModifierItem) = modifierIds.indexOf(modifier.modifierId)
}
