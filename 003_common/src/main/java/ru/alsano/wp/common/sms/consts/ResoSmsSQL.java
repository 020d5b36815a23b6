/*
 * Holds Oracle-style SQL text for the i3 schema that queues SMS messages and records them in a
 * send log. The log insert takes its id as a bound parameter, so a caller can fetch one with the
 * sequence select and reuse it as the last parameter of both updates, which set that row's sended
 * or info column.
 */
package ru.alsano.wp.common.sms.consts;

public interface ResoSmsSQL {

	public final String sqlSeqGenSMSSendedLog = "select i3.seq_gen_smssended_log.nextval from dual";
	
	/**
	 * The queue row's id comes from a sequence inside the statement, so only six values are bound,
	 * in column order from IdPartner to lsendtranslit.
	 */
	public final String sqlAddSMStoSend = " insert into i3.sms_turn(id, IdPartner, sphone, sMessage, admuser, npriority, lsendtranslit) " +
	                                      " values(i3.SEQsms_turn.nextval, ?, ?, ?, ?, ?, ?) ";

	public final String sqlAddSMSSendedLog = " insert into i3.smssended_log " +
	                                         "     (id, partner, phone_number, message_txt, admuser, sended, typeid, " +
	                                         "      bypackage, packageid) " +
	                                         "   values " +
	                                         "     (?, ?, ?, ?, ?, ?, ?, ?, ?)";

	public final String sqlAddSMSIDToSMSSendedLog = "update I3.SMSSENDED_LOG " +
			                                        "  set sended = ? " +
			                                        "  where id = ? ";

	public final String sqlAddInfoToSMSSendedLog = "update I3.SMSSENDED_LOG " +
                                                   "  set info = ? " +
                                                   "  where id = ?";

}
