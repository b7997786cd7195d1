/*
 * Filter options; toString lowercases each name, so DRIVE_THRU becomes drive_thru.
 */
package com.garritra.models

import java.util.Locale

enum class FilterType {
    OPEN,
    DELIVER_TO_MY_CAR,
    DRIVE_THRU;

    override fun toString(): String {
        return super.toString().lowercase(Locale.ROOT)
    }
}
