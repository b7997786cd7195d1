/*
 * Declares callbacks that report, for each cart item id, a chosen rating or edited other-aspects
 * text.
 */
package evaluation

import com.garritra.models.EvaluationType
import com.garritra.widget.EnhancedEvaluationRadioGroup

interface EvaluationListener {
    fun onRatingSelected(cartItemId: Int, evaluationType: EvaluationType?, group: EnhancedEvaluationRadioGroup?)
    fun onOtherAspectsChanged(cartItemId: Int, otherAspects: String)
}
