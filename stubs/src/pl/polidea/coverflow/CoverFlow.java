/*
 * Stand-in for the outside cover flow library, which no registry serves: only what this app
 * calls. A plain horizontal gallery of its adapter's pictures; a tap on one reaches the
 * OnItemClickListener.
 */
package pl.polidea.coverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

@SuppressWarnings("deprecation")
public class CoverFlow extends Gallery {

	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
