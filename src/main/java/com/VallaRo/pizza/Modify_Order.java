/*
 * Lets the user change the options of a pizza line already in the cart and writes the edited line
 * back at the same position. The left list shows the option groups from
 * Constants.Pizza_BuilderArrayList_Left and the right list shows the choices of the selected
 * group, with each group's chosen index kept in Constants.posArray1 to posArray8. The order button
 * starts Applypricerule. In the background it refreshes the base price and the modifier prices
 * from the web service into the local SQLite database, sums the line price and adds any matching
 * price-rule amount. Back on the main thread it calls addProductinOrderList, which replaces the
 * cart entry, may offer extra ingredients through checkExtra and GetExtraCategory, and returns to
 * the order details screen. The sizeRestriction task can rewrite the shared size list according to
 * the global configuration for the chosen dough type.
 */
package com.VallaRo.pizza;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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

import java.io.File;
import java.util.ArrayList;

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
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Most state lives in static fields of Constants that other screens share. The fields here hold
 * the group now shown, the pricing totals and the flags passed from the background tasks to the
 * main thread.
 */
public class Modify_Order extends Activity
{
	Button back, BtOrder_Detail,BtHome;
	Button BtOrder;
	TextView TxtOrder;
	String ModifiImagename = "";
	ListView pizzaMainListView, pizzaverticalListView;
	/**
	 * Not a copy: PizzaAdapter points this at one of the Constants group lists, so the click
	 * handler reads the same objects that the adapter shows.
	 */
	ArrayList<Pizza_Builder_ItemVo> Pizza_BuilderArrayList = new ArrayList<Pizza_Builder_ItemVo>();
	/**
	 * Static flags that the fillExtraArray methods set to true when an extra stored for the edited
	 * line belongs to the same product. Nothing in this class sets them back except the end of
	 * onCreate.
	 */
	public static boolean showSelecteditemsinModifyExtra_Carness = false;
	public static boolean showSelecteditemsinModifyExtra_Vegetales = false;
	public static boolean showSelecteditemsinModifyExtra_Quesos = false;
	/**
	 * Maximum number of extra ingredients, set by checkExtra from the last checkIngrediente row
	 * read for the product.
	 */
	public static String MaxExtra="";
	/**
	 * Base price of the product, set by GetBasePrice from the entry of
	 * Constants.BasePriceArraylist whose title matches the order name.
	 */
	float BasePrice;
	ArrayList<Pizza_Builder_ItemVo> Temp = new ArrayList<Pizza_Builder_ItemVo>();
	ArrayList<Pizza_Builder_ItemMain_Vo> Temp_Main = new ArrayList<Pizza_Builder_ItemMain_Vo>();
	/**
	 * Kept as a string and accumulated through Double parsing in Applypricerule. It is reset to
	 * "0" each time the rules are read, and addProductinOrderList adds it to Extra_price.
	 */
	String ExtraPrice_PriceValidation="0";// valor extra de las reglas de precio particular
	/**
	 * Index of the chosen row in the group now shown on the right. PizzaAdapter sets it from the
	 * group's posArray value and a click on a row overwrites it.
	 */
	int pos;
	String DetailImageName;
	/**
	 * Progress dialog shown by Applypricerule from onPreExecute until onPostExecute.
	 */
	ProgressDialog pd;
	
	/**
	 * Reply body shared by updateProductBasePrice, getModificadoresFromWebServiceAndUpdateSQLite
	 * and the price-rule request. Each call overwrites it, and they run one after another on the
	 * same background thread, so each one reads its own reply.
	 */
	String server_responce = "";
	/**
	 * Base price plus the costs of the selected modifiers, set by getOrderDetails.
	 */
	float Extra_price = 0;
	boolean changeImageRightList = false;
	/**
	 * Index of the selected group in the left list. It decides which posArray field
	 * ChangeDefaultPosition writes and which row PizzaAdapterMain highlights, and it starts at 0,
	 * the group shown first.
	 */
	int PizzaMainListviewPosition;
	ImageView Detail_Imageview;
	boolean isfirst = true;
	/**
	 * Set on the background thread by Applypricerule and updateProductBasePrice and read in
	 * onPostExecute, which then shows TimeOutMessage instead of saving and clears both.
	 */
	boolean isTimeOut = false;
	String TimeOutMessage = ""; 
	
	/**
	 * Copy of the size list taken in onCreate. RestrictionOnPizza uses it to restore the sizes
	 * when no restriction row is found.
	 */
	ArrayList<Pizza_Builder_ItemVo> Pizza_BuilderArrayList2Apoyo = new ArrayList<Pizza_Builder_ItemVo>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pizza_hut_builder);
		
		Constants.DialogOk = false;
		
		pizzaMainListView = (ListView) findViewById(R.id.pizza_hut_bundler_listView);
		pizzaverticalListView = (ListView) findViewById(R.id.pizza_hut_builder_vertical_listView);
		Detail_Imageview= (ImageView) findViewById(R.id.pizza_hut_bundler_detail_imageView);
		
		// The backup must be taken before sizeRestriction starts, because that task's
		// onPostExecute may replace the contents of the shared size list.
		Pizza_BuilderArrayList2Apoyo.addAll(Constants.Pizza_BuilderArrayList2);
		
		// The chosen entry of the first group supplies the Tipo and codigo_producto that
		// sizeRestriction compares with the global configuration to decide which sizes are
		// offered.
		Pizza_Builder_ItemVo Item=Constants.Pizza_BuilderArrayList1.get(Constants.posArray1);
		//se debe ejecutar el servicio cada vez
		sizeRestriction restriccion = new sizeRestriction();
		restriccion.execute(Item.Tipo,Item.codigo_producto);

		// The left list is set up first, and then the choices of group 0 are shown.
		// PizzaMainListviewPosition is still 0 at this point, so that group is the one
		// highlighted.
		AddvalueIntopizzaMainListView();
		MainPizzaClicked(0, Constants.Pizza_BuilderArrayList_Left.get(0));

		// With PizzaMainListviewPosition at 0, this stores posArray1 back into itself.
		ChangeDefaultPosition(Constants.posArray1);
		// The detail image is the one stored on the cart line being edited, found at
		// Order_Details.modify_imageposition. ModifiImagename keeps it so that the saved line
		// carries the same image.
		Order_ItenVo Order_Item = Constants.Order_ArrayList.get(Order_Details.modify_imageposition);
		ModifiImagename = Order_Item.ModifyImageName;
		changeDetailImage(Order_Item.ModifyImageName);
		
		back = (Button) findViewById(R.id.Pizza_hut_builder_Atras_Button);
		back.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				// The button turns black as feedback, and the screen changes 100 ms later through
				// a Handler on the main thread.
				back.setBackgroundColor(Color.BLACK);
				final Handler handler1 = new Handler();

				final Runnable r1 = new Runnable()
				{
					public void run()
					{
						startActivity(new Intent(Modify_Order.this, Order_Details.class));
						finish();
						back.setBackgroundResource(R.drawable.back);

					}
				};
				handler1.postDelayed(r1, 100);

			}
		});

		TxtOrder = (TextView) findViewById(R.id.Pizza_Builder_Order_textView);
		TxtOrder.setText(Constants.OrderCounter + "");

		BtOrder_Detail = (Button) findViewById(R.id.Pizza_Builder_Order_Detail_button);
		BtOrder_Detail.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The cart screen opens only when Constants.OrderCounter is above zero. Otherwise
				// a dialog says the cart is empty and the user stays on this screen.
				if (Constants.OrderCounter > 0)
				{
					startActivity(new Intent(Modify_Order.this, Order_Details.class));
					finish();
				} else
				{
					LayoutInflater inflater = getLayoutInflater();
					View v1 = inflater.inflate(R.layout.custom_date_dailog, null);
					TextView Message = (TextView) v1.findViewById(R.id.CustomMessage_textView);
					Message.setText("No hay productos en el carrito de compra");
					AlertDialog.Builder builder = new AlertDialog.Builder(Modify_Order.this);
					builder.setView(v1);
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							dialog.dismiss();
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
				}
			}
		});
		
		BtHome = (Button) findViewById(R.id.Pizza_hut_builder_Home_Button);
		BtHome.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(Modify_Order.this, Categoury.class));
				finish();
			}
		});

		BtOrder = (Button) findViewById(R.id.Pizza_Builder_Order_button);
		BtOrder.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				// Each press starts a new Applypricerule task. The progress dialog it shows cannot
				// be cancelled and stays up until the task ends.
				Applypricerule obj = new Applypricerule();
				obj.execute("");
				

			}
		});
		// These flags are static, and the fillExtraArray methods only ever set them to true.
		// Without this reset, a true value from an earlier visit would remain.
		showSelecteditemsinModifyExtra_Quesos = false;
		showSelecteditemsinModifyExtra_Carness = false;
		showSelecteditemsinModifyExtra_Vegetales = false;
	}
	
	/**
	 * Shows Msg in the custom dialog layout with one OK button, which only dismisses the dialog.
	 */
	public void showDialog(String Title, String Msg)
	{
		LayoutInflater inflater = getLayoutInflater();
		View v1 = inflater.inflate(R.layout.custom_date_dailog, null);
		TextView Message = (TextView) v1.findViewById(R.id.CustomMessage_textView);
		Message.setText(Msg + "");
		AlertDialog.Builder builder = new AlertDialog.Builder(Modify_Order.this);
		builder.setView(v1);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				dialog.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Runs on Applypricerule's background thread. It reads the product type for
	 * Sub_Categoury.Code_Promo from the local product table and asks the GetProductInformation
	 * service for the product rows. It then replaces that promo's rows in the product table and
	 * copies any sale price into Constants.OrderPrice and into the matching base-price entries.
	 */
	boolean updateProductBasePrice()
	{
		try
		{
			// Spaces become %20 and plus signs become %2B. Running it again changes nothing, since
			// the encoded forms contain neither character.
			Constants.SubCategoryName  =Constants.SubCategoryName.replace(" ", "%20");
			Constants.SubCategoryName  =Constants.SubCategoryName.replace("+", "%2B");
			
			HttpClient httpclient = new DefaultHttpClient();
			((AbstractHttpClient) httpclient).getAuthSchemes().register("ntlm",new NTLMSchemeFactory());

			NTCredentials creds = new NTCredentials("YOUR_USERNAME", "YOUR_PASSWORD","", "http:\\www.pizzeria.example");
			((AbstractHttpClient) httpclient).getCredentialsProvider().setCredentials(AuthScope.ANY, creds);
			
			producto temp = new producto();
			// The service is called only when a local product row exists for the promo code,
			// because that row's Codigo_CartaModi_Tipo is part of the request.
			if(temp.selectByCodPromo(Sub_Categoury.Code_Promo))		
			{		
				//construir URL
				String urlMethodString = Constants.WS_URL + "GetProductInformation?Codigo_CartaModi_Tipo=" + temp.Codigo_CartaModi_Tipo + "&cod_promo=" + Sub_Categoury.Code_Promo;
				// Only spaces and plus signs are encoded in the built address; other characters
				// are sent as they are.
				urlMethodString = urlMethodString.replace(" ", "%20");
				urlMethodString = urlMethodString.replace("+", "%2B");
				HttpGet httpget = new HttpGet(urlMethodString);
				System.out.println(urlMethodString);
				httpget.getParams().setBooleanParameter("http.protocol.expect-continue", false);
				try
				{
					// The connection and the read of the reply each wait at most 5000 ms.
					HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 5000);
					HttpConnectionParams.setSoTimeout(httpget.getParams(), 5000);
					httpget.setHeader("Content-Type", "application/x-www-form-urlencoded");
					HttpResponse httpresponse = httpclient.execute(httpget);
					HttpEntity resEntity = httpresponse.getEntity();
					server_responce = EntityUtils.toString(resEntity);
					System.out.print(server_responce);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					isTimeOut = true;
					TimeOutMessage = "Oops! Tienes una conexion a internet lenta!";
					// A network failure returns false, as do a reply that is not XML and a failed
					// write below; the caller then reports a slow connection.
					return false;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		try
		{

			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(server_responce); 
			// A reply that is not XML parses to an empty document: fail before the rows are deleted.
			if (doc.getDocumentElement() == null) {
				return false;
			}
			NodeList nl = doc.getElementsByTagName("GategoryInfo");
		
			//delete present record of that producto
			if((server_responce.contains("Errors1"))==false)
			{
				// The database handle opened here stays open for the insert loop below and is
				// closed after it.
				Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				try
				{
					Constants.pizzaDetabase.delete(Constants.TABLE_product, "cod_promo=?", new String[]{String.valueOf(Sub_Categoury.Code_Promo)});
				}
				catch(Exception ee)
				{
					ee.printStackTrace();
				}
			}
			for (int i = 0; i < nl.getLength(); i++)
			{

				Element e = (Element) nl.item(i);
				ContentValues cv = new ContentValues();
			
				cv.put("Codigo_CartaModi_Tipo", parser.getValue(e, "Codigo_CartaModi_Tipo"));
				cv.put("Tipo_Menu", parser.getValue(e, "Tipo_Menu"));
				cv.put("cod_promo", parser.getValue(e, "cod_promo"));
				cv.put("Descripcion_CartaModi_Tipo", parser.getValue(e, "Descripcion_CartaModi_Tipo"));
				cv.put("desc_promo", parser.getValue(e, "desc_promo"));
				cv.put("titulo_promo", parser.getValue(e, "titulo_promo"));
				cv.put("precio_venta", parser.getValue(e, "precio_venta"));
				// Only a non-empty precio_venta updates prices. It becomes Constants.OrderPrice
				// and the price of each base-price entry whose trimmed title matches titulo_promo,
				// ignoring case. GetBasePrice reads those entries later in the same save.
				if (parser.getValue(e, "precio_venta").equals("") == false)
				{
					Constants.OrderPrice = parser.getValue(e, "precio_venta");

					for (int x = 0; x < Constants.BasePriceArraylist.size(); x++)
					{
						Sub_Category_ItemVo SubCategory_Item = Constants.BasePriceArraylist.get(x);
						if (SubCategory_Item.Titulo_promo.trim().equalsIgnoreCase(parser.getValue(e, "titulo_promo")))
						{
							Constants.BasePriceArraylist.get(x).price = Constants.OrderPrice;
						}
					}
				}
				cv.put("URL_Imagen_APP", parser.getValue(e, "URL_Imagen_APP"));
				cv.put("Aplica_Llevar", parser.getValue(e, "Aplica_Llevar"));
				cv.put("Aplica_Domicilio", parser.getValue(e, "Aplica_Domicilio"));
				cv.put("LineaIdx", parser.getValue(e, "LineaIdx"));
				// logos keeps the last path segment of the image address, so an address ending in
				// /img/pizza.png stores pizza.png.
				String[] separated = parser.getValue(e, "URL_Imagen_APP").split("/");
				cv.put("logos", separated[separated.length - 1]);
				// A row is inserted only when no row with that cod_promo exists yet. After the
				// delete above, the first reply element with a given cod_promo is stored and later
				// elements with the same code are skipped.
				Cursor cursor =Constants.pizzaDetabase.rawQuery("select * from product where cod_promo = ?", new String[]{parser.getValue(e, "cod_promo")});

				if (cursor.getCount() == 0)
				{
					Constants.pizzaDetabase.insertOrThrow(Constants.TABLE_product, null, cv);
				}
				cursor.close();
			}
			Constants.pizzaDetabase.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Decides, after the line is saved, whether to offer extra ingredients for the product pname,
	 * using the checkIngrediente rows of that product. When LLEVA_INGREDIENTES is "S", the user is
	 * asked: Si opens GetExtraCategory, and No drops the stored extras of the edited line and
	 * returns to the order details. Any other value, or no row at all, goes straight back to the
	 * order details screen.
	 */
	void checkExtra(String pname)
	{
		String yes_no = "";
		try
		{
			Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READWRITE);
			Cursor cursor = Constants.pizzaDetabase.rawQuery("SELECT * FROM checkIngrediente where Codigo_Producto=?", new String[]{pname.trim()});
		
			if (cursor.getCount() > 0)
			{
				while (cursor.moveToNext())
				{
					// The limit applies only when Valida_Max_Extra_Ingredientes is "S", else it is 100,
					// as in the builder; only LLEVA_INGREDIENTES decides whether the prompt is shown.
					// With several rows the last one wins.
					yes_no = cursor.getString(cursor.getColumnIndex("Valida_Max_Extra_Ingredientes"));
					MaxExtra = yes_no.equalsIgnoreCase("S") ? cursor.getString(cursor.getColumnIndex("Max_Ingredientes")) : "100";
					yes_no = cursor.getString(cursor.getColumnIndex("LLEVA_INGREDIENTES"));
					
				}
			}
			cursor.close();
			Constants.pizzaDetabase.close();
		} 
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		
		// yes_no holds LLEVA_INGREDIENTES only when a row was read. Otherwise it is still empty
		// and the prompt is skipped.
		if(yes_no.equalsIgnoreCase("S"))
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			
			alert.setMessage("Desea agregar ingredientes extras?");

				// The prompt cannot be dismissed without choosing one of its two answers.
				alert.setCancelable(false);
				alert.setPositiveButton("Si", new DialogInterface.OnClickListener() 
				{
			
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						GetExtraCategory(pname);
					}
				});
				alert.setNegativeButton("No", new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// after each removal the scan restarts from the first element
						int x = 0;
						// Entries are matched by Constants.ModifyOrderPosition, the cart position
						// of the line being edited. The loop ends once a full pass finds no such
						// entry.
						while (x < Constants.Array_Extra_Carnes.size())
						{
							Extra_itemVo Carne_Item= Constants.Array_Extra_Carnes.get(x);
							if(Carne_Item.index== Constants.ModifyOrderPosition)
							{
								Constants.Array_Extra_Carnes.remove(x);
								x=0;
								continue;
							}
							x++;
						}
						x = 0;
						while (x < Constants.Array_Extra_Vegetales.size())
						{
							Extra_itemVo Veg_Item= Constants.Array_Extra_Vegetales.get(x);
							if(Veg_Item.index== Constants.ModifyOrderPosition)
							{
								Constants.Array_Extra_Vegetales.remove(x);
								x=0;
								continue;
							}
							x++;
						}
						x = 0;
						while (x < Constants.Array_Extra_Quesos.size())
						{
							Extra_itemVo Ques_Item= Constants.Array_Extra_Quesos.get(x);
							if(Ques_Item.index== Constants.ModifyOrderPosition)
							{
								Constants.Array_Extra_Quesos.remove(x);
								x=0;
								continue;
							}
							x++;
						}
						// After the extras are cleared, it returns to the order details and starts
						// the free-product task from miscelaneousFunctions.
						startActivity(new Intent(Modify_Order.this, Order_Details.class));
						finish();
						miscelaneousFunctions tools=new miscelaneousFunctions();
						miscelaneousFunctions.addFreeProductIntoOrderListAsync addFreeProduct=tools.new addFreeProductIntoOrderListAsync();
						addFreeProduct.execute("");

				
					}
				});
			alert.show();
		}
		else
		{
			startActivity(new Intent(Modify_Order.this, Order_Details.class));
			finish();
		}
	}

	/**
	 * Finds the distinct ingredient classes of the product, fills the Extra_Ingrediente_Modify
	 * lists for the classes named CARNES, VEGETALES and QUESOS, and opens that screen. The
	 * database opened here must stay open while the fill methods run, because they query
	 * Constants.pizzaDetabase without opening it.
	 */
	void GetExtraCategory(String pname)
	{
		try
		{
			Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READWRITE);
			Cursor cursor = Constants.pizzaDetabase.rawQuery("select DISTINCT(descripcion_clase_ingrediente) from Ingredientedetail where codigo_producto=?", new String[]{pname.trim()});
			// When the product has no ingredient classes, nothing is filled and this screen stays
			// open.
			if (cursor.getCount() > 0)
			{
				Extra_Ingrediente_Modify.layoutcount=0;
				Extra_Ingrediente_Modify.Array_Extra_Carnes.clear();
				Extra_Ingrediente_Modify.Array_Extra_Vegetales.clear();
				Extra_Ingrediente_Modify.Array_Extra_Quesos.clear();
				while (cursor.moveToNext())
				{
					// layoutcount counts every distinct class, including any whose name is not one
					// of the three handled below.
					Extra_Ingrediente_Modify.layoutcount++;

					String Cat = cursor.getString(cursor.getColumnIndex("descripcion_clase_ingrediente"));
					if (Cat.equalsIgnoreCase("CARNES"))
					{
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
				// The next screen is started after all classes are filled, and the cursor and
				// database are closed after this call returns.
				startActivity(new Intent(Modify_Order.this, Extra_Ingrediente_Modify.class));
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
	 * Loads the meat extras of product pname into Extra_Ingrediente_Modify.Array_Extra_Carnes. It
	 * first looks in Constants.Array_Extra_Carnes for an entry stored for this line, by
	 * Order_Details.modify_imageposition, with the same product, and finding one sets
	 * showSelecteditemsinModifyExtra_Carness. When none is found, the stored meat and vegetable
	 * entries of this line are removed. Each matching Ingredientedetail row then becomes a new
	 * unselected item.
	 */
	void fillExtraArrayCarnes(String pname)
	{
		// Set when the first scan throws, so that nothing is removed from a list that could not be
		// read.
		boolean skipRemoval = false;
		try
		{
			for (int i = 0; i < Constants.Array_Extra_Carnes.size(); i++)
			{
				Extra_itemVo Carne_Item = Constants.Array_Extra_Carnes.get(i);
				if (Order_Details.modify_imageposition == Carne_Item.index)
				{
					if (pname.equalsIgnoreCase(Carne_Item.selected))
					{
						showSelecteditemsinModifyExtra_Carness = true;
						break;
					}
				}

			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			skipRemoval = true;
		}

		if (!skipRemoval && showSelecteditemsinModifyExtra_Carness == false)
		{
			try
			{
				if (Constants.Array_Extra_Carnes.size() > 0)
				{
					// Walking backwards keeps the indices still to be visited valid after each
					// removal.
					for (int i = Constants.Array_Extra_Carnes.size() - 1; i >= 0; i--)
					{
						Extra_itemVo Carne_Item = Constants.Array_Extra_Carnes.get(i);
						if (Order_Details.modify_imageposition == Carne_Item.index)
						{
							Constants.Array_Extra_Carnes.remove(i);
						}

					}
				}
			}
			catch (Exception e)
			{

			}
			try
			{
				if (Constants.Array_Extra_Vegetales.size() > 0)
				{
					for (int i = Constants.Array_Extra_Vegetales.size() - 1; i >= 0; i--)
					{
						Extra_itemVo Veg_Item = Constants.Array_Extra_Vegetales.get(i);
						if (Order_Details.modify_imageposition == Veg_Item.index)
						{
							Constants.Array_Extra_Vegetales.remove(i);
						}

					}
				}
			}
			catch (Exception e)
			{

			}
		}

		try
		{
			// The class is matched with LIKE '%CARNES%', so any class name containing CARNES is
			// loaded. The product code is trimmed before it is bound.
			Cursor cursor = Constants.pizzaDetabase.rawQuery("SELECT * FROM Ingredientedetail WHERE descripcion_clase_ingrediente like '%CARNES%' and codigo_producto=?", new String[]{pname.trim()});

			if (cursor.getCount() > 0)
			{
				while (cursor.moveToNext())
				{
							
					Extra_itemVo Item = new Extra_itemVo();
					Item.codigo_clase_ingrediente = String.valueOf(cursor.getString(cursor.getColumnIndex("codigo_clase_ingrediente"))).trim();
					Item.codigo_ingrediente = cursor.getString(cursor.getColumnIndex("codigo_ingrediente")).trim();
					Item.codigo_producto = String.valueOf(cursor.getString(cursor.getColumnIndex("codigo_producto"))).trim();
					Item.costo_extra = String.valueOf(cursor.getString(cursor.getColumnIndex("costo_extra"))).trim();
					Item.descripcion_clase_ingrediente = String.valueOf(cursor.getString(cursor.getColumnIndex("descripcion_clase_ingrediente"))).trim();
					Item.descripcion_ingrediente = String.valueOf(cursor.getString(cursor.getColumnIndex("descripcion_ingrediente"))).trim();
					Item.es_def = String.valueOf(cursor.getString(cursor.getColumnIndex("es_def"))).trim();
					Item.es_extra = String.valueOf(cursor.getString(cursor.getColumnIndex("es_extra"))).trim();
					// Every item starts unselected. Its index, selected and Cat_Name fields tie it
					// to the edited line, to its product and to the order name.
					Item.isselected = false;
					Item.index = Order_Details.modify_imageposition;
					Item.selected = pname;
					Item.Cat_Name = Constants.OrderName;
					Extra_Ingrediente_Modify.Array_Extra_Carnes.add(Item);

				}
			}
			cursor.close();
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Loads the vegetable extras of product pname into
	 * Extra_Ingrediente_Modify.Array_Extra_Vegetales, in the same steps as fillExtraArrayCarnes. A
	 * stored entry for this line and product sets showSelecteditemsinModifyExtra_Vegetales;
	 * otherwise this line's stored vegetable entries are removed. Then each Ingredientedetail row
	 * whose class contains VEGETALES is added as a new unselected item.
	 */
	void fillExtraArrayVegetales(String pname)
	{
		boolean skipRemoval = false;
		try
		{
			for (int i = 0; i < Constants.Array_Extra_Vegetales.size(); i++)
			{
				Extra_itemVo Veg_Item = Constants.Array_Extra_Vegetales.get(i);
				if (Order_Details.modify_imageposition == Veg_Item.index)
				{
					if (pname.equalsIgnoreCase(Veg_Item.selected))
					{
						showSelecteditemsinModifyExtra_Vegetales = true;
						break;
					}
				}

			}
		} catch (Exception e)
		{
			e.printStackTrace();
			skipRemoval = true;
		}

		if (!skipRemoval && showSelecteditemsinModifyExtra_Vegetales == false)
		{
			try
			{
				if (Constants.Array_Extra_Vegetales.size() > 0)
				{
					for (int i = Constants.Array_Extra_Vegetales.size() - 1; i >= 0; i--)
					{
						Extra_itemVo Veg_Item = Constants.Array_Extra_Vegetales.get(i);
						if (Order_Details.modify_imageposition == Veg_Item.index)
						{
							Constants.Array_Extra_Vegetales.remove(i);
						}

					}
				}
			}
			catch (Exception e)
			{

			}
			try
			{
				if (Constants.Array_Extra_Vegetales.size() > 0)
				{
					for (int i = Constants.Array_Extra_Vegetales.size() - 1; i >= 0; i--)
					{
						Extra_itemVo Veg_Item = Constants.Array_Extra_Vegetales.get(i);
						if (Order_Details.modify_imageposition == Veg_Item.index)
						{
							Constants.Array_Extra_Vegetales.remove(i);
						}

					}
				}
			}
			catch (Exception e)
			{

			}
		}

		try
		{
			Cursor cursor = Constants.pizzaDetabase.rawQuery("SELECT * FROM Ingredientedetail WHERE descripcion_clase_ingrediente like '%VEGETALES%' and codigo_producto=?", new String[]{pname.trim()});

			if (cursor.getCount() > 0)
			{
				while (cursor.moveToNext())
				{

					Extra_itemVo Item = new Extra_itemVo();
					Item.codigo_clase_ingrediente = String.valueOf(cursor.getString(cursor.getColumnIndex("codigo_clase_ingrediente"))).trim();
					Item.codigo_ingrediente = cursor.getString(cursor.getColumnIndex("codigo_ingrediente")).trim();
					Item.codigo_producto = String.valueOf(cursor.getString(cursor.getColumnIndex("codigo_producto"))).trim();
					Item.costo_extra = String.valueOf(cursor.getString(cursor.getColumnIndex("costo_extra"))).trim();
					Item.descripcion_clase_ingrediente = String.valueOf(cursor.getString(cursor.getColumnIndex("descripcion_clase_ingrediente"))).trim();
					Item.descripcion_ingrediente = String.valueOf(cursor.getString(cursor.getColumnIndex("descripcion_ingrediente"))).trim();
					Item.es_def = String.valueOf(cursor.getString(cursor.getColumnIndex("es_def"))).trim();
					Item.es_extra = String.valueOf(cursor.getString(cursor.getColumnIndex("es_extra"))).trim();
					Item.isselected = false;
					Item.index = Order_Details.modify_imageposition;
					Item.selected = pname;
					Item.Cat_Name = Constants.OrderName;
					Extra_Ingrediente_Modify.Array_Extra_Vegetales.add(Item);

				}
			}
			cursor.close();
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Loads the cheese extras in the same steps. A stored entry in Constants.Array_Extra_Quesos
	 * for this line and product sets showSelecteditemsinModifyExtra_Quesos; otherwise this line's
	 * stored cheese entries are removed. Each Ingredientedetail row whose class contains QUESOS is
	 * then added to Extra_Ingrediente_Modify.Array_Extra_Quesos.
	 */
	void fillExtraArrayQuesos(String pname)
	{
		boolean skipRemoval = false;
		try
		{
			for (int i = 0; i < Constants.Array_Extra_Quesos.size(); i++)
			{

				Extra_itemVo Ques_Item = Constants.Array_Extra_Quesos.get(i);
				if (Order_Details.modify_imageposition == Ques_Item.index)
				{
					if (pname.equalsIgnoreCase(Ques_Item.selected))
					{
						showSelecteditemsinModifyExtra_Quesos = true;
						break;
					}
				}

			}
		} catch (Exception e)
		{
			e.printStackTrace();
			skipRemoval = true;
		}

		if (!skipRemoval && showSelecteditemsinModifyExtra_Quesos == false)
		{
			try
			{
				if (Constants.Array_Extra_Quesos.size() > 0)
				{
					for (int i = Constants.Array_Extra_Quesos.size() - 1; i >= 0; i--)
					{
						Extra_itemVo Ques_Item = Constants.Array_Extra_Quesos.get(i);
						if (Order_Details.modify_imageposition == Ques_Item.index)
						{
							Constants.Array_Extra_Quesos.remove(i);
						}

					}
				}
			}
			catch (Exception e)
			{

			}
			try 
			{
				if (Constants.Array_Extra_Quesos.size() > 0)
				{
					for (int i = Constants.Array_Extra_Quesos.size() - 1; i >= 0; i--)
					{
						Extra_itemVo Ques_Item = Constants.Array_Extra_Quesos.get(i);
						if (Order_Details.modify_imageposition == Ques_Item.index)
						{
							Constants.Array_Extra_Quesos.remove(i);
						}

					}
				}
			}
			catch (Exception e)
			{

			}
		}

		try
		{
			Cursor cursor = Constants.pizzaDetabase.rawQuery("SELECT * FROM Ingredientedetail WHERE descripcion_clase_ingrediente like '%QUESOS%' and codigo_producto=?", new String[]{pname.trim()});
			if (cursor.getCount() > 0)
			{
				while (cursor.moveToNext())
				{

					Extra_itemVo Item = new Extra_itemVo();
					Item.codigo_clase_ingrediente = String.valueOf(cursor.getString(cursor.getColumnIndex("codigo_clase_ingrediente"))).trim();
					Item.codigo_ingrediente = cursor.getString(cursor.getColumnIndex("codigo_ingrediente")).trim();
					Item.codigo_producto = String.valueOf(cursor.getString(cursor.getColumnIndex("codigo_producto"))).trim();
					Item.costo_extra = String.valueOf(cursor.getString(cursor.getColumnIndex("costo_extra"))).trim();
					Item.descripcion_clase_ingrediente = String.valueOf(cursor.getString(cursor.getColumnIndex("descripcion_clase_ingrediente"))).trim();
					Item.descripcion_ingrediente = String.valueOf(cursor.getString(cursor.getColumnIndex("descripcion_ingrediente"))).trim();
					Item.es_def = String.valueOf(cursor.getString(cursor.getColumnIndex("es_def"))).trim();
					Item.es_extra = String.valueOf(cursor.getString(cursor.getColumnIndex("es_extra"))).trim();
					Item.isselected = false;
					Item.index = Order_Details.modify_imageposition;
					Item.selected = pname;
					Item.Cat_Name = Constants.OrderName;
					// Among the three fill methods, only the cheese items get their price set, and
					// it is set to an empty string.
					Item.price = "";
					Extra_Ingrediente_Modify.Array_Extra_Quesos.add(Item);
				}
			}
			cursor.close();
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	
	/**
	 * Writes the edited line back in place at ModifyOrderPosition rather than appending, so its
	 * position in the cart is kept.
	 */
	void addProductinOrderList()
	{
		// Called from Applypricerule.onPostExecute on the main thread, after getOrderDetails has
		// set Extra_price, Constants.Orderdisc and ExtraPrice_PriceValidation.
		Order_ItenVo Order_Item = new Order_ItenVo();
		Order_Item.CodePromo = Sub_Categoury.Code_Promo;
		Order_Item.Name = Constants.OrderName;
		// Example: an Extra_price of 120 and a rule amount of "10" give the string "130.0", since
		// concatenating a float keeps its decimal part.
		Order_Item.Price =(Extra_price+Float.parseFloat(ExtraPrice_PriceValidation)) + "";
		Order_Item.Qty = Constants.ModifyOrderQty + "";
		Order_Item.Discp = Constants.Orderdisc;
		Order_Item.ModifyImageName = ModifiImagename;
		Order_Item.IsCarta=false;
		// set throws when ModifyOrderPosition is outside the cart list.
		Constants.Order_ArrayList.set(Constants.ModifyOrderPosition, Order_Item);

		// Every entry in Constants.Order_ArrayListTemp whose name equals the order name, ignoring
		// case, is replaced by the same new object.
		for (int i = 0, len = Constants.Order_ArrayListTemp.size(); i < len; i++)
		{
			Order_ItenVo Order_Item2 = Constants.Order_ArrayListTemp.get(i);
			if (Order_Item.Name.equalsIgnoreCase(Order_Item2.Name))
			{
				Constants.Order_ArrayListTemp.set(i, Order_Item);
			}
		}
		
		// With more than two groups, the extra-ingredient check runs for the product chosen in the
		// third group. With two or fewer groups, the screen goes straight back to the order
		// details.
		if (Constants.Pizza_BuilderArrayList_Left.size() > 2)
		{
			try
			{
				PizzaMainListviewPosition = Constants.ModifyOrderPosition;
				Pizza_Builder_ItemVo Item = Constants.Pizza_BuilderArrayList3.get(Constants.posArray3);

				checkExtra(Item.codigo_producto);
			} catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		else
		{
			startActivity(new Intent(Modify_Order.this, Order_Details.class));
			finish();
		}
		// The free-product task starts here in both branches, after the screen change or the
		// prompt has been started.
		miscelaneousFunctions tools=new miscelaneousFunctions();
		miscelaneousFunctions.addFreeProductIntoOrderListAsync addFreeProduct=tools.new addFreeProductIntoOrderListAsync();
		
		addFreeProduct.execute("");
	}
	
	/*Fetches the modifier prices from the web service and stores them in the local database.*/
	boolean getModificadoresFromWebServiceAndUpdateSQLite(Pizza_Builder_ItemVo Item)
	{
		// Calls GetProductByNameAndType with the modifier's cod_promo and Tipo. It writes the
		// returned costo_extra into gerproduct for the element whose cod_promo and cod_pro_modi
		// both equal Item's. It returns true whenever the reply has at least one ProductInfo
		// element, even if none matched, and false for an empty reply, a failed request or a
		// failed update.
		try
		{
			HttpClient httpclient = new DefaultHttpClient();
			((AbstractHttpClient) httpclient).getAuthSchemes().register("ntlm",new NTLMSchemeFactory());
			
			NTCredentials creds = new NTCredentials("YOUR_USERNAME", "YOUR_PASSWORD","", "http:\\www.pizzeria.example");
			((AbstractHttpClient) httpclient).getCredentialsProvider().setCredentials(AuthScope.ANY, creds);
		
			// Only the connection wait is limited here, to 5000 ms; no read timeout is set for
			// this request.
			HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 5000);
			
			String requestUrl = Constants.WS_URL + "GetProductByNameAndType?productname=" + Item.cod_promo + "&producttype=" + Item.Tipo;
			
			//Replace empty spaces with %20
			requestUrl = requestUrl.replace(" ", "%20");
			
			HttpGet httpget = new HttpGet(requestUrl);
			httpget.getParams().setBooleanParameter("http.protocol.expect-continue", false);		
			System.out.println(requestUrl);
			try
			{
				httpget.setHeader("Content-Type", "application/x-www-form-urlencoded"); 
				HttpResponse httpresponse = httpclient.execute(httpget);
				HttpEntity resEntity = httpresponse.getEntity();		
				server_responce = EntityUtils.toString(resEntity);
				System.out.print(server_responce);	
			}
			catch (Exception e)
			{
				e.printStackTrace() ;
				return false;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		try
		{
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(server_responce); // getting DOM
			// element
			NodeList nl = doc.getElementsByTagName("ProductInfo");
			Cursor cursor = null;
			
			if(nl.getLength()>0)
			{
				for (int i = 0; i < nl.getLength(); i++)
				{
					Pizza_Builder_ItemVo item = new Pizza_Builder_ItemVo();			
				
					Element e = (Element) nl.item(i);
					item.cod_promo = parser.getValue(e, "cod_promo");
					item.cod_pro_modi = parser.getValue(e, "cod_pro_modi");
					item.codigo_producto = parser.getValue(e, "codigo_producto");
					item.CodProd_Equiv = parser.getValue(e, "CodProd_Equiv");
					item.desc_modi = parser.getValue(e, "desc_modi");
					item.costo_extra = parser.getValue(e, "costo_extra");
					item.EsDefault = parser.getValue(e, "EsDefault");
					item.Linea = parser.getValue(e, "Linea");
					item.URL_imagen_APP = parser.getValue(e, "URL_Imagen_APP");		
					
					//if the modifier matches
					if(Item.cod_promo.equals(item.cod_promo) && Item.cod_pro_modi.equals(item.cod_pro_modi))
					{
						try
						{
							//set the new price
							Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
							ContentValues newValues = new ContentValues();
							newValues.put("costo_extra", item.costo_extra);
							Constants.pizzaDetabase.update(Constants.TABLE_gerproduct, newValues, "cod_promo = ? and cod_pro_modi = ?", new String[]{item.cod_promo, item.cod_pro_modi});
							Constants.pizzaDetabase.close();
						}
						catch(Exception error)
						{
							cursor.close();
							Constants.pizzaDetabase.close();
							error.printStackTrace();
							return false;
						}
					}
				}
				return true;		
			}
			else
			{
				return false;
			}		
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}		
		return false;
	}
	
	/**
	 * Reads the gerproduct row for Item's cod_promo and codigo_producto into a new object. With
	 * several rows the last one wins. With none, the new object is returned as constructed, and
	 * updateModificadoresOnLocalDB keeps its old entry when the returned codes are empty.
	 */
	Pizza_Builder_ItemVo selectModificadorFromDB(Pizza_Builder_ItemVo Item)
	{
		Pizza_Builder_ItemVo item = new Pizza_Builder_ItemVo();
		Cursor cursor = null;
		try
		{
			String Query = "";
			Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READWRITE);
			Query ="Select * from gerproduct where cod_promo = ? and codigo_producto = ?";
			cursor = Constants.pizzaDetabase.rawQuery(Query, new String[]{String.valueOf(Item.cod_promo), String.valueOf(Item.codigo_producto)});

			if (cursor.getCount() > 0)
			{
				while (cursor.moveToNext())
				{					
					item.imagen_cambia_app = String.valueOf(cursor.getString(cursor.getColumnIndex("imagen_cambia_app")));		
					item.cod_promo = String.valueOf(cursor.getString(cursor.getColumnIndex("cod_promo"))).trim();
					item.cod_pro_modi = String.valueOf(cursor.getString(cursor.getColumnIndex("cod_pro_modi"))).trim();
					item.codigo_producto = String.valueOf(cursor.getString(cursor.getColumnIndex("codigo_producto"))).trim();
					item.Tipo = String.valueOf(cursor.getString(cursor.getColumnIndex("Tipo"))).trim();
					item.CodProd_Equiv = String.valueOf(cursor.getString(cursor.getColumnIndex("CodProd_Equiv"))).trim();
					item.desc_modi = String.valueOf(cursor.getString(cursor.getColumnIndex("desc_modi"))).trim();
					item.costo_extra = String.valueOf(cursor.getString(cursor.getColumnIndex("costo_extra"))).trim();
					item.EsDefault = String.valueOf(cursor.getString(cursor.getColumnIndex("EsDefault"))).trim();
					item.Linea = String.valueOf(cursor.getString(cursor.getColumnIndex("Linea"))).trim();
					item.URL_imagen_APP = String.valueOf(cursor.getString(cursor.getColumnIndex("URL_Imagen_APP"))).trim();
					item.codigo_producto_linea = String.valueOf(cursor.getString(cursor.getColumnIndex("codigo_producto_linea"))).trim();
					item.logos = String.valueOf(cursor.getString(cursor.getColumnIndex("logos"))).trim();
				}				
			}
			cursor.close();
			Constants.pizzaDetabase.close();
		}
		catch(Exception e)
		{
			cursor.close();
			Constants.pizzaDetabase.close();
			e.printStackTrace();
		}		
		return item;
	}
	
	//Refreshes the selected modifiers with the prices from the web service
	boolean updateModificadoresOnLocalDB()
	{
		// Makes one web request for each group shown in the left list: group i uses the entry at
		// posArray(i+1) of Pizza_BuilderArrayList(i+1). The refreshed row replaces that entry, so
		// getOrderDetails sums current costs. The first failed request returns false and leaves
		// the later groups untouched; groups past the eighth have no case and are skipped.
		for (int i = 0, len = Constants.Pizza_BuilderArrayList_Left.size(); i < len; i++)
		{
			Pizza_Builder_ItemVo Item, modificadorActualizado;
			Item = new Pizza_Builder_ItemVo();
			modificadorActualizado = new Pizza_Builder_ItemVo();
			
			switch(i)
			{
				case 0:
					Item = Constants.Pizza_BuilderArrayList1.get(Constants.posArray1);
					//llamar un servicio por cada modificador
					if(getModificadoresFromWebServiceAndUpdateSQLite(Item) == true)
					{
						//select modificador update
						modificadorActualizado = selectModificadorFromDB(Item);
						// The stored row replaces the list entry only when both of its codes came
						// back non-empty.
						if(!modificadorActualizado.cod_promo.equals("") && !modificadorActualizado.cod_pro_modi.equals(""))
						{
							 //update modificador
							Constants.Pizza_BuilderArrayList1.set(Constants.posArray1,modificadorActualizado);
						}
					}
					else
					{
						return false;
					}
					break;
				case 1:
					Item = Constants.Pizza_BuilderArrayList2.get(Constants.posArray2);
					//llamar un servicio por cada modificador
					if(getModificadoresFromWebServiceAndUpdateSQLite(Item) == true)
					{
						//select modificador update
						modificadorActualizado = selectModificadorFromDB(Item);
						if(!modificadorActualizado.cod_promo.equals("") && !modificadorActualizado.cod_pro_modi.equals(""))
						{
							 //update modificador
							Constants.Pizza_BuilderArrayList2.set(Constants.posArray2,modificadorActualizado);
						}
					}
					else
					{
						return false;
					}
					break;
				case 2:
					Item = Constants.Pizza_BuilderArrayList3.get(Constants.posArray3);
					//llamar un servicio por cada modificador
					if(getModificadoresFromWebServiceAndUpdateSQLite(Item) == true)
					{
						//select modificador update
						modificadorActualizado = selectModificadorFromDB(Item);
						if(!modificadorActualizado.cod_promo.equals("") && !modificadorActualizado.cod_pro_modi.equals(""))
						{
							 //update modificador
							Constants.Pizza_BuilderArrayList3.set(Constants.posArray3,modificadorActualizado);
						}
					}
					else
					{
						return false;
					}
					break;
				case 3:
					Item = Constants.Pizza_BuilderArrayList4.get(Constants.posArray4);
					//llamar un servicio por cada modificador
					if(getModificadoresFromWebServiceAndUpdateSQLite(Item) == true)
					{
						//select modificador update
						modificadorActualizado = selectModificadorFromDB(Item);
						if(!modificadorActualizado.cod_promo.equals("") && !modificadorActualizado.cod_pro_modi.equals(""))
						{
							 //update modificador
							Constants.Pizza_BuilderArrayList4.set(Constants.posArray4,modificadorActualizado);
						}
					}
					else
					{
						return false;
					}
					break;
				case 4:
					Item = Constants.Pizza_BuilderArrayList5.get(Constants.posArray5);
					//llamar un servicio por cada modificador
					if(getModificadoresFromWebServiceAndUpdateSQLite(Item) == true)
					{
						//select modificador update
						modificadorActualizado = selectModificadorFromDB(Item);
						if(!modificadorActualizado.cod_promo.equals("") && !modificadorActualizado.cod_pro_modi.equals(""))
						{
							 //update modificador
							Constants.Pizza_BuilderArrayList5.set(Constants.posArray5,modificadorActualizado);
						}
					}
					else
					{
						return false;
					}
					break;
				case 5:
					Item = Constants.Pizza_BuilderArrayList6.get(Constants.posArray6);
					//llamar un servicio por cada modificador
					if(getModificadoresFromWebServiceAndUpdateSQLite(Item) == true)
					{
						//select modificador update
						modificadorActualizado = selectModificadorFromDB(Item);
						if(!modificadorActualizado.cod_promo.equals("") && !modificadorActualizado.cod_pro_modi.equals(""))
						{
							 //update modificador
							Constants.Pizza_BuilderArrayList6.set(Constants.posArray6,modificadorActualizado);
						}
					}
					else
					{
						return false;
					}
					break;
				case 6:
					Item = Constants.Pizza_BuilderArrayList7.get(Constants.posArray7);
					//llamar un servicio por cada modificador
					if(getModificadoresFromWebServiceAndUpdateSQLite(Item) == true)
					{
						//select modificador update
						modificadorActualizado = selectModificadorFromDB(Item);
						if(!modificadorActualizado.cod_promo.equals("") && !modificadorActualizado.cod_pro_modi.equals(""))
						{
							 //update modificador
							Constants.Pizza_BuilderArrayList7.set(Constants.posArray7,modificadorActualizado);
						}
					}
					else
					{
						return false;
					}
					break;
				case 7:
					Item = Constants.Pizza_BuilderArrayList8.get(Constants.posArray8);
					//llamar un servicio por cada modificador
					if(getModificadoresFromWebServiceAndUpdateSQLite(Item) == true)
					{
						//select modificador update
						modificadorActualizado = selectModificadorFromDB(Item);
						if(!modificadorActualizado.cod_promo.equals("") && !modificadorActualizado.cod_pro_modi.equals(""))
						{
							 //update modificador
							Constants.Pizza_BuilderArrayList8.set(Constants.posArray8,modificadorActualizado);
						}
					}
					else
					{
						return false;
					}
					break;
					
			}			
		}
		return true;
	}
	
	/**
	 * Sums costo_extra of the chosen entry in each listed group, up to eight. It builds
	 * Constants.Orderdisc from the cod_pro_modi values and Constants.Orderdisc2 from the
	 * codigo_producto values. Example: choices M1 costing 12 and T2 costing 3 give price 15 and
	 * Orderdisc "M1 ,T2 ,". The price rules in Applypricerule split Orderdisc2 on commas.
	 */
	private void getOrderDetails()
	{
		Constants.Orderdisc = "";
		Constants.Orderdisc2 = "";
		String disc="",disc2="";
		float price=0;
		
		for (int i = 0, len = Constants.Pizza_BuilderArrayList_Left.size(); i < len; i++)
		{
			try
			{
				String Tempdisc = "",Tempdisc2="";
				Pizza_Builder_ItemVo Item=new Pizza_Builder_ItemVo();
				float TempPrice=0;
				
				switch(i)
				{
					case 0:
						Item = Constants.Pizza_BuilderArrayList1.get(Constants.posArray1);
						// A costo_extra that is not a number throws here, before Tempdisc is set.
						// The catch then skips the whole group, so it adds neither price nor
						// codes.
						TempPrice=Float.parseFloat(Item.costo_extra);
						Tempdisc = Item.cod_pro_modi;
						Tempdisc2= Item.codigo_producto;
						break;
					case 1:
						Item = Constants.Pizza_BuilderArrayList2.get(Constants.posArray2);
						TempPrice=Float.parseFloat(Item.costo_extra);
						Tempdisc = Item.cod_pro_modi;
						Tempdisc2= Item.codigo_producto;
						break;
					case 2:
						Item = Constants.Pizza_BuilderArrayList3.get(Constants.posArray3);
						TempPrice=Float.parseFloat(Item.costo_extra);
						Tempdisc = Item.cod_pro_modi;
						Tempdisc2= Item.codigo_producto;
						break;
					case 3:
						Item = Constants.Pizza_BuilderArrayList4.get(Constants.posArray4);
						TempPrice=Float.parseFloat(Item.costo_extra);
						Tempdisc = Item.cod_pro_modi;
						Tempdisc2= Item.codigo_producto;
						break;
					case 4:
						Item = Constants.Pizza_BuilderArrayList5.get(Constants.posArray5);
						TempPrice=Float.parseFloat(Item.costo_extra);
						Tempdisc = Item.cod_pro_modi;
						Tempdisc2= Item.codigo_producto;
						break;
					case 5:
						Item = Constants.Pizza_BuilderArrayList6.get(Constants.posArray6);
						TempPrice=Float.parseFloat(Item.costo_extra);
						Tempdisc = Item.cod_pro_modi;
						Tempdisc2= Item.codigo_producto;
						break;
					case 6:
						Item = Constants.Pizza_BuilderArrayList7.get(Constants.posArray7);
						TempPrice=Float.parseFloat(Item.costo_extra);
						Tempdisc = Item.cod_pro_modi;
						Tempdisc2= Item.codigo_producto;
						break;
					case 7:
						Item = Constants.Pizza_BuilderArrayList8.get(Constants.posArray8);
						TempPrice=Float.parseFloat(Item.costo_extra);
						Tempdisc = Item.cod_pro_modi;
						Tempdisc2= Item.codigo_producto;
						break;
						
				}				
				// A group whose chosen entry has an empty cod_pro_modi adds nothing to the price
				// or to the descriptions.
				if(Tempdisc!=null && !Tempdisc.equalsIgnoreCase(""))
				{
					price = price+TempPrice;
					disc = disc + Tempdisc +" ," ;
					disc2 = disc2 + Tempdisc2 +" ,";
				}
				
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		try
		{
			// GetBasePrice runs here, in the same save, after updateProductBasePrice may have just
			// changed Constants.BasePriceArraylist, so the base price comes from the refreshed
			// entries.
			GetBasePrice();
			// Example: BasePrice 100 and selected costs of 15 and 5 give an Extra_price of 120.
			Extra_price = BasePrice + price;
			Constants.Orderdisc = disc;
			Constants.Orderdisc2 = disc2; 
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void GetBasePrice()
	{
		// The last entry whose title matches OrderName sets the base price. With no match,
		// BasePrice keeps its previous value.
		for (int i = 0, len = Constants.BasePriceArraylist.size(); i < len; i++)
		{
			Sub_Category_ItemVo SubCategory_Item = Constants.BasePriceArraylist.get(i);
			if (SubCategory_Item.Titulo_promo.trim().equalsIgnoreCase(Constants.OrderName.trim()))
			{
				BasePrice = Float.parseFloat(SubCategory_Item.price);
			}
		}
	}

	// show images and Name in LIstView PizzaMainListView
	public class PizzaAdapterMain extends BaseAdapter
	{
		
		@Override
		public int getCount()
		{
			return Constants.Pizza_BuilderArrayList_Left.size();
		}

		public Object getItem(int position)
		{
			return position;
		}

		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view = convertView;
			// Builds one row of the left list, for the group name at position in
			// Constants.Pizza_BuilderArrayList_Left.
			String name = Constants.Pizza_BuilderArrayList_Left.get(position);
			if (view == null)
			{
				LayoutInflater vi = getLayoutInflater();
				view = vi.inflate(R.layout.list_item_pizza_builder1, null);
			}
			TextView NAME = (TextView) view.findViewById(R.id.List_Item_Pizza_Builder1_textView);
			// Only the row at PizzaMainListviewPosition gets the highlight. The others are
			// cleared, because a recycled view may still carry it.
			if (position == PizzaMainListviewPosition)
			{
				view.setBackgroundResource(R.drawable.builder_leftarry_yellobg);
			} else
			{

				view.setBackgroundResource(0);
			}
			// Each word gets a capital first letter and the rest in lower case, with a space
			// before it, so "TIPO DE MASA" shows as " Tipo De Masa".
			String[] Name = name.split(" ");
			String Temp = "";
			for (String n : Name)
			{
				n = n.substring(0, 1).toUpperCase() + n.substring(1, n.length()).toLowerCase();
				Temp = Temp + " " + n;
			}
			NAME.setText(Temp);
			return view;

		}
	}

	/**
	 * Sets the left adapter and its click handler. A click clears the background and text colour
	 * of the visible rows only, since getChildAt indexes visible children. It then highlights the
	 * clicked row, records it in PizzaMainListviewPosition and shows that group's choices through
	 * MainPizzaClicked.
	 */
	private void AddvalueIntopizzaMainListView()
	{
		pizzaMainListView.setAdapter(new PizzaAdapterMain());
		pizzaMainListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				for (int i = 0, len = pizzaMainListView.getLastVisiblePosition() - pizzaMainListView.getFirstVisiblePosition(); i <= len; i++)
				{
					pizzaMainListView.getChildAt(i).setBackgroundResource(0);
					((TextView) pizzaMainListView.getChildAt(i).findViewById(R.id.List_Item_Pizza_Builder1_textView)).setTextColor(Color.BLACK);
				}

				view.setBackgroundResource(R.drawable.builder_leftarry_yellobg);
				PizzaMainListviewPosition = position;
				String name = Constants.Pizza_BuilderArrayList_Left.get(position).trim();
				if (name.equalsIgnoreCase("ESPECIALIDAD"))
				{
					changeImageRightList = true;
				} 
				else
				{
					changeImageRightList = false;
				}
				MainPizzaClicked(position, name);
			}
		});

	}

	/**
	 * Shows the choices of group position on the right. The PizzaAdapter constructor sets
	 * Pizza_BuilderArrayList and pos, so setSelection after it scrolls to that group's saved
	 * choice. IsBase is the group's name, and when it is "Tipo de Masa" a click reruns
	 * sizeRestriction with the clicked entry, which can replace the size list.
	 */
	void MainPizzaClicked(int position, final String IsBase)
	{

		pizzaverticalListView.setAdapter(new PizzaAdapter(position));
		pizzaverticalListView.setSelection(pos);
		pizzaverticalListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				isfirst = false;
				// The clicked index becomes pos, so getView highlights this row whenever the list
				// redraws.
				pos = position;
				for (int i = 0, len = pizzaverticalListView.getLastVisiblePosition() - pizzaverticalListView.getFirstVisiblePosition(); i <= len; i++)
				{
					pizzaverticalListView.getChildAt(i).setBackgroundResource(0);

				}

				view.setBackgroundResource(R.drawable.builder_right_array_selecte);
				Pizza_Builder_ItemVo Item = Pizza_BuilderArrayList.get(position);
									
				// Saves the clicked row as the choice of the group in PizzaMainListviewPosition.
				ChangeDefaultPosition(position);
				if (IsBase.equalsIgnoreCase("Tipo de Masa"))
				{
					
					//se debe ejecutar el servicio cada vez
					sizeRestriction restriccion = new sizeRestriction();
					restriccion.execute(Item.Tipo,Item.codigo_producto);

				}
			}
		});
	}

	// show images and Name in LIstview PizzaverticalListView
	public class PizzaAdapter extends BaseAdapter
	{
		/**
		 * Points Pizza_BuilderArrayList at the group's list in Constants and pos at that group's
		 * saved choice; an index outside 0 to 7 falls back to the first group. Because the list is
		 * shared, changes that sizeRestriction makes to it show after notifyDataSetChanged.
		 */
		public PizzaAdapter(int listcont)
		{
			switch (listcont)
			{
			case 0:
				Pizza_BuilderArrayList = Constants.Pizza_BuilderArrayList1;
				pos = Constants.posArray1;
				break;
			case 1:
				Pizza_BuilderArrayList = Constants.Pizza_BuilderArrayList2;
				pos = Constants.posArray2;
				break;
				
			case 2:
				Pizza_BuilderArrayList = Constants.Pizza_BuilderArrayList3;
				pos = Constants.posArray3;
				break;
			case 3:
				Pizza_BuilderArrayList = Constants.Pizza_BuilderArrayList4;
				pos = Constants.posArray4;
				break;
			case 4:
				Pizza_BuilderArrayList = Constants.Pizza_BuilderArrayList5;
				pos = Constants.posArray5;
				break;
			case 5:
				Pizza_BuilderArrayList = Constants.Pizza_BuilderArrayList6;
				pos = Constants.posArray6;
				break;
			case 6:
				Pizza_BuilderArrayList = Constants.Pizza_BuilderArrayList7;
				pos = Constants.posArray7;
				break;
			case 7:
				Pizza_BuilderArrayList = Constants.Pizza_BuilderArrayList8;
				pos = Constants.posArray8;
				break;
				
			default:
				Pizza_BuilderArrayList = Constants.Pizza_BuilderArrayList1;
				pos = Constants.posArray1;
				break;
			}

		}

		@Override
		public int getCount()
		{
			return Pizza_BuilderArrayList.size();
		}

		public Object getItem(int position)
		{
			return position;
		}

		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view = convertView;
			ViewHolder holder = new ViewHolder();
			if (view == null)
			{
				LayoutInflater vi = getLayoutInflater();
				view = vi.inflate(R.layout.list_item_pizza_builder, null);
			}

			// Only the row at pos is highlighted. The others get a transparent background, because
			// a recycled view may still carry the highlight.
			if (position == pos)
			{
				view.setBackgroundResource(R.drawable.builder_right_array_selecte);
			} 
			else
			{
				view.setBackgroundResource(android.R.color.transparent);

			}

			holder.NAME = (TextView) view.findViewById(R.id.List_Item_Pizza_Name_textView);
			holder.IMAGE = (ImageView) view.findViewById(R.id.List_Item_Pizza__LogoimageView);

			Pizza_Builder_ItemVo Item = Pizza_BuilderArrayList.get(position);

			// Cutting off ".png" gives the drawable name, so "cheese.png" becomes "cheese".
			// getIdentifier returns 0 for an unknown name and getDrawable then throws, which sends
			// control to the fallback that decodes the full file name from the app's files
			// directory.
			String marked = Item.logos.replace(".png", "~~~~~");
			String[] items = marked.split("~~~~~");

			String uri = "@drawable/" + items[0].trim();
			try
			{
				int imageResource = getResources().getIdentifier(uri, null, getPackageName());
				Drawable res = getResources().getDrawable(imageResource);
				holder.IMAGE.setImageDrawable(res);
			} 
			catch (Exception e)
			{
				e.printStackTrace();
				try
				{
					File fileWithinMyDir = getApplicationContext().getFilesDir();
					Bitmap bitmap = BitmapFactory.decodeFile(fileWithinMyDir.getAbsolutePath() + "/" + Item.logos);
					holder.IMAGE.setImageBitmap(bitmap);
				} 
				catch (Exception e2)
				{
					e2.printStackTrace();
				}

			}
			// The row text is cod_pro_modi with a space before each word.
			String[] Name = Item.cod_pro_modi.split(" ");
			String Temp = "";
			for (String n : Name)
			{
				Temp = Temp + " " + n;
			}
			holder.NAME.setText(Temp);
			return view;
		}
	}

	public class ViewHolder
	{
		TextView NAME;
		ImageView IMAGE;
	}
	/**
	 * Sets posArray2 to the last size whose EsDefault is "TRUE", ignoring case. With none,
	 * posArray2 keeps its value.
	 */
	private void setDefaultTamano()
	{
		for(int x=0;x<Constants.Pizza_BuilderArrayList2.size();x++)
		{
			Pizza_Builder_ItemVo item=Constants.Pizza_BuilderArrayList2.get(x);
			
			if(item.EsDefault.equalsIgnoreCase("TRUE"))
			{
				Constants.posArray2=x;
			}
		}
	}
	
	/**
	 * Rebuilds the size list from gerproduct rows of type TAMANO whose cod_promo is name in upper
	 * case and also appears in the restiction table; one name is replaced by another before the
	 * lookup. Each new entry keeps costo_extra and cod_promo from the old size with the same
	 * codigo_producto, or "0" and "" when none matches. posArray2 becomes the index of the last
	 * row marked as default. With no rows, the backup taken in onCreate is restored.
	 */
	private void RestrictionOnPizza(String name)
	{
		ArrayList<Pizza_Builder_ItemVo> Pizza_BuilderArrayList2Temporal = new ArrayList<Pizza_Builder_ItemVo>();
		
		Cursor cursor2;
		String codPromo = name.toUpperCase();
		codPromo = codPromo.trim();
		if (codPromo.equalsIgnoreCase("HUT CHEESE"))
		{
			codPromo = "CHEESY BITES";
		}
		// The database is opened before the try, so a failure to open it is not caught here.
		Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null,SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		try
		{
			String MY_QUERY = "SELECT a.* FROM gerproduct a INNER JOIN restiction b where a.cod_promo = b.cod_promo and a.Tipo='TAMANO' and a.cod_promo=?";
			
			cursor2 = Constants.pizzaDetabase.rawQuery(MY_QUERY, new String[]{codPromo});

			// The old list is copied before it is cleared, so that its prices can still be looked
			// up while the new entries are built.
			Pizza_BuilderArrayList2Temporal.addAll(Constants.Pizza_BuilderArrayList2);
			
			if (cursor2.getCount() > 0)
			{
				Constants.Pizza_BuilderArrayList2.clear();
				int defaultPos = 0;
				while (cursor2.moveToNext())
				{
					Pizza_Builder_ItemVo item = new Pizza_Builder_ItemVo();
					
					// take the extra cost and promo code from the previous size list
					String costoExtra = "0";
					String CodePromo = "";
					// When several old entries share the code, the last one supplies the values.
					for(int x = 0; x < Pizza_BuilderArrayList2Temporal.size();x++)
					{
						System.out.println(cursor2.getString(cursor2.getColumnIndex("codigo_producto")).trim());
						String codigo_producto = cursor2.getString(cursor2.getColumnIndex("codigo_producto")).trim();
						if(Pizza_BuilderArrayList2Temporal.get(x).codigo_producto.equals(codigo_producto))
						{
							costoExtra = Pizza_BuilderArrayList2Temporal.get(x).costo_extra;
							CodePromo = Pizza_BuilderArrayList2Temporal.get(x).cod_promo;
						}
						System.out.println("costoExtra: "+costoExtra);
						System.out.println("CodePromo: "+CodePromo);
					}
					
					item.cod_promo = CodePromo;
					item.cod_pro_modi =String.valueOf(cursor2.getString(cursor2.getColumnIndex("cod_pro_modi"))).trim();
					item.codigo_producto = String.valueOf(cursor2.getString(cursor2.getColumnIndex("codigo_producto"))).trim();
					item.Tipo = String.valueOf(cursor2.getString(cursor2.getColumnIndex("Tipo"))).trim();
					item.CodProd_Equiv = String.valueOf(cursor2.getString(cursor2.getColumnIndex("CodProd_Equiv"))).trim();
					item.desc_modi = String.valueOf(cursor2.getString(cursor2.getColumnIndex("desc_modi"))).trim();
					item.costo_extra = costoExtra;
					item.EsDefault = String.valueOf(cursor2.getString(cursor2.getColumnIndex("EsDefault"))).trim();
					if(String.valueOf(cursor2.getString(cursor2.getColumnIndex("EsDefault"))).trim().equalsIgnoreCase("True"))
					{
						Constants.posArray2=defaultPos;
					}
					item.Linea = String.valueOf(cursor2.getString(cursor2.getColumnIndex("Linea"))).trim();
					item.URL_imagen_APP = String.valueOf(cursor2.getString(cursor2.getColumnIndex("URL_Imagen_APP"))).trim();
					item.codigo_producto_linea = String.valueOf(cursor2.getString(cursor2.getColumnIndex("codigo_producto_linea"))).trim();
					item.logos = String.valueOf(cursor2.getString(cursor2.getColumnIndex("logos"))).trim();
					item.imagen_cambia_app = String.valueOf(cursor2.getString(cursor2.getColumnIndex("imagen_cambia_app"))).trim();
		
					Constants.Pizza_BuilderArrayList2.add(item);
					defaultPos++;
				}
			}
			
			else
			{
				//if there is no restriction, restore the list from the backup
				Constants.Pizza_BuilderArrayList2.clear();
				Constants.Pizza_BuilderArrayList2.addAll(Pizza_BuilderArrayList2Apoyo);
					
			}
			cursor2.close();
			Constants.pizzaDetabase.close();
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Shows imagename in the detail view. It uses the drawable of the same name without ".png"
	 * when one exists, and otherwise the full file name in the app's files directory.
	 */
	public void changeDetailImage(String imagename)
	{
		String fullName = imagename;
		// Replacing ".png" with "//" and splitting keeps the part before the first ".png", so
		// "pizza.png" gives "pizza".
		imagename = imagename.replace(".png", "//");
		String[] items = imagename.split("//");
		String imgname = items[0].trim();
		if (CheckImageAvailableInDrawable(items[0].trim()) == true)
		{

			try
			{
				String uri = "@drawable/" + imgname.trim();
				int imageResource = getResources().getIdentifier(uri, null, getPackageName());
				Drawable res = getResources().getDrawable(imageResource);
				Detail_Imageview.setImageDrawable(res);
			} catch (Exception e)
			{
				e.printStackTrace();
			}

		} 
		else
		{
			try
			{
				File fileWithinMyDir = getApplicationContext().getFilesDir();
				Bitmap bitmap = BitmapFactory.decodeFile(fileWithinMyDir.getAbsolutePath() + "/" + fullName);
				Detail_Imageview.setImageBitmap(bitmap);
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}

	}
	
	/**
	 * Returns the saved choice of the group at PizzaMainListviewPosition: posArray1 for group 0,
	 * up to posArray8 for group 7, or 0 for any other index.
	 */
	public int Get_DefaultPosition()
	{
		int pos = 0;

		if (PizzaMainListviewPosition == 0)
		{
			pos = Constants.posArray1;

		}
		if (PizzaMainListviewPosition == 1)
		{
			pos = Constants.posArray2;

		}
		if (PizzaMainListviewPosition == 2)
		{
			pos = Constants.posArray3;

		}
		if (PizzaMainListviewPosition == 3)
		{
			pos = Constants.posArray4;

		}
		if (PizzaMainListviewPosition == 4)
		{
			pos = Constants.posArray5;

		}
		if (PizzaMainListviewPosition == 5)
		{
			pos = Constants.posArray6;

		}
		if (PizzaMainListviewPosition == 6)
		{
			pos = Constants.posArray7;

		}
		if (PizzaMainListviewPosition == 7)
		{
			pos = Constants.posArray8;

		}
		return pos;
	}

	/**
	 * Stores pos as the saved choice of the group at PizzaMainListviewPosition. For an index
	 * outside 0 to 7, nothing is stored.
	 */
	public void ChangeDefaultPosition(int pos)
	{
		if (PizzaMainListviewPosition == 0)
		{
			Constants.posArray1 = pos;

		}
		if (PizzaMainListviewPosition == 1)
		{
			Constants.posArray2 = pos;
		}
		if (PizzaMainListviewPosition == 2)
		{
			Constants.posArray3 = pos;
		}
		if (PizzaMainListviewPosition == 3)
		{
			Constants.posArray4 = pos;

		}
		if (PizzaMainListviewPosition == 4)
		{
			Constants.posArray5 = pos;

		}
		if (PizzaMainListviewPosition == 5)
		{
			Constants.posArray6 = pos;

		}
		if (PizzaMainListviewPosition == 6)
		{
			Constants.posArray7 = pos;

		}
		if (PizzaMainListviewPosition == 7)
		{
			Constants.posArray8 = pos;

		}
	}

	/**
	 * Returns true only when both the drawable lookup and the load succeed. An unknown name gives
	 * identifier 0, getDrawable throws and the result stays false.
	 */
	boolean CheckImageAvailableInDrawable(String imagename)
	{
		boolean available = false;
		try
		{
			String[] items = imagename.replace(".png", "~~~~~").split("~~~~~");
			String uri = "@drawable/" + items[0];
			@SuppressWarnings("unused")
			int imageResource = getResources().getIdentifier(uri, null, getPackageName());
			@SuppressWarnings("unused")
			Drawable res = getResources().getDrawable(imageResource);
			available = true;
		}
		catch (Exception e)
		{
			
		}
		return available;

	}
	
	/**
	 * Runs the save. onPreExecute shows a progress dialog that cannot be cancelled, doInBackground
	 * refreshes prices and works out the rule amount, and onPostExecute either shows
	 * TimeOutMessage or calls addProductinOrderList.
	 */
	public class Applypricerule extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			pd = new ProgressDialog(Modify_Order.this);
			pd.setMessage("Actualizando precios y grabando");
			pd.setCancelable(false);
			pd.show();
		}

		@SuppressWarnings("unused")
		@Override
		protected String doInBackground(String... params)
		{
			//Aqui lo que se hace es validar si el precio del producto esta actualizado con respecto al servidor
			try
			{
				//1. Consultar precio del producto
				if(updateProductBasePrice() ==  false)
				{
					// A failed step stops the save here, so the cart line keeps its old price and
					// the user sees the message.
					isTimeOut = true;
					TimeOutMessage = "Oops! Tienes una conexion a internet lenta!";
					return "";
				}
				//2. selecionar cual esta enel shopping cart, actualizar el precio de cada uno.
				if( updateModificadoresOnLocalDB() == false)
				{
					isTimeOut=true;
					TimeOutMessage = "Oops! Tienes una conexion a internet lenta!";
					return "";
				}

					// getOrderDetails runs only after both refreshes succeed, so the sum uses the
					// prices just stored.
					getOrderDetails();
					HttpClient httpclient = new DefaultHttpClient();
					((AbstractHttpClient) httpclient).getAuthSchemes().register("ntlm",new NTLMSchemeFactory());
					
					NTCredentials creds = new NTCredentials("YOUR_USERNAME", "YOUR_PASSWORD","", "http:\\www.pizzeria.example");
					((AbstractHttpClient) httpclient).getCredentialsProvider().setCredentials(AuthScope.ANY, creds);
				
					HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 5000);
					
					// Only the spaces in the promo code are encoded for this request.
					String str=Sub_Categoury.Code_Promo.replace(" ", "%20");
					HttpGet httpget = new HttpGet(Constants.WS_URL + "GetPricePerticularPR?productId="+str);
					httpget.getParams().setBooleanParameter("http.protocol.expect-continue", false);		
					try
					{
						httpget.setHeader("Content-Type", "application/x-www-form-urlencoded"); 
						HttpResponse httpresponse = httpclient.execute(httpget);
						HttpEntity resEntity = httpresponse.getEntity();		
						server_responce = EntityUtils.toString(resEntity);
						System.out.print(server_responce);	
					}
					catch (Exception e)
					{
						// A failed request leaves the line unchanged, with a message.
						e.printStackTrace() ;
						isTimeOut = true;
						TimeOutMessage = "Oops! Tienes una conexion a internet lenta!";
						return "";
					}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// An exception in the steps above, such as one raised while building the request,
				// gives a price-calculation message instead of the connection message.
				isTimeOut = true;
				TimeOutMessage = "Oops! No se pudo calcular el precio, intente otra vez";
				return "";
			}
			try
			{
				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(server_responce); // getting DOM element
				NodeList nl = doc.getElementsByTagName("GateCoberturasInfo1");
				//Saving the rules of the price for the customizable product.
				Constants.PricePerticular_List.clear();
				// The rule amount is reset before the rules are read, so an amount from an earlier
				// press is not added again.
				ExtraPrice_PriceValidation = "0";
				for (int i = 0; i < nl.getLength(); i++)
				{
					PricePerticular_vo item=new PricePerticular_vo();
					Element e = (Element) nl.item(i);
					item.cod_promo=parser.getValue(e, "cod_promo");
					item.numero_regla=parser.getValue(e, "numero_regla");
					item.LineaIdx=parser.getValue(e, "LineaIdx");
					item.codigo_producto=parser.getValue(e, "codigo_producto");
					item.Valor=parser.getValue(e, "Valor");
					Constants.PricePerticular_List.add(item);
				}
				/******************** permite agrupar los codigos por cada una de las reglas **********/
				ArrayList<String> array_codigos = new ArrayList<String>();
				ArrayList<String> array_codigos_temp = new ArrayList<String>();
				
				// Groups the price rules by rule number. Pass i collects every rule row whose
				// numero_regla equals i, so rules numbered from 0 or from 1 up to size are examined.
				// A non-numeric numero_regla throws and ends all rule processing through the outer
				// catch.
				for(int i=0;i<=Constants.PricePerticular_List.size();i++)
				{
					PricePerticular_vo item=new PricePerticular_vo();
					// Both lists are rebuilt for each rule number. array_codigos keeps all codes
					// of the rule, and array_codigos_temp loses a code once that code is found in
					// the order.
					array_codigos.clear();
					array_codigos_temp.clear();
					
					for(int x=0;x<Constants.PricePerticular_List.size();x++)
					{
						if(i==Integer.parseInt(Constants.PricePerticular_List.get(x).numero_regla) )
						{
							array_codigos.add(Constants.PricePerticular_List.get(x).codigo_producto.trim());
							array_codigos_temp.add(Constants.PricePerticular_List.get(x).codigo_producto.trim());
							// item ends up as the last row of this rule, and its Valor is the
							// amount that gets added.
							item=Constants.PricePerticular_List.get(x);
						}
					}
					//special price only in case the id match.
					int match = 0;
					//se compara con el array de codigos
					if(array_codigos.size() > 0)
					{
						// An Orderdisc2 such as "P1 ,P2 ," splits into "P1 ", "P2 " and a blank
						// piece, and each piece is trimmed before the lookup.
						String[] separated = Constants.Orderdisc2.split(",");
						for(int y=0;y<separated.length;y++)
						{
							if(array_codigos_temp.contains(separated[y].trim()))
							{
								
								for(int j=0;j<array_codigos_temp.size();j++)
								{
									
									if( array_codigos_temp.get(j).equals(separated[y].trim()) )
									{
										array_codigos_temp.remove(j);
									}
								}
								match++;
							}
							// Example: rule 2 lists codes P1 and P2 with Valor 10, and the order
							// holds P1, P2 and P3. match reaches 2 at P2, which equals the rule's
							// code count, so 10 is added once and the scan for that rule stops.
							if(match == array_codigos.size())
							{
								ExtraPrice_PriceValidation =String.valueOf( Double.parseDouble(ExtraPrice_PriceValidation)+Double.parseDouble(item.Valor) );
								break;
							}
						}
					}							
				}	
				
			}
			catch (Exception e)
			{
				// A failure here keeps the rule amount reached so far. isTimeOut stays false, so
				// the line is still saved.
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			pd.dismiss();
			// isTimeOut is cleared after the message is shown, so a later press can save.
			if(isTimeOut)
			{
				showDialog("Mensaje",TimeOutMessage);
				isTimeOut = false;
				TimeOutMessage = "";
			}
			else
			{
				addProductinOrderList();
			}
			
		}
	}
	
	/**
	 * Loads the global configuration on a background thread; onPostExecute rewrites the shared
	 * size list on the main thread and refreshes the visible list.
	 */
	private class sizeRestriction extends AsyncTask<String, String, String>
	{
		/**
		 * Raw reply of the getConfiguracionesGlobales request, parsed in doInBackground.
		 */
		String ConfiguracionesGlobalesResponse = "";
		public NodeList nl;
		ArrayList<Pizza_Builder_ItemVo> sizes = null; // the sizes to show, set on the main thread

		@Override
		protected void onPostExecute(String result)
		{
			// sizes stays null when the request fails or the reply has no elements, and the shared
			// size list is then left as it is.
			if (sizes != null)
			{
				Constants.Pizza_BuilderArrayList2.clear();
				Constants.Pizza_BuilderArrayList2.addAll(sizes);
				// The default size is looked up only for a list supplied by the configuration.
				if (sizes != Constants.Pizza_BuilderArrayList_RestrictionModify)
				{
					setDefaultTamano();
				}
				// The adapter on screen may be showing any group; notifyDataSetChanged redraws it
				// from the shared lists.
				if (pizzaverticalListView.getAdapter() != null)
				{
					((BaseAdapter) pizzaverticalListView.getAdapter()).notifyDataSetChanged();
				}
			}
		}
		
		@Override
		protected String doInBackground(String... parametros)
		{
			// Expects the dough Tipo and the codigo_producto as its two parameters, in that order.
			String Tipo = parametros[0];
			String codigo_producto = parametros[1];
			
			try
			{
				HttpClient httpclient = new DefaultHttpClient();
				((AbstractHttpClient) httpclient).getAuthSchemes().register("ntlm",new NTLMSchemeFactory());
				NTCredentials creds = new NTCredentials("YOUR_USERNAME", "YOUR_PASSWORD","", "http:\\www.pizzeria.example");
				((AbstractHttpClient) httpclient).getCredentialsProvider().setCredentials(AuthScope.ANY, creds);			
				HttpGet httpget = new HttpGet(Constants.WS_URL + "getConfiguracionesGlobales");
				httpget.getParams().setBooleanParameter("http.protocol.expect-continue", false);	
				try
				{
					httpget.setHeader("Content-Type", "application/x-www-form-urlencoded"); 
					// The connection and the read of the reply each wait at most 5000 ms.
					HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 5000);
					HttpConnectionParams.setSoTimeout(httpget.getParams(), 5000);
					HttpResponse httpresponse = httpclient.execute(httpget);
					HttpEntity resEntity = httpresponse.getEntity();		
					ConfiguracionesGlobalesResponse = EntityUtils.toString(resEntity);
					System.out.print(ConfiguracionesGlobalesResponse);
					
					XMLParser parser = new XMLParser();
					Document doc = parser.getDomElement(ConfiguracionesGlobalesResponse); // getting DOM element
					nl = doc.getElementsByTagName("ConfiguracionesGlobales");
					
					for (int i = 0; i < nl.getLength(); i++)
					{
						Element e = (Element) nl.item(i);
						String Tipo_Modificador1 = parser.getValue(e, "Tipo_Modificador1");
						String codigo_producto1 = parser.getValue(e, "codigo_producto1");
						String Tipo_Modificador2 = parser.getValue(e, "Tipo_Modificador2");
						String codigo_producto2 = parser.getValue(e, "codigo_producto2");
						
						// Elements are handled in order. A matching one with sizes replaces the
						// list and stops the loop, while each non-matching one resets the list to
						// Pizza_BuilderArrayList_RestrictionModify, the sizes of the line being edited. A match that returns no sizes lets
						// later elements reset the list.
						if(Tipo.equalsIgnoreCase(Tipo_Modificador1) && codigo_producto.equalsIgnoreCase(codigo_producto1))
						{
							modificadores tempModificadores = new modificadores();
							ArrayList<Pizza_Builder_ItemVo> ArrayListTamanosTemporal = new ArrayList<Pizza_Builder_ItemVo>();
							// The sizes are requested for the second modifier type and product
							// named in the matching element, under the current promo code.
							ArrayListTamanosTemporal.addAll(tempModificadores.getSizes(Sub_Categoury.Code_Promo, codigo_producto2, Tipo_Modificador2));
							
							if(ArrayListTamanosTemporal.size()> 0)
							{
								sizes = ArrayListTamanosTemporal;
								break;
							}								
						}
						else
						{
							//restore the line's sizes; posArray2 keeps the line's size
							sizes = Constants.Pizza_BuilderArrayList_RestrictionModify;
						}							
					}				
				}
				catch (Exception e)
				{
					e.printStackTrace() ;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return "";
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// After the default back handling, the order details screen is started explicitly and this
		// one is finished.
		super.onBackPressed();
		startActivity(new Intent(Modify_Order.this, Order_Details.class));
		finish();
	}
}
