package com.garritra.models

import jb.b_2
import java.util.Locale

enum class CashbackType {
    @b_2("addition")
    ADDITION,
    @b_2("refund")
    REFUND;
    /**
     * Lowercases the constant name, for example ADDITION becomes "addition".
     */
    override fun toString(): String {
        return super.toString().toLowerCase(Locale.ROOT)
    }
}
