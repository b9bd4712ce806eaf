/*
 * Splash screen that sets the shared database paths and fonts in Constants. It then, on a
 * background thread, makes sure the SQLite file at Constants.path matches the database bundled in
 * assets. On first run it copies the asset. Later runs overwrite the installed file when it has no
 * version table or an older version than the bundled copy. Whatever happens, the thread then opens
 * Categoury and finishes this screen.
 */
package com.VallaRo.pizza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;

import com.Lanvirex.pizza.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StartActivity extends Activity {

	private static final String TAG = "PZ";
	/**
	 * Static holder for the application context, filled in onCreate; the application context
	 * outlives this activity, which finishes as soon as the check ends.
	 */
	public static Context CONTEXT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		// The database lives in this app's own folder; path and ESTRUCTURA_BASE follow DB_PATH.
		Constants.DB_PATH = getApplicationInfo().dataDir + "/databases/";
		Constants.path = Constants.DB_PATH + Constants.DB_NAME;
		Constants.ESTRUCTURA_BASE = Constants.DB_PATH + "pizzaonline.sqlite";
		Constants.font_helvetica_bold = Typeface.createFromAsset(getAssets(),
				"ag-helvetica-bold.ttf");
		Constants.font_helvetica_light = Typeface.createFromAsset(getAssets(),
				"helvetica-light.ttf");

		StartActivity.CONTEXT = getApplicationContext();

		// Copy the bundled database on first run; otherwise replace it when it lacks
		// the version table or the bundled one is newer. Then open the categories.
		new Thread(new Runnable() {
			@Override
			public void run() {
				OutputStream out;
				int length;
				InputStream in;
				try {

					// The test is on the databases folder, not the file: a missing folder counts
					// as first run, and mkdir creates it so the streams below can open files
					// inside it.
					File dbFile = new File(Constants.DB_PATH);
					if (!dbFile.exists()) {
						dbFile.mkdir();
						Log.v(TAG, "File Not Exist");
						in = getAssets().open("pizzaonline.sqlite");
						out = new FileOutputStream(Constants.path);
						OutputStream baseout = new FileOutputStream(Constants.ESTRUCTURA_BASE);
						byte[] buffer = new byte[1024];
						// read returns -1 at end of stream, so the asset is copied in chunks of up
						// to 1024 bytes until then.
						while ((length = in.read(buffer)) > 0) {
							out.write(buffer, 0, length);
						}
						in.close();
						out.close();
						baseout.close();

						Thread.sleep(2000);
					}
					else {
						try {

							// Stays 0.0 when the bundled file has no version row, so it never
							// beats an installed version of zero or above.
							Double VersionSistema = 0.0;

							// Used when the installed table has no row with id 1; it parses as
							// 0.0, so any positive bundled version wins.
							String dbVersionActual ="0";
							SQLiteDatabase BaseDB;
							String baseversionquery;
							// SQLite opens only files, so the bundled database is copied to
							// ESTRUCTURA_BASE and its version read from there.
							in = getAssets().open("pizzaonline.sqlite");
							out = new FileOutputStream(Constants.ESTRUCTURA_BASE);
							byte[] base = new byte[1024];
							while ((length = in.read(base)) > 0) {
								out.write(base, 0, length);
							}
							in.close();
							out.close();
							BaseDB = SQLiteDatabase.openDatabase(Constants.ESTRUCTURA_BASE,null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READONLY);
							baseversionquery = "SELECT version from database_version WHERE id = 1";
							Cursor cursor2 = BaseDB.rawQuery(baseversionquery, null);
							if(cursor2.getCount() > 0){
								while(cursor2.moveToNext()){
									// Versions are read as text and compared as doubles, so "1.10"
									// parses to 1.1 and counts as equal to "1.1"; a non-numeric
									// value throws into the catch below and leaves the installed
									// file as it is.
									VersionSistema = Double.parseDouble(cursor2.getString(cursor2.getColumnIndex("version")));
								}
							}

							cursor2.close();
							BaseDB.close();
							Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path,null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READONLY);
							// count(name) is 1 only when the installed file has a database_version
							// table.
							baseversionquery = "SELECT count(name) as existe FROM sqlite_master WHERE type='table' AND name='database_version'";
							Integer tablaVersionExiste = 0;
							Cursor cursor1 = Constants.pizzaDetabase.rawQuery(baseversionquery, null);
							if(cursor1.getCount() > 0){
								while(cursor1.moveToNext()){
									tablaVersionExiste = Integer.parseInt(cursor1.getString(cursor1.getColumnIndex("existe")));
								}
							}
							// Without that table the installed file cannot be compared, so the
							// bundled asset overwrites it outright.
							if (tablaVersionExiste != 1){
								cursor1.close();
								Constants.pizzaDetabase.close();
										in = getAssets().open("pizzaonline.sqlite");
										out = new FileOutputStream(Constants.path);
										byte[] buffer = new byte[1024];
										while ((length = in.read(buffer)) > 0) {
											out.write(buffer, 0, length);
										}
										in.close();
										out.close();
							}else{

								baseversionquery = "SELECT version from database_version WHERE id = 1";
								cursor1.close();
								cursor1 = Constants.pizzaDetabase.rawQuery(baseversionquery, null);
								if(cursor1.getCount() > 0){
									while(cursor1.moveToNext()){
										dbVersionActual = cursor1.getString(cursor1.getColumnIndex("version"));
									}
								}
								cursor1.close();
								Constants.pizzaDetabase.close();

								// Only a strictly newer bundled version replaces the file: bundled
								// 2.0 against installed 1.5 overwrites, but 1.5 against 1.5 keeps
								// the installed data.
								if (VersionSistema > Double.parseDouble(dbVersionActual)) {
									Log.v(TAG, "Actualizando estructura de base de datos");
									in = getAssets().open("pizzaonline.sqlite");
									out = new FileOutputStream(Constants.path);
									byte[] buffer = new byte[1024];
									while ((length = in.read(buffer)) > 0) {
										out.write(buffer, 0, length);
									}
									in.close();
									out.close();
								}
								else
									Log.v(TAG, "Estructura de base de datos actualizada");

							}
						} catch (Exception e) {

							// Failures here are only printed; the thread still pauses and goes on
							// to the next screen.
							e.printStackTrace();
						}
						Thread.sleep(2000);
					}
				} catch (FileNotFoundException e) {

					e.printStackTrace();
				} catch (IOException e1) {
					Log.v("TAG", "ioexeption");
					e1.printStackTrace();

				} catch (InterruptedException e) {

					e.printStackTrace();
				} finally {
					// Runs whether the try ends normally or by any exception, so the app moves on
					// to Categoury even when the database step fails.
					Constants.HomeYes_No_Button = "S";

					startActivity(new Intent(StartActivity.this, Categoury.class));
					// finish takes the splash off the back stack, so back in Categoury does not
					// return here.
					StartActivity.this.finish();
				}
			}
		}).start();

	}

	/**
	 * Opens, creating if absent, a private database named Mypizzaonline.db, then closes it at
	 * once, leaving a closed handle in Constants.pizzaDetabase.
	 */
	public void CreateDB(){
		Constants.pizzaDetabase = openOrCreateDatabase("Mypizzaonline.db",
				Context.MODE_PRIVATE, null);
		Constants.pizzaDetabase.close();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.start, menu);
		return true;
	}

}
