/*
 * Reads and writes entries of the single Spring cache named by TipoCache.CACHE, and uses its
 * Boolean "flagLicenca" entry to decide whether applyRate returns amounts unchanged or scales them
 * by RandomNumber.nextRandom().
 */
package br.telnerio.cache;

import br.telnerio.enumeration.TipoCache;
import br.telnerio.util.RandomNumber;

import java.math.BigDecimal;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Component;

import unnamed.StringDecoder;

@Component
public class CacheService {

  @Autowired
  private CacheManager cacheManager;

  public Object getValue(String key) {
    // The key must already be cached, because Spring's Cache.get returns null for a miss and the
    // chained get() would then throw.
    return cacheManager.getCache(TipoCache.CACHE.toString()).get(key).get();
  }

  public void putValue(String key, Object value) {
    cacheManager.getCache(TipoCache.CACHE.toString()).put(key, value);
  }

  public Boolean isFlagCached() {
    return (Boolean) cacheManager.getCache(TipoCache.CACHE.toString()).get("flagLicenca").get();
  }

  public Boolean isModoDemonstracao() {
    return !isFlagCached();
  }

  /**
   * A null amount gives BigDecimal.ZERO, and a false flag is the case isModoDemonstracao reports
   * as true.
   */
  public BigDecimal applyRate(BigDecimal object){
	BigDecimal valorRetorno = BigDecimal.ZERO;
	if (object != null){
		if (isFlagCached()){
			BigDecimal valor = object;
			return object;
		} else {
			return object.multiply(RandomNumber.nextRandom());
		}
	}
	
	return valorRetorno;
  }
}
