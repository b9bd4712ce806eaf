/*
 * Activity that lists the products of the chosen main category from the local SQLite database and
 * routes a tapped product either to the pizza builder or, for "CARTA" items, through a server
 * check that refreshes the product's rows and then adds it to the order. Picking a builder product
 * first fills the shared Constants.Pizza_BuilderArrayList1..8, Restriction and Left lists, plus
 * the posArrayN default indexes, for the builder screen to read. The pay button runs
 * CheckMinAmountSubcat, which compares the order subtotal with a server-supplied minimum before
 * opening the login or user-info screen. State passes between the click handler, the two
 * AsyncTasks and AddItemInOrderList through this activity's fields and static Constants fields.
 * The click handler must set Code_Promo and the Carta* fields before GetProductInfoFromServer
 * runs, because its onPostExecute reads them.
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
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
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
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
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
 * The instance fields below carry values from the item click handler to the async tasks and their
 * UI callbacks. Code_Promo and SubCat_CodePromo are static, so they keep the last tapped product
 * code after this activity finishes and for any later instance.
 */
public class Sub_Categoury extends Activity {
	Button BtHome;
	Button BtPagar;
	Button next,Order,Back; 
	/**
	 * Position of the row being read within the current Tipo in FillPizzaArrayFromDb. It is reset
	 * to 0 for each Tipo and becomes the posArrayN value of a default row.
	 */
	int TipoItemIndex;
	public static   String Code_Promo="";
	public static   String SubCat_CodePromo="";
	 /**
	  * 1-based number of the Tipo being read. It selects which Pizza_BuilderArrayListN receives
	  * that Tipo's items.
	  */
	 int ArrayCounter=1;
	TextView TxtOrder;
	ListView Listview_SubCategoury;
	 /**
	  * GetProductInfoFromServer writes these on its background thread and reads them in
	  * onPostExecute. An empty ServerResponce there means the request produced no reply.
	  */
	 String ServerResponce="";boolean RecordFoundOnserver=false;
	 /**
	  * CheckMinAmountSubcat resets both at the start of doInBackground. An empty AmountResponce in
	  * onPostExecute is treated as a connection failure.
	  */
	 String  AmountResponce=""; boolean minAmountforOrder=false;
	 /**
	  * Minimum order amounts as text, parsed from the GetValidation reply. They start empty and
	  * keep the last parsed values.
	  */
	 String minAmountDomicilio="";String minAmountLlevar="";
	 /**
	  * The click handler fills these for a CARTA product, and AddItemInOrderList copies them into
	  * the order entry after the server confirms the product.
	  */
	 String CartName=""; String CartaPrice="";String CartaQty="";String CartaDis="";
	 
	
	/**
	 * Returns true only when an active network exists and is connected or connecting. Any
	 * exception while querying the service returns false. Callers check it before starting either
	 * network task.
	 */
	public boolean isOnline() 
	{
	    try
	    {
	        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo netInfo = cm.getActiveNetworkInfo();
	        
	        // getActiveNetworkInfo gives null when no network is active, so null counts as
	        // offline.
	        if (netInfo != null && netInfo.isConnectedOrConnecting())
	        {
	            return true;
	        }
	        return false;
	    }
	    catch(Exception e)
	    {
	        e.printStackTrace();
	        return false;
	    }
	}
	
  /**
   * Overloads Activity.showDialog(int), which the async tasks use for the spinner. Only Msg is
   * placed in the custom layout; the Title argument is not displayed.
   */
  public void showDialog(String Title, String Msg)
 	 {  
 	 		View customView = getLayoutInflater().inflate(R.layout.custom_date_dailog,null);

 	 		TextView title =(TextView) customView.findViewById(R.id.CustomMessage_textView);
 	 		// Concatenating with "" shows a null Msg as the text "null" instead of throwing.
 	 		title.setText(""+Msg);
 	 		
 	 	     AlertDialog.Builder builder = new AlertDialog.Builder(this);
 	 
     builder.setView(customView);
     // The single button only closes the dialog and triggers no navigation.
     builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
     {
    	  public void onClick(DialogInterface dialog, int which)
          {
    		  dialog.dismiss();		
    		  
          }
         });
     AlertDialog alert = builder.create();
     alert.show(); 	 		
 	 }
  
//  ***************************** Down loading  Dialog *********************************88
  
  private ProgressDialog mProgressDialog;

  /**
   * Id passed to showDialog(int) and dismissDialog(int) by both async tasks, and matched in
   * onCreateDialog.
   */
  public static final int DIALOG_DOWNLOAD_PROGRESS1 = 1;
  
  
  /**
   * Called by the framework the first time showDialog is called with this id, after which the
   * framework reuses the same dialog. The spinner cannot be cancelled, so it stays up until an
   * onPostExecute dismisses it.
   */
  @Override
  protected Dialog onCreateDialog(int id)
  {
      switch (id)
      {
      case DIALOG_DOWNLOAD_PROGRESS1: 
     mProgressDialog = new ProgressDialog(Sub_Categoury.this);
      mProgressDialog.setMessage("Calculando Totales");
      mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      mProgressDialog.setCancelable(false);
      mProgressDialog.show();
      return mProgressDialog;
      // Any other id produces no dialog.
      default:
          return null;
      }
  }

  //  ***************************** Down loading  Dialog Image *********************************88

  void DownloadImage(String path,String Name)
  {
      
      // Saves the image at path into the app's files directory under Name, skipping the download
      // when that file already exists. Any failure, such as a bad URL or a network error, is
      // printed and swallowed, so the caller carries on without the image.
      try 
      {
          URL url = new URL(path);
          
          // The list's adapter loads logos from the app's files directory, so they are saved there.
            File f=new File(getFilesDir(),Name);


          // An existing file with the same name is kept as is, even if the server now serves
          // different bytes under that name.
          if(!f.exists())
          {
              InputStream input = url.openStream();
              OutputStream output = new FileOutputStream(f);    
              try {
               byte[] buffer = new byte[1024];
               int bytesRead = 0;    
               // read returns -1 at end of stream, which ends the loop. Each chunk of up to 1024
               // bytes is written exactly as many bytes as were read.
               while ((bytesRead = input.read(buffer, 0, buffer.length)) >= 0) {
                   output.write(buffer, 0, bytesRead);
               }
           } finally {
               // The finally block closes both streams whether or not the copy succeeded.
               input.close();
               output.close();
           }     
              // Asks the media scanner to index the saved file.
              this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(f)));   
              
          }
      } 
      catch (Exception e) 
      {
          e.printStackTrace();
      }

  }

  //   ******************************    Add Product Into Order List            ****************************
  void AddItemInOrderList()
  {
        // Builds the order entry from Code_Promo and the Carta* fields set by the item click
        // handler, so this must only run after a click has filled them.
        // GetProductInfoFromServer.onPostExecute calls it once the server has returned the
        // product.
        Order_ItenVo Order_Item = new Order_ItenVo();
        
        Order_Item.CodePromo = Code_Promo;
        Order_Item.Name = CartName;
        Order_Item.Price = CartaPrice;
        Order_Item.Qty = CartaQty;
        Order_Item.Discp = CartaDis;
        Order_Item.IsCarta = true;
        
        // OrderCounter counts added entries. The Pagar and Order buttons check it, and TxtOrder
        // displays it.
        Constants.Order_ArrayList.add(Order_Item);
        ++Constants.OrderCounter; 
         
       
        
        // After adding, the user chooses: "Si" reopens Categoury and "No" opens Order_Details.
        // Both choices finish this activity.
        View customView = getLayoutInflater().inflate(R.layout.custom_date_dailog,null);
        
        TextView title =(TextView) customView.findViewById(R.id.CustomMessage_textView);
        title.setText("¿Desea seguir comprando?");
        
           AlertDialog.Builder builder = new AlertDialog.Builder(Sub_Categoury.this);
        builder.setView(customView);
        builder.setPositiveButton("Si", new DialogInterface.OnClickListener() 
        {
       	  @Override
       	public void onClick(DialogInterface dialog, int which) 
       	  {
       		  startActivity(new Intent(Sub_Categoury.this, Categoury.class));
         	 Sub_Categoury.this.finish();
       		  dialog.dismiss();	
       	}
       	 
        
         });
            
           builder.setNegativeButton("No", new DialogInterface.OnClickListener() 
           {
          	  @Override
          public void onClick(DialogInterface dialog, int which) 
          	  {
          		  startActivity(new Intent(Sub_Categoury.this, Order_Details.class));
           		 Sub_Categoury.this.finish();
          		  dialog.dismiss();	
                    }
          	 
           
            });
        
        
        
        AlertDialog alert = builder.create();
        alert.show(); 	 		
        
          // addFreeProductIntoOrderListAsync is an inner class of miscelaneousFunctions, so it
          // needs an instance created with tools.new. It is started right after the dialog is
          // shown, whichever answer the user later gives.
          miscelaneousFunctions tools = new miscelaneousFunctions();
        
        miscelaneousFunctions.addFreeProductIntoOrderListAsync addFreeProduct =tools.new addFreeProductIntoOrderListAsync();
        addFreeProduct.execute("");  
  }
   /**
    * Sets the layout, loads the product list, and wires the Back, Pagar, Order and Home buttons.
    * Any exception during setup is printed, which can leave later buttons without listeners.
    */
   @Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sub_categoury);
		
		try
		{
		      // Reset to true every time this screen is created.
		      Constants.RestrictedFirst=true;
		    
		       	Listview_SubCategoury = (ListView)findViewById(R.id.sub_categoury_listView);
		        
		        BtHome = (Button)findViewById(R.id.Sub_Categoury_Home_Button);
		     
		      // Must run after Listview_SubCategoury is assigned, because GetInfoFromDb sets the
		      // adapter and click listener on it.
		      GetInfoFromDb();
		      
		    //*************  back Button      ***************************88
		        
		        
		        Back= (Button)findViewById(R.id.Sub_Category_Back_Button);
		        // Turns the button black for feedback, then after 100 ms opens Categoury, finishes
		        // this screen and restores the button image.
		        Back.setOnClickListener(new View.OnClickListener()
		        {
					
					@Override
					public void onClick(android.view.View arg0)
					{
						Back.setBackgroundColor(Color.BLACK);
			      
			     
		        // The Handler is created on the UI thread, so the delayed Runnable also runs
		        // there.
		        new Handler().postDelayed(new Runnable()
			   	  {
			   	      public void run()
			   	      {
			   	    	  startActivity(new Intent(Sub_Categoury.this, Categoury.class));
			   	    	 Sub_Categoury.this.finish();
			   	      
			   	       
			   	       // Restores the background after finish(); the view object still exists at
			   	       // that point.
			   	       Back.setBackgroundResource(R.drawable.back);
			   	      }
			   	  }, 100);
			      
					}
				});
	       
		        BtPagar = (Button)findViewById(R.id.Sub_Category_Pagar_button);
		        BtPagar.setOnClickListener(new View.OnClickListener()
		        {
					@Override
					public void onClick(View v) 
					{
						
						 // Requires a network connection and then at least one order entry.
						 // CheckMinAmountSubcat then decides which screen comes next.
						 if (isOnline()) 
					       {	 
							if(Constants.OrderCounter>0)
							{
							  // A new task instance is needed for each press, because an AsyncTask
							  // can only be executed once.
							  new CheckMinAmountSubcat().execute("");
							}
							else
							{
								showDialog("Mensaje", "Debe tener al menos un producto en la orden");
							}
					       }
					       else
					       {
					              showDialog("Network Error", "Falla conexion a internet");
					       }
					}
				});
		        
		        
		    	//****************** Show number of dishes in Order *******************************************

		      TxtOrder = (TextView)findViewById(R.id.Sub_Category_Order_textView);
		       // Prefixing "" turns the int into text. The count is read only when the screen is
		       // created.
		       TxtOrder.setText(""+Constants.OrderCounter);       

		   Order = (Button)findViewById(R.id.Sub_Category_Order_button);
        Order.setOnClickListener(new View.OnClickListener() 
        {
			
			@Override
			public void onClick(View arg0) 
			{
				// With entries in the order, opens Order_Details; otherwise shows a message and
				// stays on this screen.
				if(Constants.OrderCounter>0)
        		{
        			startActivity(new Intent(Sub_Categoury.this, Order_Details.class));
        			Sub_Categoury.this.finish();
        		}
        		else
        		{
        			// Same custom message layout as showDialog, with an OK button that only
        			// dismisses.
        			View customView = getLayoutInflater().inflate(R.layout.custom_date_dailog,null);
        			   	
        			TextView title =(TextView) customView.findViewById(R.id.CustomMessage_textView);
        			title.setText("No hay productos en el carrito de compra");
        			   	
        			    AlertDialog.Builder builder = new AlertDialog.Builder(Sub_Categoury.this);

        		      builder.setView(customView);
        		      builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
        		      {
        		     	  public void onClick(DialogInterface dialog, int which)
        		           {
        		     		  dialog.dismiss();
         		           }
        		          });
        		    
        		      AlertDialog alert = builder.create();
        		      alert.show(); 	 
        			   	
        		}
				
			}
		});
        
//        ********************** Home button *******************************8
        BtHome.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View arg0) 
			{
				// Same target as Back, but without the colour feedback or the delay.
				startActivity(new Intent(Sub_Categoury.this, Categoury.class));
				Sub_Categoury.this.finish();
			}
		}); 
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
   
   
 //  ********************** Get Info From dataase  *************************8
   
   private void FillPizzaArrayFromDb(String subcatName)
   {
       // Runs on the UI thread. Opens the database read-only into the shared
       // Constants.pizzaDetabase, which is closed after both cursors on the normal path.
       Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READONLY);
       String TipoQuery="";
       try
       {
       String Tipo="";
           // The "%"+subcatName LIKE pattern matches any cod_promo that ends with subcatName.
           // Group By Tipo yields one row per modifier type, ordered by Orden.
           TipoQuery = "Select codigo_tipo_modificador as  Tipo from  " + Constants.TABLE_detail_order + "  where cod_promo Like ? Group By Tipo order by Orden";
           Cursor cursor = Constants.pizzaDetabase.rawQuery(TipoQuery, new String[] { "%"+subcatName });
           // The builder lists are cleared only when at least one Tipo exists. With no types,
           // their previous contents stay in place.
           if (cursor.getCount() > 0) 
           {
//        ******************** ****************clear all Array lists
               Constants.Pizza_BuilderArrayList1.clear();
       Constants.Pizza_BuilderArrayList2.clear();
       Constants.Pizza_BuilderArrayList3.clear();
       Constants.Pizza_BuilderArrayList4.clear();
       Constants.Pizza_BuilderArrayList5.clear();
       Constants.Pizza_BuilderArrayList6.clear();
       Constants.Pizza_BuilderArrayList7.clear();
       Constants.Pizza_BuilderArrayList8.clear();
       
       Constants.Pizza_BuilderArrayList_Restriction.clear();
       Constants.Pizza_BuilderArrayList_Left.clear();
       // Both counters restart at 1, so the first Tipo in Orden fills list 1.
       BuilderListNumber=1;ArrayCounter=1;
             
               
               while (cursor.moveToNext()) 
               {
                      Tipo="";
                   // String.valueOf turns a null column into the text "null" before the trim.
                   Tipo = String.valueOf(cursor.getString(cursor.getColumnIndex("Tipo"))).trim();    
                   
                    String Query="";
                    // Tipo is matched as a suffix and cod_promo through LIKE without wildcards.
                    // SQLite's LIKE ignores ASCII case, so this acts as a case-insensitive
                    // equality. Grouping by cod_pro_modi keeps one row per modifier, ordered by
                    // Linea.
                    Query="Select  * from "+Constants.TABLE_gerproduct+ " where Tipo Like ? and cod_promo like ?"+ " Group by cod_pro_modi  order by Linea";
                    
                    System.out.println(Query);
                    
                    // Arguments bind in order: the Tipo suffix pattern first, then subcatName.
                    Cursor cursor2 = Constants.pizzaDetabase.rawQuery(Query, new String[] { "%"+Tipo, subcatName });
                    
                    
                    // The renaming happens after the query runs, so it only changes the label
                    // stored in Left. For example, a Tipo of "base" in any case is shown as "Tipo
                    // de Masa".
                    if(Tipo.equalsIgnoreCase("Base"))
                    {Tipo="Tipo de Masa";}
                    if(Tipo.equalsIgnoreCase("TAMANO"))
                    {Tipo="Tamaño";}
                    TipoItemIndex=0;
                
                    
                    // The label is added even when the Tipo has no products, and ArrayCounter still
                    // advances. Left therefore keeps one entry per Tipo, in the same order as the
                    // numbered lists.
                    Constants.Pizza_BuilderArrayList_Left.add(Tipo);
                    if (cursor2.getCount() > 0)
                    {
                        while (cursor2.moveToNext()) 
                        {
                            Pizza_Builder_ItemVo item = new Pizza_Builder_ItemVo();
                            
                            item.imagen_cambia_app = String.valueOf(cursor2.getString(cursor2.getColumnIndex("imagen_cambia_app")));
                            item.cod_promo = String.valueOf(cursor2.getString(cursor2.getColumnIndex("cod_promo"))).trim();
                            item.cod_pro_modi= String.valueOf(cursor2.getString(cursor2.getColumnIndex("cod_pro_modi"))).trim();
                            item.codigo_producto= String.valueOf(cursor2.getString(cursor2.getColumnIndex("codigo_producto"))).trim();
                            item.Tipo= String.valueOf(cursor2.getString(cursor2.getColumnIndex("Tipo"))).trim();
                            item.CodProd_Equiv= String.valueOf(cursor2.getString(cursor2.getColumnIndex("CodProd_Equiv"))).trim();
                            item.desc_modi= String.valueOf(cursor2.getString(cursor2.getColumnIndex("desc_modi"))).trim();
                            item.costo_extra= String.valueOf(cursor2.getString(cursor2.getColumnIndex("costo_extra"))).trim();
                            item.EsDefault= String.valueOf(cursor2.getString(cursor2.getColumnIndex("EsDefault"))).trim();
                            // A second copy of EsDefault, kept only for the default check below.
                            String IsDefault= String.valueOf(cursor2.getString(cursor2.getColumnIndex("EsDefault"))).trim();
                            item.Linea= String.valueOf(cursor2.getString(cursor2.getColumnIndex("Linea"))).trim();
                            item.URL_imagen_APP= String.valueOf(cursor2.getString(cursor2.getColumnIndex("URL_Imagen_APP"))).trim();
                            item.codigo_producto_linea= String.valueOf(cursor2.getString(cursor2.getColumnIndex("codigo_producto_linea"))).trim();
                            item.logos= String.valueOf(cursor2.getString(cursor2.getColumnIndex("logos"))).trim();
                          
                            
                            // TipoItemIndex is the item's index within the current Tipo's list. If several
                            // rows are marked default, the last one's index is the one kept.
                            if(IsDefault.equalsIgnoreCase("True"))
                            {
                                 // Example: if the second row of the third Tipo is default,
                                 // TipoItemIndex is 1 and BuilderListNumber is 3, so posArray3
                                 // becomes 1.
                                 if(BuilderListNumber==1){Constants.posArray1=TipoItemIndex;}
                              if(BuilderListNumber==2){Constants.posArray2=TipoItemIndex;}
                              if(BuilderListNumber==3){Constants.posArray3=TipoItemIndex;}
                              if(BuilderListNumber==4){Constants.posArray4=TipoItemIndex;}
                              if(BuilderListNumber==5){Constants.posArray5=TipoItemIndex;}
                              if(BuilderListNumber==6){Constants.posArray6=TipoItemIndex;}
                              if(BuilderListNumber==7){Constants.posArray7=TipoItemIndex;}
                              if(BuilderListNumber==8){Constants.posArray8=TipoItemIndex;}
                             
                            }
                            
                             // ArrayCounter and BuilderListNumber advance together, once per Tipo, so the Nth Tipo
                             // in Orden fills builder list N and records its default index in
                             // posArrayN. Tipos past the eighth still get a Left label, but their
                             // items go into no list.
                             if(ArrayCounter==1)
                            {
                            
                            Constants.Pizza_BuilderArrayList1.add(item);
                             
                            }
                            // The second Tipo's items also go into the Restriction list, so that
                            // list always holds a copy of list 2.
                            if(ArrayCounter==2){  
                            
                            Constants.Pizza_BuilderArrayList2.add(item);
                            Constants.Pizza_BuilderArrayList_Restriction.add(item);}
                            if(ArrayCounter==3){  
                            
                            Constants.Pizza_BuilderArrayList3.add(item);}
                            if(ArrayCounter==4){  
                            
                            Constants.Pizza_BuilderArrayList4.add(item);}
                            if(ArrayCounter==5){  
                            
                            Constants.Pizza_BuilderArrayList5.add(item);}
                            if(ArrayCounter==6){  
                            
                            Constants.Pizza_BuilderArrayList6.add(item);}
                            if(ArrayCounter==7){  
                            
                            Constants.Pizza_BuilderArrayList7.add(item);}
                            if(ArrayCounter==8){  
                            
                            Constants.Pizza_BuilderArrayList8.add(item);}
                           
                            // Incremented for every row, so the index equals the item's position
                            // in its builder list.
                            TipoItemIndex=TipoItemIndex+1;
                           }
                    }
                    // Closed once per Tipo, before the outer cursor moves on.
                    cursor2.close();
                    ArrayCounter=ArrayCounter+1;BuilderListNumber=BuilderListNumber+1;
               }
              
             
               
               
           }
           cursor.close();
         
           Constants.pizzaDetabase.close();
       }

       catch(Exception e)
       {
           // Any exception is dropped silently, and the builder lists may be left partly filled.
           System.out.println("");
       }
      
   }
   int BuilderListNumber = 1;// number of the builder list whose default position is recorded
	 /**
	  * Rows shown in the list. The adapter and the click handler both read this field directly.
	  */
	 ArrayList<Sub_Category_ItemVo> Sub_Category_ArrayList = new ArrayList<Sub_Category_ItemVo>(); 
	 /**
	  * Last tapped row. The "no longer on the menu" dialog uses its Name (cod_promo) to delete
	  * that product's rows. It starts with the default field values.
	  */
	 Sub_Category_ItemVo selectedCartaProduct = new Sub_Category_ItemVo();
   
   private void GetInfoFromDb()
   {
       // Loads the products whose Codigo_CartaModi_Tipo ends with Constants.Main_Category_Name, in
       // LineaIdx order, then attaches the adapter and the tap handler.
       try
       {
          
           Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READONLY);

           try
           {
               String Query = "SELECT * FROM "+Constants.TABLE_product+" where Codigo_CartaModi_Tipo Like ? order by LineaIdx ASC";
       
               
               // The leading % makes this a suffix match on the category name.
               Cursor cursor = Constants.pizzaDetabase.rawQuery(Query, new String[] { "%"+Constants.Main_Category_Name });
               if (cursor.getCount() > 0) 
               {
                    // The list is cleared only when the query returns rows.
                    Sub_Category_ArrayList.clear();
               
                   while (cursor.moveToNext())
                   {
                      Sub_Category_ItemVo SubCategory_Item = new Sub_Category_ItemVo();
                      
                SubCategory_Item.Name = String.valueOf(cursor.getString(cursor.getColumnIndex("cod_promo"))).trim();
                SubCategory_Item.Logo = String.valueOf(cursor.getString(cursor.getColumnIndex("logos"))).trim();
                SubCategory_Item.price = String.valueOf(cursor.getString(cursor.getColumnIndex("precio_venta"))).trim();
                SubCategory_Item.Carta = String.valueOf(cursor.getString(cursor.getColumnIndex("Tipo_Menu"))).trim();
                SubCategory_Item.Titulo_promo = String.valueOf(cursor.getString(cursor.getColumnIndex("titulo_promo"))).trim();
                SubCategory_Item.desc_promo = String.valueOf(cursor.getString(cursor.getColumnIndex("desc_promo"))).trim();
                   Sub_Category_ArrayList.add(SubCategory_Item);
                   // Every row is also appended to Constants.BasePriceArraylist, which is not
                   // cleared here, so each load adds its rows again.
                   Constants.BasePriceArraylist.add(SubCategory_Item);
                   }

           }
          
           // When the query throws, the inner catch skips these closes and the adapter is still
           // built from whatever the list holds.
           cursor.close();
           Constants.pizzaDetabase.close();
           }
       	 catch (Exception e) 
           {
        	 e.printStackTrace();
           }
           
           // The adapter keeps its own reference to this list, but getCount and getView read the
           // activity field, which is the same object.
           Sub_CategouryAdapter adapter = new Sub_CategouryAdapter(this, R.layout.grid_item_categoury,Sub_Category_ArrayList);
             Listview_SubCategoury.setAdapter(adapter);
             
//             ************************* Pizza Builder Screen on click******************************
               
             Listview_SubCategoury.setOnItemClickListener(new AdapterView.OnItemClickListener()
             {

                // Reads the row object by position and the displayed text from the tapped row's
                // views. Everything the later steps need is stored in shared fields before
                // branching.
                @Override
                public void onItemClick(AdapterView<?> parent,View row, int position, long id) 
                {
                    Sub_Category_ItemVo Itemlogo = Sub_Category_ArrayList.get(position);
              selectedCartaProduct=Sub_Category_ArrayList.get(position);       

                Constants.SubCategoryLogName=Itemlogo.Logo;
      TextView carta=(TextView)row.findViewById(R.id.List_Item_SubCategory_Carta_TextView);   
  // NAME holds the title-cased text from getView. For example, "PIZZA GRANDE" appears as " Pizza
  // Grande" with a leading space, and that is the string stored as the order name.
  TextView NAME =(TextView)row.findViewById(R.id.List_Item_SubCategory_TextView); 
  TextView price =(TextView)row.findViewById(R.id.List_Item_SubCategory_Price_TextView);
 
  
  Constants.SubCategoryName=Itemlogo.Titulo_promo;
  
//  *************************Fill Menu Builder Array  **********************************
  FillPizzaArrayFromDb(Itemlogo.Name);
  
  SubCat_CodePromo=Itemlogo.Name;
  Constants.OrderName=Itemlogo.Titulo_promo;
   
   // This is the displayed price text, which getView set from the row's precio_venta.
   Constants.OrderPrice = price.getText().toString();
         Order_ItenVo Item = new Order_ItenVo();
         Item.CodePromo=Itemlogo.Name;
         Code_Promo=Itemlogo.Name;
     Item.Name = NAME.getText().toString();
    Item.Price = price.getText().toString();
    Item.Qty = "1";
    Item.Discp = "";
    
    Item.IsCarta=true;
   // An entry goes into Order_ArrayListTemp on every tap. Order_ArrayList only receives CARTA
   // items, and only after the server confirms them.
   Constants.Order_ArrayListTemp.add(Item); 

  
  // The Carta view shows Tipo_Menu. Products marked "CARTA" in any case go through the server
  // check, and the rest open the builder.
  if(carta.getText().toString().equalsIgnoreCase("CARTA"))
  {
      // Stored for AddItemInOrderList, which runs later from
      // GetProductInfoFromServer.onPostExecute.
      CartName=NAME.getText().toString();
      CartaPrice=price.getText().toString();
      CartaQty="1";
      CartaDis="";
      
      if (isOnline()) 
      {	 
    	  // A new task is created for each tap, since an AsyncTask runs only once.
    	  new GetProductInfoFromServer().execute("");
      }
      else
      {
             showDialog("", "Falla conexion a internet");
      }
      
  		  }
  		 else
  		 {
	         // The builder screen reads the lists that FillPizzaArrayFromDb has just filled.
	         startActivity(new Intent(Sub_Categoury.this, Pizza_Hut_Builder.class));
	          Sub_Categoury.this.finish(); 
  		 }
                }
             });
       } 
       catch (Exception e) 
       {
    	e.printStackTrace();
       }
   }
   
   
   
   /**
    * Binds each row to a Sub_Category_ItemVo. The logo image is taken from a bundled drawable when
    * one matches the logo name, and otherwise from a file in the app's files directory.
    */
   public class Sub_CategouryAdapter extends BaseAdapter
   {
        
           ArrayList<Sub_Category_ItemVo> item;
           Context context ;
           
           /**
            * The textViewResourceId argument is not stored; getView picks the row layout itself.
            */
           public Sub_CategouryAdapter(Context c, int textViewResourceId,ArrayList<Sub_Category_ItemVo> List) 
           {
               super();
             item = List;
             context = c;
               
           }
       @Override
       public int getCount()
       {
           return Sub_Category_ArrayList.size();
       }

       @Override
       public Object getItem(int position)
       {
           // Returns the position as an Integer, not the row object. Code that needs the row uses
           // Sub_Category_ArrayList.get(position).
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
           // Recycled row views are reused; a new one is inflated only when none is passed in.
           if (view == null) 
           {
               LayoutInflater vi = getLayoutInflater();
               view = vi.inflate(R.layout.list_item_sub_categoury, null);
           }
           
           TextView desc_promo =(TextView)view.findViewById(R.id.List_Item_SubCategory_desc_promo_TextView);
           TextView NAME =(TextView)view.findViewById(R.id.List_Item_SubCategory_TextView);
           
           // The font is loaded from assets on every getView call.
           Typeface font = Typeface.createFromAsset(getAssets(), "arialbd.ttf");
           NAME.setTypeface(font);
          ImageView IMAGE = (ImageView)view.findViewById(R.id.List_Item_SubCategory_imageView);
          TextView price =(TextView)view.findViewById(R.id.List_Item_SubCategory_Price_TextView);
          TextView Carta=(TextView)view.findViewById(R.id.List_Item_SubCategory_Carta_TextView);
          TextView titulo_promo=(TextView)view.findViewById(R.id.List_Item_SubCategory_Titulo_promo_TextView);
         
          Sub_Category_ItemVo Item = Sub_Category_ArrayList.get(position);
          
         // Keeps the text before the first ".png" by swapping it for a marker and splitting. For
         // example, "promo1.png" becomes "promo1", and a name without ".png" is used whole.
         String marked=Item.Logo.replace(".png", "~~~~~");
         String items[]=marked.split("~~~~~");

         try
            {
           
        	 String uri = "@drawable/" + items[0].trim(); 
        	 // getIdentifier returns 0 when no drawable has that name. getDrawable(0) then throws,
        	 // which sends control to the files-directory fallback.
        	 int imageResource = getResources().getIdentifier(uri, null, context.getPackageName());
        	 Drawable res = getResources().getDrawable(imageResource);

        	 // A drawable that is not a BitmapDrawable fails this cast and also reaches the
        	 // fallback.
        	 BitmapDrawable bitmapDrawable = (BitmapDrawable)res;
        	 Bitmap bitmap = bitmapDrawable.getBitmap();

        	 // Halves both sides; for example, a 200x120 bitmap is shown at 100x60.
        	 Bitmap bmp = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false);
        	 IMAGE.setImageBitmap(bmp);
            }
         catch (Exception e)
            {
              e.printStackTrace();
              
              // not a bundled drawable: load the logo from the app's files directory
              try
              {
                  File fileWithinMyDir = getApplicationContext().getFilesDir();
                  // Decodes the file DownloadImage saved under the full logo name. decodeFile
                  // returns null for a missing file, which leaves the ImageView empty.
                  Bitmap bitmap = BitmapFactory.decodeFile(fileWithinMyDir.getAbsolutePath()+"/"+Item.Logo);  
                  IMAGE.setImageBitmap(bitmap);  
              }
              catch (Exception ex)
              {
                 ex.printStackTrace();
              }
              
            }
          
          
          // Title-cases each word and joins them with a leading space. For example, "PIZZA
          // GRANDE" becomes " Pizza Grande", because the empty piece between the double spaces is
          // skipped.
          String Name[] = Item.Titulo_promo.split(" ");
          String Temp = "";
          for (String n:Name)
          {
              if (n.length()==0) continue;
              n = n.substring(0,1).toUpperCase() 
                    + n.substring(1, n.length()).toLowerCase();
                Temp = Temp + " " + n;
              
          }
          
         NAME.setText(Temp);
         
           
          price.setText(Item.price);
          Carta.setText(Item.Carta);
          
          // The second title view shows Titulo_promo exactly as stored, unlike NAME.
          titulo_promo.setText(Item.Titulo_promo);
          desc_promo.setTypeface(Constants.font_helvetica_light);
          desc_promo.setText(Item.desc_promo);
        

           return view;
       }

   }
   
   /**
    * super.onBackPressed finishes this activity by default; Categoury is then started in its
    * place.
    */
   @Override
   public void onBackPressed() 
   {
   	super.onBackPressed();
   	
    startActivity(new Intent(Sub_Categoury.this, Categoury.class));
   	Sub_Categoury.this.finish();
   }
   
  
  /* Rounds a value to two decimals */
  double round(double value) 
      {
  
    // Scales by 100, rounds to the nearest long, then scales back. For example, 12.3456 becomes
    // 1234.56, rounds to 1235, and returns 12.35.
    long factor = (long) Math.pow(10, 2);

 

    value = value * factor;

    long tmp = Math.round(value);

    return (double) tmp / factor;
}
  
  

//************** Check Minumum  Amount for order *************************
  
  class CheckMinAmountSubcat extends AsyncTask<String, String, String> 
  
    {

        /**
         * Runs on the UI thread before doInBackground and shows the non-cancellable spinner.
         */
        @Override
        protected void onPreExecute() 
        {
          
            super.onPreExecute();
            
            showDialog(DIALOG_DOWNLOAD_PROGRESS1);
        }

        @Override      
        protected String doInBackground(String... aurl) 
        {
       // Cleared first so that a failed request leaves an empty reply and a false result for
       // onPostExecute.
       AmountResponce="";minAmountforOrder=false;
       try
       {
           // A new client per request, with NTLM registered and credentials for any scope. The
           // 5000 ms limit applies to establishing the connection only.
           HttpClient httpclient = new DefaultHttpClient();
                 
          ((AbstractHttpClient) httpclient).getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
 
         NTCredentials creds = new NTCredentials("YOUR_NTLM_USER", "YOUR_NTLM_PASSWORD", "", "http:\\www.ordering.example");
         ((AbstractHttpClient) httpclient).getCredentialsProvider().setCredentials(AuthScope.ANY, creds);
          HttpConnectionParams.setConnectionTimeout(httpclient.getParams(),

                  5000);
          
          // GetValidation takes no query parameters; the reply carries the minimum order amounts.
          HttpGet httpget = new HttpGet(Constants.WS_URL + "GetValidation");
          
          // Turns off the Expect: 100-continue handshake for this request.
          httpget.getParams().setBooleanParameter("http.protocol.expect-continue", false);

          try 
          {

              httpget.setHeader("Content-Type","application/x-www-form-urlencoded");

              HttpResponse httpresponse = httpclient.execute(httpget);
               HttpEntity resEntity = httpresponse.getEntity();
                
              // If the request fails, AmountResponce stays empty and onPostExecute reports the
              // failed connection.
              AmountResponce = EntityUtils.toString(resEntity);
              System.out.print(AmountResponce);
          } 
          
          catch (Exception e) 
          {
              e.printStackTrace();
          }

       }
       catch (Exception e) 
       {
           e.printStackTrace();
       }
          
       	
          try
          {
             
          XMLParser parser = new XMLParser();
         
          // Every NewDataSet element overwrites both minimums, so the last one in the reply wins.
          Document doc = parser.getDomElement(AmountResponce); 
       
           NodeList nl = doc.getElementsByTagName("NewDataSet");
           
       
           Element e;
           for (int i = 0; i < nl.getLength(); i++) 
           {   
               
           e = (Element) nl.item(i);

           minAmountDomicilio = parser.getValue(e, "MontoMinOrden_Domicilio");
           minAmountLlevar=parser.getValue(e, "MontoMinOrden_Llevar");
           
           
         }
          
          // Subtotal is the sum of Price*Qty over Order_ArrayList. For example, 100.00 x 1 plus
          // 50.50 x 2 gives 201.0.
          Double SubTot=0.0;
        	
        	for(int i=0;i<Constants.Order_ArrayList.size();i++)
        	{
        		Order_ItenVo Items = Constants.Order_ArrayList.get(i);
     			  SubTot+= Double.parseDouble(Items.Price)*Double.parseDouble(Items.Qty);
     			
        		
        	}
        	
        	// "S" in HomeYes_No_Button selects the delivery minimum, and anything else selects the
        	// carry-out minimum. The comparison is strict, so a subtotal of 200 against a minimum
        	// of 200 does not pass.
        	if(Constants.HomeYes_No_Button.equalsIgnoreCase("S"))
        	{
        		if(SubTot>Double.parseDouble(minAmountDomicilio))
        		{
        			minAmountforOrder=true;
        		}
        		else
        		{
        			minAmountforOrder=false;
        		}
        	}
        	else
        	{
        		if(SubTot>Double.parseDouble(minAmountLlevar))
        		{
        			minAmountforOrder=true;
        		}
        		else
        		{
        			minAmountforOrder=false;
        		}
        		
        	}
       }
        catch (Exception e)
       {
           // A parse failure, such as an empty reply or a non-numeric price or quantity, leaves
           // minAmountforOrder false.
           e.printStackTrace();
       }
       
           
      return "";
    }

        @Override
        protected void onPostExecute(String unused)
        {
            // Dismissed before any navigation or message.
            dismissDialog(DIALOG_DOWNLOAD_PROGRESS1);
            
            // Passing the minimum opens Userinfo when already logged in. Otherwise it opens Login
            // with FromPagarButton set, and this screen finishes in both cases.
            if(minAmountforOrder)
            {
                if(Constants.AllReadyLogin)
                {
                	
                	 startActivity(new Intent(Sub_Categoury.this, Userinfo.class));
                	 Sub_Categoury.this.finish();
                }
                else
                {
                	Constants.FromPagarButton=true;
                   startActivity(new Intent(Sub_Categoury.this, Login.class));
                    Sub_Categoury.this.finish();
                }
            }
            else if(AmountResponce.equals(""))
            {
                // An empty reply is reported as a connection failure rather than as a minimum not
                // met.
                showDialog("", "Falla conexion a internet");
            }
            else
            {
                
                // The message shows the applicable minimum, rounded to two decimals by round.
                AlertDialog.Builder builder = new AlertDialog.Builder(Sub_Categoury.this);
                if(Constants.HomeYes_No_Button.equalsIgnoreCase("S"))
                builder.setMessage("El monto m\u00ednimo de compra es de Lps  "
                                                        +round(Double.parseDouble(minAmountDomicilio)));
                else
                builder.setMessage("El monto m\u00ednimo de compra es de Lps  "
                        +round(Double.parseDouble(minAmountLlevar)));
                    builder.setPositiveButton("Ok", new OkOnClickListener());
                    AlertDialog dialog = builder.show();
            }
        }
    }
     
     /**
      * Only dismisses the minimum-amount dialog.
      */
     private class OkOnClickListener implements 

    DialogInterface.OnClickListener
{
    public void onClick(DialogInterface dialog, int which) 
    {
        dialog.dismiss();
    }

}

      
//    ***************** Code For Get Product info from Server ******************************
     
 	class GetProductInfoFromServer extends AsyncTask<String, String, String> 
   { 
	
	/**
	 * Clears the previous result and shows the spinner before the request starts.
	 */
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		ServerResponce="";RecordFoundOnserver=false;
		showDialog(DIALOG_DOWNLOAD_PROGRESS1);
	}

	
	@Override
	protected String doInBackground(String... aurl) 
	{
			try 
	         {
	            // The shared SubCategoryName is rewritten with %20. From here on, other screens
	            // see the escaped form.
			    Constants.SubCategoryName = Constants.SubCategoryName.replace(" ", "%20");       
	    
	            HttpClient httpclient = new DefaultHttpClient();
	                  
	           ((AbstractHttpClient) httpclient).getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
		            
		         NTCredentials creds = new NTCredentials("YOUR_NTLM_USER", "YOUR_NTLM_PASSWORD", "", "http:\\www.ordering.example");
		         ((AbstractHttpClient) httpclient).getCredentialsProvider().setCredentials(AuthScope.ANY, creds);
		          HttpConnectionParams.setConnectionTimeout(httpclient.getParams(),
		
		                  5000);
		          
		          // Builds the query from the main category and the tapped cod_promo, then escapes
		          // only spaces and plus signs. For example, "PIZZA 2+1" is sent as
		          // "PIZZA%202%2B1".
		          String urlMethodString = Constants.WS_URL + "GetProductInformation?Codigo_CartaModi_Tipo="+Constants.Main_Category_Name+"&cod_promo="+Code_Promo;
		          
		          urlMethodString=urlMethodString.replace(" ", "%20");
		          urlMethodString=urlMethodString.replace("+", "%2B");
		          
		          HttpGet httpget = new HttpGet(urlMethodString);
	          
	          httpget.getParams().setBooleanParameter("http.protocol.expect-continue", false);
	
	          try 
	          {
	              httpget.setHeader("Content-Type","application/x-www-form-urlencoded");
	
	              // When the request throws, ServerResponce stays empty and onPostExecute reports
	              // a connection failure.
	              HttpResponse httpresponse = httpclient.execute(httpget);
	              HttpEntity resEntity = httpresponse.getEntity();
	              ServerResponce = EntityUtils.toString(resEntity);
	              System.out.print(ServerResponce);
	          } 
	          catch (Exception e) 
	          {
	              e.printStackTrace();
	          }
	
	       }
	       catch (Exception e) 
	       {
	           e.printStackTrace();
	       }
	     
	          try
	          {
	          XMLParser parser = new XMLParser();
	         
	          Document doc = parser.getDomElement(ServerResponce); 
	          NodeList nl = doc.getElementsByTagName("GategoryInfo");
	          
	          // A reply without the "Errors1" marker first removes every local row for
	          // Code_Promo, so the rows inserted below replace it. If no GategoryInfo element
	          // follows, the product is left deleted and RecordFoundOnserver is not set. No reply
	          // keeps the rows.
	          if(!ServerResponce.equals("") && !ServerResponce.contains("Errors1"))
	          {
	            	
	              // Opened writable, because rows are deleted and inserted below.
	              Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		              try
		              {
		                Constants.pizzaDetabase.delete(Constants.TABLE_product, "cod_promo=?" , new String[] { Code_Promo });
		              }
		              catch (Exception e) 
		              {
		                  e.printStackTrace();
		              }
	          }
	          
	          
	          Element e;
	          // Each GategoryInfo element becomes a new TABLE_product row, so the product's local
	          // rows come to match the server's.
	          for (int i = 0; i < nl.getLength(); i++) 
	          {   
	              
	          e = (Element) nl.item(i);
	          ContentValues cv = new ContentValues();
	         
	           cv.put("Codigo_CartaModi_Tipo", parser.getValue(e, "Codigo_CartaModi_Tipo"));
	           cv.put("Tipo_Menu", parser.getValue(e, "Tipo_Menu"));
	           cv.put("cod_promo", parser.getValue(e, "cod_promo"));
	           cv.put("Descripcion_CartaModi_Tipo", parser.getValue(e, "Descripcion_CartaModi_Tipo"));
	           
	           cv.put("desc_promo", parser.getValue(e, "desc_promo"));
	           cv.put("titulo_promo", parser.getValue(e, "titulo_promo"));
	           cv.put("precio_venta", parser.getValue(e, "precio_venta"));
	           
	           cv.put("URL_Imagen_APP", parser.getValue(e, "URL_Imagen_APP"));
	           cv.put("Aplica_Llevar", parser.getValue(e, "Aplica_Llevar"));
	           
	           cv.put("Aplica_Domicilio", parser.getValue(e,"Aplica_Domicilio"));
	           cv.put("LineaIdx", parser.getValue(e, "LineaIdx"));
	          
	            	  // The logo file name is the last segment of the image URL after '/'. For
	            	  // example, "img/promo1.png" gives "promo1.png".
	            	  String[] separated = parser.getValue(e, "URL_Imagen_APP").split("/");
	          
	              // The image is downloaded only when no bundled drawable matches the name.
	              if(!CheckImageAvailableInDrawable(separated[separated.length - 1]))
	              {
	                  DownloadImage(parser.getValue(e, "URL_Imagen_APP"),separated[separated.length - 1]);  
	              }
	          
	           // logos stores only the file name, which getView later resolves to a drawable or to
	           // a file in the files directory.
	           cv.put("logos", separated[separated.length - 1]);
	            	 
	            	  
	          Constants.pizzaDetabase.insert(Constants.TABLE_product, null, cv);
	          // Set once at least one row has been inserted, which is what sends onPostExecute to
	          // AddItemInOrderList.
	          RecordFoundOnserver=true;
	        }
	         
	          Constants.pizzaDetabase.close();
	          
	       }
	        catch (Exception e)
	       {
	           e.printStackTrace();
	       }
	       
	           
	      return "";
	}
	
	@Override
	protected void onPostExecute(String result)
	{
		// Three outcomes follow: the product was found, there was no reply, or the product is no
		// longer offered.
		dismissDialog(DIALOG_DOWNLOAD_PROGRESS1); 
		
        if(RecordFoundOnserver)
            {
            AddItemInOrderList();
            }
            else if(ServerResponce.equals(""))
            {
            showDialog("", "Falla conexion a internet");
            }
            else
            {
   			 
			View customView = getLayoutInflater().inflate(R.layout.custom_date_dailog,null);
			   	
			TextView title =(TextView) customView.findViewById(R.id.CustomMessage_textView);
			// Shown when a reply came back without product rows. The OK handler deletes the tapped
			// product's rows by cod_promo and returns to Categoury.
			title.setText("Este producto ya no esta en el menu");
			   	
			    AlertDialog.Builder builder = new AlertDialog.Builder(Sub_Categoury.this);
				 builder.setView(customView);
				  builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		          {
		         	  public void onClick(DialogInterface dialog, int which)
		              {
		         		  // An empty Name skips the delete; the field starts with the default
		         		  // value of Sub_Category_ItemVo.
		         		  if(!selectedCartaProduct.Name.equalsIgnoreCase(""))
		         		  {
		         			 Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		         			 
		         			 Constants.pizzaDetabase.delete(Constants.TABLE_product, "cod_promo = ? " ,new String[] { selectedCartaProduct.Name});
		         			 Constants.pizzaDetabase.close();
		         		   }
		         		
		        	    startActivity(new Intent(Sub_Categoury.this, Categoury.class));
		        	    Sub_Categoury.this.finish();
		         	  	
		         	  dialog.dismiss();   		  
		         	  
		             }
		            });
		      	   AlertDialog alert = builder.create();
		      	   alert.show(); 	 
             
            }
	}

	}
 	
 	/**
 	 * Returns true only when a drawable named like the file, without its ".png", exists. A missing
 	 * name makes getIdentifier return 0 and getDrawable throw, which yields false. Unlike getView,
 	 * the name is not trimmed.
 	 */
 	boolean CheckImageAvailableInDrawable(String imagename)
    {
        boolean status=false;
       try
        {
     
            String marked=imagename.replace(".png", "~~~~~");
        String items[]=marked.split("~~~~~");
        
        String uri = "@drawable/" + items[0]; 
    int imageResource = getResources().getIdentifier(uri, null, getPackageName());
    Drawable res = getResources().getDrawable(imageResource);
    status=true;} 
       catch (Exception e) 
       {
          e.printStackTrace();
        }
        
        return status;
    }
   
        
   	
  }
