package ru.alsano.wp.common.security;

import java.security.SecureRandom;
import java.sql.Types;

import javax.naming.InitialContext;

import ru.alsano.wp.common.consts.ResoSQL;
import ru.alsano.wp.srv.config.ConfigManager;
import ru.alsano.wp.srv.consts.ResoSrvTypeConsts.TConfigDBParams;
import ru.alsano.wp.srv.db.models.StmtParam;
import ru.alsano.wp.srv.db.models.StmtParamList;
import ru.alsano.wp.srv.ejb.DatabaseInteractionRemote;
import ru.alsano.wp.srv.ejb.utils.ResoEJBUtils;

/**
 * Хэлпер для работы с паролями
 */
public class ResoSecuriryUtils {

    /**
     * Длина одноразового пароля, если база не ответила
     */
    private static final int TEMP_PASSWORD_LENGTH = 6;

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Сгенерировать одноразовый пароль (код для СМС или письма) по политике паролей базы
     * (ResoSQL.sqlTempPasswordDB) с уровнем сложности MAX_DIFFICULT_LEVEL из wp_config.
     *
     * @return - код из базы; если вызов не удался, случайный код из цифр, например "042817"
     */
    public static String generateTempPassword() {
        try {
            InitialContext ctx = ResoEJBUtils.getInitialContextAppServer(
                    ConfigManager.getXmlConfig().getConfigApplication().getWorkMode().name());
            try {
                DatabaseInteractionRemote ejb = ResoEJBUtils.getDatabaseInteraction(ctx);
                ConfigManager.loadDataBaseConfigData(ejb, false);
                StmtParamList paramList = new StmtParamList();
                paramList.add(new StmtParam(Types.VARCHAR, true));
                paramList.add(new StmtParam(Types.INTEGER,
                        Integer.valueOf(ConfigManager.getDataBaseParam(TConfigDBParams.MAX_DIFFICULT_LEVEL))));
                return ejb.callableStatementExecute(ResoSQL.sqlTempPasswordDB, paramList).get(0).getString();
            } finally {
                ctx.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < TEMP_PASSWORD_LENGTH; i++) {
            result.append(RANDOM.nextInt(10));
        }
        return result.toString();
    }
}
