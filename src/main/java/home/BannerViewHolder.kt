/*
 * Holds one banner item view, inflated from item_banner without attaching it to the parent.
 */
package home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritra.R

class BannerViewHolder(pParent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(pParent.context).inflate(R.layout.item_banner, pParent, false)
)
