/*
 * Stores per-app kernel traffic counters as one Entity row. Each static Object is a column token
 * whose @Column annotation gives the column's name and type, and every accessor hands that token
 * to the inherited get or set. Eight Long byte counters split the traffic three ways: by direction
 * (down or up), by foreground or background, and by cellular or wifi. Key, install id, uid and
 * package name are public tokens. The byte-counter tokens are private, so other code reaches them
 * only through the typed accessors.
 */
package ch.dorlevan.nxdroid.core.persistence.entities;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Entity;

public class KernelProcessTraffic extends Entity {
	
	/**
	 * The key is the only primary-key column, so rows are told apart by this string alone. Install
	 * id and uid are not part of the key.
	 */
	@Column(name = "key", type = Column.Type.String, primaryKey = true)
	public final static Object KEY = new Object();
	
	/**
	 * Both install_id and uid name the index "index1", so lookups by install and uid together go
	 * through the same named index.
	 */
	@Column(name = "install_id", type = Column.Type.String, index = "index1")
	public final static Object INSTALL_ID = new Object();
	
	@Column(name = "uid", type = Column.Type.Integer, index = "index1")
	public final static Object UID = new Object();
	
	@Column(name = "package_name", type = Column.Type.String)
	public final static Object PACKAGE_NAME = new Object();
	
	/**
	 * The eight counter columns all use Column.Type.Long, matching the Long accessors below.
	 * Because these tokens are private, callers cannot pass them to get or set directly.
	 */
	@Column(name = "kernel_bytes_down_foreground_cellular", type = Column.Type.Long)
	private final static Object KERNEL_BYTES_DOWN_FOREGROUND_CELLULAR = new Object();
	
	@Column(name = "kernel_bytes_up_foreground_cellular", type = Column.Type.Long)
	private final static Object KERNEL_BYTES_UP_FOREGROUND_CELLULAR = new Object();
		
	@Column(name = "kernel_bytes_down_background_cellular", type = Column.Type.Long)
	private final static Object KERNEL_BYTES_DOWN_BACKGROUND_CELLULAR = new Object();
	
	@Column(name = "kernel_bytes_up_background_cellular", type = Column.Type.Long)
	private final static Object KERNEL_BYTES_UP_BACKGROUND_CELLULAR = new Object();
		
	@Column(name = "kernel_bytes_down_foreground_wifi", type = Column.Type.Long)
	private final static Object KERNEL_BYTES_DOWN_FOREGROUND_WIFI = new Object();
	
	@Column(name = "kernel_bytes_up_foreground_wifi", type = Column.Type.Long)
	private final static Object KERNEL_BYTES_UP_FOREGROUND_WIFI = new Object();
	
	@Column(name = "kernel_bytes_down_background_wifi", type = Column.Type.Long)
	private final static Object KERNEL_BYTES_DOWN_BACKGROUND_WIFI = new Object();
	
	@Column(name = "kernel_bytes_up_background_wifi", type = Column.Type.Long)
	private final static Object KERNEL_BYTES_UP_BACKGROUND_WIFI = new Object();
	
	public void setKey(String key) {
		set(KEY, key);
	}
	
	public String getKey() {
		return get(KEY);
	}
	
	public void setInstallId(String installId) {
		set(INSTALL_ID, installId);
	}
	
	public String getInstallId() {
		return get(INSTALL_ID);
	}
	
	public void setUid(Integer uid) {
		set(UID, uid);
	}
	
	public Integer getUid() {
		return get(UID);
	}
	
	/**
	 * Each setter stores the given Long as is; the setter does not check its sign, range or null.
	 */
	public void setKernelBytesDownForegroundCellular(Long bytes) {
		set(KERNEL_BYTES_DOWN_FOREGROUND_CELLULAR, bytes);
	}
	
	public Long getKernelBytesDownForegroundCellular() {
		return get(KERNEL_BYTES_DOWN_FOREGROUND_CELLULAR);
	}
	
	public void setKernelBytesUpForegroundCellular(Long bytes) {
		set(KERNEL_BYTES_UP_FOREGROUND_CELLULAR, bytes);
	}
	
	public Long getKernelBytesUpForegroundCellular() {
		return get(KERNEL_BYTES_UP_FOREGROUND_CELLULAR);
	}
	
	public void setKernelBytesDownBackgroundCellular(Long bytes) {
		set(KERNEL_BYTES_DOWN_BACKGROUND_CELLULAR, bytes);
	}
	
	public Long getKernelBytesDownBackgroundCellular() {
		return get(KERNEL_BYTES_DOWN_BACKGROUND_CELLULAR);
	}
	
	public void setKernelBytesUpBackgroundCellular(Long bytes) {
		set(KERNEL_BYTES_UP_BACKGROUND_CELLULAR, bytes);
	}
	
	public Long getKernelBytesUpBackgroundCellular() {
		return get(KERNEL_BYTES_UP_BACKGROUND_CELLULAR);
	}
	
	public void setKernelBytesDownForegroundWifi(Long bytes) {
		set(KERNEL_BYTES_DOWN_FOREGROUND_WIFI, bytes);
	}
	
	public Long getKernelBytesDownForegroundWifi() {
		return get(KERNEL_BYTES_DOWN_FOREGROUND_WIFI);
	}
	
	public void setKernelBytesUpForegroundWifi(Long bytes) {
		set(KERNEL_BYTES_UP_FOREGROUND_WIFI, bytes);
	}
	
	public Long getKernelBytesUpForegroundWifi() {
		return get(KERNEL_BYTES_UP_FOREGROUND_WIFI);
	}
	
	public void setKernelBytesDownBackgroundWifi(Long bytes) {
		set(KERNEL_BYTES_DOWN_BACKGROUND_WIFI, bytes);
	}
	
	public Long getKernelBytesDownBackgroundWifi() {
		return get(KERNEL_BYTES_DOWN_BACKGROUND_WIFI);
	}
	
	public void setKernelBytesUpBackgroundWifi(Long bytes) {
		set(KERNEL_BYTES_UP_BACKGROUND_WIFI, bytes);
	}
	
	public Long getKernelBytesUpBackgroundWifi() {
		return get(KERNEL_BYTES_UP_BACKGROUND_WIFI);
	}
	
	/**
	 * The package name is written only through this setter. The class never derives it from the
	 * uid.
	 */
	public void setPackageName(String packageName) {
		set(PACKAGE_NAME, packageName);
	}
	
	public String getPackageName() {
		return get(PACKAGE_NAME);
	}
}
