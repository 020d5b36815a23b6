/*
 * Holds a broker's RESO profile data, its agent and module lists, passing both straight to
 * UserProfileReso.
 */
package ru.alsano.wp.admin.users.broker;

import java.util.List;

import ru.alsano.wp.admin.models.UserModule;
import ru.alsano.wp.admin.models.UserProfileReso;
import ru.alsano.wp.common.models.partner.Agent;

public class BrokerProfile extends UserProfileReso {

  /**
   * Конструктор
   */
  public BrokerProfile(List<Agent> aAgents, List<UserModule> aModules) {
    super(aAgents, aModules);
  }

}
