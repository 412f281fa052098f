/*
 * Turns stored per-interval device statistics into immutable report rows that can be passed
 * through an Android Parcel. findFromDateToDate chooses the hourly store or the finer-grained DAO
 * according to its flag. It wraps each record through one of two private constructors, which share
 * the same null-to-zero conversion and differ only in the period they stamp. writeToParcel and the
 * Parcel constructor must handle the eight fields in the same order, because values are read back
 * by position.
 */
package ch.dorlevan.nxdroid.lib.reports;

import android.os.Parcel;
import android.os.Parcelable;

import ch.dorlevan.nxdroid.core.NxCore;
import ch.dorlevan.nxdroid.core.persistence.dao.DeviceStatsDao;
import ch.dorlevan.nxdroid.core.persistence.entities.DeviceStats;
import ch.dorlevan.nxdroid.core.persistence.entities.HourlyDeviceStats;
import ch.dorlevan.persistence.CompositeFilter;
import ch.dorlevan.persistence.Query;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <a>Specifies the different statistics that are collected</a>
 */
public class DeviceStatsReport implements Parcelable {

    /**
     * Epoch milliseconds copied from the source record; unlike the other fields it gets no
     * default, so it can be null.
     */
    private final Long timestamp;
    /**
     * Length of the interval in seconds: 120 for records from the non-hourly source, 3600 for
     * hourly records.
     */
    private final Integer period;
    private final Integer cpu;
    private final Integer batteryLevel;
    private final Integer rxLevSeconds;
    private final Integer rscpSeconds;
    private final Integer rsrpSeconds;
    private final Integer noServiceSeconds;

    /**
     * Computes an average of the samples, so if no samples are present, then we set the overall occupancy
     * to 0%.
     */
    private DeviceStatsReport(final DeviceStats stats) {

        this.timestamp = stats.getTimestamp();
        this.period = 120;
        // Average CPU per sample using integer division, which truncates: a cpu total of 450 over
        // 4 samples gives 112. A null total, a null sample count or zero samples yields 0 instead
        // of dividing, which also avoids a division by zero.
        this.cpu = (stats.getCpu() == null || stats.getCpuSamples() == null || (stats.getCpu() != null && stats.getCpuSamples().intValue() == 0)) ? 0 : stats.getCpu().intValue() / stats.getCpuSamples().intValue();
        // The remaining counters are copied as they are, with null mapped to 0, so these getters
        // never return null.
        this.batteryLevel = stats.getBatteryLevel() == null ? 0 : stats.getBatteryLevel().intValue();
        this.rxLevSeconds = stats.getRxLevSeconds() == null ? 0 : stats.getRxLevSeconds().intValue();
        this.rscpSeconds = stats.getRscpSeconds() == null ? 0 : stats.getRscpSeconds().intValue();
        this.rsrpSeconds = stats.getRsrpSeconds() == null ? 0 : stats.getRsrpSeconds().intValue();
        this.noServiceSeconds = stats.getNoServiceSeconds() == null ? 0 : stats.getNoServiceSeconds().intValue();

    }

    /**
     * Computes an average of the samples, so if no samples are present, then we set the overall occupancy
     * to 0%.
     */
    private DeviceStatsReport(final HourlyDeviceStats stats) {

        this.timestamp = stats.getTimestamp();
        this.period = 3600;
        // Same averaging as the non-hourly constructor: a cpu total of 7200 over 60 samples gives
        // 120, and missing or zero samples give 0.
        this.cpu = (stats.getCpu() == null || stats.getCpuSamples() == null || (stats.getCpu() != null && stats.getCpuSamples().intValue() == 0)) ? 0 : stats.getCpu().intValue() / stats.getCpuSamples().intValue();
        this.batteryLevel = stats.getBatteryLevel() == null ? 0 : stats.getBatteryLevel().intValue();
        this.rxLevSeconds = stats.getRxLevSeconds() == null ? 0 : stats.getRxLevSeconds().intValue();
        this.rscpSeconds = stats.getRscpSeconds() == null ? 0 : stats.getRscpSeconds().intValue();
        this.rsrpSeconds = stats.getRsrpSeconds() == null ? 0 : stats.getRsrpSeconds().intValue();
        this.noServiceSeconds = stats.getNoServiceSeconds() == null ? 0 : stats.getNoServiceSeconds().intValue();

    }

    /**
     * Find all Device Stats from timestamps
     * @param fromDate - the start date of the period
     * @param toDate - the end date of the period
     * @param hourly - whether we should find hour or minute stats
     */
    public static List<DeviceStatsReport> findFromDateToDate(Date fromDate, Date toDate, boolean hourly) {

        // When no core instance is available, the method returns an empty list rather than null.
        final NxCore core = NxCore.getInstance();
        final ArrayList<DeviceStatsReport> result = new ArrayList<DeviceStatsReport>();
        if (core != null) {

            if (hourly) {
                final NxCore.Handlers handlers = core.handlers;

                final CompositeFilter filter = new CompositeFilter();
                // The hourly path builds its own query from a lower and an upper bound on
                // TIMESTAMP. Both bounds are epoch milliseconds taken from the given dates and are
                // combined in one filter.
                final Query<HourlyDeviceStats> q = NxCore.getInstance().statistics.store.hourlyStats.newQuery();
                filter.add(q.lowerBound(HourlyDeviceStats.TIMESTAMP, fromDate.getTime()));
                filter.add(q.upperBound(HourlyDeviceStats.TIMESTAMP, toDate.getTime()));

                for (final HourlyDeviceStats stats : NxCore.getInstance().statistics.store.hourlyStats.find(filter)) {
                    result.add(new DeviceStatsReport(stats));
                }

            } else {
                final NxCore.Handlers handlers = core.handlers;
                // The non-hourly path hands the range lookup to the DAO, and each record it
                // returns is wrapped with the 120-second period.
                for(final DeviceStats stats : DeviceStatsDao.findBetween(fromDate, toDate)) {
                    result.add(new DeviceStatsReport(stats));
                }
            }

        }
        return result;

    }    

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only boxed values and no file descriptors.
        return 0;
    }

    /**
     * The average battery level over the time period
     */
    public Integer getBatteryLevel() {
        return batteryLevel;
    }

    /**
     * The average CPU occupancy level over the time period
     */
    public Integer getCpu() {
        return cpu;
    }

    /**
     * The average no service counter
     */
    public Integer getNoServiceSeconds() {
        return noServiceSeconds;
    }

    /**
     * The period in seconds
     */
    public Integer getPeriod() {
        return period;
    }

    /**
     * The average rscp counter
     */
    public Integer getRscpSeconds() {
        return rscpSeconds;
    }

    /**
     * The average rsrp counter
     */
    public Integer getRsrpSeconds() {
        return rsrpSeconds;
    }

    /**
     * The average rxlev counter
     */
    public Integer getRxLevSeconds() {
        return rxLevSeconds;
    }

    /**
     * The timestamp in milliseconds since 1970
     */
    public Long getTimestamp() {
        return timestamp;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Each field is written with writeValue, which records a type tag so that null fields
        // survive the round trip. The order here is the order in which the Parcel constructor
        // reads.
        dest.writeValue(this.timestamp);
        dest.writeValue(this.period);
        dest.writeValue(this.cpu);
        dest.writeValue(this.batteryLevel);
        dest.writeValue(this.rxLevSeconds);
        dest.writeValue(this.rscpSeconds);
        dest.writeValue(this.rsrpSeconds);
        dest.writeValue(this.noServiceSeconds);
    }

    private DeviceStatsReport(final Parcel in) {
        // Reads back in exactly the write order; adding or moving a field needs the same change in
        // writeToParcel.
        this.timestamp = (Long) in.readValue(Long.class.getClassLoader());
        this.period = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cpu = (Integer) in.readValue(Integer.class.getClassLoader());
        this.batteryLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rxLevSeconds = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rscpSeconds = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rsrpSeconds = (Integer) in.readValue(Integer.class.getClassLoader());
        this.noServiceSeconds = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Creator the Android framework uses to rebuild single instances and arrays when unparcelling.
     */
    public static final Parcelable.Creator<DeviceStatsReport> CREATOR = new Parcelable.Creator<DeviceStatsReport>() {
        @Override
        public DeviceStatsReport createFromParcel(final Parcel source) {
            return new DeviceStatsReport(source);
        }

        @Override
        public DeviceStatsReport[] newArray(final int size) {
            return new DeviceStatsReport[size];
        }
    };

}
