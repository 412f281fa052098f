/*
 * Runs an SMS sending job: start reads the loop spec, registers a package-private receiver for
 * sent-SMS broadcasts and runs the loop, and results are merged per message UUID in resultsByUuid.
 * Each message is reported twice, once by a delivery event from the loop (onDeliveryEvent) and
 * once by the sent-status broadcast (onSendResult), in either order, and the two are combined into
 * one SmsSendRecord. Once every expected message has a status the job finishes Ok; timeout, stop
 * or cancel finish it early. finishJob unregisters the receiver, marks unreported messages, logs
 * them and publishes one SmsReport.
 */
package ch.dorlevan.nxdroid.core.jobs.tasks.impl.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.SmsManager;

import ch.dorlevan.ntp.NtpClock;
import ch.dorlevan.nxdroid.core.jobs.JobEnvironment;
import ch.dorlevan.nxdroid.core.jobs.JobLog;
import ch.dorlevan.nxdroid.core.jobs.JobTask;
import ch.dorlevan.nxdroid.core.jobs.events.JobEvent;
import ch.dorlevan.nxdroid.core.jobs.execution.LoopSpec;
import ch.dorlevan.nxdroid.core.jobs.execution.ParamWrapper;
import ch.dorlevan.nxdroid.core.jobs.tasks.data.progress.JobProgress;
import ch.dorlevan.nxdroid.core.jobs.tasks.data.records.SmsMessage;
import ch.dorlevan.nxdroid.core.jobs.tasks.data.records.SmsMessage.SmsSendRecord;
import ch.dorlevan.nxdroid.core.jobs.tasks.data.records.reports.SmsReport;
import ch.dorlevan.nxdroid.core.jobs.tasks.impl.counter.SmsCountEvent;
import ch.dorlevan.nxdroid.core.model.JobOutcome;
import ch.dorlevan.nxdroid.core.model.SmsStatus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public final class SmsJobTaskManager extends JobTask {

	public SmsJobTaskManager(JobEnvironment environment) {
		super(environment);
	}
	/**
	 * Keyed by message UUID; created in start, so the event handlers rely on start having run
	 * first.
	 */
	private HashMap<String,SmsSendRecord> resultsByUuid;

	/**
	 * Carries one sent-status broadcast into onSendResult; errorCode stays null unless the failure
	 * intent supplied one.
	 */
	private final class SendResult extends JobEvent {
		public String uuid;
		public SmsStatus status;
		public Long timestamp;
		public Integer repetition;
		public Integer errorCode;
	}

	/**
	 * Merges a sent-status result into the record for its UUID and finishes the job only when this
	 * result completed an existing record and allSmsReported holds.
	 */
	@Override
	public final void onSendResult(JobEvent event){
		if(!(event instanceof SendResult)) return;

		SendResult sr = (SendResult)event;
		boolean allFinished = false;
		SmsSendRecord record = resultsByUuid.get(sr.uuid);
		// The broadcast arrived before the delivery event, so a placeholder stores the raw
		// broadcast time in the elapsed field for onDeliveryEvent to subtract later.
		if(record == null){

			// this should not happen
			record = new SmsSendRecord();
			record.setElapsedTime(sr.timestamp);
			record.setRepetition(sr.repetition);
			record.setInitialTimestamp(System.currentTimeMillis());
			resultsByUuid.put(sr.uuid, record);

		}else{
			// A record already exists, so both halves for this UUID are now known.
			allFinished = true;

			// The stored value is a start mark, so the difference is the duration, e.g. mark 5000
			// and receipt 7300 give 2300 ms; abs keeps it positive whichever came first.
			record.setElapsedTime(Math.abs(sr.timestamp - record.getElapsedTime()));
		}

		// A status already on the record wins over the broadcast's status.
		if(record.getStatus() == null){
			record.setStatus(sr.status);
		}
		if(sr.errorCode != null) record.setErrorCode(sr.errorCode);

		publishEvent(new SmsStatusEvent(record.getRepetition(), record.getStatus().toString()));

		// first send record status and then finish the job!
		if(allFinished && allSmsReported(resultsByUuid, expectedSmsCount)){
			// Called only after the status event above, so listeners see the last message's status
			// before the report.
			finishJob(JobOutcome.Ok);
		}
	}

	@Override
	public final void onPause(){

	}

	@Override
	public final void onResume(){

	}

	/**
	 * Turns each sent-SMS broadcast into a SendResult and posts it as a job event.
	 */
	public class SmsBroadcastReceiver extends BroadcastReceiver
	{
        @Override
	    @SuppressWarnings("deprecation")
		public void onReceive(Context context, Intent intent) {

	    	if(intent == null) return;

	    	// only accept broadcasts addressed to this app
			if(!environment.context.getPackageName().equals(intent.getPackage())) return;

			// Without a UUID the result cannot be matched to a record, so it is dropped.
			if(!intent.hasExtra("uuid")) return;

	    	SendResult sr = new SendResult();
	    	sr.uuid = intent.getStringExtra("uuid");
	    	// Uses the monotonic elapsed-realtime clock, so the difference computed in
	    	// onSendResult is not affected by wall-clock changes.
	    	sr.timestamp = SystemClock.elapsedRealtime();
	    	sr.repetition = intent.getIntExtra("repetition", -1);

  		    // RESULT_OK maps to Ok and radio-off to RadioOff; any other code, including unknown
  		    // ones, counts as GenericFailure.
  		    switch (getResultCode())
		    {
	    		case Activity.RESULT_OK:
	    			sr.status = SmsStatus.Ok;
	    			break;


	    		case SmsManager.RESULT_ERROR_RADIO_OFF:
	    			sr.status = SmsStatus.RadioOff;
	    			break;

		        case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
		        default:

		        	sr.status = SmsStatus.GenericFailure;
		        	if(intent.hasExtra("errorCode")){
		        		sr.errorCode = intent.getIntExtra("errorCode", -1);
		        	}
		        	break;
		    }

	    	postEvent(sr);

		    if(JobLog.enabled){
		    	if(sr.status != null)
			    	logDebug("smsc delivery response: " + sr.status.toString() + " (UUID: " + sr.uuid + ") Repetition: " + intent.getIntExtra("repetition", 0));
		    }

        }
    }

	/**
	 * Published for every status change so listeners see each repetition's progress as a plain
	 * status string.
	 */
	public final class SmsStatusEvent extends JobEvent{

		protected String status;
		protected Integer repetition;

		public SmsStatusEvent(Integer repetition, String status){
			this.repetition = repetition;
			this.status = status;
		}

		public final Integer getRepetition(){
			return this.repetition;
		}

		public final String getStatus(){
			return this.status;
		}

	}

	/**
	 * Taken from the loop count; allSmsReported and the progress fraction are both measured
	 * against it.
	 */
	private int expectedSmsCount;
	private SmsBroadcastReceiver sentReceiver;

	/**
	 * Creates a fresh result map, registers the receiver before the loop so no early broadcast is
	 * missed, then starts sending.
	 */
	@Override
	public final void start() {
		resultsByUuid = new HashMap<String, SmsSendRecord>();
		LoopSpec loop = (LoopSpec)((ParamWrapper)paramWrapper).value;
		expectedSmsCount = loop.count;

	    sentReceiver = new SmsBroadcastReceiver();
		IntentFilter sentFilter = new IntentFilter("ch.dorlevan.nxdroid.sent_sms_a");
		// From API 33 the receiver must declare it is not exported so other apps cannot deliver to
		// it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			environment.context.registerReceiver(sentReceiver, sentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			environment.context.registerReceiver(sentReceiver, sentFilter);
		}

		// An unready NTP clock is only logged; sending proceeds anyway.
		if (!NtpClock.getInstance().isReady(environment.connectivity)) {
			logDebug("SNtp server not ready or no data connection");
		}

		runLoop(loop);
	}

	/**
	 * A user cancel and any other stop lead to different outcomes, which decide how unreported
	 * messages are labelled.
	 */
	@Override
	public final void stop(boolean cancelledByUser) {

		if(cancelledByUser){
			finishJob(JobOutcome.CancelledUser);
		}else {
			finishJob(JobOutcome.UnknownError);
		}

	}

	@Override
	public final void onCancelEvent(JobEvent event){

	}

	@Override
	public final void onStop(){

	}

	/**
	 * Handled the same way as onTimeout.
	 */
	@Override
	public final void onTimeoutExpired() {

        finishJob(JobOutcome.Timeout);
    }

	/**
	 * Unregisters the receiver, labels records still without a status according to outcome, logs
	 * every record, then publishes the report and calls finish.
	 */
	private void finishJob(JobOutcome outcome) {

		environment.context.unregisterReceiver(sentReceiver);

		// On timeout or unknown error, messages with no status are marked as waiting for SMSC
		// delivery and their partial elapsed time is cleared; an Ok outcome leaves records
		// unchanged.
		if(outcome == JobOutcome.Timeout || outcome == JobOutcome.UnknownError){

			// we didn't get a send report for all the messages -> waiting for smsc delivery
			// must inform the core about the sms we are waiting for delivery
			for (String uuid : resultsByUuid.keySet()) {

				SmsSendRecord record = resultsByUuid.get(uuid);
				if(record.getStatus() == null){
					record.setStatus(SmsStatus.SmscDeliveryTimeout);
					record.setElapsedTime((Long)null);
				}
			}
		}else if(outcome == JobOutcome.CancelledUser){

			// we didn't get a send report for all the messages -> waiting for smsc delivery
			// must inform the core about the sms we are waiting for delivery
			for (String uuid : resultsByUuid.keySet()) {

				SmsSendRecord record = resultsByUuid.get(uuid);
				if(record.getStatus() == null){
					record.setStatus(SmsStatus.CancelledByUserWaitingSmscDelivery);
					record.setElapsedTime((Long)null);
				}
			}
		}

		if(JobLog.enabled){
			environment.log("\n\n" +
					"=============================\n" +
					"|        " + "Sms Results        |\n"+
					"=============================\n");
			for (String uuid : resultsByUuid.keySet()) {
				SmsSendRecord record = resultsByUuid.get(uuid);

				String res = "\n" +
						"UUID: ................ " + record.getUuid() + "\n" +
						"Repetition: .......... " + record.getRepetition() + "\n" +
						"Initial timestamp: ... " + (this.timestampFormat.format(new Date(record.getInitialTimestamp()))) + "\n" +
						"Destination number: .. " + record.getDestinationNumber() + "\n" +
						"SmsCenter number: .... " + record.getSmsCenterNumber() + "\n" +
						"Status: .............. " + record.getStatus().toString() + "\n";


				if(record.getNtpTimestamp() != null){
					res += "Ntp timestamp: ....... " +  (this.timestampFormat.format(new Date(record.getNtpTimestamp()))) + "\n";
				}

				if(record.getElapsedTime() != null){
					Long time = record.getElapsedTime();
					res += "Accessibility time: .. " +  time/1000 + " seconds | " + time + " milliseconds \n";
				}

				environment.log(res + "\n");
			}
		}

		// this will be a report regardless!
		SmsReport report = new SmsReport();
		// The report gets a new list of the map's records, so later map changes do not alter it.
		report.setRecords((ArrayList<SmsSendRecord>)new ArrayList<SmsSendRecord>(resultsByUuid.values()));
		report.setParams(paramWrapper);
		publishEvent(report.toEvent());
		finish();

	}

	/**
	 * True only when at least numbersExpected records exist and none lacks a status; with zero
	 * expected and an empty map it returns true.
	 */
	private static boolean allSmsReported(HashMap<String,SmsSendRecord> resultsByUuid, int numbersExpected){


		if(resultsByUuid.size() < numbersExpected) return false;

		for (String uuid : resultsByUuid.keySet()) {
			SmsSendRecord record = resultsByUuid.get(uuid);
			if(record.getStatus() == null) return false;

		}
		return true;

	}

	// used to format date
	private SimpleDateFormat timestampFormat = new SimpleDateFormat("yy/MM/dd HH:mm:ss:SSS", Locale.US);
	private void logDebug(String txt){
		if(JobLog.enabled){
			environment.log("[#SmsTaskManager]: " + txt);
		}
	}

	@Override
	public final void onTimeout() {
		finishJob(JobOutcome.Timeout);
	}

	/**
	 * Handles the loop's per-message events: a first sighting inserts the record, a second merges
	 * it with the record already stored for that UUID.
	 */
	@Override
	public final void onDeliveryEvent(JobEvent event) {

		if(event instanceof SmsDeliveryEvent){

			SmsMessage sms = ((SmsDeliveryEvent)event).message;

			SmsSendRecord record = new SmsSendRecord(sms);
			// Each record carries the total expected count.
			record.setCountLimit(expectedSmsCount);

			if(!resultsByUuid.containsKey(sms.getUuid())){

				resultsByUuid.put(sms.getUuid(), record);

				// A message with no coverage already has its final status, so it can complete the
				// job without waiting for a broadcast.
				if(record.getStatus() == SmsStatus.NoCoverage){

					publishEvent(new SmsStatusEvent(sms.getRepetition(),SmsStatus.NoCoverage.toString()));

					if(allSmsReported(resultsByUuid, expectedSmsCount)){
						finishJob(JobOutcome.Ok);
					}

				}else {
					publishEvent(new SmsStatusEvent(sms.getRepetition(), SmsStatus.StartingSend.toString()));
				}

			}else{

				// The sent-status broadcast came first; the new record replaces the placeholder
				// after inheriting its timing and, if needed, its status.
				SmsSendRecord old = resultsByUuid.get(record.getUuid());

				// Both elapsed fields are time marks here, so their absolute difference is the
				// send duration.
				record.setElapsedTime(Math.abs(record.getElapsedTime()- old.getElapsedTime()));

				if(sms.getStatus() == null) {
					record.setStatus(old.getStatus()); // keep the status already reported for this sms
				}

				// Removing then putting replaces the placeholder under the same UUID.
				resultsByUuid.remove(old.getUuid());
				resultsByUuid.put(record.getUuid(), record);

				publishEvent(new SmsStatusEvent(record.getRepetition(),record.getStatus().toString()));

				if(allSmsReported(resultsByUuid, expectedSmsCount)){
					finishJob(JobOutcome.Ok);
				}

			}


		}else if(event instanceof SmsCountEvent){
			publishEvent(event);
			int count = ((SmsCountEvent)event).count;
			// Progress is sent count over expected count, e.g. 3 of 10 gives 0.3; it uses float
			// division, so zero expected gives Infinity or NaN instead of an exception.
			publishEvent(new JobProgress((float)count/(float)expectedSmsCount));
		}


	}

	@Override
	public final void onSmsCountChanged(int smsCount) {

	};


}
