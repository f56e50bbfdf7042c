/*
 * Stand-in for the ferry web service at http://ferries.example//webservice/, which can't be had here:
 * an HTTP proxy on 127.0.0.1, to which a run points the app with the JVM's http.proxyHost and
 * http.proxyPort. It answers getRutas.php, getEmbarcaciones.php, getProximo2.php?ruta=N,
 * getHorarios.php?ruta=N[&emb=M] and foto.jpg from datos.txt and the time of day (HH:mm), which the
 * property ferries.hora fixes. An unknown route or page gets 404.
 */
package ferries;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServicioFerries {
	static final String DIR = "stubs/servicio/";

	/** Starts on a free port of 127.0.0.1 and returns that port. */
	public static int iniciar() throws IOException {
		HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		servidor.createContext("/", ServicioFerries::responder);
		servidor.start();
		return servidor.getAddress().getPort();
	}

	static void responder(HttpExchange t) throws IOException {
		String pagina = t.getRequestURI().getPath().replaceAll(".*/", "");
		Map<String, String> q = new HashMap<String, String>();
		if (t.getRequestURI().getQuery() != null)
			for (String p : t.getRequestURI().getQuery().split("&"))
				q.put(p.split("=")[0], p.substring(p.indexOf('=') + 1));
		byte[] cuerpo;
		try {
			cuerpo = respuesta(pagina, q);
		} catch (JSONException e) {
			throw new IOException(e);
		}
		if (cuerpo == null) {
			t.sendResponseHeaders(404, -1);
		} else {
			t.getResponseHeaders().set("Content-Type",
					pagina.endsWith(".jpg") ? "image/jpeg" : "application/json; charset=utf-8");
			t.sendResponseHeaders(200, cuerpo.length);
			t.getResponseBody().write(cuerpo);
		}
		t.close();
	}

	static byte[] respuesta(String pagina, Map<String, String> q) throws IOException, JSONException {
		if (pagina.equals("foto.jpg"))
			return Files.readAllBytes(Paths.get(DIR + "foto.jpg"));
		List<String[]> rutas = new ArrayList<String[]>();
		Map<String, String> embarcaciones = new LinkedHashMap<String, String>();
		List<String[]> salidas = new ArrayList<String[]>();
		for (String linea : Files.readAllLines(Paths.get(DIR + "datos.txt"))) {
			String[] c = linea.split("\\|");
			if (c[0].equals("ruta"))
				rutas.add(c);
			else if (c[0].equals("emb"))
				embarcaciones.put(c[1], c[2]);
			else if (c[0].equals("salidas"))
				for (String horario : c[3].split(" "))
					salidas.add(new String[] { c[1], c[2], horario });
		}
		rutas.sort(Comparator.comparingInt(r -> Integer.parseInt(r[1])));
		salidas.sort(Comparator.comparing(s -> s[2]));
		String hora = System.getProperty("ferries.hora", LocalTime.now().toString().substring(0, 5));

		JSONArray lista = new JSONArray();
		String nombre;
		if (pagina.equals("getRutas.php")) {
			nombre = "rutas";
			for (String[] r : rutas)
				lista.put(new JSONObject().put("id_ruta", r[1]).put("nombre_ruta", r[2])
						.put("desc_corta", r[3]).put("desc_larga", r[4]));
		} else if (pagina.equals("getEmbarcaciones.php")) {
			nombre = "embarcaciones";
			for (Map.Entry<String, String> e : embarcaciones.entrySet())
				lista.put(new JSONObject().put("id_emb", e.getKey()).put("nombre_emb", e.getValue()));
		} else if (pagina.equals("getProximo2.php") || pagina.equals("getHorarios.php")) {
			nombre = pagina.equals("getProximo2.php") ? "proximo" : "horarios";
			if (rutas.stream().noneMatch(r -> r[1].equals(q.get("ruta"))))
				return null;
			// The route's departures from the time of day on: the next two, or all (of one boat)
			for (String[] s : salidas) {
				if (!s[0].equals(q.get("ruta")) || s[2].compareTo(hora) < 0
						|| q.containsKey("emb") && !s[1].equals(q.get("emb")))
					continue;
				if (nombre.equals("horarios"))
					lista.put(new JSONObject().put("horario", s[2]).put("id_emb", s[1])
							.put("nombre_emb", embarcaciones.get(s[1])));
				else if (lista.length() < 2)
					lista.put(new JSONObject().put("id_emb", s[1]).put("id_ruta", s[0])
							.put("horario", s[2]).put("fecha", LocalDate.now().toString()));
			}
		} else {
			return null;
		}
		return new JSONObject().put(nombre, lista).toString().getBytes(StandardCharsets.UTF_8);
	}
}
