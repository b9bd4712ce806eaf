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

	static Sub_Categoury category(int position) throws Exception {
		Categoury home = Host.start();
		((CoverFlow) home.findViewById(R.id.Category_gallery)).performItemClick(null, position, position);
		return (Sub_Categoury) Host.follow(home, 1000);
	}

	@Test
	public void cartaProductLandsInTheCart() throws Exception {
		Sub_Categoury products = category(2);
		Host.tap((ListView) products.findViewById(R.id.sub_categoury_listView), 0);
		Host.waitFor(() -> Constants.OrderCounter == 1);
		Order_ItenVo line = Constants.Order_ArrayList.get(0);
		assertEquals("Refresco Cola", line.Name.trim());
		assertEquals("40.00", line.Price);
		assertEquals("1", line.Qty);
	}

	static Pizza_Hut_Builder builder() throws Exception {
		Sub_Categoury products = category(0);
		Host.tap((ListView) products.findViewById(R.id.sub_categoury_listView), 0);
		return (Pizza_Hut_Builder) Host.follow(products, 1000);
	}

	static void answer(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
	}

	@Test
	public void builtPizzaAndItsExtrasLandInTheCart() throws Exception {
		Pizza_Hut_Builder pizza = builder();
		Thread.sleep(1000); // the size check of the default dough answers first
		Host.waitFor(() -> true);
		Host.tap((ListView) pizza.findViewById(R.id.pizza_hut_bundler_listView), 2);
		Host.tap((ListView) pizza.findViewById(R.id.pizza_hut_builder_vertical_listView), 1);
		Host.tap((ListView) pizza.findViewById(R.id.pizza_hut_bundler_listView), 1);
		Host.tap((ListView) pizza.findViewById(R.id.pizza_hut_builder_vertical_listView), 1);
		pizza.findViewById(R.id.Pizza_Builder_Order_button).performClick();
		Host.waitFor(() -> Constants.OrderCounter == 1);
		Order_ItenVo line = Constants.Order_ArrayList.get(0);
		assertTrue(line.Discp, line.Discp.contains("SUPREMA") && line.Discp.contains("GIGANTE"));
		assertEquals(150 + 60 + 25 + 15, Double.parseDouble(line.Price), 0.001);

		answer(DialogInterface.BUTTON_POSITIVE);
		Extra_Ingrediente extras = (Extra_Ingrediente) Host.follow(pizza, 1000);
		extras.onWindowFocusChanged(true);
		ListView carnes = extras.findViewById(R.id.Extra_Ingrediente_Carnes_listView);
		((Button) carnes.getAdapter().getView(0, null, carnes).findViewById(R.id.List_item_Extra_button)).performClick();
		extras.findViewById(R.id.Extra_Ingrediente_Order_button).performClick();
		assertEquals(1, Constants.Array_Extra_Carnes.size());
		assertEquals(0, Constants.Array_Extra_Carnes.get(0).index);
		assertEquals(30.0, new miscelaneousFunctions().calculateSubTotal() - 250, 0.001);
	}
}
