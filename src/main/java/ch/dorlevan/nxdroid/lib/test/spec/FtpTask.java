package ch.dorlevan.nxdroid.lib.test.spec;

import android.os.Parcel;
import android.os.Parcelable;

import ch.dorlevan.nxdroid.core.jobs.execution.FtpTransferSpec;
import ch.dorlevan.nxdroid.core.jobs.execution.LoopSpec;
import ch.dorlevan.nxdroid.core.jobs.execution.RepetitionSpec;
import ch.dorlevan.nxdroid.core.model.Direction;
import ch.dorlevan.nxdroid.lib.Types.NetDirection;
import ch.dorlevan.nxdroid.lib.Types.TaskType;

/**
 * Represents an FTP task.
 *
 */
public class FtpTask extends Task implements Parcelable {

	private Long fileSize;
	private boolean passive;
	private String loginName;
	private String fileName;
	private String filePath;
	private NetDirection netDirection;
	private String hostName;

	FtpTask(final RepetitionSpec repetitionSpec, final LoopSpec loop) {
		super(loop);
		// Throws ClassCastException unless the spec is an FtpTransferSpec.
		final FtpTransferSpec ftpTransferSpec = (FtpTransferSpec)repetitionSpec;
		mTimeout = ftpTransferSpec.timeout;
		filePath = ftpTransferSpec.filePath;
		fileSize = ftpTransferSpec.fileSize;
		fileName = ftpTransferSpec.fileName;
		loginName = ftpTransferSpec.loginName;
		passive = ftpTransferSpec.passive;
		hostName = ftpTransferSpec.hostName;
		// Any direction other than Down, including null, maps to Upload.
		if (ftpTransferSpec.direction == Direction.Down) {
			netDirection = NetDirection.Download;
		} else {
			netDirection = NetDirection.Upload;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Gets the FTP file name.
	 * @return The FTP file name.
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * Gets the FTP file path.
	 * @return The FTP file path.
	 */
	public String getFilePath() {
		return filePath;
	}

	/**
	 * Gets the FTP file size.
	 * @return The FTP file size.
	 */
	public Long getFileSize() {
		return fileSize;
	}

	/**
	 * Gets the FTP host name.
	 * @return The FTP host name.
	 */
	public String getHostName() {
		return hostName;
	}

	/**
	 * Gets the FTP login name.
	 * @return The FTP login name.
	 */
	public String getLoginName() {
		return loginName;
	}

	/**
	 * Gets the FTP transfer direction for the task.
	 * <p>The FTP transfer direction can be one of: <br>
	 * <ul>
	 * <li>Upload</li>
	 * <li>Download</li>
	 * </ul>
	 * @return The FTP transfer direction for the task.
	 */
	public NetDirection getNetDirection() {
		return netDirection;
	}

	@Override
	public TaskType getType() {
		return TaskType.Ftp;
	}

	/**
	 * Gets whether a passive transfer is to be performed.
	 * @return True if the transfer is to be performed in passive mode, false otherwise.
	 */
	public boolean isPassive() {
		return passive;
	}

    @Override public void writeToParcel(final Parcel dest, final int flags) {
    	dest.writeValue(mTimeout);
		dest.writeValue(mTimeBetweenRepetitions);
		dest.writeValue(mTotalRepetition);
    	dest.writeValue(fileSize);
    	// The boolean is written as a boxed byte, 1 for true and 0 for false.
    	dest.writeValue((byte) (passive ? 1 : 0));
    	dest.writeValue(loginName);
    	dest.writeValue(fileName);
    	dest.writeValue(filePath);
    	// The direction goes out as its ordinal, so reordering the NetDirection constants changes
    	// what a reader decodes.
    	dest.writeValue(netDirection.ordinal());
    	dest.writeValue(hostName);
    }
}
