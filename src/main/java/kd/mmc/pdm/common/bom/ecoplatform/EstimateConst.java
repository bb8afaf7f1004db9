/*
 * Holds field-name strings for the change-estimation platform in nested constant classes:
 * supply-document keys, demand-document keys, result header keys and result sub-entry keys, plus a
 * set of exception-type codes. Nothing here computes anything. Changing a value changes the field
 * name for every reference to that constant. Several supply and demand keys are identical strings,
 * such as "billid", "billentryid", "material" and "baseunit", and many supply keys reappear
 * unchanged in the result header. No key in the result sub-entry class repeats a key of the result
 * header class.
 */
package kd.mmc.pdm.common.bom.ecoplatform;

/**
 * 变更估算平台字段常量。 <br>
 */
public class EstimateConst {

    /**
     * Unlike the sibling classes, these are one-letter value codes, not field names; the three
     * values differ, so a string comparison tells normal, repeat and error apart.
     */
    public static class EXCEPTION {
        public static final String NORMAL = "A";
        public static final String REPEAT = "B";
        public static final String ERROR = "C";
    }

    /**
     * 供应单据字段
     */
    public static class SUPPLY {

        // 物料
        public static final String MATERIALID = "material";
        // 物料属性
        public static final String MATERIALATTR = "materialattr";
        // 分录模式
        public static final String ENTRYMODE = "entrymode";
        // 物料特征类型
        public static final String FEATURETYPE = "featuretype";
        // 单据日期
        public static final String BILLDATE = "billdate";
        // 基本数量
        public static final String QTY = "qty";
        // 供应组织
        public static final String SUPPLYORGUNIT = "supplyorgunit";
        // 单据id
        public static final String ECOBILLID = "billid";
        // 单据编号
        public static final String ECOBILLNO = "billnumber";
        // 单据分录内码
        public static final String ECOBILLPENTRYID = "billentryid";
        // 物料清单分录
        public static final String ECOBOMENTRYID = "ecobomentryid";
        /**
         * Same string as RESULT.ECOBOMID, so a supply row and a result row address this field
         * under one name; the neighbouring ECOBOMENTRYID pair matches the same way.
         */
        public static final String ECOBOMID = "ecobomid";
        // 基本单位
        public static final String UNITID = "baseunit";
        // 供应单据分录序号
        public static final String SEQ = "billentryseq";

        // 单据分录组号
        public static final String ENTRYGROUPNO = "entrygroupno";
        // 变更类型
        public static final String ECOTYPE = "ecotypeid";
        // 版本号
        public static final String VERSIONID = "bomreversion";
        // 辅助属性
        public static final String AUXPROPERTYID = "materialflexprops";
        // 异常单据类型
        public static final String EXCEPTIONTYPE = "exceptiontype";
        // 异常数据的key
        public static final String EXCEPTIONKEYSET = "exceptionkeyset";
        // 异常信息
        public static final String EXCEPTIONINFO = "exceptioninfo";
        // 预估状态
        public static final String ESTIMATESTATUS = "estimatestatus";
        // 引用片数
        public static final String ENTRYREFNO = "entryrefno";
        // 分录组号key
        public static final String GROUPKEY = "groupkey";
        // 引用片key
        public static final String REFKEY = "refkey";

        // 单据类型
        public static final String BILLTYPE = "billtype";
        // 分录内码
        public static final String BOMENTRYID = "bomentryid";
        // 上层id
        public static final String BOMID = "bomid";
        /**
         * Identical to RESULT.BOMNUMBER, just as BOMID and BOMENTRYID here equal their RESULT
         * counterparts.
         */
        public static final String BOMNUMBER = "bomnumber";
        // 每条数据生效日期
        public static final String ENTRYVALIDDATE = "entryvaliddate";
        // 每条数据失效日期
        public static final String ENTRYINVALIDDATE = "entryinvaliddate";
        // 分录生效日期
        public static final String INITACTTIME = "initacttime";
        // 是否断点
        public static final String CONTINUOUSPOINT = "continuouspoint";
        // 是否可估算
        public static final String ISCANESTIMATE = "iscanestimate";

        // 供需关联key
        public static final String SUPANDREQKEY = "supandreqkey";
        // 数据类型
        public static final String GETDATATYPE = "getdatatype";
        // 数据来源单据
        public static final String SRCDATASOURCE = "srcdatasource";
    }

    /**
     * 需求单据字段
     */
    public static class REQUIRE {
        // 需求单据id
        public static final String BILLID = "billid";
        // 需求单据分录内码
        public static final String BILLENTRYID = "billentryid";
        // 需求分录序号
        public static final String BILLENTRYSEQ = "billentryseq";
        // 单据编号
        public static final String BILLNO = "billnumber";
        // 单据类型
        public static final String BILLTYPE = "billtype";

        /**
         * Demand rows name their organisation field "productionorgunit", a different key from
         * SUPPLY.SUPPLYORGUNIT and from RESULT.SUPPLYORG, so an organisation value must be looked
         * up under the constant of its own row kind.
         */
        public static final String ORGID = "productionorgunit";

        public static final String MATERIALID = "material";
        /**
         * MATERIALID matches SUPPLY.MATERIALID, but this quantity key is "demandqty" rather than
         * the "qty" of SUPPLY.QTY or the "supplyqty" of RESULT.SUPPLYQTY, so copying quantities
         * between these classes cannot rely on one shared name.
         */
        public static final String QTY = "demandqty";
        // 入库数量
        public static final String RECQTY = "recqty";
        // 需求日期
        public static final String BILLDATE = "billdate";
        // 版本号
        public static final String VERSIONID = "bomreversion";
        // 辅助属性
        public static final String AUXPROPERTYID = "materialflexprops";
        // 本次已领退量
        public static final String THISUSEDQTY = "thisusedqty";

        // 基本单位
        public static final String BASEUNIT = "baseunit";

    }

    /**
     * Result header keys. Many reuse the supply key unchanged (material, entrymode,
     * estimatestatus, the validity dates), while others are renamed: supply "billid" becomes
     * "supplybillid", "ecotypeid" becomes "ecotype", "bomreversion" becomes "version" and
     * "materialflexprops" becomes "supplyauxproperty".
     */
    public static class RESULT {
        // 单据id
        public static final String ID = "id";
        // 组织
        public static final String ORG = "org";
        // 单据编号
        public static final String BILLNO = "billno";
        // 单据状态
        public static final String BILLSTATUS = "billstatus";
        public static final String PLANPROGRAM = "planprogram";
        // 物料
        public static final String MATERIAL = "material";
        public static final String MULMATERIAL = "mulmaterial";
        // 特征类型
        public static final String FEATURETYPE = "featuretype";
        /**
         * Same "baseunit" string as SUPPLY.UNITID and REQUIRE.BASEUNIT, whereas the sub-entry unit
         * in RESULTENTRY.BASEUNIT is "requirebaseunit", which keeps header and sub-entry units
         * apart.
         */
        public static final String BASEUNIT = "baseunit";
        // 物料属性
        public static final String MATERIALATTR = "materialattr";
        // 供应组织
        public static final String SUPPLYORG = "supplyorg";
        // 供应单据类型
        public static final String SUPPLYBILLTYPE = "supplybilltype";
        // 供应基本数量
        public static final String SUPPLYQTY = "supplyqty";
        // 供应日期
        public static final String SUPPLYDATE = "supplydate";
        // 供应单据id
        public static final String SUPPLYBILLID = "supplybillid";
        // 供应单据编号
        public static final String SUPPLYBILLNO = "supplybillno";
        // 供应单据分录id
        public static final String SUPPLYENTRYID = "supplyentryid";
        // 供应单据分录序号
        public static final String SUPPLYSEQ = "supplyseq";
        // 物料清单分录
        public static final String ECOBOMENTRYID = "ecobomentryid";
        public static final String ECOBOMID = "ecobomid";
        // 供应单据辅助属性
        public static final String SUPPLYAUXPROPERTY = "supplyauxproperty";
        // 版本号
        public static final String VERSION = "version";
        // 变更类型
        public static final String ECOTYPE = "ecotype";
        public static final String BOMNUMBER = "bomnumber";
        /**
         * BOMID and BOMNUMBER equal their SUPPLY keys; by contrast GROUPNOKEY below is
         * "groupnokey" while SUPPLY.GROUPKEY is "groupkey", although REFKEY is "refkey" in both
         * classes.
         */
        public static final String BOMID = "bomid";
        // 分录模式
        public static final String ENTRYMODE = "entrymode";

        // 分录组号组成的数据
        public static final String GROUPKEYNUMBERS = "groupkeynumbers";
        // 引用片组成的数据
        public static final String REFKEYNUMBERS = "refkeynumbers";
        // 分录组号
        public static final String GROUPNO = "entrygroupno";
        // 分录引用片
        public static final String REFNO = "entryrefno";

        // 旧物料清单的生效日期
        public static final String OLDACTTIME = "oldacttime";
        // 分录组号key生效日期
        public static final String GROUPACTTIME = "groupacttime";
        // 引用片key生效日期
        public static final String REFACTTIME = "refacttime";

        // 预估状态
        public static final String ESTIMATESTATUS = "estimatestatus";
        // Bom变更前预估状态
        public static final String OLDESTIMATESTATUS = "oldestimatestatus";
        // BOM变更前领用量
        public static final String USEQTY = "useqty";

        // BOM变更前分录组号key数据的领用量
        public static final String GROUPUSEQTY = "groupuseqty";
        // BOM变更前引用片key数据的领用量
        public static final String REFUSEQTY = "refuseqty";

        // 异常单据类型
        public static final String EXCEPTIONTYPE = "exceptiontype";
        // 异常信息
        public static final String EXCEPTIONINFO = "exceptioninfo";
        // 返回日志
        public static final String ECOCALLOG = "ecocallog";
        // 每条数据生效日期
        public static final String ENTRYVALIDDATE = "entryvaliddate";
        // 每条数据失效日期
        public static final String ENTRYINVALIDDATE = "entryinvaliddate";
        // 分录生效日期
        public static final String INITACTTIME = "initacttime";
        // 是否可估算
        public static final String ISCANESTIMATE = "iscanestimate";
        // 是否断点
        public static final String CONTINUOUSPOINT = "continuouspoint";

        // 变更后数据的生效日期
        public static final String AFTERACTTIME = "afteracttime";
        // 变更后数据的领用量
        public static final String AFTERUSEQTY = "afteruseqty";
        // 创建人
        public static final String CREATOR = "creator";

        // 分录组号key
        public static final String GROUPNOKEY = "groupnokey";
        // 引用片key
        public static final String REFKEY = "refkey";
        // bom分录id
        public static final String BOMENTRYID = "bomentryid";
        public static final String UPDATEECORESULTMSG = "updateecoresultmsg";
        // 数据来源单据
        public static final String SRCDATASOURCE = "srcdatasource";
        // 数据类型
        public static final String GETDATATYPE = "getdatatype";

    }

    /**
     * 结果集子单据体字段
     */
    public static class RESULTENTRY {
        // 需求单据编号
        public static final String REQUIREBILLNO = "requirebillno";
        // 需求单据id
        public static final String REQUIREBILLID = "requirebillid";
        // 需求单据分录内码
        public static final String REQUIREBILLENTRYID = "requirebillentryid";
        // 需求分录序号
        public static final String REQUIREBILLENTRYSEQ = "requirebillentryseq";
        // 需求数量
        public static final String REQUIREQTY = "requireqty";
        // 需求日期
        public static final String REQUIREDATE = "requiredate";

        // 需求单据类型及其名称
        public static final String REQUIREBILLTYPE = "requirebilltype";
        public static final String REQUIREBILLTYPENAME = "requirebilltypename";
        // 需求key
        public static final String REQUIREKEY = "requirekey";
        /**
         * These two prefix the group and reference key names with "require", so they never equal
         * SUPPLY.GROUPKEY, SUPPLY.REFKEY, RESULT.GROUPNOKEY or RESULT.REFKEY.
         */
        public static final String REQUIREGROUPKEY = "requiregroupkey";
        public static final String REQUIREREFKEY = "requirerefkey";
        // 变更后需求key
        public static final String AFTERESTIMATEKEY = "afterestimatekey";
        // 用量类型
        public static final String USETYPE = "usetype";
        // 序号
        public static final String SEQ = "sortseq";
        // 关联物料
        public static final String REQUIREMATERIAL = "requirematerial";
        // 仓库
        public static final String WAREHOUSE = "warehouse";
        // 仓位
        public static final String LOCATION = "location";
        // 库存状态
        public static final String INVSTATUS = "invstatus";
        // 库存类型
        public static final String INVTYPE = "invtype";
        // 配置编码
        public static final String CONFIGURECODE = "configurecode";
        // 项目
        public static final String PROJECT = "project";
        // 批号
        public static final String TRACKNUMBER = "tracknumber";
        /**
         * Prefixed like most sub-entry keys so it does not equal RESULT.BASEUNIT; likewise
         * BILLSTATUS below is "requirebillstatus" against the header's "billstatus".
         */
        public static final String BASEUNIT = "requirebaseunit";
        // 业务状态
        public static final String BILLSTATUS = "requirebillstatus";
    }

}
