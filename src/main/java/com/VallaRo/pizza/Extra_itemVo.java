/*
 * Holds one ingredient row plus screen state: isselected drives the checkboxes, index identifies
 * its order line, and price stores the computed extra total.
 */
package com.VallaRo.pizza;

public class Extra_itemVo
{
	int index = 0;
	String Cat_Name = "";
	String selected = "";
	String codigo_producto = "";
    String codigo_ingrediente = "";
    String descripcion_ingrediente = "";
    String es_def = "";
    String es_extra = "";
    String codigo_clase_ingrediente = "";
    String descripcion_clase_ingrediente = "";
    String costo_extra = "";
    String Mostrar_Col_Ingredientes_Extras_En_POS = "";
    boolean isselected = false;
	String price = "";
}
