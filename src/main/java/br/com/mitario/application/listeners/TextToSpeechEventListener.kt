package br.com.mitario.application.listeners

import android.os.Handler
import android.speech.tts.TextToSpeech

import br.com.mitario.R
import br.com.mitario.application.EasyApp
import br.com.mitario.core.data.logger.Logger
import br.com.mitario.data.bus.events.carpool.PassengersReceivedEvent

import de.greenrobot.event.EventBus

import java.util.Locale

// Reads out in-app messages
class TextToSpeechEventListener : TextToSpeech.OnInitListener {

    private var textToSpeech: TextToSpeech? = null
    /**
     * The no-argument Handler binds to the creating thread's looper, so the delayed shutdown runs
     * on that thread.
     */
    private val handler: Handler = Handler()

    // Hold pending message while engine is loading
    private var pendingMessage: String? = null

    // Whether the engine is ready or not
    private var engineAvailable = false

    init {
        EventBus.getDefault().register(this)
    }

    fun onEventMainThread(event: PassengersReceivedEvent) {

        // Reads a message only if a passenger other than the first one is added to the passenger list
        val hasMorePassengers = event.passengerMap.size > 1
        if (hasMorePassengers) {
            // say() rejects null, blank or over-long messages by throwing
            // IllegalArgumentException, which is only logged here.
            try {

                // Reads the message once the engine is available
                val message = EasyApp.instance.getString(R.string.new_passenger_joined_ride)
                say(message)

            } catch (exception: IllegalArgumentException) {

                Logger.logMessage("[TextToSpeech] Reading message: " + exception.message)
            }
        }
    }

    // Initializes TTS engine if it's not loaded and reads the supplied message
    private fun say(message: String?) {

        requireNotNull(message) { "[TextToSpeech] Ignoring null message" }

        // Avoids reading blank messages
        require(!message.isBlank()) { "[TextToSpeech] Ignoring empty message" }

        // For now, we're only reading out small messages
        require(message.length <= MESSAGE_MAX_LENGTH) { "[TextToSpeech] Ignoring long message: $message" }

        if (engineAvailable) {

            readMessage(message)
            stopEngine()

        } else {

            if (textToSpeech != null) {

                // Only the latest waiting message is kept; one arriving during initialisation
                // replaces any earlier one.
                setPendingMessage(message)

            } else {

                initializeEngine(message)
            }
        }
    }

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            setEngineInitialized()
        } else {
            setEngineInitializationFailed()
        }
    }

    // Reads message asynchronously and clears the value of pending message
    private fun readMessage(message: String) {

        Logger.logMessage("[TextToSpeech] Reading message: " + message)
        pendingMessage = null
        // QUEUE_FLUSH cuts off any utterance still playing, so a newer message interrupts the
        // previous one.
        textToSpeech?.speak(message, TextToSpeech.QUEUE_FLUSH, null)
    }

    // Stops and clears the engine to minimize resources usage
    private fun stopEngine() {

        // Stops engine after a while to avoid reloading it with low intervals between messages
        handler.removeCallbacksAndMessages(null)
        // Earlier pending shutdowns are cancelled just above, so each message restarts the 15 s
        // timer; messages 10 s apart keep one engine alive.
        handler.postDelayed({

            Logger.logMessage("[TextToSpeech] Shutting down the engine")

            engineAvailable = false
            textToSpeech?.shutdown()
            textToSpeech = null
        }, SHUTDOWN_DELAY_MILLIS.toLong())
    }

    // Sets pending message for future execution
    private fun setPendingMessage(message: String) {

        Logger.logMessage("[TextToSpeech] Engine still initializing, please wait")
        pendingMessage = message
    }

    // Initializes engine
    private fun initializeEngine(message: String) {

        Logger.logMessage("[TextToSpeech] Initializing engine")

        // Stored before the engine exists because setEngineInitialized reads it back through say()
        // once onInit reports success.
        pendingMessage = message
        textToSpeech = TextToSpeech(EasyApp.instance, this)
        textToSpeech?.language = Locale.getDefault()
    }

    private fun setEngineInitialized() {

        Logger.logMessage("[TextToSpeech] Engine initialized successfully")

        engineAvailable = true
        say(pendingMessage)
    }

    private fun setEngineInitializationFailed() {

        Logger.logMessage("[TextToSpeech] Couldn't initialize the engine")

        engineAvailable = false
        // Clearing the reference lets the next message try a fresh engine.
        textToSpeech?.shutdown()
        textToSpeech = null
    }

    companion object {

        private const val MESSAGE_MAX_LENGTH: Int = 80

        /**
         * 15 * 1000 ms = 15 seconds of idle time before shutdown.
         */
        private const val SHUTDOWN_DELAY_MILLIS: Int = 15 * 1000
    }
}
