package com.VallaRo.pizza;

/**
 * One line of the order. Every text field starts as an empty string; only free products are not
 * editable.
 */
public class Order_ItenVo {

	String CodePromo = "";
	String Name = "";
	String Price = "";
	String Qty = "";
	String Discp = "";
	String ModifyImageName = "";
	boolean IsCarta = false;
	boolean isFromCoupon = false;
	boolean isProductoGratis = false;
	boolean isEditable = true;
}
