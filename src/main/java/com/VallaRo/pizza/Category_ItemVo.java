/*
 * Holds three package-private String fields, each starting as empty text.
 */
package com.VallaRo.pizza;

public class Category_ItemVo {

	String Name = "";
	String Logo = "";
	String Sub_CategoryRef = "";

}
