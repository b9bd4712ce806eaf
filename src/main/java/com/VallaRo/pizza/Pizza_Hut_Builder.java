/*
 * Runs a two-list product builder screen: the left list shows the column names in
 * Constants.Pizza_BuilderArrayList_Left, and the right list shows the options of the chosen column
 * from Constants.Pizza_BuilderArrayList1 to 8, with each column's chosen index kept in
 * Constants.posArray1 to 8. The order button starts GetProductInfoFromServer. On a worker thread
 * it refreshes the product rows and modifier prices in the local SQLite file over
 * NTLM-authenticated HTTP GETs, sums the price, applies the server's price rules and, for
 * promotions, checks the allowed weekdays. Back on the main thread it adds the order and then
 * offers extra ingredients or further shopping. The pay button runs CheckMinAmount against the
 * server minimum. Most state is shared through static Constants fields and a database handle that
 * each method opens and closes itself.
 */
package com.VallaRo.pizza;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Lanvirex.pizza.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.NTCredentials;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.auth.NTLMSchemeFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Pizza_Hut_Builder extends Activity {
	ListView pizzaMainListView, pizzaverticalListView;
	/**
	 * Not owned here: the PizzaAdapter constructor points it at one of the shared Constants lists,
	 * so item clicks read and callers mutate that same list object.
	 */
	ArrayList<Pizza_Builder_ItemVo> Pizza_BuilderArrayList = new ArrayList<Pizza_Builder_ItemVo>();
	ArrayList<Pizza_Builder_ItemVo> Temp = new ArrayList<Pizza_Builder_ItemVo>();
	ArrayList<Pizza_Builder_ItemMain_Vo> Temp_Main = new ArrayList<Pizza_Builder_ItemMain_Vo>();
	ImageView Detail_Imageview;
	Button BtHome, BtOrder, BtPagar, BtOrder_Detail,back;
	TextView TxtOrder;
	/**
	 * pos is the selected row of the right list; PizzaMainListviewPosition is the selected left
	 * column, 0 to 7.
	 */
	int pos,PizzaMainListviewPosition;
	String DetailImageName;
	/**
	 * Read by GetProductInfoFromServer.onPostExecute to choose between adding the order and the
	 * "no longer on the menu" dialog that deletes the local rows.
	 */
	boolean RecordFoundOnserver =false;
	View Default_view=null;
	/**
	 * Extra_price is base price plus modifiers. ExtraPrice_PriceValidation holds the summed values
	 * of matched price rules as a decimal string.
	 */
	float Extra_price = 0;
	String ExtraPrice_PriceValidation = "0";	
	/**
	 * Id passed to showDialog(int) and dismissDialog(int); onCreateDialog builds the dialog for
	 * it.
	 */
	public static final int DIALOG_DOWNLOAD_PROGRESS1= 1;
	private ProgressDialog mProgressDialog;
	/**
	 * True only while the left column named ESPECIALIDAD is open; right-list clicks then replace
	 * the detail image when the row's imagen_cambia_app is "S".
	 */
	boolean changeImageRightList = false;
	boolean isfirst = true;
	/**
	 * Written by checkExtra: Max_Ingredientes when validation is "S", otherwise "100"; static, so
	 * the value outlives this activity for the next screen.
	 */
	public static String MaxExtra="";
	/**
	 * Shared by every request method here; each call overwrites it, so a response must be parsed
	 * before the next request runs.
	 */
	String ServerResponce="";
	int oldSelected=-1;
	/**
	 * Both promotion flags are set in GetProductInfoFromServer.doInBackground and read in its
	 * onPostExecute; they are fields, so values from an earlier run stay unless the loop sets them
	 * again.
	 */
	boolean OrderAvailableToThisDay = false;
	boolean OrderAvailableInPromoList = false;
	/**
	 * Results of CheckMinAmount: the decision, the raw body (empty means the request failed) and
	 * the two minimums parsed from it.
	 */
	boolean minAmountforOrder=false;
	String AmountResponce="";
	String minAmountDomicilio = "";
	String minAmountLlevar = "";
	/**
	 * Set by a failing background step and cleared in onPostExecute after the message is shown, so
	 * a later run starts clean.
	 */
	boolean isTimeOut= false;
	String TimeOutMessage = "";
	/**
	 * Builds the blocking spinner shown while a background task runs; it cannot be cancelled, so
	 * it stays until dismissDialog is called with the same id. Any other id yields null, and
	 * showDialog(int) caches the returned dialog for reuse.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch(id) {
		case DIALOG_DOWNLOAD_PROGRESS1:
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("Actualizando precios y grabando");

			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			return mProgressDialog;
		default:
			return null;
		}
	}


	boolean CheckImageAvailableInDrawable(String imagename){
		boolean result = false;
		try {
			// Replacing the extension with a marker and splitting on it keeps only the text before
			// the first ".png".
			String marked = imagename.replace(".png", "~~~~~");
			String[] items = marked.split("~~~~~");
			String uri = "@drawable/"+items[0];
			int imageResource = getResources().getIdentifier(uri, null, getPackageName());
			Drawable res = getResources().getDrawable(imageResource);
			result = true;
		}catch (Exception e) {
			result = false;
		}
		return result;
	}


	/**
	 * Caches a remote image in the app's private files directory under Name. It downloads only
	 * when no decodable bitmap already sits at that path, so a cached file is reused and a corrupt
	 * one is fetched again.
	 */
	void DownloadImage(String path,String Name){
		try {
			File fileWithinMyDir = getApplicationContext().getFilesDir();
			Bitmap bitmap = BitmapFactory.decodeFile(fileWithinMyDir.getAbsolutePath()+"/"+Name);
			if (bitmap ==null) {
				try {
					URL url = new URL(path);
					File file = new File(fileWithinMyDir.getAbsolutePath()+"/"+Name);
					URLConnection ucon = url.openConnection();
					InputStream is = ucon.getInputStream();
					BufferedInputStream bis = new BufferedInputStream(is);
					// The whole body is read a byte at a time into a growable buffer (starting at
					// 50 bytes) before anything is written, so a read error leaves no partial file
					// behind.
					ByteArrayBuffer baf = new ByteArrayBuffer(50);
					int current = 0;
					try {
						while ((current = bis.read()) != -1) {
							baf.append((byte) current);
						}
					} finally {
						bis.close();
					}
					// FileOutputStream creates or truncates the target, replacing any undecodable
					// file of the same name.
					FileOutputStream fos = new FileOutputStream(file);
					try {
						fos.write(baf.toByteArray());
					} finally {
						fos.close();
					}

				} catch (IOException e) {
					Log.e("download", e.getMessage());
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rounds to two decimals, halves up: 150.456 becomes 15045.6, Math.round gives 15046, and
	 * dividing by 100 yields 150.46.
	 */
	double round(double value) {
		int scale = (int) Math.pow(10, 2);
		long tmp = Math.round(value * scale);
		return (double) tmp / scale;
	}

	/**
	 * Sends the product and promotion title to the promotion check service; the body lands in
	 * ServerResponce and is not parsed here. Only a connect timeout is set.
	 */
	void Order_PromoValidation(){
		try {
			// Encodes spaces and plus signs in the shared Constants.SubCategoryName in place. The
			// results contain neither character, so running this again on the same value changes
			// nothing.
			Constants.SubCategoryName = Constants.SubCategoryName.replace(" ", "%20");
			Constants.SubCategoryName = Constants.SubCategoryName.replace("+", "%2B");

			HttpClient httpclient = new DefaultHttpClient();
			((AbstractHttpClient) httpclient).getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
			NTCredentials creds = new NTCredentials("YOUR_USERNAME", "YOUR_PASSWORD", "", "http:\\www.foodorders.example");
			((AbstractHttpClient) httpclient).getCredentialsProvider().setCredentials(AuthScope.ANY, creds);
			HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 5000);
			HttpGet httpget = new HttpGet(Constants.WS_URL + "GetPerticularPRoduct1?productId="+Constants.Main_Category_Name+"&titulo_promo="+Constants.SubCategoryName);
			httpget.getParams().setBooleanParameter("http.protocol.expect-continue", false);
			try {
				httpget.setHeader("Content-Type", "application/x-www-form-urlencoded"); 
				HttpResponse httpresponse = httpclient.execute(httpget);
				HttpEntity resEntity = httpresponse.getEntity();
				ServerResponce = EntityUtils.toString(resEntity);
				System.out.print(ServerResponce);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Refreshes the local product rows of the current promotion from the server. Sets
	 * Constants.OrderPrice from the last non-empty precio_venta. Returns false when the request,
	 * the parse or a database write fails.
	 * RecordFoundOnserver becomes true once the response holds at least one GategoryInfo element.
	 */
	boolean updateProductBasePrice(){
		// Cleared first so that a run that stops early never reports rows found on an earlier run.
		RecordFoundOnserver = false;
		try {
			Constants.SubCategoryName = Constants.SubCategoryName.replace(" ", "%20");
			Constants.SubCategoryName = Constants.SubCategoryName.replace("+", "%2B");

			HttpClient httpclient = new DefaultHttpClient();
			((AbstractHttpClient) httpclient).getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
			NTCredentials creds = new NTCredentials("YOUR_USERNAME", "YOUR_PASSWORD", "", "http:\\www.foodorders.example");
			((AbstractHttpClient) httpclient).getCredentialsProvider().setCredentials(AuthScope.ANY, creds);


			// Only spaces and plus signs are percent-encoded: a promo code "PIZZA GRANDE" is sent
			// as "PIZZA%20GRANDE".
			String urlMethodString = Constants.WS_URL + "GetProductInformation?Codigo_CartaModi_Tipo="+Constants.Main_Category_Name+"&cod_promo="+Sub_Categoury.Code_Promo;
			urlMethodString = urlMethodString.replace(" ", "%20");
			urlMethodString = urlMethodString.replace("+", "%2B");
			HttpGet httpget = new HttpGet(urlMethodString);
			System.out.println(urlMethodString);
			httpget.getParams().setBooleanParameter("http.protocol.expect-continue", false);

			try {
				// Connect timeout goes on the client and read timeout on the request, 5 s each; a
				// timeout lands in the catch below, which sets the slow-connection message and
				// returns false.
				HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 5000);
				HttpConnectionParams.setSoTimeout(httpget.getParams(), 5000);
				httpget.setHeader("Content-Type", "application/x-www-form-urlencoded"); 
				HttpResponse httpresponse = httpclient.execute(httpget);
				HttpEntity resEntity = httpresponse.getEntity();
				ServerResponce = EntityUtils.toString(resEntity);
				System.out.print(ServerResponce);
			}
			catch (Exception e) {
				e.printStackTrace();
				isTimeOut = true;
				TimeOutMessage = "Oops! Tienes una conexion a internet lenta!";
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(ServerResponce); // getting DOM element
			// A reply that is not XML parses to an empty document: fail before the rows are deleted.
			if (doc.getDocumentElement() == null) {
				return false;
			}

			NodeList nl = doc.getElementsByTagName("GategoryInfo");

			// The promotion's stored rows are removed before the loop inserts the fresh ones, so
			// rows the server no longer lists disappear; a body containing "Errors1" leaves the
			// table untouched.
			if (!ServerResponce.contains("Errors1")) {
				// The two open flags are distinct bits, so adding them equals OR-ing them.
				Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READWRITE + SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				try {
					Constants.pizzaDetabase.delete(Constants.TABLE_product, "cod_promo=?", new String[]{String.valueOf(Sub_Categoury.Code_Promo)});
					
				}catch (Exception e) {
					e.printStackTrace();
				}
			}

			for (int i = 0; i < nl.getLength(); i++) {
				Element e = (Element) nl.item(i);
				ContentValues cv = new ContentValues();

				cv.put("Codigo_CartaModi_Tipo",parser.getValue(e, "Codigo_CartaModi_Tipo"));
				cv.put("Tipo_Menu",parser.getValue(e, "Tipo_Menu"));
				cv.put("cod_promo",parser.getValue(e, "cod_promo"));
				cv.put("Descripcion_CartaModi_Tipo",parser.getValue(e, "Descripcion_CartaModi_Tipo"));
				cv.put("desc_promo",parser.getValue(e, "desc_promo"));
				cv.put("titulo_promo",parser.getValue(e, "titulo_promo"));
				cv.put("precio_venta",parser.getValue(e, "precio_venta"));
				cv.put("Descuento_Producto",parser.getValue(e, "Descuento_Producto"));
				
				// An empty price never overwrites OrderPrice; with elements priced "150" then "",
				// OrderPrice stays "150".
				if (!parser.getValue(e, "precio_venta").equals("")) {
					Constants.OrderPrice= parser.getValue(e, "precio_venta");
				}

				cv.put("URL_Imagen_APP",parser.getValue(e, "URL_Imagen_APP"));
				cv.put("Aplica_Llevar",parser.getValue(e, "Aplica_Llevar"));
				cv.put("Aplica_Domicilio",parser.getValue(e, "Aplica_Domicilio"));
				cv.put("LineaIdx",parser.getValue(e, "LineaIdx"));
				
				
				// The stored image name is the last path segment: ".../img/pepperoni.png" gives
				// "pepperoni.png"; a value without "/" is used whole.
				String[] separated = parser.getValue(e, "URL_Imagen_APP").split("/");

				// Downloads into the files directory only when no bundled drawable has that name;
				// the adapters and changeDetailImage look in both places in the same order.
				if (CheckImageAvailableInDrawable(separated[separated.length-1]) ==false) {
					DownloadImage(parser.getValue(e, "URL_Imagen_APP"),separated[separated.length-1]);
				}
				cv.put("logos", separated[separated.length-1]);

				// Inserts only when no row with this element's cod_promo exists yet, so of several
				// elements sharing a cod_promo only the first is stored.
				Cursor cursor = Constants.pizzaDetabase.rawQuery("select * from product where cod_promo = ?", new String[]{parser.getValue(e, "cod_promo")});
				if (cursor.getCount()==0) {
					Constants.pizzaDetabase.insertOrThrow(Constants.TABLE_product, null, cv);
				}
				cursor.close();
				RecordFoundOnserver =true;
			}
			Constants.pizzaDetabase.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * Builds the screen with column 0 open and its saved option selected, then wires the
	 * navigation, order and pay buttons. Constants.Pizza_BuilderArrayList_Left must hold at least
	 * one entry, because get(0) is read here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pizza_hut_builder);
		// Reset so that showDialog1 starts from false on this screen.
		Constants.DialogOk= false;


		pizzaMainListView = (ListView) findViewById(R.id.pizza_hut_bundler_listView);
		pizzaverticalListView = (ListView) findViewById(R.id.pizza_hut_builder_vertical_listView);
		Detail_Imageview =(ImageView) findViewById(R.id.pizza_hut_bundler_detail_imageView);

		// The left adapter must exist before MainPizzaClicked, whose listeners read
		// PizzaMainListviewPosition, which is still 0 here.
		AddvalueIntopizzaMainListView();

		MainPizzaClicked(0,Constants.Pizza_BuilderArrayList_Left.get(0));	
		// pos was just set by the PizzaAdapter constructor to posArray1; the simulated click runs
		// the right-list listener on a freshly built row view, so the same selection logic runs at
		// start-up as on a tap.
		pizzaverticalListView.performItemClick(pizzaverticalListView.getAdapter().getView(pos, null, null), pos,pizzaverticalListView.getAdapter().getItemId(pos));

		ChangeDefaultPosition(Constants.posArray1);
		// Shows the subcategory logo until a right-list click in the ESPECIALIDAD column replaces
		// it.
		changeDetailImage(Constants.SubCategoryLogName,0);

		back = (Button) findViewById(R.id.Pizza_hut_builder_Atras_Button);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The button turns black first and navigation runs 100 ms later, which lets the
				// pressed colour be drawn before the screen changes.
				back.setBackgroundColor(Color.BLACK);
				Handler handler2 = new Handler();
				handler2.postDelayed(new Runnable() {
					public void run() {
						startActivity(new Intent(Pizza_Hut_Builder.this,Sub_Categoury.class));
						finish();
						back.setBackgroundResource(R.drawable.back);
					}
				}, 100); 
			}
		});

		TxtOrder = (TextView) findViewById(R.id.Pizza_Builder_Order_textView);
		TxtOrder.setText(""+Constants.OrderCounter);

		BtOrder_Detail = (Button) findViewById(R.id.Pizza_Builder_Order_Detail_button);
		BtOrder_Detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The order detail screen opens only when the cart counter is above zero;
				// otherwise an OK dialog says the cart is empty.
				if (Constants.OrderCounter>0) {
					startActivity(new Intent(Pizza_Hut_Builder.this,Order_Details.class));
					finish();
				}
				else {
					LayoutInflater inflater = getLayoutInflater();
					View customView = inflater.inflate(R.layout.custom_date_dailog, null);
					TextView Message =(TextView) customView.findViewById(R.id.CustomMessage_textView);
					Message.setText("No hay productos en el carrito de compra");
					AlertDialog.Builder builder = new AlertDialog.Builder(Pizza_Hut_Builder.this);
					builder.setView(customView);
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}


			}});

		BtHome = (Button) findViewById(R.id.Pizza_hut_builder_Home_Button);
		BtHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(Pizza_Hut_Builder.this,Categoury.class));
				finish();
			}
		});
		BtOrder = (Button) findViewById(R.id.Pizza_Builder_Order_button);
		BtOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The whole refresh-and-add flow runs only when a network is connected or
				// connecting; otherwise the message dialog is shown.
				if (isOnline()) {
					new GetProductInfoFromServer().execute("");
				}
				else {
					showDialog1("","Oops! Falla conexion a internet");
				}

			}
		});

		BtPagar = (Button) findViewById(R.id.Pizza_Builder_Pagar_button);
		BtPagar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Checkout needs a network and at least one item before the minimum-amount check
				// starts.
				if (isOnline()) {
				if (Constants.OrderCounter>0) {
					new CheckMinAmount().execute("");
				}
				else {
					showDialog("Mensaje", "Debe tener al menos un producto en la orden");
				}
				}
				else {
					showDialog("Network Error", "Oops! Falla conexion a internet");
				}
			}});
	}
	
	/**
	 * Shows Msg in the custom dialog layout with an OK button that only dismisses it. Title is not
	 * displayed, and this overload is separate from the framework's showDialog(int).
	 */
	public void showDialog(String Title,String Msg){
		LayoutInflater inflater = getLayoutInflater();
		View customView = inflater.inflate(R.layout.custom_date_dailog, null);
		TextView Message =(TextView) customView.findViewById(R.id.CustomMessage_textView);
		Message.setText(""+Msg);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(customView);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Reports only the device's active network state from ConnectivityManager, not whether the web
	 * service can be reached; any exception counts as offline.
	 */
	public boolean isOnline() {
		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();

			if (netInfo != null && netInfo.isConnectedOrConnecting()) {
				return true;
			} else {
				return false;
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Looks up the product's ingredient settings and then shows one of two dialog chains. When
	 * LLEVA_INGREDIENTES is "S", it asks about extras; otherwise it asks directly whether to keep
	 * shopping. With several rows the last one decides both yes_no and MaxExtra. With no rows
	 * yes_no stays empty, MaxExtra keeps its old value and the extras question is skipped.
	 */
	void checkExtra(String pname){
		String yes_no="";
		try 
		{
			Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READWRITE);

			Cursor cursor = Constants.pizzaDetabase.rawQuery("SELECT * FROM checkIngrediente where Codigo_Producto=?", new String[]{pname.trim()});

			if (cursor.getCount()>0) {
				while (cursor.moveToNext())
				{
					yes_no=cursor.getString(cursor.getColumnIndex("LLEVA_INGREDIENTES"));
					if(cursor.getString(cursor.getColumnIndex("Valida_Max_Extra_Ingredientes")).equalsIgnoreCase("S"))
					{
						MaxExtra=cursor.getString(cursor.getColumnIndex("Max_Ingredientes"));
					}else
					{
						MaxExtra="100";
					}
				}
			}
			cursor.close();
			Constants.pizzaDetabase.close();

		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
		}

		if (yes_no.equalsIgnoreCase("S")) {

			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setMessage("Desea agregar ingredientes extras?");
			alert.setCancelable(false);
			// "Si" builds the extra-ingredient lists and moves to their screen; "No" falls back to
			// the keep-shopping question.
			alert.setPositiveButton("Si", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {						
					GetExtraCategory(pname);
				}
			});
			alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					LayoutInflater inflater = getLayoutInflater();
					View customView = inflater.inflate(R.layout.custom_date_dailog, null);
					TextView Message =(TextView) customView.findViewById(R.id.CustomMessage_textView);
					Message.setText("¿Desea seguir comprando?");
					AlertDialog.Builder builder = new AlertDialog.Builder(Pizza_Hut_Builder.this);
					builder.setView(customView);
					// Keep shopping goes back to the category list; declining goes to the order
					// detail screen. Both finish this activity.
					builder.setPositiveButton("Si", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startActivity(new Intent(Pizza_Hut_Builder.this,Categoury.class));
							finish();
							dialog.dismiss();
						}
					});
					builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startActivity(new Intent(Pizza_Hut_Builder.this,Order_Details.class));
							finish();
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			});
			alert.show();
		} else {
			LayoutInflater inflater = getLayoutInflater();
			View customView = inflater.inflate(R.layout.custom_date_dailog, null);
			TextView Message =(TextView) customView.findViewById(R.id.CustomMessage_textView);
			Message.setText("¿Desea seguir comprando?");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(customView);
			builder.setPositiveButton("Si", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					startActivity(new Intent(Pizza_Hut_Builder.this,Categoury.class));
					finish();
					dialog.dismiss();
				}
			});
			builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					startActivity(new Intent(Pizza_Hut_Builder.this,Order_Details.class));
					finish();
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
	}
	
	/**
	 * Fills the three static extra lists read by Extra_Ingrediente, then opens that screen. The
	 * lists and layoutcount are reset first, so nothing from an earlier product remains. If the
	 * product has no ingredient classes, nothing is started and the user stays here.
	 */
	void GetExtraCategory(String pname){
		try 
		{
			Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READWRITE);
			Cursor cursor = Constants.pizzaDetabase.rawQuery("select DISTINCT(descripcion_clase_ingrediente) from Ingredientedetail where codigo_producto=?", new String[]{pname.trim()});
			if (cursor.getCount()>0) {
				Extra_Ingrediente.layoutcount=0;
				String Cat="";
				Extra_Ingrediente.Array_Extra_Carnes.clear();
				Extra_Ingrediente.Array_Extra_Vegetales.clear();
				Extra_Ingrediente.Array_Extra_Quesos.clear();
				while (cursor.moveToNext()) 
				{
					// layoutcount counts every distinct class, including any class other than the
					// three handled below: classes CARNES and QUESOS give 2 and fill two lists.
					Extra_Ingrediente.layoutcount=Extra_Ingrediente.layoutcount+1;
					Cat= cursor.getString(cursor.getColumnIndex("descripcion_clase_ingrediente"));
					if (Cat.equalsIgnoreCase("CARNES")) 
					{
						// The fill methods query through Constants.pizzaDetabase without opening
						// it, so they must run here, between the open above and the close below.
						fillExtraArrayCarnes(pname);
					}
					else if (Cat.equalsIgnoreCase("VEGETALES")) 
					{
						fillExtraArrayVegetales(pname);
					}
					else if (Cat.equalsIgnoreCase("QUESOS")) 
					{
						fillExtraArrayQuesos(pname);
					}
				}

				startActivity(new Intent(Pizza_Hut_Builder.this,Extra_Ingrediente.class));
				finish();
			}
			cursor.close(); 
			Constants.pizzaDetabase.close();
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Adds one unselected, unpriced Extra_itemVo per ingredient row whose class contains CARNES,
	 * for the given product. The index is the last position of Constants.Order_ArrayList, so it
	 * points at the order just added only when this runs after addOrderintoOrderList, e.g. size 3
	 * gives index 2.
	 */
	void fillExtraArrayCarnes(String pname)
	{
		try
		{
			Cursor cursor = Constants.pizzaDetabase.rawQuery("SELECT * FROM Ingredientedetail WHERE descripcion_clase_ingrediente like '%CARNES%' and codigo_producto=?", new String[]{pname.trim()});		   
			if (cursor.getCount()>0) {
				while (cursor.moveToNext()) 
				{				
					Extra_itemVo item = new Extra_itemVo();			
					// String.valueOf turns a null column into the text "null" before trim, so
					// these fields never throw.
					item.codigo_clase_ingrediente =String.valueOf(cursor.getString(cursor.getColumnIndex("codigo_clase_ingrediente"))).trim();
					// This column is trimmed without String.valueOf, so a null codigo_ingrediente
					// throws; the catch then ends the loop, keeping the items already added.
					item.codigo_ingrediente =(cursor.getString(cursor.getColumnIndex("codigo_ingrediente"))).trim();
					item.codigo_producto =String.valueOf(cursor.getString(cursor.getColumnIndex("codigo_producto"))).trim();
					item.costo_extra =String.valueOf(cursor.getString(cursor.getColumnIndex("costo_extra"))).trim();
					item.descripcion_clase_ingrediente =String.valueOf(cursor.getString(cursor.getColumnIndex("descripcion_clase_ingrediente"))).trim();
					item.descripcion_ingrediente =String.valueOf(cursor.getString(cursor.getColumnIndex("descripcion_ingrediente"))).trim();
					item.es_def =String.valueOf(cursor.getString(cursor.getColumnIndex("es_def"))).trim();
					item.es_extra =String.valueOf(cursor.getString(cursor.getColumnIndex("es_extra"))).trim();
					item.isselected=false;
					item.index=Constants.Order_ArrayList.size()-1;
					item.selected=pname;
					item.Cat_Name=Constants.OrderName;
					item.price="";
					Extra_Ingrediente.Array_Extra_Carnes.add(item);
				}
			} 
			cursor.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same row-to-item mapping as fillExtraArrayCarnes, for classes containing VEGETALES, into
	 * Array_Extra_Vegetales; it needs the same open database.
	 */
	void fillExtraArrayVegetales(String pname)
	{
		try
		{
			Cursor cursor = Constants.pizzaDetabase.rawQuery("SELECT * FROM Ingredientedetail WHERE descripcion_clase_ingrediente like '%VEGETALES%' and codigo_producto=?", new String[]{pname.trim()});		   
			if (cursor.getCount()>0) {
				while (cursor.moveToNext()) 
				{				
					Extra_itemVo item = new Extra_itemVo();			
					item.codigo_clase_ingrediente =String.valueOf(cursor.getString(cursor.getColumnIndex("codigo_clase_ingrediente"))).trim();
					item.codigo_ingrediente =(cursor.getString(cursor.getColumnIndex("codigo_ingrediente"))).trim();
					item.codigo_producto =String.valueOf(cursor.getString(cursor.getColumnIndex("codigo_producto"))).trim();
					item.costo_extra =String.valueOf(cursor.getString(cursor.getColumnIndex("costo_extra"))).trim();
					item.descripcion_clase_ingrediente =String.valueOf(cursor.getString(cursor.getColumnIndex("descripcion_clase_ingrediente"))).trim();
					item.descripcion_ingrediente =String.valueOf(cursor.getString(cursor.getColumnIndex("descripcion_ingrediente"))).trim();
					item.es_def =String.valueOf(cursor.getString(cursor.getColumnIndex("es_def"))).trim();
					item.es_extra =String.valueOf(cursor.getString(cursor.getColumnIndex("es_extra"))).trim();
					item.isselected=false;
					item.index=Constants.Order_ArrayList.size()-1;
					item.selected=pname;
					item.Cat_Name=Constants.OrderName;
					item.price="";
					Extra_Ingrediente.Array_Extra_Vegetales.add(item);
				}
			} 
			cursor.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same row-to-item mapping as fillExtraArrayCarnes, for classes containing QUESOS, into
	 * Array_Extra_Quesos; it needs the same open database.
	 */
	void fillExtraArrayQuesos(String pname)
	{
		try
		{
			Cursor cursor = Constants.pizzaDetabase.rawQuery("SELECT * FROM Ingredientedetail WHERE descripcion_clase_ingrediente like '%QUESOS%' and codigo_producto=?", new String[]{pname.trim()});		   
			if (cursor.getCount()>0) {

				while (cursor.moveToNext()) 
				{				
					Extra_itemVo item = new Extra_itemVo();			
					item.codigo_clase_ingrediente =String.valueOf(cursor.getString(cursor.getColumnIndex("codigo_clase_ingrediente"))).trim();
					item.codigo_ingrediente =(cursor.getString(cursor.getColumnIndex("codigo_ingrediente"))).trim();
					item.codigo_producto =String.valueOf(cursor.getString(cursor.getColumnIndex("codigo_producto"))).trim();
					item.costo_extra =String.valueOf(cursor.getString(cursor.getColumnIndex("costo_extra"))).trim();
					item.descripcion_clase_ingrediente =String.valueOf(cursor.getString(cursor.getColumnIndex("descripcion_clase_ingrediente"))).trim();
					item.descripcion_ingrediente =String.valueOf(cursor.getString(cursor.getColumnIndex("descripcion_ingrediente"))).trim();
					item.es_def =String.valueOf(cursor.getString(cursor.getColumnIndex("es_def"))).trim();
					item.es_extra =String.valueOf(cursor.getString(cursor.getColumnIndex("es_extra"))).trim();
					item.isselected=false;
					item.index=Constants.Order_ArrayList.size()-1;
					item.selected=pname;
					item.Cat_Name=Constants.OrderName;
					item.price="";
					Extra_Ingrediente.Array_Extra_Quesos.add(item);
				}
			} 
			cursor.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Appends the configured item to the shared order and updates the counter, then continues to
	 * the extras or keep-shopping dialogs. Runs on the main thread from
	 * GetProductInfoFromServer.onPostExecute, after Extra_price and ExtraPrice_PriceValidation
	 * were computed in the background.
	 */
	public void addOrderintoOrderList(){
		Order_ItenVo Order_Item = new Order_ItenVo();
		Order_Item.CodePromo = Sub_Categoury.Code_Promo;
		Order_Item.Name = Constants.OrderName;
		// Unit price is the base plus modifiers plus matched rule surcharges: Extra_price 180.0
		// with ExtraPrice_PriceValidation "20.0" gives "200.0".
		Order_Item.Price = String.valueOf(Extra_price+ Float.parseFloat(ExtraPrice_PriceValidation));
		Order_Item.Qty = Constants.OrderQty;
		Order_Item.Discp = Constants.Orderdisc;
		Order_Item.ModifyImageName = Constants.SubCategoryLogName;
		Order_Item.IsCarta = false;
		Order_Item.isFromCoupon =false;
		
		Constants.Order_ArrayList.add(Order_Item);
		
		//update Order_ArrayListTemp
		for (int i = 0; i < Constants.Order_ArrayListTemp.size(); i++) {
			Order_ItenVo Order_Item2 = Constants.Order_ArrayListTemp.get(i);
			if(Order_Item.Name.trim().equalsIgnoreCase(Order_Item2.Name.trim()))
			{
				Constants.Order_ArrayListTemp.set(i,Order_Item);
			}
		}
		Constants.OrderCounter++;
		TxtOrder.setText(""+Constants.OrderCounter);
		// With more than two left columns, the extras check uses the option chosen in column index
		// 2 (Pizza_BuilderArrayList3 at posArray3); otherwise it goes straight to the
		// keep-shopping question.
		if (Constants.Pizza_BuilderArrayList_Left.size() >2) {
			Pizza_Builder_ItemVo Item =Constants.Pizza_BuilderArrayList3.get(Constants.posArray3);
			checkExtra(Item.codigo_producto);
		}else {
			LayoutInflater inflater = getLayoutInflater();
			View customView = inflater.inflate(R.layout.custom_date_dailog, null);
			TextView Message =(TextView) customView.findViewById(R.id.CustomMessage_textView);
			Message.setText("¿Desea seguir comprando?");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(customView);
			builder.setPositiveButton("Si", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					startActivity(new Intent(Pizza_Hut_Builder.this,Categoury.class));
					finish();
					dialog.dismiss();
				}
			});
			builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					startActivity(new Intent(Pizza_Hut_Builder.this,Order_Details.class));
					finish();
					dialog.dismiss();
				}
			});
			builder.create().show();
		}


		// The inner-class task needs an outer instance, hence tools.new. It starts in both
		// branches, while the dialogs above are still open.
		miscelaneousFunctions tools = new miscelaneousFunctions();
		miscelaneousFunctions.addFreeProductIntoOrderListAsync addFreeProduct = tools.new addFreeProductIntoOrderListAsync();
		addFreeProduct.execute("");
		
	}






	/**
	 * Fetches the server's modifiers for the item's cod_promo and Tipo, and writes the new
	 * costo_extra into the local gerproduct rows that match both its cod_promo and cod_pro_modi.
	 * Returns false when the request fails, when the reply has no ProductInfo element, or when the
	 * database update fails. Returns true even if no element matched the item.
	 */
	boolean getModificadoresFromWebServiceAndUpdateSQLite(Pizza_Builder_ItemVo Item)
	{
		try
		{
			HttpClient httpclient = new DefaultHttpClient();
			((AbstractHttpClient) httpclient).getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
			NTCredentials creds = new NTCredentials("YOUR_USERNAME", "YOUR_PASSWORD", "", "http:\\www.foodorders.example");
			((AbstractHttpClient) httpclient).getCredentialsProvider().setCredentials(AuthScope.ANY, creds);
			HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 5000);
			String requestUrl = Constants.WS_URL + "GetProductByNameAndType?productname="+Item.cod_promo+"&producttype="+Item.Tipo;
			// Only spaces are encoded in this URL.
			requestUrl = requestUrl.replace(" ", "%20");
			HttpGet httpget = new HttpGet(requestUrl);
			httpget.getParams().setBooleanParameter("http.protocol.expect-continue", false);
			System.out.println(requestUrl);
			try {
				httpget.setHeader("Content-Type", "application/x-www-form-urlencoded"); 
				HttpResponse httpresponse = httpclient.execute(httpget);
				HttpEntity resEntity = httpresponse.getEntity();
				ServerResponce = EntityUtils.toString(resEntity);
				System.out.print(ServerResponce); 
			}
			catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}


		try 
		{
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(ServerResponce);

			NodeList nl = doc.getElementsByTagName("ProductInfo");
			// An empty reply counts as failure, and updateModificadoresOnLocalDB then stops the
			// whole order.
			if (nl.getLength()>0) {
				for (int a = 0; a < nl.getLength(); a++) {
					Pizza_Builder_ItemVo item = new Pizza_Builder_ItemVo(); 
					Element e = (Element) nl.item(a);
					item.cod_promo =(parser.getValue(e, "cod_promo"));
					item.cod_pro_modi =(parser.getValue(e, "cod_pro_modi"));
					item.codigo_producto =(parser.getValue(e, "codigo_producto"));
					item.CodProd_Equiv =(parser.getValue(e, "CodProd_Equiv"));
					item.desc_modi =(parser.getValue(e, "desc_modi"));
					item.costo_extra =(parser.getValue(e, "costo_extra"));
					item.EsDefault =(parser.getValue(e, "EsDefault"));
					item.Linea =(parser.getValue(e, "Linea"));
					item.URL_imagen_APP =(parser.getValue(e, "URL_Imagen_APP"));

					if (Item.cod_promo.equals(item.cod_promo) && Item.cod_pro_modi.equals(item.cod_pro_modi)) {
						try {
							// The database is opened and closed once per matching element, so no
							// handle stays open between iterations.
							Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READWRITE + SQLiteDatabase.NO_LOCALIZED_COLLATORS);
							ContentValues newValues = new ContentValues();
							newValues.put("costo_extra", item.costo_extra);
							Constants.pizzaDetabase.update(Constants.TABLE_gerproduct, newValues, "cod_promo = ? and cod_pro_modi = ?", new String[]{item.cod_promo, item.cod_pro_modi});
							Constants.pizzaDetabase.close();
						}
						catch(Exception error)
						{
							error.printStackTrace();
							Constants.pizzaDetabase.close();
							return false;
						}
					}
				}
			}
			else {
				return false;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}


	/**
	 * Reads the local gerproduct row for the item's cod_promo and codigo_producto into a new item;
	 * with several rows the last one wins. With none, the new item keeps its initial field values,
	 * and updateModificadoresOnLocalDB then keeps its old entry unless both keys are non-empty.
	 */
	Pizza_Builder_ItemVo selectModificadorFromDB(Pizza_Builder_ItemVo Item){
		Pizza_Builder_ItemVo item = new Pizza_Builder_ItemVo();
		Cursor cursor = null;
		try
		{
			Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READWRITE);	
			String Query="Select * from gerproduct where cod_promo = ? and codigo_producto = ?";
			cursor=Constants.pizzaDetabase.rawQuery(Query, new String[]{String.valueOf(Item.cod_promo), String.valueOf(Item.codigo_producto)});
			if (cursor.getCount()>0) 
			{				
				while (cursor.moveToNext()) 
				{
					item.imagen_cambia_app=String.valueOf(cursor.getString(cursor.getColumnIndex("imagen_cambia_app")));
					item.cod_promo =String.valueOf(cursor.getString(cursor.getColumnIndex("cod_promo"))).trim();
					item.cod_pro_modi =String.valueOf(cursor.getString(cursor.getColumnIndex("cod_pro_modi"))).trim();
					item.codigo_producto =String.valueOf(cursor.getString(cursor.getColumnIndex("codigo_producto"))).trim();
					item.Tipo =String.valueOf(cursor.getString(cursor.getColumnIndex("Tipo"))).trim();
					item.CodProd_Equiv =String.valueOf(cursor.getString(cursor.getColumnIndex("CodProd_Equiv"))).trim();
					item.desc_modi =String.valueOf(cursor.getString(cursor.getColumnIndex("desc_modi"))).trim();
					item.costo_extra =String.valueOf(cursor.getString(cursor.getColumnIndex("costo_extra"))).trim();
					item.EsDefault =String.valueOf(cursor.getString(cursor.getColumnIndex("EsDefault"))).trim();
					item.Linea=String.valueOf(cursor.getString(cursor.getColumnIndex("Linea"))).trim();
					item.URL_imagen_APP =String.valueOf(cursor.getString(cursor.getColumnIndex("URL_Imagen_APP"))).trim();
					item.codigo_producto_linea =String.valueOf(cursor.getString(cursor.getColumnIndex("codigo_producto_linea"))).trim();
					item.logos =String.valueOf(cursor.getString(cursor.getColumnIndex("logos"))).trim();
				}
			}
			cursor.close();
			Constants.pizzaDetabase.close();
		} 
		catch(Exception e){
			cursor.close();
			Constants.pizzaDetabase.close();
			e.printStackTrace();
		}
		return item;
	}

	/**
	 * For each left column, refreshes the chosen option's price from the server, rereads it from
	 * SQLite and puts the fresh row back at the same index of that column's list. The first
	 * failure returns false; columns already handled keep their updates. Indexes above 7 match no
	 * case and are skipped.
	 */
	boolean updateModificadoresOnLocalDB(){

		for (int i = 0; i < Constants.Pizza_BuilderArrayList_Left.size(); i++) {
			Pizza_Builder_ItemVo Item = new Pizza_Builder_ItemVo(); 
			Pizza_Builder_ItemVo modificadorActualizado = new Pizza_Builder_ItemVo(); 
			switch (i) {
			case 0:
				Item = Constants.Pizza_BuilderArrayList1.get(Constants.posArray1);
				// Example: with three left columns the entries at posArray1, posArray2 and
				// posArray3 of lists 1 to 3 are refreshed, in that order.
				if (getModificadoresFromWebServiceAndUpdateSQLite(Item)) {
					modificadorActualizado = selectModificadorFromDB(Item);
					if (!modificadorActualizado.cod_promo.equals("") && !modificadorActualizado.cod_pro_modi.equals("")) {
						Constants.Pizza_BuilderArrayList1.set(Constants.posArray1, modificadorActualizado);
					}
				}
				else {
					return false;
				}
				break;
			case 1:
				Item = Constants.Pizza_BuilderArrayList2.get(Constants.posArray2);
				if (getModificadoresFromWebServiceAndUpdateSQLite(Item)) {
					modificadorActualizado = selectModificadorFromDB(Item);
					if (!modificadorActualizado.cod_promo.equals("") && !modificadorActualizado.cod_pro_modi.equals("")) {
						Constants.Pizza_BuilderArrayList2.set(Constants.posArray2, modificadorActualizado);
					}
				}
				else {
					return false;
				}
				break;
			case 2:
				Item = Constants.Pizza_BuilderArrayList3.get(Constants.posArray3);
				if (getModificadoresFromWebServiceAndUpdateSQLite(Item)) {
					modificadorActualizado = selectModificadorFromDB(Item);
					if (!modificadorActualizado.cod_promo.equals("") && !modificadorActualizado.cod_pro_modi.equals("")) {
						Constants.Pizza_BuilderArrayList3.set(Constants.posArray3, modificadorActualizado);
					}
				}
				else {
					return false;
				}
				break;
			case 3:
				Item = Constants.Pizza_BuilderArrayList4.get(Constants.posArray4);
				if (getModificadoresFromWebServiceAndUpdateSQLite(Item)) {
					modificadorActualizado = selectModificadorFromDB(Item);
					if (!modificadorActualizado.cod_promo.equals("") && !modificadorActualizado.cod_pro_modi.equals("")) {
						Constants.Pizza_BuilderArrayList4.set(Constants.posArray4, modificadorActualizado);
					}
				}
				else {
					return false;
				}
				break;
			case 4:
				Item = Constants.Pizza_BuilderArrayList5.get(Constants.posArray5);
				if (getModificadoresFromWebServiceAndUpdateSQLite(Item)) {
					modificadorActualizado = selectModificadorFromDB(Item);
					if (!modificadorActualizado.cod_promo.equals("") && !modificadorActualizado.cod_pro_modi.equals("")) {
						Constants.Pizza_BuilderArrayList5.set(Constants.posArray5, modificadorActualizado);
					}
				}
				else {
					return false;
				}
				break;
			case 5:
				Item = Constants.Pizza_BuilderArrayList6.get(Constants.posArray6);
				if (getModificadoresFromWebServiceAndUpdateSQLite(Item)) {
					modificadorActualizado = selectModificadorFromDB(Item);
					if (!modificadorActualizado.cod_promo.equals("") && !modificadorActualizado.cod_pro_modi.equals("")) {
						Constants.Pizza_BuilderArrayList6.set(Constants.posArray6, modificadorActualizado);
					}
				}
				else {
					return false;
				}
				break;
			case 6:
				Item = Constants.Pizza_BuilderArrayList7.get(Constants.posArray7);
				if (getModificadoresFromWebServiceAndUpdateSQLite(Item)) {
					modificadorActualizado = selectModificadorFromDB(Item);
					if (!modificadorActualizado.cod_promo.equals("") && !modificadorActualizado.cod_pro_modi.equals("")) {
						Constants.Pizza_BuilderArrayList7.set(Constants.posArray7, modificadorActualizado);
					}
				}
				else {
					return false;
				}
				break;
			case 7:
				Item = Constants.Pizza_BuilderArrayList8.get(Constants.posArray8);
				if (getModificadoresFromWebServiceAndUpdateSQLite(Item)) {
					modificadorActualizado = selectModificadorFromDB(Item);
					if (!modificadorActualizado.cod_promo.equals("") && !modificadorActualizado.cod_pro_modi.equals("")) {
						Constants.Pizza_BuilderArrayList8.set(Constants.posArray8, modificadorActualizado);
					}
				}
				else {
					return false;
				}
				break;
			}
		}
		return true;
	}



	/**
	 * Sums the chosen options' costo_extra over all left columns and records their names and
	 * product codes. Example: OrderPrice "150", a column choosing "GRANDE" costing 30 and one
	 * choosing "PAN" costing 0 give Extra_price 180.0, Orderdisc "GRANDE ,PAN ," and Orderdisc2
	 * with the two product codes. A non-numeric costo_extra throws, and the caller reports that
	 * the price could not be computed.
	 */
	private void getOrderDetails() {

		Constants.Orderdisc = "";
		Constants.Orderdisc2 = "";
		String disc="";
		String disc2="";
		float price = 0;
		for (int i = 0; i < Constants.Pizza_BuilderArrayList_Left.size(); i++) {
			Pizza_Builder_ItemVo Item = new Pizza_Builder_ItemVo(); 
			float TempPrice = 0;
			String Tempdisc = null,Tempdisc2=null;
			switch (i) {
			case 0:
				Item = Constants.Pizza_BuilderArrayList1.get(Constants.posArray1);
				TempPrice = Float.parseFloat(Item.costo_extra);
				Tempdisc = Item.cod_pro_modi;
				Tempdisc2 = Item.codigo_producto;
				break;
			case 1:
				Item = Constants.Pizza_BuilderArrayList2.get(Constants.posArray2);
				TempPrice = Float.parseFloat(Item.costo_extra);
				Tempdisc = Item.cod_pro_modi;
				Tempdisc2 = Item.codigo_producto;

				break;
			case 2:
				Item = Constants.Pizza_BuilderArrayList3.get(Constants.posArray3);
				TempPrice = Float.parseFloat(Item.costo_extra);
				Tempdisc = Item.cod_pro_modi;
				Tempdisc2 = Item.codigo_producto;

				break;
			case 3:
				Item = Constants.Pizza_BuilderArrayList4.get(Constants.posArray4);
				TempPrice = Float.parseFloat(Item.costo_extra);
				Tempdisc = Item.cod_pro_modi;
				Tempdisc2 = Item.codigo_producto;

				break;
			case 4:
				Item = Constants.Pizza_BuilderArrayList5.get(Constants.posArray5);
				TempPrice = Float.parseFloat(Item.costo_extra);
				Tempdisc = Item.cod_pro_modi;
				Tempdisc2 = Item.codigo_producto;

				break;
			case 5:
				Item = Constants.Pizza_BuilderArrayList6.get(Constants.posArray6);
				TempPrice = Float.parseFloat(Item.costo_extra);
				Tempdisc = Item.cod_pro_modi;
				Tempdisc2 = Item.codigo_producto;

				break;
			case 6:
				Item = Constants.Pizza_BuilderArrayList7.get(Constants.posArray7);
				TempPrice = Float.parseFloat(Item.costo_extra);
				Tempdisc = Item.cod_pro_modi;
				Tempdisc2 = Item.codigo_producto;

				break;
			case 7:
				Item = Constants.Pizza_BuilderArrayList8.get(Constants.posArray8);
				TempPrice = Float.parseFloat(Item.costo_extra);
				Tempdisc = Item.cod_pro_modi;
				Tempdisc2 = Item.codigo_producto;

				break;
			}
			// Options with an empty cod_pro_modi add neither cost nor text.
			if (Tempdisc!=null) {
				if (!Tempdisc.equalsIgnoreCase("")) {
					price= price+TempPrice;
					disc= disc+Tempdisc+" ,";
					disc2= disc2+Tempdisc2+" ,";
				}
			}
		}
		// The base comes from the last non-empty precio_venta stored by updateProductBasePrice, so
		// that refresh must run first.
		Extra_price = Float.parseFloat(Constants.OrderPrice)+price;
		Constants.Orderdisc = disc;
		Constants.Orderdisc2 = disc2;

	}

	/**
	 * Installs the left list. A click clears the highlight and text colour of the visible rows,
	 * highlights the clicked row, records the column and whether it is ESPECIALIDAD, then reloads
	 * the right list for that column.
	 */
	private void AddvalueIntopizzaMainListView(){
		pizzaMainListView.setAdapter(new PizzaAdapterMain());
		pizzaMainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// getChildAt counts only visible rows, so indexes run from 0 to last visible minus
				// first visible, not over the whole list.
				for (int i = 0; i <= pizzaMainListView.getLastVisiblePosition() - pizzaMainListView.getFirstVisiblePosition(); i++) {
					pizzaMainListView.getChildAt(i).setBackgroundResource(0);
					
					((TextView)pizzaMainListView.getChildAt(i).findViewById(R.id.List_Item_Pizza_Builder1_textView)).setTextColor(Color.BLACK);
				}

				view.setBackgroundResource(R.drawable.builder_leftarry_yellobg);

				// Must be set before MainPizzaClicked, because the right-list listener stores
				// selections into the posArray chosen by this field.
				PizzaMainListviewPosition = position;
				String name =Constants.Pizza_BuilderArrayList_Left.get(position).trim();

				if (name.equalsIgnoreCase("ESPECIALIDAD")) {
					changeImageRightList = true;
				}else {
					changeImageRightList = false;
				}

				MainPizzaClicked(position,name);
				isfirst = true;
			}
		});
	}


	/**
	 * Shows the options of column listviewpos on the right. The PizzaAdapter constructor sets
	 * Pizza_BuilderArrayList and pos, so setSelection scrolls to the saved option. A click
	 * highlights the row, stores it with ChangeDefaultPosition for the current column, may swap
	 * the detail image and, in the "Tipo de Masa" column, reloads the allowed sizes. IsBase is the
	 * column name captured when the listener is installed.
	 */
	void MainPizzaClicked(int listviewpos,String IsBase){
		pizzaverticalListView.setAdapter(new PizzaAdapter(listviewpos));
		pizzaverticalListView.setSelection(pos);
		pizzaverticalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				isfirst =false;
				pos = position;
				for (int i = 0; i <= pizzaverticalListView.getLastVisiblePosition() - pizzaverticalListView.getFirstVisiblePosition(); i++) {
					pizzaverticalListView.getChildAt(i).setBackgroundResource(0);
				}
				view.setBackgroundResource(R.drawable.builder_right_array_selecte);
				Pizza_Builder_ItemVo Item =Pizza_BuilderArrayList.get(position);

				if (changeImageRightList && Item.imagen_cambia_app.equalsIgnoreCase("S")) {
					changeDetailImage(Item.logos,position);
				}

				ChangeDefaultPosition(position);

				if (IsBase.equalsIgnoreCase("Tipo de Masa")) {
					sizeRestriction restriccion = new sizeRestriction();
					restriccion.execute(Item.Tipo,Item.codigo_producto);
				}
			}});
	}
	/**
	 * Reloads the size options allowed for the chosen dough from the server's global
	 * configurations. doInBackground only decides the list; onPostExecute applies it on the main
	 * thread, because the shared list backs an adapter.
	 */
	private class sizeRestriction extends AsyncTask<String, String, String>{
		public NodeList nl;
		String ConfiguracionesGlobalesResponse = "";
		ArrayList<Pizza_Builder_ItemVo> sizes = null; // the sizes to show, set on the main thread
		@Override
		protected void onPostExecute(String result) {
			// sizes stays null when the request or parse fails or the reply has no
			// ConfiguracionesGlobales element; the size list is then left as it was.
			if (sizes != null) {
				// The list is refilled in place, not replaced, so any adapter holding a reference
				// to it sees the new rows; the adapter shown now belongs to the dough column, and
				// the sizes appear when that column is opened.
				Constants.Pizza_BuilderArrayList2.clear();
				Constants.Pizza_BuilderArrayList2.addAll(sizes);
				setDefaultTamano();
				((BaseAdapter) pizzaverticalListView.getAdapter()).notifyDataSetChanged();
			}
		}
		@Override
		protected String doInBackground(String... parametros) {

			String Tipo=parametros[0];
			String codigo_producto= parametros[1];

			try {
				HttpClient httpclient = new DefaultHttpClient();
				((AbstractHttpClient) httpclient).getAuthSchemes().register("ntlm",new NTLMSchemeFactory());
				NTCredentials creds = new NTCredentials("YOUR_USERNAME", "YOUR_PASSWORD", "","http:\\www.foodorders.example");
				((AbstractHttpClient) httpclient).getCredentialsProvider().setCredentials(AuthScope.ANY,creds);
				HttpGet httpget = new HttpGet(Constants.WS_URL + "getConfiguracionesGlobales");
				httpget.getParams().setBooleanParameter("http.protocol.expect-continue", false);

				try {
					httpget.setHeader("Content-Type","application/x-www-form-urlencoded");
					HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 5000);
					HttpConnectionParams.setSoTimeout(httpget.getParams(), 5000);
					HttpResponse httpresponse = httpclient.execute(httpget);
					HttpEntity resEntity = httpresponse.getEntity(); 
					ConfiguracionesGlobalesResponse = EntityUtils.toString(resEntity);
					System.out.print(ConfiguracionesGlobalesResponse);
					XMLParser parser = new XMLParser();

					Document doc = parser.getDomElement(ConfiguracionesGlobalesResponse);
					nl = doc.getElementsByTagName("ConfiguracionesGlobales");

					for (int i = 0; i < nl.getLength(); i++) {
						Element e = (Element) nl.item(i);
						
						String Tipo_Modificador1 	= parser.getValue(e, "Tipo_Modificador1");
						String codigo_producto1 	= parser.getValue(e, "codigo_producto1");
						String Tipo_Modificador2 	= parser.getValue(e, "Tipo_Modificador2");
						String codigo_producto2 	= parser.getValue(e, "codigo_producto2");
						
						// An element whose first type and product match the chosen dough supplies
						// the size list for its second pair. A non-empty result ends the search.
						// An element that does not match sets the fallback list
						// Pizza_BuilderArrayList_Restriction, which a later match can still
						// override.
						if (Tipo.equalsIgnoreCase(Tipo_Modificador1)&&codigo_producto.equalsIgnoreCase(codigo_producto1)) {
							modificadores tempModificadores = new modificadores();
							ArrayList<Pizza_Builder_ItemVo> ArrayListTamanosTemporal = new ArrayList<Pizza_Builder_ItemVo>();
							
							ArrayListTamanosTemporal.addAll(tempModificadores.getSizes(Sub_Categoury.Code_Promo, codigo_producto2, Tipo_Modificador2));
							if(ArrayListTamanosTemporal.size()>0){
								sizes = ArrayListTamanosTemporal;
								return "";
							}	
						}
						else {
							sizes = Constants.Pizza_BuilderArrayList_Restriction;
						}
					}	
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}	
			return "";
		}
	}
	/**
	 * Points posArray2 at the last size whose EsDefault is "TRUE", ignoring case; when none is
	 * default, posArray2 keeps its previous value.
	 */
	private void setDefaultTamano(){
		Pizza_Builder_ItemVo item;
		for (int x = 0; x < Constants.Pizza_BuilderArrayList2.size(); x++) {
			item = Constants.Pizza_BuilderArrayList2.get(x);
			if (item.EsDefault.equalsIgnoreCase("TRUE")) {
				Constants.posArray2=x;
			}
		}
	}
	/**
	 * Rebuilds the size list for a promotion from the local tables: TAMANO rows of gerproduct
	 * whose cod_promo also appears in restiction. Cost and cod_promo are copied from the current
	 * size list; with no rows the list becomes Pizza_BuilderArrayList_Restriction.
	 */
	private void RestrictionOnPizza(String name){
		name= name.toUpperCase().trim();
		// One fixed name is looked up under another promotion code before the query.
		if (name.equalsIgnoreCase("HUT CHEESE")) {
			name="CHEESY BITES";
		}

		Constants.pizzaDetabase = SQLiteDatabase.openDatabase( Constants.path, null, SQLiteDatabase.OPEN_READONLY+SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		Cursor cursor2=null;
		try
		{
			String MY_QUERY = "SELECT a.* FROM gerproduct a INNER JOIN restiction b where a.cod_promo = b.cod_promo and a.Tipo='TAMANO' and a.cod_promo=?" ;
			System.out.println(""+MY_QUERY);
			cursor2 = Constants.pizzaDetabase .rawQuery(MY_QUERY, new String[]{name});
			if(cursor2.getCount()>0)
			{
				// A copy is taken before clearing because cost and code are read from the old
				// entries while the list is refilled.
				ArrayList<Pizza_Builder_ItemVo> Pizza_BuilderArrayList2Temporal = new ArrayList<Pizza_Builder_ItemVo>();
				Pizza_BuilderArrayList2Temporal.addAll(Constants.Pizza_BuilderArrayList2);
				
				Constants.Pizza_BuilderArrayList2.clear();

				int defaultPos=0;
				while (cursor2.moveToNext())
				{
					Pizza_Builder_ItemVo item = new Pizza_Builder_ItemVo();
					
					String costoExtra = "0";
					String CodePromo = "";
					// The last old entry with the same codigo_producto provides cost and code;
					// with no match they stay "0" and "".
					for (int x = 0; x < Pizza_BuilderArrayList2Temporal.size(); x++) {
						System.out.println(cursor2.getString(cursor2.getColumnIndex("codigo_producto")).trim());
						String codigo_producto = cursor2.getString(cursor2.getColumnIndex("codigo_producto")).trim();
						if (Pizza_BuilderArrayList2Temporal.get(x).codigo_producto.equals(codigo_producto)) {
							costoExtra = Pizza_BuilderArrayList2Temporal.get(x).costo_extra;
							CodePromo = Pizza_BuilderArrayList2Temporal.get(x).cod_promo;
						}
						System.out.println("costoExtra: "+ costoExtra);
						System.out.println("CodePromo: "+CodePromo);
					}
					
					item.cod_promo = CodePromo;
					item.cod_pro_modi = String.valueOf(cursor2.getString(cursor2.getColumnIndex("cod_pro_modi"))).trim();
					item.codigo_producto=String.valueOf(cursor2.getString(cursor2.getColumnIndex("codigo_producto"))).trim();
					item.Tipo= String.valueOf(cursor2.getString(cursor2.getColumnIndex("Tipo"))).trim();
					item.CodProd_Equiv=String.valueOf(cursor2.getString(cursor2.getColumnIndex("CodProd_Equiv"))).trim();
					item.desc_modi=String.valueOf(cursor2.getString(cursor2.getColumnIndex("desc_modi"))).trim();
					item.costo_extra = costoExtra;
					item.EsDefault=String.valueOf(cursor2.getString(cursor2.getColumnIndex("EsDefault"))).trim();
					// defaultPos counts rows added so far, so posArray2 becomes the rebuilt-list
					// index of the last default row, e.g. 1 when the second row is default.
					if (String.valueOf(cursor2.getString(cursor2.getColumnIndex("EsDefault"))).trim().equalsIgnoreCase("True")) {
						Constants.posArray2 = defaultPos;
					}
					item.Linea=String.valueOf(cursor2.getString(cursor2.getColumnIndex("Linea"))).trim();
					item.URL_imagen_APP=String.valueOf(cursor2.getString(cursor2.getColumnIndex("URL_Imagen_APP"))).trim();
					item.codigo_producto_linea=String.valueOf(cursor2.getString(cursor2.getColumnIndex("codigo_producto_linea"))).trim();
					item.logos=String.valueOf(cursor2.getString(cursor2.getColumnIndex("logos"))).trim();
					item.imagen_cambia_app =String.valueOf(cursor2.getString(cursor2.getColumnIndex("imagen_cambia_app"))).trim();

					Constants.Pizza_BuilderArrayList2.add(item);
					defaultPos++;
				}
			}
			else 
			{
				Constants.Pizza_BuilderArrayList2.clear();
				Constants.Pizza_BuilderArrayList2.addAll(Constants.Pizza_BuilderArrayList_Restriction);
			}	
			cursor2.close();
			Constants.pizzaDetabase.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	


	/**
	 * Right-list adapter whose constructor also selects the data: it points the activity's
	 * Pizza_BuilderArrayList and pos at the list and saved index of the given column, with
	 * out-of-range columns treated as column 0.
	 */
	public class PizzaAdapter extends BaseAdapter{
		/**
		 * A single holder shared by all rows and refilled on every getView call, so it serves only
		 * as scratch space, not as a per-row cache.
		 */
		ViewHolder holder = new ViewHolder();
		public PizzaAdapter(int listcont){
			switch (listcont) {
			case 0:
				Pizza_BuilderArrayList = Constants.Pizza_BuilderArrayList1;
				pos = Constants.posArray1;
				System.out.println(""+pos);
				break;
			case 1:
				Pizza_BuilderArrayList= Constants.Pizza_BuilderArrayList2;
				pos = Constants.posArray2;
				System.out.println(""+pos);
				break;
			case 2:
				Pizza_BuilderArrayList= Constants.Pizza_BuilderArrayList3;
				pos = Constants.posArray3;
				System.out.println(""+pos);
				break;
			case 3:
				Pizza_BuilderArrayList= Constants.Pizza_BuilderArrayList4;
				pos = Constants.posArray4;
				System.out.println(""+pos);
				break;
			case 4:
				Pizza_BuilderArrayList= Constants.Pizza_BuilderArrayList5;
				pos = Constants.posArray5;
				System.out.println(""+pos);				
				break;
			case 5:
				Pizza_BuilderArrayList= Constants.Pizza_BuilderArrayList6;
				pos = Constants.posArray6;
				System.out.println(""+pos);				
				break;
			case 6:
				Pizza_BuilderArrayList= Constants.Pizza_BuilderArrayList7;
				pos = Constants.posArray7;
				System.out.println(""+pos);			
				break;
			case 7:
				Pizza_BuilderArrayList= Constants.Pizza_BuilderArrayList8;
				pos = Constants.posArray8;
				System.out.println(""+pos);	
				break;
			default:
				Pizza_BuilderArrayList= Constants.Pizza_BuilderArrayList1;
				pos = Constants.posArray1;
				System.out.println(""+pos);	
				break;
			}

		}
		@Override
		public int getCount() 
		{
			System.out.println(Pizza_BuilderArrayList.size());
			return Pizza_BuilderArrayList.size();
		}
		@Override
		public Object getItem(int position) {
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		/**
		 * Recycles or inflates a row, highlights the row at pos, loads its image and sets the
		 * title-cased option name.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				LayoutInflater vi = getLayoutInflater();
				view = vi.inflate(R.layout.list_item_pizza_builder, null);
			}
			if (position == pos) {
				view.setBackgroundResource(R.drawable.builder_right_array_selecte);
			}else {
				view.setBackgroundResource(android.R.color.transparent);
			}
			
			holder.NAME = (TextView)view.findViewById(R.id.List_Item_Pizza_Name_textView);
			holder.IMAGE = (ImageView) view.findViewById(R.id.List_Item_Pizza__LogoimageView);
			Pizza_Builder_ItemVo Item  = Pizza_BuilderArrayList.get(position);



			// Tries a bundled drawable first and halves each side (a 200x100 bitmap becomes
			// 100x50). If that fails, it decodes the downloaded file with inSampleSize 4, a
			// quarter of each side.
			String marked = Item.logos.replace(".png", "~~~~~");
			String[] items = marked.split("~~~~~");
			String uri = "@drawable/"+items[0].trim();
			try {
				int imageResource = getResources().getIdentifier(uri, null, getPackageName());
				Drawable res = getResources().getDrawable(imageResource); 
				BitmapDrawable bitmapDrawable = ((BitmapDrawable)res);
				Bitmap bitmap = bitmapDrawable .getBitmap();
				Bitmap bmp = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth()/2, bitmap.getHeight()/2, false);
				holder.IMAGE.setImageBitmap(bmp);
			}
			catch (Exception e) {
				e.printStackTrace();
				try {
					File fileWithinMyDir = getApplicationContext().getFilesDir();
					BitmapFactory.Options option = new BitmapFactory.Options();
					option.inSampleSize = 4;
					Bitmap bitmap = BitmapFactory.decodeFile(fileWithinMyDir.getAbsolutePath()+"/"+Item.logos,option);
					holder.IMAGE.setImageBitmap(bitmap);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}

			// "PIZZA GRANDE" is lowercased and then title-cased to "Pizza Grande".
			String Temp = UppercaseFirstLetters(Item.cod_pro_modi.toLowerCase());
			Typeface font = Typeface.createFromAsset(getAssets(), "arialbd.ttf");
			holder.NAME.setTypeface(font);
			holder.NAME.setText(Temp);
			return view;
		}
	}

	/**
	 * Shows an image in the detail view: first a bundled drawable named after the text before
	 * ".png", otherwise the file of the full name in the files directory, as written by
	 * DownloadImage.
	 */
	public void changeDetailImage(String imagename , int position){
		String fullName = imagename;
		String marked = imagename.replace(".png", "//");
		String[] items = marked.split("//");
		imagename= items[0];
		imagename = imagename.trim();
		try {
			String uri = "@drawable/"+imagename.trim();
			int imageResource = getResources().getIdentifier(uri, null, getPackageName());
			Drawable res = getResources().getDrawable(imageResource);
			Detail_Imageview.setImageDrawable(res);
		}
		catch (Exception e) {
			e.printStackTrace();
			try {
				File fileWithinMyDir = getApplicationContext().getFilesDir();
				Bitmap bitmap = BitmapFactory.decodeFile(fileWithinMyDir.getAbsolutePath()+"/"+fullName);
				Detail_Imageview.setImageBitmap(bitmap);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}
	/**
	 * Returns the saved option index of the current left column (0 to 7); any other column value
	 * gives 0.
	 */
	public int Get_DefaultPosition(){
		int pos=0;
		if (PizzaMainListviewPosition==0) {
			pos =Constants.posArray1;
		}
		if (PizzaMainListviewPosition==1) {
			pos= Constants.posArray2;
		}
		if (PizzaMainListviewPosition==2) {
			pos= Constants.posArray3;
		}
		if (PizzaMainListviewPosition==3) {
			pos= Constants.posArray4;
		}
		if (PizzaMainListviewPosition==4) {
			pos= Constants.posArray5;
		}
		if (PizzaMainListviewPosition==5) {
			pos= Constants.posArray6;
		}
		if (PizzaMainListviewPosition==6) {
			pos= Constants.posArray7;
		}
		if (PizzaMainListviewPosition==7) {
			pos= Constants.posArray8;
		}

		return pos;
	}

	/**
	 * Stores pos as the saved option of the current left column, so it must run after
	 * PizzaMainListviewPosition is set; other column values store nothing.
	 */
	public void ChangeDefaultPosition(int pos){
		if (PizzaMainListviewPosition==0) {
			Constants.posArray1=pos;
		}
		if (PizzaMainListviewPosition==1) {
			Constants.posArray2= pos ;
		}
		if (PizzaMainListviewPosition==2) {
			Constants.posArray3= pos;
		}
		if (PizzaMainListviewPosition==3) {
			Constants.posArray4= pos;
		}
		if (PizzaMainListviewPosition==4) {
			Constants.posArray5= pos;
		}
		if (PizzaMainListviewPosition==5) {
			Constants.posArray6= pos;
		}
		if (PizzaMainListviewPosition==6) {
			Constants.posArray7= pos;
		}
		if (PizzaMainListviewPosition==7) {
			Constants.posArray8= pos;
		}
	}
	/**
	 * Left-list adapter over the column names; it highlights the current column and capitalises
	 * each word.
	 */
	public class PizzaAdapterMain extends BaseAdapter{

		@Override
		public int getCount() {
			return Constants.Pizza_BuilderArrayList_Left.size();
		}
		@Override
		public Object getItem(int position) {
			return position;
		}
		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			View view = convertView;
			String name = Constants.Pizza_BuilderArrayList_Left.get(position);
			try {
				if (view == null) 
				{
					LayoutInflater vi = getLayoutInflater();
					view = vi.inflate(R.layout.list_item_pizza_builder1, null);
				}	

				TextView NAME = (TextView) view.findViewById(R.id.List_Item_Pizza_Builder1_textView);
				Typeface font = Typeface.createFromAsset(getAssets(), "arialbd.ttf");
				NAME.setTypeface(font);

				if (position == PizzaMainListviewPosition) {
					view.setBackgroundResource(R.drawable.builder_leftarry_yellobg);
				}
				else{
					view.setBackgroundResource(0);
				}

				// "TIPO DE MASA" becomes " Tipo De Masa", with a leading space from the join. Two
				// adjacent spaces produce an empty word whose substring throws; the catch then
				// leaves the row's text unset.
				String[] Tempname = name.split(" ");
				String Temp="";
				for (String n:Tempname) {
					n=n.substring(0, 1).toUpperCase()+n.substring(1,n.length()).toLowerCase();
					Temp=Temp+" "+n;
				}
				NAME.setText(Temp);

			}
			catch(Exception e) {
				e.printStackTrace();
			}
			return view;
		}

	}

	/**
	 * Uppercases each letter that starts the string or follows whitespace. Any other non-letter
	 * resets the rule, so "pan-pizza" gives "Pan-pizza" and "x (grande)" gives "X (grande)".
	 */
	public static String UppercaseFirstLetters(String str)
	{
		boolean prevWasWhiteSp = true;
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			if (Character.isLetter(chars[i]))
			{
				if (prevWasWhiteSp)
				{
					chars[i] = Character.toUpperCase(chars[i]);
				}
				prevWasWhiteSp = false;
			}
			else
			{
				prevWasWhiteSp = Character.isWhitespace(chars[i]);
			}
		}
		return new String(chars);
	}
	
	/**
	 * Returns Constants.DialogOk as it stands when the dialog is shown, because show() does not
	 * wait. The OK press sets the flag later, so the result is not the user's answer to this
	 * dialog.
	 */
	public boolean showDialog1(String Title,String Msg){
		LayoutInflater inflater = getLayoutInflater();
		View customView = inflater.inflate(R.layout.custom_date_dailog, null);
		TextView Message =(TextView) customView.findViewById(R.id.CustomMessage_textView);
		Message.setText(""+Msg);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(customView);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Constants.DialogOk = true;
			}
		});
		builder.create().show();
		return Constants.DialogOk;
	}
	public class ViewHolder{
		TextView NAME;
		ImageView IMAGE;
	}
	
	/**
	 * Runs the order flow off the main thread: refresh product rows, refresh modifier prices,
	 * compute the price, apply price rules and, for promotions, check the weekdays. A failing step
	 * sets isTimeOut with a message and returns early; onPostExecute then adds the order or shows
	 * a dialog.
	 */
	class GetProductInfoFromServer extends AsyncTask<String, String, String> {
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_DOWNLOAD_PROGRESS1);
		}
		@Override
		protected String doInBackground(String... aurl) {

			try {

				// Must succeed before the modifiers are refreshed, because it stores the base
				// price that getOrderDetails adds.
				if(!updateProductBasePrice()){
					isTimeOut = true;
					TimeOutMessage = "Oops! Tienes una conexion a internet lenta!";
					return "";
				}

				if(!updateModificadoresOnLocalDB()){
					isTimeOut = true;
					TimeOutMessage = "Oops! Tienes una conexion a internet lenta!";
					return "";
				}

				// Runs after the modifier refresh so it sums the updated costo_extra values.
				getOrderDetails();

				HttpClient httpclient = new DefaultHttpClient();
				((AbstractHttpClient) httpclient).getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
				NTCredentials creds = new NTCredentials("YOUR_USERNAME", "YOUR_PASSWORD", "","http:\\www.foodorders.example");
				((AbstractHttpClient) httpclient).getCredentialsProvider().setCredentials(AuthScope.ANY, creds);

				String str = Sub_Categoury.Code_Promo.replace(" ", "%20");
				HttpGet httpget = new HttpGet(Constants.WS_URL + "GetPricePerticularPR?productId="+str);
				System.out.println(Constants.WS_URL + "GetPricePerticularPR?productId=" + str);
				httpget.getParams().setBooleanParameter("http.protocol.expect-continue", false);
				try {
					HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 5000);
					HttpConnectionParams.setSoTimeout(httpget.getParams(), 5000);
					httpget.setHeader("Content-Type",
							"application/x-www-form-urlencoded");
					HttpResponse httpresponse = httpclient.execute(httpget);
					HttpEntity resEntity = httpresponse.getEntity();
					ServerResponce = EntityUtils.toString(resEntity);
					System.out.print(ServerResponce);
				}
				catch (Exception e) {
					e.printStackTrace();
					isTimeOut = true;
					TimeOutMessage = "Oops! Tienes una conexion a internet lenta!";
					return "";
				}
			} catch (Exception e) {
				e.printStackTrace();
				isTimeOut = true;
				TimeOutMessage = "Oops! No se pudo calcular el precio, intente otra vez";
				return "";
			}
			try {
				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(ServerResponce); // getting DOM element
				NodeList nl = doc
						.getElementsByTagName("GateCoberturasInfo1");
				// Cleared before filling so that rules and surcharges from an earlier run are not reused.
				Constants.PricePerticular_List.clear();
				ExtraPrice_PriceValidation = "0";
				for (int i = 0; i < nl.getLength(); i++) {

					PricePerticular_vo item = new PricePerticular_vo();
					Element e = (Element) nl.item(i);
					item.cod_promo = parser.getValue(e, "cod_promo");
					item.numero_regla = parser.getValue(e, "numero_regla");
					item.LineaIdx = parser.getValue(e, "LineaIdx");
					item.codigo_producto = parser.getValue(e, "codigo_producto");
					item.Valor = parser.getValue(e, "Valor");
					Constants.PricePerticular_List.add(item);
				}

				// array_codigos holds a rule's product codes; array_codigos_temp is a working copy
				// from which matched codes are removed.
				ArrayList<String> array_codigos = new ArrayList<String>();
				ArrayList<String> array_codigos_temp = new ArrayList<String>();
				PricePerticular_vo item;
				// for each price rule, add its value once all of its products are in the order
				for (int i = 0; i <= Constants.PricePerticular_List.size(); i++) {
					item = new PricePerticular_vo();
					array_codigos.clear();
					array_codigos_temp.clear();
					for (int x = 0; x < Constants.PricePerticular_List.size(); x++) {
						// Rule numbers are compared with the outer index, so rules numbered from 0
						// or from 1 through the list size are evaluated. A non-numeric
						// numero_regla throws here and, through the outer catch, ends all
						// remaining rule checks.
						if (i == Integer.parseInt(Constants.PricePerticular_List.get(x).numero_regla)) {
							array_codigos.add(Constants.PricePerticular_List.get(x).codigo_producto.trim());
							array_codigos_temp.add(Constants.PricePerticular_List.get(x).codigo_producto.trim());
							// The rule's Valor is taken from its last row.
							item = Constants.PricePerticular_List.get(x);
						}
					}
					int y,index,match =0;
					if (array_codigos.size()>0) {
						// Orderdisc2 like "P1 ,P3 ,P2 ," splits into trimmed codes; Java drops the
						// trailing empty piece.
						String separated[] = Constants.Orderdisc2.split(",");
						for (y = 0; y < separated.length; y++) {

							// Example: rule codes P1,P2 with order P1,P3,P2 gives match 1 at P1
							// and 2 at P2, which equals the rule size, so Valor is added once and
							// the scan stops.
							if(array_codigos_temp.contains(separated[y].trim())){
								for (index = 0; index < array_codigos_temp.size(); index++) {
									if (array_codigos_temp.get(index).equals(separated[y].trim())) {
										array_codigos_temp.remove(index);
									}
								}
								match=match+1;
							}
							if (match==array_codigos.size()){
								// ExtraPrice_PriceValidation is kept as a decimal string: "0" plus
								// Valor "20" becomes "20.0", which addOrderintoOrderList adds to
								// Extra_price.
								ExtraPrice_PriceValidation = String.valueOf(Double.parseDouble(ExtraPrice_PriceValidation)+Double.parseDouble(item.Valor));
								break;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The weekday check runs only for the "promociones" category; other categories finish
			// here with no further request.
			if (Constants.Main_Category_Name.equalsIgnoreCase("promociones")) {

				try {
					HttpClient httpclient = new DefaultHttpClient();
					((AbstractHttpClient) httpclient).getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
					NTCredentials creds = new NTCredentials("YOUR_USERNAME", "YOUR_PASSWORD", "", "http:\\www.foodorders.example");
					((AbstractHttpClient) httpclient).getCredentialsProvider().setCredentials(AuthScope.ANY, creds);
					HttpGet httpget = new HttpGet(Constants.WS_URL + "GetPromoValidation");
					httpget.getParams().setBooleanParameter("http.protocol.expect-continue", false);
					try {
						HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 5000);
						HttpConnectionParams.setSoTimeout(httpget.getParams(), 5000);
						httpget.setHeader("Content-Type", "application/x-www-form-urlencoded"); 
						HttpResponse httpresponse = httpclient.execute(httpget);
						HttpEntity resEntity = httpresponse.getEntity();
						ServerResponce = EntityUtils.toString(resEntity);
						System.out.print(ServerResponce);
					}
					catch (Exception e) {
						e.printStackTrace();
						isTimeOut = true;
						TimeOutMessage = "Oops! Tienes una conexion a internet lenta!";
						return "";
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					XMLParser parser = new XMLParser();
					Document doc = parser.getDomElement(ServerResponce); // getting DOM element
					NodeList nl = doc.getElementsByTagName("GategoryInfo");

					Constants.PromoValidation_List.clear();
					for (int i = 0; i < nl.getLength(); i++) 
					{
						PromoValidation_Vo item = new PromoValidation_Vo();
						Element e = (Element) nl.item(i);
						item.cod_promo = parser.getValue(e, "cod_promo");
						item.CodPromoProd = parser.getValue(e, "CodPromoProd");
						item.Dias = parser.getValue(e, "Dias");
						Constants.PromoValidation_List.add(item);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}



				try {
					if (Constants.PromoValidation_List.size()>0) {
						PromoValidation_Vo item;
						for (int i = 0; i < Constants.PromoValidation_List.size(); i++) {
							item = Constants.PromoValidation_List.get(i);
							// The first rule for this promotion code decides: the promotion is in
							// the list, and it is available today only if one of its Dias entries
							// matches.
							if (item.cod_promo.equalsIgnoreCase(Sub_Categoury.SubCat_CodePromo.trim())) {
								OrderAvailableInPromoList = true;
								Calendar calendar = Calendar.getInstance();
								// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so day-1 gives
								// 0 to 6. On a Wednesday, 4 becomes "3". Entries are compared
								// without trimming, so " 3" does not match.
								int day = calendar.get(Calendar.DAY_OF_WEEK);
								String[] Split = item.Dias.split(",");
								for (String c : Split) {
									if (c.equalsIgnoreCase(String.valueOf(day-1))) {
										OrderAvailableToThisDay = true;
										break;
									}else {
										OrderAvailableToThisDay = false;
									}
								}
								break;
							}else {
								OrderAvailableInPromoList = false;
							}
						}
						// The promotion service is called when the code is not in the validation
						// list or is allowed today.
						if (OrderAvailableInPromoList==false) {
							Order_PromoValidation();
						}
						else{
							if (OrderAvailableToThisDay) {
								Order_PromoValidation();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return "";
		}
		/**
		 * Runs on the main thread: it closes the spinner, then shows the stored failure or decides
		 * the outcome from RecordFoundOnserver and the promotion flags.
		 */
		@Override
		protected void onPostExecute(String unused) {
			if (isTimeOut) {
				dismissDialog(DIALOG_DOWNLOAD_PROGRESS1);
				showDialog("Mensaje", TimeOutMessage);
				isTimeOut = false;
				TimeOutMessage = "";
			}
			else {
				dismissDialog(DIALOG_DOWNLOAD_PROGRESS1);
				if (Constants.Main_Category_Name.equalsIgnoreCase("promociones")) {
					if (RecordFoundOnserver) {

						// A promotion is blocked only when it is in the validation list and today
						// is not one of its days; otherwise the order is added.
						if (OrderAvailableToThisDay==false && OrderAvailableInPromoList) {
							LayoutInflater inflater = getLayoutInflater();
							View customView = inflater.inflate(R.layout.custom_date_dailog, null);
							TextView Message =(TextView) customView.findViewById(R.id.CustomMessage_textView);
							Message.setText("Promocion no disponible para hoy");
							AlertDialog.Builder builder = new AlertDialog.Builder(Pizza_Hut_Builder.this);
							builder.setView(customView);
							builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									startActivity(new Intent(Pizza_Hut_Builder.this,Sub_Categoury.class));
									finish();
									dialog.dismiss();
								}
							});
							builder.create().show();

						}else {
							addOrderintoOrderList();
						}


					}else {
						LayoutInflater inflater = getLayoutInflater();
						View customView = inflater.inflate(R.layout.custom_date_dailog, null);
						TextView Message =(TextView) customView.findViewById(R.id.CustomMessage_textView);
						Message.setText("Este producto ya no esta en el menu");
						AlertDialog.Builder builder = new AlertDialog.Builder(Pizza_Hut_Builder.this);
						builder.setView(customView);
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								// On OK the local product rows for the promotion of list 1's first
								// option are deleted, so the product is not offered again, then
								// the screen returns to the subcategory list.
								if(Constants.Pizza_BuilderArrayList1.size()>0){
									//delete products from local sqlite
									Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READWRITE + SQLiteDatabase.NO_LOCALIZED_COLLATORS);
									Constants.pizzaDetabase.delete(Constants.TABLE_product, "cod_promo = ? ", new String[]{Constants.Pizza_BuilderArrayList1.get(0).cod_promo});
									Constants.pizzaDetabase.close();
								}		
								startActivity(new Intent(Pizza_Hut_Builder.this,Sub_Categoury.class));
								finish();
								dialog.dismiss();
							}
						});
						builder.create().show();

					}
				}
				else {
					if (RecordFoundOnserver) {

						addOrderintoOrderList();
					}else {

						LayoutInflater inflater = getLayoutInflater();
						View customView = inflater.inflate(R.layout.custom_date_dailog, null);
						TextView Message =(TextView) customView.findViewById(R.id.CustomMessage_textView);
						Message.setText("Este producto ya no esta en el menu");
						AlertDialog.Builder builder = new AlertDialog.Builder(Pizza_Hut_Builder.this);
						builder.setView(customView);
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								if(Constants.Pizza_BuilderArrayList1.size()>0){
									//delete products from local sqlite
									Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READWRITE + SQLiteDatabase.NO_LOCALIZED_COLLATORS);
									Constants.pizzaDetabase.delete(Constants.TABLE_product, "cod_promo = ? ", new String[]{Constants.Pizza_BuilderArrayList1.get(0).cod_promo});
									Constants.pizzaDetabase.close();
								}		
								startActivity(new Intent(Pizza_Hut_Builder.this,Sub_Categoury.class));
								finish();
								dialog.dismiss();
							}
						});
						builder.create().show();


					}
				}
			}
		}
	}

	/**
	 * Checks the order subtotal against the minimum from the server before checkout. A failed
	 * request leaves AmountResponce empty and minAmountforOrder false.
	 */
	class CheckMinAmount extends AsyncTask<String, String, String> {
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_DOWNLOAD_PROGRESS1);
		}
		@Override
		protected String doInBackground(String... aurl) {
			// Reset so that a failed request leaves an empty body, which onPostExecute reports as
			// a network error.
			AmountResponce = "";
			minAmountforOrder = false;
			try 
			{
				HttpClient httpclient = new DefaultHttpClient();
				((AbstractHttpClient) httpclient).getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
				NTCredentials creds = new NTCredentials("YOUR_USERNAME", "YOUR_PASSWORD", "", "http:\\www.foodorders.example");
				((AbstractHttpClient) httpclient).getCredentialsProvider().setCredentials(AuthScope.ANY, creds);
				HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 5000);
				HttpGet httpget = new HttpGet(Constants.WS_URL + "GetValidation");
				httpget.getParams().setBooleanParameter("http.protocol.expect-continue", false);
				try 
				{
					httpget.setHeader("Content-Type", "application/x-www-form-urlencoded"); 
					HttpResponse httpresponse = httpclient.execute(httpget);
					HttpEntity resEntity = httpresponse.getEntity();
					AmountResponce = EntityUtils.toString(resEntity);
					System.out.print(AmountResponce);
				}
				catch (Exception e) 
				{			
					e.printStackTrace();
				}	
			} catch (Exception e) {
				e.printStackTrace();
			}

			try 
			{
				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(AmountResponce); // getting DOM element
				// With several NewDataSet elements, the last one's minimums are kept.
				NodeList nl = doc.getElementsByTagName("NewDataSet");
				for (int i = 0; i < nl.getLength(); i++) 
				{
					Element e = (Element) nl.item(i);
					minAmountDomicilio=parser.getValue(e, "MontoMinOrden_Domicilio");
					minAmountLlevar=parser.getValue(e, "MontoMinOrden_Llevar");
				}

				Double SubTot=0.0;
				Order_ItenVo Items;
				// Subtotal is the sum of price times quantity: 200.0x2 plus 50x1 gives 450.0.
				for (int i = 0; i < Constants.Order_ArrayList.size(); i++) {
					Items= Constants.Order_ArrayList.get(i);
					SubTot=SubTot+(Double.parseDouble(Items.Price)*Double.parseDouble(Items.Qty));
				}

				// "S" selects the delivery minimum, anything else the pickup minimum. The subtotal
				// must be strictly greater, so 300 against a minimum of 300 is refused.
				if (Constants.HomeYes_No_Button.equalsIgnoreCase("S")){
					if (SubTot>Double.parseDouble(minAmountDomicilio)) {
						minAmountforOrder = true;
					}
					else {
						minAmountforOrder = false;
					}
				}else {
					if (SubTot>Double.parseDouble(minAmountLlevar)) {
						minAmountforOrder =  true;
					}
					else {
						minAmountforOrder = false;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return "";
		}
		/**
		 * Closes the spinner and continues to the user data screen when logged in, or to login
		 * with FromPagarButton set; otherwise it reports a network error or the minimum amount.
		 */
		@Override
		protected void onPostExecute(String unused) 
		{
			dismissDialog(DIALOG_DOWNLOAD_PROGRESS1);
			if (minAmountforOrder) {

				if (Constants.AllReadyLogin) {
					startActivity(new Intent(Pizza_Hut_Builder.this,Userinfo.class));
					finish();
				}
				else {
					Constants.FromPagarButton=true;
					startActivity(new Intent(Pizza_Hut_Builder.this,Login.class));
					finish();
				}
			}
			else if (AmountResponce.equals("")) {
				showDialog("Network Error", "Oops! Falla conexion a internet");
			}
			else {
				AlertDialog.Builder builder = new AlertDialog.Builder(Pizza_Hut_Builder.this);
				if (Constants.HomeYes_No_Button.equalsIgnoreCase("S")){
					// The minimum is shown rounded to two decimals: "150.456" is displayed as
					// 150.46.
					builder.setMessage("El monto minimo de compra es de Lps  "+round(Double.parseDouble(minAmountDomicilio)));
				}else {
					builder.setMessage("El monto minimo de compra es de Lps  "+round(Double.parseDouble(minAmountLlevar)));
				}
					builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							dialog.dismiss();
						}
					});
					builder.show();
			}
		}
	}


	/**
	 * After the default back handling finishes this activity, the subcategory screen is started
	 * explicitly.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startActivity(new Intent(Pizza_Hut_Builder.this,Sub_Categoury.class));
		finish();
	}

}
