/*
 * Shows a list of banners in a RecyclerView, one BannerViewHolder per entry in items, loading each
 * banner's image through Glide and reporting taps to the BannerClickListener given at
 * construction.
 */
package home

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.CommonUtils
import com.garritra.R
import com.garritra.models.Banner
import imaging.ImageOptions
import java.util.ArrayList

class BannerAdapter(val listener: BannerClickListener) : RecyclerView.Adapter<BannerViewHolder>() {

    interface BannerClickListener {
        fun onBannerClick(banner: Banner)
    }

    var items = ArrayList<Banner>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, pos: Int): BannerViewHolder {
        return BannerViewHolder(parent)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, i: Int) {
        val banner = items[i]
        // The bannerImage view in the inflated item supplies the context for the Glide request and
        // is also its target; ic_banner_holder shows until the image loads.
        val context = holder.itemView.findViewById<ImageView>(R.id.bannerImage).context
        CommonUtils.getGlideRequests(context)
            .load(banner.imageUrl)
            .placeholder(R.drawable.ic_banner_holder)
            .diskCacheStrategy(ImageOptions.DISK_CACHE)
            .into(holder.itemView.findViewById<ImageView>(R.id.bannerImage))

        // A fresh click listener is set on each bind, replacing any listener left from the
        // holder's earlier position.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                listener.onBannerClick(items[i])
            }
        })
    }
}
