/*
 * Checks values that one screen sets in a static field and another screen reads. These are the
 * extras limit from Modify_Order, the Sexo wheel's default after a date is picked, and the size
 * list when a pizza line is edited after a one-size promo. Each test starts from Host.start and
 * drives the screens by taps, as a user does.
 */
package com.VallaRo.pizza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.Lanvirex.pizza.R;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Values that one screen sets and another reads, under the name they are set under. */
@RunWith(RobolectricTestRunner.class)
public class ReadUnderSetNameTest {

	@Test
	public void editingExtrasUsesTheLimitThatModifyOrderSet() throws Exception {
		Host.start();
		// The builder's limit is blank and Modify_Order's is 1, so a limit that stops the second
		// tap can only have come from Modify_Order.
		Pizza_Hut_Builder.MaxExtra = "";
		Modify_Order.MaxExtra = "1";
		Extra_Ingrediente_Modify.layoutcount = 1;
		Extra_Ingrediente_Modify.Array_Extra_Carnes.clear();
		// Two meats at 20.00 each; tapping both under a limit of 1 must leave only the first
		// selected.
		for (String name : new String[] {"JAMON", "TOCINO"}) {
			Extra_itemVo extra = new Extra_itemVo();
			extra.descripcion_ingrediente = name;
			extra.costo_extra = "20.00";
			Extra_Ingrediente_Modify.Array_Extra_Carnes.add(extra);
		}
		Extra_Ingrediente_Modify screen = Robolectric.buildActivity(Extra_Ingrediente_Modify.class).setup().get();
		screen.onWindowFocusChanged(true);
		ListView carnes = screen.findViewById(R.id.Extra_Ingrediente_Carnes_listView);
		carnes.getAdapter().getView(0, null, carnes).findViewById(R.id.List_item_Extra_button).performClick();
		carnes.getAdapter().getView(1, null, carnes).findViewById(R.id.List_item_Extra_button).performClick();
		assertTrue(Extra_Ingrediente_Modify.Array_Extra_Carnes.get(0).isselected);
		assertEquals(false, Extra_Ingrediente_Modify.Array_Extra_Carnes.get(1).isselected);
	}

	@Test
	public void sexoWheelDoneAfterABirthDate() throws Exception {
		Host.start();
		// Opened as from Login, the same way ServiceTest.sexoWheel opens it.
		Registration form = Robolectric.buildActivity(Registration.class, new Intent().putExtra("from", "Login")).setup().get();
		((android.widget.SlidingDrawer) form.findViewById(R.id.Regitration_slidingDrawer_Date)).open();
		((WheelView) form.findViewById(R.id.year)).setCurrentItem(5);
		// A birth date is confirmed first. The Sexo wheel is then opened and closed without being
		// moved, and its field must read Masculino.
		form.findViewById(R.id.Registration_Done_Date_button).performClick();
		form.findViewById(R.id.Registration_Gender_EditText).performClick();
		form.findViewById(R.id.Registration_Done_button).performClick();
		assertEquals("Masculino", ((EditText) form.findViewById(R.id.Registration_Gender_EditText)).getText().toString());
	}

	@Test
	public void modifyOrderRestoresTheSizesOfTheEditedLine() throws Exception {
		Pizza_Hut_Builder pizza = ServiceTest.builder();
		// The builder's default pizza goes into the cart first, so it is the line edited below.
		ServiceTest.orderDefaultPizza(pizza);
		ServiceTest.answer(android.content.DialogInterface.BUTTON_POSITIVE); // keep shopping
		Categoury home = (Categoury) Host.follow(pizza, 1000);
		((pl.polidea.coverflow.CoverFlow) home.findViewById(R.id.Category_gallery)).performItemClick(null, 1, 1);
		Sub_Categoury promos = (Sub_Categoury) Host.follow(home, 1000);
		Host.tap((ListView) promos.findViewById(R.id.sub_categoury_listView), 0);
		// The pizza line is edited only after this one-size promo's builder has run, so the sizes
		// shown must come from the edited line.
		Pizza_Hut_Builder promo = (Pizza_Hut_Builder) Host.follow(promos, 1000); // one size only
		promo.findViewById(R.id.Pizza_Builder_Order_Detail_button).performClick();
		Modify_Order edit = ServiceTest.editFirstLine((Order_Details) Host.follow(promo, 1000));
		ListView groups = edit.findViewById(R.id.pizza_hut_bundler_listView);
		Host.tap(groups, 0);
		Host.tap((ListView) edit.findViewById(R.id.pizza_hut_builder_vertical_listView), 1); // thin dough: GRANDE only
		// Pizza_BuilderArrayList2 is the size list the test watches: one entry after the thin
		// dough, two after the first dough option.
		Host.waitFor(() -> Constants.Pizza_BuilderArrayList2.size() == 1);
		Host.tap((ListView) edit.findViewById(R.id.pizza_hut_builder_vertical_listView), 0);
		Host.waitFor(() -> Constants.Pizza_BuilderArrayList2.size() == 2);
	}
}
