/*
 * Names the forms, entry lists and field keys used in BOM material replacement. These cover the
 * replacement plan and its log, the BOM replacement settings form with its three entry lists, and
 * the manufacturing BOM with its entry. Field keys are grouped under the entry they describe, and
 * most BOM entry keys carry an "entry" prefix that the settings keys lack, for example "material"
 * against "entrymaterialid". QTYENTRYBOMFIELDS gathers the eight quantity-entry keys into one
 * array, with the key field last. The class holds only static constants, with no methods or state.
 */
package kd.mmc.pdm.common.bom.replace;

/**
 * Values are not unique across groups. KEY_BOM_REPPRIORITY and KEY_REPPRIORITY both hold
 * "reppriority", KEY_BOM_ID equals KEY_ID, and KEY_BOM_NUMBER equals KEY_NUMBER. A key value alone
 * therefore does not show which entry or entity it refers to; the entity or entry name must come
 * with it. BOMREPCONFIGID is a Long, so unlike the String keys it is not a compile-time constant.
 */
public class BomReplaceConsts {
	
	//替换策略单
	public static final String ENTITY_REPLACEPLAN = "mpdm_replaceplan";
	//替换策略日志
	public static final String ENTITY_REPLACEPLANLOG = "mpdm_replaceplan_log";
	
	//BOM物料替换设置
	public static final String ENTITY_BOMREPCONFIG = "mpdm_bomrepconfig";
	
	//主替换物料信息列表
	public static final String ENTITY_MAINMATERENTRY = "mainmaterentry";
	//替换物料信息列表
	public static final String ENTITY_REPMATERENTRY = "repmaterentry";
	//按主替换物料数量设置来源物料BOM列表
	public static final String ENTITY_QTYENTRY = "qtyentry";
	
	//BOM表
	public static final String ENTITY_BOM = "pdm_mftbom";
	//BOM基础分录
	public static final String ENTITY_BOMENTRY = "entry";
	
	//BOM物料替换设置界面指定ID
	public static final Long BOMREPCONFIGID = 1742916443785135104L;

	//字段  
	public static final String KEY_ENABLE = "enable";
	/**
	 * These header keys hold the same strings as KEY_ENABLE, KEY_STATUS, KEY_CREATEORG, KEY_ID and
	 * KEY_NUMBER in InitConsts. Either class's constant can therefore name the same property.
	 */
	public static final String KEY_STATUS = "status";
	public static final String KEY_CREATEORG = "createorg";
	public static final String KEY_ID = "id";
	public static final String KEY_NUMBER = "number";
	
	/**
	 * 替换策略
	 */
	//替换策略
	public static final String KEY_REPLACESTRA = "replacestra";
	//替换替换方式
	public static final String KEY_REPLACEMETHOD = "replacemethod";
	//替换分录优先顺序
	public static final String KEY_PRIORITY = "priority";
	
	/**
	 * 主替换物料信息分录
	 */
	//物料
	public static final String KEY_MATERIAL = "material";
	//BOM版本
	public static final String KEY_BOMVERSION = "bomversion";
	//是否替换
	public static final String KEY_ISREPLACE = "isreplace";
	//单位
	public static final String KEY_UNIT = "unit";
	//分子
	public static final String KEY_MOLE = "mole";
	//分母
	public static final String KEY_DENO = "deno";
	//使用比比
	public static final String KEY_USERATIO = "useratio";
	//辅助属性
	public static final String KEY_AUXPTY = "auxpty";
	
	/**
	 * 替换物料信息分录
	 */
	//顺序
	public static final String KEY_REPPRIORITY = "reppriority";
	//替换物料
	public static final String KEY_REPMATERIAL = "repmaterial";
	//替换辅助属性
	public static final String KEY_REPAUXPTY = "repauxpty";
	//替换BOM版本
	public static final String KEY_REPBOMVERSION = "repbomversion";
	//替换是否子项
	public static final String KEY_ISREP = "isrep";
	//替换单位
	public static final String KEY_REPUNIT = "repunit";
	//替换分子
	public static final String KEY_REPMOLE = "repmole";
	//替换分母
	public static final String KEY_REPDENO = "repdeno";
	//替换生效日期
	public static final String KEY_REPEFFECTDATE = "repeffectdate";
	//替换失效日期
	public static final String KEY_REPINVALIDDATE = "repinvaliddate";
	//替换使用比比
	public static final String KEY_REPUSERATIO = "repuseratio";
	//替换用量类型
	public static final String KEY_REPQTYTYPE = "repqtytype";
	//替换定额耗损
	public static final String KEY_REPFIXSCRAP = "repfixscrap";
	//替换变动耗损
	public static final String KEY_REPSCRAPRATE = "repscraprate";
	
	
	/**
	 * 按主替换物料数量设置来源物料BOM分录
	 */
	//批量开始数
	public static final String KEY_QTYENTRYBATCHSTARTQTY = "qtyentrybatchstartqty";
	//批量结束数
	public static final String KEY_QTYENTRYBATCHENDQTY = "qtyentrybatchendqty";
	//里程碑用量定额
	public static final String KEY_QTYENTRYISSTEPFIX = "qtyentryisstepfix";
	//分子
	public static final String KEY_QTYENTRYQTYNUMERATOR = "qtyentryqtynumerator";
	//分母
	public static final String KEY_QTYENTRYQTYDENOMINATOR = "qtyentryqtydenominator";
	//定额耗损
	public static final String KEY_QTYENTRYFIXSCRAP = "qtyentryfixscrap";
	//变动耗损
	public static final String KEY_QTYENTRYSCRAPRATE = "qtyentryscraprate";
	//KEY
	public static final String KEY_QTYENTRYKEY = "qtyentrykey";
	//取值字段集合，包含KEY字段
	public static final String[] QTYENTRYBOMFIELDS = {KEY_QTYENTRYBATCHSTARTQTY,KEY_QTYENTRYBATCHENDQTY,KEY_QTYENTRYISSTEPFIX,KEY_QTYENTRYQTYNUMERATOR,KEY_QTYENTRYQTYDENOMINATOR,KEY_QTYENTRYFIXSCRAP,KEY_QTYENTRYSCRAPRATE,KEY_QTYENTRYKEY};
	
	/**
	 * BOM表
	 */
	//物料ID
	public static final String KEY_BOM_MATERIALID = "entrymaterialid";
	//BOM版本ID
	public static final String KEY_BOM_BOMBERSIONID = "entryversion";
	//分子
	public static final String KEY_BOM_QTYNUMERATOR = "entryqtynumerator";
	//分母
	public static final String KEY_BOM_QTYDENOMINATOR = "entryqtydenominator";
	//生效日期
	public static final String KEY_BOM_ENTRYVALIDDATE = "entryvaliddate";
	//失效日期
	public static final String KEY_BOM_ENTRYINVALIDDATE = "entryinvaliddate";
	//物料替换
	public static final String KEY_BOM_ENTRYISREPLACE = "entryisreplace";
	//替换策略
	public static final String KEY_BOM_ENTRYREPLACEPLAN = "entryreplaceplan";
	//替换组
	public static final String KEY_BOM_ENTRYREPLACEGROUP = "entryreplacegroup";
	//替换物料项
	public static final String KEY_BOM_ENTRYISREPLACEPLANMM = "entryisreplaceplanmm";
	//辅助属性
	public static final String KEY_BOM_ENTRYAUXPROPERTY = "entryauxproperty";
	//组内优先级
	public static final String KEY_BOM_REPPRIORITY = "reppriority";
	//entryID
	public static final String KEY_BOM_ENTRYID = "entryid";
	//BOMID
	public static final String KEY_BOM_ID = "id";
	//顺序
	public static final String KEY_BOM_SEQ = "seq";
	//编码
	public static final String KEY_BOM_NUMBER = "number";
	
	//API执行返回消息
	public static final String RESULT_RESULT = "result";
	/**
	 * With RESULT_RESULT these give three distinct keys for an API execution result: "result",
	 * "msg" and "msg_tag". msg_tag is msg with a _tag suffix, so the two keys must not be
	 * shortened to a common prefix.
	 */
	public static final String RESULT_MSG = "msg";
	public static final String RESULT_MSG_TAG = "msg_tag";
	

}
