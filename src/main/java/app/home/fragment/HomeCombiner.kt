/*
 * Pairs the banner list and the menu from a zip into one value, leaving both unchanged, so a
 * single consumer receives them together.
 */
package app.home.fragment

import com.garritra.models.Banner
import com.garritra.models.Menu
import io.reactivex.functions.BiFunction
import tuples.Pair

class HomeCombiner : BiFunction<List<Banner>, Menu, Pair<List<Banner>, Menu>> {
    @Throws(Exception::class)
    override fun apply(banners: List<Banner>, menu: Menu): Pair<List<Banner>, Menu> {
        return Pair(banners, menu)
    }
}
