// Stands in for Google Maps' Marker: what was added (position, icon, title, tag, visibility); a, b, c, e
// are the obfuscated getPosition, getTag, remove and setVisible.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public class Marker {
    private final GoogleMap map;
    private LatLng position;
    private final BitmapDescriptor icon;
    private final String title;
    private Object tag;
    private boolean visible = true;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        // A null position is kept here, whereas Play services' addMarker throws for options
        // without a position.
        this.position = options.position;
        this.icon = options.icon;
        this.title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    public LatLng a() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public Object getTag() {
        return tag;
    }

    public Object b() {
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

    public void e(boolean visible) {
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

    public void c() {
        remove();
    }
}
