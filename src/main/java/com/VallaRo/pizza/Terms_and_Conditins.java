/*
 * Shows the terms text in a font from assets. The Back button and the device back key both open
 * Registration with the extra "from" set to "Terminos" and finish this screen.
 */
package com.VallaRo.pizza;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Lanvirex.pizza.R;

public class Terms_and_Conditins extends Activity 
{
	
	Button Back;
	TextView terms;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terms_and_condition);
		terms=(TextView) findViewById(R.id.Terms_TextView);
		
		// createFromAsset loads the font file again each time this screen is created.
		Typeface Custom_Font= Typeface.createFromAsset(getAssets(),"coolvetica rg.ttf");
		terms.setTypeface(Custom_Font);
		
		Back=(Button) findViewById(R.id.TermsAndConditions__Back_Button);
		
		Back.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				Intent intent=new Intent(Terms_and_Conditins.this, Registration.class).putExtra("from", "Terminos");
				startActivity(intent);
				finish();
				
			}
		});

	}
	
	
	@Override
	public void onBackPressed()
	{
		// By default super.onBackPressed already finishes this activity; the intent below then
		// opens Registration in place of whatever lay underneath.
		super.onBackPressed();
		Intent intent=new Intent(Terms_and_Conditins.this, Registration.class).putExtra("from", "Terminos");
		startActivity(intent);
		finish();
		
	}
}
