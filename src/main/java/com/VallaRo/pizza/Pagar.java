package com.VallaRo.pizza;

import android.app.Activity;

public class Pagar extends Activity {
}
