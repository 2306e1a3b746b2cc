/*
 * Shows a fixed list of UPI chips through a mutable filtered copy, which filterItems rebuilds by
 * name match. Tapping a chip hands its model to the callback.
 */
package app.banks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.UpiChipItemBinding
import customer.profile.UpiChipModel

class SearchableListAdapter(
    private val allItems: List<UpiChipModel>,
    private val onSelectionCallback: (UpiChipModel) -> Unit
) : RecyclerView.Adapter<SearchableListAdapter.ItemViewHolder>() {

    /**
     * This starts as a full copy, so every chip shows before any filtering. allItems itself is
     * never changed.
     */
    private val filteredItems: MutableList<UpiChipModel> = allItems.toMutableList()

    inner class ItemViewHolder(private val binding: UpiChipItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindItem(item: UpiChipModel, position: Int) {
            binding.tvChipName.text = item.chipName
            binding.rootContainer.setOnClickListener {
                onSelectionCallback(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = UpiChipItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindItem(filteredItems[position], position)
    }

    override fun getItemCount(): Int = filteredItems.size

    /**
     * Null, empty or whitespace-only input restores the full list. Otherwise matching ignores
     * case, so "ok" keeps "Okay" and "Book". The whole list is reported changed because any subset
     * can result.
     */
    fun filterItems(filterText: CharSequence?) {
        if (filterText.isNullOrBlank()) {
            filteredItems.clear()
            filteredItems.addAll(allItems)
            notifyDataSetChanged()
        } else {
            filteredItems.clear()
            val searchResults = allItems.filter { item ->
                item.chipName.uppercase().contains(filterText.toString().uppercase())
            }

            filteredItems.addAll(searchResults)
            notifyDataSetChanged()
        }
    }
}
