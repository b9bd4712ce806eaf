package com.VallaRo.pizza;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.ListView;

import org.robolectric.shadows.ShadowAlertDialog;

import com.Lanvirex.pizza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.polidea.coverflow.CoverFlow;

/** The jobs that run through the order web service, against its stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

	/**
	 * Relaunches the app, taps the home carousel at position and follows to the product list it
	 * opens. In these tests, position 2 is the carta list whose first row is Refresco Cola at
	 * 40.00, and position 0 leads to the pizza builder.
	 */
	static Sub_Categoury category(int position) throws Exception {
		Categoury home = Host.start();
		((CoverFlow) home.findViewById(R.id.Category_gallery)).performItemClick(null, position, position);
		return (Sub_Categoury) Host.follow(home, 1000);
	}

	@Test
	public void cartaProductLandsInTheCart() throws Exception {
		Sub_Categoury products = category(2);
		Host.tap((ListView) products.findViewById(R.id.sub_categoury_listView), 0);
		// The line is added only after the service replies, so the test waits for the counter
		// instead of reading the list at once.
		Host.waitFor(() -> Constants.OrderCounter == 1);
		Order_ItenVo line = Constants.Order_ArrayList.get(0);
		assertEquals("Refresco Cola", line.Name.trim());
		assertEquals("40.00", line.Price);
		assertEquals("1", line.Qty);
	}

	/** Taps a carta row twice, the second tap once the first one's line is in, as its progress dialog lets a user. */
	static void tapTwice(ListView list) throws Exception {
		// Each tap waits until the counter has risen by one from its value before that tap, so the
		// second tap never lands while the first is pending.
		for (int i = 0; i < 2; i++) {
			final int count = Constants.OrderCounter;
			Host.tap(list, 0);
			Host.waitFor(() -> Constants.OrderCounter == count + 1);
		}
	}

	static Pizza_Hut_Builder builder() throws Exception {
		Sub_Categoury products = category(0);
		Host.tap((ListView) products.findViewById(R.id.sub_categoury_listView), 0);
		return (Pizza_Hut_Builder) Host.follow(products, 1000);
	}

	static void answer(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		// Idling the main looper runs the work the click posted before the test goes on.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void builtPizzaAndItsExtrasLandInTheCart() throws Exception {
		Pizza_Hut_Builder pizza = builder();
		Host.settle(1000); // the size check of the default dough answers first
		// These two picks select SUPREMA and GIGANTE, as the description check below shows.
		Host.choose(pizza, 2, 1);
		Host.choose(pizza, 1, 1);
		pizza.findViewById(R.id.Pizza_Builder_Order_button).performClick();
		Host.waitFor(() -> Constants.OrderCounter == 1);
		Order_ItenVo line = Constants.Order_ArrayList.get(0);
		assertTrue(line.Discp, line.Discp.contains("SUPREMA") && line.Discp.contains("GIGANTE"));
		// Worked price: 150 + 60 + 25 + 15 = 250 for the built line.
		assertEquals(150 + 60 + 25 + 15, Double.parseDouble(line.Price), 0.001);

		// Yes to the extras question opens Extra_Ingrediente.
		answer(DialogInterface.BUTTON_POSITIVE);
		Extra_Ingrediente extras = (Extra_Ingrediente) Host.follow(pizza, 1000);
		extras.onWindowFocusChanged(true);
		ListView carnes = extras.findViewById(R.id.Extra_Ingrediente_Carnes_listView);
		((Button) carnes.getAdapter().getView(0, null, carnes).findViewById(R.id.List_item_Extra_button)).performClick();
		extras.findViewById(R.id.Extra_Ingrediente_Order_button).performClick();
		assertEquals(1, Constants.Array_Extra_Carnes.size());
		assertEquals(0, Constants.Array_Extra_Carnes.get(0).index);
		// The subtotal is 250 for the pizza plus 30 for that meat.
		assertEquals(30.0, new miscelaneousFunctions().calculateSubTotal() - 250, 0.001);
	}

	/** Orders the builder's default pizza and declines extras. */
	static void orderDefaultPizza(Pizza_Hut_Builder pizza) throws Exception {
		Host.settle(1000); // the size check of the default dough answers first
		pizza.findViewById(R.id.Pizza_Builder_Order_button).performClick();
		Host.waitFor(() -> Constants.OrderCounter == 1);
		// No to the extras question; the next dialog, keep shopping or go to the cart, is left for
		// the caller to answer.
		answer(DialogInterface.BUTTON_NEGATIVE);
	}

	/** Taps the cart's first line, which opens it on Modify_Order. */
	static Modify_Order editFirstLine(Order_Details cart) throws Exception {
		Host.tap((ListView) cart.findViewById(R.id.Order_Details_listView), 0);
		// Waits up to three seconds for Modify_Order to open, then one more second for its service
		// replies.
		Modify_Order edit = (Modify_Order) Host.follow(cart, 3000);
		Host.settle(1000);
		return edit;
	}

	@Test
	public void lineEditedOnModifyOrderIsReplaced() throws Exception {
		Pizza_Hut_Builder pizza = builder();
		orderDefaultPizza(pizza);
		answer(DialogInterface.BUTTON_NEGATIVE); // no more shopping: the cart
		Modify_Order edit = editFirstLine((Order_Details) Host.follow(pizza, 1000));
		// Switches the size to GIGANTE. Ordering from the editor must replace the line, leaving
		// one line at 150 + 60 = 210.
		Host.choose(edit, 1, 1);
		edit.findViewById(R.id.Pizza_Builder_Order_button).performClick();
		Host.waitFor(() -> Constants.Order_ArrayList.get(0).Discp.contains("GIGANTE"));
		assertEquals(1, Constants.Order_ArrayList.size());
		assertEquals(150 + 60, Double.parseDouble(Constants.Order_ArrayList.get(0).Price), 0.001);
	}

	static String text(android.app.Activity screen, int id) {
		return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void cartShowsTheBillAndPlusMinusRemoveChangeIt() throws Exception {
		Sub_Categoury products = category(2);
		Host.tap((ListView) products.findViewById(R.id.sub_categoury_listView), 0);
		Host.waitFor(() -> Constants.OrderCounter == 1);
		answer(DialogInterface.BUTTON_NEGATIVE);
		Order_Details cart = (Order_Details) Host.follow(products, 1000);
		// Worked bill for one drink: subtotal 40.00, tax 6.00 (15 percent), Felte 30.00, total
		// 76.00. Plus makes it 80.00 + 12.00 + 30.00 = 122.00.
		Host.waitFor(() -> text(cart, R.id.Order_Detail_Total_Price_textView).contains("76.00"));
		assertTrue(text(cart, R.id.Order_Detail_SubTotal_Price_textView).contains("40.00"));
		assertTrue(text(cart, R.id.Order_Detail_Impuesto_Price_textView).contains("6.00"));
		assertTrue(text(cart, R.id.Order_Detail_Felte_Price_textView).contains("30.00"));

		ListView lines = cart.findViewById(R.id.Order_Details_listView);
		// One row view is built, and its plus, minus and remove buttons are clicked in turn;
		// remove empties the cart and resets the counter.
		android.view.View row = lines.getAdapter().getView(0, null, lines);
		row.findViewById(R.id.List_Item_Order_Details_Pluse_button).performClick();
		Host.waitFor(() -> text(cart, R.id.Order_Detail_Total_Price_textView).contains("122.00"));
		row.findViewById(R.id.List_Item_Order_Details_Minus_button).performClick();
		Host.waitFor(() -> text(cart, R.id.Order_Detail_Total_Price_textView).contains("76.00"));
		row.findViewById(R.id.List_Item_Order_Details_cerrar_button).performClick();
		assertEquals(0, Constants.Order_ArrayList.size());
		assertEquals(0, Constants.OrderCounter);
	}

	static Registration register(Registration form, String name, String email) throws Exception {
		// ids and values are matched by position, so both arrays must keep the same order and
		// length.
		int[] ids = {R.id.Registration_Name_editText, R.id.Registration_Apellidos_editText2, R.id.Registration_Location_EditText,
				R.id.Registration_PhoneNo_editText, R.id.Registration_Celular_editText, R.id.Registration_Email_EditText,
				R.id.Registration_Date_editText, R.id.Registration_Password_EditText, R.id.Registration_ConfirmPassword_EditText};
		String[] values = {name, "Mejia", "HONDURAS", "99887766", "99112233", email, "1-Enero-1990", "clave1", "clave1"};
		for (int i = 0; i < ids.length; i++) {
			((android.widget.EditText) form.findViewById(ids[i])).setText(values[i]);
		}
		form.findViewById(R.id.Registration_Submit_Button).performClick();
		return form;
	}

	/** A new launch's registration form, terms accepted, with its Sexo wheel open. */
	static Registration sexoWheel() throws Exception {
		Host.start();
		android.content.Intent from = new android.content.Intent().putExtra("from", "Login");
		Registration form = org.robolectric.Robolectric.buildActivity(Registration.class, from).setup().get();
		// The terms box is ticked before the Sexo wheel opens.
		form.findViewById(R.id.Registration_Termiinos_Condiciones_checkBox).performClick();
		form.findViewById(R.id.Registration_Gender_EditText).performClick();
		return form;
	}

	@Test
	public void registrationStoresANewCustomerWithTheWheelsSexoAndRefusesATakenEmail() throws Exception {
		Registration form = sexoWheel();
		((kankan.wheel.widget.WheelView) form.findViewById(R.id.Regitration_Wheel)).setCurrentItem(1);
		form.findViewById(R.id.Registration_Done_button).performClick(); // Femenino
		register(form, "Luis", "luis@example.com");
		Host.waitFor(() -> form.RegistrationSucces);
		assertEquals(1, Host.service.customers("luis@example.com"));
		// After login, the loginsuccess table is read with flag 1, read-only, to check the Sexo
		// chosen on the wheel.
		CheckoutTest.login(org.robolectric.Robolectric.buildActivity(Login.class).setup().get(), "luis@example.com", "clave1");
		android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(Constants.path, null, 1);
		android.database.Cursor row = db.rawQuery("SELECT SEXO FROM loginsuccess", null);
		row.moveToFirst();
		assertEquals("Femenino", row.getString(0));
		row.close();
		db.close();

		// The flag is set true by hand so that a refusal shows as it turning false.
		form.RegistrationSucces = true;
		register(form, "Luis", "ANA@example.com");
		Host.waitFor(() -> !form.RegistrationSucces);
		assertEquals(1, Host.service.customers("ana@example.com"));
	}

	@Test
	public void registrationTakesAnAccentedNameAndTheSexoWheelAfterTheYearWheelMoved() throws Exception {
		Registration form = sexoWheel();
		((kankan.wheel.widget.WheelView) form.findViewById(R.id.year)).setCurrentItem(30); // the birth year moved while the Sexo wheel is open
		// Done must still give the default Masculino after the year wheel moved.
		form.findViewById(R.id.Registration_Done_button).performClick();
		assertEquals("Masculino", text(form, R.id.Registration_Gender_EditText));
		register(form, "José Ñúñez", "jose@example.com");
		Host.waitFor(() -> form.RegistrationSucces);
		assertEquals(1, Host.service.customers("jose@example.com"));
	}

	@Test
	public void pagarRefusesAnOrderUnderTheMinimumAndGoesOnAboveIt() throws Exception {
		Sub_Categoury products = category(2);
		ListView list = products.findViewById(R.id.sub_categoury_listView);
		Host.tap(list, 0);
		Host.waitFor(() -> Constants.OrderCounter == 1);
		// One drink at 40.00 is under the minimum: Pagar opens no screen and leaves
		// FromPagarButton false.
		products.findViewById(R.id.Sub_Category_Pagar_button).performClick();
		Host.settle(1500);
		assertEquals(null, shadowOf(products).getNextStartedActivity());
		assertEquals(false, Constants.FromPagarButton);

		// Two more taps bring the cart to three lines, 120.00, and Pagar then leads to Login with
		// the flag set.
		tapTwice(list);
		Host.waitFor(() -> Constants.OrderCounter == 3);
		products.findViewById(R.id.Sub_Category_Pagar_button).performClick();
		assertTrue(Host.follow(products, 5000) instanceof Login);
		assertTrue(Constants.FromPagarButton);
	}

	@Test
	public void pagarChecksThePickUpMinimumAndReportsACheckWithNoReply() throws Exception {
		Sub_Categoury products = category(2);
		Constants.HomeYes_No_Button = "N"; // Para llevar, as Userinfo sets it
		ListView list = products.findViewById(R.id.sub_categoury_listView);
		tapTwice(list);
		Host.waitFor(() -> Constants.OrderCounter == 2); // 80.00: under the delivery minimum, over the pick-up one
		Host.service.stop();
		products.findViewById(R.id.Sub_Category_Pagar_button).performClick();
		Host.settle(1500);
		assertEquals("Falla conexion a internet", CheckoutTest.message(org.robolectric.shadows.ShadowDialog.getLatestDialog()));
		assertEquals(null, shadowOf(products).getNextStartedActivity());

		// start(0) takes a new free port, so WS_URL must be set again before the retry.
		Constants.WS_URL = Host.service.start(0);
		products.findViewById(R.id.Sub_Category_Pagar_button).performClick();
		assertTrue(Host.follow(products, 5000) instanceof Login);
	}

	@Test
	public void builderPagarReportsACheckWithNoReply() throws Exception {
		Pizza_Hut_Builder pizza = builder();
		orderDefaultPizza(pizza);
		Host.service.stop();
		// From the builder, the same missing reply gives the message with an "Oops!" prefix.
		pizza.findViewById(R.id.Pizza_Builder_Pagar_button).performClick();
		Host.settle(1500);
		assertEquals("Oops! Falla conexion a internet", CheckoutTest.message(org.robolectric.shadows.ShadowDialog.getLatestDialog()));
		assertEquals(null, shadowOf(pizza).getNextStartedActivity());
	}

	@Test
	public void builderOrderWithAReplyThatIsNotXmlKeepsTheProduct() throws Exception {
		Pizza_Hut_Builder pizza = builder();
		Host.settle(1000);
		com.sun.net.httpserver.HttpServer down = com.sun.net.httpserver.HttpServer.create(
				new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
		// Answers every path with 503 and a plain-text body, a reply that is not XML.
		down.createContext("/", exchange -> {
			byte[] page = "Service Unavailable".getBytes("UTF-8");
			exchange.sendResponseHeaders(503, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		down.start();
		Constants.WS_URL = "http://127.0.0.1:" + down.getAddress().getPort() + "/ws/Service.asmx/";
		pizza.findViewById(R.id.Pizza_Builder_Order_button).performClick();
		Host.settle(1500);
		down.stop(0);
		// A reply that cannot be read gives the slow-connection message; the product row is kept
		// and no line is added.
		assertEquals("Oops! Tienes una conexion a internet lenta!", CheckoutTest.message(org.robolectric.shadows.ShadowDialog.getLatestDialog()));
		assertTrue(new producto().selectByCodPromo("PZ01"));
		assertEquals(0, Constants.OrderCounter);
	}

	@Test
	public void cartPagarChecksThePickUpMinimumAndReportsACheckWithNoReply() throws Exception {
		Sub_Categoury products = category(2);
		ListView list = products.findViewById(R.id.sub_categoury_listView);
		tapTwice(list);
		Host.waitFor(() -> Constants.OrderCounter == 2);
		// Same two drinks, 80.00, but through the cart's Pagar with pick-up set.
		products.findViewById(R.id.Sub_Category_Order_button).performClick();
		Order_Details cart = (Order_Details) Host.follow(products, 1000);
		Host.waitFor(() -> text(cart, R.id.Order_Detail_SubTotal_Price_textView).contains("80.00"));
		Constants.HomeYes_No_Button = "N"; // Para llevar, as Userinfo sets it
		Host.service.stop();
		cart.findViewById(R.id.Order_Details_Pagar_button).performClick();
		Host.settle(1500);
		assertEquals("Falla conexion a internet", CheckoutTest.message(org.robolectric.shadows.ShadowDialog.getLatestDialog()));

		Constants.WS_URL = Host.service.start(0);
		cart.findViewById(R.id.Order_Details_Pagar_button).performClick();
		assertTrue(Host.follow(cart, 5000) instanceof Login);
	}

	@Test
	public void productListShowsEveryTitleAndATapWithNoReplyKeepsTheProduct() throws Exception {
		Host.start();
		android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(Constants.path, null, 0);
		// Adds a product whose upper-case title holds two spaces; flag 0 opens the database
		// read-write.
		db.execSQL("INSERT INTO product (Codigo_CartaModi_Tipo, Tipo_Menu, cod_promo, titulo_promo, precio_venta, logos, LineaIdx)"
				+ " VALUES ('bebidas', 'CARTA', 'BB03', 'AGUA  DE COCO', '20.00', 'coco.png', 3)");
		db.close();
		Sub_Categoury products = category(2);
		ListView list = products.findViewById(R.id.sub_categoury_listView);
		android.view.View row = list.getAdapter().getView(2, null, list);
		// The third row shows the title in title case, with a leading space and the double space
		// folded to one.
		assertEquals(" Agua De Coco", ((android.widget.TextView) row.findViewById(R.id.List_Item_SubCategory_TextView)).getText().toString());

		Host.service.stop();
		Host.tap(list, 0);
		Host.settle(1500);
		assertEquals("Falla conexion a internet", CheckoutTest.message(org.robolectric.shadows.ShadowDialog.getLatestDialog()));
		// A tap with no reply must keep the BB01 row and add no cart line.
		assertTrue(new producto().selectByCodPromo("BB01"));
		assertEquals(0, Constants.OrderCounter);
	}

	@Test
	public void orderingTheSameBuiltPizzaAgainAddsItsPriceRuleOnce() throws Exception {
		Pizza_Hut_Builder pizza = builder();
		Host.settle(1000);
		Host.choose(pizza, 1, 1); // GIGANTE
		Host.choose(pizza, 2, 1); // SUPREMA
		// The same built pizza is ordered twice, and the extras question is cancelled each time so
		// the builder stays open. Each line must cost 250, so the second order adds the price
		// rules only once.
		for (int count = 1; count <= 2; count++) {
			pizza.findViewById(R.id.Pizza_Builder_Order_button).performClick();
			final int lines = count;
			Host.waitFor(() -> Constants.OrderCounter == lines);
			ShadowAlertDialog.getLatestDialog().cancel(); // back on the extras question: the builder stays
			assertEquals(150 + 60 + 25 + 15, Double.parseDouble(Constants.Order_ArrayList.get(count - 1).Price), 0.001);
		}
	}
}
