/*
 * Row holder whose views MultiTypeAdapter binds for both cashback and allergen rows.
 */
package ui.cashback

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

class CashbackViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer
