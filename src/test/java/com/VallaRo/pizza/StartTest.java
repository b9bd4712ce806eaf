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
		assertEquals(Categoury.Cover_Bitmal_List.get(0), flow.getAdapter().getItem(0));
	}

	@Test
	public void categoryTapListsItsProducts() throws Exception {
		Categoury home = Host.start();
		CoverFlow flow = home.findViewById(R.id.Category_gallery);
		flow.performItemClick(null, 2, 2);
		assertEquals("bebidas", Constants.Main_Category_Name);
		Sub_Categoury products = (Sub_Categoury) Host.follow(home, 1000);
		ListView list = products.findViewById(R.id.sub_categoury_listView);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("BB01", products.Sub_Category_ArrayList.get(0).Name);
		assertEquals("AGUA PURA", products.Sub_Category_ArrayList.get(1).Titulo_promo);
		assertTrue(products.Sub_Category_ArrayList.get(1).price.startsWith("15"));
	}
}
