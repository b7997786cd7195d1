/*
 * Callback raised when a group's remove icon is tapped, carrying that GroupItem.
 */
package app.cart.list

import com.garritra.models.GroupItem

interface GroupListener {
    fun onRemoveGroup(item: GroupItem)
}
