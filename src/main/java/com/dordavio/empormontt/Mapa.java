package com.dordavio.empormontt;

import android.os.Bundle;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;

public class Mapa extends MapActivity {

	/**
	 * Stored in microdegrees. intValue gives -41815338, which is -41.815338 degrees.
	 */
	Double lat = -4.1815338E07;
	Double lon = -7.3492355E07;
	GeoPoint p;
	MapController mc;

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapa);

		// Instancia un GeoPoint entregando como argumento la
		// latitud y la longitud en microgrados.
		p = new GeoPoint(lat.intValue(), lon.intValue());

		// Obtiene la referencia del MapView declarado en el layout mapa
		MapView mp = (MapView) findViewById(R.id.mapview);
		
		// Instancia el Controller del MapView
		mc = mp.getController();
		
		mp.setSatellite(true);
		
		mp.setStreetView(true);
		
		// Centra el mapa en la posicion indicada por p
		mc.animateTo(p);

		// Define el valor del zoom
		mc.setZoom(13);

		
		
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

}
