/*
 * Record whose six string fields match columns of Constants.TABLE_detail_order, with methods that
 * empty that table or add one row. Each method opens its own read-write handle on Constants.path,
 * keeps it in the shared Constants.pizzaDetabase and closes it before returning.
 */
package com.VallaRo.pizza;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class leftQuery {

	String cod_promo = "";
	String codigo_tipo_modificador = "";
	String descripcion_tipo_modificador = "";
	String orden = "";
	String Lleva_Ingredientes = "";
	String Calcula_Extra_Ingredientes = "";


	public boolean deleteAllRecords() 
	{
		SQLiteDatabase db = null; // this call's own handle, closed on failure
		try {
			
			db = Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			// No WHERE clause, so every row goes; true comes back only when both the open and the
			// delete succeed.
			Constants.pizzaDetabase.execSQL("delete from " + Constants.TABLE_detail_order);
			Constants.pizzaDetabase.close();
			return true;
		} catch (Exception e) {
			if (db != null) db.close();
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * Values are read from item, not from this instance, so any leftQuery can be used to call it.
	 */
	public boolean insert(leftQuery item) {

		boolean success = false;

		ContentValues cv = new ContentValues();
		SQLiteDatabase db = null; // this call's own handle, closed on failure

		try {

			db = Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null,SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			// Each row gets id "5", whatever item holds.
			cv.put("id", "5");
			cv.put("cod_promo", item.cod_promo);
			cv.put("codigo_tipo_modificador", item.codigo_tipo_modificador);
			cv.put("descripcion_tipo_modificador",item.descripcion_tipo_modificador);
			cv.put("orden", item.orden);
			cv.put("Lleva_Ingredientes", item.Lleva_Ingredientes);
			cv.put("Calcula_Extra_Ingredientes",item.Calcula_Extra_Ingredientes);
			
			
			// insert() returns -1 on failure rather than throwing.
			success = Constants.pizzaDetabase.insert(Constants.TABLE_detail_order, null,cv) != -1;
			Constants.pizzaDetabase.close();

		} catch (Exception e) {
			if (db != null) db.close();
			e.printStackTrace();
			success = false;
		}
		return success;
	}

}
