/*
 * Drives a Speex-based Recorder for a VideoPlayerActivity. start builds and starts a Recorder,
 * passes its callbacks to the caller's StatusListener, re-enables recording and transcript swiping
 * after each outcome, and schedules the activity's stopRecord after the post-record time. Volume
 * readings become step changes that move a VU meter value on the handler's thread.
 */
package com.galteren.android.core.audio;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.galteren.android.core.audio.recognizer.SpeakResult;
import com.galteren.android.core.data.models.InternalModels;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.video.VideoPlayerActivity;

import java.io.File;

public class RecordAudio {

	private Recorder recorder;
	private FragmentActivity fragmentActivity;
	private int volumeValue;

	public RecordAudio(FragmentActivity fa) {
		this.fragmentActivity = fa;
	}

	private int lastVolume = 0;

	/**
	 * Rises follow the reading, but each fall is capped at 5. From 0, a reading of 30 adds 30; a
	 * following reading of 10 subtracts only 5, leaving 25.
	 */
	private VolumeListener volumeListener = new VolumeListener() {

		public void volumeChanged(double volume) {
			if (lastVolume != volume) {
				int diff = (int) (volume - lastVolume);
				if (diff < 0) {
					diff = -5;
				}
				lastVolume += diff;

				final int finalDiff = diff;
				// The volume callback comes from the Recorder's writer thread, so the meter update
				// is handed to the handler's thread.
				handler.post(new Runnable() {

					public void run() {
						updateVolume(finalDiff);
					}
				});
			}
		}
	};

	private Runnable stopRecordRunnable = new Runnable() {
		public void run() {
			((VideoPlayerActivity) fragmentActivity).stopRecord();
		}

	};
	/**
	 * new Handler() binds to the constructing thread's looper, so RecordAudio must be created on a
	 * thread that has one.
	 */
	private Handler handler = new Handler();

	public Recorder getRecorder() {
		return recorder;
	}

	/**
	 * Returns a new RecordAudio that owns the recorder and timer. When the Recorder cannot be
	 * built or initialized, it re-enables the controls and returns null. Stop recording through
	 * the returned instance.
	 */
	public RecordAudio start(FragmentActivity fa, File oggFile,
			StatusListener listener, int dialogId, InternalModels.Line line, long sessionTime,
			int accountId, String userLanguage, int postRecordTime) {
		RecordAudio recordAudio = new RecordAudio(fa);
		Recorder tmpRecorder = null;
		try {
			tmpRecorder = new Recorder(dialogId, line.getId(), sessionTime,
					accountId, userLanguage,
					Config.getRecognizerUrl(fa));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (tmpRecorder == null || !tmpRecorder.isInitialized()) {
			enableRecording(true);
			enableSwipeTranscript(true);
			return null;
		}

		recordAudio.recorder = tmpRecorder;
		recordAudio.recorder.setVolumeListener(recordAudio.volumeListener);

		tmpRecorder.start(oggFile, new StatusListener() {

			public void onError(String msg) {
				listener.onError(msg);
				enableRecording(true);
				enableSwipeTranscript(true);
			}

			public void onComplete(SpeakResult result) {
				listener.onComplete(result);
				enableRecording(true);
				enableSwipeTranscript(true);
			}

			public void onCancel() {
				listener.onCancel();
				enableRecording(true);
				enableSwipeTranscript(true);
			}
		});
		recordAudio.startTimer(postRecordTime);

		return recordAudio;
	}

	private void enableRecording(boolean isEnabled) {
		((VideoPlayerActivity) fragmentActivity).setRecordingEnabled(isEnabled);
	}

	private void enableSwipeTranscript(boolean isEnabled) {
		((VideoPlayerActivity) fragmentActivity)
				.setSwipeTranscriptEnabled(isEnabled);
	}

	public void stopRecording(boolean cancel) {
		// Removes the pending stopRecord first, so it cannot fire after a manual stop.
		handler.removeCallbacksAndMessages(null);
		recorder.stop(cancel);
	}

	private void startTimer(int postRecordTime) {
		handler.postDelayed(stopRecordRunnable, postRecordTime);
	}

	private void updateVolume(int diff) {
		volumeValue += diff;
		((VideoPlayerActivity) fragmentActivity).updateVuMeter(volumeValue);
	}

}
