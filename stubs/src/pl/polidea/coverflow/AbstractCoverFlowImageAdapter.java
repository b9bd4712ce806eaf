/*
 * Stand-in for the outside cover flow library, which no registry serves: only what this app
 * calls. An adapter that shows each position's bitmap, made once by createBitmap, in an ImageView.
 */
package pl.polidea.coverflow;

import java.util.HashMap;
import java.util.Map;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public abstract class AbstractCoverFlowImageAdapter extends BaseAdapter {

	private final Map<Integer, Bitmap> bitmaps = new HashMap<Integer, Bitmap>();

	protected abstract Bitmap createBitmap(int position);

	@Override
	public synchronized Bitmap getItem(int position) {
		Bitmap bitmap = bitmaps.get(position);
		if (bitmap == null) {
			bitmap = createBitmap(position);
			bitmaps.put(position, bitmap);
		}
		return bitmap;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
		view.setImageBitmap(getItem(position));
		return view;
	}
}
