/*
 * Supplies cover flow images by scaling each bitmap in Categoury.Cover_Bitmap_List to half size.
 * Both the item count and the images come from that shared static list, so it must be filled
 * before the cover flow asks for items. setResources stores resource ids and notifies observers,
 * but getCount and createBitmap do not read those ids.
 */
package pl.polidea.coverflow;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.VallaRo.pizza.Categoury;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The resource adapter.
 * <p/>
 * Returns the cover images held in {@link Categoury#Cover_Bitmap_List}.
 */
public class ResourceImageAdapter extends AbstractCoverFlowImageAdapter {
    private static final int DEFAULT_LIST_SIZE = 20;
    private static final String TAG = ResourceImageAdapter.class.getSimpleName();
    /**
     * Static, so every adapter instance shares this list and each setResources call overwrites it.
     */
    private static final List<Integer> IMAGE_RESOURCE_IDS = new ArrayList<Integer>(DEFAULT_LIST_SIZE);

    /**
     * Weak references let the scaled bitmaps be reclaimed under memory pressure; entries are keyed
     * by position.
     */
    private final Map<Integer, WeakReference<Bitmap>> bitmapMap = new HashMap<Integer, WeakReference<Bitmap>>();
    private final Context context;

    /**
     * Initializes a new instance of the {@link ResourceImageAdapter} class.
     *
     * @param context The context.
     */
    public ResourceImageAdapter(final Context context) {
        this.context = context;
    }

    /**
     * Sets the resources.
     *
     * @param resources Array of resources.
     */
    public final synchronized void setResources(final int[] resources) {
        IMAGE_RESOURCE_IDS.clear();
        for (final int resource : resources) {
            IMAGE_RESOURCE_IDS.add(resource);
        }
        // Tells attached views to query the count and items again.
        notifyDataSetChanged();
    }

    @Override
    public synchronized int getCount() {
        return Categoury.Cover_Bitmap_List.size();
    }

    @Override
    protected Bitmap createBitmap(final int position) {
        Log.v(TAG, "creating item " + position);

        // Halves both sides with integer division, so a 301x200 source becomes 150x100. Passing
        // false skips filtering. A position at or past the list size throws
        // IndexOutOfBoundsException.
        Bitmap bmp = Bitmap.createScaledBitmap( Categoury.Cover_Bitmap_List.get(position),  Categoury.Cover_Bitmap_List.get(position).getWidth()/2,  Categoury.Cover_Bitmap_List.get(position).getHeight()/2, false);
        // A later call for the same position replaces the earlier entry.
        bitmapMap.put(Integer.valueOf(position), new WeakReference<Bitmap>(bmp));

        return bmp;
    }
}
