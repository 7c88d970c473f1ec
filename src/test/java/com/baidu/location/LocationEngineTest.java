/*
 * Drives the LocationEngine singleton through its handler and checks when message 92 builds its
 * inner engine. It also checks the deferred tasks that hand a LocationData to a ResultListener.
 * Messages go to the engine's handler, and the main looper is idled so they run before each
 * assertion. The @After hook stops the engine and restores the static flags and AppEnv.isRunning,
 * since these are process-wide statics seen by other tests.
 */
package com.baidu.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationEngineTest {

	private final LocationEngine engine = LocationEngine.getInstance();

	@After
	public void reset() {
		engine.stop();
		ConfigFlags.engineEnabled = true;
		FeatureFlags.engineEnabled = true;
		AppEnv.isRunning = false;
	}

	/**
	 * Sends one empty message and idles the main looper so the handler has processed it. It then
	 * returns the engine field as it stands, which is null when nothing was built.
	 */
	private Engine afterMessage(int what) {
		engine.getHandler().sendEmptyMessage(what);
		shadowOf(Looper.getMainLooper()).idle();
		return engine.engine;
	}

	@Test
	public void message92BuildsTheEngineOnlyWhileTheAppRunsWithBothFlags() {
		AppEnv.attach(RuntimeEnvironment.getApplication());
		ConfigFlags.engineEnabled = false;
		assertNull(afterMessage(92));
		ConfigFlags.engineEnabled = true;
		FeatureFlags.engineEnabled = false;
		assertNull(afterMessage(92));
		FeatureFlags.engineEnabled = true;
		// Message 91 builds no engine even with both flags on.
		assertNull(afterMessage(91));
		AppEnv.isRunning = false;
		// With both flags on, an app that is not running still gets no engine from message 92.
		assertNull(afterMessage(92));

		AppEnv.isRunning = true;
		assertNotNull(afterMessage(92));
		// stop() drops the built engine and leaves the field null again.
		engine.stop();
		assertNull(engine.engine);
	}

	@Test
	public void deferredCallsHandTheResultToTheListenerWhenRun() {
		// An empty anonymous subclass keeps LocationData's default field values, which the last
		// two asserts inspect.
		final LocationData result = new LocationData() {
		};
		final Object[] seen = new Object[2];
		ResultListener listener = new ResultListener() {
			@Override
			public void onResult(LocationData location) {
				seen[0] = location;
			}

			@Override
			public void onRequestEnded() {
				seen[1] = "ended";
			}
		};
		Runnable deliver = new DeliverResultTask(listener, new PendingLocation() {
			@Override
			public LocationData getLocation() {
				return result;
			}
		});
		assertNull(seen[0]);
		// The listener gets the result only when the task runs, not when the task is built.
		deliver.run();
		new RequestEndedTask(listener).run();
		assertSame(result, seen[0]);
		assertEquals("ended", seen[1]);
		// unset values are told apart from a real 0
		assertTrue(result.latitude != 0.0 && result.latitude == Double.MIN_VALUE);
		assertTrue(result.speed == Double.MIN_VALUE && result.accuracy == 0.0f);
	}
}
