/*
 * Shows the cart kept in Constants.Order_ArrayList as a list and fills six amount fields from a
 * billing web service. onCreate rebuilds Constants.SUBTOTAL from each line's price, extras and
 * quantity, then starts BillingAsync. BillingAsync sends the subtotal to the Bill endpoint and
 * parses the returned amounts. It then applies the coupon rules held in Constants (a per-amount or
 * flat discount, an optional formula run through EvaluateFormula, and productDiscount) and writes
 * the results to the text views and Constants.TotalAPagar. The plus and minus buttons change the
 * shared subtotal and rerun billing, while removing a line renumbers the extras and restarts the
 * screen. Pagar runs CheckMinAmountOnServer, and tapping an editable line loads its modifier
 * groups from SQLite and opens Modify_Order.
 */
package com.VallaRo.pizza;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.Lanvirex.pizza.R;

import java.math.BigDecimal;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.NTCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.auth.NTLMSchemeFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Order_Details extends Activity {
	/**
	 * Set to the tapped line's position when an editable line is opened for modification.
	 */
	public static int modify_imageposition = 0;
	TextView Counter;
	Button BtHome;
	Button Pagar;
	Button Back;
	Button DeleteAll;
	ListView ListviewOrder;
	TextView LogOut;
	TextView UserName;
	/**
	 * Amounts from the last billing response, stored by doInBackground as two-decimal strings and
	 * parsed back to doubles in onPostExecute.
	 */
	String Orden_SubTotal = "";
	String Orden_IVA = "";
	String Orden_Flete = "";
	String Orden_Descuento = "";
	String Orden_Total = "";
	/**
	 * ProductInfo elements of the last billing response; onPostExecute treats an empty list as a
	 * failed connection.
	 */
	NodeList nl;
	/**
	 * Code promo of the last tapped line, kept so the name label's click listener can repeat the
	 * lookup.
	 */
	String ModifyCodePromo = "";
	Double Total;
	Double SubTotal;
	Double Impuesto;
	Double Felte;
	/**
	 * Scratch values for the plus and minus handlers: the unit price including extras, and the
	 * row's new quantity.
	 */
	Double Price;
	int Qty;
	int j;
	TextView Txt_Sub_Total;
	TextView Txt_Impuesto;
	TextView Txt_Felte;
	TextView Txt_Total;
	TextView Txt_Descuento;
	TextView Txt_Cupon;
	boolean isFirstLoading = true;
	String TempName = "";
	String TempQty = "";
	String TempPrice = "";
	String TempDiscp = "";
	/**
	 * Id of the spinner that onCreateDialog builds; both network tasks show it before they start
	 * and dismiss it when they finish.
	 */
	public static final int DIALOG_DOWNLOAD_PROGRESS1 = 1;
	private ProgressDialog mProgressDialog;
	/**
	 * Raw XML body of the last Bill response.
	 */
	String BillingResponce = "";
	/**
	 * Set by doInBackground when the request or the parsing throws; onPostExecute shows
	 * TimeOutMessage and then resets both fields so the next run starts clear.
	 */
	boolean isTimeOut = false;
	String TimeOutMessage = "";

	/**
	 * Returns true only when an active network is connected or connecting; a missing network or
	 * any exception from the lookup yields false. It does not check that the service is reachable.
	 */
	public boolean isOnline() {
		boolean connected = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnectedOrConnecting()) {
				connected = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return connected;

	}

	/**
	 * Title is not used. Only the message is shown, and the dialog closes only through OK.
	 */
	public void showDialog(String Title, String Msg) {
		LayoutInflater inflater = getLayoutInflater();
		View customView = inflater.inflate(R.layout.custom_date_dailog, null);
		TextView Message;
		Message = (TextView) customView
				.findViewById(R.id.CustomMessage_textView);

		// String concatenation turns a null message into the text "null" instead of throwing.
		Message.setText("" + Msg);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(customView);
		builder.setCancelable(false);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		switch (id) {
		case DIALOG_DOWNLOAD_PROGRESS1:
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("Calculando Totales");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			return mProgressDialog;
		default:
			return null;
		}
	}

	/**
	 * Pads a price string's fraction to two digits. "0.0" becomes "00.00", "12.0" becomes "12.00",
	 * and "12.50" is returned unchanged. The string must contain a '.', otherwise items[1] is out
	 * of range. The callers pass String.format("%.2f") output, whose fraction always has two
	 * digits.
	 */
	String checkZeroInPrice(String s) {
		String s1;
		if (s.equalsIgnoreCase("0.0")) {
			s1 = "00.00";
		} else {
			s1 = s;
			String[] items = s.replace(".", "/").split("/");
			if (items[1].equalsIgnoreCase("0")) {
				s1 = items[0] + ".00";
			}
		}
		return s1;
	}

	/**
	 * Rounds to two decimals by scaling by 100 and calling Math.round, which rounds halves upward.
	 * For example, 7.125 gives 712.5, then 713, then 7.13, while -7.125 gives -712 and so -7.12.
	 */
	static double round(double value) {
		long factor = (long) Math.pow(10, 2);
		long tmp = Math.round(value * factor);
		return (double) tmp / factor;
	}

	/**
	 * Runs one billing round. onPreExecute shows the spinner, doInBackground does the request and
	 * the coupon arithmetic off the UI thread, and onPostExecute writes the text views. All three
	 * steps share the outer fields.
	 */
	class BillingAsync extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			showDialog(DIALOG_DOWNLOAD_PROGRESS1);
		}

		@Override
		protected String doInBackground(String... aurl) {
			try {
				DefaultHttpClient httpclient;
				HttpGet httpget;

				httpclient = new DefaultHttpClient();
				 // Registers NTLM so the client can answer an NTLM challenge from the service with
				 // the fixed account, for any host and port.
				 httpclient.getAuthSchemes().register( "ntlm", new NTLMSchemeFactory() );
				 NTCredentials creds = new NTCredentials( "MovApp", "YOUR_SERVICE_PASSWORD", "", "http:\\www.orders-service.example" );
				 httpclient.getCredentialsProvider().setCredentials( AuthScope.ANY, creds );
				// The query carries Constants.SUBTOTAL in Double's text form and the
				// HomeYes_No_Button flag, without URL encoding. For example, a subtotal of 250.0
				// with flag "S" gives Bill?total=250.0&para=S.
				httpget = new HttpGet(
						Constants.WS_URL + "Bill?total="
						+ Constants.SUBTOTAL + "&para="+Constants.HomeYes_No_Button);
				// Stops the client from sending an Expect: 100-continue header.
				httpget.getParams().setBooleanParameter(
						"http.protocol.expect-continue", false);
				try {

					httpget.setHeader("Content-Type",
							"application/x-www-form-urlencoded");
					
					       // Sets a 5-second connect timeout on the client and a 5-second read
					       // timeout on the request. Either timeout throws into the inner catch,
					       // which sets isTimeOut.
					       HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 5000);
					        
					       HttpConnectionParams.setSoTimeout(httpget.getParams(), 5000);

					HttpResponse httpresponse = httpclient.execute(httpget);

					HttpEntity resEntity = httpresponse.getEntity();

					BillingResponce = EntityUtils.toString(resEntity);
					System.out.print(BillingResponce);

					XMLParser parser = new XMLParser();
					Document doc = parser.getDomElement(BillingResponce);
					// Each ProductInfo element overwrites the five amounts, so with several
					// elements the last one wins. Each value is parsed, rounded and formatted, so
					// "123.456" is stored as "123.46". An empty or non-numeric value throws into
					// the catch and is reported like a slow connection.
					nl = doc.getElementsByTagName("ProductInfo");

					for (int i = 0; i < nl.getLength(); i++) {
						Element e = (Element) nl.item(i);
						Orden_SubTotal = String.format("%.2f",round(Double.parseDouble(parser.getValue(e,
								"Orden_SubTotal"))));
						Orden_IVA = String.format("%.2f",round(Double.parseDouble(parser.getValue(e,
								"Orden_IVA"))));
						Orden_Flete = String.format("%.2f",round(Double.parseDouble(parser.getValue(e,
								"Orden_Flete"))));
						Orden_Descuento = String.format("%.2f",round(Double.parseDouble(parser.getValue(e,
								"Orden_Descuento"))));
						Orden_Total = String.format("%.2f",round(Double.parseDouble(parser.getValue(e,
								"Orden_Total"))));
					}
					
					// The coupon rule applies only when Descuento_Valor is non-empty and positive
					// and the server total is strictly above Monto_Minimo. When it does not apply,
					// discount keeps its current value, which is 0 on a new screen.
					if(!Constants.Descuento_Valor.equals("") && Double.parseDouble(Constants.Descuento_Valor)>0 && Double.parseDouble(Orden_Total)>Double.parseDouble(Constants.Monto_Minimo))
					{
						// With a positive Aplicar_Por_Cada, the discount is Descuento_Valor times
						// the total divided by that step, floored after multiplying. For example,
						// value 10, total 255 and step 100 give floor(25.5) = 25, and the total
						// becomes 230.0. Double.toString leaves a one-digit fraction here, which
						// onPostExecute formats again.
						if(Double.parseDouble(Constants.Aplicar_Por_Cada)>0)
						{
							discount = Math.floor(Double.parseDouble(Constants.Descuento_Valor) * (Double.parseDouble(Orden_Total)/ Double.parseDouble(Constants.Aplicar_Por_Cada)));
							Orden_Total = Double.toString(Double.parseDouble(Orden_Total)-discount);
						}
						else
						{
							// Otherwise the value is a flat amount, so a total of 250 with a value
							// of 30 becomes 220.0.
							discount = Double.parseDouble(Constants.Descuento_Valor);
							Orden_Total = Double.toString(Double.parseDouble(Orden_Total)-Double.parseDouble(Constants.Descuento_Valor));		
						}
						
					}				
					
					miscelaneousFunctions tools = new miscelaneousFunctions();	
					// Slots in order: server subtotal, tax, freight, server discount, and the
					// total after the coupon rule less freight. For example, a total of 230 with
					// freight 20 gives 210 in slot 4.
					double arrayTotales[] = new double[5];
					arrayTotales[0] = Double.parseDouble(Orden_SubTotal);
					arrayTotales[1] = Double.parseDouble(Orden_IVA);
					arrayTotales[2] = Double.parseDouble(Orden_Flete);
					arrayTotales[3] = Double.parseDouble(Orden_Descuento);
					if(Double.parseDouble(Orden_Flete)!=0)
					{
						arrayTotales[4] = Double.parseDouble(Orden_Total)-Double.parseDouble(Orden_Flete);
					}
					else
					{
						arrayTotales[4] = Double.parseDouble(Orden_Total);
					}
					tools.addFreeProductIntoOrderList(arrayTotales);

				} catch (Exception e) {
					e.printStackTrace();
					// Every failure from the request through addFreeProductIntoOrderList lands
					// here, so a malformed amount also shows the slow-connection message.
					isTimeOut = true;
					TimeOutMessage = "Oops! Tienes una conexion a internet lenta!";

				}

			} catch (Exception e1) {
				e1.printStackTrace();
			}

			return "";
		}

		@Override
		protected void onPostExecute(String unused) {
			// The spinner is dismissed first in both branches so that a message dialog is not left
			// behind it.
			if (isTimeOut) {
				dismissDialog(DIALOG_DOWNLOAD_PROGRESS1);
				showDialog("Mensaje", TimeOutMessage);
				isTimeOut = false;
				TimeOutMessage = "";
			} else {

				dismissDialog(DIALOG_DOWNLOAD_PROGRESS1);
				
				// The formula uses the server's subtotal, tax and freight strings, and its result
				// replaces discount. The coupon field then shows the formula result instead of the
				// coupon rule value. Only the subtotal is reduced here, not the total.
				if(!Constants.Formula.equalsIgnoreCase(""))
				{
					discount = CalculateDiscountFormula(Orden_SubTotal,Orden_IVA,Orden_Flete); 
					Orden_SubTotal = String.valueOf(Double.parseDouble(Orden_SubTotal) - discount);
					
				}				
				
				try {
					// A null nl throws into the catch below and leaves the text views as they
					// were.
					if (nl.getLength() > 0) {
						
						
						// Each line's own product discount replaces the global one (productDiscount).
						Double ownDiscount = productDiscount();
						Orden_Descuento = ""+ (Double.parseDouble(Orden_Descuento) + ownDiscount);
						Orden_Total = ""+ (Double.parseDouble(Orden_Total) - ownDiscount);
						
						// Each amount is rounded, formatted with two decimals and passed through
						// checkZeroInPrice. This also restores two decimals to an Orden_Total that
						// the coupon branch left as "230.0".
						Txt_Sub_Total
								.setText(""
										+ checkZeroInPrice(String.format("%.2f",round(Double.parseDouble(Orden_SubTotal)))));
						Txt_Impuesto
								.setText(""
										+ checkZeroInPrice(String.format("%.2f",round(Double.parseDouble(Orden_IVA)))));
						Txt_Felte
								.setText(""
										+ checkZeroInPrice(String.format("%.2f",round(Double.parseDouble(Orden_Flete)))));
						Txt_Total
								.setText(""
										+ checkZeroInPrice(String.format("%.2f",round(Double.parseDouble(Orden_Total)))));
						// Keeps the total as the same rounded two-decimal value that Txt_Total
						// shows.
						Constants.TotalAPagar = Double.parseDouble(String.format("%.2f",round(Double.parseDouble(Orden_Total))));
						Txt_Descuento
								.setText(""
										+ checkZeroInPrice(String.format("%.2f",round(Double.parseDouble(Orden_Descuento)))));
						// Shows discount, which holds the coupon rule's amount or, when a formula
						// is set, the formula's result.
						Txt_Cupon
								.setText(""
										+ checkZeroInPrice(String.format("%.2f",round(discount))));

					} else {
						// A response without ProductInfo elements is reported as a connection
						// failure, and all six amount fields are blanked.
						showDialog("", "Falla conexion a internet");
						Txt_Sub_Total.setText("");
						Txt_Impuesto.setText("");
						Txt_Felte.setText("");
						Txt_Total.setText("");
						Txt_Descuento.setText("");
						Txt_Cupon.setText("");

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * The last coupon amount: set in doInBackground, possibly replaced in onPostExecute by the
	 * formula, and shown in Txt_Cupon.
	 */
	Double discount = 0d;

	/** The coupon formula's discount for these amounts; Userinfo's bill takes it too. */
	static Double CalculateDiscountFormula(String paraST, String paraIVA, String paraFLETE) {
		// Descuento_Porcentaje is a whole percent, so "10" is substituted for Desc as 0.1. For
		// example, "ST*Desc" with a subtotal of "200.00" becomes "200.00*0.1", which evaluates to
		// 20.0. Substituted amounts must be plain decimals without a minus sign, because
		// EvaluateFormula always reads '-' as an operator.
		Double dis = Double.parseDouble(Constants.Descuento_Porcentaje)/100d;
		// The replacements go into a copy, so Constants.Formula keeps its placeholders for the
		// next bill. Placeholder names are matched case-sensitively.
		String formula = Constants.Formula.replace("ST", paraST);
		formula = formula.replace("IVA", paraIVA);
		formula = formula.replace("FLETE", paraFLETE);
		formula = formula.replace("Desc", String.valueOf(dis));
		return EvaluateFormula(formula);

	}
	///////////////////Formula Descuent/////////////////////////
	
	
	static Double EvaluateFormula(String formula) {
		// Evaluates the substituted formula with two stacks: Operators holds operators and opening
		// brackets, Operands holds operand strings. Operators have no precedence. A group is folded
		// from its rightmost operator leftwards, so 2+3*4 gives 14 and 2*3+4 gives 2*(3+4) = 14.
		// Any other order needs brackets.
		int OperatorsTop = -1;
		int OperandsTop = -1;
		Double result = 0.0;
		// Each push uses at least one character of the formula, so arrays as long as the formula
		// cannot overflow.
		String[] Operators = new String[formula.length()];
		String[] Operands = new String[formula.length()];
		String r = "";
		int j;
		// Any character that is not an operator or a bracket, including spaces, is added to the
		// current operand r. The operand is pushed when an operator or a bracket ends it, or when
		// the formula ends.
		for (int i = 0; i < formula.length(); i++) {
			if (formula.charAt(i) == '+' || formula.charAt(i) == '-' || formula.charAt(i) == '*'
					|| formula.charAt(i) == '/' || formula.charAt(i) == '('
					|| formula.charAt(i) == '[' || formula.charAt(i) == ')'
					|| formula.charAt(i) == ']') {
				// operators and brackets are not part of an operand
			} else {
				r = r + formula.charAt(i);
			}
			if (formula.charAt(i) == '+' || formula.charAt(i) == '-' || formula.charAt(i) == '*'
					|| formula.charAt(i) == '/' || formula.charAt(i) == '('
					|| formula.charAt(i) == '[') {
				if (r.equalsIgnoreCase("") == false) {
					OperandsTop++;
					Operands[OperandsTop] = r;
					r = "";
				}
				OperatorsTop++;
				Operators[OperatorsTop] = String.valueOf(formula.charAt(i));
			} else {
				// A closing bracket does not stop at its opening bracket. The loop takes one step
				// per entry on the operator stack, folding operators and dropping brackets as it
				// goes. So in 2*(3+4), the ')' folds 3+4 into 7, drops '(' and then folds 2*7 into
				// 14.
				if (formula.charAt(i) == ')' || formula.charAt(i) == ']') {
					if (r.equalsIgnoreCase("") == false) {
						OperandsTop++;
						Operands[OperandsTop] = r;
						r = "";
					}
					for (j = OperatorsTop; j >= 0;) {
						if (OperatorsTop >= 0) {
							if (Operators[OperatorsTop].equalsIgnoreCase("(") == false
									&& Operators[OperatorsTop].equalsIgnoreCase("[") == false) {
								// Every operator needs an operand on each side. A formula such as
								// 2*-3 makes OperandsTop - 1 negative, and the exception reaches
								// the caller.
								String c1 = Operands[OperandsTop - 1];
								String c2 = Operands[OperandsTop];
								String op = Operators[OperatorsTop];

								if (op.equalsIgnoreCase("+")) {
									result = (Double.parseDouble(c1) + Double
											.parseDouble(c2));
								}
								if (op.equalsIgnoreCase("-")) {
									result = (Double.parseDouble(c1) - Double
											.parseDouble(c2));
								}
								if (op.equalsIgnoreCase("/")) {
									result = (Double.parseDouble(c1) / Double
											.parseDouble(c2));
								}
								if (op.equalsIgnoreCase("*")) {
									result = (Double.parseDouble(c1) * Double
											.parseDouble(c2));
								}
								String n = String.valueOf(result);
								// The result replaces the two operands as one string, which the
								// next fold parses again. Dividing by zero gives Infinity or NaN
								// rather than an exception.
								Operands[OperandsTop - 1] = n;
								OperandsTop = OperandsTop - 1;
								OperatorsTop = OperatorsTop - 1;
							} else if (Operators[OperatorsTop].equalsIgnoreCase("(")
									|| Operators[OperatorsTop].equalsIgnoreCase("[")) {
								OperatorsTop = OperatorsTop - 1;

							}
						}
						j--;
					} // for
				}
			}
		}
		// Operators still on the stack at the end are folded right to left once the trailing
		// operand has been pushed.
		if (OperatorsTop >= 0) {
			if (r.equalsIgnoreCase("") == false) {
				OperandsTop++;
				Operands[OperandsTop] = r;
				r = "";
			}
			for (j = OperatorsTop; j >= 0;) {
				if (OperatorsTop >= 0) {
					if (Operators[OperatorsTop].equalsIgnoreCase("(") == false
							&& Operators[OperatorsTop].equalsIgnoreCase("[") == false) {
						String c1 = Operands[OperandsTop - 1];
						String c2 = Operands[OperandsTop];
						String op = Operators[OperatorsTop];

						if (op.equalsIgnoreCase("+")) {
							result = (Double.parseDouble(c1) + Double
									.parseDouble(c2));
						}
						if (op.equalsIgnoreCase("-")) {
							result = (Double.parseDouble(c1) - Double
									.parseDouble(c2));
						}
						if (op.equalsIgnoreCase("/")) {
							result = (Double.parseDouble(c1) / Double
									.parseDouble(c2));
						}
						if (op.equalsIgnoreCase("*")) {
							result = (Double.parseDouble(c1) * Double
									.parseDouble(c2));
						}
						String n = String.valueOf(result);
						Operands[OperandsTop - 1] = n;
						OperandsTop = OperandsTop - 1;
						OperatorsTop = OperatorsTop - 1;
					} else if (Operators[OperatorsTop].equalsIgnoreCase("(")
							|| Operators[OperatorsTop].equalsIgnoreCase("[")) {
						OperatorsTop = OperatorsTop - 1;
					}
				}
				j--;
			}
		}

		// Only a fold writes result, so a formula with no operator gives a discount of 0.0
		// rather than the number itself.
		return result;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_details);
		// An English default locale makes String.format("%.2f") write '.' decimals, which
		// Double.parseDouble, checkZeroInPrice and the server query rely on.
		Locale myLocale = new Locale("en");
		// Resources are also reconfigured to English so that this screen's formatting and lookups
		// follow the same locale.
		Locale.setDefault(myLocale);
		Configuration config = new Configuration();
		config.locale = myLocale;
		getBaseContext()
				.getResources()
				.updateConfiguration(config,
						getBaseContext().getResources().getDisplayMetrics());
		
		// Runs before the views are bound so that AllReadyLogin and USERNAME are current when
		// UserName is set below.
		ReadLogin();

		isFirstLoading = true;

		Counter = (TextView) findViewById(R.id.Order_Details_Order_textView);
		Counter.setText("" + Constants.OrderCounter);
		
		  // SUBTOTAL is rebuilt from the cart each time the screen is created, which keeps it
		  // right after a line removal restarts the screen. For example, price "100", extras of 15
		  // and quantity "2" add 230.
		  Constants.SUBTOTAL = 0.0; 
		  Double Total = 0.0; 
		  for(int i = 0; i < Constants.Order_ArrayList.size(); i++) 
		  {
		   Order_ItenVo Item = Constants.Order_ArrayList.get(i); 
		   Total =(Double.parseDouble(Item.Price) + getExtraPrice(i)) *Double.parseDouble(Item.Qty);
		   Constants.SUBTOTAL = Constants.SUBTOTAL + Total; 
		   System.out.println(Constants.SUBTOTAL);
		  }
		 

		LogOut = (TextView) findViewById(R.id.Order_Detail_Logout_textView);
		LogOut.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logging out deletes every row of the login table and hides the name and the
				// logout label. The cart is left as it is.
				Constants.pizzaDetabase = SQLiteDatabase.openDatabase(
						Constants.path, null, SQLiteDatabase.OPEN_READWRITE);
				Constants.pizzaDetabase.delete(Constants.TABLE_Login_Success,
						null, null);
				Constants.pizzaDetabase.close();
				LogOut.setVisibility(View.INVISIBLE);
				UserName.setVisibility(View.INVISIBLE);
				Constants.AllReadyLogin = false;
			}
		});
		UserName = (TextView) findViewById(R.id.Order_Detail_UserName_textView);
		if (Constants.AllReadyLogin) {
			UserName.setVisibility(View.VISIBLE);
			UserName.setText(Constants.USERNAME);
		} else {
			UserName.setVisibility(View.INVISIBLE);
		}
		Txt_Sub_Total = (TextView) findViewById(R.id.Order_Detail_SubTotal_Price_textView);
		Txt_Impuesto = (TextView) findViewById(R.id.Order_Detail_Impuesto_Price_textView);
		Txt_Felte = (TextView) findViewById(R.id.Order_Detail_Felte_Price_textView);
		Txt_Total = (TextView) findViewById(R.id.Order_Detail_Total_Price_textView);
		Txt_Descuento = (TextView) findViewById(R.id.Order_Detail_Descuento_Price_textView);
		Txt_Cupon = (TextView) findViewById(R.id.Order_Detail_Cupon_Price_textView);
		ListviewOrder = (ListView) findViewById(R.id.Order_Details_listView);
		Pagar = (Button) findViewById(R.id.Order_Details_Pagar_button);
		Pagar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Payment needs a network and at least one counted product before the
				// minimum-amount check runs on the server.
				if (isOnline()) {
					if (Constants.OrderCounter > 0) {
						new CheckMinAmountOnServer()
								.execute("");

					} else {
						showDialog("Mensaje",
								"Debe tener al menos un producto en la orden");
					}
				} else {
					showDialog("", "Falla conexion a internet");
				}
			}
		});
		Back = (Button) findViewById(R.id.Order_Details_Back_Button);
		Back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Back, Home and the system back key all start Categoury and finish this screen,
				// so it is not kept on the back stack.
				Intent i = new Intent(Order_Details.this, Categoury.class);
				startActivity(i);
				finish();
			}
		});
		DeleteAll = (Button) findViewById(R.id.Order_Details_DeleteAll_button);
		DeleteAll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The adapter reads Constants.Order_ArrayList directly, so setting a new adapter
				// redraws the list as empty.
				DeleteAllOrders();
				OrderList_Adapter adapter = new OrderList_Adapter();
				ListviewOrder.setAdapter(adapter);
			}
		});

		OrderList_Adapter adapter = new OrderList_Adapter();
		ListviewOrder.setAdapter(adapter);
		ListviewOrder
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							final int position, long id) {
						// Only lines that are not Carta and are editable open for modification.
						// Quantity, description and name come from the tapped row's views, and
						// GetModifyInfoFromDb later splits the description on commas to find each
						// group's chosen modifier.
						Order_ItenVo Order_Item = Constants.Order_ArrayList.get(position);
						if ((Order_Item.IsCarta == false)
								&& Order_Item.isEditable) {
							modify_imageposition = position;
							TextView QtyText = (TextView) view
									.findViewById(R.id.List_Item_Order_Details_Qty_textView);
							TextView Discrp = (TextView) view
									.findViewById(R.id.List_Item_Order_Details_Discreaption_textView);
							TextView NAME = (TextView) view
									.findViewById(R.id.List_Item_Order_Details_Name_textView);
							Constants.ModifyOrderQty = Integer.parseInt(QtyText
									.getText().toString());
							Constants.ModifyOrderPosition = position;
							Constants.ModifyOrderDisc = Discrp.getText()
									.toString();
							Constants.ModifyOrderName = NAME.getText()
									.toString();
							Constants.OrderName = NAME.getText().toString();
							Sub_Categoury.Code_Promo = Order_Item.CodePromo;
							ModifyCodePromo = Order_Item.CodePromo;
							GetModifyInfoFromDb(Order_Item.CodePromo);
							Constants.OrderName = NAME.getText().toString();

							NAME.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									GetModifyInfoFromDb(ModifyCodePromo);

								}
							});

						}

					}
				});

		BtHome = (Button) findViewById(R.id.Order_Details_Home_Button);
		BtHome.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Order_Details.this, Categoury.class);
				startActivity(i);
				finish();
			}
		});
		// Billing runs only when a network is present; otherwise the amount fields keep their
		// layout text.
		if (isOnline()) {
			new BillingAsync().execute("");
		} else {
			showDialog("", "Falla conexion a internet");
		}

	}

	/** Reads the login kept in loginsuccess across launches. Categoury, the first screen, reads it too. */
	static void ReadLogin() {
		// Any row in the login table sets AllReadyLogin, and with several rows the last row's
		// names win. An empty table leaves AllReadyLogin and USERNAME unchanged. Only SQLException
		// is caught.
		try {
			Constants.pizzaDetabase = SQLiteDatabase.openDatabase(
					Constants.path, null, SQLiteDatabase.OPEN_READWRITE);
			Cursor cursor = Constants.pizzaDetabase.rawQuery("SELECT * FROM "
					+ Constants.TABLE_Login_Success, null);
			if (cursor.getCount() > 0) {
				Constants.AllReadyLogin = true;
				while (cursor.moveToNext()) {
					Constants.NOMBRES1 = cursor.getString(cursor
							.getColumnIndex("NOMBRES"));
					Constants.APELLIDOS1 = cursor.getString(cursor
							.getColumnIndex("APELLIDOS"));
				}
				Constants.USERNAME = Constants.NOMBRES1 + "  "
						+ Constants.APELLIDOS1;

			}
			cursor.close();
			Constants.pizzaDetabase.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * With the global discount enabled, items that carry their own product discount get that
	 * discount instead of the global one. For a line worth 200, a global rate of 0.1 and a product
	 * discount of 15, 20 is added back to the total and taken off Descuento, then 30 is removed
	 * from the total and added to Descuento: 10 comes off the total. descuentoPorcentajeGlobal is
	 * used as a fraction and the product discount as a whole percent. The cart's bill and
	 * Userinfo's both take it off.
	 */
	static double productDiscount() {
		Double totalDescuentoGlobales = 0.0;
		Double totalDescuentoPropios = 0.0;
		// The comparison is case-sensitive, so any value other than "S" makes the result 0.
		if(Constants.habilitarDescuentoGlobal.equals("S"))
		{
			miscelaneousFunctions tools = new miscelaneousFunctions();	
			for (int x = 0; x < Constants.Order_ArrayList.size(); x++) {
				Order_ItenVo Item = Constants.Order_ArrayList.get(x);
				Double Total = 0.0;
				Double Discount = 0.0;
				// Lines without their own product discount contribute nothing to either sum.
				if(tools.getProductDiscount(Item.CodePromo) > 0)
				{									
					Total = (Double.parseDouble(Item.Price) + getExtraPrice(x))* Double.parseDouble(Item.Qty); 
					totalDescuentoGlobales += (Total * Double.parseDouble(Constants.descuentoPorcentajeGlobal));
					Double descuentoProducto = tools.getProductDiscount(Item.CodePromo);
					totalDescuentoPropios += (Total * (descuentoProducto/100.0));
				}
			}
		}
		return totalDescuentoPropios - totalDescuentoGlobales;
	}

	/**
	 * Extras are tied to a cart line by index, which is the line's position in Order_ArrayList.
	 * Each match overwrites price, so the result is the price of the last match, searched in the
	 * order Carnes, Vegetales, Quesos. A line with no extras gives 0.
	 */
	static double getExtraPrice(int pos) {
		double price = 0;
		int countExtraIngredients = 0;
		if (Constants.Array_Extra_Carnes.size() > 0) {
			for (int i = 0; i < Constants.Array_Extra_Carnes.size(); i++) {
				Extra_itemVo item = Constants.Array_Extra_Carnes.get(i);
				if (pos == item.index) {
					countExtraIngredients = countExtraIngredients + 1;
					price = Double.parseDouble(item.price);

				}
			}
		}

		if (Constants.Array_Extra_Vegetales.size() > 0) {
			for (int i = 0; i < Constants.Array_Extra_Vegetales.size(); i++) {
				Extra_itemVo item = Constants.Array_Extra_Vegetales.get(i);
				if (pos == item.index) {
					countExtraIngredients = countExtraIngredients + 1;
					price = Double.parseDouble(item.price);

				}
			}
		}

		if (Constants.Array_Extra_Quesos.size() > 0) {
			for (int i = 0; i < Constants.Array_Extra_Quesos.size(); i++) {
				Extra_itemVo item = Constants.Array_Extra_Quesos.get(i);
				if (pos == item.index) {
					countExtraIngredients = countExtraIngredients + 1;
					price = Double.parseDouble(item.price);
				}
			}

		}

		return price;
	}

	private void DeleteAllOrders() {
		
		// Amounts are blanked only when there was something to empty.
		if (Constants.Order_ArrayList.size() > 0) {
			EmptyCart();
			Txt_Sub_Total.setText("");
			Txt_Impuesto.setText("");
			Txt_Felte.setText("");
			Txt_Total.setText("");
			Txt_Descuento.setText("");
			Txt_Cupon.setText("");
		}
		
	}

	/** Empties the cart: its lines, their extras, the counter and the coupon flags. Pagar does it too. */
	static void EmptyCart() {
		Constants.FreeProductAdd = false;
		Constants.NoPopup = false;
		Constants.SUBTOTAL = 0.0;
		Constants.Order_ArrayList.clear();
		Constants.Order_ArrayListTemp.clear();
		Constants.OrderCounter = 0;

		if (Constants.Array_Extra_Carnes.size() > 0) {
			Constants.Array_Extra_Carnes.clear();
		}
		if (Constants.Array_Extra_Vegetales.size() > 0) {
			Constants.Array_Extra_Vegetales.clear();
		}
		if (Constants.Array_Extra_Quesos.size() > 0) {
			Constants.Array_Extra_Quesos.clear();
		}
	}

	/**
	 * Builds a comma-terminated list of the ingredient codes for the line at pos, in the order
	 * Carnes, Vegetales, Quesos, such as "12,40,". getView strips the trailing comma.
	 */
	static String getExtraIngredients(int pos) {
		String extra = "";
		if (Constants.Array_Extra_Carnes.size() > 0) {
			for (int i = 0; i < Constants.Array_Extra_Carnes.size(); i++) {
				Extra_itemVo item = Constants.Array_Extra_Carnes.get(i);
				if (item.index == pos) {
					extra = extra + item.codigo_ingrediente + ",";
				}
			}
		}
		if (Constants.Array_Extra_Vegetales.size() > 0) {
			for (int i = 0; i < Constants.Array_Extra_Vegetales.size(); i++) {
				Extra_itemVo item = Constants.Array_Extra_Vegetales.get(i);
				if (item.index == pos) {
					extra = extra + item.codigo_ingrediente + ",";
				}
			}
		}
		if (Constants.Array_Extra_Quesos.size() > 0) {
			for (int i = 0; i < Constants.Array_Extra_Quesos.size(); i++) {
				Extra_itemVo item = Constants.Array_Extra_Quesos.get(i);
				if (item.index == pos) {
					extra = extra + item.codigo_ingrediente + ",";
				}
			}
		}
		System.out.println(extra);
		return extra;
	}

	/**
	 * BigDecimal is built from Float.toString, so 2.675f, whose binary value is just below 2.675,
	 * still rounds half-up to 2.68.
	 */
	public static float round(float d, int decimalPlace) {
		// a String avoids the binary representation error of the float
		BigDecimal bd = new BigDecimal(Float.toString(d));
		bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
		return bd.floatValue();
	}

	/**
	 * Reads Constants.Order_ArrayList on every call, so the rows always reflect the shared cart.
	 * getItem returns the position, not the line.
	 */
	public class OrderList_Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return Constants.Order_ArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A fresh holder is made on every call, and each listener below captures this call's
			// position and views.
			ViewHolder holder = new ViewHolder();
			View v = convertView;
			Order_ItenVo Item = Constants.Order_ArrayList.get(position);

			if (v == null) {
				LayoutInflater vi = getLayoutInflater();
				v = vi.inflate(R.layout.list_item_order_details, null);
			}

			final TextView NAME = (TextView) v
					.findViewById(R.id.List_Item_Order_Details_Name_textView);
			final TextView Discrp = (TextView) v
					.findViewById(R.id.List_Item_Order_Details_Discreaption_textView);
			holder.plus = (Button) v
					.findViewById(R.id.List_Item_Order_Details_Pluse_button);
			holder.minus = (Button) v
					.findViewById(R.id.List_Item_Order_Details_Minus_button);
			holder.Txt_Price = (TextView) v
					.findViewById(R.id.List_Item_Order_Details_Price_textView);
			holder.Txt_Qty = (TextView) v
					.findViewById(R.id.List_Item_Order_Details_Qty_textView);
			holder.cancel = (Button) v
					.findViewById(R.id.List_Item_Order_Details_cerrar_button);

			holder.cancel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Order_ArrayListTemp is removed at the same position, so both lists must
					// share one ordering.
					if (Constants.Order_ArrayList.size() > 0) {
						Constants.Order_ArrayList.remove(position);
					
					}
					
					if (Constants.Order_ArrayListTemp.size() > 0) {
						Constants.Order_ArrayListTemp.remove(position);					
					}
					
					int y = 0;
					System.out.println(position);
					// y advances only past entries that stay, so consecutive extras of the removed
					// line are all deleted.
					for (y = 0; y < Constants.Array_Extra_Carnes.size();){
						if (Constants.Array_Extra_Carnes.get(y).index== position) {
							Constants.Array_Extra_Carnes.remove(y);
							y=0;
						}
						else
						{
							y++;
						}
					}
					
					y=0;
					System.out.println(position);
					for (y = 0; y < Constants.Array_Extra_Vegetales.size();){
						if (Constants.Array_Extra_Vegetales.get(y).index== position) {
							Constants.Array_Extra_Vegetales.remove(y);
							y=0;
						}
						else
						{
							y++;
						}
					}
					
					y=0;
					System.out.println(position);
					for (y = 0; y < Constants.Array_Extra_Quesos.size();){
						if (Constants.Array_Extra_Quesos.get(y).index== position) {
							Constants.Array_Extra_Quesos.remove(y);
							y=0;
						}
						else
						{
							y++;
						}
					}
					
					for(int x = 0; x < Constants.Array_Extra_Carnes.size(); x++)
					{
						if (Constants.Array_Extra_Carnes.get(x).index > position) 
						{
							Constants.Array_Extra_Carnes.get(x).index = Constants.Array_Extra_Carnes.get(x).index - 1;							
						}
					}
					
					for(int x = 0; x < Constants.Array_Extra_Vegetales.size(); x++)
					{
						if (Constants.Array_Extra_Vegetales.get(x).index > position) 
						{
							Constants.Array_Extra_Vegetales.get(x).index = Constants.Array_Extra_Vegetales.get(x).index - 1;							
						}
					}
					
					for(int x = 0; x < Constants.Array_Extra_Quesos.size(); x++)
					{
						if (Constants.Array_Extra_Quesos.get(x).index > position) 
						{
							Constants.Array_Extra_Quesos.get(x).index = Constants.Array_Extra_Quesos.get(x).index - 1;							
						}
					}
					
					Constants.OrderCounter--;
					// Restarting the screen rebuilds SUBTOTAL from the shortened cart and reruns
					// billing.
					finish();
					startActivity(new Intent(Order_Details.this, Order_Details.class));
					
					if (Constants.Order_ArrayList.size() == 0) {
						Txt_Sub_Total.setText("");
						Txt_Impuesto.setText("");
						Txt_Felte.setText("");
						Txt_Total.setText("");
						Txt_Descuento.setText("");
						Txt_Cupon.setText("");
					}
					
					miscelaneousFunctions tools = new miscelaneousFunctions();	
					miscelaneousFunctions.addFreeProductIntoOrderListAsync addFreeProduct = tools.new addFreeProductIntoOrderListAsync();
					addFreeProduct.execute("");					
				}
			});

			holder.plus.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The subtotal changes by one unit price, including extras, instead of being
					// rebuilt. For example, a 100 line with 15 of extras going from 2 to 3 adds
					// 115. Billing then reruns with the new subtotal.
					Order_ItenVo Item2 = Constants.Order_ArrayList.get(position);
					TempName = Item2.Name;
					TempDiscp = Item2.Discp;
					Price = Double.parseDouble(Item2.Price) + getExtraPrice(position);
					Qty = Integer.parseInt(holder.Txt_Qty.getText().toString());
					Qty = Qty + 1;
					holder.Txt_Qty.setText("" + Qty);

					Constants.SUBTOTAL = Constants.SUBTOTAL + Price;
					System.out.println(Constants.SUBTOTAL);
					Item2.Qty = "" + Qty;
					Constants.Order_ArrayList.set(position, Item2);
					new BillingAsync().execute("");
				}
			});// plus click
			holder.minus.setOnClickListener(new OnClickListener() {
									
					@Override
					public void onClick(View arg0) {
						Qty = Integer.parseInt(holder.Txt_Qty.getText().toString());
						// A quantity of 1 cannot go lower; that case shows a notice, and a line is
						// removed only through its cancel button.
						if (Qty != 1) {
							Order_ItenVo Item2 = Constants.Order_ArrayList.get(position);
							TempName = Item2.Name;
							TempDiscp = Item2.Discp;
							Qty = Qty - 1;
							holder.Txt_Qty.setText("" + Qty);
							Price = Double.parseDouble(Item2.Price) + getExtraPrice(position);

							// Mirrors the plus button: SUBTOTAL drops by one unit price.
							Constants.SUBTOTAL = Constants.SUBTOTAL - Price;
							Item2.Qty = "" + Qty;
							Constants.Order_ArrayList.set(position, Item2);
							new BillingAsync().execute("");
						} else {
							ShowQtyAlertDailog();
						}
					}

				});// minus click

			// With extras, the description is followed by an Extra line without its trailing
			// comma. Without extras, the description loses its last character.
			if (Item.Discp.length() > 0) {
				String extra = getExtraIngredients(position);
				if(extra.length() > 0)
				{
					Discrp.setText(Item.Discp + "\n"+ "Extra: " + extra.substring(0, extra.length()-1));
				}
				else
				{
					Discrp.setText(Item.Discp.substring(0, Item.Discp.length()-1));
				}
				NAME.setPaintFlags(NAME.getPaintFlags()
						| Paint.UNDERLINE_TEXT_FLAG);
				Discrp.setVisibility(View.VISIBLE);
			} else {
				Discrp.setVisibility(View.GONE);
			}

			NAME.setText(Item.Name);
			holder.Txt_Qty.setText(Item.Qty);
			// Shows the unit price plus extras, not multiplied by quantity. For example, "100"
			// with 15 of extras shows "115.00".
			float m = 0;
			float p = (float) getExtraPrice(position);
			if (p > 0) {
				m = Float.parseFloat(Item.Price) + p;
			} else {

				m = Float.parseFloat(Item.Price);
			}
			// round(m) widens the float to double and uses the two-decimal round(double), not
			// round(float, int).
			holder.Txt_Price.setText(String.format("%.2f",round(m)));

			// All three buttons are made visible first, so a reused row does not keep buttons that
			// were hidden for another line.
			holder.plus.setVisibility(View.VISIBLE);
			holder.minus.setVisibility(View.VISIBLE);

			holder.cancel.setVisibility(View.VISIBLE);
			
			// When a free-product coupon is active, the last line cannot be changed or removed,
			// and neither can any line marked as a free product.
			if(Constants.FreeProductAdd && position == Constants.Order_ArrayList.size() - 1 && Constants.Tipo_Cupon.equals("PRODUCTO"))
			{
				holder.plus.setVisibility(View.INVISIBLE);
				holder.minus.setVisibility(View.INVISIBLE);
				holder.cancel.setVisibility(View.INVISIBLE);
			}
			
			if(Item.isProductoGratis)
			{
				holder.plus.setVisibility(View.INVISIBLE);
				holder.minus.setVisibility(View.INVISIBLE);
				holder.cancel.setVisibility(View.INVISIBLE);
			}
			
			return v;
		}

	}

	/**
	 * getView fills only plus, minus, cancel, Txt_Price and Txt_Qty.
	 */
	public class ViewHolder {
		Button minus;
		Button plus;
		Button cancel;
		TextView item_name;
		TextView item_discreptionTextView;
		TextView item_qty;
		TextView price;
		TextView Txt_Price;
		TextView Txt_Qty;
	}

	private void ShowQtyAlertDailog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("La Cantidad no puede ser menor a uno");
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}

				});
		builder.create().show();
	}

	@Override
	public void onBackPressed() {
		Intent i = new Intent(this, Categoury.class);
		startActivity(i);
		finish();
	}

	private void GetModifyInfoFromDb(String CodePromo) {
		int itempos = 0;
		// Holds one entry per modifier group, in group order; itempos below walks it alongside the
		// groups. With fewer entries than groups, the index goes out of range and the catch shows
		// the cannot-modify message.
		String[] items = Constants.ModifyOrderDisc.split(",");
		Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path,
				null, SQLiteDatabase.NO_LOCALIZED_COLLATORS
						| SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = null;
		Cursor cursor2 = null;
		try {
			String CodePromoUpper = CodePromo.toUpperCase();
			// LIKE with a leading % matches cod_promo values ending in the code; SQLite's LIKE
			// ignores ASCII case. Groups come out in Orden order.
			String Query1 = "Select codigo_tipo_modificador as  Tipo from  "
					+ Constants.TABLE_detail_order
					+ "  where cod_promo Like ? Group By Tipo order by Orden";
			cursor = Constants.pizzaDetabase.rawQuery(Query1,
					new String[] { "%" + CodePromoUpper.trim() });

			// With no groups, the builder lists keep their earlier contents and Modify_Order still
			// opens.
			if (cursor.getCount() > 0) {
				Constants.Pizza_BuilderArrayList1.clear();
				Constants.Pizza_BuilderArrayList2.clear();
				Constants.Pizza_BuilderArrayList3.clear();
				Constants.Pizza_BuilderArrayList4.clear();
				Constants.Pizza_BuilderArrayList5.clear();
				Constants.Pizza_BuilderArrayList6.clear();
				Constants.Pizza_BuilderArrayList7.clear();
				Constants.Pizza_BuilderArrayList8.clear();
				Constants.Pizza_BuilderArrayList_RestrictionModify.clear();
				Constants.Pizza_BuilderArrayList_Left.clear();
				// Positions reset to 0, so a group whose chosen modifier is not found selects its
				// first item.
				ArrayCounter = 1;
				Constants.posArray1 = 0;
				Constants.posArray2 = 0;
				Constants.posArray3 = 0;
				Constants.posArray4 = 0;
				Constants.posArray5 = 0;
				Constants.posArray6 = 0;
				Constants.posArray7 = 0;
				Constants.posArray8 = 0;
				while (cursor.moveToNext()) {
					String Category_Name = String.valueOf(cursor.getString(cursor.getColumnIndex("Tipo"))).trim();
					String Query = "Select  * from " + Constants.TABLE_gerproduct+ " where Tipo Like ? and cod_promo like ? Group by cod_pro_modi  order by Linea";
					String[] QueryArgs = new String[] { "%" + Category_Name, CodePromoUpper.trim() };
					System.out.println(Query);
					// The label mapping comes after QueryArgs is built, so the query still uses
					// the raw group name.
					if(Category_Name.equalsIgnoreCase("Base"))
					{
						Category_Name = "Tipo de Masa";
					}
					if(Category_Name.equalsIgnoreCase("TAMANO"))
					{
						Category_Name = "Tamaño";
					}
					cursor2 = Constants.pizzaDetabase.rawQuery(Query, QueryArgs);
					int ItemCount = 0;
					Constants.Pizza_BuilderArrayList_Left.add(Category_Name); 
					if (cursor2.getCount() > 0) {
						while (cursor2.moveToNext()) {
							Pizza_Builder_ItemVo Item = new Pizza_Builder_ItemVo();
							Item.cod_promo = String.valueOf(cursor2.getString(cursor2.getColumnIndex("cod_promo"))).trim();
							Item.cod_pro_modi = String.valueOf(cursor2.getString(cursor2.getColumnIndex("cod_pro_modi"))).trim();
							Item.codigo_producto = String.valueOf(cursor2.getString(cursor2.getColumnIndex("codigo_producto"))).trim();
							Item.Tipo = String.valueOf(cursor2.getString(cursor2.getColumnIndex("Tipo"))).trim();
							Item.CodProd_Equiv = String.valueOf(cursor2.getString(cursor2.getColumnIndex("CodProd_Equiv"))).trim();
							Item.desc_modi = (String.valueOf(cursor2.getString(cursor2.getColumnIndex("desc_modi"))).trim());
							Item.costo_extra = String.valueOf(cursor2.getString(cursor2.getColumnIndex("costo_extra"))).trim();
							Item.EsDefault = String.valueOf(cursor2.getString(cursor2.getColumnIndex("EsDefault"))).trim();
							Item.EsDefault = String.valueOf(cursor2.getString(cursor2.getColumnIndex("EsDefault"))).trim();
							Item.Linea = String.valueOf(cursor2.getString(cursor2.getColumnIndex("Linea"))).trim();
							Item.URL_imagen_APP = String.valueOf(cursor2.getString(cursor2.getColumnIndex("URL_Imagen_APP"))).trim();
							Item.codigo_producto_linea = String.valueOf(cursor2.getString(cursor2.getColumnIndex("codigo_producto_linea"))).trim();
							Item.logos = String.valueOf(cursor2.getString(cursor2.getColumnIndex("logos"))).trim();
							Item.imagen_cambia_app = String.valueOf(cursor2.getString(cursor2.getColumnIndex("imagen_cambia_app"))).trim();
							// remember the position of the modifier already chosen for this group
							if(String.valueOf(cursor2.getString(cursor2.getColumnIndex("cod_pro_modi"))).trim().equalsIgnoreCase(items[itempos].trim()))
							{
								// ArrayCounter picks group slot 1 to 8; groups past the eighth get
								// only a label. Group 2 also fills the restriction list.
								// ArrayCounter is a field, set to 1 above and increased per group.
								if(ArrayCounter==1)
								{
									Constants.posArray1 = ItemCount;
								}
								if(ArrayCounter==2)
								{
									Constants.posArray2 = ItemCount;
								}
								if(ArrayCounter==3)
								{
									Constants.posArray3 = ItemCount;
								}
								if(ArrayCounter==4)
								{
									Constants.posArray4 = ItemCount;
								}
								if(ArrayCounter==5)
								{
									Constants.posArray5 = ItemCount;
								}
								if(ArrayCounter==6)
								{
									Constants.posArray6 = ItemCount;
								}
								if(ArrayCounter==7)
								{
									Constants.posArray7 = ItemCount;
								}
								if(ArrayCounter==8)
								{
									Constants.posArray8 = ItemCount;
								}
							}

							// Every row of the group goes into its slot list in query order, so
							// ItemCount is its index there, matching the posArrayN recorded above.
							if(ArrayCounter==1)
							{
								Constants.Pizza_BuilderArrayList1.add(Item);
							}
							if(ArrayCounter==2)
							{
								Constants.Pizza_BuilderArrayList2.add(Item);
								Constants.Pizza_BuilderArrayList_RestrictionModify.add(Item);
							}
							if(ArrayCounter==3)
							{
								Constants.Pizza_BuilderArrayList3.add(Item);
							}
							if(ArrayCounter==4)
							{
								Constants.Pizza_BuilderArrayList4.add(Item);
							}
							if(ArrayCounter==5)
							{
								Constants.Pizza_BuilderArrayList5.add(Item);
							}
							if(ArrayCounter==6)
							{
								Constants.Pizza_BuilderArrayList6.add(Item);
							}
							if(ArrayCounter==7)
							{
								Constants.Pizza_BuilderArrayList7.add(Item);
							}
							if(ArrayCounter==8)
							{
								Constants.Pizza_BuilderArrayList8.add(Item);
							}
							ItemCount++;
						}
					}
					cursor2.close();
					ArrayCounter++;
					// itempos advances once per group, pairing the n-th description entry with the
					// n-th group.
					itempos++;
				}
			}

			cursor.close();
			Constants.pizzaDetabase.close();
			// The database is closed before this screen hands over to Modify_Order and finishes.
			Intent i = new Intent(this, Modify_Order.class);
			startActivity(i);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
			// Closes whatever is still open before showing that this product cannot be modified.
			if (cursor2 != null) {
				cursor2.close();
			}
			if (cursor != null) {
				cursor.close();
			}
			Constants.pizzaDetabase.close();
			showDialog("", "Este producto no se puede modificar");
		}

	}
	int ArrayCounter = 1;
	/**
	 * Written by CheckMinAmountOnServer.doInBackground and read in its onPostExecute; every run
	 * resets it to false first.
	 */
	boolean minAmountforOrder = false;
	/* checks the order subtotal against the minimum amount from the server */
	class CheckMinAmountOnServer extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			showDialog(DIALOG_DOWNLOAD_PROGRESS1);
		}

		@Override
		protected String doInBackground(String... aurl) {
			// Resetting the response lets onPostExecute tell a failed request, which leaves it
			// empty, from a total that is too small.
			AmountResponce = "";
			minAmountforOrder = false;
			try {
				DefaultHttpClient httpclient;
				HttpGet httpget;

				httpclient = new DefaultHttpClient();
				 httpclient.getAuthSchemes().register( "ntlm", new NTLMSchemeFactory() );
				 NTCredentials creds = new NTCredentials( "MovApp", "YOUR_SERVICE_PASSWORD", "", "http:\\www.orders-service.example" );
				 httpclient.getCredentialsProvider().setCredentials( AuthScope.ANY, creds );
				// Only a connect timeout is set here; this request has no read timeout.
				HttpConnectionParams.setConnectionTimeout(httpclient
						.getParams(), 5000);
				httpget = new HttpGet(
						Constants.WS_URL + "GetValidation");
				httpget.getParams().setBooleanParameter(
						"http.protocol.expect-continue", false);

				try {
					httpget.setHeader("Content-Type",
							"application/x-www-form-urlencoded");
					HttpResponse httpresponse = httpclient.execute(httpget);

					HttpEntity resEntity = httpresponse.getEntity();

					AmountResponce = EntityUtils.toString(resEntity);
					System.out.print(AmountResponce);

				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Parsing runs even when the request failed, on an empty response; onPostExecute then
			// reports the failed connection.
			try {
				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(AmountResponce);
				// This local nl shadows the field, so the billing nodes stay untouched. With
				// several NewDataSet elements, the last one's minimums are used.
				NodeList nl = doc.getElementsByTagName("NewDataSet");

				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					minAmountDomicilio = parser.getValue(
							e, "MontoMinOrden_Domicilio");
					minAmountLlevar = parser.getValue(
							e, "MontoMinOrden_Llevar");
				}
				// "S" selects minAmountDomicilio; any other value selects minAmountLlevar.
				if(Constants.HomeYes_No_Button.equalsIgnoreCase("S"))
				{
					// The comparison is strict, so a subtotal of 150.0 against a minimum of "150"
					// fails and shows the minimum message.
					if (Constants.SUBTOTAL > Double
							.parseDouble(minAmountDomicilio)) {
						minAmountforOrder = true;
					} else {
						minAmountforOrder = false;
					}
				}
				else
				{
					// An empty minAmountLlevar makes parseDouble throw, and minAmountforOrder stays
					// false.
					if (Constants.SUBTOTAL > Double
							.parseDouble(minAmountLlevar)) {
						minAmountforOrder = true;
					} else {
						minAmountforOrder = false;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return "";
		}

		@Override
		protected void onPostExecute(String unused) {
			dismissDialog(DIALOG_DOWNLOAD_PROGRESS1);
			// A passing order goes to Userinfo when logged in, or to Login with FromPagarButton
			// set. In both cases this screen finishes.
			if (minAmountforOrder) {
				if (Constants.AllReadyLogin) {
					Intent i = new Intent(Order_Details.this,
							Userinfo.class);
					startActivity(i);
					finish();
				} else {
					Constants.FromPagarButton = true;
					Intent i = new Intent(Order_Details.this,
							Login.class);
					startActivity(i);
					finish();
				}
			} else if (AmountResponce.equals("")) {
				showDialog("", "Falla conexion a internet");
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Order_Details.this);
				if(Constants.HomeYes_No_Button.equalsIgnoreCase("S"))
				{
				// The minimum goes through round(double) and string concatenation, so 150 is shown
				// as "150.0".
				builder.setMessage("El monto mínimo de compra es de Lps  "+ round(Double.parseDouble(minAmountDomicilio)));
				}
				else
				{
					builder.setMessage("El monto mínimo de compra es de Lps  "+ round(Double.parseDouble(minAmountLlevar)));					
				}

				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.show();
			}
		}
	}

	/**
	 * Minimum order amounts read from the validation response, and that response's raw body.
	 */
	String minAmountDomicilio = "0";
	String minAmountLlevar = "";
	String AmountResponce = "";
}
