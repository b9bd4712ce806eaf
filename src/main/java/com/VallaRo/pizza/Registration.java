/*
 * Runs a sign-up screen. Text fields, a sex wheel, a country wheel and a birth-date wheel collect
 * the user's data. The values are checked in order, and the first failed check shows a message.
 * When all checks pass, the values are URL-encoded into a GET request to the web service's
 * Register endpoint, which runs on a background AsyncTask. Its reply text decides whether the user
 * is sent on to Login. Header buttons go home, open the cart, or start a minimum-order check
 * before payment. Form values pass through static Constants fields so they survive a trip to the
 * terms screen, and onCreate restores them.
 */
package com.VallaRo.pizza;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.Lanvirex.pizza.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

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
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Registration extends Activity{

	EditText Name,Appe,Email,Password,Confirmpassword,PhoneNo,Celular,PhoneNoExtranjero,EditText_Gender,Date,Edittext_Location;
	TextView Counter,Wheeltitle_Date,Wheeltitle;
	Button Submit, Back,Cart,Pagar,BtHome,cancle,bt_Male,bt_Female,Done,Cancle_Date,Done_Date;
	SlidingDrawer Rsd,sdDate;
	WheelView Registration_Wheel,day,month,year;
	/**
	 * gender starts as "Masculino" and is replaced by the sex buttons, the wheel's Done button or
	 * restored Constants. AmountResponce stays empty when the validation request gets no reply,
	 * and onPostExecute relies on that.
	 */
	String gender="Masculino",AmountResponce="";
	/**
	 * AddvalueYear is one less than the first year on the year wheel, so AddvalueYear + index + 1
	 * gives the year shown at that index. WheelPosition is written by both the year wheel and the
	 * sex/country wheel.
	 */
	int WheelPosition,DateWheelDayPosition, DateWheelMonthPosition,GetYear,GetDay,AddvalueYear,GetMonth,Day,Month,Year,SexWheelPosition,LocationWheelPosition;
	boolean minAmountforOrder=false;
	/**
	 * The only id onCreateDialog handles; both background tasks show and dismiss the same spinner
	 * through it.
	 */
	public static final int DIALOG_DOWNLOAD_PROGRESS1 = 1;
	private ProgressDialog mProgressDialog;
	String minAmountDomicilio="",minAmountLlevar="";
	/**
	 * Points at whichever list the most recently built Adapter was given, so the Done handler
	 * reads values from the list currently on the wheel.
	 */
	ArrayList<String> ValueList=new ArrayList<String>();
	/**
	 * Set to "EditText_Gender" or "Edittext_Location" by those fields' click handlers; Done uses
	 * it to pick which field receives the wheel value.
	 */
	String WhichEdittext;
	/**
	 * Flipped on every checkbox click rather than read from the checkbox, and Submit requires it
	 * to be true.
	 */
	boolean IAgree=false;
	/**
	 * Each flag is true while its wheel is being scrolled, so change listeners skip recording
	 * intermediate positions.
	 */
	private boolean scrolling=false,Dayscrolling = false,Monthscrolling = false,yearscrolling = false;
	CheckBox ChbTerms;
	private ArrayList<String> GenderList=new ArrayList<String>();
	private ArrayList<String> Location_List=new ArrayList<String>();
	/**
	 * Set by ShowDailog from the reply text and read by its OK button to decide whether to go to
	 * Login.
	 */
	boolean RegistrationSucces=false;
	/**
	 * URL is built in full by Submit before RegisterAsync starts, and the task reads it from this
	 * field.
	 */
	String Registrationresponse="",URL="";
	/**
	 * Builds a non-cancelable spinner for DIALOG_DOWNLOAD_PROGRESS1 and returns null for any other
	 * id. The Activity keeps the dialog it returns, so later showDialog(1) calls reuse it until
	 * dismissDialog.
	 */
	protected Dialog onCreateDialog(int id){
		Dialog dialog;
		switch (id) {
		case DIALOG_DOWNLOAD_PROGRESS1:
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("Registrando");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			dialog = mProgressDialog;
			break;
		default:
			dialog = null;
		}
		return dialog;
	}
	/**
	 * Treats any reply containing "success" as a completed registration. An empty reply from a
	 * failed request therefore counts as failure. Pressing OK after success opens Login and
	 * finishes this screen.
	 */
	private void ShowDailog(String Registrationresponse) {
		LayoutInflater control_inflater=getLayoutInflater();
		View dialoglayout=control_inflater.inflate(R.layout.custom_date_dailog, null);
		TextView Message= (TextView) dialoglayout.findViewById(R.id.CustomMessage_textView);
		if (Registrationresponse.contains("success")) {
			Message.setText("Se registro exitosamente");
			RegistrationSucces=true;
			

		}else {
			Message.setText("Registro fallido, por favor intente otra vez");
			RegistrationSucces=false;
		}
		
		
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setView(dialoglayout);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (RegistrationSucces) {
					startActivity(new Intent(Registration.this,Login.class));
					finish(); 
				}
			}
		});
		AlertDialog alertdailoge=builder.create();
		alertdailoge.show();
	}
	/**
	 * Returns true only when an active network exists and is connected or connecting. A missing
	 * network or any exception gives false.
	 */
	public boolean isOnline() {
		boolean isOnline = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnectedOrConnecting()) {
				isOnline = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isOnline;
	}
	/**
	 * Every field it touches must already be assigned. EditText_Gender and Edittext_Location are
	 * assigned inside AddValueinWheel, so this runs only after that.
	 */
	void setFont() {
		Name.setTypeface(Constants.font_helvetica_light);
		Password.setTypeface(Constants.font_helvetica_light);
		Confirmpassword.setTypeface(Constants.font_helvetica_light);
		Email.setTypeface(Constants.font_helvetica_light);
		EditText_Gender.setTypeface(Constants.font_helvetica_light);
		Edittext_Location.setTypeface(Constants.font_helvetica_light);
		Date.setTypeface(Constants.font_helvetica_light);
		Appe.setTypeface(Constants.font_helvetica_light);
		PhoneNo.setTypeface(Constants.font_helvetica_light);
		PhoneNoExtranjero.setTypeface(Constants.font_helvetica_light);
		Celular.setTypeface(Constants.font_helvetica_light);
	}
	@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The wheels and drawers are looked up first because AddValueinWheel and
			// AddDateIntoWheel attach listeners to them.
			setContentView(R.layout.registration);
			month = (WheelView) findViewById(R.id.month);
			year = (WheelView) findViewById(R.id.year);
			day = (WheelView) findViewById(R.id.day);
			sdDate = (SlidingDrawer) findViewById(R.id.Regitration_slidingDrawer_Date);
			Rsd = (SlidingDrawer) findViewById(R.id.Regitration_slidingDrawer);
			Registration_Wheel = (WheelView) findViewById(R.id.Regitration_Wheel);
			
			GenderList.add("Masculino");
			GenderList.add("Femenino");

			BtHome=(Button)findViewById(R.id.Registration_Home_Button);
			Cart=(Button)findViewById(R.id.Registration_Order_button);
			Pagar=(Button)findViewById(R.id.Registration_Pagar_button);
			Counter=(TextView)findViewById(R.id.Registration_Order_textView);
			// Shows the shared order count in the header badge.
			Counter.setText(""+Constants.OrderCounter);

			BtHome.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					startActivity(new Intent(Registration.this,Categoury.class));
					finish();
				}
			});
			Cart.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The order details screen opens only with at least one item; otherwise a
					// message dialog stays on this screen.
					if (Constants.OrderCounter>0) {

						startActivity(new Intent(Registration.this,Order_Details.class));
						finish();

					}else{

						LayoutInflater control_inflater=getLayoutInflater();
						View dialoglayout=control_inflater.inflate(R.layout.custom_date_dailog, null);
						TextView Message= (TextView) dialoglayout.findViewById(R.id.CustomMessage_textView);
						Message.setText("No hay productos en el carrito de compra");
						AlertDialog.Builder builder=new AlertDialog.Builder(Registration.this);
						builder.setView(dialoglayout);
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						AlertDialog alertdailoge=builder.create();
						alertdailoge.show();
					}
				}
			});
			Pagar.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Checks connectivity first, then item count, and only then starts the
					// minimum-amount request.
					if (isOnline()) {
						
						
						if(Constants.OrderCounter>0){
						new CheckMinAmount().execute("");
						}else{
							showDialog("Mensaje","Debe tener al menos un producto en la orden");
						}
					}else{
						showDialog("Network Error","No Internet Connection");
					}
				}
			});
			// List order fixes the wheel indices. HONDURAS is also the one country for which
			// Submit does not demand a foreign phone number.
			Location_List.add("HONDURAS");
			Location_List.add("ARGENTINA");
			Location_List.add("BELIZE");
			Location_List.add("CANADA");
			Location_List.add("COLOMBIA");
			Location_List.add("COSTA RICA");
			Location_List.add("ESTADOS UNIDOS");
			Location_List.add("GUATEMALA");
			Location_List.add("MEXICO");
			Location_List.add("EL SALVADOR");
			Location_List.add("ESPAÑA");
			Location_List.add("PANAMA");
			// Must run before setFont, because it assigns the sex and country fields that setFont
			// styles.
			AddValueinWheel();
			AddDateIntoWheel();

			Date=(EditText)findViewById(R.id.Registration_Date_editText);
			Date.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					sdDate.animateOpen();
					sdDate.setVisibility(View.VISIBLE);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// Closes the soft keyboard so it does not cover the date drawer.
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				}
			});
			Email=(EditText)findViewById(R.id.Registration_Email_EditText);
			Appe=(EditText)findViewById(R.id.Registration_Apellidos_editText2);
			PhoneNo=(EditText)findViewById(R.id.Registration_PhoneNo_editText);
			PhoneNoExtranjero=(EditText)findViewById(R.id.Registration_PhoneNoExtranjero_editText);
			Name=(EditText)findViewById(R.id.Registration_Name_editText);
			Password=(EditText)findViewById(R.id.Registration_Password_EditText);
			Confirmpassword=(EditText)findViewById(R.id.Registration_ConfirmPassword_EditText);
			Celular=(EditText)findViewById(R.id.Registration_Celular_editText);
			
			TextView title=(TextView)findViewById(R.id.Registration_Title_textView);
		
			title.setTypeface(Constants.font_helvetica_light);
			ChbTerms=(CheckBox)findViewById(R.id.Registration_Termiinos_Condiciones_checkBox);
			// Each click inverts IAgree and clears Constants.TermsFromLogin.
			ChbTerms.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Constants.TermsFromLogin=false;
					if (IAgree) {
						IAgree=false;
					}else{
						IAgree=true;
					}
				}
			});
			TextView Terms=(TextView)findViewById(R.id.Registration_TermsAndCondition_TextView);
			Terms.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
					// Saves the trimmed form values into Constants before this activity finishes.
					// The block guarded by the "Terminos" extra copies them back when the screen
					// is recreated.
					Constants.nombres=Name.getText().toString().trim();
					Constants.apellidos=Appe.getText().toString().trim();
					Constants.genero=gender;
					Constants.fechaNacimiento=Date.getText().toString().trim();
					Constants.paisResidencia=Edittext_Location.getText().toString().trim();
					Constants.telefonoPrincipal=PhoneNo.getText().toString().trim();
					Constants.telefonoExtranjero=PhoneNoExtranjero.getText().toString().trim();
					Constants.celular=Celular.getText().toString().trim();
					Constants.correoElectronico=Email.getText().toString().trim();
					Constants.contrasena=Password.getText().toString().trim();
					Constants.repetirContrasena=Confirmpassword.getText().toString().trim();
					
					startActivity(new Intent(Registration.this,Terms_and_Conditins.class));
					finish();
					
				}
			});

			Submit=(Button)findViewById(R.id.Registration_Submit_Button);
			Submit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Title is assigned on every branch below, and the value "Success" is how the
					// final check knows not to show an error.
					String ErrorMessage="",Title;
					System.out.println(""+Name.getText().toString());
					System.out.println(""+Appe.getText().toString());
					System.out.println(""+gender);
					System.out.println(""+Edittext_Location.getText());
					System.out.println(""+PhoneNo.getText().toString());
					System.out.println(""+PhoneNoExtranjero.getText().toString());
					System.out.println(""+Celular.getText().toString());
					System.out.println(""+Email.getText().toString());
					System.out.println(""+Date.getText().toString());
					// Every field except the foreign phone must be non-empty. The strings are not
					// trimmed here, so a field holding only spaces passes.
					if (!Name.getText().toString().equalsIgnoreCase("") && !Appe.getText().toString().equalsIgnoreCase("") && !gender.equalsIgnoreCase("")  && !Edittext_Location.getText().toString().equalsIgnoreCase("")  && !PhoneNo.getText().toString().equalsIgnoreCase("") && !Celular.getText().toString().equalsIgnoreCase("") && !Email.getText().toString().equalsIgnoreCase("") && !Date.getText().toString().equalsIgnoreCase("") && !Password.getText().toString().equalsIgnoreCase("") && !Confirmpassword.getText().toString().equalsIgnoreCase("") )
					{
						// A foreign phone is required when the trimmed country is anything other
						// than HONDURAS, compared ignoring case.
						if (!Edittext_Location.getText().toString().trim().equalsIgnoreCase("HONDURAS") && PhoneNoExtranjero.getText().toString().equalsIgnoreCase("")) {
							showDialog("Error","Por favor ingrese el Teléfono Extranjero");
							return;
						}
						// Matches two or more characters, each a Unicode letter or whitespace. For
						// example, "Al" and "José Luis" match, while "A" and "Ana2" do not.
						String regex = "[\\p{L}\\s]+[\\p{L}\\s]"; 
						Pattern ps = Pattern.compile(regex);
						Matcher ms = ps.matcher(Name.getText().toString());
						if (ms.matches()) {
							// The checks are nested in a fixed order: name, email, phone, password
							// match, terms. The first one that fails sets the message.
							if (validateEmail(Email.getText().toString())) {
								// The main phone must be at least two characters long, so "5" is
								// rejected.
								if (PhoneNo.getText().toString().length()>1) {
									// The passwords are compared exactly and untrimmed. On a
									// mismatch, both fields are cleared.
									if (Password.getText().toString().equals(Confirmpassword.getText().toString())) {
										if (IAgree) {
											Title="Success";
											// Each user value goes through encode. The country
											// code is fixed at 504, special instructions are empty
											// and the social-login flag is N. The surname is
											// encoded without trimming, while the other text
											// fields are trimmed first.
											URL=Constants.WS_URL + "Register?p_NOMBRES="+encode(Name.getText().toString().trim())+"&p_APELLIDOS="+encode(Appe.getText().toString())+"&p_CODIGO_PAIS=504&p_CORREO_ELECTRONICO="+encode(Email.getText().toString().trim())+"&p_TELEFONO_PRINCIPAL="+encode(PhoneNo.getText().toString().trim())+"&p_NUMERO_CELULAR="+encode(Celular.getText().toString().trim())+"&p_FECHA_NACIMIENTO="+encode(Date.getText().toString().trim())+"&p_SEXO="+encode(gender)+"&p_INSTRUCCIONES_ESPECIALES=&p_PINWEB="+encode(Password.getText().toString().trim())+"&p_Es_Usuario_FB=N&p_TELEFONO_EXTRANJERO="+encode(PhoneNoExtranjero.getText().toString().trim());
											// Turns any literal space still in the URL, such as
											// one in Constants.WS_URL, into %20.
											URL=URL.replace(" ", "%20");
											new RegisterAsync().execute("");
										}else{
											ErrorMessage="Debe aceptar Términos/Condicioness";
											Title="";
										}
									}else{
										ErrorMessage="Las contraseñas no coinciden";
										Title="Wrong Password";
										Password.setText("");
										Confirmpassword.setText("");
									}
								}else {
									ErrorMessage="Teléfono no es valido";
									Title="Telophone wrong";
								}
							}else {
								ErrorMessage="Ingrese un e-mail valido";
								Title="Datos Incorrectos";
							}
						}else {
							ErrorMessage="Nombre es obligatorio";
							Title="Registro";
						}
					}else{
						ErrorMessage="Todos los campos son obligatorios";
						Title="Registro";
					}


					// Shows the error dialog only when some check failed. On success the request
					// is already running.
					if (!Title.contains("Success")) {
						showDialog(Title, ErrorMessage);
					}


					}
			});
			Back=(Button)findViewById(R.id.Registration_Back_Button);
			Back.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Flashes the button black, then waits 100 ms before leaving. The destination
					// depends on Constants.RegistrationFromLogin.
					Back.setBackgroundColor(0xff000000);
					new Handler().postDelayed(new Runnable(){public void run(){
						if (Constants.RegistrationFromLogin) {
							startActivity(new Intent(Registration.this,Login.class));
						}else {
							startActivity(new Intent(Registration.this,Categoury.class));
						}
						finish();
						// Restores the button's normal background after finish is requested.
						Back.setBackgroundResource(R.drawable.back);
						
					}}, 100);
					

				}
			});

			cancle=(Button)findViewById(R.id.Registration_Cancle_Button);
			cancle.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Closes the sex/country drawer without changing any field.
					Rsd.animateClose();
				}
			});
			
			LinearLayout scroll=(LinearLayout)findViewById(R.id.scrollView_scrollView);
			scroll.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					// Tapping the empty form area toggles the soft keyboard.
					imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);

				}
			});
			// The male and female buttons act as a pair. Each click swaps both backgrounds and
			// text colors, raises the chosen button and sets gender.
			bt_Male=(Button)findViewById(R.id.Registration_Male_button);
			bt_Male.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					bt_Male.setBackgroundResource(R.drawable.on);
					bt_Female.setBackgroundResource(R.drawable.off);
					bt_Male.bringToFront();
					bt_Male.setTextColor(Color.WHITE);
					bt_Female.setTextColor(Color.BLACK);
					gender="Masculino";
				}
			});
			bt_Female=(Button)findViewById(R.id.Registration_FeMale_button);
			bt_Female.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					bt_Male.setBackgroundResource(R.drawable.off);
					bt_Female.setBackgroundResource(R.drawable.on);
					bt_Male.setTextColor(Color.BLACK);
					bt_Female.bringToFront();
					bt_Female.setTextColor(Color.WHITE);
					gender="Femenino";
					
				}
			});
			setFont();
			
			// The launching Intent must carry a "from" extra, because equals is called on it
			// directly. Only "Terminos" triggers restoring the saved form.
			if (getIntent().getStringExtra("from").equals("Terminos")) {
				Name.setText(Constants.nombres);
				Appe.setText(Constants.apellidos);
				
				// Appearance and gender change only for the two known values. Any other stored
				// value leaves the default "Masculino" in place.
				if (!Constants.genero.equalsIgnoreCase("")) {
					if (Constants.genero.equalsIgnoreCase("Masculino")) {
						bt_Male.setBackgroundResource(R.drawable.on);
						bt_Female.setBackgroundResource(R.drawable.off);
						bt_Male.bringToFront();
						bt_Male.setTextColor(Color.WHITE);
						bt_Female.setTextColor(Color.BLACK);
						gender="Masculino";
					}
					if (Constants.genero.equalsIgnoreCase("Femenino")) {
						bt_Male.setBackgroundResource(R.drawable.off);
						bt_Female.setBackgroundResource(R.drawable.on);
						bt_Male.setTextColor(Color.BLACK);
						bt_Female.bringToFront();
						bt_Female.setTextColor(Color.WHITE);
						gender="Femenino";
					}
				}
				Date.setText(Constants.fechaNacimiento);
				Edittext_Location.setText(Constants.paisResidencia);
				PhoneNo.setText(Constants.telefonoPrincipal);
				PhoneNoExtranjero.setText(Constants.telefonoExtranjero);
				Celular.setText(Constants.celular);
				Email.setText(Constants.correoElectronico);
				Password.setText(Constants.contrasena);
				Confirmpassword.setText(Constants.repetirContrasena);

			}
			
		}
	// Escapes a value for the query string, keeping spaces as %20
	private String encode(String value) {
		// URLEncoder writes spaces as "+", so replacing "+" yields %20. For example, "a b&c"
		// becomes "a%20b%26c". A literal "+" is encoded as %2B first, so it is not affected.
		try {
			return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported by Java, so this branch returns the raw value only in
			// theory.
			return value;
		}
	}
	private void AddDateIntoWheel() {

		// The array index matches Calendar.MONTH, where January is 0, so the wheel index can be
		// used for both.
		String[] months = new String[] {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
		Wheeltitle_Date = (TextView) findViewById(R.id.Registration_WheelHeader_Date__textView);
		Done_Date=(Button) findViewById(R.id.Registration_Done_Date_button);
		Done_Date.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Builds the date text from the wheels' current items instead of the
				// listener-tracked fields.
				sdDate.animateClose();
				DateWheelDayPosition=day.getCurrentItem();
				WheelPosition=year.getCurrentItem();
				DateWheelMonthPosition=month.getCurrentItem();
				GetDay=  DateWheelDayPosition+1;
				// If the current year is N, the wheel starts at N-117 and AddvalueYear is N-118.
				// Index 5 then gives N-118+5+1 = N-112, the value shown at that index.
				GetYear= AddvalueYear+WheelPosition+1;
				// The text reads day-monthName-year, for example "5-March-" followed by the year.
				Date.setText(GetDay+"-"+months[DateWheelMonthPosition]+"-"+GetYear);
			}
		});



		Calendar calendar = Calendar.getInstance();

		// Shared by the month and year wheels, so the day count is rebuilt whenever either
		// changes.
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays(year, month, day);
			}
		};

		// month
		int curMonth = calendar.get(Calendar.MONTH);
		month.setViewAdapter(new DateArrayAdapter(Registration.this, months, curMonth));
		month.setCurrentItem(curMonth);
		month.addChangingListener(listener);

		// year
		int curYear = calendar.get(Calendar.YEAR)-17;
		int StartYear=curYear-100;
		AddvalueYear=StartYear-1;
		// The highlight value 0 marks the first entry, StartYear.
		year.setViewAdapter(new DateNumericAdapter(Registration.this, StartYear, curYear, 0));
		year.setCurrentItem(5);
		year.addChangingListener(listener);

		// day
		updateDays(year, month, day);
		day.setCyclic(true);
		month.setCyclic(true);
		// Month and day wrap around, but year stops at both ends of its range.
		year.setCyclic(false);
		// Preselects today's day of the month as the birth day.
		day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
		// Records the day index only when a change is not part of a scroll; the month and year
		// listeners below follow the same rule.
		day.addChangingListener(new OnWheelChangedListener() {

			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if(!Dayscrolling){
					DateWheelDayPosition=newValue;
				}
			}
		});
		day.addScrollingListener(new OnWheelScrollListener() {

			public void onScrollingStarted(WheelView wheel) {
				Dayscrolling = true;

			}

			public void onScrollingFinished(WheelView wheel) {
				Dayscrolling = false;
			}

		});
		month.addChangingListener(new OnWheelChangedListener() {

			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if(!Monthscrolling){
					DateWheelMonthPosition=newValue;
				}
			}
		});
		month.addScrollingListener(new OnWheelScrollListener() {

			public void onScrollingStarted(WheelView wheel) {
				Monthscrolling = true;

			}

			public void onScrollingFinished(WheelView wheel) {
				Monthscrolling = false;
			}

		});
		year.addChangingListener(new OnWheelChangedListener() {

			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if(!yearscrolling){
					WheelPosition=newValue;
				}
			}
		});
		year.addScrollingListener(new OnWheelScrollListener() {

			public void onScrollingStarted(WheelView wheel) {
				yearscrolling = true;

			}

			public void onScrollingFinished(WheelView wheel) {
				yearscrolling = false;
			}

		});

	}

	/**
	 * One wheel and one drawer serve both sex and country. Each field's click handler swaps in an
	 * Adapter over its own list before opening the drawer.
	 */
	private void AddValueinWheel() {
		Wheeltitle = (TextView) findViewById(R.id.Registration_WheelHeader_textView);
		Done=(Button) findViewById(R.id.Registration_Done_button);
		Done.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Rsd.animateClose();
				Rsd.setVisibility(View.GONE);
				// Anything other than the sex field writes to the country field.
				if (WhichEdittext.equalsIgnoreCase("EditText_Gender")) {
					gender = ValueList.get(Registration_Wheel.getCurrentItem());
					EditText_Gender.setText(ValueList.get(Registration_Wheel.getCurrentItem()));
				} else {
					Edittext_Location.setText(ValueList.get(Registration_Wheel.getCurrentItem()));
				}
			}
		});
		EditText_Gender=(EditText)findViewById(R.id.Registration_Gender_EditText);
		EditText_Gender.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Resets to the first item before the adapter is swapped, so the index stays
				// within the new list.
				Registration_Wheel.setCurrentItem(0);
				WheelPosition=0;
				WhichEdittext="EditText_Gender";
				Wheeltitle.setText("Select a Sexo");
				Registration_Wheel.setViewAdapter(new Adapter(Registration.this,GenderList));
				if (!Rsd.isOpened()) {
					Rsd.animateOpen();
					Rsd.setVisibility(View.VISIBLE);
				}
			}
		});
		Edittext_Location=(EditText)findViewById(R.id.Registration_Location_EditText);
		Edittext_Location.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Registration_Wheel.setCurrentItem(0);
				WheelPosition=0;
				WhichEdittext="Edittext_Location";
				Registration_Wheel.setViewAdapter(new Adapter(Registration.this,Location_List));
				Wheeltitle.setText("Select Pais Residencia");
				if (!Rsd.isOpened()) {
					Rsd.animateOpen();
					Rsd.setVisibility(View.VISIBLE);
				}
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
		});
		// Shows two rows at a time and starts on the second item.
		Registration_Wheel.setVisibleItems(2);
		Registration_Wheel.setCurrentItem(1);
		Registration_Wheel.addChangingListener(new OnWheelChangedListener() {

			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if(!scrolling){
					WheelPosition=newValue;
				}
			}
		});
		Registration_Wheel.addScrollingListener(new OnWheelScrollListener() {

			public void onScrollingStarted(WheelView wheel) {
				scrolling = true;

			}

			public void onScrollingFinished(WheelView wheel) {
				scrolling = false;
				// Records the final position once a scroll ends, since changes during the scroll
				// were skipped.
				WheelPosition=Registration_Wheel.getCurrentItem();
			}

		});
	}
	/**
	 * Shows Msg in the custom layout as a non-cancelable dialog that only OK closes. This overload
	 * takes strings, unlike Activity.showDialog(int).
	 */
	public void showDialog(String Title,String Msg) {
		LayoutInflater control_inflater=getLayoutInflater();
		View dialoglayout=control_inflater.inflate(R.layout.custom_date_dailog, null);
		TextView Message= (TextView) dialoglayout.findViewById(R.id.CustomMessage_textView);
		Message.setText(""+Msg);
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setView(dialoglayout);
		builder.setCancelable(false);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog alertdailoge=builder.create();
		alertdailoge.show();

	}
	/**
	 * Fetches the order minimums, compares them with the cart subtotal, and then either moves to
	 * checkout or shows the minimum.
	 */
	class CheckMinAmount extends AsyncTask<String, String, String>{
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_DOWNLOAD_PROGRESS1);
		}

		@Override
		protected String doInBackground(String... aurl) {
			// Resets the results before each run, so an empty AmountResponce afterward means no
			// reply arrived.
			AmountResponce="";
			minAmountforOrder=false;
			try {

				HttpClient httpclient = new DefaultHttpClient();
				((AbstractHttpClient) httpclient).getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
				NTCredentials creds = new NTCredentials("YOUR_USERNAME", "YOUR_PASSWORD","","http:\\www.shop.example");
				((AbstractHttpClient) httpclient).getCredentialsProvider().setCredentials(AuthScope.ANY, creds);
				// Gives up connecting after 5000 ms.
				HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 5000);
				HttpGet httpget =  new HttpGet(Constants.WS_URL + "GetValidation");
				httpget.getParams().setBooleanParameter("http.protocol.expect-continue", false);

				try {
					httpget.setHeader("Content-Type","application/x-www-form-urlencoded");

					HttpResponse httpresponse = httpclient.execute(httpget);
					HttpEntity resEntity = httpresponse.getEntity(); 
					AmountResponce=EntityUtils.toString(resEntity);
					System.out.print(AmountResponce);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Parsing runs even when the request failed. Any parse or number error is caught,
			// which leaves minAmountforOrder false.
			try {
				XMLParser parser=new XMLParser();
				Document doc = parser.getDomElement(AmountResponce); // getting DOM element

				NodeList nl = doc.getElementsByTagName("NewDataSet");

				// When several NewDataSet elements exist, the last one sets both minimums.
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					minAmountDomicilio=parser.getValue(e, "MontoMinOrden_Domicilio");
					minAmountLlevar=parser.getValue(e, "MontoMinOrden_Llevar");
				}
				Double SubTot=0.0;
				// The subtotal is the sum of price times quantity. For example, 100 x 2 plus 50 x
				// 1 gives 250.
				for(int i=0;i<Constants.Order_ArrayList.size();i++){
					Order_ItenVo Items=Constants.Order_ArrayList.get(i);
					SubTot=SubTot+((Double.parseDouble(Items.Price)*Double.parseDouble(Items.Qty)));
				}
				// "S" selects the delivery minimum and anything else selects the carry-out
				// minimum. The subtotal must be strictly greater, so a subtotal equal to the
				// minimum fails.
				if(Constants.HomeYes_No_Button.equalsIgnoreCase("S")){
					if(SubTot>Double.parseDouble(minAmountDomicilio)){
						minAmountforOrder=true;
					}else{
						minAmountforOrder=false;
					}
				}else{
					if(SubTot>Double.parseDouble(minAmountLlevar)){
						minAmountforOrder=true;
					}else{
						minAmountforOrder=false;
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
			// A logged-in user goes to Userinfo. Otherwise Login opens with FromPagarButton set.
			if (minAmountforOrder) {
				if (Constants.AllReadyLogin) {
					startActivity(new Intent(Registration.this,Userinfo.class));
					finish();
				}else{
					Constants.FromPagarButton=true;
					startActivity(new Intent(Registration.this,Login.class));
					finish();
				}
			}else if(AmountResponce.equals("")){
				showDialog("Network Error", "Falla conexion a internet");
			}else{
				AlertDialog.Builder builder=new AlertDialog.Builder(Registration.this);
				if(Constants.HomeYes_No_Button.equalsIgnoreCase("S")){
					// The minimum is shown rounded to two decimals by round.
					builder.setMessage("El monto mínimo de compra es de Lps  "+round(Double.parseDouble(minAmountDomicilio)));
				}else{
					builder.setMessage("El monto mínimo de compra es de Lps  "+round(Double.parseDouble(minAmountLlevar)));
				}
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
			}
		}
	}
	/**
	 * Adapter for numeric wheels. Highlights the current value.
	 */
	private class DateNumericAdapter extends NumericWheelAdapter {
		// Index of current item
		int currentItem;
		// Index of item to be highlighted
		int currentValue;

		/**
		 * getItem records the index before the parent builds the view and calls configureTextView.
		 * The index being drawn is then compared with currentValue to decide the highlight.
		 */
		public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
			super(context, minValue, maxValue);
			this.currentValue = current;
			setTextSize(16);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			if (currentItem == currentValue) {
				// Opaque blue marks the highlighted entry.
				view.setTextColor(0xFF0000F0);
			}

			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}

	/**
	 * Adapter for string based wheel. Highlights the current value.
	 */
	private class DateArrayAdapter extends ArrayWheelAdapter<String> {
		// Index of current item
		int currentItem;
		// Index of item to be highlighted
		int currentValue;

		/**
		 * Works like DateNumericAdapter but labels items from the given string array.
		 */
		public DateArrayAdapter(Context context, String[] items, int current) {
			super(context, items);
			this.currentValue = current;
			setTextSize(16);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			if (currentItem == currentValue) {
				view.setTextColor(0xFF0000F0);
			}
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}
	/**
	 * Each construction points the outer ValueList at the given list. The wheel text, the item
	 * count and the Done handler all read whichever list was set last.
	 */
	class Adapter extends AbstractWheelTextAdapter{
		String Hedertext;
		protected Adapter(Context context,ArrayList<String> Notification_ArrayList){
			super(context);
			ValueList=Notification_ArrayList;
		}

		@Override 
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			return view;
		}
		@Override
		public int getItemsCount() {
			// The item count follows the outer ValueList, not a copy kept by this adapter.
			return ValueList.size();
		}
		@Override
		protected CharSequence getItemText(int index) {
			return ValueList.get(index);
		}
	}
	/**
	 * Updates day wheel. Sets max days according to selected month and year
	 */
	void updateDays(WheelView year, WheelView month, WheelView day) {
		Calendar calendar = Calendar.getInstance();
		// Read before the calendar is changed, so today's day can be highlighted.
		int today = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.set(Calendar.DAY_OF_MONTH, 1); // every month has it, so the month set below does not roll over
		calendar.set(Calendar.YEAR, AddvalueYear + 1 + year.getCurrentItem()); // the birth year, as Done_Date reads it
		calendar.set(Calendar.MONTH, month.getCurrentItem());

		// Depends on both month and year. For example, February gives 29 in a leap year and 28
		// otherwise.
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// A new adapter is built on every change, and the entry at index today - 1 is highlighted.
		day.setViewAdapter(new DateNumericAdapter(Registration.this, 1, maxDays, today - 1));
		// Keeps the selected day within the new month. For example, day 31 moving to April gives
		// min(30, 31) = 30, which is index 29.
		int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
		day.setCurrentItem(curDay - 1, true);
	}
	/**
	 * Sends the GET prepared in URL and stores the reply text in Registrationresponse. On the UI
	 * thread, ShowDailog then reports the result.
	 */
	class RegisterAsync extends AsyncTask<String, String, String>{
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_DOWNLOAD_PROGRESS1);
		}

		@Override
		protected String doInBackground(String... aurl) 
		{

			try {

				HttpClient httpclient = new DefaultHttpClient();
				((AbstractHttpClient) httpclient).getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
				NTCredentials creds = new NTCredentials("YOUR_USERNAME", "YOUR_PASSWORD","","http:\\www.shop.example");
				((AbstractHttpClient) httpclient).getCredentialsProvider().setCredentials(AuthScope.ANY, creds);
				HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 5000);
				// Uses the URL string that Submit built just before starting this task.
				HttpGet httpget =  new HttpGet(URL);
				httpget.getParams().setBooleanParameter("http.protocol.expect-continue", false);

				try {
					httpget.setHeader("Content-Type","application/x-www-form-urlencoded");

					HttpResponse httpresponse = httpclient.execute(httpget);
					HttpEntity resEntity = httpresponse.getEntity(); 
					Registrationresponse=EntityUtils.toString(resEntity);
					System.out.print(Registrationresponse);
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
			// The spinner is dismissed before the result dialog opens, so the two never overlap.
			dismissDialog(DIALOG_DOWNLOAD_PROGRESS1);
			ShowDailog(Registrationresponse);
		}
	}
	public boolean validateEmail(String email) {

		Pattern p = Pattern
				.compile(".+@.+\\.[a-z]+");

		Matcher m = p.matcher(email);
		return m.matches();

	}
	@Override
	public void onBackPressed() {
		// super finishes this activity, and the target screen is then chosen the same way as the
		// Back button does.
		super.onBackPressed();
		if (Constants.RegistrationFromLogin) {
			startActivity(new Intent(Registration.this,Login.class));
		}else {
			startActivity(new Intent(Registration.this,Categoury.class));
		}
		finish();
	}
	/**
	 * Rounds to two decimal places. For example, 150.456 × 100 = 15045.6, which rounds to 15046
	 * and returns 150.46.
	 */
	double round(double value) {
		long factor = (long) Math.pow(10, 2);
		long tmp = Math.round(value * factor);
		return (double) tmp / factor;
	}
}
