/*
 * Signs a customer in with e-mail and PINWEB against the web service. The Login button checks the
 * fields, builds the URL and starts LoginAsync, which runs request off the UI thread and then,
 * back on it, looks for a LoginInfo element in the XML reply. On success SaveLogin replaces the
 * login table row and copies the customer into the Constants fields, and Constants.FromPagarButton
 * decides the next screen. encode and request are static because Pagar uses them to send the
 * order.
 */
package com.VallaRo.pizza;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.Lanvirex.pizza.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.NTCredentials;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.auth.NTLMSchemeFactory;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Login of a customer with e-mail and password. The customer is kept as the one row of the login
 * table; after a Pagar button the order goes on to Userinfo, otherwise home.
 */
public class Login extends Activity {

	/**
	 * Each tag is copied from the reply into the login table column of the same name and into
	 * Constants.
	 */
	static final String[] COLUMNS = {"CODIGO_CLIENTE", "PINWEB", "NOMBRES", "APELLIDOS", "SEXO", "CODIGO_PAIS",
			"PAIS_LOCAL", "CODIGO_PAIS1", "NOMBRE_PAIS", "CORREO_ELECTRONICO"};
	EditText Email, Password;
	Button BtLogin, Back;
	TextView RegistrationLink;
	/**
	 * Written by the click handler before the task starts and by the background step, then read in
	 * onPostExecute.
	 */
	String URL = "", LoginResponce = "";
	ProgressDialog pd;

	/**
	 * Form encoding writes a space as "+", which is then replaced, e.g. "calle 5" gives
	 * "calle%205"; a typed "+" is already "%2B" by then and is left alone. UTF-8 is always
	 * supported in Java, so the fallback is not reached.
	 */
	static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		Email = (EditText) findViewById(R.id.Login_Email_editText);
		Password = (EditText) findViewById(R.id.Login_Password_editText);

		BtLogin = (Button) findViewById(R.id.Login_buttoon);
		BtLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A field that is blank or holds only spaces stops here, before any request.
				if (Email.getText().toString().trim().equals("") || Password.getText().toString().trim().equals("")) {
					Categoury.showDialog(Login.this, "Todos los campos son obligatorios");
					return;
				}
				URL = Constants.WS_URL + "Login?p_CORREO_ELECTRONICO=" + encode(Email.getText().toString().trim())
						+ "&p_PINWEB=" + encode(Password.getText().toString().trim());
				// The URL field is set first because doInBackground reads it, not its argument.
				new LoginAsync().execute("");
			}
		});

		RegistrationLink = (TextView) findViewById(R.id.Login_Registration_textView);
		RegistrationLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Registration comes back here and reads where it was opened from.
				Constants.RegistrationFromLogin = true;
				startActivity(new Intent(Login.this, Registration.class).putExtra("from", "Login"));
				finish();
			}
		});

		Back = (Button) findViewById(R.id.Login_Back_Button);
		Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back always goes home, even when the login came from a Pagar button; the flag is
				// left set.
				startActivity(new Intent(Login.this, Categoury.class));
				finish();
			}
		});
	}

	/**
	 * One GET to the service, with its credentials and timeout; the body, or "" when the call fails.
	 */
	static String request(String URL) {
		try {
			HttpClient httpclient = new DefaultHttpClient();
			((AbstractHttpClient) httpclient).getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
			NTCredentials creds = new NTCredentials("YOUR_USERNAME", "YOUR_PASSWORD", "", "http:\\www.shop.example");
			((AbstractHttpClient) httpclient).getCredentialsProvider().setCredentials(AuthScope.ANY, creds);
			// Only the connection timeout, 5000 ms, is set here.
			HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 5000);
			HttpGet httpget = new HttpGet(URL);
			// Turns off the Expect: 100-continue handshake, so the request goes out in one
			// exchange.
			httpget.getParams().setBooleanParameter("http.protocol.expect-continue", false);
			httpget.setHeader("Content-Type", "application/x-www-form-urlencoded");
			HttpResponse httpresponse = httpclient.execute(httpget);
			String responce = EntityUtils.toString(httpresponse.getEntity());
			System.out.print(responce);
			return responce;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Keeps the customer as the one row of the login table and in the Constants login fields.
	 */
	void SaveLogin(Element e, XMLParser parser) {
		ContentValues values = new ContentValues();
		for (String column : COLUMNS) {
			values.put(column, parser.getValue(e, column));
		}
		// Overwrites the string with an Integer so the column holds a number, e.g. 1001; a missing
		// code ("" from getValue) makes parseInt throw before the database is opened.
		values.put("CODIGO_CLIENTE", Integer.parseInt(parser.getValue(e, "CODIGO_CLIENTE")));
		Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READWRITE);
		// Delete then insert keeps the table at one row, the customer signed in last.
		Constants.pizzaDetabase.delete(Constants.TABLE_Login_Success, null, null);
		Constants.pizzaDetabase.insert(Constants.TABLE_Login_Success, null, values);
		Constants.pizzaDetabase.close();

		// getAsString turns the stored Integer back into text, e.g. "1001".
		Constants.CODIGO_CLIENTE1 = values.getAsString("CODIGO_CLIENTE");
		Constants.PINWEB1 = values.getAsString("PINWEB");
		Constants.NOMBRES1 = values.getAsString("NOMBRES");
		Constants.APELLIDOS1 = values.getAsString("APELLIDOS");
		Constants.SEXO1 = values.getAsString("SEXO");
		Constants.CODIGO_PAIS1 = values.getAsString("CODIGO_PAIS");
		Constants.PAIS_LOCAL1 = values.getAsString("PAIS_LOCAL");
		Constants.CODIGO_PAIS11 = values.getAsString("CODIGO_PAIS1");
		Constants.NOMBRE_PAIS1 = values.getAsString("NOMBRE_PAIS");
		Constants.CORREO_ELECTRONICO1 = values.getAsString("CORREO_ELECTRONICO");
		// The names are joined by two spaces, e.g. "X" and "Y" give "X  Y".
		Constants.USERNAME = Constants.NOMBRES1 + "  " + Constants.APELLIDOS1;
		Constants.AllReadyLogin = true;
	}

	/**
	 * Async class used to check the e-mail and password with the service
	 */
	class LoginAsync extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(Login.this);
			// Not cancelable, so the screen cannot be used until the reply is in.
			pd.setCancelable(false);
			pd.setMessage("Iniciando sesion");
			pd.show();
		}

		@Override
		protected String doInBackground(String... aurl) {
			// The return value is unused; the reply passes through the LoginResponce field.
			LoginResponce = request(URL);
			return "";
		}

		@Override
		protected void onPostExecute(String unused) {
			pd.dismiss();
			XMLParser parser = new XMLParser();
			// A reply that is not XML, including "" after a failure, parses to an empty document,
			// so nl is an empty list.
			NodeList nl = parser.getDomElement(LoginResponce).getElementsByTagName("LoginInfo");
			if (LoginResponce.contains("Errors") || nl.getLength() == 0) {
				// An empty reply means no connection; any other reply that reaches here is taken
				// as wrong credentials.
				Categoury.showDialog(Login.this, LoginResponce.equals("") ? "Falla conexion a internet" : "Correo o contraseña incorrectos");
				return;
			}
			SaveLogin((Element) nl.item(0), parser);
			if (Constants.FromPagarButton) {
				// Cleared before moving on, so a later login from another screen goes home.
				Constants.FromPagarButton = false;
				startActivity(new Intent(Login.this, Userinfo.class));
			} else {
				startActivity(new Intent(Login.this, Categoury.class));
			}
			finish();
		}
	}
}
