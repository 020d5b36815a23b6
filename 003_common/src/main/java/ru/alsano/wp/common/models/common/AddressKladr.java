package ru.alsano.wp.common.models.common;

import java.io.Serializable;

/**
 * Адрес по классификатору КЛАДР. Declares no members yet.
 */
public class AddressKladr implements Serializable {

}
