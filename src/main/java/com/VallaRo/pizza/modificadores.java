/*
 * Reads and writes gerproduct rows in the SQLite file at Constants.path, and this class's String
 * fields mirror that row's columns one-to-one. Each method opens its own connection into the
 * shared static Constants.pizzaDetabase and closes it before returning, so the only thing needed
 * first is for Constants.path to name a usable database. A row is addressed by the pair cod_promo
 * and codigo_producto. selectByCodPromoAndCodigoProducto loads such a row into this object, while
 * insert, update and delete take their values from another instance passed in. getSizes turns rows
 * matched by patterns into a list of Pizza_Builder_ItemVo objects.
 */
package com.VallaRo.pizza;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

/**
 * One instance is both a row holder and the object whose methods run the queries. The write
 * methods read the argument's fields, not this instance's.
 */
public class modificadores {

    /**
     * Fields start as empty strings, so an instance that was never loaded holds blanks. A NULL
     * column that is read leaves its field null, because Cursor.getString returns null for it.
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
    String logos = "";
    String imagen_cambia_app = "";
    String URL_Imagen_APP_Alt = "";
    /**
     * Holds the last status text from insert, update or delete, which is also logged under the
     * AppOutput tag. Unlike the other fields, it stays null until one of those runs.
     */
    String mensaje;

    public modificadores() {

    }


    /**
     * Copies the row whose cod_promo and codigo_producto equal the arguments into this object and
     * returns true if at least one row matched. With several matches the loop overwrites the
     * fields on each pass, so the last row read wins. With no match the fields keep their earlier
     * values. A null argument is bound as the text "null" by String.valueOf, so it matches only a
     * row that stores that text.
     */
    public boolean selectByCodPromoAndCodigoProducto(String cod_promo, String codigo_producto){
        boolean result = false;
        try{
            // The two flags sit in different bits, so adding them combines them the same way a
            // bitwise OR would.
            Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READONLY+SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            String consulta = "SELECT cod_promo,cod_pro_modi,codigo_producto,Tipo,CodProd_Equiv,desc_modi,costo_extra,EsDefault,Linea,URL_Imagen_APP,codigo_producto_linea,logos,imagen_cambia_app,URL_Imagen_APP_Alt FROM " +
                    "gerproduct WHERE cod_promo = ? AND codigo_producto = ?";
            Cursor cursor = Constants.pizzaDetabase.rawQuery(consulta,new String[]{String.valueOf(cod_promo), String.valueOf(codigo_producto)});
            if(cursor.getCount() > 0){
                while(cursor.moveToNext()){
                    // the keys go into the fields; the parameters share their names
                    this.cod_promo = cursor.getString(cursor.getColumnIndex("cod_promo"));
                    cod_pro_modi = cursor.getString(cursor.getColumnIndex("cod_pro_modi"));
                    this.codigo_producto = cursor.getString(cursor.getColumnIndex("codigo_producto"));
                    Tipo = cursor.getString(cursor.getColumnIndex("Tipo"));
                    CodProd_Equiv = cursor.getString(cursor.getColumnIndex("CodProd_Equiv"));
                    desc_modi = cursor.getString(cursor.getColumnIndex("desc_modi"));
                    costo_extra = cursor.getString(cursor.getColumnIndex("costo_extra"));
                    EsDefault = cursor.getString(cursor.getColumnIndex("EsDefault"));
                    Linea = cursor.getString(cursor.getColumnIndex("Linea"));
                    URL_Imagen_APP = cursor.getString(cursor.getColumnIndex("URL_Imagen_APP"));
                    codigo_producto_linea = cursor.getString(cursor.getColumnIndex("codigo_producto_linea"));
                    logos = cursor.getString(cursor.getColumnIndex("logos"));
                    imagen_cambia_app = cursor.getString(cursor.getColumnIndex("imagen_cambia_app"));
                    URL_Imagen_APP_Alt = cursor.getString(cursor.getColumnIndex("URL_Imagen_APP_Alt"));
                }
                result = true;
                cursor.close();
                Constants.pizzaDetabase.close();
            }
            else{
                cursor.close();
                Constants.pizzaDetabase.close();
            }
        }
        catch(SQLException e){
            Constants.pizzaDetabase.close();
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Inserts one gerproduct row built from modifi's fields. It returns false only when an
     * SQLException is thrown; otherwise it logs success and returns true.
     */
    public boolean insert(modificadores modifi){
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
            cv.put("logos", modifi.logos);
            cv.put("imagen_cambia_app", modifi.imagen_cambia_app);
            cv.put("URL_Imagen_APP_Alt", modifi.URL_Imagen_APP_Alt);
            // A null nullColumnHack is fine here because cv always carries fourteen columns.
            Constants.pizzaDetabase.insert(Constants.TABLE_gerproduct,null,cv);
            Constants.pizzaDetabase.close();
        }
        catch(SQLException e){
            Constants.pizzaDetabase.close();
            e.printStackTrace();
            mensaje = "Error: No se pudo insertar el modificador con cod_promo: " + modifi.cod_promo + " a la base de datos";
            Log.w("AppOutput",mensaje);
            return false;
        }
        mensaje = "Modificador con cod_promo: " + modifi.cod_promo + " ingresado exitosamente!";
        Log.w("AppOutput",mensaje);
        return true;
    }

    /**
     * Overwrites every gerproduct row matching modifi's cod_promo and codigo_producto with
     * modifi's values. Both key columns are written with the same values the WHERE clause uses, so
     * this cannot move a row to a new key. That takes a delete followed by an insert. Zero
     * matching rows still returns true.
     */
    public boolean update(modificadores modifi){
        ContentValues newValues = new ContentValues();
        try{
            Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READWRITE+SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            newValues.put("cod_promo", modifi.cod_promo);
            newValues.put("cod_pro_modi", modifi.cod_pro_modi);
            newValues.put("codigo_producto", modifi.codigo_producto);
            newValues.put("Tipo", modifi.Tipo);
            newValues.put("CodProd_Equiv", modifi.CodProd_Equiv);
            newValues.put("desc_modi", modifi.desc_modi);
            newValues.put("costo_extra", modifi.costo_extra);
            newValues.put("EsDefault", modifi.EsDefault);
            newValues.put("Linea", modifi.Linea);
            newValues.put("URL_Imagen_APP", modifi.URL_Imagen_APP);
            newValues.put("codigo_producto_linea", modifi.codigo_producto_linea);
            newValues.put("logos", modifi.logos);
            newValues.put("imagen_cambia_app", modifi.imagen_cambia_app);
            newValues.put("URL_Imagen_APP_Alt", modifi.URL_Imagen_APP_Alt);
            // Example: a modifi with cod_promo "P1" and codigo_producto "C7" rewrites only rows
            // where both columns equal those values. Rows under P1 with other product codes are
            // untouched.
            Constants.pizzaDetabase.update(Constants.TABLE_gerproduct,newValues,"cod_promo = ? AND codigo_producto = ?",new String[]{String.valueOf(modifi.cod_promo), String.valueOf(modifi.codigo_producto)});
            Constants.pizzaDetabase.close();
        }
        catch(SQLException e){
            Constants.pizzaDetabase.close();
            e.printStackTrace();
            mensaje = "Error: No se pudo actualizar el modificador con cod_promo: " + modifi.cod_promo;
            Log.w("AppOutput",mensaje);
            return false;
        }
        mensaje = "Modificador con cod_promo: " + modifi.cod_promo + " actualizado exitosamente!";
        Log.w("AppOutput",mensaje);
        return true;
    }

    /**
     * Removes every gerproduct row whose cod_promo and codigo_producto equal modifi's; those two
     * fields are the only ones of modifi it reads. It returns true even when no row matched.
     */
    public boolean delete(modificadores modifi){
        try{
            Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READWRITE+SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            Constants.pizzaDetabase.delete(Constants.TABLE_gerproduct,"cod_promo = ? AND codigo_producto = ?",new String[]{String.valueOf(modifi.cod_promo), String.valueOf(modifi.codigo_producto)});
            Constants.pizzaDetabase.close();
        }
        catch(SQLException e){
            Constants.pizzaDetabase.close();
            e.printStackTrace();
            mensaje = "Error: No se pudo eliminar el modificador con cod_promo: " + modifi.cod_promo;
            Log.w("AppOutput",mensaje);
            return false;
        }
        mensaje = "Modificador con cod_promo: " + modifi.cod_promo + " eliminado exitosamente";
        Log.w("AppOutput",mensaje);
        return true;
    }

    /**
     * Builds one Pizza_Builder_ItemVo per matching row, in cursor order. The list is created
     * before the try, so the method returns an empty list rather than null when nothing matches.
     */
    public ArrayList<Pizza_Builder_ItemVo> getSizes(String cod_promo,String codigo_producto,String Tipo){
        ArrayList<Pizza_Builder_ItemVo> tamanos = new ArrayList<>();
        try{
            Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READONLY+SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            // cod_promo must match exactly, but codigo_producto and Tipo use LIKE, so callers may
            // pass % and _ wildcards. For example, "%" as codigo_producto selects every product
            // code under that cod_promo while Tipo still filters. SQLite's LIKE already ignores
            // ASCII case.
            String consulta = "SELECT cod_promo, cod_pro_modi, codigo_producto, Tipo, CodProd_Equiv, desc_modi, costo_extra, EsDefault, Linea, URL_Imagen_APP, " +
                    "codigo_producto_linea, logos, imagen_cambia_app, URL_Imagen_APP_Alt FROM gerproduct WHERE cod_promo = ? AND codigo_producto like ? AND Tipo like ? COLLATE NOCASE";
            // Prints the SQL text with its ? placeholders, not the bound values.
            System.out.println(consulta);
            Cursor cursor = Constants.pizzaDetabase.rawQuery(consulta,new String[]{String.valueOf(cod_promo), String.valueOf(codigo_producto), String.valueOf(Tipo)});
            if(cursor.getCount() > 0){
                while(cursor.moveToNext()){
                    Pizza_Builder_ItemVo item = new Pizza_Builder_ItemVo();
                    item.cod_promo = cursor.getString(cursor.getColumnIndex("cod_promo"));
                    item.cod_pro_modi = cursor.getString(cursor.getColumnIndex("cod_pro_modi"));
                    item.codigo_producto = cursor.getString(cursor.getColumnIndex("codigo_producto"));
                    item.Tipo = cursor.getString(cursor.getColumnIndex("Tipo"));
                    item.CodProd_Equiv = cursor.getString(cursor.getColumnIndex("CodProd_Equiv"));
                    item.desc_modi = cursor.getString(cursor.getColumnIndex("desc_modi"));
                    item.costo_extra = cursor.getString(cursor.getColumnIndex("costo_extra"));
                    item.EsDefault = cursor.getString(cursor.getColumnIndex("EsDefault"));
                    item.Linea = cursor.getString(cursor.getColumnIndex("Linea"));
                    // The item field is spelled URL_imagen_APP with a lowercase i, while the
                    // column is URL_Imagen_APP.
                    item.URL_imagen_APP = cursor.getString(cursor.getColumnIndex("URL_Imagen_APP"));
                    item.codigo_producto_linea = cursor.getString(cursor.getColumnIndex("codigo_producto_linea"));
                    item.logos = cursor.getString(cursor.getColumnIndex("logos"));
                    item.imagen_cambia_app = cursor.getString(cursor.getColumnIndex("imagen_cambia_app"));
                    tamanos.add(item);
                }
            }
            cursor.close();
            Constants.pizzaDetabase.close();
        }
        catch(Exception e){
            Constants.pizzaDetabase.close();
            e.printStackTrace();
        }
        return tamanos;
    }
}
