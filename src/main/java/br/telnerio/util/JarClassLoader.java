/*
 * Instantiates a class by name from a jar file, through a new URLClassLoader whose parent is this
 * class's own loader, calling the class's no-argument constructor.
 */
package br.telnerio.util;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

public class JarClassLoader {

	// Answers a new instance of the class, read from the given jar
	public static Object loadClass(String className, File file) throws InstantiationException {
		try {
			URLClassLoader classLoader = new URLClassLoader(new URL[] { file.toURI().toURL() },
					JarClassLoader.class.getClassLoader());
			return classLoader.loadClass(className).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			InstantiationException instantiationException = new InstantiationException(e.toString());
			instantiationException.initCause(e);
			throw instantiationException;
		}
	}
}
