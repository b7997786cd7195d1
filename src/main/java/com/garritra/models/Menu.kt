/*
 * Wraps a list of categories as a Parcelable. writeToParcel writes the count and then each
 * Category in turn through its own parcel code. Creator reads the count, presizes the list and
 * decodes exactly that many entries with Category.CREATOR, so changing one side's order breaks the
 * other.
 */
package com.garritra.models

import android.os.Parcel
import android.os.Parcelable

data class Menu(val categories: List<Category>) : Parcelable {

    class Creator : Parcelable.Creator<Menu> {
        override fun createFromParcel(parcel: Parcel): Menu {
            val size = parcel.readInt()
            return Menu(
                    ArrayList<Category>(size).apply {
                        for (i in 0 until size) {
                            add(Category.CREATOR.createFromParcel(parcel))
                        }
                    }
            )
        }

        override fun newArray(size: Int): Array<Menu?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Menu> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(categories.size)
        categories.forEach {
            it.writeToParcel(out, flags)
        }
    }
}
