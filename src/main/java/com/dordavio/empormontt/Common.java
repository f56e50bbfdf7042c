package com.dordavio.empormontt;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network and web service calls shared by the screens.
 */
public class Common {

	/* Si hay una red conectada */
	public static boolean haveNetworkConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnected();
	}

	/* Descarga la url y la lee como objeto JSON */
	public static JSONObject getJSONfromURL(String url) {
		try {
			InputStream is = new URL(url).openStream();
			try {
				return new JSONObject(new Scanner(is, "UTF-8").useDelimiter("\\A").next());
			} finally {
				is.close();
			}
		} catch (Exception e) {
			// An empty object: the caller's getJSONArray then throws the JSONException that it handles.
			Log.e("log_tag", "Error in http connection " + e.toString());
			return new JSONObject();
		}
	}

	/* Salidas de la ruta, cada una {horario, embarcacion} */
	public static ArrayList<String[]> getHorarios(int id_ruta) {
		return getHorarios("ruta=" + id_ruta, Integer.MAX_VALUE);
	}

	/* Salidas de una embarcacion en la ruta, a lo mas 64 */
	public static ArrayList<String[]> getHorarios(int id_ruta, int id_emb) {
		return getHorarios("ruta=" + id_ruta + "&emb=" + id_emb, 64);
	}

	private static ArrayList<String[]> getHorarios(String parametros, int max) {
		ArrayList<String[]> lista = new ArrayList<String[]>();
		try {
			JSONArray horarios = getJSONfromURL("http://" + EmpormonttActivity.IP
					+ "/webservice/getHorarios.php?" + parametros).getJSONArray("horarios");
			for (int i = 0; i < horarios.length() && i < max; i++) {
				JSONObject e = horarios.getJSONObject(i);
				lista.add(new String[] { e.getString("horario"), e.getString("nombre_emb") });
			}
		} catch (JSONException e) {
			Log.e("log_tag", "Error parsing data " + e.toString());
		}
		return lista;
	}
}
