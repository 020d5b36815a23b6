/*
 * Builds a JNDI InitialContext for a remote application server from the XML configuration in
 * ConfigManager, and looks up EJBs through it by configured code. Callers first call
 * getInitialContextAppServer with a server code, then pass that context to getEJB or to the typed
 * getDatabaseInteraction shortcut.
 */
package ru.alsano.wp.srv.ejb.utils;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import ru.alsano.wp.srv.config.ConfigManager;
import ru.alsano.wp.srv.ejb.DatabaseInteractionRemote;
import ru.alsano.wp.srv.utils.ResoSrvUtils;

public class ResoEJBUtils {
    
    public static InitialContext getInitialContextAppServer(String aCodeAppServer) throws NamingException {
        
        Hashtable jndiProperties = new Hashtable();
        // Each of the four properties reads the same server entry by aCodeAppServer: factory
        // class, provider URL, principal and credentials.
        jndiProperties.put(Context.INITIAL_CONTEXT_FACTORY, ConfigManager.getXmlConfig().getConfigRemoteAppServerList().get(aCodeAppServer).getInit_ctx_factory() );
        jndiProperties.put(Context.PROVIDER_URL, ConfigManager.getXmlConfig().getConfigRemoteAppServerList().get(aCodeAppServer).getUrl());     
        jndiProperties.put(Context.SECURITY_PRINCIPAL, ConfigManager.getXmlConfig().getConfigRemoteAppServerList().get(aCodeAppServer).getLogin() );     
        jndiProperties.put(Context.SECURITY_CREDENTIALS, ConfigManager.getXmlConfig().getConfigRemoteAppServerList().get(aCodeAppServer).getPassword() );     
        
        return new InitialContext(jndiProperties);
    }
    
    public static Object getEJB(InitialContext aInitialCntx, String aCodeEJB) throws NamingException {
        
        Object result = null;
        
        // A null context skips the lookup and returns null; isEmpty only null-checks objects that
        // are neither String nor List.
        if ( ! ResoSrvUtils.isEmpty(aInitialCntx) ) {
            result = aInitialCntx.lookup(ConfigManager.getXmlConfig().getConfigEjbJNDIList().get(aCodeEJB).getJndi() );
        }
        
        
        return result;
    }
    
    public static DatabaseInteractionRemote getDatabaseInteraction(InitialContext aInitialCntx) throws NamingException {
        
        // A null lookup result casts to null; an object that does not implement
        // DatabaseInteractionRemote throws ClassCastException.
        return (DatabaseInteractionRemote) getEJB(aInitialCntx, "JNDI_EJB_DataBaseInteraction");
        
    }    
    
}
