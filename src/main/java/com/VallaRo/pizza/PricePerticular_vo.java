package com.VallaRo.pizza;

/**
 * One price rule of a product, as the service sends it.
 */
public class PricePerticular_vo {

	String cod_promo = "";
	String numero_regla = "";
	String LineaIdx = "";
	String codigo_producto = "";
	String Valor = "";
}
