/*
 * Enums for insurance companies, applications, work modes, databases, data sources, SQL value
 * types, web services, SMS send priorities and database-held settings; two of them carry a numeric
 * id read through getId.
 */
package ru.alsano.wp.srv.consts;

public interface ResoSrvTypeConsts {
    // Работаем c 2 страховыми компаниями
    public static enum TInsCompany {
        RESO(9),
        CHANCE(4758412);

        private int id;

        TInsCompany(int aValue) {
            id = aValue;
        }

        public int getId() {
            return id;
        }

    }

    public static enum TAppName {
        WP,
        CLIENT,
        TRAVEL,
        DMS
    }

    // Режим работы приложения
    public static enum TWorkMode {
        PRODUCTION,
        TEST
    }

    // Базы данных
    public static enum TDataBase {
        /**
         * ResoDatabaseConn keys its data sources by PRIMARY and SECONDARY and leaves PRIMARY unset
         * when the primary is NONE. It also looks up the configured database list by name(), so
         * renaming a constant changes that lookup.
         */
        NONE,
        PRIMARY,
        SECONDARY,
        RESOM,
        ACTUARY,
        RESOLIFE,
        INTRANET,
        MOBILE,
        POSTGRES,
        OSAGO
    }

    // Источники данных
    public static enum TDataSources {
        DS_WPRESORU_MOBILE
    }

    // Типы для формирования динамического SQL
    public static enum TSQLTypes {
        BooleanType,
        DateType,
        DoubleType,
        FloatType,
        IntType,
        LongType,
        StringType,
        ArrayType
    }

    // WebService'ы.
    public static enum TWebServices {
        INTEGRATION,
        POLICY
    }

    /**
     * The ids are not consecutive: for CHANCE, ordinal() gives 3 but getId gives 8.
     */
    public static enum TSmsSendPriority {
        SMTP(0),
        SLOW(1),
        FAST(2),
        CHANCE(8);
        
        int id;

        private TSmsSendPriority(int aId) {
            id = aId;
        }

        public int getId() {
            return id;
        }
    }

    public static enum TConfigDBParams {
        MAX_DIFFICULT_LEVEL,
        SMS_PRIORITY,
        SMS_SEND_TANSLIT
    }

}
