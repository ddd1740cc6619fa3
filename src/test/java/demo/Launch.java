/*
 * Builds MainActivity and takes it through create, start and resume with no assertions, so the run
 * ends with the test and fails only if launching throws.
 */
package demo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric: the host creates AdApplication from the manifest, then sets
 * MainActivity going. Run by the README's start command; the test command skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() {
		Robolectric.buildActivity(MainActivity.class).setup();
	}
}
