// Stands in for the Kotlin Android Extensions synthetic views of layout activity_main:
// each id the code reads, looked up on an Activity.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.garritra.R

val Activity.container: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.container)!!
val Activity.navigation: BottomNavigationView get() = findViewById<BottomNavigationView>(R.id.navigation)!!
