/*
 * Holds one restiction row in String fields and offers two writes: clearing the whole table and
 * appending one row. Both open the database at Constants.path into the shared
 * Constants.pizzaDetabase and close it before returning. Both report their outcome only as a
 * boolean, with no status message.
 */
package com.VallaRo.pizza;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class restriction {
    /**
     * These eleven fields carry the same column names as the first eleven fields of modificadores.
     */
    String cod_promo = "";
    String cod_pro_modi = "";
    String codigo_producto = "";
    String Tipo = "";
    String CodProd_Equiv = "";
    String desc_modi = "";
    String costo_extra = "";
    String EsDefault = "";
    String Linea = "";
    String URL_Imagen_APP = "";
    String codigo_producto_linea = "";
    
    public restriction(){
        
    }
    
    /**
     * Empties the table with an unfiltered DELETE. True means no SQLException was thrown, whether
     * or not any rows existed.
     */
    public boolean deleteAllRecords(){
        boolean result = false;
        try{
            Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READWRITE+SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            Constants.pizzaDetabase.execSQL("delete from restiction");
            result = true;
            Constants.pizzaDetabase.close();
        }
        catch(SQLException e){
            result = false;
            Constants.pizzaDetabase.close();
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * Appends a row built from modifi's eleven fields. The result comes from the row id that
     * insert returns, not merely from reaching the end of the try.
     */
    public boolean insert(restriction modifi){
        boolean result = false;
        ContentValues cv = new ContentValues();
        try{
            Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READWRITE+SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            cv.put("cod_promo", modifi.cod_promo);
            cv.put("cod_pro_modi", modifi.cod_pro_modi);
            cv.put("codigo_producto", modifi.codigo_producto);
            cv.put("Tipo", modifi.Tipo);
            cv.put("CodProd_Equiv", modifi.CodProd_Equiv);
            cv.put("desc_modi", modifi.desc_modi);
            cv.put("costo_extra", modifi.costo_extra);
            cv.put("EsDefault", modifi.EsDefault);
            cv.put("Linea", modifi.Linea);
            cv.put("URL_Imagen_APP", modifi.URL_Imagen_APP);
            cv.put("codigo_producto_linea", modifi.codigo_producto_linea);
            result = Constants.pizzaDetabase.insert("restiction",null,cv) != -1; // -1: the row was not stored
            Constants.pizzaDetabase.close();
        }
        catch(SQLException e){
            result = false;
            Constants.pizzaDetabase.close();
            e.printStackTrace();
        }
        return result;
    }
    
}
