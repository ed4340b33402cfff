// Stand-in for Google Play services Maps (com.google.android.gms.maps), written for this project.
package com.google.android.gms.maps.model;

/** A default marker icon of a given hue. */
public final class BitmapDescriptor {

    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    public float getHue() {
        return hue;
    }
}
