/*
 * Holds one shared instance with a string list; getPodcastdownlist creates it on the first call
 * and returns that same object afterwards.
 */
package com.melrirel.utl;

import java.util.ArrayList;
import java.util.List;

public class Podcastdownlist {
	List<String> list = new ArrayList<String>();

	private static Podcastdownlist podcastdownlist = null;

	public static Podcastdownlist getPodcastdownlist() {
		if (podcastdownlist == null) {

			podcastdownlist = new Podcastdownlist();

		}
		return podcastdownlist;
	}

	private Podcastdownlist() {
	}

}
