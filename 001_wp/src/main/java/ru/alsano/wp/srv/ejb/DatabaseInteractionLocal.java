/*
 * Local EJB view of the database bean; it declares no methods.
 */
package ru.alsano.wp.srv.ejb;

import javax.ejb.Local;

@Local
public interface DatabaseInteractionLocal {
  }
