package emo.util;

import emo.main.SystemConfig;

/**
 * The engine's working folders by kind; 6 is the temporary-file folder.
 */
public class PathHelper {

	public static String getPath(int kind) {
		return kind == 6 ? SystemConfig.USER_TEMP_PATH : SystemConfig.USER_DOWNLOAD_PATH;
	}
}
