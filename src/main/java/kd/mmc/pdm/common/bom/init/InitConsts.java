/*
 * Collects the fixed strings and ids used when initializing data: entity ids of mrp_ and pdm_
 * forms, shared field keys, key prefixes and a suffix, a CR-LF separator, and SQL statements with
 * positional ? parameters. The class holds only static final constants, with no methods or state.
 * Its String constants are compile-time constants, so Java copies them into the classes that use
 * them, and changing one means recompiling those classes. The SQL falls into three groups:
 * stamping modifier and modify time by number, reading fid by number and creating org, and moving
 * a row to another org by fid.
 */
package kd.mmc.pdm.common.bom.init;

/**
 * 
 * 初始化数据配置常量类
 * */
public class InitConsts {
	
	public static final String APPID_FIELDTYPE = "pdm";

	public static final String ENTITY_BILLFIELDTRANSFER = "mrp_billfieldtransfer";
	
	public static final String ENTITY_RESOURCEREGISTER = "mrp_resourceregister_cf";
	
	public static final String ENTITY_DATASOURCE = "mrp_resource_dataconfig";
	
	public static final String ENTITY_ALGOREGISTER = "mrp_algoregister";
	
    public static final String ENTITY_BUSINESSPLAN = "mrp_businessplan";
	
    public static final String ENTITY_CALPLANCONFIG = "mrp_calplanconfig";

    public static final String ENTITY_ECOREQUIREFILTER = "pdm_ecorequirefilter";
    
    public static final String ENTITY_PLANPROGRAM_ECO = "pdm_planprogram_eco";

    public static final String ENTITY_INITDATA = "pdm_initdata";

    public static final String PERITEMID = "40ANFWHX7BDE";
	
	/**
	 * This is a boxed Long rather than a long, so unlike the String constants it is not a
	 * compile-time constant and is read from this class at run time.
	 */
	public static final Long DEFROOTORGID = 100000L;
	
	//公共字段
	public static final String KEY_ITEM01 = "item01";
	public static final String KEY_ITEM02 = "item02";
	public static final String KEY_ITEM03 = "item03";
	public static final String KEY_ITEM04 = "item04";
	public static final String KEY_ITEM05 = "item05";
	
	//根据字段规律定义的区分前置
	public static final String BEFORECHAR_BILLFIELDTRANSFER = "billfieldtransfer_";
	
	public static final String BEFORECHAR_RESOURCEREGISTER = "resourceregister_";
	
	public static final String BEFORECHAR_ALGOREGISTER = "algoregister_";
	
	public static final String BEFORECHAR_DATASOURCE = "datasource_";
	
    public static final String BEFORECHAR_MATCHFILTER = "matchfilter_";

	//字段长文升级后置区分字符
	public static final String AFTERCHAR_UPDATE = "_updatelargetext";
	
	/**
	 * Several of these keys repeat values defined in BomReplaceConsts and BomBatchSearchConst: id,
	 * number, name, createorg, enable and status.
	 */
	public static final String KEY_ID = "id";
	public static final String KEY_NUMBER = "number";
	public static final String KEY_NAME = "name";
	public static final String KEY_CREATEORG = "createorg";
	public static final String KEY_ENABLE = "enable";
	public static final String KEY_STATUS = "status";
	public static final String KEY_FIELDTYPE = "fieldtype";
	public static final String KEY_CTRLSTRATEGY = "ctrlstrategy";
	public static final String KEY_CREATOR = "creator";
	public static final String KEY_CREATETIME = "createtime";
	public static final String KEY_MODIFIER = "modifier";
	public static final String KEY_MODIFTTIME = "modifytime";

    /**
     * The business plan, calculation plan config and program plan numbers each come as an _init
     * pair for estimate and effect range. Only the business plan and calculation plan numbers also
     * have the _S pairs further down.
     */
    public static final String KEY_BIZPLAN_NUMBER_ESTIMATE_INIT = "eco_eatimate_bizset_init";

    public static final String KEY_BIZPLAN_NUMBER_EFFECTRANGE_INIT = "eco_effectrange_bizset_init";

    public static final String KEY_CALPLANCONFIG_NUMBER_ESTIMATE_INIT = "ecoestimate_init";

    public static final String KEY_CALPLANCONFIG_NUMBER_EFFECTRANGE_INIT = "ecoeffectrange_init";

    public static final String KEY_PROGRAMPLAN_NUMBER_ESTIMATE_INIT = "estimate_programplan_init";

    public static final String KEY_PROGRAMPLAN_NUMBER_EFFECTRANGE_INIT = "effectrange_programplan_init";

    public static final String KEY_BIZPLAN_NUMBER_ESTIMATE_YS = "eco_eatimate_bizset_S";

    public static final String KEY_BIZPLAN_NUMBER_EFFECTRANGE_YS = "eco_effectrange_bizset_S";

    public static final String KEY_CALPLANCONFIG_NUMBER_ESTIMATE_YS = "ecoestimate_S";

    public static final String KEY_CALPLANCONFIG_NUMBER_EFFECTRANGE_YS = "ecoeffectrange_S";

    
	/**
	 * This is carriage return followed by line feed, a two-character line break rather than a
	 * single \n.
	 */
	public static final String CHAR_NEXT = "\r\n";
	
	/**
	 * Bind in this order: modifier id, modify time, number, creating org id. The org condition
	 * limits the stamp to rows of that one creating org.
	 */
	public static final String SQL_UPDATEMODIFY_TRANSFERBILL = "update t_mrp_bftransfer set FMODIFIERID = ?,FMODIFYTIME = ? where fnumber = ? And FCREATEORGID = ? ";
	
	public static final String SQL_UPDATEMODIFY_RESOURCEREGISTER = "update t_mrp_rsregister set FMODIFIERID = ?,FMODIFYTIME = ? where fnumber = ? And FCREATEORGID = ? ";
	
	public static final String SQL_UPDATEMODIFY_ALGOREGISTER = "update t_mrp_algoregister set FMODIFIERID = ?,FMODIFYTIME = ? where fnumber = ? And FCREATEORGID = ? ";

	/**
	 * Unlike the three statements above, this one and the next match on number alone with three
	 * parameters. Every row that shares the number gets the new modifier and time.
	 */
	public static final String SQL_UPDATEMODIFY_DATASOURCE = "update t_mrp_rsdataconfig set FMODIFIERID = ?,FMODIFYTIME = ? where fnumber = ? ";
	
	public static final String SQL_UPDATEMODIFY_ECOREQUIREFILTER = "update t_pdm_ecorequirefillter set FMODIFIERID = ?,FMODIFYTIME = ? where fnumber = ? ";
	
	/**
	 * Bind the number first, then the creating org id; the statement yields fid.
	 */
	public static final String SQL_QUERYID_TRANSFERBILL = "select fid from t_mrp_bftransfer  where fnumber = ? And FCREATEORGID = ? ";
	
	public static final String SQL_QUERYID_RESOURCEREGISTER = "select fid from t_mrp_rsregister where fnumber = ? And FCREATEORGID = ? ";
	
	public static final String SQL_QUERYID_ALGOREGISTER = "select fid from t_mrp_algoregister  where fnumber = ? And FCREATEORGID = ? ";
	
	/**
	 * There are five parameters in order: new org id, new creating org id, modifier id, modify
	 * time, fid. The fid it matches is the column that the SQL_QUERYID statement for the same
	 * table returns.
	 */
	public static final String SQL_UPDATEORG_TRANSFERBILL = "update t_mrp_bftransfer set FORGID = ?,FCREATEORGID = ?,FMODIFIERID = ?,FMODIFYTIME = ? where fid = ?  ";
	
	public static final String SQL_UPDATEORG_RESOURCEREGISTER = "update t_mrp_rsregister set FORGID = ?,FCREATEORGID = ? ,FMODIFIERID = ?,FMODIFYTIME = ? where fid = ? ";
	
	public static final String SQL_UPDATEORG_ALGOREGISTER = "update t_mrp_algoregister set FORGID = ?,FCREATEORGID = ? ,FMODIFIERID = ?,FMODIFYTIME = ?  where fid = ?  ";
}
