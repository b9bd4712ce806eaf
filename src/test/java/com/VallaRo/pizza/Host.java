package com.VallaRo.pizza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

/** Runs the app as a user starts it: the launcher, its splash, then the screens it opens. */
final class Host {

	private Host() {
	}

	/** Starts StartActivity and follows it to the screen it opens, Categoury. */
	static Categoury start() throws InterruptedException {
		Constants.Order_ArrayList.clear();
		Constants.OrderCounter = 0;
		Constants.AllReadyLogin = false;
		Activity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		return (Categoury) follow(splash, 10000);
	}

	/** Waits for the activity to start another and brings that one up. */
	static Activity follow(Activity from, long millis) throws InterruptedException {
		Intent next = null;
		for (long end = System.currentTimeMillis() + millis; next == null && System.currentTimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(from).getNextStartedActivity();
			if (next == null) {
				Thread.sleep(50);
			}
		}
		if (next == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " opened no screen");
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			return Robolectric.buildActivity(screen, next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
