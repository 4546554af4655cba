package com.elnorel.prtvneo.host;

import android.media.AudioTrack;
import android.os.SystemClock;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/** An audio output that plays what it was given at its sample rate, as a device's does (not all at once). */
@Implements(AudioTrack.class)
public class DeviceAudioTrack extends ShadowAudioTrack {
    @RealObject private AudioTrack track;
    private long lastMs = -1;
    private long playedFrames;

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        long now = SystemClock.elapsedRealtime();
        if (lastMs >= 0 && track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            playedFrames += (now - lastMs) * track.getSampleRate() / 1000;
        }
        lastMs = now;
        playedFrames = Math.min(playedFrames, super.getPlaybackHeadPosition());
        return (int) playedFrames;
    }
}
