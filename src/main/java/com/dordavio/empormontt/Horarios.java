/*
 * Loads the schedules of one route and lets the user switch between four layouts that show them.
 * onCreate reads id_ruta, shows the proximo layout and, with a network, starts MiTarea under a
 * progress dialog. doInBackground calls getDatos off the UI thread, which fetches four JSON
 * documents through Common and fills the shared fields proxlist, prox_emb1, prox_emb2, mylistfila,
 * nrutas, embarcaciones, CHILDREN and horarios. onPostExecute writes the next departures and the
 * route description into whichever of those views exist, then closes the dialog. Each show_ method
 * replaces the content view and builds its lists from the same fields without fetching again.
 */
package com.dordavio.empormontt;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Schedules for the route given by the id_ruta extra. The show_ methods read fields that getDatos
 * fills in, and show them empty until MiTarea has finished.
 */
public class Horarios extends Activity  {

	/**
	 * Map keys that SimpleExpandableListAdapter binds to text1 and text2, for group rows and child
	 * rows alike.
	 */
	private static final String KEY1 = "GROUP";
	private static final String KEY2 = "CHILD";
	private Activity c;
	/**
	 * Vessel names for the first and second entries of proxlist, matched by id_emb in getDatos.
	 */
	public String prox_emb1;
	public String prox_emb2;
	/**
	 * Starts empty so show_horarios builds zero groups before getDatos has run.
	 */
	public String[] embarcaciones = new String[0];
	/**
	 * CHILDREN[i][j] holds the two text columns of row j for vessel i; slots after the last filled
	 * row stay null, and show_horarios stops reading at the first null.
	 */
	public String[][][] CHILDREN;
	/**
	 * A value of 1 selects one header image and any other value the other; show_info and
	 * onPostExecute read mylistfila at position id_ruta - 1.
	 */
	private int id_ruta = 0;
	public int nrutas = 0;
	ArrayList<HashMap<String, String>> mylistfila = new ArrayList<HashMap<String, String>>();
	/**
	 * Upcoming departures in the order the service returns them; only the first two are displayed.
	 */
	public ArrayList<HashMap<String, String>> proxlist = new ArrayList<HashMap<String, String>>();
	public ExpandableListAdapter adapter;
	/**
	 * Route-wide schedule rows of two strings each, shown in the flat list of show_horarios.
	 */
	public ArrayList<String[]> horarios = new ArrayList<String[]>();
	public ProgressDialog pd;
	/**
	 * True only when onCreate found a network and started the task.
	 */
	public boolean connected;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		c = this;
		Log.w("Horarios", "Starting...");

		// Defaults to 0 when the extra is absent, which takes the else branch for the header
		// image.
		id_ruta = getIntent().getIntExtra("id_ruta", 0);
		//prepara pantalla (carga del layout)
		setContentView(R.layout.proximo);
		Log.w("Horarios", "Set's OK");
		ImageView img = (ImageView) findViewById(R.id.headhorario);
		if (id_ruta == 1) {
			img.setImageResource(R.drawable.a15);
		} else {
			img.setImageResource(R.drawable.a16);
		}
		connected = false;
		// When offline no task runs, and the data fields stay as they were.
		if (Common.haveNetworkConnection(this)) {
			connected = true;
			// The dialog cannot be cancelled. Only onPostExecute, or onDestroy, dismisses it.
			pd = ProgressDialog.show(this, null, "Cargando...", true,
					false);
			
			(new MiTarea()).execute();
			
		} else {
			Toast.makeText(this,
					"Verifique la conexi\u00f3n a internet", Toast.LENGTH_LONG).show();
		}
		

	}

	/* Obtiene los datos desde la web */
	public void getDatos() {
		// Cleared first, so when no vessel id matches, the name shown is empty rather than one
		// left from an earlier load.
		prox_emb1 = "";
		prox_emb2 = "";	
		
		// Each of the four documents is parsed in its own try block, so a JSONException leaves
		// that list with the entries added before the error, and the next request still runs.
		JSONObject json2 = Common.getJSONfromURL("http://ferries.example//webservice/getProximo2.php?ruta="
				+ id_ruta);
		proxlist = new ArrayList<HashMap<String, String>>();
		Log.w("Horarios", "JSON Ok");
		
		try {
			JSONArray emb = json2.getJSONArray("proximo");
			for (int i = 0; i < emb.length(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				JSONObject e = emb.getJSONObject(i);

				map.put("id_emb", e.getString("id_emb"));
				map.put("id_ruta", e.getString("id_ruta"));
				map.put("horario", e.getString("horario"));
				map.put("fecha", e.getString("fecha"));
				proxlist.add(map);
			}
		} catch (JSONException e) {
			Log.e("log_tag", "Error parsing data " + e.toString());
		}

		JSONObject json = Common.getJSONfromURL("http://ferries.example//webservice/getEmbarcaciones.php");
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		try {
			JSONArray emb = json.getJSONArray("embarcaciones");
			for (int i = 0; i < emb.length(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				JSONObject e = emb.getJSONObject(i);

				map.put("id_emb", e.getString("id_emb"));
				map.put("nombre_emb", e.getString("nombre_emb"));
				mylist.add(map);
				
				// Nombres de las dos proximas embarcaciones
				if (proxlist.size() > 0 && Integer.parseInt(e.getString("id_emb")) == Integer
						.parseInt(proxlist.get(0).get("id_emb"))) {
					prox_emb1 = e.getString("nombre_emb");
				}
				if (proxlist.size() > 1 && Integer.parseInt(e.getString("id_emb")) == Integer
						.parseInt(proxlist.get(1).get("id_emb"))) {
					prox_emb2 = e.getString("nombre_emb");
				}
			}
		} catch (JSONException e) {
			Log.e("log_tag", "Error parsing data " + e.toString());
		}

		JSONObject json3 = Common.getJSONfromURL("http://ferries.example//webservice/getRutas.php");
		mylistfila = new ArrayList<HashMap<String, String>>();
		try {
			JSONArray rutas = json3.getJSONArray("rutas");
			for (int i = 0; i < rutas.length(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				JSONObject e = rutas.getJSONObject(i);

				map.put("id_ruta", e.getString("id_ruta"));
				map.put("nombre_ruta", e.getString("nombre_ruta"));
				map.put("desc_corta", e.getString("desc_corta"));
				map.put("desc_larga", e.getString("desc_larga"));
				mylistfila.add(map);
				Log.i("json", mylistfila.toString());
			}
		} catch (JSONException e) {
			Log.e("log_tag", "Error parsing data " + e.toString());
		}

		// Counts every route parsed, including those added before a parse error.
		nrutas = mylistfila.size();
		// The vessels document is fetched a second time; this copy drives embarcaciones and the
		// per-vessel schedules.
		JSONObject json4 = Common.getJSONfromURL("http://ferries.example//webservice/getEmbarcaciones.php");
		ArrayList<HashMap<String, String>> mylist2 = new ArrayList<HashMap<String, String>>();
		try {
			JSONArray emb = json4.getJSONArray("embarcaciones");
			for (int i = 0; i < emb.length(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				JSONObject e = emb.getJSONObject(i);

				map.put("id_emb", e.getString("id_emb"));
				map.put("nombre_emb", e.getString("nombre_emb"));
				mylist2.add(map);
			}
		} catch (JSONException e) {
			Log.e("log_tag", "Error parsing data " + e.toString());
		}
		embarcaciones = new String[mylist2.size()];
		// Each vessel has fixed room for 64 rows, indices 0 to 63, of two strings.
		CHILDREN = new String[mylist2.size()][64][2];

		for (int i = 0; i < mylist2.size(); i++) {
			embarcaciones[i] = mylist2.get(i).get("nombre_emb");
			// The overload taking a vessel id gives that vessel's rows on this route, each read as
			// two strings.
			ArrayList<String[]> horarios_emb = Common.getHorarios(id_ruta, Integer.parseInt(mylist2.get(i)
					.get("id_emb")));
			int j;
			for (j = 0; j < horarios_emb.size(); j++) {
				CHILDREN[i][j][0] = horarios_emb.get(j)[0];
				CHILDREN[i][j][1] = horarios_emb.get(j)[1];
			}
			// With no rows j is still 0, so the placeholder text fills row 0 and becomes that
			// vessel's only child.
			if (horarios_emb.size() == 0) {
				CHILDREN[i][j][0] = "No hay m\u00E1s viajes disponibles";
				CHILDREN[i][j][1] = "";
			}
		}
		// The overload without a vessel id gives the route-wide rows for the flat list.
		horarios = Common.getHorarios(id_ruta);
	}



	@Override
	protected void onDestroy() {
		// A task still running finishes on this instance, so its dialog is closed here.
		if (pd != null)
			pd.dismiss();
		super.onDestroy();
	}

	/* Creates the menu items */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, 8421504, Menu.NONE, "Actualizar").setIcon(android.R.drawable.ic_popup_sync);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;

		switch (item.getItemId()) {
		case 8421504:
			// Rerunning onCreate shows the proximo layout again and starts a new load when a
			// network is present.
			onCreate(null);
			handled = true;
			break;
		}
		return handled;
	}

	public void show_horarios(View v) {

		// A new layout discards the previous views, so the header image is set again here, as in
		// every show_ method.
		setContentView(R.layout.horarios1);
		ImageView img = (ImageView) findViewById(R.id.headhorario);
		if (id_ruta == 1) {
			img.setImageResource(R.drawable.a15);
		} else {
			img.setImageResource(R.drawable.a16);
		}
		List<Map<String, String>> groupData = new ArrayList<Map<String, String>>();
		List<List<Map<String, String>>> childData = new ArrayList<List<Map<String, String>>>();
		// One group per vessel, with its name as text1 and an empty text2.
		for (int i = 0; i < embarcaciones.length; i++) {
			Map<String, String> curGroupMap = new HashMap<String, String>();
			groupData.add(curGroupMap);
			curGroupMap.put(KEY1, embarcaciones[i]);
			curGroupMap.put(KEY2, "");

			List<Map<String, String>> children = new ArrayList<Map<String, String>>();
			// The length check skips vessels that have no CHILDREN entry, and the null test ends
			// each vessel's children at its first unfilled slot; three schedules give three
			// children, and the placeholder gives one.
			if (CHILDREN.length > i)
				for (int j = 0; j < CHILDREN[i].length; j++) {
					if (CHILDREN[i][j][0] == null)
						break;
					Map<String, String> curChildMap = new HashMap<String, String>();
					children.add(curChildMap);
					curChildMap.put(KEY1, CHILDREN[i][j][0]);
					curChildMap.put(KEY2, CHILDREN[i][j][1]);
				}
			childData.add(children);
		}

		// The adapter is built only here and kept in the field; show_porembarcacion attaches
		// whatever the field holds at that moment.
		adapter = new SimpleExpandableListAdapter(c, groupData,
				android.R.layout.simple_expandable_list_item_1, new String[] {
						KEY1, KEY2 }, new int[] {
						android.R.id.text1, android.R.id.text2 }, childData,
				android.R.layout.simple_expandable_list_item_2, new String[] {
						KEY1, KEY2 }, new int[] { android.R.id.text1,
						android.R.id.text2 });
		
		// The flat list shows the route-wide horarios rows through AdaptadorTitulares.
		ListView lv = (ListView) findViewById(R.id.listViewHorarios);
		AdaptadorTitulares adaptador = new AdaptadorTitulares(c,
				R.layout.listviewsubtitle, horarios);
		lv.setAdapter(adaptador);
	}

	/**
	 * Shows each two-string row as a title and subtitle, with element 0 in LblTitulo and element 1
	 * in LblSubTitulo.
	 */
	public class AdaptadorTitulares extends ArrayAdapter<String[]> {
		Activity context;
		private ArrayList<String[]> horarios;

		AdaptadorTitulares(Activity context, int id, ArrayList<String[]> arr) {
			super(context, id, arr);
			this.context = context;
			horarios = arr;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Log.w("Tabs", "getView: Starting...");
			// A fresh row view is inflated for every position instead of reusing convertView.
			View item = context.getLayoutInflater().inflate(
					R.layout.listviewsubtitle, null);

			TextView lblTitulo = (TextView) item.findViewById(R.id.LblTitulo);
			lblTitulo.setText(horarios.get(position)[0]);

			TextView lblSubtitulo = (TextView) item
					.findViewById(R.id.LblSubTitulo);
			lblSubtitulo.setText(horarios.get(position)[1]);

			return (item);
		}
	}

	public void show_info(View v) {
		setContentView(R.layout.filas);
		ImageView img = (ImageView) findViewById(R.id.headhorario);
		if (id_ruta == 1) {
			img.setImageResource(R.drawable.a15);
		} else {
			img.setImageResource(R.drawable.a16);
		}
		// Routes are taken as 1-based positions in the order the routes document lists them, so
		// route 2 reads element 1.
		if (mylistfila.size() > 0) {
			TextView desccorta = (TextView) findViewById(R.id.desccorta);
			desccorta.setText(mylistfila.get(id_ruta - 1).get("desc_corta"));
			TextView desclarga = (TextView) findViewById(R.id.desclarga);
			desclarga.setText(mylistfila.get(id_ruta - 1).get("desc_larga"));
		}
	}

	public void show_porembarcacion(View v) {

		setContentView(R.layout.horarios2);
		ImageView img = (ImageView) findViewById(R.id.headhorario);
		if (id_ruta == 1) {
			img.setImageResource(R.drawable.a15);
		} else {
			img.setImageResource(R.drawable.a16);
		}
		ExpandableListView elv = (ExpandableListView) findViewById(R.id.expandableListViewEmbarcaciones);
		elv.setAdapter(adapter);
		
		// Both listeners return false, so the list keeps its default handling and group clicks
		// still expand or collapse.
		elv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return false;
			}
		});
		elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				return false;
			}
		});
	}


	public void show_proximo(View v) {
		setContentView(R.layout.proximo);
		
		ImageView img = (ImageView) findViewById(R.id.headhorario);
		if (id_ruta == 1) {
			img.setImageResource(R.drawable.a15);
		} else {
			img.setImageResource(R.drawable.a16);
		}
		// The second row is filled only when a second departure exists, and both date fields get
		// the same fixed text.
		if (proxlist.size() > 0) {
			TextView horario1 = (TextView) findViewById(R.id.horario1);
			horario1.setText(proxlist.get(0).get("horario"));
			
			TextView embarcacion1 = (TextView) findViewById(R.id.embarcacion1);
			embarcacion1.setText(prox_emb1);
			
			TextView fecha1 = (TextView) findViewById(R.id.fecha1);
			fecha1.setText("Hoy");
			
			if (proxlist.size() > 1) {
				TextView horario2 = (TextView) findViewById(R.id.horario2);
				horario2.setText(proxlist.get(1).get("horario"));
				
				TextView embarcacion2 = (TextView) findViewById(R.id.embarcacion2);
				embarcacion2.setText(prox_emb2);

				TextView fecha2 = (TextView) findViewById(R.id.fecha2);
				fecha2.setText("Hoy");
			}
		}
	} 
	
	/**
	 * Runs getDatos on a worker thread, then updates the views on the UI thread.
	 */
	private class MiTarea extends AsyncTask<String,Float,Integer>{
		
		@Override
		protected void onPreExecute() {
			
        }

        @Override
        protected Integer doInBackground(String... urls) {
        	
        	
        	// getDatos writes the activity's fields from this worker thread, and onPostExecute
        	// reads them after it returns.
        	getDatos();
                    return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
        	
        	// The same filling as show_proximo, because onCreate left the proximo layout on screen
        	// while the task ran.
        	if (proxlist.size() > 0) {
    			TextView horario1 = (TextView) findViewById(R.id.horario1);
    			horario1.setText(proxlist.get(0).get("horario"));
    			
    			TextView embarcacion1 = (TextView) findViewById(R.id.embarcacion1);
    			embarcacion1.setText(prox_emb1);
    			
    			TextView fecha1 = (TextView) findViewById(R.id.fecha1);
    			fecha1.setText("Hoy");
    			
    			if (proxlist.size() > 1) {
    				TextView horario2 = (TextView) findViewById(R.id.horario2);
    				horario2.setText(proxlist.get(1).get("horario"));
    				
    				TextView embarcacion2 = (TextView) findViewById(R.id.embarcacion2);
    				embarcacion2.setText(prox_emb2);

    				TextView fecha2 = (TextView) findViewById(R.id.fecha2);
    				fecha2.setText("Hoy");
    			}
    		}
        	// The description views belong to the filas layout, so findViewById returns null
        	// unless show_info is on screen, and the checks skip them.
        	if (mylistfila.size() > 0) {
    			TextView desccorta = (TextView) findViewById(R.id.desccorta);
    			if (desccorta != null)
    			desccorta.setText(mylistfila.get(id_ruta - 1).get("desc_corta"));
    			TextView desclarga = (TextView) findViewById(R.id.desclarga);
    			if (desclarga != null)
    			desclarga.setText(mylistfila.get(id_ruta - 1).get("desc_larga"));
    		}

        	
        	// pd is always set here, because onCreate shows the dialog before calling execute.
        	pd.dismiss();

        }

}

}
