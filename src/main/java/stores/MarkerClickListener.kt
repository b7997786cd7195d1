package stores

import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.model.Marker
import com.garritra.ui.stores.StoresActivity

class MarkerClickListener(val activity: StoresActivity) : HuaweiMap.OnMarkerClickListener {

    override fun onMarkerClick(marker: Marker): Boolean {
        val tag = marker.tag


        // Untagged markers (the highlight over the chosen store) and markers tagged -1 are not
        // selectable. Returning true consumes the click, so the map's default marker handling
        // doesn't run.
        if (tag !is Int || tag == -1) {
            return true
        } else {
            activity.selectStoreMarker(marker, true)
        }



        // False lets the map apply its default click handling too.
        return false
    }
}
