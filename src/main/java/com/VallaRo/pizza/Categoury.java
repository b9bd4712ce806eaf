/*
 * Loads the categories from the local SQLite file into two lists with matching positions, shows
 * their pictures in a cover flow and, on a tap, stores the category's reference in
 * Constants.Main_Category_Name and opens Sub_Categoury. The screen also shows the cart count from
 * Constants.OrderCounter, opens the order when that count is above zero, logs out by emptying the
 * login table and refreshes products through miscelaneousFunctions. GetInfoFromDb has to fill
 * Cover_Bitmap_List before the adapter is attached, because ResourceImageAdapter reads that static
 * list. showDialog is static and is the message box the other screens call.
 */
package com.VallaRo.pizza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.Lanvirex.pizza.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import pl.polidea.coverflow.CoverFlow;
import pl.polidea.coverflow.ResourceImageAdapter;

/**
 * Home screen: the categories of the local database in the cover flow. A tap opens the products
 * of that category.
 */
public class Categoury extends Activity {

	/**
	 * One picture per category, in the order of Category_ArrayList; ResourceImageAdapter reads it.
	 */
	public static ArrayList<Bitmap> Cover_Bitmap_List = new ArrayList<Bitmap>();
	/**
	 * Holds the same positions as Cover_Bitmap_List, so the position a cover flow tap reports
	 * indexes straight into this list.
	 */
	ArrayList<Category_ItemVo> Category_ArrayList = new ArrayList<Category_ItemVo>();
	CoverFlow Gallery;
	Button Order, Ubicacion, Refresh;
	TextView TxtOrder, LogOut, UserName;

	/** The message dialog of the screens. */
	static void showDialog(Activity screen, String Msg) {
		View customView = screen.getLayoutInflater().inflate(R.layout.custom_date_dailog, null);
		TextView title = (TextView) customView.findViewById(R.id.CustomMessage_textView);
		// Concatenating with "" turns a null message into the text "null" instead of throwing.
		title.setText("" + Msg);

		AlertDialog.Builder builder = new AlertDialog.Builder(screen);
		builder.setView(customView);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// show returns at once, so the caller goes on while the dialog is open; only OK closes it.
		builder.create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.categoury);

		// Must run before setAdapter, so the adapter finds the pictures already loaded.
		GetInfoFromDb();
		Gallery = (CoverFlow) findViewById(R.id.Category_gallery);
		Gallery.setAdapter(new ResourceImageAdapter(this));
		Gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Products hold this reference in Codigo_CartaModi_Tipo.
				Constants.Main_Category_Name = Category_ArrayList.get(position).Sub_CategoryRef;
				startActivity(new Intent(Categoury.this, Sub_Categoury.class));
				// Finishing takes home off the back stack, so Back from the next screen does not
				// land on this instance.
				Categoury.this.finish();
			}
		});

		TxtOrder = (TextView) findViewById(R.id.Category_Order_textView);
		// The count is written only here at creation and is not updated while the screen stays
		// open.
		TxtOrder.setText("" + Constants.OrderCounter);
		Order = (Button) findViewById(R.id.Category_Order_button);
		Order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Constants.OrderCounter > 0) {
					startActivity(new Intent(Categoury.this, Order_Details.class));
					Categoury.this.finish();
				} else {
					showDialog(Categoury.this, "No hay productos en el carrito de compra");
				}
			}
		});

		LogOut = (TextView) findViewById(R.id.Categoury_Logout_textView);
		UserName = (TextView) findViewById(R.id.Categoury_UserName_textView);
		// AllReadyLogin and USERNAME are read right after this call, so the name shown follows
		// what the call leaves in Constants.
		Order_Details.ReadLogin();
		if (Constants.AllReadyLogin) {
			UserName.setText(Constants.USERNAME);
		} else {
			LogOut.setVisibility(View.INVISIBLE);
			UserName.setVisibility(View.INVISIBLE);
		}
		LogOut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shared static handle is reopened read-write, every row of the login table is
				// deleted and the handle closed; clearing the flag makes later reads of
				// AllReadyLogin see no login.
				Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READWRITE);
				Constants.pizzaDetabase.delete(Constants.TABLE_Login_Success, null, null);
				Constants.pizzaDetabase.close();
				LogOut.setVisibility(View.INVISIBLE);
				UserName.setVisibility(View.INVISIBLE);
				Constants.AllReadyLogin = false;
			}
		});

		Ubicacion = (Button) findViewById(R.id.Categoury_Ubicacion_Button);
		Ubicacion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Categoury.this, ubicacion.class));
			}
		});

		Refresh = (Button) findViewById(R.id.Categoury_Refresh_Button);
		Refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final miscelaneousFunctions tools = new miscelaneousFunctions();
				// The task is an inner class of miscelaneousFunctions, hence the tools.new form;
				// only onPostExecute is replaced here.
				tools.new fetchProductsUpdateInformationAsync() {
					@Override
					protected void onPostExecute(String result) {
						// Without a reply the date stays, so the next refresh asks for the same products.
						if (ProductsResponse.equals("")) {
							showDialog(Categoury.this, "Falla conexion a internet");
							return;
						}
						// Locale.US keeps the stored date in ASCII digits as year-month-day,
						// whatever the phone's language.
						tools.updateFechaActualizacion(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
						showDialog(Categoury.this, "Productos actualizados");
					}
				}.execute("");
			}
		});
	}

	/**
	 * Loads the categories and their pictures; a category whose picture is neither a drawable nor
	 * a downloaded file is left out, so the two lists keep the same positions.
	 */
	private void GetInfoFromDb() {
		Category_ArrayList.clear();
		Cover_Bitmap_List.clear();
		// Opened read-only; NO_LOCALIZED_COLLATORS skips the locale collator setup, which a plain
		// select does not need.
		Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READONLY);
		// The columns are read back by index in this order: 0 the name, 1 the logo file, 2 the
		// reference stored on a tap.
		Cursor cursor = Constants.pizzaDetabase.rawQuery("SELECT Name, Logo, Sub_CategoryRef FROM " + Constants.TABLE_category1, null);
		while (cursor.moveToNext()) {
			Category_ItemVo Item = new Category_ItemVo();
			Item.Name = cursor.getString(0);
			Item.Logo = cursor.getString(1);
			Item.Sub_CategoryRef = cursor.getString(2);
			// The logo name minus ".png" is looked up as a bundled drawable, e.g. "suprema.png"
			// becomes drawable "suprema"; getIdentifier gives 0 when there is none.
			int imageResource = getResources().getIdentifier(Item.Logo.replace(".png", ""), "drawable", getPackageName());
			// With no drawable, the same file name is decoded from the app's files directory;
			// decodeFile gives null when the file is missing or is not an image.
			Bitmap bitmap = imageResource != 0 ? ((BitmapDrawable) getResources().getDrawable(imageResource)).getBitmap()
					: BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/" + Item.Logo);
			if (bitmap != null) {
				Category_ArrayList.add(Item);
				Cover_Bitmap_List.add(bitmap);
			}
		}
		// Cursor and database are both closed here, since LogOut and other code open the static
		// handle again.
		cursor.close();
		Constants.pizzaDetabase.close();
	}
}
