package br.telnerio;

import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import br.telnerio.cache.CacheService;

import org.junit.jupiter.api.AfterEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.test.context.support.WithUserDetails;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.transaction.annotation.Transactional;

// The program as DashboardApplication joins it, against the stand-in database, signed in as the administrator;
// each test is rolled back. Only a test's own call sets the licence flag, and it is cleared after each test.
@SpringBootTest(properties = "logging.level.org.springframework.test=WARN")
@AutoConfigureMockMvc
@Transactional
@WithUserDetails("admin")
abstract class DashboardTestBase {

	@Autowired
	MockMvc mvc;
	@Autowired
	CacheService cacheService;
	@Autowired
	JdbcTemplate jdbcTemplate;

	/**
	 * The cache is outside the rolled-back transaction, so the flag set by one test would
	 * otherwise leak into the next.
	 */
	@AfterEach
	void semLicenca() {
		cacheService.putValue("flagLicenca", false);
	}

	ResultActions postJson(String url, String json) throws Exception {
		// Spring Security refuses a POST without a CSRF token, hence csrf().
		return mvc.perform(post(url).with(csrf()).contentType(MediaType.APPLICATION_JSON).content(json));
	}
}
