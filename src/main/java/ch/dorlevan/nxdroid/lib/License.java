package ch.dorlevan.nxdroid.lib;

import ch.dorlevan.nxdroid.core.NxCore;
import ch.dorlevan.nxdroid.core.model.QoePolicy;
import ch.dorlevan.nxdroid.core.model.QosPolicy;
import ch.dorlevan.nxdroid.core.persistence.entities.Client;
import ch.dorlevan.nxdroid.core.persistence.entities.Config;

/**
 * License information
 */
public class License {
    /**
     * Null when no current client exists. The getters then use their defaults: everything allowed
     * except the one-button procedure.
     */
    Integer qosStatus;
    Integer qoeStatus;

    License() {
        // Unlike the settings helpers, the core is not null-checked here, so NxCore must be
        // initialised before a License is built.
        NxCore core = NxCore.getInstance();
        Client client = core.database.clientDao.getCurrent();
        if (client != null) {
            // When a client exists, a stored config for its install id is expected to be present.
            Config config = core.database.configDao.getByInstallId(client.getInstallId());
            qosStatus = config.getQosStatus();
            qoeStatus = config.getQoeStatus();
        }
    }

    /**
     * Indicates whether the active testing feature is allowed to be used
     */
    public boolean isActiveTestingAllowed() {
        return qosStatus == null? true : QosPolicy.allowsActiveTesting(qosStatus);
    }

    /**
     * Indicates whether the one-button-procedure should be allowed to be used
     */
    public boolean isOneButtonAllowed() {
        // One-button is the only feature denied when no status is known.
        return qoeStatus == null? false : QoePolicy.allowsOneButton(qoeStatus);
    }

    /**
     * Indicates whether the passive monitoring feature is allowed to be used
     */
    public boolean isPassiveMonitoringAllowed() {
        return qoeStatus == null? true : QoePolicy.allowsPassiveMonitoring(qoeStatus);
    }

    /**
     * Indicates whether the user feedback feature is allowed to be used
     *
     * @return true if the user feedback feature is allowed
     */
    public boolean isUserFeedbackAllowed() {
        return qoeStatus == null? true : QoePolicy.allowsUserFeedback(qoeStatus);
    }
}
