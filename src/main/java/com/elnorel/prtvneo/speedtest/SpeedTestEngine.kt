/*
 * Runs a full speed test as one suspend call and publishes its progress through one StateFlow. run
 * reads the network kind and asks the core API for a test. It then goes through ping, download and
 * upload in that order, writing each phase and its figure into the shared mutableState. measure
 * drives the two timed transfer phases with parallel workers that add to one byte counter. The
 * figures are read back from the state and posted as the result, and any failure other than
 * cancellation ends in FAILED through fail.
 */
package com.elnorel.prtvneo.speedtest

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import com.elnorel.prtvneo.models.CoreTokenStore
import com.elnorel.prtvneo.network.CoreApiService
import com.elnorel.prtvneo.network.CoreAuthInterceptor
import com.elnorel.prtvneo.network.CoreHttp
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.coroutineContext
import kotlin.math.abs
import kotlin.random.Random
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Native speed test against the core API: diag/speedtest/start hands out the ping, download and
 * upload URLs and the run's parameters; ping is timed small GETs, download the bytes per second of
 * GETs, upload the bytes per second of POSTs; the figures go back to diag/speedtest/{id}/result.
 * Every step is published as a [SpeedState].
 */
class SpeedTestEngine(context: Context) {

    /**
     * The application context is kept so that the engine holds no reference to a short-lived
     * context such as an Activity.
     */
    private val appContext = context.applicationContext
    /**
     * Every published step goes through this flow, and each run starts by replacing it with a
     * fresh SpeedState.
     */
    private val mutableState = MutableStateFlow(SpeedState())
    val state: StateFlow<SpeedState> = mutableState

    // Authorised client for the core API; a refused refresh is only logged, like UserInfoRepository.
    private val apiClient: OkHttpClient by lazy {
        // Lazy, so it is built on first use in run and reused by later runs of the same engine.
        CoreHttp.newBuilder()
            .addInterceptor(CoreAuthInterceptor(CoreTokenStore.instance) { Log.w(TAG, "Force logout triggered from SpeedTestEngine") })
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    // Plain client for the measured traffic, with no interceptor and no caching.
    private val measureClient: OkHttpClient by lazy {
        // A read that stalls past 15 s throws, and run reports that as GENERIC.
        CoreHttp.newBuilder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build()
    }

    suspend fun startSpeedTest() = run()

    /**
     * Runs on the IO dispatcher because every HTTP call below is a blocking execute(). Unless
     * cancelled, it returns once the state has reached DONE or FAILED.
     */
    suspend fun run() = withContext(Dispatchers.IO) {
        val (networkType, vpn) = readNetwork()
        // Replacing the state instead of copying it clears the figures, error and reported flag
        // left by an earlier run.
        mutableState.value = SpeedState(phase = SpeedPhase.PREPARING, networkType = networkType, vpn = vpn)
        try {
            val store = CoreTokenStore.instance
            // fail publishes FAILED and returns Unit, which return@withContext hands back as the
            // result.
            val baseUrl = store.baseUrl ?: return@withContext fail(SpeedError.SESSION)
            // Retrofit requires a base URL ending in '/', so one is appended when it is missing.
            val api = Retrofit.Builder()
                .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
                .client(apiClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(CoreApiService::class.java)

            val start = api.speedTestStart(mapOf("network_type" to networkType, "vpn" to vpn))
            // HTTP failures are mapped through errorFor; for example, 429 becomes LIMIT.
            if (!start.isSuccessful) return@withContext fail(errorFor(start.code()))
            val data = start.body()?.data
            val urls = data?.urls
            // A 2xx answer is still refused unless success is true and the test id and all three
            // URLs are present. Past this check, they are used as non-null.
            if (start.body()?.success != true || data?.testId == null || urls?.ping == null ||
                urls.download == null || urls.upload == null
            ) return@withContext fail(SpeedError.UNAVAILABLE)
            // params may be null, and every field read from it below has its own default.
            val params = data.params
            // The URLs from the server are resolved against the stored base URL, which throws for
            // an invalid base and leads to GENERIC.
            val base = baseUrl.toHttpUrl()
            val pingUrl = base.resolve(urls.ping).toString()
            val downloadUrl = base.resolve(urls.download).toString()
            val uploadUrl = base.resolve(urls.upload).toString()

            // Ping: the round trip of small GETs; jitter is the mean change between successive ones.
            mutableState.update { it.copy(phase = SpeedPhase.PING) }
            // pingCount defaults to 5, and a count of 0 gives no samples. Each sample is the wall
            // time in milliseconds of one GET, including reading its body.
            val pings = (1..(params?.pingCount ?: 5)).map {
                val t0 = System.nanoTime()
                measureClient.newCall(Request.Builder().url(pingUrl).build()).execute().use { r -> r.body?.bytes() }
                (System.nanoTime() - t0) / 1e6
            }
            // Jitter is the mean absolute difference between neighbours. For example, pings of 20,
            // 30 and 25 ms give (10 + 5) / 2 = 7.5 ms. With fewer than two samples the average is
            // NaN, and jitter becomes 0.0.
            val jitter = pings.zipWithNext { a, b -> abs(a - b) }.average().takeIf { !it.isNaN() } ?: 0.0
            // Ping is the fastest sample rather than the mean; it is null when there are no
            // samples.
            mutableState.update { it.copy(pingMs = pings.minOrNull(), jitterMs = jitter) }

            // At least one worker runs even if the server asks for zero or fewer streams.
            val streams = (params?.streams ?: 1).coerceAtLeast(1)
            mutableState.update { it.copy(phase = SpeedPhase.DOWNLOAD, liveMbps = 0.0) }
            // downloadSeconds defaults to 8. The lambda performs one whole download, and measure
            // repeats it until the deadline.
            val download = measure(streams, params?.downloadSeconds ?: 8) { counter ->
                measureClient.newCall(Request.Builder().url(downloadUrl).build()).execute().use { r ->
                    if (!r.isSuccessful) error("Download returned HTTP ${r.code}")
                    // With no body there is nothing to count, so the worker returns and the next
                    // request starts if time is left.
                    val source = r.body?.byteStream() ?: return@use
                    val buffer = ByteArray(16 * 1024)
                    while (true) {
                        // Checks for cancellation between reads so that a cancelled run stops
                        // after the current read.
                        coroutineContext.ensureActive()
                        val n = source.read(buffer)
                        // Reading stops at the end of the stream or once counter reports that the
                        // deadline has passed, so a long file is cut off mid-transfer.
                        if (n < 0 || !counter(n.toLong())) break
                    }
                }
            }
            mutableState.update { it.copy(downloadMbps = download) }

            mutableState.update { it.copy(phase = SpeedPhase.UPLOAD, liveMbps = 0.0) }
            // One buffer of random bytes, 256 KiB by default, is reused for every POST.
            val chunk = Random.nextBytes(params?.uploadChunkBytes ?: (256 * 1024))
            // uploadSeconds defaults to 6. The counter's answer is ignored here, because the loop
            // in measure checks the deadline between POSTs. A POST that is still running at the
            // deadline is counted when it succeeds.
            val upload = measure(streams, params?.uploadSeconds ?: 6) { counter ->
                val body = chunk.toRequestBody("application/octet-stream".toMediaType())
                measureClient.newCall(Request.Builder().url(uploadUrl).post(body).build()).execute().use { r ->
                    if (r.isSuccessful) counter(chunk.size.toLong())
                }
            }
            mutableState.update { it.copy(uploadMbps = upload) }

            mutableState.update { it.copy(phase = SpeedPhase.SENDING) }
            // The figures are read back from the state that the phases just wrote, so the report
            // carries what the screen shows.
            val s = mutableState.value
            val result = api.speedTestResult(
                data.testId,
                mapOf(
                    "ping_ms" to s.pingMs, "jitter_ms" to s.jitterMs,
                    "download_mbps" to s.downloadMbps, "upload_mbps" to s.uploadMbps,
                    "network_type" to networkType, "vpn" to vpn
                )
            )
            // reported is true only for a 2xx answer whose body says success. A failed report
            // still ends in DONE with the measured figures.
            mutableState.update {
                it.copy(phase = SpeedPhase.DONE, liveMbps = 0.0, reported = result.isSuccessful && result.body()?.success == true)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that the coroutine ends as cancelled instead of being
            // published as FAILED. The state keeps the phase it had reached.
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "Speed test failed: ${e.message}", e)
            // Any other exception ends as GENERIC, such as a timeout, a non-2xx download raised by
            // error() inside a worker, or a bad URL.
            fail(SpeedError.GENERIC)
        }
    }

    /**
     * Runs [transfer] again and again on [streams] parallel workers for [seconds]; each worker
     * counts the bytes it moved and stops when the counter answers false. Publishes the running rate and returns the mean rate in Mbps.
     */
    private suspend fun measure(streams: Int, seconds: Int, transfer: suspend (counter: (Long) -> Boolean) -> Unit): Double {
        // Shared by all workers, so the adds must be atomic.
        val bytes = AtomicLong()
        val t0 = System.nanoTime()
        // For example, 8 seconds gives t0 plus 8,000,000,000 ns.
        val deadline = t0 + seconds * 1_000_000_000L
        var lastPublish = t0
        // Counts moved bytes and tells the worker whether time is left.
        val counter: (Long) -> Boolean = { n ->
            val total = bytes.addAndGet(n)
            val now = System.nanoTime()
            if (now - lastPublish > 200_000_000L) {
                // The running rate is published at most about every 200 ms. For example,
                // 25,000,000 bytes after 2 s shows 100 Mbps.
                lastPublish = now
                mutableState.update { it.copy(liveMbps = mbps(total, now - t0)) }
            }
            now < deadline
        }
        // coroutineScope waits for every worker and rethrows the first failure after cancelling
        // the rest.
        coroutineScope {
            (1..streams).map {
                // A transfer that is running at the deadline is stopped only by its own check of
                // counter.
                async(Dispatchers.IO) { while (System.nanoTime() < deadline) transfer(counter) }
            }.awaitAll()
        }
        // The rate is taken over the real elapsed time, which includes transfers that finished
        // past the deadline.
        return mbps(bytes.get(), System.nanoTime() - t0)
    }

    /**
     * For example, 10,000,000 bytes in 2 s is 80,000,000 bits / 2 / 1e6 = 40 Mbps. A time of zero
     * or less gives 0.0 instead of dividing by zero.
     */
    private fun mbps(bytes: Long, nanos: Long): Double = if (nanos <= 0) 0.0 else bytes * 8.0 / (nanos / 1e9) / 1e6

    /**
     * Figures measured so far are kept; only the phase and error change, and the live gauge is
     * zeroed.
     */
    private fun fail(error: SpeedError) {
        mutableState.update { it.copy(phase = SpeedPhase.FAILED, error = error, liveMbps = 0.0) }
    }

    /**
     * 401 and 403 mean a lost session, 429 a rate limit, and 404 and 503 a service that is off.
     */
    private fun errorFor(code: Int): SpeedError = when (code) {
        401, 403 -> SpeedError.SESSION
        429 -> SpeedError.LIMIT
        404, 503 -> SpeedError.UNAVAILABLE
        else -> SpeedError.GENERIC
    }

    /** The active network's kind as the screen labels it, and whether it runs through a VPN. */
    private fun readNetwork(): Pair<String, Boolean> {
        // If the service is missing, or there is no active network, the result is unknown with no
        // VPN.
        val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val caps = cm?.getNetworkCapabilities(cm.activeNetwork) ?: return "unknown" to false
        // The order decides the label when several transports are present: Wi-Fi wins over
        // Ethernet, and Ethernet over cellular.
        val type = when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            else -> "other"
        }
        // VPN is a separate flag, so a Wi-Fi network with a VPN transport gives wifi and true.
        return type to caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    }

    private companion object {
        const val TAG = "SpeedTestEngine"
    }
}
