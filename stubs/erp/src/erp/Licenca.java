// Stand-in for the ERP's licence class, loaded from the ERP jar by CacheValidator.
// It always refuses the dashboard: the licensed product options it answers never name it.
package erp;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Licenca {

	public Map<String, Object> carregarLicenca(Connection connection) {
		Map<String, Object> licenca = new HashMap<>();
		licenca.put("proOpcLst", new ArrayList<>(Arrays.asList("FINANCEIRO", "ESTOQUE", "FATURAMENTO")));
		return licenca;
	}
}
