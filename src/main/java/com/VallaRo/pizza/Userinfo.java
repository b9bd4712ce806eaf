/*
 * Runs the checkout screen, where a logged-in customer chooses delivery or pickup, fills in or
 * picks one of four saved address slots, may set a future date and time, and moves on to payment.
 * onCreate binds the views and fills the wheel lists. It then loads the user, syncs the server's
 * addresses into the local table through UserInfoFileAsync, asks CheckPopup whether to offer a
 * coupon, and requests the bill through BillingAsync. A coupon goes through ShowDialog, then
 * DownloadDiscountVariable, then BillingAsync again; payment goes through PagarButtonClicked,
 * getRestaurantTime and checkRestaurantOpen, then the Pagar screen. State is shared through static
 * Constants fields, through the database handle in Constants.pizzaDetabase that each helper
 * reopens and closes, and through one wheel whose WheelList is swapped for each field, while each
 * AsyncTask writes fields in doInBackground that its onPostExecute then reads on the main thread.
 */
package com.VallaRo.pizza;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.Lanvirex.pizza.R;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.NTCredentials;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.auth.NTLMSchemeFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Userinfo extends Activity {
	/** TextViews here */
	TextView Txt_WheelHeader, TxtOrder, UserName;
	/** Static variable here */
	public static String TempDate="",TempHours="",TempMin="",TempAmPm="",telphoneNumber="",Cliente="",PCiudad="",PColonia="",Direccion="";
	/**
	 * Static subtotal from the last Bill reply; when Constants.Formula is not empty,
	 * BillingAsync.onPostExecute lowers it by the formula discount.
	 */
	public static String Orden_SubTotal_Secon_Cupon = "";
	/** Strings here */
	String WhichWheelOpen = "", UpdateResponce, res;
    /**
     * getrestauranttime is true when a future order is chosen. LayoutDomicilioSelected is true for
     * delivery and false for pickup.
     */
    boolean getrestauranttime = false,LayoutDomicilioSelected=true,GotoPagaScreen=false;
    /**
     * Filled from the last GetdisponibleInfo element of the hours reply. serverHour is on a
     * 12-hour clock with serverAMorPM beside it, and checkRestaurantOpen reads only the first two
     * characters of OpeningTime and ClosingTime, as whole hours.
     */
    String OpeningTime = "", ClosingTime = "", RestaId = "", serverDate = "",serverHour = "", serverMinute = "", serverAMorPM = "";
    /**
     * MinRestaTime and MaxRestaTime are minutes after midnight; an opening text starting with 09
     * gives 9 * 60 = 540.
     */
    Double Mytime = 0.0, MinRestaTime = 0.0, MaxRestaTime = 0.0;
    /**
     * Text values from the last ProductInfo element of the Bill reply; Orden_Total is lowered in
     * place when a coupon value discount applies.
     */
    String Orden_IVA = "", Orden_Flete = "", Orden_Descuento = "", Orden_Total = "";
    /**
     * Amount taken off by the coupon, from the value discount in doInBackground or from the
     * formula in onPostExecute, whichever ran last.
     */
    Double discount = 0.0;
    /**
     * Raw body of the last Bill request; if a request throws, it keeps the body of the one before.
     */
    String BillingResponce = "";
    /**
     * CiudadIndexId is the delivery city's code, set by GetColoniaFromDb and sent when saving an
     * address.
     */
    int CiudadIndexId=0;
    /**
     * Colonia code that UpdateUserInfo looks up by name; when the typed name has no row, it keeps
     * the code from the previous lookup.
     */
    String ColoniaIndexId="";
    /** Lists here */
	private ArrayList<String> WheelList = new ArrayList<String>();
    /**
     * Ten yyyy-MM-dd strings, today first, appended by addDatesInWheel.
     */
    private ArrayList<String> dates = new ArrayList<String>();
    /**
     * Fixed city names whose positions are stored in Constants.paraLlevarCiudadIndex and
     * Domicillio_Wheelpos_Ciudad, so changing their order changes what those saved indexes point
     * to.
     */
    private ArrayList<String> CIUDADA = new ArrayList<String>();
	/**
	 * Colonia names of the delivery city, filled by GetColoniaFromDb; GetColoniaNameFromID and
	 * getrestaurentIdFromDb empty it as a side effect when they find a match.
	 */
	private ArrayList<String> COLONIA = new ArrayList<String>();
	private ArrayList<String> Hora_HOURS = new ArrayList<String>();
	private ArrayList<String> Hora_MINUTES = new ArrayList<String>();
    private ArrayList<String> Hora_AMPM = new ArrayList<String>();
    /**
     * Restaurant names of the pickup city, filled by GetColoniaFromDbParallivar;
     * Constants.paraLlevarRestauranteIndex points into this list.
     */
    private ArrayList<String> COLONIAPARALLIVAR = new ArrayList<String>();

    /** Button here */
	Button Domicilio, ParaLlevar, Done, cancle, Entrega, Back, BtHome,BtInfoOne,BtInfoTwo,BtInfoThree,BtInfoFour,
	BtUpdate,BtOrder,BtDeleteUserProfile,BtPagar,BtPagar2;
	
	/**
	 * DATEPositioninWheel is the item under the wheel's cursor, kept current by the wheel
	 * listeners; the Wheelpos fields keep each field's last chosen position, so the wheel reopens
	 * at that position.
	 */
	int DATEPositioninWheel,WheelposHora,WheelposMin,WheelposAmPm,WheelposFecha;
	int Domicillio_Wheelpos_Ciudad,Domicillio_Wheelpos_Colonia; 
	int Para_Wheelpos_Ciudad,Para_Wheelpos_Restarent; 
	/** TextView here */
	TextView LogOut, lbl_Namevalue, lbl_UserEmail, lbl_UserPais, lbl_UserTelephone ,UserNamevalue, UserEmail, UserTelephone, UserPais;
	/** ProgressDialog here */
	ProgressDialog pd;
	/** Layout here */
	RelativeLayout Layout_Domicilio, Layout_ParaLlevar,Layout_Entrega;
	/** SliderDrawer here */
	SlidingDrawer sd;
	/** EditText's here */
	EditText EditText_Date_fetcha, Edit_Text_Ciudad, EditText_Colonia, EditText_Direction, EditText_Quien,
			EditText_Telefono, EditText_Ext, EditText_Referencias, Hora_Hors, Hora_Minutes, Hora_AM_PM, ParallevarCiudad,parallevarRestaurant;
	/**
	 * True while the wheel is being flung; during that time the changing listener ignores the
	 * items passing by.
	 */
	private boolean scrolling = false;
	/**Strings*/
	String UpdateUrl="";
	/**
	 * Id of the managed spinner built in onCreateDialog and shown through showDialog(int) by
	 * BillingAsync, DeleteUserInfo and CheckPopup.
	 */
	public static final int DIALOG_DOWNLOAD_PROGRESS1 = 1;
	private ProgressDialog mProgressDialog;
	/**
	 * Checks whether a network connection is available
	 * */
	public boolean isOnline() {
		// Stays false when the connectivity service throws or reports no active network. A
		// connection that is still being set up counts as online, so a request can still fail
		// right after this returns true.
		boolean ret = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnectedOrConnecting())
				ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	private static String encodeQueryValue(String value) {
		try {
			// URLEncoder uses form encoding, which turns a space into +; replacing that with %20
			// gives the query form. A literal + is already encoded as %2B and is not touched, so
			// "A B+C" becomes "A%20B%2BC".
			return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}
	public void showDialog(String Title, String Msg) {
		LayoutInflater inflater = getLayoutInflater();
		View customView = inflater.inflate(R.layout.custom_date_dailog, null);
		TextView Message = (TextView) customView .findViewById(R.id.CustomMessage_textView);
		// The concatenation turns a null Msg into the text null instead of throwing.
		Message.setText("" + Msg);
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(customView);
		builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	/**Variables here*/
	String response="",URL = "";int codigo_cliente = 0,direccion_id = 0;String Quen = "",Direc = "",codigo_ciudad = "",codigo_colonia = "",Colonia = "",Telefono = "",Ext = "",empresa = "",empresa_depto = "";
	String Ciudad = "",Ref = "";
	/**
	 * KEY_TYPE is the element name of one address in the GetDirecciones reply, and the constants
	 * below name the child elements that UserInfoFileAsync reads from it.
	 */
	final String KEY_TYPE = "DeliveryAddessInfo";
	final String CODIGO_CLIENTE="CODIGO_CLIENTE";
	final String DIRECCION_ID="DIRECCION_ID";
	final String QUIEN_RECIBE="QUIEN_RECIBE";
	final String DIRECCION="DIRECCION";
	final String CODIGO_CIUDAD="CODIGO_CIUDAD";
	final String CODIGO_COLONIA="CODIGO_COLONIA";
	final String TELEFONO="TELEFONO";
	final String TELEFONO_EXT="TELEFONO_EXT";
	final String EMPRESA="EMPRESA";
	final String EMPRESA_DEPARTAMENTO="EMPRESA_DEPARTAMENTO";
	final String NOMBRE_CIUDAD="NOMBRE_CIUDAD";
	final String INFORMACION_ADICIONAL="INFORMACION_ADICIONAL";
	/**
	 * Bodies of the checkPopup, cupondetail and deleteAddress replies, written in doInBackground
	 * and read in onPostExecute.
	 */
	String str_response_PopUp = "";
	String DiscountTokenResponce = "";
	String DeleteResponce = "";
	/**
	 * Coupon code dialog
	 */
	private void ShowDialog(){
		final Dialog dialog=new Dialog(this);
		// Without a title and not cancelled by a touch outside, the dialog closes through its two
		// buttons or the back key.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.category_dialog);
		dialog.setCanceledOnTouchOutside(false);
		final EditText input=(EditText)dialog.findViewById(R.id.DialogeditText);
		// A single line with a Done action keeps the code on one line, so the keyboard does not
		// add a line break.
		input.setImeOptions(EditorInfo.IME_ACTION_DONE);
		input.setSingleLine();
		Button dialogButton=(Button)dialog.findViewById(R.id.dialogButtonOK);
		dialogButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The code is stored in Constants.CuponCode before the task starts, because
				// doInBackground reads it from there; onPostExecute clears a refused one.
				Constants.CuponCode=input.getText().toString();
				new DownloadDiscountVariable().execute("");
			}
		});
		Button dialogButtonCancle=(Button)dialog.findViewById(R.id.ButtonCancle);
		dialogButtonCancle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
		
	}

	/**
	 * Async class used to download the coupon details
	 * */
	class DownloadDiscountVariable extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Not cancelable, so the customer waits for the coupon reply; onPostExecute dismisses
			// it.
			pd = new ProgressDialog(Userinfo.this);
			pd.setCancelable(false);
			pd.setMessage("Revisando Cupon");
			pd.show();
		}

		@Override
		protected String doInBackground(String... aurl) {
			try {
				// Each request in this class builds its own client, registers NTLM authentication
				// with fixed credentials for any host and sets a 5000 ms connection timeout.
				HttpClient httpclient = new DefaultHttpClient();
				((AbstractHttpClient) httpclient).getAuthSchemes().register("ntlm",new NTLMSchemeFactory());
				NTCredentials creds = new NTCredentials("YOUR_USERNAME","YOUR_PASSWORD", "","http:\\www.shop.example");
				((AbstractHttpClient) httpclient).getCredentialsProvider().setCredentials(AuthScope.ANY, creds);
				HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 5000);
				
				// encodeQueryValue keeps spaces and symbols in the typed code from breaking the
				// query string.
				HttpGet httpget = new HttpGet(Constants.WS_URL + "cupondetail?From=CheckOut&copuncode="+encodeQueryValue(Constants.CuponCode));
				// With expect-continue off, the client sends the request without first waiting for
				// a 100 Continue reply.
				httpget.getParams().setBooleanParameter("http.protocol.expect-continue", false);
				try {
					httpget.setHeader("Content-Type","application/x-www-form-urlencoded");
					HttpResponse httpresponse = httpclient.execute(httpget);
					HttpEntity resEntity = httpresponse.getEntity();
					DiscountTokenResponce = EntityUtils.toString(resEntity);
					System.out.println(DiscountTokenResponce);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A body containing Errors1 means the code was refused; onPostExecute tests the
				// same marker and clears the stored code.
				if(!DiscountTokenResponce.contains("Errors1"))
				{
					XMLParser parser = new XMLParser();
					NodeList nl = parser.getDomElement(DiscountTokenResponce).getElementsByTagName("GategoryInfo");
					// Each GategoryInfo element overwrites the Constants coupon fields, so when
					// there are several elements the last one sets them.
					for (int i = 0; i < nl.getLength(); i++) 
					{
						Element e = (Element) nl.item(i);
						Constants.Codigo_Cupon=parser.getValue(e, "Codigo_Cupon");
						Constants.Descripcion=parser.getValue(e, "Descripcion");
						Constants.Tipo_Cupon=parser.getValue(e, "Tipo_Cupon");
						Constants.Fecha_Inicial=parser.getValue(e, "Fecha_Inicial");
						Constants.Descuento_Porcentaje=parser.getValue(e, "Descuento_Porcentaje");
						Constants.Descuento_Valor=parser.getValue(e, "Descuento_Valor");
						Constants.Clasificacion=parser.getValue(e, "Clasificacion");
						Constants.Lunes=parser.getValue(e, "Lunes");
						Constants.Martes=parser.getValue(e, "Martes");
						Constants.Miercoles=parser.getValue(e, "Miercoles");
						Constants.Jueves=parser.getValue(e, "Jueves");
						Constants.Viernes=parser.getValue(e, "Viernes");
						Constants.Sabado=parser.getValue(e, "Sabado");
						Constants.Domingo=parser.getValue(e, "Domingo");
						Constants.Estado=parser.getValue(e, "Estado");
						Constants.Aplica_Inicio=parser.getValue(e, "Aplica_Inicio");
						Constants.Aplica_CheckOut=parser.getValue(e, "Aplica_CheckOut");
						Constants.Monto_Minimo=parser.getValue(e, "Monto_Minimo");
						Constants.Aplicar_Por_Cada=parser.getValue(e, "Aplicar_Por_Cada");
						Constants.Cod_Promo=parser.getValue(e, "Cod_Promo");
						Constants.Codigo_Producto_Promo=parser.getValue(e, "Codigo_Producto_Promo");
						Constants.Descripcion_Corta_Producto=parser.getValue(e, "Descripcion_Corta_Producto");
						Constants.cod_pro_modi=parser.getValue(e, "cod_pro_modi");
						Constants.Descripcion_Larga_Producto=parser.getValue(e, "Descripcion_Larga_Producto");
						Constants.Precio=parser.getValue(e, "Precio");
						Constants.Calculo_Descuento_ID=parser.getValue(e, "Calculo_Descuento_ID");
						Constants.Formula=parser.getValue(e, "Formula");
					}
					// A free product qualifies when the cart total reaches Monto_Minimo and the
					// percentage is exactly 100 or 0. For example, TotalAPagar 250 with
					// Monto_Minimo 200 and percentage 0 qualifies, while a total of 150 does not.
					if(Constants.TotalAPagar>=Double.parseDouble(Constants.Monto_Minimo)&&(Constants.Descuento_Porcentaje.equals("100")||Constants.Descuento_Porcentaje.equals("0")))
					{
						// FreeProductAdd stops a second free line from being added when the coupon
						// is checked again; the flag is set whatever the coupon type is.
						if(Constants.FreeProductAdd==false)
						{
							// The free line is priced 0 with quantity 1 and marked isFromCoupon;
							// Name and CodePromo both carry Cod_Promo, and it joins the cart only
							// for PRODUCTO coupons.
							Order_ItenVo Order_Item = new Order_ItenVo();
							Order_Item.CodePromo = Constants.Cod_Promo;
							Order_Item.Discp = Constants.cod_pro_modi;
							Order_Item.IsCarta = false;
							Order_Item.Name = Constants.Cod_Promo;
							Order_Item.Price = "0";
							Order_Item.Qty = "1";
							Order_Item.isFromCoupon = true;
							Constants.FreeProductAdd=true;
							if(Constants.Tipo_Cupon.equals("PRODUCTO"))
								Constants.Order_ArrayList.add(Order_Item);
							// NoPopup keeps onCreate from starting CheckPopup again when this
							// screen is opened later.
							Constants.NoPopup=true;
						}
					}
				}		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
}
		@Override
		protected void onPostExecute(String unused) {
			// The spinner from onPreExecute is dismissed before any alert is shown.
			pd.dismiss();
			if(DiscountTokenResponce.contains("Errors1"))
			{
				Constants.CuponCode = "";
				AlertDialog.Builder alert = new AlertDialog.Builder(Userinfo.this);
				alert.setMessage("El Cupón Ingresado no es valido");
				alert.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				alert.show();
			}else
			{
				// The minimum is checked again against TotalAPagar. A Monto_Minimo of 199.5 is
				// shown as 199.50 through %.2f, and the stored code is cleared, so the coupon is
				// dropped.
				if(Constants.TotalAPagar < Double.parseDouble(Constants.Monto_Minimo))
				{
				Constants.CuponCode = "";
				AlertDialog.Builder alert = new AlertDialog.Builder(Userinfo.this);
				alert.setMessage("El monto minimo para redimir cupón es de Lps."+String.format("%.2f", Double.parseDouble(Constants.Monto_Minimo)));
				alert.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				alert.show();
				}
				else
				{
					// The coupon is accepted: the bill is taken again with its discount.
					new BillingAsync().execute("");
				}
			}
		}
	}
    /**
     * Sets the fonts of the labels and fields
     * */
	void setFont() {
		// Must run after OnWheelSelectin and SetUserInfo, because it sets fonts on views those
		// methods look up; only the lbl_ labels are looked up here.
		lbl_Namevalue = (TextView) findViewById(R.id.UserInfo_NametextView);
		lbl_UserEmail = (TextView) findViewById(R.id.UserInfo_Email_TextView);
		lbl_UserTelephone = (TextView) findViewById(R.id.UserInfo_Telefono_TextView);
		lbl_UserPais = (TextView) findViewById(R.id.UserInfo_Pais_TextView);
		lbl_Namevalue.setTypeface(Constants.font_helvetica_bold);
		lbl_UserEmail.setTypeface(Constants.font_helvetica_bold);
		lbl_UserPais.setTypeface(Constants.font_helvetica_bold);
		lbl_UserTelephone.setTypeface(Constants.font_helvetica_bold);

		UserNamevalue.setTypeface(Constants.font_helvetica_light);
		UserEmail.setTypeface(Constants.font_helvetica_light);
		UserTelephone.setTypeface(Constants.font_helvetica_light);
		UserPais.setTypeface(Constants.font_helvetica_light);
		EditText_Date_fetcha.setTypeface(Constants.font_helvetica_light);
		Edit_Text_Ciudad.setTypeface(Constants.font_helvetica_light);
		EditText_Colonia.setTypeface(Constants.font_helvetica_light);
		EditText_Direction.setTypeface(Constants.font_helvetica_light);
		EditText_Quien.setTypeface(Constants.font_helvetica_light);
		EditText_Telefono.setTypeface(Constants.font_helvetica_light);
		EditText_Ext.setTypeface(Constants.font_helvetica_light);
		EditText_Referencias.setTypeface(Constants.font_helvetica_light);
		Hora_Hors.setTypeface(Constants.font_helvetica_light);
		Hora_Minutes.setTypeface(Constants.font_helvetica_light);
		Hora_AM_PM.setTypeface(Constants.font_helvetica_light);
	}
	/**
	 * onCreate here, User Info call here
	 * */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info);
		// Tapping the scroll area toggles the soft keyboard: it shows the keyboard when hidden and
		// hides it when it was shown implicitly.
		LinearLayout scroll=(LinearLayout)findViewById(R.id.UserInfoscrollLinearLayout);
		scroll.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
		        InputMethodManager.HIDE_NOT_ALWAYS); 
			}
		});
		/** Layout here*/
		Layout_Domicilio = (RelativeLayout) findViewById(R.id.UserInfo_Domicilio_RelativeLayout);
		Layout_ParaLlevar = (RelativeLayout) findViewById(R.id.UserInfo_Para_RelativeLayout);
		Domicilio = (Button) findViewById(R.id.UserInfo_Domicilio_Button);
		Layout_Entrega=(RelativeLayout)findViewById(R.id.UserInfo_Entrega_Futura_relativeLayout);
		/** EditText here*/
		EditText_Colonia =(EditText)findViewById(R.id.Userinfo_Colonia_EditText);		
    	EditText_Direction =(EditText)findViewById(R.id.Userinfo_Direccion_EditText);
    	EditText_Quien =(EditText)findViewById(R.id.UserInfo_QuienRecibe_EditText);
    	EditText_Telefono =(EditText)findViewById(R.id.UserInfo_Telefono_EditText);
    	EditText_Ext =(EditText)findViewById(R.id.UserInfo_Ext_EditText);
    	EditText_Referencias =(EditText)findViewById(R.id.UserInfo_Referencias_editText1);
    	Hora_Hors =(EditText)findViewById(R.id.UserInfo_Hora_EditText1);
    	Hora_Minutes =(EditText)findViewById(R.id.UserInfo_Hora_EditText2);
    	Hora_AM_PM =(EditText)findViewById(R.id.UserInfo_Hora_EditText3);
    	/** Button here*/
    	BtInfoOne=(Button)findViewById(R.id.UserInfo_One_button);
    	BtInfoTwo=(Button)findViewById(R.id.UserInfo_Two_button);
    	BtInfoThree=(Button)findViewById(R.id.UserInfo_Three_button);
    	BtInfoFour=(Button)findViewById(R.id.UserInfo_Four_button);
    	BtDeleteUserProfile=(Button)findViewById(R.id.UserInfo_Eliminar_button);
    	LogOut = (TextView)findViewById(R.id.UserInfo_Cerrar_Sesiontext_View);
    	UserName = (TextView)findViewById(R.id.UserInfo_UserName_textView);
    	// Bold font loaded from assets for the user name shown while logged in.
    	Typeface font=Typeface.createFromAsset(getAssets(), "verdanab.ttf");
    	UserName.setTypeface(font);
    	/**LogOut here*/
    	if(Constants.AllReadyLogin)
		{
			LogOut.setVisibility(View.VISIBLE);
			UserName.setVisibility(View.VISIBLE);
			UserName.setText(Constants.USERNAME);
		}else
		{
			LogOut.setVisibility(View.INVISIBLE);
			UserName.setVisibility(View.INVISIBLE);
		}
    
		// Logging out empties the login table, hides the name, clears AllReadyLogin, then opens
		// the category screen and ends this one.
		LogOut.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READWRITE);
				Constants.pizzaDetabase.delete(Constants.TABLE_Login_Success, null, null);
				Constants.pizzaDetabase.close();
				LogOut.setVisibility(View.INVISIBLE);
				UserName.setVisibility(View.INVISIBLE);
				Constants.AllReadyLogin=false;
				startActivity(new Intent(Userinfo.this, Categoury.class));
				finish();
			}
		});
		/** wheel setup call here*/
		OnWheelSelectin();

		/** back button call here*/
		Back = (Button) findViewById(R.id.UserInfo_Back_Button);
		// OnWheelSelectin, called just above, assigns the date, city and pickup fields and fills
		// CIUDADA; the pickup branch near the end of onCreate and setFont rely on it having run
		// first.
		Back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				startActivity(new Intent(Userinfo.this, Categoury.class));
				finish();
			}
		});
		/**Cancle Button here*/
		cancle = (Button) findViewById(R.id.UserInfo_Cancle_Button);
		cancle.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Cancel closes the drawer without applying the wheel position to any field.
				sd.animateClose();
			}
		});
		/**Domicillio button call here*/
		Domicilio.setOnClickListener(new View.OnClickListener() {

			// Delivery mode sets tipoPedido 1 and HomeYes_No_Button S, which PagarButtonClicked
			// and the Bill request read; the bill is requested again because the request sends the
			// mode as its para value.
			public void onClick(View arg0) {
				LayoutDomicilioSelected=true;
				Constants.tipoPedido=1;																		
				Constants.HomeYes_No_Button="S";
				new BillingAsync().execute("");
				Layout_Domicilio.setVisibility(View.VISIBLE);
				Layout_ParaLlevar.setVisibility(View.GONE);
				Domicilio.setBackgroundResource(R.drawable.infoscreen_domicilio_llevar_selected);
				ParaLlevar.setBackgroundResource(R.drawable.infoscreen_domicilio_llevar_unselected);
				Domicilio.setTextColor(0xFFFFFFFF);
				ParaLlevar.setTextColor(0xFF000000); 
			}
		});
		/** paraLlevar button call here*/
		ParaLlevar = (Button) findViewById(R.id.UserInfo_Para_llevar_button);
		ParaLlevar.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Pickup mode sets tipoPedido 2 and HomeYes_No_Button N, then asks for a fresh
				// bill for that mode.
				LayoutDomicilioSelected=false;
				Constants.tipoPedido=2;
				Constants.HomeYes_No_Button="N";
				new BillingAsync().execute("");
				Layout_Domicilio.setVisibility(View.GONE);
				Layout_ParaLlevar.setVisibility(View.VISIBLE);
				ParaLlevar.setBackgroundResource(R.drawable.infoscreen_domicilio_llevar_selected);
				Domicilio.setBackgroundResource(R.drawable.infoscreen_domicilio_llevar_unselected);
				Domicilio.setTextColor(0xFF000000);
				ParaLlevar.setTextColor(0xFFFFFFFF);
			}
		});
 
		/** EntregaFUtura button call here*/
		Entrega = (Button) findViewById(R.id.UserInfo_Entrega_Futura_Button);
		Entrega.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Toggles the future-order box, and getrestauranttime follows its visibility.
				// Opening the box refills the date and time from the static Temp fields, so a time
				// saved earlier reappears.
				if (Layout_Entrega.getVisibility() == View.VISIBLE) {
					getrestauranttime = false;
					Layout_Entrega.setVisibility(View.GONE);
					Entrega.setBackgroundResource(R.drawable.checkbox_unchecked);					
				} else {
					getrestauranttime = true;
					Layout_Entrega.setVisibility(View.VISIBLE);
					Entrega.setBackgroundResource(R.drawable.checkbox_checked);
					try{
						Hora_AM_PM.setText(TempAmPm);
						EditText_Date_fetcha.setText(TempDate);
						Hora_Hors.setText(TempHours);
						Hora_Minutes.setText(TempMin);
						
					}catch(Exception ex)
					{
						ex.printStackTrace();
					}
				}
			}
		});
		/** orderCounter here*/
		TxtOrder =(TextView)findViewById(R.id.UserInfo_Order_textView);
		// Cart item count; with zero items the order button shows a message instead of opening the
		// cart.
		TxtOrder.setText(""+Constants.OrderCounter);
		BtOrder =(Button)findViewById(R.id.UserInfo_Order_button);
		BtOrder.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(Constants.OrderCounter>0)
				{
					startActivity(new Intent(Userinfo.this,Order_Details.class));
					finish();
				}else
				{
					LayoutInflater inflater = getLayoutInflater();
					View customView = inflater.inflate(R.layout.custom_date_dailog, null);
					TextView Message = (TextView) customView.findViewById(R.id.CustomMessage_textView);
					Message.setText("No hay productos en el carrito de compra");
					final AlertDialog.Builder builder = new AlertDialog.Builder(Userinfo.this);
					builder.setView(customView);
					builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,	int which) {
									dialog.dismiss();
								}
							});
					builder.create().show();
				}
				
			}
		});
		/**Home button call here*/
		BtHome = (Button) findViewById(R.id.UserInfo_Home_Button);
		BtHome.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
		
				try{
					// Going home clears the saved future date and time, while Back keeps them.
					TempDate="";
					TempHours="";
					TempMin="";
					TempAmPm="";
				}catch(Exception e){e.fillInStackTrace();}
			
				startActivity(new Intent(Userinfo.this, Categoury.class));
				finish();
			}
		});
		/**open Button one here*/
		BtInfoOne.setTextColor(0xFFFFFFFF);
		BtInfoOne.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each address tab loads its slot from the local table and records the slot number
				// in UserInfoButton, which the save and delete requests send as the address id.
				// CODIGO_CLIENTE1 must hold a number, and SetUserInfo loads it.
				searchAddressOnDB(1, Integer.parseInt(Constants.CODIGO_CLIENTE1));
				Constants.UserInfoButton=1;
				BtInfoOne.setBackgroundResource(R.drawable.on);
				BtInfoTwo.setBackgroundResource(R.drawable.off);
				BtInfoThree.setBackgroundResource(R.drawable.off);
				BtInfoFour.setBackgroundResource(R.drawable.off);
				BtInfoOne.setTextColor(0xFFFFFFFF);
				BtInfoTwo.setTextColor(0xFF000000);
				BtInfoThree.setTextColor(0xFF000000);
				BtInfoFour.setTextColor(0xFF000000);
			}
		});
		/**open Button two here*/
		BtInfoTwo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				searchAddressOnDB(2, Integer.parseInt(Constants.CODIGO_CLIENTE1));
				Constants.UserInfoButton=2;
				BtInfoOne.setBackgroundResource(R.drawable.off);
				BtInfoTwo.setBackgroundResource(R.drawable.on);
				// Only the second tab is raised above its neighbours when it is selected.
				BtInfoTwo.bringToFront();
				BtInfoThree.setBackgroundResource(R.drawable.off);
				BtInfoFour.setBackgroundResource(R.drawable.off);
				BtInfoOne.setTextColor(0xFF000000);
				BtInfoTwo.setTextColor(0xFFFFFFFF);
				BtInfoThree.setTextColor(0xFF000000);
				BtInfoFour.setTextColor(0xFF000000);
			}
		});
		/**open Button three here*/
		BtInfoThree.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				searchAddressOnDB(3, Integer.parseInt(Constants.CODIGO_CLIENTE1));
				Constants.UserInfoButton=3;
				BtInfoOne.setBackgroundResource(R.drawable.off);
				BtInfoTwo.setBackgroundResource(R.drawable.off);
				BtInfoThree.setBackgroundResource(R.drawable.on);
				BtInfoFour.setBackgroundResource(R.drawable.off);
				BtInfoOne.setTextColor(0xFF000000);
				BtInfoTwo.setTextColor(0xFF000000);
				BtInfoThree.setTextColor(0xFFFFFFFF);
				BtInfoFour.setTextColor(0xFF000000);
			}
		});
		/**open Button four here*/
		BtInfoFour.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				searchAddressOnDB(4, Integer.parseInt(Constants.CODIGO_CLIENTE1));
				Constants.UserInfoButton=4;
				BtInfoOne.setBackgroundResource(R.drawable.off);
				BtInfoTwo.setBackgroundResource(R.drawable.off);
				BtInfoThree.setBackgroundResource(R.drawable.off);
				BtInfoFour.setBackgroundResource(R.drawable.on);
				BtInfoOne.setTextColor(0xFF000000);
				BtInfoTwo.setTextColor(0xFF000000);
				BtInfoThree.setTextColor(0xFF000000);
				BtInfoFour.setTextColor(0xFFFFFFFF);
			}
		});

		// The coupon popup check runs only while NoPopup is false, and only when a network is
		// available.
		if(!Constants.NoPopup)
		{
			if(isOnline())
				new CheckPopup().execute("");
		}
		// SetUserInfo loads the customer code that the tabs and requests depend on, then starts
		// the address download.
		SetUserInfo();
		/**Update Button here*/
		BtUpdate = (Button) findViewById(R.id.UserInfo_Guardar_Button);
		BtUpdate.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Saving needs a connection because UpdateUserInfo both sends the address to the
				// server and writes it locally.
				if(isOnline())
					UpdateUserInfo();
				else
				{
					showDialog("Network Error", "Falla conexion a internet");
				}
			}
		});
		/**DeleteButton here*/
		BtDeleteUserProfile.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Deletion also requires a connection; the local row is removed inside the same
				// task.
				if(isOnline())
					new DeleteUserInfo().execute("");
				else
				{
					showDialog("Network Error", "Falla conexion a internet");
				}
			}
			
		});
		
		BtPagar2 = (Button) findViewById(R.id.UserInfo_Pagar_button);
		BtPagar2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				if(isOnline())
				{
					// Form values are copied into the static fields before validation, so they are
					// set even when PagarButtonClicked stops with a message.
					telphoneNumber=EditText_Telefono.getText().toString();
					Cliente=UserNamevalue.getText().toString();
					PCiudad=Edit_Text_Ciudad.getText().toString();
					PColonia=EditText_Colonia.getText().toString();
					Direccion=EditText_Direction.getText().toString();
					PagarButtonClicked();
				}else{
					showDialog("Network Error", "Falla conexion a internet");
				}
			}
		});
		

		// Gaining focus, for example through key navigation, triggers the same action as a tap.
		BtPagar2.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)
				{
					v.performClick();
				}
				
			}
		});

		// Second pay button, with the same click and focus behaviour as BtPagar2.
		BtPagar = (Button) findViewById(R.id.UserInfo_Pagar_button2);
		BtPagar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isOnline())
				{
					telphoneNumber=EditText_Telefono.getText().toString();
					Cliente=UserNamevalue.getText().toString();
					PCiudad=Edit_Text_Ciudad.getText().toString();
					PColonia=EditText_Colonia.getText().toString();
					Direccion=EditText_Direction.getText().toString();
					PagarButtonClicked();
				}else
				{
					showDialog("Network Error", "Falla conexion a internet");
				}
				
			}
		});
		BtPagar.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)
				{
					v.performClick();
				}
				
			}
		});

		
		// Restores the mode chosen earlier from HomeYes_No_Button, compared ignoring case; any
		// value other than S is treated as pickup.
		if(Constants.HomeYes_No_Button.equalsIgnoreCase("S"))
		{
			LayoutDomicilioSelected=true;
			Layout_Domicilio.setVisibility(View.VISIBLE);
			Layout_ParaLlevar.setVisibility(View.GONE);
			Domicilio.setBackgroundResource(R.drawable.infoscreen_domicilio_llevar_selected);
			ParaLlevar.setBackgroundResource(R.drawable.infoscreen_domicilio_llevar_unselected);
			Domicilio.setTextColor(0xFFFFFFFF);
			ParaLlevar.setTextColor(0xFF000000); 
		}else
		{
			LayoutDomicilioSelected=false;
			Layout_Domicilio.setVisibility(View.GONE);
			Layout_ParaLlevar.setVisibility(View.VISIBLE);
			ParaLlevar.setBackgroundResource(R.drawable.infoscreen_domicilio_llevar_selected);
			Domicilio.setBackgroundResource(R.drawable.infoscreen_domicilio_llevar_unselected);
			Domicilio.setTextColor(0xFF000000);
			ParaLlevar.setTextColor(0xFFFFFFFF);
			// The saved indexes win over the saved names. The city text is set again from CIUDADA,
			// the restaurant list is loaded for that city, and only then is the restaurant picked
			// by index, because COLONIAPARALLIVAR is empty until that load.
			ParallevarCiudad.setText(Constants.paraLlevarCiudad);
			parallevarRestaurant.setText(Constants.paraLlevarRestaurante);
			ParallevarCiudad.setText(CIUDADA.get(Constants.paraLlevarCiudadIndex));
			Constants.paraLlevarCiudad=CIUDADA.get(Constants.paraLlevarCiudadIndex);
			GetColoniaFromDbParallivar(CIUDADA.get(Constants.paraLlevarCiudadIndex));
			parallevarRestaurant.setText("");
			parallevarRestaurant.setText(COLONIAPARALLIVAR.get(Constants.paraLlevarRestauranteIndex));
			Constants.paraLlevarRestaurante=COLONIAPARALLIVAR.get(Constants.paraLlevarRestauranteIndex);
		}
		
		// setFont runs here, after SetUserInfo has looked up the user value views.
		setFont();
		// The bill of the cart for the chosen mode gives the amount to pay, whichever screen led here.
		new BillingAsync().execute("");
	
}
	
	
	/**Validates the order and checks the restaurant hours before the pagar screen*/
    void PagarButtonClicked()
    {
    	// canUploadOrder counts blocking products. The loop stops at the first one, so the count
    	// ends as 0 or 1.
    	int canUploadOrder=0;
	     System.out.println(Constants.tipoPedido);
	     System.out.println(Constants.Order_ArrayList);
	     for(int i =0;i<Constants.Order_ArrayList.size();i++)
	     {
	    	 // Each cart line gets a fresh producto. Lines with IsCarta false are found by
	    	 // CodePromo, the others by Name, and a line that is not found is not checked.
	    	 producto tempProducto=new producto();
	    	 if(Constants.Order_ArrayList.get(i).IsCarta==false)
	    	 {
	    		 if(tempProducto.selectByCodPromo(Constants.Order_ArrayList.get(i).CodePromo))
	    		 {
	    			 // tipoPedido 1 is delivery and needs Aplica_Domicilio S; tipoPedido 2 is
	    			 // pickup and needs Aplica_Llevar S. For example, a pickup-only product in a
	    			 // delivery order shows the warning and ends the check.
	    			 if(Constants.tipoPedido==1 && !tempProducto.Aplica_Domicilio.equals("S"))
	    			 {
	    				 canUploadOrder++;
	    				 showDialog("Advertencia", "Hay productos en la orden que solo aplican para "+"Llevar"+"!!");
	    				 break;
	    			 }else if(Constants.tipoPedido==2 && !tempProducto.Aplica_Llevar.equals("S"))
	    			 {
	    				 canUploadOrder++; 
	    				 showDialog("Advertencia", "Hay productos en la orden que solo aplican para "+"Domicilio"+"!!");
	    				 break;
	    			 }
	    		 }
	    	 }else
	    	 {
	    		 if(tempProducto.selectByTituloPromo(Constants.Order_ArrayList.get(i).Name))
	    		 {
	    			 if(Constants.tipoPedido==1 && !tempProducto.Aplica_Domicilio.equals("S"))
	    			 {
	    				 canUploadOrder++;
	    				 showDialog("Advertencia", "Hay productos en la orden que solo aplican para "+"Llevar"+"!!");
	    				 break;
	    			 }else if(Constants.tipoPedido==2 && !tempProducto.Aplica_Llevar.equals("S"))
	    			 {
	    				 canUploadOrder++; 
	    				 showDialog("Advertencia", "Hay productos en la orden que solo aplican para "+"Domicilio"+"!!");
	    				 break;
	    			 }
	    		 }
	    	 }
	     }
	     
	     if(canUploadOrder == 0)
	     {
				// Pickup needs a city and a restaurant; a text containing ** counts as not chosen.
				if(LayoutDomicilioSelected==false)
				{
					if(!ParallevarCiudad.getText().toString().trim().equalsIgnoreCase("")
					&& !parallevarRestaurant.getText().toString().trim().equalsIgnoreCase("")
					&& !parallevarRestaurant.getText().toString().trim().contains("**"))
					{
	  	            	 
						// For pickup, COLONIA_Restaurent holds the restaurant code, which
						// getRestaurantTime sends as Sub_city_cod.
						Constants.COLONIA_Restaurent=getrestaurentIdFromDbParallevar();
						if (getrestauranttime == true) {
							Constants.esPedidoFuturo = true;
							// A future order needs all four date and time fields; the task gets
							// them so onPostExecute can check them against the hours and the
							// server clock.
							if (EditText_Date_fetcha.getText().toString().trim().equals("")
									|| Hora_AM_PM.getText().toString().trim().equals("")
									|| Hora_Minutes.getText().toString().trim().equals("")
									|| Hora_Hors.getText().toString().trim().equals("")) {
								LayoutInflater inflater = getLayoutInflater();
								View customView = inflater.inflate(R.layout.custom_date_dailog, null);
								TextView Message = (TextView) customView.findViewById(R.id.CustomMessage_textView);
								Message.setText("Por favor ingrese todos los datos");
								final AlertDialog.Builder builder = new AlertDialog.Builder(Userinfo.this);
								builder.setView(customView);
								builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface dialog,int which) {
																dialog.dismiss();
															}
														});
								builder.create().show();

							} else {
			          	      getRestaurantTime ValidaHorario = new getRestaurantTime();
							  ValidaHorario.Hora = Hora_Hors.getText().toString().trim();
							  ValidaHorario.Minuto = Hora_Minutes.getText().toString().trim();
							  ValidaHorario.AM_Or_PM = Hora_AM_PM.getText().toString().trim();
							  ValidaHorario.Fecha = EditText_Date_fetcha.getText().toString().trim();
							  ValidaHorario.execute("");
							}
						} else{
			          	// For an immediate order the task's time fields stay null, and
			          	// onPostExecute uses the server time instead.
			          	Constants.esPedidoFuturo = false;
							getRestaurantTime ValidaHorario = new getRestaurantTime();
							ValidaHorario.execute("");
						}
			          
					}else
					{
						LayoutInflater inflater = getLayoutInflater();
						View customView = inflater.inflate(R.layout.custom_date_dailog, null);
						TextView Message = (TextView) customView.findViewById(R.id.CustomMessage_textView);
						Message.setText("Por favor ingrese todos los datos");
						final AlertDialog.Builder builder = new AlertDialog.Builder(Userinfo.this);
						builder.setView(customView);
						builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,	int which) {
										dialog.dismiss();
									}
								});
						builder.create().show();
					}
				}else
				{
					// Delivery needs the address, city and colonia, and a colonia containing **
					// counts as not chosen; the colonia's code becomes COLONIA_Restaurent for the
					// hours request.
					if(!EditText_Direction.getText().toString().trim().equals("") && !Edit_Text_Ciudad.getText().toString().trim().equals("") && !EditText_Colonia.getText().toString().trim().equals("") && !EditText_Colonia.getText().toString().trim().contains("**"))
					{
						Constants.COLONIA_Restaurent=getrestaurentIdFromDb();
						if(getrestauranttime==true)
							{
							Constants.esPedidoFuturo=true;
										if(EditText_Date_fetcha.getText().toString().trim().equals("") || Hora_AM_PM.getText().toString().trim().equals("") || Hora_Minutes.getText().toString().trim().equals("") || Hora_Hors.getText().toString().trim().equals(""))
				        				{
                                          	LayoutInflater inflater = getLayoutInflater();
                                          	View customView = inflater.inflate(R.layout.custom_date_dailog, null);
                                          	TextView Message= (TextView) customView.findViewById(R.id.CustomMessage_textView);
                                          	Message.setText("Por favor ingrese todos los datos");
                                          	final AlertDialog.Builder builder = new AlertDialog.Builder(Userinfo.this);
						                              builder.setView(customView);
						                              builder.setPositiveButton("OK",
						                                new DialogInterface.OnClickListener() {
						                                  public void onClick(DialogInterface dialog,int which) {
						                                    dialog.dismiss();
						                                  }
						                                });
				      	                                builder.create().show();
				        				}
				        				else
				        				{
				        				 try{ 
				        					 // Only the delivery path saves the chosen time in the
				        					 // static Temp fields, which lets the Entrega box show
				        					 // it again later.
				        					 TempAmPm=Hora_AM_PM.getText().toString().trim();
					          			     TempDate=EditText_Date_fetcha.getText().toString().trim();
					          			     TempHours=Hora_Hors.getText().toString().trim();
					          			     TempMin=Hora_Minutes.getText().toString(); 
					          			     }catch(Exception ex){
					          				  ex.printStackTrace();
					          			   }
				        					  
					          	      getRestaurantTime ValidaHorario = new getRestaurantTime();
									  ValidaHorario.Hora = Hora_Hors.getText().toString().trim();
									  ValidaHorario.Minuto = Hora_Minutes.getText().toString().trim();
									  ValidaHorario.AM_Or_PM = Hora_AM_PM.getText().toString().trim();
									  ValidaHorario.Fecha = EditText_Date_fetcha.getText().toString().trim();
									  ValidaHorario.execute("");
				        				}
							}
		        				else
		        				{
		        				Constants.esPedidoFuturo=false;	
								
								getRestaurantTime ValidaHorario = new getRestaurantTime();
								ValidaHorario.execute("");
								
							}
					          
					}else
					{
						LayoutInflater inflater = getLayoutInflater();
						View customView = inflater.inflate(R.layout.custom_date_dailog, null);
						TextView Message = (TextView) customView.findViewById(R.id.CustomMessage_textView);
						Message.setText("Por favor ingrese todos los datos");
						final AlertDialog.Builder builder = new AlertDialog.Builder(Userinfo.this);
						builder.setView(customView);
						builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,	int which) {
										dialog.dismiss();
									}
								});
						builder.create().show();
						
					}
					
				}
		     
	        }
    }
    
	/**
	 * Stores the order date and checks the time in minutes against the restaurant hours
	 */
	boolean checkRestaurantOpen(String Hora,String Minuto,String AM_Or_PM,String Fecha)
	{
		// Fecha is read as year-month-day separated by dashes; a value with fewer than three parts
		// throws at DateParts[2].
		String[] DateParts=Fecha.split("-");
		String time="";
		String ampm=AM_Or_PM;
		// AM becomes a.m.; any other value, PM included, becomes p.m.
		if(ampm.equalsIgnoreCase("AM"))
		{
			ampm="a.m.";
		}else
		{
			ampm="p.m.";
		}
		
		time=Hora+":"+Minuto+":00 "+ampm;
		
		// DATEOFOrderUpload is written as day/month/year followed by the time; Hora 03, Minuto 30
		// and PM give the time 03:30:00 p.m. It is set before the hours check, so it changes even
		// when the restaurant turns out to be closed.
		Constants.DATEOFOrderUpload=""+DateParts[2]+"/"+DateParts[1]+"/"+DateParts[0]+" "+time;
		// Only the first two characters of the opening and closing texts are read, as whole hours:
		// a text starting with 09 gives 540 and one starting with 22 gives 1320.
		MinRestaTime = Double.parseDouble(OpeningTime.substring(0, 2)) * 60;
		MaxRestaTime = Double.parseDouble(ClosingTime.substring(0, 2)) * 60;
		Double myTime;
		// The time becomes minutes after midnight. PM adds 12 hours except at 12, so 03:30 PM
		// gives 15 * 60 + 30 = 930 and 12:10 PM gives 730; for AM, 12 means midnight, so 12:10 AM
		// gives 10 and 09:05 AM gives 545.
		if (AM_Or_PM.equalsIgnoreCase("PM"))
		{
			myTime= Double.parseDouble(Hora);
			if(myTime== 12)
				myTime = (myTime)* 60;
			else
				myTime = (12 + myTime)* 60;
			myTime = myTime+ Double.parseDouble(Minuto);
		}else
		{
			myTime= Double.parseDouble(Hora);
			if(myTime== 12)
				myTime = 0.0;
			else
				myTime = myTime* 60;
			myTime = myTime+ Double.parseDouble(Minuto);
		}
		// Both ends are inclusive: with 540 and 1320, a time of 1320 (10:00 PM) counts as open and
		// 1321 does not.
		if (MinRestaTime <= myTime && myTime <= MaxRestaTime) 
			return true;
		else
			return false;
	}
	/**
	 * Async class used to get the restaurant hours and the server time
	 * */
	class getRestaurantTime extends AsyncTask<String, String, String> {
		/**
		 * The customer's chosen future time, set before execute; all four stay null for an
		 * immediate order.
		 */
		protected String Hora,Minuto,AM_Or_PM,Fecha;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(Userinfo.this);
			pd.setCancelable(false);
			pd.setMessage("Cargando");
			pd.show();
		}
	
		/**
		 * Declared on the task, so each run starts with an empty body.
		 */
		String res="";
		@Override
		protected String doInBackground(String... aurl) {
			try {
				URI url;
				// Delivery and pickup use different endpoints, and both take the code in
				// COLONIA_Restaurent as Sub_city_cod.
				if(LayoutDomicilioSelected)
					url = new URI(Constants.WS_URL + "Getdisponible1?Sub_city_cod="+ Constants.COLONIA_Restaurent);
				else
					url = new URI(Constants.WS_URL + "Getdisponible12?Sub_city_cod="+ Constants.COLONIA_Restaurent);
				
				HttpClient httpclient = new DefaultHttpClient();
				((AbstractHttpClient) httpclient).getAuthSchemes().register("ntlm",new NTLMSchemeFactory());
				NTCredentials creds = new NTCredentials("YOUR_USERNAME","YOUR_PASSWORD", "","http:\\www.shop.example");
				((AbstractHttpClient) httpclient).getCredentialsProvider().setCredentials(AuthScope.ANY, creds);
				HttpConnectionParams.setConnectionTimeout(httpclient.getParams(),5000);
				HttpGet httpget = new HttpGet(url);
				httpget.getParams().setBooleanParameter("http.protocol.expect-continue", false);
				try {
					httpget.setHeader("Content-Type","application/x-www-form-urlencoded");
					HttpResponse httpresponse = httpclient.execute(httpget);
					HttpEntity resEntity = httpresponse.getEntity();
					res = EntityUtils.toString(resEntity);
					System.out.print(res);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				XMLParser parser = new XMLParser();
				NodeList nl = parser.getDomElement(res).getElementsByTagName("GetdisponibleInfo");
				// Each GetdisponibleInfo element overwrites the server time and the opening hours,
				// so the last one wins. If the request fails, res stays empty and onPostExecute
				// reports the failed connection.
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					serverDate = parser.getValue(e, "Fecha");
					// The server hour is read on a 24-hour clock and turned into 12-hour form: 15
					// becomes 3 PM, 12 stays 12 PM, 9 stays 9 AM, and 0 stays 0 AM.
					if(Integer.parseInt(parser.getValue(e, "Hora"))>12)
					{
						serverHour =""+ (Integer.parseInt(parser.getValue(e, "Hora"))-12);
						serverAMorPM = "PM";
					}else if(Integer.parseInt(parser.getValue(e, "Hora"))<12)
					{
						serverHour =parser.getValue(e, "Hora");
						serverAMorPM = "AM";
					}else if(Integer.parseInt(parser.getValue(e, "Hora"))==12)
					{
						serverHour =parser.getValue(e, "Hora");
						serverAMorPM = "PM";
					}
					serverMinute = parser.getValue(e, "Minuto");
					OpeningTime = parser.getValue(e, "REST_APERTURA");
					ClosingTime = parser.getValue(e, "REST_CIERRE");
				}
			
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";

		}

		@Override
		protected void onPostExecute(String unused) {
			pd.dismiss();
			// An empty body stops here, before any hours are checked.
			if (res.equals("")) {
				showDialog("Network Error", "Falla conexion a internet");
				return;
			}
			boolean isOpen=false;
		    // A future order is checked at the chosen time and an immediate one at the server's
		    // current time.
		    if (getrestauranttime == true) {
		    	isOpen=checkRestaurantOpen(Hora,Minuto,AM_Or_PM,Fecha);
		    }
		    else
		    {
		    	isOpen=checkRestaurantOpen(serverHour,serverMinute,serverAMorPM,serverDate);
		    }
			if(isOpen)
			{
				// A future order for the same day is also checked against the server clock; the
				// dates are compared as text, ignoring case.
				if (getrestauranttime == true && serverDate.equalsIgnoreCase(Fecha)) 
				{
						if(serverAMorPM.equalsIgnoreCase(AM_Or_PM))
						{
							// 12 PM is set to 0 on both sides so it sorts before 1 to 11 PM. For
							// example, server 12:40 PM and order 1:15 PM give 0 against 1, so the
							// order passes; server 2:10 PM and order 2:05 PM share an hour and 10
							// >= 5, so it is refused.
							if(Integer.parseInt(serverHour)==12 && serverAMorPM.equalsIgnoreCase("PM") && AM_Or_PM.equalsIgnoreCase("PM"))
							{
								serverHour="0";
							}
							if(Integer.parseInt(Hora)==12 && AM_Or_PM.equalsIgnoreCase("PM") && serverAMorPM.equalsIgnoreCase("PM"))
							{
								Hora="0";
							}
							if(Integer.parseInt(serverHour)>Integer.parseInt(Hora))
							{
									LayoutInflater inflater = getLayoutInflater();
									View customView = inflater.inflate(R.layout.custom_date_dailog, null);
									TextView Message = (TextView) customView.findViewById(R.id.CustomMessage_textView);
									Message.setText("No puede pedir a esa hora del dia,\nactualmente son las " +serverHour+":"+serverMinute +" "+ serverAMorPM);
									final AlertDialog.Builder builder = new AlertDialog.Builder(Userinfo.this);
									builder.setView(customView);
									builder.setPositiveButton("OK",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,int which) {
													dialog.dismiss();
												}
											});
									builder.create().show();
									return;
							}
							// Within the same hour the order needs a later minute, and an equal
							// minute is refused.
							if (Integer.parseInt(serverHour) == Integer.parseInt(Hora)&& Integer.parseInt(serverMinute) >= Integer.parseInt(Minuto)) 
							{
								LayoutInflater inflater = getLayoutInflater();
								View customView = inflater.inflate(R.layout.custom_date_dailog, null);
								TextView Message = (TextView) customView.findViewById(R.id.CustomMessage_textView);
								Message.setText("No puede pedir a esa hora del dia,\nactualmente son las "+serverHour+":"+serverMinute+" "+ serverAMorPM);
								final AlertDialog.Builder builder = new AlertDialog.Builder(Userinfo.this);
								builder.setView(customView);
								builder.setPositiveButton("OK",	new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,	int which) {
												dialog.dismiss();
											}
										});
								builder.create().show();
								return;
							}
					}else if(AM_Or_PM.equalsIgnoreCase("AM") && serverAMorPM.equalsIgnoreCase("PM"))
					{
						LayoutInflater inflater = getLayoutInflater();
						View customView = inflater.inflate(R.layout.custom_date_dailog, null);
						TextView Message = (TextView) customView.findViewById(R.id.CustomMessage_textView);
						Message.setText("No puede pedir a esa hora del dia, \nactualmente son las " +serverHour+":"+serverMinute +" "+ serverAMorPM);
						final AlertDialog.Builder builder = new AlertDialog.Builder(Userinfo.this);
						builder.setView(customView);
						builder.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int which) {
										dialog.dismiss();
									}
								});
						builder.create().show();
						return;
					}
				}
				// Every check passed, so the payment screen opens and this one ends.
				Intent nextScreen = new Intent(Userinfo.this,Pagar.class);
				startActivity(nextScreen);
				finish();
			}
			else {
				LayoutInflater inflater = getLayoutInflater();
				View customView = inflater.inflate(R.layout.custom_date_dailog, null);
				TextView Message = (TextView) customView.findViewById(R.id.CustomMessage_textView);
				// Shows the raw opening and closing texts from the server, not the hours derived
				// from them.
				Message.setText("El horario de atención del restaurante es de " + OpeningTime + " a "+ ClosingTime);
				final AlertDialog.Builder builder = new AlertDialog.Builder(Userinfo.this);
				builder.setView(customView);
				builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								dialog.dismiss();
							}
						});

				builder.create().show();
			}
		}
	}
	
    /**
     * Returns the code of the restaurant named in the pickup field. When several rows match the
     * last one wins, and it returns an empty string when none match or the query throws.
     */
    String getrestaurentIdFromDbParallevar(){
        String id = "";
        Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	    try {
	    	String Query = "SELECT * FROM restaurante_info WHERE Descripcion_Restaurante=?";
	    	Cursor cursor = Constants.pizzaDetabase.rawQuery(Query, new String[] { parallevarRestaurant.getText().toString() });
	    	if (cursor.getCount() > 0) {
	    		while (cursor.moveToNext()) {
	    			id = cursor.getString(cursor.getColumnIndex("CODIGO_RESTAURANTE"));
	    		}
	          }
	    	cursor.close();
	    	Constants.pizzaDetabase.close();
	    }
	    catch(Exception e)
	    {
	    	System.out.println("");
	    }
	    return id;
     }
    
	/**
	 * Returns the code of the colonia named in the delivery field, or an empty string. A match
	 * also empties COLONIA, so the colonia wheel stays empty until GetColoniaFromDb runs again.
	 */
	String getrestaurentIdFromDb(){

        String id = "";
        Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	    try {
	    	String Query = "SELECT * FROM COLONIA WHERE NOMBRE_COLONIA=?";
	    	Cursor cursor = Constants.pizzaDetabase.rawQuery(Query, new String[] { EditText_Colonia.getText().toString() });
	    	if (cursor.getCount() > 0) {
	    	    COLONIA.clear();
	    		while (cursor.moveToNext()) {
	    			id = cursor.getString(cursor.getColumnIndex("CODIGO_COLONIA"));
	    			
	    		}
	          }
	    	cursor.close();
	    	Constants.pizzaDetabase.close();
	    }
	    catch(Exception e)
	    {
	    	System.out.println("");
	    }
	    return id;
	    
    }
	
	/**
	 * Saves the address on the server and in the local database
	 * */
    private void UpdateUserInfo() {
    	// The colonia code is looked up before validation, so ColoniaIndexId is refreshed even
    	// when the save is refused.
    	Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	    try
    	{
	    	String Query = "SELECT * FROM COLONIA WHERE NOMBRE_COLONIA=?";
	    	Cursor cursor = Constants.pizzaDetabase.rawQuery(Query, new String[] { EditText_Colonia.getText().toString() });
	    	if (cursor.getCount() > 0) {
	    		while (cursor.moveToNext()) {
	    			ColoniaIndexId = cursor.getString(cursor.getColumnIndex("CODIGO_COLONIA"));
	    		}
	          }
	    	cursor.close();
	    	Constants.pizzaDetabase.close();
    	}
    	catch(Exception e)
    	{
    		System.out.println("");
    	}
    	
    	// Only the address, city and colonia are required; the receiver, phone, extension and
    	// references may be empty.
    	if(EditText_Direction.getText().toString().trim().equals("") || Edit_Text_Ciudad.getText().toString().trim().equals("") || EditText_Colonia.getText().toString().trim().equals("") )
		{
			LayoutInflater inflater = getLayoutInflater();

				View customView = inflater.inflate(R.layout.custom_date_dailog,
						null);
	 		TextView Message = (TextView) customView
	 				.findViewById(R.id.CustomMessage_textView);
	 		Message.setText("Por favor ingrese todos los datos");
				final AlertDialog.Builder builder = new AlertDialog.Builder(
						this);
				builder.setView(customView);
				builder.setPositiveButton("OK",
	     	      new DialogInterface.OnClickListener() {
	     	        public void onClick(DialogInterface dialog, int which) {
	     	          dialog.dismiss();
	     	        }
	     	      });
				builder.create().show();
		}
		else
		{
			// DIRECCION_ID is the selected address tab, 1 to 4. CODIGO_CIUDAD is the id set by the
			// last GetColoniaFromDb call, not a value read from the city field.
			UpdateUrl=Constants.WS_URL + "interAddress1?p_CODIGO_CLIENTE="+ Constants.CODIGO_CLIENTE1 + 
					  "&p_DIRECCION_ID="+Constants.UserInfoButton+
					  "&p_QUIEN_RECIBE="+encodeQueryValue(EditText_Quien.getText().toString())+
					  "&p_DIRECCION="+encodeQueryValue(EditText_Direction.getText().toString())+
					  "&p_CODIGO_CIUDAD="+ CiudadIndexId+
					  "&p_CODIGO_COLONIA="+encodeQueryValue(ColoniaIndexId)+
					  "&p_TELEFONO="+encodeQueryValue(EditText_Telefono.getText().toString())+
					  "&p_TELEFONO_EXT="+encodeQueryValue(EditText_Ext.getText().toString())+
					  "&p_INFORMACION_ADICIONAL="+encodeQueryValue(EditText_Referencias.getText().toString())+
					  "&v_Codigo_Restaurante=xxc";
			// The user values are already encoded, so this only replaces spaces left in the parts
			// that were not encoded, such as the customer code.
			UpdateUrl=UpdateUrl.replace(" ", "%20");
			// The server request runs in the background while the local row is written straight
			// away, so the local table changes whatever the server replies.
			new UpdateUserInfoTask().execute("");
			
			// Upsert keyed by the tab number and the customer code: an existing row is updated,
			// otherwise one is inserted. Both company fields are written as empty strings.
			if (checkIfDireccionExists(Constants.UserInfoButton, Integer.parseInt(Constants.CODIGO_CLIENTE1))){
			updateCustomerDireccionInfo(Constants.UserInfoButton,
			        Integer.parseInt(Constants.CODIGO_CLIENTE1),
			        EditText_Quien.getText().toString(),
			        EditText_Direction.getText().toString(),
			        ""+CiudadIndexId,
			        ColoniaIndexId,
			        EditText_Telefono.getText().toString(),
			        EditText_Ext.getText().toString(),
			        "",
			        "",
			        Edit_Text_Ciudad.getText().toString(),
			        EditText_Referencias.getText().toString());
			}
			else
			{
			  insertCustomerDireccionInfo(Constants.UserInfoButton,
			          Integer.parseInt(Constants.CODIGO_CLIENTE1),
			          EditText_Quien.getText().toString(),
			          EditText_Direction.getText().toString(),
			          ""+CiudadIndexId,
			          ColoniaIndexId,
			          EditText_Telefono.getText().toString(),
			          EditText_Ext.getText().toString(),
			          "",
			          "",
			          Edit_Text_Ciudad.getText().toString(),
			          EditText_Referencias.getText().toString());
			}
			
		}
	}
    /**
 	 * Async class used to send the address update
 	 * */
    class UpdateUserInfoTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(Userinfo.this);
			pd.setCancelable(false);
			pd.setMessage("Guardando Direcciones");
			pd.show();
		}
	
		@Override
		protected String doInBackground(String... aurl) {
			try {
				HttpClient httpclient = new DefaultHttpClient();
				((AbstractHttpClient) httpclient).getAuthSchemes().register("ntlm",new NTLMSchemeFactory());
				NTCredentials creds = new NTCredentials("YOUR_USERNAME","YOUR_PASSWORD", "","http:\\www.shop.example");
				((AbstractHttpClient) httpclient).getCredentialsProvider().setCredentials(AuthScope.ANY, creds);
				HttpConnectionParams.setConnectionTimeout(httpclient.getParams(),5000);
				HttpGet httpget = new HttpGet(UpdateUrl.trim());
				httpget.getParams().setBooleanParameter("http.protocol.expect-continue", false);
				try {
					httpget.setHeader("Content-Type","application/x-www-form-urlencoded");
					HttpResponse httpresponse = httpclient.execute(httpget);
					HttpEntity resEntity = httpresponse.getEntity();
					UpdateResponce = EntityUtils.toString(resEntity);
					System.out.print(UpdateResponce);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onPostExecute(String unused) {
			pd.dismiss();
			// After saving, the payment screen opens only when GotoPagaScreen is true.
			if(GotoPagaScreen)
			{
				startActivity(new Intent(Userinfo.this, Pagar.class));
				finish();
			}

		}

	}

	/**
	 * Loads the logged in user from the database and shows it
	 * */
	void SetUserInfo() {
		// Copies the login row into the Constants user fields. When there are several rows the
		// last one wins, and when there are none the fields keep their earlier values.
		Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READWRITE);
		Cursor cursor = Constants.pizzaDetabase.rawQuery("SELECT * FROM "+ Constants.TABLE_Login_Success, null);
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Constants.CODIGO_CLIENTE1 = cursor.getString(cursor .getColumnIndex("CODIGO_CLIENTE"));
				Constants.PINWEB1 = cursor.getString(cursor .getColumnIndex("PINWEB"));
				Constants.NOMBRES1 = cursor.getString(cursor .getColumnIndex("NOMBRES"));
				Constants.APELLIDOS1 = cursor.getString(cursor .getColumnIndex("APELLIDOS"));
				Constants.SEXO1 = cursor.getString(cursor .getColumnIndex("SEXO"));
				Constants.CODIGO_PAIS1 = cursor.getString(cursor .getColumnIndex("CODIGO_PAIS"));
				Constants.PAIS_LOCAL1 = cursor.getString(cursor .getColumnIndex("PAIS_LOCAL"));
				Constants.CODIGO_PAIS11 = cursor.getString(cursor .getColumnIndex("CODIGO_PAIS1"));
				Constants.NOMBRE_PAIS1 = cursor.getString(cursor .getColumnIndex("NOMBRE_PAIS"));
				Constants.CORREO_ELECTRONICO1 = cursor.getString(cursor .getColumnIndex("CORREO_ELECTRONICO"));
			}
		}
		cursor.close();
		Constants.pizzaDetabase.close();

		UserNamevalue = (TextView) findViewById(R.id.UserInfo_Namevalue_textView);
		UserEmail = (TextView) findViewById(R.id.UserInfo_EmailValue_TextView);
		UserTelephone = (TextView) findViewById(R.id.UserInfo_TelefonoValue_TextView);
		UserPais = (TextView) findViewById(R.id.UserInfo_PaisValue_TextView);

		UserNamevalue.setText(Constants.USERNAME);
		UserEmail.setText(Constants.CORREO_ELECTRONICO1);
		// The telephone view shows the CODIGO_PAIS column of the login row.
		UserTelephone.setText(Constants.CODIGO_PAIS1);
		UserPais.setText(Constants.NOMBRE_PAIS1);
		
		URL = Constants.WS_URL + "GetDeliveryAddess1?cid="+Constants.CODIGO_CLIENTE1+"&did=1";			
        // The download clears the form, syncs the server's addresses into the local table and then
        // shows slot 1.
        new UserInfoFileAsync().execute("");
	}
	
	
	/**
	 * Sets up the selection wheel and the fields that open it
	 * */
	private void OnWheelSelectin() {
		// The city list is cleared and rebuilt, and its order fixes the saved indexes. The date
		// and time lists are appended to without clearing, so a second call would double their
		// entries.
		CIUDADA.clear();
		CIUDADA.add("CHOLOMA");
		CIUDADA.add("CHOLUTECA");
		CIUDADA.add("COMAYAGUA");
		CIUDADA.add("DANLI");
		CIUDADA.add("EL PROGRESO");
		CIUDADA.add("LA CEIBA");
		CIUDADA.add("PUERTO CORTES");
		CIUDADA.add("SAN PEDRO SULA");
		CIUDADA.add("TEGUCIGALPA");
		addDatesInWheel();
		AddMinutesIntoHoraList();
		AddHoursIntoHoraList();
		AddAMPMIntoHoraList();
		// One wheel serves every field. Each field's click sets WheelList and WhichWheelOpen,
		// installs a new adapter over that list and restores the field's last position before
		// opening the drawer.
		final WheelView Date = (WheelView) findViewById(R.id.Userinfo_Wheel);
		Date.setVisibleItems(3);
		Txt_WheelHeader = (TextView) findViewById(R.id.Userinfo_SelectDate_textView);
		sd = (SlidingDrawer) findViewById(R.id.UserInfo_slidingDrawer);
		EditText_Date_fetcha = (EditText) findViewById(R.id.UserInfo_Fecha_EditText);
		EditText_Date_fetcha.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				WheelList = dates;
				Txt_WheelHeader.setText("Seleccione Fecha");
				WhichWheelOpen = "EditText_Date_fetcha";
				Date.setViewAdapter(new DateAdapter(Userinfo.this));
				Date.setCurrentItem(WheelposFecha);
				sd.animateOpen();
				sd.setVisibility(View.VISIBLE);
			}
		});
		Edit_Text_Ciudad = (EditText) findViewById(R.id.Userinfo_Ciudad_EditText);
		Edit_Text_Ciudad.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				WheelList = CIUDADA;
				WhichWheelOpen = "Edit_Text_Ciudad";
				Txt_WheelHeader.setText("Seleccione Ciudad");
				Date.setViewAdapter(new DateAdapter(Userinfo.this));
				Date.setCurrentItem(Domicillio_Wheelpos_Ciudad);
				sd.animateOpen();
				sd.setVisibility(View.VISIBLE);
			}
		});
		
		EditText_Colonia.setOnClickListener(new OnClickListener() { 
			
			@Override
			public void onClick(View v) {
				WheelList=COLONIA;
				WhichWheelOpen="EditText_Colonia";
				Txt_WheelHeader.setText("Seleccione una Colonia");
				Date.setViewAdapter(new DateAdapter(Userinfo.this));
				// The colonia and restaurant wheels start at position 1 instead of a remembered
				// position.
				Date.setCurrentItem(1);
				sd.animateOpen();
				sd.setVisibility(View.VISIBLE);
			}
		});
		
		
		
		ParallevarCiudad= (EditText) findViewById(R.id.UseInfo_CiudadEditText);
		ParallevarCiudad.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				WheelList = CIUDADA;
				WhichWheelOpen = "ParallevarCiudad";
				Txt_WheelHeader.setText("Seleccione Ciudad");
				Date.setViewAdapter(new DateAdapter(Userinfo.this));
				Date.setCurrentItem(Para_Wheelpos_Ciudad);
				sd.animateOpen();
				sd.setVisibility(View.VISIBLE);
			}
		});
		
		parallevarRestaurant = (EditText) findViewById(R.id.UserInfo_Restaurante_EditText);
		parallevarRestaurant.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				WheelList =COLONIAPARALLIVAR;
				WhichWheelOpen = "parallevarRestaurant";
				Txt_WheelHeader.setText("Seleccione un Restaurante");
				Date.setViewAdapter(new DateAdapter(Userinfo.this));
				Date.setCurrentItem(1);
				sd.animateOpen();
				sd.setVisibility(View.VISIBLE);
			}
		});
		Hora_AM_PM.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				WheelList = Hora_AMPM;
				WhichWheelOpen = "Hora_AM_PM";
				Txt_WheelHeader.setText("Seleccione Am o Pm");
				Date.setViewAdapter(new DateAdapter(Userinfo.this));
				Date.setCurrentItem(WheelposAmPm);
				sd.animateOpen();
				sd.setVisibility(View.VISIBLE);
			}
		});
		Hora_Hors.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				WheelList = Hora_HOURS;
				WhichWheelOpen = "Hora_Hors";
				Txt_WheelHeader.setText("Seleccione Hora");
				Date.setViewAdapter(new DateAdapter(Userinfo.this));
				Date.setCurrentItem(WheelposHora);
				sd.animateOpen();
				sd.setVisibility(View.VISIBLE);
			}
		});
		Hora_Minutes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				WheelList = Hora_MINUTES;
				WhichWheelOpen = "Hora_Minutes";
				Txt_WheelHeader.setText("Seleccione Minuto");
				Date.setViewAdapter(new DateAdapter(Userinfo.this));
				Date.setCurrentItem(WheelposMin);
				sd.animateOpen();
				sd.setVisibility(View.VISIBLE);
			}
		});
		Done = (Button) findViewById(R.id.UserInfo_Done_button);
		Done.setOnClickListener(new View.OnClickListener() {

			// Applies the item at DATEPositioninWheel to the field named by WhichWheelOpen; the
			// outer catch covers an index outside the list of the field being set.
			public void onClick(View arg0) {
				 try {
					sd.animateClose();
					sd.setVisibility(View.GONE);
					if (WhichWheelOpen.equalsIgnoreCase("EditText_Date_fetcha")) 
					{
						WheelposFecha=DATEPositioninWheel;
						EditText_Date_fetcha.setText(dates.get(DATEPositioninWheel));
					}
					else if (WhichWheelOpen.equalsIgnoreCase("Edit_Text_Ciudad")) 
					{
						Domicillio_Wheelpos_Ciudad=DATEPositioninWheel;
						// A new delivery city clears the colonia and reloads the colonia list and
						// CiudadIndexId for that city.
						Edit_Text_Ciudad.setText(CIUDADA.get(DATEPositioninWheel));
						EditText_Colonia.setText("");
						GetColoniaFromDb(CIUDADA.get(DATEPositioninWheel));
						}
					else if (WhichWheelOpen.equalsIgnoreCase("ParallevarCiudad")) 
					{
						Para_Wheelpos_Ciudad=DATEPositioninWheel;
						ParallevarCiudad.setText(CIUDADA.get(DATEPositioninWheel));
						Constants.paraLlevarCiudadIndex= DATEPositioninWheel;
						Constants.paraLlevarCiudad=CIUDADA.get(DATEPositioninWheel);
						GetColoniaFromDbParallivar(CIUDADA.get(DATEPositioninWheel));
						// A new pickup city clears the restaurant and its saved index, which
						// belongs to the old list.
						parallevarRestaurant.setText("");
						Constants.paraLlevarRestauranteIndex=0;
						}
					else if (WhichWheelOpen.equalsIgnoreCase("parallevarRestaurant")) 
					{
						parallevarRestaurant.setText(COLONIAPARALLIVAR.get(DATEPositioninWheel));
						Constants.paraLlevarRestauranteIndex=DATEPositioninWheel;
						Constants.paraLlevarRestaurante=COLONIAPARALLIVAR.get(DATEPositioninWheel);
						}
					else if (WhichWheelOpen.equalsIgnoreCase("Hora_Minutes")) 
					{
						WheelposMin=DATEPositioninWheel;
						Hora_Minutes.setText(Hora_MINUTES.get(DATEPositioninWheel));
						}
					else if (WhichWheelOpen.equalsIgnoreCase("Hora_AM_PM")) 
					{
						WheelposAmPm=DATEPositioninWheel;
						Hora_AM_PM.setText(Hora_AMPM.get(DATEPositioninWheel));
						}
					else if (WhichWheelOpen.equalsIgnoreCase("Hora_Hors")) 
					{
						WheelposHora=DATEPositioninWheel;
						Hora_Hors.setText(Hora_HOURS.get(DATEPositioninWheel));
						}
					else {
						try{
						String s=COLONIA.get(DATEPositioninWheel);
						if(!s.equalsIgnoreCase(""))
						EditText_Colonia.setText(s);
						}catch(Exception ex){ex.printStackTrace();}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		

		// While the wheel scrolls, intermediate changes are ignored, and the position is read once
		// when the scroll finishes, so DATEPositioninWheel follows the item the wheel settles on.
		Date.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!scrolling) 
				{
					DATEPositioninWheel = newValue;
				}
			}
		});
		Date.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				scrolling = true;
			}

			public void onScrollingFinished(WheelView wheel) {
				scrolling = false;
				DATEPositioninWheel = Date.getCurrentItem();
			}
		});

	}
	/**Minutes, Hours and Am or Pm lists here
	 * */
	void AddMinutesIntoHoraList()
	{
		// Minutes 00 to 59, padded to two digits so that 5 becomes 05.
		for(int i =0;i<60;i++)
		{
			if(i<10)
				Hora_MINUTES.add("0"+i);
			else
				Hora_MINUTES.add(""+i);
		}
	}
	
	void AddHoursIntoHoraList() {
		// Hours 01 to 12; checkRestaurantOpen parses them back to numbers, so the padding does not
		// affect the arithmetic.
		for (int i = 1; i <= 12; i++) {
			if (i < 10) {
				Hora_HOURS.add("0" + i);
			} else {
				Hora_HOURS.add("" + i);
			}
		}
	}

	void AddAMPMIntoHoraList() {
		// These exact texts are what checkRestaurantOpen and getRestaurantTime compare, ignoring
		// case.
		Hora_AMPM.add("AM");
		Hora_AMPM.add("PM");
	}
    
    /**Adds today and the next nine days to the date list
     * */
	private void addDatesInWheel()
	{
			// j always equals i and serves as the day offset, from 0 for today to 9.
			int j=0;
			for(int i=0;i<10;i++)
			{
				final Calendar c = Calendar.getInstance();
				int mYear = c.get(Calendar.YEAR);
				int mMonth = c.get(Calendar.MONTH);
				int mDay = c.get(Calendar.DAY_OF_MONTH);

				// STRING DATE FORMAT
				String dt = mYear + "-" + (++mMonth) + "-" + mDay;

				// SIMPLE DATE FORMAT
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

				// Calendar.MONTH counts from 0, so the month was incremented when building dt.
				// Parsing dt and formatting it with yyyy-MM-dd pads month and day to two digits,
				// and the parse drops the time of day.
				try {
					c.setTime(sdf.parse(dt));
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (android.net.ParseException e) {
					e.printStackTrace();
				}
				// Adding days through Calendar carries into the next month or year: three days
				// after day 30 of a 30-day month gives day 3 of the next month.
				c.add(Calendar.DAY_OF_MONTH, j);
				sdf = new SimpleDateFormat("yyyy-MM-dd");
				dates.add("" + sdf.format(c.getTime()));
				j++;
			}
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_DOWNLOAD_PROGRESS1:
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("Cargando");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			return mProgressDialog;
		default:
			return null;
		}
	}
	public boolean checkIfDireccionExists(int direccion_id,int codigo_cliente)
	{
	  int queryResult = 0; 
	  boolean r = false;
	  // Counts the rows for this slot and customer, and any nonzero count means true. A failed
	  // query returns false, which leads callers to insert a new row.
	  Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	      try {
	      Cursor cursor = Constants.pizzaDetabase.rawQuery("SELECT count(id) as valor FROM "+Constants.TABLE_DIRECCIONES+" where direccion_id = ? and codigo_cliente = ?", new String[] { String.valueOf(direccion_id),String.valueOf(codigo_cliente) });
	      if (cursor.getCount() > 0) {
	        while (cursor.moveToNext()) {
	          queryResult = cursor.getInt(cursor.getColumnIndex("valor"));
	          System.out.println(queryResult);
	          }
	        }
	      cursor.close();
	      Constants.pizzaDetabase.close();
	      if (queryResult!=0) {r =true;}
	     }
	    catch(Exception e)
	    {
	      Constants.pizzaDetabase.close();
	      e.printStackTrace();
	    }
	    
	   return r;
	  
	}
	
	public void updateCustomerDireccionInfo(int direccion_id,
							                int codigo_cliente,
									        String quien_recibe,
									        String direccion,
									        String codigo_ciudad,
									        String codigo_colonia,
									        String telefono,
									        String telefono_ext,
									        String empresa,
									        String empresa_departamento,
									        String nombre_ciudad,
									        String informacion_adicional){

		// The flags hold no read-only bit and OPEN_READWRITE is 0, so the database opens for
		// writing.
		Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		
		try {
			ContentValues newValues = new ContentValues();
 	 	    // Assign new values to each row
 	        newValues.put("quien_recibe",quien_recibe);
 	        newValues.put("direccion",direccion);
 	        newValues.put("codigo_ciudad",codigo_ciudad);
 	        newValues.put("codigo_colonia",codigo_colonia);
 	        newValues.put("telefono",telefono);
 	        newValues.put("telefono_ext",telefono_ext);
 	        newValues.put("empresa",empresa);
 	        newValues.put("empresa_departamento",empresa_departamento);
 	        newValues.put("nombre_ciudad",nombre_ciudad);
 	        newValues.put("informacion_adicional",informacion_adicional);
            // Only the row for this slot and customer is updated; when none exists nothing
            // changes, which is why callers check first.
            String[] whereArgs = new String[] { String.valueOf(direccion_id), String.valueOf(codigo_cliente) };
	    
  	    	Constants.pizzaDetabase.update(Constants.TABLE_DIRECCIONES, newValues,
	    	  "direccion_id = ? AND codigo_cliente = ? ", whereArgs);
  	    	Constants.pizzaDetabase.close();
	        }
		    catch(Exception e)
		    {
		        Constants.pizzaDetabase.close();
		        e.printStackTrace();
		    }
	}
	
	public void insertCustomerDireccionInfo(int direccion_id,
			int codigo_cliente,
			String quien_recibe,
			String direccion,
			String codigo_ciudad,
			String codigo_colonia,
			String telefono,
			String telefono_ext,
			String empresa,
			String empresa_departamento,
			String nombre_ciudad,
			String informacion_adicional){
           Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
           try {
            	ContentValues initialValues = new ContentValues();
            	// Blank strings are left out, so those columns take their table defaults, and the
            	// int ids always have digits and are always put. A null string goes through
            	// String.valueOf as the text null, so it is put as a null value rather than
            	// skipped.
            	if (String.valueOf(codigo_cliente).trim().length() != 0) 
            	{
			    	initialValues.put("codigo_cliente", codigo_cliente);
			    }
            	if (String.valueOf(direccion_id).trim().length() != 0) 
            	{
			    	initialValues.put("direccion_id", direccion_id);
			    }
            	if (String.valueOf(quien_recibe).trim().length() != 0) 
            	{
			    	initialValues.put("quien_recibe", quien_recibe);
			    }
            	if (String.valueOf(direccion).trim().length() != 0) 
            	{
			    	initialValues.put("direccion", direccion);
			    }
            	if (String.valueOf(codigo_ciudad).trim().length() != 0) 
            	{
			    	initialValues.put("codigo_ciudad", codigo_ciudad);
			    }
            	if (String.valueOf(codigo_colonia).trim().length() != 0) 
            	{
			    	initialValues.put("codigo_colonia", codigo_colonia);
			    }
            	if (String.valueOf(telefono).trim().length() != 0) 
            	{
			    	initialValues.put("telefono", telefono);
			    }
            	if (String.valueOf(telefono_ext).trim().length() != 0) 
            	{
			    	initialValues.put("telefono_ext", telefono_ext);
			    }
            	if (String.valueOf(empresa).trim().length() != 0) 
            	{
			    	initialValues.put("empresa", empresa);
			    }
            	if (String.valueOf(empresa_departamento).trim().length() != 0) 
            	{
			    	initialValues.put("empresa_departamento", empresa_departamento);
			    }
            	if (String.valueOf(nombre_ciudad).trim().length() != 0) 
            	{
			    	initialValues.put("nombre_ciudad", nombre_ciudad);
			    }
            	if (String.valueOf(informacion_adicional).trim().length() != 0) 
            	{
			    	initialValues.put("informacion_adicional", informacion_adicional);
			    }
            // SQLiteDatabase.insert reports a failed insert by returning -1 rather than throwing,
            // so the catch below does not see such a failure.
            Constants.pizzaDetabase.insert(Constants.TABLE_DIRECCIONES,null, initialValues);	
            Constants.pizzaDetabase.close();
		    }
		    catch(Exception e)
		    {
		        Constants.pizzaDetabase.close();
		        e.printStackTrace();
		    }
     }

	public void searchAddressOnDB(int direccion_id, int codigo_cliente)
          {
	       // The form is cleared first and GetColoniaFromDb("") resets the colonia list to city id
	       // 1, so an empty slot shows blank fields.
	       EditText_Direction.setText("");
	       EditText_Quien.setText("");
	       EditText_Telefono.setText("");
	       EditText_Ext.setText("");
		   Edit_Text_Ciudad.setText("");
		   EditText_Colonia.setText("");
		   EditText_Referencias.setText("");
		   GetColoniaFromDb("");
		   Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		   SQLiteDatabase addressDb = Constants.pizzaDetabase; // the lookups below replace the shared handle
		    try {
		       Cursor cursor = Constants.pizzaDetabase.rawQuery("SELECT * FROM direcciones where direccion_id = ? and codigo_cliente = ?", new String[] { String.valueOf(direccion_id),String.valueOf(codigo_cliente) });
		    
		            if (cursor.getCount() > 0) {
		              while (cursor.moveToNext()) {


		            Quen = cursor.getString(cursor.getColumnIndex("quien_recibe"));

		            Direc = cursor.getString(cursor.getColumnIndex("direccion"));

		            codigo_ciudad = cursor.getString(cursor.getColumnIndex("codigo_ciudad"));

		            codigo_colonia = cursor.getString(cursor.getColumnIndex("codigo_colonia"));
		            
		            // GetColoniaNameFromID empties COLONIA when it finds the name, so
		            // GetColoniaFromDb(Ciudad) further down must come after it to refill the list
		            // for the slot's city.
		            Colonia=GetColoniaNameFromID(cursor.getString(cursor.getColumnIndex("codigo_colonia")));

		            Telefono = cursor.getString(cursor.getColumnIndex("telefono"));

		            Ext = cursor.getString(cursor.getColumnIndex("telefono_ext"));

		            empresa = cursor.getString(cursor.getColumnIndex("empresa"));

		            empresa_depto = cursor.getString(cursor.getColumnIndex("empresa_departamento"));

		            Ciudad = cursor.getString(cursor.getColumnIndex("nombre_ciudad"));

		            Ref = cursor.getString(cursor.getColumnIndex("informacion_adicional"));
		                  
		            EditText_Direction.setText(Direc);
		            EditText_Quien.setText(Quen);
		            EditText_Telefono.setText(Telefono);
		            EditText_Ext.setText(Ext);
		            Edit_Text_Ciudad.setText(Ciudad);
		            EditText_Colonia.setText(Colonia);
		            EditText_Referencias.setText(Ref);
		            GetColoniaFromDb(Ciudad);
		            
		              }
		            }
		      cursor.close();
		      // Closing through addressDb reaches the handle that owns the cursor; by now
		      // Constants.pizzaDetabase refers to a handle that the lookups opened and closed.
		      addressDb.close();
		      }
		      catch(Exception e)
		      {
		       addressDb.close();
		       e.printStackTrace();
		      }

          
      }
	
	  /**
	   * Returns the name through the Colonia field; when no row matches, the field's previous
	   * value comes back.
	   */
	  String GetColoniaNameFromID(String Id)
    {
        Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	    try {
	    	String Query = "SELECT * FROM COLONIA WHERE CODIGO_COLONIA=?";
	    	Cursor cursor = Constants.pizzaDetabase.rawQuery(Query, new String[] { String.valueOf(Id) });
	    	if (cursor.getCount() > 0) {
	    	    COLONIA.clear();
	    		while (cursor.moveToNext()) {
	    			Colonia = cursor.getString(cursor.getColumnIndex("NOMBRE_COLONIA"));
	    		}
	          }
	    	cursor.close();
	    	Constants.pizzaDetabase.close();
	    }
	    catch(Exception e)
	    {
	    	System.out.println("");
	    }
	    return Colonia;
    }
	
	
	/**
 	 * Async class used to download the user's delivery addresses
 	 * */
	class UserInfoFileAsync extends AsyncTask<String, String, String> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The form is cleared so no old address is shown while the download runs.
			EditText_Direction.setText("");
	       EditText_Quien.setText("");
	       EditText_Telefono.setText("");
	       EditText_Ext.setText("");
		   Edit_Text_Ciudad.setText("");
		   EditText_Colonia.setText("");
		   EditText_Quien.setText("");
		   EditText_Referencias.setText("");
		   
			pd = new ProgressDialog(Userinfo.this);
			pd.setCancelable(false);
			pd.setMessage("Cargando Direcciones");
			pd.show();
		}
		@Override
		protected String doInBackground(String... aurl) {
			try 
			{
					HttpClient httpclient = new DefaultHttpClient();
					((AbstractHttpClient) httpclient).getAuthSchemes().register("ntlm",new NTLMSchemeFactory());
					NTCredentials creds = new NTCredentials("YOUR_USERNAME",
							"YOUR_PASSWORD", "", "http:\\www.shop.example"); 
					((AbstractHttpClient) httpclient).getCredentialsProvider().setCredentials(
							AuthScope.ANY, creds);
					HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 5000);
				// The request asks GetDirecciones for every address of the customer in
				// CODIGO_CLIENTE1.
				URL = Constants.WS_URL + "GetDirecciones?clienteId="+Constants.CODIGO_CLIENTE1;
				
					HttpGet httpget = new HttpGet(URL);
					httpget.getParams().setBooleanParameter(
							"http.protocol.expect-continue", false);

					try {
						httpget.setHeader("Content-Type","application/x-www-form-urlencoded");
						HttpResponse httpresponse = httpclient.execute(httpget);
						HttpEntity resEntity = httpresponse.getEntity();
						response = EntityUtils.toString(resEntity);
						System.out.print(response);

					} catch (Exception e) {
						e.printStackTrace();
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;

		}

		@Override
		protected void onPostExecute(String unused) 
		{
			// A body containing Errors skips the sync, but the spinner is still dismissed at the
			// end.
			if (!response.contains("Errors")) {

				XMLParser parser = new XMLParser();
				NodeList nl = parser.getDomElement(response).getElementsByTagName(KEY_TYPE);
				// looping through all item nodes
				for (int i = 0; i < nl.getLength(); i++) {

					Element e = (Element) nl.item(i);

					codigo_cliente = Integer.parseInt(parser.getValue(e, CODIGO_CLIENTE));
					System.out.println(codigo_cliente);

					direccion_id = Integer.parseInt(parser.getValue(e,DIRECCION_ID));
					System.out.println(direccion_id);

					Quen = parser.getValue(e, QUIEN_RECIBE);
					System.out.println(Quen);

					Direc = parser.getValue(e, DIRECCION);
					System.out.println(Direc);

					codigo_ciudad = parser.getValue(e, CODIGO_CIUDAD);

					codigo_colonia = parser.getValue(e, CODIGO_COLONIA);

					Colonia=GetColoniaNameFromID(parser.getValue(e, CODIGO_COLONIA));

					Telefono = parser.getValue(e, TELEFONO);

					Ext = parser.getValue(e, TELEFONO_EXT);

					empresa = parser.getValue(e, EMPRESA);

					empresa_depto = parser.getValue(e, EMPRESA_DEPARTAMENTO);

					Ciudad = parser.getValue(e, NOMBRE_CIUDAD);

					Ref = parser.getValue(e, INFORMACION_ADICIONAL);

					// Each element is upserted by slot and customer code, so repeated downloads
					// update the existing rows instead of adding copies.
					if(checkIfDireccionExists(direccion_id,codigo_cliente)){
					updateCustomerDireccionInfo(direccion_id, codigo_cliente, Quen, Direc, codigo_ciudad, codigo_colonia, Telefono, Ext, empresa, empresa_depto, Ciudad, Ref);}
					else
					{insertCustomerDireccionInfo(direccion_id, codigo_cliente, Quen, Direc, codigo_ciudad, codigo_colonia, Telefono, Ext, empresa, empresa_depto, Ciudad, Ref);}

				}
				// Showing slot 1 after the sync also refills COLONIA, which the name lookups in
				// the loop emptied.
				searchAddressOnDB(1, Integer.parseInt(Constants.CODIGO_CLIENTE1));
			}

			pd.dismiss();
		}

	}
	
	 private void GetColoniaFromDb(String Ciudad){
	    	
		 	// Maps the city name to its id, ignoring case, and an empty or unknown name keeps the
		 	// default 1. For example, LA CEIBA gives 3, so the colonias with id 3 are loaded in
		 	// name order. CiudadIndexId is set before the query, so it changes even when the query
		 	// fails.
		 	int tempid = 1;
	   	 	
	   	 	if(Ciudad.equalsIgnoreCase("CHOLOMA"))
	   	 	{
	   	 		tempid=5;
	   	 	}else if(Ciudad.equalsIgnoreCase("CHOLUTECA"))
	   	 	{
	   	 		tempid=4;
	   	 	}else if(Ciudad.equalsIgnoreCase("COMAYAGUA"))
	   	 	{
	   	 		tempid=6;
	   	 	}else if(Ciudad.equalsIgnoreCase("DANLI"))
	   	 	{
	   	 		tempid=11;
	   	 	}else if(Ciudad.equalsIgnoreCase("EL PROGRESO"))
	   	 	{
	   	 		tempid=7;
	   	 	}else if(Ciudad.equalsIgnoreCase("LA CEIBA"))
	   	 	{
	   	 		tempid=3;
	   	 	}else if(Ciudad.equalsIgnoreCase("PUERTO CORTES"))
	   	 	{
	   	 		tempid=10;
	   	 	}else if(Ciudad.equalsIgnoreCase("SAN PEDRO SULA"))
	   	 	{
	   	 		tempid=1;
	   	 	}else if(Ciudad.equalsIgnoreCase("TEGUCIGALPA"))
	   	 	{
	   	 		tempid=2;
	   	 	}
	   	 	
	   	 	CiudadIndexId=tempid;
	   	 	
	        Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		    try {
		             // The int id is concatenated into a LIKE with no wildcard, which matches the
		             // column against that number as text.
		             Cursor cursor = Constants.pizzaDetabase.rawQuery ("Select * from colonia where id like "+tempid+" order by Nombre_Colonia", null);
		          // The list is replaced only when rows come back; with none, the previous city's
		          // colonias stay.
		          if (cursor.getCount() > 0)
		          {
		        	COLONIA.clear();
		        	
		            while (cursor.moveToNext()) 
		            {
		            	COLONIA.add(cursor.getString(cursor.getColumnIndex("NOMBRE_COLONIA")).trim());
		            }
		          }
		          cursor.close();
		          Constants.pizzaDetabase.close();
		    }
		    catch(Exception e)
		    {
		    	System.out.println("");
		    }
		}

	 private void GetColoniaFromDbParallivar(String Ciudad){
	    	
		 	// Uses the same city ids as GetColoniaFromDb, but fills the restaurant list from
		 	// restaurante_info in table order. CiudadIndexId stays the delivery address's city.
		 	int tempid = 1;
	   	 	
	   	 	if(Ciudad.equalsIgnoreCase("CHOLOMA"))
	   	 	{
	   	 		tempid=5;
	   	 	}else if(Ciudad.equalsIgnoreCase("CHOLUTECA"))
	   	 	{
	   	 		tempid=4;
	   	 	}else if(Ciudad.equalsIgnoreCase("COMAYAGUA"))
	   	 	{
	   	 		tempid=6;
	   	 	}else if(Ciudad.equalsIgnoreCase("DANLI"))
	   	 	{
	   	 		tempid=11;
	   	 	}else if(Ciudad.equalsIgnoreCase("EL PROGRESO"))
	   	 	{
	   	 		tempid=7;
	   	 	}else if(Ciudad.equalsIgnoreCase("LA CEIBA"))
	   	 	{
	   	 		tempid=3;
	   	 	}else if(Ciudad.equalsIgnoreCase("PUERTO CORTES"))
	   	 	{
	   	 		tempid=10;
	   	 	}else if(Ciudad.equalsIgnoreCase("SAN PEDRO SULA"))
	   	 	{
	   	 		tempid=1;
	   	 	}else if(Ciudad.equalsIgnoreCase("TEGUCIGALPA"))
	   	 	{
	   	 		tempid=2;
	   	 	}
	   	 	
	        Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		    try {
		          // Restaurants whose r_id matches the city id, in table order; when none match,
		          // the list keeps its old entries.
		          Cursor cursor = Constants.pizzaDetabase.rawQuery ("Select * from restaurante_info where r_id like "+tempid, null);
		          if (cursor.getCount() > 0)
		          {
		        	COLONIAPARALLIVAR.clear();
		        	
		            while (cursor.moveToNext()) 
		            {
		            	COLONIAPARALLIVAR.add(cursor.getString(cursor.getColumnIndex("Descripcion_Restaurante")).trim());
		            }
		          }
		          cursor.close();
		          Constants.pizzaDetabase.close();
		    }
		    catch(Exception e)
		    {
		    	System.out.println("");
		    }
		}

	 @Override
		public void onBackPressed() {
			// super.onBackPressed finishes this Activity, and the subcategory screen is then
			// started explicitly.
			super.onBackPressed();
			startActivity(new Intent(this,Sub_Categoury.class));
			finish();
		}
	 
	/**
	 *  Async class used to get the bill totals and apply the coupon discount
	 * */
	    class BillingAsync extends AsyncTask<String, String, String> {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Uses the managed spinner rather than pd.
				showDialog(DIALOG_DOWNLOAD_PROGRESS1);
			}
	
			@Override
			protected String doInBackground(String... aurl) {
				try {
					HttpClient httpclient = new DefaultHttpClient();
					((AbstractHttpClient) httpclient).getAuthSchemes().register("ntlm",new NTLMSchemeFactory());
					NTCredentials creds = new NTCredentials("YOUR_USERNAME","YOUR_PASSWORD", "","http:\\www.shop.example");
					((AbstractHttpClient) httpclient).getCredentialsProvider().setCredentials(AuthScope.ANY, creds);
					HttpConnectionParams.setConnectionTimeout(httpclient.getParams(),5000);
					// The cart subtotal is recomputed on every run and sent with the mode, S or N,
					// as para.
					Constants.SUBTOTAL = new miscelaneousFunctions().calculateSubTotal();
					HttpGet httpget = new HttpGet(Constants.WS_URL + "Bill?total="+Constants.SUBTOTAL+"&para="+Constants.HomeYes_No_Button);
					httpget.getParams().setBooleanParameter("http.protocol.expect-continue", false);
					try {
						httpget.setHeader("Content-Type","application/x-www-form-urlencoded");
						HttpResponse httpresponse = httpclient.execute(httpget);
						HttpEntity resEntity = httpresponse.getEntity();
						BillingResponce = EntityUtils.toString(resEntity);
						System.out.print(BillingResponce);

					} catch (Exception e) {
						e.printStackTrace();
					}
					XMLParser parser = new XMLParser();
					NodeList nl = parser.getDomElement(BillingResponce).getElementsByTagName("ProductInfo");
					// The last ProductInfo element sets the order amounts.
					for (int i = 0; i < nl.getLength(); i++) 
					{
					    Element e = (Element) nl.item(i);
					    Orden_SubTotal_Secon_Cupon = parser.getValue(e, "Orden_SubTotal");
						Orden_IVA = parser.getValue(e, "Orden_IVA");
						Orden_Flete = parser.getValue(e,"Orden_Flete");
						Orden_Descuento = parser.getValue(e, "Orden_Descuento");
						Orden_Total = parser.getValue(e, "Orden_Total");
					}
					// A value discount needs Descuento_Valor above zero and a server total
					// strictly above Monto_Minimo. With Aplicar_Por_Cada above zero it scales per
					// block: value 10, block 100 and total 355 give floor(10 * 3.55) = 35, leaving
					// 320. Otherwise the flat value is subtracted, so 355 - 10 leaves 345.
					if(!Constants.Descuento_Valor.equals("") && Double.parseDouble(Constants.Descuento_Valor) > 0 && Double.parseDouble(Orden_Total) > Double.parseDouble(Constants.Monto_Minimo))
		            {
		            	// APPLY_DISCOUNT_VALUE
		            	if (Double.parseDouble(Constants.Aplicar_Por_Cada) > 0)
		            	{
		            		discount = Math.floor (Double.parseDouble(Constants.Descuento_Valor) * (Double.parseDouble(Orden_Total)/ Double.parseDouble(Constants.Aplicar_Por_Cada)));
		            		Orden_Total=Double.toString(Double.parseDouble(Orden_Total) -discount);
		            	}
		            	else
		            	{
		            		discount = Double.parseDouble(Constants.Descuento_Valor);
		            		Orden_Total=Double.toString(Double.parseDouble(Orden_Total)-Double.parseDouble(Constants.Descuento_Valor));
		            		
		            	}
		            }

				} catch (Exception e) {
					// Any exception, such as an amount that cannot be parsed, ends the run with
					// only the fields set up to that point.
					e.printStackTrace();
				}
				return "";

			}

			@Override
			protected void onPostExecute(String unused) 
			{
				// The spinner is hidden before the totals are used; if Orden_Total cannot be
				// parsed, TotalAPagar keeps its previous value.
				dismissDialog(DIALOG_DOWNLOAD_PROGRESS1);
				try {
					// The amount to pay is the cart's Total: less the coupon's value discount and each
					// line's own product discount, read here on the main thread as the cart does. The
					// coupon minimum is checked against it.
					Constants.TotalAPagar = Order_Details.round(Double.parseDouble(Orden_Total) - Order_Details.productDiscount());
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!Constants.Formula.equalsIgnoreCase(""))
	            {	            	 
	            	// A formula discount replaces discount and is taken off the subtotal only;
	            	// Orden_Total keeps the value computed in doInBackground.
	            	discount = Order_Details.CalculateDiscountFormula(Orden_SubTotal_Secon_Cupon, Orden_IVA, Orden_Flete);
	            	Orden_SubTotal_Secon_Cupon = String.valueOf  (Double.parseDouble(Orden_SubTotal_Secon_Cupon) -  discount);
	            	
	            }
			}
	
		}
	
	
	/**
	 *  Async class used to delete the selected address
	 * */
    class DeleteUserInfo extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_DOWNLOAD_PROGRESS1);
		}

		@Override
		protected String doInBackground(String... aurl) {
			try {
				HttpClient httpclient = new DefaultHttpClient();
				((AbstractHttpClient) httpclient).getAuthSchemes().register("ntlm",new NTLMSchemeFactory());
				NTCredentials creds = new NTCredentials("YOUR_USERNAME","YOUR_PASSWORD", "","http:\\www.shop.example");
				((AbstractHttpClient) httpclient).getCredentialsProvider().setCredentials(AuthScope.ANY, creds);
				HttpConnectionParams.setConnectionTimeout(httpclient.getParams(),5000);
				// Deletes the slot of the selected tab for this customer.
				HttpGet httpget = new HttpGet(Constants.WS_URL + "deleteAddress?p_CODIGO_CLIENTE="+Constants.CODIGO_CLIENTE1+"&p_DIRECCION_ID="+Constants.UserInfoButton);
				httpget.getParams().setBooleanParameter("http.protocol.expect-continue", false);
				try {
					httpget.setHeader("Content-Type","application/x-www-form-urlencoded");
					HttpResponse httpresponse = httpclient.execute(httpget);
					HttpEntity resEntity = httpresponse.getEntity();
					DeleteResponce = EntityUtils.toString(resEntity);
					System.out.print(DeleteResponce);
					
					// The local row is removed only after the server call returns; if execute
					// throws, the catch skips this step and the local copy stays.
					Constants.pizzaDetabase = SQLiteDatabase.openDatabase(Constants.path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
					Constants.pizzaDetabase.delete(Constants.TABLE_DIRECCIONES, "direccion_id = ? and codigo_cliente = ?", new String[] { String.valueOf(Constants.UserInfoButton), Constants.CODIGO_CLIENTE1 });
					Constants.pizzaDetabase.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onPostExecute(String unused) {
			try {
				// The fields are cleared whatever the outcome of the request.
				Edit_Text_Ciudad.setText("");
				EditText_Colonia.setText("");
				EditText_Direction.setText("");
				EditText_Quien.setText("");
				EditText_Telefono.setText("");
				EditText_Ext.setText("");
				EditText_Referencias.setText("");
			} catch (Exception e) {
				e.printStackTrace();
			}
			dismissDialog(DIALOG_DOWNLOAD_PROGRESS1);
		}
	}
    
    /**
     * Async class that checks whether the coupon popup is enabled
     * */
    class CheckPopup extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_DOWNLOAD_PROGRESS1);
		}

		@Override
		protected String doInBackground(String... aurl) {
			try {
				HttpClient httpclient = new DefaultHttpClient();
				((AbstractHttpClient) httpclient).getAuthSchemes().register("ntlm",new NTLMSchemeFactory());
				NTCredentials creds = new NTCredentials("YOUR_USERNAME","YOUR_PASSWORD", "","http:\\www.shop.example");
				((AbstractHttpClient) httpclient).getCredentialsProvider().setCredentials(AuthScope.ANY, creds);
				HttpConnectionParams.setConnectionTimeout(httpclient.getParams(),5000);
				// The request has no parameters; the reply carries the two flags that decide
				// whether the coupon dialog appears.
				HttpGet httpget = new HttpGet(Constants.WS_URL + "checkPopup");
				httpget.getParams().setBooleanParameter("http.protocol.expect-continue", false);
				try {
					httpget.setHeader("Content-Type","application/x-www-form-urlencoded");
					HttpResponse httpresponse = httpclient.execute(httpget);
					HttpEntity resEntity = httpresponse.getEntity();
					str_response_PopUp = EntityUtils.toString(resEntity);
					System.out.print(str_response_PopUp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onPostExecute(String unused) {
			// Both flags start empty, so a failed or unparsable reply shows no coupon dialog.
			String habilitarCupones = "",habilitarCuponCheckOut = "";
			try {
				  
				XMLParser	parser = new XMLParser();
				NodeList 	nl = parser.getDomElement( str_response_PopUp ).getElementsByTagName("NewDataSet");
				// looping through all item nodes
				for ( int i = 0; i < nl.getLength(); i++) {

					Element e = (Element) nl.item(i);
					
					habilitarCupones = parser.getValue(e, "Habilitar_Cupones");
					
					habilitarCuponCheckOut = parser.getValue(e, "Habilitar_CuponCheckOut");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
			 dismissDialog(DIALOG_DOWNLOAD_PROGRESS1);
			 // The coupon dialog opens only when both Habilitar_Cupones and
			 // Habilitar_CuponCheckOut are S, ignoring case, and the last NewDataSet element
			 // decides.
			 if(habilitarCupones.equalsIgnoreCase("S") && habilitarCuponCheckOut.equalsIgnoreCase("S"))
				{
					ShowDialog();
				}
		}
	}
    
    
 /**
  * Reads WheelList on every call. WheelList holds a reference to the list the last field click
  * assigned, not a copy, so changes to that list, such as COLONIA being refilled, appear in the
  * wheel.
  */
 class DateAdapter extends AbstractWheelTextAdapter {

		protected DateAdapter(Context context) {
			super(context);
		}

		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			return view;
		}
		
		
		public int getItemsCount() {
			// The count comes from the current list, so the wheel's range changes with each field.
			return WheelList.size();
		}
	
		protected CharSequence getItemText(int index) {
				return WheelList.get(index);
		}
	}

}
