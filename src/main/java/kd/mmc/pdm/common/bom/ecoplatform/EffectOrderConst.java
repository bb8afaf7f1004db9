/*
 * Holds the fixed keys and numeric identifiers used to address entities, form fields, query
 * selections and result records for change-driven updates to production and outsourced orders. The
 * top-level constants cover entity numbers, entry lists, bill type ids, change-type codes, and the
 * keys of the impact rows. Keys ending in sfc sit under the operation-change heading, and the
 * unsuffixed FIELD_* keys sit under the BOM-change heading. The nested classes group keys by the
 * record they address: stock and tech query selections, BOM and route change entries,
 * manufacturing BOM entries, intermediate tables, before and after snapshots, and filter settings.
 * Every field is static final, so there is no mutable state and no call order to respect. Changing
 * a value changes what every user of that constant reads or writes.
 */
package kd.mmc.pdm.common.bom.ecoplatform;

/**
 * 影响订单变更常量类
 */
public class EffectOrderConst {

    /** 实体 **/
    public static final String ENTITYNUMBER_EFFECTORDER = "pdm_ecoplatform_order";

    /** 实体 **/
    public static final String ENTRYENTITY = "entryentity";
    /**
     * A second entry list beside ENTRYENTITY. Its sfc suffix is the same suffix carried by the
     * operation-change FIELD_*_SFC keys further down.
     */
    public static final String ENTRYENTITYSFC = "entryentitysfc";
    public static final String DATERANGECREATETIME = "daterangecreatetime";
    public static final String TABAP = "tabap";
    public static final String ISSHOWCHILD = "isshowchild";
    /**
     * This is the two-character carriage-return plus line-feed sequence, not a single newline.
     * Text split on it stays whole at a bare line feed. For example, "a\nb" split on this value
     * gives one piece, not two.
     */
    public static final String SPLITCHAR = "\r\n";

    /** 生产订单-实体 **/
    public static final String ENTITY_POMMFTORDER = "pom_mftorder";
    /**
     * The production stock entity. With ENTITY_XPOMMFTSTOCK and BILLTYPEID_POMMFTSTOCK /
     * BILLTYPEID_XPOMMFTSTOCK it forms the same pom/x-pom pattern that the outsourcing om_mftstock
     * / om_xmftstock constants follow.
     */
    public static final String ENTITY_POMMFTSTOCK = "pom_mftstock";
    /**
     * The route-side counterparts of the stock entities: sfc_ for production, om_ for outsourcing,
     * and an x-prefixed variant. Each of the three has a matching BILLTYPEID_* constant below, so
     * renaming one side means checking the other.
     */
    public static final String ENTITY_SFCMANFTECH = "sfc_manftech";
    public static final String ENTITY_OMMFTTECHNICS = "om_mfttechnics";
    public static final String ENTITY_XSFCMANFTECH = "sfc_xmanftech";

    public static final String ENTITY_XPOMMFTSTOCK = "pom_xmftstock";
    /** 制造委外订单-实体 **/
    public static final String ENTITY_OMMFTORDER = "om_mftorder";
    /** 制造委外备料清单-实体 **/
    public static final String ENTITY_OMMFTSTOCK = "om_mftstock";
    /** 制造委外变更单-实体 **/
    public static final String ENTITY_XOMMFTSTOCK = "om_xmftstock";

    /**
     * Entity numbers from the product-data side. The two f7 numbers are separate entities from
     * pdm_ecobom, and the route one has no plain counterpart in this group.
     */
    public static final String ENTITY_PDM_ECOBOM = "pdm_ecobom";
    public static final String ENTITY_PDM_ECOBOM_ENTRYF7 = "pdm_ecobom_entryf7";
    public static final String ENTITY_PDM_ECOROUTE_ENTRYF7 = "pdm_ecoroute_entryf7";
    public static final String ENTITY_PDM_BOM_ECO = "pdm_bom_eco";
    public static final String ENTITY_MFTBOM = "pdm_mftbom";
    /**
     * This entity number, BILLTYPEID_ECOEFFECTORDERBILL and the EFFECTORDERBILL nested class all
     * name pieces of the same effect-order bill, so they are kept side by side.
     */
    public static final String ENTITY_ECOEFFECTORDERBILL = "pdm_ecoeffectorderbill";
    public static final String ENTITY_PDM_MFTBOMENTRY = "pdm_mftbomentry";
    /** 工艺路线分录 */
    public static final String ENTITY_PDM_ROUTEENTRY = "pdm_route_processentry";
    /**
     * Its value differs from the FIELD_ECOREQUIREFILTER key only by the pdm_ prefix. One is an
     * entity number and the other a field key, and the two can't be swapped.
     */
    public static final String ENTITY_PDM_ECOREQUIREFILTER = "pdm_ecorequirefilter";

    /** 单据类型 */
    public static final Long BILLTYPEID_POMMFTSTOCK = 1186177542965602304L;
    public static final Long BILLTYPEID_OMMFTSTOCK = 1205758854705576960L;
    public static final Long BILLTYPEID_XPOMMFTSTOCK = 1186177975566124032L;
    public static final Long BILLTYPEID_XOMMFTSTOCK = 1223893751391352832L;
    /**
     * The bill type id that goes with ENTITY_ECOEFFECTORDERBILL.
     */
    public static final Long BILLTYPEID_ECOEFFECTORDERBILL = 1667425398322911232L;
    /**
     * The bill type ids for the three route entities ENTITY_SFCMANFTECH, ENTITY_OMMFTTECHNICS and
     * ENTITY_XSFCMANFTECH, in that order.
     */
    public static final Long BILLTYPEID_SFCMANFTECH = 1180962494949369856L;
    public static final Long BILLTYPEID_OMMANFTECHNICS = 1209964307845229568L;
    public static final Long BILLTYPEID_XSFCMANFTECH = 1546280032089932800L;

    /** 数量变更 */
    public final static String ADDQTYCHANGETYPE = "A";
    /**
     * The material change codes run A to D. A and B are the quantity pair and C adds a material. D
     * is the catch-all for every other change.
     */
    public final static String SUBQTYCHANGETYPE = "B";
    public final static String ADDMATERIALCHANGETYPE = "C";
    public final static String OTHERCHANGETYPE = "D";
    /**
     * The operation codes reuse the letters A to D: A adds, B edits, C deletes and D covers the
     * rest. Because "A" equals both ADDQTYCHANGETYPE and ADDOPCHANGETYPE, a code only means
     * something together with the field it was read from. Comparing it with the other family's
     * constant still matches.
     */
    public final static String ADDOPCHANGETYPE = "A";
    public final static String EDITOPCHANGETYPE = "B";
    public final static String DELETEOPCHANGETYPE = "C";
    public final static String OTHEROPCHANGETYPE = "D";

    /** 变更类型 */
    public final static String XSTOCKTYPE_ADD = "A";
    /**
     * A third family on the same letters, for change-bill rows. "B" here means edit, so it equals
     * both EDITOPCHANGETYPE and SUBQTYCHANGETYPE.
     */
    public final static String XSTOCKTYPE_EDIT = "B";

    /** BOM变更-字段 */
    public static final String FIELD_ORG = "org";
    /**
     * The change bill number and status keys. FIELD_ECOCHANGEBILLNO_SFC and
     * FIELD_ECOCHANGEBILLSTATUS_SFC are their operation-side twins, differing only by the sfc
     * suffix.
     */
    public static final String FIELD_ECOCHANGEBILLNO = "ecochangebillno";
    public static final String FIELD_ECOCHANGEBILLSTATUS = "ecochangebillstatus";
    public static final String FIELD_ORDERBILLNO = "orderbillno";
    public static final String FIELD_CHANGETYPE = "changetype";
    public static final String FIELD_CHANGEQTYNUMERATOR = "changeqtynumerator";// 变更数量子
    public static final String FIELD_CHANGEQTYDENOMINATOR = "changeqtydenominator"; // 变更数量分母
    /**
     * A single standard-quantity key. The change itself is carried as the numerator/denominator
     * pair just above.
     */
    public static final String FIELD_CHANGESTANDQTY = "changestandqty";
    public static final String FIELD_MATERIAL = "material";// 物料
    public static final String FIELD_UNIT = "unit";// 单位
    /**
     * Usage is held as a numerator and a denominator rather than one decimal. For example, one
     * child per four parents is numerator 1 and denominator 4. The same split recurs in the
     * CHANGEQTY*, ENTRYQTY*, STOCKQTY*, BEFORE and AFTER quantity keys, each naming both halves.
     */
    public static final String FIELD_QTYNUMERATOR = "qtynumerator";// 单位用量
    public static final String FIELD_QTYDENOMINATOR = "qtydenominator";// 用量-母
    /**
     * Shares its label with FIELD_PARENTMATERIAL but has its own value, productmaterialmft, so the
     * two keys address different fields.
     */
    public static final String FIELD_PRODUCTMATERIALMFT = "productmaterialmft";// 父项物料
    public static final String FIELD_PRODUCTUNIT = "productunit";// 父项单位
    public static final String FIELD_ORDERQTY = "orderqty";// 订单数量
    public final static String FIELD_FIXSCRAP = "fixscrap";// 固定损耗
    public final static String FIELD_SCRAPRATE = "scraprate";// 损耗率
    /**
     * The three issue quantities keep separate keys, and each has a stock-entry query path in
     * STOCKQUERY with the same last segment.
     */
    public final static String FIELD_DEMANDQTY = "demandqty";// 投料数量
    public final static String FIELD_UNISSUEQTY = "unissueqty";// 计划投料数量
    public final static String FIELD_ACTISSUEQTY = "actissueqty";// 已投料数量
    public final static String FIELD_CHILDBOMID = "childbomid";// 子项BOM版本
    public final static String FIELD_DEMANDDATE = "demanddate";// 需求日期
    /**
     * The same acttime string also appears as ECOBOMENTRY.ACTTIME, CBOM.ACTTIME and
     * ECOROUTEENTRY.ACTTIME. Searching for the value finds all four, while FIELD_ACTTIME_SFC is a
     * separate key.
     */
    public final static String FIELD_ACTTIME = "acttime";
    public final static String FIELD_WORKCENTER = "workcenter";// 分录生效-工作中心
    /**
     * FIELD_WORKCENTER and this key carry the same label, but their values differ, so they reach
     * two separate fields. The bom-prefixed pair is the one CBOM repeats as BOMWORKCENTER and
     * BOMWORKSTATION.
     */
    public final static String FIELD_BOMWORKCENTER = "bomworkcenter";// 分录生效-工作中心
    public final static String FIELD_WORKSTATION = "workstation";// 分录生效-工位
    public final static String FIELD_BOMWORKSTATION = "bomworkstation";// 分录生效-工位
    /**
     * Its value equals STOCKQUERY.PARENTMATERIAL only after the stockentry. prefix, which the
     * query path adds.
     */
    public final static String FIELD_PARENTMATERIAL = "parentmaterial";// 父项物料
    public final static String FIELD_ISJUMPLEVEL = "isjumplevel";
    /**
     * The stock bill number and sequence keys. AFTER and BEFORE each hold their own prefixed
     * copies, such as afterstockno and beforestockseq.
     */
    public final static String FIELD_STOCKNO = "stockno";// 备料BOM单号
    public final static String FIELD_STOCKSEQ = "stockseq";// 备料顺序号
    public final static String FIELD_CONFIGUREDCODE = "configuredcode";// 可配置编码
    public final static String FIELD_MFTBOM = "mftbom";// 制造BOM母表ID
    /**
     * Shares the label of FIELD_MFTBOM, but its value is productbom, so it is a distinct key and
     * not an alias.
     */
    public final static String FIELD_PRODUCTBOM = "productbom";// 制造BOM母表ID
    /**
     * The parent-level versions of the configured-code and work-centre keys. The product prefix
     * keeps them apart from FIELD_CONFIGUREDCODE and FIELD_WORKCENTER.
     */
    public final static String FIELD_PRODUCTCONFIGUREDCODE = "productconfiguredcode";// 父项可配置编码
    public final static String FIELD_PRODUCTWORKCENTER = "productworkcenter";// 父项工作中心
    public final static String FIELD_TRANSACTIONTYPE = "transactiontype";// 业务类型
    public final static String FIELD_ORDERTYPE = "ordertype";// 订单类别
    public final static String FIELD_ENTRYQTYTYPE = "entryqtytype";// 计量特征
    public final static String FIELD_ENTRYQTYNUMERATOR = "entryqtynumerator";// 分录计量特征-子
    /**
     * The 2-suffixed numerator and denominator carry the same labels as the unsuffixed pair, but
     * they are separate strings and so separate fields.
     */
    public final static String FIELD_ENTRYQTYNUMERATOR2 = "entryqtynumerator2";// 分录计量特征-子
    public final static String FIELD_ENTRYQTYDENOMINATOR = "entryqtydenominator";// 分录计量特征-母
    public final static String FIELD_ENTRYQTYDENOMINATOR2 = "entryqtydenominator2";// 分录计量特征-母
    /**
     * The id keys from here down link an impact row back to its stock bill, order, BOM entry and
     * change bill. CBOM repeats several of them with identical values, such as ecoid and
     * bomentryid.
     */
    public final static String FIELD_STOCKID = "stockid";// 备料bom单ID
    public final static String FIELD_STOCKENTRYID = "stockentryid";// 备料bom单分录id
    public final static String FIELD_ORDERID = "orderid";// 制造订单id
    public final static String FIELD_ORDERENTRYID = "orderentryid";// 制造订单分录id
    public final static String FIELD_BOMENTRYID = "bomentryid";// BOM分录id
    /**
     * Sits beside FIELD_BOMENTRYID so a row can carry both a previous and a current BOM entry id.
     * CBOM.OLDBOMENTRYID uses the same string.
     */
    public final static String FIELD_OLDBOMENTRYID = "oldbomentryid";// 旧BOM分录id
    public final static String FIELD_ECOID = "ecoid";// bom变更主表id
    /**
     * Both this key and FIELD_ECOBOMENTRYID carry the label for the change entry id, but their
     * values differ. The odd spelling of the value has to be copied exactly as it stands.
     */
    public final static String FIELD_ECOPENTYRID = "ecopentyrid";// bom变更分录id
    public final static String FIELD_ECOBOMENTRYID = "ecobomentryid";// bom变更分录id
    public final static String FIELD_AFTERECOBOMENTRYID = "afterecobomentryid";// bom变更后分录id
    public final static String FIELD_XSTOCKBILLNO = "xstockbillno";// 变更单编号
    /**
     * The samebatchid string also appears as STOCKQUERY.SAMEBATCHID, TECHQUERY.SAMEBATCHID and
     * AFTER.SAMEBATCHID.
     */
    public final static String FIELD_SAMEBATCHID = "samebatchid";// 批次ID
    public final static String FIELD_ENTRYMODE = "entrymode";// 变更模式
    public final static String FIELD_REMARK = "remark";// 备注
    /**
     * Two similarly named keys with different values: parentstockentryid and pstockentryid.
     * STOCKQUERY keeps the same split, with the first at header level and the second under
     * stockentry.
     */
    public final static String FIELD_PARENTSTOCKENTRYID = "parentstockentryid";// 父项备料明细-分录标识
    public final static String FIELD_PSTOCKENTRYID = "pstockentryid";// 父项备料明细-BOM子项-分录标识
    public final static String FIELD_MATERIALMASTERID = "materialmasterid";// 主ID
    /**
     * The stock-side usage pair, separate from FIELD_QTYNUMERATOR and FIELD_QTYDENOMINATOR. Both
     * halves are needed to form the ratio.
     */
    public final static String FIELD_STOCKQTYDENOMINATOR = "stockqtydenominator";// 备料用量-分母
    public final static String FIELD_STOCKQTYNUMERATOR = "stockqtynumerator";// 备料用量-分子
    public final static String FIELD_STOCKMATERIALUNIT = "stockmaterialunit";// 单位
    public final static String FIELD_STOCKMATERIAL = "stockmaterial";// 备料物料
    /**
     * Holds the material after the change, while FIELD_STOCKMATERIAL holds the current stock
     * material.
     */
    public final static String FIELD_CHANGEMATERIAL = "changematerial";// 变更后备料物料
    /**
     * The group and substitute group numbers. ECOBOMENTRY uses the same two values.
     */
    public final static String FIELD_ENTRYGROUPNO = "entrygroupno";// 组号
    public final static String FIELD_ENTRYREFNO = "entryrefno";// 替代组号
    public final static String FIELD_BOMCHILDVERSION = "bomchildversion";// BOM子项版本
    public final static String FIELD_AUXPROPERTIES = "auxproperties";// 辅助属性
    public final static String FIELD_ENTRYTYPE = "entrytype";// 分录类型
    public final static String FIELD_CHANGEENTRYNUMBER = "changeentrynumber";
    public final static String FIELD_CHANGEENTRYNAME = "changeentryname";

    /**
     * These values equal AFTER.AFTERREPPRIORITY, AFTER.AFTERISREPLACEPLANMM and
     * AFTER.AFTERREPLACEPLAN, so either set of constants reaches the same keys.
     */
    public final static String FIELD_AFTERREPPRIORITY = "afterreppriority";
    public final static String FIELD_AFTERISREPLACEPLANMM = "afterisreplaceplanmm";
    public final static String FIELD_AFTERREPLACEPLAN = "afterreplaceplan";

    // 基本信息
    public final static String FIELD_FEATURETYPE = "featuretype";// 类型
    /**
     * The same ecorequirefilter string is EFFECTORDERBILL.ECOREQUIREFILTER. The operation side
     * uses ecorequirefiltersfc.
     */
    public final static String FIELD_ECOREQUIREFILTER = "ecorequirefilter";// 基本信息-订单影响规则
    /**
     * Lock keys exist for both sides, islock and islocksfc. Setting one does not touch the other.
     */
    public final static String FIELD_ISLOCK = "islock";// 锁定

    /** 工序变更 **/
    public final static String FIELD_TECHID_SFC = "techidsfc";// 工艺分录id=>对应制造订单工艺id
    /**
     * The constant names and values diverge from here on. FIELD_PROCESSROUTEID_SFC's value is
     * processroutesfc with no "id", so always read the value rather than infer it from the name.
     */
    public final static String FIELD_TECHENTRYID_SFC = "techentryidsfc";// 工序分录id=>制造订单
    public final static String FIELD_TECHNO_SFC = "technosfc";// 工艺版本
    public final static String FIELD_PROCESSROUTEID_SFC = "processroutesfc";// 工艺路线

    /**
     * Each operation attribute from here to FIELD_BEFORE_ISMILESTONE_SFC /
     * FIELD_AFTER_ISMILESTONE_SFC comes as a before/after pair whose values differ only in the
     * before/after prefix. A new attribute needs both keys.
     */
    public final static String FIELD_BEFORE_OPRPARENT_SFC = "beforeoprparentsfc";// 父工序
    public final static String FIELD_AFTER_OPRPARENT_SFC = "afteroprparentsfc";

    public final static String FIELD_BEFORE_OPERATIONNO_SFC = "beforeoprnosfc";// 工序编号
    public final static String FIELD_AFTER_OPERATIONNO_SFC = "afteroprnosfc";

    /**
     * Its value is beforeoproperationsfc, which has an extra "opr" compared with the constant
     * name. The after twin follows the same spelling.
     */
    public final static String FIELD_BEFORE_OPERATION_SFC = "beforeoproperationsfc";// 工序
    public final static String FIELD_AFTER_OPERATION_SFC = "afteroproperationsfc";

    /**
     * Here the value uses "opdesc" while the constant name says OPERDESC, so the name alone gives
     * the wrong key.
     */
    public final static String FIELD_BEFORE_OPERDESC_SFC = "beforeopdescsfc";// 工序说明
    public final static String FIELD_AFTER_OPERDESC_SFC = "afteropdescsfc";

    public final static String FIELD_BEFORE_MACHININGTYPE_SFC = "beforemachiningtypesfc";// 工序类型
    public final static String FIELD_AFTER_MACHININGTYPE_SFC = "aftermachiningtypesfc";

    public final static String FIELD_BEFORE_OPRORG_SFC = "beforeoprorgsfc";// 生产组织
    public final static String FIELD_AFTER_OPRORG_SFC = "afteroprorgsfc";

    public final static String FIELD_BEFORE_OPRWORKCENTER_SFC = "beforeoprworkcentersfc";// 工作中心
    public final static String FIELD_AFTER_OPRWORKCENTER_SFC = "afteroprworkcentersfc";

    public final static String FIELD_BEFORE_OPRCTRLSTRATEGY_SFC = "beforeoprctrlstrategysfc";// 工序控制策略
    public final static String FIELD_AFTER_OPRCTRLSTRATEGY_SFC = "afteroprctrlstrategysfc";

    public final static String FIELD_BEFORE_STORAGEPOINT_SFC = "beforestoragepointsfc";// 存储点
    public final static String FIELD_AFTER_STORAGEPOINT_SFC = "afterstoragepointsfc";

    public final static String FIELD_BEFORE_COLLABORATIVE_SFC = "beforecollaborativesfc";// 协同
    public final static String FIELD_AFTER_COLLABORATIVE_SFC = "aftercollaborativesfc";

    public final static String FIELD_BEFORE_ISMILESTONE_SFC = "beforeismilestonesfc";// 里程碑工序
    public final static String FIELD_AFTER_ISMILESTONE_SFC = "afterismilestonesfc";

    /**
     * The planned times have single keys with no before/after pair, unlike the attributes above
     * them.
     */
    public final static String FIELD_OPRPLANBEGINTIME_SFC = "oprplanbegintimesfc";// 计划开始时间
    public final static String FIELD_OPRPLANFINISHTIME_SFC = "oprplanfinishtimesfc";// 计划完成时间

    public final static String FIELD_OPRQTY_SFC = "oprqtysfc";// 工序数量
    public final static String FIELD_OPRUNIT_SFC = "oprunitsfc";// 工序单位

    public final static String FIELD_OPERATIONQTY_SFC = "operationqtysfc";// 工序用量
    public final static String FIELD_HEADQTY_SFC = "headqtysfc";// 报告点/分批点
    public final static String FIELD_BASEBATCHQTY_SFC = "basebatchqtysfc";// 基本拆分批量
    public final static String FIELD_HEADUNIT_SFC = "headunitsfc";

    /**
     * The value is oprsourceentryidsfc, which is the last segment of TECHQUERY.ROUTEENTRYID plus
     * sfc and does not match the constant name. The old-prefixed twin follows the same pattern.
     */
    public final static String FIELD_ROUTEENTRYID_SFC = "oprsourceentryidsfc";// 工序标识、对应主表的工艺路线。
    public final static String FIELD_OLDROUTEENTRYID_SFC = "oldoprsourceentryidsfc";// 工序标识、对应主表的工艺路线。

    public final static String FIELD_OPRSTATUS_SFC = "oprstatussfc";// 工序状态
    public final static String FIELD_ENTRYSEQ_SFC = "entryseqsfc";// 分录顺序号

    /**
     * The sfc id keys mirror the BOM-side FIELD_ECOID, FIELD_ECOPENTYRID, FIELD_ORDERID and
     * related keys. In each case the value is the BOM-side value with sfc appended.
     */
    public final static String FIELD_ECOROUTEENTRYID_SFC = "ecorouteentryidsfc"; // 工艺分录ID
    public final static String FIELD_AFTERECOROUTEENTRYID_SFC = "afterecorouteentryidsfc";// 工艺变更后分录ID
    public final static String FIELD_ECOPENTYRID_SFC = "ecopentyridsfc";// BOM分录ID
    public final static String FIELD_ECOID_SFC = "ecoidsfc";// 变更单ID
    public final static String FIELD_ORDERENTRYID_SFC = "orderentryidsfc";// 订单分录ID
    public final static String FIELD_ORDERID_SFC = "orderidsfc";// 订单id

    public final static String FIELD_ECOREQUIREFILTER_SFC = "ecorequirefiltersfc";// 基本信息-订单影响规则
    public final static String FIELD_REMARK_SFC = "remarksfc";// 基本信息-备注
    public final static String FIELD_ISLOCK_SFC = "islocksfc";// 锁定

    /**
     * An operation-side change type, kept apart from FIELD_CHANGETYPE by its suffix. Its label
     * ties it to the operation code family, ADDOPCHANGETYPE and the rest.
     */
    public final static String FIELD_CHANGETYPE_SFC = "changetypesfc";// 影响类型 工序新增
    public final static String FIELD_ORDERQTY_SFC = "orderqtysfc";// 工序变更，订单数量
    public final static String FIELD_TRANSACTIONTYPE_SFC = "transactiontypesfc";// 业务类型

    public final static String FIELD_ORDERBILLNO_SFC = "orderbillnosfc";// 生产订单-订单编号
    public final static String FIELD_ORDERTYPE_SFC = "ordertypesfc";// 订单类别

    public final static String FIELD_ACTTIME_SFC = "acttimesfc";// 工序变更、生效日期

    public final static String FIELD_ENTRYMODE_SFC = "entrymodesfc";// 变更模式

    public final static String FIELD_PRODUCTUNIT_SFC = "productunitsfc";// 产品单位
    /**
     * The value is productmaterialsfc. Unlike FIELD_PRODUCTMATERIALMFT, it carries no mft segment.
     */
    public final static String FIELD_PRODUCTMATERIALID_SFC = "productmaterialsfc";// 产品物料

    public final static String FIELD_ECOCHANGEBILLNO_SFC = "ecochangebillnosfc";// 变更-影响订单中，变更单编号
    public final static String FIELD_ECOCHANGEBILLSTATUS_SFC = "ecochangebillstatussfc";// 变更-影响订单中，变更单单据状态
    public final static String FIELD_ORG_SFC = "orgsfc";// 组织

    /** 配置错误FIELD **/
    public static final String KEY_ERRORMSG = "errormsg";
    /**
     * The _pom and _om suffixes split production from outsourcing, matching the pom_* and om_*
     * entity numbers above.
     */
    public static final String KEY_XSTOCKIDS_POM = "xstockids_pom";
    public static final String KEY_XSTOCKIDS_OM = "xstockids_om";
    public static final String KEY_STOCKIDS_POM = "stockids_pom";
    public static final String KEY_STOCKIDS_OM = "stockids_om";
    /**
     * The value is xsfcmanftechids_sfc, which is longer than the constant name suggests.
     */
    public static final String KEY_XMANFTECHIDS_SFC = "xsfcmanftechids_sfc";
    /** 工序变更 **/
    public final static String KEY_SUCCESSPKIDS = "successpkids";// 成功PUID
    public final static String KEY_UNSUCCESSPKIDS = "unsuccesspkids";// 失败PUID
    /**
     * Unlike the neighbouring keys, these three are camelCase. A lookup under "allsize" won't find
     * "allSize".
     */
    public final static String KEY_ALLSIZE = "allSize";
    public final static String KEY_SUCCESSSIZE = "successSize";
    public final static String KEY_UNSUCCESSSIZE = "unSuccessSize";

    // 用到的查询字段(备料BOM查询字段)
    public static class STOCKQUERY {

        /**
         * Bare values select header fields. Values under orderentryid. reach the order entry and
         * values under stockentry. reach the stock entry, as the group labels mark. The single
         * "id" is the stock header's own key.
         */
        public static final String STOCKID = "id";// 备料id
        public static final String ORG = "org";// 组织
        public static final String BILLNO = "billno";// 备料单号
        public static final String PRODUCTID = "productid";// 父项物料id
        /**
         * Shares the label of PRODUCTID but has a different value, so the two select different
         * fields.
         */
        public static final String PRODUCTMASTERID = "productmasterid";// 父项物料id
        public static final String CONFIGUREDCODE = "configuredcode";// 可配置编码
        public static final String UNITID = "unitid";// 备料单位id
        public static final String QTY = "qty";// 备料数量
        public static final String TRANSACTIONTYPEID = "transactiontypeid";// 业务类型id

        /**
         * The same bomid string is MFTBOMENTRY.BOMID.
         */
        public static final String BOMID = "bomid";// BOMid

        public static final String ORDERNO = "orderno";// 单据编号
        public static final String ORDERID = "orderid";// 订单id
        public static final String ORDERENTRYID = "orderentryid";// 订单分录id

        /* 工單分录 */
        public static final String PLANSTATUS = "orderentryid.planstatus";
        public static final String PICKSTATUS = "orderentryid.pickstatus";
        public static final String BIZSTATUS = "orderentryid.bizstatus";
        public static final String WORKCENTER = "orderentryid.workcenter";
        public static final String PLANBEGINTIME = "orderentryid.planbegintime";
        /* 备料明细分录 */
        public static final String STOCKENTRYID = "stockentry";// 备料分录id
        public static final String ENTRYCONFIGURECODE = "stockentry.entryconfiguredcode";// 分录可配置编码
        public static final String MATERIALID = "stockentry.materialid";// 物料id
        /**
         * The value is spelled stockentry.materielmasterid, which differs from the constant name.
         * Copy the value exactly.
         */
        public static final String MATERIALMATSERID = "stockentry.materielmasterid";// 物料id

        public static final String QTYNUMERATOR = "stockentry.qtynumerator";// 用量-子
        public static final String QTYDENOMINATOR = "stockentry.qtydenominator";// 用量-母
        public static final String MATERIALUNITID = "stockentry.materialunitid";// 备料单位
        public static final String QTYTYPE = "stockentry.qtytype";
        /**
         * The standard quantity is a single field in the stock entry, next to the
         * numerator/denominator pair above it.
         */
        public static final String STANDQTY = "stockentry.standqty";// 标准用量
        public static final String DEMANDQTY = "stockentry.demandqty";// 投料数量
        public static final String ACTISSUEQTY = "stockentry.actissueqty";// 已投料数量
        public static final String UNISSUEQTY = "stockentry.unissueqty";// 计划投料数量
        public static final String CHILDBOMID = "stockentry.childbomid";// 子项BOMid
        public static final String DEMANDDATE = "stockentry.demanddate";// 需求日期
        public static final String PARENTMATERIAL = "stockentry.parentmaterial";// 父项物料id
        public static final String BOMENTRYID = "stockentry.bomentryid";// bom分录id
        public static final String ISJUMPLEVEL = "stockentry.isjumplevel";// 跳阶
        public static final String OPRWORKCENTER = "stockentry.oprworkcenter";// 工作中心
        public static final String WORKSTATION = "stockentry.workstation";// 工位
        public static final String SEQ = "stockentry.seq";// 顺序号

        /**
         * These select header-level fields with no prefix. ROUTINGID's value is processroute, the
         * same string as TECHQUERY.ROUTEID.
         */
        public static final String ORDERTYPE = "ordertype";// 订单类型
        public static final String SAMEBATCHID = "samebatchid";// 批次id
        public static final String ROUTINGID = "processroute";// 工艺路线

        public static final String REMARK = "remark";
        /**
         * Header level, while PSTOCKENTRYID on the next line sits under stockentry. Despite the
         * similar names, the two reach different places.
         */
        public static final String PARENTSTOCKENTRYID = "parentstockentryid";
        public static final String PSTOCKENTRYID = "stockentry.pstockentryid";// 父项备料明细-BOM子项-分录标识

        /**
         * Both values diverge from their names: bomreversion for the BOM child version and
         * childauxpropertyid for the auxiliary properties.
         */
        public static final String BOMCHILDVERSION = "stockentry.bomreversion";// bom子项版本
        public static final String AUXPROPERTIES = "stockentry.childauxpropertyid";// 辅助属性

        public static final String FIXSCRAP = "stockentry.fixscrap";
        public static final String SCRAPRATE = "stockentry.scraprate";

        /**
         * The value's last segment is expendbomtime, spelled differently from the constant name.
         */
        public static final String EXPANDBOMTIME = "orderentryid.expendbomtime";// BOM展開時間

        /**
         * The substitution settings read from the stock entry. ECOBOMENTRY, MFTBOMENTRY, CBOM,
         * BEFORE and AFTER each hold their own key for these three.
         */
        public static final String REPLACEPLAN = "stockentry.replaceplan";// 替代策略
        public static final String ISMAINREPLACE = "stockentry.ismainreplace";// 是否主料替代标准
        public static final String PRIORITY = "stockentry.priority";// 优先替代顺序
        /**
         * Unprefixed, unlike QTYNUMERATOR and QTYDENOMINATOR, so this pair does not go through the
         * stockentry path.
         */
        public final static String OLDQTYNUMERATOR = "oldqtynumerator";
        public final static String OLDQTYDENOMINATOR = "oldqtydenominator";
    }

    /** BOM变更单分录字段 **/
    public static class ECOBOMENTRY {
        /**
         * Many of these values, such as entryid, entrymaterial, entryqtynumerator and
         * entryqtydenominator, are the same strings as in MFTBOMENTRY, so a single key works
         * against either group.
         */
        public static final String ENTRYID = "entryid";
        public static final String ENTRYMODE = "entrymode";
        public static final String ENTRYTYPE = "entrytype";
        public static final String ENTRYMATERIAL = "entrymaterial";
        public static final String FEATURETYPE = "featuretype";

        public static final String ENTRYUNIT = "entryunit";
        public static final String TRANQTY = "tranqty";
        public static final String TRANSTARTDATE = "transtartdate";
        public static final String ACTTIME = "acttime";
        public static final String ENTRYVALIDDATE = "entryvaliddate";
        public static final String ENTRYINVALIDDATE = "entryinvaliddate";
        public static final String ENTRYQTYNUMERATOR = "entryqtynumerator";
        public static final String ENTRYQTYDENOMINATOR = "entryqtydenominator";
        public static final String ENTRYFIXSCRAP = "entryfixscrap";
        public static final String ENTRYSCRAPRATE = "entryscraprate";
        public static final String ENTRYCONFIGUREDCODE = "entryconfiguredcode";
        public static final String ENTRYQTYTYPE = "entryqtytype";
        public static final String ENTRYAUXPROPERTY = "entryauxproperty";
        /**
         * BOMENTRY's value is bomentry, while BOMENTRYID's value is entrybomentryid. Neither value
         * equals STOCKQUERY.BOMENTRYID or FIELD_BOMENTRYID.
         */
        public static final String BOMENTRY = "bomentry";// BOM分录id
        public static final String BOMENTRYID = "entrybomentryid";// 分录的BOM子项id
        /**
         * The same ecobomid string is CHANGEBILL.ECOBOMID. ISJUMPLEVEL's value equals
         * MFTBOMENTRY.ENTRYISJUMPLEVEL.
         */
        public static final String ECOBOMID = "ecobomid";
        public static final String ISJUMPLEVEL = "entryisjumplevel"; // 是否跳阶

        public static final String ENTRYGROUPNO = "entrygroupno"; // 组号
        public static final String ENTRYREFNO = "entryrefno";// 替代组号

        /**
         * These two keys, continuouspoint and iscanestimate, appear only in this group.
         */
        public static final String CONTINUOUSPOINT = "continuouspoint";// 接替点

        public static final String ISCANESTIMATE = "iscanestimate";// 是否基准投料

        /* 替代信息 */
        public static final String ENTRYISREPLACE = "entryisreplace";// 替代料

        /**
         * The constant name is missing a letter, but the value is entryreplaceplan.
         * MFTBOMENTRY.ENTRYRELACEPLAN and CBOM.ENTRYREPLACEPLAN hold the same string.
         */
        public static final String ENTRYRELACEPLAN = "entryreplaceplan";// 替代策略

        public static final String ENTRYISREPLACEPLANMM = "entryisreplaceplanmm";// 主料替代投料点

        public static final String REPPRIORITY = "reppriority";// 优先替代顺序

        /**
         * The same entryseq string is ECOROUTEENTRY.ENTRYSEQ and ROUTEENTRY.ENTRYSEQ.
         */
        public static final String ENTRYSEQ = "entryseq";// 顺序号
    }

    /** 制造BOM分录字段 **/
    public static class MFTBOMENTRY {
        /**
         * Shares many keys with ECOBOMENTRY. The entries with no twin there include
         * entrymaterialattr, entrymaterialid, entryversion and auxpropertyid.
         */
        public static final String ENTRYID = "entryid";
        public static final String ENTRYVALIDDATE = "entryvaliddate";
        public static final String ENTRYINVALIDDATE = "entryinvaliddate";
        public static final String ENTRYMATERIALATTR = "entrymaterialattr";// 物料属性
        public static final String ENTRYMATERIAL = "entrymaterial";
        public static final String ENTRYUNIT = "entryunit";
        public static final String ENTRYQTYTYPE = "entryqtytype";// 特征
        public static final String ENTRYQTYNUMERATOR = "entryqtynumerator";// 用量子
        public static final String ENTRYQTYDENOMINATOR = "entryqtydenominator";// 用量-母
        public static final String ENTRYISJUMPLEVEL = "entryisjumplevel";// 跳阶
        public static final String BOMID = "bomid";
        /**
         * ENTRYMATERIALID and ENTRYMATERIAL are two separate keys in this group, entrymaterialid
         * and entrymaterial.
         */
        public static final String ENTRYMATERIALID = "entrymaterialid";// 物料
        public static final String ENTRYCONFIGUREDCODE = "entryconfiguredcode";// 可配置编码
        public static final String ENTRYVERSION = "entryversion";// bom版本
        /**
         * ECOBOMENTRY names the auxiliary property entryauxproperty, so the two BOM groups differ
         * on this key.
         */
        public static final String AUXPROPERTYID = "auxpropertyid";// 辅助属性
        public static final String ENTRYTYPE = "entrytype";// 分录类型
        public static final String ENTRYSCRAPRATE = "entryscraprate";// 损耗率
        public static final String ENTRYFIXSCRAP = "entryfixscrap";// 固定损耗

        /* 替代信息 */
        public static final String ENTRYISREPLACE = "entryisreplace";// 替代料

        public static final String ENTRYRELACEPLAN = "entryreplaceplan";// 替代策略

        public static final String ENTRYISREPLACEPLANMM = "entryisreplaceplanmm";// 主替代料投料点

        public static final String REPPRIORITY = "reppriority";// 优先替代顺序

        /**
         * The same featuretype string is ECOBOMENTRY.FEATURETYPE, CBOM.FEATURETYPE and
         * FIELD_FEATURETYPE.
         */
        public static final String FEATURETYPE = "featuretype";// 类型
    }

    /** BOM变更退料规则明细中间表字段 **/
    public static class WORKSTATIONENTRY {
        /**
         * The keys in this group and in XSTOCK and XTECH all start with f, which sets them apart
         * from the lowercase field keys elsewhere in the class.
         */
        public static final String FWORKCENTER = "fworkcenter";
        public static final String FWORKSTATION = "fworkstation";
        public static final String FWORKENTRYQTYFZ = "fworkentryqtyfz";
        public static final String FWORKENTRYQTYFM = "fworkentryqtyfm";
        public static final String FENTRYID = "fentryid";
        public static final String FCHILDMATERIALID = "fchildmaterialid";
        public static final String FPARENTMATERIALID = "fparentmaterialid";
        /**
         * Two more material keys beside the child and parent ones above: ftopmaterialid and
         * fsecondmaterialid.
         */
        public static final String FTOPMATERIALID = "ftopmaterialid";
        public static final String FSECONDMATERIALID = "fsecondmaterialid";
    }

    /** 变更备料主表-目标表 **/
    public static class XSTOCK {
        /**
         * FKEYSTRING's value is mixed case, fkeyString, and it must match exactly. XTECH repeats
         * both this value and fxbillno.
         */
        public static final String FXBILLNO = "fxbillno";
        public static final String FKEYSTRING = "fkeyString";
        public static final String FSTOCKENTRYID = "fstockentryid";
        public static final String FSTOCKID = "fstockid";
        public static final String FBOMENTRYID = "fbomentryid";
        public static final String FMATERIALID = "fmaterialid";
    }

    /** BOM变更单字段 **/
    public static class CHANGEBILL {
        /**
         * ECOBOMID and ECOROUTEID equal ECOBOMENTRY.ECOBOMID and ECOROUTEENTRY.ECOROUTEID, which
         * is how a change bill header and its entries share key names.
         */
        public static final String ID = "id";
        public static final String BILLNO = "billno"; // 变更单号
        public static final String BILLSTATUS = "billstatus"; // 单据状态
        public static final String ECOBOMID = "ecobomid"; // BOM
        public static final String ECOROUTEID = "ecorouteid"; // 工艺路线
        public static final String ORG = "org"; // 组织
        public static final String PENTRYID = "pentryid";

        /**
         * The same changetype string is FIELD_CHANGETYPE and AFTER.CHANGETYPE.
         */
        public static final String CHANGETYPE = "changetype";
    }

    /** BOM结果集对比字段 **/
    public static class BOMDIFF {
        /**
         * These keys are camelCase, unlike CHANGEQTY at the end of the group, so case has to be
         * kept when reading them.
         */
        public final static String BEFOREBOMENTRYID = "beforeBomentryId";
        public final static String AFTERBOMENTRYID = "afterBomentryId";
        public final static String BEFOREWORKCENTERID = "beforeWorkcenterId";
        public final static String AFTERWORKCENTERID = "afterWorkcenterId";
        public final static String BEFOREWORKSTATIONID = "beforeWorkStationId";
        public final static String AFTERWORKSTATIONID = "afterWorkStationId";
        public final static String BEFOREWORKSTATIONENTRYID = "beforeWorkStationEntryId";
        public final static String AFTERWORKSTATIONENTRYID = "afterWorkStationEntryId";
        public final static String CHANGEQTY = "changeqty";
    }

    /** ECO影响订单中间表 **/
    public static class EFFECTORDERBILL {
        /**
         * BILLTYPE and ORDERBILLTYPE are separate keys. ECOREQUIREFILTER reuses the
         * ecorequirefilter string of FIELD_ECOREQUIREFILTER.
         */
        public static final String ORG = "org";
        public static final String BILLNO = "billno";
        public static final String BILLSTATUS = "billstatus";
        public static final String BILLTYPE = "billtype";
        public static final String ORDERBILLTYPE = "orderbilltype";
        public static final String CREATOR = "creator";
        public static final String CREATETIME = "createtime";
        public static final String REFNO = "refno";
        public static final String UPDATEOBJECT = "updateobject";

        public static final String ECOREQUIREFILTER = "ecorequirefilter";
    }

    /** BOM变更分录字段 **/
    public static class CBOM {
        /**
         * Most values equal the matching top-level FIELD_* keys, such as ecoid, ecopentyrid and
         * ecobomentryid. PRODUCTMATERIAL is an exception: productmaterial lacks the mft ending of
         * FIELD_PRODUCTMATERIALMFT.
         */
        public static final String ECOID = "ecoid";
        public static final String ECOBILLNO = "ecobillno";
        public static final String ECOPENTYRID = "ecopentyrid";
        public static final String ECOBOMENTRYID = "ecobomentryid";
        public static final String AFTERECOBOMENTRYID = "afterecobomentryid";
        public static final String ENTRYMODE = "entrymode";// 变更模式
        public static final String ACTTIME = "acttime";// 生效日期
        public static final String CHANGEQTYNUMERATOR = "changeqtynumerator";// 变更数量子
        public static final String CHANGEQTYDENOMINATOR = "changeqtydenominator"; // 变更数量分母
        public static final String PRODUCTMATERIAL = "productmaterial";// 父项物料
        /**
         * A second parent-material key with an id suffix, productmaterialid, beside
         * PRODUCTMATERIAL.
         */
        public static final String PRODUCTMATERIALID = "productmaterialid";// 父项物料
        public static final String MATERIAL = "material";// 物料
        public static final String MATERIALMASTERID = "materialmasterid";// 物料主ID
        public static final String PRODUCTUNIT = "productunit";// 父项单位
        public static final String UNIT = "unit";// 单位

        public final static String FIXSCRAP = "fixscrap";// 固定损耗
        public final static String SCRAPRATE = "scraprate";// 损耗率
        public final static String CHILDBOMID = "childbomid";// 子项BOM版本
        public final static String BOMWORKCENTER = "bomworkcenter";// 分录生效-工作中心
        public final static String BOMWORKSTATION = "bomworkstation";// 分录生效-工位
        public final static String ISJUMPLEVEL = "isjumplevel";// 跳阶
        public final static String CONFIGUREDCODE = "configuredcode";// 可配置编码
        public final static String ENTRYQTYTYPE = "entryqtytype";// 用量类型
        public final static String BOMENTRYID = "bomentryid";// BOM分录id
        public final static String OLDBOMENTRYID = "oldbomentryid";// 旧BOM分录id
        public final static String AUXPROPERTIES = "auxproperties";// 辅助属性
        /**
         * Its value is bomversion. MFTBOMENTRY names its version entryversion, and BEFORE and
         * AFTER use beforebomversion and afterbomversion.
         */
        public final static String BOMVERSION = "bomversion";// BOM版本
        public final static String ENTRYGROUPNO = "entrygroupno"; // 组号

        /* 替代信息 */
        public static final String ENTRYREPLACEPLAN = "entryreplaceplan";// 替代策略
        public static final String ENTRYISREPLACEPLANMM = "entryisreplaceplanmm";// 主料替代投料点
        public static final String REPPRIORITY = "reppriority";// 优先替代顺序

        public final static String FEATURETYPE = "featuretype";// 类型

        /** 工序信息 **/
        public final static String OPRPARENT = "oprparent";// 父工序
        /**
         * Its value is oproperationno. TECHQUERY uses oprno and the FIELD_*_SFC keys use oprnosfc
         * for the same attribute.
         */
        public final static String OPROPERATIONNO = "oproperationno"; // 工序编号
        public final static String OPROPERATION = "oproperation";// 工序

        public final static String ECOROUTEENTRYID = "ecorouteentryid"; // 工艺分录ID
        public final static String AFTERECOROUTEENTRYID = "afterecorouteentryid";// 工艺变更后分录ID
        /**
         * The route entry keys come in current and old pairs, routeentryid and oldrouteentryid,
         * like the BOM pair above.
         */
        public final static String ROUTEENTRYID = "routeentryid";// 工艺原分录id
        public final static String OLDROUTEENTRYID = "oldrouteentryid";// 旧工艺原分录id

        public final static String OPERATIONDESC = "operationdesc";// 工序说明
        /**
         * The same routeid string is ROUTEENTRY.ROUTEID.
         */
        public final static String ROUTEID = "routeid";// 工艺路线id

    }

    /**
     * The after-change snapshot keys. They go beyond BEFORE with order and stock ids, transaction
     * type, update result and time, next-bill references and planned times, which have no before
     * twin.
     */
    public static class AFTER {
        public static final String AFTERORDERBILLNO = "afterorderbillno";
        public static final String AFTERORDERID = "afterorderid";
        public static final String AFTERORDERENTRYID = "afterorderentryid";
        public static final String AFTERSTOCKID = "afterstockid";
        public static final String AFTERSTOCKENTRYID = "afterstockentryid";
        public static final String AFTERMATERIALID = "aftermaterialid";
        public static final String AFTERMATERIAL = "aftermaterial";
        public static final String AFTERUNIT = "afterunit";
        public static final String AFTERWORKCENTER = "afterworkcenter";
        public static final String AFTERWORKSTATION = "afterworkstation";
        public static final String AFTERCONFIGUREDCODE = "afterconfiguredcode";
        public static final String AFTERAUXPROPERTIES = "afterauxproperties";
        public static final String AFTERBOMVERSION = "afterbomversion";
        public static final String AFTERBOMENTRYID = "afterbomentryid";
        public static final String AFTERSTOCKSEQ = "afterstockseq";
        public static final String AFTERSTOCKPARENTSEQ = "afterstockparentseq";
        public static final String AFTERSTOCKNO = "afterstockno";
        public static final String AFTERTRANSACTIONTYPE = "aftertransactiontype";
        public static final String AFTERPARENTMATERIAL = "afterparentmaterial";// 父项物料

        public static final String CHANGETYPE = "changetype";
        public static final String AFTERQTYNUMERATOR = "afterqtynumerator";// 子
        public static final String AFTERQTYDENOMINATOR = "afterqtydenominator";// 母
        public static final String AFTERDEMANDQTY = "afterdemandqty";
        public static final String AFTERFIXSCRAP = "afterfixscrap";
        public static final String AFTERSCRAPRATE = "afterscraprate";

        public static final String AFTERORDERQTY = "afterorderqty";
        /**
         * The update outcome keys: result, time, error reason and update type.
         */
        public static final String UPDATERESULT = "updateresult";
        public static final String UPDATETIME = "updatetime";
        public static final String ERRORREASON = "errorreason";
        public static final String UPDATETYPE = "updatetype";

        /**
         * Point to the follow-up bill by number, id and entity name. Together they locate it
         * without another lookup key.
         */
        public static final String NEXTBILLNO = "nextbillno";
        public static final String NEXTBILLID = "nextbillid";
        public static final String NEXTBILLENTITYNAME = "nextbillentityname";

        public static final String PARENTSTOCKENTRYID = "parentstockentryid";
        public static final String CHANGEREMARK = "changeremark";
        public static final String SAMEBATCHID = "samebatchid";
        public static final String AFTERQTYTYPE = "afterqtytype";
        public static final String AFTERISJUMPLEVEL = "afterisjumplevel";
        public static final String AFTERCHILDBOM = "afterchildbom";
        public final static String AFTERREPLACEPLAN = "afterreplaceplan";
        public final static String AFTERISREPLACEPLANMM = "afterisreplaceplanmm";
        public final static String AFTERREPPRIORITY = "afterreppriority";

        public static final String OPRCHANGETYPE = "oprchangetype";// 工序变更方式

        public static final String AFTERTECHNO = "aftertechno";
        public static final String AFTERTECHID = "aftertechid";
        public static final String AFTERTECHENTRYID = "aftertechentryid";

        public static final String AFTERROUTEENTRYID = "afterrouteentryid";// 工艺原分录id

        public static final String AFTEROPRPARENT = "afteroprparent";
        public static final String AFTEROPERATIONNO = "afteroperationno";
        public static final String AFTEROPERATION = "afteroperation";
        public static final String AFTEROPRCTRLSTRATEGY = "afteroprctrlstrategy";
        public static final String AFTERMACHININGTYPE = "aftermachiningtype";
        public static final String AFTERPRODUCTIONORG = "afterproductionorg";
        public static final String AFTEROPERATIONUNIT = "afteroperationunit";
        public static final String AFTERHEADUNIT = "afterheadunit";
        public static final String AFTERHEADQTY = "afterheadqty";
        public static final String AFTEROPERATIONQTY = "afteroperationqty";
        public static final String AFTERBASEBATCHQTY = "afterbasebatchqty";
        public static final String AFTEROPRQTY = "afteroprqty";
        public static final String AFTERCOLLABORATIVE = "aftercollaborative";
        public static final String AFTERISMILESTONEPROCESS = "afterismilestoneprocess";
        public static final String AFTERSTORAGEPOINT = "afterstoragepoint";
        public static final String AFTERPLANBEGINTIME = "afterplanbegintime";
        public static final String AFTERPLANFINISHTIME = "afterplanfinishtime";
        public static final String AFTEROPRSTATUS = "afteroprstatus";
        public static final String AFTERPROCESSENTRY = "afterprocessentry";
        /**
         * A flag key with no counterpart elsewhere in the class.
         */
        public static final String ISUNTRANSMIT = "isuntransmit";
    }

    /**
     * Most keys here have an AFTER twin whose value only swaps the before/after prefix. The
     * exceptions are BEFOREJUMPLEVEL and BEFOREDEMANDDATE.
     */
    public static class BEFORE {
        public static final String BEFOREORDERBILLNO = "beforeorderbillno";
        public static final String BEFORESTOCKNO = "beforestockno";
        public static final String BEFORESTOCKENTRYID = "beforestockentryid";
        public static final String BEFORESTOCKID = "beforestockid";
        public static final String BEFOREMATERIALID = "beforematerialid";
        public static final String BEFOREMATERIAL = "beforematerial";
        public static final String BEFOREUNIT = "beforeunit";
        public static final String BEFOREQTYNUMERATOR = "beforeqtynumerator";
        public static final String BEFOREQTYDENOMINATOR = "beforeqtydenominator";
        public static final String BEFOREDEMANDQTY = "beforedemandqty";
        public static final String BEFOREFIXSCRAP = "beforefixscrap";
        public static final String BEFORESCRAPRATE = "beforescraprate";
        public static final String BEFOREORDERQTY = "beforeorderqty";
        public static final String BEFOREBOMENTRYID = "beforebomentryid";
        public static final String BEFOREBOMVERSION = "beforebomversion";
        public static final String BEFORECONFIGUREDCODE = "beforeconfiguredcode";
        public static final String BEFOREWORKCENTER = "beforeworkcenter";
        public static final String BEFOREWORKSTATION = "beforeworkstation";
        public static final String BEFOREPARENTMATERIAL = "beforeparentmaterial";
        /**
         * The value is beforejumplevel, while AFTER's twin is afterisjumplevel with an extra "is".
         * A swap of the prefix alone won't find it.
         */
        public static final String BEFOREJUMPLEVEL = "beforejumplevel";
        public static final String BEFORESTOCKSEQ = "beforestockseq";
        /**
         * AFTER has no afterdemanddate key, so this value exists only on the before side.
         */
        public static final String BEFOREDEMANDDATE = "beforedemanddate";
        public static final String BEFOREREPLACEPLAN = "beforereplaceplan";
        public static final String BEFOREISREPLACEPLANMM = "beforeisreplaceplanmm";
        public static final String BEFOREREPPRIORITY = "beforereppriority";

        public final static String BEFORETECHNO = "beforetechno";
        public final static String BEFORETECHID = "beforetechid";
        public final static String BEFORETECHENTRYID = "beforetechentryid";

        /**
         * The before twin of AFTER.AFTERROUTEENTRYID.
         */
        public final static String BEFOREROUTEENTRYID = "beforerouteentryid";// 原工艺分录id=>对应投料工序

        public final static String BEFOREOPRPARENT = "beforeoprparent";
        public final static String BEFOREOPERATIONNO = "beforeoperationno";
        public final static String BEFOREOPERATION = "beforeoperation";
        public final static String BEFOREOPRCTRLSTRATEGY = "beforeoprctrlstrategy";
        public final static String BEFOREMACHININGTYPE = "beforemachiningtype";
        public final static String BEFOREPRODUCTIONORG = "beforeproductionorg";
        public final static String BEFOREOPERATIONUNIT = "beforeoperationunit";
        public final static String BEFOREHEADUNIT = "beforeheadunit";
        public final static String BEFOREHEADQTY = "beforeheadqty";
        public final static String BEFOREOPERATIONQTY = "beforeoperationqty";
        public final static String BEFOREOPRQTY = "beforeoprqty";
        public final static String BEFOREBASEBATCHQTY = "beforebasebatchqty";
        public final static String BEFORECOLLABORATIVE = "beforecollaborative";
        public final static String BEFOREISMILESTONEPROCESS = "beforeismilestoneprocess";
        public final static String BEFORESTORAGEPOINT = "beforestoragepoint";
    }

    /** ECO平台过滤字段 **/
    public static class FILTER {
        /**
         * The general settings keys: number, enable, status and isforward.
         */
        public static final String NUMBER = "number";
        public static final String ENABLE = "enable";
        public static final String STATUS = "status";
        public static final String ISFORWARD = "isforward";

        /**
         * Date-matching keys for added and edited rows. DATEMATCHBYSFC below is a separate key for
         * the operation side.
         */
        public static final String DATEMATCHADD = "datematchadd";
        public static final String DATEMATCHEDIT = "datematchedit";

        public static final String SRCOBJECTENTITY = "srcobjectentity";
        public static final String DATEMATCHBYSFC = "datematchbysfc";

        public static final String CHANGEOBJECT = "changeobject";
        public static final String OBJECTENTITY = "objectentity";
        /**
         * Three filter-rule keys. FILTERRULEVALUE and FILTERRULEVALUE_TAG are distinct strings
         * despite the shared stem.
         */
        public static final String FILTERRULE = "filterrule";
        public static final String FILTERRULEVALUE = "filterrulevalue";
        public static final String FILTERRULEVALUE_TAG = "filterrulevalue_tag";
    }

    /** 工艺变更单-工艺路线分录 **/
    public static class ECOROUTEENTRY {
        /**
         * Most values match ROUTEENTRY, such as parent, operationno and machiningtype. OPPARENT's
         * value is parent, not opparent.
         */
        public static final String ENTRYID = "entryid";
        public static final String ENTRYMODE = "entrymode";

        public static final String OPPARENT = "parent";
        public static final String OPERATIONNO = "operationno";
        public static final String MACHININGTYPE = "machiningtype";
        public static final String PRODUCTIONORG = "productionorg";
        public static final String WORKCENTER = "workcenter";
        public static final String OPERATION = "operation";
        public static final String OPERATIONDESC = "operationdesc";
        public static final String OPRCTRLSTRATEGY = "oprctrlstrategy";

        public static final String BASEBATCHQTY = "basebatchqty";
        public static final String OPERATIONUNIT = "operationunit";
        public static final String COLLABORATIVE = "collaborative";// 协同
        public static final String ISMILESTONEPROCESS = "ismilestoneprocess";// 里程碑
        public static final String STORAGEPOINT = "storagepoint";

        public static final String HEADQTY = "headqty";// 报告点、分批点
        public static final String HEADUNIT = "headunit";
        public static final String OPERATIONQTY = "operationqty"; // 工序用量
        public static final String ENTRYVALIDDATE = "entryvaliddate";
        public static final String ENTRYINVALIDDATE = "entryinvaliddate";

        /**
         * The same ecorouteid string is CHANGEBILL.ECOROUTEID.
         */
        public static final String ECOROUTEID = "ecorouteid";// BOM变更单-工艺原分录id
        public static final String ACTTIME = "acttime";

        /**
         * Holds the old and current route entry ids side by side, oldprocessentryid and
         * newprocessentryid.
         */
        public static final String OLDPROCESSENTRYID = "oldprocessentryid";// 原工艺路线-工艺原分录id
        public static final String NEWPROCESSENTRYID = "newprocessentryid";// 现有工艺路线-工艺原分录id
        public static final String ESREMARK = "esremark";
        public static final String ENTRYSEQ = "entryseq";// 顺序号
        /**
         * Like ESREMARK above, this key appears only in this group.
         */
        public static final String ESTIMATESTATUS = "estimatestatus";// 追加标识
    }

    /** 工艺-现有工艺路线分录 **/
    public static class ROUTEENTRY {
        /** 工艺路线-现有分录--id不附数据 **/
        public static final String ID = "id";
        /**
         * The current route entry's own id. ID on the line above is a separate key.
         */
        public static final String ENTRYID = "entryid";// 现有分录id
        public static final String ENTRYSEQ = "entryseq";// 顺序号
        public static final String ENTRYVALIDDATE = "entryvaliddate";
        public static final String ENTRYINVALIDDATE = "entryinvaliddate";

        public static final String OPERATION = "operation";// 工序
        public static final String OPPARENT = "parent";// 父工序
        public static final String OPERATIONNO = "operationno";// 工序号
        public static final String MACHININGTYPE = "machiningtype";// 工序类型
        public static final String PRODUCTIONORG = "productionorg";// 生产组织
        public static final String WORKCENTER = "workcenter";// 工作中心
        public static final String OPERATIONDESC = "operationdesc";// 工序说明
        public static final String OPRCTRLSTRATEGY = "oprctrlstrategy";// 工序控制策略

        public static final String OPERATIONQTY = "operationqty";// 工序用量
        public static final String OPERATIONUNIT = "operationunit";// 工序单位
        public static final String HEADQTY = "headqty";// 报告点、分批点
        public static final String BASEBATCHQTY = "basebatchqty";// 基本拆分批量
        public static final String HEADUNIT = "headunit";// 拆分批量单位
        public static final String COLLABORATIVE = "collaborative";// 协同
        public static final String ISMILESTONEPROCESS = "ismilestoneprocess";// 里程碑
        public static final String STORAGEPOINT = "storagepoint";// 存储点
        /**
         * The same routeid string is CBOM.ROUTEID.
         */
        public static final String ROUTEID = "routeid";// 工艺路线id
    }

    /** 生产订单-工艺信息字段 **/
    public static class TECHQUERY {

        /* 基本信息 */
        public static final String TECHID = "id";// 工艺id
        /**
         * Values often differ from the constant names: PRODUCTMASTERID is material, UNITID is
         * baseunit and ROUTEID is processroute. Always read the value.
         */
        public static final String ORG = "org";// 工艺组织
        public static final String BILLNO = "billno";// 工艺编码
        public static final String PRODUCTMASTERID = "material";// 主产品
        public static final String CONFIGUREDCODE = "configuredcode";// 可配置编码
        public static final String UNITID = "baseunit";// 单位
        public static final String QTY = "qty";// 数量
        public static final String TRANSACTIONTYPEID = "transactiontype";// 业务类型
        public static final String ROUTEID = "processroute";// 工艺路线

        /* 订单信息 */
        public static final String ORDERNO = "mftentryseq.headbillno";// 订单号
        /**
         * The order id is manufactureorderid. The order entry is reached through mftentryseq,
         * which ORDERNO and the lifecycle states also go through, unlike STOCKQUERY's orderentryid
         * path.
         */
        public static final String ORDERID = "manufactureorderid";// 订单id
        public static final String ORDERENTRYID = "mftentryseq";// 订单分录id

        /* 订单分录--生命周期状态 */
        public static final String PLANSTATUS = "mftentryseq.planstatus";
        public static final String PICKSTATUS = "mftentryseq.pickstatus";
        public static final String BIZSTATUS = "mftentryseq.bizstatus";

        /**
         * Header-level plan times with bare values. STOCKQUERY reaches its planned begin time
         * through the order entry instead.
         */
        public static final String PLANBEGINTIME = "planstarttime";// 订单计划开始时间
        public static final String PLANFINISHTIME = "planfinishtime";// 订单计划完工时间

        /* 工序信息 */
        public static final String TECHENTRYID = "oprentryentity";// 工序分录id
        /**
         * The operation fields sit under oprentryentity., and TECHENTRYID above is the bare entry
         * name.
         */
        public static final String OPRPARENT = "oprentryentity.oprparent";// 父工序
        public static final String OPERATIONNO = "oprentryentity.oprno";
        public static final String MACHININGTYPE = "oprentryentity.machiningtype";// 工序类型
        public static final String OPRORG = "oprentryentity.oprorg";// 生产组织
        public static final String OPRWORKCENTER = "oprentryentity.oprworkcenter";// 工作中心
        public static final String OPERATION = "oprentryentity.oproperation";// 工序
        /**
         * The value ends in oprdescription, while the route groups use operationdesc for the same
         * label.
         */
        public static final String OPERDESC = "oprentryentity.oprdescription";// 工序说明
        public static final String OPRCTRLSTRATEGY = "oprentryentity.oprctrlstrategy";// 工序控制策略
        public static final String OPRQTY = "oprentryentity.oprqty";// 工序数量
        public static final String OPRUNIT = "oprentryentity.oprunit";// 工序单位
        public static final String OPRPLANBEGINTIME = "oprentryentity.oprplanbegintime";// 计划开始时间
        public static final String OPRPLANFINISHTIME = "oprentryentity.oprplanfinishtime";// 计划完成时间

        public static final String OPERATIONQTY = "oprentryentity.operationqty";// 工序用量
        public static final String HEADQTY = "oprentryentity.headqty";// 分批点
        public static final String BASEBATCHQTY = "oprentryentity.basebatchqty";// 基本拆分批量
        public static final String HEADUNIT = "oprentryentity.headunit";// 拆分批量单位

        public static final String STORAGEPOINT = "oprentryentity.storagepoint";// 存储点
        public static final String COLLABORATIVE = "oprentryentity.collaborative";// 协同
        public static final String ISMILESTONEPROCESS = "oprentryentity.ismilestoneprocess";// 里程碑

        /**
         * Its last segment, oprsourceentryid, is what FIELD_ROUTEENTRYID_SFC repeats with sfc
         * appended.
         */
        public static final String ROUTEENTRYID = "oprentryentity.oprsourceentryid";// 分录
        public static final String OPRSTATUS = "oprentryentity.oprstatus";// 工序状态
        /**
         * Selects the invalid flag of the operation entry. Its label names the opposite condition,
         * valid operation.
         */
        public static final String OPRINVALID = "oprentryentity.oprinvalid";// 有效工序
        public static final String SEQ = "oprentryentity.seq";// 顺序号

        /**
         * Header-level keys. ORDERTYPE and SAMEBATCHID hold the same strings as their STOCKQUERY
         * twins.
         */
        public static final String ORDERTYPE = "ordertype";// 订单类型
        public static final String SAMEBATCHID = "samebatchid";// 批次id

        public static final String REMARK = "remark";
    }

    /** 工艺变更主表中间表字段 **/
    public static class XTECH {
        /**
         * Mirrors XSTOCK, sharing fxbillno and fkeyString. It holds tech and route-entry ids in
         * place of stock and BOM-entry ids.
         */
        public static final String FXBILLNO = "fxbillno";
        public static final String FKEYSTRING = "fkeyString";
        public static final String FTECHENTRYID = "ftechentryid";// 目标表-分录id（工艺）
        public static final String FTECHID = "ftechid";
        public static final String FROUTEENTRYID = "frouteentryid";// 原分录（工艺路线）--工序标识
    }
}
