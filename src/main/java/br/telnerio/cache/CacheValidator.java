/*
 * Gets a map by loading a class reflectively from the configured file and calling its method with
 * a new connection from the JdbcTemplate's DataSource. It then checks whether any entry of the
 * map's "proOpcLst" list contains "DASHBOARD". Each hasMatch or hasNoMatch call loads the class
 * and map again. The two methods give opposite answers on every path, failures included.
 */
package br.telnerio.cache;

import br.telnerio.util.ConfigFileLocator;
import br.telnerio.util.JarClassLoader;

import java.io.File;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;


public class CacheValidator {

	// Loads the map through a class read from the configured file, handing it a database connection
	private Map<String, Object> loadCacheMap(JdbcTemplate jdbcTemplate)
			throws SQLException, NoSuchMethodException, SecurityException,
			InstantiationException {
		File configFile = ConfigFileLocator.getConfigFile();
		Object cacheSource = JarClassLoader.loadClass(
				"erp.Licenca", configFile);
		Method loadInstance = cacheSource.getClass().getMethod(
				"carregarLicenca", Connection.class);
		Map<String, Object> cacheMap = null;
		try {
			// A fresh instance receives the call, and any failure inside invoke is only printed,
			// so the method returns null.
			cacheMap = (Map<String, Object>) loadInstance.invoke(
					cacheSource.getClass().newInstance(),
					jdbcTemplate.getDataSource().getConnection());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheMap;
	}

	public boolean hasMatch(JdbcTemplate jdbcTemplate) {
		try {
			Map<String, Object> cacheMap = this.loadCacheMap(jdbcTemplate);
			// A null map throws here and lands in the catch; an empty map skips the loop and falls
			// through to the default result.
			if (!cacheMap.isEmpty()) {
				ArrayList<String> proOpcLst = (ArrayList<String>) cacheMap
						.get("proOpcLst");
				for (String opcao : proOpcLst) {
					if (opcao.contains("DASHBOARD")) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return false;
	}

	public boolean hasNoMatch(JdbcTemplate jdbcTemplate) {
		try {
			Map<String, Object> cacheMap = this.loadCacheMap(jdbcTemplate);
			if (!cacheMap.isEmpty()) {
				ArrayList<String> proOpcLst = (ArrayList<String>) cacheMap
						.get("proOpcLst");
				for (String opcao : proOpcLst) {
					if (opcao.contains("DASHBOARD")) {
						return false;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Failure gives true here but false in hasMatch, so hasNoMatch stays the exact
			// negation of hasMatch.
			return true;
		}

		return true;
	}

}
