/*
 * Checks through YunDongCoinViewModel that a stub-server answer lands in the coin LiveData, and
 * that an error response or an unreachable host sets the fail LiveData instead.
 */
package com.garrilix.common.network

import com.garrilix.feed.viewmodel.YunDongCoinViewModel
import com.garrilix.testutil.TestEnv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HttpClientTest {
    /**
     * JUnit creates a new class instance for each test, so each test gets a fresh view model.
     */
    private val vm = YunDongCoinViewModel()

    @Before
    fun setUp() = TestEnv.reset()

    @Test
    fun answerReachesCallerOnMainThread() {
        vm.requestRandomCoin(1, "九宫格")
        // The answer arrives asynchronously, so the test polls until the LiveData is set.
        TestEnv.waitUntil { vm.getWithdrawCoinLiveData().value != null }
        assertEquals(TestEnv.server.state.coins, vm.getWithdrawCoinLiveData().value?.coin)
        assertNull(vm.getRequestFailLiveData().value)
    }

    @Test
    fun serverErrorAndUnreachableServerReachFailPath() {
        // The extra path segment makes the request miss the stub's routes and get an error answer.
        HttpClient.baseUrl = TestEnv.server.url + "missing/"
        vm.requestRandomCoin(1, "九宫格")
        TestEnv.waitUntil { vm.getRequestFailLiveData().value == true }

        // Cleared so the wait below can only pass on a fresh failure.
        vm.getRequestFailLiveData().value = null
        // Normally nothing listens on port 1, so the connection itself fails.
        HttpClient.baseUrl = "http://127.0.0.1:1/"
        vm.requestRandomCoin(1, "九宫格")
        TestEnv.waitUntil { vm.getRequestFailLiveData().value == true }
        assertNull(vm.getWithdrawCoinLiveData().value)
    }
}
