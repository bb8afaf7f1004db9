/*
 * Collects the string keys shared across the change platform: entity, entry and table names,
 * query-filter and field keys, page-cache and paging keys, button and operation-type keys,
 * progress-bar control keys and permission-item identifiers, plus two arrays that group field keys
 * for material and routing change rows. Every member is a static final String or String array with
 * no logic, so nothing needs setting up and no call order applies. The String members are constant
 * variables, which Java copies into each class that uses them when that class is compiled, so
 * changing a value means rebuilding those users too. Several values are repeated in the sibling
 * constant classes of this package.
 */
package kd.mmc.pdm.common.bom.ecoplatform;

public class EcoBomPlatformConst {

	public static final String ENTITYNUMBER_CHANGEPLATFORM = "pdm_eco_changeplatform";
	
	// 变更平台查询的过滤字段
	public static final String QUERY_ORG_FILTER = "org_filter";
	public static final String QUERY_TYPE_FILTER = "type_filter";
	public static final String QUERY_CHANGETYPE_FILTER = "changetype_filter";
	public static final String QUERY_ECOTYPE_FILTER = "ecotype_filter";
	public static final String QUERY_BOMECOFROM_FILTER = "bomecofrom_filter";
	public static final String QUERY_BOMECOTO_FILTER = "bomecoto_filter";
	public static final String QUERY_MATERIALINFOFROM_FILTER = "materialinfofrom_filter";
	public static final String QUERY_MATERIALINFOTO_FILTER = "materialinfoto_filter";
	public static final String QUERY_MATERIALFROM_FILTER = "materialfrom_filter";
	public static final String QUERY_MATERIALTO_FILTER = "materialto_filter";
	public static final String QUERY_FEATUREFROM_FILTER = "featurefrom_filter";
	public static final String QUERY_FEATURETO_FILTER = "featureto_filter";
	public static final String QUERY_ENTRYMODE_FILTER = "entrymode_filter";
	public static final String QUERY_ESTIMATESTATUS_FILTER = "estimatestatus_filter";
	public static final String QUERY_BILLSTATUS_FILTER = "billstatus_filter";
	public static final String QUERY_CREATETIME_FILTER = "createtime_filter";
	/**
	 * Unlike the neighbouring query keys, this value and the one for QUERY_ACTTIMESELECT_FILTER
	 * have no _filter suffix, so they cannot be derived from a field name plus that suffix; refer
	 * to both through these constants.
	 */
	public static final String QUERY_CREATETIMESELECT_FILTER = "createtimeselect";
	public static final String QUERY_ACTTIME_FILTER = "acttime_filter";
	public static final String QUERY_ACTTIMESELECT_FILTER = "acttimeselect";
	//变更类型参数id
	public static final String KEY_ECOTYPEPARAM_ID = "1839983312026846208";
	//变更类型参数配置实体
	public static final String ENTITY_ECOTYPEPARAM = "pdm_ecotypeparamset";
	//变更明细分录
	public static final String ENTRYENTITYS = "entryentitys";
	/**
	 * Every page-cache key below carries a pc_ prefix, which keeps it apart from the unprefixed
	 * field, entry and control keys declared in this class.
	 */
	public static final String PGCAHCE_GRIDLIST = "pc_gridlistjsonstring"; //分录字段
	public static final String PGCAHCE_ECOBOMENTRYIDSET = "pc_ecoBomEntryIdSet"; //变更数据分录id集合
	public static final String PGCAHCE_ECNPENTRYIDSET = "pc_ecnPEntryIdSet"; //部件行字段新id集合
	public static final String PGCAHCE_ORGID = "pc_orgid"; //组织id
	public static final String PGCAHCE_LOGID = "pc_logid"; //日志id
	public static final String PGCAHCE_CHANGETYPE = "pc_changetype"; //变更类型
	public static final String PGCAHCE_ECOBOMCOPENTRYIDSET = "pc_ecoBomCopEntryIdSet";
	public static final String PGCAHCE_LOCKMAPS = "pc_lockmaps";

	/**
	 * The value names an estimate-result entity while the constant reads EFFECTRANGE; search by
	 * the string, not the constant name, when tracing it.
	 */
	public static final String ENTITYNUMBER_EFFECTRANGE = "pdm_ecoestimate_result";
	
	//ECO
	public static final String  FIELD_ECOID  = "ecoid" ;
	public static final String  FIELD_ECOENTRYID   = "ecoentryid" ;
	public static final String  FIELD_ECOENTRYAFTERID   = "ecoentryafterid" ;
	public static final String  FIELD_BILLSTATUS   = "billstatus" ;
	public static final String  FIELD_CHANGETYPE   = "changetype" ;
	public static final String  FIELD_ORG   = "org" ;
	public static final String  FIELD_BILLNO  = "billno" ;
	public static final String  FIELD_PENTRYBOM  = "pentrybom" ;
	public static final String  FIELD_PARENTMATERIAL  = "parentmaterial" ;
	//变更类型、执行方式
	public static final String  FIELD_ECOTYPE  = "ecotype" ;
	public static final String  FIELD_ENTRYMODE  = "entrymode" ;	
	
	//变更前	
	public static final String  FIELD_BEFOREMATERIAL  = "beforematerial" ;
	public static final String  FIELD_BEFOREUNIT  = "beforeunit" ;
	//变更后
	public static final String  FIELD_AFTERMATERIAL  = "aftermaterial" ;
	/**
	 * Before and after values use parallel key pairs, e.g. beforeunit and afterunit; FIELD_ALLUNIT
	 * below has no such pair.
	 */
	public static final String  FIELD_AFTERUNIT  = "afterunit" ;
	
	public static final String  FIELD_ALLUNIT  = "allunit" ;
	//用量分子、用量分母	
	public static final String  FIELD_ENTRYQTYNUMERATOR  = "entryqtynumerator" ;
	public static final String  FIELD_ENTRYQTYDENOMINATOR  = "entryqtydenominator" ;
	//时间
	public static final String  FIELD_TRANSTARTDATE  = "transtartdate" ;
	public static final String  FIELD_ACTTIME  = "acttime" ;
	public static final String  FIELD_ENTRYVALIDDATE  = "entryvaliddate" ;
	public static final String  FIELD_ENTRYINVALIDDATE  = "entryinvaliddate" ;
	//逐步转料用量、逐步变更用量和余量、转料进度
	public static final String  FIELD_TRANQTY  = "tranqty" ;
	public static final String  FIELD_USEQTY  = "useqty" ;
	public static final String  FIELD_REMAINDERQTY  = "remainderqty" ;
	public static final String  FIELD_PROGRESS  = "progress" ;
	//变更日志、变更时间	
	public static final String  FIELD_CHANGEDETAILS  = "changedetails" ;
	public static final String  FIELD_AUDITDATE  = "auditdate" ;
	public static final String  FIELD_CREATETIME  = "createtime" ;
	
	/**
	 * Same string as ECONEWENTRYID and EffectRangeConst.REQUIRE.BOMENTRYID, so all three address
	 * one key, while FIELD_AFTERBOMENTRYID is a separate key.
	 */
	public static final String  FIELD_BOMENTRYID  = "bomentryid" ;
	public static final String  FIELD_AFTERBOMENTRYID  = "afterbomentryid" ;  
	public static final String  FIELD_ECOPENTRYID  = "ecopentryid" ;
	public static final String  FIELD_PENTRYVALIDDATE  = "pentryvaliddate" ; 
	public static final String  FIELD_ENTRYGROUPNO  = "entrygroupno" ; 
	public static final String  FIELD_ECOBOMID  = "ecobomid" ;
	
	public static final String  FIELD_EXTCHANGEJSON  = "extchangejson" ;
	public static final String  FIELD_ENTRYREFNO  = "entryrefno" ;
	public static final String  FIELD_REFKEY  = "refkey" ;
	public static final String  FIELD_GROUPKEY  = "groupkey" ;
	public static final String  FIELD_ESTIMATESTATUS  = "estimatestatus" ;
	public static final String  FIELD_CONTINUOUSPOINT  = "continuouspoint" ;
	public static final String  FIELD_ISCANESTIMATE  = "iscanestimate" ;
	//特征码类型 
	public static final String  FIELD_BEFOREFEATURETYPE  = "beforefeaturetype" ;
	public static final String  FIELD_AFTERFEATURETYPE  = "afterfeaturetype" ;
	//物料编号、物料名称
	public static final String  FIELD_BEFOREMATERIALNUMBER  = "beforematerialnumber" ;
	public static final String  FIELD_BEFOREMATERIALNAME  = "beforematerialname" ;
	public static final String  FIELD_AFTERMATERIALNUMBER  = "aftermaterialnumber" ;
	public static final String  FIELD_AFTERMATERIALNAME  = "aftermaterialname" ;
	// 材料分录类型
	public static final String  FIELD_ENTRYTYPE  = "entrytype" ;
	//耗时调整原因
	public static final String  FIELD_ACTTIMEADJUSTREMARK  = "acttimeadjustremark" ;
	// 工序号、工序编号、工序、工序描述、工序路线、产品类型、替代方案、替代组
	public static final String  FIELD_PROCESSSEQ  = "processseq" ;
	public static final String  FIELD_OPERATIONNO  = "operationno" ;
	public static final String  FIELD_OPERATION  = "operation" ;
	public static final String  FIELD_OPERDESC  = "operdesc" ;
	public static final String  FIELD_PENTRYROUTE  = "pentryroute" ; 
	public static final String  FIELD_PRODUCTTYPE = "producttype";
	public static final String  FIELD_ENTRYREPLACEPLAN = "entryreplaceplan";
	public static final String  FIELD_ENTRYREPLACEGROUP = "entryreplacegroup";
	//变更类型字段
	public static final String[] BOMCHANGETYPE_FIELDS = new String[] {FIELD_PENTRYBOM, 
			FIELD_BEFOREMATERIALNUMBER, FIELD_BEFOREMATERIALNAME, FIELD_AFTERMATERIALNUMBER, FIELD_AFTERMATERIALNAME, FIELD_AFTERUNIT, FIELD_BEFOREUNIT,
			FIELD_TRANQTY, FIELD_TRANSTARTDATE, FIELD_REFKEY, FIELD_GROUPKEY,FIELD_ENTRYQTYNUMERATOR,FIELD_ENTRYQTYDENOMINATOR, FIELD_ENTRYGROUPNO,FIELD_ENTRYREFNO,FIELD_ISCANESTIMATE,
			FIELD_ENTRYTYPE,FIELD_CONTINUOUSPOINT,FIELD_USEQTY,FIELD_REMAINDERQTY,FIELD_PROGRESS, FIELD_PRODUCTTYPE, FIELD_ENTRYREPLACEPLAN, FIELD_ENTRYREPLACEGROUP};
	/**
	 * The routing list holds six keys against 24 in the material list above; its last entry,
	 * pentryroutename, is a literal with no FIELD_ constant, so renaming that key means editing
	 * this array directly. Both arrays keep declaration order, which is the order any loop over
	 * them sees.
	 */
	public static final String[] ROUTECHANGETYPE_FIELDS = new String[] {FIELD_PROCESSSEQ,FIELD_OPERATION, FIELD_OPERATIONNO, 
			FIELD_OPERDESC,FIELD_PENTRYROUTE, "pentryroutename"};
	// 业务单据
	public static final String ENTITY_PDM_ECOBOM = "pdm_ecobom";
	public static final String ENTITY_PDM_ECOROUTE = "pdm_ecoroute";
	public static final String ENTITY_PDM_BOM_ECO = "pdm_bom_eco";
	public static final String ENTITY_MFTBOM = "pdm_mftbom";
	public static final String ENTITY_ROUTE = "pdm_route";
	
	/**
	 * Same value as EcoFilterConsts.ENTITY_SRC_BOMCHANGE, and the next line matches
	 * ENTITY_SRC_ROUTECHANGE there; a change to either string needs the matching change in the
	 * other class.
	 */
	public static final String ENTITY_PDM_ECOBOMENTRY = "pdm_ecobom_entryf7";
	public static final String ENTITY_PDM_ECOROUTEENTRY = "pdm_ecoroute_entryf7";
	/**
	 * Same value as EcoProgramPlanConsts.ENTITYNUMBER.
	 */
	public static final String ENTITY_PDM_PLANPROGRAM = "pdm_planprogram_eco";
	/**
	 * The only entity number in this class with an mrp_ prefix rather than pdm_; its spelling
	 * caculate must be kept as is.
	 */
	public static final String ENTITY_PDM_CACULATELOG =  "mrp_caculate_log";
	public static final String ENTITY_PDM_EFFECTRANGE_EXEC = "pdm_ecoeffectrange_exec";
	
	public static final String ENTRY_ECOBOM = "entry";
	public static final String ENTRY_ECOBOMCOP = "copentry";
	
	public static final String ENTRY_ECOROUTE = "processentry";
	// 导出实体
	public static final String ENTITY_EXPORTENTITY = "pdm_effectrange_export";
	
	// 变更明细 变更单ID
	public static final String ECOOBJID = "ecobom";
	// 变更明细 分录ID
	public static final String ECOOBJENTRYID = "ecobomentryid";
	
	// 变更明细中变更前分录id
	public static final String ECOOLDENTRYID = "entrybomentryid";
	// 变更明细中变更后分录id
	public static final String ECONEWENTRYID = "bomentryid";
	
	//缓存
	public static final String DATASET_CACHE = "dataset_cache"; //分录数据
	/**
	 * Pairs with DATASET_CACHE above; neither key has the pc_ prefix of the PGCAHCE_ keys, so the
	 * two families never share a name.
	 */
	public static final String COUNT_CACHE = "count_cache"; //分录数量
	
	//分页参数
	public static final String PAGESIZE = "pagesize"; //每页显示条数
	public static final String SUMLABELAP = "sumlabelap"; //总页数
	public static final String PAGEINDEX = "pageindex"; //当前页
	public static final String HEAD = "head"; //首页
	public static final String FRONT = "front"; //上一页
	public static final String BACK = "back"; //下一页
	public static final String ATLAST = "atlast"; //尾页
	
	//按钮标识
	public static final String OP_SAVE = "saveeco"; //暂存
	/**
	 * The save, submit, delete, unsubmit and audit button keys carry an eco suffix, e.g. submiteco
	 * here against OPTYPE_SUBMIT's plain submit, and no button key in this class equals an
	 * operation-type key; EcoFilterConsts.OP_SUBMIT is plain submit, so qualify by class when both
	 * are imported.
	 */
	public static final String OP_SUBMIT = "submiteco"; //提交
	public static final String OP_EXPORTEXCEL = "exportexcel"; //导出excel(只导出当前的)
	public static final String OP_EXPORTEXCELALL = "exportall"; //导出excel(所有都导出)
	public static final String OP_REFRESH = "refresh"; //变更日志查询
	public static final String OP_DELETE = "deleteeco"; //删除
	public static final String OP_UNSUBMIT = "unsubmiteco"; //撤销
	public static final String OP_AUDIT = "auditeco"; //审核
	public static final String OP_UPDATEBOMDATA = "updatebomdata"; //刷新变更数据
	public static final String OP_UPDATEORDER = "updateorder"; //批量替换BOM
	public static final String OP_HANDESTIMATEEND = "handestimateend"; //人工标记评估结束
	public static final String OP_CHANGEOP = "changeop"; //游标模式替换bom
	public static final String OP_QUERYWITHLOG = "querywithlog"; //查看评估结果
	public static final String OP_LISTEXPORT = "listexport"; //导出超链接
	public static final String OP_OPENLOG = "openlog"; //打开日志
	public static final String OP_EXPORTENTRY = "exportentry"; //导出分录
	public static final String OP_REFRESHRESULT = "refreshresult"; //刷新评估结果
	
	/**
	 * Each _SFC key is its base key plus sfc: exportentry becomes exportentrysfc, querywithlog
	 * becomes querywithlogsfc and changeop becomes changeopsfc.
	 */
	public static final String OP_EXPORTENTRY_SFC = "exportentrysfc"; //导出分录
	public static final String OP_QUERYWITHLOG_SFC = "querywithlogsfc"; //查看评估结果
	public static final String OP_CHANGEOP_SFC = "changeopsfc"; //游标模式替换bom
	
	/**
	 * Nested only to group its one key under EXPORT, reached as
	 * EcoBomPlatformConst.EXPORT.EXPROGRESSBAR.
	 */
	public static class EXPORT {
		public static final String EXPROGRESSBAR = "exprogressbar"; //导出柱状进度条标识
	}
	//操作类型（提交、暂存等）
	public static final String OPTYPE_SAVE = "save";
	public static final String OPTYPE_SUBMIT = "submit";
	public static final String OPTYPE_DELETE = "delete";
	public static final String OPTYPE_UNSUBMIT = "unsubmit";
	public static final String OPTYPE_AUDIT = "audit";
	/**
	 * The value updatebom differs from the button key OP_UPDATEBOMDATA (updatebomdata), so the two
	 * never match by equality.
	 */
	public static final String OPTYPE_UPDATEBOM = "updatebom";
	
	//扩展分录表名
	public static final String EXT_PENTRY_TABLENAME = "t_pdm_bomecopentry"; //物料扩展分录
	public static final String EXT_ECOBOMENTRY_TABLENAME = "t_fmm_ecobomentry"; //物料扩展分录
	public static final String EXT_ECOBOMCOPENTRY_TABLENAME = "t_fmm_ecobomcopentry"; //物料扩展分录
	/**
	 * This table name and the next differ only by the _e suffix and are separate tables.
	 */
	public static final String EXT_ECOROUTEOPERATION_TABLENAME =  "t_pdm_ecorouteoperation";
	public static final String EXT_ECOROUTEOPERATION_E_TABLENAME = "t_pdm_ecorouteoperation_e";
	
	//进度条相关控件标识
	public static final String PB_PROGRESSBARAP = "progressbarap"; //影响矩阵取数进度条
	public static final String PB_IMAGE_FAIL = "image_fail"; //影响矩阵取数进度条失败图片
	public static final String PB_IMAGE_SUCCESS = "image_success"; //影响矩阵取数进度条成功图片
	public static final String PB_CALCULATEPRO = "calculatepro"; //影响矩阵取数进度条已进行
	public static final String PB_STEPNAME = "stepname"; //进度条当前步骤名称
	/**
	 * The value labelap1 does not follow the constant's name, so locate the control through this
	 * constant rather than by a guessed key.
	 */
	public static final String PB_PERLABEL = "labelap1"; //进度条百分比
	
	//权限项
	public static final String PERMITEM_UPDATEORDERDATA = "3=V9RY0X7608";
	public static final String PERMITEM_SAVE = "3=V9KNWHJ11F";
	public static final String PERMITEM_SAVEBOM = "3=V9Q+0Z+5+0";                            
	public static final String PERMITEM_SUBMIT = "3=V9M8Z=HHQR";
	public static final String PERMITEM_UNSUBMIT = "4CVMR4G793WW";
	public static final String PERMITEM_AUDIT = "3=V9NJY30D=V";
	public static final String PERMITEM_DELETE = "3=V9GNR6=7IS";
	public static final String PERMITEM_HANDESTIMATEEND = "3=V9TLKP5HE5";
	/**
	 * A field key, not a permission-item identifier like the values above it.
	 */
	public static final String FIELD_PERMITEMORG = "org_permitem";
}
