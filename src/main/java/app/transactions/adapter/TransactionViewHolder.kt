/*
 * Holds one inflated row view; LayoutContainer lets synthetic view lookups run against
 * containerView.
 */
package app.transactions.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

class TransactionViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer
