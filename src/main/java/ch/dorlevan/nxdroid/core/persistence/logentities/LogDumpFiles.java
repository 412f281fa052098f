/*
 * Maps a dump-file row keyed by its type, so the table keeps at most one path and Long offset per
 * type. setType normalizes the type into 1, 2, 3 or 99 before storing it. getType reads it back
 * through a check that accepts only those values and returns 0 when nothing is stored.
 */
package ch.dorlevan.nxdroid.core.persistence.logentities;

import ch.dorlevan.persistence.Column;
import ch.dorlevan.persistence.Column.Type;
import ch.dorlevan.persistence.Entity;

public class LogDumpFiles extends Entity {
	@Column(primaryKey = true, type = Type.Integer, name = "type")
	private static final Object TYPE = new Object();

	@Column(type = Type.String, name = "path")
	private static final Object PATH = new Object();

	@Column(type = Type.Long, name = "offset")
	private static final Object OFFSET = new Object();

	/**
	 * An enum with no constants, serving only as a holder for the int codes and their two
	 * conversions.
	 */
	public enum DumpFileType {
		;

		public final static int ONE = 1;
		public final static int TWO = 2;
		public final static int THREE = 3;

		public static int normalize(final int originalType) {
			// Default for any input outside 1 to 3, so normalize(7) and normalize(0) both return
			// 99.
			int type = 99;
			switch (originalType) {
			case 1:
				type = ONE;
				break;
			case 2:
				type = TWO;
				break;
			case 3:
				type = THREE;
				break;
			}
			return type;
		}

		/**
		 * null reads as 0. Only 1 to 3 and the 99 written by normalize pass, and anything else
		 * throws IllegalStateException.
		 */
		public static int fromParcel(Integer value) {
			int status = 0;
			if (value != null) {
				switch (value) {
				case ONE:
					status = ONE;
					break;
				case TWO:
					status = TWO;
					break;
				case THREE:
					status = THREE;
					break;
				case 99:
					status = 99;
					break;
				default:
					throw new IllegalStateException(
							"Unknown DumpFileType parcel value " + value);
				}
			}
			return status;
		}

	}

	// Getters
	public Long getOffset() {
		return get(OFFSET);
	}

	public String getPath() {
		return get(PATH);
	}

	public int getType() {
		return DumpFileType.fromParcel(get(TYPE));
	}

	// Setters
	public void setOffset(Long offset) {
		set(OFFSET, offset);
	}

	public void setPath(String path) {
		set(PATH, path);
	}

	/**
	 * Because of normalize, a value written here always reads back through getType as 1, 2, 3 or
	 * 99 without throwing.
	 */
	public void setType(int type) {
		set(TYPE, DumpFileType.normalize(type));
	}
}
