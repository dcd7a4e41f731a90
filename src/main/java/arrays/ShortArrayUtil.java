/*
 * Plays one PCM buffer through a new streaming AudioTrack and blocks until it has been written;
 * NotesPlayback calls it on the audio executor.
 */
package arrays;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

public final class ShortArrayUtil {
    /** Plays 16-bit mono PCM at 44100 Hz and returns when it has been written. */
    public static void process(short[] pcm) {
        // The buffer is at least 8192 bytes, even where the device minimum is smaller.
        AudioTrack track = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
                .setAudioFormat(new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setSampleRate(44100).setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build())
                .setBufferSizeInBytes(Math.max(AudioTrack.getMinBufferSize(44100,
                        AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), 8192))
                .setTransferMode(AudioTrack.MODE_STREAM).build();
        try {
            track.play();
            // In stream mode write blocks until all samples are queued; stop then lets the queued
            // data finish playing.
            track.write(pcm, 0, pcm.length);
            track.stop();
        } finally {
            // release runs even if play or write throws, so the track is freed every time.
            track.release();
        }
    }
}
