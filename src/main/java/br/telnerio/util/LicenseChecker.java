package br.telnerio.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.jar.JarFile;

public class LicenseChecker {

	// The configured file must exist and be readable
	public static void validate() throws IOException {
		new JarFile(ConfigFileLocator.getConfigFile()).close();
	}

	// The dashboard's database settings, from the properties file in the configured folder
	public static Properties loadProperties() throws IOException {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(new File(ConfigFileLocator.basePath, "dashboard.properties"))) {
			properties.load(in);
		}
		return properties;
	}
}
