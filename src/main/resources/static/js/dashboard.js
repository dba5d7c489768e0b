/* dashboard.js: envia os filtros das telas como JSON (com o cabeçalho CSRF do Spring Security)
   e mostra qualquer resposta JSON como tabelas simples. Sem bibliotecas. */
(function () {
  var $ = function (id) { return document.getElementById(id); };
  var each = function (lista, f) { Array.prototype.forEach.call(lista, f); };
  function meta(n) { var m = document.querySelector('meta[name="' + n + '"]'); return m && m.content; }
  function el(tag, txt) { var e = document.createElement(tag); if (txt !== undefined) e.textContent = txt; return e; }
  function isObj(v) { return v !== null && typeof v === 'object' && !Array.isArray(v); }

  // Sem dados: GET. Com dados: POST JSON com o token CSRF. Responde o JSON lido (ou o texto, ou null).
  function ws(url, dados) {
    var op = {credentials: 'same-origin', headers: {}};
    if (dados !== undefined) {
      op.method = 'POST';
      op.body = JSON.stringify(dados);
      op.headers['Content-Type'] = 'application/json';
      if (meta('_csrf_header')) op.headers[meta('_csrf_header')] = meta('_csrf');
    }
    return fetch(url, op).then(function (r) {
      if (!r.ok || r.redirected) throw new Error(r.ok ? 'sessão expirada' : 'HTTP ' + r.status);
      return r.text();
    }).then(function (t) { try { return JSON.parse(t); } catch (e) { return t || null; } });
  }

  // Lista de objetos -> tabela (colunas = chaves); objeto -> um título por chave e seu valor;
  // lista de valores -> tabela de uma coluna; valor -> texto; null -> "—".
  function render(v) {
    if (v === null || v === undefined) return el('span', '—');
    if (Array.isArray(v)) {
      if (!v.length) return el('span', 'Nenhum registro');
      var t = el('table'), cols = [];
      if (v.every(isObj)) {
        v.forEach(function (o) { Object.keys(o).forEach(function (k) { if (cols.indexOf(k) < 0) cols.push(k); }); });
        var h = t.insertRow();
        cols.forEach(function (k) { h.appendChild(el('th', k)); });
      }
      v.forEach(function (o) {
        var r = t.insertRow();
        (cols.length ? cols.map(function (k) { return o[k]; }) : [o]).forEach(function (c) { r.insertCell().appendChild(render(c)); });
      });
      return t;
    }
    if (isObj(v)) {
      var d = el('div');
      Object.keys(v).forEach(function (k) { d.appendChild(el('h4', k)); d.appendChild(render(v[k])); });
      return d;
    }
    return el('span', String(v));
  }

  // Campos do form -> objeto. "a.B" vira {a: {B: ...}}; select multiple vira lista; vazios ficam de fora.
  function dados(f) {
    var o = {};
    each(f.elements, function (e) {
      if (!e.name) return;
      var v = e.multiple ? Array.prototype.map.call(e.selectedOptions, function (op) { return op.value; }) : e.value;
      if (!v.length) return;
      var p = e.name.split('.'), alvo = o;
      if (p.length > 1) alvo = o[p[0]] = o[p[0]] || {};
      alvo[p[p.length - 1]] = v;
    });
    return o;
  }

  // Cada .resultado do form recebe a resposta do seu data-ws (ou do data-ws do form).
  function enviar(f) {
    var d = dados(f);
    each(f.querySelectorAll('.resultado'), function (r) {
      r.textContent = 'Carregando...';
      ws(r.dataset.ws || f.dataset.ws, d).then(function (j) { r.replaceChildren(render(j)); },
        function (e) { r.textContent = 'Erro: ' + e.message; });
    });
  }

  each(document.querySelectorAll('form[data-ws]'), function (f) {
    f.addEventListener('submit', function (ev) { ev.preventDefault(); enviar(f); });
    enviar(f);
  });

  // select multiple data-combo: uma caixa de texto ao lado filtra as opções pela descrição.
  each(document.querySelectorAll('select[data-combo]'), function (s) {
    var busca = el('input'), espera;
    busca.placeholder = 'pesquisar';
    busca.size = 10;
    s.parentNode.insertBefore(busca, s);
    function carregar() {
      ws(s.dataset.combo, {descricao: busca.value}).then(function (l) {
        var marcados = Array.prototype.slice.call(s.selectedOptions);
        s.replaceChildren.apply(s, marcados);
        (Array.isArray(l) ? l : []).forEach(function (c) {
          if (!marcados.some(function (o) { return o.value === String(c.codigo); })) s.add(new Option(c.descricao, c.codigo));
        });
      });
    }
    busca.addEventListener('input', function () { clearTimeout(espera); espera = setTimeout(carregar, 300); });
    carregar();
  });

  // Cabeçalho do layout: usuário, modo demonstração, filial e "Exibir na página inicial".
  if (!$('usuario')) return;
  ws('/api/layout/usuario/ws').then(function (u) { if (u && u.nome) $('usuario').textContent = u.nome; });
  ws('/api/layout/parametros/ws').then(function (p) {
    if (!isObj(p)) return;
    $('demo').hidden = p.exibeModoDemostracao !== 'SIM';
    if (p.exibeFilial === 'NAO') each(document.querySelectorAll('.filial'), function (e) { e.hidden = true; });
  });
  var cx = $('exibe'), tipo = $('exibeTipo');
  ws('/api/layout/recupera-exibe-principal/ws', {url: location.pathname}).then(function (d) {
    if (isObj(d) && d.status === 'ATIVO') { cx.checked = true; if (d.tipo) tipo.value = d.tipo; }
  });
  function salvar() {
    ws('/api/layout/atualiza-exibe-principal/ws', {url: location.pathname, tituloPainel: document.title,
      status: cx.checked ? 'ATIVO' : 'INATIVO', tipo: tipo.value}).catch(function (e) { alert('Erro ao salvar: ' + e.message); });
  }
  cx.addEventListener('change', salvar);
  tipo.addEventListener('change', function () { if (cx.checked) salvar(); });
})();
