/*
 * Robolectric tests of how cart lines are priced and edited. Each test orders pizzas on
 * Pizza_Hut_Builder through the helpers here, answers the follow-up dialogs with
 * ServiceTest.answer, moves between screens with Host.follow, and waits on Constants or on screen
 * text with Host.waitFor, because prices arrive from background tasks. The assertions read
 * Constants.Order_ArrayList, the extras lists and the subtotal text.
 */
package com.VallaRo.pizza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.Lanvirex.pizza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import pl.polidea.coverflow.CoverFlow;

/** Cart lines priced and edited: + and − on Order_Details, and a line edited on Modify_Order. */
@RunWith(RobolectricTestRunner.class)
public class CartLineTest {

	/** Orders a GIGANTE/PEPPERONI (210.00) on the builder and answers the extras question. */
	static void orderGigante(Pizza_Hut_Builder pizza, int extras) throws Exception {
		Host.settle(1000); // the size check of the default dough answers first
		Host.choose(pizza, 1, 1);
		// Captured before the tap, so the wait below ends only when this line has been added.
		int count = Constants.OrderCounter;
		pizza.findViewById(R.id.Pizza_Builder_Order_button).performClick();
		Host.waitFor(() -> Constants.OrderCounter == count + 1);
		ServiceTest.answer(extras);
	}

	/** Taps the extra at position of list on an extras screen. */
	static void extra(android.app.Activity screen, int list, int position) {
		ListView rows = screen.findViewById(list);
		// The row is built anew by getView with no recycled view, and its extra button is tapped.
		rows.getAdapter().getView(position, null, rows).findViewById(R.id.List_item_Extra_button).performClick();
	}

	static void tapRow(Order_Details cart, int position, int button) {
		ListView lines = cart.findViewById(R.id.Order_Details_listView);
		lines.getAdapter().getView(position, null, lines).findViewById(button).performClick();
	}

	static void subtotal(Order_Details cart, String amount) throws Exception {
		// Matched with contains, so text around the amount on the label does not matter.
		Host.waitFor(() -> ServiceTest.text(cart, R.id.Order_Detail_SubTotal_Price_textView).contains(amount));
	}

	@Test
	public void plusAndMinusChangeTheirOwnLineByItsUnitPrice() throws Exception {
		Pizza_Hut_Builder first = ServiceTest.builder();
		ServiceTest.orderDefaultPizza(first); // GRANDE/PEPPERONI, 150.00
		ServiceTest.answer(DialogInterface.BUTTON_POSITIVE); // keep shopping
		// After the first order the builder goes home; the first category then leads to the first
		// product, a builder again.
		Categoury home = (Categoury) Host.follow(first, 1000);
		((CoverFlow) home.findViewById(R.id.Category_gallery)).performItemClick(null, 0, 0);
		Sub_Categoury products = (Sub_Categoury) Host.follow(home, 1000);
		Host.tap((ListView) products.findViewById(R.id.sub_categoury_listView), 0);
		Pizza_Hut_Builder second = (Pizza_Hut_Builder) Host.follow(products, 1000);
		orderGigante(second, DialogInterface.BUTTON_POSITIVE);
		Extra_Ingrediente extras = (Extra_Ingrediente) Host.follow(second, 1000);
		// Focus is delivered by hand before any extra is tapped.
		extras.onWindowFocusChanged(true);
		extra(extras, R.id.Extra_Ingrediente_Carnes_listView, 1); // TOCINO
		extra(extras, R.id.Extra_Ingrediente_QUESOS_listView, 0); // MOZZARELLA
		extras.findViewById(R.id.Extra_Ingrediente_Order_button).performClick();
		ServiceTest.answer(DialogInterface.BUTTON_NEGATIVE); // no more shopping: the cart
		Order_Details cart = (Order_Details) Host.follow(extras, 1000);
		subtotal(cart, "420.00"); // 150 + 210 + two GIGANTE extras at 30

		tapRow(cart, 0, R.id.List_Item_Order_Details_Minus_button);
		assertEquals("La Cantidad no puede ser menor a uno", org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		tapRow(cart, 0, R.id.List_Item_Order_Details_Pluse_button);
		subtotal(cart, "570.00");
		assertTrue(Constants.Order_ArrayList.get(0).Discp.contains("GRANDE"));
		assertEquals("2", Constants.Order_ArrayList.get(0).Qty);
		tapRow(cart, 1, R.id.List_Item_Order_Details_Pluse_button);
		subtotal(cart, "840.00"); // the extras' 60.00 once a unit
	}

	/** A GIGANTE/PEPPERONI line without extras, opened from the cart on Modify_Order. */
	static Modify_Order editGigante() throws Exception {
		Pizza_Hut_Builder pizza = ServiceTest.builder();
		// A negative answer means no extras, so the line is a plain GIGANTE.
		orderGigante(pizza, DialogInterface.BUTTON_NEGATIVE);
		ServiceTest.answer(DialogInterface.BUTTON_NEGATIVE); // no more shopping: the cart
		return ServiceTest.editFirstLine((Order_Details) Host.follow(pizza, 1000));
	}

	/** Taps the Order button of the edit and says yes to extras: the extras screen. */
	static Extra_Ingrediente_Modify orderWithExtras(Modify_Order edit, String line) throws Exception {
		edit.findViewById(R.id.Pizza_Builder_Order_button).performClick();
		// Waits until the edited line's description shows the new choice before the extras
		// question is answered.
		Host.waitFor(() -> Constants.Order_ArrayList.get(0).Discp.contains(line));
		ServiceTest.answer(DialogInterface.BUTTON_POSITIVE);
		Extra_Ingrediente_Modify extras = (Extra_Ingrediente_Modify) Host.follow(edit, 1000);
		extras.onWindowFocusChanged(true);
		return extras;
	}

	@Test
	public void editedLineKeepsItsSizeAndTakesExtrasWithoutALimit() throws Exception {
		Modify_Order edit = editGigante();
		Host.choose(edit, 2, 1); // SUPREMA
		Extra_Ingrediente_Modify extras = orderWithExtras(edit, "SUPREMA");
		assertTrue(Constants.Order_ArrayList.get(0).Discp.contains("GIGANTE"));
		// The edited line is priced at 250.00 and keeps the GIGANTE size from before the edit.
		assertEquals(150 + 60 + 25 + 15, Double.parseDouble(Constants.Order_ArrayList.get(0).Price), 0.001);

		extra(extras, R.id.Extra_Ingrediente_Carnes_listView, 0);
		// The first meat can be selected on the edit screen; no cap refuses it.
		assertTrue(Extra_Ingrediente_Modify.Array_Extra_Carnes.get(0).isselected);
	}

	@Test
	public void extrasEditedAfterASizeChangeArePricedByTheNewSize() throws Exception {
		Modify_Order edit = editGigante();
		Host.choose(edit, 1, 0); // GRANDE
		Extra_Ingrediente_Modify extras = orderWithExtras(edit, "GRANDE");
		extra(extras, R.id.Extra_Ingrediente_Carnes_listView, 0);
		extra(extras, R.id.Extra_Ingrediente_Carnes_listView, 1);
		extras.findViewById(R.id.Extra_Ingrediente_Order_button).performClick();
		// Both meats are kept, and the first is priced 40.00 after the change to GRANDE.
		assertEquals(2, Constants.Array_Extra_Carnes.size());
		assertEquals(40.0, Double.parseDouble(Constants.Array_Extra_Carnes.get(0).price), 0.001);
	}

	@Test
	public void lineEditedToAnotherSpecialityDropsAllItsOldExtras() throws Exception {
		Pizza_Hut_Builder pizza = ServiceTest.builder();
		orderGigante(pizza, DialogInterface.BUTTON_POSITIVE);
		Extra_Ingrediente extras = (Extra_Ingrediente) Host.follow(pizza, 1000);
		extras.onWindowFocusChanged(true);
		extra(extras, R.id.Extra_Ingrediente_Carnes_listView, 0);
		extra(extras, R.id.Extra_Ingrediente_Carnes_listView, 1);
		extras.findViewById(R.id.Extra_Ingrediente_Order_button).performClick();
		ServiceTest.answer(DialogInterface.BUTTON_NEGATIVE); // no more shopping: the cart
		Modify_Order edit = ServiceTest.editFirstLine((Order_Details) Host.follow(extras, 1000));
		Host.choose(edit, 2, 1); // SUPREMA
		orderWithExtras(edit, "SUPREMA");
		// Changing the speciality to SUPREMA leaves none of the two meats chosen before.
		assertEquals(0, Constants.Array_Extra_Carnes.size());
	}

	@Test
	public void aPriceRuleNumberedFromOneCountsOnTheBuilderAndOnAnEditedLine() throws Exception {
		Sub_Categoury promos = ServiceTest.category(1);
		Host.tap((ListView) promos.findViewById(R.id.sub_categoury_listView), 0);
		Pizza_Hut_Builder promo = (Pizza_Hut_Builder) Host.follow(promos, 1000); // PROMO FAMILIAR, rule 1: SUPREMA 30.00
		Host.settle(1000);
		Host.choose(promo, 2, 1); // SUPREMA
		promo.findViewById(R.id.Pizza_Builder_Order_button).performClick();
		Host.waitFor(() -> Constants.OrderCounter == 1);
		// 220.00 for the promotion plus the 30.00 of price rule 1 for SUPREMA.
		assertEquals(220 + 30, Double.parseDouble(Constants.Order_ArrayList.get(0).Price), 0.001);

		// Refuses extras for the promotion line.
		ServiceTest.answer(DialogInterface.BUTTON_NEGATIVE);
		ServiceTest.answer(DialogInterface.BUTTON_NEGATIVE); // no more shopping: the cart
		Modify_Order edit = ServiceTest.editFirstLine((Order_Details) Host.follow(promo, 1000));
		edit.findViewById(R.id.Pizza_Builder_Order_button).performClick();
		// Waits for the edit screen's progress dialog to close while the line is priced again.
		Host.waitFor(() -> !edit.pd.isShowing());
		// Ordering the line again unchanged keeps rule 1, so the price is still 250.00.
		assertEquals(220 + 30, Double.parseDouble(Constants.Order_ArrayList.get(0).Price), 0.001);
	}
}
