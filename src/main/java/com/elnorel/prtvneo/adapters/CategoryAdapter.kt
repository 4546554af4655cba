/*
 * Shows category names in a RecyclerView and reports a chosen item's category_id through onClick.
 * Each holder registers a ClickDispatcher, built with the adapter and the holder, as its click
 * listener. Each bind attaches a CategoryTouchListener to the row. handleTouch turns a press into
 * focus plus a click. updateData swaps the backing list that handleItemClick reads from.
 */
package com.elnorel.prtvneo.adapters

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.activities.ClickDispatcher
import com.elnorel.prtvneo.models.B2CCategoryItem

class CategoryAdapter(  private var items: List<B2CCategoryItem>,  private val onClick: (String) -> Unit) :
    RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val textView: TextView = view.findViewById(R.id.categoryNameText)

        init {
            // Phần click được xử lý nhờ ClickDispatcher
            view.setOnClickListener(ClickDispatcher(1, this@CategoryAdapter, this))
        }

        fun handleItemClick() {
            // The position is read at click time, so the lookup stays correct after inserts or
            // moves. NO_POSITION means the holder is detached or waiting for layout, and the click
            // is dropped.
            val pos = adapterPosition
            if (pos == RecyclerView.NO_POSITION) return
            onClick(items[pos].category_id)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = R.layout.item_category
        val v = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return ViewHolder(v)
    }

    companion object {
        // Xử lý touch một cách tường minh mà không dùng lambda
        @JvmStatic
        fun handleTouch(
            view:  View,
            event: MotionEvent
        ): Boolean {
            // The event is consumed on ACTION_DOWN, so focus moves and the click fires when the
            // finger touches down, not on release. Other actions return false and are left to the
            // view.
            if (event.action == MotionEvent.ACTION_DOWN) {
                view.requestFocus()

                view.performClick()
                return true
            }

            return false
        }
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.textView.text = item.category_name

        // A new listener is attached on every bind and replaces any earlier one on the recycled
        // view.
        holder.itemView.setOnTouchListener(CategoryTouchListener())

    }

    override fun getItemCount(): Int = items.size

    fun updateData(newItems: List<B2CCategoryItem>) {
        // The whole list is replaced and every row is redrawn, with no diffing.
        items = newItems
        notifyDataSetChanged()
    }
}
