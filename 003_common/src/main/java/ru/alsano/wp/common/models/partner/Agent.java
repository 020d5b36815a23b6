/*
 * Physical-person partner carrying a contract end date and a recipient flag.
 */
package ru.alsano.wp.common.models.partner;

import java.sql.Date;

public  class Agent extends PartnerPhysical {

    /**
     * A java.sql.Date, unlike the java.util.Date used for the birth date in PartnerPhysical.
     */
    private Date contractDateTo;

    /**
     * Starts false until setRecipient is called.
     */
    private boolean recipient = false;


    public Date getContractDateTo() {
        return contractDateTo;
    }

    public void setContractDateTo(Date contractDateTo) {
        this.contractDateTo = contractDateTo;
    }


    public boolean isRecipient() {
        return recipient;
    }

    public void setRecipient(boolean recipient) {
        this.recipient = recipient;
    }
}
