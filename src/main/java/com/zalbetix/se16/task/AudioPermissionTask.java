/*
 * Probes the microphone by opening an 8000 Hz mono 16-bit recorder, starting it and reading one
 * buffer on a worker thread. A failed probe shows a toast asking the user to enable recording.
 */
package com.zalbetix.se16.task;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;

import com.zalbetix.se16.activity.MainActivity;

public class AudioPermissionTask extends AsyncTask<Void, Void, Boolean> {

	private static final int RATE = 8000;

	private final MainActivity activity;

	public AudioPermissionTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		AudioRecord record = null;
		try {
			record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, size);
			record.startRecording();
			boolean recording = record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
			// The probe passes only if recording really started and the read returned at least one
			// byte. A read of 0 or a negative error code fails it.
			return recording && record.read(new byte[size], 0, size) > 0;
		} catch (Exception e) {
			// Any exception during construction or start also counts as a failure, and the
			// recorder is released in every case.
			return false;
		} finally {
			if (record != null) {
				record.release();
			}
		}
	}

	@Override
	protected void onPostExecute(Boolean works) {
		if (!works) {
			activity.showToast("请开启录音权限");
		}
	}
}
