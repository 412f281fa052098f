/*
 * Reports which apps from a fixed list of package names are installed on the device, returning
 * short codes instead of the package names. A static block gives each package a code built from
 * its position in the list. findInstalledCompetitors asks the package manager for all installed
 * applications and keeps the codes of those that match.
 */
package br.com.mitario.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import br.com.mitario.application.EasyApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompetitorUtils {

    /**
     * Position in this array defines each code, so inserting or reordering entries changes the
     * codes of every later package. Appending at the end keeps existing codes stable.
     */
    private static final String[] COMPETITORS = {
        "com.nineninetaxis.driver",
        "br.taxibeat.driver",
        "com.mobinov.taxija.driver",
        "com.safertaxi.driver",
        "com.myteksi.driver",
        "appinventor.ai_juansalcedo4.Tappsista",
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
        "co.com.widetech.launcher_hello_chile"
    };

    private static Map<String, String> sCompetitors = new HashMap<>();

    static {
        for (int i = 0; i < COMPETITORS.length; i++) {
            // Codes are one-based: the first package maps to "D1", the second to "D2", and the
            // last to "D" followed by the array length.
            sCompetitors.put(COMPETITORS[i], "D" + (i + 1));
        }
    }

    /**
     * Returns app installed competitors
     *
     * @return list with installed competitors
     */
    public static List<String> findInstalledCompetitors() {
        // Uses the application singleton's package manager. GET_META_DATA only adds metadata to
        // each entry; matching uses packageName alone.
        List<ApplicationInfo> packages = EasyApp.getInstance().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        List<String> installedCompetitors = new ArrayList<>();

        for (ApplicationInfo app : packages) {
            // Exact, case-sensitive lookup. The result keeps the package manager's order and is
            // empty when nothing matches.
            String competitor = sCompetitors.get(app.packageName);
            if (competitor != null) {
                installedCompetitors.add(competitor);
            }
        }

        return installedCompetitors;
    }
}
