/*
 * Supplies the keys for batch BOM forward and back searches. These cover the two search forms,
 * filter and query-entry field keys, referenced entity ids, and the values that mark which
 * direction a search runs. The nested FORAWRD and BACK classes name result columns for each
 * direction, PARAM names the inputs of a search request, and RESULT names the parts of its reply.
 * Many strings repeat across these groups, such as "materialid", "wbs" and "uuid", so a value
 * alone does not show which group it came from. Every member is a static constant, and nothing
 * holds state.
 */
package kd.mmc.pdm.common.constants;

/**
 * 批量查询正反向查询常量类
 * */
public class BomBatchSearchConst {
	
	//查询表单
	//正向
	public static final String ENTITY_FORWARD = "pdm_batchbomforwardsearch";
	
	//反向
	public static final String ENTITY_BACK = "pdm_batchbombacksearch";
	
	//通用参数
	public static final String FILTER_ORG = "org";
	/**
	 * Several filter keys equal their PARAM counterparts: searchdate, showtype, isshowlast,
	 * purchaseexpand, levelcount and jumplevelexpand. Two do not. The org filter is "org" while
	 * PARAM.ORGID is "orgid", and "bomexpandconfig" differs from PARAM.BOMEXPANDCONFIGID
	 * "bomexpandConfigId". Copying filter values into parameters by key name would therefore miss
	 * those two.
	 */
	public static final String FILTER_BOMEXPANDCONFIG = "bomexpandconfig";
	public static final String FILTER_SHOWTYPE = "showtype";
	public static final String FILTER_SEARCHDATE = "searchdate";
	public static final String FILTER_ISSHOWLAST = "isshowlast";
	public static final String FILTER_PURCHASEEXPAND = "purchaseexpand";
	public static final String FILTER_JUMPLEVELEXPAND = "jumplevelexpand";
	public static final String FILTER_DEFAULTCONFIGCODE = "defaultconfigcode";
	public static final String FILTER_LEVELCOUNT = "levelcount";
	
	/**
	 * Every query-entry key starts with "query", unlike the PARAM keys for comparable inputs. For
	 * example "querymaterial" differs from "materialid" and "querybomversion" from "bomversionid".
	 */
	public static final String FILTER_QUERYMATERIAL = "querymaterial";
	public static final String FILTER_QUERYCONFIGURECODE = "queryconfigurecode";
	public static final String FILTER_QUERYQTY = "queryqty";
	public static final String FILTER_QUERYBOMVERSION = "querybomversion";
	public static final String FILTER_QUERYINSTEADNUM = "queryinsteadnum";
	public static final String FILTER_QUERYUNIT = "queryunit";
	public static final String FILTER_QUERYFEATURETYPE = "queryfeaturetype";
	
	/**
	 * The WBS query key keeps the same "query" prefix, while the PARAM key for the WBS id is
	 * "wbsid".
	 */
	public static final String FILTER_QUERYBOMWBS = "querybomwbs";
	//查询条件分录
	public static final String QUERYENTRY = "queryentry";
	//批量查询XML导出结果存储
	public static final String REPORTLISTAP = "reportlistap";
	//批量XML模板生成
	public static final String IMPORTEXCELENTRY = "importexcelentry";
	
	//其他
	public static final String MATERIAL_ENTITY = "bd_material";
	/**
	 * BOM_ENTITY holds "pdm_mftbom", the same value as BomReplaceConsts.ENTITY_BOM.
	 */
	public static final String CONFIGURECODE_ENTITY = "bd_configuredcode";
	public static final String BOM_ENTITY = "pdm_mftbom";
	public static final String REPLACENO_ENTITY = "mpdm_replaceno";
	public static final String BOMEXPANDCONFIG_ENTITY = "mpdm_bomexpandconfig";
	public static final String FEATURETYPE_ENTITY = "mpdm_featuretype";
	public static final String WBS_ENTITY = "bd_wbs";
	
	/**
	 * These hold the same strings as KEY_NUMBER and KEY_NAME in InitConsts.
	 */
	public static final String KEY_NUMBER = "number";
	public static final String KEY_NAME = "name";
	
	//正向查询
	public static final String FORWARDTYPE = "bombatchforwardsearch";
	//反向查询
	public static final String BACKTYPE = "bombatchbacksearch";
	//查询类型缓存Key值
	public static final String BATCHQUERYTYPE = "bombatchquerytype";
	
	//正向CLASS
	public static class FORAWRD{
		//层次
		public static final String LEVEL = "level";
		//阶层
		public static final String BOMLEVEL = "bomlevel";
		//父项物料ID
		public static final String PARENTMATERIALID = "materialid";
		//主物料
		public static final String ROOTMATERIALID = "rootmaterialid";
		//主物料特征属性
		public static final String ROOTCONFIGCODE = "rootconfigcode";
		//主物料BOM版本
		public static final String ROOTBOMVERSION = "rootbomversion";
		//主物料替代号
		public static final String ROOTINSTEADNUM = "rootinsteadnum";
		//子项物料ID
		public static final String ENTRYMATERIALID = "entrymaterialid";
		//子项物料属性
		public static final String ENTRYMATERIALATTR = "entrymaterialattr";
		//子项物料BOM版本
		public static final String ENTRYVERSION = "entryversion";
		//子项物料特征属性
		public static final String ENTRYCONFIGCODE = "entryconfigcode";
		//单位
		public static final String ENTRYUNIT = "entryunit";
		//分子
		public static final String ENTRYQTYNUMERATOR = "entryqtynumerator";
		//分母
		public static final String ENTRYQTYDENOMINATOR = "entryqtydenominator";
		//常用
		public static final String CONNONUSED = "commonused";
		//用量方式
		public static final String ENTRYQTYTYPE = "entryqtytype";
		//特征类型
		public static final String FEATURETYPE = "featuretype";
		/**
		 * FORAWRD and BACK both place "featuretypename" beside "featuretype", so the two
		 * directions share these column keys.
		 */
		public static final String FEATURETYPENAME = "featuretypename";
		//辅助属性
		public static final String ENTRYAUXPROPERTY = "entryauxproperty";
		//辅助BOM
		public static final String ISAUXBOM = "isauxbom";
		//WBS
		public static final String WBS = "wbs";
		//主项WBS
		public static final String ROOTWBS = "rootwbs";
	}
	
	//反向CLASS
	public static class BACK{
		//层次
		public static final String LEVEL = "level";
		//阶层
		public static final String BOMLEVEL = "bomlevel";
		//子项物料ID
		public static final String PARENTMATERIALID = "materialid";
		//主物料
		public static final String ROOTMATERIALID = "rootmaterialid";
		//主物料特征属性
		public static final String ROOTFEATURETYPE = "rootfeaturetype";
		//主物料BOM版本
		public static final String ROOTBOMVERSION = "rootbomversion";
		//主物料替代号
		public static final String ROOTINSTEADNUM = "rootinsteadnum";
		//父物料ID
		public static final String ENTRYMATERIALID = "entrymaterialid";
		//父物料特征
		public static final String FEATURETYPE = "featuretype";
		/**
		 * In BACK several parent-side columns drop the entry prefix that FORAWRD uses, giving
		 * "version", "unit" and "materialattr". ROOTFEATURETYPE also appears where FORAWRD has
		 * ROOTCONFIGCODE. Code that reads both directions has to pick the key set by direction.
		 */
		public static final String FEATURETYPENAME = "featuretypename";
		//父物料属性
		public static final String MATERIALATTR = "materialattr";
		//父BOM版本
		public static final String VERSION = "version";
		//父特征属性组合
		public static final String PCONFIGCODE = "pconfigcode";
		//父物料单位
		public static final String UNIT = "unit";
		//当前BOM分子
		public static final String ENTRYQTYNUMERATOR = "entryqtynumerator";
		//当前BOM分母
		public static final String ENTRYQTYDENOMINATOR = "entryqtydenominator";
		//常用
		public static final String CONNONUSED = "commonused";
		//用量方式
		public static final String ENTRYQTYTYPE = "entryqtytype";
		//辅助属性
		public static final String ENTRYAUXPROPERTY = "entryauxproperty";
		//WBS
		public static final String WBS = "wbs";
		//主项WBS
		public static final String ROOTWBS = "rootwbs";
	}
	
	/**
	 * Every PARAM value is lower-case except BOMEXPANDCONFIGID, which is "bomexpandConfigId".
	 * String keys match case-sensitively, so "bomexpandconfigid" would not find it.
	 */
	public static class PARAM{
		//0.查询类型 正向 or 反向
		public static final String QUERYTYPE = "querytype";
		public static final String CACHEREDIS = "cacheredis";
		//1.UUID
		public static final String UUID = "uuid";
		//2.组织
		public static final String ORGID = "orgid";
		//4.查询日期
		public static final String SEARCHDATE = "searchdate";
		//5.使用BOM展开的配置
		public static final String BOMEXPANDCONFIGID = "bomexpandConfigId";
		//6.显示类型
		public static final String SHOWTYPE = "showtype";
		//7.是否显示最下级
		public static final String ISSHOWLAST = "isshowlast";
		//8.是否探测采购BOM
		public static final String PURCHASEEXPAND = "purchaseexpand";
		//9.查询数据信息-物料ID
		public static final String MATERIALID = "materialid";
		//10.查询数据信息-BOM版本ID
		public static final String BOMVERSIONID = "bomversionid";
		//11.查询数据信息-替代号ID
		public static final String INSTEADNUMID = "insteadnumid";
		//12.查询数据信息-特征属性的组合代码
		public static final String CONFIGURECODEID = "configurecodeid";
		//12.查询数据信息-WBSID
		public static final String WBSID = "wbsid";
		//13.查询数据信息-数量
		public static final String DEMANDCOUNT = "demandcount";
		//13.查询数据信息-配置属性
		public static final String CONFIGPROPERTIES = "configproperties";
		//14.是否启用物料版本
		public static final String ISENABLEMATERIALVERSION = "isenablematerialversion";
		//16.计划BOM&设计BOM
		public static final String BOMTYPEID = "bomtypeid";
		//17.特征类型ID
		public static final String FEATURETYPEID = "featuretypeid";
		//限定BOM展开层次 0/空 不限定
		public static final String LEVELCOUNT = "levelcount";
		/**
		 * This has the same value as FILTER_JUMPLEVELEXPAND, just as LEVELCOUNT matches
		 * FILTER_LEVELCOUNT.
		 */
		public static final String JUMPLEVELEXPAND = "jumplevelexpand";
	}
	
	/**
	 * RESULT.UUID repeats PARAM.UUID's "uuid", so a request and its reply use one key for the id.
	 * CACHEID, MESSAGE and DATASET exist only here.
	 */
	public static class RESULT{
		//0.UUID
		public static final String UUID = "uuid";
		//1.CacheID
		public static final String CACHEID = "cacheid";
		//2.消息
		public static final String MESSAGE = "message";
		//3.数据集合
		public static final String DATASET = "dataset";
	}

}
