/*
 * After stop, pull still hands out what is queued and then returns null instead of waiting; the
 * timeout fails the test if it blocks.
 */
package Build390.Internal.installer.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class QueueTest {

	@Test(timeout = 10000)
	public void afterStopPullEmptiesTheQueueThenReturnsNull() {
		Queue queue = new Queue();
		queue.put("last");
		queue.stop();
		assertEquals("last", queue.pull());
		assertNull(queue.pull());
	}
}
