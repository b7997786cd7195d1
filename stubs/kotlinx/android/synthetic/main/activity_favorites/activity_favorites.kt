// Stands in for the Kotlin Android Extensions synthetic views of layout activity_favorites:
// each id the code reads, looked up on an Activity.
package kotlinx.android.synthetic.main.activity_favorites

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.garritra.R

val Activity.favoritesRecyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.favoritesRecyclerView)!!
val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!
