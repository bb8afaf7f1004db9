/*
 * Holds the keys of the plan-program entity and its orgentryentity rows; ENTITYNUMBER equals
 * EcoBomPlatformConst.ENTITY_PDM_PLANPROGRAM.
 */
package kd.mmc.pdm.common.bom.ecoplatform;

public class EcoProgramPlanConsts {
	public final static String OP_AUDIT = "audit";
	public static final String OP_ENABLE = "enable";

	public static final String ENTITYNUMBER = "pdm_planprogram_eco";

	public static final String ENTITY_ENTRY = "orgentryentity";

	public static final String KEY_NUMBER = "number";      //编号
	public static final String KEY_ID = "id";              //内码
	public static final String KEY_NAME = "name";          //名称
	public static final String KEY_STATUS = "status";      //单据状态
	/**
	 * Same string as OP_ENABLE, one used as a field key and one as an operation key.
	 */
	public static final String KEY_ENABLE = "enable";      //有效状态
	public static final String KEY_ORG = "entrydemandorg";              //需求组织（ orgentryentity-entrydemandorg）
	public static final String KEY_ESTIMATETYPE = "estimatetype";  //评估渠道（orgentryentity-estimatetype）

}
