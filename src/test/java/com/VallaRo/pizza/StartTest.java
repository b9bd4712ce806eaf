/*
 * Robolectric tests that launch the app's home screen through Host.start and check what it shows
 * and stores: the category gallery, how a relaunch treats the SQLite database at Constants.path,
 * the product list opened by a category tap, a login kept across launches, and the refresh button.
 * Every test calls Host.start first. Two static helpers act directly on the database file: local
 * changes it before a launch, and refresh reads it after a refresh.
 */
package com.VallaRo.pizza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.Lanvirex.pizza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.polidea.coverflow.CoverFlow;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensHomeWithTheCategories() throws Exception {
		Categoury home = Host.start();
		CoverFlow flow = home.findViewById(R.id.Category_gallery);
		assertEquals(3, flow.getAdapter().getCount());
		assertEquals("Pizzas", home.Category_ArrayList.get(0).Name);
		// Gallery item 0 must be half as wide as the first cover bitmap, using integer division: a
		// 401-pixel cover gives 200.
		assertEquals(Categoury.Cover_Bitmap_List.get(0).getWidth() / 2, ((android.graphics.Bitmap) flow.getAdapter().getItem(0)).getWidth());
	}

	/**
	 * Flags 0 open the file read-write. The database is closed right after the one statement, so
	 * the change is on disk before the next Host.start.
	 */
	static void local(String sql) {
		android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(Constants.path, null, 0);
		db.execSQL(sql);
		db.close();
	}

	@Test
	public void aLaterLaunchKeepsTheDatabaseOfTheBundledVersionAndInstallsANewerOne() throws Exception {
		Host.start();
		// With BB02 deleted locally, its return after a launch shows that the database file was
		// replaced.
		local("DELETE FROM product WHERE cod_promo = 'BB02'");
		Host.start(); // version 1.0 on both sides: kept
		assertTrue(!new producto().selectByCodPromo("BB02"));
		// Only the version row changes here and BB02 stays deleted, so BB02 can come back only
		// through the reinstall.
		local("UPDATE database_version SET version = '0.9'");
		Host.start(); // the bundled 1.0 is newer: installed
		assertTrue(new producto().selectByCodPromo("BB02"));
	}

	@Test
	public void categoryTapListsItsProducts() throws Exception {
		Categoury home = Host.start();
		CoverFlow flow = home.findViewById(R.id.Category_gallery);
		// Position 2 with id 2 taps the third category. The tap is expected to set
		// Constants.Main_Category_Name before the product screen opens.
		flow.performItemClick(null, 2, 2);
		assertEquals("bebidas", Constants.Main_Category_Name);
		// The cast throws a ClassCastException if the tap opened some other screen.
		Sub_Categoury products = (Sub_Categoury) Host.follow(home, 1000);
		ListView list = products.findViewById(R.id.sub_categoury_listView);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("BB01", products.Sub_Category_ArrayList.get(0).Name);
		assertEquals("AGUA PURA", products.Sub_Category_ArrayList.get(1).Titulo_promo);
		// Only the start of the price is checked, so "15", "15.0" and "15.00" all pass.
		assertTrue(products.Sub_Category_ArrayList.get(1).price.startsWith("15"));
	}

	@Test
	public void homeShowsALoginKeptFromAnEarlierLaunch() throws Exception {
		Host.start();
		// The login runs in a separate Login activity. The following launch has no login step, so
		// the logout link and name can come only from what that login kept.
		CheckoutTest.login(org.robolectric.Robolectric.buildActivity(Login.class).setup().get(), "ana@example.com", "secreto");
		Categoury home = Host.start(); // a new launch: nothing but the kept login
		assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.Categoury_Logout_textView).getVisibility());
		// The expected text holds two spaces between the two names.
		assertEquals("ANA  LOPEZ", ServiceTest.text(home, R.id.Categoury_UserName_textView));
		assertTrue(Constants.AllReadyLogin);
	}

	/**
	 * Flags 1 open the file read-only. The returned string joins the dialog's message, the last
	 * update date, and BB02's type description and image URL with "|", for example "Falla conexion
	 * a internet|2014-01-01|BEBIDAS|".
	 */
	static String refresh(Categoury home) throws Exception {
		home.findViewById(R.id.Categoury_Refresh_Button).performClick();
		Host.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
		android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(Constants.path, null, 1);
		// Without a join condition, this query pairs every database_version row with BB02. Only
		// the first row is read.
		android.database.Cursor row = db.rawQuery("SELECT ultimaFechaActualizacion, Descripcion_CartaModi_Tipo, URL_Imagen_APP"
				+ " FROM database_version, product WHERE cod_promo = 'BB02'", null);
		row.moveToFirst();
		String seen = CheckoutTest.message(org.robolectric.shadows.ShadowDialog.getLatestDialog()) + "|" + row.getString(0) + "|"
				+ row.getString(1) + "|" + row.getString(2);
		row.close();
		db.close();
		return seen;
	}

	@Test
	public void refreshWithoutAReplyKeepsTheDateSoTheNextOneFetchesTheChangedProduct() throws Exception {
		Categoury home = Host.start();
		// With the service stopped, the refresh is expected to report the failed connection, keep
		// the date 2014-01-01 and leave BB02's image URL empty.
		Host.service.stop();
		assertEquals("Falla conexion a internet|2014-01-01|BEBIDAS|", refresh(home));
		// Clearing the dialogs makes the next refresh wait for a new dialog instead of finding the
		// old one at once.
		org.robolectric.shadows.ShadowDialog.reset();
		// split takes a regular expression, so the bar is escaped; a bare "|" would split between
		// every character. seen[1], the new date, is not compared.
		String[] seen = refresh(Host.start()).split("\\|");
		assertEquals("Productos actualizados", seen[0]);
		assertEquals("BEBIDAS", seen[2]); // BB02, changed on the service since 2014-01-01
		assertEquals("img/aguapura.png", seen[3]);
	}
}
