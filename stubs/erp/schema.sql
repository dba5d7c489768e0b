-- Stand-in for the ERP's database: the ERP tables that the dashboard reads, with a few rows each.
-- stubs/erp.sh reloads it from scratch. Dates count from CURRENT_DATE. The dashboard's own table
-- (dashboardinicial) is not here: the program creates it at start.

CREATE TABLE filial (id bigint PRIMARY KEY, numero varchar(10) NOT NULL, nome varchar(60) NOT NULL);
INSERT INTO filial VALUES (1, '1', 'Matriz'), (2, '2', 'Filial Centro');

CREATE TABLE perfil (id bigint PRIMARY KEY, descricao varchar(60) NOT NULL);
INSERT INTO perfil VALUES (1, 'Administração'), (2, 'Vendas');

-- passwords (BCrypt): admin / admin123, vendas / vendas123
CREATE TABLE usuario (id bigint PRIMARY KEY, codigo varchar(30) NOT NULL UNIQUE, nome varchar(60) NOT NULL,
	senha varchar(100) NOT NULL, inativo integer NOT NULL, idperfil bigint REFERENCES perfil,
	administrador integer NOT NULL);
INSERT INTO usuario VALUES
	(1, 'admin', 'Administrador', '$2a$10$I2Ww0Ad4V3Z0ZB.mgObeOegPTh09oG1VZqwXkLw2r3Sv.GRRQlZXS', 0, 1, 1),
	(2, 'vendas', 'Vendedora Ana', '$2a$10$gvju0q4tFqyhl/kZSRLu6O4PJEQWkJ7LIOfALy4auMenC6Vj8pCuG', 0, 2, 0);

-- menu ids are those of the ERP jar stand-in (stubs/erp/src/erp/MenuDashboard.java)
CREATE TABLE permissaomenu (id bigint PRIMARY KEY, idperfil bigint NOT NULL REFERENCES perfil,
	idmenu integer NOT NULL, permissao integer NOT NULL);
INSERT INTO permissaomenu VALUES (1, 2, 31, 1), (2, 2, 311, 1), (3, 2, 32, 1), (4, 2, 321, 1), (5, 2, 322, 1),
	(6, 2, 34, 1), (7, 2, 341, 0);

-- 501: which documents count as sales (TipoDadosVendasDashBoard id); 502: the same for the home page, blank
CREATE TABLE preferencia (codigo integer PRIMARY KEY, valor varchar(100));
INSERT INTO preferencia VALUES (501, '2'), (502, ' ');

CREATE TABLE estado (sigla char(2) PRIMARY KEY, nome varchar(40) NOT NULL);
INSERT INTO estado VALUES ('SP', 'São Paulo'), ('RJ', 'Rio de Janeiro'), ('MG', 'Minas Gerais');

CREATE TABLE categoriacliente (id bigint PRIMARY KEY, descricao varchar(60) NOT NULL);
INSERT INTO categoriacliente VALUES (1, 'Varejo'), (2, 'Atacado'), (3, 'Governo');

CREATE TABLE entidade (id bigint PRIMARY KEY, nome varchar(80) NOT NULL, cliente char(1) NOT NULL,
	fornecedor char(1) NOT NULL, vendedor char(1) NOT NULL, ativo char(1) NOT NULL,
	idcategoria bigint REFERENCES categoriacliente, uf char(2) REFERENCES estado);
INSERT INTO entidade VALUES
	(1, 'Mercado Bom Preço', 'S', 'N', 'N', 'S', 1, 'SP'),
	(2, 'Atacadão Silva', 'S', 'N', 'N', 'S', 2, 'RJ'),
	(3, 'Prefeitura de Campinas', 'S', 'N', 'N', 'S', 3, 'SP'),
	(4, 'Loja Antiga', 'S', 'N', 'N', 'N', 1, 'MG'),
	(5, 'Distribuidora Norte', 'N', 'S', 'N', 'S', NULL, 'MG'),
	(6, 'Papéis e Cia', 'S', 'S', 'N', 'S', 2, 'SP'),
	(7, 'Carlos Representante', 'N', 'N', 'S', 'S', NULL, 'SP'),
	(8, 'Beatriz Vendas', 'N', 'N', 'S', 'S', NULL, 'RJ');

CREATE TABLE grupo (id bigint PRIMARY KEY, descricao varchar(60) NOT NULL, idgrupopai bigint REFERENCES grupo);
INSERT INTO grupo VALUES (1, 'Mercadorias', NULL), (2, 'Serviços', NULL), (3, 'Informática', 1),
	(4, 'Papelaria', 1), (5, 'Suporte técnico', 2);

CREATE TABLE produto (id bigint PRIMARY KEY, descricao varchar(80) NOT NULL, idgrupo bigint NOT NULL REFERENCES grupo,
	servico char(1) NOT NULL, inativo integer NOT NULL);
INSERT INTO produto VALUES
	(1, 'Notebook 14', 3, 'N', 0),
	(2, 'Mouse sem fio', 3, 'N', 0),
	(3, 'Caderno universitário', 4, 'N', 0),
	(4, 'Caneta azul', 4, 'N', 1),
	(5, 'Instalação de software', 5, 'S', 0),
	(6, 'Manutenção mensal', 5, 'S', 0);

-- Management (issue "Management screens"): service contracts (licence sales and their activations), financial
-- entries and invoices with their items, read by GerencialRepository. idcliente is an entidade with cliente = 'S',
-- idvendedor one with vendedor = 'S', idfilial a filial, idproduto a produto; periods are months of CURRENT_DATE.
-- produto.licenca marks the licence services: the management screens count only these unless "todos os serviços".
ALTER TABLE produto ADD COLUMN licenca char(1) NOT NULL DEFAULT 'N';
UPDATE produto SET licenca = 'S' WHERE id = 5;

-- contratoservico: a service sold (data, valor, peso of its kit) and, once activated, the activation date and how
-- the kit went out: tipoativacao 'C' coleta (pickup) or 'E' entrega (delivery).
CREATE TABLE contratoservico (id bigint PRIMARY KEY, data date NOT NULL, idcliente bigint NOT NULL,
	idfilial bigint NOT NULL, idvendedor bigint NOT NULL, idproduto bigint NOT NULL, valor numeric(14,2) NOT NULL,
	peso numeric(14,3) NOT NULL, dataativacao date, tipoativacao char(1) CHECK (tipoativacao IN ('C', 'E')));
INSERT INTO contratoservico VALUES
	(1, date_trunc('month', CURRENT_DATE), 1, 1, 7, 5, 1000, 2, date_trunc('month', CURRENT_DATE), 'C'),
	(2, date_trunc('month', CURRENT_DATE), 2, 2, 8, 5, 500, 1.5, date_trunc('month', CURRENT_DATE), 'E'),
	(3, date_trunc('month', CURRENT_DATE), 3, 1, 8, 6, 300, 0.5, date_trunc('month', CURRENT_DATE), 'E'),
	(4, date_trunc('month', CURRENT_DATE), 2, 1, 7, 5, 400, 1, NULL, NULL),
	(5, date_trunc('year', CURRENT_DATE), 6, 2, 7, 5, 200, 1, date_trunc('year', CURRENT_DATE), 'C'),
	(6, date_trunc('month', CURRENT_DATE - interval '1 year'), 1, 1, 7, 5, 800, 3,
		date_trunc('month', CURRENT_DATE - interval '1 year'), 'C');

-- lancamentofinanceiro: financial entries, tipo 'R' receita (income) or 'D' despesa (expense); the result of a
-- period is income minus expenses. Expenses may have no client nor seller.
CREATE TABLE lancamentofinanceiro (id bigint PRIMARY KEY, data date NOT NULL, idfilial bigint NOT NULL,
	idcliente bigint, idvendedor bigint, tipo char(1) NOT NULL CHECK (tipo IN ('R', 'D')), valor numeric(14,2) NOT NULL);
INSERT INTO lancamentofinanceiro VALUES
	(1, date_trunc('month', CURRENT_DATE), 1, 1, 7, 'R', 1200),
	(2, date_trunc('month', CURRENT_DATE), 2, 2, 8, 'R', 800),
	(3, date_trunc('month', CURRENT_DATE), 1, NULL, NULL, 'D', 500),
	(4, date_trunc('year', CURRENT_DATE), 1, 3, 8, 'R', 300),
	(5, date_trunc('month', CURRENT_DATE - interval '1 year'), 1, 1, 7, 'R', 999);

-- notafiscal: invoices with their CFOP (TipoNotaFiscalFaturamentoTelnerio lists them); itemnotafiscal.valor is the
-- item's total, so an invoice's value is the sum of its items.
CREATE TABLE notafiscal (id bigint PRIMARY KEY, data date NOT NULL, idcliente bigint NOT NULL, idfilial bigint NOT NULL,
	idvendedor bigint NOT NULL, cfop integer NOT NULL);
INSERT INTO notafiscal VALUES
	(1, date_trunc('month', CURRENT_DATE), 1, 1, 7, 5102),
	(2, date_trunc('month', CURRENT_DATE), 2, 2, 8, 5933),
	(3, date_trunc('month', CURRENT_DATE), 3, 1, 8, 1202),
	(4, date_trunc('month', CURRENT_DATE - interval '1 year'), 1, 1, 7, 5102);
CREATE TABLE itemnotafiscal (id bigint PRIMARY KEY, idnotafiscal bigint NOT NULL REFERENCES notafiscal,
	idproduto bigint NOT NULL, valor numeric(14,2) NOT NULL);
INSERT INTO itemnotafiscal VALUES (1, 1, 1, 3000), (2, 1, 5, 500), (3, 2, 6, 700), (4, 3, 3, 100), (5, 4, 2, 150),
	(6, 4, 6, 50);
