/*
 * Package-private string fields, each empty by default, grouped as one value object.
 */
package com.VallaRo.pizza;

public class Sub_Category_ItemVo {
	
	String Name = "";
	String Logo = "";
	String Carta = "";
			
	String price = "";
	String Titulo_promo = "";
	String desc_promo = "";
}
