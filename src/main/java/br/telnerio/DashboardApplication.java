/*
 * Starts the Spring Boot dashboard with caching enabled. It supplies its DataSource from a
 * GenericoRepository and registers a startup runner that works against that DataSource. The runner
 * checks the dashboard's table structure, then stores the licence flag and the menu in the cache.
 */
package br.telnerio;

import br.telnerio.cache.CacheService;
import br.telnerio.cache.CacheValidator;
import br.telnerio.menu.MenuLoader;
import br.telnerio.repository.EstruturaTabelaRepository;
import br.telnerio.repository.GenericoRepository;

import javax.sql.DataSource;

import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.annotation.Bean;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootApplication
@EnableCaching
public class DashboardApplication {

	public static void main(String[] args) {
		SpringApplication.run(DashboardApplication.class, args);
	}

	@Bean
	public DataSource dataSource() {
		// The DataSource comes from a GenericoRepository created here with new, not from the
		// container's repository bean.
		return new GenericoRepository().createDataSource();
	}

	// Once at start: the dashboard's own table, the licence flag and the ERP's menu
	@Bean
	public CommandLineRunner iniciar(EstruturaTabelaRepository estruturaTabelaRepository, CacheService cacheService,
			DataSource dataSource) {
		// The order is fixed: the structure check runs before the licence check, and the licence
		// check uses a JdbcTemplate over the same DataSource. The tests also set flagLicenca under
		// this same cache key.
		return args -> {
			estruturaTabelaRepository.verificarEstrutura();
			cacheService.putValue("flagLicenca", new CacheValidator().hasMatch(new JdbcTemplate(dataSource)));
			cacheService.putValue("menuSistema", new MenuLoader().loadMenus(true));
		};
	}
}
