-- The bundled database pizzaonline.sqlite, built from this file by the build (sqlite3).
CREATE TABLE category1 (Name TEXT, Logo TEXT, Sub_CategoryRef TEXT);
CREATE TABLE product (Codigo_CartaModi_Tipo TEXT, Tipo_Menu TEXT, cod_promo TEXT, Descripcion_CartaModi_Tipo TEXT,
  desc_promo TEXT, titulo_promo TEXT, precio_venta TEXT, URL_Imagen_APP TEXT, Aplica_Llevar TEXT, Aplica_Domicilio TEXT,
  logos TEXT, LineaIdx INTEGER, Descuento_Producto TEXT DEFAULT '0');
CREATE TABLE gerproduct (cod_promo TEXT, cod_pro_modi TEXT, codigo_producto TEXT, Tipo TEXT, CodProd_Equiv TEXT, desc_modi TEXT,
  costo_extra TEXT, EsDefault TEXT, Linea INTEGER, URL_Imagen_APP TEXT, codigo_producto_linea TEXT, logos TEXT,
  imagen_cambia_app TEXT, URL_Imagen_APP_Alt TEXT);
CREATE TABLE detail_order (id TEXT, cod_promo TEXT, codigo_tipo_modificador TEXT, descripcion_tipo_modificador TEXT, orden INTEGER,
  Lleva_Ingredientes TEXT, Calcula_Extra_Ingredientes TEXT);
CREATE TABLE restiction (cod_promo TEXT, cod_pro_modi TEXT, codigo_producto TEXT, Tipo TEXT, CodProd_Equiv TEXT, desc_modi TEXT,
  costo_extra TEXT, EsDefault TEXT, Linea TEXT, URL_Imagen_APP TEXT, codigo_producto_linea TEXT);
CREATE TABLE checkIngrediente (Codigo_Producto TEXT, LLEVA_INGREDIENTES TEXT, Valida_Max_Extra_Ingredientes TEXT, Max_Ingredientes TEXT);
CREATE TABLE Ingredientedetail (codigo_producto TEXT, codigo_clase_ingrediente TEXT, descripcion_clase_ingrediente TEXT,
  codigo_ingrediente TEXT, descripcion_ingrediente TEXT, es_def TEXT, es_extra TEXT, costo_extra TEXT);
CREATE TABLE extrapriceing (codigo_producto TEXT, CostoExtra TEXT);
CREATE TABLE loginsuccess (CODIGO_CLIENTE INTEGER, PINWEB TEXT, NOMBRES TEXT, APELLIDOS TEXT, SEXO TEXT, CODIGO_PAIS TEXT,
  PAIS_LOCAL TEXT, CODIGO_PAIS1 TEXT, NOMBRE_PAIS TEXT, CORREO_ELECTRONICO TEXT);
CREATE TABLE direcciones (id INTEGER PRIMARY KEY AUTOINCREMENT, codigo_cliente TEXT, direccion_id TEXT, quien_recibe TEXT,
  direccion TEXT, codigo_ciudad TEXT, codigo_colonia TEXT, telefono TEXT, telefono_ext TEXT, empresa TEXT,
  empresa_departamento TEXT, nombre_ciudad TEXT, informacion_adicional TEXT);
CREATE TABLE colonia (id INTEGER, CODIGO_COLONIA TEXT, NOMBRE_COLONIA TEXT);
CREATE TABLE restaurante_info (r_id INTEGER, CODIGO_RESTAURANTE TEXT, Descripcion_Restaurante TEXT);
CREATE TABLE database_version (id INTEGER PRIMARY KEY, version TEXT, ultimaFechaActualizacion TEXT, ultimaVersion TEXT);

INSERT INTO database_version VALUES (1, '1.0', '2014-01-01', '0000');

INSERT INTO category1 VALUES ('Pizzas', 'pizzas.png', 'pizzas');
INSERT INTO category1 VALUES ('Promociones', 'promociones.png', 'promociones');
INSERT INTO category1 VALUES ('Bebidas', 'bebidas.png', 'bebidas');

INSERT INTO product VALUES ('pizzas', 'PIZZA', 'PZ01', 'PIZZAS', 'Masa, tamano y especialidad a su gusto', 'PIZZA ESPECIALIDAD', '150.00', '', 'S', 'S', 'especialidad.png', 1, '0');
INSERT INTO product VALUES ('promociones', 'PIZZA', 'PR01', 'PROMOCIONES', 'Pizza grande de especialidad', 'PROMO FAMILIAR', '220.00', '', 'S', 'S', 'promofamiliar.png', 1, '10');
INSERT INTO product VALUES ('promociones', 'CARTA', 'PR02', 'PROMOCIONES', 'Pan de ajo con queso', 'PAN DE AJO', '45.00', '', 'S', 'S', 'pandeajo.png', 2, '0');
INSERT INTO product VALUES ('bebidas', 'CARTA', 'BB01', 'BEBIDAS', 'Refresco de dos litros', 'REFRESCO COLA', '40.00', '', 'S', 'S', 'refrescocola.png', 1, '0');
INSERT INTO product VALUES ('bebidas', 'CARTA', 'BB02', 'BEBIDAS', 'Botella de agua', 'AGUA PURA', '15.00', '', 'S', 'N', 'aguapura.png', 2, '0');

-- Builder groups: 1 Base (masa), 2 TAMANO (sizes, the restriction list), 3 ESPECIALIDAD (its codigo_producto takes extras).
INSERT INTO detail_order VALUES ('1', 'PZ01', 'Base', 'Tipo de Masa', 1, 'N', 'N');
INSERT INTO detail_order VALUES ('2', 'PZ01', 'TAMANO', 'Tamano', 2, 'N', 'S');
INSERT INTO detail_order VALUES ('3', 'PZ01', 'ESPECIALIDAD', 'Especialidad', 3, 'S', 'S');
INSERT INTO detail_order VALUES ('4', 'PR01', 'Base', 'Tipo de Masa', 1, 'N', 'N');
INSERT INTO detail_order VALUES ('5', 'PR01', 'TAMANO', 'Tamano', 2, 'N', 'S');
INSERT INTO detail_order VALUES ('6', 'PR01', 'ESPECIALIDAD', 'Especialidad', 3, 'S', 'S');

INSERT INTO gerproduct VALUES ('PZ01', 'MASA TRADICIONAL', 'MTRAD', 'Base', 'MTRAD', 'MASA TRADICIONAL', '0.00', 'TRUE', 1, '', 'MTRAD', 'masatradicional.png', '', '');
INSERT INTO gerproduct VALUES ('PZ01', 'MASA DELGADA', 'MDELG', 'Base', 'MDELG', 'MASA DELGADA', '10.00', 'FALSE', 2, '', 'MDELG', 'masadelgada.png', '', '');
INSERT INTO gerproduct VALUES ('PZ01', 'PIZZA GRANDE', 'GRANDE', 'TAMANO', 'GRANDE', 'PIZZA GRANDE', '0.00', 'TRUE', 1, '', 'GRANDE', 'grande.png', '', '');
INSERT INTO gerproduct VALUES ('PZ01', 'PIZZA GIGANTE', 'GIGANTE', 'TAMANO', 'GIGANTE', 'PIZZA GIGANTE', '60.00', 'FALSE', 2, '', 'GIGANTE', 'gigante.png', '', '');
INSERT INTO gerproduct VALUES ('PZ01', 'PEPPERONI', 'PEPP', 'ESPECIALIDAD', 'PEPP', 'PEPPERONI', '0.00', 'TRUE', 1, '', 'PEPP', 'pepperoni.png', '', '');
INSERT INTO gerproduct VALUES ('PZ01', 'SUPREMA', 'SUPR', 'ESPECIALIDAD', 'SUPR', 'SUPREMA', '25.00', 'FALSE', 2, '', 'SUPR', 'suprema.png', '', '');
INSERT INTO gerproduct VALUES ('PR01', 'MASA TRADICIONAL', 'MTRAD', 'Base', 'MTRAD', 'MASA TRADICIONAL', '0.00', 'TRUE', 1, '', 'MTRAD', 'masatradicional.png', '', '');
INSERT INTO gerproduct VALUES ('PR01', 'PIZZA GRANDE', 'GRANDE', 'TAMANO', 'GRANDE', 'PIZZA GRANDE', '0.00', 'TRUE', 1, '', 'GRANDE', 'grande.png', '', '');
INSERT INTO gerproduct VALUES ('PR01', 'PEPPERONI', 'PEPP', 'ESPECIALIDAD', 'PEPP', 'PEPPERONI', '0.00', 'TRUE', 1, '', 'PEPP', 'pepperoni.png', '', '');
INSERT INTO gerproduct VALUES ('PR01', 'SUPREMA', 'SUPR', 'ESPECIALIDAD', 'SUPR', 'SUPREMA', '0.00', 'FALSE', 2, '', 'SUPR', 'suprema.png', '', '');

INSERT INTO checkIngrediente VALUES ('PEPP', 'S', 'S', '3');
INSERT INTO checkIngrediente VALUES ('SUPR', 'S', 'N', '0');

INSERT INTO Ingredientedetail VALUES ('PEPP', '1', 'CARNES', 'JAM', 'JAMON', 'N', 'S', '20.00');
INSERT INTO Ingredientedetail VALUES ('PEPP', '1', 'CARNES', 'TOC', 'TOCINO', 'N', 'S', '20.00');
INSERT INTO Ingredientedetail VALUES ('PEPP', '2', 'VEGETALES', 'CHA', 'CHAMPINONES', 'N', 'S', '15.00');
INSERT INTO Ingredientedetail VALUES ('PEPP', '3', 'QUESOS', 'MOZ', 'MOZZARELLA', 'N', 'S', '18.00');
INSERT INTO Ingredientedetail VALUES ('SUPR', '1', 'CARNES', 'JAM', 'JAMON', 'S', 'S', '20.00');
INSERT INTO Ingredientedetail VALUES ('SUPR', '2', 'VEGETALES', 'CEB', 'CEBOLLA', 'S', 'S', '15.00');
INSERT INTO Ingredientedetail VALUES ('SUPR', '3', 'QUESOS', 'PAR', 'PARMESANO', 'N', 'S', '18.00');

INSERT INTO extrapriceing VALUES ('GRANDE', '20.00');
INSERT INTO extrapriceing VALUES ('GIGANTE', '30.00');

-- Colonias by city id (SAN PEDRO SULA 1, TEGUCIGALPA 2, LA CEIBA 3, CHOLUTECA 4, CHOLOMA 5, COMAYAGUA 6, EL PROGRESO 7,
-- PUERTO CORTES 10, DANLI 11) and one restaurant for each.
INSERT INTO colonia VALUES (5, 'CH01', 'CENTRO CHOLOMA');
INSERT INTO colonia VALUES (5, 'CH02', 'LOPEZ ARELLANO');
INSERT INTO colonia VALUES (4, 'CT01', 'CENTRO CHOLUTECA');
INSERT INTO colonia VALUES (6, 'CM01', 'CENTRO COMAYAGUA');
INSERT INTO colonia VALUES (11, 'DA01', 'CENTRO DANLI');
INSERT INTO colonia VALUES (7, 'EP01', 'CENTRO EL PROGRESO');
INSERT INTO colonia VALUES (3, 'LC01', 'CENTRO LA CEIBA');
INSERT INTO colonia VALUES (10, 'PC01', 'CENTRO PUERTO CORTES');
INSERT INTO colonia VALUES (1, 'SP01', 'BARRIO GUAMILITO');
INSERT INTO colonia VALUES (1, 'SP02', 'COLONIA TREJO');
INSERT INTO colonia VALUES (2, 'TG01', 'COLONIA PALMIRA');
INSERT INTO colonia VALUES (2, 'TG02', 'COLONIA KENNEDY');

INSERT INTO restaurante_info VALUES (5, 'R05', 'CHOLOMA CENTRO');
INSERT INTO restaurante_info VALUES (4, 'R04', 'CHOLUTECA CENTRO');
INSERT INTO restaurante_info VALUES (6, 'R06', 'COMAYAGUA CENTRO');
INSERT INTO restaurante_info VALUES (11, 'R11', 'DANLI CENTRO');
INSERT INTO restaurante_info VALUES (7, 'R07', 'EL PROGRESO CENTRO');
INSERT INTO restaurante_info VALUES (3, 'R03', 'LA CEIBA CENTRO');
INSERT INTO restaurante_info VALUES (10, 'R10', 'PUERTO CORTES CENTRO');
INSERT INTO restaurante_info VALUES (1, 'R01', 'SAN PEDRO SULA CIRCUNVALACION');
INSERT INTO restaurante_info VALUES (2, 'R02', 'TEGUCIGALPA MALL');
