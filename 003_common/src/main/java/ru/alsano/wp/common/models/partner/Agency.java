/*
 * PartnerLegal subclass adding no fields or behaviour of its own.
 */
package ru.alsano.wp.common.models.partner;

public class Agency extends PartnerLegal {


    public Agency(){
        super();
    }

}
