/*
 * Robolectric tests of checkout, from the Pagar button of a cart through Login and Userinfo to
 * Pagar. Helpers chain the steps: checkout fills a cart with three colas and logs the test
 * customer in, reaching Userinfo; pagar picks a delivery address and reaches Pagar; pay sends the
 * order and returns the parameters recorded by Host.service.orders(). The tests check Constants,
 * the local tables, screen texts and dialogs, and what reaches the service. Static fields in
 * Constants and Userinfo carry over between screens, so tests wait on them or reset them.
 */
package com.VallaRo.pizza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.Lanvirex.pizza.R;

import java.util.Map;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Login, Userinfo and Pagar: the checkout of an order, against the service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

	/**
	 * Types both fields and taps Login without waiting for the reply; callers wait for a dialog or
	 * follow to the next screen.
	 */
	static Login fill(Login screen, String email, String password) {
		((EditText) screen.findViewById(R.id.Login_Email_editText)).setText(email);
		((EditText) screen.findViewById(R.id.Login_Password_editText)).setText(password);
		screen.findViewById(R.id.Login_buttoon).performClick();
		return screen;
	}

	static Activity login(Login screen, String email, String password) throws Exception {
		// Follows to whatever screen the login opens.
		return Host.follow(fill(screen, email, password), 5000);
	}

	/** Three colas (120.00) in the cart, its Pagar button, and the sample customer's login: Userinfo. */
	static Userinfo checkout() throws Exception {
		Sub_Categoury products = ServiceTest.category(2);
		ListView list = products.findViewById(R.id.sub_categoury_listView);
		// Each tap waits for the counter to reach i, i.e. 1, 2, then 3, so the adds of the same
		// product do not overlap.
		for (int i = 1; i <= 3; i++) {
			Host.tap(list, 0);
			final int count = i;
			Host.waitFor(() -> Constants.OrderCounter == count);
		}
		products.findViewById(R.id.Sub_Category_Order_button).performClick();
		Order_Details cart = (Order_Details) Host.follow(products, 1000);
		// The cart total reads 168.00 for the three colas at 120.00, the same figure later shown
		// as the amount on Pagar.
		Host.waitFor(() -> ServiceTest.text(cart, R.id.Order_Detail_Total_Price_textView).contains("168.00"));
		// With no login yet, the Pagar button opens Login; because FromPagarButton is set, the
		// login goes on to Userinfo.
		cart.findViewById(R.id.Order_Details_Pagar_button).performClick();
		return (Userinfo) login((Login) Host.follow(cart, 5000), "ana@example.com", "secreto");
	}

	@Test
	public void loginAfterAPagarButtonStoresTheCustomerAndOpensUserinfo() throws Exception {
		Userinfo info = checkout();
		// The Pagar flag is cleared once used.
		assertEquals(false, Constants.FromPagarButton);
		assertTrue(Constants.AllReadyLogin);
		assertEquals("ANA  LOPEZ", Constants.USERNAME);
		assertEquals("ana@example.com", ServiceTest.text(info, R.id.UserInfo_EmailValue_TextView));
		SQLiteDatabase db = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READONLY);
		Cursor row = db.rawQuery("SELECT CODIGO_CLIENTE, NOMBRES FROM loginsuccess", null);
		assertEquals(1, row.getCount());
		row.moveToFirst();
		// Only one row, with the customer code stored as the integer 1001.
		assertEquals(1001, row.getInt(0));
		row.close();
		db.close();
	}

	@Test
	public void loginRefusesAWrongPasswordAndOtherwiseOpensCategoury() throws Exception {
		Host.start();
		Login screen = Robolectric.buildActivity(Login.class).setup().get();
		fill(screen, "ana@example.com", "otra");
		Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		// A refused login starts no screen and leaves AllReadyLogin false.
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals(false, Constants.AllReadyLogin);

		// The same screen then signs in and, with no Pagar flag, goes home.
		assertTrue(login(screen, "ana@example.com", "secreto") instanceof Categoury);
	}

	@Test
	public void registrationLinkOpensRegistrationFromLogin() throws Exception {
		Host.start();
		Login screen = Robolectric.buildActivity(Login.class).setup().get();
		screen.findViewById(R.id.Login_Registration_textView).performClick();
		assertTrue(Constants.RegistrationFromLogin);
		assertTrue(Host.follow(screen, 1000) instanceof Registration);
	}

	/** Opens the field's wheel, turns it to index and taps Done, as the user picks a value. */
	static void pick(Userinfo info, int field, int index) {
		info.findViewById(field).performClick();
		((WheelView) info.findViewById(R.id.Userinfo_Wheel)).setCurrentItem(index);
		info.findViewById(R.id.UserInfo_Done_button).performClick();
	}

	/** A delivery address in CHOLOMA, colonia LOPEZ ARELLANO (index 1) or CENTRO CHOLOMA (index 0). */
	static void address(Userinfo info, int colonia, String direccion) {
		pick(info, R.id.Userinfo_Ciudad_EditText, 0);
		pick(info, R.id.Userinfo_Colonia_EditText, colonia);
		((EditText) info.findViewById(R.id.Userinfo_Direccion_EditText)).setText(direccion);
	}

	static Userinfo reopen() throws Exception {
		// A fresh Userinfo loads its data behind a progress dialog; the helper returns once that
		// dialog is closed.
		Userinfo info = Robolectric.buildActivity(Userinfo.class).setup().get();
		Host.waitFor(() -> !info.pd.isShowing());
		return info;
	}

	@Test
	public void addressIsSavedListedAgainAndDeleted() throws Exception {
		Userinfo info = checkout();
		address(info, 1, "Calle 5, casa 12");
		info.findViewById(R.id.UserInfo_Guardar_Button).performClick();
		// UpdateResponce stays null until the save's reply is in.
		Host.waitFor(() -> info.UpdateResponce != null);

		SQLiteDatabase db = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READWRITE);
		// With the local copy gone, the reopened screen can show the address only from the
		// service's list.
		db.delete(Constants.TABLE_DIRECCIONES, null, null); // as on another phone: the service lists it
		db.close();
		Userinfo again = reopen();
		assertEquals("Calle 5, casa 12", ServiceTest.text(again, R.id.Userinfo_Direccion_EditText));
		assertEquals("CHOLOMA", ServiceTest.text(again, R.id.Userinfo_Ciudad_EditText));
		assertEquals("LOPEZ ARELLANO", ServiceTest.text(again, R.id.Userinfo_Colonia_EditText));

		again.findViewById(R.id.UserInfo_Eliminar_button).performClick();
		// Waits for the delete reply; a fresh screen then shows no address.
		Host.waitFor(() -> again.DeleteResponce.contains("success"));
		assertEquals("", ServiceTest.text(reopen(), R.id.Userinfo_Direccion_EditText));
	}

	static String message(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.CustomMessage_textView)).getText().toString();
	}

	@Test
	public void restaurantHoursDecideWhetherTheOrderGoesOn() throws Exception {
		Userinfo info = checkout();
		address(info, 0, "Calle 1"); // CENTRO CHOLOMA: open 10 to 22
		info.findViewById(R.id.UserInfo_Entrega_Futura_Button).performClick();
		pick(info, R.id.UserInfo_Fecha_EditText, 1); // tomorrow
		pick(info, R.id.UserInfo_Hora_EditText1, 10); // 11
		pick(info, R.id.UserInfo_Hora_EditText2, 0); // :00
		pick(info, R.id.UserInfo_Hora_EditText3, 1); // PM
		// Indexes 10, 0 and 1 give 11:00 PM, i.e. 23, past the closing hour of 22, so the hours
		// check refuses it.
		info.findViewById(R.id.UserInfo_Pagar_button).performClick();
		Host.waitFor(() -> !info.pd.isShowing());
		assertEquals("El horario de atención del restaurante es de 10 a 22", message(ShadowDialog.getLatestDialog()));
		// No screen is started when the hours refuse the order.
		assertNull(shadowOf(info).getNextStartedActivity());

		// Index 11 with PM gives 12, inside 10 to 22, so Pagar opens and the order is marked for
		// the future.
		pick(info, R.id.UserInfo_Hora_EditText1, 11); // 12 PM
		info.findViewById(R.id.UserInfo_Pagar_button).performClick();
		assertTrue(Host.follow(info, 5000) instanceof Pagar);
		assertTrue(Constants.esPedidoFuturo);
	}

	@Test
	public void hoursWithNoReplyAreReported() throws Exception {
		Userinfo info = checkout();
		address(info, 1, "Calle 5, casa 12");
		// With the service stopped, the hours request gets "" and Userinfo reports a connection
		// failure.
		Host.service.stop();
		info.findViewById(R.id.UserInfo_Pagar_button).performClick();
		Host.waitFor(() -> !info.pd.isShowing());
		assertEquals("Falla conexion a internet", message(ShadowDialog.getLatestDialog()));
		assertNull(shadowOf(info).getNextStartedActivity());
	}

	@Test
	public void aPickUpCityKeepsTheDeliveryCityAndDropsTheRestaurantOfTheOldCity() throws Exception {
		Userinfo info = checkout();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READWRITE);
		// A second restaurant for city 5, so the pickup wheel for CHOLOMA lists two.
		db.execSQL("INSERT INTO restaurante_info VALUES (5, 'R05B', 'CHOLOMA NORTE')");
		db.close();
		address(info, 1, "Calle 5, casa 12"); // CHOLOMA, city 5
		info.findViewById(R.id.UserInfo_Para_llevar_button).performClick();
		pick(info, R.id.UseInfo_CiudadEditText, 0); // CHOLOMA
		pick(info, R.id.UserInfo_Restaurante_EditText, 1); // CHOLOMA NORTE
		// Switching the pickup city to CHOLUTECA must drop CHOLOMA NORTE as the chosen restaurant.
		pick(info, R.id.UseInfo_CiudadEditText, 1); // CHOLUTECA, one restaurant
		info.findViewById(R.id.UserInfo_Domicilio_Button).performClick();
		// The address saved in delivery mode must still hold city 5, not the pickup city.
		info.findViewById(R.id.UserInfo_Guardar_Button).performClick();
		Host.waitFor(() -> info.UpdateResponce != null);
		db = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READONLY);
		Cursor row = db.rawQuery("SELECT codigo_ciudad FROM direcciones", null);
		row.moveToFirst();
		assertEquals("5", row.getString(0));
		row.close();
		db.close();

		info.findViewById(R.id.UserInfo_Para_llevar_button).performClick();
		// The reopened screen shows CHOLUTECA's only restaurant.
		assertEquals("CHOLUTECA CENTRO", ServiceTest.text(reopen(), R.id.UserInfo_Restaurante_EditText));
	}

	/** Types the code in the coupon dialog that Userinfo opens and taps OK. */
	static void coupon(Userinfo info, String code) throws Exception {
		// Userinfo opens the coupon dialog itself; the helper waits until its edit field exists.
		Host.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.DialogeditText) != null);
		Dialog coupon = ShadowDialog.getLatestDialog();
		((EditText) coupon.findViewById(R.id.DialogeditText)).setText(code);
		coupon.findViewById(R.id.dialogButtonOK).performClick();
		// Returns once the coupon reply has closed the progress dialog.
		Host.waitFor(() -> !info.pd.isShowing());
	}

	@Test
	public void couponIsAcceptedOrRefused() throws Exception {
		Userinfo info = checkout();
		coupon(info, "NOVALE");
		// An unknown code is refused with an alert message.
		assertEquals("El Cupón Ingresado no es valido", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage());

		// The field is static, so the previous value is cleared before the next coupon is checked.
		Userinfo.Orden_SubTotal_Secon_Cupon = "";
		coupon(reopen(), "DESC10");
		Host.waitFor(() -> Userinfo.Orden_SubTotal_Secon_Cupon.equals("120.00")); // the bill taken again after the coupon
		// An accepted code is kept in Constants.Codigo_Cupon.
		assertEquals("DESC10", Constants.Codigo_Cupon);
	}

	@Test
	public void aFormulaCouponFollowsTheSubtotalWhenTheCartChanges() throws Exception {
		Userinfo info = checkout();
		coupon(info, "FORMULA5");
		Host.waitFor(() -> Userinfo.Orden_SubTotal_Secon_Cupon.equals("114.0")); // 120.00 less its 5 %
		Order_Details cart = Robolectric.buildActivity(Order_Details.class).setup().get();
		Host.waitFor(() -> ServiceTest.text(cart, R.id.Order_Detail_Cupon_Price_textView).contains("6.00"));
		// One more cola makes 160.00, so the coupon becomes 8.00 and the subtotal 160 − 8 =
		// 152.00.
		CartLineTest.tapRow(cart, 0, R.id.List_Item_Order_Details_Pluse_button);
		Host.waitFor(() -> ServiceTest.text(cart, R.id.Order_Detail_Cupon_Price_textView).contains("8.00")); // 5 % of 160.00
		assertTrue(ServiceTest.text(cart, R.id.Order_Detail_SubTotal_Price_textView).contains("152.00"));
	}

	/** Checkout to a delivery in LOPEZ ARELLANO, open at all hours: the Pagar screen. */
	static Pagar pagar() throws Exception {
		Userinfo info = checkout();
		address(info, 1, "Calle 5, casa 12");
		info.findViewById(R.id.UserInfo_Pagar_button).performClick();
		Pagar pay = (Pagar) Host.follow(info, 5000);
		// The amount field on Pagar shows the cart total with two decimals.
		assertEquals("168.00", ServiceTest.text(pay, R.id.Pagar_Monto_a_pagar_editText));
		return pay;
	}

	static Map<String, String> pay(Pagar pay) throws Exception {
		pay.findViewById(R.id.Pagar_Pagar_button).performClick();
		// Waits both for the order to be recorded and for the progress dialog to close, so the
		// cart has been emptied by then.
		Host.waitFor(() -> !Host.service.orders().isEmpty() && !pay.pd.isShowing());
		assertEquals(0, Constants.Order_ArrayList.size());
		assertEquals(0, Constants.OrderCounter);
		// The parameters of the first recorded order, by name.
		return Host.service.orders().get(0);
	}

	@Test
	public void orderPaidInCashIsTakenAndTheCartEmptied() throws Exception {
		Pagar screen = pagar();
		((EditText) screen.findViewById(R.id.Pagar_Con_Cuanto_PagaraseditText)).setText("200");
		// 200 covers the 168.00 total, so the order is sent.
		Map<String, String> order = pay(screen);
		assertEquals("1001", order.get("p_CODIGO_CLIENTE"));
		assertEquals("CH02", order.get("p_CODIGO_COLONIA_RESTAURANTE"));
		assertEquals("EFECTIVO", order.get("p_FORMA_PAGO"));
		assertEquals("200", order.get("p_PAGA_CON"));
		assertEquals("3", order.get("p_LINEAS"));
		assertEquals("168.00", order.get("Orden_Total"));
		// The confirmation ends with the order number the service returned, 1.
		assertTrue(message(ShadowDialog.getLatestDialog()).endsWith(" 1"));
		// OK on the confirmation goes home.
		ServiceTest.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(Host.follow(screen, 1000) instanceof Categoury);
	}

	@Test
	public void cashThatDoesNotCoverTheTotalIsRefused() throws Exception {
		Pagar screen = pagar();
		((EditText) screen.findViewById(R.id.Pagar_Con_Cuanto_PagaraseditText)).setText("150");
		screen.findViewById(R.id.Pagar_Pagar_button).performClick();
		// The refusal message names the 168.00 total.
		assertTrue(message(ShadowDialog.getLatestDialog()).contains("168.00"));
		// Waits a little longer to show that no order is sent after the refusal; the three lines
		// stay in the cart.
		Host.settle(500);
		assertTrue(Host.service.orders().isEmpty());
		assertEquals(3, Constants.Order_ArrayList.size());
	}

	@Test
	public void orderPaidByCardIsTaken() throws Exception {
		Pagar screen = pagar();
		// Card mode is chosen first, so the card fields are checked and sent.
		screen.findViewById(R.id.Pagar_Tarjeta_Button).performClick();
		int[] ids = {R.id.Pgar_Numero_Tarjeta_editText1, R.id.Pagar_Titular_Tarjeta_editText, R.id.Pagar_CCV_editText,
				R.id.Pagar_Fecha_Month_editText, R.id.Pagar_fecha_Year_editText};
		String[] values = {"4111111111111111", "ANA LOPEZ", "123", "12", "2028"};
		for (int i = 0; i < ids.length; i++) {
			((EditText) screen.findViewById(ids[i])).setText(values[i]);
		}
		Map<String, String> order = pay(screen);
		assertEquals("TARJETA", order.get("p_FORMA_PAGO"));
		assertEquals("4111111111111111", order.get("p_NUMERO_TARJETA"));
		assertEquals("2028", order.get("p_ANO"));
	}

	@Test
	public void userinfoBillsTheCartForTheModeChosenAndARefusedCouponIsNotSent() throws Exception {
		Sub_Categoury promos = ServiceTest.category(1);
		ListView list = promos.findViewById(R.id.sub_categoury_listView);
		for (int i = 1; i <= 3; i++) {
			Host.tap(list, 1); // PAN DE AJO, 45.00
			final int count = i;
			Host.waitFor(() -> Constants.OrderCounter == count);
		}
		// The Pagar button of the products list also leads to Login.
		promos.findViewById(R.id.Sub_Category_Pagar_button).performClick();
		Userinfo info = (Userinfo) login((Login) Host.follow(promos, 5000), "ana@example.com", "secreto");
		// NAVIDAD is refused, so no coupon is left to send.
		coupon(info, "NAVIDAD");
		info.findViewById(R.id.UserInfo_Para_llevar_button).performClick();
		pick(info, R.id.UseInfo_CiudadEditText, 0);
		pick(info, R.id.UserInfo_Restaurante_EditText, 0);
		info.findViewById(R.id.UserInfo_Pagar_button).performClick();
		Pagar screen = (Pagar) Host.follow(info, 5000);
		assertEquals("155.25", ServiceTest.text(screen, R.id.Pagar_Monto_a_pagar_editText)); // no delivery charge
		((EditText) screen.findViewById(R.id.Pagar_Con_Cuanto_PagaraseditText)).setText("200");
		Map<String, String> order = pay(screen);
		// p_CUPON goes out empty after the refused coupon, and the first line carries its product
		// code PR02.
		assertEquals("", order.get("p_CUPON"));
		assertEquals("PR02", order.get("p_CODIGO_1"));
	}

	@Test
	public void amountToPayIsTheCartTotalAfterProductAndCouponDiscounts() throws Exception {
		Sub_Categoury promos = ServiceTest.category(1);
		Host.tap((ListView) promos.findViewById(R.id.sub_categoury_listView), 0);
		Pizza_Hut_Builder promo = (Pizza_Hut_Builder) Host.follow(promos, 1000); // PROMO FAMILIAR, 10 % off
		ServiceTest.orderDefaultPizza(promo);
		ServiceTest.answer(DialogInterface.BUTTON_NEGATIVE); // no more shopping: the cart
		Order_Details cart = (Order_Details) Host.follow(promo, 1000);
		// The default pizza after the promotion's 10 % comes to 261.00 in the cart.
		Host.waitFor(() -> ServiceTest.text(cart, R.id.Order_Detail_Total_Price_textView).contains("261.00"));
		cart.findViewById(R.id.Order_Details_Pagar_button).performClick();
		Userinfo info = (Userinfo) login((Login) Host.follow(cart, 5000), "ana@example.com", "secreto");
		coupon(info, "VALOR20");
		address(info, 1, "Calle 5, casa 12");
		info.findViewById(R.id.UserInfo_Pagar_button).performClick();
		// VALOR20 takes 20.00 off: 261 − 20 = 241.00 to pay.
		assertEquals("241.00", ServiceTest.text(Host.follow(info, 5000), R.id.Pagar_Monto_a_pagar_editText));

		Order_Details again = Robolectric.buildActivity(Order_Details.class).setup().get();
		// A new cart screen shows the same total and the coupon's 20.00.
		Host.waitFor(() -> ServiceTest.text(again, R.id.Order_Detail_Total_Price_textView).contains("241.00"));
		assertTrue(ServiceTest.text(again, R.id.Order_Detail_Cupon_Price_textView).contains("20.00"));
	}
}
