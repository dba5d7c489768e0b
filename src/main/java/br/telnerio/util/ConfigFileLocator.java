package br.telnerio.util;

import unnamed.StringDecoder;

import java.io.File;

public class ConfigFileLocator {
	public static final String basePath = System.getProperties().getProperty(StringDecoder.decode(""));

	public static File getConfigFile() {
		File configFile = new File(StringDecoder.decode("") + ConfigFileLocator.basePath + StringDecoder.decode(""));
		if (!configFile.exists()) {
			configFile = new File(StringDecoder.decode("") + ConfigFileLocator.basePath + StringDecoder.decode("")); // falls back to the alternative location
		}
		return configFile;
	}
}
