/*
 * Legal-entity partner whose full names are simply the inherited names, plus kpp, opf and ogrn
 * fields.
 */
package ru.alsano.wp.common.models.partner;

public class PartnerLegal extends Partner {


    /**
     * Fields start as empty strings and zero rather than null, so getters return non-null strings
     * until a setter stores something else.
     */
    private String kpp = "";
    private long opf = 0;
    private String ogrn = "";


    @Override
    public String getFullName() {
        return getName();
    }

    @Override
    public String getForeignFullName() {
        return getForeignName();
    }


    public String getKpp() {
        return kpp;
    }

    public void setKpp(String kpp) {
        this.kpp = kpp;
    }

    public long getOpf() {
        return opf;
    }

    public void setOpf(long opf) {
        this.opf = opf;
    }

    public String getOgrn() {
        return ogrn;
    }

    public void setOgrn(String ogrn) {
        this.ogrn = ogrn;
    }

}
