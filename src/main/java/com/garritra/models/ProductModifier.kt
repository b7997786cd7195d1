/*
 * Carries a modifier group with its min and max bounds and its optional list of items, and is
 * Parcelable so it can be passed between Android components. The parcel constructor reads values
 * in exactly the order writeToParcel writes them, and it rebuilds items through
 * ProductModifierItem's own parcel format.
 */
package com.garritra.models

import android.os.Parcel
import android.os.Parcelable

data class ProductModifier(
    val id: Int,
    val name: String? = "",
    val min: Int,
    val max: Int,
    val items: List<ProductModifierItem>? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.run {
            // A presence flag, then the item count followed by each item
            when (readInt()) {
                // A flag of 0 restores null, which stays distinct from an empty list, since an
                // empty list writes 1 and then a count of 0.
                0 -> null
                else -> mutableListOf<ProductModifierItem>().also {
                    // Each item reads its own fields from the same parcel, so the count and order
                    // must match what writeToParcel wrote.
                    repeat(readInt()) { _ ->
                        it.add(ProductModifierItem.CREATOR.createFromParcel(this))
                    }
                }
            }
        }
    )

    /**
     * The order must mirror the parcel constructor, and because min and max are both ints,
     * swapping them here would go unnoticed.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeInt(min)
        out.writeInt(max)
        if (items == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(items.size)
            for (i in items.indices) {
                items[i].writeToParcel(out, flags)
            }
        }

    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ProductModifier> {
        override fun createFromParcel(parcel: Parcel) = ProductModifier(parcel)
        override fun newArray(size: Int) = arrayOfNulls<ProductModifier?>(size)
    }
}
