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

-- Summary and point of sale: product cost, price, promotion and stock; the PDVs with their operator and status,
-- their sales (cupom) per payment method, and the receipts taken at them
ALTER TABLE produto ADD COLUMN custo numeric(12,2) NOT NULL DEFAULT 0, ADD COLUMN preco numeric(12,2) NOT NULL DEFAULT 0,
	ADD COLUMN promocao integer NOT NULL DEFAULT 0;
UPDATE produto SET custo = 2500, preco = 3500 WHERE id = 1;
UPDATE produto SET custo = 30, preco = 60, promocao = 1 WHERE id = 2;
UPDATE produto SET custo = 8, preco = 15, promocao = 1 WHERE id = 3;
UPDATE produto SET custo = 1, preco = 2.5, promocao = 1 WHERE id = 4;

CREATE TABLE estoque (idproduto bigint NOT NULL REFERENCES produto, idfilial bigint NOT NULL,
	quantidade numeric(12,3) NOT NULL, PRIMARY KEY (idproduto, idfilial));
INSERT INTO estoque VALUES (1, 1, 2), (1, 2, 1), (2, 1, 10), (3, 2, 20), (4, 1, 100);

CREATE TABLE pdv (id bigint PRIMARY KEY, descricao varchar(30) NOT NULL, idfilial bigint NOT NULL,
	idusuario bigint REFERENCES usuario, aberto char(1) NOT NULL);
INSERT INTO pdv VALUES (1, 'PDV 01', 1, 2, 'S'), (2, 'PDV 02', 1, 1, 'N'), (3, 'PDV 01', 2, 2, 'S');

CREATE TABLE meiopagamento (id bigint PRIMARY KEY, descricao varchar(40) NOT NULL);
INSERT INTO meiopagamento VALUES (1, 'Dinheiro'), (2, 'Cartao de credito'), (3, 'PIX');

CREATE TABLE cupom (id bigint PRIMARY KEY, idpdv bigint NOT NULL REFERENCES pdv, datahora timestamp NOT NULL,
	valor numeric(12,2) NOT NULL, idmeiopagamento bigint NOT NULL REFERENCES meiopagamento);
INSERT INTO cupom VALUES
	(1, 1, CURRENT_DATE + time '09:00', 100, 1),
	(2, 1, CURRENT_DATE + time '10:00', 50, 2),
	(3, 2, CURRENT_DATE + time '11:00', 80, 3),
	(4, 3, CURRENT_DATE + time '12:00', 20, 1),
	(5, 1, CURRENT_DATE - 1 + time '10:00', 999, 1);

CREATE TABLE recebimentopdv (id bigint PRIMARY KEY, idpdv bigint NOT NULL REFERENCES pdv, datahora timestamp NOT NULL,
	valor numeric(12,2) NOT NULL);
INSERT INTO recebimentopdv VALUES (1, 1, CURRENT_DATE + time '09:30', 40), (2, 3, CURRENT_DATE + time '15:00', 25),
	(3, 1, CURRENT_DATE - 1 + time '10:00', 500);

-- Sales (issue "Sales screens"): sales documents and their items.
-- venda.tipodados is the TipoDadosVendasDashBoard id of the document (1 sales order, 2 invoice, 3 service order);
-- idvendedor is an entidade with vendedor = 'S', idcliente one with cliente = 'S'; total is the sum of the items.
-- itemvenda.valor is the item's total (quantity times unit price). No foreign keys to the registers, so that a
-- test may delete a register row (e.g. a branch) inside its transaction.
CREATE TABLE venda (id bigint PRIMARY KEY, data date NOT NULL, hora time NOT NULL, idfilial bigint NOT NULL,
	idvendedor bigint NOT NULL, idcliente bigint NOT NULL, total numeric(14,2) NOT NULL, tipodados integer NOT NULL);
INSERT INTO venda VALUES
	(1, CURRENT_DATE, '09:15', 1, 7, 1, 100.00, 2),
	(2, CURRENT_DATE, '10:30', 2, 8, 2, 270.00, 2),
	(3, CURRENT_DATE, '10:45', 1, 7, 3, 50.00, 1),
	(4, (CURRENT_DATE - interval '1 month')::date, '14:00', 2, 8, 6, 300.00, 2),
	(5, (CURRENT_DATE - interval '1 year')::date, '11:20', 1, 7, 1, 180.00, 2);

CREATE TABLE itemvenda (id bigint PRIMARY KEY, idvenda bigint NOT NULL REFERENCES venda,
	idproduto bigint NOT NULL, quantidade numeric(14,3) NOT NULL, valor numeric(14,2) NOT NULL);
INSERT INTO itemvenda VALUES
	(1, 1, 1, 1, 80.00), (2, 1, 3, 4, 20.00),
	(3, 2, 5, 1, 150.00), (4, 2, 2, 2, 120.00),
	(5, 3, 2, 1, 50.00),
	(6, 4, 1, 3, 240.00), (7, 4, 3, 12, 60.00),
	(8, 5, 1, 2, 160.00), (9, 5, 3, 4, 20.00);

-- Finance (accounts receivable and payable): titulo is one title of a branch, tipo = TipoConta name (RECEBER, PAGAR),
-- with its document type, due date and value. A title is open while datapagamento is null; a paid one has
-- the date and the amount paid (valorpago may differ from valor: interest, discount). Open amounts are
-- thus "valor WHERE datapagamento IS NULL", overdue ones those with vencimento < CURRENT_DATE.
-- idfilial has no foreign key: tests delete a branch (LayoutTest) to see the single-branch layout.
CREATE TABLE tipodocumento (id bigint PRIMARY KEY, descricao varchar(40) NOT NULL);
INSERT INTO tipodocumento VALUES (1, 'Boleto'), (2, 'Cheque'), (3, 'Cartão'), (4, 'Dinheiro');

CREATE TABLE titulo (id bigint PRIMARY KEY, tipo varchar(7) NOT NULL CHECK (tipo IN ('RECEBER', 'PAGAR')),
	idfilial bigint NOT NULL, identidade bigint REFERENCES entidade,
	idtipodocumento bigint NOT NULL REFERENCES tipodocumento, numero varchar(20) NOT NULL,
	vencimento date NOT NULL, valor numeric(14,2) NOT NULL, datapagamento date, valorpago numeric(14,2));
INSERT INTO titulo VALUES
	-- open receivables, one in each due-date bucket counted from today
	(1, 'RECEBER', 1, 1, 1, 'R-001', CURRENT_DATE - 45, 100.00, NULL, NULL),
	(2, 'RECEBER', 1, 2, 2, 'R-002', CURRENT_DATE - 10, 200.00, NULL, NULL),
	(3, 'RECEBER', 2, 3, 1, 'R-003', CURRENT_DATE, 300.00, NULL, NULL),
	(4, 'RECEBER', 1, 1, 3, 'R-004', CURRENT_DATE + 5, 400.00, NULL, NULL),
	(5, 'RECEBER', 1, 2, 1, 'R-005', CURRENT_DATE + 12, 150.00, NULL, NULL),
	(6, 'RECEBER', 2, 6, 2, 'R-006', CURRENT_DATE + 20, 250.00, NULL, NULL),
	(7, 'RECEBER', 1, 3, 1, 'R-007', CURRENT_DATE + 45, 500.00, NULL, NULL),
	(8, 'RECEBER', 1, 1, 1, 'R-008', CURRENT_DATE + 75, 600.00, NULL, NULL),
	(9, 'RECEBER', 2, 2, 3, 'R-009', CURRENT_DATE + 120, 700.00, NULL, NULL),
	-- paid receivables: today and yesterday
	(10, 'RECEBER', 1, 1, 1, 'R-010', CURRENT_DATE - 5, 120.00, CURRENT_DATE, 125.00),
	(11, 'RECEBER', 2, 3, 4, 'R-011', CURRENT_DATE, 80.00, CURRENT_DATE, 80.00),
	(12, 'RECEBER', 1, 6, 3, 'R-012', CURRENT_DATE - 1, 90.00, CURRENT_DATE, 90.00),
	(13, 'RECEBER', 1, 2, 1, 'R-013', CURRENT_DATE - 3, 60.00, CURRENT_DATE - 1, 60.00),
	(14, 'RECEBER', 1, 1, 4, 'R-014', CURRENT_DATE, 40.00, CURRENT_DATE, 40.00),
	-- open payables
	(20, 'PAGAR', 1, 5, 1, 'P-020', CURRENT_DATE - 40, 1000.00, NULL, NULL),
	(21, 'PAGAR', 1, 6, 1, 'P-021', CURRENT_DATE - 2, 300.00, NULL, NULL),
	(22, 'PAGAR', 2, 5, 2, 'P-022', CURRENT_DATE, 200.00, NULL, NULL),
	(23, 'PAGAR', 1, 5, 1, 'P-023', CURRENT_DATE + 3, 450.00, NULL, NULL),
	(24, 'PAGAR', 1, 6, 4, 'P-024', CURRENT_DATE + 10, 50.00, NULL, NULL),
	(25, 'PAGAR', 2, 5, 1, 'P-025', CURRENT_DATE + 95, 800.00, NULL, NULL),
	-- paid payable
	(26, 'PAGAR', 1, 5, 1, 'P-026', CURRENT_DATE - 1, 350.00, CURRENT_DATE - 1, 350.00);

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
