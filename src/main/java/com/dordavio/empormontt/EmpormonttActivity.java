/*
 * Shows the start layout and dispatches its button callbacks. Two buttons open Horarios with an
 * id_ruta extra of 2 or 1, one opens Mapa, and one hands a web address to any app that can view
 * it. The last one replaces the whole content view with a WebView that loads an image. The options
 * menu adds two items whose ids are matched again in onOptionsItemSelected.
 */
package com.dordavio.empormontt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

public class EmpormonttActivity extends Activity  {
	private Context c;
	static public final String IP = "ferries.example/";
	public int nrutas = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inicio);
		Log.d("Main", "Starting...");
		// c keeps this activity so the click handlers can build their intents from it; it is set
		// before any view of the layout can be clicked.
		c = this;
		

	}

	
	/* Creates the menu items */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, 8421504, Menu.NONE, "Actualizar").setIcon(
				android.R.drawable.ic_popup_sync);
		
		menu.add(Menu.NONE, 9474192, Menu.NONE, "Salir").setIcon(
				android.R.drawable.ic_menu_close_clear_cancel);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;

	
		switch (item.getItemId()) {
		case 8421504:
			// Rerunning onCreate inflates the start layout again, which brings back the buttons
			// after clicksatelital has swapped in the WebView.
			onCreate(null);
			handled = true;
			break;
		case 9474192:
			finish();
			handled = true;
			break;
		}
		return handled;
	}
	
	public void clickpargua(View v){
		startActivity(new Intent(c, Horarios.class).putExtra("id_ruta", 2)); 
	}

	public void clickchacao(View v){
		startActivity(new Intent(c, Horarios.class).putExtra("id_ruta", 1)); 
	}
	
	public void clickmapa(View v){
		startActivity(new Intent(this, Mapa.class)); 
	}
	public void clickinfo(View v){
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
		.parse("http://www.ferryport.example"));
		startActivity(browserIntent);
	}
	

	
	public void clicksatelital(View v){
		WebView webview = new WebView(this);
		setContentView(webview);
		webview.loadUrl("http://ferries.example/webservice/foto.jpg");
	}

}
