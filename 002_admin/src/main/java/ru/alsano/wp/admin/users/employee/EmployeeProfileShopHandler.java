/*
 * Fills the employee's RESO_SHOP profile with the partner's starting shop balance and order
 * marker, read by one query on i3.partners keyed by the partner id of the manager's user.
 */
package ru.alsano.wp.admin.users.employee;

import java.sql.SQLException;
import java.sql.Types;

import javax.sql.rowset.WebRowSet;

import ru.alsano.wp.admin.base.UserManager;
import ru.alsano.wp.admin.consts.AdminTypeConsts;
import ru.alsano.wp.admin.models.UserProfileShop;
import ru.alsano.wp.admin.models.UserProfileShopHandler;
import ru.alsano.wp.srv.db.ResoDatabaseInvoke;
import ru.alsano.wp.srv.db.models.StmtParam;
import ru.alsano.wp.srv.db.models.StmtParamList;

public class EmployeeProfileShopHandler extends UserProfileShopHandler {

    /**
     * Loads shop figures for the user's partner. If no partner row matches, profileShop stays
     * unchanged; a SQLException is caught here, printed and never thrown.
     */
    public void initProfile(UserManager aManager) {
        UserProfileShop profileShop = (UserProfileShop)aManager.getProfile(AdminTypeConsts.TUserProfileType.RESO_SHOP);
        try {
            StmtParamList paramList = new StmtParamList();
            // The partner id is bound as a BIGINT parameter, boxed through Long.valueOf.
            paramList.add(new StmtParam(Types.BIGINT, Long.valueOf(aManager.getUser().getPartner().getId())));
            String Sql = "select i3.f_get_ROS_balance(p.partner) startBalance, \n" +
                    "       i3.f_get_ROS_order(p.partner) orderExist \n" +
                    "  from i3.partners p \n" +
                    "  where partner = ? ";
            String resultStr = getResobj_EjbDatabaseInteraction().prepareStatementExecuteQuery(Sql, paramList);
            WebRowSet rs = ResoDatabaseInvoke.decodeWebRowSet(resultStr);
            if (rs.next()) {
                // The balance is reset to zero on each load that finds a row, while the start
                // balance comes from f_get_ROS_balance; getFloat gives 0 when the function returns
                // NULL.
                profileShop.setBalance(0.0F);
                profileShop.setStartBalance(rs.getFloat("startBalance"));
                // orderExist is stored as the raw string the function returns, with no yes check.
                profileShop.setOrderExist(rs.getString("orderExist"));
            }
            rs.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
