package com.VallaRo.pizza;

/**
 * One option of a builder group, a gerproduct row held as strings that start empty.
 */
public class Pizza_Builder_ItemVo {

	String cod_promo = "";
	String cod_pro_modi = "";
	String codigo_producto = "";
	String Tipo = "";
	String CodProd_Equiv = "";
	String desc_modi = "";
	String costo_extra = "";
	String EsDefault = "";
	String Linea = "";
	String URL_imagen_APP = "";
	String codigo_producto_linea = "";
	String logos = "";
	String imagen_cambia_app = "";
}
