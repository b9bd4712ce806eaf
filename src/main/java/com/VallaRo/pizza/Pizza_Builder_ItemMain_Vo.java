package com.VallaRo.pizza;

/**
 * Element type of the builders' Temp_Main list.
 */
public class Pizza_Builder_ItemMain_Vo {
}
