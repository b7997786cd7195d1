/*
 * Reacts to values emitted for one cart screen and applies each to that screen's views, adapters
 * and dialogs; the integer kind given at construction decides how the incoming value is cast and
 * handled, so the fragment registers one instance per observed stream. Kind 9 does the main work:
 * it turns a cart result into list rows, delivery notices, totals, loyalty points and adapter
 * contents. Kinds 0 to 16 each have their own branch, and any other kind is treated as a list of
 * related products. Most branches call requireView(), so values must only reach this observer
 * while the fragment's view exists.
 */
package app.cart

import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import app.analytics2.AnalyticsTracker
import app.listeners.DialogHelper
import com.google.android.material.textfield.TextInputLayout
import com.garritra.R
import com.garritra.models.CartItem
import com.garritra.models.CartResult
import com.garritra.models.Coupon
import com.garritra.models.CouponType
import com.garritra.models.GroupItem
import com.garritra.models.OrderType
import com.garritra.models.Product
import com.garritra.ui.coupons.CouponsActivity
import com.garritra.ui.home.MainActivity
import java.text.NumberFormat
import java.util.Locale

class CartObserver(val fragment: CartFragment, val kind: Int) : Observer<Any?> {
	
	/**
	 * The value's type depends on kind: a Coupon for 0, a CartResult or null for 9, a List of
	 * Product for any kind above 16, and a Boolean for every other kind; a value of another type
	 * makes the cast throw.
	 */
	override fun onChanged(value: Any?) {
		when (kind) {
			0 -> {
				with(fragment) {
					// Starts the coupons screen with the tapped coupon as an extra; the launch is
					// skipped when the fragment has no activity.
					val coupon = value as Coupon
					activity?.let { activity ->
						Intent(activity, CouponsActivity::class.java).apply {
							putExtra("coupon_added_from_cart", coupon)
						}.also { startActivityForResult(it, 774) }
					}
				}
			}
			1 -> {
				with(fragment) {
					val show = value as Boolean
					if (show) {
						// Only a true value hides the related-items section; false leaves it as it
						// is, and only the related-products branch makes it visible again.
						requireView().findViewById<View>(R.id.moreItemsView).visibility = View.GONE
					}
				}
			}
			2 -> {
				with(fragment) {
					val show = value as Boolean
					if (show) {
						// The shadow and the spinner are toggled together, so a blocking overlay
						// covers the screen while work runs.
						requireView().findViewById<View>(R.id.progressBarShadow).visibility = View.VISIBLE
						requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
					} else {
						requireView().findViewById<View>(R.id.progressBarShadow).visibility = View.GONE
						requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
					}
				}
			}
			3 -> {
				with(fragment) {
					val show = value as Boolean
					if (show)
						// Each of these error branches shows a dialog only for true and only while
						// the fragment is attached to an activity.
						activity?.let { DialogHelper.instance.showInfoDialog(it, message = getString(R.string.error_add_product_to_cart_connection)) }
				}
			}
			4 -> {
				with(fragment) {
					val show = value as Boolean
					if (show)
						activity?.let { DialogHelper.instance.showInfoDialog(it, message = getString(R.string.error_add_product_to_cart)) }
				}
			}
			5 -> {
				with(fragment) {
					val show = value as Boolean
					if (show)
						activity?.let { DialogHelper.instance.showInfoDialog(it, message = getString(R.string.error_item_unavailable)) }
				}
			}
			6 -> {
				with(fragment) {
					val show = value as Boolean
					// This branch uses the fragment's context rather than its activity to decide
					// whether the dialog can be shown.
					context?.let {
						if (show)
							DialogHelper.instance.showInfoDialog(it, message = getString(R.string.error_add_coupon_code))
					}
				}
			}
			7 -> {
				with(fragment) {
					val show = value as Boolean
					if (show)
						requireView().findViewById<TextInputLayout>(R.id.inputCode).error = getString(R.string.error_coupon_code_incorrect)
					// The adapter still holds the rows from the last cart render, so with an empty
					// cart the field error may not be seen and a toast repeats the message.
					if (show && productsAdapter.cartItems.isEmpty())
						context?.let { Toast.makeText(it.applicationContext, getString(R.string.error_coupon_code_incorrect), Toast.LENGTH_SHORT).show() }
				}
			}
			8 -> {
				with(fragment) {
					val show = value as Boolean
					if (show)
						requireView().findViewById<TextInputLayout>(R.id.inputCode).error = getString(R.string.error_code_already_used)
					// Same rule as the incorrect-code case: the field always gets the error, and a
					// toast is added only when no cart rows are listed.
					if (show && productsAdapter.cartItems.isEmpty())
						context?.let { Toast.makeText(it.applicationContext, getString(R.string.error_code_already_used), Toast.LENGTH_SHORT).show() }
				}
			}
			9 -> {
				with(fragment) {
					// Deleting the last item posts no cart: the empty cart shows, as for a guest.
					val cartResult = value as CartResult? ?: return run {
						updateCartBadge(0)
						showEmptyCart()
					}
					// Analytics runs only after the view model reports it has loaded; any order
					// type other than "delivery" is reported as PickUp, and a missing price as
					// 0.0.
					if (viewModel.hasLoaded) {
						AnalyticsTracker.eventLogger.trackEvent("Cart entered", "cart_entered", "z9bskb", null)
						AnalyticsTracker.trackScreenView("Cart", cartResult.price ?: 0.0, if (cartResult.type == "delivery") cartResult.type else "PickUp")
					}
					
					requireView().findViewById<View>(R.id.emptyCartView).visibility = View.GONE
					// The badge and the data container are updated before the rows are built, so
					// the empty-cart view stays hidden for any non-null result.
					updateCartBadge(cartResult.itemsCount)
					requireView().findViewById<Group>(R.id.dataContainer).visibility = View.VISIBLE
					val rows = ArrayList<CartItem>(cartResult.items.orEmpty())
					if (cartResult.freeDeliveryCoupon != null) //add the free delivery coupon to the recycler view
						// The coupon is turned into a CartItem row so it renders in the products
						// list; the row is appended to a copy of the result's list.
						with(cartResult.freeDeliveryCoupon) { rows.add(CartItem(id, null, price, null, nameEn, nameAr, nameEn, code, conditions, descriptionEn, descriptionAr, descriptionEn, CouponType.DELIVERY.name, imageUrl)) }
					if (cartResult.cashbackCoupon != null) //add the cashback coupon to the recycler view
						with(cartResult.cashbackCoupon) { rows.add(CartItem(id, null, price, null, nameEn, nameAr, nameEn, code, conditions, descriptionEn, descriptionAr, descriptionEn, CouponType.CASHBACK.name, imageUrl)) }
					
					// Non-delivery orders never have a minimum, so delivery notices are hidden and
					// the next button is always enabled.
					if (cartResult.type() != OrderType.DELIVERY) {
						requireView().findViewById<AppCompatTextView>(R.id.deliveryMessage).visibility = View.GONE
						requireView().findViewById<Group>(R.id.deliveryInfoGroup).visibility = View.GONE
						requireView().findViewById<AppCompatTextView>(R.id.nextBtn).isEnabled = true
					} else with(cartResult) {
						// The info group is first shown for a non-empty cart and then hidden again
						// below if a minimum is still due, so the order of these two steps
						// matters.
						if (!items.isNullOrEmpty()) requireView().findViewById<Group>(R.id.deliveryInfoGroup).visibility = View.VISIBLE
						// A positive valueForDelivery is the amount still needed before delivery
						// is allowed; for example 20.0 disables next and shows the minimum message
						// with "20", while null counts as 0.0 and takes the else branch.
						if ((valueForDelivery ?: 0.0) > 0) {
							requireView().findViewById<Group>(R.id.deliveryInfoGroup).visibility = View.GONE
							requireView().findViewById<AppCompatTextView>(R.id.nextBtn).isEnabled = false
							// NumberFormat with Locale.ROOT groups with commas and keeps up to
							// three decimals, so 1234.5 becomes "1,234.5" whatever the device
							// language is.
							val valueForDeliveryWithSymbol = getString(R.string.price_with_currency, NumberFormat.getInstance(Locale.ROOT).format(valueForDelivery), currency)
							val deliveryMinValue = getString(R.string.delivery_min_value, valueForDeliveryWithSymbol)
							if (!items.isNullOrEmpty()) {
								requireView().findViewById<AppCompatTextView>(R.id.deliveryMessage).apply {
									setBackgroundColor(ContextCompat.getColor(context, R.color.grey99))
									setCompoundDrawablesRelativeWithIntrinsicBounds(ResourcesCompat.getDrawable(resources, R.drawable.ic_warning, null), null, null, null)
									text = deliveryMinValue
									visibility = View.VISIBLE
								}
							} else requireView().findViewById<AppCompatTextView>(R.id.deliveryMessage).visibility = View.GONE
						} else {
							requireView().findViewById<AppCompatTextView>(R.id.nextBtn).isEnabled = true
							// A null or zero threshold means there is nothing to say about free
							// delivery, so the message is hidden.
							if (valueForFreeDelivery != null && valueForFreeDelivery != 0.0) {
								val valueForFreeDeliveryWithSymbol = getString(R.string.price_with_currency, NumberFormat.getInstance(Locale.ROOT).format(valueForFreeDelivery), currency)
								if (!items.isNullOrEmpty()) {
									requireView().findViewById<AppCompatTextView>(R.id.deliveryMessage).apply {
										setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent))
										setCompoundDrawablesRelativeWithIntrinsicBounds(ResourcesCompat.getDrawable(resources, R.drawable.ic_delivery_on, null), null, null, null)
										text = getString(R.string.free_delivery_info, valueForFreeDeliveryWithSymbol)
										visibility = View.VISIBLE
									}
								} else requireView().findViewById<AppCompatTextView>(R.id.deliveryMessage).visibility = View.GONE
							} else requireView().findViewById<AppCompatTextView>(R.id.deliveryMessage).visibility = View.GONE
							// A delivery price of exactly 0.0 leaves the amount blank and shows
							// the upper-cased "free" text in the currency slot.
							if (this.deliveryPrice == 0.0) {
								requireView().findViewById<TextView>(R.id.deliveryPriceValue).text = ""
								requireView().findViewById<TextView>(R.id.deliveryPriceCurrency).text = requireView().findViewById<TextView>(R.id.priceTotalValue).context.getString(R.string.free).uppercase(Locale.getDefault())
							} else {
								requireView().findViewById<TextView>(R.id.deliveryPriceValue).text = NumberFormat.getInstance(Locale.ROOT).format(deliveryPrice)
								requireView().findViewById<TextView>(R.id.deliveryPriceCurrency).text = currency
							}
						}
					}
					// A null itemsCount leaves the previous text in place; otherwise the count
					// both picks the plural form and fills the placeholder, so 3 gives the "other"
					// form with "3".
					if (cartResult.itemsCount != null) requireView().findViewById<TextView>(R.id.itemsInside).text = resources.getQuantityString(R.plurals.total_with_items, cartResult.itemsCount, cartResult.itemsCount.toString())
					// A zero total shows "free" in place of an amount; any other total is
					// formatted with the same root-locale rules as the delivery price.
					if (cartResult.price == 0.0) {
						requireView().findViewById<TextView>(R.id.priceTotalValue).text = ""
						requireView().findViewById<TextView>(R.id.currency_forTotal).text = requireView().findViewById<TextView>(R.id.currency_forTotal).context.getString(R.string.free).uppercase(Locale.getDefault())
						requireView().findViewById<AppCompatTextView>(R.id.nextBtn).text = getString(R.string.next)
					} else {
						requireView().findViewById<TextView>(R.id.priceTotalValue).text = NumberFormat.getInstance(Locale.ROOT).format(cartResult.price)
						requireView().findViewById<TextView>(R.id.currency_forTotal).text = requireView().findViewById<TextView>(R.id.currency_forTotal).context.getString(R.string.sar)
						requireView().findViewById<AppCompatTextView>(R.id.nextBtn).text = getString(R.string.next)
					}
					
					// Loyalty points are shown only when the cart has a non-zero price and points
					// above zero; a cart holding just a free-delivery coupon, a zero price or zero
					// points hides the view, so price 0.0 with 50 points shows nothing.
					if (cartResult.freeDeliveryCoupon != null && cartResult.items.isNullOrEmpty()) requireView().findViewById<ConstraintLayout>(R.id.cartTotalPointsView).visibility = View.GONE
					else if (cartResult.price != 0.0) with(cartResult) {
						if (loyaltyPoints > 0) {
							requireView().findViewById<ConstraintLayout>(R.id.cartTotalPointsView).visibility = View.VISIBLE
							requireView().findViewById<TextView>(R.id.cartTotalPointsValue).text = NumberFormat.getInstance(Locale.ROOT).format(loyaltyPoints)
						} else requireView().findViewById<ConstraintLayout>(R.id.cartTotalPointsView).visibility = View.GONE
					} else requireView().findViewById<ConstraintLayout>(R.id.cartTotalPointsView).visibility = View.GONE
					
					requireView().findViewById<ConstraintLayout>(R.id.summaryContainer).visibility = View.VISIBLE
					// The adapter's list is cleared and refilled in place, so the coupon rows
					// built above show after the product rows.
					productsAdapter.apply {
						cartItems.clear()
						cartItems.addAll(rows)
						notifyDataSetChanged()
						priceCurrency = cartResult.currency ?: ""
					}
					groupsAdapter.apply {
						groups.clear()
						// The groups list is replaced in full each time, so groups that are
						// missing from a new result drop off the screen.
						groups.addAll(cartResult.item_groups as ArrayList<GroupItem>)
						notifyDataSetChanged()
						priceCurrency = cartResult.currency ?: ""
					}
					
					if (viewModel.hasLoaded) {
						// A coupon on any product row, or either standalone coupon, logs the
						// coupons screen view, again only after the view model has loaded.
						val containsCoupon = cartResult.items.orEmpty().any { it.couponCode != null }
						if (containsCoupon || cartResult.freeDeliveryCoupon != null || cartResult.cashbackCoupon != null) AnalyticsTracker.trackScreenView("Coupons (cart)", null, null)
					}
				}
			}
			10 -> {
				with(fragment) {
					val showLoading = value as Boolean
					if (showLoading) {
						// Starting a load hides any earlier error view so the spinner is not drawn
						// over a stale message; no shadow is shown in this branch.
						requireView().findViewById<View>(R.id.errorView).visibility = View.GONE
						requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
					} else requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
				}
			}
			11 -> {
				with(fragment) {
					if (value as Boolean) {
					// A true value resets the badge to zero and hides the summary; false changes
					// nothing.
					updateCartBadge(0)
					requireView().findViewById<ConstraintLayout>(R.id.summaryContainer).visibility = View.GONE
				}
			}}
			12 -> {
				with(fragment) {
					val showError = value as Boolean
					if (showError) {
						// The data container gives way to the error view, which is filled in each
						// time with the no-connection icon, the message and a refresh button.
						requireView().findViewById<Group>(R.id.dataContainer).visibility = View.GONE
						requireView().findViewById<View>(R.id.errorView).apply {
							val noInternetIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_no_internet_connection, null)
							findViewById<AppCompatTextView>(R.id.errorMessage).setCompoundDrawablesRelativeWithIntrinsicBounds(null, noInternetIcon, null, null)
							
							findViewById<AppCompatTextView>(R.id.errorMessage).text = getString(R.string.error_connection_cart)
							findViewById<AppCompatTextView>(R.id.errorBtn).text = getString(R.string.refresh)
							// The retry button gets a CartActionListener made from the fragment
							// with action 2, because this@with names the fragment and not the
							// error view.
							findViewById<AppCompatTextView>(R.id.errorBtn).setOnClickListener(CartActionListener(this@with, 2))
							visibility = View.VISIBLE
						}
					} else requireView().findViewById<View>(R.id.errorView).visibility = View.GONE
				}
			}
			13 -> {
				// Reselecting is done only when the value is true and the fragment's activity is a
				// MainActivity; any other host is ignored.
				with(fragment) { if (value as Boolean && activity is MainActivity) (activity as MainActivity).reselectCurrentTab() }
			}
			14 -> {
				with(fragment) {
					val show = value as Boolean
					if (show) {
						requireView().findViewById<View>(R.id.progressBarShadow).visibility = View.VISIBLE
						requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
					}
					else {
						requireView().findViewById<View>(R.id.progressBarShadow).visibility = View.GONE
						requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
					}
				}
			}
			15 -> {
				with(fragment) {
					val show = value as Boolean
					if (show) {
						// The product rows are redrawn before the toast so that the list matches
						// the adapter's current data after the failed change.
						productsAdapter.notifyDataSetChanged()
						activity?.let {
							Toast.makeText(
								it.applicationContext,
								it.getString(R.string.error_connection_with_try_again),
								Toast.LENGTH_LONG
							).show()
						}
					}
				}
			}
			16 -> {
				with(fragment) {
					val show = value as Boolean
					if (show) {
						// As in the previous branch, the rows are redrawn first and the dialog is
						// shown only while an activity is attached.
						productsAdapter.notifyDataSetChanged()
						activity?.let {
							DialogHelper.instance.showInfoDialog(it, message = getString(R.string.error_payment_is_processing))
						}
					}
				}
			}
			else -> {
				with(fragment) {
					// Any kind not matched above is read as a list of related products; the
					// section is made visible and its adapter's list is replaced.
					val products = value as List<Product>
					requireView().findViewById<View>(R.id.moreItemsView).visibility = View.VISIBLE
					relatedAdapter.apply {
						this.products.clear()
						this.products.addAll(products as ArrayList<Product>)
						notifyDataSetChanged()
					}
				}
			}
		}
	}
}
