/*
 * Serves many callback interfaces through one object by casting the stored target, and usually the
 * argument, to the types its kind code selects, then passing them to a helper or listener. In
 * then, handle, accept and invoke the kind picks the branch. The other overrides ignore kind and
 * expect one fixed target type. If the target's type does not match the branch the kind selects,
 * the cast throws ClassCastException. removeFromList is the only member that changes shared state:
 * it replaces the ListenerRegistry list while holding that registry's lock.
 */
package app.media

import android.view.Display

import androidx.media3.exoplayer.b0_2

import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor
import com.google.android.exoplayer2.extractor.mp4.Track
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.RandomTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.appcheck.AppCheckToken
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.database.android.AndroidAppCheckTokenProvider
import com.google.firebase.database.android.AndroidAuthTokenProvider
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.auth.FirebaseAppCheckTokenProvider
import com.google.firebase.firestore.auth.FirebaseAuthCredentialsProvider
import com.google.firebase.firestore.core.Transaction
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler

import playback.AudioAttributes
import playback.Listener
import playback.MediaMetadata
import playback.Metadata
import playback.TrackSelectionParameters
import playback.VideoSize

import text.CueGroup

import collect.ListBuilder
import encoding.CueEncoder
import function.Mapper
import registry.ListenerRegistry

import java.util.concurrent.CountDownLatch

class CallbackAdapter(@JvmField val target: Any?, @JvmField val kind: Int) :
    androidx.media3.common.util.d_2, androidx.media3.common.util.k_2,
    BinarySearchSeeker.SeekTimestampConverter, Mapper, TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    VideoFrameReleaseHelper.DisplayHelper.Listener, SuccessContinuation<Any?, Any?>,
    Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?> {

    /**
     * For kind 18 the target is a DefaultFirebaseAppCheck and the result is the AppCheckToken.
     * Every other kind treats the target as a ConfigFetchHandler.FetchResponse and the result as a
     * ConfigContainer. The returned Task is cast without a check.
     */
    @Suppress("UNCHECKED_CAST")
    override fun then(result: Any?): Task<Any?> {
        return when (this.kind) {
            18 -> DefaultFirebaseAppCheck.c(this.target as DefaultFirebaseAppCheck, result as AppCheckToken?)
            else -> ConfigFetchHandler.b(this.target as ConfigFetchHandler.FetchResponse, result as ConfigContainer?)
        } as Task<Any?>
    }

    /**
     * Kinds 21, 22 and 27 each pair the task with a differently typed target. Any other kind
     * treats the target as a Task and passes both Tasks to FirebaseRemoteConfig.d. Exceptions
     * thrown by the helpers propagate to the caller.
     */
    @Throws(FirebaseFirestoreException::class)
    override fun then(task: Task<Any?>): Any? {
        return when (this.kind) {
            21 -> SessionReportingCoordinator.b(this.target as SessionReportingCoordinator, task)
            22 -> Utils.b(this.target as CountDownLatch, task)
            27 -> Transaction.a(this.target as Transaction, task)
            else -> FirebaseRemoteConfig.d(this.target as Task<*>?, task)
        }
    }

    /**
     * With kind 0 the cues are encoded and recorded in a SubtitleSampleWriter. With any other kind
     * the cues are added unchanged to a ListBuilder target.
     */
    override fun accept(o: Any?) {
        when (this.kind) {
            0 -> {
                val writer = this.target as SubtitleSampleWriter
                val timedCues = o as TimedCues
                val startTime = timedCues.startTime
                val cues = timedCues.cues
                // The duration goes into the encoded data together with the cues. The start time
                // stays beside that data in the EncodedSample.
                val data = CueEncoder.encode(timedCues.duration, cues)
                val sample = EncodedSample(startTime, data)
                // The sample is added to writer.samples before the seek check, so it is stored
                // whether or not it is written now.
                writer.samples.add(sample)
                val seekTime = writer.seekTime
                // Samples before the seek position are only kept, not written
                if (seekTime == -9223372036854775807L || timedCues.startTime >= seekTime) {
                    writer.writeSample(sample)
                }
            }
            else -> (this.target as ListBuilder).add(o as TimedCues?)
        }
    }

    /**
     * Kind is ignored here. The target must be a FragmentedMp4Extractor, and the result of
     * modifyTrack is returned unchanged.
     */
    override fun apply(track: Any?): Any? {
        return (this.target as FragmentedMp4Extractor).modifyTrack(track as Track?)
    }

    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        return RandomTrackSelection.Factory.a(this.target as RandomTrackSelection.Factory, definition)
    }

    /**
     * Kinds 19, 20, 23, 24 and 25 each forward the provider to the helper that matches the
     * target's class. Kind 20 casts the target to CrashlyticsRemoteConfigListener but calls
     * RemoteConfigDeferredProxy.a. Any other kind expects a FirebaseAuthCredentialsProvider.
     */
    override fun handle(provider: Provider<Any?>) {
        when (this.kind) {
            19 -> CrashlyticsNativeComponentDeferredProxy.b(this.target as CrashlyticsNativeComponentDeferredProxy, provider)
            20 -> RemoteConfigDeferredProxy.a(this.target as CrashlyticsRemoteConfigListener, provider)
            23 -> AndroidAppCheckTokenProvider.b(this.target as AndroidAppCheckTokenProvider, provider)
            24 -> AndroidAuthTokenProvider.d(this.target as AndroidAuthTokenProvider, provider)
            25 -> FirebaseAppCheckTokenProvider.a(this.target as FirebaseAppCheckTokenProvider, provider)
            else -> FirebaseAuthCredentialsProvider.b(this.target as FirebaseAuthCredentialsProvider, provider)
        }
    }

    override fun onDefaultDisplayChanged(display: Display?) {
        VideoFrameReleaseHelper.a(this.target as VideoFrameReleaseHelper, display)
    }

    /**
     * The time in microseconds is converted through FlacStreamMetadata.getSampleNumber, so the
     * binary search compares sample numbers, not timestamps.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long {
        return (this.target as FlacStreamMetadata).getSampleNumber(timeUs)
    }

    fun removeFromList() {
        val target = this.target
        synchronized(ListenerRegistry.lock) {
            // Removes only the first matching entry
            ListenerRegistry.listeners = (ListenerRegistry.listeners as Iterable<*>) - target
        }
    }

    /**
     * In these branches the target holds the event value and p0 is the Listener. This is the
     * reverse of accept and apply, where the argument is the data.
     */
    override fun invoke(p0: Any?) {
        when (this.kind) {
            2 -> {
                val metadata = this.target as MediaMetadata?
                (p0 as Listener).onMediaMetadataChanged(metadata)
            }
            3 -> {
                val attributes = this.target as AudioAttributes?
                (p0 as Listener).onAudioAttributesChanged(attributes)
            }
            4 -> {
                val parameters = this.target as TrackSelectionParameters?
                (p0 as Listener).onTrackSelectionParametersChanged(parameters)
            }
            5 -> {
                val cueGroup = this.target as CueGroup?
                (p0 as Listener).onCues(cueGroup)
            }
            6 -> {
                // The metadata is read from the target's a.a0 field when invoke runs, so the
                // listener gets the value current at that moment, not the value when the adapter
                // was built.
                val player = this.target as b0_2
                (p0 as Listener).onMediaMetadataChanged(player.a.a0)
            }
            7 -> {
                val metadata = this.target as Metadata?
                (p0 as Listener).onMetadata(metadata)
            }
            8 -> {
                val cues = this.target as List<*>?
                (p0 as Listener).onCues(cues)
            }
            else -> {
                // This branch handles every kind not listed above, including 0 and 1, so the
                // target must then be a VideoSize.
                val videoSize = this.target as VideoSize?
                (p0 as Listener).onVideoSizeChanged(videoSize)
            }
        }
    }
}
