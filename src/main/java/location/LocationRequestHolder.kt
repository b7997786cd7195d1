package location

import callback.LocationCallbackHolder
import com.huawei.hms.support.api.entity.location.updates.RequestLocationUpdatesRequest

/** A location-updates request together with the callback its results go to. */
class LocationRequestHolder(val updatesRequest: RequestLocationUpdatesRequest?, val callback: LocationCallbackHolder?)
