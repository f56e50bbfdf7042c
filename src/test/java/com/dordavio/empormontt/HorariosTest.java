/*
 * Runs the Horarios screen against ServicioFerries, a local HTTP server that the app reaches
 * through the JVM's http proxy properties, with its clock fixed at 12:00. AsyncTask work waits on
 * a paused executor, so each test decides when the download happens. cargar runs the queued tasks
 * and then idles the main looper so their results reach the views. Routes are opened the way the
 * app does it: a click on the start screen's button, then Horarios is built from the intent that
 * click started.
 */
package com.dordavio.empormontt;

import static com.dordavio.empormontt.EmpormonttActivityTest.boton;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ferries.ServicioFerries;

import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.fakes.RoboMenuItem;

/**
 * Against the web service stand-in in stubs/servicio, its datos.txt and the time 12:00.
 */
@RunWith(RobolectricTestRunner.class)
public class HorariosTest {
	/**
	 * Holds AsyncTask work until runAll; runAll returns how many tasks it ran, which
	 * sinRedAvisaYNoDescarga checks is zero.
	 */
	private final PausedExecutorService tareas = new PausedExecutorService();

	@BeforeClass
	public static void servicio() throws Exception {
		System.setProperty("http.proxyHost", "127.0.0.1");
		// Every plain http URL the app opens then goes to this port; the server answers by the
		// last path segment and query and ignores the host. It starts once per class and keeps
		// running.
		System.setProperty("http.proxyPort", "" + ServicioFerries.iniciar());
	}

	@Before
	public void antes() {
		// Reset before each test because actualizarDescargaDeNuevo moves the clock to 20:00.
		System.setProperty("ferries.hora", "12:00");
		// Tasks started after this line run on this test's paused executor.
		ShadowPausedAsyncTask.overrideExecutor(tareas);
	}

	/* Opens the route from the start screen's button, as the app does */
	private Horarios abrir(String ruta) {
		EmpormonttActivity inicio = Robolectric.buildActivity(EmpormonttActivity.class).setup().get();
		boton(inicio, ruta).performClick();
		return Robolectric.buildActivity(Horarios.class, shadowOf(inicio).getNextStartedActivity())
				.setup().get();
	}

	/* Lets MiTarea download and show its results */
	private void cargar() {
		tareas.runAll();
		// Must follow runAll: the background work runs first, and its result is then posted to the
		// main looper, which only idling delivers.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String texto(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int cabecera(Activity a) {
		// Identifies the header image by the resource id Robolectric recorded when the drawable
		// was created.
		return shadowOf(((ImageView) a.findViewById(R.id.headhorario)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void cadaRutaAbreSusHorariosConSuCabecera() {
		Horarios chacao = abrir("Chacao");
		// Chacao carries id_ruta 1 and Pargua carries 2; the 0 passed to getIntExtra is what a
		// missing extra would give.
		assertEquals(1, chacao.getIntent().getIntExtra("id_ruta", 0));
		assertEquals(R.drawable.a15, cabecera(chacao));
		Horarios pargua = abrir("Pargua");
		assertEquals(2, pargua.getIntent().getIntExtra("id_ruta", 0));
		assertEquals(R.drawable.a16, cabecera(pargua));
	}

	@Test
	public void muestraLasDosProximasSalidasTrasCargar() {
		Horarios h = abrir("Chacao");
		ProgressDialog cargando = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Cargando...", shadowOf(cargando).getMessage());
		// The dialog is up before any download, because the task is still queued.
		assertTrue(cargando.isShowing());
		cargar();
		assertFalse(cargando.isShowing());
		// At 12:00, getProximo2 returns at most two departures of route 1 from that hour on, 13:00
		// and 14:30, each stamped with today's date, which shows as Hoy.
		assertEquals("13:00", texto(h, R.id.horario1));
		assertEquals("Pincoya", texto(h, R.id.embarcacion1));
		assertEquals("Hoy", texto(h, R.id.fecha1));
		assertEquals("14:30", texto(h, R.id.horario2));
		assertEquals("Trauco", texto(h, R.id.embarcacion2));
		assertEquals("Hoy", texto(h, R.id.fecha2));
	}

	@Test
	public void sinRedAvisaYNoDescarga() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Horarios h = abrir("Pargua");
		assertEquals("Verifique la conexi\u00f3n a internet", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		// No dialog and zero queued tasks show that the download was skipped entirely.
		assertEquals(0, tareas.runAll());
		// The views open empty
		boton(h, "Horarios").performClick();
		// The views still build, only empty.
		assertEquals(0, ((ListView) h.findViewById(R.id.listViewHorarios)).getAdapter().getCount());
		boton(h, "Info").performClick();
		boton(h, "Pr\u00f3ximo").performClick();
		assertEquals("", texto(h, R.id.horario1));
	}

	@Test
	public void girarDuranteLaDescargaCierraSuDialogo() {
		ActivityController<Horarios> giro = Robolectric.buildActivity(Horarios.class,
				new Intent().putExtra("id_ruta", 1)).setup();
		ProgressDialog cargando = (ProgressDialog) ShadowDialog.getLatestDialog();
		giro.recreate();
		// recreate destroys the first instance while its task is still queued; the old dialog must
		// not stay showing.
		assertFalse(cargando.isShowing());
		cargar();
		assertEquals("13:00", texto(giro.get(), R.id.horario1));
	}

	@Test
	public void porHoraListaLasSalidasConSuEmbarcacion() {
		Horarios h = abrir("Pargua");
		cargar();
		boton(h, "Horarios").performClick();
		ListView lista = (ListView) h.findViewById(R.id.listViewHorarios);
		// Seven Pargua departures remain. The service compares zero-padded HH:mm strings and skips
		// only the earlier ones, so 12:00 itself counts.
		assertEquals(7, lista.getAdapter().getCount());
		// Row 0 is the earliest, because the service sorts the departures by time.
		View fila = lista.getAdapter().getView(0, null, lista);
		assertEquals("12:00", ((TextView) fila.findViewById(R.id.LblTitulo)).getText().toString());
		assertEquals("Caleuche", ((TextView) fila.findViewById(R.id.LblSubTitulo)).getText().toString());
	}

	@Test
	public void porEmbarcacionAgrupaYAvisaCuandoNoQuedanViajes() {
		Horarios h = abrir("Pargua");
		cargar();
		boton(h, "Horarios").performClick();
		boton(h, "Por embarcaci\u00f3n").performClick();
		ExpandableListAdapter grupos = ((ExpandableListView) h
				.findViewById(R.id.expandableListViewEmbarcaciones)).getExpandableListAdapter();
		assertEquals(3, grupos.getGroupCount());
		assertEquals("Caleuche", ((Map<?, ?>) grupos.getGroup(0)).get("GROUP"));
		// Caleuche has four departures left; its second one is 15:00.
		assertEquals(4, grupos.getChildrenCount(0));
		assertEquals("15:00", ((Map<?, ?>) grupos.getChild(0, 1)).get("GROUP"));
		// The third boat has no departures left, so its only child is the message.
		assertEquals(1, grupos.getChildrenCount(2));
		assertEquals("No hay m\u00e1s viajes disponibles", ((Map<?, ?>) grupos.getChild(2, 0)).get("GROUP"));
	}

	@Test
	public void infoMuestraLaDescripcionDeLaRutaYProximoVuelve() {
		Horarios h = abrir("Pargua");
		cargar();
		boton(h, "Info").performClick();
		assertEquals("Desde Pargua a Chacao", texto(h, R.id.desccorta));
		assertTrue(texto(h, R.id.desclarga).startsWith("Sale de la rampa de Pargua"));
		// Returning to the next-departure view reuses the first load; no new cargar is needed.
		boton(h, "Pr\u00f3ximo").performClick();
		assertEquals("12:00", texto(h, R.id.horario1));
		assertEquals("Pincoya", texto(h, R.id.embarcacion2));
	}

	@Test
	public void actualizarDescargaDeNuevo() {
		Horarios h = abrir("Chacao");
		cargar();
		System.setProperty("ferries.hora", "20:00");
		// With the clock at 20:00, the Actualizar id makes the screen fetch again, and the first
		// departure becomes 21:00.
		h.onOptionsItemSelected(new RoboMenuItem(8421504));
		cargar();
		assertEquals("21:00", texto(h, R.id.horario1));
		assertEquals("Pincoya", texto(h, R.id.embarcacion1));
	}

	@Test
	public void unaRespuestaMalaSoloAcortaSuLista() {
		// Route 0, which the service does not know: its next departures and timetable fail
		Horarios h = Robolectric.buildActivity(Horarios.class).setup().get();
		// A 404 makes openStream throw. getJSONfromURL then returns an empty object, and the
		// JSONException from getJSONArray is caught, so those lists stay empty.
		cargar();
		assertEquals(0, h.proxlist.size());
		assertEquals(2, h.mylistfila.size());
		// Boat names come from a page that ignores the route, so they still arrive and index 2 is
		// Trauco.
		assertEquals("Trauco", h.embarcaciones[2]);
		// With no departures, the first boat's group holds only the no-more-trips message.
		assertEquals("No hay m\u00e1s viajes disponibles", h.CHILDREN[0][0][0]);
	}
}
