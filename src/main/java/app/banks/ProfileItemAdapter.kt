package app.banks

import android.text.InputType
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import customer.profile.CustomerProfileItemModel

/**
 * One text input per customer-profile field, hinted with its displayName and prefilled with its
 * defaultInputValue. Every edit is written back into the item; Done on the last field hands the
 * whole list to onItemsUpdated. The rows are built in code, so no layout is needed.
 */
class ProfileItemAdapter(
    private val items: List<CustomerProfileItemModel>,
    private val onItemsUpdated: (List<CustomerProfileItemModel>) -> Unit,
    private val onFocus: (CustomerProfileItemModel) -> Unit
) : RecyclerView.Adapter<ProfileItemAdapter.FieldViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FieldViewHolder {
        val inputLayout = TextInputLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        val input = TextInputEditText(inputLayout.context)
        inputLayout.addView(
            input,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        return FieldViewHolder(inputLayout, input)
    }

    override fun onBindViewHolder(holder: FieldViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    inner class FieldViewHolder(
        private val inputLayout: TextInputLayout,
        private val input: TextInputEditText
    ) : RecyclerView.ViewHolder(inputLayout) {

        /** Null while binding, so prefilling the text is not reported as an edit. */
        private var item: CustomerProfileItemModel? = null

        init {
            input.doAfterTextChanged { text ->
                item?.let { it.defaultInputValue = text?.toString().orEmpty() }
            }
            input.setOnEditorActionListener { _, actionId, _ ->
                (actionId == EditorInfo.IME_ACTION_DONE).also { if (it) onItemsUpdated(items) }
            }
            input.setOnFocusChangeListener { _, hasFocus ->
                val focused = item
                if (hasFocus && focused != null) {
                    focused.position = bindingAdapterPosition
                    onFocus(focused)
                }
            }
        }

        fun bind(field: CustomerProfileItemModel) {
            item = null
            inputLayout.hint = field.displayName
            // fieldType carries no documented codes, so the known field ids pick the keyboard.
            input.inputType = when (field.fieldId) {
                CustomerProfileItemModel.EMAIL_KEY ->
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                CustomerProfileItemModel.MOBILE_NUMBER_KEY -> InputType.TYPE_CLASS_PHONE
                else -> InputType.TYPE_CLASS_TEXT
            }
            input.imeOptions = if (field === items.last()) EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_NEXT
            input.setText(field.defaultInputValue)
            item = field
        }
    }
}
