/*
 * Declares the remote business interface that clients use to run SQL as callable or prepared
 * statements. Parameters travel in a StmtParamList, and results come back as that list, a String,
 * a boolean or an update count. Transaction-scoped calls follow a fixed order:
 * userTransactionBegin yields a UUID, the UUID overloads run statements under it, and
 * userTransactionCommit or userTransactionRollback ends it. ResoEJBUtils obtains an implementation
 * of this interface through a JNDI lookup.
 */
package ru.alsano.wp.srv.ejb;

import java.sql.SQLException;
import java.util.UUID;

import javax.ejb.Remote;

import ru.alsano.wp.srv.db.models.StmtParamList;

/**
 * As a remote interface, arguments and return values are passed by value through serialization, so
 * changes a client makes to a StmtParamList after the call do not reach the server.
 */
@Remote
public interface DatabaseInteractionRemote {
    
    public void Testt();
    
    public void reInit(String aWorkMode, String aPrimary);
    
    /**
     * Each operation has four overloads: on the primary database, on a named database, on a named
     * database with an explicit login, or inside a transaction opened by userTransactionBegin.
     */
    public StmtParamList callableStatementExecute(String aSQL, StmtParamList aParams) throws SQLException;
    public StmtParamList callableStatementExecute(String aDataBase, String aSQL, StmtParamList aParams) throws SQLException;
    /**
     * Overloads taking a login also declare ClassNotFoundException.
     */
    public StmtParamList callableStatementExecute(String aDataBase, String aUser, String aPassword, String aSQL, StmtParamList aParams) throws SQLException, ClassNotFoundException ;
    /**
     * The UUID must be one returned by userTransactionBegin, so this statement is committed or
     * rolled back together with every other statement sent under the same id.
     */
    public StmtParamList callableStatementExecute(UUID aTransaction_ID, String aSQL, StmtParamList aParams) throws SQLException;
    
    /**
     * The query variants return a String instead of the parameter list; the format of that String
     * is set by the implementation.
     */
    public String callableStatementExecuteQuery(String aSQL, StmtParamList aParams) throws SQLException;
    public String callableStatementExecuteQuery(String aDataBase, String aSQL, StmtParamList aParams) throws SQLException;
    public String callableStatementExecuteQuery(String aDataBase, String aUser, String aPassword, String aSQL,  StmtParamList aParams) throws SQLException, ClassNotFoundException ;
    public String callableStatementExecuteQuery(UUID aTransaction_ID, String aSQL, StmtParamList aParams) throws SQLException;
    
    /**
     * The plain execute variants report only a boolean, so callers that need output parameters use
     * callableStatementExecute instead.
     */
    public boolean prepareStatementExecute(String aSQL, StmtParamList aParams) throws SQLException;
    public boolean prepareStatementExecute(String aDataBase, String aSQL, StmtParamList aParams) throws SQLException;
    public boolean prepareStatementExecute(String aDataBase, String aUser, String aPassword, String aSQL, StmtParamList aParams) throws SQLException, ClassNotFoundException ;
    public boolean prepareStatementExecute(UUID aTransaction_ID, String aSQL, StmtParamList aParams) throws SQLException;
    
    public String prepareStatementExecuteQuery(String aSQL, StmtParamList aParams) throws SQLException;
    public String prepareStatementExecuteQuery(String aDataBase, String aSQL, StmtParamList aParams) throws SQLException;
    public String prepareStatementExecuteQuery(String aDataBase, String aUser, String aPassword, String aSQL, StmtParamList aParams) throws SQLException, ClassNotFoundException ;
    public String prepareStatementExecuteQuery(UUID aTransaction_ID, String aSQL,  StmtParamList aParams) throws SQLException;
    
    /**
     * Takes the same database, user and password triple as the login overloads, so it can be used
     * to check credentials before those calls.
     */
    public boolean isConnection(String aDataBase, String aUser, String aPassword) throws SQLException, ClassNotFoundException;
    
    /**
     * The returned UUID is the only handle to the transaction, and every UUID overload and the
     * commit or rollback call need it.
     */
    public UUID userTransactionBegin() throws SQLException;
    public boolean userTransactionCommit(UUID aTransaction_ID) throws SQLException;
    /**
     * Unlike commit, rollback declares no SQLException, so a caller can invoke it from a catch
     * block without nesting another try.
     */
    public boolean userTransactionRollback(UUID aTransaction_ID);
    
    // INSERT, UPDATE, DELETE
    public int callableStatementExecuteUpdate(String aSQL, StmtParamList aParams) throws SQLException;
    /**
     * Update variants return an int count instead of a result; this login overload is declared
     * before the named-database one, unlike the other groups.
     */
    public int callableStatementExecuteUpdate(String aDataBase, String aUser, String aPassword, String aSQL, StmtParamList aParams) throws SQLException, ClassNotFoundException ;
    public int callableStatementExecuteUpdate(String aDataBase, String aSQL, StmtParamList aParams) throws SQLException;
    public int callableStatementExecuteUpdate(UUID aTransaction_ID, String aSQL, StmtParamList aParams) throws SQLException;
    
    public int prepareStatementExecuteUpdate(String aSQL, StmtParamList aParams) throws SQLException;
    public int prepareStatementExecuteUpdate(String aDataBase, String aSQL, StmtParamList aParams) throws SQLException;    
    public int prepareStatementExecuteUpdate(String aDataBase, String aUser, String aPassword, String aSQL, StmtParamList aParams) throws SQLException, ClassNotFoundException ;    
    public int prepareStatementExecuteUpdate(UUID aTransaction_ID, String aSQL, StmtParamList aParams) throws SQLException;
        
    // prepare statement
    public String prepareStatementExecuteQueryWOParametrs(String aSQL) throws SQLException; 
    
}
