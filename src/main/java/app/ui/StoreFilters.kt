/*
 * Narrows a store list by one selected filter at a time. When that filter is the first entry in
 * savedFilters, it starts from the full store list; otherwise it starts from the list already
 * filtered, so successive filters stack. OPEN keeps stores whose isOpen is true. The two
 * order-type filters keep stores whose orderType contains the filter's string form. Each call
 * returns a new ArrayList.
 */
package app.ui

import com.garritra.models.FilterType
import com.garritra.models.Store
import fm.ListUtils

fun filterStores(
    stores: List<Store>,
    filter: FilterType,
    savedFilters: ArrayList<FilterType>,
    currentFilteredStoresList: ArrayList<Store>
): ArrayList<Store> {
    return when (filter) {
        FilterType.OPEN -> {
            val list = if (isFirstSelected(filter, savedFilters)) stores as ArrayList<Store> else currentFilteredStoresList
            list.filterTo(ArrayList()) { it.isOpen }
        }
        FilterType.DRIVE_THRU -> {
            stores.filterByOrderType(isFirstSelected(filter, savedFilters), filter, currentFilteredStoresList)
        }
        FilterType.DELIVER_TO_MY_CAR -> {
            stores.filterByOrderType(isFirstSelected(filter, savedFilters), filter, currentFilteredStoresList)
        }
    }
}

fun isFirstSelected(value: FilterType, savedFilters: ArrayList<FilterType>): Boolean {
    return ListUtils.first(savedFilters) == value
}

fun List<Store>.filterByOrderType(
        filterAll: Boolean,
        filter: FilterType,
        currentFilteredStoresList: ArrayList<Store>
): ArrayList<Store> {
    return (if (filterAll) this as ArrayList<Store> else currentFilteredStoresList).filterTo(ArrayList()) {
        it.orderType.contains(filter.toString())
    }
}
