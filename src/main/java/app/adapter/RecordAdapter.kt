/*
 * Drives two kinds of list from one adapter, chosen by type: 0 shows Bills through item_bill rows
 * and BillViewHolder, and any other value shows Expenses through item_expense rows and
 * ExpenseViewHolder. items is lateinit and must hold only the class matching type, or the casts in
 * onBindViewHolder throw. context is untyped: ClickListener casts it to DelegatingWrapper for bill
 * rows, while expense rows cast it to Context to load strings, so its value must suit the mode.
 * Stored dates in yyyy-MM-dd form are shown as dd/MM/yyyy.
 */
package app.adapter

import app.binding.TextRowBinding
import androidx.viewbinding.ViewBindings
import app.layout.ItemBillBinding
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.main.rifaadmin.R
import com.main.rifaadmin.data.Bill
import com.main.rifaadmin.data.Expense
import java.text.SimpleDateFormat
import java.util.Locale

class RecordAdapter(val type: Int) : Adapter<ViewHolder>() {
    /**
     * This must be assigned before the first count or bind, or
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var items: ArrayList<Any>
    var context: Any? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (type) {
            0 -> {
                val binding = ItemBillBinding.inflate(LayoutInflater.from(parent.context), parent)
                // The holder keeps this adapter as its owner, and the click listener and string
                // lookups reach items and context through that owner.
                BillViewHolder(this, binding)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_expense, parent, false)
                val firstText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_amount) ?: return throwMissingId("tv_amount", view)
                val secondText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_category) ?: return throwMissingId("tv_category", view)
                val thirdText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_date) ?: return throwMissingId("tv_date", view)
                val fourthText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_description) ?: return throwMissingId("tv_description", view)
                // tv_id is required to exist in the layout but is never bound.
                ViewBindings.findChildViewById<TextView>(view, R.id.tv_id) ?: return throwMissingId("tv_id", view)
                // The root of item_expense must be a CardView.
                val outerRoot = view as CardView

                // Expense slots: firstText is the amount, secondText the category, thirdText the
                // date and fourthText the description.
                val binding = TextRowBinding(outerRoot, firstText, secondText, thirdText, fourthText)
                ExpenseViewHolder(this, binding)
            }
        }
    }

    private fun throwMissingId(id: String, view: android.view.View): Nothing {
        val missingId = view.resources.getResourceName(when (id) {
            "tv_amount" -> R.id.tv_amount
            "tv_category" -> R.id.tv_category
            "tv_date" -> R.id.tv_date
            "tv_description" -> R.id.tv_description
            "tv_id" -> R.id.tv_id
            else -> 0
        })
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (type) {
            0 -> {
                val viewHolder = holder as BillViewHolder
                val bill = items[position] as Bill
                val binding = viewHolder.binding

                // The code is prefixed with "#", so billCode 15 shows "#15".
                binding.billCodeView.text = "#${bill.billCode}"
                binding.customerNameView.text = bill.customerName
                binding.customerNumberView.text = bill.customerNumber

                // New formatters are built on every bind, and both use the default locale for
                // parsing and output.
                val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val outputFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                val dueDate = bill.dueDate
                // A null or empty dueDate clears dueDateView, so a recycled row keeps no old date;
                // a non-empty string not matching yyyy-MM-dd makes parse throw ParseException.
                binding.dueDateView.text = null
                if (dueDate != null) {
                    // Parsing reorders the fields, so a yyyy-MM-dd value comes out as dd/MM/yyyy.
                    val parsedDueDate = if (dueDate.length > 0) inputFormat.parse(dueDate) else null
                    val formattedDueDate = parsedDueDate?.let { parsedDate -> outputFormat.format(parsedDate) }
                    binding.dueDateView.text = formattedDueDate
                }

                // Any status not listed, including null, gets the same icon as "pending".
                val statusIcon = when (bill.status) {
                    "pending"     -> R.drawable.status
                    "cut"         -> R.drawable.type
                    "with_tailor" -> R.drawable.unit
                    "sewn"        -> R.drawable.roll
                    "completed"   -> R.drawable.sale
                    "canceled"    -> R.drawable.disuse
                    else -> R.drawable.status
                }
                binding.statusIcon.setImageResource(statusIcon)

                // Each bind replaces the row's listener; the position is resolved when the row is
                // clicked.
                val clickListener = ClickListener(ClickListener.BILL_ROW, viewHolder, viewHolder.owner)
                viewHolder.itemView.setOnClickListener(clickListener)
            }
            else -> {
                val viewHolder = holder as ExpenseViewHolder
                val expense = items[position] as Expense

                val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val outputFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                // An empty date leaves the date view blank, while a non-empty date that does not
                // match yyyy-MM-dd makes parse throw ParseException.
                val formattedDate =
                    if (expense.date.length > 0) inputFormat.parse(expense.date)?.let { parsedDate ->
                        outputFormat.format(parsedDate)
                    }
                    else null

                val binding = viewHolder.binding

                binding.thirdText.text = formattedDate

                // In expense mode, the adapter's context must be a Context, or this cast throws.
                val ctx = viewHolder.owner.context as Context
                // Indices 0 to 7 map to the category strings; any other index sets null, which
                // blanks the view.
                val categoryText = when (expense.categoryIndex) {
                    0 -> ctx.getString(R.string.fabric)
                    1 -> ctx.getString(R.string.paint)
                    2 -> ctx.getString(R.string.rent)
                    3 -> ctx.getString(R.string.additions)
                    4 -> ctx.getString(R.string.sewing)
                    5 -> ctx.getString(R.string.water)
                    6 -> ctx.getString(R.string.add)
                    7 -> ctx.getString(R.string.electricity)
                    else -> null
                }
                binding.secondText.text = categoryText

                binding.fourthText.text = expense.description

                // The amount's toString() is passed as the argument to the dollar format string,
                // so an amount of 12.5 is formatted from the text "12.5".
                binding.firstText.text = ctx.getString(R.string.dollar, expense.amount.toString())
            }
        }
    }

    override fun getItemCount(): Int {
        // Both branches return the same count; type only changes how rows are created and bound.
        return when (type) {
            0 -> items.size
            else -> items.size
        }
    }
}
