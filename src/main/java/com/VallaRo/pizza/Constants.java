/*
 * Holds shared, mutable app state as public static fields: database and table names, login data,
 * order lists and totals, builder lists, coupon values and new-customer fields, grouped as the
 * file's own comments label them. Only DB_NAME is final, so any code can read or overwrite any
 * other field at any time. Values last as long as the class stays loaded. Fields are set once, top
 * to bottom, when the class is first used, so declaration order matters wherever one initializer
 * reads another field.
 */
package com.VallaRo.pizza;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;

import java.util.ArrayList;

public class Constants {

	public static boolean NoPopup = false;
	public static boolean Isfirst = true;

	public static String SubCategoryLogName = "";
	public static String SubCategoryName = "";
	public static String HomeYes_No_Button = "";

	/**
	 * DB_NAME is a compile-time constant, so it is inlined wherever it is used and is already set
	 * when path is built.
	 */
	public static final String DB_NAME = "Mypizzaonline.db";
	public static String DB_PATH = "/data/data/com.examplesoft.pizza/databases/";
	/**
	 * Built once during class initialization; with the values shown, path is
	 * "/data/data/com.examplesoft.pizza/databases/Mypizzaonline.db". Reassigning DB_PATH later
	 * updates neither this nor ESTRUCTURA_BASE. Both lines must stay below DB_PATH: moved above
	 * it, they would read a null DB_PATH and give text such as "nullMypizzaonline.db".
	 */
	public static String path = DB_PATH + DB_NAME;
	public static String ESTRUCTURA_BASE = DB_PATH + "pizzaonline.sqlite";
	/**
	 * Null until some code assigns a database to it; nothing in this class opens one.
	 */
	public static SQLiteDatabase pizzaDetabase;
	/**
	 * Table names are plain non-final Strings, so code that builds SQL from them picks up any
	 * reassignment.
	 */
	public static String TABLE_Login_Success = "loginsuccess";
	public static String TABLE_Login_Failure = "Login_Failure";
	public static String TABLE_Address = "Address";
	public static String TABLE_Address_NotAvailable = "AddressNotAvailable";

	public static String TABLE_category1 = "category1";

	public static String TABLE_gerproduct = "gerproduct";
	public static String TABLE_product = "product";
	public static String TABLE_intendi = "intendi";
	public static String TABLE_colonia = "colonia";
	public static String TABLE_restaurante_info = "restaurante_info";
	public static String TABLE_detail_order = "detail_order";
	public static String TABLE_DIRECCIONES = "direcciones";
	public static int UserInfoButton = 1;

	// LOGIN DATA VARIABLE

	public static String CODIGO_CLIENTE1 = "";
	public static String PINWEB1 = "";
	public static String NOMBRES1 = "";
	public static String APELLIDOS1 = "";
	public static String SEXO1 = "";
	public static String CODIGO_PAIS1 = "";
	public static String PAIS_LOCAL1 = "";
	public static String CODIGO_PAIS11 = "";
	public static String NOMBRE_PAIS1 = "";
	public static String CORREO_ELECTRONICO1 = "";

	/**
	 * Both typefaces stay null until assigned.
	 */
	public static Typeface font_helvetica_light;

	public static Typeface font_helvetica_bold;

	/**
	 * Each list is created once at class load and shared. Clearing a list keeps every holder's
	 * reference current, while assigning a new list leaves code holding the old reference with
	 * stale contents.
	 */
	public static ArrayList<Order_ItenVo> Order_ArrayList = new ArrayList<Order_ItenVo>();
	public static ArrayList<Order_ItenVo> Order_ArrayListTemp = new ArrayList<Order_ItenVo>();
	public static ArrayList<String> Pizza_BuilderArrayList_Left_Modify = new ArrayList<String>();
	public static ArrayList<Pizza_Builder_ItemVo> Pizza_BuilderArrayList_Modify = new ArrayList<Pizza_Builder_ItemVo>();
	public static ArrayList<String> Pizza_BuilderArrayList_Left = new ArrayList<String>();
	public static ArrayList<Pizza_Builder_ItemVo> Pizza_BuilderArrayList1 = new ArrayList<Pizza_Builder_ItemVo>();
	public static ArrayList<Pizza_Builder_ItemVo> Pizza_BuilderArrayList2 = new ArrayList<Pizza_Builder_ItemVo>();
	public static ArrayList<Pizza_Builder_ItemVo> Pizza_BuilderArrayList3 = new ArrayList<Pizza_Builder_ItemVo>();
	public static ArrayList<Pizza_Builder_ItemVo> Pizza_BuilderArrayList4 = new ArrayList<Pizza_Builder_ItemVo>();
	public static ArrayList<Pizza_Builder_ItemVo> Pizza_BuilderArrayList5 = new ArrayList<Pizza_Builder_ItemVo>();
	public static ArrayList<Pizza_Builder_ItemVo> Pizza_BuilderArrayList6 = new ArrayList<Pizza_Builder_ItemVo>();
	public static ArrayList<Pizza_Builder_ItemVo> Pizza_BuilderArrayList7 = new ArrayList<Pizza_Builder_ItemVo>();
	public static ArrayList<Pizza_Builder_ItemVo> Pizza_BuilderArrayList8 = new ArrayList<Pizza_Builder_ItemVo>();
	public static ArrayList<Pizza_Builder_ItemVo> Pizza_BuilderArrayList_Restriction = new ArrayList<Pizza_Builder_ItemVo>();
	public static ArrayList<Pizza_Builder_ItemVo> Pizza_BuilderArrayList_RestrictionModify = new ArrayList<Pizza_Builder_ItemVo>();
	public static ArrayList<Modify_Item_Vo> ModifyOrderList = new ArrayList<Modify_Item_Vo>();
	public static ArrayList<Sub_Category_ItemVo> BasePriceArraylist = new ArrayList<Sub_Category_ItemVo>();
	public static ArrayList<Extra_itemVo> Array_Extra_Carnes = new ArrayList<Extra_itemVo>();
	public static ArrayList<Extra_itemVo> Array_Extra_Vegetales = new ArrayList<Extra_itemVo>();
	public static ArrayList<Extra_itemVo> Array_Extra_Quesos = new ArrayList<Extra_itemVo>();

	/**
	 * Unlike most Strings here, this has no initializer, so it is null rather than empty text
	 * until assigned; the same holds for ModifyOrderName and ModifyOrderDisc.
	 */
	public static String Main_Category_Name;

	public static String Orderdisc = "";
	public static String Orderdisc2 = "";
	/**
	 * These totals are boxed Doubles starting at 0.0; if one is set to null, arithmetic on it
	 * throws NullPointerException when it is unboxed.
	 */
	public static Double SUBTOTAL = 0.0;
	public static Double TotalAPagar = 0.0;
	public static Double ISV = 0.0;

	public static int OrderCounter = 0;

	public static String OrderName = "";
	public static String OrderPrice = "";
	/**
	 * The quantity is kept as text starting at "1", so it must be parsed before it is used as a
	 * number.
	 */
	public static String OrderQty = "1";

	/**
	 * ModifyOrderPosition and ModifyOrderQty have no initializer, so both start at 0.
	 */
	public static int ModifyOrderPosition;
	public static int ModifyOrderQty;
	public static String ModifyOrderName;
	public static String ModifyOrderDisc;

	public static boolean TermsFromLogin = false;
	public static boolean RegistrationFromLogin = false;
	public static boolean RestrictedFirst = true;
	public static boolean DialogOk = false;
	public static boolean AllReadyLogin = false;

	/**
	 * All eight positions start at 0.
	 */
	public static int posArray1, posArray2, posArray3, posArray4, posArray5, posArray6,
			posArray7, posArray8;

	public static String USERNAME = "";
	public static String Codigo_Cupon = "";
	public static String Descripcion = "";
	public static String Tipo_Cupon = "";
	public static String Fecha_Inicial = "";
	public static String Fecha_Final = "";
	public static String Descuento_Porcentaje = "";
	public static String Descuento_Valor = "";
	public static String Clasificacion = "";
	public static String Lunes = "";
	public static String Martes = "";
	public static String Miercoles = "";
	public static String Jueves = "";
	public static String Viernes = "";
	public static String Sabado = "";
	public static String Domingo = "";
	public static String Estado = "";
	public static String Aplica_Inicio = "";
	public static String Aplica_CheckOut = "";
	public static String Monto_Minimo = "";
	public static String Aplicar_Por_Cada = "";
	public static String Cod_Promo = "";
	public static String Codigo_Producto_Promo = "";
	public static String Descripcion_Corta_Producto = "";
	public static String cod_pro_modi = "";
	public static String Descripcion_Larga_Producto = "";
	public static String Precio = "";
	public static String Calculo_Descuento_ID = "";
	public static String Formula = "";

	public static boolean FreeProductAdd = false;
	public static boolean FromPagarButton = false;
	
	public static String COLONIA_Restaurent = "";
	public static String DISCOUNT = "";
	/**
	 * Starts as the one-letter text "S"; like aplicaProductoGratis and habilitarDescuentoGlobal,
	 * it is a String flag, so compare it with equals rather than ==.
	 */
	public static String S_N = "S";
	public static String DIRECTION_ID = "";

	public static String Pedido_Futuro_Fecha_DATE = "";

	public static String IP_ADDRESS = "";

	/**
	 * Address of the order web service; every web call builds its URL from it.
	 */
	public static String WS_URL = "https://www.shop.example/ws/Service.asmx/";

	public static String ABOUTMobile = "";

	public static Double PAGARSUBTOTAL = 0.0;
	
	/**
	 * Holds the four-letter text "Null", not a null reference, so a null check on it is false
	 * until it is reassigned.
	 */
	public static String DATEOFOrderUpload="Null";
	
	/**
	 * Boxed Boolean starting at false; if it is set to null, unboxing it throws
	 * NullPointerException.
	 */
	public static Boolean esPedidoFuturo=false;
	/*FOR APPLY VOUCHER*/
	
	public static String CuponCode ="";
	/**
	 * Like the order lists, both voucher lists are created once and shared, so clearing one keeps
	 * existing references valid.
	 */
	public static ArrayList<PromoValidation_Vo> PromoValidation_List = new ArrayList<PromoValidation_Vo>();
	public static ArrayList<PricePerticular_vo> PricePerticular_List = new ArrayList<PricePerticular_vo>();
	
	/*FOR APPLY VOUCHER*/
	
	public static int scrollposition = 0;
	/**
	 * Starts at 1, unlike the other int fields here, which start at 0.
	 */
	public static int tipoPedido = 1;
	/** Informacion del cliente nuevo **/
	public static String nombres = "";
	public static String apellidos = "";
	public static String genero = "";
	public static String fechaNacimiento = "";
	public static String paisResidencia = "";
	public static String telefonoPrincipal = "";
	public static String telefonoExtranjero = "";
	public static String celular = "";
	public static String correoElectronico = "";
	public static String contrasena = "";
	public static String repetirContrasena = "";
	
	public static String paraLlevarCiudad = "";
	/**
	 * Each index starts at 0, alongside its name field, which starts as empty text.
	 */
	public static int paraLlevarCiudadIndex = 0;
	public static String paraLlevarRestaurante = "";
	public static int paraLlevarRestauranteIndex = 0;
	
	
	/** INICIO : APLICAR CUPONES AUTOMATICOS */
	public static String aplicaProductoGratis = "N";
	/**
	 * Amounts and percentages in this block are stored as decimal text such as "0.00", and the
	 * quantity as "1", so each needs parsing before arithmetic.
	 */
	public static String valorMinimoAplicaProducto = "0.00";
	public static String codPromoGratis = "";
	public static String codigoProductoGratis = "";
	public static String cantidadProductoGratis = "1";
	
	public static String habilitarDescuentoGlobal = "S";
	public static String descuentoPorcentajeGlobal = "0.00";
	/** FIN : APLICAR CUPONES AUTOMATICOS */

}
