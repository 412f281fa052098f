package br.com.mitario.data.repository.datasource

import android.content.Context

import br.com.mitario.core.data.competitors.CompetitorsDataSource
import br.com.mitario.data.service.PublishCompetitorsService

class DriverCompetitorsDataSource(private val context: Context) : CompetitorsDataSource {

    /**
     * getCompetitors returns this list exactly as written, in this order. It mixes ride-hailing
     * apps with mock-location tools. Adding or removing an entry changes what is reported, with no
     * other code change needed.
     */
    private val competitors = listOf(
            "com.nineninetaxis.driver",
            "br.taxibeat.driver",
            "com.mobinov.taxija.driver",
            "com.safertaxi.driver",
            "com.myteksi.driver",
            "appinventor.ai_sampleuser1.Tappsista",
            "com.ubercab",
            "com.gettaxi.android",
            "br.com.eflows.flowcab.taximov",
            "br.com.waytaxi.taxista",
            "br.com.zaptaxi.motorista",
            "com.muttuo.taxidriver",
            "com.candidate.ziptaxi",
            "air.br.com.original.taxifoneclient.capitalfortaleza.WayCapitalTaxi",
            "com.zebstudios.yaxi.driver",
            "com.cydaza.rider",
            "br.com.vadetaxi.taxista",
            "mb.taxista.meiabandeirada",
            "com.ezypzy.mts",
            "com.smarttaxi.driver.android",
            "com.colombiapps.taxiya",
            "com.imaginamos.taxisya.taxista",
            "com.mobolapps.fulltaxi",
            "com.droidtaxi.taxista",
            "com.mape.digitax_plus",
            "com.cotech.tablet",
            "com.luovus.ectaxidriver",
            "com.chiflea.chifleacoop",
            "chiflea.chiflea104.com",
            "taxibacantaxista.practisis.com",
            "com.taxiseguro.taxiapp",
            "pe.taxibeat.driver",
            "com.taxipmu.android",
            "com.mondotaxi.driver",
            "itcurves.infonetmytaxi",
            "com.grabtaxi.driver2",
            "com.grabtaxi.driver.dodol",
            "com.hailocab.driver",
            "pide1taxi.taxista",
            "com.dymconsult.celutaxidriver",
            "com.dinerotaxi.android.taxista.lacuba",
            "com.taxipixi.incarapp",
            "com.getafrocab.afrocab",
            "com.multibrains.taxi.driver.saytaxi",
            "pe.ommm.ommmDriver",
            "com.wasltec.driver",
            "com.multibrains.taxi.driver",
            "co.com.widetech.launcher_hello_chile",
            "com.careem.adma",
            "com.getuptaxi.driver",
            "com.pe.fakegps",
            "com.lexa.fakegps",
            "ru.gavrikov.mocklocations",
            "com.blogspot.newapphorizons.fakegps",
            "fr.sampledev.lockito",
            "com.usefullapps.fakegpslocationpro",
            "com.fly.gps",
            "com.lkr.fakelocation",
            "net.marlove.mockgps",
            "com.incorporateapps.fakegps.fre",
            "com.fakegps.mock",
            "cn.wq.disableservice"
    )

    /**
     * A constant prefix that is the same for every call.
     */
    override fun getPrefix(): Char = 'D'

    override fun publishCompetitors(competitors: List<String>) {
        // Publishes the list passed in as the argument, not the field above. startService can
        // throw IllegalStateException on newer Android versions when the app is in the background.
        context.startService(PublishCompetitorsService(context, competitors))
    }

    /**
     * Returns the same read-only list instance on every call.
     */
    override fun getCompetitors() = competitors
}
