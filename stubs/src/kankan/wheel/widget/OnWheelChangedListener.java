/*
 * Stand-in for the outside wheel widget library, which no registry serves: only what this app
 * calls. Told when a WheelView's current item changes.
 */
package kankan.wheel.widget;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
