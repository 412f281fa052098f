package br.com.mitario.data.service

import android.content.Context
import android.content.Intent
import br.com.mitario.core.crashes.Crashes
import br.com.mitario.data.entity.retrofit.Competitors
import br.com.mitario.data.net.retrofit.AppInfoServices
import com.google.gson.GsonBuilder
import dagger.android.DaggerIntentService
import java.io.IOException
import java.util.ArrayList
import javax.inject.Inject

private const val EXTRA_COMPETITORS = "br.com.mitario.extra.COMPETITORS"

/**
 * Posts the codes of the installed competitor apps to /driver/appinfo, off the main thread. The
 * members are injected by ServiceBuilder's subcomponent when the service is created.
 */
class PublishCompetitorsService : DaggerIntentService("PublishCompetitorsService") {

    @Inject
    lateinit var appInfoServices: AppInfoServices

    @Inject
    lateinit var gsonBuilder: GsonBuilder

    override fun onHandleIntent(intent: Intent?) {
        val competitors = intent?.getStringArrayListExtra(EXTRA_COMPETITORS) ?: return
        // The form field carries the JSON of Competitors, e.g. {"info":["D1","D7"]}.
        val competitorsJson = gsonBuilder.create().toJson(Competitors(competitors))
        try {
            appInfoServices.postCompetitors(competitorsJson).execute()
        } catch (e: IOException) {
            // Nothing retries: the codes are published again on the next update check.
            Crashes.ouch(e).log()
        }
    }

    companion object {
        /**
         * The intent that starts the service for the given competitor codes.
         */
        operator fun invoke(context: Context, competitors: List<String>): Intent =
                Intent(context, PublishCompetitorsService::class.java)
                        .putStringArrayListExtra(EXTRA_COMPETITORS, ArrayList(competitors))
    }
}
