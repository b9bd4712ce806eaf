/*
 * Launches the app through Host.start and prints the home screen. The output lists each category
 * with the product group it leads to, then the text of every visible, non-empty text view in the
 * window.
 */
package com.VallaRo.pizza;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: runs the app from its launcher on the Robolectric host and prints
 * what its home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void run() throws Exception {
		Categoury home = Host.start();
		StringBuilder out = new StringBuilder("\n=== " + home.getClass().getSimpleName() + " (home screen) ===\nCategorias:\n");
		for (Category_ItemVo c : home.Category_ArrayList) {
			out.append("  [").append(c.Name).append("]  -> productos de '").append(c.Sub_CategoryRef).append("'\n");
		}
		// Walks the whole view tree, starting at the window's decor view.
		texts(home.getWindow().getDecorView(), out);
		System.out.println(out);
	}

	private static void texts(View v, StringBuilder out) {
		// Buttons and EditTexts extend TextView, so their labels and contents are printed too;
		// hidden and empty views are skipped.
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
			out.append("  ").append(v.getClass().getSimpleName()).append(": ").append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
