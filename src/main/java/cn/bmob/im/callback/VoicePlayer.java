/*
 * Contract for voice playback by URL with optional looping, exposing playing state, duration and
 * the underlying MediaPlayer.
 */
package cn.bmob.im.callback;

import android.media.MediaPlayer;

public interface VoicePlayer {

    void stop();

    void play(String url, boolean loop);

    boolean isPlaying();

    int getDuration();

    MediaPlayer getPlayer();
}
