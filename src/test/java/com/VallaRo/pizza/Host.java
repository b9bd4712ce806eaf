package com.VallaRo.pizza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.File;

import org.robolectric.Robolectric;

import standin.OrderService;

/** Runs the app as a user starts it: the launcher, its splash, then the screens it opens. */
final class Host {

	static OrderService service;

	private Host() {
	}

	/**
	 * Starts the web service stand-in on a free loopback port and points the app at it, then starts
	 * StartActivity and follows it to the screen it opens, Categoury.
	 */
	static Categoury start() throws Exception {
		if (service != null) {
			service.stop();
		}
		service = new OrderService(new File(OrderService.class.getResource("/order-service.txt").toURI()));
		Constants.WS_URL = service.start(0);
		Order_Details.EmptyCart(); // a new launch: no cart lines, extras, counter, coupon or amount to pay
		Constants.tipoPedido = 1;
		Constants.TotalAPagar = 0.0;
		Constants.CuponCode = Constants.Descuento_Valor = Constants.Formula = "";
		Constants.AllReadyLogin = false;
		Activity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		return (Categoury) follow(splash, 10000);
	}

	/** Runs the main thread until the condition holds, as replies from the service arrive. */
	static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(50)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Lets the service answer for millis, then runs on the main thread what its replies posted there. */
	static void settle(long millis) throws InterruptedException {
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps row position of a list as the user does. */
	static void tap(android.widget.ListView list, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		android.view.View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row != null ? row : list.getAdapter().getView(position, null, list), position, position);
	}

	/** On the builder or the line editor, taps a column, then one of its options. */
	static void choose(Activity screen, int column, int option) {
		tap((android.widget.ListView) screen.findViewById(com.Lanvirex.pizza.R.id.pizza_hut_bundler_listView), column);
		tap((android.widget.ListView) screen.findViewById(com.Lanvirex.pizza.R.id.pizza_hut_builder_vertical_listView), option);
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
