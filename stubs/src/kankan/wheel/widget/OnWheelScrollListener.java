/*
 * Stand-in for the outside wheel widget library, which no registry serves: only what this app
 * calls. Told when the user starts and finishes moving a WheelView.
 */
package kankan.wheel.widget;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
