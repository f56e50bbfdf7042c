/*
 * Stand-in for the Google Maps add-on (com.google.android.maps): moves its MapView at once.
 */
package com.google.android.maps;

public class MapController {
	private final MapView mapa;

	MapController(MapView mapa) {
		this.mapa = mapa;
	}

	public void animateTo(GeoPoint punto) {
		mapa.centro = punto;
	}

	public void setZoom(int nivel) {
		mapa.zoom = nivel;
	}
}
