/*
 * Holds the string keys for the route change document "pdm_ecoroute", its entries, the route
 * entity "pdm_route", the BOM entity and the form operation keys. Each nested class groups the
 * field keys of one part of the document: head, process-sequence entry, stored route-relation
 * entry, process entry, organization subentry, activity entry and configuration-rule entry.
 * EcoCommonHelper.getMaxOperationNo queries the route entity using the same process-entry keys
 * "processentry", "parent" and "operationno" found here, and its head field list repeats several
 * HEAD keys. ENTITY_BOM has the same value as EcoBomConsts.ENTITY_MFTBOM, so both refer to one
 * entity.
 */
package kd.mmc.pdm.common.bom.ecoroute;

/**
 * 工艺路线变更
 *
 */
public class EcoRouteConsts {
    //变更工艺路线标识
    public static final String ENTITY_ECOROUTE = "pdm_ecoroute";
    //变更工艺路线分录
    public static final String ENTRY_ENTRYENTITY = "entryentity";
    //PRO变更单中存储工艺路线的分录
    public static final String ENTRY_RELENTRYENTITY = "relentryentity";
    //工序分录
    public static final String ENTRY_PROCESSENTRY = "processentry";
    //组织分录
    public static final String ENTRY_SUBENTRYENTITY = "subentryentity";
	//对应工序下活动分录标识
	public static final String ENTRY_ACTENTRYENTITY = "actentryentity";
	//配置规则分录
    public static final String ENTRY_CONFRULEENTRYENTITY = "confruleentryentity";
    //序列化基础上下文
    public static final String KEY_SERIALIZECACHETYPE = "SerializeCacheType";
    //工艺路线 entity
    public static final String ENTITY_ROUTE = "pdm_route";
    //BOM entity
    public static final String ENTITY_BOM = "pdm_mftbom";
    
    /**
     * Operation keys are matched by their string value, so the constant names can change freely
     * but altering a value changes which operation is invoked.
     */
    public static final String OP_SAVE = "save";
    public static final String OP_SUBMIT = "submit";
    public static final String OP_AUDIT = "audit";
    public static final String OP_DELETE = "delete";
    /**
     * The values of the next three keys start with "donothing_", so the key strings differ from
     * the constant names.
     */
    public static final String OP_ADDOPERATION = "donothing_addnew";
    public static final String OP_INSERTOPERATION = "donothing_insert";
    public static final String OP_DELETEOPERATION = "donothing_delete";
    /**
     * Edit and disable keys for entry rows, following the "xxx_entry" value pattern rather than
     * "donothing_".
     */
    public static final String OP_EDITOPERATION = "editop_entry";
    public static final String OP_DISABLEOPERATION = "disableop_entry";
    
  //工艺路线变更单头属性
    public static class HEAD{
        // ID
        public static final String ID = "id";
        // 生产组织
        public static final String CREATEORG = "createorg";
        // 编码
        public static final String NUMBER = "number";
        // 名称
        public static final String NAME = "name";
        // 切换版本
        public static final String VERSION = "version";
        //路线版本号
        public static final String ROUTEVERSION = "routeversion";
        // 自动生效 
        public static final String CTRLSTRATEGY="ctrlstrategy";
        // 状态 
        public static final String STATUS="status";
        //数据状态
        public static final String ENABLE="enable";
        //组织
        public static final String ORG="org";
        //主辅工艺路线标识
        public static final String ISMAINPROCESS = "ismainprocess";
        //工艺路线替代关系
        public static final String ROUTEREPLACE = "routereplace";
        //工艺类别
        public static final String PROCESSTYPE = "processtype";
        //物料分组
        public static final String MATERIALGROUP = "materialgroup";
        //物料
        public static final String MATERRIAL = "material";
        //单位
        public static final String UNIT = "unit";
        //辅助属性信息
        public static final String AUXPROPERTY = "auxproperty";
        //配置编码
        public static final String CONFIGCODE = "configcode";
        //物料规则分组
        public static final String GROUP="group";
        //备注
        public static final String FREMARK="fremark";
        //标准工序生效日期
        public static final String PENTRYVALIDDATE="pentryvaliddate";
        //产品标准工序id
        public static final String PRODUCTNO="productno";
        //标准工序id
        public static final String ROUTEID="routeid";
        //wbsId
        public static final String WBS="wbs";
    }
    //工艺路线变更单工序分录属性
    public static class ENTRYENTITY{
        //工序ID
        public static final String PROCESSSEQ = "processseq";
        //工序名称
        public static final String PROCESSSEQNAME = "processseqname";
        //工序类型
        public static final String PROCESSSEQTYPE = "processseqtype";
        //工序说明
        public static final String PROCESSSEQREMARK = "processseqremark";
        //组织基础视图Tab
        public static final String REFERENCE = "reference";
        /**
         * Key of the "relation" field in the process-sequence entry, listed next to the
         * organization-view field REFERENCE.
         */
        public static final String RELATION = "relation";
        //产出物分组
        public static final String OUTPUT = "output";
        //输入
        public static final String INPUT = "input";
    }
    //工艺路线变更单存储工艺路线的分录属性
    public static class RELENTRYENTITY{
        //工序顺序号
        public static final String SEQRELATIONSEQ = "seqrelationseq";
        //当前工序
        public static final String SEQRELATIONNAME = "seqrelationname";
        //前序工序
        public static final String SEQRELATIONPARSEQ = "seqrelationparseq";
        //前序工序名称
        public static final String SEQRELATIONPARNAME = "seqrelationparname";
        //转移工序
        public static final String TRANSFERPROCESSNO = "transferprocessno";
        //转移工序名称
        public static final String TRANSFERPROCESSNAME = "transferprocessname";
        //转出工序
        public static final String TURNOUTPROCESSNO = "turnoutprocessno";
        //转出工序Name
        public static final String TURNOUTPROCESSNAME = "turnoutprocessname";
        //并行率
        public static final String PARALLELRATION = "parallelration";
    }
    //工艺路线变更单工序分录属性
    public static class PROCESSENTRY{
      //工序ID
    	public static final String PARENT="parent";
        //工序号
        public static final String OPERATIONNO="operationno";
        //操作状态
        public static final String MACHININGTYPE = "machiningtype";
        //生产组织
        public static final String PRODUCTIONORG = "productionorg";
        //工作中心
        public static final String WORKCENTER = "workcenter";
        //采购组织
        public static final String PURCHASEORG = "purchaseorg";
        //生产车间
        public static final String PRODUCTIONWORKSHOP = "productionworkshop";
        //工序
        public static final String OPERATION = "operation";
        //工序描述
        public static final String OPERATIONDESC = "operationdesc";
        //状态
        public static final String OPRCTRLSTRATEGY = "oprctrlstrategy";
        //备注
        public static final String REMARK = "remark";
        //损耗上限比例
        public static final String UPPERRATIO = "upperratio";
        //损耗下限比例
        public static final String FLOORRATIO = "floorratio";
        //基础批量
        public static final String BASEBATCHQTY = "basebatchqty";
        //主产品数量
        public static final String HEADQTY = "headqty";
        //主产品单位
        public static final String HEADUNIT = "headunit";
        //工序产量
        public static final String OPERATIONQTY = "operationqty";
        //工序单位
        public static final String OPERATIONUNIT = "operationunit";
        //可拆分
        public static final String ISSPLIT = "issplit";
        //可重叠
        public static final String ISPROCESSOVERLAP = "isprocessoverlap";
        //拆分批量
        public static final String SPLITQTY = "splitqty";
        //最小工作时间
        public static final String MINWORKTIME = "minworktime";
        //时间单位
        public static final String TIMEUNIT = "timeunit";
        //最小重叠时间
        public static final String MINOVERLAPTIME = "minoverlaptime";
        //重叠时间单位
        public static final String OVERLAPTIMEUNIT = "overlaptimeunit";
        //重叠数量
        public static final String OVERLAPQTY = "overlapqty";
        //重叠单位
        public static final String OVERLAPUNIT = "overlapunit";
        //采购组
        public static final String PURCHASEGROUP = "purchasegroup";
        //采购员
        public static final String PURCHASER = "purchaser";
        //采购负责人
        public static final String PURCHASEPERSON = "purchaseperson";
        //供应商
        public static final String SUPPLIER = "supplier";
        //币别
        public static final String CURRENCYFIELD = "currencyfield";
        //税率
        public static final String TAXRATE = "taxrate";
        //含税单价
        public static final String TAXPRICE = "taxprice";
        //含税单价A
        public static final String TAXPRICEA = "taxpricea";
        //含税单价B
        public static final String TAXPRICEB = "taxpriceb";
        //单价
        public static final String PRICE = "price";
        //单价A
        public static final String PRICEA = "pricea";
        //单价B
        public static final String PRICEB = "priceb";
        //结算单位
        public static final String SETTLEMENTUNIT = "settlementunit";
        //结算转换系数
        public static final String SETTLEMENTCOEFFICIENT = "settlementcoefficient";
        //选配物料
        public static final String ENTRYMATERIAL = "entrymaterial";
        //工位号
        public static final String WORKSTATION = "workstation";
        //是否配置规则
        public static final String ISCONFIGRULE = "isconfigrule";
        //协作
        public static final String COLLABORATIVE = "collaborative";
        //是否里程碑工序
        public static final String ISMILESTONEPROCESS = "ismilestoneprocess";
        //瓶颈工序
        public static final String BOTTLEPROCEDURE = "bottleprocedure";
        //工序检查类别
        public static final String CHECKTYPE = "checktype";
        //首检检验方式
        public static final String FIRSTCHECK = "firstcheck";
        //在制品仓储点
        public static final String STORAGEPOINT = "storagepoint";
        //变更单号
        public static final String ENTRYECNNO="entryecnno";
      //变更单ID
        public static final String ENTRYECNID="entryecnid";
        //生效日期
        public static final String ENTRYVALIDDATE="entryvaliddate";
        //失效日期
        public static final String ENTRYINVALIDDATE="entryinvaliddate";
        //评估状态
        public static final String ESTIMATESTATUS="estimatestatus";
        //说明
        public static final String ESREMARK="esremark";
      //工序分录行变更方式
    	public static final String ENTRYMODE="entrymode";
      //新工序分录行
        public static final String NEWPROCESSENTRYID="newprocessentryid";
      //旧工序分录行
        public static final String OLDPROCESSENTRYID="oldprocessentryid";
        //总提前期/天
        public static final String ACTTIME="acttime";
        //提前期
        public static final String MINACTTIME="minacttime";
        //工艺路线原始工序id
      public static final String SRCOPENTRYID="srcopentryid";
    }
    //工艺路线变更单组织分录属性
    public static class SUBENTRYENTITY{
        //缺省在产可用资源ID
        public static final String RESOURCE = "resource";

    }
    //工艺路线变更单活动分录属性
    public static class actentryentity{
        //工序列：活动号
        public static final String PROCESSNO="processno";
        //工序列：活动名称
        public static final String ACTOPERATIONNAME="actoperationname";
        //业务类型
        public static final String BIZTYPE="biztype";
        //缺省报工阶段
        public static final String PROCESSSTAGE = "processstage";
        //报工活动
        public static final String ACTIVITY = "activity";
        //基础批量
        public static final String BASEQTY = "baseqty";
        //标准同步准备时间计算公式
        public static final String STANDARDFORMULA = "standardformula";
        //最小同步准备时间计算公式
        public static final String MINFORMULA = "minformula";
        //标准同步时间计算公式
        public static final String STANDARDFORMULA1 = "standardformula1";
        //最小同步时间计算公式
        public static final String MINFORMULA1 = "minformula1";
        //可用资源
        public static final String ACTRESOURCE = "actresource";
        //活动批量
        public static final String ACTSCHEDULING = "actscheduling";
    }
    //配置规则分录
    public static class CONFRULEENTRYENTITY{
        // 配置规则ID
        public static final String CONFIGRULEID="configruleid";
    }
}
