/*
 * Contract for voice recording per target id: start, stop, amplitude sampling, path building,
 * recording state and access to the underlying MediaRecorder.
 */
package cn.bmob.im.callback;

import android.media.MediaRecorder;

public interface VoiceRecorder {

    void stop();

    void start(String targetId);

    int getMaxAmplitude();

    String buildPath(String targetId);

    boolean isRecording();

    MediaRecorder getRecorder();
}
