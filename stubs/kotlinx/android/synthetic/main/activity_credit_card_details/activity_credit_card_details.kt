// Stands in for the Kotlin Android Extensions synthetic views of layout activity_credit_card_details:
// each id the code reads, looked up on an Activity.
package kotlinx.android.synthetic.main.activity_credit_card_details

import android.app.Activity
import android.widget.CheckBox
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.garritra.widget.CopyPasteDisabledEditText
import com.google.android.material.textfield.TextInputEditText
import com.garritra.R

/**
 * Each read calls findViewById anew, and the `!!` throws NullPointerException for an id not in the
 * layout; Kotlin Android Extensions caches the view and yields null instead.
 */
val Activity.addBtn: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.addBtn)!!
val Activity.container: ScrollView get() = findViewById<ScrollView>(R.id.container)!!
val Activity.expiryMonth: TextInputEditText get() = findViewById<TextInputEditText>(R.id.expiryMonth)!!
val Activity.expiryYear: TextInputEditText get() = findViewById<TextInputEditText>(R.id.expiryYear)!!
val Activity.name: CopyPasteDisabledEditText get() = findViewById<CopyPasteDisabledEditText>(R.id.name)!!
val Activity.number: TextInputEditText get() = findViewById<TextInputEditText>(R.id.number)!!
val Activity.saveCheckBox: CheckBox get() = findViewById<CheckBox>(R.id.saveCheckBox)!!
val Activity.scanCard: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.scanCard)!!
val Activity.securityCode: TextInputEditText get() = findViewById<TextInputEditText>(R.id.securityCode)!!
val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!
