/*
 * Finds the erp.jar file under the directory named by the telnerio.home system property, trying
 * that directory first and then its lib folder.
 */
package br.telnerio.util;

import unnamed.StringDecoder;

import java.io.File;

public class ConfigFileLocator {
	/**
	 * Read once when the class loads; if the property is unset this is null, and the built paths
	 * then contain the text null.
	 */
	public static final String basePath = System.getProperties().getProperty("telnerio.home");

	public static File getConfigFile() {
		File configFile = new File(StringDecoder.decode("") + ConfigFileLocator.basePath + "/erp.jar");
		if (!configFile.exists()) {
			configFile = new File(StringDecoder.decode("") + ConfigFileLocator.basePath + "/lib/erp.jar"); // falls back to the alternative location
		}
		// The fallback is returned even when it does not exist either.
		return configFile;
	}
}
