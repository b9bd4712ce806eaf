/*
 * Stand-in for the restaurant's order web service (.../ws/Service.asmx/<Method>, GET, XML
 * replies), which cannot be reached. It answers the methods that the app calls from its own data
 * (order-service.txt beside it) and its own state (customers, addresses, orders), computed from
 * each request. Run: java -cp target/test-classes standin.OrderService [port]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OrderService {

	private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<String, List<Map<String, String>>>();
	private final List<Map<String, String>> addresses = new ArrayList<Map<String, String>>();
	private final List<Map<String, String>> orders = new ArrayList<Map<String, String>>();
	private int nextCustomer = 2000;
	private HttpServer server;

	public OrderService(File data) throws IOException {
		List<Map<String, String>> table = null;
		String[] columns = null;
		for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
			if (line.startsWith("#") || line.trim().isEmpty()) {
				continue;
			}
			if (line.startsWith("[")) {
				table = new ArrayList<Map<String, String>>();
				tables.put(line.substring(1, line.indexOf(']')), table);
				columns = null;
			} else if (columns == null) {
				columns = line.split("\\|", -1);
			} else {
				String[] values = line.split("\\|", -1);
				Map<String, String> row = new LinkedHashMap<String, String>();
				for (int i = 0; i < columns.length; i++) {
					row.put(columns[i], i < values.length ? values[i] : "");
				}
				table.add(row);
			}
		}
	}

	/** Starts on the loopback address; port 0 takes a free one. Returns the service's base URL. */
	public String start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/ws/Service.asmx/", this::handle);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/ws/Service.asmx/";
	}

	public void stop() {
		server.stop(0);
	}

	/** How many customers have this e-mail. */
	public synchronized int customers(String email) {
		return where("customer", "CORREO_ELECTRONICO", email).size();
	}

	/** The orders taken so far, each its query plus Numero_Orden and the recomputed Orden_Total. */
	public synchronized List<Map<String, String>> orders() {
		return new ArrayList<Map<String, String>>(orders);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> q = new LinkedHashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		String reply;
		synchronized (this) {
			reply = answer(path.substring(path.lastIndexOf('/') + 1), q);
		}
		byte[] body = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(reply.isEmpty() ? 404 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	String answer(String method, Map<String, String> q) {
		switch (method) {
		case "Bill":
			return xml("ProductInfo", bill(num(q.get("total")), "S".equalsIgnoreCase(q.get("para"))));
		case "GetValidation":
			return xml("NewDataSet", one("MontoMinOrden_Domicilio", setting("minimum_order"), "MontoMinOrden_Llevar", setting("minimum_order_llevar")));
		case "checkPopup":
			return xml("NewDataSet", one("Habilitar_Cupones", setting("Habilitar_Cupones"), "Habilitar_CuponCheckOut", setting("Habilitar_CuponCheckOut")));
		case "GetProductInformation":
			return orError("GategoryInfo", where("product", "cod_promo", q.get("cod_promo"), "Codigo_CartaModi_Tipo", q.get("Codigo_CartaModi_Tipo")), "Errors1");
		case "GetPerticularPRoduct1":
			return xml("GategoryInfo", where("product", "titulo_promo", q.get("titulo_promo")));
		case "GetProductByNameAndType":
			return xml("ProductInfo", where("gerproduct", "cod_promo", q.get("productname"), "Tipo", q.get("producttype")));
		case "GetPricePerticularPR":
			return xml("GateCoberturasInfo1", where("price_rule", "cod_promo", q.get("productId")));
		case "getConfiguracionesGlobales":
			return xml("ConfiguracionesGlobales", tables.get("config"));
		case "GetPromoValidation":
			return xml("GategoryInfo", tables.get("promo_days"));
		case "fetchProductsUpdateInformation":
			return orError("ProductInfo", changedAfter(q.get("fecha")), "Errors1");
		case "cupondetail":
			return orError("GategoryInfo", where("coupon", "Codigo_Cupon", q.get("copuncode")), "Errors1");
		case "Getdisponible1":
		case "Getdisponible12":
			return available(q.get("Sub_city_cod"));
		case "GetDirecciones":
			return orError("DeliveryAddessInfo", where(addresses, "CODIGO_CLIENTE", q.get("clienteId")), "Errors");
		case "interAddress1":
			return saveAddress(q);
		case "deleteAddress":
			addresses.removeAll(where(addresses, "CODIGO_CLIENTE", q.get("p_CODIGO_CLIENTE"), "DIRECCION_ID", q.get("p_DIRECCION_ID")));
			return string("success");
		case "Register":
			return register(q);
		case "Login":
			return login(value(q.get("p_CORREO_ELECTRONICO")), value(q.get("p_PINWEB")));
		case "InsertOrder":
			return order(q);
		default:
			return "";
		}
	}

	private List<Map<String, String>> bill(double subtotal, boolean delivery) {
		double iva = round(subtotal * num(setting("tax_rate")));
		double flete = delivery ? num(setting("delivery_charge")) : 0;
		double descuento = round(subtotal * num(setting("discount_percent")) / 100);
		double total = subtotal + iva + flete - descuento;
		return one("Orden_SubTotal", money(subtotal), "Orden_IVA", money(iva), "Orden_Flete", money(flete),
				"Orden_Descuento", money(descuento), "Orden_Total", money(total));
	}

	private String available(String code) {
		List<Map<String, String>> found = where("hours", "code", code);
		Map<String, String> hours = (found.isEmpty() ? where("hours", "code", "*") : found).get(0);
		Calendar now = Calendar.getInstance();
		return xml("GetdisponibleInfo", one("Fecha", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now.getTime()),
				"Hora", String.valueOf(now.get(Calendar.HOUR_OF_DAY)), "Minuto", String.valueOf(now.get(Calendar.MINUTE)),
				"REST_APERTURA", hours.get("REST_APERTURA"), "REST_CIERRE", hours.get("REST_CIERRE")));
	}

	private List<Map<String, String>> changedAfter(String fecha) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> p : tables.get("product")) {
			if (fecha == null || p.get("changed").compareTo(fecha) > 0) {
				Map<String, String> row = new LinkedHashMap<String, String>(p);
				row.put("logos", p.get("URL_Imagen_APP"));
				rows.add(row);
			}
		}
		return rows;
	}

	private String saveAddress(Map<String, String> q) {
		addresses.removeAll(where(addresses, "CODIGO_CLIENTE", q.get("p_CODIGO_CLIENTE"), "DIRECCION_ID", q.get("p_DIRECCION_ID")));
		Map<String, String> a = new LinkedHashMap<String, String>();
		for (String column : new String[] {"CODIGO_CLIENTE", "DIRECCION_ID", "QUIEN_RECIBE", "DIRECCION", "CODIGO_CIUDAD", "CODIGO_COLONIA",
				"TELEFONO", "TELEFONO_EXT", "INFORMACION_ADICIONAL"}) {
			a.put(column, value(q.get("p_" + column)));
		}
		a.put("EMPRESA", "");
		a.put("EMPRESA_DEPARTAMENTO", "");
		List<Map<String, String>> city = where("city", "code", q.get("p_CODIGO_CIUDAD"));
		a.put("NOMBRE_CIUDAD", city.isEmpty() ? "" : city.get(0).get("name"));
		addresses.add(a);
		return string("success");
	}

	private String register(Map<String, String> q) {
		if (value(q.get("p_CORREO_ELECTRONICO")).isEmpty()
				|| !where("customer", "CORREO_ELECTRONICO", q.get("p_CORREO_ELECTRONICO")).isEmpty()) {
			return string("Errors1: el correo ya esta registrado");
		}
		Map<String, String> c = new LinkedHashMap<String, String>();
		c.put("CODIGO_CLIENTE", String.valueOf(nextCustomer++));
		for (String column : new String[] {"PINWEB", "NOMBRES", "APELLIDOS", "SEXO", "CODIGO_PAIS", "CORREO_ELECTRONICO", "TELEFONO_PRINCIPAL"}) {
			c.put(column, value(q.get("p_" + column)));
		}
		c.put("PAIS_LOCAL", "S");
		c.put("CODIGO_PAIS1", c.get("CODIGO_PAIS"));
		c.put("NOMBRE_PAIS", "HONDURAS");
		tables.get("customer").add(c);
		return string("success");
	}

	private String login(String email, String pin) {
		for (Map<String, String> c : where("customer", "CORREO_ELECTRONICO", email)) {
			if (!pin.isEmpty() && c.get("PINWEB").equals(pin)) {
				return xml("LoginInfo", Collections.singletonList(c));
			}
		}
		return string("Errors1: correo o contrasena incorrectos");
	}

	/** Takes an order of a known customer with at least one line, its total computed from its lines. */
	private String order(Map<String, String> q) {
		int lines = (int) num(q.get("p_LINEAS"));
		if (where("customer", "CODIGO_CLIENTE", q.get("p_CODIGO_CLIENTE")).isEmpty() || lines < 1) {
			return string("Errors1");
		}
		double subtotal = 0;
		for (int i = 1; i <= lines; i++) {
			double qty = num(q.get("p_CANTIDAD_" + i));
			if (qty <= 0) {
				return string("Errors1");
			}
			subtotal += (num(q.get("p_PRECIO_" + i)) + num(q.get("p_PRECIO_EXTRAS_" + i))) * qty;
		}
		String total = bill(subtotal, "1".equals(q.get("p_TIPO_PEDIDO"))).get(0).get("Orden_Total");
		Map<String, String> o = new LinkedHashMap<String, String>(q);
		o.put("Numero_Orden", String.valueOf(orders.size() + 1));
		o.put("Orden_Total", total);
		orders.add(o);
		return xml("OrderInfo", one("Numero_Orden", o.get("Numero_Orden"), "Orden_Total", total));
	}

	private String setting(String name) {
		return where("settings", "name", name).get(0).get("value");
	}

	private List<Map<String, String>> where(String table, String... columnValue) {
		return where(tables.get(table), columnValue);
	}

	private static List<Map<String, String>> where(List<Map<String, String>> rows, String... columnValue) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : rows) {
			boolean match = true;
			for (int i = 0; i < columnValue.length; i += 2) {
				match &= value(row.get(columnValue[i])).trim().equalsIgnoreCase(value(columnValue[i + 1]).trim());
			}
			if (match) {
				found.add(row);
			}
		}
		return found;
	}

	private static List<Map<String, String>> one(String... nameValue) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		for (int i = 0; i < nameValue.length; i += 2) {
			row.put(nameValue[i], nameValue[i + 1]);
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		rows.add(row);
		return rows;
	}

	private static String orError(String element, List<Map<String, String>> rows, String error) {
		return rows.isEmpty() ? string(error) : xml(element, rows);
	}

	static String xml(String element, List<Map<String, String>> rows) {
		StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<DataSet>");
		for (Map<String, String> row : rows) {
			s.append('<').append(element).append('>');
			for (Map.Entry<String, String> e : row.entrySet()) {
				s.append('<').append(e.getKey()).append('>').append(escape(e.getValue())).append("</").append(e.getKey()).append('>');
			}
			s.append("</").append(element).append('>');
		}
		return s.append("</DataSet>").toString();
	}

	static String string(String text) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string>" + escape(text) + "</string>";
	}

	private static String escape(String s) {
		return value(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String value(String s) {
		return s == null ? "" : s;
	}

	private static double num(String s) {
		try {
			return Double.parseDouble(s);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static double round(double v) {
		return Math.round(v * 100) / 100.0;
	}

	private static String money(double v) {
		return String.format(Locale.US, "%.2f", round(v));
	}

	public static void main(String[] args) throws Exception {
		File data = new File(OrderService.class.getResource("/order-service.txt").toURI());
		String url = new OrderService(data).start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("Order web service stand-in at " + url);
	}
}
