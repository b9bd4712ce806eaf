/*
 * Holds one product row in String fields and runs the SQLite queries that read, insert, update and
 * delete such rows. Each method opens the database at Constants.path into the shared static
 * Constants.pizzaDetabase, closes it again, and on most paths leaves a status text in mensaje that
 * is also logged under the AppOutput tag. The two select methods fill this object's own fields,
 * one by exact cod_promo and one by a LIKE match on titulo_promo. The write methods take their
 * values from the producto passed in and key rows on cod_promo alone.
 */
package com.VallaRo.pizza;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * The select queries name the product table directly in their SQL, while the writes use the table
 * named by Constants.TABLE_product.
 */
public class producto {
    
    /**
     * Each field starts as an empty string and holds the column of the same name. A NULL column
     * that is read leaves its field null.
     */
    String Codigo_CartaModi_Tipo = "";
    String Tipo_Menu = "";
    String cod_promo = "";
    String Descripcion_CartaModi_Tipo = "";
    String desc_promo = "";
    String titulo_promo = "";
    String precio_venta = "";
    String URL_Imagen_APP = "";
    String Aplica_Llevar = "";
    String Aplica_Domicilio = "";
    String logos = "";
    String Descuento_Producto = "";
    /**
     * After selectByCodPromo returns false, this text tells apart three cases: a blank argument,
     * no matching row and a query error.
     */
    String mensaje = "";
    
    public producto(){
        
    }
    /**
     * Loads the product row whose cod_promo equals the trimmed argument. A blank or all-space
     * argument returns false without opening the database. A null argument throws
     * NullPointerException at trim, which sits outside the try. With several matches the last row
     * read stays in the fields; with none, the fields keep their earlier values.
     */
    public boolean selectByCodPromo(String Varcod_promo){
        boolean result = false;
        if(!Varcod_promo.trim().equals("")){
            try{
                Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READONLY+SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                String consulta = "Select Codigo_CartaModi_Tipo, Tipo_Menu, cod_promo, Descripcion_CartaModi_Tipo, desc_promo, "+
                        "titulo_promo, precio_venta, URL_Imagen_APP, Aplica_Llevar, Aplica_Domicilio, logos,Descuento_Producto FROM product where cod_promo = ?";
                // The trimmed value is the one bound, so " P1 " and "P1" look up the same row.
                Cursor cursor = Constants.pizzaDetabase.rawQuery(consulta, new String[]{Varcod_promo.trim()});
                if(cursor.getCount() > 0){
                    while(cursor.moveToNext()){
                        Codigo_CartaModi_Tipo = cursor.getString(cursor.getColumnIndex("Codigo_CartaModi_Tipo"));
                        Tipo_Menu = cursor.getString(cursor.getColumnIndex("Tipo_Menu"));
                        cod_promo = cursor.getString(cursor.getColumnIndex("cod_promo"));
                        Descripcion_CartaModi_Tipo = cursor.getString(cursor.getColumnIndex("Descripcion_CartaModi_Tipo"));
                        desc_promo = cursor.getString(cursor.getColumnIndex("desc_promo"));
                        titulo_promo = cursor.getString(cursor.getColumnIndex("titulo_promo"));
                        precio_venta = cursor.getString(cursor.getColumnIndex("precio_venta"));
                        URL_Imagen_APP = cursor.getString(cursor.getColumnIndex("URL_Imagen_APP"));
                        Aplica_Llevar = cursor.getString(cursor.getColumnIndex("Aplica_Llevar"));
                        Aplica_Domicilio = cursor.getString(cursor.getColumnIndex("Aplica_Domicilio"));
                        logos = cursor.getString(cursor.getColumnIndex("logos"));
                        Descuento_Producto = cursor.getString(cursor.getColumnIndex("Descuento_Producto"));
                    }
                }
                else{
                    cursor.close();
                    Constants.pizzaDetabase.close();
                    mensaje = "No se encontro ningun registro";
                    Log.w("AppOutput",mensaje);
                    return result;
                }
                result = true;
                cursor.close();
                Constants.pizzaDetabase.close();
            }
            catch(Exception e){
                result = false;
                Constants.pizzaDetabase.close();
                mensaje = "Error: Hubo un error al ejecutar la consulta";
                Log.w("AppOutput",mensaje);
                e.printStackTrace();
                return result;
            }
            mensaje = "Producto seleccionado exitosamente";
            Log.w("AppOutput",mensaje);
            return true;
        }
        else{
            mensaje = "Error: Ingrese el codigo del producto";
            Log.w("AppOutput",mensaje);
            return result;
        }
    }
    
    /**
     * Follows the same flow as selectByCodPromo but matches titulo_promo with LIKE. Without
     * wildcards the whole title must match, ignoring ASCII case. A pattern such as "%x%" matches
     * any title containing x, and the last matching row read is what stays loaded.
     */
    public boolean selectByTituloPromo(String VarTituloPromo){
        boolean result = false;
        if(!VarTituloPromo.trim().equals("")){
            try{
                Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READONLY+SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                String consulta = "Select Codigo_CartaModi_Tipo, Tipo_Menu, cod_promo, Descripcion_CartaModi_Tipo, desc_promo, "+
                        "titulo_promo, precio_venta, URL_Imagen_APP, Aplica_Llevar, Aplica_Domicilio, logos,Descuento_Producto FROM product where titulo_promo like ?";
                Cursor cursor = Constants.pizzaDetabase.rawQuery(consulta,new String[]{VarTituloPromo.trim()});
                if(cursor.getCount() > 0){
                    while(cursor.moveToNext()){
                        Codigo_CartaModi_Tipo = cursor.getString(cursor.getColumnIndex("Codigo_CartaModi_Tipo"));
                        Tipo_Menu = cursor.getString(cursor.getColumnIndex("Tipo_Menu"));
                        cod_promo = cursor.getString(cursor.getColumnIndex("cod_promo"));
                        Descripcion_CartaModi_Tipo = cursor.getString(cursor.getColumnIndex("Descripcion_CartaModi_Tipo"));
                        desc_promo = cursor.getString(cursor.getColumnIndex("desc_promo"));
                        titulo_promo = cursor.getString(cursor.getColumnIndex("titulo_promo"));
                        precio_venta = cursor.getString(cursor.getColumnIndex("precio_venta"));
                        URL_Imagen_APP = cursor.getString(cursor.getColumnIndex("URL_Imagen_APP"));
                        Aplica_Llevar = cursor.getString(cursor.getColumnIndex("Aplica_Llevar"));
                        Aplica_Domicilio = cursor.getString(cursor.getColumnIndex("Aplica_Domicilio"));
                        logos = cursor.getString(cursor.getColumnIndex("logos"));
                        Descuento_Producto = cursor.getString(cursor.getColumnIndex("Descuento_Producto"));
                    }
                }
                else{
                    cursor.close();
                    Constants.pizzaDetabase.close();
                    return result;
                }
                result = true;
                cursor.close();
                Constants.pizzaDetabase.close();
            }
            catch(Exception e){
                result = false;
                mensaje = "Error: Hubo un error al ejecutar la consulta";
                Log.w("AppOutput",mensaje);
                e.printStackTrace();
                return result;
            }
            mensaje = "Producto seleccionado exitosamente";
            Log.w("AppOutput",mensaje);
            return true;
        }
        else{
            mensaje = "Error: Ingrese el codigo del producto";
            Log.w("AppOutput",mensaje);
            return result;
        }
    }

    /**
     * Inserts a product row from nuevoProducto's fields. This instance contributes only its
     * mensaje, which is written. It returns false only when an SQLException is thrown.
     */
    public boolean insertProducto(producto nuevoProducto){
        boolean result = false;
        ContentValues cv = new ContentValues();
        try{
            Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READWRITE+SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            cv.put("Codigo_CartaModi_Tipo",nuevoProducto.Codigo_CartaModi_Tipo);
            cv.put("Tipo_Menu",nuevoProducto.Tipo_Menu);
            cv.put("cod_promo",nuevoProducto.cod_promo);
            cv.put("Descripcion_CartaModi_Tipo",nuevoProducto.Descripcion_CartaModi_Tipo);
            cv.put("desc_promo",nuevoProducto.desc_promo);
            cv.put("titulo_promo",nuevoProducto.titulo_promo);
            cv.put("precio_venta",nuevoProducto.precio_venta);
            cv.put("URL_Imagen_APP",nuevoProducto.URL_Imagen_APP);
            cv.put("Aplica_Llevar",nuevoProducto.Aplica_Llevar);
            cv.put("Aplica_Domicilio",nuevoProducto.Aplica_Domicilio);
            cv.put("logos",nuevoProducto.logos);
            cv.put("Descuento_Producto",nuevoProducto.Descuento_Producto);
            // A null nullColumnHack is fine because cv always carries twelve columns.
            Constants.pizzaDetabase.insert(Constants.TABLE_product,null,cv);
            result = true;
            Constants.pizzaDetabase.close();
        }
        catch(SQLException e){
            result = false;
            Constants.pizzaDetabase.close();
            e.printStackTrace();
            mensaje = "Error: No se pudo insertar el producto con cod_promo: " + nuevoProducto.cod_promo + " a la base de datos";
            Log.w("AppOutput",mensaje);
            return result;
        }
        mensaje = "El producto con cod_promo: " + nuevoProducto.cod_promo + " fue ingresado exitosamente!";
        Log.w("AppOutput",mensaje);
        return true;
    }
    
    /**
     * Rewrites every product row whose cod_promo equals nuevoProducto.cod_promo with its twelve
     * values. cod_promo is both the key and a written column with the same value, so this cannot
     * rename a row's cod_promo. Zero matching rows still returns true.
     */
    public boolean updateProducto(producto nuevoProducto){
        boolean result = false;
        ContentValues newValues = new ContentValues();
        try{
            Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READWRITE+SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            newValues.put("Codigo_CartaModi_Tipo",nuevoProducto.Codigo_CartaModi_Tipo);
            newValues.put("Tipo_Menu",nuevoProducto.Tipo_Menu);
            newValues.put("cod_promo",nuevoProducto.cod_promo);
            newValues.put("Descripcion_CartaModi_Tipo",nuevoProducto.Descripcion_CartaModi_Tipo);
            newValues.put("desc_promo",nuevoProducto.desc_promo);
            newValues.put("titulo_promo",nuevoProducto.titulo_promo);
            newValues.put("precio_venta",nuevoProducto.precio_venta);
            newValues.put("URL_Imagen_APP",nuevoProducto.URL_Imagen_APP);
            newValues.put("Aplica_Llevar",nuevoProducto.Aplica_Llevar);
            newValues.put("Aplica_Domicilio",nuevoProducto.Aplica_Domicilio);
            newValues.put("logos",nuevoProducto.logos);
            newValues.put("Descuento_Producto",nuevoProducto.Descuento_Producto);
            // Example: if two rows share cod_promo "P1", both end up with identical values, since
            // nothing else narrows the WHERE clause.
            Constants.pizzaDetabase.update(Constants.TABLE_product,newValues,"cod_promo = ?", new String[]{String.valueOf(nuevoProducto.cod_promo)});
            result = true;
            Constants.pizzaDetabase.close();
        }
        catch(SQLException e){
            result = false;
            Constants.pizzaDetabase.close();
            e.printStackTrace();
            mensaje = "Error: No se pudo actualizar el producto con cod_promo: " + nuevoProducto.cod_promo;
            Log.w("AppOutput",mensaje);
            return result;
        }
        mensaje = "El producto con cod_promo: " + nuevoProducto.cod_promo + " fue actualizado exitosamente";
        Log.w("AppOutput",mensaje);
        return true;
    }
    
    /**
     * Deletes every product row with nuevoProducto's cod_promo and reads no other field of the
     * argument. Finding no matching rows still counts as success.
     */
    public boolean deleteProducto(producto nuevoProducto){
        boolean result = false;
        try{
            Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READWRITE+SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            Constants.pizzaDetabase.delete(Constants.TABLE_product, "cod_promo = ?", new String[]{String.valueOf(nuevoProducto.cod_promo)});
            result = true;
            Constants.pizzaDetabase.close();
        }
        catch(SQLException e){
            result = false;
            Constants.pizzaDetabase.close();
            e.printStackTrace();
            mensaje = "Error: Hubo un error al intentar eliminar el producto con cod_promo: " + nuevoProducto.cod_promo;
            Log.w("AppOutput",mensaje);
            return result;
        }
        mensaje = "El producto con cod_promo: " + nuevoProducto.cod_promo +  " fue eliminado exitosamente!";
        Log.w("AppOutput",mensaje);
        return true;
    }
}
