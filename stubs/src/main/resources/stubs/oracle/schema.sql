-- Stand-in for the Oracle database (not the real thing): schemas i3, adm, webuser with the tables
-- the project reads, its PL/SQL routines as Java aliases (OracleStandInRoutines), the employees'
-- database logins as H2 users, the domain and mail passwords, and sample data. Run by
-- OracleStandInDriver on the first connection to each database, as WEBUSER (the admin).

CREATE SCHEMA I3;
CREATE SCHEMA ADM;
CREATE SCHEMA WEBUSER;
CREATE SCHEMA AUTO;
CREATE SCHEMA PKG_WP_UTILS;
CREATE SCHEMA PKG_LDAP;
CREATE SCHEMA ADM$PKG_RULESMODULES;
CREATE SCHEMA ADM$PKG_USERDEPARTMENTS;

-- Partners, their phones, agents ---------------------------------------------------------------
CREATE TABLE I3.PARTNERS (PARTNER BIGINT PRIMARY KEY, NAME VARCHAR(200) NOT NULL, SEMAIL VARCHAR(100),
	BIRTH_DATE DATE);
CREATE TABLE I3.PARTNER_PHONES (ID BIGINT PRIMARY KEY, PARTNER BIGINT NOT NULL, TYPE_PHONE VARCHAR(10),
	CODE_CITY VARCHAR(10), PHONE_MAIN VARCHAR(20), IFCON VARCHAR(1), DELETED VARCHAR(1));
CREATE TABLE I3.AGENTS (AGENT BIGINT PRIMARY KEY, PARENT_AGENT BIGINT, CATEGORY INTEGER, END_DATE DATE,
	IS_RECIPIENT VARCHAR(1));
-- shop balances and orders (f_get_ROS_balance, f_get_ROS_order)
CREATE TABLE I3.ROS_BALANCES (ID BIGINT PRIMARY KEY, PARTNER BIGINT NOT NULL, AMOUNT NUMERIC(15, 2));
CREATE TABLE I3.ROS_ORDERS (ID BIGINT PRIMARY KEY, PARTNER BIGINT NOT NULL, STATE VARCHAR(10));

INSERT INTO I3.PARTNERS VALUES
	(1001, 'Иванов Иван Иванович', 'ivanov@insurer.example', DATE '1980-05-12'),
	(1002, 'Петрова Мария Сергеевна', 'petrova@insurer.example', DATE '1985-11-03'),
	(1003, 'Сидоров Пётр Андреевич', NULL, DATE '1990-01-25'),
	(1004, 'Эхов Евгений Олегович', 'echo@insurer.example', DATE '1987-04-21'),
	(2001, 'Смирнов Олег Петрович', 'smirnov@agent.example', DATE '1975-03-08'),
	(2002, 'Кузнецова Анна Викторовна', NULL, DATE '1988-07-19'),
	(3001, 'Васильев Андрей Николаевич', 'broker@broker.example', DATE '1979-09-30'),
	(3002, 'Морозов Илья Сергеевич', NULL, DATE '1992-02-14'),
	(3003, 'Волкова Елена Игоревна', NULL, DATE '1983-12-01');
INSERT INTO I3.PARTNER_PHONES VALUES
	(1, 1001, 'CELL', '916', '123-45-67', 'Д', 'Н'),
	(2, 1002, 'CELL', '903', '111-11-11', 'Н', 'Д'),
	(3, 1002, 'CELL', '903', '765-43-21', 'Д', 'Н'),
	(4, 1003, 'CELL', '926', '111-22-33', 'Н', 'Н'),
	(5, 3001, 'CELL', '903', '555-12-34', 'Д', 'Н'),
	(6, 1001, 'HOME', '495', '222-33-44', 'Н', 'Н'),
	(7, 1004, 'CELL', '916', '700-00-04', 'Д', 'Н');
INSERT INTO I3.AGENTS VALUES
	(1001, NULL, 2, DATE '2099-12-31', 'Д'),
	(2001, 1001, 1, DATE '2099-12-31', 'Д'),
	(2002, 1001, 1, NULL, 'Н'),
	(3001, NULL, 3, DATE '2099-12-31', 'Д'),
	(3002, 3001, 1, DATE '2099-12-31', 'Д'),
	(3003, 3001, 1, DATE '2099-12-31', 'Н');
INSERT INTO I3.ROS_BALANCES VALUES (1, 1001, 1500.50), (2, 1001, 499.50), (3, 3001, 100.00);
INSERT INTO I3.ROS_ORDERS VALUES (1, 1001, 'OPEN'), (2, 1002, 'CLOSED');

-- Users, profiles, modules, rules --------------------------------------------------------------
-- Groups are users too (GR_*); a user without a profile of its own takes its group's.
CREATE TABLE ADM.ADM$USERS (USERID VARCHAR(30) PRIMARY KEY, DOMAIN_USERID VARCHAR(60), PARTNER BIGINT,
	GROUPID VARCHAR(30), PROFILEID INTEGER, IS_USE VARCHAR(1), ISENABLEDIFFLOGINS VARCHAR(1),
	ISENABLEDIFFPSW VARCHAR(1), PSWCHANGEDATE DATE);
CREATE TABLE ADM.ADM$PROFILES (PROFILEID INTEGER PRIMARY KEY, NAME VARCHAR(100), PARENT_PROFILE INTEGER,
	IS_LOCKED VARCHAR(1));
CREATE TABLE ADM.ADM$MODULE_GROUPS (MODULE_GROUPID INTEGER PRIMARY KEY, NAME VARCHAR(100),
	MODULE_TYPE VARCHAR(30), IS_USE VARCHAR(1));
CREATE TABLE ADM.ADM$MODULES (MODULEID INTEGER PRIMARY KEY, NAME VARCHAR(100), NOTE VARCHAR(200),
	MODULE_GROUPID INTEGER, IS_USE VARCHAR(1));
CREATE TABLE ADM.ADM$MODULE_PROFILES (PROFILEID INTEGER, MODULEID INTEGER, IS_PUBLIC VARCHAR(1),
	PRIMARY KEY (PROFILEID, MODULEID));
CREATE TABLE ADM.ADM$RULES (RULEID INTEGER PRIMARY KEY, MODULEID INTEGER, NAME VARCHAR(100), NOTE VARCHAR(200));
CREATE TABLE ADM.ADM$PROFILE_DETAILS (PROFILEID INTEGER, RULEID INTEGER, MODULEID INTEGER, NAME VARCHAR(100),
	PROFILE_VALUE VARCHAR(200), IS_PUBLIC VARCHAR(1), PRIMARY KEY (PROFILEID, RULEID));
-- global settings (ADM$PKG_USERDEPARTMENTS.GetADMParams)
CREATE TABLE ADM.ADM$PARAMS (NEEDCREATEMAILUSER VARCHAR(1), NEEDCREATEDOMAINUSER VARCHAR(1),
	ENABLEDIFFLOGINS VARCHAR(1), PSWDAYSEXPIRED INTEGER);

INSERT INTO ADM.ADM$PROFILES VALUES
	(1, 'Базовый', NULL, 'Н'),
	(10, 'Агент', 1, 'Н'),
	(20, 'Операционист', 1, 'Н');
INSERT INTO ADM.ADM$USERS VALUES
	('GR_AGENTS', NULL, NULL, NULL, 10, 'Д', 'Н', 'Н', NULL),
	('GR_OPERATORS', NULL, NULL, NULL, 20, 'Д', 'Н', 'Н', NULL),
	('IVANOV', 'i.ivanov', 1001, 'GR_AGENTS', 10, 'Д', 'Н', 'Н', DATEADD(DAY, -10, CURRENT_DATE)),
	('PETROVA', 'm.petrova', 1002, 'GR_OPERATORS', 20, 'Д', 'Н', 'Н', DATEADD(DAY, -100, CURRENT_DATE)),
	('SIDOROV', 'p.sidorov', 1003, 'GR_OPERATORS', NULL, 'Д', 'Н', 'Н', DATEADD(DAY, -30, CURRENT_DATE)),
	('USER_ECHO', 'e.echo', 1004, 'GR_OPERATORS', NULL, 'Д', 'Н', 'Н', DATEADD(DAY, -5, CURRENT_DATE));
INSERT INTO ADM.ADM$MODULE_GROUPS VALUES
	(1, 'Полисы', 'POLICY', 'Д'),
	(2, 'Отчёты', 'REPORT', 'Д'),
	(3, 'Архив', 'ARCHIVE', 'Н');
INSERT INTO ADM.ADM$MODULES VALUES
	(101, 'OSAGO', 'Полисы ОСАГО', 1, 'Д'),
	(102, 'KASKO', 'Полисы КАСКО', 1, 'Д'),
	(103, 'REPORTS', 'Отчёты', 2, 'Д'),
	(104, 'ARCHIVE', 'Архив полисов', 3, 'Д'),
	(105, 'SHOP', 'Магазин бланков', 2, 'Д'),
	(106, 'OLD_CALC', 'Старый калькулятор', 1, 'Н');
-- profile 1 is the parent of 10 and 20; a nearer profile overrides a module or rule of its parent
INSERT INTO ADM.ADM$MODULE_PROFILES VALUES
	(1, 101, 'Д'), (1, 102, 'Д'), (1, 103, 'Д'), (1, 104, 'Д'), (1, 106, 'Д'),
	(10, 102, 'Н'), (10, 105, 'Д'),
	(20, 103, 'Д');
INSERT INTO ADM.ADM$RULES VALUES
	(1001, 101, 'MAX_SUM', 'Наибольшая страховая сумма'),
	(1002, 101, 'REGION', 'Регион'),
	(1003, 103, 'FORMAT', 'Формат отчёта'),
	(1004, 102, 'LIMIT', 'Лимит полисов в день');
-- CONNECT and AGENT are profile settings, not module rules (no row in ADM$RULES)
INSERT INTO ADM.ADM$PROFILE_DETAILS VALUES
	(1, 1001, 101, 'MAX_SUM', '100000', 'Д'),
	(1, 1002, 101, 'REGION', '77', 'Д'),
	(1, 1003, 103, 'FORMAT', 'PDF', 'Д'),
	(1, 1004, 102, 'LIMIT', '5', 'Д'),
	(1, 9001, 101, 'CONNECT', 'AS_EMPLOYEE', 'Д'),
	(10, 1001, 101, 'MAX_SUM', '50000', 'Д'),
	(10, 9001, 101, 'CONNECT', 'AS_AGENT', 'Д'),
	(20, 1002, 101, 'REGION', '50', 'Д');
INSERT INTO ADM.ADM$PARAMS VALUES ('Д', 'Д', 'Н', 90);

-- Brokers: the login is the broker's ten-digit phone (adm.check_broker_user)
CREATE TABLE ADM.WEB_BROKERS (LOGIN VARCHAR(20) PRIMARY KEY, PARTNER BIGINT NOT NULL, STATUS VARCHAR(20),
	IS_ADMIN VARCHAR(1));
INSERT INTO ADM.WEB_BROKERS VALUES ('9035551234', 3001, 'ACTIVE', 'Н');

-- What the domain sign-in and mail services hold (stand-in's own) --------------------------------
CREATE TABLE ADM.STANDIN_DOMAIN_USERS (DOMAIN_NAME VARCHAR(60), LOGIN VARCHAR(60), PASSWORD VARCHAR(60),
	PRIMARY KEY (DOMAIN_NAME, LOGIN));
CREATE TABLE ADM.STANDIN_MAIL_USERS (LOGIN VARCHAR(60) PRIMARY KEY, MAIL_DOMAIN VARCHAR(60), PASSWORD VARCHAR(60));
CREATE TABLE ADM.STANDIN_MAIL_ERRORS (ID BIGINT GENERATED BY DEFAULT AS IDENTITY PRIMARY KEY, USERID VARCHAR(60),
	MESSAGE VARCHAR(4000), CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
INSERT INTO ADM.STANDIN_DOMAIN_USERS VALUES
	('main.corp.example', 'service-account@main.corp.example', '<DOMAIN_SERVICE_PASSWORD>'),
	('ctx.main.corp.example', 'service-account@main.corp.example', '<DOMAIN_SERVICE_PASSWORD>'),
	('main.corp.example', 'i.ivanov', 'ivanov_dom1'),
	('ctx.main.corp.example', 'i.ivanov', 'ivanov_dom1'),
	('main.corp.example', 'm.petrova', 'petrova_dom1'),
	('ctx.main.corp.example', 'm.petrova', 'petrova_dom1'),
	('main.corp.example', 'p.sidorov', 'sidorov_dom1');
INSERT INTO ADM.STANDIN_MAIL_USERS VALUES
	('i.ivanov', 'insurer.example', 'ivanov_dom1'),
	('m.petrova', 'insurer.example', 'petrova_dom1');

-- Dictionaries ---------------------------------------------------------------------------------
CREATE TABLE I3.WS_DICTIONARIES (ID INTEGER PRIMARY KEY, SNAME VARCHAR(100), SCOMMENT VARCHAR(200), SQUERY BLOB,
	SFIELD VARCHAR(60), NTYPE INTEGER, NENABLE INTEGER, LOAD_ON_START VARCHAR(1));
CREATE TABLE I3.DMN$IT_COLORBASIC (ANSWER INTEGER PRIMARY KEY, CODE VARCHAR(20), NOTE VARCHAR(100));
CREATE TABLE I3.DMN$IT_CARMODELS (ID INTEGER PRIMARY KEY, PARENTID INTEGER, CODE VARCHAR(20), NAME VARCHAR(100),
	LVL INTEGER, NORD INTEGER);
INSERT INTO I3.DMN$IT_COLORBASIC VALUES (1, 'WHITE', 'Белый'), (2, 'BLACK', 'Чёрный'), (3, 'RED', 'Красный');
INSERT INTO I3.DMN$IT_CARMODELS VALUES
	(10, NULL, 'LADA', 'Лада', 1, 1),
	(11, 10, 'VESTA', 'Веста', 2, 2),
	(12, 10, 'GRANTA', 'Гранта', 2, 3),
	(20, NULL, 'KIA', 'Киа', 1, 4),
	(21, 20, 'RIO', 'Рио', 2, 5),
	(22, 21, 'RIO_X', 'Рио X', 3, 6);
INSERT INTO I3.WS_DICTIONARIES VALUES
	(1, 'Цвет кузова', 'Основные цвета автомобиля',
		STRINGTOUTF8('select answer as id, code, note as "value" from i3.dmn$it_colorbasic order by note'),
		'carBodyColor', 1, 1, 'Д'),
	(2, 'Марка и модель', 'Марки автомобилей и их модели',
		STRINGTOUTF8('select id, code, name as "value", lvl as "level", parentid from i3.dmn$it_carmodels order by nord'),
		'carModel', 2, 1, 'Д'),
	(3, 'Старые цвета', 'Отключённый справочник',
		STRINGTOUTF8('select answer as id, code, note as "value" from i3.dmn$it_colorbasic'),
		'carBodyColorOld', 1, 0, 'Д');

-- Settings -------------------------------------------------------------------------------------
CREATE TABLE WEBUSER.WP_CONFIG (SMS_PRIORITY VARCHAR(10), SMS_SEND_TANSLIT VARCHAR(1), MAX_DIFFICULT_LEVEL VARCHAR(10));
CREATE TABLE WEBUSER.WP_CLIENT_CONFIG (SMS_PRIORITY VARCHAR(10), SMS_SEND_TANSLIT VARCHAR(1), MAX_DIFFICULT_LEVEL VARCHAR(10));
INSERT INTO WEBUSER.WP_CONFIG VALUES ('1', 'Д', '2');
INSERT INTO WEBUSER.WP_CLIENT_CONFIG VALUES ('1', 'Д', '2');
CREATE TABLE I3.SMS_PARAMS (S_HOST VARCHAR(100), S_PORT VARCHAR(10), S_LOGIN VARCHAR(60), S_PSW VARCHAR(60),
	S_SHORTNUMALIAS VARCHAR(60), S_SMSDOMAIN VARCHAR(100));
INSERT INTO I3.SMS_PARAMS VALUES ('127.0.0.1', '3025', 'sms-gateway', 'sms-secret', 'insurer', 'sms.localhost');

-- SMS queue and log ----------------------------------------------------------------------------
CREATE SEQUENCE I3.SEQSMS_TURN START WITH 1;
CREATE SEQUENCE I3.SEQ_GEN_SMSSENDED_LOG START WITH 1;
CREATE TABLE I3.SMS_TURN (ID BIGINT PRIMARY KEY, IDPARTNER BIGINT, SPHONE VARCHAR(20), SMESSAGE VARCHAR(2000),
	ADMUSER VARCHAR(30), NPRIORITY INTEGER, LSENDTRANSLIT VARCHAR(10), CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
CREATE TABLE I3.SMSSENDED_LOG (ID BIGINT PRIMARY KEY, PARTNER BIGINT, PHONE_NUMBER VARCHAR(20),
	MESSAGE_TXT VARCHAR(2000), ADMUSER VARCHAR(30), SENDED VARCHAR(1), TYPEID INTEGER, BYPACKAGE VARCHAR(1),
	PACKAGEID INTEGER, INFO VARCHAR(4000), CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP);

-- Routines (OracleStandInRoutines) -------------------------------------------------------------
CREATE ALIAS WEBUSER.DOMAIN_LOGIN FOR 'stubs.oracle.OracleStandInRoutines.domainLogin';
CREATE ALIAS PKG_LDAP.CHANGE_DOMAIN_USER_PASS FOR 'stubs.oracle.OracleStandInRoutines.changeDomainUserPass';
CREATE ALIAS I3.F_GET_AGENT_CATEGORY FOR 'stubs.oracle.OracleStandInRoutines.getAgentCategory';
CREATE ALIAS I3.F_GET_ROS_BALANCE FOR 'stubs.oracle.OracleStandInRoutines.getRosBalance';
CREATE ALIAS I3.F_GET_ROS_ORDER FOR 'stubs.oracle.OracleStandInRoutines.getRosOrder';
CREATE ALIAS I3.F_PARTNER_LIST_ACCESS_SQL FOR 'stubs.oracle.OracleStandInRoutines.partnerListAccessSql';
CREATE ALIAS PKG_WP_UTILS.GET_PASS_BY_POLICY FOR 'stubs.oracle.OracleStandInRoutines.getPassByPolicy';
CREATE ALIAS ADM.CHECK_BROKER_USER FOR 'stubs.oracle.OracleStandInRoutines.checkBrokerUser';
CREATE ALIAS ADM$PKG_RULESMODULES.GETUSERS FOR 'stubs.oracle.OracleStandInRoutines.getUsers';
CREATE ALIAS ADM$PKG_RULESMODULES.MUSTCHANGEPSW FOR 'stubs.oracle.OracleStandInRoutines.mustChangePsw';
CREATE ALIAS ADM$PKG_RULESMODULES.WRITEPSWCHANGEDATE FOR 'stubs.oracle.OracleStandInRoutines.writePswChangeDate';
CREATE ALIAS ADM$PKG_RULESMODULES.GETPROFILELOCKED FOR 'stubs.oracle.OracleStandInRoutines.getProfileLocked';
CREATE ALIAS ADM$PKG_USERDEPARTMENTS.GETADMPARAMS FOR 'stubs.oracle.OracleStandInRoutines.getAdmParams';
CREATE ALIAS ADM$PKG_USERDEPARTMENTS.GETMAILDOMAIN FOR 'stubs.oracle.OracleStandInRoutines.getMailDomain';
CREATE ALIAS ADM$PKG_USERDEPARTMENTS.MODIFYLDAPUSER FOR 'stubs.oracle.OracleStandInRoutines.modifyLdapUser';
CREATE ALIAS ADM$PKG_USERDEPARTMENTS.WRITEMAILERROR FOR 'stubs.oracle.OracleStandInRoutines.writeMailError';

-- Database logins: employees are H2 users; WEBUSER (the data sources' login) is the admin --------
CREATE USER IF NOT EXISTS WEBUSER PASSWORD 'webuser' ADMIN;
CREATE USER IVANOV PASSWORD 'ivanov_db1';
CREATE USER PETROVA PASSWORD 'petrova_db1';
CREATE USER SIDOROV PASSWORD 'sidorov_db1';
CREATE USER USER_ECHO PASSWORD 'echo_db1';
GRANT SELECT, INSERT, UPDATE, DELETE ON SCHEMA I3 TO PUBLIC;
GRANT SELECT, INSERT, UPDATE, DELETE ON SCHEMA ADM TO PUBLIC;
GRANT SELECT, INSERT, UPDATE, DELETE ON SCHEMA WEBUSER TO PUBLIC;
