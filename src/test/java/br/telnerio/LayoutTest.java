/*
 * Drives the dashboard's shared layout through MockMvc. It covers sign-in and sign-out, the menu
 * and which screens a user may open, and demo mode before licensing. It also covers the
 * parameters, user and panel endpoints, the lookup combos, the version footer and stored
 * preferences. Several tests make a request, change one piece of shared state (the flagLicenca
 * cache entry, a branch row, a saved panel, a static field) and repeat the request, so the
 * difference between the two answers is the effect of that change.
 */
package br.telnerio;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.not;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestBuilders.formLogin;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestBuilders.logout;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.securityContext;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrlPattern;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import br.telnerio.enumeration.EnumPreferencias;
import br.telnerio.model.MenuModel;
import br.telnerio.repository.GenericoRepository;
import br.telnerio.util.UtilPreferencias;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.test.context.support.WithAnonymousUser;
import org.springframework.security.test.context.support.WithUserDetails;
import org.springframework.test.util.ReflectionTestUtils;

class LayoutTest extends DashboardTestBase {

	@Autowired
	UtilPreferencias utilPreferencias;

	@SuppressWarnings("unchecked")
	List<MenuModel> menu(String url) throws Exception {
		// Reads the menuSistema model attribute of the rendered page; a response with no
		// ModelAndView, like the 203 answer checked further down, would make this throw a
		// NullPointerException.
		return (List<MenuModel>) mvc.perform(get(url)).andReturn().getModelAndView().getModel().get("menuSistema");
	}

	@Test
	@WithAnonymousUser
	void signInAndOut() throws Exception {
		mvc.perform(get("/login")).andExpect(view().name("login")).andExpect(content().string(containsString("password")));
		mvc.perform(formLogin().user("admin").password("errada")).andExpect(redirectedUrl("/login-error"));
		mvc.perform(get("/login-error")).andExpect(content().string(containsString("Usuário ou senha inválidos.")));
		mvc.perform(formLogin().user("admin").password("admin123")).andExpect(redirectedUrl("/app/home/inicial"));
		// MockMvc carries no session from one perform to the next, so after the successful login
		// these requests are still anonymous, and both a screen and an /api endpoint go to the
		// login page.
		mvc.perform(get("/app/vendas/por-dia")).andExpect(redirectedUrlPattern("**/login"));
		mvc.perform(get("/api/layout/usuario/ws")).andExpect(redirectedUrlPattern("**/login"));
		mvc.perform(logout()).andExpect(redirectedUrl("/login?logout"));
	}

	@Test
	void rootLeadsHome() throws Exception {
		mvc.perform(get("/")).andExpect(redirectedUrl("/app/home/inicial"));
	}

	@Test
	void menuShowsGroupsWithTheirItemsWithoutTheRoot() throws Exception {
		List<MenuModel> menu = menu("/app/home/inicial");
		// The six groups come back at the top level in this order, without the entry that parents
		// them and without their items, which sit inside each group.
		assertThat(menu).extracting(MenuModel::getDescricao).containsExactly("Painel", "Vendas", "Vendas de hoje",
				"Financeiro", "Resumo", "Gerencial");
		// Index 1 is Vendas; contains also lets other items appear, and it leaves their places
		// unchecked.
		assertThat(menu.get(1).getItensMenu()).extracting(MenuModel::getReferencia).contains("/app/vendas/por-dia",
				"/app/vendas/pdv");
	}

	@Test
	@WithUserDetails("vendas")
	void licensedUserSeesAndReachesOnlyPermittedMenus() throws Exception {
		// Before flagLicenca is set, this restricted user still gets all six groups; putting it in
		// the cache switches the permission filtering on for the next request.
		assertThat(menu("/app/home/inicial")).hasSize(6);
		cacheService.putValue("flagLicenca", true);
		List<MenuModel> menu = menu("/app/home/inicial");
		// Financeiro is permitted but none of its items: a group without items is left out
		assertThat(menu).extracting(MenuModel::getDescricao).containsExactly("Painel", "Vendas");
		// Only the two Vendas screens this user may open are left, in menu order.
		assertThat(menu.get(1).getItensMenu()).extracting(MenuModel::getReferencia).containsExactly("/app/vendas/por-dia",
				"/app/vendas/por-mes");
		// MockMvc leaves the servlet path empty unless told otherwise, so both requests set it to
		// the screen address; the permitted home screen answers 200.
		mvc.perform(get("/app/home/inicial").servletPath("/app/home/inicial")).andExpect(status().isOk());
		// A screen outside the user's permissions is neither redirected nor refused with 403: it
		// answers 203 with no view or model at all.
		mvc.perform(get("/app/widgets/geral").servletPath("/app/widgets/geral")).andExpect(status().isNonAuthoritativeInformation())
				.andExpect(result -> assertThat(result.getModelAndView()).isNull());
	}

	@Test
	void demoModeUntilLicensed() throws Exception {
		postJson("/api/layout/parametros/ws", "{}").andExpect(jsonPath("$.exibeModoDemostracao").value("SIM"));
		BigDecimal valor = new BigDecimal("12.50");
		BigDecimal escalado = cacheService.applyRate(valor);
		// While unlicensed, the amount only has to be a whole multiple of itself below ten times:
		// for 12.50, 37.50 would pass, while 13.00 or 125.00 would fail.
		assertThat(escalado.remainder(valor)).isZero();
		assertThat(escalado).isLessThan(valor.multiply(BigDecimal.TEN));
		cacheService.putValue("flagLicenca", true);
		postJson("/api/layout/parametros/ws", "{}").andExpect(jsonPath("$.exibeModoDemostracao").value("NAO"));
		// Once licensed, the same amount comes back unchanged.
		assertThat(cacheService.applyRate(valor)).isEqualTo(valor);
	}

	@Test
	void branchFieldShownOnlyWithSeveralBranches() throws Exception {
		postJson("/api/layout/parametros/ws", "{}").andExpect(jsonPath("$.exibeFilial").value("SIM"));
		// Deleting branch 2 directly in the database, without any endpoint, is enough for the next
		// answer to hide the field, so the flag is worked out from the branch rows when the
		// request is answered.
		jdbcTemplate.update("DELETE FROM filial WHERE id = 2");
		postJson("/api/layout/parametros/ws", "{}").andExpect(jsonPath("$.exibeFilial").value("NAO"));
	}

	@Test
	void currentUserWithoutPassword() throws Exception {
		// Logs in and keeps the SecurityContext that the login request stored in its session under
		// Spring Security's default key, because the next perform would not otherwise carry the
		// login.
		SecurityContext sessao = (SecurityContext) mvc.perform(formLogin().user("admin").password("admin123")).andReturn()
				.getRequest().getSession().getAttribute("SPRING_SECURITY_CONTEXT");
		String usuario = mvc.perform(get("/api/layout/usuario/ws").with(securityContext(sessao)))
				.andExpect(jsonPath("$.nome").value("Administrador")).andReturn().getResponse().getContentAsString();
		// $2a$ begins a BCrypt hash, so the user JSON must not include the stored password hash.
		assertThat(usuario).doesNotContain("$2a$");
	}

	@Test
	void homePagePanelsAreSavedReplacedAndListed() throws Exception {
		mvc.perform(get("/app/home/inicial")).andExpect(content().string(containsString("/app/resumo/operacional")));
		postJson("/api/layout/atualiza-exibe-principal/ws",
				"{\"url\":\"/app/vendas/por-mes\",\"tituloPainel\":\"Meu painel\",\"status\":\"ATIVO\",\"tipo\":\"INDICADOR\"}");
		mvc.perform(get("/app/home/inicial")).andExpect(content().string(containsString("Meu painel")));
		// Saving again for the same url with type WIDGET replaces the record rather than adding a
		// second one, as the read-back confirms.
		postJson("/api/layout/atualiza-exibe-principal/ws",
				"{\"url\":\"/app/vendas/por-mes\",\"tituloPainel\":\"Meu painel\",\"status\":\"ATIVO\",\"tipo\":\"WIDGET\"}");
		postJson("/api/layout/recupera-exibe-principal/ws", "{\"url\":\"/app/vendas/por-mes\"}")
				.andExpect(jsonPath("$.tipo").value("WIDGET"));
		// The type decides the page: as a WIDGET, the panel leaves the home page and appears on
		// the widgets page.
		mvc.perform(get("/app/home/inicial")).andExpect(content().string(not(containsString("Meu painel"))));
		mvc.perform(get("/app/widgets/geral")).andExpect(content().string(containsString("Meu painel")));
	}

	@Test
	void combosFilterByTheTypedDescription() throws Exception {
		postJson("/api/layout/recupera-cadastro-clientes/ws", "{\"descricao\":\"mer\"}")
				.andExpect(jsonPath("$[*].codigo", contains("1")));
		// An empty fragment is still answered, here with representatives 8 and 7 in that order.
		postJson("/api/layout/recupera-cadastro-representantes/ws", "{\"descricao\":\"\"}")
				.andExpect(jsonPath("$[*].codigo", contains("8", "7")));
		postJson("/api/layout/recupera-cadastro-produto/ws", "{\"descricao\":\"mo\"}")
				.andExpect(jsonPath("$[*].descricao", contains("Mouse sem fio")));
		postJson("/api/layout/recupera-cadastro-servico-telnerio/ws", "{\"descricao\":\"manut\"}")
				.andExpect(jsonPath("$[*].codigo", contains("6")));
		postJson("/api/layout/recupera-cadastro-categoria-clientes/ws", "{\"descricao\":\"ata\"}")
				.andExpect(jsonPath("$[*].codigo", contains("2")));
		postJson("/api/layout/recupera-cadastro-grupo/ws", "{\"descricao\":\"pap\"}")
				.andExpect(jsonPath("$[*].descricao", contains("Papelaria")));
		postJson("/api/layout/recupera-cadastro-estado/ws", "{\"descricao\":\"rio\"}")
				.andExpect(jsonPath("$[*].codigo", contains("RJ")));
		postJson("/api/layout/recupera-grupo-cfop/ws", "{}").andExpect(jsonPath("$[*].codigo", hasItem("SERVICO")));
		// The branch list reaches the modelo screen as the listComboFilial model attribute,
		// matched through each entry's descricao getter.
		mvc.perform(get("/app/modelo/index")).andExpect(model().attribute("listComboFilial",
				hasItem(org.hamcrest.Matchers.hasProperty("descricao", org.hamcrest.Matchers.is("Filial Centro")))));
	}

	@Test
	void everyScreenShowsTheVersion() throws Exception {
		// With a Class as target, ReflectionTestUtils writes the static field, so the forced value
		// holds for every later request in this JVM until it is set back in the finally block.
		ReflectionTestUtils.setField(GenericoRepository.class, "cachedVersion", "9.8.7");
		try {
			mvc.perform(get("/app/modelo/index")).andExpect(content().string(containsString("Versão 9.8.7")));
		} finally {
			ReflectionTestUtils.setField(GenericoRepository.class, "cachedVersion", "");
		}
	}

	@Test
	void preferenceOrItsDefaultWhenBlank() {
		assertThat(utilPreferencias.recuperaPreferencia(EnumPreferencias.TIPO_DADOS_VENDAS, false)).isEqualTo("2");
		assertThat(utilPreferencias.recuperaPreferencia(EnumPreferencias.TIPO_DADOS_VENDAS_DASHBOARD, false)).isEqualTo("1");
	}
}
