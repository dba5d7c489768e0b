/*
 * Data access for the dashboard, run through a shared named-parameter JDBC template against
 * PostgreSQL. Most methods build SQL text, bind named parameters and map rows into combo,
 * dashboard or permission models. Combo lookups filter by a case-insensitive substring of the text
 * in FiltrosCombo. Dashboards are saved by deleting the row that matches the URL and then
 * inserting all non-id fields, both read through getters found by reflection. Other methods read
 * counts, ids and preferences, convert values through the cache service, resolve the application
 * version and build a data source from the properties file.
 */
package br.telnerio.repository;

import br.telnerio.DashboardApplication;
import br.telnerio.cache.CacheService;
import br.telnerio.enumeration.EnumPreferencias;
import br.telnerio.enumeration.SimNao;
import br.telnerio.enumeration.Status;
import br.telnerio.enumeration.TipoDadosVendasDashBoard;
import br.telnerio.enumeration.TipoEntidade;
import br.telnerio.enumeration.TipoIndicador;
import br.telnerio.enumeration.TipoNotaFiscalFaturamentoTelnerio;
import br.telnerio.mapper.ComboModelRowMapper;
import br.telnerio.mapper.DashboardRowMapper;
import br.telnerio.mapper.PermissaoMenuRowMapper;
import br.telnerio.model.ComboModel;
import br.telnerio.model.Dado;
import br.telnerio.model.DashBoardInicial;
import br.telnerio.model.PermissaoMenuModel;
import br.telnerio.model.filtros.FiltrosCombo;
import br.telnerio.util.LicenseChecker;
import br.telnerio.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

import unnamed.StringDecoder;

@Repository
public class GenericoRepository {

	@Autowired
	protected CacheService cacheService;

	@Autowired
	protected NamedParameterJdbcTemplate jdbcTemplate;

	private static final String blankFirst = "";
	private static final String blankSecond = "";
	private static final String blankThird = "";
	private static final String blankFourth = "";
	
	/**
	 * Version kept for the whole JVM, shared by every instance; while blank, loadVersion may try
	 * the remote lookup again.
	 */
	private static String cachedVersion = "" ;
	
	@Transactional(readOnly = true)
	public List<ComboModel> findComboFilial() {
		String sql = "SELECT CAST(id AS varchar) AS codigo, nome AS descricao FROM filial ORDER BY id";
		// The id is cast to varchar so every combo row has a text code, matching the estado combo,
		// which uses the state abbreviation.
		return jdbcTemplate.query(sql, new ComboModelRowMapper());
	}
	
	@Transactional(readOnly = true)
	public List<ComboModel> findComboPaiGrupo() {
		// Only root groups, the ones with no parent group.
		String sql = "SELECT CAST(id AS varchar) AS codigo, descricao FROM grupo WHERE idgrupopai IS NULL ORDER BY descricao";
		return jdbcTemplate.query(sql, new ComboModelRowMapper());
	}
	
	@Transactional(readOnly = true)
	public List<ComboModel> findComboByDashboardData(FiltrosCombo filtro, TipoDadosVendasDashBoard tipoDados) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT CAST(p.id AS varchar) AS codigo, ");
		sql.append("p.descricao AS descricao ");
		sql.append("FROM produto p ");
		// The inner join drops products whose group row is missing.
		sql.append("INNER JOIN grupo g ON g.id = p.idgrupo ");
		sql.append("WHERE p.inativo = 0 ");
		// For billing data, products marked as services are left out; any other tipoDados,
		// including null, adds no such filter.
		if (TipoDadosVendasDashBoard.FATURAMENTO.equals(tipoDados))
			sql.append("AND p.servico = 'N' ");

		sql.append("AND p.descricao ILIKE ");
		// ILIKE gives a case-insensitive substring match. In PostgreSQL, concatenating with NULL
		// yields NULL, so a null descricao returns no rows, while an empty one matches every row.
		sql.append("'%' || :descricao || '%' ");
		sql.append("ORDER BY ");
		sql.append("p.descricao");

		params.put("descricao", filtro.getDescricao());

		return jdbcTemplate.query(sql.toString(), params, new ComboModelRowMapper());
	}

	@Transactional(readOnly = true)
	public List<ComboModel> findComboByEntity(FiltrosCombo filtro, TipoEntidade tipoEntidade) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT CAST(e.id AS varchar) AS codigo, ");
		sql.append("e.nome AS descricao ");
		sql.append("FROM entidade e ");
		sql.append("WHERE e.ativo = 'S' ");
		sql.append("AND e.nome ILIKE ");
		sql.append("'%' || :descricao || '%' ");

		// A null or any other entity type adds no role filter, so all active entities matching the
		// name come back.
		if (TipoEntidade.CLIENTE.equals(tipoEntidade))
			sql.append("AND e.cliente = 'S' ");
		else if (TipoEntidade.FORNECEDOR.equals(tipoEntidade))
			sql.append("AND e.fornecedor = 'S' ");
		else if (TipoEntidade.VENDEDOR.equals(tipoEntidade))
			sql.append("AND e.vendedor = 'S' ");

		sql.append("ORDER BY ");
		sql.append("e.nome, ");
		// The id breaks ties, so entities sharing a name keep a stable order.
		sql.append("e.id");

		params.put("descricao", filtro.getDescricao());

		return jdbcTemplate.query(sql.toString(), params, new ComboModelRowMapper());
	}
	@Transactional(readOnly = true)
	public List<ComboModel> findComboCategoriaCliente(FiltrosCombo filtro) {
		HashMap<String, Object> params = new HashMap<String, Object>();
	
		String sql = "SELECT CAST(id AS varchar) AS codigo, descricao FROM categoriacliente WHERE descricao ILIKE '%' || :descricao || '%' ORDER BY descricao";
		
		params.put("descricao", filtro.getDescricao());
		
		return jdbcTemplate.query(sql, params, new ComboModelRowMapper());
	}
	@Transactional(readOnly = true)
	public List<ComboModel> findComboGrupo(FiltrosCombo filtro) {
		HashMap<String, Object> params = new HashMap<String, Object>();
	
		String sql = "SELECT CAST(id AS varchar) AS codigo, descricao FROM grupo WHERE descricao ILIKE '%' || :descricao || '%' ORDER BY descricao";
		
		params.put("descricao", filtro.getDescricao());
		
		return jdbcTemplate.query(sql, params, new ComboModelRowMapper());
	}

	@Transactional(readOnly = true)
	public List<ComboModel> findComboEstado(FiltrosCombo filtro) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		String sql = "SELECT sigla AS codigo, nome AS descricao FROM estado WHERE nome ILIKE '%' || :descricao || '%' ORDER BY nome";
		
		params.put("descricao", filtro.getDescricao());
		
		return jdbcTemplate.query(sql, params, new ComboModelRowMapper());
	}

	@Transactional(readOnly = true)
	public List<ComboModel> listNotaFiscalTypes(FiltrosCombo filter) {
		// The filter is not read; the list always holds every constant, in declaration order.
		List<ComboModel> comboList = new ArrayList<ComboModel>();
		int i = 0;

		while (i < TipoNotaFiscalFaturamentoTelnerio.values().length) {
			ComboModel comboModel = new ComboModel();
			comboModel.setDescricao(TipoNotaFiscalFaturamentoTelnerio.values()[i].getDescricao());
			// The code is the constant's toString and the description its getDescricao. The
			// post-increment sits on the second use so both setters read the same constant.
			comboModel.setCodigo(TipoNotaFiscalFaturamentoTelnerio.values()[i++].toString());
			comboList.add(comboModel);
		}

		return comboList;
	}

	public void saveDashBoard(DashBoardInicial dashBoard) {
		// The delete must run first: it removes the existing row with the same URL, so the insert
		// that follows replaces it rather than adding a second row.
		this.updateObjectFieldsSelected(DashBoardInicial.class, dashBoard, "url");
		this.updateObjectFields(DashBoardInicial.class, dashBoard);
	}

	@Transactional(readOnly = true)
	public List<DashBoardInicial> findDashboardByTipo(TipoIndicador tipo) {
		DashBoardInicial filtro = new DashBoardInicial();
		filtro.setTipo(tipo);
		return findDashboardByFilter(filtro);
	}

	@Transactional(readOnly = true)
	public List<DashBoardInicial> findDashboardByFilter(DashBoardInicial dashboard) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT id, url, titulopainel, status, tipo FROM dashboardinicial WHERE 1 = 1");
		// With a URL, the lookup ignores status, so inactive dashboards are found too. Without
		// one, only active rows are returned. Either way, a tipo narrows the result further.
		if (dashboard != null && dashboard.getUrl() != null) {
			sql.append(" AND url = :url");
			params.put("url", dashboard.getUrl());
		} else {
			sql.append(" AND status = :status");
			params.put("status", Status.ATIVO.toString());
		}
		if (dashboard != null && dashboard.getTipo() != null) {
			sql.append(" AND tipo = :tipo");
			params.put("tipo", dashboard.getTipo().toString());
		}

		return jdbcTemplate.query(sql.toString(), params, new DashboardRowMapper());
	}

	// Monta o comando com os campos declarados da classe, lendo os valores pelos getters
	protected void updateObjectFields(Class<?> objectClass, Object object) {
		// Builds the column list and the value list side by side. Example: for a class with fields
		// id, url and tipo, the SQL is INSERT INTO <lowercase simple class name> (url,tipo) VALUES
		// (:url,:tipo), with each value read from getUrl and getTipo.
		Object value = null;
		HashMap<String, Object> params = new HashMap<String, Object>();
		StringBuilder sqlId = new StringBuilder();
		StringBuilder sqlFields = new StringBuilder();


		sqlId.append("INSERT INTO " + objectClass.getSimpleName().toLowerCase() + " (");
		sqlFields.append(" VALUES (");

		try {
			for (Field field : objectClass.getDeclaredFields()) {
				// The id is left out, so the database supplies it.
				if (!field.getName().equals("id")) {
					sqlId.append(field.getName() + ",");

					// Each field needs a matching no-argument getter named get plus the
					// capitalised field name, declared on this exact class.
					Method method = objectClass.getDeclaredMethod("get" + StringUtils.capitalize(field.getName()), null);
					value = method.invoke(object, null);

					// Enum values are bound as their toString text, so they are stored as strings.
					if (value != null && value.getClass().isEnum()) {
						value = value.toString();
					}

					sqlFields.append(":" + field.getName() + ",");
					params.put(field.getName(), value);

				}
			}
		} catch (Exception ex) {
		}

		// Removes the trailing comma left by the loop before the closing parentheses are added.
		sqlId.replace(sqlId.length() - 1, sqlId.length(), "");
		sqlFields.replace(sqlFields.length() - 1, sqlFields.length(), "");

		sqlId.append(")");
		sqlFields.append(")");

		jdbcTemplate.update(sqlId.toString() + sqlFields.toString(), params);
	}
	
	// Monta o comando apenas com os campos informados, lendo os valores pelos getters
	protected void updateObjectFieldsSelected(Class<?> objectClass, Object object, String ... fieldNameSelected ) {
		Object value = null;
		HashMap<String, Object> params = new HashMap<String, Object>();
		StringBuilder sqlId = new StringBuilder();
		
		// Despite the method name, this builds a DELETE. The WHERE clause holds one field = :field
		// entry for each requested name that matches a declared field, with values read through
		// the getters. Example: for "url", the SQL is DELETE FROM dashboardinicial WHERE url =
		// :url.
		sqlId.append("DELETE FROM " + objectClass.getSimpleName().toLowerCase() + " WHERE ");

		try {
			// Names with no matching declared field are skipped without notice.
			for (String fieldNameComp : fieldNameSelected) {
				for (Field field : objectClass.getDeclaredFields()) {
						if (field.getName().equals(fieldNameComp)) {
							sqlId.append(field.getName() + " = :" + field.getName() + ",");
	
							Method method = objectClass.getDeclaredMethod("get" + StringUtils.capitalize(field.getName()), null);
							value = method.invoke(object, null);
	
							if (value != null && value.getClass().isEnum()) {
								value = value.toString();
							}
	
							params.put(field.getName(), value);
	
						}
				}
			}
		} catch (Exception ex) {
		}

		// Removes the trailing comma added after the last condition.
		sqlId.replace(sqlId.length() - 1, sqlId.length(), "");
		jdbcTemplate.update(sqlId.toString(), params);
	}

	@Transactional(readOnly = true)
	public SimNao hasMultipleRecords() {
		HashMap<String, Object> params = new HashMap<String, Object>();

		Map<String, Object> result = jdbcTemplate.queryForMap("SELECT COUNT(*) AS total FROM filial", params);
		// PostgreSQL returns COUNT as bigint, which arrives as Long. SIM means more than one
		// branch: one branch gives NAO, two give SIM.
		if(((Long)result.get("total") > 1)){
			return SimNao.SIM;
		}else{
			return SimNao.NAO;
		}
	}
	
	@Transactional(readOnly = true)
	public List<PermissaoMenuModel> findMenuPermissions(Long idPerfil) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("idperfil", idPerfil);
		
		// Only permissions flagged 1 are returned, so menus without permission are absent rather
		// than listed as denied.
		return jdbcTemplate.query("SELECT id, idperfil, idmenu, permissao FROM permissaomenu WHERE idperfil = :idperfil AND permissao = 1", params, new PermissaoMenuRowMapper());
	}

	protected BigDecimal convertDecimal(BigDecimal value) {

		
		// The rate applied is whatever the cache service holds when the call is made.
		return cacheService.applyRate(value);
	}

	// Cada valor da lista passa por convertDecimal
	protected List<Dado> convertDecimal(List<Dado> dados) {
		// The objects in the list are changed in place, and the same list is returned.
		for (Dado dado : dados) {
			dado.setValor(convertDecimal(dado.getValor()));
		}
		return dados;
	}
	
	public Long findIdByNumber(int numero) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The number is bound as text, so it is compared against numero as a string.
		params.put("numero", String.valueOf(numero));

		// queryForMap throws when no branch has this number, and also when several do.
		Map<String, Object> result = jdbcTemplate.queryForMap("SELECT id FROM filial WHERE numero = :numero", params);

		return (Long) result.get("id");
	}

	public String getPreferenceValue(EnumPreferencias enumPreferencia) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("codigo", enumPreferencia.getCodigo());

		// The scalar subquery always yields exactly one row, so queryForMap never fails for a
		// missing preference; valor is then null, and the enum's default is used instead.
		Map<String, Object> result = jdbcTemplate.queryForMap("SELECT (SELECT valor FROM preferencia WHERE codigo = :codigo) AS valor", params);

		String value = (String) result.get("valor");

		if (StringUtil.isBlank(value)) {
			value = enumPreferencia.getValorDefault();
		}

		return value;
	}
	
	public static String loadVersion() { 
		
		// Busca a versão remotamente apenas quando habilitado por propriedade do sistema
		if (StringUtil.isBlank(cachedVersion) && !StringUtil.isBlank(System.getProperty("telnerio.versao.remota")) && String.valueOf(true).equalsIgnoreCase(System.getProperty("telnerio.versao.remota"))) {

			
			try {
				URL url = new URL("");
				HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
		        InputStream in = urlConnection.getInputStream();
		        StringBuilder sb = new StringBuilder();
		        // Reads the response one byte at a time and maps each byte straight to a char, so
		        // multi-byte characters are not decoded.
		        for (int c; (c = in.read()) != -1; ) sb.append((char)c);
		        urlConnection.disconnect();
		        
		        String responseText = sb.toString();
		        
		        cachedVersion = responseText.substring(responseText.indexOf("") + "".length(), responseText.indexOf("") -2);
		        
		        in.close();
		        
		        return cachedVersion;
		
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		
		if (StringUtil.isBlank(cachedVersion)) {
			// Falls back to the Implementation-Version of DashboardApplication's package, which
			// comes from the jar manifest; this can be null when there is no manifest entry.
			Package applicationPackage = DashboardApplication.class.getPackage();
			
	        if (applicationPackage != null)
	            return applicationPackage.getImplementationVersion();
		}
		
		return cachedVersion;
	}
	
	public DataSource createDataSource() {

		// Inicia as propriedades do arquivo de properties
        Properties properties = new Properties();
        try {
            // If loading fails, the empty Properties is kept, so every setting below takes its
            // default.
            properties = LicenseChecker.loadProperties();
        } catch (IOException e) {

        }

        String dbName = StringUtil.isBlank(properties.getProperty("banco")) ? "telnerio" : properties.getProperty("banco");
        String encoding = StringUtil.isBlank(properties.getProperty("encoding")) ? "UTF8" : properties.getProperty("encoding");
        String ip = StringUtil.isBlank(properties.getProperty("ip")) ? "localhost" : properties.getProperty("ip");

        final DriverManagerDataSource dataSource = new DriverManagerDataSource();

        dataSource.setDriverClassName("org.postgresql.Driver");
        dataSource.setUrl("jdbc:postgresql://" + ip + "/" + dbName + "?charSet=" + encoding + "&ApplicationName=dashboard");
        // The user and password have no default, so they are null when missing from the file.
        dataSource.setUsername(properties.getProperty("usuario"));
        dataSource.setPassword(properties.getProperty("senha"));

        return dataSource;
		
	}
}
