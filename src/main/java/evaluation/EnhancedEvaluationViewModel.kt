package evaluation

import androidx.lifecycle.r_2
import app.callbacks.CheckoutViewModel
import bl.d_2
import com.garritra.models.ItemEvaluation
import com.garritra.models.Order
import com.garritra.widget.EnhancedEvaluationRadioGroup

class EnhancedEvaluationViewModel : CheckoutViewModel() {
    @JvmField var evaluations: MutableList<ItemEvaluation> = mutableListOf()
    /**
     * A LinkedHashMap keeps the groups in the order they were added.
     */
    @JvmField val radioGroups: MutableMap<Int, EnhancedEvaluationRadioGroup> = LinkedHashMap()
    @JvmField val order = r_2<Order>()
    @JvmField val orderLoadFailed = r_2<Boolean>()
    @JvmField val orderLoading = r_2<Boolean>()
    @JvmField val refreshFailed = r_2<Boolean>()

    override fun onCleared() {
        evaluations.clear()
        radioGroups.clear()
        order.j(null)
        orderLoadFailed.j(null)
        orderLoading.j(null)
        super.onCleared()
    }

    fun updateItemEvaluation(
        cartItemId: Int,
        ratingType: String?,
        otherAspects: String?,
        appliedFilters: List<String>?
    ) {
        // filter returns a separate list, so removing from evaluations inside the loop does not
        // change what is iterated.
        val targetItems = evaluations.filter { it.cartItemId == cartItemId }
        targetItems.forEach {
            // An empty rating neither sets nor removes; only null removes the entry.
            when {
                ratingType.isNullOrEmpty().not() -> {
                    it.rating = ratingType!!
                }

                ratingType == null -> {
                    evaluations.remove(it)
                }
            }
            if (otherAspects.isNullOrEmpty().not()) {
                it.otherAspects = otherAspects!!
            }
            if (appliedFilters.isNullOrEmpty().not()) {
                it.reasons = appliedFilters!!
            }
        }
        // A new entry is added only when none exists for cartItemId, and it starts with the given
        // reasons, or an empty reason list when none are given.
        if (targetItems.isNullOrEmpty()) {
            evaluations.add(ItemEvaluation(cartItemId, ratingType, otherAspects, appliedFilters ?: emptyList()))
        }
    }

    fun submitEvaluation() {
        val id: Int? = order.d()?.id
        // Without an order id, no request is made; only orderLoadFailed is flagged.
        if (id == null) {
            orderLoadFailed.j(true)
        } else {
            orderLoading.j(true)
            val observer = d_2(
                OrderDetailsConsumer(this, 0),
                OrderDetailsConsumer(this, 1)
            )
            interactor.getOrderDetails2(id).a(observer)
            // Keep the subscription so it is disposed together with the view model
            disposables.b(observer)
        }
    }
}
