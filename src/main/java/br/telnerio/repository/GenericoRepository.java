package br.telnerio.repository;

import br.telnerio.DashboardApplication;
import br.telnerio.a.DashboardRowMapper;
import br.telnerio.a.ComboModelRowMapper;
import br.telnerio.a.PermissaoMenuRowMapper;
import br.telnerio.cache2.CacheService;
import br.telnerio.enumeration.EnumPreferencias;
import br.telnerio.enumeration.SimNao;
import br.telnerio.enumeration.Status;
import br.telnerio.enumeration.TipoDadosVendasDashBoard;
import br.telnerio.enumeration.TipoEntidade;
import br.telnerio.enumeration.TipoIndicador;
import br.telnerio.enumeration.TipoNotaFiscalFaturamentoTelnerio;
import br.telnerio.model.ComboModel;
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
	protected CacheService queries;

	@Autowired
	protected NamedParameterJdbcTemplate jdbcTemplate;

	private static final String blankFirst = "";
	private static final String blankSecond = "";
	private static final String blankThird = "";
	private static final String blankFourth = "";
	
	private static String cachedVersion = "" ;
	
	@Transactional(readOnly = true)
	public List<ComboModel> findAllCombos() {
		String sql = StringDecoder.decode("");
		return jdbcTemplate.query(sql, new ComboModelRowMapper());
	}
	
	@Transactional(readOnly = true)
	public List<ComboModel> findComboList() {
		String sql = StringDecoder.decode("");
		return jdbcTemplate.query(sql, new ComboModelRowMapper());
	}
	
	@Transactional(readOnly = true)
	public List<ComboModel> findComboByDashboardData(FiltrosCombo filtro, TipoDadosVendasDashBoard tipoDados) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		StringBuilder sql = new StringBuilder();
		sql.append(StringDecoder.decode(""));
		sql.append(StringDecoder.decode(""));
		sql.append(StringDecoder.decode(""));
		sql.append(StringDecoder.decode(""));
		sql.append(StringDecoder.decode(""));
		if (TipoDadosVendasDashBoard.FATURAMENTO.equals(tipoDados))
			sql.append(StringDecoder.decode(""));

		sql.append(StringDecoder.decode(""));
		sql.append(StringDecoder.decode(""));
		sql.append(StringDecoder.decode(""));
		sql.append(StringDecoder.decode(""));

		params.put(StringDecoder.decode(""), filtro.getDescricao());

		return jdbcTemplate.query(sql.toString(), params, new ComboModelRowMapper());
	}

	@Transactional(readOnly = true)
	public List<ComboModel> findComboByEntity(FiltrosCombo filtro, TipoEntidade tipoEntidade) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		StringBuilder sql = new StringBuilder();
		sql.append(StringDecoder.decode(""));
		sql.append(StringDecoder.decode(""));
		sql.append(StringDecoder.decode(""));
		sql.append(StringDecoder.decode(""));
		sql.append(StringDecoder.decode(""));
		sql.append(StringDecoder.decode(""));

		if (TipoEntidade.CLIENTE.equals(tipoEntidade))
			sql.append(StringDecoder.decode(""));
		else if (TipoEntidade.FORNECEDOR.equals(tipoEntidade))
			sql.append(StringDecoder.decode(""));
		else if (TipoEntidade.VENDEDOR.equals(tipoEntidade))
			sql.append(StringDecoder.decode(""));

		sql.append(StringDecoder.decode(""));
		sql.append(StringDecoder.decode(""));
		sql.append(StringDecoder.decode(""));

		params.put(StringDecoder.decode(""), filtro.getDescricao());

		return jdbcTemplate.query(sql.toString(), params, new ComboModelRowMapper());
	}
	@Transactional(readOnly = true)
	public List<ComboModel> findCombosByFilter(FiltrosCombo filtro) {
		HashMap<String, Object> params = new HashMap<String, Object>();
	
		String sql = StringDecoder.decode("");
		
		params.put(StringDecoder.decode(""), filtro.getDescricao());
		
		return jdbcTemplate.query(sql, params, new ComboModelRowMapper());
	}
	@Transactional(readOnly = true)
	public List<ComboModel> findCombosByDescription(FiltrosCombo filtro) {
		HashMap<String, Object> params = new HashMap<String, Object>();
	
		String sql = StringDecoder.decode("");
		
		params.put(StringDecoder.decode(""), filtro.getDescricao());
		
		return jdbcTemplate.query(sql, params, new ComboModelRowMapper());
	}

	@Transactional(readOnly = true)
	public List<ComboModel> findCombosByFiltro(FiltrosCombo filtro) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		String sql = StringDecoder.decode("");
		
		params.put(StringDecoder.decode(""), filtro.getDescricao());
		
		return jdbcTemplate.query(sql, params, new ComboModelRowMapper());
	}

	@Transactional(readOnly = true)
	public List<ComboModel> listNotaFiscalTypes(FiltrosCombo filter) {
		List<ComboModel> comboList = new ArrayList<ComboModel>();
		int i = 0;

		while (i < TipoNotaFiscalFaturamentoTelnerio.values().length) {
			ComboModel comboModel = new ComboModel();
			comboModel.setDescricao(TipoNotaFiscalFaturamentoTelnerio.values()[i].getDescricao());
			comboModel.setCodigo(TipoNotaFiscalFaturamentoTelnerio.values()[i++].toString());
			comboList.add(comboModel);
		}

		return comboList;
	}

	public void saveDashBoard(DashBoardInicial dashBoard) {
		this.updateObjectFieldsSelected(DashBoardInicial.class, dashBoard, StringDecoder.decode(""));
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
		sql.append(StringDecoder.decode(""));
		if (dashboard != null && dashboard.getUrl() != null) {
			sql.append(StringDecoder.decode(""));
			params.put(StringDecoder.decode(""), dashboard.getUrl());
		} else {
			sql.append(StringDecoder.decode(""));
			params.put(StringDecoder.decode(""), Status.ATIVO.toString());
		}
		if (dashboard != null && dashboard.getTipo() != null) {
			sql.append(StringDecoder.decode(""));
			params.put(StringDecoder.decode(""), dashboard.getTipo().toString());
		}

		return jdbcTemplate.query(sql.toString(), params, new DashboardRowMapper());
	}

	// Monta o comando com os campos declarados da classe, lendo os valores pelos getters
	protected void updateObjectFields(Class<?> objectClass, Object object) {
		Object value = null;
		HashMap<String, Object> params = new HashMap<String, Object>();
		StringBuilder sqlId = new StringBuilder();
		StringBuilder sqlFields = new StringBuilder();


		sqlId.append(StringDecoder.decode("") + objectClass.getSimpleName().toLowerCase() + StringDecoder.decode(""));
		sqlFields.append(StringDecoder.decode(""));

		try {
			for (Field field : objectClass.getDeclaredFields()) {
				if (!field.getName().equals(StringDecoder.decode(""))) {
					sqlId.append(field.getName() + StringDecoder.decode(""));

					Method method = objectClass.getDeclaredMethod(StringDecoder.decode("") + StringUtils.capitalize(field.getName()), null);
					value = method.invoke(object, null);

					if (value != null && value.getClass().isEnum()) {
						value = (String) value.toString();
					}

					sqlFields.append(StringDecoder.decode("") + field.getName() + StringDecoder.decode(""));
					params.put(field.getName(), value);

				}
			}
		} catch (Exception ex) {
		}

		sqlId.replace(sqlId.length() - 1, sqlId.length(), "");
		sqlFields.replace(sqlFields.length() - 1, sqlFields.length(), "");

		sqlId.append(StringDecoder.decode(""));
		sqlFields.append(StringDecoder.decode(""));

		jdbcTemplate.update(sqlId.toString() + sqlFields.toString(), params);
	}
	
	// Monta o comando apenas com os campos informados, lendo os valores pelos getters
	protected void updateObjectFieldsSelected(Class<?> objectClass, Object object, String ... fieldNameSelected ) {
		Object value = null;
		HashMap<String, Object> params = new HashMap<String, Object>();
		StringBuilder sqlId = new StringBuilder();
		
		sqlId.append(StringDecoder.decode("") + objectClass.getSimpleName().toLowerCase() + StringDecoder.decode(""));

		try {
			for (String fieldNameComp : fieldNameSelected) {
				for (Field field : objectClass.getDeclaredFields()) {
						if (field.getName().equals(fieldNameComp)) {
							sqlId.append(field.getName() + StringDecoder.decode("") + field.getName() + StringDecoder.decode(""));
	
							Method method = objectClass.getDeclaredMethod(StringDecoder.decode("") + StringUtils.capitalize(field.getName()), null);
							value = method.invoke(object, null);
	
							if (value != null && value.getClass().isEnum()) {
								value = (String) value.toString();
							}
	
							params.put(field.getName(), value);
	
						}
				}
			}
		} catch (Exception ex) {
		}

		sqlId.replace(sqlId.length() - 1, sqlId.length(), "");
		jdbcTemplate.update(sqlId.toString(), params);
	}

	@Transactional(readOnly = true)
	public SimNao hasMultipleRecords() {
		HashMap<String, Object> params = new HashMap<String, Object>();

		Map<String, Object> result = jdbcTemplate.queryForMap(StringDecoder.decode(""), params);
		if(((Long)result.get(StringDecoder.decode("")) > 1)){
			return SimNao.SIM;
		}else{
			return SimNao.NAO;
		}
	}
	
	@Transactional(readOnly = true)
	public List<PermissaoMenuModel> findMenuPermissions(Long idPerfil) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(StringDecoder.decode(""), idPerfil);
		
		return jdbcTemplate.query(StringDecoder.decode(""), params, new PermissaoMenuRowMapper());
	}

	protected BigDecimal convertDecimal(BigDecimal value) {

		
		return queries.applyRate(value);
	}
	
	public Long findIdByNumber(int numero) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(StringDecoder.decode(""), String.valueOf(numero));

		Map<String, Object> result = jdbcTemplate.queryForMap(StringDecoder.decode(""), params);

		return (Long) result.get(StringDecoder.decode(""));
	}

	public String getPreferenceValue(EnumPreferencias enumPreferencia) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(StringDecoder.decode(""), enumPreferencia.getCodigo());

		Map<String, Object> result = jdbcTemplate.queryForMap(StringDecoder.decode(""), params);

		String value = (String) result.get(StringDecoder.decode(""));

		if (StringUtil.isBlank(value)) {
			value = enumPreferencia.getValorDefault();
		}

		return value;
	}
	
	public static String loadVersion() { 
		
		// Busca a versão remotamente apenas quando habilitado por propriedade do sistema
		if (StringUtil.isBlank(cachedVersion) && !StringUtil.isBlank(System.getProperty("")) && String.valueOf(true).equalsIgnoreCase(System.getProperty(""))) {

			
			try {
				URL url = new URL("");
				HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
		        InputStream in = urlConnection.getInputStream();
		        StringBuilder sb = new StringBuilder();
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
            properties = LicenseChecker.loadProperties();
        } catch (IOException e) {

        }

        String dbName = StringUtil.isBlank(properties.getProperty(StringDecoder.decode(""))) ? StringDecoder.decode("") : properties.getProperty(StringDecoder.decode(""));
        String encoding = StringUtil.isBlank(properties.getProperty(StringDecoder.decode(""))) ? StringDecoder.decode("") : properties.getProperty(StringDecoder.decode(""));
        String ip = StringUtil.isBlank(properties.getProperty(StringDecoder.decode(""))) ? StringDecoder.decode("") : properties.getProperty(StringDecoder.decode(""));

        final DriverManagerDataSource dataSource = new DriverManagerDataSource();

        dataSource.setDriverClassName(StringDecoder.decode(""));
        dataSource.setUrl(StringDecoder.decode("") + ip + StringDecoder.decode("") + dbName + StringDecoder.decode("") + encoding + StringDecoder.decode(""));
        dataSource.setUsername(StringDecoder.decode(""));
        dataSource.setPassword(StringDecoder.decode(""));

        return dataSource;
		
	}
}
