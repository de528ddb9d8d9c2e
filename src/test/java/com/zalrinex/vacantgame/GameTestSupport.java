package com.zalrinex.vacantgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.shape.Shape;
import org.robolectric.Robolectric;

/** Starts the app from its launcher and drives it as a player would: touches on the render view, clock steps. */
class GameTestSupport {

	@SuppressWarnings("unchecked")
	static <T> T field(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void touch(Activity activity, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.findViewById(R.id.game_rendersurfaceview).dispatchTouchEvent(event);
		event.recycle();
	}

	/** The shape's centre in scene coordinates, placed through its parents. */
	static float[] centre(Shape shape) {
		float x = shape.getWidth() / 2, y = shape.getHeight() / 2;
		for (IEntity e = shape; e != null; e = e.getParent()) {
			x += e.getX();
			y += e.getY();
		}
		return new float[] { x, y };
	}

	static void tap(Activity activity, Shape shape) {
		float[] c = centre(shape);
		touch(activity, MotionEvent.ACTION_DOWN, c[0], c[1]);
		touch(activity, MotionEvent.ACTION_UP, c[0], c[1]);
	}

	static Intent nextStarted(Activity activity, Class<?> expected) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The rows that the leaderboard screen started by the intent lists. */
	static List<Object> scoreRows(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		List<Object> rows = new ArrayList<Object>();
		for (int i = 0; list != null && i < list.getCount(); i++)
			rows.add(list.getItemAtPosition(i));
		return rows;
	}

	/** The launcher's splash, then the main menu it starts, with its assets loaded. */
	static WelcomeActivity startMenu() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		idle(2100);
		Intent intent = nextStarted(splash, WelcomeActivity.class);
		WelcomeActivity menu = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
		idle(100);
		return menu;
	}

	/** The game started from the menu's button for that mode (0, 1 or 3). */
	static VacantActivity startGame(WelcomeActivity menu, String button) {
		tap(menu, (Shape) field(menu, button));
		Intent intent = nextStarted(menu, VacantActivity.class);
		VacantActivity game = Robolectric.buildActivity(VacantActivity.class, intent).setup().get();
		idle(100);
		return game;
	}
}
