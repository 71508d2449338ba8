/*
 * Checks the time gates of ClickUtil, each of which keeps a static stamp of its last pass and
 * compares it with the current time. Each fixed-window gate should pass once, refuse inside its
 * window and pass again once the stamp is older than the window. The keyed gate should let a new
 * key through at once and restart its gap when it refuses. The cache checks should answer true
 * only when the previous call was within thirty minutes, and every call should refresh the stamp.
 */
package unnamed

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

// ClickUtil reads the wall clock; moving a stored stamp back stands for time passing.
@RunWith(RobolectricTestRunner::class)
class ClickUtilTest {
    private fun now() = System.currentTimeMillis()
    private fun setLast(field: String, t: Long) = ReflectionHelpers.setStaticField(ClickUtil::class.java, field, t)
    private fun last(field: String): Long = ReflectionHelpers.getStaticField(ClickUtil::class.java, field)

    @Test
    fun eachGatePassesOncePerWindow() {
        // Each entry holds a stamp field, the gate's window in milliseconds and the gate itself.
        val gates = listOf<Triple<String, Long, () -> Boolean>>(
            Triple("lastClickTime", 700, ClickUtil::enableClick),
            Triple("lastRewardActivationTime", 5000, ClickUtil::activationRewardVideo),
            Triple("lastFullVideoActivationTime", 5000, ClickUtil::activationFullVideo),
            Triple("lastShowDialogTime", 1000, ClickUtil::enableShowDialog),
            Triple("lastDobberClickTime", 800, ClickUtil::enableDobberClick),
            Triple("lastBestAdVideoTime", 1000, ClickUtil::enableBestAdVideo),
            Triple("lastNewUserDialogTime", 800, ClickUtil::enableShowNewUserDialog),
        )
        for ((field, window, gate) in gates) {
            setLast(field, 0)
            assertTrue(field, gate())
            assertFalse(field, gate())
            // Worked case: for the 700 ms gate the stamp lands 400 ms ago, still 300 ms inside the
            // window, so the gate must refuse.
            setLast(field, now() - window + 300)
            assertFalse(field, gate())
            // One millisecond past the window (701 ms ago for the 700 ms gate) must pass.
            setLast(field, now() - window - 1)
            assertTrue(field, gate())
        }
    }

    @Test
    fun enableClickWithKeyLetsANewKeyThroughInsideTheGap() {
        setLast("lastEnableClickTime", 0)
        ReflectionHelpers.setStaticField(ClickUtil::class.java, "lastClickKey", "")
        // A zero stamp and an empty stored key let the first call for A pass.
        assertTrue(ClickUtil.enableClickWithKey("A", 500))
        assertFalse(ClickUtil.enableClickWithKey("A", 500))
        // B differs from the stored key A, so it passes even though 500 ms have not yet gone by.
        assertTrue(ClickUtil.enableClickWithKey("B", 500))
        val before = now()
        setLast("lastEnableClickTime", before - 400)
        // The same key 400 ms into a 500 ms gap is refused.
        assertFalse(ClickUtil.enableClickWithKey("B", 500))
        assertTrue("a refused call restarts the gap", last("lastEnableClickTime") >= before)
        setLast("lastEnableClickTime", now() - 501)
        assertTrue(ClickUtil.enableClickWithKey("C", 500))
        assertFalse("a pass after the gap stores its key", ClickUtil.enableClickWithKey("C", 500))
    }

    @Test
    fun cacheValidOnlyWithinThirtyMinutesOfThePreviousCall() {
        val caches = listOf<Pair<String, () -> Boolean>>(
            "lastFullScreenVideoCacheTime" to ClickUtil::isTTFullScreenVideoCacheValid,
            "lastFullScreenCacheTime" to ClickUtil::isTTFullScreenCacheValid,
            "lastRewardCacheTime" to ClickUtil::isTTRewardVideoCacheValid,
        )
        for ((field, valid) in caches) {
            setLast(field, 0)
            // A zero stamp counts as more than thirty minutes ago, so the first answer is false;
            // that call stores the current time, so the next answer is true.
            assertFalse(field, valid())
            assertTrue(field, valid())
            // 30 × 60,000 + 1 = 1,800,001 ms ago is just past the thirty-minute span.
            setLast(field, now() - 30 * 60_000 - 1)
            assertFalse(field, valid())
            assertTrue(field, valid()) // the false outcome refreshed the stamp too
        }
    }
}
