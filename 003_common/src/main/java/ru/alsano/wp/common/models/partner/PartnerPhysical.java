/*
 * Physical-person partner that assembles full names from surname, name and patronymic and derives
 * an age from the birth date. Both name builders skip empty parts and trim the result, so missing
 * pieces leave no stray spaces.
 */
package ru.alsano.wp.common.models.partner;

import java.util.Calendar;
import java.util.Date;

import ru.alsano.wp.common.consts.ResoTypeConsts;
import ru.alsano.wp.common.datetime.ResoDateUtils;
import ru.alsano.wp.common.utils.ResoUtils;

public  class PartnerPhysical extends Partner {

    public PartnerPhysical(){
        super();
    }

    /**
     * Surname and foreign surname start as null while both patronymics start empty; sex starts as
     * MALE.
     */
    private String surname;
    private String patronymic="";
    private String foreignSurname;
    private String foreignPatronymic="";
    private Date birthDate;
    private ResoTypeConsts.TSex sex = ResoTypeConsts.TSex.MALE;



    /**
     * Order is surname, name, patronymic, each of the first two followed by a space when present;
     * e.g. surname "Smith", name "John" and an empty patronymic give "Smith John ", which trim
     * turns into "Smith John".
     */
    @Override
    public String getFullName() {
        String fio = (ResoUtils.isEmpty(getSurname()) ? "" : getSurname() + " ");
        fio += (ResoUtils.isEmpty(getName()) ? "" : getName() + " ");
        fio += (ResoUtils.isEmpty(getPatronymic()) ? "" : getPatronymic());

        return fio.trim();
    }

    /**
     * Same rule as getFullName, applied to the foreign-name fields.
     */
    @Override
    public String getForeignFullName() {
        String foreignFio = (ResoUtils.isEmpty(getForeignSurname()) ? "" : getForeignSurname() + " ") +
                (ResoUtils.isEmpty(getForeignName()) ? "" : getForeignName() + " ") +
                (ResoUtils.isEmpty(getForeignPatronymic()) ? "" : getForeignPatronymic());

        return foreignFio.trim();
    }

    /**
     * Requires birthDate to be set, since Calendar.setTime dereferences it; the year count itself
     * comes from ResoDateUtils.getNumberOfYears.
     */
    public int getAge() {
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDate);
        return ResoDateUtils.getNumberOfYears(birth);
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getPatronymic() {
        return patronymic;
    }

    public void setPatronymic(String patronymic) {
        this.patronymic = patronymic;
    }

    public String getForeignSurname() {
        return foreignSurname;
    }

    public void setForeignSurname(String foreignSurname) {
        this.foreignSurname = foreignSurname;
    }

    public String getForeignPatronymic() {
        return foreignPatronymic;
    }

    public void setForeignPatronymic(String foreignPatronymic) {
        this.foreignPatronymic = foreignPatronymic;
    }

    public Date getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    public ResoTypeConsts.TSex getSex() {
        return sex;
    }

    public void setSex(ResoTypeConsts.TSex sex) {
        this.sex = sex;
    }
}
