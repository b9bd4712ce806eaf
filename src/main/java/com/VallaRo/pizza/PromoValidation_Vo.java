package com.VallaRo.pizza;

/**
 * The weekdays on which a promotion's product may be ordered; Dias is a comma list, 0 = Sunday.
 */
public class PromoValidation_Vo {

	String cod_promo = "";
	String CodPromoProd = "";
	String Dias = "";
}
