/*
 * Shows the user's coupons in a two-column grid, takes typed coupon codes and starts redemption
 * for a chosen coupon. onCreate fills a CouponsViewModel from whichever launch extra is present,
 * or asks it to fetch, then hands each view model stream to CouponEventBinder or CouponStateBinder
 * together with this activity and a tag number. consume receives a coupon and branches on its
 * type: it builds a cart API call, opens product details, calls the view model's redeem, or shows
 * a gift code confirmation dialog. Product details answers through onActivityResult, which
 * refreshes either the single coupon card (bindCoupon) or the adapter. The view model's
 * isFoodCoupon and pendingCode flags carry launch context into the result and back handling.
 */
package com.garritra.ui.coupons

import app.cart2.CouponAdapter
import app.analytics2.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.config.BaseActivity
import app.callbacks2.ChainHelper
import app.callbacks2.MediaCallbacks
import app.callbacks2.PaymentMapper
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.textfield.TextInputEditText
import com.garritra.R
import com.garritra.models.Coupon
import com.garritra.models.CouponType
import com.garritra.ui.home.MainActivity
import com.garritra.ui.productDetails.ProductDetailsActivity
import com.garritra.utils.GlideApp
import app.listeners.DismissDialogListener
import app.listeners.ObjectConsumer
import app.coupons.CartResultConsumer
import app.coupons.CouponCallback
import app.coupons.CouponClickListener
import app.coupons.CouponCodeTextWatcher
import app.coupons.CouponEditorActionListener
import app.coupons.CouponErrorHandler
import app.coupons.CouponEventBinder
import app.coupons.CouponRedeemFunction
import app.coupons.CouponStateBinder
import app.coupons.CouponsViewModel
import checkout.DialogClickListener
import app.ui.AppUtils
import app.ui.FlowableSubscribeTransformer
import app.ui.ViewHelper
import reflection2.GenericHolder
import language.LanguageHelper
import app.cart.list.ActionClickListener
import app.api.ShopRepository
import rxutils.DisposableBag
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Being an ObjectConsumer lets other objects pass a chosen coupon to consume; listeners in this
 * file receive the activity itself.
 */
class CouponsActivity : BaseActivity(R.layout.activity_coupons), ObjectConsumer {
    companion object {
        const val NO_FLAGS2 = 0
    }

    /**
     * Created with the activity, attached to the grid in onCreate and detached in onDestroy;
     * onActivityResult updates a single entry here when the screen is not in food coupon mode.
     */
    val couponsAdapter: CouponAdapter = CouponAdapter(this, 0)
    /**
     * Assigned in onCreate before any binding or listener setup, so every later method can use it
     * without a null check.
     */
    lateinit var viewModel: CouponsViewModel

    /**
     * Up navigation goes through onBackPressed so the deep link return to MainActivity also
     * applies to the toolbar arrow.
     */
    override fun onSupportNavigateUp(): kotlin.Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        AnalyticsTracker.trackScreen("Coupons (profile)")
        // The provider is scoped to this activity, so the same view model instance is returned
        // after a configuration change, while the intent extras below are applied to it again on
        // each onCreate.
        viewModel = ViewModelProvider(this).get(CouponsViewModel::class.java)
        setupToolbar(findViewById<View>(R.id.toolbar) as Toolbar, getString(R.string.coupons))
        val intent: Intent? = getIntent()
        // Only the first matching extra is used; an intent carrying both "coupon_list" and
        // "coupon_food" takes the list branch and leaves isFoodCoupon false. With a null intent
        // nothing is fetched.
        if (intent != null) {
            if (intent.hasExtra("coupon_added_from_cart")) {
                viewModel.coupon.j(intent.getParcelableExtra<Coupon>("coupon_added_from_cart"))
            } else if (intent.hasExtra("coupon_list")) {
                viewModel.coupons.j(intent.getParcelableArrayListExtra<Coupon>("coupon_list"))
            } else if (intent.hasExtra("coupon_food")) {
                // Set before the coupon is pushed so that a later product details result is shown
                // through bindCoupon instead of the adapter.
                viewModel.isFoodCoupon = true
                viewModel.coupon.j(intent.getParcelableExtra<Coupon>("coupon_food"))
            } else if (intent.hasExtra("deeplink_coupon_code")) {
                // A missing string leaves pendingCode as it was, but the list is still fetched
                // either way.
                val stringExtra: kotlin.String? = getIntent().getStringExtra("deeplink_coupon_code")
                if (stringExtra != null) {
                    viewModel.pendingCode = stringExtra
                }
                viewModel.fetchCoupons()
            } else {
                viewModel.fetchCoupons()
            }
        }
        val couponsRecyclerView: RecyclerView = findViewById<RecyclerView>(R.id.couponsRecyclerView)
        couponsRecyclerView.setHasFixedSize(true)
        // Two columns per row; setHasFixedSize above tells the recycler view that item changes do
        // not resize it.
        couponsRecyclerView.setLayoutManager(GridLayoutManager(this, 2))
        couponsRecyclerView.setAdapter(couponsAdapter)
        val code: TextInputEditText = findViewById<TextInputEditText>(R.id.code)
        // The watcher, the editor action listener and the add button all receive this activity, so
        // the typed code is read and submitted through it.
        code.addTextChangedListener(CouponCodeTextWatcher(this))
        findViewById<TextInputEditText>(R.id.code).setOnEditorActionListener(CouponEditorActionListener(this))
        findViewById<TextView>(R.id.addCoupon).setOnClickListener(CouponClickListener(this, 0))
        // The event and state binders use separate tag sequences, so the same number, for example
        // 3, is paired with different streams in the two binders.
        CouponEventBinder.bindCouponEvents(this, 22, viewModel.loading, this)
        CouponEventBinder.bindCouponEvents(this, 0, viewModel.coupon, this)
        CouponEventBinder.bindCouponEvents(this, 11, viewModel.coupons, this)
        CouponStateBinder.bindCouponState(this, 3, viewModel.noCoupons, this)
        CouponStateBinder.bindCouponState(this, 8, viewModel.invalidCodeType, this)
        CouponStateBinder.bindCouponState(this, 9, viewModel.paymentPending, this)
        CouponStateBinder.bindCouponState(this, 10, viewModel.alreadyAdded, this)
        CouponStateBinder.bindCouponState(this, 11, viewModel.limitReached, this)
        CouponStateBinder.bindCouponState(this, 12, viewModel.invalidCoupon, this)
        CouponStateBinder.bindCouponState(this, 13, viewModel.invalidCouponNotice, this)
        CouponEventBinder.bindCouponEvents(this, 1, viewModel.expiredCoupon, this)
        CouponEventBinder.bindCouponEvents(this, 2, viewModel.expired, this)
        CouponEventBinder.bindCouponEvents(this, 3, viewModel.couponLimitReached, this)
        CouponEventBinder.bindCouponEvents(this, 4, viewModel.campaignLimitReached, this)
        CouponEventBinder.bindCouponEvents(this, 5, viewModel.limitReachedOnRedeem, this)
        CouponEventBinder.bindCouponEvents(this, 6, viewModel.notFound, this)
        CouponEventBinder.bindCouponEvents(this, 7, viewModel.campaignDisabled, this)
        CouponEventBinder.bindCouponEvents(this, 8, viewModel.couponNotInCampaign, this)
        CouponEventBinder.bindCouponEvents(this, 9, viewModel.profileLimitReached, this)
        CouponEventBinder.bindCouponEvents(this, 10, viewModel.couponLimitReached, this)
        CouponEventBinder.bindCouponEvents(this, 12, viewModel.cartTotal, this)
        CouponEventBinder.bindCouponEvents(this, 13, viewModel.campaignConditionsInvalid, this)
        CouponEventBinder.bindCouponEvents(this, 14, viewModel.conditionsNotMet, this)
        CouponEventBinder.bindCouponEvents(this, 15, viewModel.cartTypeMismatch, this)
        CouponEventBinder.bindCouponEvents(this, 16, viewModel.conditionsNotMetMessage, this)
        CouponEventBinder.bindCouponEvents(this, 17, viewModel.alreadyInCart, this)
        CouponEventBinder.bindCouponEvents(this, 18, viewModel.noItemInCart, this)
        CouponEventBinder.bindCouponEvents(this, 19, viewModel.fetchFailed, this)
        CouponEventBinder.bindCouponEvents(this, 20, viewModel.couponPreview, this)
        CouponEventBinder.bindCouponEvents(this, 21, viewModel.couponRedeemed, this)
        CouponEventBinder.bindCouponEvents(this, 23, viewModel.couponRemoved, this)
        CouponEventBinder.bindCouponEvents(this, 24, viewModel.redeemed, this)
        CouponEventBinder.bindCouponEvents(this, 25, viewModel.couponUpdated, this)
        CouponEventBinder.bindCouponEvents(this, 26, viewModel.couponSelected, this)
        CouponEventBinder.bindCouponEvents(this, 27, viewModel.couponUpdated, this)
        CouponEventBinder.bindCouponEvents(this, 28, viewModel.couponDetails, this)
        CouponEventBinder.bindCouponEvents(this, 29, viewModel.evaluationFailed, this)
        CouponStateBinder.bindCouponState(this, 0, viewModel.couponAdded, this)
        CouponStateBinder.bindCouponState(this, 1, viewModel.addingCoupon, this)
        CouponStateBinder.bindCouponState(this, 2, viewModel.redeeming, this)
        CouponStateBinder.bindCouponState(this, 4, viewModel.deliveryUnavailable, this)
        CouponStateBinder.bindCouponState(this, 5, viewModel.storeLoaded, this)
        CouponStateBinder.bindCouponState(this, 6, viewModel.profileLoaded, this)
        CouponStateBinder.bindCouponState(this, 7, viewModel.couponsLoaded, this)
        // Runs on every onCreate, so a recreated activity logs the event again.
        AnalyticsTracker.eventLogger.trackEvent("Coupon codes entered", "coupon_codes_entered", "EVENT_TOKEN")
    }

    override fun onBackPressed() {
        // The code field is handed to ViewHelper.postLayout before the screen closes.
        ViewHelper.postLayout(findViewById<TextInputEditText>(R.id.code))
        // pendingCode is only set in onCreate's deep link branch here, so this reopens the main
        // screen on tab index 1 for screens opened from a deep link.
        if (viewModel.pendingCode != null) {
            // The start happens before super so this activity
            // still finishes afterwards.
            startActivity(Intent(this, MainActivity::class.java).putExtra("FRAGMENT_INDEX", 1).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        super.onBackPressed()
    }

    /**
     * resultCode -1 is Activity.RESULT_OK; cancelled results and other request codes change
     * nothing.
     */
    override fun onActivityResult(requestCode: kotlin.Int, resultCode: kotlin.Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // 739 is the request code of the product details screen opened for item coupons
        if (requestCode == 739 && resultCode == -1) {
            // With a returned coupon only that coupon is refreshed; without the extra the whole
            // list is fetched again.
            if (intent != null && intent.hasExtra("COUPON")) {
                // A null parcelable ends here without a refetch.
                val coupon = intent.getParcelableExtra<Coupon>("COUPON") ?: return
                if (viewModel.isFoodCoupon) {
                    bindCoupon(coupon)
                } else {
                    couponsAdapter.updateCoupon(coupon)
                }
            } else {
                viewModel.fetchCoupons()
            }
        }
    }

    /**
     * Fills the single coupon card of this layout, used in food coupon mode, from one coupon.
     */
    fun bindCoupon(coupon: Coupon) {
        // When the Arabic language check passes, the Arabic name and description are shown,
        // otherwise the English ones.
        val z = LanguageHelper.isLanguage("ar", true)
        (findViewById<View>(R.id.name) as TextView).text = if (z) coupon.nameAr else coupon.nameEn
        (findViewById<View>(R.id.description) as TextView).text = if (z) coupon.descriptionAr else coupon.descriptionEn
        val price: Double? = coupon.price
        // A null price leaves the discount label as it was; 0.0 hides it (visibility 8 is GONE)
        // and any other value shows the discounted text (0 is VISIBLE).
        if (price != null) {
            if (price == 0.0) {
                findViewById<TextView>(R.id.discount).setVisibility(8)
            } else {
                findViewById<TextView>(R.id.discount).text = findViewById<TextView>(R.id.discount).getContext().getString(R.string.coupons_discounted)
                findViewById<TextView>(R.id.discount).setVisibility(0)
            }
        }
        val imageUrl: kotlin.String? = coupon.imageUrl
        // Without a URL the pending Glide request is cleared before the placeholder is set, so an
        // earlier load cannot later replace it.
        if (imageUrl != null) {
            GlideApp.with(this)
                .load(imageUrl)
                .placeholder(R.drawable.ic_place_holder)
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(findViewById<ImageView>(R.id.image))
        } else {
            GlideApp.with(this).clear(findViewById<View>(R.id.image) as ImageView)
            (findViewById<View>(R.id.image) as ImageView).setImageResource(R.drawable.ic_place_holder)
        }
        val expiresAt: Date? = coupon.expiresAt
        if (expiresAt != null) {
            // The right-to-left resource flag chooses an absolute date from AppUtils.formatDate;
            // otherwise a relative text from AppUtils.relativeTimeText is used.
            val z2 = resources.getBoolean(R.bool.is_right_to_left)
            val expirationInfo: kotlin.CharSequence? = if (z2) {
                AppUtils.formatDate(expiresAt, z2)
            } else {
                AppUtils.relativeTimeText(expiresAt)
            }
            val expire: TextView = findViewById<TextView>(R.id.expire)
            val locale: Locale = Locale.US
            val string: kotlin.String = getString(R.string.expires, expirationInfo)
            // The expires string is already filled in by getString, so this format call receives
            // no arguments.
            expire.text = kotlin.String.format(locale, string)
            // The !! requires a non-null text from the formatter; a text containing "hours" is
            // coloured burgundyAC, any other, such as one in days, grey76.
            if (expirationInfo!!.contains("hours")) {
                findViewById<TextView>(R.id.expire).setTextColor(findViewById<TextView>(R.id.expire).getContext().getColor(R.color.burgundyAC))
            } else {
                findViewById<TextView>(R.id.expire).setTextColor(findViewById<TextView>(R.id.expire).getContext().getColor(R.color.grey76))
            }
        }
        // A null expiry counts as not expired, because the safe call yields null and null == true
        // is false.
        val expired = coupon.expiresAt?.before(Calendar.getInstance().time) == true
        // An expired card is dimmed to 25 percent, shows the expired label without an icon, hides
        // add to cart and loses its click listener.
        if (expired) {
            findViewById<View>(R.id.container).alpha = 0.25f
            findViewById<AppCompatTextView>(R.id.info).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            findViewById<AppCompatTextView>(R.id.info).text = findViewById<AppCompatTextView>(R.id.info).getContext().getString(R.string.expired)
            findViewById<AppCompatTextView>(R.id.info).setVisibility(0)
            findViewById<AppCompatTextView>(R.id.addToCart).setVisibility(8)
            findViewById<View>(R.id.couponItemContainer).setOnClickListener(null)
        }
        // Checked after the expiry block, so an expired coupon that is already in the cart ends up
        // labelled "added to cart" with the tinted cart icon above the text.
        if (coupon.inCart) {
            findViewById<View>(R.id.container).alpha = 0.25f
            val drawable: VectorDrawableCompat? = VectorDrawableCompat.create(findViewById<AppCompatTextView>(R.id.info).getContext().getResources(), R.drawable.ic_cart_24dp, null)
            drawable?.setTint(ContextCompat.getColor(findViewById<View>(R.id.container).getContext(), R.color.colorAccent))
            findViewById<AppCompatTextView>(R.id.info).setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null)
            findViewById<AppCompatTextView>(R.id.info).text = findViewById<AppCompatTextView>(R.id.info).getContext().getString(R.string.added_to_cart)
            findViewById<AppCompatTextView>(R.id.info).setVisibility(0)
            findViewById<AppCompatTextView>(R.id.addToCart).setVisibility(8)
            findViewById<View>(R.id.couponItemContainer).setOnClickListener(null)
        } else if (!expired) {
            findViewById<AppCompatTextView>(R.id.info).setVisibility(8)
            findViewById<AppCompatTextView>(R.id.addToCart).setVisibility(0)
            findViewById<View>(R.id.container).alpha = 1.0f
            findViewById<View>(R.id.couponItemContainer).setOnClickListener(ActionClickListener(this, coupon))
        }
        // Both counts fill the usage placeholders in order, so usedCount 2 and limitCount 5 give
        // the 2 and 5 in the text; the early return skips hiding the layout.
        if (coupon.limitCount != null) {
            findViewById<View>(R.id.limitUsageLayout).setVisibility(0)
            val limitUsageInfo: TextView = findViewById<TextView>(R.id.limitUsageInfo)
            val locale2: Locale = Locale.US
            val string2: kotlin.String = getString(R.string.coupon_usage_limit_info)
            limitUsageInfo.text = java.lang.String.format(locale2, string2, *arrayOf<kotlin.Any?>(coupon.usedCount, coupon.limitCount))
            return
        }
        findViewById<View>(R.id.limitUsageLayout).setVisibility(8)
    }

    /**
     * A null value returns at once; a non-null value that is not a Coupon throws
     * ClassCastException from the cast.
     */
    override fun consume(consumable: kotlin.Any?) {
        val coupon = consumable as Coupon? ?: return
        when (coupon.type) {
            // The repository API call for this coupon code is wrapped by
            // ChainHelper.withErrorCapture together with a new GenericHolder that the error
            // handler also receives; the returned handle goes into the view model's disposables.
            CouponType.FREE_ITEM -> {
                val disposableBag2: DisposableBag = viewModel.disposables
                val genericHolder2: GenericHolder<kotlin.Any?> = GenericHolder()
                val u2: ShopRepository = viewModel.interactor
                val code2: kotlin.String = coupon.code
                disposableBag2.add(ChainHelper.withErrorCapture(genericHolder2, 27, u2.createApi().addFreeItemCouponToCart(code2).e(PaymentMapper.freeItemMapper).b(FlowableSubscribeTransformer.INSTANCE).c(CouponCallback(viewModel, 9))).f(CartResultConsumer(coupon, viewModel), CouponErrorHandler(viewModel, genericHolder2, 5)))
            }
            // Item coupons are not added here; the product details screen gets the coupon and runs
            // above any copy of itself because of CLEAR_TOP.
            CouponType.ITEM -> {
                // The result comes back to onActivityResult
                // under request code 739.
                startActivityForResult(Intent(this, ProductDetailsActivity::class.java).putExtra("COUPON", coupon).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 739)
            }
            // Same chain shape as FREE_ITEM, using the discount item endpoint and its own capture,
            // callback, consumer and error handler numbers.
            CouponType.DISCOUNT_ITEM -> {
                val disposableBag3: DisposableBag = viewModel.disposables
                val genericHolder3: GenericHolder<kotlin.Any?> = GenericHolder()
                val u3: ShopRepository = viewModel.interactor
                val code3: kotlin.String = coupon.code
                disposableBag3.add(ChainHelper.withErrorCapture(genericHolder3, 26, u3.createApi().addDiscountItemCouponToCart(code3).e(com.garvatro.android_sdk.network.utils.RepositoryCallbacks.ITEM_COUPON_CART_PASS_THROUGH).b(FlowableSubscribeTransformer.INSTANCE).c(CouponCallback(viewModel, 8))).f(CartResultConsumer(viewModel, coupon, 3), CouponErrorHandler(viewModel, genericHolder3, 4)))
            }
            // The three cart and delivery discount types go through the view model's redeemCoupon
            // rather than through a cart API call built here.
            CouponType.DiscountCartDelivery -> {
                viewModel.redeemCoupon(coupon)
            }
            CouponType.DiscountCart -> {
                viewModel.redeemCoupon(coupon)
            }
            CouponType.DiscountDelivery -> {
                viewModel.redeemCoupon(coupon)
            }
            // Free delivery coupons use the same chain shape with the free delivery endpoint and
            // mapper.
            CouponType.DELIVERY -> {
                val disposableBag5: DisposableBag = viewModel.disposables
                val genericHolder5: GenericHolder<kotlin.Any?> = GenericHolder()
                val u5: ShopRepository = viewModel.interactor
                val code5: kotlin.String = coupon.code
                disposableBag5.add(ChainHelper.withErrorCapture(genericHolder5, 22, u5.createApi().addFreeDeliveryCouponToCart(code5).e(PaymentMapper.freeDeliveryMapper).b(FlowableSubscribeTransformer.INSTANCE).c(CouponCallback(viewModel, 3))).f(CartResultConsumer(viewModel, coupon, 0), CouponErrorHandler(viewModel, genericHolder5, 0)))
            }
            // Cashback coupons use the same shape with MediaCallbacks.CART_RESULT_IDENTITY in the
            // mapping step.
            CouponType.CASHBACK -> {
                val disposableBag6: DisposableBag = viewModel.disposables
                val genericHolder6: GenericHolder<kotlin.Any?> = GenericHolder()
                val u6: ShopRepository = viewModel.interactor
                val code6: kotlin.String = coupon.code
                disposableBag6.add(ChainHelper.withErrorCapture(genericHolder6, 28, u6.createApi().addCashBackCouponToCart(code6).e(MediaCallbacks.CART_RESULT_IDENTITY).b(FlowableSubscribeTransformer.INSTANCE).c(CouponCallback(viewModel, 10))).f(CartResultConsumer(viewModel, coupon, 5), CouponErrorHandler(viewModel, genericHolder6, 6)))
            }
            // Gift codes first need confirmation in a cancelable dialog, so back or a tap outside
            // closes it without redeeming.
            CouponType.GIFT_CODE -> {
                val string: kotlin.String = getString(R.string.giftcode_redemption_confirmation)
                val confirmListener: CouponRedeemFunction = CouponRedeemFunction(this)
                val builder: AlertDialog.Builder = AlertDialog.Builder(this, R.style.FragmentDialogStyle)
                builder.setCancelable(true)
                val inflate: View = layoutInflater.inflate(R.layout.dialog_redeem_confirmation, null as android.view.ViewGroup?)
                builder.setView(inflate)
                val create: AlertDialog = builder.create()
                (inflate.findViewById<View>(R.id.redeemConfirmationTitle) as TextView).setVisibility(8)
                (inflate.findViewById<View>(R.id.redeemConfirmationInfo) as TextView).text = string
                // The confirm button gets the redeem function, the coupon and the dialog; cancel
                // gets the dialog and the number 1.
                inflate.findViewById<AppCompatTextView>(R.id.confirmRedeem).setOnClickListener(DialogClickListener(confirmListener, coupon, create))
                inflate.findViewById<AppCompatTextView>(R.id.cancelRedeem).setOnClickListener(DismissDialogListener(create, 1))
                // Coupon types not listed above fall through to the empty branch and do nothing.
                create.show()
            }
            else -> {}
        }
    }

    /**
     * Hands the gift code coupon to the view model; the dialog's confirm path receives a
     * CouponRedeemFunction built on this activity.
     */
    fun onRedeemConfirmClickListener(coupon: Coupon) = viewModel.redeemGiftCode(coupon)

    override fun onDestroy() {
        // The adapter is detached before super.onDestroy so the recycler view stops holding it
        // when the activity is destroyed.
        findViewById<RecyclerView>(R.id.couponsRecyclerView).setAdapter(null)
        super.onDestroy()
    }
}
