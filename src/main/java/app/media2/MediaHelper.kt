/*
 * Single class that implements many unrelated interfaces. Most methods are no-ops, constants or
 * throws, and type only decides which binding wrapper h returns. load() sets up a shared time
 * offset once, create and close manage a cached thread pool, and load(uri, stream) parses the
 * first line of a stream. The companion holds stand-alone helpers for wire-format protocol lists,
 * Parcel-marshalled command bundles, gradient brushes chosen by flag bits, and reading
 * calendar-item style attributes.
 */
package app.media2

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.SystemClock

import androidx.databinding.d_2
import androidx.databinding.v_2
import androidx.databinding.w_2
import androidx.databinding.x_2
import androidx.databinding.y_2

import app.analysis.Initializer
import app.checks.Checks
import app.collect.CommandList
import app.datasource.SourceInputStream
import app.extractor.ExtractorSink
import app.extractor.SeekPoints
import app.extractor.TrackSink
import app.graphics.LinearGradientBrush
import app.graphics.RadialGradientBrush
import app.hittest.HitTest
import app.http.Protocol
import app.io.ByteSink
import app.loading.SessionHandle
import app.media.ContentParseException
import app.media.TrackFormat
import app.ntp.TimeSync
import app.offsets.OffsetUtils
import app.res.Styleables
import app.rpc.ResourceFactory
import app.rpc.ThreadFactories
import app.shape.CornerSpec
import app.shape.ShapeModel
import app.state.Resettable
import app.text.BundleConverter
import app.text.CueParser
import app.text.ParserFactory
import app.time.TimeSource
import app.upstream.LoadTask
import app.upstream.StreamParser

import java.io.BufferedReader
import java.io.EOFException
import java.io.IOException
import java.io.InputStreamReader
import java.lang.ref.ReferenceQueue
import java.util.ArrayList
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

open class MediaHelper(
    val type: Int,
) : LoadTask, ParserFactory, TimeSource, ResourceFactory<Executor>, d_2, Resettable, SessionHandle,
    ExtractorSink, Initializer, StreamParser<Long> {

    @Throws(PackageManager.NameNotFoundException::class)
    open fun signaturesOf(packageManager: PackageManager, packageName: String): Array<Signature>? {
        // Throws NameNotFoundException when the package is not installed; the signatures array may
        // be null.
        val info = packageManager.getPackageInfo(packageName, 64)
        return info.signatures
    }

    @Throws(IOException::class)
    override fun load() {
        // The outer lock makes concurrent loaders wait, so only one queries the offset. A caller
        // that arrives after initialization returns at once.
        synchronized(TimeSync.lock) {
            val lock = TimeSync.valueLock
            synchronized(lock) {
                if (TimeSync.isInitialized) return
            }
            // Queried outside valueLock so readers of offsetMs and isInitialized are not blocked
            // while it runs.
            val result = TimeSync.queryOffset()
            // Offset and flag are written together under valueLock, so readers see the flag only
            // with the offset set.
            synchronized(lock) {
                TimeSync.offsetMs = result
                TimeSync.isInitialized = true
            }
        }
    }

    override fun reset() {}
    override fun release() {}
    /**
     * Paired with close, which shuts down the same pool through its ExecutorService type; threads
     * are named from the format string.
     */
    override fun create(): Executor {
        return Executors.newCachedThreadPool(ThreadFactories.named("grpc-okhttp-%d"))
    }

    override fun shutdown() {}
    override fun h(binding: x_2, timeoutMs: Int, queue: ReferenceQueue<x_2>): y_2 {
        // Type 6 selects the w_2 wrapper; every other type uses v_2 with a fixed 1 argument.
        return if (type == 6) {
            w_2(binding, timeoutMs, queue).a
        } else {
            v_2(binding, timeoutMs, queue, 1).b
        }
    }

    override fun cancelLoad() {}

    override fun close(instance: Executor) {
        (instance as ExecutorService).shutdown()
    }

    override fun isAvailable(): Boolean {
        return true
    }

    override fun track(trackingId: Int, unused: Int): TrackSink {
        throw UnsupportedOperationException()
    }

    override fun seekMap(seekPoints: SeekPoints) {
        throw UnsupportedOperationException()
    }

    override fun elapsedRealtime(): Long {
        return SystemClock.elapsedRealtime()
    }

    /**
     * Together with supportsFormat returning false for every format, this factory rejects every
     * format; callers should check support before creating a parser.
     */
    override fun createParser(format: TrackFormat): CueParser {
        throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")
    }

    override fun supportsFormat(format: TrackFormat): Boolean {
        return false
    }

    override fun cueReplacementBehavior(format: TrackFormat): Int {
        return 1
    }

    override fun endTracks() {
        throw UnsupportedOperationException()
    }

    @Throws(ContentParseException::class)
    override fun load(uri: Uri, stream: SourceInputStream): Long {
        // Only the first line is read, and the rest of the stream is ignored. On an empty stream
        // readLine gives null, which is passed on as is.
        val reader = BufferedReader(InputStreamReader(stream))
        val json = reader.readLine()
        return androidx.media3.common.util.d0_2.Q(json)
    }

    companion object {

        @JvmField
        var instance: MediaHelper? = null

        fun isDalvik(): Boolean {
            return "Dalvik" == System.getProperty("java.vm.name")
        }

        /**
         * Fails the argument check for styleResId 0. The four insets are read from attribute
         * indices 0 to 3, and colors, a size and a shape model are read as well. The helper
         * returned is built with type 15 and carries none of these values.
         */
        fun fromStyle(context: Context, styleResId: Int): MediaHelper {
            Checks.checkArgument(styleResId != 0, "Cannot create a CalendarItemStyle with a styleResId of 0")
            val attrs = context.obtainStyledAttributes(styleResId, Styleables.calendarItemStyle)
            val insetStart = attrs.getDimensionPixelOffset(0, 0)
            val insetTop = attrs.getDimensionPixelOffset(2, 0)
            val insetEnd = attrs.getDimensionPixelOffset(1, 0)
            val insetBottom = attrs.getDimensionPixelOffset(3, 0)
            // Rect takes left, top, right, bottom, so index 0 becomes left, 2 top, 1 right and 3
            // bottom.
            val insets = Rect(insetStart, insetTop, insetEnd, insetBottom)
            HitTest.loadStyledColors(context, attrs, 4)
            HitTest.loadStyledColors(context, attrs, 9)
            HitTest.loadStyledColors(context, attrs, 7)
            attrs.getDimensionPixelSize(8, 0)
            ShapeModel.builder(context, attrs.getResourceId(5, 0), attrs.getResourceId(6, 0), CornerSpec(0)).build()
            // Recycled after the last attribute read; the TypedArray must not be touched after
            // this.
            attrs.recycle()
            val helper = MediaHelper(15)
            Checks.checkNonNegative(insets.left)
            Checks.checkNonNegative(insets.top)
            Checks.checkNonNegative(insets.right)
            Checks.checkNonNegative(insets.bottom)
            return helper
        }

        // Each protocol name is written with its length in front of it
        @Throws(EOFException::class)
        fun encodeProtocols(protocols: List<Protocol>): ByteArray {
            val buffer = ByteSink()
            // HTTP_1_0 is already removed here, so it is never encoded. Each name is written as
            // writeInt of its length and then its UTF-8 text, so a two-character name gives 2
            // followed by the two characters.
            val names = toProtocolNames(protocols).iterator()
            while (names.hasNext()) {
                val name = names.next() as String
                buffer.writeInt(name.length)
                buffer.writeUtf8(name)
            }
            // Reading buffer.size bytes drains everything written, and an empty protocol list
            // gives an empty array.
            return buffer.readByteArray(buffer.size)
        }

        fun toBundleBytes(timestamp: Long, commands: CommandList): ByteArray {
            // Each command is turned into a Bundle by BundleConverter. The list goes under key "c"
            // and the timestamp under "d".
            val bundleList = androidx.media3.common.util.a_2.A(commands, BundleConverter(0))
            val bundle = Bundle()
            bundle.putParcelableArrayList("c", bundleList)
            bundle.putLong("d", timestamp)
            // The parcel is recycled only after marshall has produced the byte array that is
            // returned.
            val parcel = Parcel.obtain()
            parcel.writeBundle(bundle)
            val result = parcel.marshall()
            parcel.recycle()
            return result
        }

        fun toProtocolNames(protocols: List<Protocol>): ArrayList<String> {
            // Two passes, first filtering out HTTP_1_0 and then mapping to names, both keeping
            // input order.
            val filtered = ArrayList<Protocol>()
            for (protocol in protocols) {
                if (protocol != Protocol.HTTP_1_0) {
                    filtered.add(protocol)
                }
            }
            val names = ArrayList<String>()
            for (protocol in filtered) {
                names.add(protocol.protocolName)
            }
            return names
        }

        fun brushWithOffsets(
            stops: List<Any>,
            startFactor: Float,
            endFactor: Float,
            tileMode: Int
        ): LinearGradientBrush {
            // Flag bits: bit 4 pushes the end to x = infinity and bit 2 pins the start at x = 0.
            // The gradient runs along y = 0, so tileMode 6 gives a gradient from (0, 0) to
            // (infinity, 0).
            val endX = if (tileMode and 4 != 0) Float.POSITIVE_INFINITY else endFactor
            val startX = if (tileMode and 2 != 0) 0f else startFactor
            return LinearGradientBrush(stops, OffsetUtils.offsetOf(startX, 0f), OffsetUtils.offsetOf(endX, 0f))
        }

        fun brushFromCenter(
            stops: List<Any>,
            radiusY: Float,
            tileMode: Int
        ): LinearGradientBrush {
            // Bit 2 pins the start at y = 0; otherwise radiusY is used. The end is always (0,
            // infinity), so the gradient is vertical.
            val centerY = if (tileMode and 2 != 0) 0f else radiusY
            val radiusX = Float.POSITIVE_INFINITY
            return LinearGradientBrush(stops, OffsetUtils.offsetOf(0f, centerY), OffsetUtils.offsetOf(0f, radiusX))
        }

        fun brushWithDefaults(
            unused: Int,
            stops: List<Any>,
        ): LinearGradientBrush {
            // The first argument is ignored; start and end are passed as fixed packed Long
            // offsets.
            return LinearGradientBrush(stops, 0L, 9187343241974906880L)
        }

        fun createShader(
            stops: List<Any>,
            center: Long,
            radius: Float,
            tileMode: Int
        ): RadialGradientBrush {
            // When bit 2 is set, the caller's center is replaced by a fixed packed value; the
            // radius is always kept.
            val c = if (tileMode and 2 != 0) 9205357640488583168L else center
            return RadialGradientBrush(stops, c, radius)
        }
    }
}
