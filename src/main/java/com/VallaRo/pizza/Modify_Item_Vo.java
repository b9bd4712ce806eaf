package com.VallaRo.pizza;

/**
 * Element type of Constants.ModifyOrderList.
 */
public class Modify_Item_Vo {
}
