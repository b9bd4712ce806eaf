/*
 * Shows a screen where the user ticks extra toppings for the pizza in the current order, split
 * into Carnes, Quesos and Vegetales lists that are static ArrayLists this class reads but does not
 * fill. The three adapters share one ExtraCheckCount, so the total ticked across all lists stays
 * within the MaxExtra limit. Each window focus change runs updateSizeInfo, which sizes and stacks
 * the non-empty sections and attaches the adapters. The order button looks up the extra price for
 * the pizza size, writes it onto every ticked item and appends those items to the Constants lists.
 * The pay button checks the order subtotal against a server minimum in a background task before
 * moving on.
 */
package com.VallaRo.pizza;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Lanvirex.pizza.R;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.NTCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.auth.NTLMSchemeFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Extra_Ingrediente extends Activity {

	/**
	 * Number of sections that share LayoutMain's height in updateSizeInfo; zero is replaced with
	 * one there before dividing.
	 */
	public static int layoutcount = 0;

	RelativeLayout LayoutMain;
	RelativeLayout Layout_Carnes;
	RelativeLayout Layout_Quesos;
	RelativeLayout Layout_Vegetales;
	TextView Counter;

	public static String Tamano = "";

	ProgressDialog pd;

	/**
	 * Count of items ticked across all three lists in this Activity instance. The adapters raise
	 * and lower it, and the order button multiplies the extra price by it.
	 */
	int ExtraCheckCount = 0;
	/**
	 * A single space means no price has been read yet; getPriceExtra overwrites it with the
	 * CostoExtra column, and the order button treats the space as a price of zero.
	 */
	String ExtraPrice = " ";

	/**
	 * These lists are static, so items and their isselected flags outlive this Activity instance
	 * and are seen by the next one.
	 */
	public static ArrayList<Extra_itemVo> Array_Extra_Carnes = new ArrayList<Extra_itemVo>();
	public  static ArrayList<Extra_itemVo> Array_Extra_Vegetales = new ArrayList<Extra_itemVo>();
	public static ArrayList<Extra_itemVo> Array_Extra_Quesos = new ArrayList<Extra_itemVo>();
	
	Button Back, BtHome, Btpagar, BtOrder, BtCart;
	
	ListView Lv_Carnes,Lv_Vegetales,Lv_QUESOS;
	
	
	/**
	 * Written in CheckMinAmountOnServer.doInBackground and read in its onPostExecute; the
	 * background thread finishes before onPostExecute runs.
	 */
	boolean minAmountforOrder = false;
	String AmountResponce = "";
	String minAmountDomicilio = "";
	String minAmountLlevar = "";
	

	/**
	 * Returns true only when an active network exists and is connected or connecting; any
	 * exception while asking also yields false.
	 */
	public boolean isOnline() {
		boolean value = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnectedOrConnecting()) {
				value = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
	
 	/**
 	 * Puts Msg into the custom_date_dailog layout's text view and shows it with a single OK button
 	 * that only dismisses.
 	 */
 	public void showDialog(String Title, String Msg) {

		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.custom_date_dailog, null);
		TextView Message = (TextView) layout.findViewById(R.id.CustomMessage_textView);
		Message.setText("" + Msg);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(layout);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}
		});
		final AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Rounds to two decimals by scaling by 100, rounding to a long and scaling back, e.g. 149.999
	 * becomes 14999.9, then 15000, then 150.0.
	 */
	double round(double d) {
		long aux = (long) Math.pow(10, 2);
		long tmp = Math.round(d * aux);
		return (double) tmp / aux;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		updateSizeInfo();
	}

	private void updateSizeInfo() {
		try {
			Layout_Carnes = (RelativeLayout) findViewById(R.id.Carnes_RelativeLayout);
			Layout_Vegetales = (RelativeLayout) findViewById(R.id.Vegetales_RelativeLayout);
			Layout_Quesos = (RelativeLayout) findViewById(R.id.QUESOS_RelativeLayout);

			if (layoutcount == 0) {
				layoutcount = 1;
			}

			// Integer pixel division, e.g. a height of 900 with three sections gives 300, and each
			// section gets 295 so a 5 pixel gap remains.
			int layoutheight = (LayoutMain.getHeight() / layoutcount);

			RelativeLayout.LayoutParams parmsCarnes = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, layoutheight - 5);
			RelativeLayout.LayoutParams parmsQuesos = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, layoutheight - 5);
			RelativeLayout.LayoutParams parmsVegetales = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, layoutheight - 5);

			// Carnes gets no BELOW rule, so when it has items it is always the top section.
			if (Array_Extra_Carnes.size() > 0) {

				Layout_Carnes.setVisibility(View.VISIBLE);

				parmsCarnes.setMargins(0, 0, 0, 0);
				Layout_Carnes.setLayoutParams(parmsCarnes);
				Lv_Carnes.setAdapter(new CarnesAdapter());

			} else {
				Layout_Carnes.setVisibility(View.GONE);
			}

			if (Array_Extra_Quesos.size() > 0) {

				Layout_Quesos.setVisibility(View.VISIBLE);

				// Quesos is anchored below Carnes only when Carnes is visible; otherwise it takes
				// the top position.
				if (Layout_Carnes.getVisibility() == View.VISIBLE) {
					parmsQuesos.addRule(RelativeLayout.BELOW, Layout_Carnes.getId());
				}

				Layout_Quesos.setLayoutParams(parmsQuesos);
				Lv_QUESOS.setAdapter(new QuesosAdapter());

			} else {
				Layout_Quesos.setVisibility(View.GONE);
			}

			if (Array_Extra_Vegetales.size() > 0) {

				// Vegetales goes under the nearest visible section above it, Quesos first and then
				// Carnes. When neither is visible it sits at the top.
				if (Layout_Quesos.getVisibility() == View.VISIBLE) {
					parmsVegetales.addRule(RelativeLayout.BELOW, Layout_Quesos.getId());
				} else if (Layout_Carnes.getVisibility() == View.VISIBLE) {
					parmsVegetales.addRule(RelativeLayout.BELOW, Layout_Carnes.getId());
				}

				Layout_Vegetales.setVisibility(View.VISIBLE);
				Layout_Vegetales.setLayoutParams(parmsVegetales);
				Lv_Vegetales.setAdapter(new VegetalesAdapter());

			} else {
				Layout_Vegetales.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.extra_ingrediente);

		Lv_Carnes = (ListView) findViewById(R.id.Extra_Ingrediente_Carnes_listView);
		Lv_Vegetales = (ListView) findViewById(R.id.Extra_Ingrediente_Vegetales_listView);
		Lv_QUESOS = (ListView) findViewById(R.id.Extra_Ingrediente_QUESOS_listView);
		LayoutMain = (RelativeLayout) findViewById(R.id.Extra_Ingrediente_Main_RelativeLayout);
		
		Counter = (TextView) findViewById(R.id.Extra_Ingrediente_Order_textView);
		// Shows how many items are already in the order.
		Counter.setText("" + Constants.OrderCounter);
		
		Back = (Button) findViewById(R.id.Extra_Ingrediente_Back_Button);
		BtHome = (Button) findViewById(R.id.Extra_Ingrediente_Home_Button);
		
		// Back and Home both behave like onBackPressed: they open Categoury and close this screen.
		Back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(Extra_Ingrediente.this, Categoury.class));
				finish();
			}
		});

		BtHome.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Extra_Ingrediente.this, Categoury.class));
				finish();
			}
		});

		
		Btpagar = (Button) findViewById(R.id.Extra_Ingrediente_Pagar_button);
		Btpagar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Pay needs a network and at least one order item. The outcome is decided later in
				// CheckMinAmountOnServer.onPostExecute, not here.
				if (isOnline()) {
					if (Constants.OrderCounter > 0) {

						new CheckMinAmountOnServer().execute("");
						
					} else {
						showDialog("Mensaje", "Debe tener al menos un producto en la orden");
					}
				} else {
					showDialog("Network Error", "Falla conexion a internet");
				}

			}
		});
		
		BtCart = (Button) findViewById(R.id.Extra_Ingrediente_Order_details_button);
		BtCart.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The cart opens only when the order has items; otherwise an explanatory dialog
				// stays on this screen.
				if(Constants.OrderCounter>0){
		    		startActivity(new Intent(Extra_Ingrediente.this,Order_Details.class));
		    		finish();
		    	}else{
		    		LayoutInflater inflater = getLayoutInflater();
			    	View layout = inflater.inflate(R.layout.custom_date_dailog, null);
			    	TextView Message = (TextView) layout.findViewById(R.id.CustomMessage_textView);
			    	Message.setText("No hay productos en el carrito de compra");
			    		AlertDialog.Builder builder = new AlertDialog.Builder(Extra_Ingrediente.this);
			    		builder.setView(layout);
			    		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			    			 public void onClick(DialogInterface dialog, int which) {
			    				 
			    				 dialog.dismiss();
			    					}
			    			});
			    		AlertDialog alert = builder.create();
			    		alert.show();	
		    	}
				
			}
		});
		
		BtOrder = (Button) findViewById(R.id.Extra_Ingrediente_Order_button);
		BtOrder.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				
				// Orderdisc must hold at least two comma-separated fields; the second one is used
				// as the pizza size name for the price lookup.
				String[] items = Constants.Orderdisc.split(",");
				
				getPriceExtra(items[1]);
				
				String price = "";
				
				// Every ticked item receives the same total, not a per-item price, e.g. ExtraPrice
				// "25" with 3 ticks gives "75.0" on each of the 3 items.
				if (!ExtraPrice.equalsIgnoreCase(" ")) {

					price = String.valueOf(Double.parseDouble(ExtraPrice)
							* ExtraCheckCount);
				} else{
					price = "0";
				}
				
				// Only ticked items are appended, and the same objects are added, so the price set
				// here is also visible through the static source lists.
				for (int i = 0; i < Array_Extra_Carnes.size(); i++) {
					
					Extra_itemVo v = Array_Extra_Carnes.get(i);
					if (v.isselected) {

						v.price = price;
						
						Constants.Array_Extra_Carnes.add(v);
					}
				}
				
				for (int i = 0; i < Array_Extra_Vegetales.size(); i++) {
					
					Extra_itemVo v = Array_Extra_Vegetales.get(i);
					if (v.isselected) {
						
						v.price = price;
						
						Constants.Array_Extra_Vegetales.add(v);
					}
				}
				
				for (int i = 0; i < Array_Extra_Quesos.size(); i++) {
					
					Extra_itemVo v = Array_Extra_Quesos.get(i);
					if (v.isselected) {
						
						v.price = price;						
						Constants.Array_Extra_Quesos.add(v);
					}
				}
				
				
				// Yes returns to Categoury to keep shopping and No opens Order_Details; both close
				// this screen.
				LayoutInflater inflater = getLayoutInflater();
		    	View layout = inflater.inflate(R.layout.custom_date_dailog, null);
		    	TextView Message = (TextView) layout.findViewById(R.id.CustomMessage_textView);
		    	Message.setText("¿Desea seguir comprando?");
		    		AlertDialog.Builder builder = new AlertDialog.Builder(Extra_Ingrediente.this);
		    		builder.setView(layout);
		    		
		    		builder.setPositiveButton("Si", new DialogInterface.OnClickListener() {
		   			 public void onClick(DialogInterface dialog, int which) {
		   				 
		   				 startActivity(new Intent(Extra_Ingrediente.this,Categoury.class));
		    		    	finish();
		   				 dialog.dismiss();
		   					}
		   			});
		    		
		    		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
		   			 public void onClick(DialogInterface dialog, int which) {
		   				 startActivity(new Intent(Extra_Ingrediente.this,Order_Details.class));
		    		    	finish();
		   				 dialog.dismiss();
		   					}
		   			});
		    		
		    		AlertDialog alert = builder.create();
		    		alert.show();	
		    		
		    		// The free-product task starts as soon as the dialog is shown, without waiting
		    		// for the user's answer. It is created through a miscelaneousFunctions
		    		// instance because it is an inner class.
		    		miscelaneousFunctions tools = new miscelaneousFunctions();
					miscelaneousFunctions.addFreeProductIntoOrderListAsync addFreeProduct = tools.new addFreeProductIntoOrderListAsync();
					addFreeProduct.execute("");				
			
			}
			
		});

	}
	
	
	/**
	 * Maps "PIZZA GIGANTE" and "PIZZA GRANDE" to GIGANTE and GRANDE, then matches the uppercased
	 * name against codigo_producto. The LIKE pattern contains no wildcards, so it must match the
	 * whole value, ignoring ASCII case in SQLite. When several rows match, the last row's
	 * CostoExtra wins. When none match or an exception occurs, ExtraPrice keeps its earlier value.
	 * The shared database handle is opened read-only and closed on each successful call.
	 */
	void getPriceExtra(String Name){
		
		String pizzaTamano = Name.trim();
		if (pizzaTamano.trim().equalsIgnoreCase("PIZZA GIGANTE")) {
			pizzaTamano = "GIGANTE";
		}
		if (pizzaTamano.trim().equalsIgnoreCase("PIZZA GRANDE")) {
			pizzaTamano = "GRANDE";
		}

		try {
			Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null,
					SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			String query = "select * from extrapriceing where codigo_producto like ?";
			Cursor cursor = Constants.pizzaDetabase.rawQuery(query,
					new String[] { pizzaTamano.toUpperCase().trim() });
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					ExtraPrice = String.valueOf(cursor.getString(cursor.getColumnIndex("CostoExtra"))).trim();
				}
			}
			cursor.close();
			Constants.pizzaDetabase.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Not cancelable, so the user must tap Ok to dismiss it; it is shown when a tick would exceed
	 * the MaxExtra limit.
	 */
	void ShowMaxCheckDialog() {

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage("Ha excedido el limite de extra ingredientes");
		alert.setCancelable(false);
		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alert.show();

	}

	/**
	 * Replaces the default back behaviour with a return to Categoury, and this screen is finished.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(Extra_Ingrediente.this, Categoury.class));
		finish();
	}

	/**
	 * Lists Array_Extra_Carnes with a checkbox-like button per row. getItem returns the position
	 * rather than the item, and row state is always read from the static list by position.
	 */
	public class CarnesAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return Array_Extra_Carnes.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Recycled rows keep their old button image and listener, so both are set again on
			// every call to match the item at this position.
			View view = convertView;

			if (view == null) {

				view = getLayoutInflater().inflate(R.layout.list_item_extra,null);

			}

			TextView name = (TextView) view.findViewById(R.id.List_item_Extra_Name_TextView);
			final Button chbx = (Button) view.findViewById(R.id.List_item_Extra_button);

			Extra_itemVo v = Array_Extra_Carnes.get(position);

			if (v.isselected) {
				chbx.setBackgroundResource(R.drawable.checkbox_checked);
			} else {
				chbx.setBackgroundResource(R.drawable.checkbox_unchecked);
			}

			chbx.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The item is re-read by position at click time, so the toggle always acts on
					// the list's current entry.
					final Extra_itemVo vo = Array_Extra_Carnes.get(position);

					if (vo.isselected) {

						ExtraCheckCount--;
						vo.isselected = false;
						chbx.setBackgroundResource(R.drawable.checkbox_unchecked);
						Array_Extra_Carnes.set(position, vo);

					} else {

						// MaxExtra is parsed on every click, e.g. with "3" and two items ticked
						// the tick is allowed and the count becomes 3; a fourth tick in any list
						// shows the limit dialog.
						if (ExtraCheckCount < Integer
								.parseInt(Pizza_Hut_Builder.MaxExtra)) {
							
							ExtraCheckCount++;
							vo.isselected = true;
							chbx.setBackgroundResource(R.drawable.checkbox_checked);
							Array_Extra_Carnes.set(position, vo);

						} else {

							ShowMaxCheckDialog();

						}

					}
				}
			});

			
			name.setText(v.descripcion_ingrediente);

			return view;
		}

	}

	/**
	 * Shows a blocking progress dialog, then sends a GET to WS_URL plus "GetValidation" with NTLM
	 * credentials and a 5 second connect timeout. It reads both minimum amounts from the XML reply
	 * and compares them with the order subtotal. onPostExecute then chooses between continuing, a
	 * network error and a minimum-amount message.
	 */
	class CheckMinAmountOnServer extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pd = new ProgressDialog(Extra_Ingrediente.this);
			pd.setMessage("Calculando Totales");
			pd.setCancelable(false);
			pd.show();

		}

		@Override
		protected String doInBackground(String... aurl) {

			// Reset first so a failed request leaves an empty response, which onPostExecute
			// reports as a connection failure.
			AmountResponce = "";
			minAmountforOrder = false;
			try {
				DefaultHttpClient httpclient = new DefaultHttpClient();
				httpclient.getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
				NTCredentials creds = new NTCredentials("USERNAME", "PASSWORD", "", "http:\\www.orders.example");
				httpclient.getCredentialsProvider().setCredentials(AuthScope.ANY, creds);
				HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 5000);
				HttpGet httpget = new HttpGet(Constants.WS_URL + "GetValidation");
				httpget.getParams().setBooleanParameter("http.protocol.expect-continue", false);

				try {
					httpget.setHeader("Content-Type","application/x-www-form-urlencoded");

					HttpResponse httpresponse = httpclient.execute(httpget);
					HttpEntity resEntity = httpresponse.getEntity();

					AmountResponce = EntityUtils.toString(resEntity);

					System.out.print(AmountResponce);

				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(AmountResponce);
				NodeList nl = doc.getElementsByTagName("NewDataSet");
				// When the reply has several NewDataSet elements, the values from the last one are
				// kept.
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					minAmountDomicilio = parser.getValue(e, "MontoMinOrden_Domicilio");
					minAmountLlevar = parser.getValue(e, "MontoMinOrden_Llevar");

				}

				// Subtotal is the sum of price times quantity, e.g. one item of 120 x 2 and one of
				// 50 x 1 give 290.0.
				Double SubTot = 0.0;
				for (int i = 0; i < Constants.Order_ArrayList.size(); i++) {

					Order_ItenVo Items = Constants.Order_ArrayList.get(i);

					SubTot = SubTot + (Double.parseDouble(Items.Price)*Double.parseDouble(Items.Qty));
				}
				
				

				// HomeYes_No_Button equal to "S", ignoring case, selects the Domicilio minimum;
				// any other value selects Llevar. The comparison is strictly greater, so a
				// subtotal of exactly 300 against a minimum of 300 does not pass.
				if (Constants.HomeYes_No_Button.equalsIgnoreCase("S")) {
					if (SubTot > Double.parseDouble(minAmountDomicilio)) {
						minAmountforOrder = true;
					} else {
						minAmountforOrder = false;
					}
				} else {
					if (SubTot > Double.parseDouble(minAmountLlevar)) {
						minAmountforOrder = true;
					} else {
						minAmountforOrder = false;
					}
				}

			} catch (Exception e) {
				// Any parsing or number failure leaves minAmountforOrder false, so a non-empty
				// reply leads to the minimum-amount dialog.
				e.printStackTrace();
			}

			return "";

		}

		@Override
		protected void onPostExecute(String result) {

			// The progress dialog is closed before any outcome, so the screen becomes usable
			// again.
			pd.dismiss();
			if (minAmountforOrder) {

				if (Constants.AllReadyLogin) {
					startActivity(new Intent(
							Extra_Ingrediente.this,
							Userinfo.class));
					finish();
				} else {
					// Flag set before opening Login when the user is not yet logged in; it is set
					// only on this path.
					Constants.FromPagarButton = true;
					startActivity(new Intent(
							Extra_Ingrediente.this,
							Login.class));
					finish();
				}

			} else if (AmountResponce.equals("")) {
				showDialog("Network Error", "Falla conexion a internet");
			} else {

				// Reached when a reply arrived but the subtotal did not exceed the minimum; the
				// minimum for the chosen mode is shown rounded to two decimals.
				AlertDialog.Builder builder = new AlertDialog.Builder(Extra_Ingrediente.this);

				if (Constants.HomeYes_No_Button.equalsIgnoreCase("S")) {
					builder.setMessage("El monto m\u00ednimo de compra es de Lps  "
							+ round(Double.parseDouble(minAmountDomicilio)));

				} else {

					builder.setMessage("El monto m\u00ednimo de compra es de Lps  "
							+ round(Double.parseDouble(minAmountLlevar)));

				}

				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {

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
	 * Same behaviour as CarnesAdapter over Array_Extra_Quesos, sharing the same ExtraCheckCount
	 * and MaxExtra limit.
	 */
	public class QuesosAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return Array_Extra_Quesos.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View view = convertView;

			if (view == null) {

				view = getLayoutInflater().inflate(R.layout.list_item_extra,null);

			}

			TextView name = (TextView) view.findViewById(R.id.List_item_Extra_Name_TextView);
			final Button chbx = (Button) view.findViewById(R.id.List_item_Extra_button);

			Extra_itemVo v = Array_Extra_Quesos.get(position);

			if (v.isselected) {
				chbx.setBackgroundResource(R.drawable.checkbox_checked);
			} else {
				chbx.setBackgroundResource(R.drawable.checkbox_unchecked);
			}

			chbx.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					final Extra_itemVo vo = Array_Extra_Quesos
							.get(position);

					if (vo.isselected) {

						ExtraCheckCount--;
						vo.isselected = false;
						chbx.setBackgroundResource(R.drawable.checkbox_unchecked);
						Array_Extra_Quesos.set(position, vo);

					} else {

						if (ExtraCheckCount < Integer
								.parseInt(Pizza_Hut_Builder.MaxExtra)) {

							ExtraCheckCount++;
							vo.isselected = true;
							chbx.setBackgroundResource(R.drawable.checkbox_checked);
							Array_Extra_Quesos.set(position, vo);

						} else {

							ShowMaxCheckDialog();

						}

					}
				}
			});

			name.setText(v.descripcion_ingrediente);

			return view;
		}

	}

	/**
	 * Same behaviour as CarnesAdapter over Array_Extra_Vegetales. getItem and getItemId return
	 * fixed values, which getView does not use.
	 */
	public class VegetalesAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return Array_Extra_Vegetales.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View view = convertView;

			if (view == null) {

				view = getLayoutInflater().inflate(R.layout.list_item_extra,null);

			}

			TextView name = (TextView) view.findViewById(R.id.List_item_Extra_Name_TextView);
			final Button chbx = (Button) view.findViewById(R.id.List_item_Extra_button);

			Extra_itemVo v = Array_Extra_Vegetales.get(position);

			if (v.isselected) {
				chbx.setBackgroundResource(R.drawable.checkbox_checked);
			} else {
				chbx.setBackgroundResource(R.drawable.checkbox_unchecked);
			}

			chbx.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					final Extra_itemVo vo = Array_Extra_Vegetales.get(position);

					if (vo.isselected) {

						ExtraCheckCount--;
						vo.isselected = false;
						chbx.setBackgroundResource(R.drawable.checkbox_unchecked);
						Array_Extra_Vegetales.set(position, vo);

					} else {

						if (ExtraCheckCount < Integer
								.parseInt(Pizza_Hut_Builder.MaxExtra)) {

							// Here the button image changes before the counter and flag are
							// updated; the result matches the other two adapters.
							chbx.setBackgroundResource(R.drawable.checkbox_checked);
							ExtraCheckCount++;
							vo.isselected = true;

							Array_Extra_Vegetales.set(position, vo);

						} else {

							ShowMaxCheckDialog();

						}

					}
				}
			});

			name.setText(v.descripcion_ingrediente);

			return view;
		}

	}

}
