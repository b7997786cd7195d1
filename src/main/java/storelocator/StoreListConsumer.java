/*
 * Links a store query in StoreLocatorViewModel to its LiveData fields, acting both as a callback
 * that takes a value and as a completion action. The type chooses how accept reads its value: 1
 * publishes the store list, 2 scans the stores for a delivery schedule, and any other type handles
 * an error. run clears the loading flag whatever the type, so any instance can end the loading
 * state.
 */
package storelocator;

import com.garritra.models.Store;

import collections.CollectionUtils;
import functions.Consumer;
import functions.Runnable;
import network.ApiErrors;
import results.VoidResult;

import java.util.ArrayList;
import java.util.List;

public final class StoreListConsumer implements Runnable, Consumer {

    /**
     * Only 1 and 2 have their own branches in accept; every other value, including 0, is the error
     * handler.
     */
    public final int type;
    public final StoreLocatorViewModel viewModel;

    @Override
    public void accept(Object object) {
        switch (type) {
            case 1:
                StoreLocatorViewModel storeLocatorViewModel2 = viewModel;
                List list = (List) object;
                storeLocatorViewModel2.stores.j(list);
                return;
            case 2:
                StoreLocatorViewModel storeLocatorViewModel3 = viewModel;
                List list2 = (List) object;
                // A null list has no effect.
                if (list2 != null) {
                    ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(list2, 10));
                    // Stops at the first store that has a delivery schedule
                    for (Store store : (List<Store>) list2) {
                        Boolean deliveryScheduled = store.getDeliveryScheduled();
                        // A null deliveryScheduled counts as false.
                        boolean booleanValue = deliveryScheduled == null ? false : deliveryScheduled.booleanValue();
                        // A store qualifies only when delivery is enabled, delivery is scheduled,
                        // and both from and to are set.
                        if (!store.getDeliveryEnabled() || !booleanValue || store.getDeliveryFrom() == null || store.getDeliveryTo() == null) {
                            // For a store that does not qualify, unscheduled delivery posts true
                            // to isFavorite, and enabled scheduled delivery with both from and to
                            // missing posts false to isMapReady. Example: a store that is enabled
                            // and scheduled, with from set and to null, posts nothing.
                            if (!booleanValue) {
                                storeLocatorViewModel3.isFavorite.j(Boolean.TRUE);
                            } else if (store.getDeliveryEnabled() && store.getDeliveryFrom() == null && store.getDeliveryTo() == null) {
                                storeLocatorViewModel3.isMapReady.j(Boolean.FALSE);
                            }
                            arrayList.add(VoidResult.INSTANCE);
                        } else {
                            // The from and to values are kept in zoomLevel and selectedIndex,
                            // which AddressMapObserver passes on for the delivery status text.
                            storeLocatorViewModel3.zoomLevel = store.getDeliveryFrom();
                            storeLocatorViewModel3.selectedIndex = store.getDeliveryTo();
                            storeLocatorViewModel3.isSuccess.j(store.isDeliverySheduleAvailable());
                            return;
                        }
                    }
                    // If no store qualifies, the flags posted for the skipped stores are the only
                    // effect, and a later post overwrites an earlier one.
                    return;
                }
                return;
            default:
                StoreLocatorViewModel storeLocatorViewModel = viewModel;
                Throwable error = (Throwable) object;
                // HTTP errors post true to isSaved; every other throwable posts true to
                // isMapReady.
                if (error instanceof ApiErrors.HttpError) {
                    storeLocatorViewModel.isSaved.j(Boolean.TRUE);
                } else {
                    storeLocatorViewModel.isMapReady.j(Boolean.TRUE);
                }
                return;
        }
    }

    @Override
    public void run() {
        ((StoreLocatorViewModel) viewModel).loading.j(Boolean.FALSE);
    }

    public StoreListConsumer(StoreLocatorViewModel storeLocatorViewModel, int i2) {
        this.type = i2;
        this.viewModel = storeLocatorViewModel;
    }
}
