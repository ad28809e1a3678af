package app.binding

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/** A list adapter whose rows are data-binding layouts of type T; the "adapter"/"items" binding adapters feed it. */
abstract class BaseChatAdapter<T : ViewDataBinding> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	abstract fun updateItems(items: List<*>)
}
