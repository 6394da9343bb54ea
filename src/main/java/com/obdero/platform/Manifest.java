package com.obdero.platform;

/** Manifest */
public final class Manifest {

	/** Permission */
	public static final class permission {
		/** Permission Name */
		public static final String C2D_MESSAGE = "com.fireflygames.dungeoncrash.permission.C2D_MESSAGE";
	}
}
