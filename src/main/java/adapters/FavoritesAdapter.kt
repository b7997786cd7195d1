/*
 * Keeps a RecyclerView's rows in step with an in-memory product list. updateFavorites replaces the
 * list whole; addItem, removeAt and updateProduct change one row and send the matching single-row
 * notification; onBindViewHolder draws the entry at a position. Taps and check changes only reach
 * the ProductListener, and the adapter never edits its own list in answer to them, so the listener
 * has to call removeAt or updateProduct to change the rows.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ProductListener
import com.bumptech.glide.Glide
import com.garritra.R
import com.garritra.models.Product
import java.text.NumberFormat
import java.util.Locale

/**
 * Product rows (item_favorite): a tap opens the product, the check box is its favourite mark. Mode
 * 0 is the favourites screen (every row checked; unchecking removes it), mode 1 a menu category.
 */
class FavoritesAdapter(private val listener: ProductListener, private val mode: Int) :
    RecyclerView.Adapter<FavoritesAdapter.ProductHolder>() {

    class ProductHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Changes made to this list directly send no notification, so the view will not refresh until
     * the caller sends one.
     */
    @JvmField val favorites: MutableList<Product> = ArrayList()

    fun updateFavorites(products: List<Product>) {
        favorites.clear()
        favorites.addAll(products)
        /**
         * The whole list was swapped, so there is no single-row notification to send.
         */
        notifyDataSetChanged()
    }

    /** Appends the product, or puts it in the place of the row of the same product. */
    fun addItem(product: Product) {
        // Matching is by id, so adding a product already shown replaces its row rather than adding
        // a second one.
        if (favorites.any { it.id == product.id }) return updateProduct(product)
        favorites.add(product)
        // After the add, the new row's index is size - 1; for example, 3 rows become 4 and row 3
        // is inserted.
        notifyItemInserted(favorites.size - 1)
    }

    fun removeAt(position: Int) {
        favorites.removeAt(position)
        notifyItemRemoved(position)
    }

    /** Replaces the row of the product with the same id. */
    fun updateProduct(product: Product) {
        val position = favorites.indexOfFirst { it.id == product.id }
        // indexOfFirst gives -1 when no row has the id, so an unknown product is ignored. Only the
        // first match is replaced.
        if (position < 0) return
        favorites[position] = product
        notifyItemChanged(position)
    }

    override fun getItemCount() = favorites.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProductHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_favorite, parent, false))

    override fun onBindViewHolder(holder: ProductHolder, position: Int) {
        val product = favorites[position]
        val view = holder.itemView
        // The language is read on each bind. An Arabic default locale shows nameAr; any other
        // locale shows nameEn.
        val arabic = Locale.getDefault().language == "ar"
        view.findViewById<TextView>(R.id.name).text = if (arabic) product.nameAr else product.nameEn
        view.findViewById<TextView>(R.id.description).text = product.description
        // Locale.ROOT keeps Latin digits and comma grouping whatever the device locale.
        view.findViewById<TextView>(R.id.value).text = NumberFormat.getInstance(Locale.ROOT).format(product.price)
        view.findViewById<TextView>(R.id.currency).text = product.currency
        val image = view.findViewById<ImageView>(R.id.image)
        if (product.imageUrl != null) {
            Glide.with(image).load(product.imageUrl).placeholder(R.drawable.ic_place_holder).into(image)
        } else {
            // This cancels any load still pending on the recycled view, so an image from an
            // earlier row cannot arrive over the placeholder.
            Glide.with(image).clear(image)
            image.setImageResource(R.drawable.ic_place_holder)
        }
        val check = view.findViewById<CheckBox>(R.id.favoriteCheck)
        // The recycled box still holds the previous row's listener. Setting isChecked with it
        // attached would report a change the user never made.
        check.setOnCheckedChangeListener(null)
        // In mode 0 every row shows checked, whatever isFavorite says.
        check.isChecked = mode == 0 || product.isFavorite
        check.setOnCheckedChangeListener { _, checked -> listener.onProductChecked(product, checked) }
        view.setOnClickListener { listener.onProductSelected(product) }
    }
}
