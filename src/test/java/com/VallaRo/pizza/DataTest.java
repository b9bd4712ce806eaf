/*
 * Exercises the data-layer classes directly against the app's database after Host.start has
 * launched the app and set Constants.path. Row tests read back through the same classes or through
 * count, a raw read-only query. The order tests fill the static Constants lists and check the
 * subtotal and free-product arithmetic of miscelaneousFunctions. The lists and flags in Constants
 * are static and outlive a test, so setup empties the extras lists and the free-product test turns
 * its rule off at the end.
 */
package com.VallaRo.pizza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The data-layer calls that the screens make, on the bundled database as the launcher installs it. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

	/**
	 * Runs before each test, so every test begins from a new launch with an emptied cart.
	 */
	@Before
	public void install() throws Exception {
		Host.start();
		// calculateSubTotal reads these lists, and the subtotal test expects to find only the two
		// extras it adds.
		Constants.Array_Extra_Carnes.clear();
		Constants.Array_Extra_Vegetales.clear();
		Constants.Array_Extra_Quesos.clear();
	}

	/**
	 * Returns the first column of the first row, so it suits single-value queries such as
	 * count(*), which always yield one row; the database is opened read-only and closed on each
	 * call.
	 */
	private static int count(String sql, String... args) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery(sql, args);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		db.close();
		return n;
	}

	@Test
	public void productoFindsWritesAndDeletesRows() {
		producto p = new producto();
		// The code is padded with spaces and is still expected to match; an unknown code and a
		// blank code both return false.
		assertTrue(p.selectByCodPromo(" BB01 "));
		assertEquals("REFRESCO COLA", p.titulo_promo);
		assertEquals("CARTA", p.Tipo_Menu);
		assertFalse(new producto().selectByCodPromo("NOPE"));
		assertFalse(new producto().selectByCodPromo("  "));

		// Reuses the loaded BB01 object under a new code, so the inserted row keeps BB01's other
		// fields and differs only in code and price.
		p.cod_promo = "BB09";
		p.precio_venta = "12.00";
		assertTrue(p.insertProducto(p));
		p.precio_venta = "13.00";
		assertTrue(p.updateProducto(p));
		producto read = new producto();
		// The pattern is lower case and the stored title upper case; SQLite's LIKE ignores ASCII
		// case, so the row matches.
		assertTrue(read.selectByTituloPromo("refresco%"));
		assertTrue(read.selectByCodPromo("BB09"));
		assertEquals("13.00", read.precio_venta);
		// Deleting through the same object removes the row, so the lookup below fails.
		assertTrue(p.deleteProducto(p));
		assertFalse(new producto().selectByCodPromo("BB09"));
	}

	@Test
	public void modificadoresReadTheBuilderOptions() {
		// PZ01 is expected to offer two sizes, with PIZZA GRANDE first.
		ArrayList<Pizza_Builder_ItemVo> sizes = new modificadores().getSizes("PZ01", "%", "tamano");
		assertEquals(2, sizes.size());
		assertEquals("PIZZA GRANDE", sizes.get(0).cod_pro_modi);
		modificadores m = new modificadores();
		assertTrue(m.selectByCodPromoAndCodigoProducto("PZ01", "SUPR"));
		assertEquals("25.00", m.costo_extra);
		m.costo_extra = "30.00"; // the keys are the looked-up row's
		m.update(m);
		// Read with a raw query rather than through modificadores, so the update is seen in the
		// table itself.
		assertEquals(1, count("SELECT count(*) FROM gerproduct WHERE codigo_producto = 'SUPR' AND costo_extra = '30.00'"));
		m.delete(m);
		assertFalse(new modificadores().selectByCodPromoAndCodigoProducto("PZ01", "SUPR"));
		// Reinserts from the same object, which still holds 30.00, so the row comes back with the
		// updated cost.
		assertTrue(m.insert(m));
		assertTrue(new modificadores().selectByCodPromoAndCodigoProducto("PZ01", "SUPR"));
	}

	@Test
	public void restrictionAndLeftQueryReplaceTheirTables() {
		restriction r = new restriction();
		r.cod_promo = "PZ01";
		r.Tipo = "TAMANO";
		assertTrue(r.insert(r));
		// The same object inserted twice gives two rows, so nothing in restiction rejects a
		// duplicate.
		assertTrue(r.insert(r));
		assertEquals(2, count("SELECT count(*) FROM restiction"));
		assertTrue(r.deleteAllRecords());
		assertEquals(0, count("SELECT count(*) FROM restiction"));

		leftQuery l = new leftQuery();
		// Emptied first so the count below sees only the two rows inserted here.
		assertTrue(l.deleteAllRecords());
		assertEquals(0, count("SELECT count(*) FROM detail_order"));
		l.cod_promo = "PZ01";
		l.codigo_tipo_modificador = "Base";
		assertTrue(l.insert(l));
		assertTrue(l.insert(l));
		// The test never sets an id, yet expects both inserted rows to carry the same id, '5'.
		assertEquals(2, count("SELECT count(*) FROM detail_order WHERE id = '5' AND cod_promo = 'PZ01'"));
	}

	@Test
	public void subtotalCountsEachLinesExtrasTimesItsQuantity() {
		// Worked total: the PZ01 line is (150 + 40) × 2 = 380, and the BB01 line adds 40, giving
		// 420. The meat and the cheese both sit at index 0 with 40, yet the expected sum counts 40
		// once per unit, not 80.
		Constants.Order_ArrayList.add(line("PZ01", "150.00", "2"));
		Constants.Order_ArrayList.add(line("BB01", "40.00", "1"));
		// As Extra_Ingrediente stores them: each selected extra holds the line's whole extras price.
		Extra_itemVo extra = new Extra_itemVo();
		extra.index = 0;
		extra.price = "40.00";
		Constants.Array_Extra_Carnes.add(extra);
		Extra_itemVo cheese = new Extra_itemVo();
		cheese.index = 0;
		cheese.price = "40.00";
		Constants.Array_Extra_Quesos.add(cheese);
		assertEquals((150 + 40) * 2 + 40, new miscelaneousFunctions().calculateSubTotal(), 0.001);
	}

	@Test
	public void discountDateAndVersionComeFromTheDatabase() {
		miscelaneousFunctions tools = new miscelaneousFunctions();
		// PR01 carries a discount of 10; a product without one and an unknown code both give 0.
		assertEquals(10.0, tools.getProductDiscount("PR01"), 0.001);
		assertEquals(0.0, tools.getProductDiscount("BB01"), 0.001);
		assertEquals(0.0, tools.getProductDiscount("NOPE"), 0.001);
		assertEquals("2014-01-01", tools.getUltimaFechaActualizacion());
		// Each setter is read back through its getter, so each pair shares one stored value.
		tools.updateFechaActualizacion("2026-12-16");
		assertEquals("2026-12-16", tools.getUltimaFechaActualizacion());
		assertEquals("0000", tools.getUltimaVersion());
		tools.updateUltimaVersion("0002");
		assertEquals("0002", tools.getUltimaVersion());
	}

	@Test
	public void freeProductIsAddedAtTheMinimumAndRemovedBelowIt() {
		Constants.aplicaProductoGratis = "S";
		Constants.valorMinimoAplicaProducto = "200.00";
		Constants.codPromoGratis = "PR02";
		Constants.cantidadProductoGratis = "1";
		Constants.Order_ArrayList.add(line("PZ01", "150.00", "2"));
		miscelaneousFunctions tools = new miscelaneousFunctions();

		// Only the fifth element is set, and it is the amount compared with the 200.00 minimum. A
		// second call at 300 must not add a second free line.
		tools.addFreeProductIntoOrderList(new double[] {0, 0, 0, 0, 300});
		tools.addFreeProductIntoOrderList(new double[] {0, 0, 0, 0, 300});
		assertEquals(2, Constants.Order_ArrayList.size());
		Order_ItenVo free = Constants.Order_ArrayList.get(1);
		assertEquals("PAN DE AJO", free.Name);
		assertEquals("0.00", free.Price);
		assertTrue(free.isProductoGratis);
		assertFalse(free.isEditable);

		// At 199, below the minimum, the free line is removed and only the pizza remains.
		tools.addFreeProductIntoOrderList(new double[] {0, 0, 0, 0, 199});
		assertEquals(1, Constants.Order_ArrayList.size());

		// The same free line is placed twice at the head of the list. At 300 the pizza must come
		// first again, and at 199 both free lines must go.
		Constants.Order_ArrayList.add(0, free);
		Constants.Order_ArrayList.add(0, free);
		tools.addFreeProductIntoOrderList(new double[] {0, 0, 0, 0, 300}); // two free lines first: both go last
		assertEquals("PZ01", Constants.Order_ArrayList.get(0).CodePromo);
		tools.addFreeProductIntoOrderList(new double[] {0, 0, 0, 0, 199});
		assertEquals(1, Constants.Order_ArrayList.size());
		// Constants are static, so the rule is switched off to keep it from reaching later tests.
		Constants.aplicaProductoGratis = "N";
	}

	/**
	 * Builds a cart line with only code, price and quantity set.
	 */
	static Order_ItenVo line(String code, String price, String qty) {
		Order_ItenVo item = new Order_ItenVo();
		item.CodePromo = code;
		item.Price = price;
		item.Qty = qty;
		return item;
	}
}
