/*
 * Drives CashOutManager's requests against a WithdrawServer started once for the class, and checks
 * both the listener results and what ends up in CashOutPreferences. Answers are posted to the main
 * looper, so each call goes through await. await completes a CompletableFuture from the listener
 * and keeps idling the looper until that future is done. waitFor covers values that are stored
 * only after the listener has returned. Tests that stop the server restart it in a finally block,
 * because the later tests need it running.
 */
package app.cashout.manager

import app.cashout.ui.CashOutPreferences
import com.ss.baselib.base.cashout.PayType
import com.sun.net.httpserver.HttpServer
import com.teldania.sweat.step.base.cashout.netconfig.bean.UserDataParam
import com.teldania.sweat.step.base.cashout.netconfig.bean.WithdrawParam
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import withdraw.callback.RewardsListener
import withdraw.callback.SignInListener
import withdraw.server.WithdrawServer
import java.math.BigDecimal
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Base64
import android.os.Looper
import java.util.concurrent.CompletableFuture
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** CashOutManager's server calls as the app makes them, against the withdrawal server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CashOutManagerTest {

    companion object {
        /**
         * Shared by every test in the class; a test that stops it must restart it before
         * returning.
         */
        private lateinit var server: WithdrawServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = WithdrawServer.startForApp()!!
        }
    }

    /**
     * Both are singletons, so their state carries over between calls within a test, for example
     * sign-in and the bonus.
     */
    private val manager = CashOutManager.getInstance()
    private val prefs = CashOutPreferences.instance

    // Answers arrive on the main looper: run it until the listener has been called.
    private fun <T> await(call: (CompletableFuture<T>) -> Unit): T {
        val result = CompletableFuture<T>()
        call(result)
        waitFor { result.isDone }
        // If the 20 s deadline passed first, get with a zero timeout throws TimeoutException and
        // the test fails there.
        return result.get(0, TimeUnit.SECONDS)
    }

    // For what the manager stores after it has called the listener back.
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Idling runs the queued main-thread work, which is where the manager's listeners are
            // called from.
            shadowOf(Looper.getMainLooper()).idle()
            // The short sleep gives the HTTP exchange on other threads time to finish between
            // looper passes.
            Thread.sleep(5)
        }
    }

    private fun signIn() = await<Boolean> { f -> manager.signIn(SignInListener { f.complete(it) }) }

    /**
     * Completes with the manager's result string, which the tests compare to server_refuse or
     * network_error.
     */
    private fun pay(bracketId: Int) = await<String> { f ->
        manager.applyCashOut(WithdrawParam(bracketId, "PAYPAL", "me@mail.com", null)) { f.complete(it) }
    }

    // What StepFragment.loadRewardAndShow does with the reward: add it to the bonus.
    private fun calRewards() = await<BigDecimal> { f ->
        manager.calRewards(RewardsListener { success, reward ->
            assertTrue(success)
            // Adds the reward to the stored bonus the same way the app does, so the test can
            // compare the totals afterwards.
            prefs.addBonus(reward!!.rewards)
            f.complete(reward.rewards)
        })
    }

    @Test
    fun signInOncePerDay() {
        assertTrue(signIn())
        // A second sign-in on the same day is reported as false.
        assertFalse(signIn())
    }

    @Test
    fun rewardsAddToBonusAndTotal() {
        val first = calRewards()
        val second = calRewards()
        assertTrue(first.signum() > 0 && second.signum() > 0)
        // The bonus holds exactly the two rewards, which assumes it starts at zero in this test;
        // for example, rewards of 5 and 7 give a bonus of 12.
        assertEquals(0, first.add(second).compareTo(prefs.getBonus()))
        // The running total is written after the listener returns, so the test polls for it before
        // asserting.
        waitFor { first.add(second).compareTo(prefs.getAddupBonus()) == 0 }
        assertEquals(0, first.add(second).compareTo(prefs.getAddupBonus()))
        // Fetching rewards leaves the user no longer marked as new to cash-out.
        assertFalse(prefs.isNewCashOutUser())
    }

    @Test
    fun userDataStoresRatesAndLoadsMoneyConfig() {
        assertTrue(await<Boolean> { f ->
            manager.getUserData(UserDataParam("PK", "Asia/Karachi", 0)) { f.complete(it) }
        })
        assertEquals("Rs", prefs.getCurrencySymbol())
        // compareTo is used because BigDecimal.equals would also compare the scale.
        assertEquals(0, BigDecimal(280).compareTo(prefs.getCoinExchange()))
        // The chained money config stores the server's rate under the key it is read from.
        waitFor { prefs.getMoneyExchange() != "0.0000714" }
        assertEquals(0, BigDecimal("0.0199920").compareTo(BigDecimal(prefs.getMoneyExchange())))
        // The money config must answer with ok and a timestamp; a failed call completes with null
        // and fails assertNotNull.
        assertNotNull(await<Long> { f ->
            manager.getCashOutMoneyConfig { ok, dto -> f.complete(if (ok) dto.timeStamp else null) }
        })
        // The server time does not overwrite the queue's day count.
        assertEquals(0, prefs.getTimestamp())
    }

    @Test
    fun userDataWithThePayTypeInOtherLetters() {
        // A server that writes the pay type in lower case, in the envelope the app reads.
        val userData = "{\"bonus\":1,\"currency_symbol\":\"$\",\"new_cash_out_user\":true,\"rl\":1," +
            "\"time_zone\":\"UTC\",\"pay_type\":\"paypal\",\"account\":\"me@mail.com\",\"money_account\":\"\"}"
        // The decoded user data goes Base64-encoded in the content field, next to the code and
        // success flag.
        val body = "{\"code\":20000,\"success\":true,\"content\":\"" +
            Base64.getEncoder().encodeToString(userData.toByteArray()) + "\"}"
        // Stopped first so that the replacement server can bind the same loopback port the app
        // already calls.
        server.stop()
        val other = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), server.port()), 0)
        other.createContext("/withdrawal/userData") { exchange ->
            exchange.sendResponseHeaders(200, body.length.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        other.start()
        try {
            assertTrue(await<Boolean> { f -> manager.getUserData(UserDataParam("US", "UTC", 0)) { f.complete(it) } })
            // Even though the pay type arrives in lower case, the account is stored and found
            // under PayType.PAYPAL.
            assertEquals("me@mail.com", prefs.getAccount(PayType.PAYPAL))
        } finally {
            other.stop(0)
            // Restarted even when an assertion fails, so the tests that follow still reach a
            // server.
            server.restart()
        }
    }

    @Test
    fun refusedWithdrawalServerErrorOrNoServer() {
        // A paid gear the balance doesn't cover is refused by the server.
        assertEquals("server_refuse", pay(3))
        // An unknown gear is answered with an error envelope.
        assertEquals("network_error", pay(99))
        // With the server down, both a withdrawal and a sign-in fail, giving network_error and
        // false.
        server.stop()
        try {
            assertEquals("network_error", pay(0))
            assertFalse(signIn())
        } finally {
            server.restart()
        }
    }
}
