/*
 * Lets the user change the extra ingredients of an order line being modified, using three static
 * lists (Carnes, Vegetales, Quesos) of Extra_itemVo filled before this screen opens. onCreate
 * marks items that already appear in the matching Constants lists as selected and counts the
 * checked items. onWindowFocusChanged then sizes and stacks the three sections. Checkbox clicks
 * toggle selections up to Modify_Order.MaxExtra. The order button prices the checked extras by
 * pizza size, replaces this line's entries in the Constants lists with the checked items, opens
 * Order_Details and starts the free-product task.
 */
package com.VallaRo.pizza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Lanvirex.pizza.R;

import java.util.ArrayList;

public class Extra_Ingrediente_Modify extends Activity
{
	RelativeLayout LayoutMain, Layout_Carnes, Layout_Vegetales, Layout_Quesos;
	Button Back, BtHome, BtCart, BtOrder;
	ListView Lv_Carnes, Lv_Vegetales, Lv_QUESOS;
	/**
	 * Static, so selections (isselected) set here persist between visits until the lists are
	 * refilled; the adapters and the order button read and write these same objects.
	 */
	public static ArrayList<Extra_itemVo> Array_Extra_Carnes = new ArrayList<Extra_itemVo>();
	public static ArrayList<Extra_itemVo> Array_Extra_Vegetales = new ArrayList<Extra_itemVo>();
	public static ArrayList<Extra_itemVo> Array_Extra_Quesos = new ArrayList<Extra_itemVo>();
	/**
	 * Divisor for section height; it is static so other screens can set how many sections will
	 * show, and 0 is treated as 1.
	 */
	public static int layoutcount = 0;
	/**
	 * Number of checked extras across all three lists; it starts at 0 per instance, is rebuilt in
	 * onCreate, moved by the checkbox clicks and multiplied by the unit price on order.
	 */
	int ExtraCheckCount = 0;
	TextView Counter;
	/**
	 * A single space marks that no price was found; getPriceExtra overwrites it with the
	 * CostoExtra value.
	 */
	String ExtraPrice = " ";

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Sizing runs here rather than in onCreate because LayoutMain has no height until the
		// window is laid out.
		updateSizeInfo();
	}

	/**
	 * Shows only sections whose list is non-empty, gives each visible section the same share of
	 * the main height, and chains them with BELOW rules so hidden ones leave no gap.
	 */
	private void updateSizeInfo()
	{
		try
		{
			Layout_Carnes = (RelativeLayout) findViewById(R.id.Carnes_RelativeLayout);
			Layout_Vegetales = (RelativeLayout) findViewById(R.id.Vegetales_RelativeLayout);
			Layout_Quesos = (RelativeLayout) findViewById(R.id.QUESOS_RelativeLayout);

			RelativeLayout.LayoutParams parmsCarnes;
			RelativeLayout.LayoutParams parmsQuesos;
			RelativeLayout.LayoutParams parmsVegetales;

			if (layoutcount == 0)
				layoutcount = 1;

			// Integer division, e.g. a 600 px main layout with layoutcount 3 gives 200, and each
			// section gets 195 after the 5 px gap.
			int layoutheight = LayoutMain.getHeight() / layoutcount;
			parmsCarnes = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					(layoutheight - 5));
			parmsQuesos = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					(layoutheight - 5));
			parmsVegetales = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					(layoutheight - 5));

			// Carnes sits at the top with no BELOW rule, so the other two sections anchor to it
			// when it is visible.
			if (Array_Extra_Carnes.size() > 0)
			{
				Layout_Carnes.setVisibility(View.VISIBLE);

				parmsCarnes.setMargins(0, 0, 0, 0);
				Layout_Carnes.setLayoutParams(parmsCarnes);

				Lv_Carnes.setAdapter(new CarnesAdapter());
			} else
				Layout_Carnes.setVisibility(View.GONE);

			if (Array_Extra_Quesos.size() > 0)
			{
				Layout_Quesos.setVisibility(View.VISIBLE);

				// Quesos goes under Carnes only when Carnes is showing; otherwise it stays at the
				// top.
				if (Layout_Carnes.getVisibility() == View.VISIBLE)
					parmsQuesos.addRule(RelativeLayout.BELOW, Layout_Carnes.getId());
				Layout_Quesos.setLayoutParams(parmsQuesos);

				Lv_QUESOS.setAdapter(new QuesosAdapter());
			} else
				Layout_Quesos.setVisibility(View.GONE);

			if (Array_Extra_Vegetales.size() > 0)
			{
				// Vegetales anchors to the nearest visible section above it, Quesos first, then
				// Carnes; with neither showing it stays at the top.
				if (Layout_Quesos.getVisibility() == View.VISIBLE)
					parmsVegetales.addRule(RelativeLayout.BELOW, Layout_Quesos.getId());

				else if (Layout_Carnes.getVisibility() == View.VISIBLE)
					parmsVegetales.addRule(RelativeLayout.BELOW, Layout_Carnes.getId());
				Layout_Vegetales.setVisibility(View.VISIBLE);
				Layout_Vegetales.setLayoutParams(parmsVegetales);
				Lv_Vegetales.setAdapter(new VegetalesAdapter());
			} else
				Layout_Vegetales.setVisibility(View.GONE);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.extra_ingrediente);

		Lv_Carnes = (ListView) findViewById(R.id.Extra_Ingrediente_Carnes_listView);
		Lv_Vegetales = (ListView) findViewById(R.id.Extra_Ingrediente_Vegetales_listView);
		Lv_QUESOS = (ListView) findViewById(R.id.Extra_Ingrediente_QUESOS_listView);
		LayoutMain = (RelativeLayout) findViewById(R.id.Extra_Ingrediente_Main_RelativeLayout);

		// ///////////////////////Selected Items in
		// Carnes/////////////////////////

		if (Modify_Order.showSelecteditemsinModifyExtra_Carness)
		{
			// Re-marks extras already stored for this order line, which requires the screen list
			// to be non-empty because its first item is read for the index check.
			for (int i = 0; i < Constants.Array_Extra_Carnes.size(); i++)
			{
				Extra_itemVo itemConst = Constants.Array_Extra_Carnes.get(i);
				// The first item's index stands for the whole list; only global entries with that
				// same index belong to the line being edited.
				Extra_itemVo item = Array_Extra_Carnes.get(0);

				if (itemConst.index == item.index)
				{
					for (int j = 0; j < Array_Extra_Carnes.size(); j++)
					{
						item = Array_Extra_Carnes.get(j);

						// Matching is by trimmed, case-insensitive ingredient code, so a stored
						// code " ab1" marks the list item "AB1".
						if (itemConst.codigo_ingrediente.trim()
								.equalsIgnoreCase(
										item.codigo_ingrediente.trim()))
						{
							item.isselected = true;
							Array_Extra_Carnes.set(j, item);
						}
					}
				}
			}
		}
		// ///////////////////////Selected Items in
		// Vegetales/////////////////////////
		if (Modify_Order.showSelecteditemsinModifyExtra_Vegetales)
			for (int i = 0; i < Constants.Array_Extra_Vegetales.size(); i++)
			{
				Extra_itemVo itemConst = Constants.Array_Extra_Vegetales.get(i);
				Extra_itemVo item = Array_Extra_Vegetales.get(0);

				if (itemConst.index == item.index)
				{
					for (int j = 0; j < Array_Extra_Vegetales.size(); j++)
					{
						item = Array_Extra_Vegetales.get(j);

						if (itemConst.codigo_ingrediente.trim()
								.equalsIgnoreCase(
										item.codigo_ingrediente.trim()))
						{
							item.isselected = true;
							Array_Extra_Vegetales.set(j, item);
						}
					}
				}
			}

		// ///////////////////////Selected Items in
		// Quesos/////////////////////////
		if (Modify_Order.showSelecteditemsinModifyExtra_Quesos)
			for (int i = 0; i < Constants.Array_Extra_Quesos.size(); i++)
			{
				Extra_itemVo itemConst = Constants.Array_Extra_Quesos.get(i);
				Extra_itemVo item = Array_Extra_Quesos.get(0);

				if (itemConst.index == item.index)
				{
					for (int j = 0; j < Array_Extra_Quesos.size(); j++)
					{
						item = Array_Extra_Quesos.get(j);

						if (itemConst.codigo_ingrediente.trim()
								.equalsIgnoreCase(
										item.codigo_ingrediente.trim()))
						{
							item.isselected = true;
							Array_Extra_Quesos.set(j, item);
						}
					}

				}
			}
		// ////////////End///////////////
		try
		{
			// Counts checked items across all three lists; because the lists are static this
			// includes flags left from earlier visits as well as those just set above.
			for (int i = 0; i < Array_Extra_Carnes.size(); i++)
			{
				Extra_itemVo item = Array_Extra_Carnes.get(i);

				if (item.isselected)
					ExtraCheckCount = ExtraCheckCount + 1;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			for (int i = 0; i < Array_Extra_Vegetales.size(); i++)
			{
				Extra_itemVo item = Array_Extra_Vegetales.get(i);

				if (item.isselected)
					ExtraCheckCount = ExtraCheckCount + 1;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			for (int i = 0; i < Array_Extra_Quesos.size(); i++)
			{
				Extra_itemVo item = Array_Extra_Quesos.get(i);

				if (item.isselected)
					ExtraCheckCount = ExtraCheckCount + 1;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			// Only Carnes and Vegetales get adapters here; the Quesos list gets its adapter in
			// updateSizeInfo.
			Lv_Carnes.setAdapter(new CarnesAdapter());
			Lv_Vegetales.setAdapter(new VegetalesAdapter());
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		Counter = (TextView) findViewById(R.id.Extra_Ingrediente_Order_textView);
		Counter.setText("" + Constants.OrderCounter);

		Back = (Button) findViewById(R.id.Extra_Ingrediente_Back_Button);
		BtHome = (Button) findViewById(R.id.Extra_Ingrediente_Home_Button);
		Back.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				startActivity(new Intent(Extra_Ingrediente_Modify.this,
						Categoury.class));
				finish();
			}
		});

		BtHome.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(Extra_Ingrediente_Modify.this,
						Categoury.class));
				finish();
			}
		});

		BtCart = (Button) findViewById(R.id.Extra_Ingrediente_Order_details_button);
		BtCart.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// With an empty cart the button shows a message dialog instead of leaving the
				// screen.
				if (Constants.OrderCounter > 0)
				{
					startActivity(new Intent(Extra_Ingrediente_Modify.this,
							Order_Details.class));
					finish();
				} else
				{
					View customView = getLayoutInflater().inflate(
							R.layout.custom_date_dailog, null);

					TextView Message = (TextView) customView
							.findViewById(R.id.CustomMessage_textView);
					Message.setText("No hay productos en el carrito de compra");

					AlertDialog.Builder builder = new AlertDialog.Builder(
							Extra_Ingrediente_Modify.this);
					builder.setView(customView);

					builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
					{

						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
						}
					});

					builder.create().show();

				}
			}
		});

		BtOrder = (Button) findViewById(R.id.Extra_Ingrediente_Order_button);
		BtOrder.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				String pizzaPrize = "";


				// Orderdisc, the options as Modify_Order has just set them, is comma-separated, and
				// its second field is the pizza size used for the price lookup. It needs at least
				// two fields.
				String[] fields = Constants.Orderdisc.split(",");

				// Looks up the per-extra price for the pizza size found in the second field;
				// ExtraPrice stays " " if nothing matches.
				getPriceExtra(fields[1]);

				if (!ExtraPrice.equalsIgnoreCase(" "))
				{
					double unitPrice = Double.parseDouble(ExtraPrice);

					// Total extra charge, e.g. a CostoExtra of "15" with 3 checked items gives
					// 45.0, stored as the string "45.0".
					double totalPrice = unitPrice * ExtraCheckCount;

					pizzaPrize = String.valueOf(totalPrice);
				}
				if (pizzaPrize == "")
					pizzaPrize = "0";
				

				try
				{
					// Removes every global entry whose index equals the line being modified, so
					// re-adding the checked items below replaces rather than duplicates them.
					if (Constants.Array_Extra_Carnes.size() > 0)
					{
						for (int i = 0, size = Constants.Array_Extra_Carnes
								.size(); i < size; i++)
						{
							Extra_itemVo item = Constants.Array_Extra_Carnes.get(i);

							if (Order_Details.modify_imageposition == item.index)
							{
								// Setting i to -1 makes the loop's increment restart at 0, and
								// size is refreshed because the list just shrank.
								Constants.Array_Extra_Carnes.remove(i);
								// restart the scan from the first element
								i = -1;
								size = Constants.Array_Extra_Carnes.size();
							}
						}
					}

					// Appends the checked items, each carrying the same total price, so a line
					// with 3 extras stores 45.0 on all three.
					for (int i = 0; i < Array_Extra_Carnes.size(); i++)
					{
						Extra_itemVo item = Array_Extra_Carnes.get(i);

						if (item.isselected)
						{
							item.price = pizzaPrize;

							Constants.Array_Extra_Carnes.add(item);
						}
					}

					if (Constants.Array_Extra_Vegetales.size() > 0)
					{
						for (int i = 0, size = Constants.Array_Extra_Vegetales
								.size(); i < size; i++)
						{
							Extra_itemVo item = Constants.Array_Extra_Vegetales.get(i);

							if (Order_Details.modify_imageposition == item.index)
							{
								Constants.Array_Extra_Vegetales.remove(i);
								// restart the scan from the first element
								i = -1;
								size = Constants.Array_Extra_Vegetales.size();
							}
						}
					}

					for (int i = 0; i < Array_Extra_Vegetales.size(); i++)
					{
						Extra_itemVo item = Array_Extra_Vegetales.get(i);

						if (item.isselected)
						{
							item.price = pizzaPrize;

							Constants.Array_Extra_Vegetales.add(item);
						}
					}

					if (Constants.Array_Extra_Quesos.size() > 0)
					{
						for (int i = 0, size = Constants.Array_Extra_Quesos
								.size(); i < size; i++)
						{
							Extra_itemVo item = Constants.Array_Extra_Quesos.get(i);

							if (Order_Details.modify_imageposition == item.index)
							{
								Constants.Array_Extra_Quesos.remove(i);
								// restart the scan from the first element
								i = -1;
								size = Constants.Array_Extra_Quesos.size();
							}
						}
					}

					for (int i = 0; i < Array_Extra_Quesos.size(); i++)
					{
						Extra_itemVo item = Array_Extra_Quesos.get(i);

						if (item.isselected)
						{
							item.price = pizzaPrize;

							Constants.Array_Extra_Quesos.add(item);
						}
					}

					// Leaving for Order_Details happens only if every step above ran without
					// throwing; otherwise the exception is printed and the screen stays.
					startActivity(new Intent(
							Extra_Ingrediente_Modify.this, Order_Details.class));
					finish();

				} catch (Exception e)
				{
					e.printStackTrace();
				}
				
				// Runs outside the try block, so the free-product task starts even when the update
				// above failed and after finish has been called.
				miscelaneousFunctions tools = new miscelaneousFunctions();
				miscelaneousFunctions.addFreeProductIntoOrderListAsync addFreeProduct = tools.new addFreeProductIntoOrderListAsync();
				addFreeProduct.execute("");
			}
		});

	}

	/**
	 * Maps the size label to its database code and stores the CostoExtra of the matching
	 * extrapriceing row in ExtraPrice; on any failure ExtraPrice keeps its previous value.
	 */
	void getPriceExtra(String PizzaName)
	{
		String DBString = PizzaName;
		// "PIZZA GIGANTE" and "PIZZA GRANDE" become "GIGANTE" and "GRANDE"; any other label is
		// queried unchanged after upper-casing and trimming.
		if (PizzaName.trim().equalsIgnoreCase("PIZZA GIGANTE"))
			DBString = "GIGANTE";
		else if (PizzaName.trim().equalsIgnoreCase("PIZZA GRANDE"))
			DBString = "GRANDE";
		try
		{
			// The shared database handle is opened read-only for this lookup and closed right
			// after it.
			Constants.pizzaDetabase = SQLiteDatabase.openDatabase(
					Constants.path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS
							| SQLiteDatabase.OPEN_READONLY);

			Cursor cursor = Constants.pizzaDetabase
					.rawQuery(
							"select * from extrapriceing where codigo_producto like ?",
							new String[] { DBString.toUpperCase().trim() });

			if (cursor.getCount() > 0)
			{
				// With several matching rows the last one read sets ExtraPrice.
				while (cursor.moveToNext())
				{
					ExtraPrice = String.valueOf(
							cursor.getString(cursor
									.getColumnIndex("CostoExtra"))).trim();
				}

			}

			cursor.close();
			Constants.pizzaDetabase.close();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Shown by a checkbox click that would push ExtraCheckCount past Modify_Order.MaxExtra; it
	 * cannot be cancelled, only dismissed with Ok.
	 */
	void ShowMaxCheckDialog()
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(Extra_Ingrediente_Modify.this);
		alert.setMessage("Ha excedido el limite de extra ingredientes");

		alert.setCancelable(false);
		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				dialog.dismiss();
			}
		});
		alert.show();
	}

	/**
	 * Adapter rows are made from the same row layout in all three adapters; each row's checkbox
	 * reads and updates the Extra_itemVo at its position.
	 */
	public class CarnesAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{

			return Array_Extra_Carnes.size();
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			View view = convertView;
			if (view == null)
			{
				// Recycled row views are reused, so the checkbox background and click listener are
				// reset on every call.
				view = getLayoutInflater().inflate(R.layout.list_item_extra, null);
			}
			final TextView name = (TextView) view
					.findViewById(R.id.List_item_Extra_Name_TextView);

			final Button chbx = (Button) view
					.findViewById(R.id.List_item_Extra_button);

			Extra_itemVo item = Array_Extra_Carnes.get(position);

			if (item.isselected)
			{
				chbx.setBackgroundResource(R.drawable.checkbox_checked);
			} else
			{
				chbx.setBackgroundResource(R.drawable.checkbox_unchecked);
			}

			chbx.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View arg0)
				{
					Extra_itemVo item = Array_Extra_Carnes.get(position);

					// Unchecking is never limited; it lowers the count and returns before the
					// limit check.
					if (item.isselected)
					{
						ExtraCheckCount = ExtraCheckCount - 1;
						item.isselected = false;

						chbx.setBackgroundResource(R.drawable.checkbox_unchecked);
						Array_Extra_Carnes.set(position, item);
						return;
					}
					// MaxExtra is parsed on every click; with a limit of 2 and two items checked,
					// a third click shows the limit dialog and changes nothing.
					if (ExtraCheckCount < Integer
							.parseInt(Modify_Order.MaxExtra))
					{
						ExtraCheckCount = ExtraCheckCount + 1;
						item.isselected = true;

						chbx.setBackgroundResource(R.drawable.checkbox_checked);
						Array_Extra_Carnes.set(position, item);
					} else
						ShowMaxCheckDialog();
				}
			});

			name.setText(item.descripcion_ingrediente);
			return view;
		}
	}

	public class VegetalesAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{

			return Array_Extra_Vegetales.size();
		}

		@Override
		public Object getItem(int position)
		{

			// Returns null and 0 here, unlike the other two adapters, which return the position;
			// the list only needs getCount and getView.
			return null;
		}

		@Override
		public long getItemId(int position)
		{

			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			View view = convertView;
			if (view == null)
			{
				view = getLayoutInflater().inflate(R.layout.list_item_extra, null);
			}
			final TextView name = (TextView) view
					.findViewById(R.id.List_item_Extra_Name_TextView);

			final Button chbx = (Button) view
					.findViewById(R.id.List_item_Extra_button);

			Extra_itemVo item = Array_Extra_Vegetales.get(position);

			if (item.isselected)
			{
				chbx.setBackgroundResource(R.drawable.checkbox_checked);
			} else
			{
				chbx.setBackgroundResource(R.drawable.checkbox_unchecked);
			}

			chbx.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View arg0)
				{
					Extra_itemVo item = Array_Extra_Vegetales.get(position);

					if (item.isselected)
					{
						ExtraCheckCount = ExtraCheckCount - 1;
						item.isselected = false;
						chbx.setBackgroundResource(R.drawable.checkbox_unchecked);

						Array_Extra_Vegetales.set(position, item);
						return;
					}
					if (ExtraCheckCount < Integer
							.parseInt(Modify_Order.MaxExtra))
					{
						chbx.setBackgroundResource(R.drawable.checkbox_checked);
						ExtraCheckCount = ExtraCheckCount + 1;
						item.isselected = true;

						Array_Extra_Vegetales.set(position, item);
					} else
						ShowMaxCheckDialog();
				}
			});

			name.setText(item.descripcion_ingrediente);
			return view;
		}

	}

	/**
	 * Same toggle and limit logic as the other adapters, applied to the Quesos list.
	 */
	public class QuesosAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return Array_Extra_Quesos.size();
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			View view = convertView;
			if (view == null)
			{
				view = getLayoutInflater().inflate(R.layout.list_item_extra, null);
			}

			final TextView name = (TextView) view
					.findViewById(R.id.List_item_Extra_Name_TextView);

			final Button chbx = (Button) view
					.findViewById(R.id.List_item_Extra_button);

			Extra_itemVo item = Array_Extra_Quesos.get(position);

			if (item.isselected)
			{
				chbx.setBackgroundResource(R.drawable.checkbox_checked);
			} else
			{
				chbx.setBackgroundResource(R.drawable.checkbox_unchecked);
			}

			chbx.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View arg0)
				{
					Extra_itemVo item = Array_Extra_Quesos.get(position);

					if (item.isselected)
					{
						ExtraCheckCount = ExtraCheckCount - 1;
						item.isselected = false;

						chbx.setBackgroundResource(R.drawable.checkbox_unchecked);
						Array_Extra_Quesos.set(position, item);
						return;
					}
					if (ExtraCheckCount < Integer
							.parseInt(Modify_Order.MaxExtra))
					{
						ExtraCheckCount = ExtraCheckCount + 1;
						item.isselected = true;

						chbx.setBackgroundResource(R.drawable.checkbox_checked);
						Array_Extra_Quesos.set(position, item);
					} else
						ShowMaxCheckDialog();
				}
			});

			name.setText(item.descripcion_ingrediente);
			return view;
		}

	}

	/**
	 * Back goes to Categoury instead of the previous screen, and this screen is finished so it is
	 * not left on the stack.
	 */
	@Override
	public void onBackPressed()
	{
		startActivity(new Intent(
				Extra_Ingrediente_Modify.this,
				Categoury.class));
		finish();
	}
}
