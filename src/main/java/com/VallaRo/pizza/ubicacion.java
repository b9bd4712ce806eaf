/*
 * Shows store locations as map pages in a WebView and lets the user switch between cities with a
 * spinner. Picking a city loads that city's map page into the same WebView, replacing the current
 * one. The home button opens Categoury and closes this screen. Location requests from the loaded
 * page are granted automatically through the chrome client.
 */
package com.VallaRo.pizza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.Lanvirex.pizza.R;

public class ubicacion extends Activity{
        private WebView myWebView;
        private Button shoppingCart;
        private Button BtHome;
        private Spinner spinnerCiudades;
        private Button Pagar;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ubicacion);

        myWebView = (WebView) findViewById(R.id.webview2);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing the
        // URLs to another app.
        myWebView.setWebViewClient(new WebViewClient());
        // The location prompt is asked of the chrome client.
        myWebView.setWebChromeClient(new WebChromeClient(){

        public void onGeolocationPermissionsShowPrompt(String origin,
        GeolocationPermissions.Callback callback) {
        // Grants the requesting origin location access without asking the user; the false third
        // argument means the grant is not retained, so this callback runs again on later requests.
        callback.invoke(origin, true, false);
        }

        });
        // JavaScript is off by default in a WebView, so it is enabled before the first loadUrl for
        // that page's scripts to run.
        myWebView.getSettings().setJavaScriptEnabled(true);
        // This starting page is the same one the San Pedro Sula branch loads, matching the
        // spinner's first entry.
        myWebView.loadUrl("https://maps.google.com/maps/ms?msid=209883531638926848398.0004cfa94fd04bc5f56a7&msa=0");

        BtHome = (Button) findViewById(R.id.Categoury_Home_Button);
        BtHome.setOnClickListener(new View.OnClickListener() {
 		public void onClick(View v) {
 			startActivity(new Intent(ubicacion.this, Categoury.class));
 			// finish() removes this screen from the back stack, so Back from Categoury does not
 			// return here.
 			finish();
 		}
 		});
        // The spinner lists these cities in this order, and position 0 is selected at start.
        String ciudades[] = {"San Pedro Sula", "Choloma", "Puerto Cortés", "Choluteca", "Comayagua", "Tegucigalpa", "La Ceiba", "El Progreso"};

        spinnerCiudades = (Spinner) findViewById(R.id.spinnerCiudades);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
        android.R.layout.simple_spinner_item,
        ciudades);

        spinnerCiudades.setAdapter(adapter);

        // Android calls onItemSelected once when the spinner is first laid out at position 0, so
        // the San Pedro Sula page is loaded again right after the initial load.
        spinnerCiudades.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

       @Override
       public void onItemSelected(AdapterView<?> parent, View view,
      	int position, long id) {

      	// The selected label is compared rather than the position, so each string in the chain
      	// below must match an entry in ciudades, ignoring case. A label with no match leaves the
      	// current page unchanged.
      	String seleccion = spinnerCiudades.getSelectedItem().toString();

      if(seleccion.equalsIgnoreCase("San Pedro Sula"))
      myWebView.loadUrl("https://maps.google.com/maps/ms?msid=209883531638926848398.0004cfa94fd04bc5f56a7&msa=0");
      if(seleccion.equalsIgnoreCase("Choloma"))
      myWebView.loadUrl("https://maps.google.com/maps/ms?msid=209883531638926848398.0004cfa85d78bfcd649a5&msa=0");
      if(seleccion.equalsIgnoreCase("Puerto Cortés"))
      myWebView.loadUrl("https://maps.google.com/maps/ms?msid=209883531638926848398.0004cfa884859c4f940c8&msa=0");
      if(seleccion.equalsIgnoreCase("Choluteca"))
      myWebView.loadUrl("https://maps.google.com/maps/ms?msid=209883531638926848398.0004cfaa2aec0f54e0d42&msa=0");
      if(seleccion.equalsIgnoreCase("Comayagua"))
      myWebView.loadUrl("https://maps.google.com/maps/ms?msid=209883531638926848398.0004cfa890a1446cc85db&msa=0");
      if(seleccion.equalsIgnoreCase("Tegucigalpa"))
      myWebView.loadUrl("https://maps.google.com/maps/ms?msid=209883531638926848398.0004cfa95a6b551998779&msa=0");
      if(seleccion.equalsIgnoreCase("La Ceiba"))
      myWebView.loadUrl("https://maps.google.com/maps/ms?msid=209883531638926848398.0004cfaa01a46ca495de7&msa=0");
      if(seleccion.equalsIgnoreCase("El Progreso"))
      myWebView.loadUrl("https://maps.google.com/maps/ms?msid=209883531638926848398.0004cfaa025f39399954d&msa=0");

      }

      // When the selection is cleared, nothing is loaded and the last map page stays shown.
      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
      });

        }
}
