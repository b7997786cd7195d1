/*
 * Maps a screen index to the fragment the e-wallet pager shows for it, handing the activity and
 * payment type to ScreenSwitcher.
 */
package app.ui.ewallet

import androidx.fragment.app.Fragment
import app.transactions.TransactionsFragment
import cashback.CashbackFragment
import com.garritra.ui.ewallet.EwalletTransactionsActivity
import screens.ScreenSwitcher

class EwalletPagerAdapter(
    activity: EwalletTransactionsActivity,
    paymentType: Int
) : ScreenSwitcher(activity, paymentType) {
    /**
     * Only indexes 2 and 3 yield a fragment; any other index, including 0 and 1, throws
     * IllegalArgumentException.
     */
    override fun createFragment(screen: Int): Fragment {
        return when(screen){
            2 -> TransactionsFragment()
            3 -> CashbackFragment()
            else -> throw IllegalArgumentException("Unimplemented screen $screen")
        }
    }
}
