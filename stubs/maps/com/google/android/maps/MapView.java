/*
 * Stand-in for the Google Maps add-on (com.google.android.maps): a plain view that keeps the centre,
 * zoom and layers it is given, and draws no map.
 */
package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
	GeoPoint centro;
	int zoom;
	private boolean satelite;
	private boolean calles;
	private final MapController controller = new MapController(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public void setSatellite(boolean on) {
		satelite = on;
	}

	public boolean isSatellite() {
		return satelite;
	}

	public void setStreetView(boolean on) {
		calles = on;
	}

	public boolean isStreetView() {
		return calles;
	}

	public GeoPoint getMapCenter() {
		return centro;
	}

	public int getZoomLevel() {
		return zoom;
	}
}
