package br.telnerio.util;

import br.telnerio.enumeration.EnumPreferencias;
import br.telnerio.repository.GenericoRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UtilPreferencias {

	@Autowired
	private GenericoRepository genericoRepository;

	// The ERP's preference value, or the preference's default when the stored value is blank
	public String recuperaPreferencia(EnumPreferencias preferencia, boolean recarregar) {
		return genericoRepository.getPreferenceValue(preferencia);
	}
}
