/*
 * Wraps a transaction row's root view as containerView, the view EwalletTransactionAdapter
 * searches by id.
 */
package ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

class EwalletTransactionViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer
