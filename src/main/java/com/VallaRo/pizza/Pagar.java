/*
 * Takes payment for the cart and sends the order to the web service. The two payment buttons share
 * one listener that sets PagoEfectivo and shows the matching form. PagarClicked checks the cash
 * amount or the card fields, then encodes the customer, delivery, coupon and payment from
 * Constants, together with every line of Constants.Order_ArrayList, into one GET URL and starts
 * OrderAsync. OrderAsync sends it through Login.request and, on an OrderInfo reply, empties the
 * cart, shows the order number and goes home once OK is tapped.
 */
package com.VallaRo.pizza;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.Lanvirex.pizza.R;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Payment of the order, in cash or by card, and the order sent to the service. Started by Userinfo
 * once the restaurant is open.
 */
public class Pagar extends Activity {

	Button Efectivo, Tarjeta, BtPagar, Back, BtHome, BtOrder;
	TextView TxtOrder;
	EditText Monto, ConCuanto, NumeroTarjeta, Titular, CCV, Mes, Year;
	View Layout_Efectivo, Layout_Tarjeta;
	/**
	 * Cash is the mode until the card button is tapped; PagarClicked reads this to choose which
	 * fields to check and send.
	 */
	boolean PagoEfectivo = true;
	String URL = "", OrderResponce = "";
	ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pagar);
		Monto = (EditText) findViewById(R.id.Pagar_Monto_a_pagar_editText);
		// Two decimals in the default locale, e.g. a total of 168 shows as "168.00".
		Monto.setText(String.format("%.2f", Constants.TotalAPagar));
		ConCuanto = (EditText) findViewById(R.id.Pagar_Con_Cuanto_PagaraseditText);
		NumeroTarjeta = (EditText) findViewById(R.id.Pgar_Numero_Tarjeta_editText1);
		Titular = (EditText) findViewById(R.id.Pagar_Titular_Tarjeta_editText);
		CCV = (EditText) findViewById(R.id.Pagar_CCV_editText);
		Mes = (EditText) findViewById(R.id.Pagar_Fecha_Month_editText);
		Year = (EditText) findViewById(R.id.Pagar_fecha_Year_editText);
		Layout_Efectivo = findViewById(R.id.Pagar_Efectivo_RelativeLayout);
		Layout_Tarjeta = findViewById(R.id.Pagar_Taejeta_RelativeLayout);

		Efectivo = (Button) findViewById(R.id.Pagar_Efectivo_button);
		Tarjeta = (Button) findViewById(R.id.Pagar_Tarjeta_Button);
		View.OnClickListener FormaDePago = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Compared by reference: the cash button sets cash mode, the other button sets
				// card mode.
				PagoEfectivo = v == Efectivo;
				Layout_Efectivo.setVisibility(PagoEfectivo ? View.VISIBLE : View.GONE);
				Layout_Tarjeta.setVisibility(PagoEfectivo ? View.GONE : View.VISIBLE);
				Efectivo.setBackgroundResource(PagoEfectivo ? R.drawable.on : R.drawable.off);
				Tarjeta.setBackgroundResource(PagoEfectivo ? R.drawable.off : R.drawable.on);
			}
		};
		Efectivo.setOnClickListener(FormaDePago);
		Tarjeta.setOnClickListener(FormaDePago);

		BtPagar = (Button) findViewById(R.id.Pagar_Pagar_button);
		BtPagar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PagarClicked();
			}
		});

		TxtOrder = (TextView) findViewById(R.id.Pagar_Order_textView);
		TxtOrder.setText("" + Constants.OrderCounter);
		BtOrder = (Button) findViewById(R.id.Pagar_Order_button);
		BtOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Constants.OrderCounter > 0) {
					startActivity(new Intent(Pagar.this, Order_Details.class));
					finish();
				} else {
					Categoury.showDialog(Pagar.this, "No hay productos en el carrito de compra");
				}
			}
		});
		BtHome = (Button) findViewById(R.id.Pagar_Home_Button);
		BtHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Pagar.this, Categoury.class));
				finish();
			}
		});
		Back = (Button) findViewById(R.id.Pagar_Back_Button);
		Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back returns to Userinfo rather than to the cart.
				startActivity(new Intent(Pagar.this, Userinfo.class));
				finish();
			}
		});
	}

	/**
	 * Checks the payment and sends the order: the customer, delivery or pick-up, where, when, the
	 * coupon, the payment and each line with its extras.
	 */
	void PagarClicked() {
		String PagaCon = "";
		if (PagoEfectivo) {
			// Read only in cash mode; for card it stays "", so p_PAGA_CON is sent empty.
			PagaCon = ConCuanto.getText().toString().trim();
			double amount;
			try {
				amount = Double.parseDouble(PagaCon);
			} catch (NumberFormatException e) {
				// A blank or non-numeric amount becomes -1 and so fails the check below for any
				// total of zero or more.
				amount = -1;
			}
			// E.g. with a total of 168.00, paying with 150 is refused and 200 goes on; an amount
			// equal to the total is accepted.
			if (amount < Constants.TotalAPagar) {
				Categoury.showDialog(Pagar.this, "El monto con que paga debe cubrir el total de Lps. " + String.format("%.2f", Constants.TotalAPagar));
				return;
			}
		} else if (NumeroTarjeta.getText().toString().trim().equals("") || Titular.getText().toString().trim().equals("")
				|| CCV.getText().toString().trim().equals("") || Mes.getText().toString().trim().equals("")
				|| Year.getText().toString().trim().equals("")) {
			// Card data is checked only for being non-blank.
			Categoury.showDialog(Pagar.this, "Por favor ingrese todos los datos");
			return;
		}
		// Text values go through Login.encode; numbers, flags and the fixed words EFECTIVO and
		// TARJETA are added as they are. The address id is sent only when tipoPedido is 1, and the
		// card fields only in card mode.
		URL = Constants.WS_URL + "InsertOrder?p_CODIGO_CLIENTE=" + Login.encode(Constants.CODIGO_CLIENTE1)
				+ "&p_TIPO_PEDIDO=" + Constants.tipoPedido
				+ "&p_DIRECCION_ID=" + (Constants.tipoPedido == 1 ? "" + Constants.UserInfoButton : "")
				+ "&p_CODIGO_COLONIA_RESTAURANTE=" + Login.encode(Constants.COLONIA_Restaurent)
				+ "&p_FECHA=" + Login.encode(Constants.DATEOFOrderUpload)
				+ "&p_ES_PEDIDO_FUTURO=" + (Constants.esPedidoFuturo ? "S" : "N")
				+ "&p_CUPON=" + Login.encode(Constants.CuponCode)
				+ "&p_FORMA_PAGO=" + (PagoEfectivo ? "EFECTIVO" : "TARJETA")
				+ "&p_PAGA_CON=" + Login.encode(PagaCon)
				+ "&p_NUMERO_TARJETA=" + Login.encode(PagoEfectivo ? "" : NumeroTarjeta.getText().toString().trim())
				+ "&p_TITULAR_TARJETA=" + Login.encode(PagoEfectivo ? "" : Titular.getText().toString().trim())
				+ "&p_CCV=" + Login.encode(PagoEfectivo ? "" : CCV.getText().toString().trim())
				+ "&p_MES=" + Login.encode(PagoEfectivo ? "" : Mes.getText().toString().trim())
				+ "&p_ANO=" + Login.encode(PagoEfectivo ? "" : Year.getText().toString().trim())
				+ "&p_LINEAS=" + Constants.Order_ArrayList.size();
		// Each line adds its own parameters with a suffix that counts from 1, e.g. the first line
		// gives p_CODIGO_1 and p_NOMBRE_1; p_LINEAS above tells how many suffixes follow.
		for (int i = 0; i < Constants.Order_ArrayList.size(); i++) {
			Order_ItenVo Item = Constants.Order_ArrayList.get(i);
			String n = "_" + (i + 1) + "=";
			// Extras and their price are looked up by the same index i, so they belong to the line
			// at that position in Order_ArrayList.
			URL = URL + "&p_CODIGO" + n + Login.encode(Item.CodePromo) + "&p_NOMBRE" + n + Login.encode(Item.Name.trim())
					+ "&p_CANTIDAD" + n + Login.encode(Item.Qty) + "&p_PRECIO" + n + Login.encode(Item.Price)
					+ "&p_DESCRIPCION" + n + Login.encode(Item.Discp) + "&p_EXTRAS" + n + Login.encode(Order_Details.getExtraIngredients(i))
					+ "&p_PRECIO_EXTRAS" + n + Order_Details.getExtraPrice(i);
		}
		// URL is a field the task reads in the background, so it must be complete before execute.
		new OrderAsync().execute("");
	}

	/**
	 * Async class used to send the order
	 */
	class OrderAsync extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(Pagar.this);
			// Not cancelable, so Pagar cannot be tapped again while the order is being sent.
			pd.setCancelable(false);
			pd.setMessage("Enviando orden");
			pd.show();
		}

		@Override
		protected String doInBackground(String... aurl) {
			// The same request as the login, with its timeout; a failure leaves "".
			OrderResponce = Login.request(URL);
			return "";
		}

		@Override
		protected void onPostExecute(String unused) {
			pd.dismiss();
			XMLParser parser = new XMLParser();
			NodeList nl = parser.getDomElement(OrderResponce).getElementsByTagName("OrderInfo");
			// An empty reply is a failed connection; any other reply with Errors or without
			// OrderInfo keeps the cart, so the user can try again.
			if (OrderResponce.contains("Errors") || nl.getLength() == 0) {
				Categoury.showDialog(Pagar.this, OrderResponce.equals("") ? "Falla conexion a internet" : "No se pudo enviar la orden, por favor intente otra vez");
				return;
			}
			// getValue gives "" when the reply carries no number.
			String Numero = parser.getValue((Element) nl.item(0), "Numero_Orden");
			// The cart is emptied only after a reply with OrderInfo, and the counter on screen is
			// refreshed from Constants right after.
			Order_Details.EmptyCart();
			TxtOrder.setText("" + Constants.OrderCounter);
			View customView = getLayoutInflater().inflate(R.layout.custom_date_dailog, null);
			((TextView) customView.findViewById(R.id.CustomMessage_textView)).setText("Su orden fue recibida, numero de orden: " + Numero);
			AlertDialog.Builder builder = new AlertDialog.Builder(Pagar.this);
			builder.setView(customView);
			// Not cancelable, so OK is the only way out, and it always goes home.
			builder.setCancelable(false);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					startActivity(new Intent(Pagar.this, Categoury.class));
					finish();
				}
			});
			builder.create().show();
		}
	}
}
