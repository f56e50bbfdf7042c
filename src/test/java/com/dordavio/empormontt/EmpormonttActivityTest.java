/*
 * Drives the start screen, EmpormonttActivity, under Robolectric. Each test starts it from the
 * package's launch intent, finds its buttons by their visible text, clicks one and checks the
 * intent it started or the view it now shows. HorariosTest imports the static helper boton.
 */
package com.dordavio.empormontt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.google.android.maps.MapView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class EmpormonttActivityTest {

	/* The button that shows this word on the screen */
	static View boton(Activity a, String texto) {
		ArrayList<View> vistas = new ArrayList<View>();
		// With this flag a view matches when its text contains the word, ignoring case.
		a.getWindow().getDecorView().findViewsWithText(vistas, texto, View.FIND_VIEWS_WITH_TEXT);
		// Requiring exactly one match, with the word as the failure message, stops a label that is
		// missing or shown twice from passing silently.
		assertEquals(texto, 1, vistas.size());
		return vistas.get(0);
	}

	private EmpormonttActivity inicio() {
		Intent i = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dordavio.empormontt");
		// Confirms that the manifest's launcher is this activity before building it with that same
		// intent.
		assertEquals(EmpormonttActivity.class.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(EmpormonttActivity.class, i).setup().get();
	}

	@Test
	public void elLanzadorMuestraLosCincoBotones() {
		EmpormonttActivity a = inicio();
		for (String texto : new String[] { "Pargua", "Chacao", "Mapa", "Sitio web", "Foto satelital" })
			assertTrue(texto, boton(a, texto) instanceof Button);
	}

	@Test
	public void actualizarDevuelveLosBotonesYSalirCierra() {
		EmpormonttActivity a = inicio();
		RoboMenu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		// Both items are looked up by the numeric ids the activity gives them; their titles show
		// which id is which.
		assertEquals("Actualizar", menu.findItem(8421504).getTitle());
		assertEquals("Salir", menu.findItem(9474192).getTitle());
		// Leaving the button screen first means the Pargua lookup below passes only if Actualizar
		// brings the buttons back.
		boton(a, "Foto satelital").performClick();
		a.onOptionsItemSelected(menu.findItem(8421504));
		boton(a, "Pargua");
		assertFalse(a.isFinishing());
		a.onOptionsItemSelected(menu.findItem(9474192));
		assertTrue(a.isFinishing());
	}

	@Test
	public void mapaCentradoEnElCanal() {
		EmpormonttActivity a = inicio();
		boton(a, "Mapa").performClick();
		// Mapa is built from the intent that the Mapa button started, as the app would open it.
		Mapa m = Robolectric.buildActivity(Mapa.class, shadowOf(a).getNextStartedActivity()).setup().get();
		MapView mapa = (MapView) m.findViewById(R.id.mapview);
		// Mapa holds -4.1815338E07 in a Double; intValue gives -41815338, the microdegree value
		// passed to the GeoPoint.
		assertEquals(-41815338, mapa.getMapCenter().getLatitudeE6());
		assertEquals(-73492355, mapa.getMapCenter().getLongitudeE6());
		assertEquals(13, mapa.getZoomLevel());
		assertTrue(mapa.isSatellite() && mapa.isStreetView());
	}

	@Test
	public void sitioWebAbreElNavegador() {
		EmpormonttActivity a = inicio();
		boton(a, "Sitio web").performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://www.ferryport.example", i.getDataString());
	}

	@Test
	public void fotoSatelitalCargaLaImagen() {
		EmpormonttActivity a = inicio();
		boton(a, "Foto satelital").performClick();
		// The photo's WebView is expected to be the first child of the content frame, replacing
		// the button layout.
		WebView web = (WebView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://ferries.example/webservice/foto.jpg", shadowOf(web).getLastLoadedUrl());
	}
}
