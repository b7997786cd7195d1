/*
 * Collects per-item ratings and free-text remarks for an order passed in the launching intent, and
 * hands them to EnhancedEvaluationViewModel. onCreate requires an Order extra, copies three
 * optional string extras into public fields, stores the order in the view model, then wires the
 * item list, back button, remarks field and seven LiveData observers. The EvaluationListener
 * callbacks both feed updateItemEvaluation, keyed by the item's case index, while the view model's
 * radioGroups map keeps at most one radio group per index. Each resume asks the view model to
 * submit the evaluation.
 */
package com.garritra.ui.enhancedEvaluation

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.garritra.R
import app.adapters.ItemListAdapter
import app.analytics2.AnalyticsTracker
import app.config.BaseActivity
import app.ui.AppUtils
import app.ui.ViewHelper
import evaluation.CounterTextWatcher
import evaluation.EnhancedEvaluationObserver
import evaluation.EnhancedEvaluationViewModel
import evaluation.EvaluationClickListener
import evaluation.EvaluationListener
import com.garritra.models.EvaluationType
import com.garritra.models.Order
import com.garritra.widget.EnhancedEvaluationRadioGroup
import kotlinx.android.synthetic.main.activity_enhanced_evaluation.*
import java.util.Locale

class EnhancedEvaluationActivity : BaseActivity(R.layout.activity_enhanced_evaluation), EvaluationListener {

    companion object {
        const val DEFAULT_INDEX = 0
    }
    lateinit var viewModel: EnhancedEvaluationViewModel
    val adapter = ItemListAdapter(this)

    /**
     * These public JVM fields are filled from intent extras in onCreate and stay empty when the
     * extra is absent.
     */
    @JvmField var rating: String = ""
    @JvmField var deliveryRating : String = ""
    @JvmField var body: String = ""

    override fun onRatingSelected(
        caseIndex: Int,
        evaluationType: EvaluationType?,
        group: EnhancedEvaluationRadioGroup?
    ) {
        // Null when no type is given. Otherwise it is the enum name lowercased with the root
        // locale.
        val ratingValue = evaluationType?.name?.lowercase(Locale.ROOT)
        // A second selection on the same case clears its stored group
        if (group != null && !viewModel.radioGroups.containsKey(caseIndex))
            viewModel.radioGroups[caseIndex] = group else
            viewModel.radioGroups.remove(caseIndex)
        viewModel.updateItemEvaluation(caseIndex, ratingValue, null, null)
    }

    override fun onOtherAspectsChanged(caseIndex: Int, otherAspects: String) {
        // Passes an empty rating string, whereas onRatingSelected passes null when no type is
        // given. The meaning of each value is left to updateItemEvaluation.
        viewModel.updateItemEvaluation(caseIndex, "", otherAspects, null)
    }

    override fun onBackPressed() {
        // Hides the keyboard opened from the remarks field, then finishes without calling
        // super.onBackPressed.
        ViewHelper.hideKeyboard(otherAspectsValue)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsTracker.trackScreen("Enhanced evaluation")
        viewModel = ViewModelProvider(this).get(EnhancedEvaluationViewModel::class.java)
        // The Order extra is mandatory, and launching without it throws in onCreate.
        val currentOrder = intent?.getParcelableExtra<Order>("ORDER")
            ?: throw IllegalArgumentException("missing argument")

        rating = intent?.getStringExtra("EXTRA_RATING") ?: ""
        deliveryRating = intent?.getStringExtra("EXTRA_DELIVERY_RATING") ?: ""
        body = intent?.getStringExtra("EXTRA_BODY") ?: ""

        // Because this value is set before the observers are attached, LiveData still delivers it
        // to the order observer once the activity is started.
        viewModel.order.value = currentOrder

        foodItemRecyclerView.setHasFixedSize(true)
        foodItemRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Turning off nested scrolling leaves scrolling to the outer nestedScrollView. Making the
        // list unfocusable and requesting focus on the scroll view keeps initial focus off the
        // list.
        foodItemRecyclerView.isNestedScrollingEnabled = false
        foodItemRecyclerView.isFocusable = false
        nestedScrollView.requestFocus()
        foodItemRecyclerView.adapter = adapter

        back.setOnClickListener(EvaluationClickListener(this, DEFAULT_INDEX))
        // Caps the remarks at 255 characters. The watcher added next sees every edit within that
        // limit.
        AppUtils.setMaxLength(otherAspectsValue, 255)
        otherAspectsValue.addTextChangedListener(CounterTextWatcher(this))
        // The integer selects which case the shared observer class handles, one distinct case from
        // 0 to 6 per LiveData.
        viewModel.order.observe(this, EnhancedEvaluationObserver(this, 0))
        viewModel.orderLoading.observe(this, EnhancedEvaluationObserver(this, 1))
        viewModel.orderLoadFailed.observe(this, EnhancedEvaluationObserver(this, 2))
        viewModel.evaluationType.observe(this, EnhancedEvaluationObserver(this, 3))
        viewModel.evaluationSent.observe(this, EnhancedEvaluationObserver(this, 4))
        viewModel.orderMissing.observe(this, EnhancedEvaluationObserver(this, 5))
        viewModel.evaluationFailed.observe(this, EnhancedEvaluationObserver(this, 6))
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the first one right after onCreate.
        viewModel.submitEvaluation()
    }
}
