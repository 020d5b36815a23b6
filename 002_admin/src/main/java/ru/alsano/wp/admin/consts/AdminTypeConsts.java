package ru.alsano.wp.admin.consts;

/**
 * Перечисления модуля пользователей
 */
public interface AdminTypeConsts {

    /**
     * Тип пользователя: сотрудник или брокер
     */
    enum TUserType {EMPLOYEE, BROKER}

    /**
     * Тип профиля пользователя: профиль РЕСО и профиль магазина
     */
    enum TUserProfileType {RESO_USER, RESO_SHOP}

    /**
     * Тип доступа пользователя: РЕСО (логин, пароль и одноразовый код) или ЕСИА
     */
    enum TUserAccesType {RESO, ESIA}

    /**
     * Статус пользователя. NEW, ACTIVE and DELETED are the names adm.check_broker_user returns
     * (BrokerManager takes them with valueOf); ERROR marks a refused check, UNDEFINED a user not
     * checked yet.
     */
    enum TUserStatus {UNDEFINED, NEW, ACTIVE, DELETED, ERROR}

    /**
     * Способ создания учетной записи
     */
    enum TCreateUserMethod {MANUAL}

    /**
     * Вид списка агентов для i3.f_partner_list_access_sql: агенты по открытым полисам и агенты,
     * доступные для выбора
     */
    enum TUserAgentListType {POLICY_OPEN, POLICY_AGENT_CHOICE}
}
