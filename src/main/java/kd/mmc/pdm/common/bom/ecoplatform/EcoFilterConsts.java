/*
 * Defines the string keys of the requirement-filter setup: its entity and matchentry entry, the
 * field keys of its filter and date-match rows, its operation keys, and the source and target
 * entity numbers it refers to. All members are constant Strings with no behaviour or state.
 */
package kd.mmc.pdm.common.bom.ecoplatform;

public class EcoFilterConsts {

	public static final String FIELD_OBJECTENTITY = "objectentity";			//影响对象实体
	public static final String FIELD_FILTERRULE = "filterrule";				//过滤规则
	public static final String FIELD_FILTERRULEVALUE = "filterrulevalue_tag";	//过滤规则标签 象征性字段
	public static final String FIELD_SRCOBJECTENTITY = "srcobjectentity";	//影响来源对象实体
	public static final String FIELD_ISFORWARD = "isforward";				//参与正向取数
	public static final String FIELD_DATEMATCHADD = "datematchadd";			//日期匹配（增加）
	public static final String FIELD_DATEMATCHEDIT = "datematchedit";		//日期匹配（改变）
	public static final String FIELD_CHANGEOBJECT = "changeobject";			//改变的对象
	public static final String FIELD_DATEMATCHBYSFC = "datematchbysfc";		//日期匹配（对象） matchentry
	public static final String FIELD_LEFTCHAR = "leftchar";
	public static final String FIELD_SRCFIELDNUMBER = "srcfieldnumber";
	public static final String FIELD_SRCFIELDNAME = "leftfieldname";
	public static final String FIELD_CONDITION = "condition";
	/**
	 * The value is spelled tragetfieldnumber and differs from the constant's name, as
	 * leftfieldname does for FIELD_SRCFIELDNAME; lookups must use these exact strings.
	 */
	public static final String FIELD_TARGETFIELDNUMBER = "tragetfieldnumber";
	public static final String FIELD_TARGETFIELDNAME = "targetfieldname";
	public static final String FIELD_ORAND = "orand";
	public static final String FIELD_RIGHTCHAR = "rightchar";

	public static final String ENTITY_MATCHENTRY = "matchentry"; //日期匹配分录
	public static final String ENTITY_FILTER = "pdm_ecorequirefilter";

	//按钮标识
	public static final String OP_SUBMIT = "submit";
	/**
	 * OP_AUDIT and OP_ENABLE hold the same values as in EcoProgramPlanConsts, while OP_SUBMIT is
	 * plain submit, not the submiteco of EcoBomPlatformConst.
	 */
	public static final String OP_AUDIT = "audit";
	public static final String OP_ENABLE = "enable";

	//实体
	public static final String ENTITY_SRC_BOMCHANGE = "pdm_ecobom_entryf7";
	/**
	 * ENTITY_SRC_BOMCHANGE and this value equal EcoBomPlatformConst.ENTITY_PDM_ECOBOMENTRY and
	 * ENTITY_PDM_ECOROUTEENTRY.
	 */
	public static final String ENTITY_SRC_ROUTECHANGE = "pdm_ecoroute_entryf7";

	/**
	 * Target entities come in pom_ and om_ stock entities and sfc_ and om_ technics entities.
	 */
	public static final String ENTITY_TAR_POM_STOCK = "pom_mftstock";
	public static final String ENTITY_TAR_OM_STOCK = "om_mftstock";
	public static final String ENTITY_TAR_POM_MANUFTECH = "sfc_manftech";
	public static final String ENTITY_TAR_OM_MANUFTECH = "om_mfttechnics";

}
