/*
 * Groups enum types nested in an interface, so each is implicitly public and static and is reached
 * as ResoTypeConsts.TSex and so on. Some constants carry fixed numeric or string codes set through
 * their constructors and read back through getters. The rest are plain named values that hold only
 * their name and ordinal.
 */
package ru.alsano.wp.common.consts;

/**
 * Общие перечисления
 */
public interface ResoTypeConsts {
    enum TSex {MALE, FEMALE}

    /**
     * A lone semicolon between interface members is an empty declaration, and it and the others
     * like it have no effect.
     */
    ;

    enum TLang {RUS, ENG}

    ;

    /**
     * Each constant fixes two codes at construction, which getCode and getRsaCode return as given,
     * including the value -1 used by several constants.
     */
    enum TDocumentType {
        PASSPORT(20, 12),
        PASSPORT_RF(35, 12),
        PASSPORT_EXT(30, -1),
        REG_SERTIFICATE(-1, -1);

        private int code;
        private int rsaCode;

        TDocumentType(int code, int rsaCode) {
            this.code = code;
            this.rsaCode = rsaCode;
        }

        public int getCode() {
            return code;
        }

        public int getRsaCode() {
            return rsaCode;
        }
    }

    ;

    enum TCountryCode {
        RUS(179, 643);

        private int code;
        private int extCode;

        TCountryCode(int code, int extCode) {
            this.code = code;
            this.extCode = extCode;
        }

        public int getCode() {
            return code;
        }

        public int getExtCode() {
            return extCode;
        }
    }

    ;

    /**
     * id, code and extCode are separate values per currency. The enum has no lookup from a code
     * back to a constant, so callers must scan values() for one.
     */
    enum TCurrencyCode {
        RUR(1, 643, "RUR"),
        USD(2, 840, "USD"),
        EUR(219537, 978, "EUR");

        private int id;
        private int code;
        private String extCode;

        TCurrencyCode(int id, int code, String extCode) {
            this.id = id;
            this.code = code;
            this.extCode = extCode;
        }

        public int getId() {
            return id;
        }

        public int getCode() {
            return code;
        }

        public String getExtCode() {
            return extCode;
        }
    }

    ;

    /**
     * Each partner type holds a numeric code and two one-letter string codes, which the getters
     * return unchanged.
     */
    enum TPartnerType {
        PHYSICAL_FACE(1, "Ф", "Д"),
        LEGAL_FACE(2, "Ю", "Н");

        private int code;
        private String charCode;
        private String resoCharCode;

        TPartnerType(int aCode, String aCharCode, String aResoCharCode) {
            code = aCode;
            charCode = aCharCode;
            resoCharCode = aResoCharCode;
        }

        public int getCode() {
            return code;
        }

        public String getCharCode() {
            return charCode;
        }

        public String getResoCharCode() {
            return resoCharCode;
        }
    }

    ;

    enum TAddressType {Actual, Legal, PermanentRegistration, TemporaryRegistration}

    ;

    enum TContactType {PhoneCell, PhoneWork, PhoneHome, Fax, EMail}

    ;

    enum TDictionaryType {
        SIMPLE_DICTIONARY(1),
        COMPLEX_DICTIONARY(2);

        /**
         * id has no access modifier, so code in this package can read it directly as well as
         * through getId.
         */
        int id;

        TDictionaryType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
