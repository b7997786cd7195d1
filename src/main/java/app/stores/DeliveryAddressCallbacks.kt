package app.stores

/** What a store row asks of its screen besides being chosen: the store's details. */
interface DeliveryAddressCallbacks {
    fun openStoreDetails(storeId: Int)
}
