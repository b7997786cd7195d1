/*
 * Plain holder for the loading spinner row, with nothing to bind.
 */
package app.recycler

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ProgressViewHolder(view: View) : RecyclerView.ViewHolder(view)
