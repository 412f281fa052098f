/*
 * Turns upload callbacks into a percentage: onUploadStarted splits 100 points into per-step
 * weights for server upload, FTP upload and log processing, the end callbacks rebuild progress
 * from step counters, and the byte callbacks set byteProgress, kept apart from progress.
 */
package ch.dorlevan.nxdroid.core.subscribers;

import android.os.Handler;

import ch.dorlevan.nxdroid.core.NxCore;
import ch.dorlevan.nxdroid.core.SettingsUtils;

public class UploadLogsListener extends Handler implements UploadLogsSubscriber.Listener {

	protected long totalBytes;

	protected float serverStepWeight;
	protected float ftpStepWeight;
	protected float logProcessWeight;
	protected int serverStepsDone;
	protected int ftpStepsDone;
	protected float progress;
	protected float byteProgress;

	private NxCore settings;

	public UploadLogsListener() {
		settings = NxCore.getInstance();
	}

	@Override
	public final void onUploadStarted(int stepsNumber) {
		
		if (!SettingsUtils.isFtpEnabled(settings.ftpEnabled)) {
			// With 4 steps and FTP on, server and FTP steps weigh 10 each and log processing 5, so
			// 4×10+4×10+4×5 reaches 100; with FTP off each server step weighs 20.
			serverStepWeight = 80f / stepsNumber;
			ftpStepWeight = 0f;
		} else {
			serverStepWeight = 40f / stepsNumber;
			ftpStepWeight = 40f / stepsNumber;
		}
		
		logProcessWeight = 20f / stepsNumber;
		
		progress = 0f;

		serverStepsDone = 0;
		ftpStepsDone = 0;

	}

	@Override
	public final void onServerUploadEnded() {
		// calculate progress from FTP steps and server logs processing steps
		this.progress = ftpStepWeight * ftpStepsDone + logProcessWeight * serverStepsDone;
		// add the fraction made by the current step
		++serverStepsDone;
		this.progress += serverStepWeight * serverStepsDone;
	}

	@Override
	public final void onUploadEnded() {

	}

	@Override
	public final void onServerUploadStarted(final int totalAmount) {
		this.totalBytes = totalAmount;
	}

	@Override
	public final void onFtpUploadStarted(final int totalAmount) {
		this.totalBytes = totalAmount;
	}

	@Override
	public final void onServerBytesSent(final int totalSent) {
		// Sending 500 of 1000 bytes at a server weight of 10 gives 5; a totalBytes of 0 yields NaN
		// or Infinity.
		this.byteProgress = ((float)totalSent) / ((float)totalBytes);
		this.byteProgress *= serverStepWeight;
	}
	
	@Override
	public final void onServerLogProcessEnded() {
		this.progress += logProcessWeight;
	}

	@Override
	public final void onFtpUploadEnded() {
		// calculate progress from server steps and server logs processing steps
		this.progress = serverStepWeight * serverStepsDone + logProcessWeight * serverStepsDone;
		// add the fraction made by the current step
		++ftpStepsDone;
		// Log processing is counted once per finished server step: after one server upload and its
		// log step (15), an FTP end gives 10+5+10=25.
		this.progress += ftpStepWeight * ftpStepsDone;	
	}

	@Override
	public final void onFtpBytesSent(final int totalSended) {
		this.byteProgress = ((float)totalSended) / ((float)totalBytes);
		this.byteProgress *= ftpStepWeight;
	}
}
