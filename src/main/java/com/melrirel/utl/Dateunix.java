package com.melrirel.utl;

import java.util.Date;

/**
 * Date helper for Unix times as sent by the server (whole seconds since 1970-01-01 UTC).
 */
public class Dateunix {

	/**
	 * Returns the Date for a Unix time given in seconds, e.g. 1700000000 gives
	 * 2023-11-14 22:13:20 UTC.
	 */
	public Date getDate(long unixSeconds) {
		// Date counts milliseconds: 1700000000 seconds becomes 1700000000000 ms.
		return new Date(unixSeconds * 1000L);
	}

}
