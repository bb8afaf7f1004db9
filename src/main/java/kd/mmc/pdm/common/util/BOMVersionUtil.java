/*
 * Manages material version records in bd_bomversion_new, which carry a type letter: "A" for BOM,
 * "B" for route and "C" for formula, per getTypeName. The next version is found by reading the
 * highest rule-entry sequence already used by the material, rule and type, then taking the first
 * rule entry with a higher sequence. autoCreateVersion fills in defaults, saves through the "save"
 * operation and reloads the record. The two ECN methods walk change entries, reuse a version
 * already tied to the bill number or create one, and delete the versions they created if a later
 * entry fails. getVersion picks a currently effective version that business documents do not yet
 * reference.
 */
package kd.mmc.pdm.common.util;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.ILocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.operate.result.IOperateInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.param.AppParam;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;
import kd.mmc.pdm.common.bom.ecoplatform.PlatformUtils;
import kd.mmc.pdm.common.errorcode.PDMErrorCode;

import org.apache.commons.lang.time.DateUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * BOM版本工具类
 *
 *
 */
public class BOMVersionUtil {

    /**
     * 日志
     */
    private static Log logger = LogFactory.getLog(BOMVersionUtil.class);

    private static final String KEY_VERSION = "version";

    /**
     * Version rule entity; its entryentity rows carry the version text and the seq that orders
     * them.
     */
    private static final String KEY_ENTITY_RULE = "bd_bomversionrule_new";

    private static final String KEY_MATERIAL = "material";

    private static final String KEY_NAME = "name";
    private static final String KEY_NUMBER = "number";

    private static final String KEY_BOMVERSIONRULE = "bomversionrule";

    private static final String KEY_TYPE = "type";

    /**
     * Version record entity that this class reads, creates and deletes.
     */
    private static final String KEY_ENTITY_VERSION = "bd_bomversion_new";

    /**
     * 多语言资源所属的APPID
     */
    private static final String APPID = "mmc-pdm-common";

    /**
     * 取版本规则顺带生成的下一个版本
     *
     * @param orgId    创建组织
     * @param materId  物料ID
     * @param ruleId   规则ID
     * @return 下一个版本
     */
    public static String getAutoVersion(Object orgId ,Object materId, Object ruleId) {
        // Uses type "A", so only BOM versions count toward the used sequence.
        DynamicObject version = getAutoVersionWithDynamicObject(orgId, materId, ruleId,"A");
        return version == null ? null : version.getString(KEY_VERSION);
    }

    /**
     * 取版本规则顺带生成的下一个版本
     *
     * @param orgId    创建组织
     * @param materId  物料ID
     * @param ruleId   版本规则ID
     * @param type     版本类型
     * @return 下一个版本
     */
    public static String getAutoVersion(Object orgId ,Object materId, Object ruleId, String type) {
        DynamicObject version = getAutoVersionWithDynamicObject(orgId, materId, ruleId, type);
        return version == null ? null : version.getString(KEY_VERSION);
    }

    /**
     * 取版本规则顺带生成的下一个版本
     *
     * @param orgId    创建组织
     * @param materId  物料ID
     * @param ruleId   版本规则ID
     * @param type     版本类型
     * @return 下一个版本
     */
    public static DynamicObject getAutoVersionWithDynamicObject(Object orgId ,Object materId, Object ruleId, String type) {
        // maxSeq is -1 when no version exists yet, which lets every rule entry qualify.
        final int maxSeq = getExistsVersionMaxSeq(orgId, materId, ruleId, type);
        return getNotBomVersionDynamicObject(ruleId, maxSeq);
    }

    /**
     * 取版本规则顺带生成的下一个版本
     *
     * @param orgId   创建组织
     * @param materId 物料ID
     * @param ruleId  规则ID
     * @return 下一个版本
     */
    public static DynamicObject getAutoVersionWithDynamicObject(Object orgId ,Object materId, Object ruleId) {
        final int maxSeq = getExistsVersionMaxSeq(orgId, materId, ruleId, "A");
        return getNotBomVersionDynamicObject(ruleId, maxSeq);
    }

    /**
     * 根据版本规则中的已有版本的最大序号，获取 没有生成的BOM版本 信息
     *
     * @param ruleId 规则ID
     * @param maxSeq 版本规则中的已有版本的最大序号
     * @return DynamicObject 版本规则分录的id,version,seq 属性
     */
    private static DynamicObject getNotBomVersionDynamicObject(Object ruleId, final int maxSeq) {
        // Example: existing versions use entry seq 1 and 2, so maxSeq is 2, the filter keeps seq >
        // 2 sorted ascending, and the seq 3 entry is returned.
        QFilter qFilter = new QFilter("id", "=", ruleId);
        // With maxSeq -1 no seq condition is added, and the rule's first entry is returned.
        if (maxSeq >= 0) {
            qFilter.and(new QFilter("entryentity.seq", ">", maxSeq));
        }
        DynamicObjectCollection rules = QueryServiceHelper.query(KEY_ENTITY_RULE,
                "entryentity.id id,entryentity." + KEY_VERSION + " "+KEY_VERSION+","
                        + "entryentity.seq seq", new QFilter[] { qFilter }, "entryentity.seq");
        // Null means the rule has no entry beyond the highest one already used, so no version can
        // be generated.
        if (PlatformUtils.isNullCollection(rules)) {
            return null;
        }
        // Rows are ordered by entry seq, so this is the lowest seq above the maximum. Gaps below
        // the maximum are never reused: with existing seq 1 and 3, the seq 4 entry is chosen, not
        // seq 2.
        return rules.get(0);
    }

    /**
     * 取物料、版本规则已有的版本的最大序号
     *
     * @param orgId   创建组织
     * @param materId 物料ID
     * @param ruleId  规则ID
     * @param type    bom版本类型
     * @return 版本规则已有的最大序号
     */
    private static int getExistsVersionMaxSeq(Object orgId ,Object materId, Object ruleId, String type) {
        QFilter qFilter1 = new QFilter(KEY_MATERIAL, "=", materId);
        QFilter qFilter2 = new QFilter(KEY_BOMVERSIONRULE, "=", ruleId);
        QFilter qFilter3 = new QFilter(KEY_TYPE, "=", type);
        String selectProperties = "versionname.entryseq entryseq";
        // -1 marks that no matching version exists; getNotBomVersionDynamicObject then skips its
        // seq filter.
        int maxSeq = -1;
        // Rows come back in descending seq order, but the loop still compares every row, so the
        // result does not depend on that ordering.
        try (final DataSet ds = QueryServiceHelper.queryDataSet(BOMVersionUtil.class.getName() + "_getExistsVersionNameSet",
                KEY_ENTITY_VERSION, selectProperties, new QFilter[] { qFilter1, qFilter2, qFilter3 },
                " versionname.entryseq desc ")) {
            for (final Row arow : ds) {
                if (maxSeq < arow.getInteger("entryseq").intValue()) {
                    maxSeq = arow.getInteger("entryseq").intValue();
                }
            }
        }
        return maxSeq;
    }

    /**
     * 取版本规则顺带生成的下一个版本Id
     *
     * @param orgId   创建组织
     * @param materId 物料ID
     * @param ruleId  规则ID
     * @return 下一个版本Id
     */
    public static Long getAutoVersionId(Object orgId ,Object materId, Object ruleId) {
        // Uses type "A", the same path as getAutoVersion, but returns the rule entry's id instead
        // of its version text.
        DynamicObject version = getAutoVersionWithDynamicObject(orgId, materId, ruleId);
        return version == null ? null : version.getLong("id");
    }

    /**
     * 判断指定的版本是否正在被引用
     *
     * @param ruleId        规则ID
     * @param materId       物料ID
     * @param version       BOM版本
     * @return true-已引用，false-未被引用
     */
    public static Boolean isQuoteVersion(Object ruleId, Object materId, String version) {
        // Incomplete input is reported as referenced, so callers err on the side of not reusing
        // the version.
        if (ruleId == null || materId == null || StringUtils.isBlank(version)) {
            return Boolean.TRUE;
        }
        QFilter qFilter = new QFilter(KEY_MATERIAL, "=", materId);
        QFilter qFilter3 = new QFilter(KEY_BOMVERSIONRULE, "=", ruleId);
        // Matches on the version name text and type "A" only, so versions of other types are never
        // reported here.
        QFilter qFilter2 = new QFilter(KEY_NAME, "=", version);
        QFilter qFilter4 = new QFilter(KEY_TYPE, "=", "A");
        if (QueryServiceHelper.exists(KEY_ENTITY_VERSION, new QFilter[] { qFilter, qFilter2, qFilter3, qFilter4 })) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * 得到对应产生ECN时的新的版本信息
     * @param material
     * @param ecnbillno
     * @return
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static DynamicObject getNextVersionByECN(DynamicObject createorg,DynamicObject material,String ecnbillno,String type){
        // Null material is logged and yields null, so callers treat it like no version being found
        // for the bill.
        if(material == null) {
            logger.info("---BOMVersionUtil----getNextVersionByECN----material == null ,not find");
            return null;
        }
        Object materId = material.getPkValue();
        QFilter qFilter1 = new QFilter(KEY_MATERIAL, "=", materId);
        QFilter qFilter2 = new QFilter("ecnbillno", "=", ecnbillno);
        QFilter qFilter3 = new QFilter(KEY_TYPE, "=", type);
        // Finds the version already created for this ECN bill, material and type. The ECN methods
        // use this so that repeated runs for the same bill reuse that version instead of
        // generating another.
        DynamicObject versionObj = BusinessDataServiceHelper.loadSingle(KEY_ENTITY_VERSION, "id,number,name,material,type,ecnbillno", new QFilter[] {qFilter1,qFilter2,qFilter3});
        return versionObj;
    }

    /**
     * Resolves the pdm_bom_eco bill id from its bill number; 0 is returned when no bill matches.
     */
    private static Long getEcnIdByBillno(String ecnBillNo) {
        DynamicObject ecoBill = QueryServiceHelper.queryOne("pdm_bom_eco", "id",
                new QFilter[] { new QFilter("billno", "=", ecnBillNo) });
        return ecoBill == null ? 0L : ecoBill.getLong("id");
    }

    /**
     * 顺带自动生成新的版本信息
     * @param createorg   创建组织
     * @param material      物料
     * @param rule          版本规则
     * @param validdate     生效日期
     * @param invaliddate   失效日期
     * @param ecnbillno 单据号
     * @return
     */
    public static DynamicObject autoCreateBOMVersion(DynamicObject createorg, DynamicObject material, DynamicObject rule,
            Date validdate, Date invaliddate, String ecnbillno) {
        // Looks up the bill id from the bill number, then creates a type "A" version.
        return autoCreateBOMVersion(createorg, material, rule, validdate, invaliddate, ecnbillno,getEcnIdByBillno(ecnbillno));
    }

    /**
     * 根据规则顺带生成新的物料清单版本信息
     * @param createorg     创建组织
     * @param material      物料
     * @param rule          版本规则
     * @param validdate     生效日期
     * @param invaliddate   失效日期
     * @param ecnbillno 单据号
     * @param ecnbillid 单据ID
     * @return
     */
    public static DynamicObject autoCreateBOMVersion(DynamicObject createorg, DynamicObject material, DynamicObject rule,
            Date validdate, Date invaliddate, String ecnbillno,Long ecnbillid) {
        return autoCreateVersion(createorg,material,rule,validdate,invaliddate,ecnbillno,ecnbillid,"A");
    }

    /**
     * 根据规则顺带生成 新的工艺路线版本信息
     * @param createorg     创建组织
     * @param material      物料
     * @param rule          版本规则
     * @param validdate     生效日期
     * @param invaliddate   失效日期
     * @param ecnbillno 单据号
     * @param ecnbillid 单据ID
     * @return
     */
    public static DynamicObject autoCreateRouteVersion(DynamicObject createorg, DynamicObject material, DynamicObject rule,
                                                       Date validdate, Date invaliddate, String ecnbillno,Long ecnbillid) {
        return autoCreateVersion(createorg,material,rule,validdate,invaliddate,ecnbillno,ecnbillid,"B");
    }

    /**
     * Label used in error messages: "B" and "C" get their own text, and every other type,
     * including null, falls back to "BOM".
     */
    public static String getTypeName(String type){
        String versionName = ResManager.loadKDString("BOM", "BOMVersionUtil_0", "mmc-pdm-common",new Object[0]);
        if("B".equals(type)){
            versionName = ResManager.loadKDString("工艺路线","BOMVersionUtil_1","mmc-pdm-common",new Object[0]);
        }else if("C".equals(type)){
            versionName = ResManager.loadKDString("产品配方","BOMVersionUtil_2","mmc-pdm-common",new Object[0]);
        }
        return versionName;
    }
    /**
     * 根据规则顺带生成 新的版本信息
     * @param createorg     创建组织
     * @param material      物料
     * @param rule          版本规则
     * @param validdate     生效日期
     * @param invaliddate   失效日期
     * @param ecnbillno 单据号
     * @param ecnbillid 单据ID
     * @param type B工艺路线 A物料清单
     * @return
     */
    public static DynamicObject autoCreateVersion(DynamicObject createorg, DynamicObject material, DynamicObject rule,
            Date validdate, Date invaliddate, String ecnbillno,Long ecnbillid,String type) {
        // Checks run in order: organization, material, then rule. Each failure throws
        // KDBizException with an ErrorCode keyed by the field name and a message naming the type
        // label.
        if(createorg == null) {
            ErrorCode ec = new ErrorCode("createorg", String.format(ResManager.loadKDString("创建组织为空，无法创建%1$s版本。", "BOMVersionUtil_3", "mmc-pdm-common", new Object[0]),getTypeName(type)));
            throw new KDBizException(ec);
        }
        if(material == null) {
            ErrorCode ec = new ErrorCode("material", String.format(ResManager.loadKDString("物料为空，无法创建%1$s版本。", "BOMVersionUtil_4", "mmc-pdm-common", new Object[0]),getTypeName(type)));
            throw new KDBizException(ec);
        }
        // A null rule falls back to the default rule for the type; if there is none, creation
        // stops with an error.
        if(rule == null) {
            rule = getDefaultVersionRule(type);
            if(rule == null) {
                ErrorCode ec = new ErrorCode("rule", String.format(ResManager.loadKDString("未找到默认版本规则，无法创建%1$s版本。", "BOMVersionUtil_5", "mmc-pdm-common", new Object[0]),getTypeName(type)));
                throw new KDBizException(ec);
            }
        }
        // Missing dates default to now for the effective date and 2999-12-31 for the invalid date,
        // so a version created without dates is effective immediately and open-ended.
        if(validdate == null) {
            validdate = new Date();
        }
        if(invaliddate == null) {
            try {
                // "2999-12-31" matches the first pattern, yyyy-MM-dd, so this parse does not reach
                // the later patterns.
                invaliddate = BOMVersionUtil.parseDate("2999-12-31");
            } catch (ParseException e) {
                logger.info(e.getMessage());
                throw new KDBizException(e,PDMErrorCode.DATE_PARSE_ERROR, new Object[]{e.getMessage()});
            }
        }
        // Null here means every rule entry up to the highest seq is already used by this material,
        // rule and type.
        DynamicObject versionDy = getAutoVersionWithDynamicObject(createorg.getPkValue(), material.getPkValue(),rule.getPkValue(),type);
        if(versionDy == null) {
            ErrorCode ec = new ErrorCode("version", String.format(ResManager.loadKDString("无可用版本号，不允许创建%1$s版本。", "BOMVersionUtil_6", "mmc-pdm-common", new Object[0]),getTypeName(type)));
            throw new KDBizException(ec);
        }
        String version = versionDy.getString("version");
        Long versionId = versionDy.getLong("id");

        DynamicObject bomversion = ORM.create().newDynamicObject(KEY_ENTITY_VERSION);
        String materNum = material.getString("number");
        String ruleNum = rule.getString("number");
        // The rule entry is reloaded by id so its localized version text can be read for the code.
        // The name field instead gets the plain string returned by the query.
        DynamicObject ruleEntry = BusinessDataServiceHelper.loadSingleFromCache(versionId, "bd_bomversionruleentry_f7");
        ILocaleString verName = ruleEntry.getLocaleString(KEY_VERSION);
        String verNum = verName.getLocaleValue();

        // Example: material "M001", rule "R01", type "A" and version text "V2" give the code
        // "M001-R01-bom-V2".
        bomversion.set("number", getAutoVersionNumber(materNum,ruleNum,verNum,type));//生成版本编码
        bomversion.set("name", version);
        bomversion.set("type", type);
        bomversion.set("versionname", ruleEntry);
        bomversion.set("bomversionrule", rule);
        bomversion.set("material", material);
        bomversion.set("createorg", createorg);
        bomversion.set("effectdate", validdate);
        bomversion.set("invaliddate", invaliddate);
        // status "C" and enable "1" are the same values getVersion filters on, so a newly created
        // version can be returned by getVersion once its effective date is reached.
        bomversion.set("ctrlstrategy", "5");
        bomversion.set("enable", "1");
        bomversion.set("status", "C");
        bomversion.set("ecnbillno", ecnbillno);
        bomversion.set("srcbillid", ecnbillid);

        // Saving through the operation service means the entity's own save validations apply.
        OperationResult operateResult = OperationServiceHelper.executeOperate("save", KEY_ENTITY_VERSION,
                new DynamicObject[] { bomversion }, OperateOption.create());
        if (!operateResult.isSuccess()) {
            StringBuilder sb = new StringBuilder();
            // All error and validation messages are joined with newlines into one exception
            // message.
            for (IOperateInfo info : operateResult.getAllErrorOrValidateInfo()) {
                sb.append(info.getMessage()).append('\n');
            }
            // When no detailed messages exist, the result's general message is used, so the
            // exception text is not left empty.
            if (sb.length() <= 0) {
                sb.append(operateResult.getMessage());
            }
            ErrorCode ec = new ErrorCode("save", sb.toString());
            throw new KDBizException(ec);
        }
        // The saved record is reloaded with the fields from getVersonSelectProperties; callers
        // store this object on change entries.
        List<Object> addPkIds = operateResult.getSuccessPkIds();
        return getCurrentVersionByFilter(new QFilter("id", "in", addPkIds));
    }

    /**
     * DateUtils tries these patterns in order and uses the first that parses. The second pattern
     * is a localized resource string read when the class is initialized.
     */
    private static String[] parsePatterns = {
            "yyyy-MM-dd", getDateFormat(), "yyyy-MM-dd HH:mm:ss","yyyy-MM-dd HH:mm", "yyyy/MM/dd", "yyyy/MM/dd HH:mm:ss","yyyy/MM/dd HH:mm", "yyyyMMdd" };

    private static String getDateFormat(){
        return ResManager.loadKDString("yyyy年MM月dd日", "BOMVersionUtil_7", "mmc-pdm-common",new Object[0]);
    }
    /**
     * 按支持的日期格式依次尝试解析日期字符串
     *
     * @param string
     * @return
     * @throws ParseException
     */
    public static Date parseDate(String string) throws ParseException {
        // Null input returns null. A string that matches no pattern throws ParseException.
        if (string == null) {
            return null;
        }
        return DateUtils.parseDate(string, parsePatterns);
    }

    /**
     * Each type checks its own default flag field: isdefault for "A" and any other type,
     * isdefaultroute for "B", isdefaultprograme for "C".
     */
    public static DynamicObject getDefaultVersionRule(String type){
        String defField = "isdefault";
        if("B".equals(type)){
            defField = "isdefaultroute";
        }else if("C".equals(type)){
            defField = "isdefaultprograme";
        }
        QFilter qFilterStatus = new QFilter("status", "=","C");
        QFilter qFilterEnable = new QFilter("enable", "=","1");
        // multype is matched with LIKE, so a rule qualifies when its multype text contains the
        // type letter anywhere.
        QFilter qFilterType = new QFilter("multype", "like","%"+type+"%");
        QFilter qFilter2 = new QFilter(defField, "=", Boolean.TRUE);
        // Loads id, number and entry versions from cache. The filter is the same for every call of
        // a type, so repeated calls can be served from the cache.
        return BusinessDataServiceHelper.loadSingleFromCache(KEY_ENTITY_RULE,
                "id,number,entryentity.version",
                new QFilter[] { qFilter2, qFilterStatus, qFilterEnable, qFilterType });
    }

    /**
     * Used by the ECN methods to tell whether a version referenced by an entry still exists or has
     * been deleted.
     */
    public static boolean isExistsVersionId(Object id){
        return QueryServiceHelper.exists(KEY_ENTITY_VERSION,new QFilter[] { new QFilter("id", "=", id)});
    }

    /**
     * 从变更分录中取对应的组织值
     * @param pentry
     * @param ecnBill
     * @return
     */
    public static DynamicObject getOrg(DynamicObject pentry,DynamicObject ecnBill){
        // When entry version control is "B", the organization comes from the referenced route's
        // createorg if the bill's changetype is "B", and otherwise from the referenced BOM's
        // createorg. Every other control value uses the bill's own org.
        DynamicObject org = ecnBill.getDynamicObject("org");
        String versionCtr = pentry.getString("entryversioncontrol");
        if ("B".equals(versionCtr)) {
            if("B".equals(ecnBill.getString("changetype"))){
                DynamicObject route = pentry.getDynamicObject("pentryroute");
                return  route.getDynamicObject("createorg");
            }
            DynamicObject bom = pentry.getDynamicObject("pentrybom");
            return  bom.getDynamicObject("createorg");
        }
        return org;
    }
    /**
     * Returns a rule only when the BOM type has versioning on and a rule set. It returns null for
     * a null type, which makes autoCreateVersion fall back to the default rule.
     */
    public static DynamicObject getBomTypeDefVersionRule(DynamicObject bomType){
        if(bomType != null){
            DynamicObject bomTypeNew = bomType;
            // A BOM type loaded without these two properties is reloaded from cache so the reads
            // below do not fail on missing fields.
            if(!bomType.containsProperty("isversion") || !bomType.containsProperty("versionrule")) {
                bomTypeNew = BusinessDataServiceHelper.loadSingleFromCache(bomType.getPkValue(), "mpdm_bomtype","isversion,versionrule");
            }
            boolean isversion = bomTypeNew.getBoolean("isversion");
            DynamicObject versionRule = bomTypeNew.getDynamicObject("versionrule");
            DynamicObject versionRuleNew = isversion && versionRule != null ? versionRule : null;
            if(versionRuleNew != null){
                // The rule is reloaded with the same fields as getDefaultVersionRule, so either
                // source gives autoCreateVersion the number it needs.
                return BusinessDataServiceHelper.loadSingleFromCache(KEY_ENTITY_RULE,"id,number,entryentity.version",
                        new QFilter[] { new QFilter("id", "=", versionRuleNew.getPkValue() ) });
            }
        }
        return null;
    }

    /**
     * A missing rule or version counts as the same rule, so callers do not reject incomplete data.
     */
    public static boolean checkIsSameRule(DynamicObject versionRule,DynamicObject version){
        if(versionRule == null || version == null){
            return true;
        }
        DynamicObject rule = getVersionRule(version);
        return versionRule.getPkValue().equals(rule.getPkValue());
    }

    /**
     * Reloads the version by id when the given object was read without its rule property.
     */
    public static DynamicObject getVersionRule(DynamicObject version){
        DynamicObject newVersion = version;
        if(!version.containsProperty(KEY_BOMVERSIONRULE)){
            newVersion = BOMVersionUtil.getCurrentVersionById(version.getLong("id"));
        }
        return newVersion.getDynamicObject(KEY_BOMVERSIONRULE);
    }

    /**
     * 判断是否需要生成新版本：物料清单版本 或 工艺路线版本
     *
     * @param isBomChange  true:物料清单版本；false:工艺路线
     * @param ecnBill  变更单
     * @param pentry   变更分录
     * @return
     */
    public static boolean isNeedVersion(boolean isBomChange,DynamicObject ecnBill,DynamicObject pentry){
        // When proentrymaterialid is empty, it is filled from the master of proentrymaterial and
        // written back to the entry, so later reads of that field see the material.
        DynamicObject bomType = pentry.getDynamicObject("bomtype");
        DynamicObject ppmarterial = pentry.getDynamicObject("proentrymaterialid");
        if(ppmarterial == null){
            ppmarterial = pentry.getDynamicObject("proentrymaterial").getDynamicObject("masterid");
            pentry.set("proentrymaterialid",ppmarterial);
        }
        Long pmarterialPkId = 0L;
        if(ppmarterial != null){
            pmarterialPkId = (Long)ppmarterial.getPkValue();
        }
        DynamicObject org = BOMVersionUtil.getOrg(pentry,ecnBill);
        Long orgpk = (Long)org.getPkValue();
        if(isBomChange) {//物料清单版本
            boolean isVersion = MMCUtils.getDynamicObjectBooleanData(bomType, "isversion");//BOM类型启用版本
            boolean isenablematerialversion = MMCUtils.getDynamicObjectBooleanData(ppmarterial, "isenablematerialversion");//物料启用版本
            // A BOM version is needed only when material and organization ids are positive and
            // either the material or the BOM type enables versioning.
            return pmarterialPkId > 0 && orgpk > 0 && (isenablematerialversion || isVersion) ;
        }

        // Route versions depend only on the organization's isopenrouteversion parameter, not on
        // the material or BOM type.
        return isRouteVsersion(orgpk);//工艺路线版本
    }

    /**
     * 根据 ECN逻辑创建BOM版本
     * @param ecnBill
     * @param pentrys
     * @return
     */
    public static String createBomVersionByECN(DynamicObject ecnBill,DynamicObjectCollection pentrys){
        // Entries are skipped when they have no material or already point to a version that still
        // exists. Only control "B" or "D" entries that need a version are handled. An empty return
        // string means success; otherwise it is the first error message.
        boolean flag = true;
        String errorMsg = "";
        int size = pentrys.size();
        List<Object> newversionIds = new ArrayList<Object>(size);
        String ecnbillno = ecnBill.getString("billno");
        Long ecnbillId = (Long)ecnBill.getPkValue();
        for(int k = 0;k < size;k++) {
            DynamicObject pentry = pentrys.get(k);
            DynamicObject mater =pentry.getDynamicObject("proentrymaterialid");
            DynamicObject pentrynewver = pentry.getDynamicObject("pentrynewversion");
            if (mater != null && (pentrynewver == null || !BOMVersionUtil.isExistsVersionId(pentrynewver.getPkValue()))) {
                String versionCtr = pentry.getString("entryversioncontrol");
                if (("B".equals(versionCtr) || "D".equals(versionCtr))  && BOMVersionUtil.isNeedVersion(true,ecnBill,pentry)) {
                    DynamicObject org1 = BOMVersionUtil.getOrg(pentry, ecnBill);
                    DynamicObject pentrynewversion = BOMVersionUtil.getNextVersionByECN(org1, mater, ecnbillno,"A");
                    if (pentrynewversion != null) {
                        pentry.set("pentrynewversion", pentrynewversion);
                    }else {
                        try {
                            //自动生成新版本
                            DynamicObject rule = BOMVersionUtil.getBomTypeDefVersionRule(pentry.getDynamicObject("bomtype"));
                            pentrynewversion = BOMVersionUtil.autoCreateBOMVersion(org1, mater, rule, null, null, ecnbillno, ecnbillId);
                            pentry.set("pentrynewversion", pentrynewversion);
                        }catch(KDBizException exp) {
                            flag = false;
                            errorMsg = exp.getMessage();
                            if(kd.bos.util.StringUtils.isEmpty(errorMsg)){
                                errorMsg = PlatformUtils.getSimpleExceptionString(exp);
                            }
                            logger.error(exp);
                            break;
                        }
                        // Only newly created ids are collected, so the cleanup below deletes those
                        // and leaves reused versions alone.
                        newversionIds.add(pentrynewversion.getPkValue());
                    }
                }
            }
        }
        // Versions created earlier in this call are deleted when a later entry fails, so a failed
        // run does not leave those records behind.
        if(!flag && !newversionIds.isEmpty()){
            DeleteServiceHelper.delete(KEY_ENTITY_VERSION, new QFilter[]{new QFilter("id", "in", newversionIds)});
        }
        return errorMsg;
    }

    /**
     *    根据 ECN逻辑创建工艺路线版本
     * @param ecnBill   变更单
     * @param pentrys   变更分录集合
     * @return
     */
    public static String createRouteVersionByECN(DynamicObject ecnBill,DynamicObjectCollection pentrys){
        // Works like createBomVersionByECN, but checks the control value first, stores the result
        // in pentrynewrtversion and always uses the default route rule.
        boolean flag = true;
        String errorMsg = "";
        int size = pentrys.size();
        List<Object> newversionIds = new ArrayList<Object>(size);
        String ecnbillno = ecnBill.getString("billno");
        Long ecnbillId = (Long)ecnBill.getPkValue();
        for(int k = 0;k < size;k++) {
            DynamicObject pentry = pentrys.get(k);
            String versionCtr = pentry.getString("entryversioncontrol");
            if( "B".equals(versionCtr) || "D".equals(versionCtr)){
                DynamicObject mater =pentry.getDynamicObject("proentrymaterialid");
                DynamicObject pentrynewver = pentry.getDynamicObject("pentrynewrtversion");
                if(mater != null
                        && (pentrynewver == null || !BOMVersionUtil.isExistsVersionId(pentrynewver.getPkValue()))
                        && BOMVersionUtil.isNeedVersion(false,ecnBill,pentry)) {
                    DynamicObject org1 = BOMVersionUtil.getOrg(pentry, ecnBill);
                    DynamicObject pentrynewversion = BOMVersionUtil.getNextVersionByECN(org1, mater, ecnbillno, "B");
                    if (pentrynewversion != null) {
                        pentry.set("pentrynewrtversion", pentrynewversion);
                    } else {
                        try {
                            // Passing a null rule makes autoCreateVersion use
                            // getDefaultVersionRule("B").
                            pentrynewversion = BOMVersionUtil.autoCreateRouteVersion(org1, mater, null, null, null, ecnbillno, ecnbillId);
                            pentry.set("pentrynewrtversion", pentrynewversion);
                        }catch (KDBizException exp){
                            flag = false;
                            errorMsg = exp.getMessage();
                            if(kd.bos.util.StringUtils.isEmpty(errorMsg)){
                                errorMsg = PlatformUtils.getSimpleExceptionString(exp);
                            }
                            logger.error(exp);
                            break;
                        }
                        newversionIds.add(pentrynewversion.getPkValue());
                    }
                }
            }
        }
        if(!flag && !newversionIds.isEmpty()){
            DeleteServiceHelper.delete(KEY_ENTITY_VERSION, new QFilter[]{new QFilter("id", "in", newversionIds)});
        }

        return errorMsg;
    }

    /**
     * 获取初始化的版本信息
     * @param createorg 定义组织
     * @param material 物料
     * @param type  A-物料清单 B-工艺路线
     * @param rule  版本规则
     * @return
     */
    public  static DynamicObject getInitVersion(DynamicObject createorg,DynamicObject material,String type,DynamicObject rule){
        // Returns null instead of throwing when the organization, material or default rule is
        // missing.
        if(material == null || createorg == null) {
            return null;
        }
        if(rule == null) {
            rule = getDefaultVersionRule(type);
        }
        // isFirst is false, so the latest unreferenced version is returned.
        return rule == null ? null : getVersion(createorg,material,rule,type,false);
    }

    /**
     * 根据参数条件，获取版本信息
     * @param createorg 定义组织
     * @param material  物料
     * @param rule      版本规则
     * @param type      A-物料清单 B-工艺路线
     * @param isFirst 是否取第一个版本 true： 取第一个。
     *                false : 取“最后一个”
     * @return
     */
    public static DynamicObject getVersion(DynamicObject createorg, DynamicObject material, DynamicObject rule, String type,boolean isFirst){
        QFilter qFilter = new QFilter(KEY_MATERIAL, "=", material.getPkValue());
        qFilter.and(new QFilter(KEY_BOMVERSIONRULE, "=", rule.getPkValue()));
        qFilter.and(new QFilter("status", "=", "C"));
        qFilter.and(new QFilter("enable", "=", "1"));
        qFilter.and(new QFilter(KEY_TYPE, "=", type));
        Date date = new Date();
        // Only versions effective now qualify: effectdate <= now < invaliddate.
        QFilter qFilterDate = new QFilter("effectdate", "<=", date);
        qFilterDate.and(new QFilter("invaliddate", ">", date));
        // Ascending seq when isFirst is true, descending otherwise; getNotUsedVersionId depends on
        // this order.
        String orderBy = "versionname.entryseq " + (isFirst ?"" : "desc");
        DynamicObjectCollection coll = QueryServiceHelper.query(KEY_ENTITY_VERSION, "id,name,versionname.entryseq entryseq", new QFilter[]{qFilter, qFilterDate},orderBy );
        // The set feeds the IN filter of the reference lookup, while the list below keeps the
        // query order for the scan.
        Set<Long> versionIdSet = coll.stream().map(p->p.getLong("id")).collect(Collectors.toSet());
        if(versionIdSet == null || versionIdSet.isEmpty()){
            return null;
        }
        List<Long> versionIdList = coll.stream().map(p->p.getLong("id")).collect(Collectors.toList());//有序列表
        //查询业务单据已经引用的BOM版本
        Set<Long> usedVersionIdSet = getUsedVersionId((Long)material.getPkValue(),createorg.getLong("id"),versionIdSet,type);
        //取“最后一个”或 “第一个” 未引用的版本，并返回
        Long maxVersionId = getNotUsedVersionId(versionIdList,usedVersionIdSet);
        // Both null and 0 from getNotUsedVersionId mean no usable version.
        return maxVersionId == null || maxVersionId.equals(0L) ? null :
                BOMVersionUtil.getCurrentVersionById(maxVersionId);
    }

    /**
     * 按顺序取第一个已引用版本之前的最后一个未引用版本
     * @param versionIdList 系统里当前可用所有版本列表(包含已经生成和还没生成)
     * @param routeVersionIdSet 已经生成的所有版本信息
     * @return 未引用的版本ID，没有时返回0
     */
    public static Long getNotUsedVersionId(List<Long> versionIdList, Set<Long> routeVersionIdSet) {
        // Scans in list order and stops at the first referenced id, returning the entry just
        // before it. Example: list [10, 11, 12, 13] with 12 used gives 11. If the first id is
        // used, or the list is empty, 0 is returned. If none is used, the last id is returned.
        int maxSeq = -1;
        int size = versionIdList.size();
        for(int i = 0;i < size;i++){
            Long id = versionIdList.get(i);
            if(routeVersionIdSet.contains(id)){
                maxSeq = i-1;
                break;
            }else{
                maxSeq = i;
            }
        }
        return maxSeq >= 0 ? versionIdList.get(maxSeq) : Long.valueOf(0L);
    }

    /**
     * 查询物料、组织、版本 已经使用的 业务单据信息
     * @param materialId 物料ID
     * @param orgId 创建组织
     * @param versionIdSet 版本列表
     * @param type A:物料清单，B:工艺路线
     * @return 被业务单据使用的版本列表
     */
    public static Set<Long> getUsedVersionId(Long materialId, Long orgId, Set<Long> versionIdSet,String type){
        // Type "A", in any case, reads pdm_mftbom with materialid and version; every other type
        // reads pdm_route with material and routeversion.
        String materialIdField =  "A".equalsIgnoreCase(type) ? "materialid" : "material";
        String versionIdField = "A".equalsIgnoreCase(type) ? "version" : "routeversion";
        String entityNumber =  "A".equalsIgnoreCase(type) ? "pdm_mftbom" : "pdm_route";
        QFilter qFilter = new QFilter(materialIdField, "=", materialId);
        qFilter.and(new QFilter(versionIdField, "in", versionIdSet));

        //按组织的基础数据范围过滤
        qFilter.and(BaseDataServiceHelper.getBaseDataFilter(entityNumber,orgId));

        DynamicObjectCollection versionColl = QueryServiceHelper.query(entityNumber,
                versionIdField, new QFilter[]{qFilter},"");
        //version （或 routeversion） 转成Id
        return versionColl.stream().map(p->p.getLong(versionIdField)).collect(Collectors.toSet());
    }

    /**
     * 根据ID取版本对象信息
     * @param id
     * @return
     */
    public static DynamicObject getCurrentVersionById(Long id){
        QFilter qFilter = new  QFilter("id","=",id);
        return getCurrentVersionByFilter(qFilter);
    }

    /**
     * 根据过滤条件取版本对象信息
     * @return
     */
    public static DynamicObject getCurrentVersionByFilter(QFilter qfilter){
        // Returns null when nothing matches; only the fields from getVersonSelectProperties are
        // loaded.
        return BusinessDataServiceHelper.loadSingle(KEY_ENTITY_VERSION, getVersonSelectProperties(),
                new QFilter[] {qfilter});
    }

    /**
     * 返回BOM版本的查询字段
     * @return
     */
    private static String getVersonSelectProperties() {
        // Includes the rule, so getVersionRule can read it from objects loaded here without
        // reloading.
        StringBuilder sb = new StringBuilder();
        sb.append("id");
        sb.append(",").append("number");
        sb.append(",").append("name");
        sb.append(",").append(KEY_MATERIAL);
        sb.append(",").append("ecnbillno");
        sb.append(",").append("srcbillid");
        sb.append(",").append(KEY_BOMVERSIONRULE);
        return sb.toString();
    }
    /**
     * 生成版本编码：物料编码-规则编码-类型-版本
     * @param materialNumber
     * @param ruleNumber
     * @param version
     * @param type
     * @return
     */
    private static String getAutoVersionNumber(String materialNumber, String ruleNumber, String version,String type){
        // The type segment is "route" for "B", "formula" for "C" and "bom" for everything else.
        StringBuilder versionNumber =  new StringBuilder();
        versionNumber.append(materialNumber)
            .append('-')
            .append(ruleNumber)
            .append('-')
            .append("B".equals(type) ? "route" : "C".equals(type) ? "formula" : "bom")
            .append('-')
            .append(version);
        return versionNumber.toString();
    }

    /**
     * 判断是否开启工艺路线版本
     * @param orgId
     * @return
     */
    public static boolean isRouteVsersion(Long orgId){
        // Reads the isopenrouteversion parameter of app "fmm" for this organization.
        return  getBizAppParam(orgId,"isopenrouteversion","fmm");
    }

    /**
     * 根据组织ID 、 应用参数编码、应用编码，获取应用参数是否启用开关
     * @param orgId 组织ID
     * @param paramNumber 应用参数编码
     * @param bizAppNum 应用编码
     * @return
     */
    public static boolean getBizAppParam(Long orgId,String paramNumber,String bizAppNum){
        AppParam appParam = new AppParam();
        // The app is looked up by number; its id and orgfunc set the app and view type used to
        // address the parameter set.
        DynamicObject bizApp = QueryServiceHelper.queryOne("bos_devportal_bizapp", "id,orgfunc", new QFilter[]{new QFilter("number","=",bizAppNum)});
        appParam.setAppId(bizApp.getString("id"));
        appParam.setViewType(bizApp.getString("orgfunc"));
        appParam.setOrgId(orgId);
        // The account book id is 0, so the parameter is read at organization level only.
        appParam.setActBookId(0L);
        Map<String, Object> syPparams = SystemParamServiceHelper.loadAppParameterFromCache(appParam);
        // A parameter absent from the loaded map counts as switched off.
        return (boolean)syPparams.getOrDefault(paramNumber,false);
    }

}
