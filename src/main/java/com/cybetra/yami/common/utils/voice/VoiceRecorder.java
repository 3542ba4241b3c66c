/*
 * Records microphone audio to a file, using a new MediaRecorder for each session and one shared
 * instance from getInstance. startRecording creates, configures and starts the recorder, then
 * notifies the listener. stopRecording stops and releases it. cancelRecording does the same and
 * also deletes the output file. The recording flag decides whether getVolumeLevel reads the
 * recorder.
 */
package com.cybetra.yami.common.utils.voice;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;

/**
 * 控制录音
 */

public class VoiceRecorder {
	
	public MediaRecorder mediaRecorder;
    String baseDir = com.blankj.utilcode.util.PathUtils.getExternalAppCachePath();
    /**
     * Both paths are fixed when the instance is created.
     */
    String voiceDir = baseDir + "/CertifyVoice/";
	private static VoiceRecorder instance;
    public boolean recording = false;
    public RecordingListener listener;
    private String outputPath;

    private VoiceRecorder() {
    }

    public static VoiceRecorder getInstance() {
        if (instance == null) {
            synchronized (VoiceRecorder.class) {
                instance = new VoiceRecorder();
            }
        }
        return instance;
    }

    public void setListener(RecordingListener listener) {
        this.listener = listener;
    }

    public void startRecording(File audioFile) {
        try {
            // Cleared first so that a failed start leaves it false.
            recording = false;
            if (audioFile == null) {
                // With no file given, a timestamped name under voiceDir is used; the directory
                // is created if missing.
                new File(voiceDir).mkdirs();
                // The content is AAC in ADTS framing, as configured below, whatever the file
                // extension says.
                audioFile = new File(voiceDir, System.currentTimeMillis() + ".mp3");
            }
            outputPath = audioFile.getAbsolutePath();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setOutputFile(audioFile.getAbsolutePath());
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // The recorder must be prepared before it can start.
            mediaRecorder.prepare();
            mediaRecorder.start();
            recording = true;
            if(listener != null)
                listener.onRecordingStarted(); 
        } catch (Exception e) { 
            // Any failure releases the recorder and deletes the partial file, and the listener is
            // not notified.
            cancelRecording();
        }
    }

    public void stopRecording() {
        // Cleared first so that getVolumeLevel stops reading the recorder before it is released.
        recording = false;
        try {
            if (mediaRecorder != null) {
            	mediaRecorder.stop();
            }
        } catch (Exception e) {
            // MediaRecorder.stop throws when no valid audio was captured, for example right after
            // starting. The failure is only logged, and the finally block still releases the
            // recorder.
            Log.w("VoiceRecorder", "stop failed", e);
        } finally {
            if (mediaRecorder != null) {
            	mediaRecorder.release();
            	mediaRecorder = null;
            }
        }
    }

    public String getOutputPath() {
        return outputPath;
    }
    
    public void cancelRecording() {
    	// Stops and releases before deleting the file. outputPath is then null, so getOutputPath
    	// returns null and a repeated cancel deletes nothing.
    	stopRecording();
        if (outputPath != null) {
            File file = new File(outputPath);
            file.delete();
            outputPath = null;
        }
    }
    
    //获取当前音量等级，最大为6
    public int getVolumeLevel(int maxLevel) {
    	try {
	    	if (recording) {
	    		// getMaxAmplitude returns the peak since the previous call. With maxLevel 6 and a
	    		// peak of 11384, the level is 6 * 11384 / 22768 = 3. The result is capped at 6
	    		// whatever maxLevel is, and the method returns 1 when not recording or when
	    		// reading fails.
	    		int level = maxLevel * mediaRecorder.getMaxAmplitude() / 22768;
	    		return level > 6 ? 6 : level ; 
	    	}
    	} catch (Exception e) {
    		return 1;
    	}
    	return 1;
    } 

    public interface RecordingListener {
        void onRecordingStarted();
    }
}
