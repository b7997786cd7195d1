// Stands in for the Kotlin Android Extensions synthetic views of layout activity_enhanced_evaluation:
// each id the code reads, looked up on an Activity.
package kotlinx.android.synthetic.main.activity_enhanced_evaluation

import android.app.Activity
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.garritra.R

val Activity.back: ImageView get() = findViewById<ImageView>(R.id.back)!!
val Activity.foodItemRecyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.foodItemRecyclerView)!!
val Activity.nestedScrollView: NestedScrollView get() = findViewById<NestedScrollView>(R.id.nestedScrollView)!!
val Activity.otherAspectsValue: TextInputEditText get() = findViewById<TextInputEditText>(R.id.otherAspectsValue)!!
