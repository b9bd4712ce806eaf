/*
 * Stand-in for the outside wheel widget library, which no registry serves: only what this app
 * calls. Makes one TextView for each item of a WheelView from the item's text.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter {

	protected Context context;
	private int textSize = 24;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	public void setTextSize(int size) {
		textSize = size;
	}

	protected void configureTextView(TextView view) {
		view.setTextColor(Color.BLACK);
		view.setTextSize(textSize);
		view.setPadding(0, 8, 0, 8);
	}

	public View getItem(int index, View cachedView, ViewGroup parent) {
		TextView view = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
		configureTextView(view);
		view.setText(getItemText(index));
		return view;
	}
}
