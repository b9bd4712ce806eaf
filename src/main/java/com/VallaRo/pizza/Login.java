package com.VallaRo.pizza;

import android.app.Activity;

public class Login extends Activity {
}
