// Stands in for the Kotlin Android Extensions synthetic views of layout activity_feedback:
// each id the code reads, looked up on an Activity.
package kotlinx.android.synthetic.main.activity_feedback

import android.app.Activity
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputEditText
import com.garritra.R

val Activity.complaint: AppCompatCheckedTextView get() = findViewById<AppCompatCheckedTextView>(R.id.complaint)!!
val Activity.message: TextInputEditText get() = findViewById<TextInputEditText>(R.id.message)!!
val Activity.orders: Spinner get() = findViewById<Spinner>(R.id.orders)!!
val Activity.save: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.save)!!
val Activity.stores: Spinner get() = findViewById<Spinner>(R.id.stores)!!
val Activity.suggestion: AppCompatCheckedTextView get() = findViewById<AppCompatCheckedTextView>(R.id.suggestion)!!
val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!
val Activity.topic: Spinner get() = findViewById<Spinner>(R.id.topic)!!
