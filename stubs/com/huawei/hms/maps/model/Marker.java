// Stands in for Huawei Map Kit's Marker: what was added (position, icon, title, tag, visibility).
package com.huawei.hms.maps.model;

import com.huawei.hms.maps.HuaweiMap;

public class Marker {
    private final HuaweiMap map;
    private LatLng position;
    private final BitmapDescriptor icon;
    private final String title;
    private Object tag;
    private boolean visible = true;

    /**
     * Only position, icon and title come from the options; the anchor is dropped, although Map
     * Kit's marker is drawn at it.
     */
    public Marker(HuaweiMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
        this.icon = options.icon;
        this.title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void remove() {
        map.removeMarker(this);
    }
}
