/*
 * Keeps the order list held in Constants and the local SQLite product database in step with the
 * ordering web service. The free-product rule reads the order total and either keeps, adds or
 * removes the zero-priced line, taking its data from the product table. calculateSubTotal prices
 * the order list together with the three extras lists. database_version row 1 stores the last sync
 * date and version. Every database method opens the shared static handle Constants.pizzaDetabase
 * from Constants.path and closes it within the call. Two background tasks do the network work: one
 * asks the billing service for totals and then applies the free-product rule, and the other
 * downloads changed products and saves them.
 */
package com.VallaRo.pizza;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.NTCredentials;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.auth.NTLMSchemeFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Holds no order state of its own beyond the service login fields. The order list, the extras
 * lists, the settings and the database handle all live in Constants, so results depend on what
 * other screens have put there.
 */
public class miscelaneousFunctions {
	/**
	 * The user, password and domain below become the NTLM credentials that both background tasks
	 * register for any host and port.
	 */
	String WS_User = "MovApp";
	String WS_Password = "YOUR_WS_PASSWORD";
	String WS_Domain = "http:\\www.orders.example";
	String Images_Path = Environment.getDataDirectory().toString();
	
	/**
	 * Applies the free-product rule to Constants.Order_ArrayList using totales[4], the order
	 * total. Nothing changes unless aplicaProductoGratis is "S". At or above
	 * valorMinimoAplicaProducto, one free line is kept or added; below it, every free line is
	 * removed. Example: with a minimum of 50, a total of 49.99 clears the free lines, while 50
	 * keeps one or adds one.
	 */
	public void addFreeProductIntoOrderList(double[] totales){
		if (Constants.aplicaProductoGratis.equalsIgnoreCase("S")) {
			// valorMinimoAplicaProducto must parse as a double, or a NumberFormatException reaches
			// the caller.
			if (totales[4] >= Double.parseDouble(Constants.valorMinimoAplicaProducto)){
			    
				// Counts the free lines already present so that a second free line is never
				// appended.
				int countExtraProducts = 0 ;
				
				// Mueve los productos gratis al final de la lista (from the end, so none is skipped)
				for (int x = Constants.Order_ArrayList.size() - 1 ; x >= 0 ; x--) {
		 	    	Order_ItenVo Item = Constants.Order_ArrayList.get(x);
		        	
		        	if (Item.isProductoGratis){
		        		// Removing index x shifts the later items left, but those were already
		        		// visited. Several free lines end up reversed: with free items at
		        		// positions 1 and 3 of five, the order becomes 0,2,4,3,1.
		        		Constants.Order_ArrayList.remove(x);
		        		Constants.Order_ArrayList.add(Constants.Order_ArrayList.size(), Item);
		        		countExtraProducts ++;
		        	}
				}
				
				if (countExtraProducts == 0){
					// Takes the name, price and image for codPromoGratis from the database, then
					// overrides the price, the flags and the quantity so that the line costs
					// nothing and cannot be edited. If the lookup finds no row, the item comes
					// back without any database fields.
					Order_ItenVo producto =  getProductFromDB(Constants.codPromoGratis);
					producto.Price = "0.00";
					producto.IsCarta = true;
					producto.isProductoGratis = true;
					producto.isEditable = false;
					// Qty is the cantidadProductoGratis setting as a string, which
					// calculateSubTotal later parses. With Price "0.00", the line adds nothing to
					// the subtotal.
					producto.Qty = Constants.cantidadProductoGratis;
					Constants.Order_ArrayList.add(producto);
				}
				
			}else{
				// Below the minimum, scanning backwards lets each free line be removed without
				// skipping its neighbour.
				for (int x = Constants.Order_ArrayList.size() - 1 ; x >= 0 ; x--) {
		 	    	Order_ItenVo Item = Constants.Order_ArrayList.get(x);
		        	
		        	if (Item.isProductoGratis){
		        		Constants.Order_ArrayList.remove(x);
		        	}
				}
			}
		}
		//Termina verificacion de producto gratis ---
	
	}
	
	/**
	 * Builds an order item for cod_promo from the local database. It first joins product with
	 * gerproduct, also filtering on gerproduct.codigo_producto = Constants.codigoProductoGratis.
	 * If that gives no rows, it retries on product alone, and this time also copies titulo_promo
	 * into Discp. When several rows match, the last row read wins. A SQLException is printed and
	 * the partly filled item is still returned.
	 */
	public Order_ItenVo getProductFromDB(String cod_promo){
		Order_ItenVo producto = new Order_ItenVo();
		try {	
			
			String query = "SELECT product.Codigo_CartaModi_Tipo, product.Tipo_Menu, product.cod_promo, product.Descripcion_CartaModi_Tipo, product.desc_promo, product.titulo_promo, product.precio_venta, " + 
						" product.URL_Imagen_APP, product.Aplica_Llevar, product.Aplica_Domicilio, product.logos, product.LineaIdx, gerproduct.desc_modi " +
						" FROM product INNER JOIN gerproduct ON product.cod_promo = gerproduct.cod_promo " +
						" WHERE product.cod_promo = ? and gerproduct.codigo_producto = ?";
			
			System.out.println(query);
			// The handle is stored in Constants, so the second query below reuses the same field
			// after reopening it.
			Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READWRITE);
			Cursor cursor =  Constants.pizzaDetabase.rawQuery(query, new String[] { String.valueOf(cod_promo), String.valueOf(Constants.codigoProductoGratis) });
			
		    if(cursor.getCount()>0)
		    {
		    	while (cursor.moveToNext()){
				    producto.CodePromo = cod_promo;
				    producto.Name = cursor.getString(cursor.getColumnIndex("titulo_promo"));
				    producto.Qty = "1";
				    producto.Price = cursor.getString(cursor.getColumnIndex("precio_venta"));
				    producto.Discp = "";
				    producto.ModifyImageName = cursor.getString(cursor.getColumnIndex("URL_Imagen_APP"));
				    producto.IsCarta = true;
				    producto.isFromCoupon = false;
				    producto.isProductoGratis = false;
		    	}
		    }else{
		    	// The first cursor and connection are closed before the handle is reopened for the
		    	// fallback query.
		    	cursor.close();
				Constants.pizzaDetabase.close();
		    	
		    	// Sin modificaciones: busca solo en product
		    	query = "SELECT product.Codigo_CartaModi_Tipo, product.Tipo_Menu, product.cod_promo, product.Descripcion_CartaModi_Tipo, product.desc_promo, product.titulo_promo, product.precio_venta, " + 
						" product.URL_Imagen_APP, product.Aplica_Llevar, product.Aplica_Domicilio, product.logos, product.LineaIdx " +
						" FROM product " +
						" WHERE product.cod_promo = ?";
			
			System.out.println(query);
			Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READWRITE);
			cursor =  Constants.pizzaDetabase.rawQuery(query, new String[] { String.valueOf(cod_promo) });
			
			if(cursor.getCount()>0){
				while (cursor.moveToNext()){
			    	producto.CodePromo = cod_promo;
				    producto.Name = cursor.getString(cursor.getColumnIndex("titulo_promo"));
				    producto.Qty = "1";
				    producto.Price = cursor.getString(cursor.getColumnIndex("precio_venta"));
				    producto.Discp = cursor.getString(cursor.getColumnIndex("titulo_promo"));
				    producto.ModifyImageName = cursor.getString(cursor.getColumnIndex("URL_Imagen_APP"));
				    producto.IsCarta = true;
				    producto.isFromCoupon = false;
				    producto.isProductoGratis = false;
			    }
			}
		  }
		    // Closes whichever cursor is current: the first one if it had rows, otherwise the
		    // second.
		    cursor.close();
			Constants.pizzaDetabase.close();
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return producto;
	}
	
/**
 * Sums (Price + extra ingredient price) * Qty over the order list. Every extra of a line holds that
 * line's whole extras price, so one of them is read. For example, Price "10.00", extras at "2.00"
 * and Qty "3" give (10 + 2) * 3 = 36.
 */
public double calculateSubTotal(){
		
		double subTotal = 0;
		double sumaExtraIngredientes = 0;

		for(int i=0; i < Constants.Order_ArrayList.size(); i++){		
			
			Order_ItenVo Item = Constants.Order_ArrayList.get(i);
        	// Reset for each order line so that one line's extras price never carries over to the
        	// next line.
        	sumaExtraIngredientes = 0;
			
        	// Precio extra de los ingredientes del producto en la posicion i
			if(Constants.Array_Extra_Carnes.size() > 0){
	        	
	        	for(int x=0; x < Constants.Array_Extra_Carnes.size(); x++){
	    	    	
	        		Extra_itemVo item = Constants.Array_Extra_Carnes.get(x);
	    			
	        		if (i == item.index) {        			
	        			sumaExtraIngredientes = Double.parseDouble(item.price);
	        		}
	        	}
	        }
			
			if(Constants.Array_Extra_Vegetales.size() > 0){
	        	
	        	for(int x=0; x < Constants.Array_Extra_Vegetales.size(); x++){
	    	    	
	        		Extra_itemVo item = Constants.Array_Extra_Vegetales.get(x);
	    			
	        		if (i == item.index) {        			
	        			sumaExtraIngredientes = Double.parseDouble(item.price);
	        		}
	        	}
	        }
			
			
			if(Constants.Array_Extra_Quesos.size() > 0){
	        	
	        	for(int x=0; x < Constants.Array_Extra_Quesos.size(); x++){
	    	    	
	        		Extra_itemVo item = Constants.Array_Extra_Quesos.get(x);
	    			
	        		if (i == item.index) {        			
	        			sumaExtraIngredientes = Double.parseDouble(item.price);
	        		}
	        	}
	        }
			
			// Price, the extras price and Qty are strings that must parse. A non-numeric value
			// throws NumberFormatException out of this method.
			subTotal = subTotal + ((Double.parseDouble(Item.Price) + sumaExtraIngredientes) * Double.parseDouble(Item.Qty));

		}
		
		return subTotal;
		
	}

	/**
	 * Returns 0.0 when cod_promo has no row or its Descuento_Producto is not a number.
	 */
	public double getProductDiscount(String cod_promo){
		String query = "SELECT product.Descuento_Producto FROM product WHERE product.cod_promo = ?";
		Double descuento = 0.0;
		Cursor cursor = null;
		try {
			Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READWRITE);
			
		    cursor =  Constants.pizzaDetabase.rawQuery(query, new String[] { String.valueOf(cod_promo) });
		    if(cursor.moveToFirst())
		    {	
		    	// getString(0) can return null for an empty column. parseDouble then throws, and
		    	// the catch below returns 0.0.
		    	descuento = Double.parseDouble(cursor.getString(0));
		    }
		    cursor.close();
		    Constants.pizzaDetabase.close();
		} catch (Exception e) {
			// The cursor is still null when openDatabase or rawQuery failed, so it is closed only
			// if it was created.
			if (cursor != null) {
				cursor.close();
			}
			Constants.pizzaDetabase.close();
			e.printStackTrace();
		}
		
		return descuento;
		}
		
	/**
	 * Reads the last product sync date from row id 1 of database_version, which the fetch task
	 * sends as fecha. With no such row, or on SQLException, the built-in default string is
	 * returned.
	 */
	public String getUltimaFechaActualizacion(){
		String fecha = "2014-01-01";
		String query = "SELECT ultimaFechaActualizacion FROM database_version WHERE id = 1";
		try {
			Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READWRITE);
			
		    Cursor cursor =  Constants.pizzaDetabase.rawQuery(query, null);
		    if(cursor.moveToFirst())
		    {	
		    	fecha = cursor.getString(0);	
		    }
		    cursor.close();
			Constants.pizzaDetabase.close();
		} catch (SQLException e) {
			Constants.pizzaDetabase.close();
			e.printStackTrace();
		}
		
		return fecha;
		
	}
	
	/**
	 * Writes fecha into row id 1 of database_version. NO_LOCALIZED_COLLATORS is passed alone;
	 * because the read-only bit is clear, the database still opens read-write. If row 1 is
	 * missing, update changes nothing and no row is inserted.
	 */
	public void updateFechaActualizacion(String fecha){
		ContentValues newValues = new ContentValues();
		try {		
			
			Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			newValues.put("ultimaFechaActualizacion", fecha);
			Constants.pizzaDetabase.update("database_version", newValues, "id = 1", null);
		    
			Constants.pizzaDetabase.close();
		} catch (Exception e) {
			Constants.pizzaDetabase.close();
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Reads ultimaVersion from row 1 of database_version, falling back to "0000" when there is no
	 * row or the query fails.
	 */
	public String getUltimaVersion(){
		String version = "0000";
		String query = "SELECT ultimaVersion FROM database_version WHERE id = 1";
		try {
			Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READWRITE);
			
		    Cursor cursor =  Constants.pizzaDetabase.rawQuery(query, null);
		    if(cursor.moveToFirst())
		    {	
		    	version = cursor.getString(0);	
		    }
		    cursor.close();
			Constants.pizzaDetabase.close();
		} catch (SQLException e) {
			Constants.pizzaDetabase.close();
			e.printStackTrace();
		}
		
		return version;
		
	}
	
	/**
	 * The same single-row update as updateFechaActualizacion, but for ultimaVersion. A missing row
	 * 1 is not created.
	 */
	public void updateUltimaVersion(String version){
		ContentValues newValues = new ContentValues();
		try {		
			
			Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			newValues.put("ultimaVersion", version);
			Constants.pizzaDetabase.update("database_version", newValues, "id = 1", null);
			
			Constants.pizzaDetabase.close();
		} catch (Exception e) {
			Constants.pizzaDetabase.close();
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Fetches imageURL, decodes it into a Bitmap, and saves it re-encoded as PNG in the app's
	 * private files under fileName, replacing any file with that name. Any exception ends the
	 * method without telling the caller.
	 */
	public void DownloadImageFromUrl(String imageURL, String fileName, Context context) {
		try {
			URL url = new URL(imageURL);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();

			InputStream is = conn.getInputStream();
			// The stream is fully decoded before closing, so the connection is released before the
			// file is written.
			Bitmap bm = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();

			FileOutputStream fos = context.openFileOutput(fileName,
					Context.MODE_PRIVATE);
			try {
				ByteArrayOutputStream outstream = new ByteArrayOutputStream();
				// PNG is lossless, so the quality value of 100 has no effect on the output.
				bm.compress(Bitmap.CompressFormat.PNG, 100, outstream);
				byte[] byteArray = outstream.toByteArray();

				fos.write(byteArray);
			} finally {
				// The finally block closes the file even when compress or write throws.
				fos.close();
			}
			
		} catch (Exception e) {
		}
	}
	
/**
 * An inner task, so it reads the enclosing instance's credentials and calls its calculateSubTotal
 * and getProductFromDB. Off the UI thread, it asks the billing service for the order totals and
 * then applies the same free-product steps as addFreeProductIntoOrderList, except that it sets
 * IsCarta to false on the added line. Its results are left in the public fields.
 */
class addFreeProductIntoOrderListAsync extends AsyncTask<String, String, String>{
		
		
		String BillingResponce = "";
		public NodeList nl;
		public double subTotal = 0;
		public String isParaLlevar = "N";
		/**
		 * Indexes 0 to 4 take Orden_SubTotal, Orden_IVA, Orden_Flete, Orden_Descuento and
		 * Orden_Total from the reply.
		 */
		public double[] totales = new double [5];
		
		@Override
		protected String doInBackground(String... parametros) {
						
			
			subTotal = calculateSubTotal();
			isParaLlevar = Constants.HomeYes_No_Button;
			// Zeroed first, so a failed request leaves a total of 0, which falls below any
			// positive minimum and removes the free lines.
			totales[0] = 0.0;
			totales[1] = 0.0;
			totales[2] = 0.0;
			totales[3] = 0.0;
			totales[4] = 0.0;
			
			//Llamada al webservice para generar la facturacion ---
			if (Constants.aplicaProductoGratis.equalsIgnoreCase("S")) {
			try {
				
				HttpClient httpclient = new DefaultHttpClient();
				((AbstractHttpClient) httpclient).getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
			    NTCredentials creds = new NTCredentials(WS_User, WS_Password,"", WS_Domain);
			    ((AbstractHttpClient) httpclient).getCredentialsProvider ().setCredentials(AuthScope.ANY,creds);
				
				// subTotal is appended using Java's double formatting, so 36 is sent as
				// total=36.0. isParaLlevar is appended as it is, without encoding.
				HttpGet httpget = new HttpGet(Constants.WS_URL + "Bill?total=" + subTotal + "&para=" + isParaLlevar);
				
				httpget.getParams().setBooleanParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
				try {
					httpget.setHeader("Content-Type","application/x-www-form-urlencoded");
					// The connect timeout is set on the client and the read timeout on the
					// request, 5000 ms each. A timeout lands in the inner catch with totales still
					// zero.
					HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 5000);
					HttpConnectionParams.setSoTimeout(httpget.getParams(), 5000);
					HttpResponse httpresponse = httpclient.execute(httpget);
					HttpEntity resEntity = httpresponse.getEntity();
					
					BillingResponce= EntityUtils.toString(resEntity);
					System.out.print(BillingResponce);
					
					XMLParser parser = new XMLParser();
		            Document doc = parser.getDomElement(BillingResponce); 
		              
		            nl = doc.getElementsByTagName("ProductInfo");

		            
		            // If the reply holds several ProductInfo elements, the last element's values
		            // remain. A value that does not parse throws into the catch, and the indexes
		            // already set from that element stay set.
		            for (int i = 0; i < nl.getLength(); i++) {
		            	 Element e = (Element) nl.item(i);
		            	 totales[0] = Double.parseDouble(parser.getValue(e, "Orden_SubTotal"));
		            	 totales[1] = Double.parseDouble(parser.getValue(e, "Orden_IVA"));
		            	 totales[2] = Double.parseDouble(parser.getValue(e, "Orden_Flete"));
		            	 totales[3] = Double.parseDouble(parser.getValue(e, "Orden_Descuento"));
		            	 totales[4] = Double.parseDouble(parser.getValue(e, "Orden_Total"));
		            	
		            }
				}catch(Exception e){
					e.printStackTrace();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
			// Runs even when the request failed, using whatever totales[4] holds at this point.
			if (totales[4] >= Double.parseDouble(Constants.valorMinimoAplicaProducto)){
				int countExtraProducts = 0 ;
				
				// Mueve los productos gratis al final de la lista (from the end, so none is skipped)
				for (int x = Constants.Order_ArrayList.size() - 1 ; x >= 0 ; x--) {
		 	    	Order_ItenVo Item = Constants.Order_ArrayList.get(x);
		        	
		        	if (Item.isProductoGratis){
		        		Constants.Order_ArrayList.remove(x);
		        		Constants.Order_ArrayList.add(Constants.Order_ArrayList.size(), Item);
		        		countExtraProducts ++;
		        	}
				}
				
				if (countExtraProducts == 0){
					Order_ItenVo producto = getProductFromDB(Constants.codPromoGratis);
					producto.Price = "0.00"; 
					producto.IsCarta = false;
					producto.isProductoGratis = true;
					producto.isEditable = false;
					producto.Qty = Constants.cantidadProductoGratis;
					Constants.Order_ArrayList.add(producto);
				}				
			}else{
				for (int x = Constants.Order_ArrayList.size() - 1 ; x >= 0 ; x--) {
		 	    	Order_ItenVo Item = Constants.Order_ArrayList.get(x);
		        	
		        	if (Item.isProductoGratis){
		        		Constants.Order_ArrayList.remove(x);
		        	}
				}
			}
		}
			
			return "";
		}
	}

	/**
	 * Downloads the products changed since the date stored in database_version and inserts or
	 * updates each one in the local product table. The date is read through a separate
	 * miscelaneousFunctions instance, and this task does not change the stored date.
	 */
	class fetchProductsUpdateInformationAsync extends AsyncTask<String, String, String>{

		String ProductsResponse = "";
		public NodeList nl;
		
		@Override
		protected String doInBackground(String... parametros) {
						
			miscelaneousFunctions tools = new miscelaneousFunctions();
			String nombreImagen = "";
			String ultimaFechaActualizacion = tools.getUltimaFechaActualizacion();
			
			try {				
					HttpClient httpclient = new DefaultHttpClient();
					((AbstractHttpClient) httpclient).getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
				    NTCredentials creds = new NTCredentials(WS_User, WS_Password,"", WS_Domain);
				    ((AbstractHttpClient) httpclient).getCredentialsProvider ().setCredentials(AuthScope.ANY,creds);
					
					// The date goes into the query string as it was read, without URL encoding.
					HttpGet httpget = new HttpGet(Constants.WS_URL + "fetchProductsUpdateInformation?fecha=" + ultimaFechaActualizacion);
					
					Log.w("AppOutput", Constants.WS_URL + "fetchProductsUpdateInformation?fecha=" + ultimaFechaActualizacion);
					
					httpget.getParams().setBooleanParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
					try {
						httpget.setHeader("Content-Type","application/x-www-form-urlencoded");
						HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 5000);
						HttpConnectionParams.setSoTimeout(httpget.getParams(), 5000);
						HttpResponse httpresponse = httpclient.execute(httpget);
						HttpEntity resEntity = httpresponse.getEntity();
						
						ProductsResponse= EntityUtils.toString(resEntity);
						System.out.print(ProductsResponse);
						
						XMLParser parser = new XMLParser();
			            Document doc = parser.getDomElement(ProductsResponse); 
			            
			            // nl is filled before the Errors1 check, so it holds the reply's
			            // ProductInfo elements even when nothing is saved.
			            nl = doc.getElementsByTagName("ProductInfo");
			            
			            // "Errors1" indica que no hay productos para actualizar
			            if (!ProductsResponse.contains("Errors1")){
			            
				            for (int i = 0; i < nl.getLength(); i++) {
				            	 Element e = (Element) nl.item(i);
				            	 // Producto carries the parsed values. tempProducto is used only
				            	 // to look up cod_promo and to run the insert or update.
				            	 producto Producto = new producto();
				            	 producto tempProducto = new producto();
				            	 Producto.Codigo_CartaModi_Tipo = parser.getValue(e, "Codigo_CartaModi_Tipo");
				            	 Producto.Tipo_Menu = parser.getValue(e, "Tipo_Menu");
				            	 Producto.cod_promo = parser.getValue(e, "cod_promo");
				            	 Producto.Descripcion_CartaModi_Tipo = parser.getValue(e, "Descripcion_CartaModi_Tipo");
				            	 Producto.desc_promo = parser.getValue(e, "desc_promo");
				            	 Producto.titulo_promo = parser.getValue(e, "titulo_promo");
				            	 Producto.precio_venta = parser.getValue(e, "precio_venta");
				            	 Producto.URL_Imagen_APP = parser.getValue(e, "URL_Imagen_APP");
				            	 Producto.Aplica_Llevar = parser.getValue(e, "Aplica_Llevar");
				            	 Producto.Aplica_Domicilio = parser.getValue(e, "Aplica_Domicilio");
				            	 String UrlImagen = parser.getValue(e, "logos");
				            	 nombreImagen = "";
				            	 
				            	 // Nombre del archivo despues del ultimo '/'
				            	 if (UrlImagen.length() >  0 && UrlImagen.lastIndexOf('/') != -1){
										nombreImagen = UrlImagen.substring(UrlImagen.lastIndexOf('/') + 1, UrlImagen.length());
								 }
				            	 
				            	 Producto.logos = nombreImagen;
				            	 Producto.Descuento_Producto = parser.getValue(e, "Descuento_Producto");
				            	 
				            	 
				            	 // selectByCodPromo decides between the two actions: an existing
				            	 // cod_promo is updated, otherwise the product is inserted.
				            	 if (tempProducto.selectByCodPromo(Producto.cod_promo)){
				            		 tempProducto.updateProducto(Producto);
				            	 }else{
				            		 tempProducto.insertProducto(Producto);
				            	 }
				            }
			            }
					}catch(Exception e){
						// An error on one element stops the loop, and the products saved before it
						// stay saved.
						e.printStackTrace();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			return "";
		}
	}
}
